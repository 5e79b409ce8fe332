/*
 * Thread that drains one process stream line by line into an OutputSink, sending each line to
 * printErrorMessage or printMessage according to the flag given at construction.
 */
package hec.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class ProcessOutputReader extends Thread {

  private InputStream stream;
  private boolean isError;
  final OutputSink owner;

  public ProcessOutputReader(OutputSink owner, InputStream stream, boolean isError) {
    super(isError ? "ErrorReaderThread" : "InputReaderThread");
    this.owner = owner;
    this.stream = stream;
    this.isError = isError;
    this.setPriority(Thread.NORM_PRIORITY + 1);
  }

  /** performs a continuous read until the stream ends
   */
  @Override
  public void run() {
    try {
      BufferedReader in = new BufferedReader(new InputStreamReader(stream));
      String s;
      while ((s = in.readLine()) != null) {
        if (isError) {
          owner.printErrorMessage(s);
        } else {
          owner.printMessage(s);
        }
      }
      // Reached only when the stream ends normally; an IOException skips the close and just prints
      // the error.
      in.close();
    } catch (IOException e) {
      System.out.println("run: IOError reading process output " + e);
    }
  }
}

/*
 * File listener that prints each changed file to standard output.
 */
package hec.io;

import java.io.File;

class LoggingFileListener implements FileListener {
  public void fileChanged(File file) {
    System.out.println("File changed: " + file);
  }
}

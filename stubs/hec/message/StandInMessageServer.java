// Stand-in for the message server that servers report their state to. It listens on a port of
// this machine, takes one line "name TAB status TAB text" per connection (the MessageClient
// protocol), keeps the messages in memory and answers "OK".
package hec.message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StandInMessageServer implements AutoCloseable {
    private final ServerSocket _socket;
    private final List<String[]> _messages = new ArrayList<>();

    /**
     * @param port the port to listen on (0 = any free port)
     */
    public StandInMessageServer(int port) throws IOException {
        _socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::serve, "StandInMessageServer");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return _socket.getLocalPort();
    }

    private void serve() {
        while (!_socket.isClosed()) {
            try (Socket s = _socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                if (line == null) {
                    continue;
                }
                String[] parts = line.split("\t", 3);
                if (parts.length < 3) {
                    out.println("Malformed message");
                    continue;
                }
                synchronized (_messages) {
                    _messages.add(parts);
                    _messages.notifyAll();
                }
                out.println("OK");
            } catch (IOException e) {
                // closed, or a client went away
            }
        }
    }

    /**
     * The messages received so far, each {name, status, text}.
     */
    public List<String[]> getMessages() {
        synchronized (_messages) {
            return new ArrayList<>(_messages);
        }
    }

    @Override
    public void close() throws IOException {
        _socket.close();
    }
}

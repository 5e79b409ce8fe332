package hec.message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Client of the message server. Each message is one line "name TAB status TAB text" sent over a
 * socket to the server at "host:port"; the server answers "OK" or an error text. Messages at or
 * below the console level are echoed to the console stream.
 */
public class MessageClient {
    private static final int TIMEOUT_MS = 5000;
    private final PrintStream _console;
    private final int _consoleLevel;
    private String _name;
    private String _host;
    private int _port = -1;

    public MessageClient(PrintStream console, int consoleLevel) {
        _console = console;
        _consoleLevel = consoleLevel;
    }

    /**
     * Names the sender and the message server ("host:port", optionally "//host:port/").
     *
     * @return null when the server answers, else the error text
     */
    public String set(String name, String url) {
        _name = name;
        String u = url.trim();
        int scheme = u.indexOf("//");
        if (scheme >= 0) {
            u = u.substring(scheme + 2);
        }
        if (u.endsWith("/")) {
            u = u.substring(0, u.length() - 1);
        }
        int colon = u.lastIndexOf(':');
        if (colon < 1) {
            return "Invalid message server URL " + url;
        }
        try {
            _port = Integer.parseInt(u.substring(colon + 1));
        } catch (NumberFormatException e) {
            return "Invalid message server port in " + url;
        }
        _host = u.substring(0, colon);
        return sendMessage("Initiated", name);
    }

    /**
     * @return null on success, else the error text
     */
    public String sendMessage(String status, String message) {
        if (_consoleLevel > 0 && _console != null) {
            _console.println(_name + " " + status + ": " + message);
        }
        if (_host == null) {
            return "No message server set";
        }
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(_host, _port), TIMEOUT_MS);
            s.setSoTimeout(TIMEOUT_MS);
            PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            out.println(clean(_name) + "\t" + clean(status) + "\t" + clean(message));
            String reply = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
            return "OK".equals(reply) ? null : (reply == null ? "No reply from message server" : reply);
        } catch (Exception e) {
            return "Message server " + _host + ":" + _port + " unreachable: " + e;
        }
    }

    private static String clean(String s) {
        return s == null ? "" : s.replace('\t', ' ').replace('\n', ' ').replace('\r', ' ');
    }

    /**
     * The system properties as "key=value;" pairs.
     */
    public String getSystemProperties() {
        StringBuilder sb = new StringBuilder();
        for (String key : new java.util.TreeSet<>(System.getProperties().stringPropertyNames())) {
            sb.append(key).append('=').append(System.getProperty(key)).append(';');
        }
        return sb.toString();
    }
}

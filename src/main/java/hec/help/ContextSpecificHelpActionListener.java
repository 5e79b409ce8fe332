/*
 * Opens a help page when its action fires or its menu is selected. If a fixed outside host is
 * reachable and the desktop is supported, the remote URL goes to the browser. Otherwise the local
 * path is found on the classpath, extracted from a jar if needed, and opened with the default
 * application; failures are only logged.
 */
package hec.help;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ContextSpecificHelpActionListener extends AbstractAction implements MenuListener {

  private final String _url;
  private String _localPath;
  private Logger _logger =
      Logger.getLogger(ContextSpecificHelpActionListener.class.getName());

  ContextSpecificHelpActionListener(String url, String localPath) {
    _url = url;
    _localPath = localPath;
  }

  public void actionPerformed(ActionEvent e) {
     _logger.fine("Clicked " + _url);
     openHelp();
  }

  public void menuSelected(MenuEvent e) {
    _logger.fine("Selected " + _url);
    openHelp();
  }

  public void menuDeselected(MenuEvent e) {}

  public void menuCanceled(MenuEvent e) {}

  private void openHelp() {
    try {
      if (hasInternetConnection() && Desktop.isDesktopSupported()) {
        Desktop.getDesktop().browse(new URI(_url));
      }
      else {
        URL u = Thread.currentThread().getContextClassLoader().getResource(_localPath);
        if (u != null) {
          // Literal plus signs are escaped first so URL decoding keeps them, e.g. a+b.html stays
          // a+b.html instead of becoming "a b.html".
          String filePath = java.net.URLDecoder.decode(u.getFile().replace("+", "%2B"), java.nio.charset.StandardCharsets.UTF_8);
          // check if it's inside a jar
          if (filePath.contains("jar!/")) {
            // The desktop cannot open an entry inside a jar, so it is extracted first; a null
            // result means the copy failed and nothing is opened.
            filePath = copyResourceToTemp(_localPath);
          }
          if (filePath != null) {
            openLocalFile(filePath);
          }
        }
        else {
          // not a classpath resource; open it as a plain file path
          openLocalFile(_localPath);
        }

      }
    } catch (Exception ex) {
      _logger.info(ex.getMessage());
    }
  }

  private void openLocalFile(String path) throws IOException {
    _logger.info("openLocalFile:opening local file path " + path);
  try {
    Desktop.getDesktop().open(new File(path));
  }
  catch (IllegalArgumentException iae){
    _logger.info("openLocalFile:" + iae);
  }

  }

  private String copyResourceToTemp(String localPath) {
    InputStream is =
      Thread.currentThread().getContextClassLoader().getResourceAsStream(localPath);
    if (is == null) {
      _logger.info("failed to open file " + localPath);
      return null;
    }
    String suffix = null;
    // The extension is kept so the temp file opens in the right viewer, e.g. help/page.html gives
    // .html; with no dot the suffix stays null and createTempFile uses .tmp.
    int i = localPath.lastIndexOf('.');
    if (i > -1)
        suffix = localPath.substring(i);
    File f = null;
    try {
      f = File.createTempFile("doc", suffix);
    } catch (IOException e) {
      _logger.info("failed to create temp file for local help " + e);
      // The stream must be closed here because the try-with-resources below is never reached on
      // this path.
      try { is.close(); } catch (IOException ce) { _logger.info("failed to close " + ce); }
      return null;
    }
    f.deleteOnExit();
    long bytesCopied = -1;
    try (is) {
      bytesCopied = Files.copy(is, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      _logger.info("failed to copy file " + e);
      return null;
    }
    if (bytesCopied > 0) {
      // Caches the extracted copy, so later calls look up the temp file path rather than the
      // original resource.
      _localPath = f.toString();
    }
    return _localPath;
  }


  /**
   * Reachability is judged by fetching a fixed public page; any exception counts as offline.
   */
  private static boolean hasInternetConnection() {
    try {
      final URL url = new URL("http://www.google.com");
      final URLConnection conn = url.openConnection();
      conn.connect();
      conn.getInputStream().close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

}

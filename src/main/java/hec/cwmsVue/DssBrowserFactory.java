package hec.cwmsVue;

import hec.dssgui.ListSelection;
import hec.ui.browser.IBrowseCallback;
import hec.ui.browser.IBrowserFactory;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The DSS file browser found under "hec.cwmsVue.BrowserFactory/BrowseDSS": picks a DSS file in
 * the initializer's "directory" and opens the DSS viewer on it, whose Add and Replace buttons send
 * the selected records to the caller. The chosen file's folder goes back into "directory".
 */
public class DssBrowserFactory implements IBrowserFactory {

   private Map _initializer = new HashMap();
   private ListSelection _browser;

   public DssBrowserFactory() {
      _initializer.put("title", "Browse HEC-DSS");
      _initializer.put("directory", null);
      _initializer.put("networked", Boolean.FALSE);
   }

   public Map getInitializer() {
      return _initializer;
   }

   public void setInitializer(Map initializer) {
      _initializer = initializer == null ? new HashMap() : initializer;
   }

   public void openBrowser(IBrowseCallback callback) {
      Object dir = _initializer.get("directory");
      JFileChooser chooser = dir instanceof String ? new JFileChooser((String) dir) : new JFileChooser();
      chooser.setFileFilter(new FileNameExtensionFilter("*.dss", "dss"));
      Object title = _initializer.get("title");
      if (title != null) {
         chooser.setDialogTitle(title.toString());
      }
      Component parent = callback instanceof Component ? (Component) callback : null;
      if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
         return;
      }
      openBrowser(callback, chooser.getSelectedFile());
   }

   /** Opens the viewer on the file for the callback (replacing an open one). */
   public ListSelection openBrowser(IBrowseCallback callback, File dssFile) {
      closeBrowser();
      _initializer.put("directory", dssFile.getAbsoluteFile().getParent());
      _browser = new ListSelection(dssFile.getAbsolutePath());
      _browser.setBrowseCallback(callback);
      _browser.setVisible(true);
      return _browser;
   }

   public void closeBrowser() {
      if (_browser != null) {
         _browser.dispose();
         _browser = null;
      }
   }
}

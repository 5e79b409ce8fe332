package hec.help;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

/**
 * Ties context help to a window through the F1 key and the help menu.
 */
public class HelpSetter {

  /**
   * One flag decides both whether a menu is used and whether a separate "Help" item is added.
   */
  @Deprecated
  public static void setHelp(RootPaneContainer c, String url, String localPath,
                             boolean convertToMenuItem) {
    setHelp(c, url, localPath, convertToMenuItem, convertToMenuItem);
  }

  /**
  * @param c The JFrame or JDialog that this help is being tied to
  * @param url The URL of the help page
  * @param localPath The full path name of the file to open if there is no connection
  * to the internet
  * @param convertToMenuItem If true, then a help menu item will be added for this context
  * @param overrideMenuItem If true, a "Help" item is added to the help menu; otherwise
  * selecting the help menu itself opens the help.
  * This is only used if 'convertToMenuItem' is true
  */
  public static void setHelp(RootPaneContainer c, String url, String localPath,
                             boolean convertToMenuItem, boolean overrideMenuItem) {
    // A null window or url leaves everything unbound.
    if (c == null || url == null)
      return;
    JRootPane rp = c.getRootPane();
    if (convertToMenuItem) {
      JMenuBar mb = rp.getJMenuBar();
      // A window without a menu bar gets one, so the help menu has somewhere to go.
      if (mb == null) {
        mb = new JMenuBar();
        rp.setJMenuBar(mb);
      }
      if (!setHelp(mb, url, localPath, overrideMenuItem))
        setF1Help(rp, url, localPath);
    }
    else {
      setF1Help(rp, url, localPath);
    }
  }

  public static void setF1Help(JComponent c, String url, String localPath) {
    if (c == null || url == null)
      return;
    KeyStroke F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
    ContextSpecificHelpActionListener csh = new ContextSpecificHelpActionListener(url, localPath);
    // The action key "f1help" is fixed, so a later call on the same component replaces the earlier
    // F1 binding.
    c.getActionMap().put("f1help", csh);
    // F1 fires while focus is anywhere inside the component.
    c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F1, "f1help");
  }

  public static boolean setHelp(JMenuBar mainMenuBar, String url, String localPath,
                             boolean overrideMenuItem) {
    if (mainMenuBar == null) {
      System.out.println("Warning, no main menu bar! A programmer tried to add some help at this path: "
                         + url);
      return false;
    }
    ContextSpecificHelpActionListener csh = new ContextSpecificHelpActionListener(url, localPath);
      // F1 is bound on the bar's root pane as well. A bar not yet in a root pane gets no F1
      // binding.
      setF1Help(mainMenuBar.getRootPane(), url, localPath);
    JMenu helpMenu = getHelpMenu(mainMenuBar);
    helpMenu.setMnemonic('H');
    if (!overrideMenuItem) {
        // The listener opens help every time the menu itself is selected.
        helpMenu.addMenuListener(csh);
    }
    else {
      // Each call adds another "Help" item, so repeated calls on one bar give duplicates.
      JMenuItem helpMenuItem = new JMenuItem("Help");
      helpMenuItem.setMnemonic('H');
      helpMenuItem.addActionListener(csh);
      helpMenu.add(helpMenuItem);
    }

    return true;
  }

  private static JMenu getHelpMenu(JMenuBar mb) {
    int i = indexOfHelpMenu(mb);
    if (i >= 0) {
      return mb.getMenu(i);
    }
    JMenu ret = new JMenu("Help");
    mb.add(ret);
    return ret;
  }

  private static int indexOfHelpMenu(JMenuBar mb) {
    JMenu m;
    for (int i = 0; i < mb.getMenuCount(); i++) {
      m = mb.getMenu(i);
      // The first menu titled "help" in any case is reused rather than adding a second one.
      if (m.getText().equalsIgnoreCase("help"))
        return i;
    }
    return -1;
  }

}

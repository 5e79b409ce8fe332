package hec.io;

import hec.gui.AbstractFileChooserField;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTextFieldUI;

/**
 * This is what actually implements the AbstractFileChooserField when
 * installed as the FieldUI. This basically just adds a JButton, and line
 * furniture around the JTextField it uses to implement the field UI.
 *
 */
public class FileChooserFieldUI extends BasicTextFieldUI {

  /**
   * the JButton used for browsing
   */
  JButton ellipsesButton;
  /**
   * the AbstractFileChooserField that is installed as this UI
   */
  AbstractFileChooserField fileChooserField;
  /**
   * mouse handler for this text field
   */
  MouseAdapter mouseHandler;
  /**
   * the actions handler for the file chooser
   */
  ActionListener actionHandler;
  /**
   * enables mouse motion event handling
   */
  MouseMotionAdapter motionHandler;

  /**
   * factory method
   *
   * @param c
   * @return
   */
  public static ComponentUI createUI(JComponent c) {
    // A new instance per component, since the UI keeps its field and button in instance fields.
    return new FileChooserFieldUI();
  }

  /**
   * creates a new UI for AbstractFileChooserFields
   */
  public FileChooserFieldUI() {
    // Handlers are created once per UI and attached to the button and field in
    // configureEllipsesButton.
    mouseHandler = new FileChooserMouseHandler(this);
    motionHandler = new FileChooserMotionHandler(this);
    actionHandler = new FileChooserActionHandler(this);
  }

  /**
   * returns a the string "TextField". This defines a lookup into the
   * UIDefaults for the UI resources that belong to the FileChooserUI
   *
   * @return
   */
  protected String getPropertyPrefix() {
    return "TextField";
  }

  /**
   * Install this UI on the given c.
   * In addition to the superclass installation process, this will
   * configure the ellipses button used for browsing.
   */
  @Override
  public void installUI(JComponent c) {
    // Any other component, null included, throws an Error. The field is stored before
    // super.installUI because installDefaults, called from it, adds the button to the field.
    if (c instanceof AbstractFileChooserField) {
      fileChooserField = (AbstractFileChooserField) c;
      super.installUI(c);
      // The button exists at this point only because installDefaults created it during
      // super.installUI.
      if (ellipsesButton != null) {
        configureEllipsesButton();
      }
    } else {
      String cname = "null";
      if (null != c) {
        cname = c.getClass().getName();
      }
      throw new Error(
          "FileChooserUI needs hec.gui.AbstractFileChooserField was:" + c + " class:" + cname);
    }
  }

  /**
   * Installs properties (colors, font, etc.) of the c. This will
   * configure the UIDefaults values for the following keys:
   * <ul>
   * <li>TextField.font
   * <li>TextField.background
   * <li>TextField.foreground
   * <li>TextField.margin
   * </ul>
   */
  @Override
  protected void installDefaults() {
    super.installDefaults();
    // The button becomes a child of the field, and FileChooserLayout places it.
    ellipsesButton = createEllipsesButton();
    fileChooserField.add(ellipsesButton);
    LayoutManager mgr = createLayoutManager();
    fileChooserField.setLayout(mgr);
  }

  /**
   * Gets the correct visible text bounds. This will be the component bounds,
   * less the ellipses button and margins.
   *
   * @return
   */
  @Override
  protected Rectangle getVisibleEditorRect() {

    // Example: a 200x24 field with insets of 2 all round and a 30-wide button gives x 2, y 2,
    // width 166, height 20.
    Rectangle alloc = new Rectangle(fileChooserField.getSize());
    Insets ins = fileChooserField.getInsets();
    alloc.x += ins.left;
    alloc.y += ins.top;
    alloc.width -= ins.left + ins.right;
    alloc.width -= ellipsesButton.getBounds().width;
    alloc.height -= ins.top + ins.bottom;
    return alloc;
  }

  /**
   * paints the field and then the button
   *
   * @param g
   */
  @Override
  protected void paintSafely(Graphics g) {
    // The button is painted after the text, so it draws over the field's content.
    super.paintSafely(g);
    if (ellipsesButton != null) {
      Rectangle alloc = ellipsesButton.getBounds();
      Rectangle b = getVisibleEditorRect();
      g.translate(alloc.x, alloc.y);
      ellipsesButton.paint(g);
    }

  }

  /**
   * creates the ellipses button.
   *
   * @return
   */
  protected JButton createEllipsesButton() {
    JButton b = new JButton("...");
    return b;
  }

  /**
   * configures the buttons properties. This will set the correct mouse
   * cursor, and enable the button to be visible.
   */
  public void configureEllipsesButton() {
    if (null != ellipsesButton) {
      ellipsesButton.setEnabled(fileChooserField.isEnabled());
      ellipsesButton.setRequestFocusEnabled(false);
      ellipsesButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      // Only mouseHandler is checked; when it exists, all three handlers are attached.
      if (mouseHandler != null) {
        ellipsesButton.addActionListener(actionHandler);
        fileChooserField.addMouseListener(mouseHandler);
        fileChooserField.addMouseMotionListener(motionHandler);
      }
    }
  }

  /**
   * Uninstall this UI from the given c, removing the ellipses button and
   * the handlers attached in configureEllipsesButton.
   */
  @Override
  public void uninstallUI(JComponent c) {
    if (ellipsesButton != null) {
      ellipsesButton.removeActionListener(actionHandler);
      fileChooserField.remove(ellipsesButton);
    }
    fileChooserField.removeMouseListener(mouseHandler);
    fileChooserField.removeMouseMotionListener(motionHandler);
    super.uninstallUI(c);
  }

  /**
   * creates the layoutManager for placing the ellipses button.
   *
   * @return
   */
  protected LayoutManager createLayoutManager() {
    return new FileChooserLayout(this);
  }

  /**
   * gets the insets
   *
   * @return
   */
  protected Insets getInsets() {
    return fileChooserField.getInsets();
  }

  /**
   * gets preferred size
   *
   * @param c
   * @return
   */
  @Override
  public Dimension getPreferredSize( JComponent c) {
    Dimension ps = new Dimension();
    Dimension fms = getMinimumSize(c);
    ps.width = fms.width + 4; // add a little so the text isn't jammed up to the button
    ps.height = fms.height;
    return ps;
  }

  protected Dimension cachedMinimumSize = new Dimension(0, 0);

  /**
   * gets minimum size
   *
   * @param c
   * @return
   */
  @Override
  public Dimension getMinimumSize( JComponent c) {
    Insets i = getInsets();
    FontMetrics fm = fileChooserField.getFontMetrics(fileChooserField.getFont());
    // Width starts at 100 and gains a square the height of the text for the button. Example: font
    // height 16, insets 2 all round: height 20, width 120, preferred width 124.
    Dimension fms = new Dimension(100, fm.getHeight());
    fms.height += i.top + i.bottom;
    int h = fms.height - (i.top + i.bottom);
    fms.width += i.left + i.right + h;
    // Each call also refreshes cachedMinimumSize.
    cachedMinimumSize.setSize(fms.width, fms.height);
    return fms;
  }

  /**
   * gets maximum size
   *
   * @param c
   * @return
   */
  @Override
  public Dimension getMaximumSize( JComponent c) {
    Dimension d = getPreferredSize(c);
    // Width is capped at 0x7fff while height stays preferred, so the field stretches sideways but
    // not vertically.
    d.width = 0x7fff;
    return d;
  }
}

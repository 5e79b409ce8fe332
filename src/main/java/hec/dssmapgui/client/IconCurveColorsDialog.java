/*
 * Modal colour picker with one button per curve, each button showing its colour as its background.
 * Clicking a button opens a JColorChooser, and the chosen colour becomes the new background. The
 * constructor decodes the owner's current string through parse. OK encodes the backgrounds with
 * getColors, passes the result to owner.setIconCurveColors, then disposes; Cancel disposes without
 * calling the owner.
 */
package hec.dssmapgui.client;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaJDialog;

/**
 * Picks one plot curve colour per enabled data set of a map node. The colours are kept as
 * "#rrggbb;#rrggbb..." and handed back to the node dialog on OK.
 */
class IconCurveColorsDialog extends RmaJDialog {

   /**
    * Assigned by index modulo the array length, so an eighth curve (index 7) wraps back to blue.
    */
   static final Color[] DEFAULTS = {Color.BLUE, Color.RED, Color.GREEN.darker(), Color.MAGENTA,
      Color.ORANGE, Color.CYAN.darker(), Color.BLACK};

   final TsNodePropertiesJDialog owner;
   final JButton[] buttons;

   IconCurveColorsDialog(TsNodePropertiesJDialog o, int numberCurves, String colors) {
      super(o, true);
      owner = o;
      setTitle("Icon Plot Colors");
      Color[] current = parse(colors, numberCurves);
      // At least one grid row, so the layout is still valid with no curves; that row then holds
      // the single message label.
      JPanel rows = new JPanel(new GridLayout(Math.max(numberCurves, 1), 2, 5, 5));
      buttons = new JButton[numberCurves];
      for (int i = 0; i < numberCurves; i++) {
         rows.add(new JLabel("Data set " + (i + 1)));
         final JButton b = new JButton("    ");
         b.setBackground(current[i]);
         b.addActionListener(e -> {
            Color c = JColorChooser.showDialog(IconCurveColorsDialog.this, "Curve Color", b.getBackground());
            // A null result means the chooser was cancelled, so the old colour stays.
            if (c != null) {
               b.setBackground(c);
            }
         });
         buttons[i] = b;
         rows.add(b);
      }
      if (numberCurves == 0) {
         rows.add(new JLabel("No data sets have been set."));
      }
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(rows, BorderLayout.CENTER);
      ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
      cmd.addCmdPanelListener(new ButtonCmdPanelListener() {
         public void buttonCmdActionPerformed(java.awt.event.ActionEvent e) {
            if (e.getID() == ButtonCmdPanel.OK_BUTTON) {
               owner.setIconCurveColors(getColors());
            }
            setVisible(false);
            dispose();
         }
      });
      getContentPane().add(cmd, BorderLayout.SOUTH);
      pack();
   }

   /** The colours as "#rrggbb;..." in row order. */
   String getColors() {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < buttons.length; i++) {
         if (i > 0) sb.append(';');
         // The mask drops the alpha byte, so opaque red 0xFFFF0000 is written as "#ff0000".
         sb.append(String.format("#%06x", buttons[i].getBackground().getRGB() & 0xffffff));
      }
      return sb.toString();
   }

   /** Colours from the string, defaults where it is short or unreadable. */
   static Color[] parse(String colors, int n) {
      // An entry that Color.decode cannot read keeps the default for its index, and entries beyond
      // n are ignored.
      String[] s = colors == null ? new String[0] : colors.split(";");
      Color[] c = new Color[n];
      for (int i = 0; i < n; i++) {
         c[i] = DEFAULTS[i % DEFAULTS.length];
         if (i < s.length) {
            try {
               c[i] = Color.decode(s[i].trim());
            } catch (NumberFormatException e) {
               // keep the default
            }
         }
      }
      return c;
   }
}

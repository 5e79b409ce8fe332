/*
 * Renders each entry of the node dialog's icon combo box as a label showing the glyph image beside
 * its name. It reads the owner's _glyphNames, _iconCache and _glyph, so the owner must fill them
 * before the combo is painted.
 */
package hec.dssmapgui.client;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class JComboBoxIconCellRenderer extends JLabel
	implements ListCellRenderer {

	final TsNodePropertiesJDialog owner;

	public JComboBoxIconCellRenderer(TsNodePropertiesJDialog o) {
		super();
		owner = o;
	}

	  /*********************************
	   * This is the only method defined by ListCellRenderer.
	   * We just reconfigure the JLabel each time we're called.
	   **********************************/
	  public Component getListCellRendererComponent(
			  JList list,
			  Object value,
			  int index,
			  boolean isSelected,
			  boolean cellHasFocus) {

		  // Under Motif the closed combo's display cell (index -1) stays transparent. List rows,
		  // and every cell under other looks, are opaque so the selection background gets painted.
		  if ( UIManager.getLookAndFeel().getName().equals("CDE/Motif") ) {
			  if (index == -1) {
				  setOpaque(false);
			  } else {
				  setOpaque(true);
			  }
		  } else {
			  setOpaque(true);
		  };
		  if (value == null) {
			  setText("");
			  setIcon(null);
		  } else {
			  if (isSelected) {
				  setForeground(list.getSelectionForeground());
				  setBackground(list.getSelectionBackground());
			  } else {
				  setForeground(list.getForeground());
				  setBackground(list.getBackground());
			  }

			  String valueString = value.toString();

			  if (value.toString().equals(TsNodePropertiesJDialog.GRAPHIC_TEXT)) {
				  setText(value.toString());
				  setIcon(null);
			  } else {


				  int selectedglyph = owner._glyphNames.indexOf(valueString);

				  int i = -1;
				  ImageIcon image=null;
				  if (selectedglyph >= 0) {
					  i = selectedglyph;
					  image = owner._iconCache[i];
				  }
				  // With no cached image, the glyph is asked directly, using the same second
				  // argument 0 the dialog used when it filled the cache.
				  if (image == null) {
					  image = owner._glyph.getIconImage(valueString, 0);
				  }

				  // obtain the Icon.
				  setIcon(image);
				  setText(valueString);
			  }
		  }
		  return this;
	  }

}

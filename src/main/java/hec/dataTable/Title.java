/*
 * Shows a table title through the inherited painting and offers a right-click menu that opens a
 * properties dialog for it. When tied to an HecDataTable, the text is read from and written to the
 * table's print title, so applying the dialog updates the table as well. With no table, empty text
 * falls back to the owning window's title. The popup menu is built on the first trigger and
 * reused.
 */
package hec.dataTable;

import hec.gfx2d.G2dPanel;
import hec.gfx2d.G2dPropertiesDlg;
import hec.gfx2d.G2dTitle;
import hec.gfx2d.G2dTitlePropertiesPanel;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.swing.DefaultJPanel;
import rma.swing.RmaJMenuLabel;
import rma.swing.print.PageText;

public class Title extends G2dTitle {
	public Title ( HecDataTable table ) {
		super(new G2dPanel());
		_table = table;
		configureControls();
	}

	protected void configureControls() {
		this.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Both press and release are checked because Swing reports the popup trigger on
				// either, depending on the platform.
				if (e.isPopupTrigger()) {
					createPopup();
					_popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					createPopup();
					_popupMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
		
		setBorder(null);
	}

	protected void createPopup() {
		// Built once; later triggers reuse the same menu.
		if ( _popupMenu != null ) return;
		_popupMenu = new JPopupMenu();
		RmaJMenuLabel label = new RmaJMenuLabel("Title");
		_popupMenu.add(label);
		_popupMenu.addSeparator();
		_editMenuItem = new JMenuItem();
		_editMenuItem.setText("Edit Properties...");
		_popupMenu.add( _editMenuItem );
		_editMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editPropertiesAction();
			}
		});
	}
	
	private JPopupMenu _popupMenu;
	
	private JMenuItem _editMenuItem;
	private HecDataTable _table;

	/** Creates the properties panel and shows the properties dialog */
	public void editPropertiesAction() {
		Cursor cursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		G2dTitlePropertiesPanel prop = new G2dTitlePropertiesPanel();
		// The shown text, possibly the table's print title, is copied into _drawProp so the dialog
		// opens with it.
		_drawProp.text = getText();
		prop.setData(_drawProp);
		G2dPropertiesDlg dlg = null;
		PropertiesOKListener ll = new PropertiesOKListener();
		Window window = SwingUtilities.windowForComponent(this);
				// The dialog gets a Dialog owner when the window is one; otherwise the window is
				// used as a Frame.
				if ( window instanceof Dialog)
			dlg = new G2dPropertiesDlg((Dialog)window, false, "Edit Title Properties",
				new DefaultJPanel[] {prop});
		else 
			dlg = new G2dPropertiesDlg((Frame)window, false, "Edit Title Properties",
				new DefaultJPanel[] {prop});
	  if ( dlg == null ) return;
		dlg.addOKListener ( ll );
		setCursor(cursor);
		dlg.setVisible(true);
	}

	class PropertiesOKListener implements ChangeListener {
		public void stateChanged(ChangeEvent evt) {
			// the properties panel edits _drawProp; apply its text
			if (_drawProp != null) {
				// Goes through setText so the table's print title and the drawTitle flag follow
				// the edit.
				setText(_drawProp.text);
			}
		}
	}

	@Override
	public String getText() {
		if ( _table != null ) {
			PageText pt = _table.getPrintTitle();
			if ( pt == null ) return super.getText();
			else return pt.getText();
		}
		else {
			// With no table and no text, a Dialog or Frame owner's title is returned instead.
			if (super.getText().length() == 0) {
				Window window = SwingUtilities.windowForComponent(this);
				if (window instanceof Dialog) {
					Dialog dlg = (Dialog) window;
					return dlg.getTitle();
				} else if (window instanceof Frame) {
					return ((Frame) window).getTitle();
				}
			}
			return super.getText();
		}
	}

	@Override
	public void setText(String text) {
		if ( _table != null ) {
			// An align of 2 in _drawProp becomes PageText alignment 4; 1 and any other value give
			// 0.
			int align = 0;
			switch ( _drawProp.align ) {
				case 1:
					align = 0;
					break;
				case 2:
					align = 4;
					break;
				default:
					break;
			}
			_table.setPrintTitle(new PageText(text,align));
		}
		if ( _drawProp != null ) {
			// Null or empty text turns off drawing of the title.
			if ( text == null || text.length() < 1 ) _drawProp.drawTitle = false;
			else _drawProp.drawTitle = true;
		}
		super.setText(text);
	}

	public void paintComponent(Graphics g) {
		// All painting is done by paintGfx; super.paintComponent is not called.
		paintGfx(g);
	}
	
}

/*
 * A chart title whose text, when a Table is supplied, is read from and written to that table's
 * print title, and otherwise comes from its own text or, when that is empty, from its window's
 * title. A popup menu built on the first popup trigger offers a properties dialog that edits the
 * same drawing properties the title paints with.
 */
package hec.dssgui;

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
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import rma.swing.DefaultJPanel;
import rma.swing.RmaJMenuLabel;
import rma.swing.print.PageText;

@SuppressWarnings("serial")
public class Title extends G2dTitle {
	/**
	 * May be null; getText and setText choose their path on it.
	 */
	private Table _table;
	
	private JPopupMenu _popupMenu;
	private JMenuItem _editMenuItem;
	
	public Title(Table table) {
		super(new G2dPanel());
		_table = table;
		configureControls();
	}
	
	protected void configureControls() {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(final MouseEvent e) {
				if (e.isPopupTrigger()) {
					createPopup();
					_popupMenu.show(Title.this, e.getX(), e.getY());
				}
			}
		});
		setBorder(null);		
	}
	
	protected void createPopup() {
		// Built once and reused, so later popup triggers show the same menu.
		if (_popupMenu != null) {
			return;
		}
		_popupMenu = new JPopupMenu();
		RmaJMenuLabel label = new RmaJMenuLabel("Title");
		_popupMenu.add(label);
		_popupMenu.addSeparator();
		_editMenuItem = new JMenuItem("Edit Properties...");
		_popupMenu.add(_editMenuItem);
		_editMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				editPropertiesAction();
			}
		});
	}
	
	public void editPropertiesAction() {
		Cursor currentCursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		G2dTitlePropertiesPanel panel = new G2dTitlePropertiesPanel();
		// Copies the effective text, which may come from the table or the window, into the
		// properties so the panel opens showing what is displayed.
		_drawProp.text = getText();
		panel.setData(_drawProp);
		final PropertiesOKListener listener = 
				new PropertiesOKListener(this);
		final Window window = SwingUtilities.windowForComponent(this);    
		G2dPropertiesDlg dlg;
		if(window instanceof Dialog) 
			dlg = new G2dPropertiesDlg((Dialog)window, false, "Edit Title Properties",  
					new DefaultJPanel[] {panel});
		else
			dlg = new G2dPropertiesDlg((Frame)window, false, "Edit Title Properties",  
					new DefaultJPanel[] {panel});
		if (dlg == null)
			return;
		dlg.addOKListener(listener);
		// The wait cursor covers only the dialog's construction; it is restored before the dialog
		// is shown.
		setCursor(currentCursor);
		dlg.setVisible(true);	
	}
	
	public String getText() {
		if (_table != null) {
			PageText pt = _table.getPrintTitle();
			if (pt == null) {
				return super.getText();
			}
			else {
				return pt.getText();
			}
		}
		else {
			// With no table and no own text, the title of the enclosing Dialog or Frame is used;
			// any other window, or none, yields the empty own text.
			if (super.getText().length() == 0) {
				final Window window = SwingUtilities.windowForComponent(this);    
				if(window instanceof Dialog) {
					return ((Dialog)window).getTitle();
				}
				else {
					if(window instanceof Frame) {
						String title = ((Frame)window).getTitle();
						return title;
					}
				}			
			}
			return super.getText();
		}		
	}
	
	public void setText(String text) {
		if (_table != null) {	
			int pos = 0;
			// Maps _drawProp.align to the PageText position: 1 gives 0, 2 gives 4, and any other
			// value leaves 0.
			switch (_drawProp.align) {
			case 1:
				pos = 0;
				break;
			case 2:
				pos = 4;
				break;
			default:
				break;
			}
			PageText pt = new PageText(text, pos);
			_table.setPrintTitle(pt);
		}
		if (_drawProp != null) {
			// A null or empty text turns drawTitle off; any text of one or more characters turns
			// it on.
			if (text != null && text.length() >= 1) {
				_drawProp.drawTitle = true;
			}
			else {
				_drawProp.drawTitle = false;				
			}
		}
		super.setText(text);
	}

	public void paintComponent(Graphics g) {
		// Draws only through paintGfx, without calling super.paintComponent.
		paintGfx(g);
	}
}

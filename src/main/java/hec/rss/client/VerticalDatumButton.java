package hec.rss.client;

import hec.rss.model.VerticalDatumSettings;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import rma.lang.Modifiable;

/**
 * A button to edit the value of Vertical Datum Settings.
 */
public class VerticalDatumButton extends JButton {

	private static final long serialVersionUID = 1L;

	private VerticalDatumSettings _verticalDatumSettings;
	
	private VerticalDatumEditor _editor;

	public VerticalDatumButton() {
		super("Edit Vertical Datum...");

		addActionListener( this :: handleClick);
	}
	
	/**
	 * @param vds vertical datum settings value to show and edit
	 */
	public void setVerticalDatumSettings(VerticalDatumSettings vds) {
		_verticalDatumSettings = vds;
		// vds must be non-null; the tooltip shows its text form.
		setToolTipText(_verticalDatumSettings.toString());
	}
	
	/**
	 * @return the current vertical datum settings
	 */
	public VerticalDatumSettings getVerticalDatumSettings() {
		return _verticalDatumSettings;
	}
	
	private void showDatumEditor() {
		Window parent = SwingUtilities.windowForComponent(this);
		// Created once and reused, so the owner is fixed at the first click.
		if (_editor == null) {
			_editor = new VerticalDatumEditor(parent);
		}
		
		VerticalDatumEditor.setCanceled(_editor, true); // closing with X counts as cancel
		_editor.setVerticalDatumSettings(_verticalDatumSettings);
		// The editor is modal, so this blocks until the dialog closes.
		_editor.setVisible(true);
		
		// A cancel leaves the settings and the window's modified flag unchanged.
		if (_editor.isCanceled() ) {
			return;
		}
		setVerticalDatumSettings(_editor.getVerticalDatumSettings() );
		// The owning window is flagged as modified only if it implements Modifiable.
		if (parent instanceof Modifiable) {
			((Modifiable) parent).setModified(true);
		}
		
	}

	private void handleClick(ActionEvent e ) {
		showDatumEditor(); 
	}

}

package hec.gfx2d;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import rma.swing.DefaultJPanel;

/**
 * Tabbed dialog over property panels. Each panel is filled when the dialog is made; OK saves every
 * panel and, when all save, tells the OK listeners and closes. Cancel closes without saving.
 */
public class G2dPropertiesDlg extends JDialog {
	private final DefaultJPanel[] _panels;
	private final List<ChangeListener> _okListeners = new ArrayList<ChangeListener>();
	private final JButton _okButton = new JButton("OK");
	private final JButton _cancelButton = new JButton("Cancel");

	public G2dPropertiesDlg(Frame owner, boolean modal, String title, DefaultJPanel[] panels) {
		super(owner, title, modal);
		_panels = panels;
		build();
	}

	public G2dPropertiesDlg(Dialog owner, boolean modal, String title, DefaultJPanel[] panels) {
		super(owner, title, modal);
		_panels = panels;
		build();
	}

	private void build() {
		JTabbedPane tabs = new JTabbedPane();
		for (DefaultJPanel panel : _panels) {
			panel.fillPanel();
			String name = panel.getName();
			tabs.addTab(name == null ? panel.getClass().getSimpleName() : name, panel);
		}
		getContentPane().add(tabs, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(_okButton);
		buttons.add(_cancelButton);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		_okButton.addActionListener(e -> okPressed());
		_cancelButton.addActionListener(e -> dispose());
		pack();
		setLocationRelativeTo(getOwner());
	}

	public void addOKListener(ChangeListener listener) {
		_okListeners.add(listener);
	}

	public void removeOKListener(ChangeListener listener) {
		_okListeners.remove(listener);
	}

	/** Saves the panels; returns false, leaving the dialog open, when one refuses. */
	public boolean okPressed() {
		for (DefaultJPanel panel : _panels) {
			if (!panel.savePanel()) {
				return false;
			}
		}
		ChangeEvent event = new ChangeEvent(this);
		for (ChangeListener l : new ArrayList<ChangeListener>(_okListeners)) {
			l.stateChanged(event);
		}
		dispose();
		return true;
	}
}

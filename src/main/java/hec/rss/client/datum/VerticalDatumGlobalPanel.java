package hec.rss.client.datum;

import hec.rss.model.JunctionElement;
import hec.rss.model.RssSystem;
import hec.rss.model.VerticalDatumSettings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import rma.swing.ButtonCmdPanel;

/**
 * The vertical datums of many locations in one table. "Replace..." gives the selected rows one
 * native datum and local datum name.
 */
public class VerticalDatumGlobalPanel extends JPanel
{
	final VerticalDatumGlobalTableModel mSorterTableModel = new VerticalDatumGlobalTableModel();
	final JTable mTable = new JTable(mSorterTableModel);
	final JButton _replaceButton = new JButton("Replace...");

	public VerticalDatumGlobalPanel()
	{
		super(new BorderLayout());
		add(new JScrollPane(mTable), BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(_replaceButton);
		add(buttons, BorderLayout.SOUTH);
		_replaceButton.setEnabled(false);
		mTable.getSelectionModel().addListSelectionListener(new SelectionButtonEnabler(this, _replaceButton));
		_replaceButton.addActionListener(e -> showReplaceDialog());
	}

	public void addLocation(String name, String description, VerticalDatumSettings vds)
	{
		mSorterTableModel.addRow(name, description, vds);
	}

	/** Writes the table back into the locations' settings. */
	public void savePanel()
	{
		if (mTable.isEditing()) mTable.getCellEditor().stopCellEditing();
		mSorterTableModel.save();
	}

	/**
	 * Opens the vertical datums of all junctions of the network in one table (network mode, Edit >
	 * Vertical Datums...); OK writes them back and marks the network modified, Cancel drops the edits.
	 */
	public static JDialog showVerticalDatums(Frame owner, RssSystem sys)
	{
		VerticalDatumGlobalPanel panel = new VerticalDatumGlobalPanel();
		for (Object o : sys.getElementVectorByClass(JunctionElement.class))
		{
			JunctionElement j = (JunctionElement) o;
			panel.addLocation(j.getName(), j.getDescription(), j.getFunction().getVerticalDatumSettings());
		}
		JDialog d = new JDialog(owner, "Vertical Datums - " + sys.getName(), false);
		ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		cmd.addCmdPanelListener(e -> {
			if (e.getID() == ButtonCmdPanel.OK_BUTTON)
			{
				panel.savePanel();
				sys.setModified(true);
			}
			d.dispose();
		});
		d.getContentPane().add(panel, BorderLayout.CENTER);
		d.getContentPane().add(cmd, BorderLayout.SOUTH);
		d.pack();
		d.setLocationRelativeTo(owner);
		d.setVisible(true);
		return d;
	}

	/** Builds (without showing) the dialog that replaces the selected rows' datum. */
	JDialog createReplaceDialog()
	{
		Window owner = SwingUtilities.windowForComponent(this);
		JDialog dialog = new JDialog(owner, "Replace Datum", JDialog.ModalityType.APPLICATION_MODAL);
		VerticalDatumGroupPanel groupPanel = new VerticalDatumGroupPanel();
		ButtonCmdPanel cmd = new ButtonCmdPanel(ButtonCmdPanel.OK_BUTTON | ButtonCmdPanel.CANCEL_BUTTON);
		cmd.addCmdPanelListener(new ReplaceDatumListener(this, dialog, groupPanel, mTable.getSelectedRows()));
		dialog.getContentPane().add(groupPanel, BorderLayout.CENTER);
		dialog.getContentPane().add(cmd, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(this);
		return dialog;
	}

	void showReplaceDialog()
	{
		JDialog dialog = createReplaceDialog();
		dialog.setVisible(true);
		dialog.dispose();
	}
}

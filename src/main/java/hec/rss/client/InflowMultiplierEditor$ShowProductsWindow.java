/*
 * A non-modal table window listing the monthly products computed by the owning editor's
 * getProducts. refresh rebuilds every row; the editor calls it when the window is shown and from
 * repaintProductWindow while the window is visible.
 */
package hec.rss.client;

import java.awt.BorderLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import rma.swing.ButtonCmdPanel;

/** Shows the inflow multiplier that applies in each month (overall times monthly). */
class InflowMultiplierEditor$ShowProductsWindow extends JDialog
{
	private final InflowMultiplierEditor _editor;
	/**
	 * Cells are read-only; the products follow from the editor's fields.
	 */
	private final DefaultTableModel _model = new DefaultTableModel(new Object[] {"Month", "Product"}, 0)
	{
		@Override
		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	};

	InflowMultiplierEditor$ShowProductsWindow(InflowMultiplierEditor editor)
	{
		super(editor, "Inflow Multiplier Products", false);
		_editor = editor;
		ButtonCmdPanel buttons = new ButtonCmdPanel(ButtonCmdPanel.CLOSE_BUTTON);
		buttons.addCmdPanelListener(new InflowMultiplierProductsWindowButtonListener(this));
		JPanel main = new JPanel(new BorderLayout());
		main.add(new JScrollPane(new JTable(_model)), BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		setContentPane(main);
		pack();
	}

	void refresh()
	{
		double[] products = _editor.getProducts();
		_model.setRowCount(0);
		// Row i is month i. A NaN product, coming from an entry readValues could not accept, shows
		// as an empty cell.
		for (int i = 0; i < products.length; i++)
			_model.addRow(new Object[] {InflowMultiplierEditor.MONTHS[i], Double.isNaN(products[i]) ? "" : products[i]});
	}
}

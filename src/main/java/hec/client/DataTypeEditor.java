package hec.client;

import hec.gfx2d.DataTypeFactory;
import hec.gfx2d.DataTypeProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Editor of the plot data types: a list of types, the axis-scale panel of the selected one, and a
 * New button that asks for a parameter, name and DSS type.
 */
public class DataTypeEditor extends JFrame {
	private final DefaultListModel<DataTypeProperties> _model = new DefaultListModel<DataTypeProperties>();
	private final JList<DataTypeProperties> _list = new JList<DataTypeProperties>(_model);
	private final DataTypePanel _panel = new DataTypePanel();
	private DataTypeProperties _shown;

	public DataTypeEditor(List<DataTypeProperties> dataTypes) {
		super("Data Types");
		if (dataTypes != null) {
			for (DataTypeProperties p : dataTypes) {
				_model.addElement(p);
			}
		}
		_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_list.addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				showSelected();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton newButton = new JButton("New...");
		newButton.addActionListener(e -> newDataType());
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(e -> {
			if (_panel.savePanel()) {
				dispose();
			}
		});
		buttons.add(newButton);
		buttons.add(closeButton);
		getContentPane().add(new JScrollPane(_list), BorderLayout.WEST);
		getContentPane().add(_panel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
	}

	/** Saves the panel into the type shown before and shows the selected one. */
	void showSelected() {
		if (_shown != null) {
			_panel.savePanel();
		}
		_shown = _list.getSelectedValue();
		_panel.setData(_shown);
		_panel.fillPanel();
	}

	/**
	 * Asks for a new data type; a canceled dialog or an empty name adds nothing. Returns the new
	 * type or null.
	 */
	public DataTypeProperties newDataType() {
		DataTypeEditor$NewDataTypeDialog dlg = new DataTypeEditor$NewDataTypeDialog(this);
		dlg.setVisible(true);
		DataTypeProperties p = null;
		if (!dlg.isCanceled() && dlg.getDataTypeName().trim().length() > 0) {
			p = DataTypeFactory.createDataType(dlg.getDataTypeName().trim(), dlg.getParameterName(),
					dlg.getDssType(), dlg.isYAxisReversed(), dlg.getNumLines());
			_model.addElement(p);
			_list.setSelectedValue(p, true);
		}
		dlg.dispose();
		return p;
	}

	public List<DataTypeProperties> getDataTypes() {
		List<DataTypeProperties> list = new ArrayList<DataTypeProperties>();
		for (int i = 0; i < _model.size(); i++) {
			list.add(_model.get(i));
		}
		return list;
	}
}

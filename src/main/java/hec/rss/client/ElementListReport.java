/*
 * A Swing frame that lists one kind of element (reservoirs, reaches, junctions or diversions) from
 * an RssSystem in a sortable table. fillForm chooses the element class by a type index, adds any
 * type-specific columns, builds one row per element through buildRow, sorts the rows, updates the
 * count label and then lets configureTable wrap the model in a sorter. fillForm stores the system
 * and the type, and editElement, deleteElement and fireReportDoubleClicked read them, so fillForm
 * must run before any edit or delete. Menu items call methods here by name; deletes ask for
 * confirmation, remove the elements from the system by name, repaint the map and refill the table.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.map.MapGlyph;
import hec.model.StreamAlignment;
import hec.rss.client.reports.PrintableReport;
import hec.rss.model.Controller;
import hec.rss.model.DiversionElement;
import hec.rss.model.Element;
import hec.rss.model.JunctionElement;
import hec.rss.model.OpSet;
import hec.rss.model.ReachElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.Routing;
import hec.rss.model.RssAlt;
import hec.rss.model.RssSystem;
import hec.rss.model.Rule;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import rma.swing.RmaInsets;
import rma.swing.RmaJFrame;
import rma.swing.RmaJTable;
import rma.swing.RmaJTableSorter;
import rma.swing.event.ReflectMultiListener;
import rma.swing.table.RmaTableModel;
import rma.swing.table.RmaTableModelInterface;
import rma.util.RMAConst;
import rma.util.RMASort;

/**
 * The ElementListReport displays elements contained in an RssSystem. Rows
 * selected in the table can be edited, deleted and selected on the map.
 * 
 * @see hec.rss.model.Element
 * @see hec.rss.model.RssSystem
 */
public class ElementListReport extends RmaJFrame implements PrintableReport {
	/**
	 * Column indexes of the table model. ID_COL holds the Element object itself, which buildRow
	 * puts first, configureTable hides, and editElement and selectOnMap read back with getCell.
	 */
	private static final int ID_COL = 0;
	private static final int NAME_COL = 1;
	private static final int DESC_COL = 2;
	private static final int SYS_GEN_COL = 3;
	private static final int SNAP_STREAM_COL = 4;
	private static final int STREAM_COL = 5;
	private static final int STREAM_STATION_COL = 6;

	/**
	 * Type codes accepted by fillForm. Each one indexes ELEMENT_CLASS and ELEMENT_NAME, so those
	 * arrays must keep this order.
	 */
	public static final int RESERVOIR_LIST = 0;
	public static final int REACH_LIST = 1;
	public static final int JUNCTION_LIST = 2;
	public static final int DIVERSION_LIST = 3;
	
	
	//why can't I use the Element constants? -- Element.RESERVOIR_TYPE,etc
	public static final int MAX_ELEMENT_TYPE = 3;
	/**
	 * Fully qualified class names passed to RssSystem.getElementVectorByClass, indexed by the list
	 * type.
	 */
	private static final String ELEMENT_CLASS[] = {"hec.rss.model.ReservoirElement","hec.rss.model.ReachElement","hec.rss.model.JunctionElement","hec.rss.model.DiversionElement"};
	/**
	 * Singular display names, used for the window title and the element count label.
	 */
	private static final String ELEMENT_NAME[] = {"Reservoir","Reach","Junction","Diversion"};

	private RmaJTable cpTable;
	private JMenuItem _deleteMenuItem;
	private JMenuItem _editMenuItem;
	/**
	 * Holds the elements of the current StreamAlignment and is refilled in place by setAlignment.
	 */
	private Vector _streamList = new Vector();
	private StreamAlignment _alignment;
	private RssSystem _system;
	/**
	 * Listeners told by fireReportDoubleClicked about an edit; null is never added.
	 */
	private List<RssReportsTableListener> _listenerList = new ArrayList<RssReportsTableListener>();
	/**
	 * Stays -1 until fillForm accepts a type; with -1, deleteElement takes its default branch and
	 * deletes nothing.
	 */
	private int _type = -1;
	private ReflectMultiListener _listener = new ReflectMultiListener();
	private JLabel _elementCntLbl;
	/**
	 * The reach branch of fillForm checks this flag rather than findColumn, so Routing and Losses
	 * are added only once per frame.
	 */
	private boolean _columnsAdded;

	/**
	 * Constructs an empty ElementListReport.
	 */
	public ElementListReport() {
		initLayout();
		pack();
		// The fixed size set after pack replaces the packed size; fillForm later resizes the frame
		// to 400 by 300.
		setSize(350, 150);
		setLocation();
	}

	/** 
	 * Configures the layout and widgets of the panel
	 */
	private void initLayout() {
		getContentPane().setLayout(new GridBagLayout());
		initMenuBar();
		setTitle("Reservoir List");

		// Configure Table
		cpTable = new RmaJTable(this, new String[] { " \nID", " \nName",
				" \nDescription" });
		GridBagConstraints gbcTable = new GridBagConstraints();
		gbcTable.gridx = 0;
		gbcTable.gridy = 0;
		gbcTable.anchor = GridBagConstraints.NORTHEAST;
		gbcTable.insets = RmaInsets.insets(5, 5, 0, 5);
		gbcTable.fill = GridBagConstraints.BOTH;
		gbcTable.weightx = 1.0;
		// The table row takes the extra vertical space, because the label row below it gets a
		// weighty of 0.
		gbcTable.weighty = 2.0;
		getContentPane().add(cpTable.getScrollPane(), gbcTable);

		JPanel labelPanel = new JPanel(new GridBagLayout());
		// The same constraints object is reused, so every field that must differ is set again
		// before each add; GridBagLayout keeps its own copy on add.
		gbcTable.gridx = 0;
		// A gridy of 10 only has to be greater than the table's 0 to put the label panel below the
		// table.
		gbcTable.gridy = 10;
		gbcTable.weightx = 1.0;
		gbcTable.weighty = 0;
		gbcTable.anchor = GridBagConstraints.NORTHWEST;
		gbcTable.fill = GridBagConstraints.HORIZONTAL;
		gbcTable.insets = RmaInsets.INSETS5505;
		getContentPane().add(labelPanel, gbcTable);

		_elementCntLbl = new JLabel("");
		gbcTable.gridx = 0;
		gbcTable.gridy = 0;
		gbcTable.weightx = 1.0;
		gbcTable.weighty = 0;
		gbcTable.anchor = GridBagConstraints.NORTHWEST;
		gbcTable.fill = GridBagConstraints.NONE;
		gbcTable.insets = RmaInsets.INSETS5555;
		labelPanel.add(_elementCntLbl, gbcTable);

		// Both helper listeners are given this frame; mouse and selection events on the table are
		// handled through them.
		cpTable.addMouseListener(new ElementListMouseListener(this));
		cpTable.getSelectionModel().addListSelectionListener(
				new TableSelectionListener(this));

	}

	/** 
	 * Configures the menu bar
	 */
	private void initMenuBar() {
		JMenuBar mainMenu = new JMenuBar();

		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		mainMenu.add(fileMenu);

		JMenuItem mi = new JMenuItem("Export", 'E');
		mi.setAccelerator(KeyStroke.getKeyStroke('E', KeyEvent.CTRL_DOWN_MASK));
		// The string names a method of this class, so renaming exportReport, printReport and the
		// other targets means changing these strings too.
		mi.addActionListener(_listener.add(this, mi, "exportReport"));
		fileMenu.add(mi);

		fileMenu.addSeparator();

		mi = new JMenuItem("Print", 'P');
		mi.setAccelerator(KeyStroke.getKeyStroke('P', KeyEvent.CTRL_DOWN_MASK));
		mi.addActionListener(_listener.add(this, mi, "printReport"));
		fileMenu.add(mi);
		
		mi = new JMenuItem("Print Preview", 'v');
		// Print Preview uses Ctrl+Shift+O as its shortcut, while its mnemonic is v.
		mi.setAccelerator(KeyStroke.getKeyStroke('O', KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
		mi.addActionListener(_listener.add(this, mi, "printPreviewReport"));
		fileMenu.add(mi);

		fileMenu.addSeparator();

		mi = new JMenuItem("Close", 'C');
		mi.setAccelerator(KeyStroke.getKeyStroke('W', KeyEvent.CTRL_DOWN_MASK));
		mi.addActionListener(_listener.add(this, mi, "closeDialog"));
		fileMenu.add(mi);

		JMenu editMenu = new JMenu("Edit");
		editMenu.setMnemonic('E');
		_editMenuItem = new JMenuItem("Edit", 'i');
		_editMenuItem.addActionListener(_listener.add(this, _editMenuItem,
				"editElement"));
		// Edit and Delete start disabled; within this class they are only ever disabled again, by
		// deleteElement and fillForm.
		_editMenuItem.setEnabled(false);
		editMenu.add(_editMenuItem);
		_deleteMenuItem = new JMenuItem("Delete", 'd');
		_deleteMenuItem.addActionListener(_listener.add(this, _deleteMenuItem,
				"deleteElement"));
		_deleteMenuItem.setEnabled(false);
		editMenu.add(_deleteMenuItem);
		mainMenu.add(editMenu);
		setJMenuBar(mainMenu);
	}

	/**
	 * Sets the StreamAlignment the report will use.
	 * 
	 * @param alignment
	 */
	public void setAlignment(StreamAlignment alignment) {
		_alignment = alignment;
		// The contents of the existing Vector are replaced rather than the Vector itself; a null
		// alignment leaves it empty.
		_streamList.removeAllElements();
		if (_alignment != null) {
			_streamList.addAll(_alignment.getElementVector());
		}
	}

	/**
	 * Perform an edit when menu item is selected
	 */
	protected void editElement() {
		// Uses the first selected row and sends the toString of its hidden Element, together with
		// the current _type, to the listeners.
		int i = cpTable.getSelectedRow();
		Element w = (Element) (cpTable.getCell(i, ID_COL));
		fireReportDoubleClicked(w.toString());
	}

	/**
	 * Deletes elements from the system. This method selects the appropriate
	 * helper method based on the current element type being displayed.
	 */
	protected void deleteElement() {
		// Each list type goes to its own delete helper; DIVERSION_LIST and an unset type reach the
		// default branch, so nothing is removed.
		switch (_type) {
		case RESERVOIR_LIST:
			// Edit is turned off first because the refill after the delete clears the rows that
			// were selected.
			_editMenuItem.setEnabled(false);
			deleteReservoirs();
			break;
		case REACH_LIST:
			_editMenuItem.setEnabled(false);
			deleteReaches();
			break;
		case JUNCTION_LIST:
			_editMenuItem.setEnabled(false);
			deleteJunctions();
			break;
		default:
		}// end switch
	}

	/**
	 * Helper method used for deleting the selected reservoirs from the system.
	 */
	private void deleteReservoirs() {
		Object ehs;
		// Each selected row comes back as a list whose element 0 is the ID column's Element; the
		// instanceof check drops rows of any other class.
		Vector selectedList = cpTable.getSelectedRowsVector();
		List<ReservoirElement> reservoirList = new ArrayList<ReservoirElement>();
		for (int i = 0; i < selectedList.size(); i++) {
			ehs = ((List) selectedList.get(i)).get(0);
			if (ehs instanceof ReservoirElement) {
				reservoirList.add((ReservoirElement) ehs);
			}
		}

		
		// Answering No or closing the dialog returns here, and the system is not changed.
		if (!confirmDelete(reservoirList,"Reservoirs")){
			return;
		}
		
		for (int i = 0; i < reservoirList.size(); i++) {
			
			// The system deletes by name, with one call for each confirmed reservoir.
			_system.deleteReservoir(reservoirList.get(i).getName());

		}

		// The map is repainted and the table rebuilt from _system so that the removed rows
		// disappear and the count label is updated.
		ClientApp.frame().getMapPanel().paintMap();
		fillForm(_system,RESERVOIR_LIST);

	}

	/**
	 * Helper method used for deleting the selected reaches from the system.
	 */
	protected void deleteReaches() {

		Object ehs;
		Vector selectedList = cpTable.getSelectedRowsVector();
		List<ReachElement> reachList = new ArrayList<ReachElement>();
		for (int i = 0; i < selectedList.size(); i++) {
			ehs = ((List) selectedList.get(i)).get(0);
			if (ehs instanceof ReachElement) {
				reachList.add((ReachElement) ehs);
			}
		}

		
		if (!confirmDelete(reachList,"Reaches")){
			return;
		}
		
		for (int i = 0; i < reachList.size(); i++) {
			
			_system.deleteReach(reachList.get(i).getName());

		}

		ClientApp.frame().getMapPanel().paintMap();
		fillForm(_system,REACH_LIST);

		
	}

	
	/**
	 * Lists the names one per line under the given label; returns true only for YES, so NO or
	 * closing the dialog means no deletion.
	 */
	private boolean confirmDelete(List<? extends Element> list,String label){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i).getName()+"\n");
		}

		
		int select = JOptionPane.showConfirmDialog(this,
				"The following "+label+" will be deleted: \n\n" + sb.toString() + "\n" +
				"Would you like to delete the selected "+label+"?",
				"Confirm Delete", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (select == JOptionPane.YES_OPTION) {
			return true;
		}
		return false;
	}
	/**
	 * Helper method used for deleting junctions from the system. Only junctions
	 * with no associated connections can be deleted..
	 */
	protected void deleteJunctions() {

		Vector selectedList = cpTable.getSelectedRowsVector();
		Vector<JunctionElement> junctionList = new Vector<JunctionElement>();

		Vector<JunctionElement> deleteList = new Vector<JunctionElement>();
		Vector<JunctionElement> rejectList = new Vector<JunctionElement>();


		for (int i = 0; i < selectedList.size(); i++) {
			Object ehs = ((Vector) selectedList.get(i)).get(0);
			if (ehs instanceof JunctionElement) {
				JunctionElement junction = (JunctionElement)ehs;
				// Junctions that still have connected elements are never deleted; they are only
				// named in the message.
				if (junction.hasConnectedElements()){
					rejectList.add(junction);
				}
				else{
					deleteList.add(junction);
				}
			}
		}
		
		String message ;
		int select;
		StringBuilder sb;
		
		sb = new StringBuilder();
		for (int i = 0; i < deleteList.size(); i++) {
			sb.append(deleteList.get(i).getName()+"\n");
		}
		
		StringBuilder sb2 = new StringBuilder();
		for (int i = 0; i < rejectList.size(); i++) {
			sb2.append(rejectList.get(i).getName()+"\n");
		}
		
		int token = 0;
		// There are three outcomes. With none rejected there is a plain confirmation; with all
		// rejected an information message appears and nothing is deleted; with a mix both lists
		// are shown. For example, a connected J1 and a free J2 are reported as "J1 not deleted, J2
		// deleted".
		if (rejectList.isEmpty()){
			message = "The Following Junctions will be deleted: \n" + sb.toString() + "\n" + 
			"Would you still like to delete the selected junctions?";
		}
		else if (deleteList.isEmpty()){
			JOptionPane.showMessageDialog(this, "There are no eligible junctions selected that may be deleted.");
			return;
		}
		else{
			message = "The Following junctions will NOT be deleted\n" +
			"because of connectivity with other elements:\n"+
			sb2.toString()+"\n"+
			"The Following junctions will be deleted:\n" + sb.toString() + "\n" + 
			"Would you still like to delete the selected junctions?";
		}
		
		select = JOptionPane.showConfirmDialog(this,message,"Confirm Delete", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
		if (select != JOptionPane.YES_OPTION) {
			return;
		}

		
		for (int i = 0; i < deleteList.size(); i++) {
			
			// Only the junctions that passed the connectivity check are removed, one call for each
			// name.
			_system.deleteJunction(deleteList.get(i).getName());
		}
		
		ClientApp.frame().getMapPanel().paintMap();
		fillForm(_system,JUNCTION_LIST);


	}

	/**
	 * Adds a listener to this object.
	 * 
	 * @param listener
	 *            listener to be added
	 */
	public void addReportsTableListener(RssReportsTableListener listener) {
		// Null is ignored; the same listener can be added twice and would then be notified twice.
		if (listener == null) {
			return;
		}
		_listenerList.add(listener);
	}

	/**
	 * Removes a listener from this object.
	 * 
	 * @param listener
	 *            listener to be removed
	 */
	public void removeReportsTableListener(RssReportsTableListener listener) {
		if (listener == null) {
			return;
		}
		_listenerList.remove(listener);
	}

	/**
	 * Populates this objects GUI with information from the RssSystem
	 * 
	 * @param type
	 *            an integer value signifying the class of elements to be
	 *            contained in the table.
	 */
	public void fillForm(RssSystem system,int type) {

		// A null system returns before anything changes. An out-of-range type still stores the
		// system but leaves _type and the table as they were.
		if (system == null){
			return;
		}
		_system = system;
			
		
		if (type < 0 || type > MAX_ELEMENT_TYPE) {
			return;
		}

		_type = type;
		_deleteMenuItem.setEnabled(false);

		setTitle(ELEMENT_NAME[type]+" List");

		// Only the rows are cleared; columns added by earlier fills stay in place.
		cpTable.deleteCells();

		Vector eleVec = system.getElementVectorByClass(ELEMENT_CLASS[type]);
		// A null vector returns with the table already cleared, the count label unchanged and
		// configureTable not called.
		if (eleVec == null) {
			return;
		}
		// get system size
		int modelSize = eleVec.size();

		// Extra columns depend on the type: reservoirs get Operations only when the system has an
		// alternative, reaches get Routing and Losses, and diversions get Method. After the first
		// fill the model is a sorter, so columns are added to the model it wraps and
		// reallocateIndexes keeps the sorter's index map the same size.
		if (type == 0 && _system.getAlternative()!=null ) {

			TableModel model = cpTable.getModel();
			RmaTableModel rtm;
			if (model instanceof RmaJTableSorter) {
				rtm = (RmaTableModel)((RmaJTableSorter)model).getModel();
			}
			else{
				rtm = (RmaTableModel)model;
			}			
			// findColumn returns a negative value when the column is missing, so repeated fills do
			// not add it twice.
			if (rtm.findColumn(" \nOperations") < 0) rtm.addColumn(" \nOperations");
			if (model instanceof RmaJTableSorter)
				((RmaJTableSorter)model).reallocateIndexes();
		} 
		
		else if (type == 1) {
			TableModel model = cpTable.getModel();
			RmaTableModel rtm;
			if (model instanceof RmaJTableSorter) {
				rtm = (RmaTableModel)((RmaJTableSorter)model).getModel();
			}
			else{
				rtm = (RmaTableModel)model;
			}
			if (!_columnsAdded){
				rtm.addColumn(" \nRouting");
				rtm.addColumn(" \nLosses");
				_columnsAdded = true;
			}
			if (model instanceof RmaJTableSorter)
				((RmaJTableSorter)model).reallocateIndexes();
	}
		else if (type == 3){
			TableModel model = cpTable.getModel();
			RmaTableModel rtm;
			if (model instanceof RmaJTableSorter) {
				rtm = (RmaTableModel)((RmaJTableSorter)model).getModel();
			}
			else{
				rtm = (RmaTableModel)model;
			}			
			if (rtm.findColumn(" \nMethod") < 0) rtm.addColumn(" \nMethod");
			if (model instanceof RmaJTableSorter)
				((RmaJTableSorter)model).reallocateIndexes();


			
		}
			

		
		
		Vector row; // cache object

		
		// Null entries are skipped, so the table can have fewer rows than modelSize.
		for (int y = 0; y < modelSize; y++) {
			Element e = (Element) eleVec.elementAt(y);

			if (e != null) {
				row = buildRow(e);
				cpTable.appendRow(row);
			}
		}

		// Casting to the interface works both for the plain model of the first fill and for the
		// sorter of later fills.
		RmaTableModelInterface model = (RmaTableModelInterface) (cpTable
				.getModel());

		Vector modelVector = model.getDataVector();

		int[] sortedColumns = new int[1];
		sortedColumns[0] = 0;
		// Sorts the rows in place on column 0, the column that holds the Element objects.
		RMASort.multipleColumnSort(sortedColumns, modelVector, true);

		setSize(400, 300);

		// The count comes from the rows actually added. For example, 1 reach gives "1 Reach", 3
		// reaches give "3 Reaches", 2 junctions give "2 Junctions" and no junctions give "No
		// Junctions".
		int cnt = modelVector.size();
		
		if (cnt == 0){
			_elementCntLbl.setText("No "+ELEMENT_NAME[type]+"s");
		}
		else if (ELEMENT_NAME[type].equals("Reach")){
			_elementCntLbl.setText(cnt+" "+ELEMENT_NAME[type] + (cnt>1 ? "es":""));
		}
		else{
			_elementCntLbl.setText(cnt+" "+ELEMENT_NAME[type] + (cnt>1 ? "s":""));
		}
		
		configureTable();

	}

	/**
	 * Sets up the Table for use. This involves building a RmaJTableSorter and
	 * adding a MouseListener to the table header.
	 */
	protected void configureTable() {
		// The sorter is made on the first fill only; later fills reuse it.
		if (!(cpTable.getModel() instanceof RmaJTableSorter)) {
		RmaJTableSorter sorter = new RmaJTableSorter(
				(RmaTableModelInterface) cpTable.getModel());
		cpTable.setModel(sorter);

		sorter.addMouseListenerToHeaderInTable(cpTable);
		} else ((RmaJTableSorter) cpTable.getModel()).reallocateIndexes();
		cpTable.setMlHeaderRenderer();

		// Cells can't be edited and the ID column is hidden with a width of 0, while whole rows
		// stay selectable in several intervals.
		cpTable.setEnabled(false);
		cpTable.setColumnEnabled(false, ID_COL);
		cpTable.setColumnVisible(ID_COL, false, 0);

		cpTable.setCellSelectionEnabled(false);
		cpTable.setColumnSelectionAllowed(false);

		cpTable.setRowSelectionAllowed(true);
		cpTable.setAddRemoveEnabled(false);
		cpTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

	}

	/**
	 * Builds and returns a row containing the information from the Element.
	 * 
	 * @param e
	 *            The element from which the data in the row will be sourced.
	 * @return row data
	 */
	private Vector<Object> buildRow(Element e) {
		// The row order is Element, name, description and then the type-specific cells, which must
		// match the columns that fillForm adds.
		Vector<Object> row = new Vector<Object>();
		row.addElement(e);

		row.addElement(e.getName());
		row.addElement(e.getDescription());

		
		if (e instanceof ReservoirElement){
			ReservoirElement r = (ReservoirElement)e;
			RssAlt alt = _system.getAlternative();
			if (alt!=null){
				// The reservoir's chosen operation set is looked up in the alternative by the
				// reservoir's index. With no alternative or no matching set, no Operations cell is
				// added.
				int opsetid = alt.getResOpSetSelection(r.getIndex());
				OpSet opset = r.getReservoirOp().getOperationSet(opsetid);
				if (opset!=null){
					row.add(opset.getName());
				}

			}
			
		}
		
		else if (e instanceof ReachElement){
			ReachElement re = (ReachElement)e;
			Routing fxn = (Routing) re.getFunction();
			int seepageType = re.getSeepageType();
			
			// seepage type 0 is a constant loss, 1 a loss as a function of flow
			String seep = "None";
			if (seepageType == 0){
				double d = re.getConstSeepage();
				if (RMAConst.isValidValue(d)){				
					seep = "Constant-"+d;
				}
			}
			else if (seepageType == 1){
				seep = "Function of Flow";
			}
			
			
			// The routing cell shows the routing function's toString.
			row.add(fxn.toString());
			row.add(seep);
			
		}
		
		else if (e instanceof DiversionElement){
			DiversionElement de = (DiversionElement)e;
			// The Method cell is the name of the controller's first rule; it stays empty when
			// there is no controller, no rule, or a null first rule.
			String name = "";
			Controller ctlr = de.getController();
			if (ctlr != null){
				Vector ruleVec = ctlr.getRuleVector();
				if (ruleVec.size()>0){
					Rule r = (Rule)ruleVec.get(0);
					if (r != null){
						name += r.getName();
					}
				}
			}
			row.add(name);
			
		}
		
		return row;
	}


	/**
	 * Selects the Elements of the selected rows on the map.
	 * @param glyph 
	 */
	void selectOnMap(MapGlyph glyph) {

		// The old map selection is cleared first so that the map shows only the current table
		// selection; with no rows selected it ends empty.
		ElementMapSelector.clearSelection();
		int selectedRows[] = cpTable.getSelectedRows();
		if (selectedRows.length == 0) {
			return;
		}
		
		for (int i=0;i<selectedRows.length;i++){
			int y = selectedRows[i];
			if (y<0) continue;
			// The hidden ID column supplies the Element to select for each selected row.
			Element element = (Element) cpTable.getCell(y, ID_COL);
			ElementMapSelector.selectElementOnMap(element,glyph);
		}

	}
	

	/**
	 * Notifies listeners, last added first, that an entry of the table was
	 * chosen for editing.
	 * 
	 * @param reportName
	 *            the name passed to the listeners
	 */
	private void fireReportDoubleClicked(String reportName) {
		// Walks the list from the end, so the most recently added listener hears first.
		for (int i = _listenerList.size() - 1; i >= 0; i--) {
			(_listenerList.get(i)).reportDoubleClicked(_type, reportName);
		}
	}

	/**
	 * Exports the table data
	 */
	@Override
	public void exportReport() {
		// Export, print and print preview all hand the work to RmaJTable.
		cpTable.exportData();
		
	}


	/**
	 * Print the table
	 */
	public void printReport() {
		cpTable.printData();
		
	}


	/**
	 * Prints a preview of table 
	 */
	@Override
	public void printPreviewReport() {
		cpTable.printPreview();
		
	}
	

	/** 
	 * closes this Frame and sets visibility to false;
	 */
	static RmaJTable getCpTable(ElementListReport r) { return r.cpTable; }

	protected void closeDialog() {
		// Only hides the frame; it keeps its state and can be filled and shown again.
		setVisible(false);
	}

}

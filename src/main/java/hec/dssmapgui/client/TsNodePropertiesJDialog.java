/*
 * Edits one map time-series node: its name, icon glyph, label position, description, photo icon
 * and the list of data sets (a DSS pathname with its source file, or an Oracle name) behind its
 * plot icon. The constructors build the layout and copy the node's values into working state,
 * mainly _dataNameList and _iconCurveColors. The table, menu actions, browser callbacks and
 * sub-dialogs change only that working state, until apply_action validates it, writes it back to
 * the node and asks the mode and map panel to redraw. initializeNode, editDataSetProperties and
 * apply_action use jComboBoxIcon, _glyph, _mode and _mapPanel, which only the six-argument
 * constructor sets.
 */
package hec.dssmapgui.client;

import hec.client.ClientApp;
import hec.client.ClientMode;
import hec.client.HecClientFrame;
import hec.dssgui.DataReference;
import hec.dssgui.DataReferenceSet;
import hec.heclib.dss.DSSPathname;
import hec.lang.Logger;
import hec.map.MapPanel;
import hec.map.LabelPositions;
import hec.model.TsDataSetName;
import hec.model.TsNode;
import hec.script.ScriptPropertiesDialog;
import hec.ui.browser.IBrowseCallback;
import hec.ui.browser.IBrowserFactory;
import hec.util.PhotoPropertiesDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;
import rma.util.lookup.Lookups;

/**
 * Also acts as the browse callback for DSS file selection and as an Observer of the photo dialog,
 * so results from both arrive back through methods on this instance.
 */
public class TsNodePropertiesJDialog extends RmaJDialog implements IBrowseCallback, Observer {

	/**
	 * The node under edit; nothing is written to it except by apply_action and the photo-related
	 * paths.
	 */
	protected TsNode 		 _node = null;
	protected DmgTSLocationGlyph 	 _glyph = null; 	// Used to compute plot icon
	protected MapPanel _mapPanel = null; 	// Used to paint map
	protected ClientMode 	 _mode = null;  // Used to udpate plot icons

	/**
	 * The renderer shows an entry equal to this text with no image.
	 */
	public final static String GRAPHIC_TEXT = "Small Graphic";
	/**
	 * Static, so the last directory used in the DSS browser carries over to every later dialog in
	 * the same run; closePropertiesDialog and modifyPathnameList refresh it.
	 */
	public static String _browseDirectory = null;

	// Wildcard characters used to replace model F parts
	static String percents = "%%%%%%%%%%%%%%%";


	// Used for caching icons
	protected ImageIcon[] _iconCache = null;

	protected javax.swing.JPanel jPanelTop;
	protected javax.swing.JPanel jPanelComboBoxIcon;
	protected javax.swing.JComboBox jComboBoxIcon;
	protected javax.swing.JTextField jTextFieldName;
	protected javax.swing.JPanel jPanelDescription;
	protected javax.swing.JTextArea jTextAreaDescription;
	protected javax.swing.JPanel jPanelInfo;
	protected javax.swing.JPanel jPanelDefaultBrowse;
	protected javax.swing.JButton jButtonDataSetProperties;
	protected JButton _photoPropertiesDialogButton;
	protected PhotoPropertiesDialog _photoPropertiesDialog = null;
	/**
	 * The node's photo info, fetched when the photo dialog is first opened and handed to it.
	 */
	protected Vector _photoPropertiesInfo = null;
	protected JButton _setupScriptsDialog;
	protected ScriptPropertiesDialog _scriptPropertiesDialog=null;
	protected Vector _scriptPropertiesInfo = null;
	protected javax.swing.JMenuItem _deleteRowItem;
	protected javax.swing.JMenuItem _moveRowUpItem;
	protected javax.swing.JMenuItem _moveRowDownItem;
	protected javax.swing.JLabel jLabelPositionLabel;
	protected javax.swing.JComboBox jComboPositionLabel;
	protected javax.swing.JComboBox jComboPhotoIcon;
	protected JPanel jPhotoIconPanel;
	protected RmaJCheckBox _showPhotoIcon;

	protected RmaJTable _dataNamesTable;
	protected javax.swing.JScrollPane _dataNamesPane;
	/**
	 * Working copies of the node's data set entries, shown by the table model; initializeNode
	 * appends a blank entry at the end for typing in a new data set.
	 */
	protected Vector _dataNameList = new Vector();
	protected DataNamesTableModel _dataNamesTableModel;
	protected javax.swing.JComboBox _sourceComboBox;

	protected TSNodeDataSetProperties _dataSetPropertiesDialog = null;
	// Used to determine the state of the jButtonDataSetProperties button at all
	// times.
	boolean _showTimeSeriesIcons = false;
	protected Vector currentOracleNames = null;
    /**
     * Maps an Oracle name to its entry in _dataNameList; replacePathnames needs it non-null for
     * any call that is not a DataReferenceSet.
     */
    protected Map currentOracleDataSets = null;
	/**
	 * Working colour string; it reaches the node only if apply_action finds it non-null.
	 */
	protected String _iconCurveColors = null;
	/**
	 * Choices for the editable source-column combo; the constructor fills it once, so files added
	 * later are not listed.
	 */
	protected Vector _sourceNames = new Vector();
	/**
	 * Names whose glyph image loaded with positive height, in combo order; the renderer and
	 * editDataSetProperties both read it.
	 */
	protected Vector _glyphNames;


	/**
	 * Neither browser factory is looked up until first needed.
	 */
	private IBrowserFactory _cwmsBrowserFactory;
	private IBrowserFactory _dssBrowserFactory;
	/**
	 * When set, apply_action prints each saved data set name to standard output.
	 */
	private static boolean _debug = Logger.canDebug("TSProperties");

	/**
	 * Construct the frame
	 */
	public TsNodePropertiesJDialog(Frame frame, boolean modal, TsNode node) {
		super(frame, modal);

		_node = node;
		Object[] modules = null;
		// Without any time-series icon modules, _showTimeSeriesIcons stays false and
		// enableDataSetProperties never enables the Data Set Properties button.
		if( ClientMode.getTSIconModuleNames().size() > 0) {
			_showTimeSeriesIcons = true;
		}
		setTitle("TsNodePropertiesJDialog");
		getContentPane().setLayout(new GridBagLayout());
		// Goes through the overridden setVisible; with false it skips centering and only hides.
		setVisible(false);
		// This size excludes window insets; addNotify later grows it by them.
		setSize(430, 270);

		// construct menu bar
		final JMenuBar menuBar = new JMenuBar();

		final JMenu _menu_2 = new javax.swing.JMenu("Data");
		_menu_2.setMnemonic('d');
		javax.swing.JMenuItem tempMenuItem;
		tempMenuItem = new javax.swing.JMenuItem("Icon Plot Colors...", 105);
		tempMenuItem.addActionListener(new IconPlotColorsAction(this));
		_menu_2.add(tempMenuItem);
		_menu_2.addSeparator();
		tempMenuItem = new javax.swing.JMenuItem("Browse DSS...", 100);
		tempMenuItem.addActionListener(new BrowseDssAction(this));
		_menu_2.add(tempMenuItem);
		menuBar.add(_menu_2);
		final JMenu _menu = new javax.swing.JMenu("Edit");
		_menu.setMnemonic('e');
		tempMenuItem = new javax.swing.JMenuItem("Insert Row", 105);
		tempMenuItem.addActionListener(new InsertRowAction(this));
		_menu.add(tempMenuItem);
		_deleteRowItem = new javax.swing.JMenuItem("Delete Rows", 100);
		_deleteRowItem.addActionListener(new DeleteRowsAction(this));
		_menu.add(_deleteRowItem);
		_moveRowUpItem = new javax.swing.JMenuItem("Move Row Up", 117);
		_moveRowUpItem.addActionListener(new MoveRowUpAction(this));
		_menu.add(_moveRowUpItem);
		_moveRowDownItem = new javax.swing.JMenuItem("Move Row Down", 111);
		_moveRowDownItem.addActionListener(new MoveRowDownAction(this));
		_menu.add(_moveRowDownItem);
		menuBar.add(_menu);
		setJMenuBar(menuBar);

		// Row actions start disabled because nothing is selected yet; checkMenuItemsEnabled turns
		// them back on once a row is chosen.
		_deleteRowItem.setEnabled(false);
		_moveRowUpItem.setEnabled(false);
		_moveRowDownItem.setEnabled(false);

		jPanelTop = new javax.swing.JPanel();
		// Two-by-two grid filled in add order: name, icon combo, label position, photo icon.
		jPanelTop.setLayout(new java.awt.GridLayout(2, 2));
		jPanelTop.setFont(new Font("Dialog", Font.PLAIN, 12));
		jPanelTop.setForeground(new Color(0));
		
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(12, 2, 2, 2);
		((GridBagLayout) getContentPane().getLayout()).setConstraints(jPanelTop, gridBagConstraints);
		getContentPane().add(jPanelTop);
		JPanel namePanel;
		JPanel labelPanel;

		namePanel = new javax.swing.JPanel();
		jPanelComboBoxIcon = new javax.swing.JPanel();
		labelPanel = new javax.swing.JPanel();
		// PhotoIconPanel ties its enabling to the photo checkbox and combo, and clears the node's
		// photo icon name when disabled.
		jPhotoIconPanel = new PhotoIconPanel(this);

		jPanelTop.add(namePanel);
		jPanelTop.add(jPanelComboBoxIcon);
		jPanelTop.add(labelPanel);
		jPanelTop.add(jPhotoIconPanel);

		jTextFieldName = new javax.swing.JTextField();
		jTextFieldName.setText("Name");
		jTextFieldName.setMargin(new Insets(0, 0, 0, 0));
		jTextFieldName.setFont(new Font("SansSerif", Font.PLAIN, 12));
		jTextFieldName.setForeground(new Color(0));
		jTextFieldName.setBackground(new Color(16777215));

		

		namePanel.setLayout(new java.awt.GridBagLayout());

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
		namePanel.add(jTextFieldName, gridBagConstraints);
		
		labelPanel.setLayout(new java.awt.GridBagLayout());



		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 0);
		jLabelPositionLabel = new javax.swing.JLabel("Label Position:");
		labelPanel.add(jLabelPositionLabel, gridBagConstraints);

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
		// The combo index is the label position: initializeNode selects by index and apply_action
		// saves the index.
		jComboPositionLabel = new RmaJComboBox(LabelPositions.POSITION_STRINGS);
		labelPanel.add(jComboPositionLabel, gridBagConstraints);

		jPhotoIconPanel.setLayout(new java.awt.GridBagLayout());
		_showPhotoIcon = new RmaJCheckBox("Show Photo Icon");
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
		gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
		jPhotoIconPanel.add(_showPhotoIcon, gridBagConstraints);
		// Toggling the checkbox goes to PhotoIconToggleAction with this dialog as owner.
		_showPhotoIcon.addActionListener(new PhotoIconToggleAction(this));
		jComboPhotoIcon = new RmaJComboBox();
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(2, 5, 2, 2);
		jPhotoIconPanel.add(jComboPhotoIcon, gridBagConstraints);

		jPanelDescription = new javax.swing.JPanel();

		GridBagLayout gridBagLayout2;
		gridBagLayout2 = new GridBagLayout();
		jPanelDescription.setLayout(gridBagLayout2);
		
		
		jPanelDescription.setFont(new Font("Dialog", Font.PLAIN, 12));
		jPanelDescription.setForeground(new Color(0));
		
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		((GridBagLayout) getContentPane().getLayout()).setConstraints(jPanelDescription, gridBagConstraints);
		getContentPane().add(jPanelDescription);

		jTextAreaDescription = new javax.swing.JTextArea();
		jTextAreaDescription.setText("Description");
		jTextAreaDescription.setMargin(new Insets(0, 0, 0, 0));
		jTextAreaDescription.setFont(new Font("SansSerif", Font.PLAIN, 12));
		jTextAreaDescription.setForeground(new Color(0));
		jTextAreaDescription.setBackground(new Color(16777215));

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
		((GridBagLayout) jPanelDescription.getLayout()).setConstraints(jTextAreaDescription, gridBagConstraints);
		jPanelDescription.add(jTextAreaDescription);

		jPanelInfo = new javax.swing.JPanel();

		GridBagLayout gridBagLayout1;
		gridBagLayout1 = new GridBagLayout();
		jPanelInfo.setLayout(gridBagLayout1);
		
		jPanelInfo.setFont(new Font("Dialog", Font.PLAIN, 12));
		jPanelInfo.setForeground(new Color(0));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		((GridBagLayout) getContentPane().getLayout()).setConstraints(jPanelInfo, gridBagConstraints);
		getContentPane().add(jPanelInfo);

		_dataNamesTableModel = new DataNamesTableModel(this, this);
		_dataNamesTable = new RmaJTable(this);
		_dataNamesTable.setModel(_dataNamesTableModel);
		_dataNamesTable.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		_dataNamesTable.setPopupMenuEnabled(false);
		_dataNamesPane = new JScrollPane(_dataNamesTable);
		_dataNamesPane.setOpaque(true);
		
		_dataNamesPane.setFont(new Font("Dialog", Font.PLAIN, 12));
		_dataNamesPane.setForeground(new Color(0, 0, 0));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		((GridBagLayout) jPanelInfo.getLayout()).setConstraints(_dataNamesPane, gridBagConstraints);
		jPanelInfo.add(_dataNamesPane);


		// What combo boxes should look like:
		// Oracle
		// DSS filename
		// Any other DSS filenames
		// Typed in DSS filename
		_sourceNames.addElement("");
		// The source list holds a blank, "Oracle", the simulation DSS file, then each distinct
		// non-Oracle filename from any set data set on any node of the same manager.
		_sourceNames.addElement("Oracle");
		_sourceNames.addElement(ClientApp.app().getSimulationDSSFilename());
		
		Vector nodeVector = _node.getManager().getNodeVector();
		TsNode currentNode;
		for (int row = 0; row < nodeVector.size(); row++) {
			currentNode = (TsNode) nodeVector.elementAt(row);
			if (currentNode != null) {
				Vector dataNameList = currentNode.getDataNameList();
				for (int col = 0; col < dataNameList.size(); col++) {
					TsDataSetName dataSetName = (TsDataSetName) dataNameList.elementAt(col);
					if (dataSetName.hasBeenSet()) {
                        if (!dataSetName.fromOracle()) {
                            String filename = dataSetName.filename();
                            // contains uses String.equals, so names differing only in case are
                            // both kept.
                            if (!_sourceNames.contains(filename)) {
                                _sourceNames.addElement(filename);
                            }
                        }
                    }
				}
			}
		}

		// Column 0 holds the pathname and column 1 the source file, which is the order
		// modifyPathnameList writes them in.
		javax.swing.table.TableColumn sourceColumn = _dataNamesTable.getColumnModel().getColumn(1);
		// This is an editable combo box
		_sourceComboBox = new javax.swing.JComboBox(_sourceNames);
		// Editable so a filename not in the list can be typed in.
		_sourceComboBox.setEditable(true);
		sourceColumn.setCellEditor(new javax.swing.DefaultCellEditor(_sourceComboBox));

		// Set column preferred widths
		_dataNamesTable.setPreferredScrollableViewportSize(new Dimension(500, 140));
		javax.swing.table.TableColumn column = null;
		Object value = null;
		// Only the first two columns get preferred widths, 300 and 100; any other column keeps its
		// default.
		for (int i = 0; i < _dataNamesTableModel.getColumnCount(); i++) {
			column = _dataNamesTable.getColumnModel().getColumn(i);
			if (i == 0) {
				column.setPreferredWidth(300);
			} else if (i == 1) {
				column.setPreferredWidth(100);
			}
		}

		jPanelDefaultBrowse = new javax.swing.JPanel();

		GridBagLayout gridBagLayout;
		gridBagLayout = new GridBagLayout();
		jPanelDefaultBrowse.setLayout(gridBagLayout);
		jPanelDefaultBrowse.setFont(new Font("Dialog", Font.PLAIN, 12));
		jPanelDefaultBrowse.setForeground(new Color(0));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		// Row 1 of jPanelInfo puts the button strip under the table; weighty 0 keeps the table
		// taking all extra height.
		jPanelInfo.add(jPanelDefaultBrowse, gridBagConstraints);

		_photoPropertiesDialogButton = new JButton("Photos/Images");
		_photoPropertiesDialogButton.addActionListener(new PhotoPropertiesAction(this));

        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.ipadx = 0;		
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		jPanelDefaultBrowse.add(_photoPropertiesDialogButton, gridBagConstraints);
		
		_setupScriptsDialog = new JButton("Scripts/html");
		_setupScriptsDialog.addActionListener(new ScriptsDialogAction(this));
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.ipadx = 0;		
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		jPanelDefaultBrowse.add(_setupScriptsDialog, gridBagConstraints);
		
		
		jButtonDataSetProperties = new javax.swing.JButton();
		
		jButtonDataSetProperties.addActionListener(new DataSetPropertiesAction(this));
	
		jButtonDataSetProperties.setFont(new Font("Dialog", Font.PLAIN, 12));
		jButtonDataSetProperties.setForeground(new Color(0));
		jButtonDataSetProperties.setText("Data Set Properties");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weighty = 0.0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.ipadx = 0;

		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = new Insets(0, 0, 0, 5);
		// weightx 1 with EAST anchor pushes this button to the far right, while the photo and
		// script buttons stay packed on the left.
		jPanelDefaultBrowse.add(jButtonDataSetProperties, gridBagConstraints);

		final ButtonCmdPanel _myButtonCmdPanel = new ButtonCmdPanel(12);
		// Apply stays enabled whether or not anything changed.
		_myButtonCmdPanel.setApplyAlwaysOn(true);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		((GridBagLayout) getContentPane().getLayout()).setConstraints(_myButtonCmdPanel, gridBagConstraints);
		getContentPane().add(_myButtonCmdPanel);
        _myButtonCmdPanel.addCmdPanelListener(new DialogCmdPanelListener(this));

        _myButtonCmdPanel.setBorder(new EtchedBorder());
		
		EtchedBorder etchedBorder = null;
		TitledBorder titledBorder = null; 
		etchedBorder = new EtchedBorder();
		titledBorder = new TitledBorder(etchedBorder,"Name and Icon Symbol");
		jPanelTop.setBorder(titledBorder);
		etchedBorder = new EtchedBorder();
		titledBorder = new TitledBorder(etchedBorder,"Associated Data Sets");
		jPanelInfo.setBorder(titledBorder);
		etchedBorder = new EtchedBorder(EtchedBorder.LOWERED);
		titledBorder = new TitledBorder(etchedBorder,"Description");
		jPanelDescription.setBorder(titledBorder);

		 
		// Finish initing components
		addWindowListener(new WindowClosingListener(this));
		// Row selection changes go to DataNamesSelectionListener with this dialog as owner.
		_dataNamesTable.getSelectionModel().addListSelectionListener(new DataNamesSelectionListener(this));

		// Enter and Escape get key bindings on the dialog through the RmaJDialog helpers.
		registerEnterKey(true);
		registerEscapeKey(true);

	}

	/**
	 * constructor for time series icons.
	 */
	public TsNodePropertiesJDialog(Frame frame, MapPanel mapPanel, boolean modal, TsNode node, DmgTSLocationGlyph glyph, ClientMode mode) {
		// Builds the whole layout first; the icon combo is then added into the jPanelComboBoxIcon
		// it left empty.
		this(frame,modal,node);
		_glyph = glyph;
		_mapPanel = mapPanel;
		_mode = mode; 

		// Each cache slot i belongs to names[i], and a name is kept only if its image exists with
		// positive height, so skipped names leave null slots and never reach the combo.
		String names[] = _glyph.getIconNames();
		_iconCache = new ImageIcon[names.length];
		ImageIcon image;
		_glyphNames = new Vector(); // names we actually want in our combo box.
		for (int i = 0; i<names.length; i++) {
			image = _glyph.getIconImage(names[i], 0);
			if (image != null && image.getIconHeight() > 0){ // need height because some images are null. 
				_iconCache[i] = image;
				_glyphNames.addElement(names[i]); // need both arrays synced up b/c this is also how the combo box icon is picked.  
			}

		}
		
		// The combo is built directly on _glyphNames, so its order matches that Vector.
		jComboBoxIcon = new javax.swing.JComboBox( _glyphNames );
		jComboBoxIcon.setRenderer(new JComboBoxIconCellRenderer(this));
		
		jComboBoxIcon.setFont(new Font("Dialog", Font.BOLD, 12));
		jComboBoxIcon.setForeground(new Color(0));
		jComboBoxIcon.setBackground(new Color(-3355444));

		jPanelComboBoxIcon.setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = null;

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(2, 10, 2, 2);
		jPanelComboBoxIcon.add(jComboBoxIcon, gridBagConstraints);
		// Must come last because it selects in jComboBoxIcon, which only now exists.
		initializeNode();
	}


	
	/**
	 * Copies the node's current values into the controls and rebuilds _dataNameList from clones,
	 * so table edits never touch the node's own entries before apply_action.
	 */
	public void initializeNode() {

		setTitle(_node.getName() + " Properties");

		// A non-editable JComboBox ignores an item not in its list, so an unknown icon name leaves
		// the current selection in place.
		jComboBoxIcon.setSelectedItem(_node.getIconName());
		jTextFieldName.setText(_node.getName());
		jTextAreaDescription.setText(_node.getDescription());
		// JComboBox throws IllegalArgumentException if the stored position is below -1 or not less
		// than the number of position strings.
		jComboPositionLabel.setSelectedIndex(_node.getLabelPosition());

		Vector dataNameList = _node.getDataNameList();
		TsDataSetName dataSetName=null;
		_dataNameList.removeAllElements();
		for (int row = 0; row < dataNameList.size(); row++) {
			dataSetName = (TsDataSetName) dataNameList.elementAt(row);
			_dataNameList.addElement(dataSetName.clone());
		}
		// The blank trailing entry gives the table an empty row to type into.
		_dataNameList.addElement( getNewTsDataSetName());
		enableDataSetProperties();
		_iconCurveColors = _node.getIconCurveColors();
		updatePhotoIconCheckbox();
           
	}


	/**
	 * Enabled only when time-series icon modules exist and the list holds more than one entry:
	 * with just the blank row (size 1) it stays off, and after one real set plus the blank (size
	 * 2) it turns on.
	 */
	protected void enableDataSetProperties() {
		boolean status = false;

		if( _showTimeSeriesIcons == true ) {
			if( _dataNameList.size() > 1) {
				status = true;
			} else {
				status = false;
			}
		} 
		jButtonDataSetProperties.setEnabled(status);
	}

	/**
	 * The layer and module Vectors are cloned so the new entry does not share the manager's or
	 * ClientMode's Vectors.
	 */
	protected TsDataSetName getNewTsDataSetName() {
		TsDataSetName newTsDataSetName = new TsDataSetName();
		// Add defaults
		newTsDataSetName.setLayers( (Vector) _node.getManager().getAllLayers().clone() );
		newTsDataSetName.setModules( (Vector) ClientMode.getTSIconModuleNames().clone() );
		return newTsDataSetName;
	}

	/**
	 * Runs at start-up and again when the photo dialog saves. With photos, the combo is refilled
	 * and the checkbox ticked only if the stored photo icon name is in the list; with none, the
	 * panel is disabled and the name cleared.
	 */
	protected void updatePhotoIconCheckbox() {
		Vector photoNameList = _node.getPhotoNameList(true);
		if (photoNameList.size() > 0) {
			jComboPhotoIcon.setModel(new DefaultComboBoxModel(photoNameList));
			jPhotoIconPanel.setEnabled(true);
			String selectedPhotoName = _node.getPhotoIconName();
			if (selectedPhotoName != null && selectedPhotoName.length()>0) {
				int select = photoNameList.indexOf(selectedPhotoName);
				if(select>-1) {
					jComboPhotoIcon.setSelectedIndex(select);
					_showPhotoIcon.setSelected(true);
				}
			}
		} else {
			jPhotoIconPanel.setEnabled(false);
			_node.setPhotoIconName(""); // because there isn't one.
		}
		// Enabling or disabling the photo panel can change its size, so the tree is revalidated
		// under the AWT tree lock and then repainted.
		invalidate();
		synchronized (getTreeLock()) { 	
			validateTree();
		}
		repaint();
	}
	
	boolean fComponentsAdjusted = false;

	/**
	 * The window size is taken before the peer exists, then grown by the insets once the peer
	 * supplies them. For example, 430x270 with insets left 8, right 8, top 30, bottom 8 becomes
	 * 446x308, and each content child is shifted by (8, 30).
	 */
	public void addNotify() {

		// record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// addNotify can run again after the peer is destroyed and recreated; the flag keeps the
		// insets from being added twice.
		if (fComponentsAdjusted)
			return;

		// Adjust size of window.
		setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);


		// Adjust components according to insets.
		Component[] components = getContentPane().getComponents();
		Point p;
		for (int i = 0; i < components.length; i++) {
			p = components[i].getLocation();
			p.translate(getInsets().left, getInsets().top);
			components[i].setLocation(p);

		}


		fComponentsAdjusted = true;
	}


	/**
	 * Centres over the parent each time the dialog is shown. For example, a parent at (100,100)
	 * sized 800x600 and a 446x308 dialog puts the dialog at (277,246). A parent with zero width
	 * leaves the location alone.
	 */
	public void setVisible(boolean b) {
		if (b) {
			Rectangle r = getParent().getBounds();
			Rectangle r1 = getBounds();

			// center over the parent window.
			if (r.width >0) 
				setLocation(r.x + (r.width - r1.width) / 2, r.y + (r.height - r1.height) / 2);


		}

		super.setVisible(b);
	}

	protected void TsNodePropertiesJDialog_WindowClosing(java.awt.event.WindowEvent event) {
		closePropertiesDialog();
	}

	/**
	 * Each call builds a new TSNodeDataSetProperties over the shared _dataNameList, passing the
	 * selected row (-1 if none).
	 */
	protected void editDataSetProperties() {
		// Commits any cell still being typed so the list passed on is current.
		stopEditing();
		// Check the data sets only before the dialog is first created
		if(_dataSetPropertiesDialog == null ) {
			if( _dataNameList.size() == 0) {
				return;
			}
			if( _dataNameList.size() == 1) {
				if( ((TsDataSetName)_dataNameList.elementAt(0)).hasBeenSet() == false ) {
					JOptionPane.showMessageDialog(null,"Please add a data set for this operation.", " ",JOptionPane.WARNING_MESSAGE);
					return;
				}
			}
		}


		int row = _dataNamesTable.getSelectedRow();
		Vector layers = _node.getManager().getAllLayers();

		String iconName = "";
		Object selectedItem = jComboBoxIcon.getSelectedItem();
		// With no selection, the first glyph name stands in; with no glyph names either, the label
		// gets an empty name.
		if (selectedItem == null && _glyphNames.size() > 0)  {
			selectedItem = _glyphNames.elementAt(0); 
		}
		if (selectedItem != null) {
			iconName = selectedItem.toString();
		}

		ImageIcon image =_glyph.getIconImage(iconName, 0);
		JLabel jLabelIcon = new JLabel(iconName, image, SwingConstants.LEFT );

		_dataSetPropertiesDialog = new TSNodeDataSetProperties(this,
															   _glyph,
															   jTextFieldName.getText(),
															   jLabelIcon,
															   _dataNameList, row, layers);

		_dataSetPropertiesDialog.setVisible(true);


	}

	/**
	 * The start directory is the last browsed one if longer than 5 characters, otherwise the app's
	 * default list directory if longer than 5, otherwise none.
	 */
	protected void browseDSS() {
		boolean networked = ClientApp.app().networked;
		// Get the previous directory
		String path = null;
		if (_browseDirectory != null && _browseDirectory.length() > 5) {
			path = _browseDirectory;
		} else {
			String propertyPath = ClientApp.app().getDssListDefaultDir();
			if (propertyPath != null && propertyPath.length() > 5) {
				path = propertyPath;
			}
		}

		if (_dssBrowserFactory == null) {
			// Looked up once through the lookup path and then reused for every browse from this
			// dialog.
			_dssBrowserFactory = Lookups.forPath("hec.cwmsVue.BrowserFactory/BrowseDSS").lookup(IBrowserFactory.class);
		}

		Map init = _dssBrowserFactory.getInitializer();
		// Only keys already in the initializer are overwritten; a key the factory did not supply
		// is never added.
		if (init.containsKey("networked")){
			init.put("networked", networked);
		}

		if (init.containsKey("title"))
			init.put("title", "Browse HEC-DSS");

		if (init.containsKey("directory") && path != null){
			init.put("directory", path);}
		
		_dssBrowserFactory.setInitializer(init);
			
		// This dialog is passed as the callback for the chosen pathnames.
		_dssBrowserFactory.openBrowser(this);    
	}
		


	/**
	 * A DataReferenceSet is treated as DSS references and replaces the selected rows; any other
	 * Vector is read as Oracle names.
	 */
	public void replacePathnames(Vector pathnames) {

		if (((Object) pathnames) instanceof DataReferenceSet) {

			modifyPathnameList(pathnames, true);

		} else {

			// Removes every current Oracle entry before re-adding the new set.
			_dataNameList.removeAll(currentOracleDataSets.values());


			String currentOraclePathname = null;
			TsDataSetName dataSetName = null;

			//add new ones on top of the list.
			for (int i = pathnames.size()-1; i>=0; i--) {
				currentOraclePathname = (String) pathnames.get(i);

				// Blank or whitespace-only names are skipped.
				if (currentOraclePathname.trim().length() < 1)
					continue;

				// A name already known keeps its existing entry and settings; only unknown names
				// get a new default entry.
				dataSetName = (TsDataSetName) currentOracleDataSets.get(currentOraclePathname);

				// it was deleted, so recreate.
				if (dataSetName == null) {
					dataSetName = getNewTsDataSetName();
					dataSetName.setOracleName(currentOraclePathname);
				}
				_dataNameList.add(0, dataSetName); 
			}

		}

		// The table and the button state are refreshed for both kinds of input.
		_dataNamesTableModel.fireTableDataChanged();
		enableDataSetProperties();
	}

	/**
	 * The photo dialog is built only once; later calls re-show it, restore it from minimised and
	 * bring it to front.
	 */
	protected void openPhotoPropertiesDialog() {
		String[] modeNames = null;
		HecClientFrame frame = null;
		ClientApp app = ClientApp.app();
		frame = ClientApp.frame();
		if(frame != null) {
			modeNames = frame.getModeNames();
		}
		if (_photoPropertiesDialog == null) {
			_photoPropertiesInfo = _node.getPhotoInfoVector();
			_photoPropertiesDialog = new PhotoPropertiesDialog(_node, _photoPropertiesInfo, modeNames);
			_photoPropertiesDialog.setLocationRelativeTo(this);
			// Observing the photo dialog lets a "Save" action call update, which rebuilds the
			// photo icon choices.
			_photoPropertiesDialog.addObserver(this);
			_photoPropertiesDialog.setVisible(true);
			// The node is marked dirty on the first open, whether or not anything is then changed.
			_node.setDirty(true,false); // record that we've 'changed'
		} else {
			_photoPropertiesDialog.setVisible(true);
			_photoPropertiesDialog.setExtendedState(Frame.NORMAL);
			_photoPropertiesDialog.toFront();
		}
	}
	
	/**
	 * Same open-once, re-show-later pattern as the photo dialog, but without registering as an
	 * observer.
	 */
	protected void openScriptsDialog() {
		String[] modeNames = null;
		HecClientFrame frame = null;
		ClientApp app = ClientApp.app();
		frame = ClientApp.frame();
		if(frame != null) {
			modeNames = frame.getModeNames();
		}
		if (_scriptPropertiesDialog == null) {
			_scriptPropertiesInfo = _node.getScriptInfoVector();
			_scriptPropertiesDialog = new ScriptPropertiesDialog(_node, _scriptPropertiesInfo, modeNames);
			_scriptPropertiesDialog.setLocationRelativeTo(this);
			_scriptPropertiesDialog.setVisible(true);
			_node.setDirty(true,false); // need to record that we've 'changed'
		} else {
			_scriptPropertiesDialog.setVisible(true);
			_scriptPropertiesDialog.setExtendedState(Frame.NORMAL);
			_scriptPropertiesDialog.toFront();
		}
	}

	/**
	 * Closes only when apply_action accepts; a failed check leaves the dialog open with its edits.
	 */
	protected void jButtonOk_actionPerformed(java.awt.event.ActionEvent event) {
		if (apply_action())
			jButtonCancel_actionPerformed(event);
	}

	protected void jButtonCancel_actionPerformed(java.awt.event.ActionEvent event) {
		closePropertiesDialog();
	}

	/**
	 * Keeps the browser's last directory in the static _browseDirectory for the next dialog, then
	 * closes the browser and disposes this window.
	 */
	public void closePropertiesDialog() {
		if (_dssBrowserFactory != null) {
			Object path = _dssBrowserFactory.getInitializer().get("directory");
			if (path != null && path instanceof String)
				_browseDirectory = (String) path;
			_dssBrowserFactory.closeBrowser();
		}

		dispose();
	}

	/**
	 * Counts only data sets that have been set, so the blank row is excluded, and passes that
	 * count with the current colour string to the colours dialog.
	 */
	public void editIconCurveColors() {

		int numberEnabledDataSets = 0;
		// Get the number of enabled data sets to fill in down to if desired
		for (int i = 0; i < _dataNameList.size(); i++) {
			TsDataSetName dnsn = (TsDataSetName) _dataNameList.elementAt(i);
			if (dnsn.hasBeenSet())
				numberEnabledDataSets++;
		}

		IconCurveColorsDialog numberCurveColorsDialog = new IconCurveColorsDialog(this, numberEnabledDataSets, _iconCurveColors);
		numberCurveColorsDialog.setLocation(200, 200);
		numberCurveColorsDialog.setVisible(true);

	}

	/**
	 * Reacts only to an ActionEvent whose command is exactly "Save"; anything else passed in is
	 * ignored.
	 */
	public void update(Observable o, Object arg) {
		if (arg instanceof ActionEvent) {
			ActionEvent event = (ActionEvent) arg;
			if (event.getActionCommand().compareTo("Save") == 0) {
				updatePhotoIconCheckbox();
			}
		}
	}


	/**
	 * With a row selected, the model is asked to add at that index and the same index stays
	 * selected; with none, it adds at the end and the last row is selected.
	 */
	protected void insertRow() {
		stopEditing();

		int row = _dataNamesTable.getSelectedRow();

		if (row >= 0) {
			_dataNamesTableModel.addRow(row);
			_dataNamesTable.setRowSelectionInterval(row, row);
		} else {
			_dataNamesTableModel.addRow(_dataNameList.size());
			_dataNamesTable.setRowSelectionInterval(_dataNameList.size() - 1, 
				_dataNameList.size() - 1);
		}
	}


	protected void deleteRows() {

		stopEditing();

		int rows[] = _dataNamesTable.getSelectedRows();
		if (rows.length == 0) {
			return;
		}

		// Removing from the highest index down keeps earlier indices valid. For example, selected
		// rows [1,3] remove 3 and then 1.
		for (int i = rows.length-1; i >= 0; i--) {
			_dataNamesTableModel.removeRow(rows[i]);
		}

		// Select the row that will now be the current row
		int row = rows[0];
		if (row == _dataNameList.size())
			row--;
		if (_dataNameList.size() > 0)
			_dataNamesTable.setRowSelectionInterval(row, row);
		else
			_dataNamesTable.clearSelection();

		checkMenuItemsEnabled();
	} 


	/**
	 * The selection follows the moved row; row 0 and no selection do nothing.
	 */
	protected void moveRowUp() {

		stopEditing();

		int row = _dataNamesTable.getSelectedRow();
		if (row > 0) {
			_dataNamesTableModel.moveRowUp(row);
			_dataNamesTable.setRowSelectionInterval(row - 1, row - 1);

		}
		checkMenuItemsEnabled();
	}

	
	protected void moveRowDown() {
		stopEditing();

		int row = _dataNamesTable.getSelectedRow();
		// The last row and no selection do nothing; otherwise the selection follows the row down.
		if (row >= 0 && row < _dataNameList.size() - 1) {
			_dataNamesTableModel.moveRowDown(row);
			_dataNamesTable.setRowSelectionInterval(row + 1, row + 1);
		}
		checkMenuItemsEnabled();
	}

	/**
	 * With a selection, all row actions are enabled, then Up is turned off at row 0 and Down at
	 * the last row. In a 3-row list, row 2 enables Delete and Up only.
	 */
	protected void checkMenuItemsEnabled() {
		int row = _dataNamesTable.getSelectedRow();

		if (row >= 0) {
			_deleteRowItem.setEnabled(true);
			_moveRowUpItem.setEnabled(true);
			_moveRowDownItem.setEnabled(true);
		} else {
			_deleteRowItem.setEnabled(false);
			_moveRowUpItem.setEnabled(false);
			_moveRowDownItem.setEnabled(false);
		}

		if (row==0)
			_moveRowUpItem.setEnabled(false);
		if (row >= _dataNameList.size()-1)
			_moveRowDownItem.setEnabled(false);

	}


	/**
	 * stopCellEditing pushes the typed text into the model, so callers read the edited value
	 * rather than the old one.
	 */
	protected void stopEditing() {
		javax.swing.table.TableCellEditor editor = _dataNamesTable.getCellEditor();
		if (editor != null)
			editor.stopCellEditing();
	}

	/**
	 * First checks, then writes. It returns false, leaving the node untouched, if the name clashes
	 * or the user stops at the icon-type check.
	 */
	protected boolean apply_action() {
		
		stopEditing();

		String newName = jTextFieldName.getText();
		Vector nodeVector = _node.getManager().getNodeVector();
		TsNode currentNode;
		for (int row = 0; row < nodeVector.size(); row++) {
			currentNode = (TsNode) nodeVector.elementAt(row);
			if (currentNode != null) {
				
				if (currentNode != _node) {
					// The comparison ignores case, so "Dam" is refused when another node is named
					// "DAM"; the node being edited is skipped, so keeping its own name passes.
					if (newName.equalsIgnoreCase(currentNode.getName())) {
						StringBuffer message = new StringBuffer();
						message.append("The icon name ");
						message.append(newName);
						message.append(" is already used.");
						JOptionPane.showMessageDialog(this, message.toString(),
							"Duplicate Icon Names",
							JOptionPane.WARNING_MESSAGE);
						return false;
					}
				}
			}
		}


		// Make sure all enabled data sets have at least one module with icon type
		// other than none.

		for (int row = 0; row < _dataNameList.size(); row++) {
			TsDataSetName dnsn = (TsDataSetName) _dataNameList.elementAt(row);
			if (dnsn.hasBeenSet()) {
				// Make sure there is at least one icon type not 'NONE' for this
				// data set
				boolean fOneIconType = false;
				// A null element stands for the NONE icon type, so one non-null element in any
				// module is enough to pass.
				for (int i = 0; i < dnsn.iconTypes.size(); i++) {
					if (dnsn.iconTypes.elementAt(i) != null)
						fOneIconType = true;
				}

				if (fOneIconType) {
				} else {
					StringBuffer message = new StringBuffer();
					message.append("Icon types are all NONE (and not visible) in all modules for the data set\n");
					message.append(dnsn.dataSetName());
					message.append("\nDo you wish to set the icon types in the Data Set Properties screen?");
					int ret = JOptionPane.showConfirmDialog(this, message.toString(),
						"Icon types not set",
						JOptionPane.YES_NO_CANCEL_OPTION );
					// Cancel aborts. Yes selects the row, opens Data Set Properties and aborts.
					// No, or closing the prompt, sets row to the list size, which ends the loop,
					// so later data sets are not checked.
					switch (ret) {
					case JOptionPane.CANCEL_OPTION: {
						return false;
					}

					case JOptionPane.YES_OPTION: {
						_dataNamesTable.setRowSelectionInterval(row, row);
						editDataSetProperties();
						return false; // Don't get out
					}

					default: {
						// Just go with it
						row = _dataNameList.size();
					}

					}
				}
			}
		}

		// Applying starts here; every check has passed or been waived.
		_node.setDirty(true,true);
		boolean fDatasetsChange = true;
		boolean fStyleChange = false;

		_node.setName(jTextFieldName.getText());
		_node.setDescription(jTextAreaDescription.getText());

		// A null selection (empty glyph list) stores an empty icon name.
		Object selectedItem = jComboBoxIcon.getSelectedItem();
		if (selectedItem != null)
			_node.setIconName(selectedItem.toString());
		else
			_node.setIconName("");

		TsDataSetName dnsn;

		Vector tmpNameList = new Vector();

		for (int i = 0; i < _dataNameList.size(); i++) {
			dnsn = (TsDataSetName) _dataNameList.elementAt(i);

			// Only set entries are saved, as clones, so the blank row never reaches the node and
			// later table edits don't alter what was saved.
			if (dnsn.hasBeenSet()) {
				tmpNameList.addElement(dnsn.clone());

				if (_debug) {
					if (dnsn.fromOracle()) {
						System.out.println("apply_action: oracle dataset name is: " 
										   + dnsn.oracleName());
					} else {
						System.out.println("apply_action: dss dataset Path and File Name: " + 
										   dnsn.combinedPathAndFilename());
					}
				}

			}

		}

		_node.setDataNameList(tmpNameList);

		_node.setLabelPosition(jComboPositionLabel.getSelectedIndex());

		_node.getPlotIcon();
		
		// A null colour string leaves the node's existing colours unchanged.
		if (_iconCurveColors != null)
			_node.setIconCurveColors(_iconCurveColors);

		// Redraws the plot icons, flagging a data set change but no style change, then repaints
		// the map and marks the glyph modified.
		_mode.updatePlotIcons(fDatasetsChange, fStyleChange, true, _node);
		_mapPanel.paintMap();
		_glyph.setModified(true); 

		return true;

	}

	public TsNode getTsNode() {
		return _node;
	}

	
	/**
	 * Stored only here; it reaches the node when apply_action runs.
	 */
	public void setIconCurveColors(String s) {
		_iconCurveColors = s;
	}


	/**
	 * Writes each DataReference into the table, starting at the selected row or the last row.
	 * fDeleteAll first removes the selected rows.
	 */
	public void modifyPathnameList(Vector dataNames, boolean fDeleteAll) {
		// show() makes the dialog visible and brings it forward when browse results arrive.
		this.show();
		if (_dssBrowserFactory != null) {

			// fetch the current directory.
			Object path = _dssBrowserFactory.getInitializer().get("directory");
			if (path != null && path instanceof String)
				_browseDirectory = (String) path;

		}

		// Handling of wildcard F-part pathnames in CAVI
		boolean replaceModelFParts = false;
		String reffname;
		String simulationDSSFilename = ClientApp.app().getSimulationDSSFilename();
		// Only do this in CAVI
		if (ClientApp.app().getAppType().equals("cavi")) {
			// Only do this if this is CaviAltConfigMode
			if (_mode.getClass().getName().contains("CaviAltConfigMode") ||
				((Object) _mode) instanceof hec.watershed.client.WatershedAltConfigMode) {

				for (int i = 0; i < dataNames.size(); i++) {

					DataReference ref = (DataReference) dataNames.elementAt(i);
					reffname = ref.getFilename();
					// A reference counts as from the simulation file when its filename contains
					// that name at an index above 0.
					if (simulationDSSFilename != null && reffname.indexOf(simulationDSSFilename) > 0) {
						DSSPathname pname = new DSSPathname(ref.pathname());
						String fPart = pname.fPart();
						int n = fPart.length();
						if (n > 0) {
							// Ok to replace f part with percents only if not an observed pathname
							if (!fPart.equals("OBS")) {
								replaceModelFParts = true;
								break;
							}
						}
					}
				}
			}
		}


		// Ask the user if the F parts should be changed to percents?
		int answer, len, n_half, selectedRow;
		String fPart;

		if (replaceModelFParts) {
			answer = JOptionPane.showConfirmDialog( this,
				"Do you want model F parts set to %'s\n(to correspond to the alternatives selected)?",
				"Change Pathname F Parts",
				JOptionPane.YES_NO_CANCEL_OPTION );
			// Cancel abandons the whole import with the table unchanged; No keeps the F parts as
			// they are.
			if (answer == JOptionPane.CANCEL_OPTION) {
				return;
			}
			if (answer != JOptionPane.YES_OPTION) {
				replaceModelFParts = false;
			}
		}

		if (fDeleteAll) {
			deleteRows();
			_dataNamesTable.clearSelection();
		}

		for (int i = 0; i < dataNames.size(); i++) {
			DataReference ref = (DataReference) dataNames.elementAt(i);
			reffname = ref.getFilename();
			DSSPathname pname = new DSSPathname(ref.pathname());

			// Clear the D part
			pname.setDPart("");

			if (simulationDSSFilename != null && reffname.indexOf(simulationDSSFilename) > 0) {
				// Simulation-file references are stored under the app's simulation filename rather
				// than the path the browser returned.
				reffname = simulationDSSFilename;
				if (replaceModelFParts) {
					fPart = pname.fPart();
					len = fPart.length();
					// Only replace F part if it isn't an odd number of chars
					if ( ((len/2) * 2) == len) {
						if (len > 0) {
							// Don't replace an observed F part
							if (!fPart.equals("OBS")) {
								n_half = len/2;
								if (n_half > 0) {
									pname.setFPart(percents.substring(0,n_half));
								}
							}
						}
					}
				}
			}

			selectedRow = _dataNamesTable.getSelectedRow();
			// With no selection, the value goes to the last row, which is normally the blank row.
			if (selectedRow < 0) {
				selectedRow = _dataNamesTableModel.getRowCount() - 1;
			}

            _dataNamesTableModel.setValueAt(pname.pathname(), selectedRow, 0);
            _dataNamesTableModel.setValueAt(reffname, selectedRow, 1);

			// Advances the selection so the next reference fills the following row; past the last
			// row the selection stays put.
			selectedRow++;
			if (selectedRow < _dataNamesTableModel.getRowCount()) {
				_dataNamesTable.setRowSelectionInterval(selectedRow, selectedRow);
			}
		}

		enableDataSetProperties(); // change the enabled state of the button to the right
		// of the box with _dataNames in it.
	}

	/**
	 * Adds without clearing any rows first.
	 */
	public void addPathnamesToList(Vector pathnames) {
		modifyPathnameList(pathnames,false);
	}

	/**
	 * Same as addPathnamesToList.
	 */
	public void addPathnames(Vector paths) {
		addPathnamesToList(paths);
	}

}

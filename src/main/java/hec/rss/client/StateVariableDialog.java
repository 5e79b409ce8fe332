/*
 * A dialog that creates, edits, renames, deletes, imports and exports the state variables of an
 * RssSystem. A selector picks the variable, a parameter panel holds its name, type and kind, and
 * three tabbed script pages hold its initialization, main and cleanup Jython scripts.
 * fillForm(RssSystem) loads the list of variables. fillForm(StateVariable) copies one variable
 * into the form and substitutes templates for empty scripts. saveForm validates the form and
 * copies it back. The current variable, the network, the modified flag and the flag for an unsaved
 * new variable are shared state across these steps. Menu items call public methods by name through
 * a reflective listener. search scans every variable's scripts and reports the matching lines.
 */
package hec.rss.client;

import com.google.common.flogger.FluentLogger;

import hec.client.ClientApp;
import hec.client.ClientWorkspace;
import hec.data.Parameter;
import hec.gui.NameDialog;
import hec.gui.SelectorPanel;
import hec.model.PreferencesManager;
import hec.rss.RssRmiWorkspace;
import hec.rss.client.scriptsSearch.ScriptMatch;
import hec.rss.client.scriptsSearch.ScriptSearchOptions;
import hec.rss.client.scriptsSearch.ScriptsSearchListener;
import hec.rss.client.scriptsSearch.SearchOptions;
import hec.rss.client.scriptsSearch.StateVariableScriptSearchResultsDlg;
import hec.rss.client.scriptsSearch.StateVariableScriptType;
import hec.rss.client.scriptsSearch.StateVariableSearchScriptsDialog;
import hec.rss.model.RssSystem;
import hec.rss.model.StateVariable;
import hec.rss.server.RssAdvancedOptions;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rtextarea.RecordableTextAction;

import rma.swing.EnabledJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaJRadioButton;
import rma.swing.RmaJTextField;
import rma.swing.event.ReflectMultiListener;
import rma.swing.text.JythonNameDocument;

/**
 * Provides a GUI for creating and maintaining User Defined State Variable Scripts.
 */
@SuppressWarnings("serial")
public class StateVariableDialog extends RmaJDialog implements ScriptsSearchListener {

    private static final FluentLogger _logger = FluentLogger.forEnclosingClass();
    private static final String XML_FILE_NAME = "hec/rss/client/StateVariableTree.xml";
    private static final String FUNC_DEF = "int evaluateStateVariable(RunTimeStep curStep, RssSystem network)";
    private static final String TITLE = "State Variable Editor - Network: ";
    public static final String TEMPLATE_FILE_NAME = "StateVariable.template";
    public static final String INIT_TEMPLATE_FILE_NAME = "StateVariableInit.template";
    public static final String CLEANUP_TEMPLATE_FILE_NAME = "StateVariableCleanup.template";
    public static final String JAR_TEMPLATE_FILE = "hec/rss/client/" + TEMPLATE_FILE_NAME;
    private static final String JAR_INIT_TEMPLATE_FILE = "hec/rss/client/" + INIT_TEMPLATE_FILE_NAME;
    private static final String JAR_CLEANUP_TEMPLATE_FILE = "hec/rss/client/" + CLEANUP_TEMPLATE_FILE_NAME;
    /**
     * The three section headers mark the parts of an exported file. importForm splits a file on
     * the exact same strings, so a change to any header breaks reading files written with the old
     * one.
     */
    private static final String INIT_SECTION_HEADER =
        "#####\n"
            + "##### STATE VARIABLE SCRIPT INITIALIZATION SECTION\n"
            + "#####\n\n";

    private static final String MAIN_SECTION_HEADER =
        "\n\n#####\n"
            + "##### STATE VARIABLE SCRIPT COMPUTATION SECTION\n"
            + "#####\n\n";

    private static final String CLEANUP_SECTION_HEADER =
        "\n\n#####\n"
            + "##### STATE VARIABLE SCRIPT CLEANUP SECTION\n"
            + "#####\n\n";

    /**
     * These indexes must match the order in which the tabs are added in buildControls. Enabling,
     * selecting and getComponent all address tabs by these numbers.
     */
    private static final int INIT_TAB = 0;
    private static final int MAIN_TAB = 1;
    private static final int CLEANUP_TAB = 2;
    private static final String INIT_TAB_NAME = "Initialization";
    private static final String MAIN_TAB_NAME = "Main";
    private static final String CLEANUP_TAB_NAME = "CleanUp";
    public static final int MAX_SCRIPT_LENGTH = 99000;
    /** controls */
    private SelectorPanel _selectorPanel;
    private JPanel _paramPanel;
    private RmaJTextField _paramNameTxt;
    private RmaJComboBox<String> _paramTypeCombo;
    private RmaJCheckBox _alwaysComputeCheck;
    private RmaJRadioButton _useScriptRadio;
    private RmaJRadioButton _useJavaClassRadio;
    private RmaJRadioButton _slaveSVRadio;
    private RmaJTextField _javaClassField;
    private JMenuItem _newMenuItem;
    private JMenuItem _saveMenuItem;
    private JMenuItem _renameMenuItem;
    private JMenuItem _deleteMenuItem;
    private JMenuItem _undoMenuItem;
    private JMenuItem _cutMenuItem;
    private JMenuItem _copyMenuItem;
    private JMenuItem _pasteMenuItem;
    private JMenuItem _importMenuItem;
    private JMenuItem _exportMenuItem;
    /**
     * Makes buildControls idempotent.
     */
    private boolean _controlsBuilt = false;
    private ReflectMultiListener _listener;
    private RssSystem _network;
    private StateVariable _stateVariable;
    /**
     * True only between newStateVariable and the first save or load of another variable. Closing
     * without saving then deletes the new variable from the network.
     */
    private boolean _createdStateVariable;
    private JTabbedPane _tabbedPane;
    private StateVariableDialog$ScriptPanel _initScriptPanel;
    private StateVariableDialog$ScriptPanel _mainScriptPanel;
    private StateVariableDialog$ScriptPanel _cleanupScriptPanel;
    /**
     * The canonical path of the last imported or exported file, offered again as the default in
     * both file choosers.
     */
    private String _externalFileName = null;
    /**
     * When null, whether no workspace, no rss child or a remote error, the Java class controls
     * keep their default visibility and Java class variables are shown as scripts.
     */
    private RssAdvancedOptions _opt = null;
    private String _title;
    private JMenuItem _findMenu;
    private JMenuItem _searchAllScriptsMenu;
    private JMenuItem _replaceMenu;
    /**
     * Created on first use and then reused, so its settings persist between openings.
     */
    private StateVariableSearchScriptsDialog _svSearchDlg;
    private JMenuItem _gotoLineMenu;
    /**
     * Updated whenever the results dialog is hidden, and applied once when a new results dialog is
     * created.
     */
    protected Point _lastResultsPos;
    private StateVariableScriptSearchResultsDlg _resultsDlg;

    /**
     * Constructor.
     *
     * @param parentFrame The parent Frame
     * @param modal true for modal, false for non-modal
     */
    public StateVariableDialog(Frame parentFrame, boolean modal) {
        super(parentFrame, modal);
        // The options must be loaded before buildControls, which reads them to show or hide the
        // Java class controls. addListeners must come last because it attaches to menu items made
        // inside buildControls.
        _opt = loadAdvancedOptions();
        buildControls();
        addListeners();
    }

    /**
     * Constructor.
     *
     * @param parentDialog The parent Dialog
     * @param modal true for modal, false for non-modal
     */
    public StateVariableDialog(Dialog parentDialog, boolean modal) {
        super(parentDialog, modal);
        // Same order as the Frame constructor, for the same reasons.
        _opt = loadAdvancedOptions();
        buildControls();
        addListeners();
    } // constructor

    /**
     * Load the advanced options from the workspace
     *
     * @return the advanced options
     */
    private RssAdvancedOptions loadAdvancedOptions() {
        // Walks from the client workspace to its "rss" child workspace. Any missing link or a
        // RemoteException yields null rather than an error.
        RssAdvancedOptions opt = null;
        ClientWorkspace ws = ClientApp.Workspace();
        if (ws != null) {
            RssRmiWorkspace rssWs =
                (RssRmiWorkspace) ws.getChildWorkspace("rss");
            if (rssWs != null) {
                try {
                    opt = rssWs.getRssAdvancedOptions();
                }
                catch (RemoteException re) {
                    opt = null;
                }
            }
        }
        return opt;
    } // loadAdvancedOptions()

    /**
     * Method to build the controls.
     *
     */
    protected void buildControls() {
        // Return if the controls have already been built.
        if (_controlsBuilt) {
            // A second call would add every control a second time.
            return;
        }

        // Do not close on X.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // Menu items are bound to methods of this dialog through this listener in buildMenus, so
        // it has to exist before buildMenus runs.
        _listener = new ReflectMultiListener();

        // The title is replaced with the network name in fillForm. setModified adds or removes a
        // trailing asterisk on whichever title is current.
        _title = "State Variable Editor - Network: ";
        setTitle(_title);

        // Layout the controls.
        getContentPane().setLayout(new GridBagLayout());

        // Selector panel.
        _selectorPanel = new SelectorPanel(1);
        _selectorPanel.setNameLabel("Name:");
        _selectorPanel.setNameLabelMnemonic('N');
        // Keeps the combo's preferred height but fixes its width at 200.
        Dimension d = _selectorPanel.getComboBox().getPreferredSize();
        d.width = 200;
        _selectorPanel.getComboBox().setPreferredSize(d);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 1;
        getContentPane().add(_selectorPanel, gbc);

        JSeparator sep = new JSeparator();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 1;
        getContentPane().add(sep, gbc);

        // Parameter panel.
        _paramPanel = new EnabledJPanel(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 1;
        getContentPane().add(_paramPanel, gbc);

        JLabel label = new JLabel("Parameter Name:");
        label.setDisplayedMnemonic('P');
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 0;
        _paramPanel.add(label, gbc);
        _paramNameTxt = new RmaJTextField();
        label.setLabelFor(_paramNameTxt);
        _paramNameTxt.setToolTipText("This becomes the DSS C Part when the Time Series is written to disk");
        label.setLabelFor(_paramNameTxt);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 1;
        _paramPanel.add(_paramNameTxt, gbc);

        label = new JLabel("Parameter Type:");
        label.setDisplayedMnemonic('T');
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 0;
        _paramPanel.add(label, gbc);
        // The type list comes from Parameter and stays editable, so a type not in the list can be
        // typed in.
        _paramTypeCombo = new RmaJComboBox<>(Parameter.getAvailableParameters());
        _paramTypeCombo.setModifiable(true);
        label.setLabelFor(_paramNameTxt);
        _paramTypeCombo.setToolTipText("This is the units used for this State Variable");
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 1;
        _paramPanel.add(_paramTypeCombo, gbc);

        _alwaysComputeCheck = new RmaJCheckBox("Compute As Post Process");
        _alwaysComputeCheck.setToolTipText("<html>The State Variable will be computed even if<br>it is not referenced by an active rule</html>");
        // The constraints are reused from the label before it, so gridwidth is still 1 here.
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = RmaInsets.insets(5, 5, 0, 5);
        gbc.weightx = 0;
        _paramPanel.add(_alwaysComputeCheck, gbc);

        JPanel p = new JPanel(new GridBagLayout());
        p.setBorder(BorderFactory.createTitledBorder(""));

        label = new JLabel("State Variable Type:");
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        p.add(label, gbc);

        _useScriptRadio = new RmaJRadioButton("Jython Script");
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 1;
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = RmaInsets.insets(0, 0, 0, 5);
        gbc2.weightx = 0;
        p.add(_useScriptRadio, gbc2);
        // Script is the default kind. The ButtonGroup below keeps the three kind buttons mutually
        // exclusive.
        _useScriptRadio.setSelected(true);

        _slaveSVRadio = new RmaJRadioButton("Scriptless");
        _slaveSVRadio.setToolTipText("<html>For compute-time efficiency, use a scriptless state variable when another state variable<br>"
            + "or scripted rule calculates the values stored to this state variable's time series. </html>");
        gbc2 = new GridBagConstraints();
        gbc2.gridx = 2;
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = RmaInsets.insets(0, 5, 0, 0);
        p.add(_slaveSVRadio, gbc2);

        _useJavaClassRadio = new RmaJRadioButton("Java Class");
        gbc2 = new GridBagConstraints();
        gbc2.gridx = 3;
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = RmaInsets.insets(0, 5, 0, 5);
        gbc2.weightx = 0;
        ButtonGroup group = new ButtonGroup();
        group.add(_useScriptRadio);
        group.add(_slaveSVRadio);
        p.add(_useJavaClassRadio, gbc2);
        group.add(_useJavaClassRadio);

        // The Java class radio and field are hidden unless the advanced options allow Java class
        // variables. fillForm applies the same rule again each time a network is loaded.
        if (_opt != null) {
            _useJavaClassRadio.setVisible(_opt._allowStateVarAsJavaClass);
        }

        _javaClassField = new RmaJTextField(10);
        gbc2 = new GridBagConstraints();
        gbc2.gridx = 4;
        gbc2.gridy = 0;
        gbc2.anchor = GridBagConstraints.WEST;
        gbc2.fill = GridBagConstraints.HORIZONTAL;
        gbc2.insets = RmaInsets.insets(0, 0, 0, 0);
        gbc2.weightx = .5;
        p.add(_javaClassField, gbc2);

        gbc2.gridwidth = 4;
        if (_opt != null) {
            _javaClassField.setVisible(_opt._allowStateVarAsJavaClass);
        }

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        gbc.weighty = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = RmaInsets.INSETS5505;
        _paramPanel.add(p, gbc);

        _tabbedPane = new JTabbedPane();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = RmaInsets.INSETS5505;
        getContentPane().add(_tabbedPane, gbc);

        // Each tab page gets this dialog as owner, so its builder can reach the Undo item and the
        // logger through the static accessors.
        _initScriptPanel = new StateVariableDialog$ScriptPanel(this);
        _tabbedPane.addTab(INIT_TAB_NAME, _initScriptPanel);
        _mainScriptPanel = new StateVariableDialog$ScriptPanel(this);
        _tabbedPane.addTab(MAIN_TAB_NAME, _mainScriptPanel);
        _cleanupScriptPanel = new StateVariableDialog$ScriptPanel(this);
        _tabbedPane.addTab(CLEANUP_TAB_NAME, _cleanupScriptPanel);

        _tabbedPane.setToolTipTextAt(INIT_TAB, "The script that is run during compute initialzation.");
        _tabbedPane.setToolTipTextAt(MAIN_TAB, "The script that is run during compute.");
        _tabbedPane.setToolTipTextAt(CLEANUP_TAB, "The script that is run during compute cleanup.");


        // Now the menus
        buildMenus();

        // Pack and center
        pack();

        // Finished with the building of the controls
        _controlsBuilt = true;
        // Centering is done after pack, so the dialog's final size is known.
        setLocationRelativeTo(getParent());

        _tabbedPane.setSelectedIndex(MAIN_TAB);
    } // buildControls()

    /**
     * Generic method to add listeners to the controls.
     */
    protected void addListeners() {
        // The item, window and tab listeners get this dialog and call back into it. The three kind
        // radios all go through updateFormState. The post-process box goes through
        // updateSlaveRadio.
        _selectorPanel.addItemListener(new SelectorItemListener(this));
        addWindowListener(new StateVariableDialogCloseListener(this));
        _tabbedPane.addChangeListener(new TabChangeListener(this));
        _useScriptRadio.addActionListener( e ->  updateFormState() );
        _useJavaClassRadio.addActionListener( e -> updateFormState());
        _slaveSVRadio.addActionListener(e -> updateFormState());
        _searchAllScriptsMenu.addActionListener(e -> openSearchAllDialog());
        _findMenu.addActionListener(e -> _searchAction());
        _replaceMenu.addActionListener(e -> replaceActive());
        _gotoLineMenu.addActionListener(e -> gotoLineActive());
        _alwaysComputeCheck.addActionListener(e -> updateSlaveRadio());

    } // addListeners

    private void updateSlaveRadio() {
        // Compute-as-post-process and scriptless cannot both be set. Ticking the box while
        // scriptless is chosen clicks the script radio, which fires its listener and so
        // updateFormState, and then scriptless is disabled until the box is cleared.
        if(_alwaysComputeCheck.isSelected()) {
            if(_slaveSVRadio.isSelected()) {
                _useScriptRadio.doClick(0);
            }
            _slaveSVRadio.setEnabled(false);
        }
        else {
            _slaveSVRadio.setEnabled(true);
        }
    }
    private void gotoLineActive() {
        // Each tab holds a script page, so casting the selected tab is valid. The action goes to
        // whichever section is showing.
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        StateVariableDialog$ScriptBuilderPanel p = scriptPanel.getScriptPanel();
        p.gotoLineAction();
    }

    private void replaceActive() {
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        StateVariableDialog$ScriptBuilderPanel p = scriptPanel.getScriptPanel();
        p.replaceAction();
    }

    /**
     * Provides access to the Jython script search method
     */
    public void _searchAction() {
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        StateVariableDialog$ScriptBuilderPanel p = scriptPanel.getScriptPanel();
        p.findAction();
    }

    private void openSearchAllDialog() {
        // Built lazily and registered with this dialog as the search listener, so the search
        // dialog calls back into search.
        if (_svSearchDlg == null) {
            _svSearchDlg = new StateVariableSearchScriptsDialog(this);
            _svSearchDlg.setTitle("Search All State Variables");
            _svSearchDlg.addSearchListener(StateVariableDialog.this);
        }
        _svSearchDlg.setVisible(true);
    }

    @Override
    public void search(SearchOptions searchOpts) {
        // Any other option type is ignored. Variables are taken in selector order, and each
        // requested section is searched and appended in init, main, cleanup order.
        if (searchOpts instanceof ScriptSearchOptions) {
            ScriptSearchOptions opt = (ScriptSearchOptions) searchOpts;
            int count = _selectorPanel.getComboBox().getItemCount();
            List<ScriptMatch> searchResults = new ArrayList<>();
            boolean matchCase = opt.shouldMatchCase();
            String query = searchOpts.getSearchText();
            for (int i = 0; i < count; i++) {
                StateVariable sv = (StateVariable) _selectorPanel.getComboBox().getItemAt(i);
                List<ScriptMatch> lines;
                String script;

                if (opt.shouldSearchInitScript()) {
                    // For the variable being edited, the live editor text is searched instead of
                    // the stored script, so unsaved edits are included.
                    if (sv == _stateVariable) {
                        script = _initScriptPanel.getScriptPanel().getScriptText();
                    } else {
                        script = sv.getInitScript();
                    }
                    lines = searchScript(sv, StateVariableScriptType.Init, script, query, matchCase);
                    if (lines != null) {
                        searchResults.addAll(lines);
                    }
                    _logger.atFine().log("searchAllScriptsAction:found [" + query + "] in " + sv.getName() + " init script on lines " + lines);
                }

                if (opt.shouldSearchMainScript()) {
                    if (sv == _stateVariable) {
                        script = _mainScriptPanel.getScriptPanel().getScriptText();
                    } else {
                        script = sv.getScript();
                    }
                    lines = searchScript(sv, StateVariableScriptType.Main, script, query, matchCase);
                    if (lines != null) {
                        searchResults.addAll(lines);
                    }
                    _logger.atFine().log("searchAllScriptsAction:found [" + query + "] in " + sv.getName() + " main script on lines " + lines);
                }

                if (opt.shouldSearchCleanupScript()) {
                    if (sv == _stateVariable) {
                        script = _cleanupScriptPanel.getScriptPanel().getScriptText();
                    } else {
                        script = sv.getCleanupScript();
                    }
                    lines = searchScript(sv, StateVariableScriptType.Cleanup, script, query, matchCase);
                    if (lines != null) {
                        searchResults.addAll(lines);
                    }
                    _logger.atFine().log("searchAllScriptsAction:found [" + query + "] in " + sv.getName() + " cleanup script on lines " + lines);
                }
            }
            // An existing visible results dialog is refreshed even with no matches, so old results
            // are replaced. A "not found" message appears only when there are no matches and no
            // results dialog is showing.
            if ((_resultsDlg != null && _resultsDlg.isVisible()) || !searchResults.isEmpty()) {
                if (_resultsDlg == null) {
                    // This subclass records the dialog's position whenever it is hidden. That
                    // position is then reused for the next results dialog that is created.
                    _resultsDlg = new StateVariableScriptSearchResultsDlg(this, this, searchResults, query) {
                        @Override
                        public void setVisible(boolean visible) {
                            // remember where the results dialog was when it is hidden
                            if (!visible) {
                                _lastResultsPos = getLocation();
                            }
                            super.setVisible(visible);
                        }
                    };
                    if (_lastResultsPos != null) {
                        _resultsDlg.setLocation(_lastResultsPos);
                    }
                } else {
                    _resultsDlg.fillForm(searchResults, query);
                }
                _resultsDlg.setVisible(true);
            } else {
                // The query is placed into HTML as given.
                JOptionPane.showMessageDialog(this, "<html>String <b>" + query + "</b> not found", "No Matches", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    } // search()

    private static List<ScriptMatch> searchScript(StateVariable sv, StateVariableScriptType svsType, String script, String query, boolean matchCase) {
        List<ScriptMatch> lines = new ArrayList<>();
        LineNumberReader lnr = new LineNumberReader(new StringReader(script));
        if (!matchCase) {
            query = query.toLowerCase();
        }
        try {
            String line = lnr.readLine();
            while (line != null) {
                String check;
                if (matchCase) {
                    check = line;
                } else {
                    check = line.toLowerCase();
                }
                if (check.indexOf(query) > -1) {
                    lines.add(new ScriptMatch(sv, svsType, line, lnr.getLineNumber()));
                }
                line = lnr.readLine();
            }
        } catch (IOException ex) {
            // On a read error the matches found so far are still returned.
            _logger.atInfo().withCause(ex).log("Error reading script during search");
        }
        return lines;
    } // searchScript()


    /**
     * Method to update the edit form states.
     *
     */
    private void updateFormState() {
        // Script mode enables all three tabs. Java class mode disables all three tabs and their
        // editors and enables the class field. Scriptless mode keeps only init and cleanup.
        if (_useScriptRadio.isSelected()) {
            _javaClassField.setEnabled(false);
            _tabbedPane.setEnabledAt(INIT_TAB, true);
            _tabbedPane.setEnabledAt(MAIN_TAB, true);
            _tabbedPane.setEnabledAt(CLEANUP_TAB, true);
            _initScriptPanel.getScriptPanel().setEnabled(true);
            _mainScriptPanel.getScriptPanel().setEnabled(true);
            _cleanupScriptPanel.getScriptPanel().setEnabled(true);
            _alwaysComputeCheck.setEnabled(true);
        } else if (_useJavaClassRadio.isSelected()) {
            _javaClassField.setEnabled(true);
            _javaClassField.setEditable(true);
            _tabbedPane.setEnabledAt(INIT_TAB, false);
            _tabbedPane.setEnabledAt(MAIN_TAB, false);
            _tabbedPane.setEnabledAt(CLEANUP_TAB, false);
            _initScriptPanel.getScriptPanel().setEnabled(false);
            _mainScriptPanel.getScriptPanel().setEnabled(false);
            _cleanupScriptPanel.getScriptPanel().setEnabled(false);
            _alwaysComputeCheck.setEnabled(true);
        } else {  // scriptless state variable
            // In scriptless mode only the main computation is off. The post-process box is cleared
            // and disabled to match updateSlaveRadio.
            _javaClassField.setEnabled(false);
            _tabbedPane.setEnabledAt(INIT_TAB, true);
            _tabbedPane.setEnabledAt(MAIN_TAB, false);
            // A disabled tab should not stay selected, so focus moves to the init tab.
            if (_tabbedPane.getSelectedComponent() == _mainScriptPanel) {
                _tabbedPane.setSelectedIndex(INIT_TAB);
            }
            _tabbedPane.setEnabledAt(CLEANUP_TAB, true);
            _initScriptPanel.getScriptPanel().setEnabled(true);
            _mainScriptPanel.getScriptPanel().setEnabled(false);
            _cleanupScriptPanel.getScriptPanel().setEnabled(true);
            _alwaysComputeCheck.setSelected(false);
            _alwaysComputeCheck.setEnabled(false);
        }
    } // updateFormState

    /**
     * Respond to a tab change.
     */
    protected void tabChangedAction() {
        // Switching tabs re-points the edit menu at the editor that is now showing.
        updateEditMenu();
    }


    /**
     * Build the menu bar.
     */
    protected void buildMenus() {
        // structure
        JMenuBar mb = new JMenuBar();
        // Each structure and edit item is bound by method name through the reflective listener.
        // The string must match a public method of this dialog, or the item does nothing useful.
        JMenu mStructure = new JMenu("StateVariable");
        mStructure.setMnemonic('S');
        mb.add(mStructure);
        _newMenuItem = new JMenuItem("New", KeyEvent.VK_N);
        _newMenuItem.setAccelerator(KeyStroke.
            getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        _newMenuItem.addActionListener(_listener.add(this, _newMenuItem,
            "newStateVariable"));
        mStructure.add(_newMenuItem);
        _saveMenuItem = new JMenuItem("Save", KeyEvent.VK_S);
        _saveMenuItem.setAccelerator(KeyStroke.
            getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        _saveMenuItem.addActionListener(_listener.add(this, _saveMenuItem,
            "saveStateVariable"));
        mStructure.add(_saveMenuItem);
        _renameMenuItem = new JMenuItem("Rename", KeyEvent.VK_R);
        _renameMenuItem.addActionListener(_listener.add(this, _renameMenuItem,
            "renameStateVariable"));
        mStructure.add(_renameMenuItem);
        _deleteMenuItem = new JMenuItem("Delete", KeyEvent.VK_D);
        _deleteMenuItem.addActionListener(_listener.add(this, _deleteMenuItem,
            "deleteStateVariable"));
        mStructure.add(_deleteMenuItem);
        mStructure.addSeparator();
        _importMenuItem = new JMenuItem("Import", KeyEvent.VK_M);
        _importMenuItem.setAccelerator(KeyStroke.
            getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK));
        _importMenuItem.addActionListener(_listener.add(this, _importMenuItem,
            "importStateVariable"));
        mStructure.add(_importMenuItem);
        _exportMenuItem = new JMenuItem("Export", KeyEvent.VK_E);
        _exportMenuItem.setAccelerator(KeyStroke.
            getKeyStroke(KeyEvent.VK_E, ActionEvent.CTRL_MASK));
        _exportMenuItem.addActionListener(_listener.add(this, _exportMenuItem,
            "exportStateVariable"));
        mStructure.add(_exportMenuItem);
        mStructure.addSeparator();
        JMenuItem mItem = new JMenuItem("Close", KeyEvent.VK_C);
        mItem.addActionListener(_listener.add(this, mItem, "closeEditor"));
        mStructure.add(mItem);

        // edit
        JMenu mEdit = new JMenu("Edit");
        mEdit.setMnemonic('E');
        mb.add(mEdit);
        // The edit menu gets its own listener with this dialog as target.
        mEdit.addMenuListener(new
            EditMenuListener(this));
        _undoMenuItem = new JMenuItem("Undo", KeyEvent.VK_U);
        _undoMenuItem.setAccelerator(KeyStroke.
            getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
        _undoMenuItem.addActionListener(_listener.add(this, _undoMenuItem,
            "undoStateVariable"));
        mEdit.add(_undoMenuItem);
        mEdit.addSeparator();
        _cutMenuItem = new JMenuItem("Cut", 't');
        _cutMenuItem.setAccelerator(KeyStroke.
            getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        _cutMenuItem.addActionListener(_listener.add(this, _cutMenuItem,
            "cutText"));
        mEdit.add(_cutMenuItem);
        _copyMenuItem = new JMenuItem("Copy", KeyEvent.VK_C);
        _copyMenuItem.setAccelerator(KeyStroke.
            getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK));
        _copyMenuItem.addActionListener(_listener.add(this, _copyMenuItem,
            "copyText"));
        mEdit.add(_copyMenuItem);
        _pasteMenuItem = new JMenuItem("Paste", KeyEvent.VK_P);
        _pasteMenuItem.setAccelerator(KeyStroke.
            getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK));
        _pasteMenuItem.addActionListener(_listener.add(this, _pasteMenuItem,
            "pasteText"));
        mEdit.add(_pasteMenuItem);

        //search
        JMenu mSearch = new JMenu("Search");
        mSearch.setMnemonic('S');
        mb.add(mSearch);
        // The four search items get their actions in addListeners, not here. That is why
        // addListeners must run after buildControls.
        _findMenu = new JMenuItem("Find...", KeyEvent.VK_F);
        _findMenu.setAccelerator(KeyStroke.
                getKeyStroke("control F"));
        mSearch.add(_findMenu);
        _replaceMenu = new JMenuItem("Replace...", KeyEvent.VK_R);
        _replaceMenu.setAccelerator(KeyStroke.
                getKeyStroke("control R"));
        mSearch.add(_replaceMenu);
        _gotoLineMenu = new JMenuItem("Go to Line...", KeyEvent.VK_G);
        _gotoLineMenu.setAccelerator(KeyStroke.
                getKeyStroke("control L"));
        mSearch.add(_gotoLineMenu);
        _searchAllScriptsMenu = new JMenuItem("Search All State Variables...", KeyEvent.VK_S);
        mSearch.add(_searchAllScriptsMenu);

        // The Undo item is first wired from the main tab, which is the tab selected at the end of
        // buildControls.
        setJMenuBar(mb);

        // Initialize the undo menu item from the main script panel.
        _mainScriptPanel.getScriptPanel().updateMenus();


    } // buildMenus()

    /**
     * Method to cause the edit menu items to synchronize with the state.
     *
     */
    protected void updateEditMenu() {
        // Recomputed from the selected tab each time, so cut, copy and paste follow the visible
        // editor.
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();

        // Undo menu item.
        scriptPanel.getScriptPanel().getScriptTextArea();
        RecordableTextAction undoAction =
            RSyntaxTextArea.getAction(6);
        _undoMenuItem.setAction(undoAction);

        // Cut and copy menu items.
        boolean isSelected = (scriptPanel.getScriptPanel().getScriptTextArea().getSelectedText() != null);
        // Cut and copy are enabled only while the editor has a non-null selection.
        _cutMenuItem.setEnabled(isSelected);

        _copyMenuItem.setEnabled(isSelected);

        // Paste menu item.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // Paste is enabled when the system clipboard holds any contents at all, whatever their
        // data flavor.
        Object data = clipboard.getContents(null);
        boolean enable = (data != null);
        _pasteMenuItem.setEnabled(enable);
        // The builder sets the Undo item's action a second time, from its own side.
        scriptPanel.getScriptPanel().updateMenus();

    } // updateEditMenu

    /**
     * Method to cut the text.
     */
    public void cutText() {
        // Cut, copy, paste and undo all act on the editor of the selected tab only.
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        scriptPanel.getScriptPanel().cut();
    } // cutText

    /**
     * Method to copy the text.
     */
    public void copyText() {
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        scriptPanel.getScriptPanel().copy();
    } // copyText


    /**
     * Method to paste the text.
     */
    public void pasteText() {
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        scriptPanel.getScriptPanel().paste();
    } // pasteText

    /**
     * Method to save the state variable.
     *
     */
    public boolean saveStateVariable() {
        // Saves into the current variable. With no variable selected, saveForm reports success
        // without doing anything.
        return saveForm(_stateVariable);
    } // saveStateVariable (by menu)

    /**
     * Method to import the state variable scripts.
     *
     */
    public boolean importStateVariable() {
        return importForm(_stateVariable);
    } // importStateVariable (by menu)

    /**
     * Method to export the state variable scripts.
     *
     */
    public boolean exportStateVariable() {
        return exportForm(_stateVariable);
    } // exportStateVariable (by menu)

    /**
     * Method to rename a State Variable.
     *
     */
    public void renameStateVariable() {
        // The rename dialog gets a Jython name document for the name field and the names already
        // present in the selector.
        if (_stateVariable == null) {
            return;
        }
        NameDialog nameDialog =
            new NameDialog(this, "Rename State Variable", true);
        nameDialog.setNameFieldDocument(new JythonNameDocument());
        String oldName = _stateVariable.getName();
        nameDialog.setName(_stateVariable.getName());
        nameDialog.setDescription(_stateVariable.getDescription());
        // The list includes the current variable's own name.
        List<?> items = _selectorPanel.getSelectorItems();
        List<String> vals = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            vals.add(((StateVariable) items.get(i)).getName());
        }
        nameDialog.setExistingNames(vals);
        nameDialog.setVisible(true);
        if (nameDialog.isCanceled()) {
            return;
        }
        String newName = nameDialog.getName();
        // Tree nodes are matched by the old name, so the trees must be renamed before the variable
        // itself.
        renameInTree(_initScriptPanel, oldName, newName);
        renameInTree(_mainScriptPanel, oldName, newName);
        renameInTree(_cleanupScriptPanel, oldName, newName);

        _stateVariable.setName(nameDialog.getName());
        _stateVariable.setDescription(nameDialog.getDescription());
        // The selector is reset with its own list so the combo shows the new name.
        _selectorPanel.setSelectionList(_selectorPanel.getSelectorItems());
    } // renameStateVariable

    private static void renameInTree(StateVariableDialog$ScriptPanel spanel, String oldName, String newName) {
        // Only the first child of the "State Variables" node whose user object equals the old name
        // is renamed. Each change is reported to the builder so the tree redraws. If a tree has no
        // such node, nothing happens.
        DefaultMutableTreeNode node = spanel.getScriptPanel().findNode("State Variables");
        if (node != null) {
            for (int i = 0, n = node.getChildCount(); i < n; i++) {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
                if (oldName.equals(childNode.getUserObject())) {
                    childNode.setUserObject(newName);
                    spanel.getScriptPanel().nodeChanged(childNode);
                    break;
                }
            }
        }
    } // renameInTree

    /**
     * Method to delete a State Variable.
     *
     */
    public void deleteStateVariable() {
        // Nothing is changed unless the user confirms and the network reports that the deletion
        // succeeded.
        if (_stateVariable == null) {
            return;
        }
        int result =
            JOptionPane.showConfirmDialog(this, "<html>Ok to delete State "
                + "Variable <b>" + _stateVariable.getName() + "</b><br>"
                + "from Network " + _network.getName() + "?",
                "Confirm Delete", JOptionPane.YES_NO_OPTION);
        if (result == JOptionPane.YES_OPTION) {
            // remove it from network
            if (_network.deleteStateVariable(_stateVariable)) {
                StateVariable sv = _stateVariable;
                // Remove it from the form
                _stateVariable = null;
                // The current variable was cleared before this removal, so anything reacting to
                // the selector change no longer sees the deleted variable.
                _selectorPanel.removeSelectionItem(sv);
                String name = sv.getName();
                removeFromTree(_initScriptPanel, name);
                removeFromTree(_mainScriptPanel, name);
                removeFromTree(_cleanupScriptPanel, name);

                // When the last variable is gone, the form is disabled and cleared, because there
                // is nothing left to select.
                if (_network.getStateVariableList().isEmpty()) {
                    setFormEnabled(false);
                    clearForm();
                }
            } else {
                JOptionPane.showMessageDialog(this, "Failed to delete " + _stateVariable.getName() + " from Network", "Delete Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    } // deleteStateVariable

    private static void removeFromTree(StateVariableDialog$ScriptPanel spanel, String name) {
        // The node is removed by name from the "State Variables" branch. The loop stops after the
        // first match, so removing a child does not disturb the index walk.
        DefaultMutableTreeNode node = spanel.getScriptPanel().findNode("State Variables");
        if (node != null) {
            for (int i = 0, n = node.getChildCount(); i < n; i++) {
                DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
                if (name.equals(childNode.getUserObject())) {
                    // The builder is told while the child is still attached to its parent.
                    spanel.getScriptPanel().nodeRemoved(node, childNode);
                    node.remove(childNode);
                    break;
                }
            }
        }
    }


    /**
     * Method to add a new State Variable.
     *
     */
    public void newStateVariable() {
        // If the user cancels the save prompt, or a save fails validation, no new variable is
        // created.
        if (!askToSave()) {
            return;
        }
        // Ask for the state variable name.
        NameDialog nameDialog =
            new NameDialog(this, "New State Variable", true);
        nameDialog.setNameFieldDocument(new JythonNameDocument());
        List<?> items = _selectorPanel.getSelectorItems();
        List<String> vals = new ArrayList<>(items.size());
        for (int i = 0; i < items.size(); i++) {
            vals.add(((StateVariable) items.get(i)).getName());
        }
        nameDialog.setExistingNames(vals);
        nameDialog.setVisible(true);
        if (nameDialog.isCanceled()) {
            return;
        }
        // The network creates and owns the variable. The description entered in the name dialog is
        // copied onto it.
        StateVariable sv = _network.newStateVariable(nameDialog.getName());
        sv.setDescription(nameDialog.getDescription());

        // Insert the new state variable name into the selector.
        _selectorPanel.addSelectionItem(sv, true);
        // Marks the variable as unsaved-new, so a "No" at close deletes it again. The modified
        // flag set below drives that prompt.
        _createdStateVariable = true;


        addToTree(_initScriptPanel, sv);
        addToTree(_mainScriptPanel, sv);
        addToTree(_cleanupScriptPanel, sv);
        setModified(true);
    } // newStateVariable

    private static void addToTree(StateVariableDialog$ScriptPanel spanel, StateVariable sv) {
        // If a tree has no "State Variables" node, nothing is added to it. The undo history is
        // cleared either way, so the tree insert cannot be undone as a text edit.
        DefaultMutableTreeNode node = spanel.getScriptPanel().findNode("State Variables");
        if (node != null) {
            JTree tree = spanel.getScriptPanel().getTree();
            spanel.getScriptPanel().addStateVariableNode(sv, node, true);
            TreeNode[] treeNodes = ((DefaultTreeModel) tree.getModel()).getPathToRoot(node);
            if (treeNodes != null) {
                TreePath path = new TreePath(treeNodes);
                tree.expandPath(path);
            }
        }
        spanel.getScriptPanel().discardAllEdits();
    } // addToTree


    /**
     * Method to ask whether the changes should be saved.
     *
     * @return true if the state variable editing should continue.
     */
    protected boolean askToSave() {
        // Returns true when nothing is modified or no variable is current. A "Yes" returns the
        // result of saveForm, so failed validation blocks the action. "Cancel" or closing the
        // prompt returns false.
        boolean acceptAction = true;
        // Should the changes to the current state variable be saved?
        if (isModified() && (_stateVariable != null)) {
            int result = JOptionPane.showConfirmDialog(this,
                _stateVariable.getName() + " has changed. Save Changes?",
                "Save", JOptionPane.YES_NO_CANCEL_OPTION);
            // YES OPTION
            if (result == JOptionPane.YES_OPTION) {
                acceptAction = saveForm(_stateVariable);
            } else if (result == JOptionPane.NO_OPTION) {
                acceptAction = true;
            } else { // CANCEL
                acceptAction = false;
            }
        }
        return acceptAction;
    }  // askToSave

    /**
     * Method to close the editor.
     */
    public void closeEditor() {
        // Prompt the user to determine if the changes should be saved.
        if (isModified()) {
            // The close prompt appears only when the form is modified.
            int result = JOptionPane.showConfirmDialog(this, "Save Changes?",
                "Save Changes", JOptionPane.YES_NO_CANCEL_OPTION);
            if (result == JOptionPane.CANCEL_OPTION) {
                return;
            }
            // Yes, save the changes
            else if (result == JOptionPane.YES_OPTION) {
                // Closing is aborted when the save fails, for example because the parameter name
                // is empty.
                boolean saved = saveStateVariable();
                if (!saved) {
                    return; // didn't save, don't close.
                }
            } // NO option
            else if (result == JOptionPane.NO_OPTION) {
                // NO WARNING, we just created this StateVariable and need to remove it!
                if (_createdStateVariable) {
                    // Discarding a variable that was never saved also removes it from the network
                    // and the selector, so an unsaved new variable does not remain.
                    _network.deleteStateVariable(_stateVariable);
                    StateVariable sv = _stateVariable;
                    // Remove it from the form
                    _stateVariable = null;
                    _selectorPanel.removeSelectionItem(sv);
                }
                setModified(false);
            }
        }
        // Closing the prompt without answering matches none of the three branches, so the dialog
        // hides and the modified flag is left as it was.
        setVisible(false);
    } // closeEditor

    /**
     * Overriden method to set the modified flag
     *
     * @param modified true if modified.
     */
    @Override
    public void setModified(boolean modified) {
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        if (modified) {
            // The asterisk is added to the current title, which includes the network name once
            // fillForm has run.
            setTitle(_title + "*");
        } else {
            setTitle(_title);
        }

        super.setModified(modified);
    } // setModified

    /**
     * Method to fill the form.
     *
     * @param rss The RssSystem to get the _network.
     */
    public void fillForm(RssSystem rss) {
        // grab the options from workspace
        _opt = loadAdvancedOptions();
        // The options are read again on every load, so a change in workspace options shows up the
        // next time a network is loaded.
        if (_opt != null) {
            _javaClassField.setVisible(_opt._allowStateVarAsJavaClass);
            _useJavaClassRadio.setVisible(_opt._allowStateVarAsJavaClass);
        }

        Object oldSelect = null;
        // The previous selection is kept only when the same network object is loaded again, for
        // example to refresh it.
        if (rss == _network) {
            oldSelect = _selectorPanel.getSelectedItem();
        }

        // Clear the form.
        clearForm();
        _initScriptPanel.clearPanel();
        _mainScriptPanel.clearPanel();
        _cleanupScriptPanel.clearPanel();

        // Get the _network.
        _network = rss;
        // Each tab reloads its element tree for the new network.
        _initScriptPanel.fillPanel(_network);
        _mainScriptPanel.fillPanel(_network);
        _cleanupScriptPanel.fillPanel(_network);

        // Get the state variable's list.
        List<StateVariable> stateVarList = _network.getStateVariableList();
        _selectorPanel.setSelectionList(stateVarList);

        if (stateVarList.isEmpty()) {
            // The disable is queued on the event thread, so it runs after any events already
            // pending from setSelectionList.
            EventQueue.invokeLater(() -> setFormEnabled(false));
        } else {
            // A remembered variable that is still in the list is reselected and reloaded
            // explicitly. Otherwise the first entry is selected.
            if (oldSelect != null && stateVarList.contains(oldSelect)) {
                _selectorPanel.setSelectedItem(oldSelect);
                fillForm((StateVariable) oldSelect);
            } else {
                _selectorPanel.setSelectedIndex(0);
            }
        }

        // The title, which setModified builds on, now carries the network name.
        _title = TITLE + _network.getName();
        this.setTitle(_title);
    } // fillForm


    /**
     * Method to fill the form with the state variable information.
     *
     * @param stateVariable The StateVariable to display.
     */
    protected void fillForm(StateVariable stateVariable) {
        // Loading any variable ends the unsaved-new state. All three editors and the class field
        // are cleared before the new content arrives.
        _createdStateVariable = false;
        _initScriptPanel.clearPanel();
        _mainScriptPanel.clearPanel();
        _cleanupScriptPanel.clearPanel();
        _javaClassField.setText("");
        _stateVariable = stateVariable;

        // A null variable leaves the form empty and disabled, with no undo history left over.
        if (stateVariable == null) {
            _initScriptPanel.getScriptPanel().discardAllEdits();
            _mainScriptPanel.getScriptPanel().discardAllEdits();
            _cleanupScriptPanel.getScriptPanel().discardAllEdits();
            setFormEnabled(false);
            return;
        } else {
            setFormEnabled(true);
        }

        String svStatement = stateVariable.getScript();
        String svInitStmt = stateVariable.getInitScript();
        String svCleanupStmt = stateVariable.getCleanupScript();
        // An empty or null section loads its template, and a stored section is shown as it is.
        setScriptFromSource(_initScriptPanel, svInitStmt, JAR_INIT_TEMPLATE_FILE);
        setScriptFromSource(_mainScriptPanel, svStatement, JAR_TEMPLATE_FILE);
        setScriptFromSource(_cleanupScriptPanel, svCleanupStmt, JAR_CLEANUP_TEMPLATE_FILE);
        _paramNameTxt.setText(stateVariable.getParamName());
        Object paramType = stateVariable.getParamType();
        _paramTypeCombo.setSelectedItem(paramType);
        _alwaysComputeCheck.setSelected(stateVariable.getAlwaysCompute());
        // The ButtonGroup makes these selections exclusive, so for a slave variable the scriptless
        // radio ends up selected even though the script radio was selected first.
        _useScriptRadio.setSelected(!stateVariable.useJavaClass());
        _slaveSVRadio.setSelected(stateVariable.isSlave());
        // For a slave variable the Java class and post-process controls are disabled until
        // updateFormState and updateSlaveRadio reset them.
        if(stateVariable.isSlave()) {
            _javaClassField.setEnabled(false);
            _useJavaClassRadio.setEnabled(false);
            _alwaysComputeCheck.setEnabled(false);
        }

        // Java class mode is shown only when the options allow it. A Java class variable under
        // options that forbid it, or with no options at all, is shown as a script variable.
        if (_opt != null) {
            if (_opt.allowStateVarsAsJavaClasses() && stateVariable.useJavaClass()) {
                _useJavaClassRadio.setSelected(stateVariable.useJavaClass());
                _javaClassField.setText(stateVariable.getJavaClasspath());
            } else if (!_opt.allowStateVarsAsJavaClasses() && stateVariable.useJavaClass()) {
                _useScriptRadio.setSelected(true);
            }
        } else if (_opt == null && stateVariable.useJavaClass()) {
            _useScriptRadio.setSelected(true);
        }

        // Update the form state.
        updateFormState();
        // updateSlaveRadio is queued behind the current events. The setModified(false) that
        // follows comes last, so the loading steps above leave the form unmodified.
        EventQueue.invokeLater(() -> updateSlaveRadio());

        // A freshly loaded state variable is not modified
        setModified(false);
    } // fillForm


    /**
     * A non-empty script is shown as is. An empty or null script loads a template instead: first
     * the file named like templateFilePath under "rss/" through PreferencesManager, otherwise the
     * jar resource at templateFilePath. The undo history is cleared in every case, so the load itself cannot be
     * undone.
     */
    private void setScriptFromSource(StateVariableDialog$ScriptPanel spanel, String paramScript, String templateFilePath) {
        if ((paramScript == null) || (paramScript.length() == 0)) {
            // The user copy is looked up by file name alone. For example,
            // "hec/rss/client/StateVariable.template" becomes "rss/StateVariable.template".
            BufferedReader br = PreferencesManager.getBufferedReader("rss/" + templateFilePath.substring(templateFilePath.lastIndexOf('/') + 1));
            if (br == null) {
                String fn = templateFilePath;
                // The path has no leading slash, so Class.getResourceAsStream resolves it relative
                // to this class's package. The class loader fallback resolves it from the
                // classpath root.
                InputStream is = getClass().getResourceAsStream(fn);
                if (is == null) {
                    is = getClass().getClassLoader().getResourceAsStream(fn);
                }
                if (is == null) {
                    _logger.atInfo().log("fillScriptText:" + " failed to find file " + fn);
                } else {
                    br = new BufferedReader(new InputStreamReader(is));
                    spanel.getScriptPanel().setScriptTextReader(br);
                    // Only a template read from the classpath is recorded as the initial script,
                    // so shouldSaveScript treats an untouched template as nothing to save.
                    spanel.setInitialScript(spanel.getScriptPanel().getScriptText());
                }
            } else {
                spanel.getScriptPanel().setScriptTextReader(br);
            }
            // Whichever reader was used is closed here, and a failure to close is ignored.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                }
            }
        } else {
            spanel.getScriptPanel().setScriptText(paramScript);
        }
        // Clearing the edit history also covers a template that could not be found.
        spanel.getScriptPanel().discardAllEdits();
    } // setScriptFromSource

    /**
     * Method to set the panel's editable state.
     *
     * @param enabled if true, the form is enabled.
     */
    @Override
    public void setEditable(boolean enabled) {
        // Disabling turns off the four structure items, but enabling does not turn them back on.
        // With the scriptless radio selected, enabling leaves the script editors as they are.
        super.setEditable(enabled);
        if (enabled == false) {
            _newMenuItem.setEnabled(enabled);
            _saveMenuItem.setEnabled(enabled);
            _renameMenuItem.setEnabled(enabled);
            _deleteMenuItem.setEnabled(enabled);
        }
        if (enabled) {
            if (_useJavaClassRadio.isSelected()) {
                _javaClassField.setEditable(true);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_mainScriptPanel).setEnabled(false);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_cleanupScriptPanel).setEnabled(false);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_initScriptPanel).setEnabled(false);
            } else if (_useScriptRadio.isSelected()) {
                _javaClassField.setEditable(false);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_mainScriptPanel).setEnabled(true);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_cleanupScriptPanel).setEnabled(true);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_initScriptPanel).setEnabled(true);
            }
        }
    } // setEditable

    /**
     * Method to set the enabled state of the form.
     *
     * @param enabled If true, the form is enabled.
     */
    protected void setFormEnabled(boolean enabled) {
        // Unlike setEditable, the mode is taken from the stored variable, not from the radio
        // buttons, and only when a variable is current and the form is being enabled.
        _selectorPanel.setEnabled(enabled);
        _paramPanel.setEnabled(enabled);
        _saveMenuItem.setEnabled(enabled);
        _renameMenuItem.setEnabled(enabled);
        _deleteMenuItem.setEnabled(enabled);
        // getComponent relies on the tab pages being the tabbed pane's children in tab order.
        _tabbedPane.getComponent(INIT_TAB).setEnabled(enabled);
        _tabbedPane.getComponent(MAIN_TAB).setEnabled(enabled);
        _tabbedPane.getComponent(CLEANUP_TAB).setEnabled(enabled);
        if (_stateVariable != null && enabled ) {
            if (_stateVariable.useJavaClass()) {
                _javaClassField.setEditable(true);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_mainScriptPanel).setEnabled(false);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_cleanupScriptPanel).setEnabled(false);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_initScriptPanel).setEnabled(false);
            } else {
                _javaClassField.setEditable(false);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_mainScriptPanel).setEnabled(true);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_cleanupScriptPanel).setEnabled(true);
                StateVariableDialog$ScriptPanel.scriptBuilderOf(_initScriptPanel).setEnabled(true);
            }
        }
    } // setFormEnabled

    /**
     * Method to save the state variable.
     *
     * @param stateVariable The StateVariable to hold the form information.
     * @return true if the state variable was saved.
     */
    protected boolean saveForm(StateVariable stateVariable) {
        // A null variable counts as saved, which lets askToSave and closeEditor go ahead.
        if (stateVariable == null) { // nothing to do
            return true;
        }
        // Oversized scripts only produce a warning, and the save continues.
        warnOversizedScripts();

        // The parameter name and type are required. Either one missing stops the save before
        // anything is written to the variable.
        if (_paramNameTxt.getText().length() == 0) {
            JOptionPane.showMessageDialog(this,
                "Please enter a Parameter Name for StateVariable "
                    + stateVariable.getName(), "Incomplete Form",
                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (_paramTypeCombo.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this,
                "Please select a Parameter Type for StateVariable "
                    + stateVariable.getName(), "Incomplete Form",
                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // A section that is empty or unchanged from its template is stored as "". The next
        // fillForm therefore loads the template again.
        if (_mainScriptPanel.shouldSaveScript()) {
            stateVariable.setScript(_mainScriptPanel.getScriptPanel().getScriptText());
        } else {
            stateVariable.setScript("");
        }

        if (_initScriptPanel.shouldSaveScript()) {
            stateVariable.setInitScript(_initScriptPanel.getScriptPanel().getScriptText());
        } else {
            stateVariable.setInitScript("");
        }
        if (_cleanupScriptPanel.shouldSaveScript()) {
            stateVariable.setCleanupScript(_cleanupScriptPanel.getScriptPanel().getScriptText());
        } else {
            stateVariable.setCleanupScript("");
        }
        // The description comes from the selector panel, not from the name dialog.
        stateVariable.setDescription(_selectorPanel.getDescription());
        stateVariable.setParamName(_paramNameTxt.getText());
        stateVariable.setParamType((String) _paramTypeCombo.getSelectedItem());
        stateVariable.setAlwaysCompute(_alwaysComputeCheck.isSelected());
        stateVariable.setUseJavaClass(_useJavaClassRadio.isSelected());
        stateVariable.setAsSlave(_slaveSVRadio.isSelected()); // update before setting java class
        stateVariable.setJavaClasspath(_javaClassField.getText());
        setModified(false);
        // Marks the network modified, so its owner knows the state variables changed.
        _network.setModified(true);
        // After a save, closing the dialog without saving no longer deletes the variable.
        _createdStateVariable = false;

        return true;
    } // saveForm

    private void warnOversizedScripts() {
        // Each section longer than the limit is listed. A script exactly at the limit does not
        // trigger the warning.
        List<String> sr = new ArrayList<>(3);
        int maxChar = characterLimit();
        if (_initScriptPanel.getScriptPanel().getScriptText().length() > maxChar) {
            sr.add("<li>Initialization</li>");
        }
        if (_mainScriptPanel.getScriptPanel().getScriptText().length() > maxChar) {
            sr.add("<li>Main</li>");
        }
        if (_cleanupScriptPanel.getScriptPanel().getScriptText().length() > maxChar) {
            sr.add("<li>CleanUp</li>");
        }
        // The message names each oversized section in an HTML list together with the limit.
        if (!sr.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append("<html>The following scripts have more characters than Jython may be able to parse (");
            sb.append(maxChar);
            sb.append("):<ul>");
            for (int i = 0; i < sr.size(); i++) {
                sb.append(sr.get(i));
            }
            sb.append("</ul>");
            sb.append("Please reduce the number of characters.");
            JOptionPane.showMessageDialog(this, sb, "Warning", JOptionPane.PLAIN_MESSAGE);
        }
    }

    /**
     * The limit is taken from StateVariable on each call, not from MAX_SCRIPT_LENGTH.
     */
    private static int characterLimit() {
        int maxChar;

        maxChar = StateVariable.getMaxScriptLength();
        return maxChar;
    }

    /**
     * Method to import the state variable scripts from a file.
     *
     * @param stateVariable The StateVariable being edited.
     * @return true if the scripts were imported.
     */
    protected boolean importForm(StateVariable stateVariable) {
        // Requires the same parameter fields as saveForm, although importing only replaces the
        // three script editors.
        if (stateVariable == null) { // nothing to do
            return true;
        }
        if (_paramNameTxt.getText().length() == 0) {
            JOptionPane.showMessageDialog(this,
                "Please enter a Parameter Name for StateVariable "
                    + stateVariable.getName(), "Incomplete Form",
                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (_paramTypeCombo.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this,
                "Please select a Parameter Type for StateVariable "
                    + stateVariable.getName(), "Incomplete Form",
                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // get file name
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Python Scripts", "py"));
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Text Files", "txt"));
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setDialogTitle("Import State Variable Script");
        if (_externalFileName != null) {
            File f = new File(_externalFileName);
            fileChooser.setSelectedFile(f);
        }
        int result = fileChooser.showDialog(this, "Import");
        if (result != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        try {
            // The canonical path is stored before reading, so it becomes the default for the next
            // chooser even if the read fails.
            _externalFileName = fileChooser.getSelectedFile().getCanonicalPath();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error Importing Script", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // read file into buffer
        StringBuilder stmt = new StringBuilder();
        // Each line is rejoined with "\n", so CRLF files come out with LF endings and always end
        // in a newline.
        try {
            BufferedReader br = new BufferedReader(new FileReader(_externalFileName));
            String line = br.readLine();
            while (line != null) {
                stmt.append(line).append("\n");
                line = br.readLine();
            }
            br.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error Importing Script", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // break into 3 parts
        String[] parts = stmt.toString().split(INIT_SECTION_HEADER, 2);
        // The exported layout is init header, init, main header, main, cleanup header, cleanup.
        // Splitting on the init header with limit 2 gives an empty first part and the rest. The
        // init text runs up to the main header, or to the end when there is no main header.
        int mainSectionStart = 0;
        mainSectionStart = parts[parts.length - 1].indexOf(MAIN_SECTION_HEADER);
        if (mainSectionStart == -1) {
            mainSectionStart = parts[parts.length - 1].length();
        }
        String initTabText;
        // A file without the init header gives one part, so the init tab gets its template.
        if (parts.length == 1) {
            initTabText = null;
        } else {
            initTabText = parts[1].substring(0, mainSectionStart);
        }
        setScriptFromSource(_initScriptPanel, initTabText, JAR_INIT_TEMPLATE_FILE);

        // After the main-header split, a file with no headers at all keeps its whole text as the
        // main script.
        parts = parts[parts.length - 1].split(MAIN_SECTION_HEADER, 2);
        int cleanupSectionStart = parts[parts.length - 1].indexOf(CLEANUP_SECTION_HEADER);
        if (cleanupSectionStart == -1) {
            cleanupSectionStart = parts[parts.length - 1].length();
        }
        String mainTabText;
        if (parts.length == 1) {
            mainTabText = parts[0];
        } else {
            mainTabText = parts[1].substring(0, cleanupSectionStart);
        }
        setScriptFromSource(_mainScriptPanel, mainTabText, JAR_TEMPLATE_FILE);

        // Only text after a cleanup header becomes the cleanup script. With no header the cleanup
        // tab loads its template.
        parts = parts[parts.length - 1].split(CLEANUP_SECTION_HEADER, 2);
        String cleanupTabText;
        if (parts.length == 1) {
            cleanupTabText = null;
        } else {
            cleanupTabText = parts[1];
        }
        setScriptFromSource(_cleanupScriptPanel, cleanupTabText, CLEANUP_TEMPLATE_FILE_NAME);
        // Importing only changes the editors. The variable is updated when the user saves.
        setModified(true);
        return true;
    } // importForm


    /**
     * Method to export the state variable scripts to a file.
     *
     * @param stateVariable The StateVariable being edited.
     * @return true if the scripts were exported.
     */
    protected boolean exportForm(StateVariable stateVariable) {
        // Uses the same parameter checks and file filters as importForm.
        if (stateVariable == null) { // nothing to do
            return true;
        }
        if (_paramNameTxt.getText().length() == 0) {
            JOptionPane.showMessageDialog(this,
                "Please enter a Parameter Name for StateVariable "
                    + stateVariable.getName(), "Incomplete Form",
                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        if (_paramTypeCombo.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this,
                "Please select a Parameter Type for StateVariable "
                    + stateVariable.getName(), "Incomplete Form",
                JOptionPane.WARNING_MESSAGE);
            return false;
        }

        // get file name
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Python Scripts", "py"));
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("Text Files", "txt"));
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setDialogTitle("Export State Variable Script");
        if (_externalFileName != null) {
            File f = new File(_externalFileName);
            fileChooser.setSelectedFile(f);
        }
        int result = fileChooser.showDialog(this, "Export");
        if (result != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        try {
            _externalFileName = fileChooser.getSelectedFile().getCanonicalPath();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error Exporting Script", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // check if file exists
        File f = new File(_externalFileName);
        if (f.exists()) {
            // get permission to overwrite
            result = JOptionPane.showConfirmDialog(this, "Do you wish to overwrite the existing file?\n" + _externalFileName, "File Exists",
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // OK_OPTION has the same value as YES_OPTION, so only "Yes" lets the file be
            // overwritten.
            if (result != JOptionPane.OK_OPTION) {
                return false;
            }
        }
        // create formatted buffer from user input
        StringBuilder sr = new StringBuilder();
        // The live editor text of all three tabs is written with the same headers that importForm
        // splits on, so an exported file imports back into the same sections.
        sr.append(INIT_SECTION_HEADER)
            .append(_initScriptPanel.getScriptPanel().getScriptText())
            .append(MAIN_SECTION_HEADER)
            .append(_mainScriptPanel.getScriptPanel().getScriptText())
            .append(CLEANUP_SECTION_HEADER)
            .append(_cleanupScriptPanel.getScriptPanel().getScriptText());

        // write buffer to file
        FileWriter fw;
        try {
            // FileWriter uses the platform default encoding.
            fw = new FileWriter(_externalFileName);
            fw.write(sr.toString());
            fw.flush();
            fw.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, e.getMessage(), "Error Exporting Script", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    } // exportForm

    /**
     * Method to undo the last text operation.
     *
     */
    public void undoStateVariable() {
        // Undoes on the selected tab only. Each tab keeps its own history.
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        scriptPanel.getScriptPanel().undo();
    } // undoStateVariable


    /**
     * Method to display the form
     *
     * @param visible if true, display the form
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            // Each showing starts on the main tab, index 1.
            _tabbedPane.setSelectedIndex(1);
        }
    } // setVisible

    /**
     * Select the indicated StateVariable for editing.
     *
     * @param sv determines the name of the StateVariable to select
     */
    public void setSelectedStateVariable(StateVariable sv) {
        // A null variable leaves the selection as it is. A variable not in the list is passed on
        // to the selector as is.
        if (sv != null) {
            _selectorPanel.setSelectedItem(sv);
        }
    } // setSelectedStateVariable

    public void selectInitTab() {
        _tabbedPane.setSelectedIndex(INIT_TAB);
    } // selectInitTab

    public void selectMainTab() {
        _tabbedPane.setSelectedIndex(MAIN_TAB);
    } // selectMainTab

    public void selectCleanupTab() {
        _tabbedPane.setSelectedIndex(CLEANUP_TAB);
    } // selectCleanupTab

    public void gotoLineNumber(int line) {
        StateVariableDialog$ScriptPanel scriptPanel = (StateVariableDialog$ScriptPanel) _tabbedPane.getSelectedComponent();
        StateVariableDialog$ScriptBuilderPanel p = scriptPanel.getScriptPanel();
        p.gotoLine(line - 1); // line counts from 1, gotoLine from 0
    } // gotoLineNumber

    /**
     * These static accessors give the listener classes and script panels in this package the
     * private state and logger of a given dialog.
     */
    static StateVariable getStateVariable(StateVariableDialog dialog) {
        return dialog._stateVariable;
    }

    static SelectorPanel getSelectorPanel(StateVariableDialog dialog) {
        return dialog._selectorPanel;
    }

    static FluentLogger getLogger() {
        return _logger;
    }

    static int getCharacterLimit() {
        return characterLimit();
    }

    static JMenuItem getUndoMenuItem(StateVariableDialog dialog) {
        return dialog._undoMenuItem;
    }

}

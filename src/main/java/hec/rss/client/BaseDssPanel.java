/*
 * Swing panel for choosing a DSS file and a pathname split into six part fields (A–F). The user
 * can type the file name and parts directly, or open a DSS list selector whose content pane is
 * shown in a modeless wrapper dialog owned by the parent dialog. Focus-lost listeners and the
 * selector's OK handler send property change events with the previous and new file or path values,
 * tracked in _oldDssFile and _oldDssPath. Subclasses supply the selector title and the property
 * name for path changes. The last file picked in the selector is kept in a static field, so every
 * instance shares it.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.client.DSSListSelector;
import hec.client.DialogListener;
import hec.client.ListSelectorDialog;
import hec.heclib.dss.DSSPathname;
import hec.io.DSSIdentifier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import rma.lang.Modifiable;
import rma.swing.EnabledJPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJPanel;
import rma.swing.RmaJTextField;
import rma.util.RMAUtil;

/**
 *
 * Generic panel used to select a dss path name.
 *
 */
public abstract class BaseDssPanel extends EnabledJPanel implements Modifiable
{
    /**
     * Owner of the wrapper dialog that hosts the selector; the wrapper is also centred on it.
     */
    private   final JDialog _parent;

    /**
     *         
     * @param parent
     */
    public BaseDssPanel( JDialog parent )
    {
        super(new GridBagLayout());

        this._parent = parent;

        // buildLayout must run before addListeners, because the listeners attach to the text
        // fields and button that buildLayout creates. addListeners is overridable and runs during
        // this constructor, so an override runs before the subclass's own field initializers.
        buildLayout();						// put the components into the panel
        addListeners();						// add the listeners to the components
    }

    private void buildLayout()
    {
				// file name panel
        JPanel fileNamePanel = new RmaJPanel(new GridBagLayout());
        // The label uses RELATIVE width so the text field after it takes the rest of the row and
        // all of the horizontal weight.
        JLabel fsLabel = new JLabel("DSS File:");
        fileNamePanel.add(fsLabel, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RmaInsets.INSETS5505,
						0, 0));

        _dssFileNameText = new RmaJTextField();
        fileNamePanel.add(_dssFileNameText, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5500,
						0, 0));

        // The file-name row and the selector button go on one grid row; the button's REMAINDER
        // width ends that row.
        this.add(fileNamePanel, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5500,
						0, 0));

        // choose path button
        _fileChooserButton = new JButton("Select DSS Path...");
        this.add(_fileChooserButton, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, RmaInsets.insets(10, 5, 0, 5),
						0, 0));

        // dss path text fields
        _aPartText = new RmaJTextField();
        _bPartText = new RmaJTextField();
        _cPartText = new RmaJTextField();
        _dPartText = new RmaJTextField();
        _ePartText = new RmaJTextField();
        _fPartText = new RmaJTextField();

        JPanel partsPanel = new RmaJPanel(new GridBagLayout());
        // Each call builds a single row of three equal cells, because createPartRow uses a one-row
        // GridLayout. Since both rows are added below with REMAINDER width, A, C and E lie on the
        // first row and B, D and F on the second.
        JPanel leftPanel =   createPartRow("A", "C", "E", _aPartText, _cPartText, _ePartText);
        JPanel rightPanel =  createPartRow("B", "D", "F", _bPartText, _dPartText, _fPartText);

				// create left column
        partsPanel.add(leftPanel, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.001, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5505,
						0, 0));
				// create right column
        partsPanel.add(rightPanel, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.001, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5505,
						0, 0));
				// create container
        this.add(partsPanel, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 0.001, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, RmaInsets.INSETS0000,
						0, 0));

        // Empty filler label that ends the layout, taking the last grid row beneath the parts.
        this.add(new JLabel(), new GridBagConstraints(
            GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.001,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5505,
						0, 0));
    }

    /**
     * set the modified flag to the value of mod
     * @param mod true if the parameter has been modified
     */
    @Override
    public void setModified(boolean mod)
    {
        _modified = mod;
				
				// Only a true value is passed up to the parent containers; clearing the flag
				// affects just this panel.
				if (mod)
				{
					// if this parameter has been modified, 
					// indicate it has been on this object and
					// all parents recursively back to the top
					RMAUtil.setParentModified(this);
				}
    }

    /**
     * check the modified flag
     * @return true if the parameter has been modified since initialization or the
     * last reset.
     */
    @Override
    public boolean isModified()
    {
        return _modified;
    }

    /**
     * Each of the three cells is a small GridBag panel holding a label with a colon appended and
     * its text field, which takes the horizontal weight. For example, "A", "C", "E" gives the
     * cells "A:", "C:" and "E:".
     */
    private JPanel createPartRow(String l1Text, String l2Text, String l3Text,
        RmaJTextField t1, RmaJTextField t2, RmaJTextField t3)
    {
        JPanel panel       = new RmaJPanel(new GridLayout(1, 3));
        JPanel labelPanel1 = new RmaJPanel(new GridBagLayout());
        JLabel l1          = new JLabel(l1Text + ":");

        labelPanel1.add(l1, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RmaInsets.INSETS5505,
						0, 0));

        labelPanel1.add(t1, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5500,
						0, 0));

        JPanel labelPanel2 = new RmaJPanel(new GridBagLayout());
        JLabel l2          = new JLabel(l2Text + ":");

        labelPanel2.add(l2, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RmaInsets.INSETS5505,
						0, 0));

        labelPanel2.add(t2, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5500,
						0, 0));

        JPanel labelPanel3 = new RmaJPanel(new GridBagLayout());
        JLabel l3          = new JLabel(l3Text + ":");

        labelPanel3.add(l3, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, RmaInsets.INSETS5505,
						0, 0));

        labelPanel3.add(t3, new GridBagConstraints(
						GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RmaInsets.INSETS5500,
						0, 0));

        panel.add(labelPanel1);
        panel.add(labelPanel2);
        panel.add(labelPanel3);

        return panel;
    }

    protected void addAccessoryFields(int row)
    {
        // Does nothing here; subclasses may override.
    }

    protected void addListeners()
    {
        _dssFileNameText.addFocusListener(new DssNameFocusListener());
        // All six part fields share one listener instance, since it reads the source field from
        // each event.
        _fileChooserButton.addActionListener(this::onSelectPathClicked);

        DssPathFocusListener focusListener = new DssPathFocusListener();
        _aPartText.addFocusListener(focusListener);
        _bPartText.addFocusListener(focusListener);
        _cPartText.addFocusListener(focusListener);
        _dPartText.addFocusListener(focusListener);
        _ePartText.addFocusListener(focusListener);
        _fPartText.addFocusListener(focusListener);
        // A non-null tool tip, even an empty one, registers the panel with Swing's tool tip
        // manager, so getToolTipText(MouseEvent) below gets called.
        setToolTipText("");
    }

    /**
     * opens the dss selector in a wrapper dialog
     */
    private void openDssSelector()
    {
        try
        {
            // The wait cursor set here is put back to the default in the finally block, even if
            // opening the selector throws.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            String title = getSelectorTitle();

            _selectFrame = new DSSListSelector(new DssSelectorListener(),
																							title, 1,
																							1, false, false);
            _selectFrame.setTitle(title);

            // Start-directory precedence: the workspace path is the default. It is overridden by
            // the parent of the file typed in the panel, or, when that field is empty, by the
            // parent of the last file chosen in any instance.
            String initDir = ClientApp.Workspace().getWorkspacePath();

            if ((_dssFileNameText.getText() != null) && !_dssFileNameText.getText().isEmpty())
            {
                String workingDir = getParentDirectory(_dssFileNameText.getText());

                if (workingDir != null)
                {
                    initDir = workingDir;
                }
            }
            else if ((_lastSelectedFile != null) && !_lastSelectedFile.isEmpty())
            {
                String workingDir = getParentDirectory(_lastSelectedFile);

                if (workingDir != null)
                {
                    initDir = workingDir;
                }
            }

            _selectFrame.setDirectory(initDir);

            // When the file field is non-empty, the selector directory is set again from that
            // file. A relative name is made absolute against the workspace before it is passed to
            // setDssFilename. For example, "data/run.dss" is resolved to a full path under the
            // workspace.
            Path filePath = Paths.get(getDssFilePath());

            if (!filePath.toString().isEmpty())
            {
                _selectFrame.setDirectory(getParentDirectory(filePath.toString()));
                if (!filePath.isAbsolute())
                {
                    filePath = Paths.get(ClientApp.Workspace().makeAbsolutePath(filePath.toString()));
                }

                _selectFrame.setDssFilename(filePath.toString());
            }

            // An already visible wrapper is reused; otherwise a new one is built around the
            // freshly created selector's content pane and menu bar.
            if ((_wrapperDialog == null) || !_wrapperDialog.isVisible())
            {
                _wrapperDialog = new WrapperDialog(_parent, _selectFrame.getContentPane());
            }

						// enable all the menu items that have path names on this machine
						enableExistingMenuItems();
						
            _wrapperDialog.setVisible(true);

            // When the selector reports state 1, restore() is called on it after the wrapper is
            // shown.
            if (_selectFrame.getState() == 1)
            {
                _selectFrame.restore();
            }
        }
        finally
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
		
		// enable the menu items for all items that have paths on this machine
		private void enableExistingMenuItems()
		{
				// Reads menu 0 of the wrapper's menu bar, which WrapperDialog takes from the
				// selector. Items are only ever enabled here, never disabled. Item text that is
				// not a valid path is skipped, and so are components that are not JMenuItems.
				JMenu	fileMenu = _wrapperDialog.getJMenuBar().getMenu(0);
				for (Component component : fileMenu.getMenuComponents())	// loop through all the items in the menu
				{
						if (component instanceof JMenuItem)
						{
								JMenuItem item = (JMenuItem)component;
								String	 name = item.getText();
								if (name != null)
								{
									try
									{
										Path path = Paths.get(name);
										if (path.toFile().exists())
										{
												// only enable the menu item if the path name already exists
												item.setEnabled(true);
										}
									}
									catch (InvalidPathException e)
									{
										// ignore invalid path exceptions
									}
								}
						}
				}
		}
		
		/**
     * to be implemented by sub classes
     * @return title for the frame
     */
    protected abstract String getSelectorTitle();

    /**
     * A relative name is resolved against the workspace directory before its parent is taken. For
     * example, with workspace "/ws", "sub/a.dss" gives "/ws/sub" and "a.dss" gives "/ws". An empty
     * name returns null.
     */
    private String getParentDirectory(String filename)
    {
        Path filePath = Paths.get(filename);

        if (!filePath.isAbsolute())
        {
            filePath = Paths.get(getDefaultDirectory()).resolve(filePath);
        }
        if ((filePath.getParent() != null) && !filename.isEmpty())
        {
            return filePath.getParent().toString();
        }

        return null;
    }

    public String getDefaultDirectory()
    {
        return ClientApp.Workspace().getWorkspacePath();
    }

    /**
     * tests data for validity.
     */
    public void validateData()
    {
        // does nothing in base class. Sub classes should override
    }

    /**
     * The panel is cleared first, so a null identifier leaves every field blank rather than
     * keeping old values. The pathname is parsed by DSSPathname and its six parts are copied into
     * the matching fields.
     */
    public void fillPanel(DSSIdentifier identifier)
    {
        clearPanel();

        if (identifier == null)
        {
            return;
        }

        _dssFileNameText.setText(identifier.getFileName());

        String dssPath = identifier.getDSSPath();
        DSSPathname pathname = new DSSPathname(dssPath);

        _aPartText.setText(pathname.aPart());
        _bPartText.setText(pathname.bPart());
        _cPartText.setText(pathname.cPart());
        _dPartText.setText(pathname.dPart());
        _ePartText.setText(pathname.ePart());
        _fPartText.setText(pathname.fPart());
    }

    public String getDssFilePath()
    {
        return _dssFileNameText.getText();
    }

    /**
     * Reassembles the full pathname from the six fields, using an empty string for any part whose
     * text is null.
     */
    public String getDssPath()
    {
        String aPart = _aPartText.getText();
        String bPart = _bPartText.getText();
        String cPart = _cPartText.getText();
        String dPart = _dPartText.getText();
        String ePart = _ePartText.getText();
        String fPart = _fPartText.getText();

        DSSPathname pathname = new DSSPathname();

        // This line sets both the A and the B part.
        pathname.setAPart((aPart != null) ? aPart : "");	        pathname.setBPart((bPart != null) ? bPart : "");
        pathname.setCPart((cPart != null) ? cPart : "");
        pathname.setDPart((dPart != null) ? dPart : "");
        pathname.setEPart((ePart != null) ? ePart : "");
        pathname.setFPart((fPart != null) ? fPart : "");

        return pathname.getPathname();
    }

    protected void clearPanel()
    {
        _dssFileNameText.setText("");
        _aPartText.setText("");
        _bPartText.setText("");
        _cPartText.setText("");
        _dPartText.setText("");
        _ePartText.setText("");
        _fPartText.setText("");
    }

    @Override
    public String getToolTipText(MouseEvent evt)
    {
        // Text is returned only while Alt, Ctrl and Shift are all held; it gives the concrete
        // class and identity hash. Otherwise null means no tool tip is shown.
        if (evt.isAltDown() && evt.isControlDown() && evt.isShiftDown())
        {
            return "Class: " + getClass().getName() + " hash:" + System.identityHashCode(this);
        }

        return null;
    }

    protected void setFileName(String fileName)
    {

        // The current text is kept as the old value for the next "DssFileName" event. Marking the
        // field modified makes its focus-lost listener fire a change later.
        _oldDssFile = _dssFileNameText.getText();

        _dssFileNameText.setText(fileName);
        _dssFileNameText.setModified(true);
    }

    protected void setPathName(String pathName)
    {
        // The current pathname is captured before the fields are overwritten, so the next path
        // change event reports the previous value.
        _oldDssPath = getDssPath();

        DSSPathname pathname = new DSSPathname(pathName);

        _aPartText.setText(pathname.aPart());
        _bPartText.setText(pathname.bPart());
        _cPartText.setText(pathname.cPart());
        _dPartText.setText(pathname.dPart());
        _ePartText.setText(pathname.ePart());
        _fPartText.setText(pathname.fPart());
    }

    protected void closeSelectorFrame()
    {
        if (_selectFrame != null)
        {
            _selectFrame.setVisible(false);
        }
    }

    protected void setLastSelectedFile(String file)
    {
        _lastSelectedFile = file;
    }

    protected abstract void setDataContainer(List[] dataContainer);

    @Override
    public void setVisible(boolean flag)
    {
        super.setVisible(flag);

        // Hiding the panel also hides any open selector; showing it does not reopen the selector.
        if (!flag)
        {
            closeDssSelector();
        }
    }

    protected void closeDssSelector()
    {
        if (_selectFrame == null)
        {
            return;
        }

        if (!_selectFrame.isVisible())
        {
            return;
        }

        _selectFrame.setVisible(false);
    }

    protected abstract String getPropertyChangeName();

    //**************************************************************************
    // Inner class definitions.
    //**************************************************************************

    /**
     * focus listener to handle changes to filename
     */
    private class DssNameFocusListener extends FocusAdapter
    {
        @Override
        public void focusLost(FocusEvent fe)
        {
            // The listener is attached only to the file name field, so the event source is always
            // that RmaJTextField.
            RmaJTextField dssFileNameText = (RmaJTextField) fe.getSource();

            // Events fire only for edits. The modified flag is reset afterwards, so losing focus
            // again without a new edit sends nothing.
            if (!dssFileNameText.isModified())
            {
                return;
            }

            String dssFilePath = getDssFilePath();

            // The new value becomes the old value for the next event, so events chain as old →
            // new.
            firePropertyChange("DssFileName", _oldDssFile, dssFilePath);
            _oldDssFile = dssFilePath;

            // set it as not modified
            dssFileNameText.setModified(false);
        }
    }

    /**
     * focus listener to handle changes to Path name
     */
    private class DssPathFocusListener extends FocusAdapter
    {
        @Override
        public void focusLost(FocusEvent fe)
        {
            RmaJTextField pathText = (RmaJTextField) fe.getSource();

            if (!pathText.isModified())
            {
                return;
            }

            // The event carries the whole rebuilt pathname, not just the part field that lost
            // focus. The name comes from the subclass.
            String dssPath = getDssPath();

            firePropertyChange(getPropertyChangeName(), _oldDssPath, dssPath);
            _oldDssPath = dssPath;

            pathText.setModified(false);
        }
    }

    /**
     * Listener for the dss selector dialog
     */
    class DssSelectorListener implements DialogListener
    {
        @Override
        public void dialogCancelled(ListSelectorDialog dialog)
        {
            // Cancelling clears the last selected file shared by all instances. The next selector
            // opened with an empty file field therefore starts from the workspace path.
            _lastSelectedFile = null;
            closeSelectorFrame();
        }

				@Override
				public void executeCommand(ListSelectorDialog dialog,java.util.List selectedItems)
				{
						// no commands are handled here
				}

        @Override
        public void dialogOK(ListSelectorDialog dialog)
        {
            // setFileName and setPathName record the old values before the fields change, so the
            // events below report previous versus new. The path event is skipped when no path was
            // selected. DSS_DATA_PROPERTY uses "" as its old value, so it fires for any non-empty
            // selected file, even if that file is unchanged.
            closeSelectorFrame();

            DSSListSelector selector = (DSSListSelector) dialog;

            _lastSelectedFile = selector.getSelectedFile();

            setFileName(selector.getSelectedFile());
            setPathName(selector.getSelectedPath());

            String stringPath = selector.getSelectedPath();

            if ((stringPath != null) && !stringPath.isEmpty())
            {
                firePropertyChange(getPropertyChangeName(), _oldDssPath, stringPath);
                _oldDssPath = stringPath;
            }

            String dssFile = selector.getSelectedFile();

            firePropertyChange("DssFileName", _oldDssFile, dssFile);
            _oldDssFile = dssFile;

            firePropertyChange(DSS_DATA_PROPERTY, "", dssFile);
        }
    }

    /**
     * dialog that hosts the content of the dss selector
     */
    class WrapperDialog extends JDialog
    {
        /**
         * Must be built only after _selectFrame is set, since it copies the selector's title,
         * icon, menu bar and preferred size. It is modeless, so the parent dialog stays usable
         * while it is open.
         */
        public WrapperDialog(JDialog parent, Container content)
        {
            super(parent, _selectFrame.getTitle(), Dialog.ModalityType.MODELESS);
            setIconImage(_selectFrame.getIconImage());
            setContentPane(content);
            setJMenuBar(_selectFrame.getJMenuBar());
            setSize(_selectFrame.getPreferredSize().width, _selectFrame.getPreferredSize().height);
            setLocationRelativeTo(parent);
        }
    }

    private void onSelectPathClicked(ActionEvent evt)
    {
        openDssSelector();
    }

    //**************************************************************************
    // Accessor methods
    //**************************************************************************

    public DSSListSelector getSelector()
    {
        return _selectFrame;
    }

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private DSSListSelector _selectFrame;
    /**
     * Kept so that opening the selector again while the wrapper is still visible reuses it.
     */
    private WrapperDialog _wrapperDialog;
    public static final String DSS_DATA_PROPERTY = "DssData";
    private static final String LAST_DIRECTORY    = "lastDirectory";
    /**
     * Static, so every panel instance shares it. It is set on OK and cleared on cancel.
     */
    private static String _lastSelectedFile = null;
    /**
     * Previous pathname sent as the old value in path change events; it starts as null.
     */
    private String _oldDssPath = null;
    /**
     * Previous file name sent as the old value in "DssFileName" events; it starts as null.
     */
    private String _oldDssFile = null;
    private JButton _fileChooserButton;
    private RmaJTextField _dssFileNameText;
    private RmaJTextField _aPartText;
    private RmaJTextField _bPartText;
    private RmaJTextField _cPartText;
    private RmaJTextField _dPartText;
    private RmaJTextField _ePartText;
    private RmaJTextField _fPartText;

		/**
		 * Set through setModified; a true value is also passed up to parent containers.
		 */
		private boolean _modified;
		
}

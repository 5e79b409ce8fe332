package hec.rss.server;

import hec.rss.client.ObsDataPanel;
import hec.rss.model.DiversionElement;
import hec.rss.model.Operations;
import hec.rss.model.RssSystem;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import rma.swing.ButtonCmdPanel;
import rma.swing.ClosableDialog;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDescriptionField;
import rma.swing.RmaJDialog;
import rma.swing.RmaNavigationPanel;
import rma.util.RMAIO;

/**
 * Edits one diversion of a network at a time. Switching the combo selection offers to save the
 * current diversion, then loads the chosen one.
 */
public class DiversionEditorDlg extends RmaJDialog implements ItemListener, ClosableDialog
{
	private Frame _parent;
  // flag that indicates if the editor was canceled
  private boolean _canceled = false;
  /**
   * Field initializers run before the constructor body, so this panel receives a dialog whose
   * components are not built yet.
   */
  private DiversionPanel _diversionPanel = new DiversionPanel(this);
  private LossesPanel _lossPanel = new LossesPanel();
  private RoutingPanel _routingPanel = new RoutingPanel();
  private ObsDataPanel _obsDataPanel = new ObsDataPanel();
	private RssSystem _system;
	private DiversionElement _currDivElem;
	private RmaNavigationPanel _navPanel;
	private String _modelName="Rss";
	private boolean _isRssLp=false;

  JTabbedPane tabbedPane;
  RmaJDescriptionField descriptionTxt;
  RmaJComboBox diversionCombo;
  ButtonCmdPanel cmdPanel;

  public DiversionEditorDlg(Frame frame, boolean isModal, String modelName)
  {
    super(frame, isModal);
		_modelName = modelName;
		getContentPane().setLayout(new GridBagLayout());
    setVisible(false);
    setSize(550, 540);
    tabbedPane = new JTabbedPane();

    GridBagConstraints gridBagConstraints;

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    gridBagConstraints.ipadx = 499;
    gridBagConstraints.ipady = 223;
    getContentPane().add(tabbedPane, gridBagConstraints);

    cmdPanel = new ButtonCmdPanel(14);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 5, 0, 5);
    gridBagConstraints.ipadx = 73;
    gridBagConstraints.ipady = 13;
    getContentPane().add(cmdPanel, gridBagConstraints);

    JPanel leftPanel = new JPanel(new GridBagLayout());
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    getContentPane().add(leftPanel, gridBagConstraints);

    JLabel label5;
    label5 = new JLabel("Diversion Name");
    label5.setDisplayedMnemonic('N');
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.insets = new Insets(5, 5, 0, 0);
    leftPanel.add(label5, gridBagConstraints);
    diversionCombo = new RmaJComboBox();
    label5.setLabelFor(diversionCombo);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    leftPanel.add(diversionCombo, gridBagConstraints);

    _navPanel = new RmaNavigationPanel();
    _navPanel.fillForm(diversionCombo);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 0.0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.insets = new Insets(5, 5, 0, 10);
    leftPanel.add(_navPanel, gridBagConstraints);

    JLabel label1;
    label1 = new JLabel("Description");
    label1.setDisplayedMnemonic('D');
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.NONE;
    gridBagConstraints.insets = new Insets(7, 5, 0, 0);
    leftPanel.add(label1, gridBagConstraints);
    descriptionTxt = new RmaJDescriptionField();
    label1.setLabelFor(descriptionTxt);
    descriptionTxt.setMargin(new Insets(0, 0, 0, 0));
    descriptionTxt.setLineWrap(true);
    descriptionTxt.setWrapStyleWord(true);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 5, 0, 10);
    leftPanel.add(descriptionTxt, gridBagConstraints);

    setTitle("Diversion Editor");
    addWindowListener(new DiversionEditorWindowListener(this));

    // add tabbed component panels
    tabbedPane.addTab("Diversion", null, _diversionPanel);
    // This order fixes the tab indices: 0 Diversion, 1 Routing, 2 Losses, 3 Observed Data.
    // selectDiversion enables tabs by these numbers, so reordering breaks it.
    tabbedPane.addTab("Routing", null, _routingPanel);
    tabbedPane.addTab("Losses", null, _lossPanel);
    tabbedPane.addTab("Observed Data", null, _obsDataPanel);

    // populateDiversionCombo removes and re-adds this listener, so it must stay registered on the
    // combo.
    diversionCombo.addItemListener(this);
    cmdPanel.addCmdPanelListener(new DiversionEditorCmdListener(this));
    setLocationRelativeTo(getParent());
  }

  @Override
  public void addNotify()
  {
	  super.addNotify();
	  //set null default button so that pressing enter won't trigger a button
	  getRootPane().setDefaultButton(null);

  }

  public DiversionEditorDlg(Frame frame, boolean isModal)
  {
    this(frame, isModal, "Rss");
    setLocationRelativeTo(getParent());
  }

	/**
	 * called when the user tries to close the dialog.
	 */
	@Override
	public boolean closeDialog()
	{
		// Hides instead of disposing, so the dialog can be shown again, and returns true so
		// closing proceeds.
		setVisible(false);
		return true;
	}

  /**
   * Hides the dialog without destroying information so it can later be made
   * visible without re-initializing.
   *
   * @param evt
   */
  private void hideOnClose(WindowEvent evt)
  {
    setVisible(false);
  }

  /**
   * Sets the value for canceled.
   *
   * @param canceled
   */
  private void setCanceled(boolean canceled)
  {
    _canceled = canceled;
  }

  /**
   * Returns the value for canceled.
   *
   */
  public boolean isCanceled()
  {
    return _canceled;
  }

	/**
	 * Saves the contents of the form to the current diversion.
	 */
	public void saveForm()
	{
		saveDiversion();
	}

	/**
	 * Saves the edits to the current diversion element. Also called when the
	 * user switches diversions in the combo box.
	 */
	private void saveDiversion()
	{
		// With nothing selected there is nothing to save, and the modified flag is left as it is.
		if (_currDivElem == null)
		{
			return;
		}

		_currDivElem.setDescription(descriptionTxt.getText());

		_diversionPanel.saveForm(_currDivElem);

		// Loss, routing and observed data are saved only for diversions with a reach. Others keep
		// only the description and diversion panel.
		if(_currDivElem.hasReach())
		{
			_lossPanel.savePanel(_currDivElem);
			_routingPanel.savePanel(_currDivElem.getReachElement());
			_obsDataPanel.savePanel(_currDivElem);
		}

		// Clearing the flag stops the next combo change from prompting for these edits.
		setModified(false);
	}

  /**
   * Because the listener is off, populating the combo never loads a diversion into the panels. A
   * null name list leaves the combo empty.
   */
  private void populateDiversionCombo(RssSystem res)
  {
    /* remove the itemlistener so we don't fire an event with the
      removeAllItems() method below.
     */
    diversionCombo.removeItemListener(this);
    /* get a list of the diversions in this reservoir network and use them to
      populate the diversion combo box.
     */
    String[] divNames = res.getDiversionNames();
    if (diversionCombo.getItemCount() > 0)
    {
      diversionCombo.removeAllItems();
    }
    if (divNames != null)
    {
      for (int i = 0; i < divNames.length; i++)
      {
        diversionCombo.addItem(divNames[i]);
      }
    }
    diversionCombo.addItemListener(this);
  }

  /**
   * Called when a diversion is selected from the diversion combo.
   */
  @Override
  public void itemStateChanged(ItemEvent event)
  {
    // The DESELECTED event for the previous item is ignored, so each switch runs once.
    if (event.getStateChange() == ItemEvent.SELECTED && event.getSource() == diversionCombo)
    {
      diversionComboChanged();
    }
  }

  /**
   * Called when a different diversion is selected from the diversion combo.
   */
  public void diversionComboChanged()
  {
    // Answering No discards the edits, because the selectDiversion below refills the panels and
    // clears the modified flag.
    if (isModified() && isVisible() && _currDivElem!=null)
    {
      if (JOptionPane.showConfirmDialog(this,
          "Diversion " + _currDivElem.getName() + " has changed.  Save Changes?",
          "Save Changes to Diversion",
          JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
      {
        saveDiversion();
      }
    }
    String selected;
    // there should always be an item selected so long as the combo
    // exist, so we should not have to check for null
    selected = (String) diversionCombo.getSelectedItem();
    // The combo already shows this item, so it is not set again.
    selectDiversion(selected, false);

  }

  public void setRssSystem(RssSystem system)
  {
    _system = system;
    _diversionPanel.setRssSystem(system);
    populateDiversionCombo(system);
	  setTitle("Diversion Editor - Network: " + system.getName());
  }

  /**
   * Checks that the dialog can be used. Posts an error and returns false if
   * there is no reservoir network or no diversion.
   */
  public boolean initDlg()
  {
    // The combo check covers a network with no diversions. It also covers calling this before
    // setRssSystem has filled the combo.
    if (_system == null)
    {
      RMAIO.postError(this, "Invalid Reservoir Network");
      return false;
    }
    if (diversionCombo.getItemCount() < 1)
    {
      RMAIO.postError(this, "Need to create a Diversion first");
      return false;
    }
    return true;
  }

  public void setOperations(Operations ops)
  {
    _diversionPanel.setOperations(ops);
  }

  public void selectDiversion(String divName)
  {
    selectDiversion(divName, true);
  }

	/**
	 * Selects the diversion that matches divName and enters it for editing.
	 *
	 * @param divName
	 */
	public void selectDiversion(String divName, boolean setCombo)
  {
    if (divName == null || diversionCombo.getItemCount() <= 0)
    {
      // reselect the first item so the panels are refreshed
      if (diversionCombo.getItemCount() > 0)
      {
	      // Selecting the current item fires no SELECTED event. Going through -1 forces a real
	      // change, so itemStateChanged loads the first diversion.
	      diversionCombo.setSelectedIndex(-1);
	      diversionCombo.setSelectedIndex(0);
      }
    }
    else
    {
      _currDivElem = _system.findDiversion(divName);
      if(setCombo)diversionCombo.setSelectedItem(divName);
      descriptionTxt.setText(_currDivElem.getDescription());

      if(_modelName.equalsIgnoreCase("RssLp"))
      {
      	_diversionPanel.setupForRssLp();
      }

      _diversionPanel.fillForm(_currDivElem);
			if(_currDivElem.hasReach())
			{
				// Routing, Losses and Observed Data are usable only when the diversion has a
				// reach.
				tabbedPane.setEnabledAt(1,true);
				tabbedPane.setEnabledAt(2,true);
				tabbedPane.setEnabledAt(3,true);
				_lossPanel.fillPanel(_currDivElem);
				
				if(_modelName.equalsIgnoreCase("RssLp"))
				{
					_routingPanel.setupForRssLp();
					_lossPanel.setupForRssLp();
				}
				
				_routingPanel.fillPanel(_currDivElem.getReachElement());
				_obsDataPanel.fillPanel(_currDivElem);
			} else
			{
				// Tab 0 is selected before the other tabs are disabled, so a disabled tab is not
				// left showing. Observed Data is disabled and cleared.
				tabbedPane.setSelectedIndex(0);
				tabbedPane.setEnabledAt(1,false);
				tabbedPane.setEnabledAt(2,false);
				tabbedPane.setEnabledAt(3,false);
				_obsDataPanel.clearPanel();
			}
    }
    // Loading always ends unmodified, so freshly loaded values never trigger the save prompt.
    setModified(false);
  }

	/**
	 * @param dam DiversionEditorDlg to access the diversion editor instance
	 *            from within a static method.
	 */
	static void saveDiversionOf(final DiversionEditorDlg dam)
	{
		// These static accessors let package classes, such as the window and command listeners,
		// reach private methods.
		dam.saveDiversion();
	}

	/**
	 * @param dam DiversionEditorDlg to access the diversion editor instance
	 *            from within a static method.
	 */
	static void setCanceledOf(final DiversionEditorDlg dam, final boolean state)
	{
		dam.setCanceled(state);
	}

	/**
	 * @param dam DiversionEditorDlg to access the diversion editor instance
	 *            from within a static method.
	 */
	static void hideOnCloseOf(final DiversionEditorDlg dam, final WindowEvent evt)
	{
		dam.hideOnClose(evt);
	}
}

/*
 * Dialog for editing reservoir and diversion overrides of a run. setRun leads to initDlg, which
 * refreshes the run's release overrides, initialises both tab panels, loads ensemble members and
 * fills the panels. The ensemble row appears only when the alternative carries ensemble plugin
 * data that is set to compute and yields collection numbers. Choosing a member gives every
 * overrides tab the prefix "C:<number>|" and refills both panels. Apply saves both panels and
 * writes the run file if it changed. Hiding the dialog releases the run lock when a lock callback
 * is set.
 */
package hec.rss.client;

import hec.client.ClientApp;
import hec.rss.model.RssAlt;
import hec.rss.model.RssRun;
import hec.rss.plugins.ensemble.model.EnsembleAltPluginData;
import hec.rss.plugins.model.AltPluginData;
import hec.server.RmiFileCallBackImpl;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaInsets;
import rma.swing.RmaJComboBox;
import rma.swing.RmaJDialog;
import rma.swing.RmaNavigationPanel;
import rma.swing.event.ReflectMultiListener;
import rma.swing.list.RmaListModel;

/**
 * <p>Description: Dialog to add reservoir and diversion overrides to the ResSim Run</p>
 */
public class RssSpecifyOverridesDialog extends RmaJDialog
{
  /**
   * initComponents must precede addListeners, since the listeners attach to cmdButtonPanel and
   * _ensembleCombo.
   */
  public RssSpecifyOverridesDialog(Frame frame, boolean modal)
  {
    super(frame, modal);
    _parent = frame;
    initComponents();
    addListeners();
  }

  private void initComponents()
  {
    getContentPane().setLayout(new GridBagLayout());
    // The size is set before centring so that the placement uses the final dimensions.
    setSize(765, 700);
    setLocationRelativeTo(getParent());
    this.setTitle(DEF_TITLE);
    _listener = new ReflectMultiListener();

    // The ensemble row takes grid row 0, the tabs row 1 and the command buttons row 3.
    _ensemblePanel = new JPanel(new GridBagLayout());
    getContentPane().add(_ensemblePanel, new RmaGridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, RssSpecifyOverridesDialog.INSETS0000, 0, 0));

		_ensembleLabel = new JLabel("Ensemble Member:");
		_ensembleLabel.setDisplayedMnemonic('E');
		_ensemblePanel.add(_ensembleLabel, new RmaGridBagConstraints(0, 0, 1, 1, 0, 0,
				  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				  INSETS5500, 0, 0));

		_ensembleCombo = new RmaJComboBox();
		_ensembleLabel.setLabelFor(_ensembleCombo);
		_ensemblePanel.add(_ensembleCombo, new RmaGridBagConstraints(1, 0, 1, 1, 0.5, 0,
				  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				  INSETS5500, 0, 0));

		_ensembleNavPanel = new RmaNavigationPanel();
		_ensemblePanel.add(_ensembleNavPanel, new RmaGridBagConstraints(2, 0, 1, 1, 0.5, 0,
				  GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				  INSETS5500, 0, 0));

      _ensembleInfoLabel = new JLabel("Overrides entered apply to all members");
      _ensembleInfoLabel.setToolTipText("Overrides entered will be applied to all ensemble members");
      _ensemblePanel.add(_ensembleInfoLabel, new RmaGridBagConstraints(3, 0, 1, 1, 0, 0,
              GridBagConstraints.NORTHWEST,
              GridBagConstraints.NONE,
              INSETS5500, 0, 0));

    _reservoirOverridesPanel = new ReservoirOverridesPanel(this);
    _diversionOverridesPanel = new DiversionOverridesPanel(this);

    _tabbedPane = new JTabbedPane();
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = RmaInsets.INSETS5505;
    getContentPane().add(_tabbedPane, gridBagConstraints);
    _tabbedPane.add("Reservoirs", _reservoirOverridesPanel);
    _tabbedPane.add("Diversions", _diversionOverridesPanel);

    cmdButtonPanel = new ButtonCmdPanel(14);
    getContentPane().add(cmdButtonPanel, new RmaGridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));

		_ensembleNavPanel.fillForm(_ensembleCombo);

	}

  protected void addListeners()
  {
    addWindowListener(new OverridesWindowListener(this));
    cmdButtonPanel.addCmdPanelListener(new OverridesCmdListener(this));
    _ensembleCombo.addItemListener(new EnsembleComboListener(this));

  }

  /**
   * This title is replaced by DEF_TITLE plus the alternative name once initDlg runs with an
   * alternative.
   */
  public RssSpecifyOverridesDialog(Frame frame, boolean modal, String title)
  {
    this(frame, modal);
    this.setTitle(title);
  }

  public void setLockCallback(RmiFileCallBackImpl lock)
  {
    _lockCallback = lock;
  }

  @Override
  public void setVisible(boolean visFlag)
  {
    // Unlocking uses _rssRun for the manager call and the failure message, so a run must be set
    // whenever a lock callback is.
    if(!visFlag)
    {
      if (_lockCallback != null) {
          ClientApp.app();
          ClientApp.frame().getCurrentMode().unlockManager(_rssRun,
                                         "Failed to unlock ResSim Run " + _rssRun.getName(), _lockCallback, null);
      }
    }
    super.setVisible(visFlag);
  }

	void confirmSaveChanges() {
		// The user is asked only when the dialog is marked modified. Yes runs apply_Action, and No
		// continues without saving.
		if (isModified()) {
			String message = "Overrides have changed. Save Changes?";
			int result = JOptionPane.showConfirmDialog(this, message, "Save Changes", JOptionPane.YES_NO_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				apply_Action();
			}
		}
	}

  public void setRun(RssRun rssRun)
  {
    _rssRun = rssRun;
    // The dialog is initialised only when the run has an alternative. Otherwise only the reference
    // is stored.
    if (_rssRun != null && _rssRun.getAlternative() != null) {
	    initDlg();
    }
  }

  public void initDlg()
  {
    if (_rssRun == null) {
      return;
    }

	  RssAlt alternative = _rssRun.getAlternative();
	  if (alternative != null){
		  String altId = alternative.getName();
		  // The text after the last colon becomes the title suffix. "base:Alt1" gives "Alt1", and
		  // a name with no colon gives lastIndexOf -1 and hence the whole name.
		  int colPos = altId.lastIndexOf(':');
		  String altName = altId.substring(colPos + 1);
		  this.setTitle(DEF_TITLE + "- " + altName);

	  }

    // Refreshes the run's release overrides before the panels read the run.
    _rssRun.updateReleaseOverrides();

    _reservoirOverridesPanel.initPanel(_rssRun);
    _diversionOverridesPanel.initPanel(_rssRun);

	  loadEnsembleMembers();

	  // if there are ensemble members, select the first one in the combo box
	  if (_ensembleCombo.isVisible() && _ensembleCombo.getItemCount() > 0)
	  {
		  _ensembleCombo.setSelectedIndex(0);
	  }
	  // The panels are filled here whether or not the combo selection above triggered the ensemble
	  // handler.
	  _reservoirOverridesPanel.fillPanel();
	  _diversionOverridesPanel.fillPanel();
  }


	/**
	 * Gathers the available ensemble members into a dropdown, visible and enabled if there
	 * is at least one ensemble member
	 */
	private void loadEnsembleMembers() {
		// The finally block applies visibility on every exit, including each early return. Any
		// failed check therefore hides the ensemble controls and the use-alternative-results
		// panels.
		boolean ensembleMembersAvailable = false;
		_alt = _rssRun.getAlternative();
		try {
			List plugsData = _alt.getPluginDataList();
			if (plugsData == null) {
				return;
			}
			EnsembleAltPluginData ensembleData = null;
			// The first EnsembleAltPluginData in the list is used and any later ones are ignored.
			for (int i = 0; i < plugsData.size(); i++) {
				AltPluginData pluginData = (AltPluginData) plugsData.get(i);
				if (pluginData instanceof EnsembleAltPluginData) {
					ensembleData = (EnsembleAltPluginData) pluginData;
					break;
				}
			}
			if (ensembleData == null) {
				return;
			}
			if (!ensembleData.useCompute()) {
				return;
			}
			// The available collection numbers depend on the alternative and the run's start time.
			List collectionNumbers = ensembleData.getCollectionNumbers(_alt, _rssRun.getRunTimeWindow().getStartTime());
			if (collectionNumbers == null || collectionNumbers.isEmpty()) {
				return;
			}
			RmaListModel listModel = new RmaListModel(false, collectionNumbers);

			_ensembleCombo.setModel(listModel);
			ensembleMembersAvailable = true;
		}
		finally {
			_ensembleLabel.setVisible(ensembleMembersAvailable);
			_ensembleCombo.setVisible(ensembleMembersAvailable);
			_ensembleNavPanel.setVisible(ensembleMembersAvailable);
			_ensembleInfoLabel.setVisible(ensembleMembersAvailable);
			_reservoirOverridesPanel.setUseAltResultsPanelVisible(ensembleMembersAvailable);
			_diversionOverridesPanel.setUseAltResultsPanelVisible(ensembleMembersAvailable);
		}
	}


  private void applyAndClose()
  {
    apply_Action();
    closeDialog();
  }
  /**
   * The panels save into the run first, so the isModified check sees the edits. The run is then
   * written under its own identifier.
   */
  public void apply_Action()
  {
	  _reservoirOverridesPanel.savePanel();
	  _diversionOverridesPanel.savePanel();

    if( _rssRun.isModified() )
    {
      _rssRun.writeFile(_rssRun.getIdentifier());
    }

      // The dialog is marked unmodified even when the run needed no write.
      setModified(false);
  }

  private void closeOnly()
  {
    closeDialog();
  }

  public void closeDialog()
  {
	  // The save prompt comes before the panels close and before hiding releases the lock.
	  confirmSaveChanges();
	  _reservoirOverridesPanel.closing();
	  _diversionOverridesPanel.closing();
	  this.setVisible(false);
  }

  public void importOverridesAction()
  {
    // The import goes only to the selected tab, and only when that tab is an overrides panel.
    Component comp = _tabbedPane.getSelectedComponent();
    if (!(comp instanceof AbstractElementOverridesPanel)) {
      return;
    }
    AbstractElementOverridesPanel elemOverrPanel = (AbstractElementOverridesPanel) comp;
    elemOverrPanel.importOverridesAction();
  }

	public void editingCanceled(ChangeEvent e)
	{

	}

	/**
	 * Handles the dropdown change for ensemble members
	 */
	protected void ensembleComboChangedAction()
  {
    // Does nothing while the ensemble panel is hidden.
    if (!_ensemblePanel.isVisible()) {
      return;
    }
    // Gives the user a chance to save edits for the previous member before the prefix changes.
    confirmSaveChanges();
		String collectionNumber = (String)_ensembleCombo.getSelectedItem();
		// Builds the per-member prefix: member "3" becomes "C:3|".
		collectionNumber = "C:".concat(collectionNumber).concat("|");
		int numberOfTabs = _tabbedPane.getTabCount();
		for (int i = 0; i < numberOfTabs; i++) {
			Component tab = _tabbedPane.getComponentAt(i);
			if (tab instanceof AbstractElementOverridesPanel) {
				AbstractElementOverridesPanel elemOverrPanel = (AbstractElementOverridesPanel) tab;
				elemOverrPanel.setEnsemblePrefix(collectionNumber);
			}
		}
		_reservoirOverridesPanel.fillPanel();
		_diversionOverridesPanel.fillPanel();
	}


  public static final String DEF_TITLE = "Overrides ";
	private static final boolean DEBUG = false;
  Frame _parent;
  RssRun _rssRun;
  boolean _first = true;
  ReflectMultiListener _listener;

  ButtonCmdPanel cmdButtonPanel;
  int _wkspUnitSys;
  RmiFileCallBackImpl _lockCallback;

  protected JTabbedPane _tabbedPane;
  private JPanel _ensemblePanel;
  private RmaNavigationPanel _ensembleNavPanel;
  private RmaJComboBox _ensembleCombo;
  private RssAlt _alt;

	private JPanel _topPanel;
	private JLabel _ensembleLabel;
	private JLabel _ensembleInfoLabel;

	private ReservoirOverridesPanel _reservoirOverridesPanel;
	private DiversionOverridesPanel _diversionOverridesPanel;

	/**
	 * Shared margins, named top, left, bottom, right: INSETS5500 is 5 above, 5 left, 0 below and 0
	 * right.
	 */
	protected static final Insets INSETS0000 = new Insets(0,0,0,0);
	protected static final Insets INSETS5555 = new Insets(5,5,5,5);
	protected static final Insets INSETS5500 = new Insets(5,5,0,0);
	protected static final Insets INSETS5550 = new Insets(5,5,5,0);
	protected static final Insets INSETS5505 = new Insets(5,5,0,5);

}

package hec.rss.client;

import hec.model.SeasonalRecord;
import hec.model.SeasonalRecordTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;
import rma.swing.RmaGridBagConstraints;
import rma.swing.RmaJDialog;
import rma.swing.RmaJTable;

/**
 * Edits a copy of a SeasonalRecord in a two-column table. Callers check isCanceled and then read
 * getData.
 */
public class SeasonalRecordJDialog extends RmaJDialog implements ButtonCmdPanelListener
{
  /**
   * Starts true, so the dialog reports a cancel unless OK completes.
   */
  boolean _canceled = true;

  SeasonalRecord _seasonalRecord = null;

  String[] colLabels = {"Day","Multiplier"};

  RmaJTable seasonalTable = new RmaJTable(this,colLabels);

  ButtonCmdPanel cmdPanel = new ButtonCmdPanel(12);

  void onWindowClosing(WindowEvent e)
  {
    dispose();
    _canceled = true;
  }

  boolean fComponentsAdjusted = false;

  public SeasonalRecordJDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
    buildLayout();
  }

  public SeasonalRecordJDialog(Dialog owner, boolean modal)
  {
    super(owner, modal);
    buildLayout();
  }

  /**
   * Create a window with a title.
   *
   * @param owner the owner
   * @param title the title
   * @param modal the modal
   */
  public SeasonalRecordJDialog(Frame owner, String title, boolean modal)
  {
    this(owner, modal);
    setTitle(title);
  }

  /**
   * Create a window with a title.
   *
   * @param owner the owner
   * @param title the title
   * @param modal the modal
   */
  public SeasonalRecordJDialog(Dialog owner, String title, boolean modal)
  {
    this(owner, modal);
    setTitle(title);
  }

  private void buildLayout()
  {
    // Add a little room, since on the conversion, we lose
    // a little from insets screwing up the layout.
    // Be overwritten by correct size when added.
    setSize(240, 280);
    getContentPane().setLayout(new GridBagLayout());

    // set up the table
    String[] cLabels = {"Date", "Multiplier"};
    boolean[] cEditable = {true, true};
    TableModel mdl = new SeasonalRecordTableModel(cLabels, cEditable);

    seasonalTable.setModel(mdl);
    seasonalTable.setDoubleCellEditor(1);
    seasonalTable.setDateCellEditor(0, "DDMMM");
    seasonalTable.setHorizontalAlignment(SwingConstants.LEFT, 0);
    seasonalTable.setHorizontalAlignment(SwingConstants.RIGHT, 1);
    seasonalTable.setNumRows(10);
    // The first row's date cell cannot be edited.
    seasonalTable.setCellEnabled(false, 0, 0);
    seasonalTable.setCellBackground(0, 0, Color.lightGray);
    seasonalTable.getScrollPane().setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    seasonalTable.getScrollPane().setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    getContentPane().add(seasonalTable.getScrollPane(),
      new RmaGridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5),
        0, 0));

    getContentPane().add(cmdPanel,
      new RmaGridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.SOUTHWEST,
        GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5),
        0, 0));

    setPrintLocations(true);
    cmdPanel.addCmdPanelListener(this);
    this.addWindowListener(new WindowCloseListener(this));
    this.registerEnterKey(true);
    this.registerEscapeKey(true);
  }

  @Override
  public void addNotify()
  { // This handles adjusting components to account for
      // window insets.

        // Record the size of the window prior to calling parents addNotify.
    Dimension size = getSize();

        super.addNotify();

    if (fComponentsAdjusted)
      return;

    // Adjust components according to the insets
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    Component components[] = getContentPane().getComponents();
    for (int i = 0; i < components.length; i++)
    {
      Point p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  /**
   * Create a Modeless window with a title.
   *
   * @param title the title
   */
  public SeasonalRecordJDialog(String title)
  {
    this();
    this.setTitle(title);
  }

  /**
   * Create a Modeless window.
   *
   */
  public SeasonalRecordJDialog()
  {
    this((Frame)null, false);
  }

  public static void main(String[] args)
  {
    SeasonalRecordJDialog dlg = new SeasonalRecordJDialog();
    dlg.setData(new SeasonalRecord());
    dlg.setVisible(true);
  }

  @Override
  public void setVisible(boolean status)
  {
    if (status)
    {
      // Make sure the window is centered on the
      // client window before we show it.
      Dimension dlgSize = getSize();
      // With a null owner, Swing supplies a hidden shared frame, so getParent is not null. The
      // parent's location is added: a 240 by 280 dialog over an 800 by 600 parent at 0, 0 goes to
      // 280, 160 on screen.
      Dimension frmSize = getParent().getSize();
      Point frmLoc = getParent().getLocation();
      Point loc = new Point(frmLoc.x + (frmSize.width - dlgSize.width) / 2, frmLoc.y + (frmSize.height - dlgSize.height) / 2);
      setLocation(loc.x, loc.y);

      // The table is reloaded from the record on every show, so it reflects the latest setData.
      loadTableFromRecord();
    }

    super.setVisible(status);
  }

  @Override
  public void buttonCmdActionPerformed(ActionEvent e)
  {
    // Other command IDs are ignored.
    if (e.getID() == 8)
      cmdOK_Action();
    else if (e.getID() == 4)
      cmdCancel_Action();
  }

  public boolean isCanceled()
  {
    return _canceled;
  }

  public void cmdOK_Action()
  {
    if (!commitTableData())
      return;
    _canceled = false;
    setVisible(false);
    dispose();
  }

  public void cmdCancel_Action()
  {
    _canceled = true;
    setVisible(false);
    dispose();
  }

  public void setData(SeasonalRecord data)
  {
    if (data == null)
      return;

    try
    {
      // The dialog keeps a clone, so table edits never reach the caller's record. If cloning
      // fails, the previous record, possibly null, is kept and the table is not loaded.
      _seasonalRecord = (SeasonalRecord) data.clone();
    }
    catch (CloneNotSupportedException e)
    {
      System.out.println("SeasonalRecordJDialog.setData: CloneNotSupportedException ");
    }
  }

  private void loadTableFromRecord()
  {
    if (_seasonalRecord == null)
      return;

    SeasonalRecordTableModel mdl = (SeasonalRecordTableModel) seasonalTable.getModel();
    mdl.setSeasonalRecord(_seasonalRecord, "01Jan");
  }

  private boolean commitTableData()
  {
    // Ends any cell edit in progress so its value is in the model before storing.
    seasonalTable.commitEdit(true);

    SeasonalRecordTableModel tbl = (SeasonalRecordTableModel) (seasonalTable.getModel());
    // After OK, getData returns this new record, not the clone from setData. The method always
    // returns true, so OK always closes.
    SeasonalRecord record = new SeasonalRecord();

    tbl.storeData(record);
    _seasonalRecord = record;

    return true;
  }

  public SeasonalRecord getData()
  {
    return _seasonalRecord;
  }
}

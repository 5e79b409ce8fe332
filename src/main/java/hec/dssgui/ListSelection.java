package hec.dssgui;

import hec.appInterface.FileOpener;
import hec.client.HecClientFrame;
import hec.dssgui.waterquality.WaterQualityProfilePlotWindow;
import hec.heclib.dss.HecDataManager;
import hec.io.TimeSeriesContainer;
import hec.ui.browser.IBrowseCallback;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The DSS viewer's main window: the record pathnames of a DSS file, with menus to save the file
 * under another name, sort the list, tabulate or profile-plot the selected time series and look
 * at the file's internal words.
 */
public class ListSelection extends JFrame {

   private static final String PROGRAM_NAME = "DSS Viewer";

   private CombinedDataManager _dataManager;
   private final DefaultListModel<String> _listModel = new DefaultListModel<>();
   private final JList<String> _list = new JList<>(_listModel);
   private final JLabel _status = new JLabel(" ");
   private String _directory;
   private String _remoteDirectory;
   private FileOpener _fileOpener;

   public ListSelection() {
      super(PROGRAM_NAME);
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(new JScrollPane(_list), BorderLayout.CENTER);
      getContentPane().add(_status, BorderLayout.SOUTH);
      buildMenus();
      setSize(700, 500);
   }

   /** Opens the window on a DSS file. */
   public ListSelection(String dssFileName) {
      this();
      open(dssFileName);
   }

   public static String getProgramName() {
      return PROGRAM_NAME;
   }

   /** Adds a "DSS Viewer..." item to the main window's Tools menu; it opens a chosen DSS file. */
   public static void addToolsMenuItem(final HecClientFrame frame) {
      JMenuItem item = new JMenuItem("DSS Viewer...");
      item.addActionListener(e -> {
         String file = chooseDssFile(frame, null);
         if (file != null) {
            new ListSelection(file).setVisible(true);
         }
      });
      frame.getToolsMenu().add(item);
   }

   private static String chooseDssFile(java.awt.Component parent, String dir) {
      JFileChooser chooser = dir != null ? new JFileChooser(dir) : new JFileChooser();
      chooser.setFileFilter(new FileNameExtensionFilter("*.dss", "dss"));
      if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
         return chooser.getSelectedFile().getAbsolutePath();
      }
      return null;
   }

   private void buildMenus() {
      JMenuBar bar = new JMenuBar();
      JMenu file = new JMenu("File");
      JMenuItem open = new JMenuItem("Open...");
      open.addActionListener(e -> {
         String f = chooseDssFile(this, _directory);
         if (f != null) {
            open(f);
         }
      });
      file.add(open);
      file.add(new JMenuItem(new SaveAsAction("Save As...", this, false)));
      JMenuItem remote = new JMenuItem(new SaveAsAction("Save As on Server...", this, true));
      file.add(remote);
      file.addSeparator();
      JMenuItem close = new JMenuItem("Close");
      close.addActionListener(e -> dispose());
      file.add(close);
      bar.add(file);

      JMenu view = new JMenu("View");
      JMenuItem sort = new JMenuItem("Sort Pathnames...");
      sort.addActionListener(e -> sortPathnames());
      view.add(sort);
      JMenuItem tab = new JMenuItem("Tabulate");
      tab.addActionListener(e -> tabulate().setVisible(true));
      view.add(tab);
      JMenuItem profile = new JMenuItem("Water Quality Profile Plot");
      profile.addActionListener(e -> profilePlot().setVisible(true));
      view.add(profile);
      bar.add(view);

      JMenu tools = new JMenu("Tools");
      JMenuItem internals = new JMenuItem("File Internals (Version 7)...");
      internals.addActionListener(e -> fileInternals().setVisible(true));
      tools.add(internals);
      JMenuItem words = new JMenuItem("Examine File Words...");
      words.addActionListener(e -> new DebugExamineFile7(hecDataManager(), 0, 30).setVisible(true));
      tools.add(words);
      bar.add(tools);
      setJMenuBar(bar);
   }

   /** Opens the DSS file and lists its records. */
   public void open(String dssFileName) {
      if (_dataManager != null) {
         _dataManager.close();
      }
      _dataManager = createDataManager(false);
      _dataManager.setDSSFileName(dssFileName);
      _directory = new File(dssFileName).getAbsoluteFile().getParent();
      setTitle(PROGRAM_NAME + " - " + dssFileName);
      refresh();
   }

   /** Reloads the list of record pathnames from the file. */
   public void refresh() {
      Vector paths = new Vector();
      _dataManager.searchDSSPaths(" ", paths);
      _listModel.clear();
      for (Object p : paths) {
         _listModel.addElement(p.toString());
      }
      _status.setText(_listModel.size() + " records");
   }

   public JList<String> getList() {
      return _list;
   }

   /** The pathnames in list order. */
   public List<String> getPathnames() {
      List<String> l = new ArrayList<>();
      for (int i = 0; i < _listModel.size(); i++) {
         l.add(_listModel.get(i));
      }
      return l;
   }

   public CombinedDataManager getFirstDataManager() {
      return _dataManager;
   }

   public CombinedDataManager createDataManager(boolean remote) {
      return new CombinedDataManager(remote);
   }

   /** A DSS library manager on the open file, for the viewers of the file's words. */
   HecDataManager hecDataManager() {
      return new HecDataManager(_dataManager.DSSFileName());
   }

   public String getDirectory() {
      return _directory;
   }

   /** The opener of server files, or null when the viewer works on local files only. */
   public FileOpener getFileOpener() {
      return _fileOpener;
   }

   public void setFileOpener(FileOpener opener) {
      _fileOpener = opener;
   }

   public String getRemoteDirectory() {
      return _remoteDirectory;
   }

   public void setRemoteDirectory(String dir) {
      _remoteDirectory = dir;
   }

   /**
    * The start directory on the server at hostport: the directory of the open file when it is on
    * the server, else null (the server dialog then starts at its root).
    */
   public String lookupWorkingDir(String hostport) {
      if (hostport == null || _dataManager == null || !_dataManager.isRemote()) {
         return null;
      }
      return new File(_dataManager.DSSFileName()).getParent();
   }

   /**
    * Makes the window a browser for another window: "Add" and "Replace" buttons send the selected
    * records (a DataReferenceSet) to the callback.
    */
   public void setBrowseCallback(final IBrowseCallback callback) {
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JButton add = new JButton("Add");
      add.addActionListener(e -> callback.addPathnames(getSelectedReferences()));
      JButton replace = new JButton("Replace");
      replace.addActionListener(e -> callback.replacePathnames(getSelectedReferences()));
      buttons.add(add);
      buttons.add(replace);
      getContentPane().add(buttons, BorderLayout.NORTH);
      revalidate();
   }

   /** The selected records as references to this file. */
   public DataReferenceSet getSelectedReferences() {
      DataReferenceSet set = new DataReferenceSet();
      for (String path : _list.getSelectedValuesList()) {
         set.add(new DataReference(path, _dataManager.DSSFileName()));
      }
      return set;
   }

   /** Sorts the listed pathnames with the sort dialog; the list takes the order unless cancelled. */
   public void sortPathnames() {
      final SortDialog<String> dlg = new SortDialog<>(this, "Sort Pathnames", getPathnames());
      // OK and Cancel of the dialog's command panel close it.
      rma.swing.ButtonCmdPanel cmd = findCmdPanel(dlg.getContentPane());
      if (cmd != null) {
         cmd.addCmdPanelListener(e -> {
            if (e.getID() == rma.swing.ButtonCmdPanel.OK_BUTTON || e.getID() == rma.swing.ButtonCmdPanel.CANCEL_BUTTON) {
               dlg.setVisible(false);
            }
         });
      }
      dlg.setVisible(true);
      if (!dlg.isCanceled()) {
         setPathnameOrder(dlg.getItems());
      }
      dlg.dispose();
   }

   private static rma.swing.ButtonCmdPanel findCmdPanel(java.awt.Container c) {
      for (java.awt.Component child : c.getComponents()) {
         if (child instanceof rma.swing.ButtonCmdPanel) {
            return (rma.swing.ButtonCmdPanel) child;
         }
         if (child instanceof java.awt.Container) {
            rma.swing.ButtonCmdPanel p = findCmdPanel((java.awt.Container) child);
            if (p != null) {
               return p;
            }
         }
      }
      return null;
   }

   void setPathnameOrder(List<String> items) {
      _listModel.clear();
      for (String s : items) {
         _listModel.addElement(s);
      }
   }

   /** The selected records read as time series; records that are not time series are skipped. */
   public List<TimeSeriesContainer> readSelectedTimeSeries() {
      List<TimeSeriesContainer> list = new ArrayList<>();
      for (String path : _list.getSelectedValuesList()) {
         TimeSeriesContainer tsc = new TimeSeriesContainer();
         DataReference ref = new DataReference(path, _dataManager.DSSFileName());
         if (_dataManager.readData(ref, tsc, false) >= 0 && tsc.numberValues > 0) {
            list.add(tsc);
         }
      }
      return list;
   }

   /** A table of the selected time series: one row per time, one column per series. */
   public Table tabulate() {
      List<TimeSeriesContainer> data = readSelectedTimeSeries();
      java.util.TreeMap<Integer, Object[]> rows = new java.util.TreeMap<>();
      String[] cols = new String[data.size() + 1];
      cols[0] = "Date / Time";
      for (int c = 0; c < data.size(); c++) {
         TimeSeriesContainer tsc = data.get(c);
         cols[c + 1] = tsc.fullName;
         for (int i = 0; i < tsc.numberValues; i++) {
            Object[] row = rows.get(tsc.times[i]);
            if (row == null) {
               row = new Object[cols.length];
               hec.heclib.util.HecTime t = new hec.heclib.util.HecTime();
               t.set(tsc.times[i], tsc.getTimeGranularitySeconds(), tsc.getJulianBaseDate());
               row[0] = t.dateAndTime(4);
               rows.put(tsc.times[i], row);
            }
            row[c + 1] = tsc.values[i];
         }
      }
      return new Table(getTitle(), cols, rows.values().toArray(new Object[0][]));
   }

   /** The water-quality profile plot of the selected series (depth series and an optional ELEV). */
   public WaterQualityProfilePlotWindow profilePlot() {
      WaterQualityProfilePlotWindow w = new WaterQualityProfilePlotWindow();
      w.setData(readSelectedTimeSeries());
      w.setSize(900, 600);
      return w;
   }

   /** The decoded permanent section of the file's version-7 words. */
   public DebugFileInfo7 fileInternals() {
      return new DebugFileInfo7(hecDataManager());
   }

   @Override
   public void dispose() {
      if (_dataManager != null) {
         _dataManager.close();
      }
      super.dispose();
   }
}

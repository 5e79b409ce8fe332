/*
 * Lets the user choose a file or folder from a FileOpener's listing when remote, or from the local
 * disk when not. Showing the dialog resets the result and lists the start folder. changeDirectory
 * fills the folder list, the file list and the details table together. The static handlers,
 * reached through the separate listener classes, navigate or finish. okPressed and cancelPressed
 * set _identifier and _canceled and then hide the dialog, so callers read isCanceled and
 * getIdentifier after a modal show returns. Mode, masks, start folder and opener must be set
 * before showing, since showing lists at once.
 */
package hec.csinterface;

import hec.appInterface.AppDaddy;
import hec.appInterface.FileOpener;
import hec.io.Identifier;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * File dialog that browses the server's files through a FileOpener (the remote file manager), or
 * the local disk when not remote. Folders are on the left, files on the right as a list or as a
 * table with size and date. A remote folder's Identifier path ends with "/".
 */
public class RmiFileDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = Logger.getLogger(RmiFileDialog.class.getName());
    private static final String LIST = "list";
    private static final String DETAILS = "details";

    /**
     * Both lists hold Identifier objects in DefaultListModels, which changeDirectory casts to.
     */
    JList jL_files = new JList(new DefaultListModel());
    JList jL_directorys = new JList(new DefaultListModel());
    /**
     * Column 0 of the details table holds the Identifier itself, so a clicked row maps back to the
     * file.
     */
    JTable jTbl_files;
    JSplitPane jSp_pane;

    private final boolean _remote;
    private FileOpener _opener;
    private final JTextField _dirField = new JTextField();
    private final JTextField _nameField = new JTextField();
    private final JButton _okButton = new JButton("Open");
    /**
     * CardLayout switches between the list and details views under the LIST and DETAILS keys. Each
     * listing fills both views, so switching needs no reload.
     */
    private final JPanel _filePanel = new JPanel(new CardLayout());
    private final DefaultTableModel _tableModel = new DefaultTableModel(new Object[] { "Name", "Size", "Modified" }, 0) {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean isCellEditable(int r, int c) {
            return false;
        }
    };
    private final DateFormat _dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private String _startDir;
    private String _currentDir;
    private List<Pattern> _masks = new ArrayList<>();
    private boolean _directoryMode;
    /**
     * Reset to true on each show; only okPressed sets it false.
     */
    private boolean _canceled = true;
    private Identifier _identifier;

    public RmiFileDialog(Frame parent, boolean modal) {
        this(parent, modal, true);
    }

    public RmiFileDialog(Dialog parent, boolean modal) {
        this(parent, modal, true);
    }

    public RmiFileDialog(Frame parent, boolean modal, boolean remote) {
        super(parent, modal);
        _remote = remote;
        init();
    }

    public RmiFileDialog(Dialog parent, boolean modal, boolean remote) {
        super(parent, modal);
        _remote = remote;
        init();
    }

    private void init() {
        jTbl_files = new JTable(_tableModel);
        TableRowSorter<DefaultTableModel> sorter = new TableRowSorter<>(_tableModel);
        // Size and date columns hold text (size is empty for remote entries), so they get their
        // own comparators instead of plain string order.
        sorter.setComparator(1, new LongOrStringComparator((AccessTag) null));
        sorter.setComparator(2, new DateComparator(this, (AccessTag) null));
        jTbl_files.setRowSorter(sorter);
        jTbl_files.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jL_files.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jL_directorys.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // One adapter serves all three views and tells them apart by event source; the popup
        // trigger is checked on both press and release because platforms differ.
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent ev) {
                popup(ev);
            }

            @Override
            public void mouseReleased(MouseEvent ev) {
                popup(ev);
            }

            @Override
            public void mouseClicked(MouseEvent ev) {
                Identifier id = identifierAt(ev);
                if (id == null) {
                    return;
                }
                // In the folder list a double click enters the folder, and a single click copies
                // the name only in directory mode. In the file views any click copies the name,
                // and a double click also confirms.
                if (ev.getSource() == jL_directorys) {
                    if (ev.getClickCount() >= 2) {
                        changeDirectory(id.getPath());
                    } else if (_directoryMode) {
                        _nameField.setText(id.getName());
                    }
                } else {
                    _nameField.setText(id.getName());
                    if (ev.getClickCount() >= 2) {
                        okPressed(RmiFileDialog.this);
                    }
                }
            }
        };
        jL_files.addMouseListener(mouse);
        jL_directorys.addMouseListener(mouse);
        jTbl_files.addMouseListener(mouse);

        _filePanel.add(new JScrollPane(jL_files), LIST);
        _filePanel.add(new JScrollPane(jTbl_files), DETAILS);
        jSp_pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(jL_directorys), _filePanel);

        JPanel top = new JPanel(new BorderLayout(4, 4));
        top.add(new JLabel("Look in:"), BorderLayout.WEST);
        top.add(_dirField, BorderLayout.CENTER);
        _dirField.addActionListener(ev -> changeDirectory(_dirField.getText()));
        JPanel tools = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        tools.add(button("Up", new UpActionListener(this)));
        tools.add(button("Home", new HomeActionListener(this)));
        tools.add(button("New Folder", new NewFolderActionListener(this)));
        tools.add(button("List", new ListViewActionListener(this)));
        tools.add(button("Details", new DetailsViewActionListener(this)));
        tools.add(button("Refresh", new RefreshActionListener(this)));
        top.add(tools, BorderLayout.EAST);

        JPanel bottom = new JPanel(new BorderLayout(4, 4));
        bottom.add(new JLabel("File name:"), BorderLayout.WEST);
        bottom.add(_nameField, BorderLayout.CENTER);
        _nameField.addActionListener(new NameFieldActionListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        _okButton.addActionListener(new OkActionListener(this));
        buttons.add(_okButton);
        buttons.add(button("Cancel", new CancelActionListener(this)));
        bottom.add(buttons, BorderLayout.SOUTH);

        getContentPane().setLayout(new BorderLayout(4, 4));
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(jSp_pane, BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(620, 420);
        setLocationRelativeTo(getOwner());
    }

    private static JButton button(String text, java.awt.event.ActionListener l) {
        JButton b = new JButton(text);
        b.addActionListener(l);
        return b;
    }

    private void popup(MouseEvent ev) {
        if (ev.isPopupTrigger()) {
            JPopupMenu menu = new JPopupMenu();
            JMenuItem props = new JMenuItem("Properties...");
            props.addActionListener(new PropertiesMouseListener(this, ev));
            menu.add(props);
            menu.show(ev.getComponent(), ev.getX(), ev.getY());
        }
    }

    private Identifier identifierAt(MouseEvent ev) {
        if (ev.getSource() == jTbl_files) {
            int row = jTbl_files.rowAtPoint(ev.getPoint());
            // The view row is converted to the model index because the sorter may have reordered
            // rows.
            return row < 0 ? null : (Identifier) _tableModel.getValueAt(jTbl_files.convertRowIndexToModel(row), 0);
        }
        JList list = (JList) ev.getSource();
        int i = list.locationToIndex(ev.getPoint());
        return i < 0 ? null : (Identifier) list.getModel().getElementAt(i);
    }

    public void setFileOpener(FileOpener opener) {
        _opener = opener;
    }

    public void setOpenTitle() {
        setTitle("Open");
        _okButton.setText("Open");
        _directoryMode = false;
    }

    public void setSaveTitle() {
        setTitle("Save");
        _okButton.setText("Save");
        _directoryMode = false;
    }

    public void setOpenDirectory() {
        setTitle("Select Directory");
        _okButton.setText("Select");
        _directoryMode = true;
    }

    public void setStartDir(String dir) {
        _startDir = dir;
    }

    public void setDefaultFilename(String name) {
        _nameField.setText(name);
    }

    /**
     * @param masks file patterns such as "*.dss"; an empty list shows every file
     */
    public void setFileMask(Collection<String> masks) {
        _masks = new ArrayList<>();
        if (masks != null) {
            for (String m : masks) {
                // Each mask is quoted as literal text, then ? becomes any one char and * any run,
                // matched on the whole name ignoring case; e.g. "*.dss" becomes \Q\E.*\Q.dss\E,
                // which matches "Run1.DSS" but not "a.dss.bak".
                _masks.add(Pattern.compile(Pattern.quote(m.trim()).replace("?", "\\E.\\Q").replace("*", "\\E.*\\Q"),
                        Pattern.CASE_INSENSITIVE));
            }
        }
    }

    public boolean isCanceled() {
        return _canceled;
    }

    /**
     * @return the chosen file (or folder), null when nothing was chosen
     */
    public Identifier getIdentifier() {
        return _identifier;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            _canceled = true;
            _identifier = null;
            // Reset and listing happen before super.setVisible because a modal show blocks there
            // until the dialog hides.
            changeDirectory(_startDir != null ? _startDir : defaultDir());
            SwingUtilities.invokeLater(new LayoutFocusRunnable(this));
        }
        super.setVisible(visible);
    }

    private String defaultDir() {
        List roots = roots();
        // Uses the first root's path, or "/" when there are no roots.
        return roots.isEmpty() ? "/" : ((Identifier) roots.get(0)).getPath();
    }

    /**
     * The server's files: the opener given, else the open workspace's; none when not remote.
     */
    private FileOpener opener() {
        // On first remote use with no opener set, the workspace is taken and kept in _opener for
        // later calls.
        if (_remote && _opener == null) {
            _opener = AppDaddy.getWorkspace();
        }
        return _remote ? _opener : null;
    }

    private List roots() {
        List out = new ArrayList();
        FileOpener op = opener();
        if (op != null) {
            List l = op.getDriveList();
            if (l != null) {
                out.addAll(l);
            }
        } else {
            for (File r : File.listRoots()) {
                out.add(new Identifier(r.getPath()));
            }
        }
        return out;
    }

    /**
     * Lists dir: folders go to the folder list, files that pass the masks to the file views.
     */
    void changeDirectory(String dir) {
        if (dir == null) {
            return;
        }
        List<Identifier> dirs = new ArrayList<>();
        List<Identifier> files = new ArrayList<>();
        List<Long> sizes = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        FileOpener op = opener();
        if (op != null) {
            // Remote entries carry no size or date, so placeholders keep sizes and dates aligned
            // index by index with files.
            List l = op.getFileList(dir, null);
            // On a listing failure, the views and _currentDir keep their previous contents.
            if (l == null) {
                logger().log(Level.WARNING, "Cannot list " + dir);
                return;
            }
            for (Object o : l) {
                Identifier id = (Identifier) o;
                // A remote folder is known only by a trailing "/" in its path; folders are never
                // filtered by the masks.
                if (id.getPath().endsWith("/")) {
                    dirs.add(id);
                } else if (accept(id.getName())) {
                    files.add(id);
                    sizes.add(null);
                    dates.add("");
                }
            }
        } else {
            File[] list = new File(dir).listFiles();
            if (list == null) {
                logger().log(Level.WARNING, "Cannot list " + dir);
                return;
            }
            // Local entries are sorted by path; remote entries keep the opener's order.
            java.util.Arrays.sort(list);
            for (File f : list) {
                if (f.isDirectory()) {
                    dirs.add(new Identifier(f.getPath()));
                } else if (accept(f.getName())) {
                    files.add(new Identifier(f.getPath()));
                    sizes.add(f.length());
                    dates.add(_dateFormat.format(new Date(f.lastModified())));
                }
            }
        }
        // State and views change only after a successful listing.
        _currentDir = dir;
        _dirField.setText(dir);
        DefaultListModel dm = (DefaultListModel) jL_directorys.getModel();
        dm.clear();
        dirs.forEach(dm::addElement);
        DefaultListModel fm = (DefaultListModel) jL_files.getModel();
        fm.clear();
        _tableModel.setRowCount(0);
        for (int k = 0; k < files.size(); k++) {
            fm.addElement(files.get(k));
            _tableModel.addRow(new Object[] { files.get(k), sizes.get(k) == null ? "" : String.valueOf(sizes.get(k)), dates.get(k) });
        }
    }

    private boolean accept(String name) {
        if (_masks.isEmpty()) {
            return true;
        }
        for (Pattern p : _masks) {
            if (p.matcher(name).matches()) {
                return true;
            }
        }
        return false;
    }

    String getCurrentDirectory() {
        return _currentDir;
    }

    private String child(String name) {
        // Absolute names are used as given; otherwise the name is joined to the current folder,
        // adding a separator only when the folder lacks one, e.g. remote "/data" plus "a.dss"
        // gives "/data/a.dss".
        if (new File(name).isAbsolute() || name.startsWith("/")) {
            return name;
        }
        String dir = _currentDir == null ? "" : _currentDir;
        String sep = _remote ? "/" : File.separator;
        return dir.endsWith("/") || dir.endsWith(File.separator) ? dir + name : dir + sep + name;
    }

    private String parentOf(String dir) {
        String d = dir;
        // Trailing separators are trimmed (keeping at least one char), and the text up to and
        // including the last separator is the parent: "/data/runs/" gives "/data/", "/data" gives
        // "/", "/" gives "/" again, "C:" gives null.
        while (d.length() > 1 && (d.endsWith("/") || d.endsWith(File.separator))) {
            d = d.substring(0, d.length() - 1);
        }
        int k = Math.max(d.lastIndexOf('/'), d.lastIndexOf(File.separatorChar));
        if (k < 0) {
            return null;
        }
        return k == 0 ? d.substring(0, 1) : d.substring(0, k + 1);
    }

    /** OK: choose the named file (or the folder in directory mode). */
    static void okPressed(RmiFileDialog d) {
        String name = d._nameField.getText().trim();
        if (name.isEmpty()) {
            // An empty name is accepted only in directory mode, where it chooses the current
            // folder.
            if (!d._directoryMode || d._currentDir == null) {
                return;
            }
            d._identifier = new Identifier(d._currentDir);
        } else {
            // The path is built with child so a relative name lands in the current folder; the
            // file need not exist, as when saving.
            d._identifier = new Identifier(d.child(name));
        }
        d._canceled = false;
        d.setVisible(false);
    }

    /** Typing Enter in the name field: a folder name opens the folder, else same as OK. */
    static void nameEntered(RmiFileDialog d, java.awt.event.ActionEvent ev) {
        String name = d._nameField.getText().trim();
        // Folder names are compared with any trailing "/" removed, so remote folder "out/" matches
        // a typed "out".
        for (int k = 0; k < d.jL_directorys.getModel().getSize(); k++) {
            Identifier id = (Identifier) d.jL_directorys.getModel().getElementAt(k);
            if (name.length() > 0 && stripSlash(id.getName()).equals(name)) {
                // The field is cleared so the folder name is not later taken as a file name.
                d._nameField.setText("");
                d.changeDirectory(id.getPath());
                return;
            }
        }
        okPressed(d);
    }

    private static String stripSlash(String s) {
        return s != null && s.endsWith("/") ? s.substring(0, s.length() - 1) : s;
    }

    /** Cancel. */
    static void cancelPressed(RmiFileDialog d) {
        d._canceled = true;
        d._identifier = null;
        d.setVisible(false);
    }

    /** Up one folder. */
    static void upPressed(RmiFileDialog d) {
        if (d._currentDir != null) {
            String p = d.parentOf(d._currentDir);
            if (p != null) {
                d.changeDirectory(p);
            }
        }
    }

    /** New folder. */
    static void newFolderPressed(RmiFileDialog d) {
        // The new-folder dialog is modal, so this call blocks until it closes.
        RmiFileDialog$NewDirDialog nd = new RmiFileDialog$NewDirDialog(d);
        nd.setVisible(true);
    }

    /** Show files as a list. */
    static void showList(RmiFileDialog d) {
        ((CardLayout) d._filePanel.getLayout()).show(d._filePanel, LIST);
    }

    /** Show files as a table with size and date. */
    static void showDetails(RmiFileDialog d) {
        ((CardLayout) d._filePanel.getLayout()).show(d._filePanel, DETAILS);
    }

    /** Back to the start folder. */
    static void homePressed(RmiFileDialog d) {
        // Falls back to the first root when no start folder was set.
        d.changeDirectory(d._startDir != null ? d._startDir : d.defaultDir());
    }

    /** Refresh the current folder. */
    static void refreshPressed(RmiFileDialog d) {
        // Before any listing, _currentDir is null and changeDirectory returns at once.
        d.changeDirectory(d._currentDir);
    }

    static DateFormat dateFormat(RmiFileDialog d) {
        return d._dateFormat;
    }

    static Logger logger() {
        return LOGGER;
    }

    /**
     * Creates the folder name in the current folder (on the server: a file Identifier whose path
     * ends with "/").
     *
     * @return true when it was made
     */
    boolean makeDirectory(String name) {
        String path = child(name);
        FileOpener op = opener();
        boolean made;
        if (op != null) {
            // A remote folder is made by passing a path ending in "/" to createFile; any non-null
            // result counts as success.
            made = op.createFile(new Identifier(path.endsWith("/") ? path : path + "/")) != null;
        } else {
            // mkdirs also creates missing parents, and returns false when the folder already
            // exists.
            made = new File(path).mkdirs();
        }
        if (made) {
            // Relisting shows the new folder at once.
            changeDirectory(_currentDir);
        } else {
            logger().log(Level.WARNING, "Cannot make folder " + path);
        }
        return made;
    }
}

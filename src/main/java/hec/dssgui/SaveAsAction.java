package hec.dssgui;

import hec.appInterface.FileOpener;
import hec.csinterface.RmiFileDialog;
import hec.heclib.dss.HecDSSFileDataManager;
import hec.heclib.dss.HecDSSUtilities;
import hec.heclib.dss.HecDSSUtilitiesRemote;
import hec.serversuite.ServerSuites;
import hec.util.AnimatedWaitGlassPane;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileNameExtensionFilter;

import rma.util.RMAIO;

/**
 * An action that provides the <em>Save As</em> functionality to {@code ListSelection} objects.
 */
@SuppressWarnings("serial")
public class SaveAsAction extends AbstractAction {

   /**
    * Records go to the ListSelection logger name, so its log settings apply to this action.
    */
   private static final Logger LOGGER = Logger.getLogger(ListSelection.class.getName());
   private static final String CANCEL = "Cancel";


   private final ListSelection _parent;
   private final boolean       _remote;

   /**
    * Constructor.
    *
    * @param name The name of the action.
    * @param selection The parent selection panel.
    * @param remote If {@code true} then the save as target is on the server; if {@code false} the
    *           target is on the client machine.
    */
   SaveAsAction(final String name, final ListSelection selection, final boolean remote) {
      super(name);
      _remote = remote;
      _parent = selection;
   }

   @Override
   public void actionPerformed(final ActionEvent ae) {
      // A null name means the user cancelled, refused to overwrite, or no server dialog was
      // available. In that case nothing is saved.
      final String filename = chooseFileName();
      if (filename != null) {
         final SwingWorker<Void, Void> worker = new CopyWorker(this, filename);

         final String message = "<html>Saving " + _parent.getFirstDataManager()._dssFileName + "<BR>As " + filename
               + "</html>";
         // The pane's Cancel button cancels this same worker, so the pane must be built from the
         // worker that runs.
         final AnimatedWaitGlassPane pane = createWaitPane(worker, message);
         _parent.setGlassPane(pane);
         pane.setVisible(true);
         pane.setActive(true);
         // The listener is added before execute so no state change is missed. It hides the pane
         // whenever the worker reaches DONE, whether it finished, failed or was cancelled.
         worker.addPropertyChangeListener((PropertyChangeEvent event) -> onWorkerStateChanged(pane, event));
         worker.execute();
      }
   }

   /**
    * Helper method to save the client's file to the desired target via a trimmed temporary copy.
    * 
    * @param filename The desired file target.
    * @throws IOException If an IOException is thrown during the write operation.
    */
   private void saveToFile(final String filename) throws IOException {
      // setup a tmp datamanager to truncate unused data
      final CombinedDataManager destination = _parent.createDataManager(false);
      // create a tmp file
      final String tmpDSSFile = File
            .createTempFile(_parent.getFirstDataManager()._dssFileName, ".dss").getAbsolutePath();
      try {
         // The temporary file takes the source's DSS version so the copy keeps its format.
         destination.setDSSFileName(tmpDSSFile, false, _parent.getFirstDataManager()._dssFileVersion);
         // Copying through a fresh data manager leaves the unused data behind, so the byte copy
         // below moves only the trimmed file.
         try {
            _parent.getFirstDataManager().copyFile(destination, tmpDSSFile);
         } finally {
            // The temporary file is closed and finished before the byte copy below reads it.
            destination.close();
            destination.done();
         }
         // now copy the trimmed local tmp file to the desired location (filename)
         CombinedDataManager.copyBinaryFile(_parent.getFirstDataManager().isRemote(), tmpDSSFile, _remote, filename);
      } finally {
         // clean up
         new HecDSSFileDataManager().unmapFile(tmpDSSFile);
         // The temporary file is unmapped first so it is no longer held when deleted. A failed
         // delete is only logged and never hides an exception from the copy above.
         try {
            Files.delete(Paths.get(tmpDSSFile));
         } catch (IOException ioe) {
            LOGGER.log(Level.WARNING, "Failed to delete temporary DSS file {0}.", tmpDSSFile);
            LOGGER.log(Level.FINE, "Caused by: ", ioe);
         }
      }
   }

   /**
    * Helper method to allow the user to choose the target DSS file.
    *
    * @return The file name selected by the user (fully qualified). May return {@code null} to
    *         indicate no file name was selected.
    */
   private String chooseFileName() {
      String rval = null;
      final String dialogTitle = "Save As HEC-DSS File";
      if (_remote) {
         rval = chooseRemoteFile(dialogTitle);
      } else {
         rval = chooseLocalFile(dialogTitle);
      }
      if (rval != null) {
         // The extension test ignores case, so "Out.DSS" is kept and "out" becomes "out.dss". The
         // existence check below sees the final name.
         if (!rval.toLowerCase().endsWith(".dss")) {
            rval += ".dss";
         }
         boolean doesDssFileExist;
         if (_remote) {
            doesDssFileExist = HecDSSUtilitiesRemote.doesDSSFileExist(rval);
         } else {
            doesDssFileExist = HecDSSUtilities.doesDSSFileExist(rval);
         }
         if (doesDssFileExist) {
            final String message = "File " + rval + " already exists. Overwrite existing file?";
            final int response = JOptionPane.showConfirmDialog(_parent, message, ListSelection.getProgramName(),
                  JOptionPane.YES_NO_CANCEL_OPTION);

            // Only YES goes on. NO, CANCEL or closing the dialog returns null and nothing is
            // saved. On YES the existing file is deleted here, before the background copy starts.
            if (response == JOptionPane.YES_OPTION) {
               deleteExistingFile(rval);
            } else {
               rval = null;
            }
         }
      }
      return rval;
   }

   /**
    * Helper method to delete the provided file. Note, any failure to delete the file will be logged
    * but exceptions are otherwise ignored.
    * 
    * @param rval Fully qualified file path; can not be {@code null}.
    */
   private void deleteExistingFile(final String rval) {
      if (_remote) {
         try {
            ServerSuites.getFileManager().deleteFile(rval);
         } catch (RemoteException re) {
            LOGGER.log(Level.WARNING, "Failed to delete file {0}", rval);
            LOGGER.log(Level.FINE, "Caused by: ", re);
         }
      } else {
         try {
            Files.delete(Paths.get(rval));
         } catch (IOException ioe) {
            LOGGER.log(Level.WARNING, "Failed to delete file {0}", rval);
            LOGGER.log(Level.FINE, "Caused by: ", ioe);
         }
         final File theFile = new File(rval);
         if (theFile.exists() && !theFile.delete()) {
            LOGGER.log(Level.WARNING, "Failed to delete file {0}", rval);
         }
      }
   }

   /**
    * Helper method to support choosing a target file on the local file system.
    * 
    * @param dialogTitle The title to use for the choose file dialog.
    * @return The selected file name or {@code null} if a file name was not selected.
    */
   private String chooseLocalFile(final String dialogTitle) {
      String filename = null;
      final JFileChooser fileChooser = _parent.getDirectory() != null ? new JFileChooser(_parent.getDirectory())
            : new JFileChooser();
      // Only the *.dss filter is offered, but a typed name may lack the extension; chooseFileName
      // adds it.
      fileChooser.setAcceptAllFileFilterUsed(false);
      fileChooser.setDialogTitle(dialogTitle);
      fileChooser.addChoosableFileFilter(new FileNameExtensionFilter("*.dss", "dss"));
      final int answer = fileChooser.showSaveDialog(_parent);
      if (answer == JFileChooser.APPROVE_OPTION) {
         final File file = fileChooser.getSelectedFile();
         if (file != null) {
            filename = file.getAbsolutePath();
         }
      }
      return filename;
   }

   /**
    * Helper method to support choosing a target file on the server file system.
    * 
    * @param dialogTitle The title to use for the choose file dialog.
    * @return The selected file name or {@code null} if a file name was not selected.
    */
   private String chooseRemoteFile(final String dialogTitle) {
      String filename = null;
      final RmiFileDialog rfd = new RmiFileDialog(_parent, true);
      // The viewer's own opener, else the server suite's once logged in
      final FileOpener mainFrame = _parent.getFileOpener() != null ? _parent.getFileOpener() : ServerSuites.getRemoteFileOpener();
      // Without a FileOpener no server dialog can be shown. The error is posted and the null
      // return cancels the save.
      if (mainFrame == null) {
         RMAIO.postError(_parent, "FileManager is unavailable.");
         return null;
      }
      rfd.setFileOpener(mainFrame);
      rfd.setTitle(dialogTitle);
      // The server start directory is looked up once from the DSS manager URL and stored on the
      // parent. Later dialogs reuse it.
      if (_parent.getRemoteDirectory() == null) {
         final String hostport = HecDSSUtilitiesRemote.getDSSManagerUrl();
         final String workingDir = _parent.lookupWorkingDir(hostport);
         _parent.setRemoteDirectory(workingDir);
      }
      rfd.setStartDir(_parent.getRemoteDirectory());
      final List<String> filters = new ArrayList<>();
      filters.add("*.dss");
      rfd.setFileMask(filters);
      rfd.setOpenTitle();
      rfd.setVisible(true);
      if (!rfd.isCanceled()) {
         filename = rfd.getIdentifier().getPath();
      }
      return filename;
   }

   private AnimatedWaitGlassPane createWaitPane(final SwingWorker<?, ?> worker, final String message) {
      final AnimatedWaitGlassPane pane = new AnimatedWaitGlassPane();
      pane.setColor(Color.BLACK);

      final JButton cancel = new JButton(CANCEL);
      cancel.addActionListener((ActionEvent ae) -> cancelWorker(worker, ae));

      pane.setLayout(new GridBagLayout());
      final GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      // The empty panels in rows 0 and 3 carry equal weight, so spare height is split above and
      // below, centering the button and label.
      gbc.weighty = 10.0;
      pane.add(new JPanel(), gbc);

      gbc.gridx = 0;
      gbc.gridy = 1;
      gbc.insets = new Insets(100, 0, 0, 0);
      gbc.weighty = 0;
      pane.add(cancel, gbc);

      gbc.gridx = 0;
      gbc.gridy = 2;
      gbc.insets = new Insets(10, 0, 0, 0);
      gbc.weighty = 0;
      final JLabel label = new JLabel(message);
      pane.add(label, gbc);

      gbc.gridx = 0;
      gbc.gridy = 3;
      gbc.weighty = 10.0;
      pane.add(new JPanel(), gbc);

      return pane;
   }

   private static void cancelWorker(final SwingWorker<?, ?> worker, final ActionEvent ae) {
      // true lets the running thread be interrupted. The worker still ends in DONE, which hides
      // the pane.
      worker.cancel(true);
   }

   private static void onWorkerStateChanged(final AnimatedWaitGlassPane pane, final PropertyChangeEvent event) {
      if ("state".equals(event.getPropertyName())) {
         if (event.getNewValue() == SwingWorker.StateValue.DONE) {
            pane.setActive(false);
            pane.setVisible(false);
         }
      }
   }

   // Accessors used by the background save worker.
   static ListSelection parentOf(final SaveAsAction action) {
      return action._parent;
   }

   static boolean isRemoteTarget(final SaveAsAction action) {
      return action._remote;
   }

   static void saveToFile(final SaveAsAction action, final String filename) throws IOException {
      action.saveToFile(filename);
   }

   static class CopyWorker extends SwingWorker<Void, Void> {
      final String fileName;
      final SaveAsAction outer;

      CopyWorker(SaveAsAction action, String fileName) {
         this.outer = action;
         this.fileName = fileName;
      }

      @Override
      protected Void doInBackground() throws Exception {
         // Branch order matters. The first test rules out a server source, so the else-if takes every
         // server source whatever the target, and the last branch is only client source to server
         // target.
         if (!SaveAsAction.parentOf(this.outer).getFirstDataManager().isRemote() && !SaveAsAction.isRemoteTarget(this.outer)) {
            // client to client; CombinedDataManager works
            CombinedDataManager destination = SaveAsAction.parentOf(this.outer).createDataManager(SaveAsAction.isRemoteTarget(this.outer));
            destination.setDSSFileName(this.fileName, false, SaveAsAction.parentOf(this.outer).getFirstDataManager()._dssFileVersion);
            SaveAsAction.parentOf(this.outer).getFirstDataManager().copyFile(destination, this.fileName);
         } else if (SaveAsAction.parentOf(this.outer).getFirstDataManager().isRemote()) {
            // server source; copy the full file
            CombinedDataManager.copyBinaryFile(SaveAsAction.parentOf(this.outer).getFirstDataManager().isRemote(), SaveAsAction.parentOf(this.outer).getFirstDataManager().DSSFileName(), SaveAsAction.isRemoteTarget(this.outer), this.fileName);
         } else {
            // client to server
            SaveAsAction.saveToFile(this.outer, this.fileName);
         }

         return null;
      }
   }
}

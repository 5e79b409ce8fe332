package hec.dssgui;

import javax.swing.SwingWorker;

class SaveAsAction$1 extends SwingWorker<Void, Void> {
   final String fileName;
   final SaveAsAction outer;

   SaveAsAction$1(SaveAsAction action, String fileName) {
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

/*
 * A text field whose browse action opens an RmiFileDialog, passing on its remote flag, to pick a
 * path. displayFileChooserDialog works out a start directory and a default filename from the
 * current text or the workspace path. It sets the dialog up for open, open-directory or save, and
 * after a choice resolves the identifier through the workspace before storing its path and firing
 * the file-chosen event. getSelectedFile turns the stored path back into an HecFile through the
 * same workspace lookup.
 */
package hec.csinterface;

import hec.appInterface.AppDaddy;
import hec.gui.AbstractFileChooserField;
import hec.io.HecFile;
import hec.io.Identifier;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.SwingUtilities;

import rma.util.RMAIO;

public class RmiFileChooserField extends AbstractFileChooserField {
    /**
     * Created on first use and disposed after each completed choice. A cancelled dialog is kept
     * and reused on the next call.
     */
    RmiFileDialog _fileChooserDialog = null;
    /**
     * Defaults to true, and only the four-argument constructor changes it.
     */
    boolean _bRemote = true;

    public RmiFileChooserField() {
    }

    public RmiFileChooserField(String path) {
        super(path);
    }

    public RmiFileChooserField(String path, int openType) {
        super(path, openType);
    }

    public RmiFileChooserField(String path, int openType, boolean bRemote) {
        super(path, openType);
        _bRemote = bRemote;
    }

    public boolean displayFileChooserDialog() {
        // A read-only or disabled field opens no dialog and reports false.
        if (!isEditable() || !isEnabled()) {
            return false;
        }
        String startPath = null;
        String path = getPath();
        String filename = null;
        // The workspace path becomes the default only when no default was set and a workspace
        // exists.
        if (getDefaultPath() == null && AppDaddy.getWorkspace() != null) {
            setDefaultPath(AppDaddy.getWorkspace().getWorkspacePath());
        }
        if (path != null && path.trim().length() >= 1) {
            filename = RMAIO.getFileFromPath(path);
            String startPath2 = RMAIO.getDirectoryFromPath(path);
            // If getDirectoryFromPath gives back the whole path unchanged, the field's default
            // path is used as the start directory instead.
            if (path.equals(startPath2)) {
                startPath = getDefaultPath();
            } else {
                startPath = startPath2;
            }
        } else {
            startPath = getDefaultPath();
        }
        if (_fileChooserDialog == null) {
            Window w = SwingUtilities.windowForComponent(this);
            // The owner must be a Frame or a Dialog. A non-null window of any other kind fails the
            // cast.
            if (w instanceof Frame) {
                this._fileChooserDialog = new RmiFileDialog((Frame) w, true, this._bRemote);
            } else {
                this._fileChooserDialog = new RmiFileDialog((Dialog) w, true, this._bRemote);
            }
        }
        if (isOpening()) {
            // Open type 0 chooses a file, and any other open type chooses a directory.
            if (getOpenType() == 0) {
                this._fileChooserDialog.setOpenTitle();
            } else {
                this._fileChooserDialog.setOpenDirectory();
            }
        } else {
            this._fileChooserDialog.setSaveTitle();
        }
        if (getChooserTitle() != null) {
            this._fileChooserDialog.setTitle(getChooserTitle());
        }
        this._fileChooserDialog.setStartDir(startPath);
        if (filename != null) {
            this._fileChooserDialog.setDefaultFilename(filename);
        }
        if (getFilters() != null) {
            this._fileChooserDialog.setFileMask(getFilters());
        }
        // The result checks below run straight after this call, so they rely on it returning only
        // once the dialog has closed.
        this._fileChooserDialog.setVisible(true);
        // A cancel returns false and leaves the text unchanged.
        if (this._fileChooserDialog.isCanceled()) {
            return false;
        }
        if (this._fileChooserDialog.getIdentifier() != null) {
            Object file = null;
            Identifier id = this._fileChooserDialog.getIdentifier();
            // Reuses the workspace's open identifier when present, otherwise creates one. Without
            // a workspace the chosen identifier is used as is.
            Identifier oldId = null;
            if (AppDaddy.getWorkspace() != null) {
                oldId = AppDaddy.getWorkspace().openFile(id, false);
                if (oldId == null) {
                    oldId = AppDaddy.getWorkspace().createFile(id);
                }
            } else {
                oldId = id;
            }
            // The stored text comes from the resolved identifier, which can be the workspace's own
            // entry rather than the one picked.
            setText(oldId.getPath());
            setModified(true);
            fireFileChosen();
        } else {
            // A dialog closed without an identifier clears the field, yet the method still returns
            // true.
            setText("");
        }
        // Dropping the dialog here means the next browse builds and configures a fresh one.
        if (this._fileChooserDialog != null) {
            this._fileChooserDialog.dispose();
            this._fileChooserDialog = null;
            System.gc();
        }
        return true;
    }

    public HecFile getSelectedFile() {
        String path = getPath();
        // A missing or empty path yields null without consulting the workspace.
        if (path == null || path.length() == 0) {
            return null;
        }
        HecFile file = null;
        Identifier id = new Identifier(path);
        // Without a workspace the path's own identifier is used. Otherwise an identifier the
        // workspace already has open is preferred.
        Identifier oldId = AppDaddy.getWorkspace() == null ? id : AppDaddy.getWorkspace().openFile(id, false);
        // This branch is reached only when a workspace exists, because without one oldId is the
        // freshly built, non-null identifier.
        if (oldId == null) {
            oldId = AppDaddy.getWorkspace().createFile(id);
        }
        // If createFile also returns null, the result is null.
        if (oldId != null) {
            file = oldId.getFile();
        }
        return file;
    }
}

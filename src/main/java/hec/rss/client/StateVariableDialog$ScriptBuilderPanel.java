/*
 * A script editor panel for one tab of the state variable dialog, built on
 * AbstractScriptBuilderPanel. The constructor hooks tree selection, caret and document handlers to
 * both this panel and the owning dialog. fillPanel loads the element tree from an XML resource for
 * a network. updateMenus hands a text-area action to the dialog's Undo item. The static accessors
 * expose the parent panel and script text area to other code in the package.
 */
package hec.rss.client;

import hec.rss.model.RssSystem;

import javax.swing.JTree;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.fife.ui.rtextarea.RecordableTextAction;

class StateVariableDialog$ScriptBuilderPanel extends AbstractScriptBuilderPanel {

    private StateVariableDialog$ScriptPanel _parentPanel;
    private final StateVariableDialog _owner;

    /**
     * Constructor.
     *
     * @param dialog the owning state variable dialog
     * @param parentPanel the script panel that contains this builder panel
     */
    StateVariableDialog$ScriptBuilderPanel(StateVariableDialog dialog, StateVariableDialog$ScriptPanel parentPanel) {
        super();
        _owner = dialog;
        _parentPanel = parentPanel;
        JTree tree = getTree();

        // The handlers get both this panel and the dialog, so tree picks and script edits can
        // update either one.
        tree.addTreeSelectionListener(new TreeSelectionHandler(this, dialog, tree));
        _functionText.setVisible(false);

        _scriptText.addCaretListener(new ScriptCaretListener(this, dialog));
        _scriptText.getDocument().addDocumentListener(new ScriptDocumentListener(this, dialog));
    } //ScriptBuilderPanel

    /**
     * The parent container calls us here when the panel should fill itself from the system
     *
     * @param rss network model
     */
    public void fillPanel(RssSystem rss) {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();

        DefaultTreeModel model;
        // With no network the tree is reset to an empty root and the network and menus are left
        // untouched.
        if (rss == null) {
            model = (DefaultTreeModel) getTree().getModel();
            model.setRoot(root);
            return;
        }

        setNetwork(rss);
        loadTree("hec/rss/client/StateVariableTree.xml");

        // The edit menu items.
        updateMenus();
    } // fillPanel(rss)

    public void updateMenus() {
        // The action at index 6 of the text-area action table is installed on the dialog's Undo
        // item, which is enabled whenever it exists.
        RecordableTextAction undoAction =
                AbstractScriptBuilderPanel.ScriptTextArea.getAction(6);
        if (StateVariableDialog.getUndoMenuItem(_owner) != null) {
            StateVariableDialog.getUndoMenuItem(_owner).setAction(undoAction);
            StateVariableDialog.getUndoMenuItem(_owner).setEnabled(true);
        }
    } // updateMenus

    public void gotoLine(int line) {
        try {
            // The line is zero-based. A line outside the script makes getLineStartOffset throw,
            // and that is logged at info level with the caret left where it was.
            _scriptText.scrollRectToVisible(_scriptText.modelToView(_scriptText.getLineStartOffset(line)));
            _scriptText.setCaretPosition(_scriptText.getLineStartOffset(line));
        } catch (BadLocationException ex) {
            StateVariableDialog.getLogger().atInfo().withCause(ex).log("gotoLine:error trying to go to line "+line);
        }
    } // gotoLine

    /**
     * Gives other code in the package the private parent panel without a public getter.
     */
    static StateVariableDialog$ScriptPanel parentPanelOf(StateVariableDialog$ScriptBuilderPanel panel) {
        return panel._parentPanel;
    }

    static AbstractScriptBuilderPanel.ScriptTextArea scriptTextAreaOf(StateVariableDialog$ScriptBuilderPanel panel) {
        return panel._scriptText;
    }

}

/*
 * Gives the release allocation panel a single OpControllerTreeNode built from the set picked in
 * the dialog and the dialog's reservoir owner. It reports that owner's active op set. It fires no
 * events, so property change listeners are accepted and then dropped.
 */
package hec.rss.client;

import hec.rss.model.OpSet;
import hec.rss.model.ReleaseAllocationSet;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.MutableTreeNode;

class SelectedAllocationSetDataProvider implements ReleaseAllocationPanelDataProvider   {
    final ReleaseAllocationSetDialogItemListener listener;
    final Object selectedItem;

    SelectedAllocationSetDataProvider(ReleaseAllocationSetDialogItemListener listener, Object selectedItem) {
        this.listener = listener;
        this.selectedItem = selectedItem;
    }

    @Override
    public List<? extends MutableTreeNode> getReleaseAllocationNodes(JTree tree) {
        // The selected item must be a ReleaseAllocationSet, or this cast throws ClassCastException
        // when the panel asks for nodes.
        OpControllerTreeNode n = new OpControllerTreeNode(tree, null, (ReleaseAllocationSet) selectedItem, ReleaseAllocationSetDialog.getReservoirOwner(listener.dialog));
        return Collections.singletonList(n);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
    }

    @Override
    public OpSet getOpSet() {
        // This is read afresh on every call, so a change of active op set shows up the next time
        // it is asked for.
        return ReleaseAllocationSetDialog.getReservoirOwner(listener.dialog).getReservoirOp().getActiveOpSet();
    }
}

package hec.rss.client;

import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.MutableTreeNode;

import hec.rss.model.OpSet;

/** Supplies the top nodes of a ReleaseAllocationPanel's tree and tells of new allocation sets ("NEW_RELEASE_ALLOCATION_SET"). */
public interface ReleaseAllocationPanelDataProvider
{
	List<? extends MutableTreeNode> getReleaseAllocationNodes(JTree tree);

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	OpSet getOpSet();
}

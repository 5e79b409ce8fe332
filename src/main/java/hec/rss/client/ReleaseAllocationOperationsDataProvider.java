/*
 * Builds the root tree nodes for the release allocation panel from what the op set holds. A set
 * reference gives a container node over an OpControllerTreeNode, a conditional block reference
 * gives a block node, and anything else gives no nodes. The provider keeps the tree it was last
 * given so the listener classes can reach its model. It also owns the PropertyChangeSupport
 * through which those listeners and forwarded node events announce NEW_RELEASE_ALLOCATION_SET.
 */
package hec.rss.client;

import hec.rss.model.OpController;
import hec.rss.model.OpSet;
import hec.rss.model.ReleaseAllocationConditionalBlockRef;
import hec.rss.model.ReleaseAllocationObject;
import hec.rss.model.ReleaseAllocationSet;
import hec.rss.model.ReleaseAllocationSetRef;
import hec.rss.model.ReservoirOp;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/** Top-level data provider for Release Decisions which returns
 * a release allocation set container node or a conditional block node.
 */
public class ReleaseAllocationOperationsDataProvider implements ReleaseAllocationPanelDataProvider
{
    OpSet opSet;
    PropertyChangeSupport propertyChangeSupport;
    /**
     * This is null until getReleaseAllocationNodes runs, and listeners that call tree.getModel()
     * depend on that call having happened.
     */
    JTree tree;
    public ReleaseAllocationOperationsDataProvider(OpSet opSet)
    {
        this.opSet = opSet;
        // Events fired here name this provider as their source.
        propertyChangeSupport = new PropertyChangeSupport(this);
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        propertyChangeSupport.addPropertyChangeListener(l);
    }
    
    @Override
    public List<? extends MutableTreeNode> getReleaseAllocationNodes(JTree tree)
    {
        // Each call overwrites the stored tree, so later updates go to the tree that last asked
        // for nodes.
        this.tree = tree;
        ReservoirOp op = opSet.getReservoirOp();
        op.getReservoirElement();
        // The controller is placed under the container node in the set branch.
        OpController controller = op.getController();
        ReleaseAllocationObject rao = opSet.getReleaseAllocationObject();
        // An instanceof test on null is false, so a null allocation object falls through to the
        // empty-list branch.
        if(rao instanceof ReleaseAllocationSetRef)
        {
            //User has a release allocation set, so return that
            ReleaseAllocationSet ras = ((ReleaseAllocationSetRef)rao).getReleaseAlloctionSet();
            DefaultMutableTreeNode nn = new ReleaseAllocationOperationsDataProvider$ReleaseAllocationSetContainerTreeNode(this, ras);
            // The second argument is null; the node is given the tree, the set and the reservoir's
            // controller.
            OpControllerTreeNode cn = new OpControllerTreeNode(tree, null, ras, controller);
            nn.add(cn);
            // Collections.singletonList is immutable, so callers cannot add root nodes to this
            // list.
            return Collections.singletonList(nn);
        }
        else if(rao instanceof ReleaseAllocationConditionalBlockRef)
        {
            //User has a rule block, so return that
            ReleaseAllocationConditionalBlockTreeNode nn = new ReleaseAllocationConditionalBlockTreeNode(tree, opSet, (ReleaseAllocationConditionalBlockRef) rao);
            // Relays the block node's NEW_RELEASE_ALLOCATION_SET events to this provider's own
            // listeners.
            nn.addPropertyChangeListener(new ReleaseAllocationProviderListener(this));
            return Collections.singletonList(nn);
        }
        else
        {
            //No allocation object assigned, so do not return any nodes.
            return Collections.EMPTY_LIST;
        }
    }

    @Override
    public OpSet getOpSet()
    {
        return opSet;
    }
    
}

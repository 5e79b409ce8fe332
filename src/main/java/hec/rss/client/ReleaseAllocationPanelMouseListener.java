/*
 * Shows a context menu on the release allocation tree. On whichever event is the popup trigger, it
 * finds the node under the pointer and asks that node's lookup for a MenuItemProvider. It then
 * builds a JPopupMenu from the provider's actions at the click point.
 */
package hec.rss.client;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

class ReleaseAllocationPanelMouseListener implements MouseListener
{
    ReleaseAllocationPanel panel;
    ReleaseAllocationPanelMouseListener(ReleaseAllocationPanel panel)
    {
        this.panel = panel;
    }
    @Override
    public void mouseClicked(MouseEvent e)
    {
        //Ignore
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // Some platforms signal the popup trigger on press.
        mouseReleased(e);
    }

    /**
     * Popups are built on whichever mouse event is the popup trigger.
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
        if(e.isPopupTrigger())
        {
            // Uses the path under the pointer, not the current selection, so right-clicking an
            // unselected node still acts on that node. Empty space gives null and no menu.
            TreePath selPath = ReleaseAllocationPanel.getTree(panel).getPathForLocation(e.getX(), e.getY());
            if(selPath == null)
                return;

            Object u = selPath.getLastPathComponent();
            
            // Only nodes that implement LookupProvider can offer a menu, and a lookup without a
            // MenuItemProvider shows none.
            if(u instanceof LookupProvider)
            {
                LookupProvider lp = (LookupProvider)u;
                MenuItemProvider mip = lp.getLookup().lookup(MenuItemProvider.class);
                if(mip == null)
                    return;
                List<Action> act =  mip.getMenuItems();
                JPopupMenu mp = new JPopupMenu();
                for(Action action : act)
                {
                    // A null action stands for a separator, so providers group items by putting
                    // null between them.
                    if(action == null)
                        mp.addSeparator();
                    else
                        mp.add(action);
                }
                mp.show(ReleaseAllocationPanel.getTree(panel), e.getX(), e.getY());
                
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        //Ignore
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        //Ignore
    }
    
}

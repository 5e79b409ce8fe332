/*
 * A tree node base class that builds per-model menus for a simulation run and tracks which model
 * alternatives have unsaved changes. buildModelMenus walks the run's alternatives, resolves each
 * to a ProgramOrderItem through getProgramOrderItem, and adds one menu item per resolved
 * alternative. It also registers this node as a listener on the run, so modifiedStateChanged keeps
 * _modifiedAlts current and later menu builds see it. Custom models are looked up in _models,
 * which getModels loads lazily over RMI. Subclasses override isActiveRun and hasActiveTrial to
 * control whether treeWillCollapse lets the node collapse.
 */
package hec.client;

import hec.event.ModifiableListener;
import hec.lang.LockFailedException;
import hec.model.AltItem;
import hec.model.ModelAlt;
import hec.model.ModelConstants;
import hec.model.SimulationRun;
import hec.supplemental.SupplementalRmiWorkspace;
import hec.supplemental.model.ProgramOrderItem;

import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import rma.lang.Modifiable;

public abstract class AbstractSimRunTreeNode extends DefaultMutableTreeNode implements TreeWillExpandListener, ActionListener, ModelConstants, ModifiableListener
{	
	
	// Appended to the menu text of modified models.
	public static final String MODIFIED_FLAG_STRING = "";
	
	/**
	 * Model list from the supplemental workspace; stays null until getProgramOrderItem first needs
	 * a custom model, and stays null again if that load fails.
	 */
	protected Vector _models;
    /** The tree that this node is part of. */
    protected JTree _tree;
    /**
     * Starts at 1, so the first getNextPosition call returns 1 and the next returns 2.
     */
    protected int _nextPos = 1;

	// Key=WkspName Value=WkspName
	protected HashMap _modifiedAlts = new HashMap();
	
    public AbstractSimRunTreeNode(JTree tree)
    {
        super();
        _tree = tree;
    }

    protected Vector getModels()
    {
		ClientApp.app();
		// Asks the supplemental child workspace for the models of the running application type; a
		// RemoteException is logged and yields null, leaving _models as it was.
		SupplementalRmiWorkspace rws = (SupplementalRmiWorkspace)ClientApp.Workspace().getChildWorkspace("supplemental");
		try
		{
			_models = rws.getModels(ClientApp.app().getAppType());
			return _models;
		}
		catch (RemoteException re)
		{
			System.out.println("AbstractSimRunTreeNode.getModels: unable to get model list: " + re);
			re.printStackTrace();
		}
		return null;		
	}
	
    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
    {
        // Only a collapse of this node's own path is judged. The cast needs the tree's model to be
        // a DefaultTreeModel.
        TreeNode[] path = ((DefaultTreeModel) _tree.getModel()).getPathToRoot(this);
        TreePath thisPath = new TreePath(path);
        if (event.getPath().equals(thisPath))
        {
            // An active run always allows collapse; otherwise an active trial vetoes it. Both
            // checks return false here, so only a subclass can make this veto.
            if (isActiveRun())
            {
                return;
            }
            if (hasActiveTrial())
            {
                throw new ExpandVetoException(event);
            }
        }
    }
    
    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
    {
    }
    
    /** lock selected run
     *
     * @param run SimulationRun object
     * @param lockOnly if true only locks the run
     * and does not persist
     * @return boolean --> true if was able to lock the run
     */
    protected boolean setRunLocked(SimulationRun run, boolean lockOnly)
    {
        boolean locked = false;
        try
        {
            // A null run, or a LockFailedException shown in a dialog, leaves the result false.
            if (run != null)
            {
                if (lockOnly)
                {
                    // lock run
                    locked = run.setModelsLocked(4);
                }
                else
                {
                    // Modified managers are saved before the run is locked in the persisting mode.
                    if (run.areManagersModified())
                    {
                        // persist
                        run.saveManagers();
                    }
                    locked = run.setModelsLocked(5);
                }
            }
        }
        catch (LockFailedException lfe)
        {
            JOptionPane.showMessageDialog(_tree, lfe.getMessage(), "Locked Failed", JOptionPane.ERROR_MESSAGE);
        }
        return locked;
    }
    
    /** Sub-classes may override these
     * 
     * @return boolean for either active trial or active run
     */
    public boolean isActiveRun()
    {
        return false;
    }
	
	public boolean hasActiveTrial()
    {
        return false;
    }
	
	public void buildModelMenus(SimulationRun curRun, String altActionCommand, final JMenu menu, boolean firstGroup)
    {
        buildModelMenus(curRun, altActionCommand, menu);
    }

	public void buildModelMenus(SimulationRun curRun, String altActionCommand, final JMenu menu)
	{
		// Nothing is added for a null run or one with no alternatives.
		if (curRun == null)
			return;
			
        Vector altList = curRun.getAltList();
        if (altList == null || altList.size() < 1)
        {
			return;
		}
		
        // Removing before adding keeps repeated menu builds from registering this node twice on
        // the same run.
        curRun.removeModifiableListener(this);		
		curRun.addModifiableListener(this);	
		
		for (int j = 0; j < altList.size(); j++)
		{
			AltItem altItem = (AltItem) altList.elementAt(j);
			// Alternatives with index -1, or with no resolvable ProgramOrderItem, get no menu
			// entry.
			if (altItem != null && altItem.getAltIndex() != -1)
			{
				ProgramOrderItem poi = getProgramOrderItem(altItem);
                String modMenuText = MODIFIED_FLAG_STRING;
                String menuText = null;
				if (poi != null)
				{
					String program = altItem.getProgram();
					String program_up = program.toUpperCase();
                    // The flag lookup uses the uppercased program name, so an alternative is
                    // marked only when its workspace name, as recorded by modifiedStateChanged,
                    // matches the program name ignoring case.
                    if (_modifiedAlts.get(program_up) != null)
                    {
                        modMenuText = MODIFIED_FLAG_STRING;
                    }
                    else
                    {
                        modMenuText = "";
                    }
					if (poi.isStandardModel())
					{
						// menu text: HMS and ResSim for standard programs
						if ("RSS".equalsIgnoreCase(program_up))
						{
							program_up = "ResSim";
						}
						else if (program.toLowerCase().startsWith("hfp"))
						{
							program_up = "HMS";
						}
						menuText = program_up + modMenuText;
                    }
					else // custom model
					{
						menuText = program;
						
                        if (_modifiedAlts.get(menuText.toUpperCase()) != null)
                        {
                            modMenuText = MODIFIED_FLAG_STRING;
                        }
                        else
                        {
                            modMenuText = "";
                        }
                        menuText += modMenuText;
					}
        
					AbstractSimRunTreeNode$AltItemJMenuItem mi = new AbstractSimRunTreeNode$AltItemJMenuItem(this, menuText, altItem);
					// The item's name carries the action command, so the listener can tell which
					// action was picked.
					mi.setName(altActionCommand);
					// A menu titled "compute" (any case) gets the Ctrl hint; every other menu
					// shows the alternative's name.
					if (menu.getText().equalsIgnoreCase("compute"))
					{
						mi.setToolTipText("Hold Ctrl key to force recompute");
					}
                    else
                    {
                        mi.setToolTipText(getToolTipText(curRun, mi));
                    }
					mi.addMouseListener(new MenuItemMouseHandler(this, mi));
					menu.add(mi);
				}
			}
		}
		
		
	}
	
    protected String getToolTipText(SimulationRun run, AbstractSimRunTreeNode$AltItemJMenuItem mi)
    {
        // Returns null, meaning no tool tip, when the run has no ModelAlt for the item.
        ModelAlt malt = run.getModelAlt(mi.getAltItem());
        if (malt != null) {
            return malt.getName();
        }
        return null;
    }

	public ProgramOrderItem getProgramOrderItem(AltItem altItem)
	{
		if (altItem == null)
			return null;
			
		String program = altItem.getProgram();
		
		if (program == null)
			return null;
			
		// The four built-in program names map to fixed constants without touching the model list;
		// any other name is matched case-insensitively against _models.
		if (program.equalsIgnoreCase("RSS"))
			return ProgramOrderItem.RSS_MODEL;
			
		if (program.equalsIgnoreCase("RAS"))
			return ProgramOrderItem.RAS_MODEL;
			
		if (program.equalsIgnoreCase("FIA"))
			return ProgramOrderItem.FIA_MODEL;
			
		if (program.equalsIgnoreCase("ResPRM"))
			return ProgramOrderItem.RESPRM_MODEL;
				
		if (_models == null)
		{
			// fill _models object
			getModels();
			if (_models == null)
				return null;
		}
		
		// look for custom program in _models vector
		for (int i = 0; i < _models.size(); i++)
		{
			ProgramOrderItem poi = (ProgramOrderItem) _models.get(i);
			if (poi != null && poi.getName().equalsIgnoreCase(program))
			{
				return poi;
			}
		}
		
		return null;
	}
     
    protected void expand()
    {
        TreeNode[] path = ((DefaultTreeModel) _tree.getModel()).getPathToRoot(this);
        TreePath thisPath = new TreePath(path);
        _tree.expandPath(thisPath);
    }

    /** Returns the next available process position.
     * @return int process position.
     */
    public int getNextPosition()
    {
        // Post-increment: returns the current value, then advances it.
        return _nextPos++;
    }
    
	// modifiedStateChanged from ModifiableListener
	public void modifiedStateChanged(Modifiable modifiable, boolean modifiedState) 
	{
		System.out.println("AbstractSimRunTreeNode.modifedStateChanged: got " + modifiable + " modified=" + modifiedState);

		if (modifiable instanceof ModelAlt)
		{
			ModelAlt ma = (ModelAlt) modifiable;
			// Keyed by the uppercased workspace name, so case differences never create separate
			// entries.
			String wkspName = ma.getModelRef().wkspName.toUpperCase();
            System.out.println("modifedStateChanged: wkspName=" + wkspName);
			if (modifiedState)
				_modifiedAlts.put(wkspName, wkspName);
			else
				_modifiedAlts.remove(wkspName);
		}
	}
	
    
}

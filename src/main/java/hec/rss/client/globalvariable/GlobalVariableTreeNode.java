package hec.rss.client.globalvariable;

import hec.rss.model.globalvariable.GlobalVariable;
import hec.rss.model.globalvariable.GlobalVariableType;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Represents a node within the {@link GlobalVariableTreeModel}, note that each 
 * <code>GlobalVariableTreeNode</code> is associated with a particular
 * <code>GlobalVariableType</code> and a <code>GlobalVariable</code> of that
 * particular type.  Note that the <code>GlobalVariableTreeNode</code> differs
 * from <code>GlobalVariable</code> in that a <code>GlobalVariableTreeNode</code>
 * may have been newly created in the current 'session' and may have been
 * changed, eg has a new name and/or a new description; changes to the Tree node
 * are propogated back to the <code>GlobalVariable</code> when the tree changes are
 * applied.  Note that for certain <code>GlobalVariableType</code>s it may be 
 * possible to have a name change without a description change or vice versa.
 *
 */
public class GlobalVariableTreeNode extends DefaultMutableTreeNode implements GlobalVariableTreeNodeInterface {

    private GlobalVariableType _type;
    private GlobalVariableEditor _gve;
    private JPopupMenu _popUpMenu;
    private GlobalVariable _gv;
    private String _newName;
    private String _newDescription;
	private Icon _icon;

    /**
     * Constructor
     *
     * @param gve parent {@link GlobalVariableEditor}
     * @param type the {@link GlobalVariableType} of this node.
     * @param gv the corresponding {@link GlobalVariable}
     */
    public GlobalVariableTreeNode(GlobalVariableEditor gve, GlobalVariableType type, GlobalVariable gv) {
        // Passing gv to super makes the GlobalVariable the tree user object, so until a rename
        // toString shows whatever the variable's own toString returns.
        super(gv);
        _gv = gv;
        _gve = gve;
        _type = type;
    }

    private void addPopupMenuItems() {
        JMenuItem renameMenuItem = new JMenuItem(new RenameGlobalVariableAction(_gve, this));
        JMenuItem deleteMenuItem = new JMenuItem(new DeleteGlobalVariableAction(_gve, this));
        _popUpMenu.add(renameMenuItem);
        _popUpMenu.add(deleteMenuItem);
    }

    private void createPopupMenu() {
        _popUpMenu = new JPopupMenu();
        addPopupMenuItems();
    }

    @Override
    public GlobalVariableType getType() {
        return this._type;
    }

    /**
     * Returns the <code>String</code> representation of this node.
     * This method will always return the new name if there has been
     * one applied
     *
     * @return a <code>String</code> representing the name of this <code>GlobalVariableTreeNode</code>
     */
    @Override
    public String getName() {
        // A pending rename takes precedence. The GlobalVariable keeps its old name until the tree
        // changes are applied.
        if (_newName != null) {
            return _newName;
        }
        return _gv.getName();
    }

    @Override
    public String toString() {
        // After changeName the user object is also the new name string, so both branches give the
        // same text. This check still matters for a null user object.
        if (_newName != null) {
            return _newName;
        }
        return super.toString();
    }

    @Override
    public void displayPopupMenu(MouseEvent e) {
        // A new menu is built on every call, so each popup gets new rename and delete actions
        // bound to this node.
        createPopupMenu();
        this._popUpMenu.show(e.getComponent(), e.getX(), e.getY());
    }

    @Override
    public String getDescription() {
        if (_newDescription != null) {
            return _newDescription;
        }
        return _gv.getDescription();
    }

    /**
     * Change the name of this <code>GlobalVariableTreeNode</code>
     *
     * @param name the {@link GlobalVariable} name
     */
    public void changeName(String name) {
        // Replacing the user object with a plain string means getUserObject no longer returns the
        // GlobalVariable; use getVariable for that. With a null name, getName falls back to the
        // variable, but toString returns the string form of a null user object.
        _newName = name;
        setUserObject(name);
    }

    /**
     * Change the description of this <code>GlobalVariableTreeNode</code>
     *
     * @param description the {@link GlobalVariable} description
     */
    public void changeDescription(String description) {
        // A null description restores the fallback to the variable's stored description.
        _newDescription = description;
    }

    /**
     * Returns the corresponding {@link GlobalVariable} for this <code>GlobalVariableTreeNode</code>
     *
     * @return the corresponding <code>GlobalVariable</code>
     */
    public GlobalVariable getVariable() {
        return _gv;
    }

    @Override
    public String getUsageType() {
        // Any variable that is not an input is reported as "Output".
        if (getVariable().isInput()) {
            return "Input";
        } else {
            return "Output";
        }
    }

	/**
	 * @return the icon
	 */
	public Icon getIcon() {
		return _icon;
	}

	/**
	 * @param icon the icon to set
	 */
	public void setIcon(Icon icon) {
		_icon=icon;
	}
}

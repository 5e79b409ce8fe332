/*
 * Chooses the icon for each row of a Swing tree of reservoir model parts, so that reservoirs,
 * dams, outlets, pools, operation rules and conditionals each show their own picture. A static
 * block loads the images once into two shared tables. The first is keyed by node or model class
 * and by rule class name. The second is keyed by release-element class and serves rule references.
 * Swing calls getTreeCellRendererComponent for each visible row, which picks the leaf, open or
 * closed path; each path asks resolveIcon and falls back to the base renderer's default icon when
 * nothing matches. A matched icon is the same whether the node is a leaf, expanded or collapsed.
 */
package hec.rss.client;

import hec.model.Conditional;
import hec.model.ConditionalBlock;
import hec.rss.model.AdjustableFlow;
import hec.rss.model.ConditionalBlockRef;
import hec.rss.model.DivertedOutletElement;
import hec.rss.model.DownstreamCntrlOpRule;
import hec.rss.model.Element;
import hec.rss.model.FirmEnergyOpRule;
import hec.rss.model.InducedSurchargeOpRule;
import hec.rss.model.OpController;
import hec.rss.model.OpRuleRef;
import hec.rss.model.OutletGroupElement;
import hec.rss.model.PowerGuideCurveOpRule;
import hec.rss.model.PrescribedOpRule;
import hec.rss.model.PumpOpRule;
import hec.rss.model.RateChangeElevLimitOpRule;
import hec.rss.model.RateChangeLimitOpRule;
import hec.rss.model.ReleaseFuncOpRule;
import hec.rss.model.ReservoirDamElement;
import hec.rss.model.ReservoirElement;
import hec.rss.model.ScheduledHydropowerOpRule;
import hec.rss.model.ScriptOpRule;
import hec.rss.model.Storage;
import hec.rss.model.StorageZone;
import hec.rss.model.SystemHydropowerOpRule;
import hec.rss.model.TandemOpRule;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import rma.swing.RmaImage;

public class ResTreeCellRenderer extends DefaultTreeCellRenderer {

  /**
   * Shared by all renderer instances. Most keys are Class objects matched exactly by HashMap.get,
   * with no walk up the superclass chain. Operation-rule icons are instead keyed by the rule's
   * fully qualified class name String, so they can be found from OpRuleRef.getRuleClassName().
   */
  private static HashMap _iconMap = new HashMap();
  /**
   * Fallback icons for an OpRuleRef that is itself the tree value and whose rule class name has no
   * entry in _iconMap. Keyed by the exact class of the release element of the rule's controller.
   */
  private static HashMap _ruleMap = new HashMap();

  private static Icon _reservoirIcon;

	/**
	 * These two are kept outside the maps because resolveIcon picks them by an instanceof test on
	 * the node's user object, not by exact class.
	 */
	private static Icon _conditionalIcon;
	private static Icon _ifBlockIcon;

  static {
    // Each image is registered only if it loaded. A missing file leaves its keys absent, so
    // resolveIcon yields null and the row gets the default tree icon.
    _reservoirIcon = RmaImage.getImageIcon("Images/rss/treeIcons/Reservoir.gif");
		_conditionalIcon = RmaImage.getImageIcon("Images/rss/treeIcons/ifArrow.gif");
		_ifBlockIcon = RmaImage.getImageIcon("Images/rss/treeIcons/ifBlock.gif");
    if(_reservoirIcon!= null){
      _iconMap.put(ReservoirElement.class, _reservoirIcon);
      _iconMap.put(ReservoirTreeNode.class, _reservoirIcon);
    }

    // The same icon is stored under the model class and its tree-node class, so a row matches
    // whether the model object or its node is the value.
    ImageIcon icon = RmaImage.getImageIcon("Images/rss/treeIcons/Dam.gif");
    if(icon!= null){
      _iconMap.put(ReservoirDamElement.class, icon);
      _iconMap.put(DamTreeNode.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/DivertedOutlet.gif");
    if(icon!= null){
      _iconMap.put(DivertedOutletElement.class, icon);
      _iconMap.put(DivertedOutletTreeNode.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Outlet.gif");
    if(icon!= null){
      _iconMap.put(OutletTreeNode.class, icon);
      _iconMap.put(AdjustableFlow.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/OutletGroup.gif");
    if(icon!= null){
      _iconMap.put(OutletGroupElement.class, icon);
      _iconMap.put(OutletGroupTreeNode.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Pool.gif");
    if(icon!= null){
      _iconMap.put(Storage.class, icon);
      _iconMap.put(PoolTreeNode.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/UncontrolledOutlet.gif");
    if(icon!= null){
      // Element.class matches only objects whose runtime class is exactly Element; any subclass
      // needs its own key.
      _iconMap.put(Element.class, icon);
      _iconMap.put(UncontrolledOutletTreeNode.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Function.gif");
    if(icon!= null){
      _iconMap.put(ElementTreeNode.class, icon);
      _iconMap.put(FunctionRuleTreeNode.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Seepage.gif");
    if(icon!= null){
      _iconMap.put(SeepageTreeNode.class, icon);
    }

    Icon rev = RmaImage.getImageIcon("Images/rss/treeIcons/Tailwater.gif");
    if(rev!= null){
      _iconMap.put(TailwaterTreeNode.class, rev);
    }
    if(rev!= null){
      _iconMap.put(TailwaterRuleTreeNode.class, rev);
    }
		rev = RmaImage.getImageIcon("Images/rss/treeIcons/Evap.gif");
    if(rev!= null){
      _iconMap.put(EvapTreeNode.class, rev);
    }
    
    rev = RmaImage.getImageIcon("Images/rss/treeIcons/Pump.gif");
    if(rev!= null){
      _iconMap.put(PumpTreeNode.class, rev);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Leakage.gif");
    if(icon!= null){
      _iconMap.put(LeakageTreeNode.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/powerPlant.gif");
    if(icon!= null){
      _iconMap.put(PowerPlantTreeNode.class, icon);
    }

    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Rule.gif");
    if(icon!= null){
      _iconMap.put(OpRuleRef.class, icon);
    }
    // From here on, rule icons are keyed by class name String, matching the value returned by
    // OpRuleRef.getRuleClassName(); a Class key would never match that lookup.
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Script_16x16.gif");
    if(icon!=null) {
    	_iconMap.put(ScriptOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Induced_Surcharge_v3_16x16.gif");
    if(icon!=null) {
    	_iconMap.put(InducedSurchargeOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Release_Rule_v2.gif");
    if(icon!=null) {
    	_iconMap.put(ReleaseFuncOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Downstream_Control_Rule_v2.gif");
    if(icon!=null) {
    	_iconMap.put(DownstreamCntrlOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Pump.gif");
    if(icon!=null) {
    	_iconMap.put(PumpOpRule.class.getName(), icon);
    }
    // powerPlant.gif serves three hydropower rule types; the two puts below reuse the icon just
    // loaded.
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/powerPlant.gif");
    if(icon!=null) {
    	_iconMap.put(FirmEnergyOpRule.class.getName(), icon);
    }
    if(icon!=null) {
    	_iconMap.put(ScheduledHydropowerOpRule.class.getName(), icon);
    }
    if(icon!=null) {
    	_iconMap.put(PowerGuideCurveOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/System_Hydropower_v3_16x16.gif");
    if(icon!=null) {
    	_iconMap.put(SystemHydropowerOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Tandem_16x16.gif");
    if(icon!=null) {
    	_iconMap.put(TandemOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Flow_ROC_Drop_16x16.gif");
    if(icon!=null) {
    	_iconMap.put(RateChangeLimitOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Elev_ROC_2.gif");
    if(icon!=null) {
    	_iconMap.put(RateChangeElevLimitOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Prescribed_Release_Calendar.gif");
    if(icon!=null) {
    	_iconMap.put(PrescribedOpRule.class.getName(), icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/Zone.gif");
    if(icon!=null) {
    	_iconMap.put(StorageZone.class, icon);
    }
    // Each _ruleMap entry is read only when an OpRuleRef tree value's rule class name has no icon
    // in _iconMap.
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/OutletGroupRule.gif");
    if(icon!=null) {
    	_ruleMap.put(OutletGroupElement.class, icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/DivertedOutletRule.gif");
    if(icon!=null) {
    	_ruleMap.put(DivertedOutletElement.class, icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/ControlledOutletRule.gif");
    if(icon!=null) {
    	_ruleMap.put(Element.class, icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/ReservoirRule.gif");
    if(icon!=null) {
    	_ruleMap.put(ReservoirElement.class, icon);
    }
    icon = RmaImage.getImageIcon("Images/rss/treeIcons/DamRule.gif");
    if(icon!=null) {
    	_ruleMap.put(ReservoirDamElement.class, icon);
    }
  }

  public ResTreeCellRenderer() {
    super();
  }

  /**
   * Mirrors the base renderer's setup of text, colours, focus, enabled state and orientation, but
   * routes the icon choice through iconForLeaf, iconForOpen and iconForClosed. The one component
   * is returned for every row, so each property must be set on every call or the previous row's
   * value would carry over. hasFocus and selected are the inherited fields the base class reads
   * when painting.
   */
  @Override
  public Component getTreeCellRendererComponent(JTree tree,Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    String stringValue = tree.convertValueToText(value, sel,
            expanded, leaf, row, hasFocus);

    this.hasFocus = hasFocus;
    setText(stringValue);
    if(sel)
        setForeground(getTextSelectionColor());
    else
        setForeground(getTextNonSelectionColor());
    // In a disabled tree the chosen icon goes to setDisabledIcon, which a disabled label paints in
    // place of its normal icon.
    if (!tree.isEnabled()) {
        setEnabled(false);
        if (leaf) {
            setDisabledIcon(iconForLeaf(value, row));
        }
        else if (expanded) {
            setDisabledIcon(iconForOpen(value, row));
        }
        else {
            setDisabledIcon(iconForClosed(value, row));
        }
    }
    else {
        setEnabled(true);
        if (leaf) {
            setIcon(iconForLeaf(value, row));
        }
        else if (expanded) {
            setIcon(iconForOpen(value, row));
        }
        else {
            setIcon(iconForClosed(value, row));
        }
    }
    setComponentOrientation(tree.getComponentOrientation());
    selected = sel;

    return this;
  }

  /**
   * A null value gets the default leaf icon without calling resolveIcon, which dereferences value.
   * iconForOpen and iconForClosed follow the same pattern with their own defaults.
   */
  Icon iconForLeaf(Object value, int row) {
      if (value == null) {
          return super.getLeafIcon();
      }
      Icon icon = resolveIcon(value, row);
      if (icon == null)
          icon = super.getLeafIcon();
      return icon;
  }

  Icon iconForOpen(Object value, int row) {
      if (value == null) {
          return super.getOpenIcon();
      }
      Icon icon = resolveIcon(value, row);
      if (icon == null)
          icon = super.getOpenIcon();
      return icon;
  }

  Icon iconForClosed(Object value, int row) {
      if (value == null) {
          return super.getClosedIcon();
      }
      Icon icon = resolveIcon(value, row);
      if (icon == null)
          icon = super.getClosedIcon();
      return icon;
  }

  /**
   * Exact-class lookup only. Returns null for classes with no entry and cannot reach the
   * String-keyed rule icons.
   */
  Icon iconForClass(Class cls) {
      return (Icon) _iconMap.get(cls);
  }

  /**
   * Works in three passes. First it looks up the value's own class. Next, a tree node is matched
   * on its user object type, while a bare OpRuleRef is matched on its rule class name and then on
   * its release-element class in _ruleMap. Last, if still empty, it looks up the user object's own
   * class. Returns null when nothing matches, leaving the caller to use a default.
   */
  Icon resolveIcon(Object value, int row) {
      Class cls = value.getClass();
      Object ruleClassName =null;
      // First guess, e.g. a PoolTreeNode value maps straight to the pool icon; the branches below
      // may overwrite it.
      Icon icon = (Icon) _iconMap.get(cls);
      Object userObject = null;
      if (value instanceof DefaultMutableTreeNode) {
          userObject = ((DefaultMutableTreeNode) value).getUserObject();

          // For a controller, the icon comes from its release element, or from that element's
          // function when it has one. This replaces any icon found from the node class, even with
          // null when there is no entry; the last pass then tries the controller's own class.
          if(userObject instanceof OpController) {
              OpController ctrl = (OpController) userObject;
              Class ctrlClass;
              // maybe this could be a function instead
              // if so, use the function as the class to get the icon
              if(ctrl.getReleaseElement().getFunction() != null) {
                  ctrlClass = ctrl.getReleaseElement().getFunction().getClass();
              }
              else {
                  ctrlClass = ((Object) ctrl.getReleaseElement()).getClass();
              }
              icon = (Icon) _iconMap.get(ctrlClass);
          }
				  else if(userObject instanceof Conditional) {
            // May be null if the image failed to load, in which case the last pass tries the user
            // object's class.
            icon = _conditionalIcon;
          }
				  else if((userObject instanceof ConditionalBlock) ||
                  (userObject instanceof ConditionalBlockRef)) {
            icon = _ifBlockIcon;
          }
				  else if(userObject instanceof OpRuleRef) {
              // Only a hit replaces the earlier icon. Example: a node holding an OpRuleRef whose
              // rule class name is ScriptOpRule's full name gets the script icon. With an
              // unregistered name the node-class icon stays; if that is null too, the last pass
              // looks up the OpRuleRef's own class, giving Rule.gif for a plain OpRuleRef.
              String strRef = ((OpRuleRef) userObject).getRuleClassName();
              Icon cachedIcon = (Icon) _iconMap.get(strRef);
              if (cachedIcon != null) {
                  icon = cachedIcon;
              }
          }
      }
      else {
          // get rule ref icon
          if(value instanceof OpRuleRef) {
              // A rule reference placed in the tree directly tries its rule class name first, then
              // the kind of element its controller releases through. Example: DamRule.gif when
              // that element's class is exactly ReservoirDamElement.
              OpRuleRef ref = (OpRuleRef) value;
              ruleClassName = ref.getRuleClassName();
              icon = (Icon) _iconMap.get(ruleClassName);
              if (icon == null) {
                  Class selClass = ((Object) ref.getRule().getController().getReleaseElement()).getClass();
                  icon = (Icon) _ruleMap.get(selClass);
              }
          }
      }
      // Last pass, for tree nodes only, uses the user object's exact class, e.g. a node holding a
      // StorageZone gets Zone.gif. A node with no user object gives null.
      if(icon == null && value instanceof DefaultMutableTreeNode) {
          if(userObject == null) {
              return null;
          }
          Class c = userObject.getClass();
          icon = (Icon) _iconMap.get(c);
      }
      return icon;
  }

}

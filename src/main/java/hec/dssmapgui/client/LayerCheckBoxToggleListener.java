package hec.dssmapgui.client;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * When a change is made to the layer list, looks to see which checkbox should be toggled
 * and does so.
 */
public class LayerCheckBoxToggleListener implements ListSelectionListener{
	/**
    * The dialog we are associated with.
    */
   final TSNodeDataSetProperties _dialog;

	/**
    * Constructor.  Just sets the dialog.
    * @param dlg TSNodeDataSetProperties
    */
   public LayerCheckBoxToggleListener(TSNodeDataSetProperties dlg) {
      _dialog = dlg;
   }

	/**
    * Determines which item was selected, then toggles the corresponding checkbox.
    * @param e ListSelectionEvent
    */
   public void valueChanged(ListSelectionEvent e){
		// Skips intermediate events so one click toggles the box once, not several times.
		if (e.getValueIsAdjusting()){ return; }

    	final JList source = (JList) e.getSource();
    	// Clearing the selection below fires another event with nothing selected; this return
    	// ignores it.
    	if (source.isSelectionEmpty()){ return; }

    	final int index = source.getSelectedIndex();
    	// Assumes list rows and _layerCheckBoxes share the same order.
    	final JCheckBox cbox = (JCheckBox) _dialog._layerCheckBoxes.elementAt(index);
    	cbox.setSelected(!cbox.isSelected());

    	// Clearing lets a second click on the same row register as a new selection.
    	source.clearSelection();
	}
}

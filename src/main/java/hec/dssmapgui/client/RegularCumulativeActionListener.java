/*
 * Forwards every action event from the regular/cumulative selection control to the threshold color
 * bar editor, ignoring the event's details.
 */
package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the regular/cumulative selection.
 */
class RegularCumulativeActionListener implements ActionListener {

   final ThresholdColorBarEditor _editor;

   RegularCumulativeActionListener(ThresholdColorBarEditor te) {
      super();
      _editor = te;
   }

	public void actionPerformed(ActionEvent ae){
		_editor.regularCumulativeSelected();
	}
}

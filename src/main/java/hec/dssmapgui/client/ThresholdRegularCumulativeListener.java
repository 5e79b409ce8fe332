/*
 * Passes each action from the regular/cumulative selection straight to the threshold color bar
 * editor, regardless of the event's contents.
 */
package hec.dssmapgui.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener for the regular/cumulative selection.
 */
class ThresholdRegularCumulativeListener implements ActionListener {

   final ThresholdColorBarEditor _editor;

   ThresholdRegularCumulativeListener(ThresholdColorBarEditor te){
      super();
      _editor = te;
   }

	public void actionPerformed(ActionEvent ae){
		_editor.regularCumulativeSelected();
	}
}

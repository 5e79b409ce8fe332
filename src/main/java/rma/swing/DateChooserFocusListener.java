/*
 * When the year field loses focus for good, the chooser applies the typed year and resets the
 * selection to day 1; temporary focus losses are ignored.
 */
package rma.swing;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class DateChooserFocusListener implements FocusListener {
	
	final DateChooser owner;
	
	DateChooserFocusListener(DateChooser owner) {
		super();
		this.owner = owner;
	}
	
	/**
	 * @see FocusListener#focusGained(FocusEvent)
	 */
	@Override
	public void focusGained(FocusEvent event) {
	}
	
	/**
	 * @see FocusListener#focusLost(FocusEvent)
	 */
	@Override
	public void focusLost(FocusEvent event) {
		if (event.isTemporary())
			return;
		
		DateChooser.applyYearFor(owner);
	}
}

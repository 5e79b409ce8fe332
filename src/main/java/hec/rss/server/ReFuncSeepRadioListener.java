package hec.rss.server;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for actions on the seepage function radio button of the loss model.
 * When it is selected, the seepage table and plot are enabled and the text
 * inputs are disabled.
 */
class ReFuncSeepRadioListener implements ActionListener
{
	final LossesPanel panel;

	ReFuncSeepRadioListener( LossesPanel paramLossesPanel )
	{
		this.panel = paramLossesPanel;
	}

	@Override
	public void actionPerformed(ActionEvent paramActionEvent)
	{
		// Acts only on selection. This restores what RatioRadioListener disables, including the
		// white table background it replaces with DISABLED_COLOR.
		if (this.panel.reFuncSeepRadio.isSelected())
		{
			this.panel.constSeepText.setEnabled(false);
			this.panel.ratioText.setEnabled(false);
			this.panel.reSeepTable.setEnabled(true);
			this.panel.reSeepTable.setBackground(Color.white);
			this.panel.reSeepPlot.setEnabled(true);
		}
	}
}

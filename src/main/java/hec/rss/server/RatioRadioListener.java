package hec.rss.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for actions on the ratio radio button of the loss model. When it is
 * selected, the ratio text is enabled and the other seepage inputs are disabled.
 */
class RatioRadioListener implements ActionListener
{
	final LossesPanel panel;

	RatioRadioListener( LossesPanel paramLossesPanel )
	{
		this.panel = paramLossesPanel;
	}

	@Override
	public void actionPerformed(ActionEvent evt)
	{
		// Deselection is ignored, so the inputs keep their states until another radio's listener
		// runs. The table background is set explicitly along with disabling it, and
		// ReFuncSeepRadioListener restores white.
		if (this.panel.ratioRadio.isSelected())
		{
			this.panel.constSeepText.setEnabled(false);
			this.panel.ratioText.setEnabled(true);
			this.panel.reSeepTable.setEnabled(false);
			this.panel.reSeepTable.setBackground(LossesPanel.DISABLED_COLOR);
			this.panel.reSeepPlot.setEnabled(false);
		}
	}
}

package hec.rss.client;

class InflowMultiplierProductsWindowButtonListener
	implements rma.swing.ButtonCmdPanelListener
{
	final InflowMultiplierEditor$ShowProductsWindow window;

	InflowMultiplierProductsWindowButtonListener(
			hec.rss.client.InflowMultiplierEditor$ShowProductsWindow argWindow)
	{
		this.window = argWindow;
	}

	public void buttonCmdActionPerformed(
			java.awt.event.ActionEvent inActionEvent)
	{
		switch (inActionEvent.getID())
		{
		// Only the Close button closes the window; every other button ID is ignored.
		case rma.swing.ButtonCmdPanel.CLOSE_BUTTON:
			window.setVisible(false);
			break;
		}
	}
}

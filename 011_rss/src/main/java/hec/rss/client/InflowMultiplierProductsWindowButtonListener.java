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
		// Only command ID 256 closes the window; every other button ID is ignored.
		case 256:
			window.setVisible(false);
			break;
		}
	}
}

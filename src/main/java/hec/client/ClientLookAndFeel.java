package hec.client;

import javax.swing.UIManager;

/**
 * Sets the program's look and feel: the one named by the "hec.lookAndFeel" system property,
 * else the platform's own.
 */
public final class ClientLookAndFeel
{
	private ClientLookAndFeel()
	{
	}

	public static void setLookAndFeel()
	{
		String name = System.getProperty("hec.lookAndFeel", UIManager.getSystemLookAndFeelClassName());
		if (name.equals(UIManager.getLookAndFeel().getClass().getName()))
			return;
		try
		{
			UIManager.setLookAndFeel(name);
		}
		catch (Exception e)
		{
			System.out.println("setLookAndFeel: cannot use " + name + " " + e);
		}
	}
}

/*
 * Shows a read-only text or HTML file in a dialog with a "Don't show this again" box and an OK
 * button, and records the box's state for each application version. The constructor builds the
 * layout, wires the listeners and only then loads the file. Hiding the dialog writes the box's
 * state to preferences. The static shouldShowDialog reads that state back, so callers can decide
 * whether to open the dialog at all. Preferences are keyed by a version string with any beta or
 * alpha suffix cut off.
 */
package hec.rss.client.betaCheck;

import hec.rss.client.RSS;

import java.awt.Desktop;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.RmaInsets;
import rma.swing.RmaJCheckBox;
import rma.swing.RmaJDialog;
import rma.swing.SearchableJEditorPane;
import rma.util.RMAIO;

/**
 * Displays the acknowledgement file and warns the user the version they
 * are using is only an Interim or Beta release. The contents is displayed 
 * and once the OK button is pressed, the version and checkbox mapping is
 * saved. The dialog will not appear again for this version if the 
 * "don't show again" box is checked. The dialog will show again
 * if the user is using a new version.
 */
public class AcknowledgeFileDialog extends RmaJDialog 
{
	private JEditorPane _textPane;
	private JCheckBox _dontShowAgainCheck;
	private ButtonCmdPanel _cmdPanel;
	
	public AcknowledgeFileDialog(Window parent, String title, String filePath)
	{
		super(parent, title, true);
		setSystemClosable(false);
		buildLayout();	
		addListeners();
		// Content is loaded after the listeners are in place; a missing or unreadable file escapes
		// the constructor as a RuntimeException.
		loadContent(filePath);
		pack();
		// The fixed size set after pack replaces the packed size, so long content scrolls inside a
		// 570 by 350 window.
		setSize(570, 350);
		setLocationRelativeTo(getParent());
	}
	
	private void buildLayout() 
	{
		getContentPane().setLayout(new GridBagLayout());
		_textPane = new SearchableJEditorPane();
		_textPane.setEditable(false);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		// REMAINDER with RELATIVE placement puts each of the three components on its own row, from
		// top to bottom.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		// Only the text pane gets vertical weight, so it takes all extra height when the dialog
		// grows.
		gbc.weighty =1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = RmaInsets.INSETS5505;
		
		add(new JScrollPane(_textPane), gbc);
		
		_dontShowAgainCheck = new RmaJCheckBox("Don't show this again");
		// The box starts in the state already stored for this version, so reopening the dialog
		// from the menu shows the earlier choice.
		_dontShowAgainCheck.setSelected(!shouldShowDialog());
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = RmaInsets.INSETS5505;
		add(_dontShowAgainCheck, gbc);
		
		// The panel is built with 8, the same value AcknowledgeButtonListener treats as the OK
		// button's event ID.
		_cmdPanel = new ButtonCmdPanel(8);
		gbc.gridx = GridBagConstraints.RELATIVE;
		gbc.gridy = GridBagConstraints.RELATIVE;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = RmaInsets.INSETS5555;
		add(_cmdPanel, gbc);
	}
	
	private void addListeners() 
	{
		_cmdPanel.addCmdPanelListener(new AcknowledgeButtonListener(this));
		_textPane.addHyperlinkListener(this::onHyperlink);
	}
	
	private void openLink(HyperlinkEvent e) 
	{
		// Only a click opens a link; the pane's hover enter and exit events are ignored.
		if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
        {
            return;
        }
		
		URL url = e.getURL();
		try 
		{
			// Where the platform has no Desktop support, the link is simply not opened.
			if (!Desktop.isDesktopSupported()) 
			{
				return;
			}
		    Desktop.getDesktop().browse(url.toURI());
		} 
		catch (IOException ex) 
		{
		    throw new RuntimeException(ex);
		} 
		catch (URISyntaxException ex) 
		{
		    throw new RuntimeException(ex);
		}
	}
	
	private void loadContent(String filePath) 
	{
		// The content type is set before read because the pane picks its editor kit from it, so
		// HTML is rendered rather than shown as markup.
		String type = getContentType(filePath);
		_textPane.setContentType(type);
		
		File tocFile = new File(filePath);
		try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(tocFile))) 
		{
			// The second argument is only the stream description that JEditorPane.read accepts.
			_textPane.read(bis, "toc file");
		}
		catch (FileNotFoundException e) 
		{
			throw new RuntimeException(e);
		} 
		catch (IOException e) 
		{
			throw new RuntimeException(e); 
		}
	}
	
	private String getContentType(String filePath) 
	{
		// Lowercasing makes the check case-insensitive; only an exact match with the ".html" label
		// selects HTML, and every other value, ".htm" included, falls back to plain text.
		String ext = RMAIO.getFileExtension(filePath).toLowerCase();
		switch (ext) 
		{
			case ".html":
				return "text/html";
			default: // assume .txt
				return "text/plain";
		}
	}

	@Override
	public void setVisible(boolean visible)
	{
		// Every hide, whatever triggered it, saves the checkbox after the dialog closes; showing
		// the dialog saves nothing.
		super.setVisible(visible);
		if (!visible) 
		{
			savePreference();
		}
	}
	
	private void savePreference() 
	{
		String version = getVersion();
		boolean dontShow = _dontShowAgainCheck.isSelected();
		// Stored under the key "dontShow" in this version's node, so each version keeps its own
		// answer and a new version starts unset.
		getPreferences(version).putBoolean("dontShow", dontShow);
	}
	
	private static Preferences getPreferences(String version) 
	{
		// Preferences.node creates any missing node, so looking up a version never seen before
		// succeeds and simply finds no stored value.
		return RSS.rssApp().getAppPreferences()
			.node("3.5")
			.node("InterimNotificationDialog")
			.node(version);
	}
	
	public static boolean shouldShowDialog() 
	{
		Preferences myPrefs = getPreferences(getVersion());
		// A missing value defaults to false, so the dialog shows unless the box was checked for
		// this exact version string.
		boolean dontShow = myPrefs.getBoolean("dontShow", false);
		return !dontShow;
	}
	
	public static String getVersion()
	{
		String version = RMAIO.getAppVersionProperties(RSS.class).getProperty("shortVersion");
		// Toss anything that says beta or alpha.
		String lowerCaseVersionNumber = version.toLowerCase();
		int betaIndex = lowerCaseVersionNumber.indexOf("beta");
		int alphaIndex = lowerCaseVersionNumber.indexOf("alpha");
		
		// "beta" is checked before "alpha", and the string is cut just before the marker; for
		// example "3.4beta2" becomes "3.4" and "3.4 Alpha" becomes "3.4 " with its trailing space
		// kept.
		if(betaIndex > -1)
		{
			version = version.substring(0, betaIndex);
		}
		else if(alphaIndex > -1)
		{
			version = version.substring(0, alphaIndex);
		}
		return version;
	}

	private void onHyperlink(HyperlinkEvent e) 
	{
		openLink(e);
	}
}

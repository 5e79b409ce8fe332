/*
 * Decides whether to show the interim-release terms dialog and opens it when the terms file
 * exists. The no-argument checkForBeta honours the stored "don't show again" choice, while the
 * menu action skips that check. In either case nothing appears if the file is absent.
 */
package hec.rss.client.betaCheck;

import hec.client.ClientApp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

import rma.util.RMAIO;

public class CheckForBetaAction extends AbstractAction 
{
	private final static String BETA_TOC_FILE = "Interim Software Release Terms and Conditions.html";
	
	public CheckForBetaAction() 
	{
		super("Interim Release Terms and Conditions...");
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// User must have clicked menu item. Show if file exists.
		checkForBeta(true);
	}
	
	/**
	 * Meant for automatic checks: it passes the stored per-version preference as the flag, so a
	 * user who ticked the box sees nothing for this version.
	 */
	public void checkForBeta() 
	{
		boolean checkForBeta = AcknowledgeFileDialog.shouldShowDialog();
		checkForBeta(checkForBeta);
	}
	
	public void checkForBeta(boolean checkForBeta) 
	{
		if (!checkForBeta) 
		{
			return;
		}
		boolean betaFileExists = betaFileExists();
		if (betaFileExists) 
		{
			showBetaDialog();
		}
	}
	
	private void showBetaDialog()
	{
		String filePath = getBetaFilePath();
		Window parent = ClientApp.frame();
		new AcknowledgeFileDialog(parent, "Terms and Conditions for Interim Releases", filePath)
			.setVisible(true);
	}
	
	public static boolean betaFileExists() 
	{
		String betaFilePath = getBetaFilePath();
		File betaFile = new File(betaFilePath);
		return betaFile.exists();
	}
	
	private static String getBetaFilePath() 
	{
		// The file is looked up in the process's working directory, so where the application was
		// launched from decides whether it is found.
		String resourceDir = System.getProperty("user.dir");
		return RMAIO.concatPath(resourceDir, BETA_TOC_FILE);
	}

}

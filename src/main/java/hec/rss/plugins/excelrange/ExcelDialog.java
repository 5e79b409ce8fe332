/*
 * Shows a modal dialog that wraps an ExcelPanel, opens a spreadsheet file in it and reports the
 * workbook and range the user selected. The constructor builds the layout and menu bar, loads the
 * file, then sizes and centers the window. Closing the window, or calling close(), closes the
 * panel and disposes the dialog.
 */
package hec.rss.plugins.excelrange;

import hec.plugins.excel.ExcelPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import rma.swing.RmaInsets;
import rma.util.RMAIO;

@SuppressWarnings("serial")
public class ExcelDialog extends JDialog{
	
	protected ExcelPanel _excelPanel;
	
	/**
	 * Initialize the dialog and open the specified excel file.
	 * @param excelFile Name of the Excel file to open.
	 */
	public ExcelDialog(String excelFile)
	{
		// The owner is null and modal is true, so setVisible blocks the caller until the dialog
		// closes.
		super((JDialog) null, true);
		buildControls();
		// buildControls must run first, because loading uses the _excelPanel it creates.
		loadExcelFile(excelFile);
		pack();
		setLocationRelativeTo(getParent());
	}
	
	protected void buildControls()
	{
		getContentPane().setLayout(new GridBagLayout());
		 _excelPanel = new ExcelPanel();
		 GridBagConstraints gbc = new GridBagConstraints();
         gbc.gridx = 0;
         gbc.gridy = 0;
         gbc.weightx = 1.0;
         gbc.weighty = 1.0;
         gbc.anchor = GridBagConstraints.NORTHWEST;
         gbc.fill = GridBagConstraints.BOTH;
         gbc.insets = RmaInsets.INSETS5505;
         getContentPane().add(_excelPanel, gbc);
         setJMenuBar(_excelPanel.getJMenuBar());
	 	addListeners();
	 }
	 
	    protected void addListeners() {
	        addWindowListener(new WindowAdapter() {
	            @Override
	            public void windowClosing(WindowEvent e) {
	            _excelPanel.close();	
	            close();
	            }
	        });
	    }
	    
		protected void loadExcelFile(String filename)
		{
			// If the load fails, the title is left unset.
			if(_excelPanel.loadFile(filename))
			{
				this.setTitle(RMAIO.getFileNameNoExtension(filename));
			}
	    }
		
	    /**
	     * Both getters forward to the panel's current selection.
	     */
	    public String getSelectedWorkbook()
	    {
	    	return _excelPanel.getSelectedWorkbook();
	    }
	    
	    public String getSelectedRange()
	    {
	    	return _excelPanel.getSelectedRange();
	    }
	    
	    public void close()
	    {
	    	_excelPanel.close();	
	    	dispose();
	    }

}

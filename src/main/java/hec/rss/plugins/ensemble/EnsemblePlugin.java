/*
 * Plugs ensemble support into the RSS client. Loading the class builds its single instance, and
 * that instance's constructor registers EnsembleAltPluginData with the plugin data factory under
 * the ENSEMBLE key. main(String[]) then adds the Ensemble tab to the alternative editor, but only
 * when a client app exists and that app is an RSS. The listener callbacks do nothing beyond
 * printing console messages.
 */
package hec.rss.plugins.ensemble;

import hec.client.ClientApp;
import hec.client.RunObserver;
import hec.event.ActiveRunChangeListener;
import hec.lang.ClientAppCheck;
import hec.rss.client.AlternativeEditor;
import hec.rss.client.RSS;
import hec.rss.client.RSimSimulationMode;
import hec.rss.plugins.ensemble.client.EnsemblePanel;
import hec.rss.plugins.ensemble.model.EnsembleAltPluginData;
import hec.rss.plugins.factories.AltPluginDataFactory;
import hec.rss.plugins.model.PluginAltTabObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class EnsemblePlugin  implements RunObserver,   ActionListener, ActiveRunChangeListener, MenuListener
{
	/**
	 * Created during class initialization, so the factory registration in the constructor runs
	 * once, before getPlugin or either main can run.
	 */
	private static EnsemblePlugin _plugin = new EnsemblePlugin();
    private static JMenu _dssOutMenu;
    private static JMenu _plotMenu;
    private JMenu _reportMenu;
    private RSimSimulationMode _simMode;

	private EnsemblePlugin()
	{
	    // Maps the ENSEMBLE key to the data class, so alternatives can look up ensemble data by
	    // that key, as EnsemblePanel does.
	    AltPluginDataFactory.getFactory().addAltPluginData(AltPluginDataFactory.ENSEMBLE,  EnsembleAltPluginData.class);
	}
	
	

		
	/**
	 * Alternative Editor. 
	 *  Adds the Ensemble tab to the Alternative Editor when running inside the RSS client.
	 *  
	 */
    public static void main(String[] args)
    {
        if (!ClientAppCheck.haveClientApp()) {
            return;
        }

        // Any other client application gets no Ensemble tab.
        if (!(ClientApp.app() instanceof RSS)) {
            return;
        }

        // Registers EnsemblePanel as the panel class for the ENSEMBLE tab; the true and -1 are
        // passed to PluginAltTabObject as they stand.
        AlternativeEditor.addTabObject(new PluginAltTabObject(true, AltPluginDataFactory.ENSEMBLE, EnsemblePanel.class, -1));
    }
	
	/**
	 * An overload taking Object[] that does nothing; a call with a String[] argument resolves to
	 * the more specific String[] version above.
	 */
	public static void main(Object[] args)
    {   	
    }
	
	
	public static EnsemblePlugin getPlugin()
	{
		return _plugin;
	}
	
	public void runComplete(Object simMode)
	{
	
	}
	
	public void activeRunChanged(ChangeEvent evt)
	{
	  
	}
	
	public void actionPerformed(ActionEvent e)
	{
	    
	}

	
    public void menuCanceled(MenuEvent e)
    {
        // Only prints to standard output and leaves the menu as it is.
        System.out.println("MenuListener.menuCanceled TODO implement me");
    }

  
    public void menuDeselected(MenuEvent e)
    {
        System.out.println("MenuListener.menuDeselected TODO implement me");
    }

  
    public void menuSelected(MenuEvent e)
    {
       
    	
    }

}

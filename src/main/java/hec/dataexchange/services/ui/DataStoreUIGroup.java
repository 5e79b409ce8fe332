/*
 * Keeps the Swing fields that show and edit one data store's location, host and port, and user
 * credentials, and switches what is shown by the store's runtime type. File-backed stores (DSS
 * file, DSS file manager, grid files) share the text field passed to the constructor, Oracle
 * stores get a read-only field, and any other store type is handed to a DataExchangeUIFactory
 * found under the lookup path "dataexchange/ui/" plus its element name. Callers build the host and
 * user panels first, then call setDataStore and getTextField, and finally save, which writes the
 * field back through the factory. The selected group filter is kept in user preferences under
 * separate keys for extract and post mode.
 */
package hec.dataexchange.services.ui;

import hec.cwmsVue.CwmsVueBrowserInterface;
import hec.dataexchange.services.data.DataStore;
import hec.dataexchange.services.data.DataStoreGridFiles;
import hec.dataexchange.services.data.DataStoreNetwork;
import hec.dataexchange.services.data.DataStoredssfile;
import hec.dataexchange.services.data.DataStoredssfilemanager;
import hec.dataexchange.services.data.DataStoreoracle;
import hec.db.CatalogDao;
import hec.db.DataAccessFactory;
import hec.db.DbIoException;
import hec.dssgui.IBrowseDSSParent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import rma.swing.RmaJComboBox;
import rma.swing.RmaJIntegerField;
import rma.swing.RmaJTextField;
import rma.util.lookup.Lookups;

/**
 * GUI Collection of Fields for each DataStore
 */
public class DataStoreUIGroup {
 	/**
 	 * The store currently shown; it is null until setDataStore runs, and while it is null isOracle
 	 * is false and getPath returns an empty string.
 	 */
 	private DataStore dataStore;
	/**
	 * Shared path field supplied by the caller; createTextField returns this same instance for all
	 * three file-backed store classes.
	 */
	private RmaJTextField dssFileField = null;

	/**
	 * Cache of one text field per store runtime class, filled lazily by getTextField; setVisible,
	 * getPath and both save methods read from it.
	 */
	private java.util.Map<Class, RmaJTextField> textFieldsByClass = new java.util.HashMap();
	private JLabel hostLabel;
	private RmaJTextField hostField;
	private JLabel portLabel;
	private RmaJIntegerField portField;
	/**
	 * Created by buildHostPanel; setDataStore, setHostText and setPort dereference the host
	 * widgets, so that method must run first.
	 */
	private JPanel hostPanel;
	private IBrowseDSSParent browseParent;

	private CwmsVueBrowserInterface cwmsVueBrowser;

	/**
	 * Created by buildUserPanel; setDataStore and both save methods read its visibility, so it
	 * must be built before they are called.
	 */
	private JPanel userPanel;
	private JLabel userLabel;
	private RmaJTextField userField;
	private JLabel passwordLabel;
	private JPasswordField passwordField;
	private JLabel tsGroupLabel;
	private RmaJTextField extraField;
	/**
	 * The "TS Group Id" choice; its selection is the filter that getData and save persist in
	 * preferences.
	 */
	private RmaJComboBox filterCombo;
	/**
	 * True when the last setDataStore call that showed the user panel was for extraction; it
	 * chooses which preference key stores the filter and stays false until then.
	 */
	private boolean extractMode;

/**
 * initializes a datastoreUIgroup.
  * @param dssFileField
 * @param parent
 * @param cwmsVueBrowser
 */
public DataStoreUIGroup(RmaJTextField dssFileField,
													  IBrowseDSSParent parent,
													  CwmsVueBrowserInterface cwmsVueBrowser){
		// The given field becomes the one returned by createTextField for every file-backed store.
		this.dssFileField = dssFileField;
	}
	/**
	 * used to change the current datastore format information that is displayed.
	 * @param dataStore
	 * @param forExtract true for extractor, false for poster 
	 */
	public void setDataStore(DataStore dataStore, final boolean forExtract) {
		// The host and user panels must already exist, since every branch below sets their
		// visibility.
		this.dataStore = dataStore;
		if(dataStore instanceof DataStoredssfile ||
			dataStore instanceof DataStoreGridFiles ||
			dataStore instanceof DataStoredssfilemanager){
			// A file-backed store that is also network-based shows its host and port in the
			// read-only host panel.
			if(dataStore instanceof DataStoreNetwork) {
				DataStoreNetwork ds = (DataStoreNetwork)dataStore;
				hostPanel.setVisible(true);
				hostField.setText(ds.getHost());
				portField.setValue(ds.getPort());
			} else {
				hostPanel.setVisible(false);
			}
			// File-backed stores never show user credentials.
			userPanel.setVisible(false);
		}
		else{
			hostPanel.setVisible(false);
			// Non-file stores, Oracle included, never show host and port here; a factory
			// registered for the element name decides whether the user panel appears and fills it.
			DataExchangeUIFactory uiFactory = (DataExchangeUIFactory)Lookups.
				forPath("dataexchange/ui/"+dataStore.getElementName()).
				lookup(DataExchangeUIFactory.class);
			if(uiFactory!=null){
				userPanel.setVisible(uiFactory.isUserPanelVisible());
				
				if(userPanel.isVisible()) {
					uiFactory.fillUserPanelField(userField, passwordField, filterCombo, dataStore);
				
					// The preferences node is per package, so every instance shares the remembered
					// extract and post filters.
					Preferences myPrefs = Preferences.userNodeForPackage(getClass());

					String filter = "";
					// extractMode is only updated on this path, so a store without a visible user
					// panel keeps the previous mode.
					extractMode = forExtract;
					if(forExtract) {
						// With no saved value the combo is given an empty string.
						filter = myPrefs.get("extractfilter", "");
					} else {
						filter = myPrefs.get("postfilter", "");
					}
					
					this.filterCombo.setSelectedItem(filter);
				}
			} else{
				// No factory registered for this element name means no user panel.
				userPanel.setVisible(false);
			}
		}
	}

	public DataStore getDataStore(){
		return dataStore;
	}

	public boolean isOracle(){
		if(dataStore!=null){
			return (dataStore instanceof DataStoreoracle);
		}
		return false;
	}

	/**
	 * Picks the caption by store type: "DSS File:" for the three file types, "Oracle:" for Oracle,
	 * otherwise the factory's label, and an empty label when no factory is registered.
	 */
	public JLabel createLabel(DataStore ds){
		if(ds instanceof DataStoredssfile||ds instanceof DataStoredssfilemanager||
				ds instanceof DataStoreGridFiles){
			return new JLabel("DSS File:");
		}
		else if(ds instanceof DataStoreoracle){
			return new JLabel("Oracle:");
		}
		else {
			DataExchangeUIFactory uiFactory = (DataExchangeUIFactory)Lookups.
				forPath("dataexchange/ui/"+ds.getElementName()).
				lookup(DataExchangeUIFactory.class);
			if(uiFactory!=null){
				return uiFactory.createDataStoreLabel();
			}
		}
		return new JLabel();
	}

	/**
	 * @return the correct RmaJTextField for the DataStore
	 */
	public RmaJTextField getTextField(DataStore ds){
		// The cache is keyed by runtime class, not instance, so two stores of the same class share
		// one field and each call overwrites its text with the latest store's values.
		RmaJTextField textField = (RmaJTextField)textFieldsByClass.get(ds.getClass());
		if(textField==null){
			textField = createTextField(ds);
			textFieldsByClass.put(ds.getClass(), textField);
		}
		if(ds instanceof DataStoredssfile){
			textField.setText(ds.getUrl());
		}
		else if (ds instanceof DataStoredssfilemanager){
			// File-manager stores show their DSS file path rather than their URL.
			textField.setText(((DataStoredssfilemanager)ds).getDssFilePath());
		}
		else if(ds instanceof DataStoreGridFiles){
			// Grid stores join URL and description with exactly one slash: "C:/grids" with
			// "run1.dss" gives "C:/grids/run1.dss", and "C:/grids/" gives the same result.
			String url = ds.getUrl();

			if(url.endsWith("/")) {
				textField.setText(url+((DataStoreGridFiles)ds).getDescription());
			} else {
				textField.setText(url+"/"+((DataStoreGridFiles)ds).getDescription());
			}
		}
		else if(ds instanceof DataStoreoracle){
			textField.setText(ds.getUrl());
			// Oracle locations are shown read-only.
			textField.setEditable(false);
		}
		else{
			DataExchangeUIFactory uiFactory = (DataExchangeUIFactory)Lookups.
				forPath("dataexchange/ui/"+ds.getElementName()).
				lookup(DataExchangeUIFactory.class);
			if(uiFactory!=null){
				// Other store types let the factory fill the field; with no factory the field
				// keeps whatever text it already had.
				uiFactory.fillTextField(textField, ds);
				return textField;
			}
		}
		return textField;
	}

	/**
	 * Makes the one textfield visible, making all others invisible..
	 */
	public void setVisible(RmaJTextField tf){
		// Compares by identity over cached fields only; because the file-backed classes share one
		// field, showing it keeps it visible for all of them.
		java.util.Collection fields = textFieldsByClass.values();
		Iterator fIter = fields.iterator();
		while(fIter.hasNext()){
			RmaJTextField textField = (RmaJTextField)fIter.next();
			if(textField == tf){
				textField.setVisible(true);
			}
			else{
				textField.setVisible(false);
			}
		}
	}

	public String getPath(){
		if(dataStore==null){
			return "";
		}
		// Empty when getTextField has not yet been called for this store's class.
		RmaJTextField rtf = (RmaJTextField)textFieldsByClass.get(dataStore.getClass());
		if(rtf==null){
			return "";
		}
		return rtf.getText();
	}

	private RmaJTextField createTextField(DataStore ds){
		if(ds instanceof DataStoredssfile||ds instanceof DataStoredssfilemanager||
				ds instanceof DataStoreGridFiles){
			// Same instance for all three file classes, so they display in one place.
			return dssFileField;
		}
		else if(ds instanceof DataStoreoracle){
			return new RmaJTextField();
		}
		else{
			DataExchangeUIFactory uiFactory = (DataExchangeUIFactory)Lookups.
				forPath("dataexchange/ui/"+ds.getElementName()).
				lookup(DataExchangeUIFactory.class);
			if(uiFactory!=null){
				// With no registered factory, a plain empty field is returned below.
				return uiFactory.createTextField();
			}
		}
		return new RmaJTextField();
	}
	
    public JPanel buildHostPanel()
    {
        // Two-row grid with captions in column 0 and fields in column 1; the host field gets full
        // horizontal weight and the port half, so spare width goes mostly to the host.
        hostPanel = new JPanel();
        GridBagLayout hostPanelLayout = new GridBagLayout();
        GridBagConstraints hostPanelConstraints;
        hostPanel.setLayout( hostPanelLayout );
        hostLabel = new JLabel("Host:");
        
        hostPanelConstraints = new GridBagConstraints();
        hostPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        hostPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        hostPanelConstraints.gridx = 0;
        hostPanelConstraints.gridy = 0;
        hostPanelConstraints.weightx = 0.0;
        hostPanelConstraints.weighty = 0.0;
        hostPanel.add( hostLabel, hostPanelConstraints );
        
        hostField= new RmaJTextField();
        // Host and port are read-only to the user; only setDataStore, setHostText and setPort
        // write them.
        hostField.setEditable(false);
        hostField.setText("");
        hostField.setColumns( 8 );
        hostPanelConstraints = new GridBagConstraints();
        hostPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        hostPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        hostPanelConstraints.gridx = 1;
        hostPanelConstraints.gridy = 0;
        hostPanelConstraints.weightx = 1;
        hostPanelConstraints.weighty = 0.0;
        hostPanel.add( hostField, hostPanelConstraints );

        portLabel = new JLabel("Port:");
        hostPanelConstraints = new GridBagConstraints();
        hostPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        hostPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        hostPanelConstraints.gridx = 0;
        hostPanelConstraints.gridy = 1;
        hostPanelConstraints.weightx = 0.0;
        hostPanelConstraints.weighty = 0.0;
        hostPanel.add( portLabel, hostPanelConstraints );

        portField = new RmaJIntegerField();
        portField.setEditable(false);
        portField.setText("");
        portField.setColumns( 4 );
        hostPanelConstraints = new GridBagConstraints();
        hostPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        hostPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        hostPanelConstraints.gridx = 1;
        hostPanelConstraints.gridy = 1;
        hostPanelConstraints.weightx = 0.5;
        hostPanelConstraints.weighty = 0.0;
        hostPanel.add( portField, hostPanelConstraints );

        
        return hostPanel;
    }

    public JPanel buildUserPanel()
    {
        // Three rows: user, password and the TS Group Id filter combo, all left empty for the
        // factory to fill in setDataStore.
        userPanel = new JPanel();
        GridBagLayout userPanelLayout = new GridBagLayout();
        GridBagConstraints userPanelConstraints;
        userPanel.setLayout( userPanelLayout );
        userLabel = new JLabel("User:");
        
        userPanelConstraints = new GridBagConstraints();
        userPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        userPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        userPanelConstraints.gridx = 0;
        userPanelConstraints.gridy = 0;
        userPanelConstraints.weightx = 0.0;
        userPanelConstraints.weighty = 0.0;
        userPanel.add( userLabel, userPanelConstraints );
        
        userField = new RmaJTextField();
        userField.setEditable(true);
        userField.setText("");
        userField.setColumns( 8 );
        userPanelConstraints = new GridBagConstraints();
        userPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        userPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        userPanelConstraints.gridx = 1;
        userPanelConstraints.gridy = 0;
        userPanelConstraints.weightx = 1;
        userPanelConstraints.weighty = 0.0;
        userPanel.add( userField, userPanelConstraints );

        passwordLabel = new JLabel("Password:");
        userPanelConstraints = new GridBagConstraints();
        userPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        userPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        userPanelConstraints.gridx = 0;
        userPanelConstraints.gridy = 1;
        userPanelConstraints.weightx = 0.0;
        userPanelConstraints.weighty = 0.0;
        userPanel.add( passwordLabel, userPanelConstraints );

        passwordField = new JPasswordField();
        passwordField.setEditable(true);
        passwordField.setText("");
        passwordField.setColumns( 4 );
        // Typed password characters are echoed as asterisks.
        passwordField.setEchoChar('*');
        userPanelConstraints = new GridBagConstraints();
        userPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        userPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        userPanelConstraints.gridx = 1;
        userPanelConstraints.gridy = 1;
        userPanelConstraints.weightx = 0.5;
        userPanelConstraints.weighty = 0.0;
        userPanel.add( passwordField, userPanelConstraints );

        tsGroupLabel = new JLabel("TS Group Id:");
        userPanelConstraints = new GridBagConstraints();
        userPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        userPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        userPanelConstraints.gridx = 0;
        userPanelConstraints.gridy = 2;
        userPanelConstraints.weightx = 0.0;
        userPanelConstraints.weighty = 0.0;
        userPanel.add( tsGroupLabel, userPanelConstraints );
        
        // Starts without items; the factory fills it in setDataStore.
        filterCombo = new RmaJComboBox();
        
        userPanelConstraints = new GridBagConstraints();
        userPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        userPanelConstraints.insets = new Insets( 4, 2, 2, 4 );
        userPanelConstraints.gridx = 1;
        userPanelConstraints.gridy = 2;
        userPanelConstraints.weightx = 0.5;
        userPanelConstraints.weighty = 0.0;
        userPanel.add( filterCombo, userPanelConstraints );
        
        return userPanel;
    }

    /**
     * Collects the field data and stores the selected filter in the preferences.
     * @return the field data keyed by name
     */
    public Map<String, Object> getData() {
    	// The map holds only the "filter" entry, which may be null when nothing is selected.
    	Map<String, Object> theData = new HashMap<String, Object>();
    	
    	theData.put("filter", this.filterCombo.getSelectedItem());

    	Preferences myPrefs = Preferences.userNodeForPackage(getClass());

    	// The selected item must be a String or the cast fails; a null selection leaves the stored
    	// preference unchanged.
    	if(extractMode) {
    		if(this.filterCombo.getSelectedItem() != null) {
    			myPrefs.put("extractfilter", (String)this.filterCombo.getSelectedItem());
    		}
    	} else {
    		if(this.filterCombo.getSelectedItem() != null) {
    			myPrefs.put("postfilter", (String)this.filterCombo.getSelectedItem());
    		}
    	}

    	return theData;
    }
    
    public void setHostText(String text) {
    	// The store is updated only when it is network-based, but the field always shows the text.
    	if(this.dataStore instanceof DataStoreNetwork) {
    		((DataStoreNetwork) dataStore).setHost(text);
    	}
    	this.hostField.setText(text);
    }
    
    public void setPort(Integer port) {
    	if(this.dataStore instanceof DataStoreNetwork) {
    		((DataStoreNetwork) dataStore).setPort(port);
    	}
    	this.portField.setValue(port);
    }

    public void setDataAccessFactory(final DataAccessFactory dataAccessFactory){
	    CatalogDao dao = null;
	    // Only Oracle stores are updated; for any other store this does nothing.
	    if(dataStore instanceof DataStoreoracle){
		    try {
			    DataStoreoracle oracle = (DataStoreoracle)dataStore;
			    try {
				    // Connects only when needed, so an open connection is reused.
				    if(!dataAccessFactory.isConnected()){
					    dataAccessFactory.connect();
				    }
			    }catch(DbIoException ex) {
			    	// The rethrown exception is caught by the outer catch below and only logged,
			    	// so no failure leaves this method.
			    	throw wrapDbException(ex);
			    }
			    dao = (CatalogDao)dataAccessFactory.getDao(CatalogDao.class, dataAccessFactory.getPooledConnection());
			    String url = dao.getUrl();
			    // The catalog URL is split on colons into host, port and SID; for example
			    // "host1:1521:SID1" sets host "host1", port 1521 and SID "SID1". Fewer parts leave
			    // the remaining values unchanged, and parts after the third are ignored.
			    String[] parts = url.split(":");
			    try {
				    if(parts.length>0){
						oracle.setHost(parts[0]);
				    }
			    }catch(DbIoException ex) {
			    	throw wrapDbException(ex);
			    }
			    if(parts.length>1){
				    // A non-numeric port throws NumberFormatException, which is logged; the host
				    // set just before stays in place.
				    oracle.setPort(Integer.parseInt(parts[1]));
			    }
			    try {
				    if(parts.length>2){
					    oracle.setSid(parts[2]);
				    }
			    }catch(DbIoException ex) {
			    	throw wrapDbException(ex);
			    }
		    } catch (Exception e){
				// Every failure, including connection errors and a malformed URL, ends here as a
				// warning; the caller gets no exception.
				Logger.getLogger("DataStoreUIGroup").log(Level.WARNING, "Unable to update Oracle database.", e);
		    } finally {
			    try {
				    // The DAO connection is closed whether or not the update succeeded; a close
				    // failure is also only logged.
				    if(dao!=null) {
					    dao.closeConnection();
				    }
			    } catch (DbIoException ex) {
					Logger.getLogger("DataStoreUIGroup").log(Level.WARNING, "Unable to close Oracle database connection.", ex);
			    }
		    }

	    }
    }
    
	/**
	 * save the relevant fields back to the proper datastore.
	 */
	public void save(){
		// Needs getTextField to have run for this store's class, since the field comes from the
		// cache, and dataStore must be non-null.
		RmaJTextField textField = (RmaJTextField)textFieldsByClass.get(dataStore.getClass());
		String path = textField.getText();
		
		DataExchangeUIFactory uiFactory = (DataExchangeUIFactory)Lookups.
		forPath("dataexchange/ui/"+dataStore.getElementName()).
		lookup(DataExchangeUIFactory.class);
		
		if(uiFactory!=null){
			// The factory writes the field back into the store; with no factory registered nothing
			// is saved.
			uiFactory.save(dataStore, textField);
			
			// Credentials and the filter are saved only while the user panel is shown, using the
			// same preference key rule as getData.
			if(userPanel.isVisible()) {
				uiFactory.saveUser(dataStore, userField, passwordField);
				
				// also deal with the filter...
				Preferences myPrefs = Preferences.userNodeForPackage(getClass());
				if(extractMode) {
		    		if(this.filterCombo.getSelectedItem() != null) {
		    			myPrefs.put("extractfilter", (String)this.filterCombo.getSelectedItem());
		    		}
				} else {
		    		if(this.filterCombo.getSelectedItem() != null) {
		    			myPrefs.put("postfilter", (String)this.filterCombo.getSelectedItem());
		    		}
				}
			}
		}
	}

	/**
	 * save a specific datastore.  can be used to change elementnames..
	 * 
	 * @param whichDS the specific datastore to save.
	 */
	public void save(DataStore whichDS){
		// Same steps as save(), but for the given store; the field is found by that store's class
		// and the factory by its element name.
		RmaJTextField textField = (RmaJTextField)textFieldsByClass.get(whichDS.getClass());
		String path = textField.getText();
		
		DataExchangeUIFactory uiFactory = (DataExchangeUIFactory)Lookups.
		forPath("dataexchange/ui/"+whichDS.getElementName()).
		lookup(DataExchangeUIFactory.class);
		
		if(uiFactory!=null){
			uiFactory.save(whichDS, textField);
			
			// Visibility here reflects the store last passed to setDataStore, not whichDS.
			if(userPanel.isVisible()) {
				uiFactory.saveUser(whichDS, userField, passwordField);
				
				// also deal with the filter...
				Preferences myPrefs = Preferences.userNodeForPackage(getClass());
				if(extractMode) {
		    		if(this.filterCombo.getSelectedItem() != null) {
		    			myPrefs.put("extractfilter", (String)this.filterCombo.getSelectedItem());
		    		}
				} else {
		    		if(this.filterCombo.getSelectedItem() != null) {
		    			myPrefs.put("postfilter", (String)this.filterCombo.getSelectedItem());
		    		}
				}
			}
		}
	}

	/**
	 * Returns the exception unchanged, so callers rethrow the original DbIoException.
	 */
	private static DbIoException wrapDbException(DbIoException ex) {
		return ex;
	}

}

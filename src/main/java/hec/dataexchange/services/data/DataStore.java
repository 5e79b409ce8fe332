/*
 * Declares a data store: an id, a description and an office, a reference form of itself, and a way
 * to turn a mapping parameter into MappedData. The string constants give the fixed names that
 * implementations share.
 */
package hec.dataexchange.services.data;

public interface DataStore extends XmlSerializable {

	static String LOOKUP_PATH = "dataexchange/datastore/";
	//DataStore definitions
	static String DATASTORE = "datastore";
	static String OFFICE_ID = "office-id";
	static String FILEPATH = "filepath";
	static String DIRECTORY = "directory";
	static String PARAMETER = "parameter";
	static String HOST = "host";
	static String PORT = "port";
	static String SID = "sid";
	static String ORACLE = "oracle";
	static String DSSFILE = "dssfile";
	static String DSSFILEMANAGER = "dssfilemanager";
	static String DSSLOCALGRIDS = "dss-local-grids";
	static String DSSREMOTEGRIDS = "dss-remote-grids";
	static String FILESYSTEM = "filesystem";
	static String FILEMANAGER = "filemanager";
	static String MODELPLUGIN = "model-plugin";
	static String KIWIS = "KIWIS";


	public String getId();

	public void setId(String id);

	public String getDescription();

	public void setDescription(String description);

	public String getOfficeId();

	public String getDatabaseName();
	public void setOfficeId(String officeId);

	public DataStoreRef getDataStoreRef();

	/**
	 * FactoryFinder calls this on a fresh instance from each registered factory and treats a
	 * non-null result as that store type accepting the mapping expression. Implementations must
	 * therefore return null for parameters they cannot handle.
	 */
	public MappedData newMappedData(String param);

	public String getUrl();
	public boolean setFPart(MappedData targetMappedData, String propertyDescriptor);



}

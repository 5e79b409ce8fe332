package hec.externalplugin;

/** A kind of data an external data plug-in supplies. */
public interface ExternalDataType
{
	/** the name of the plug-in that supplies it */
	String getPluginName();
}

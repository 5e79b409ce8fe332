/*
 * Exception for a database plugin that cannot be loaded; it keeps the plugin key and builds its
 * message from that key.
 */
package hec.db;

public class DbPluginNotFoundException extends DbException {

  private static final long serialVersionUID = -8793219522817203263L;
  
  private final String _pluginKey;
  
  /**
   * @param pluginName
   */
  public DbPluginNotFoundException(String pluginName) {
    super(pluginName);
    _pluginKey = pluginName;
  }
  
  /**
   * Replaces the inherited message: key P gives "Unable to load database plugin, P."
   */
  @Override
  public String getMessage() {
    return "Unable to load database plugin, " +_pluginKey + ".";
  }
}

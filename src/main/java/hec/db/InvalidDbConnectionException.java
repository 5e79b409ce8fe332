/*
 * Exception tied to a dbConnection argument, with a message built from that object's plugin key
 * and database URL.
 */
package hec.db;

public class InvalidDbConnectionException extends DbException {

  private static final long serialVersionUID = 4683472816094334039L;
  
  private final c _dbConnection;
  
  /**
   * The argument must not be null, because its plugin key is read here for the base message.
   */
  public InvalidDbConnectionException(c dbConnection) {
    super(dbConnection.getPluginKey());    //TODO - create a meaningful message
    _dbConnection = dbConnection;
  }
  
  /**
   * Built on every call, so it shows the URL at that moment. A null URL gives "Database url is
   * undefined for plugin, P."; any other URL U gives "Database url, U, is invalid for plugin, P.".
   */
  @Override
  public String getMessage() {
    StringBuilder builder = new StringBuilder();
    
    if(_dbConnection.getDatabaseUrl()==null) {
      builder.append("Database url is undefined for plugin, ");
      builder.append(_dbConnection.getPluginKey());
      builder.append(".");
    } else {
      builder.append("Database url, ");
      builder.append(_dbConnection.getDatabaseUrl());
      builder.append(", is invalid for plugin, ");
      builder.append(_dbConnection.getPluginKey());
      builder.append(".");      
    }
    
    return builder.toString();
  }
}

/*
 * Configures java.util.logging by loading the first properties file it can read, searched for
 * under the CWMS_HOME and then the CWMS_EXE system properties. Constructing the class runs the
 * whole search. loadPropertiesFile makes each attempt and feeds the file into the LogManager, and
 * logLoadResult reports the outcome of each search step at WARNING level.
 */
package hec.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Loads a java.util.logging configuration from the CWMS system config properties files.
 */
public class LoggingConfigurator {
  
  /**
   * The constructor does all the work, so the instance is not kept.
   */
  public static void loadConfiguration() {
    LoggingConfigurator configurator = new LoggingConfigurator();
  }

  public LoggingConfigurator() {
    boolean readProperties = false;
    String propertiesFileName;
    
    // try to read server specific properties file $CWMS_HOME/config/system_config/<CWMS_SERVER_NAME>_logging.properties
    String cwmsHome = System.getProperty("CWMS_HOME");
    // The server name, held in a variable called level, becomes part of the file name, not a log
    // level.
    String level = System.getProperty("CWMS_SERVER_NAME");
    if (cwmsHome != null) {
      propertiesFileName = cwmsHome + "/config/system_config/";
      if (level != null) {
        // With CWMS_HOME set to /opt/cwms and server name Alpha, the first try is
        // /opt/cwms/config/system_config/Alpha_logging.properties.
        level += "_logging.properties";
        propertiesFileName += level;
        readProperties = loadPropertiesFile(propertiesFileName);
        if (!readProperties) {
          // A failed first try is repeated with the whole name lowercased, e.g.
          // alpha_logging.properties.
          level = level.toLowerCase();
          propertiesFileName = cwmsHome + "/config/system_config/" + level;
          readProperties = loadPropertiesFile(propertiesFileName);
        }
        // Only the last attempt's path is reported, so after a retry this is the lowercased name.
        logLoadResult(readProperties, propertiesFileName);
      }
      // default properties file from $CWMS_HOME/config/system_config/
      if (!readProperties) {
        // Reached when the server name is unset or both named files failed.
        propertiesFileName = cwmsHome + "/config/system_config/cwms_system_logging.properties";
        readProperties = loadPropertiesFile(propertiesFileName);
        logLoadResult(readProperties, propertiesFileName);
      }
    }
    // default properties file from $CWMS_EXE/system_config/
    if (!readProperties) {
      String cwmsExe = System.getProperty("CWMS_EXE");
      if (cwmsExe != null) {
        // No separator is added after CWMS_EXE, so its value must end with one, e.g. /opt/exe/
        // gives /opt/exe/system_config/cwms_system_logging.properties.
        propertiesFileName = cwmsExe + "system_config/cwms_system_logging.properties";
        readProperties = loadPropertiesFile(propertiesFileName);
        logLoadResult(readProperties, propertiesFileName);
      }
    }
    
    // Only reached when every candidate failed; the LogManager then keeps the configuration it
    // already had.
    if (!readProperties) {
      Logger.getLogger(LoggingConfigurator.class.getName()).log(Level.WARNING, "Unable to load a custom logging properties file");
    }  
  }
  
  private void logLoadResult(boolean loaded, String propertiesFileName) {
    if (loaded) {
      Logger.getLogger(LoggingConfigurator.class.getName()).log(Level.WARNING, "Logging properties file {0} loaded ", propertiesFileName);
    }
    else {
      Logger.getLogger(LoggingConfigurator.class.getName()).log(Level.WARNING, "Failed to load Logging properties file {0} ", propertiesFileName);
    }
  }
  
  private boolean loadPropertiesFile(String propertiesFileName) {
    boolean retval = false;
    File propsFile = new File(propertiesFileName);
    // A missing file returns false without an exception, letting the caller move to the next
    // candidate.
    if (propsFile.exists()) {
      try (InputStream inStrm = new FileInputStream(propsFile)) {
        String message = "Reading logging properties file " + propertiesFileName;
        Logger.getLogger(LoggingConfigurator.class.getName()).log(Level.WARNING, message);
        // LogManager.readConfiguration resets logging and reloads the properties from this stream.
        LogManager.getLogManager().readConfiguration(inStrm);
        retval = true;
      }
      catch (SecurityException | IOException ex) {
        String message = "Error loading logging properties file " + propertiesFileName;
        Logger.getLogger(LoggingConfigurator.class.getName()).log(Level.WARNING, message, ex);
      }
    }
    else {
      String message = "Error logging properties file " + propertiesFileName + " does not exist";
      Logger.getLogger(LoggingConfigurator.class.getName()).log(Level.WARNING, message);
    }
    return retval;
  }

}

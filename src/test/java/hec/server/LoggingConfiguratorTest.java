/*
 * Checks which logging properties file LoggingConfigurator.loadConfiguration reads from
 * CWMS_HOME/config/system_config. A file named after the lower-cased CWMS_SERVER_NAME wins; when
 * none matches, the system-wide file is read. The settings go into the global LogManager, so reset
 * clears both properties and reloads the default configuration for later tests.
 */
package hec.server;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.logging.LogManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggingConfiguratorTest {
    @TempDir
    Path home;

    @AfterEach
    void reset() throws Exception {
        System.clearProperty("CWMS_HOME");
        System.clearProperty("CWMS_SERVER_NAME");
        LogManager.getLogManager().readConfiguration();
    }

    @Test
    void serverFileFoundByItsLowerCaseName() throws Exception {
        Path dir = Files.createDirectories(home.resolve("config/system_config"));
        Files.writeString(dir.resolve("gauge1_logging.properties"), "dataobj.test.key = server\n");
        Files.writeString(dir.resolve("cwms_system_logging.properties"), "dataobj.test.key = system\n");
        System.setProperty("CWMS_HOME", home.toString());
        // The property is upper case and the file name lower case, so the file is found only if
        // the name is lower-cased first.
        System.setProperty("CWMS_SERVER_NAME", "GAUGE1");
        LoggingConfigurator.loadConfiguration();
        assertEquals("server", LogManager.getLogManager().getProperty("dataobj.test.key"));

        // No file is named for this server, so the system file's value replaces the earlier one.
        System.setProperty("CWMS_SERVER_NAME", "other");
        LoggingConfigurator.loadConfiguration();
        assertEquals("system", LogManager.getLogManager().getProperty("dataobj.test.key"));
    }
}

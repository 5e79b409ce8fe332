/*
 * Checks how AsciiRmiDataListImpl sets up its storage from a class name. For a class that
 * implements AsciiSerializable, the storage records that class and has the list as its owner. For
 * String, no stored class is set. Both lists are RMI remote objects, so the finally block
 * unexports them whatever the assertions did.
 */
package hec.server;

import static org.junit.jupiter.api.Assertions.*;

import hec.io.AsciiDataStorage;
import hec.io.AsciiSerializable;

import java.lang.reflect.Field;
import java.rmi.server.UnicastRemoteObject;

import org.junit.jupiter.api.Test;

class AsciiRmiDataListImplTest {

    /**
     * A minimal AsciiSerializable whose field accessors return nothing; only its class name,
     * passed to the list, matters.
     */
    public static class Gauge implements AsciiSerializable {
        @Override
        public Object getFieldObject(Field f) {
            return null;
        }

        @Override
        public boolean setFieldObject(Field f, Object o) {
            return false;
        }
    }

    @Test
    void storageOfTheListsClassOwnedByTheList() throws Exception {
        AsciiRmiDataListImpl list = new AsciiRmiDataListImpl(null, Gauge.class.getName());
        // String does not implement AsciiSerializable, which gives the case where the storage
        // holds no class.
        AsciiRmiDataListImpl other = new AsciiRmiDataListImpl(null, String.class.getName());
        try {
            assertEquals(Gauge.class.getName(), list.getObjectClass());
            AsciiDataStorage storage = (AsciiDataStorage) list.getDataStorage();
            assertSame(list, storage.getOwner());
            assertEquals(Gauge.class, storage.getStoredClass());
            assertNull(((AsciiDataStorage) other.getDataStorage()).getStoredClass(), "only text-serializable classes are stored");
        } finally {
            UnicastRemoteObject.unexportObject(list, true);
            UnicastRemoteObject.unexportObject(other, true);
        }
    }
}

package hec.io;

import java.lang.reflect.Field;

/**
 * An object the ASCII serializer (G) and HecAsciiDeserializer can write and read field by field;
 * the object reads and sets its own (possibly private) fields.
 */
public interface AsciiSerializable {
	Object getFieldObject(Field f);

	boolean setFieldObject(Field f, Object o);
}

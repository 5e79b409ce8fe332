/*
 * Walks an object by reflection and writes it as indented text lines. serializeObject writes the
 * header, writeFields lists instance fields from fields, and writeValue picks a type code per
 * value, recursing into objects, arrays, collections and maps and closing each with "End". An
 * identity set turns any object, array, collection or map already written in this call into a null
 * line, so cycles end. fields, get, escape and unescape are shared with HecAsciiDeserializer so
 * both sides agree on field order and text form.
 */
package hec.io;

import hec.heclib.util.HecTime;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes an object's fields as ASCII text, read back by HecAsciiDeserializer. One line a field,
 * "name:code=value", nested objects, arrays, collections and maps between their opening line and
 * "End". Codes: S String, I int, J long, D double, F float, Z boolean, C char, B byte, H short,
 * T HecTime (seconds from the julian base, "u" if undefined), E enum, N null, O object, A array,
 * L collection, M map. Fields of java.* classes, static and transient fields are not written.
 * The fields of an AsciiSerializable are read through getFieldObject when reflection may not.
 */
public class HecAsciiSerializer {
	private final BufferedWriter _out;
	/**
	 * Identity-based, so equal but distinct objects are each written; cleared at every
	 * serializeObject call.
	 */
	private final IdentityHashMap<Object, Boolean> _seen = new IdentityHashMap<>();

	public HecAsciiSerializer(BufferedWriter out) {
		_out = out;
	}

	public void serializeObject(Object o) throws IOException {
		_seen.clear();
		_out.write("Object=" + o.getClass().getName());
		_out.newLine();
		writeFields(o, "  ");
		_out.write("End");
		_out.newLine();
		_out.flush();
	}

	static List<Field> fields(Class<?> c) {
		List<Field> l = new ArrayList<>();
		// Walks from the class up through its superclasses, stopping at the first java.* or
		// javax.* class, so a class's own fields come before inherited ones.
		for (; c != null && !c.getName().startsWith("java.") && !c.getName().startsWith("javax."); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Synthetic fields, such as an inner class's link to its outer instance, are left
				// out.
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) l.add(f);
			}
		}
		return l;
	}

	static Object get(Object o, Field f) {
		try {
			f.setAccessible(true);
			return f.get(o);
		} catch (RuntimeException | IllegalAccessException e) {
			// When reflection refuses, an AsciiSerializable supplies the value itself; any other
			// object's field is written as null.
			return o instanceof AsciiSerializable ? ((AsciiSerializable) o).getFieldObject(f) : null;
		}
	}

	private void writeFields(Object o, String indent) throws IOException {
		_seen.put(o, Boolean.TRUE);
		for (Field f : fields(o.getClass())) {
			writeValue(f.getName(), get(o, f), indent);
		}
	}

	private void line(String indent, String name, char code, String value) throws IOException {
		_out.write(indent + name + ":" + code + "=" + escape(value));
		_out.newLine();
	}

	private void writeValue(String name, Object v, String indent) throws IOException {
		// Strings and boxed values are written every time they occur; any other object already
		// written becomes a null line.
		if (v == null || (_seen.containsKey(v) && !(v instanceof String) && !isBoxed(v))) {
			line(indent, name, 'N', "");
		} else if (v instanceof String) {
			line(indent, name, 'S', (String) v);
		} else if (v instanceof Integer) {
			line(indent, name, 'I', v.toString());
		} else if (v instanceof Long) {
			line(indent, name, 'J', v.toString());
		} else if (v instanceof Double) {
			line(indent, name, 'D', v.toString());
		} else if (v instanceof Float) {
			line(indent, name, 'F', v.toString());
		} else if (v instanceof Boolean) {
			line(indent, name, 'Z', v.toString());
		} else if (v instanceof Character) {
			// Written as the numeric character code, e.g. 'A' becomes 65.
			line(indent, name, 'C', Integer.toString((Character) v));
		} else if (v instanceof Byte) {
			line(indent, name, 'B', v.toString());
		} else if (v instanceof Short) {
			line(indent, name, 'H', v.toString());
		} else if (v instanceof HecTime) {
			HecTime t = (HecTime) v;
			line(indent, name, 'T', t.isDefined() ? Long.toString(t.getSeconds()) : "u");
		} else if (v instanceof Enum) {
			line(indent, name, 'E', ((Enum<?>) v).getDeclaringClass().getName() + "|" + ((Enum<?>) v).name());
		} else if (v.getClass().isArray()) {
			int n = Array.getLength(v);
			// Header such as "vals:A=double|3" for a double[3]; the reader sizes the array from
			// the number.
			line(indent, name, 'A', v.getClass().getComponentType().getName() + "|" + n);
			_seen.put(v, Boolean.TRUE);
			// Elements get the placeholder name "#" and a deeper indent; names inside blocks are
			// not matched on reading.
			for (int i = 0; i < n; i++) writeValue("#", Array.get(v, i), indent + "  ");
			_out.write(indent + "End");
			_out.newLine();
		} else if (v instanceof Collection) {
			line(indent, name, 'L', v.getClass().getName());
			_seen.put(v, Boolean.TRUE);
			for (Object e : (Collection<?>) v) writeValue("#", e, indent + "  ");
			_out.write(indent + "End");
			_out.newLine();
		} else if (v instanceof Map) {
			line(indent, name, 'M', v.getClass().getName());
			_seen.put(v, Boolean.TRUE);
			// Each entry is a "#k" line followed by a "#v" line; the reader relies on this
			// pairing.
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				writeValue("#k", e.getKey(), indent + "  ");
				writeValue("#v", e.getValue(), indent + "  ");
			}
			_out.write(indent + "End");
			_out.newLine();
		} else {
			// Any other object is written field by field; reading it back needs a no-argument
			// constructor, or its block is skipped.
			line(indent, name, 'O', v.getClass().getName());
			writeFields(v, indent + "  ");
			_out.write(indent + "End");
			_out.newLine();
		}
	}

	private static boolean isBoxed(Object v) {
		return v instanceof Number || v instanceof Boolean || v instanceof Character || v instanceof Enum;
	}

	static String escape(String s) {
		// Backslashes are doubled before line breaks are replaced, so the escapes added next are
		// not doubled; each value stays on one line.
		return s.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
	}

	static String unescape(String s) {
		StringBuilder b = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A lone trailing backslash is kept; any other escaped character stands for itself, so
			// a doubled backslash gives one.
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				b.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
			} else {
				b.append(c);
			}
		}
		return b.toString();
	}
}

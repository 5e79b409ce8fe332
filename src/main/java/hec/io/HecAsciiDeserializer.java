/*
 * Rebuilds an object from the line-based text HecAsciiSerializer writes. deserializeObject skips
 * blank lines to the "Object=" header, then readFields pulls "name:code=value" lines through next
 * and converts each with value, which recurses into nested blocks until their "End". Fields are
 * matched by name against the same field list the serializer uses, so the order of lines does not
 * matter. Lines for unknown fields are still parsed, which consumes their nested blocks and keeps
 * the reader in step.
 */
package hec.io;

import hec.heclib.util.HecTime;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the ASCII form written by HecAsciiSerializer back into an object: fields are found by name (unknown
 * ones are skipped), nested objects made with their no-argument constructor.
 */
public class HecAsciiDeserializer {
	private final BufferedReader _in;

	public HecAsciiDeserializer(BufferedReader in) {
		_in = in;
	}

	/** Fills the object from the text; false if the text does not start with an object. */
	public boolean deserializeObject(Object target) throws IOException {
		String first = _in.readLine();
		while (first != null && first.trim().isEmpty()) first = _in.readLine();
		// The class named in the header is not used; the caller's target decides what gets filled.
		if (first == null || !first.trim().startsWith("Object=")) return false;
		readFields(target);
		return true;
	}

	/** One "name:code=value" line, or null at "End" / end of text. */
	private String[] next() throws IOException {
		String l = _in.readLine();
		if (l == null) return null;
		int s = 0;
		while (s < l.length() && l.charAt(s) <= ' ') s++;
		l = l.substring(s);
		if (l.trim().equals("End")) return null;
		// The '=' is searched after the colon, so the value may hold ':' or '='; "  count:I=5"
		// gives {"count", "I", "5"}.
		int colon = l.indexOf(':'), eq = l.indexOf('=', colon);
		// A malformed line becomes a null entry with an empty name, which matches no field.
		if (colon < 0 || eq < 0) return new String[] {"", "N", ""};
		return new String[] {l.substring(0, colon), l.substring(colon + 1, eq), HecAsciiSerializer.unescape(l.substring(eq + 1))};
	}

	private void readFields(Object target) throws IOException {
		Map<String, Field> byName = new HashMap<>();
		// putIfAbsent keeps the subclass field when a superclass declares one with the same name,
		// because fields lists the class's own fields first.
		for (Field f : HecAsciiSerializer.fields(target.getClass())) byName.putIfAbsent(f.getName(), f);
		String[] e;
		while ((e = next()) != null) {
			Field f = byName.get(e[0]);
			// The value is read even when no field matches, so a nested block is consumed rather
			// than misread as further fields.
			Object v = value(e, f == null ? null : f.getType());
			if (f != null) set(target, f, v);
		}
	}

	private static void set(Object o, Field f, Object v) {
		// A null cannot go into a primitive field, so that field keeps its current value.
		if (v == null && f.getType().isPrimitive()) return;
		try {
			f.setAccessible(true);
			f.set(o, v);
		} catch (RuntimeException | IllegalAccessException ex) {
			// When reflection fails, an AsciiSerializable target is handed the value through
			// setFieldObject; other targets keep the old value.
			if (o instanceof AsciiSerializable) ((AsciiSerializable) o).setFieldObject(f, v);
		}
	}

	private static Class<?> classFor(String name) {
		switch (name) {
		case "int": return int.class;
		case "long": return long.class;
		case "double": return double.class;
		case "float": return float.class;
		case "boolean": return boolean.class;
		case "char": return char.class;
		case "byte": return byte.class;
		case "short": return short.class;
		default:
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
				return null;
			}
		}
	}

	private static Object make(String className) {
		Class<?> c = classFor(className);
		if (c == null) return null;
		try {
			// Only classes with a no-argument constructor can be rebuilt; any failure yields null.
			Constructor<?> k = c.getDeclaredConstructor();
			k.setAccessible(true);
			return k.newInstance();
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	/** The value of a line; nested blocks are read (and skipped when they cannot be made). */
	private Object value(String[] e, Class<?> type) throws IOException {
		String v = e[2];
		switch (e[1]) {
		case "S": return v;
		case "I": return Integer.valueOf(v);
		case "J": return Long.valueOf(v);
		case "D": return Double.valueOf(v);
		case "F": return Float.valueOf(v);
		case "Z": return Boolean.valueOf(v);
		case "C": return Character.valueOf((char) Integer.parseInt(v));
		case "B": return Byte.valueOf(v);
		case "H": return Short.valueOf(v);
		case "T": {
			HecTime t = new HecTime();
			if (!v.equals("u")) {
				long s = Long.parseLong(v);
				// Seconds are split into whole days and seconds of the day; floorDiv and floorMod
				// round down before the base, so -1 gives day -1, second 86399.
				t.setJulian((int) Math.floorDiv(s, 86400L), 0, 0, (int) Math.floorMod(s, 86400L));
			}
			return t;
		}
		case "E": {
			String[] p = v.split("\\|", 2);
			Class<?> c = classFor(p[0]);
			if (c == null || !c.isEnum()) return null;
			for (Object k : c.getEnumConstants()) if (((Enum<?>) k).name().equals(p[1])) return k;
			return null;
		}
		case "A": {
			String[] p = v.split("\\|", 2);
			Class<?> comp = classFor(p[0]);
			int n = Integer.parseInt(p[1]);
			// The length comes from the header; items past n are read but dropped, and a null item
			// leaves a primitive slot at its default.
			Object arr = comp == null ? null : Array.newInstance(comp, n);
			String[] x;
			// Items are read to this block's "End" even when the component class is unknown, so
			// the stream stays aligned.
			for (int i = 0; (x = next()) != null; i++) {
				Object item = value(x, comp);
				if (arr != null && i < n && !(item == null && comp.isPrimitive())) Array.set(arr, i, item);
			}
			return arr;
		}
		case "L": {
			Object c = make(v);
			// An unknown or non-Collection class falls back to an ArrayList.
			Collection<Object> col = c instanceof Collection ? (Collection<Object>) c : new ArrayList<>();
			String[] x;
			while ((x = next()) != null) col.add(value(x, null));
			return c instanceof Collection ? c : col;
		}
		case "M": {
			Object m = make(v);
			Map<Object, Object> map = m instanceof Map ? (Map<Object, Object>) m : new LinkedHashMap<>();
			String[] k;
			while ((k = next()) != null) {
				Object key = value(k, null);
				// Entries come as a key line then a value line; a block that ends after a key
				// drops that key.
				String[] val = next();
				if (val == null) break;
				map.put(key, value(val, null));
			}
			return map;
		}
		case "O": {
			Object o = make(v);
			if (o == null) {
				// An object that cannot be made has its whole block skipped, nested blocks
				// included.
				skipBlock();
				return null;
			}
			readFields(o);
			return o;
		}
		default:
			return null;
		}
	}

	private void skipBlock() throws IOException {
		String[] x;
		while ((x = next()) != null) {
			// Nested openers are skipped recursively, so their inner "End" does not end this block
			// early.
			if (x[1].equals("O") || x[1].equals("A") || x[1].equals("L") || x[1].equals("M")) skipBlock();
		}
	}
}

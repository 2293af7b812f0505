package jallanex.core.lang;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps primitive classes to their wrapper classes.
 */
public class Boxing {

	private static final Map BOX_CLASS_MAP;

	static {
		HashMap m = new HashMap();
		m.put(byte.class, Byte.class);
		m.put(short.class, Short.class);
		m.put(int.class, Integer.class);
		m.put(long.class, Long.class);
		m.put(float.class, Float.class);
		m.put(double.class, Double.class);
		m.put(boolean.class, Boolean.class);
		m.put(char.class, Character.class);
		m.put(void.class, Void.class);
		BOX_CLASS_MAP = Collections.unmodifiableMap(m);
	}

	/**
	 * int gives Integer and void gives Void; a class that is not primitive gives null.
	 */
	public static Class boxClass(Class primitive) {
		return (Class) BOX_CLASS_MAP.get(primitive);
	}
}

/*
 * Resolves and describes Class objects, mainly array types. load turns a source-style name such as
 * "int[][]" into a Class. It strips trailing "[]" pairs and resolves the root through
 * findByClassName: primitive keywords first, then java.lang for names without a dot, then an
 * optional finder closure. For arrays it builds a JVM descriptor before asking FeatureFactory's
 * loader. The two unmodifiable maps built once at class load supply primitive lookups and
 * descriptor letters.
 */
package jallanex.core.helpers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jallanex.core.lang.Boxing;
import jallanex.core.lang.Closure;
import jallanex.core.lang.NoSuchResourceException;
import jallanex.core.lang.feature.FeatureFactory;

public class HClass {

	/**
	 * Descriptor prefix for reference element types, as in "[Ljava.lang.String;".
	 */
	static final char OBJECT_SYMBOL = 'L';
	
	/**
	 * Primitive keywords, void included, to their classes; checked first so "int" never reaches
	 * Class.forName.
	 */
	static final Map PRIMITIVE_FOR_TYPE_MAP;
	/**
	 * Primitive classes to their one-letter descriptor codes, used by load to build names like
	 * "[I".
	 */
	static final Map PRIMITIVE_CLASS_NAME_MAP;
	
	static {
		HashMap m = new HashMap();
		m.put(byte.class.getName(), byte.class);
		m.put(short.class.getName(), short.class);
		m.put(int.class.getName(), int.class);
		m.put(long.class.getName(), long.class);
		m.put(float.class.getName(), float.class);
		m.put(double.class.getName(), double.class);
		m.put(boolean.class.getName(), boolean.class);
		m.put(char.class.getName(), char.class);
		m.put(void.class.getName(), void.class);
		PRIMITIVE_FOR_TYPE_MAP = Collections.unmodifiableMap(m);
		
		HashMap m1 = new HashMap();
		m1.put(byte.class, "B");
		m1.put(short.class, "S");
		m1.put(int.class, "I");
		m1.put(long.class, "J");
		m1.put(float.class, "F");
		m1.put(double.class, "D");
		m1.put(boolean.class, "Z");
		m1.put(char.class, "C");
		m1.put(void.class, "V");
		PRIMITIVE_CLASS_NAME_MAP = Collections.unmodifiableMap(m1);
	}
	
	
	/**
	 * Recurses through every array level, so int[][] yields int.
	 */
	public static Class getSourceComponentType(Class clazz) {
		if(clazz.isArray()) {
			return getSourceComponentType(clazz.getComponentType());
		} else {
			return clazz;
		}
	}
	
	public static int getArraysDimensionSize(Class clazz) {
		int size = 0;
		Class srcClass = clazz;
		while(srcClass.isArray()) {
			size++;
			srcClass = srcClass.getComponentType();
		}
		return size;
	}
	
	/**
	 * Cuts getName at '.' through HCut.cutLastIndexOf, whose +1 step drops the '.' itself; a name
	 * with no '.' is kept whole.
	 */
	public static String getShortClassName(Class clazz) {
		return (String) HCut.cutLastIndexOf(clazz.getName(), '.', 0);
	}
	
	/**
	 * Inverse of load's parsing: the class named "[[I" comes back as "int[][]".
	 */
	public static String getSourceClassName(Class clazz) {
		StringBuffer arraySymbol = new StringBuffer();
		Class srcClass = clazz;
		while(srcClass.isArray()) {
			arraySymbol.append("[]");
			srcClass = srcClass.getComponentType();
		}
		return new StringBuffer()
			.append(srcClass.getName())
			.append(arraySymbol.toString())
			.toString();
	}
	
	public static Class box(Class clazz) {
		if(clazz.isPrimitive()) {
			return Boxing.boxClass(clazz);
		} else {
			return clazz;
		}
	}
	
	/**
	 * Both sides pass through Boxing.boxClass first, so a primitive equals whatever class that
	 * method returns for it.
	 */
	public static boolean boxEquals(Class type, Class type2) {
		Class t = type;
		if(t.isPrimitive()) { t = Boxing.boxClass(t); }
		Class t2 = type2;
		if(t2.isPrimitive()) { t2 = Boxing.boxClass(t2); }
		return t.equals(t2);
	}
	
	public static Class load(String name, ClassLoader loader, Closure finder) throws NoSuchResourceException {
		//配列文字列の場合は配列専用の読み込みを実行し、通常ルートからは避ける。
		StringBuffer symbol = new StringBuffer();
		// Each trailing "[]" adds one '['. For "int[][]", off ends at 3, giving rootName "int" and
		// symbol "[[", hence "[[I".
		int off = name.length(); 
		while(off >= 2
				&& name.charAt(off - 1) == ']'
				&& name.charAt(off - 2) == '[') {
			off -= 2;
			symbol.append('[');
		}
		boolean isArray = (0 < symbol.length());
		String rootName = (isArray) ? name.substring(0, off) : name;
		Class clazz = findByClassName(rootName, finder);

		StringBuffer className = null;
		if(isArray) {
			className = new StringBuffer();
			if(clazz != null) {
				// A reference root uses its real name, so "String[]" resolves to java.lang.String
				// and becomes "[Ljava.lang.String;".
				String primitiveName = (String) PRIMITIVE_CLASS_NAME_MAP.get(clazz);
				if(primitiveName == null) {
					className.append(symbol)
						.append(OBJECT_SYMBOL)
						.append(clazz.getName())
						.append(';');
				} else {
					className.append(symbol)
						.append(primitiveName);
				}
			} else {
				// An unresolved root goes into the descriptor as written, and the loader decides.
				className.append(symbol)
					.append(OBJECT_SYMBOL)
					.append(rootName)
					.append(';');
			}
			return FeatureFactory.getLoader().getClass(className.toString(), loader);
		} else {
			if(clazz != null) {
				return clazz;
			} else {
				return FeatureFactory.getLoader().getClass(rootName, loader);
			}
		}
	}
	
	static Class findByClassName(String className, Closure finder) {

		Class clazz = (Class) PRIMITIVE_FOR_TYPE_MAP.get(className);
		// Class.forName here uses this class's own loader, not the loader passed to load.
		if(clazz == null && HEval.isContains(className, '.') == false) {
			try {
				clazz = Class.forName(new StringBuffer("java.lang.")
					.append(className).toString());
			} catch(ClassNotFoundException e) {
			}
		}
		
		// Last resort, skipped when finder is null; its result must be a Class or null, or the
		// cast fails.
		if(clazz == null && finder != null) {
			clazz = (Class) finder.evaluate(className);
		}
		
		return clazz;
	}
}

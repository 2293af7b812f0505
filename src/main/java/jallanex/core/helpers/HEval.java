package jallanex.core.helpers;

/**
 * Static tests over arrays and strings.
 */
public class HEval {

	public static boolean isContains(char[] chars, char c) {
		for(int i = 0; i < chars.length; i++) {
			if(chars[i] == c) {
				return true;
			}
		}
		return false;
	}

	public static boolean isContains(String s, char c) {
		return s.indexOf(c) != -1;
	}

	/**
	 * True when both have the same length and hold the same object, by ==, at each index.
	 */
	public static boolean isEqualsIdentity(Object[] a, Object[] b) {
		if(a == b) {
			return true;
		}
		if(a == null || b == null || a.length != b.length) {
			return false;
		}
		for(int i = 0; i < a.length; i++) {
			if(a[i] != b[i]) {
				return false;
			}
		}
		return true;
	}
}

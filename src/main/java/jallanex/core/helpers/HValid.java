package jallanex.core.helpers;

/**
 * Static checks of values.
 */
public class HValid {

	/**
	 * True for a Double or Float that is infinite or NaN.
	 */
	public static boolean isInfiniteOrNaN(Number n) {
		if(n instanceof Double) {
			Double d = (Double) n;
			return d.isInfinite() || d.isNaN();
		} else if(n instanceof Float) {
			Float f = (Float) n;
			return f.isInfinite() || f.isNaN();
		} else {
			return false;
		}
	}
}

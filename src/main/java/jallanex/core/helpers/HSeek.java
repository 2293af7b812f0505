package jallanex.core.helpers;

/**
 * Static searches over char sequences.
 */
public class HSeek {

	public static int indexOf(CharSequence cs, int begin, char c, int direction) {
		return indexOf(cs, begin, cs.length() - 1, c, direction);
	}

	/**
	 * Searches from begin to end, end included. direction&gt;0 gives the first match, direction&lt;0
	 * the last; -1 when there is none.
	 */
	public static int indexOf(CharSequence cs, int begin, int end, char c, int direction) {
		if(direction < 0) {
			for(int i = end; i >= begin; i--) {
				if(cs.charAt(i) == c) {
					return i;
				}
			}
		} else {
			for(int i = begin; i <= end; i++) {
				if(cs.charAt(i) == c) {
					return i;
				}
			}
		}
		return -1;
	}
}

/*
 * Slices character sequences: first and last char, trims by blank, whitespace, one char or a char
 * set under a direction flag, and cuts by fixed counts or at a char found through HSeek.indexOf.
 * The trims all advance st from the front and shrink len from the back. The st < len guard keeps
 * them from crossing, so input that is entirely trimmed gives an empty sequence.
 */
package jallanex.core.helpers;

public class HCut {

	public static char begin(CharSequence cs) {
		return cs.charAt(0);
	}
	
	public static char end(CharSequence cs) {
		return cs.charAt(cs.length() - 1);
	}
	
	/**
	 * @param direction direction>0 のとき先頭のみ、direction<0 のとき末尾のみ、direction=0 のとき両端を取り除く。
	 * @return CharSequence
	 */
	public static CharSequence trim(CharSequence cs, int direction) {
		int len = cs.length();
		int st = 0;
		if(direction >= 0) {
			// Every char up to ' ' counts as blank: "  ab\t" gives "ab" with direction 0 and
			// "ab\t" with direction 1.
			while((st < len) && (cs.charAt(st) <= ' ')) {
				st++;
			}
		}
		if(direction <= 0) {
			while((st < len) && (cs.charAt(len - 1) <= ' ')) {
				len--;
			}
		}
		// An untouched String comes back as the same object; other types always go through
		// subSequence.
		if(cs instanceof String) {
			if(st > 0 || len < cs.length()) {
				return cs.subSequence(st, len);
			} else {
				return cs;
			}
		} else {
			return cs.subSequence(st, len);
		}
	}
	
	public static CharSequence trimWhite(CharSequence cs, int direction) {
		int len = cs.length();
		int st = 0;
		if(direction >= 0) {
			// Character.isWhitespace trims the ideographic space U+3000, which trim keeps, but not
			// NUL, which trim removes.
			while((st < len) && (Character.isWhitespace(cs.charAt(st)))) {
				st++;
			}
		}
		if(direction <= 0) {
			while((st < len) && (Character.isWhitespace(cs.charAt(len - 1)))) {
				len--;
			}
		}
		if(cs instanceof String) {
			if(st > 0 || len < cs.length()) {
				return cs.subSequence(st, len);
			} else {
				return cs;
			}
		} else {
			return cs.subSequence(st, len);
		}
	}
	
	public static CharSequence trim(CharSequence cs, char c, int direction) {
		int len = cs.length();
		int st = 0;
		if(direction >= 0) {
			while((st < len) && (c == cs.charAt(st))) {
				st++;
			}
		}
		if(direction <= 0) {
			while((st < len) && (c == cs.charAt(len - 1))) {
				len--;
			}
		}
		if(cs instanceof String) {
			if(st > 0 || len < cs.length()) {
				return cs.subSequence(st, len);
			} else {
				return cs;
			}
		} else {
			return cs.subSequence(st, len);
		}
	}
	
	public static CharSequence trim(CharSequence cs, char[] chars, int direction) {
		int len = cs.length();
		int st = 0;
		if(direction >= 0) {
			while((st < len) && (HEval.isContains(chars, cs.charAt(st)))) {
				st++;
			}
		}
		if(direction <= 0) {
			while((st < len) && (HEval.isContains(chars, cs.charAt(len - 1)))) {
				len--;
			}
		}
		if(cs instanceof String) {
			if(st > 0 || len < cs.length()) {
				return cs.subSequence(st, len);
			} else {
				return cs;
			}
		} else {
			return cs.subSequence(st, len);
		}
	}
	
	public static CharSequence cut(CharSequence cs, int beginSize, int endSize) {
		// cut("abcdef", 1, 2) gives "bcd"; counts that overlap or exceed the length fail in
		// subSequence.
		return cs.subSequence(beginSize, cs.length() - endSize);
	}
	
	public static CharSequence cutIndexOf(CharSequence cs, int beginSize, char endChar) {
		int endIndex = HSeek.indexOf(cs, beginSize, endChar, 1);
		// A negative result means no match, and the slice runs to the end; otherwise the index is
		// the exclusive end, so endChar is left out.
		endIndex = (-1 < endIndex) ? endIndex : cs.length();
		return cs.subSequence(beginSize, endIndex);
	}

	public static CharSequence cutIndexOf(CharSequence cs, char beginChar, int endSize) {
		int beginIndex = HSeek.indexOf(cs, 0, cs.length() - 1 - endSize, beginChar, 1);
		// Unlike cutLastIndexOf, the found beginChar stays at the slice start; with no match the
		// slice starts at 0.
		beginIndex = (-1 < beginIndex) ? beginIndex : 0;
		return cs.subSequence(beginIndex, cs.length() - endSize);
	}
	
	public static CharSequence cutLastIndexOf(
			CharSequence cs, char beginChar, int endSize) {
		
		int beginIndex = HSeek.indexOf(cs, 0,
				cs.length() - 1 - endSize, beginChar, -1);
		// The +1 leaves the matched char out; with no match everything up to length - endSize is
		// kept.
		beginIndex = (-1 < beginIndex) ? beginIndex + 1 : 0;
		return cs.subSequence(beginIndex, cs.length() - endSize);
	}
}

package jallanex.core.helpers;

/**
 * Unicode escapes: each char above 0x7F stands as a backslash, 'u' and four hex digits.
 */
public class UnicodeEscapesCoder {

	private static final String HEX_DIGITS = "0123456789abcdef";

	public static String encode(CharSequence src) {
		StringBuffer buf = new StringBuffer(src.length());
		for(int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			if(c > 0x7F) {
				appendEscape(buf, c);
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}

	/**
	 * Each escape, its hex digits in either case, becomes its char; all else stays as it is.
	 * @throws IllegalArgumentException when an escape lacks its four hex digits.
	 */
	public static String decode(CharSequence src) {
		StringBuffer buf = new StringBuffer(src.length());
		int len = src.length();
		for(int i = 0; i < len; i++) {
			char c = src.charAt(i);
			if(c == '\\' && i + 1 < len && src.charAt(i + 1) == 'u') {
				buf.append(decodeEscape(src, i + 2));
				i += 5;
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}

	static void appendEscape(StringBuffer buf, char c) {
		buf.append('\\').append('u');
		for(int shift = 12; shift >= 0; shift -= 4) {
			buf.append(HEX_DIGITS.charAt((c >> shift) & 0xF));
		}
	}

	/**
	 * Reads the four hex digits that start at off.
	 */
	static char decodeEscape(CharSequence src, int off) {
		int value = 0;
		for(int i = off; i < off + 4; i++) {
			int digit = (i < src.length())
				? HEX_DIGITS.indexOf(Character.toLowerCase(src.charAt(i))) : -1;
			if(digit < 0) {
				throw new IllegalArgumentException(new StringBuffer("Malformed \\uxxxx encoding. ")
					.append(src).toString());
			}
			value = (value << 4) + digit;
		}
		return (char) value;
	}
}

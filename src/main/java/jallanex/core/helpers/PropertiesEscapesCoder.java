package jallanex.core.helpers;

/**
 * The escapes of a java.util.Properties file, for keys and values alike.
 */
public class PropertiesEscapesCoder {

	public static String encode(CharSequence src) {
		StringBuffer buf = new StringBuffer(src.length());
		for(int i = 0; i < src.length(); i++) {
			char c = src.charAt(i);
			switch(c) {
			case '\\': buf.append("\\\\"); break;
			case '\t': buf.append("\\t"); break;
			case '\n': buf.append("\\n"); break;
			case '\r': buf.append("\\r"); break;
			case '\f': buf.append("\\f"); break;
			case ' ':
			case '=':
			case ':':
			case '#':
			case '!':
				buf.append('\\').append(c);
				break;
			default:
				if(c < 0x20 || c > 0x7E) {
					UnicodeEscapesCoder.appendEscape(buf, c);
				} else {
					buf.append(c);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * A backslash before any char without an escape of its own gives that char, as
	 * Properties.load does; a lone backslash at the end stays.
	 * @throws IllegalArgumentException when a unicode escape lacks its four hex digits.
	 */
	public static String decode(CharSequence src) {
		StringBuffer buf = new StringBuffer(src.length());
		int len = src.length();
		for(int i = 0; i < len; i++) {
			char c = src.charAt(i);
			if(c != '\\' || i + 1 == len) {
				buf.append(c);
				continue;
			}
			c = src.charAt(++i);
			switch(c) {
			case 't': buf.append('\t'); break;
			case 'n': buf.append('\n'); break;
			case 'r': buf.append('\r'); break;
			case 'f': buf.append('\f'); break;
			case 'u':
				buf.append(UnicodeEscapesCoder.decodeEscape(src, i + 1));
				i += 4;
				break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}
}

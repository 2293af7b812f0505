/*
 * Thin static façade forwarding Unicode-escape and properties-escape encoding and decoding to
 * UnicodeEscapesCoder and PropertiesEscapesCoder.
 */
package jallanex.core.helpers;

public class HCoder {

	public static String decodeUnicodeEscapes(CharSequence src) {
		return UnicodeEscapesCoder.decode(src);
	}
	
	public static String encodeUnicodeEscapes(CharSequence src) {
		return UnicodeEscapesCoder.encode(src);
	}
	
	public static String decodePropertiesEscapes(CharSequence src) {
		return PropertiesEscapesCoder.decode(src);
	}
	
	public static String encodePropertiesEscapes(CharSequence src) {
		return PropertiesEscapesCoder.encode(src);
	}
}

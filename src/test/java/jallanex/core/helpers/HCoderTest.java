/*
 * Checks HCoder's unicode and Properties escape coders by encoding, decoding and loading the
 * encoded text with java.util.Properties.
 */
package jallanex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Properties;

import org.junit.Test;

public class HCoderTest {

	@Test
	public void unicodeEscapes() {
		assertEquals("a\\u65e5\\u672c", HCoder.encodeUnicodeEscapes("a\u65e5\u672c"));
		assertEquals("a\u65e5\u672c", HCoder.decodeUnicodeEscapes("a\\u65E5\\u672c"));
		// Only backslash-u escapes are decoded, so backslash-n stays two chars; an escape with a
		// non-hex digit or fewer than four digits must throw.
		assertEquals("a\\nb", HCoder.decodeUnicodeEscapes("a\\nb"));
		assertMalformed("\\u12G4", false);
		assertMalformed("\\u12", false);
	}

	@Test
	public void propertiesEscapes() throws Exception {
		String s = "#a=b c:\t\u65e5!\\\n";
		String encoded = HCoder.encodePropertiesEscapes(s);
		assertEquals("\\#a\\=b\\ c\\:\\t\\u65e5\\!\\\\\\n", encoded);
		assertEquals(s, HCoder.decodePropertiesEscapes(encoded));
		assertEquals("a", HCoder.decodePropertiesEscapes("\\a"));

		Properties p = new Properties();
		// Loading the encoded text as both key and value checks the escapes against the JDK's own
		// Properties parser, including space, equals, colon and hash.
		p.load(new StringReader(encoded + "=" + encoded));
		assertEquals(s, p.getProperty(s));
		assertMalformed("\\u12G4", true);
	}

	private static void assertMalformed(String s, boolean properties) {
		try {
			if(properties) {
				HCoder.decodePropertiesEscapes(s);
			} else {
				HCoder.decodeUnicodeEscapes(s);
			}
			fail(s);
		} catch(IllegalArgumentException e) {
		}
	}
}

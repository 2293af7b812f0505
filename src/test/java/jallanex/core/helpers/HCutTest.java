/*
 * Checks HCut's first and last chars, its trimming by blanks, whitespace, one char or a set, and
 * its cutting of substrings by sizes or around a char.
 */
package jallanex.core.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HCutTest {

	@Test
	public void beginAndEnd() {
		assertEquals('a', HCut.begin("abc"));
		assertEquals('c', HCut.end("abc"));
	}

	@Test
	public void trimBlanksWhitespaceOneCharAndSet() {
		// The last argument picks the side: 1 trims only the start, -1 only the end, and 0 both.
		assertEquals("a  ", HCut.trim("  a  ", 1));
		assertEquals("  a", HCut.trim("  a  ", -1));
		assertEquals("", HCut.trim("   ", 0));
		assertEquals("a", HCut.trimWhite("\u2003a\u2003", 0));
		assertEquals("axx", HCut.trim("xxaxx", 'x', 1));
		assertEquals("a", HCut.trim("-+a+-", new char[] {'-', '+'}, 0).toString());
		assertEquals("-+a", HCut.trim("-+a+-", new char[] {'-', '+'}, -1).toString());
	}

	@Test
	public void cutBySizesAndAroundAChar() {
		// One char is dropped from the start and two from the end, so abcdef gives bcd.
		assertEquals("bcd", HCut.cut("abcdef", 1, 2));
		assertEquals("key", HCut.cutIndexOf("key=val", 0, '='));
		// The int is where the search starts: from index 2 of a=b=c the text up to the next = is
		// b, and with no = the rest comes back whole.
		assertEquals("b", HCut.cutIndexOf("a=b=c", 2, '='));
		assertEquals("key", HCut.cutIndexOf("key", 0, '='));
		// the last char before endSize is searched too
		assertEquals(".", HCut.cutIndexOf("ab.c", '.', 1));
		assertEquals("abc", HCut.cutIndexOf("abc", '.', 0));
		assertEquals("Map", HCut.cutLastIndexOf("java.util.Map", '.', 0));
		// Four chars are first cut from the end, leaving java.util, whose part after the last dot
		// is util.
		assertEquals("util", HCut.cutLastIndexOf("java.util.Map", '.', 4));
		assertEquals("Map", HCut.cutLastIndexOf("Map", '.', 0));
	}
}

/*
 * Checks HClass: loading by source-style names through a class loader and a caller-supplied
 * finder, the names and array shape it reports for classes, and boxing of primitive classes.
 */
package jallanex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Map;

import jallanex.core.lang.Closure;
import jallanex.core.lang.NoSuchResourceException;

import org.junit.Test;

public class HClassTest {

	@Test
	public void loadBySourceName() throws Exception {
		ClassLoader loader = getClass().getClassLoader();
		// The finder resolves only the bare name Self and returns null for anything else, so every
		// other name has to resolve another way.
		Closure finder = new Closure() {
			public Object evaluate(Object name) {
				return "Self".equals(name) ? HClassTest.class : null;
			}
		};
		assertEquals(int.class, HClass.load("int", loader, finder));
		assertEquals(String.class, HClass.load("String", loader, finder));
		assertEquals(ArrayList.class, HClass.load("java.util.ArrayList", loader, finder));
		// Source array syntax is expected to work for primitives, short java.lang names, qualified
		// names and finder names alike, each pair of brackets adding one dimension.
		assertEquals(int[][].class, HClass.load("int[][]", loader, finder));
		assertEquals(String[].class, HClass.load("String[]", loader, finder));
		assertEquals(Map[].class, HClass.load("java.util.Map[]", loader, finder));
		assertEquals(HClassTest.class, HClass.load("Self", loader, finder));
		assertEquals(HClassTest[].class, HClass.load("Self[]", loader, finder));
		// An unknown name is expected to fail with NoSuchResourceException naming it and wrapping
		// a ClassNotFoundException.
		try {
			HClass.load("no.such.Type", loader, finder);
			fail();
		} catch(NoSuchResourceException e) {
			assertTrue(e.getMessage().indexOf("no.such.Type") != -1);
			assertTrue(e.getCause() instanceof ClassNotFoundException);
		}
	}

	@Test
	public void namesAndArrayShape() {
		assertEquals("Map", HClass.getShortClassName(Map.class));
		assertEquals("int[][]", HClass.getSourceClassName(int[][].class));
		assertEquals(String.class, HClass.getSourceComponentType(String[][].class));
		// String[][] counts two dimensions and String none, and the component type is taken all
		// the way down to String.
		assertEquals(2, HClass.getArraysDimensionSize(String[][].class));
		assertEquals(0, HClass.getArraysDimensionSize(String.class));
	}

	@Test
	public void boxAndBoxEquals() {
		assertEquals(Integer.class, HClass.box(int.class));
		assertEquals(Void.class, HClass.box(void.class));
		// box leaves a non-primitive class as it is, and boxEquals compares both sides after
		// boxing, in either order.
		assertEquals(String.class, HClass.box(String.class));
		assertTrue(HClass.boxEquals(int.class, Integer.class));
		assertTrue(HClass.boxEquals(Character.class, char.class));
		assertFalse(HClass.boxEquals(int.class, long.class));
	}
}

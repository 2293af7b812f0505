/*
 * Exercises BeanIntrospectDescriptor with two fixtures: a public Bean with public, private and
 * static members, and a package-private Hidden. The tests expect one shared descriptor per class,
 * exact lookups next to assignment-compatible and accessible ones, empty public groups for a
 * non-public class, release of a class once its loader is unreachable, and a FINE message when
 * bean info is read.
 */
package jallanex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class BeanIntrospectDescriptorTest {

	public static class Bean {
		public static final String NAME = "bean";
		public int count;
		private String secret = "s";
		public Bean() {
		}
		public Bean(int count) {
			this.count = count;
		}
		public int getCount() {
			return count;
		}
		public void setCount(int count) {
			this.count = count;
		}
		public Object hold(Object o) {
			return o;
		}
		private String secret(String s) {
			return secret + s;
		}
	}

	static class Hidden {
		public static final int X = 1;
		public void run() {
		}
	}

	@Test
	public void lookups() throws Exception {
		BeanIntrospectDescriptor d = BeanIntrospectDescriptor.forClass(Bean.class);
		// A second forClass for the same class is expected to return the very same descriptor
		// object.
		assertSame(d, BeanIntrospectDescriptor.forClass(Bean.class));
		Class[] intArg = new Class[] {int.class};
		Class[] integerArg = new Class[] {Integer.class};

		assertEquals(Bean.class.getConstructor(intArg), d.getConstructor(intArg));
		// Exact lookups need the exact parameter types, so Integer misses the int constructor and
		// setCount, while the assignment lookups are expected to accept Integer where int is
		// declared.
		assertNull(d.getConstructor(integerArg));
		assertEquals(Bean.class.getConstructor(intArg), d.getAssignmentConstructor(integerArg));
		assertEquals(Bean.class.getMethod("setCount", intArg), d.getMethod("setCount", intArg));
		assertNull(d.getMethod("setCount", integerArg));
		assertNotNull(d.getAssignmentMethod("setCount", integerArg));
		assertNotNull(d.getAssignmentMethod("hold", integerArg));
		// A null argument type is expected to fit hold(Object) but not setCount(int), since null
		// cannot be passed as a primitive.
		assertNotNull(d.getAssignmentMethod("hold", new Class[] {null}));
		assertNull(d.getAssignmentMethod("setCount", new Class[] {null}));
		assertNull(d.getAssignmentMethod("setCount", new Class[] {String.class}));

		// The private secret method and field stay hidden from plain lookups but are reached
		// through the accessible ones; invoked on a new Bean, field "s" joined with "x" gives
		// "sx".
		assertNull(d.getMethod("secret", new Class[] {String.class}));
		assertEquals("sx", d.getAccessibleMethod("secret", new Class[] {String.class}).invoke(new Bean(), new Object[] {"x"}));
		assertNotNull(d.getAssignmentAccessibleMethod("secret", new Class[] {null}));
		assertNull(d.getField("secret"));
		assertEquals("s", d.getAccessibleField("secret").get(new Bean()));
		assertEquals(Bean.class.getField("count"), d.getField("count"));
		assertEquals("bean", d.getConstantField("NAME"));
		assertEquals(Bean.class.getMethod("getCount", new Class[0]),
				d.getPropertyDescriptor("count").getReadMethod());
	}

	@Test
	public void nonPublicClassHasNoPublicGroups() throws Exception {
		BeanIntrospectDescriptor d = BeanIntrospectDescriptor.forClass(Hidden.class);
		// Hidden is not public, so its public members are expected to be missing from the public
		// groups, while getAccessibleMethod still finds run.
		assertNull(d.getMethods("run"));
		assertNull(d.getConstantField("X"));
		assertNull(d.getField("X"));
		assertNull(d.getPropertyDescriptor("class"));
		assertNotNull(d.getAccessibleMethod("run", new Class[0]));
	}

	@Test
	public void dropsClassOnceItsLoaderIsGone() throws Exception {
		// A null parent keeps this loader from delegating, so it defines a separate Bean of its
		// own, and the test can watch whether the descriptor cache keeps that loader alive.
		URLClassLoader loader = new URLClassLoader(
				new URL[] {Bean.class.getProtectionDomain().getCodeSource().getLocation()}, null);
		BeanIntrospectDescriptor.forClass(loader.loadClass(Bean.class.getName()));
		WeakReference ref = new WeakReference(loader);
		loader = null;
		// One System.gc call does not guarantee a collection, so it is repeated up to ten times
		// until the reference clears.
		for (int i = 0; i < 10 && ref.get() != null; i++) {
			System.gc();
		}
		assertNull(ref.get());
	}

	@Test
	public void logsAtDebug() throws Exception {
		// A class local to this method, so no earlier lookup can have supplied its descriptor and
		// bean info must be read here.
		class Logged {
		}
		final List messages = new ArrayList();
		Logger logger = Logger.getLogger("jallanex");
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				messages.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// Loggers named after library classes sit under jallanex, so setting that parent to FINE
		// and adding a handler collects their debug messages; the finally block restores both so
		// other tests are unaffected.
		logger.setLevel(Level.FINE);
		logger.addHandler(handler);
		try {
			BeanIntrospectDescriptor.forClass(Logged.class);
		} finally {
			logger.removeHandler(handler);
			logger.setLevel(null);
		}
		assertTrue(messages.contains("get BeanInfo." + Logged.class.getName()));
	}
}

package jallanex.core.lang.feature;

import jallanex.core.lang.NoSuchResourceException;

/**
 * Loads classes by their JVM names, array descriptors such as "[[I" included.
 */
public class LoaderFeature {

	LoaderFeature() {
	}

	/**
	 * A null loader means the bootstrap loader, as for Class.forName.
	 */
	public Class getClass(String name, ClassLoader loader) throws NoSuchResourceException {
		try {
			return Class.forName(name, true, loader);
		} catch(ClassNotFoundException e) {
			throw new NoSuchResourceException(new StringBuffer("Cannot load class. ")
				.append(name).toString(), e);
		}
	}
}

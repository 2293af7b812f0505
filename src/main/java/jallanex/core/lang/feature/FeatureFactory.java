package jallanex.core.lang.feature;

import java.util.logging.Logger;

/**
 * Gives the features that the library runs through: logging and class loading.
 */
public class FeatureFactory {

	private static final LoaderFeature LOADER = new LoaderFeature();

	/**
	 * A log that writes through java.util.logging under the class's name.
	 */
	public static LogFeature getLog(Class clazz) {
		return new LogFeature(Logger.getLogger(clazz.getName()));
	}

	public static LoaderFeature getLoader() {
		return LOADER;
	}
}

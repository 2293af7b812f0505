/*
 * Holds one Logger and can be built only inside its package, for instance by
 * FeatureFactory.getLog; isDebugEnabled lets callers skip building a message the Logger would
 * drop.
 */
package jallanex.core.lang.feature;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes to a java.util.logging Logger; debug is Level.FINE.
 */
public class LogFeature {

	private final Logger logger;

	LogFeature(Logger logger) {
		this.logger = logger;
	}

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void debug(String message) {
		logger.log(Level.FINE, message);
	}

	public void debug(String message, Throwable t) {
		logger.log(Level.FINE, message, t);
	}
}

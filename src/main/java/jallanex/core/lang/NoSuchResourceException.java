package jallanex.core.lang;

/**
 * Thrown when a named resource, such as a class, cannot be found or loaded.
 */
public class NoSuchResourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoSuchResourceException(String message, Throwable cause) {
		super(message, cause);
	}
}

package jallanex.core.lang;

/**
 * Thrown when the bean information of a class cannot be read.
 */
public class IntrospectionBeansException extends Exception {

	private static final long serialVersionUID = 1L;

	public IntrospectionBeansException(String message, Throwable cause) {
		super(message, cause);
	}
}

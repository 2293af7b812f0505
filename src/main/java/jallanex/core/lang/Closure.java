package jallanex.core.lang;

/**
 * A function of one argument, handed in by a caller; HClass.load takes one as its class finder.
 */
public interface Closure {

	Object evaluate(Object arg);
}

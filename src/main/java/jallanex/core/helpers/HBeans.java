package jallanex.core.helpers;

/**
 * Static helpers for bean reflection.
 */
public class HBeans {

	/**
	 * True when each argument type can be passed to the parameter at its index, primitives
	 * compared by their wrappers; a null argument type fits any non-primitive parameter.
	 */
	public static boolean isAssignmentCompatible(Class[] paramTypes, Class[] argTypes) {
		if(paramTypes.length != argTypes.length) {
			return false;
		}
		for(int i = 0; i < paramTypes.length; i++) {
			if(argTypes[i] == null) {
				if(paramTypes[i].isPrimitive()) {
					return false;
				}
			} else if(!HClass.box(paramTypes[i]).isAssignableFrom(HClass.box(argTypes[i]))) {
				return false;
			}
		}
		return true;
	}
}

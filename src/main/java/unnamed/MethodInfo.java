package unnamed;

import java.lang.reflect.Method;

/**
 * This interface provides meta information about a method
 */
public interface MethodInfo extends ElementInfo {
	/**
	 * Returns the return type of the method
	 */
	public Class getReturnType();

	/**
	 * Returns the method
	 */
	public Method getMethod();
}

/*
 * Puts eight arguments into an array and hands it to ElementSetFactory.toUniqueSet, returning a
 * raw Set.
 */
package unnamed;

import java.util.Set;

public final class SetUtil {
	public static Set setOf(Object e, Object e1, Object e2, Object e3,
			Object e4, Object e5, Object e6, Object e7) {

		return ElementSetFactory.toUniqueSet(new Object[]{e, e1, e2, e3, e4, e5, e6, e7});
	}
}

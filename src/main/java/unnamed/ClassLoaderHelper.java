package unnamed;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Loads a class through the given class's loader, falling back to the system class loader
 * when the given class has none.
 */
public class ClassLoaderHelper {

    /**
     * Returns null when the class cannot be found. A null klass throws NullPointerException.
     */
    public static Class loadClassSafely(Class klass, final String className) {
        try {
            ClassLoader contextClassLoader = klass.getClassLoader();
            // Classes from the bootstrap loader report a null loader, so the system loader is used
            // instead.
            if (contextClassLoader != null) {
                return contextClassLoader.loadClass(className);
            } else {
                return (Class) AccessController.doPrivileged(new PrivilegedAction() {
                    @Override
                    public Object run() {
                        try {
                            return ClassLoader.getSystemClassLoader().loadClass(className);
                        } catch (Exception e) {
                            // Any failure in the system loader lookup also gives null.
                            return null;
                        }
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}

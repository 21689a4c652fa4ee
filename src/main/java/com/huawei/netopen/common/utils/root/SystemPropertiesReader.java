/*
 * Reads Android system properties by calling android.os.SystemProperties.get(String) through
 * reflection. The Method is looked up once in the static block, and every getProperty call reuses
 * it.
 */
package com.huawei.netopen.common.utils.root;

import com.huawei.netopen.common.utils.tools.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

class SystemPropertiesReader {
    private static final String logTag = "c";

    private static Method getMethod;

    static {
        // If the class or method cannot be found, the failure is only logged and getMethod stays
        // null.
        try {
            final Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
            // setAccessible runs inside doPrivileged, so any security manager check is made
            // against this class's own permissions.
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                getMethod.setAccessible(true);
                return null;
            });
        } catch (final ClassNotFoundException | NoSuchMethodException ex) {
            Logger.error(logTag, "get system properties failed", ex);
        }
    }

    private SystemPropertiesReader() { }

    static String getProperty(String name) {
        try {
            // A static method is invoked, so the receiver is null. Invocation or access failures
            // are logged and return an empty string, which RootProperty.matches treats as no
            // match.
            return (String) getMethod.invoke(null, name);
        } catch (final InvocationTargetException | IllegalAccessException ex) {
            Logger.error(logTag, "get system properties failed", ex);
            return "";
        }
    }
}

/*
 * Reads and writes bean properties through reflection by building accessor names from a property
 * name. getProperty capitalizes the name and calls the public no-argument "get" method.
 * setProperty first turns an underscore name into camel case, capitalizes it, finds the public
 * "set" method that takes the given parameter type, and passes the value through coerceValue.
 * Reflection failures are logged and swallowed, so callers get null from getProperty, or no change
 * from setProperty, instead of an exception.
 */
package unnamed;

import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

public class BeanPropertyUtil {
    private static final String EMPTY_STRING = "";
    private static final String SEPARATOR = "_";
    private BeanPropertyUtil() {
    }

    /**
     * Replaces null with a default for the setter's parameter type: 0 for the numeric primitives,
     * true for boolean, "" for String and BigDecimal.ZERO for BigDecimal. Non-null values pass
     * through unchanged, except that a BigDecimal is rebuilt from the value's string form, e.g.
     * Integer 5 becomes new BigDecimal("5"). Any other type goes through Class.cast, which lets
     * null through and throws ClassCastException for an incompatible value.
     */
    private static Object coerceValue(Class<?> propertyType, Object value) {
        if (propertyType == int.class || value instanceof Integer) {
            return firstNonNull(value, 0);
        } else if (propertyType == short.class) {
            return firstNonNull(value, 0);
        } else if (propertyType == double.class) {
            return firstNonNull(value, 0);
        } else if (propertyType == byte.class) {
            return firstNonNull(value, 0);
        } else if (propertyType == long.class) {
            return firstNonNull(value, 0);
        } else if (propertyType == boolean.class) {
            return firstNonNull(value, true);
        } else if (propertyType == String.class) {
            return firstNonNull(value, EMPTY_STRING);
        } else if (propertyType == BigDecimal.class) {
            if (value == null) {
                return BigDecimal.ZERO;
            } else {
                return new BigDecimal(value + EMPTY_STRING);
            }
        }
        return propertyType.cast(value);
    }

    /**
     * Returns null both when the getter is missing or fails and when the getter itself returns
     * null. Unlike setProperty, the name is only capitalized here and is not converted from
     * underscores.
     */
    public static Object getProperty(Object target, String filedName) {
        Method getMethod;
        try {
            getMethod = target.getClass().getMethod("get" + capitalize(filedName));
            return getMethod.invoke(target);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Logger.error(EMPTY_STRING, "getGetMethod error: filedName[%s]", filedName);
        }
        return null;
    }

    /**
     * Upper-cases only the first character, e.g. "name" becomes "Name"; null or empty input is
     * returned as it is.
     */
    private static String capitalize(String str) {
        if (StringUtils.isEmpty(str)) {
            return str;
        } else {
            final StringBuilder builder = new StringBuilder(str);
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            return builder.toString();
        }
    }

    private static Object firstNonNull(Object first, Object second) {
        if (first == null) {
            return second;
        } else {
            return first;
        }
    }

    /**
     * @param target       反射修改属性值的对象
     * @param property     属性名称 驼峰命名 或 下划线命名
     * @param setvalueType setvalue 参数类型
     * @param value        设置的值
     */
    public static void setProperty(Object target, String property, Class<?> setvalueType, Object value) {

        // Example: "device_name" becomes "deviceName", then "DeviceName", so the method looked up
        // is "setDeviceName".
        String methodName = "set" + capitalize(toCamelCase(property));
        try {
            Method setMethod = target.getClass().getMethod(methodName, setvalueType);
            setMethod.invoke(target, coerceValue(setvalueType, value));
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.error(EMPTY_STRING, "setValue failed");
        }
    }

    /**
     * Keeps the first segment as it is and upper-cases the first letter of each later segment. A
     * name made only of underscores splits to an empty array and yields the empty string.
     */
    private static String toCamelCase(String property) {
        if (StringUtils.isEmpty(property) || !property.contains(SEPARATOR)) {
            return property;
        } else {
            final String[] array = property.split(SEPARATOR);
            if (array.length == 0) {
                return EMPTY_STRING;
            } else {
                StringBuilder firstStringBuilder = new StringBuilder();
                firstStringBuilder.append(array[0]);
                for (int i = 1; i < array.length; i++) {
                    String element = array[i];
                    firstStringBuilder.append(Character.toUpperCase(element.charAt(0)));
                    if (element.length() > 1) {
                        firstStringBuilder.append(element.substring(1));
                    }
                }
                return firstStringBuilder.toString();
            }
        }
    }
}

/*
 * Implements AspectJ's MethodSignature over a method description given either as parts or as a
 * signature string. The return type and the reflective Method are both looked up lazily and cached
 * in fields. getMethod first asks the declaring class, then falls back to findMethodInHierarchy,
 * which walks superclasses and then interfaces. formatSignature assembles the printable form from
 * the formatter's flags and these resolved parts.
 */
package unnamed;

import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

class ReflectMethodSignature extends BaseMethodSignature implements MethodSignature {
    Class<?> returnType;
    private Method method;

    ReflectMethodSignature(int modifiers, String name, Class<?> declaringType, Class[] parameterTypes, String[] parameterNames, Class[] exceptionTypes, Class<?> returnType) {
        super(modifiers, name, declaringType, parameterTypes, parameterNames, exceptionTypes);
        this.returnType = returnType;
    }

    ReflectMethodSignature(String signature) {
        super(signature);
    }

    /**
     * Searches the type, its superclasses and its interfaces for the method.
     */
    private Method findMethodInHierarchy(Class<?> declaringType, String methodName, Class[] parameterTypes, Set<Class<?>> visitedTypes) {
        if (declaringType == null) {
            return null;
        }

        // The visited set keeps a type reachable along several interface paths from being queried
        // twice. A visited type is skipped, but its supertypes are still searched.
        if (!visitedTypes.contains(declaringType)) {
            visitedTypes.add(declaringType);
            try {
                return declaringType.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                // if this happens, continue searching up the hierarchy.
            }
        }
        // Search up superclass hierarchy
        Method method = findMethodInHierarchy(declaringType.getSuperclass(), methodName, parameterTypes, visitedTypes);
        if (method != null) {
            return method;
        }
        // Search interfaces
        Class<?> superInterfaces[] = declaringType.getInterfaces();
        if (superInterfaces != null) {
            for (Class<?> superType : superInterfaces) {
                method = findMethodInHierarchy(superType, methodName, parameterTypes, visitedTypes);
                if (method != null) {
                    return method;
                }
            }
        }
        return null;
    }

    @Override
    public Class getReturnType() {
        if (returnType == null) {
            // This branch runs only for instances built from a signature string or given a null
            // return type. The result is cached for later calls.
            returnType = resolveClass(6);
        }
        return returnType;
    }

    @Override
    public Method getMethod() {
        if (null == method) {
            Class declaringType = getDeclaringClass();
            try {
                this.method = declaringType.getDeclaredMethod(getName(), getParameterTypes());
            } catch (NoSuchMethodException e) {
                // This might be because the method is actually declared further up the
                // hierarchy, in which case we need to do a bit more work...
                Set visitedTypes = new HashSet();
                // Pre-marking the declaring class skips a second getDeclaredMethod on it, since
                // that call just failed. If no match turns up anywhere, method stays null and the
                // next call repeats the whole lookup.
                visitedTypes.add(declaringType);
                method = findMethodInHierarchy(declaringType, getName(), getParameterTypes(), visitedTypes);
            }
        }
        return method;
    }

    @Override
    protected String formatSignature(SignatureFormatter sf) {
        StringBuffer buf = new StringBuffer();
        buf.append(sf.formatModifiers(getModifiers()));
        if (sf.includeReturnType) {
            buf.append(sf.formatType(getReturnType()));
        }
        if (sf.includeReturnType) {
            buf.append(" ");
        }
        buf.append(sf.formatDeclaringClass(getDeclaringClass(), getDeclaringClassName()));
        buf.append(".");
        buf.append(getName());
        sf.appendParameters(buf, getParameterTypes());
        sf.appendExceptions(buf, getExceptionTypes());
        return buf.toString();
    }
}

/*
 * Around advice for methods carrying the FailedInQuiet annotation. It runs the method and rethrows
 * any exception whose type is not in scope. An in-scope exception is logged and reported to every
 * Callback argument as an ActionException, and the method then returns null. The scope is the
 * annotation's exception list, or defaultExceptions when that list is empty. The single aspect
 * instance is created in the static initializer. If that fails, the cause is kept and getAspect
 * reports it.
 */
package unnamed;

import androidx.annotation.NonNull;
import org.aspectj.lang.annotation.Around;

import org.aspectj.lang.annotation.Aspect;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;

import com.huawei.netopen.common.exception.SDKInvalidContextType;
import com.huawei.netopen.common.exception.SDKNotInitializedException;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import org.aspectj.lang.NoAspectBoundException;

@Aspect
public class FailedInQuietAspect {

    /**
     * Used when the annotation lists no exception types.
     */
    static final Class<?>[] defaultExceptions = new Class<?>[]{
            RuntimeException.class,
            ActionException.class
    };

    private static final String tag = FailedInQuietAspect.class.getName();

    private static final String pointcutExpression = "execution(@com.huawei.netopen.aspect.FailedInQuiet * *(..))";

    /**
     * Set once by ajc$postClinit; stays null if that step threw.
     */
    public static FailedInQuietAspect ajc$perSingletonInstance = null;

    private static Throwable ajc$initFailureCause;

    public static String getTag() {
        return tag;
    }

    /**
     * Static bridges that let the advice reach the instance's private checks.
     */
    public static boolean shouldHandle(FailedInQuietAspect who, MethodSignature methodSignature,
                                       Throwable e) {
        return who.isExceptionInScope(methodSignature, e);
    }

    public static void handleCallback(FailedInQuietAspect who, Throwable e, Object jointPoint) {
        who.notifyCallback(e, jointPoint);
    }

    static {
        // The catch lets the class finish loading even if creating the instance fails. The failure
        // resurfaces later as the cause in getAspect.
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            ajc$initFailureCause = e;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new FailedInQuietAspect();
    }

    /** Same as getAspect: the aspect's single instance. */
    public static FailedInQuietAspect aspectOf() {
        return getAspect();
    }

    public static FailedInQuietAspect getAspect() {
        // Throws rather than returning null, so callers get the recorded init failure.
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.huawei.netopen.aspect.FailedInQuietAspect", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    private boolean isExceptionInScope(@NonNull MethodSignature methodSignature,
                                       @NonNull Throwable e) {
        // Explicit null checks back the @NonNull contract at run time.
        if (methodSignature == null) {
            throw new IllegalArgumentException("methodSignature is marked non-null but is null");
        }
        if (e == null) {
            throw new IllegalArgumentException("e is marked non-null but is null");
        }
        // Without a resolvable method or annotation the exception counts as out of scope, so the
        // advice rethrows it.
        if (methodSignature.getMethod() == null) {
            SensitiveLogger.error(tag, "Cannot find FailedInQuiet method!");
            return false;
        } else {
            FailedInQuiet failedInQuiet = methodSignature.getMethod().getAnnotation(FailedInQuiet.class);
            if (failedInQuiet == null) {
                SensitiveLogger.error(tag, "Cannot find FailedInQuiet annotation!");
                return false;
            } else {
                // Fall back to the default exception types when the annotation lists none.
                Class<?>[] exceptions = failedInQuiet.value() != null && failedInQuiet.value().length != 0
                        ? failedInQuiet.value() : defaultExceptions;
                int length = exceptions.length;

                // The first matching type wins. For example, with the defaults a
                // NullPointerException matches RuntimeException, so this returns true.
                for (int i = 0; i < length; ++i) {
                    Class<?> exceptionClass = exceptions[i];
                    if (exceptionClass.isInstance(e)) {
                        SensitiveLogger.debugFormat(tag, "Current exception is in type of %s", exceptionClass.getName());
                        return true;
                    }
                }

                return false;
            }
        }
    }

    /**
     * Assumes the argument is a Callback; wrapInQuiet only passes Callback arguments.
     */
    private void notifyCallback(Throwable e, Object argument) {
        SensitiveLogger.debugFormat(tag, "Processing argument with type: %s", argument.getClass().getName());
        // Code mapping: SDKNotInitializedException gives "AppSdk.notInitialized".
        // NullPointerException, IllegalArgumentException and SDKInvalidContextType give "-5". Any
        // other exception gives "-7".
        if (e instanceof SDKNotInitializedException) {
            ((Callback) argument).exception(new ActionException("AppSdk.notInitialized", "SDK has not been initialized yet.", e));
        } else if (!(e instanceof NullPointerException) && !(e instanceof IllegalArgumentException) && !(e instanceof SDKInvalidContextType)) {
            ((Callback) argument).exception(new ActionException("-7", "Exception has been caught.", e));
        } else {
            ((Callback) argument).exception(new ActionException("-5", "Invalid input parameters.", e));
        }
    }

    @Around("execution(@com.huawei.netopen.aspect.FailedInQuiet * *(..))")
    public Object wrapInQuiet(ProceedingJoinPoint joinPoint) throws Throwable {
        SensitiveLogger.debug(getTag(), "In FailedInQuietAspect.");

        try {
            return joinPoint.proceed();
        } catch (Throwable e) {
            // The signature is cast to MethodSignature, which the execution pointcut on methods
            // supplies.
            if (!shouldHandle(this, (MethodSignature) joinPoint.getSignature(), e)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", e.getClass().getName());
                throw e;
            } else {
                SensitiveLogger.errorWithThrowable(getTag(), "Exception has been caught.", e);
                Object[] arguments = joinPoint.getArgs();
                int count = arguments.length;

                // Report the exception to every callback passed to the intercepted method.
                for (int i = 0; i < count; ++i) {
                    Object argument = arguments[i];
                    // If no argument is a Callback, an in-scope exception is only logged and
                    // swallowed.
                    if (argument instanceof Callback) {
                        handleCallback(this, e, argument);
                    }
                }

                // The intercepted method's caller receives null in place of a result.
                return null;
            }
        }
    }
}

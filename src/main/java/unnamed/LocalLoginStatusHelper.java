/*
 * Sets the local login flag on the LocalTokenManager of a lazily created singleton, routing the
 * call through a join point built by hand. setLocalLoginStatus builds that join point from the
 * static part made at class load. handleLoginStatusFailure then calls applyLocalLoginStatus, which
 * checks that the SDK is initialized before it sets the flag. If a throwable is accepted by
 * FailedInQuietAspect.shouldHandle, it is logged, handed to each Callback argument and swallowed;
 * any other throwable is rethrown.
 */
package unnamed;

import javax.inject.Inject;
import org.aspectj.runtime.internal.Conversions;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

import androidx.annotation.Keep;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * The type Local login status helper.
 */
@Deprecated
public class LocalLoginStatusHelper {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile LocalLoginStatusHelper instance;
    private static JoinPoint.StaticPart setLoginStatusJoinPoint;


    @Inject
    protected LocalTokenManager localTokenManager;

    static {
        // Runs once at class load, so setLoginStatusJoinPoint is set before any call to
        // setLocalLoginStatus.
        initJoinPoints();
    }

    private LocalLoginStatusHelper() {
        // The manager comes from the service locator when the object is built, and
        // setLocalTokenManager can replace it afterwards.
        this.localTokenManager = ServiceLocator.getInstance().getComponent().getLocalTokenManager();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LocalTokenManager.java", LocalLoginStatusHelper.class);
        setLoginStatusJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "setLocalLoginStatus", "unnamed.LocalLoginStatusHelper",
                        "boolean", "flag", "", "void"), 69);
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    protected static LocalLoginStatusHelper getInstance() {
        if (instance == null) {
            synchronized (LocalLoginStatusHelper.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new LocalLoginStatusHelper();
                }
            }
        }
        return instance;
    }

    /**
     * set local login status
     *
     * @param flag
     */
    @Traced
    @Woven
    public static void setLocalLoginStatus(final boolean flag) {
        // This and target are null because the method is static, and the boolean is boxed as the
        // join point's only argument.
        JoinPoint joinPoint = Factory.makeJP(setLoginStatusJoinPoint, (Object)null, (Object)null, Conversions.booleanObject(flag));
        handleLoginStatusFailure(flag, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint)joinPoint);
    }

    private static final void applyLocalLoginStatus(boolean flag, JoinPoint joinPoint){
        // If this check throws, the flag is not set and the throwable goes to the handler's catch
        // block.
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        getInstance().localTokenManager.setLocalLogin(flag);
    }

    private static final Object handleLoginStatusFailure(boolean flag, JoinPoint joinPoint, FailedInQuietAspect aspect,
                                                         ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");

        try {
            applyLocalLoginStatus(flag, proceedingJoinPoint);
            return null;
        } catch (Throwable throwable) {
            // Only throwables that the aspect accepts for this method signature are swallowed; the
            // rest are rethrown unchanged.
            if (FailedInQuietAspect.shouldHandle(aspect, (MethodSignature)proceedingJoinPoint.getSignature(), throwable)) {
                SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", throwable);
                Object[] args = proceedingJoinPoint.getArgs();
                int argCount = args.length;

                for(int i = 0; i < argCount; ++i) {
                    Object arg = args[i];
                    if (arg instanceof Callback) {
                        FailedInQuietAspect.handleCallback(aspect, throwable, arg);
                    }
                }

                return null;
            } else {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", throwable.getClass().getName());
                throw throwable;
            }
        }
    }


    /**
     * Getter of localTokenManager
     * @return LocalTokenManager
     */
    @Keep
    @VisibleForTesting
    protected LocalTokenManager getLocalTokenManager() {
        return localTokenManager;
    }


    /**
     * Setter of localTokenManager
     * @param localTokenManager
     */
    @Keep
    @VisibleForTesting
    protected void setLocalTokenManager(final LocalTokenManager localTokenManager) {
        this.localTokenManager = localTokenManager;
    }
}

package unnamed;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * The one way into the SDK's @ServiceCall entry methods: it runs the method's body, and a failure
 * the body throws reaches each Callback among the call's arguments instead of the caller's thread.
 */
@Aspect
public class ServiceCallAspect {
    private static final String TAG = ServiceCallAspect.class.getName();

    private static final ServiceCallAspect INSTANCE = new ServiceCallAspect();

    public static ServiceCallAspect aspectOf() {
        if (INSTANCE == null) {
            throw new NoAspectBoundException(TAG, null);
        }
        return INSTANCE;
    }

    @Around("execution(@unnamed.ServiceCall * *(..))")
    public void sdkServiceUnifiedEntrance(ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(TAG, "In ServiceCallAspect.");
        try {
            joinPoint.proceed();
        } catch (Throwable e) {
            SensitiveLogger.errorWithThrowable(TAG, "service call failed", e);
            ActionException error = e instanceof ActionException ? (ActionException) e
                : new ActionException("-7", "Exception has been caught.", e);
            for (Object arg : joinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    ((Callback<?>) arg).exception(error);
                }
            }
        }
    }
}

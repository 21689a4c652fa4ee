/*
 * AspectJ advice that wraps every method carrying the Encrypt annotation. It first asks the SDK
 * service for the public key and runs the intercepted method only from that query's callback. On a
 * certificate error the method is not run; the error goes to each Callback argument of the
 * intercepted call instead. Any other query failure still runs the method. The static initializer
 * builds a single aspect instance, which getAspectOf returns and hasAspect reports.
 */
package unnamed;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicKeyInfo;

import org.aspectj.lang.NoAspectBoundException;

@Aspect
public class EncryptAspect {
    private static final String TAG = EncryptAspect.class.getSimpleName();

    private static final String ENCRYPT_POINTCUT = "execution(@com.huawei.netopen.common.sdk.aspect.Encrypt * *(..))";

    public static EncryptAspect INSTANCE;

    /**
     * Holds whatever the static initializer threw, so getAspectOf can attach it to the
     * NoAspectBoundException.
     */
    private static Throwable initError;

    public static String getTag() {
        return TAG;
    }

    static {
        try {
            initAspect();
        } catch (Throwable e) {
            initError = e;
        }
    }

    private static void initAspect() {
        INSTANCE = new EncryptAspect();
    }

    public static EncryptAspect getAspectOf() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        throw new NoAspectBoundException("com.huawei.netopen.common.sdk.aspect.EncryptAspect", initError);
    }

    public static boolean hasAspect() {
        return INSTANCE != null;
    }

    /**
     * Returns void and discards proceed's result. The intercepted method runs only when
     * queryPublicKey invokes a callback, which can happen after this advice has returned.
     */
    @Around(ENCRYPT_POINTCUT)
    public void encryptAround(final ProceedingJoinPoint joinPoint) {
        SensitiveLogger.debug(getTag(), "In EncryptAspect.");
        ModuleFactory.getSDKService().queryPublicKey(new Callback<PublicKeyInfo>() {
            @Override
            public void handle(PublicKeyInfo publicKeyInfo) {
                try {
                    // Errors thrown by the intercepted method are logged here, not passed back to
                    // its caller.
                    joinPoint.proceed();
                } catch (Throwable e) {
                    SensitiveLogger.errorWithThrowable(TAG, "queryPublicKey handle failed", e);
                }
            }

            @Override
            public void exception(ActionException e) {
                boolean isCertError = "Certificates invalid".equals(e.getErrorCode())
                        || "Untrusted Certificates".equals(e.getErrorCode());
                if (isCertError) {
                    // Certificate errors are passed on to the callbacks among the intercepted call's arguments.
                    Object[] objects = joinPoint.getArgs();
                    // Every argument that is a Callback gets the same exception; when there is no
                    // Callback argument, the error is only logged.
                    for (Object obj : objects) {
                        if (obj instanceof Callback) {
                            Callback callback = (Callback) obj;
                            callback.exception(e);
                        }
                    }
                    SensitiveLogger.infoFormat(BaseCommonSdkService.class.getName(), "first queryPublicKey cert error %s",
                            e.getErrorCode());
                } else {
                    try {
                        joinPoint.proceed();
                    } catch (Throwable th) {
                        SensitiveLogger.errorWithThrowable(TAG, "queryPublicKey exception failed", th);
                    }
                }
            }
        });
    }
}

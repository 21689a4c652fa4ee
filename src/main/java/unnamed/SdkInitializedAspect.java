/*
 * Runs a check before every method matched by the execution pointcut on the SDK-initialized
 * annotation. The check throws when neither the service locator's config nor the config manager's
 * current config has an application context. The aspect is a singleton created in the static
 * initializer, and the declared precedence runs FailedInQuietAspect's advice ahead of this one.
 */
package unnamed;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.DeclarePrecedence;
import org.aspectj.lang.annotation.Pointcut;

import org.aspectj.lang.JoinPoint;

import com.huawei.netopen.common.exception.SDKException;
import com.huawei.netopen.common.exception.SDKNotInitializedException;

import org.aspectj.lang.NoAspectBoundException;

@DeclarePrecedence("FailedInQuietAspect, SdkInitializedAspect, *")
@Aspect
public class SdkInitializedAspect {

  private static final String TAG;

  private static final String SDK_INITIALIZED_POINTCUT = "execution(@com.huawei.netopen.aspect.SDKInitialized * *(..))";

  public static SdkInitializedAspect instance;

  private static Throwable initError;

  static {
    TAG = "qya";
    // A failure here is kept in initError rather than thrown, so class loading still succeeds and
    // getInstance later reports it as the cause.
    try {
      initialize();
    } catch (Throwable e) {
      initError = e;
    }
  }

  private static void initialize() {
    instance = new SdkInitializedAspect();
  }

  public static SdkInitializedAspect getInstance() {
    if (instance == null) {
      throw new NoAspectBoundException(
          "com.huawei.netopen.aspect.SDKInitializedAspect", initError);
    }
    return instance;
  }

  public static boolean hasInstance() {
    return instance != null;
  }

  @Before(SDK_INITIALIZED_POINTCUT)
  public void checkSdkInitialized(JoinPoint jointPoint) throws SDKException {
    SensitiveLogger.debug(TAG, "In SDKInitializedAspect.");
    try {
      SdkConfig sdkConfig =
          ServiceLocator.getInstance().getAppConfig();
      SdkConfig managerConfig = ConfigManager.getCurrentConfig()
          .getAppConfig();
      // The check passes if either config has a context.
      if (sdkConfig.getAppContext() == null
          && managerConfig.getAppContext() == null) {
        throw new SDKNotInitializedException("SDK has not been initialized yet!");
      }
    } catch (SDKNotInitializedException e) {
      // The not-initialized exception passes through unchanged; any other failure, such as a null
      // config, is logged and wrapped in an SDKException.
      throw e;
    } catch (Exception e) {
      SensitiveLogger.errorWithThrowable(TAG, "Failed to validate SDK status.", e);
      throw new SDKException("Failed to validate SDK status.", e);
    }
  }
}

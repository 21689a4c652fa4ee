/*
 * Deprecated singleton facade over a PluginManager delegate, which the private constructor takes
 * from ServiceLocator and which injection or setDelegate can replace. Each public method builds an
 * AspectJ join point from static parts made once in the static initializer and passes it to a
 * failure helper. That helper calls an inner step which first checks SDK initialization and then
 * calls the delegate. Throwables that FailedInQuietAspect.shouldHandle accepts are logged,
 * reported to any Callback argument and swallowed, so getDiskDir then returns null; all others are
 * rethrown.
 */
package unnamed;

import androidx.annotation.Keep;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

import org.aspectj.runtime.reflect.Factory;

import androidx.annotation.VisibleForTesting;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.Callback;

/**
 * 插件管理类，对外的方法需在 SDK 初始化后才能调用。
 */
@Deprecated
public class LegacyPluginManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile LegacyPluginManager instance;

    /**
     * Starts as the ServiceLocator's PluginManager; field injection, if it is performed,
     * overwrites it.
     */
    @Inject
    protected PluginManager delegate;
    private static JoinPoint.StaticPart clearPluginJoinPoint;

    private static JoinPoint.StaticPart refreshPluginJoinPoint;

    private static JoinPoint.StaticPart diskDirJoinPoint;

    static {
        // The static parts must exist before any public method runs, including the static
        // getDiskDir.
        initJoinPoints();
    }

    @Keep
    @VisibleForTesting
    protected PluginManager getDelegate() {
        return this.delegate;
    }

    @Keep
    @VisibleForTesting
    protected void setDelegate(PluginManager delegate) {
        // Replaces the delegate for every caller of the shared instance.
        this.delegate = delegate;
    }

    private LegacyPluginManager() {
        this.delegate = ServiceLocator.getInstance().getPluginManager();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PluginManager.java", LegacyPluginManager.class);

        clearPluginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clearCatchedPlugin", "unnamed.LegacyPluginManager", "", "", "", "void"), 66);

        refreshPluginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "refreshPluginList", "unnamed.LegacyPluginManager", "", "", "", "void"), 75);

        diskDirJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getDiskDir", "unnamed.LegacyPluginManager", "", "", "", "java.lang.String"), 87);
    }

    /**
     * 清空缓存的插件
     */
    @Traced
    @Aspect2
    public void clearCatchedPlugin() {
        // No arguments are recorded, so the Callback loop in the failure helper has nothing to
        // notify for this method.
        JoinPoint joinPoint = Factory.makeJP(clearPluginJoinPoint, this, this);
        clearCatchedPluginFailure(this, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 获取磁盘目录
     */
    @Traced
    @Aspect2
    public static String getDiskDir() {
        // This and target are null because getDiskDir is static.
        JoinPoint joinPoint = Factory.makeJP(diskDirJoinPoint, null, null);
        return (String) getDiskDirAround(joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 获取当前PluginManager实例
     *
     * @return PluginManager实例
     */
    public static LegacyPluginManager getInstance() {
        // The unsynchronized check avoids taking the class lock once the instance exists. The
        // second check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (LegacyPluginManager.class) {
                if (instance == null) {
                    instance = new LegacyPluginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 刷新插件列表
     */
    @Traced
    @Aspect2
    public void refreshPluginList() {
        JoinPoint joinPoint = Factory.makeJP(refreshPluginJoinPoint, this, this);
        refreshPluginListFailure(this, joinPoint, FailedInQuietAspect.getAspect(), (ProceedingJoinPoint) joinPoint);
    }

    private static final String getDiskDirFromDelegate(JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // The delegate is reached through getInstance because this helper is static and has no
        // receiver.
        return getInstance().delegate.getDiskDir();
    }

    private static final Object getDiskDirAround(JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            return getDiskDirFromDelegate(proceedingJoinPoint);
        } catch (Throwable t) {
            // Throwables outside FailedInQuietAspect's scope for this method signature go back to
            // the caller unchanged.
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), t)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass().getName());
                throw t;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", t);
            // Handled failures are passed to every Callback argument through handleCallback.
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, t, arg);
                }
            }
            return null;
        }
    }

    private static final void clearPluginAdvice(LegacyPluginManager plugin, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // clearCatchedPlugin is carried out as a delegate refresh.
        plugin.delegate.refresh();
    }

    private static final Object clearCatchedPluginFailure(LegacyPluginManager plugin, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            clearPluginAdvice(plugin, proceedingJoinPoint);
            return null;
        } catch (Throwable t) {
            // Same handling as in getDiskDirAround: out-of-scope throwables are rethrown;
            // otherwise the failure is logged, Callback arguments are notified and null is
            // returned.
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), t)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass().getName());
                throw t;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", t);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, t, arg);
                }
            }
            return null;
        }
    }

    private static final void refreshPluginListAdvice(LegacyPluginManager plugin, JoinPoint joinPoint) {
        SdkInitializedAspect.getInstance().checkSdkInitialized(joinPoint);
        // Unlike clearCatchedPlugin, this goes to the delegate's refreshPluginList.
        plugin.delegate.refreshPluginList();
    }

    private static final Object refreshPluginListFailure(LegacyPluginManager plugin, JoinPoint joinPoint, FailedInQuietAspect failedInQuietAspect, ProceedingJoinPoint proceedingJoinPoint) {
        SensitiveLogger.debug(FailedInQuietAspect.getTag(), "In FailedInQuietAspect.");
        try {
            refreshPluginListAdvice(plugin, proceedingJoinPoint);
            return null;
        } catch (Throwable t) {
            // Same handling again, for refreshPluginList.
            if (!FailedInQuietAspect.shouldHandle(failedInQuietAspect, (MethodSignature) proceedingJoinPoint.getSignature(), t)) {
                SensitiveLogger.debug("Re-throw not-in-scope exception (%s)", t.getClass().getName());
                throw t;
            }
            SensitiveLogger.errorWithThrowable(FailedInQuietAspect.getTag(), "Exception has been caught.", t);
            for (Object arg : proceedingJoinPoint.getArgs()) {
                if (arg instanceof Callback) {
                    FailedInQuietAspect.handleCallback(failedInQuietAspect, t, arg);
                }
            }
            return null;
        }
    }

}

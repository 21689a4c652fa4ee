package unnamed;

import org.aspectj.lang.JoinPoint;

/**
 * Logs the entry of each traced SDK method (the woven calls run it before the method body).
 */
public final class TraceAspect {
    private static final String TAG = TraceAspect.class.getName();

    private static final TraceAspect INSTANCE = new TraceAspect();

    private TraceAspect() {
    }

    public static TraceAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    public void onMethodEnter(JoinPoint joinPoint) {
        if (joinPoint != null && joinPoint.getSignature() != null) {
            SensitiveLogger.debugFormat(TAG, "enter %s", joinPoint.getSignature().toShortString());
        }
    }
}

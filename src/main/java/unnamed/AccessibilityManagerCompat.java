/*
 * Static helpers that pass calls through to an AccessibilityManager. The callback interfaces
 * declared here are wrapped in objects that implement the platform listener types before they are
 * registered. Each wrapper bases equals and hashCode on the callback it holds. Because of this,
 * the new wrapper built by a remove call matches the one built by the matching add call. The check
 * for whether a request comes from an accessibility tool runs the platform query only on API 34
 * and later, and returns true on earlier versions.
 */
package unnamed;

import androidx.annotation.DoNotInline;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import java.util.List;

/**
 * Helpers around {@link AccessibilityManager} listeners and queries.
 */
public final class AccessibilityManagerCompat {
    /**
     * Not instantiable; every member is static.
     */
    private AccessibilityManagerCompat() {}
    /**
     * Listener for the accessibility state.
     *
     * @deprecated Use {@link AccessibilityManager.AccessibilityStateChangeListener} directly.
     */
    @Deprecated
    public interface AccessibilityStateCallback {
        /**
         * Callback for accessibility state changes.
         *
         * @param enabled true if accessibility is on, false otherwise.
         * @deprecated Use
         *     {@link AccessibilityManager.AccessibilityStateChangeListener#onAccessibilityStateChanged(boolean)}
         *     directly.
         */
        @Deprecated
        void onAccessibilityStateChanged(boolean enabled);
    }

    /**
     * Adapts the deprecated AccessibilityStateCallback to the platform listener so it can be
     * registered with the manager.
     */
    private static class AccessibilityStateListenerWrapper
            implements AccessibilityManager.AccessibilityStateChangeListener {
        /**
         * equals and hashCode both read this field, so it should stay unchanged while the wrapper
         * is registered.
         */
        AccessibilityStateCallback callback;

        AccessibilityStateListenerWrapper(@NonNull AccessibilityStateCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The instanceof test also rejects null and any other listener type.
            if (!(other instanceof AccessibilityStateListenerWrapper)) {
                return false;
            }
            AccessibilityStateListenerWrapper otherWrapper = (AccessibilityStateListenerWrapper) other;
            // Two separate wrapper objects are equal when they hold equal callbacks, so removal
            // works without keeping the original wrapper.
            return this.callback.equals(otherWrapper.callback);
        }

        @Override
        public int hashCode() {
            // Hashes only the callback, to stay consistent with equals.
            return callback.hashCode();
        }

        @Override
        public void onAccessibilityStateChanged(boolean enabled) {
            // Forwards the platform event to the wrapped callback unchanged.
            callback.onAccessibilityStateChanged(enabled);
        }
    }

    /**
     * Works the same way as the state wrapper, but for touch exploration changes. Its callback
     * field is final.
     */
    private static final class TouchExplorationListenerWrapper
          implements AccessibilityManager.TouchExplorationStateChangeListener {

        final TouchExplorationCallback callback;

        TouchExplorationListenerWrapper(@NonNull TouchExplorationCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TouchExplorationListenerWrapper)) {
                return false;
            }
            TouchExplorationListenerWrapper otherWrapper = (TouchExplorationListenerWrapper) other;
            return this.callback.equals(otherWrapper.callback);
        }

        @Override
        public int hashCode() {
            return callback.hashCode();
        }

        @Override
        public void onTouchExplorationStateChanged(boolean enabled) {
            // Forwards the platform event to the wrapped callback unchanged.
            callback.onTouchExplorationStateChanged(enabled);
        }
    }

    /**
     * @deprecated Use {@link AccessibilityManager#addAccessibilityStateChangeListener} directly.
     */
    @Deprecated
    public static boolean addAccessibilityStateChangeListener(AccessibilityManager manager,
            AccessibilityStateCallback listener) {
        // A null listener returns false without calling the manager.
        if (listener == null) return false;
        // Registers a fresh wrapper and returns the manager's own result.
        return manager.addAccessibilityStateChangeListener(
            new AccessibilityStateListenerWrapper(listener));
    }

    public static boolean addTouchExplorationStateChangeListener(@NonNull AccessibilityManager manager,
            @NonNull TouchExplorationCallback listener) {
        // There is no null guard here, unlike the deprecated state variant, so the listener must
        // be non-null.
        return manager.addTouchExplorationStateChangeListener(
      new TouchExplorationListenerWrapper(listener));
    }

    /**
     * @deprecated Use
     *     {@link AccessibilityManager#getEnabledAccessibilityServiceList(int)}
     *     directly.
     */
    @Deprecated
    public static List<AccessibilityServiceInfo> getEnabledAccessibilityServiceList(
            AccessibilityManager manager, int feedbackTypeFlags) {
        // Passes the feedback-type flags straight to the manager.
        return manager.getEnabledAccessibilityServiceList(feedbackTypeFlags);
    }

    /**
     * @deprecated Use {@link AccessibilityManager#getInstalledAccessibilityServiceList()}
     *     directly.
     */
    @Deprecated
    public static List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList(
            AccessibilityManager manager) {
        return manager.getInstalledAccessibilityServiceList();
    }

    /**
     * The platform query exists only from API 34, so the version check chooses between it and a
     * fixed answer.
     */
    public static boolean isRequestFromAccessibilityTool(@NonNull final AccessibilityManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return Api34Impl.isRequestFromAccessibilityTool(manager);
        } else {
            // Before API 34, every request is reported as coming from an accessibility tool.
            return true;
        }
    }

  /**
     * @deprecated Use {@link AccessibilityManager#isTouchExplorationEnabled()} directly.
     */
    @Deprecated
    public static boolean isTouchExplorationEnabled(AccessibilityManager manager) {
        return manager.isTouchExplorationEnabled();
    }

    /**
     * @deprecated Use {@link AccessibilityManager#removeAccessibilityStateChangeListener}
     *     directly.
     */
    @Deprecated
    public static boolean removeAccessibilityStateChangeListener(AccessibilityManager manager,
            AccessibilityStateCallback listener) {
        // The new wrapper equals the one registered by addAccessibilityStateChangeListener for the
        // same callback, so the manager can find and remove it.
        if (listener == null) return false;
        return manager.removeAccessibilityStateChangeListener(
            new AccessibilityStateListenerWrapper(listener));
    }

    public static boolean removeTouchExplorationStateChangeListener(@NonNull AccessibilityManager manager,
          @NonNull TouchExplorationCallback listener) {
        // Relies on wrapper equality in the same way as the accessibility-state remove.
        return manager.removeTouchExplorationStateChangeListener(
          new TouchExplorationListenerWrapper(listener));
    }

    /**
     * @deprecated This class adds nothing; implement {@link AccessibilityStateCallback} directly.
     */
    @Deprecated
    public abstract static class AccessibilityStateListenerAdapter
            implements AccessibilityStateCallback { }

    /**
     * Keeps the API 34 call in its own class, so older runtimes never have to resolve it.
     * DoNotInline stops it being inlined into the version-checked caller.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    static class Api34Impl {
        private Api34Impl() {
        }

        @DoNotInline
        static boolean isRequestFromAccessibilityTool(AccessibilityManager manager) {
            return manager.isRequestFromAccessibilityTool();
        }
    }

  /**
     * Listener for the Touch Exploration state.
     */
    public interface TouchExplorationCallback {
        /**
         * Callback for Touch Exploration state changes.
         *
         * @param enabled TRUE if Touch Exploration is enabled; FALSE otherwise.
         */
        void onTouchExplorationStateChanged(boolean enabled);
    }

}

/*
 * Extends LifecycleCallbacks and nests ToggleListener, whose onToggled takes the toggle state as a
 * boolean.
 */
package unnamed;

public interface ToggleSource extends LifecycleCallbacks {
    /**
     * 切换数据监听
     */
    interface ToggleListener {
        /**
         * 监听切换results
         */
        void onToggled(boolean isToggle);
    }
}

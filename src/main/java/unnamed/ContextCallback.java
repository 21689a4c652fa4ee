package unnamed;

import android.content.Context;

/**
 * 应用上下文回调
 *
 */
public interface ContextCallback {
    /**
     * 当Activity启动时
     *
     * @param context 已启动Activity
     */
    void onContextStart(Context context);

    /**
     * 当Activity销毁时
     *
     * @param context 已销毁Activity
     */
    void onContextStop(Context context);
}

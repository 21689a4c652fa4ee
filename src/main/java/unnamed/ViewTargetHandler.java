/*
 * A transition that never animates. It hands the target's view to a listener when a view exists
 * and always returns false.
 */
package unnamed;

import android.view.View;

/**
 * 目标视图可用时通知监听器的过渡
 *
 * @param <R> 资源类型
 */
public class ViewTargetHandler<R> implements ResourceTransition<R> {

    private final ViewAvailableListener listener;

    public ViewTargetHandler(ViewAvailableListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean transition(R resource, ResourceTransition.ViewAdapter target) {
        // A missing view skips the listener, and the resource itself is never used.
        if (target.getView() != null) {
            listener.onViewAvailable(target.getView());
        }

        return false;
    }

    /**
     * View实例可用时的回调接口
     */
    public interface ViewAvailableListener {
        void onViewAvailable(View view);
    }
}

package unnamed;

import com.huawei.netopen.common.ui.swapback.SwipeBackLayout;

/**
 * A screen that can be closed by swiping it off the edge.
 */
public interface SwipeBackHost {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);
}

/*
 * Lets callers turn swipe-back on or off and obtain a SwipeBackLayout.
 */
package unnamed;

import com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent.SwipeBackLayout;

/**
 * Interface for controlling swipe back
 */
public interface SwipeBackController {
    void setSwipeBackEnabled(boolean enabled);

    SwipeBackLayout getSwipeBackLayout();
}

package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.support.Provider;

/**
 * Provider for the UiNavigation entry. Supported and visible are separate flags.
 */
public interface UiNavigationProvider extends Provider {
    boolean isSupported();

    boolean isVisible();

    /**
     * Get the activity class which is the entry of UiNavigation.
     *
     * @return Activity class
     */
    Class<? extends UIActivity> getActivityClass();
}

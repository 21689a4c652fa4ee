package unnamed;

import android.content.Context;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.support.Provider;

/**
 * 应用的基本信息
 */
public interface AppProvider extends Provider {

    void initialize(Context context);

    int getAppVersion();

    Class<? extends UIActivity> getWelcomeActivity();

    Class<? extends UIActivity> getHomeActivity();
    
    Class<? extends UIActivity> getGuideActivity();

    Class<? extends UIActivity> getLoginActivity();
    
    Class<? extends UIActivity> getSettingsActivity();
    
    Class<? extends UIActivity> getDetailActivity();

}

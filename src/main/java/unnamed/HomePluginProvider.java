/*
 * Supplies the plugin framework with the activity classes to open for the account, main and family
 * screens, by overriding three PluginImplProvider methods that each return a fixed class.
 */
package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.setting.activity.LinkHomeAccountSafeV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.MyFamilyV2Activity;
import com.huawei.netopen.module.plugin.PluginImplProvider;

public class HomePluginProvider extends PluginImplProvider {
    @Override
    public Class<? extends UIActivity> getAccountClass() {
        return LinkHomeAccountSafeV2Activity.class;
    }

    @Override
    public Class<? extends UIActivity> getMyFragmentClass() {
        // Returns an activity class, not a fragment class.
        return LinkHomeMainActivity.class;
    }

    @Override
    public Class<? extends UIActivity> getMyFamilyClass() {
        return MyFamilyV2Activity.class;
    }

}

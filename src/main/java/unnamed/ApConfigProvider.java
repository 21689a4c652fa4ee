package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

/**
 * The AP configuration module as other modules see it: the gateway its search found, and the
 * page that searches the gateway and starts the AP installation.
 */
public class ApConfigProvider implements UserSearchProvider {
    @Override
    public String getId() {
        return ModuleName.AP_CONFIG.getModuleName();
    }

    /**
     * A new search is not allowed while the gateway found last is still registering.
     */
    @Override
    public boolean isSearchAllowed() {
        return !ApConfigUtil.getInstance().isCountDownRunning();
    }

    /**
     * The MAC of the gateway found last, or "" before any search found one.
     */
    @Override
    public String getSearchKeyword() {
        SearchedUserGateway gateway = getSearchedUserGateway();
        return gateway == null || gateway.getDeviceMac() == null ? "" : gateway.getDeviceMac();
    }

    @Override
    public SearchedUserGateway getSearchedUserGateway() {
        return ApConfigUtil.getInstance().getGateway();
    }

    @Override
    public void openUserSearchPage(UIActivity activity) {
        ApConfigUtil.searchGatewayAndInstall(activity);
    }
}

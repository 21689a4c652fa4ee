/*
 * Provider contract for user search: whether it is allowed, its keyword, the searched gateway, and
 * opening its page from a UIActivity.
 */
package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.support.Provider;

public interface UserSearchProvider extends Provider {
    boolean isSearchAllowed();

    String getSearchKeyword();

    SearchedUserGateway getSearchedUserGateway();

    void openUserSearchPage(UIActivity activity);
}

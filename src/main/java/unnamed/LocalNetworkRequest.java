package unnamed;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

/**
 * Judges from a gateway search whether the phone is on the network of the gateway it is bound
 * to: it is when the search found that gateway. On that network the app must still log in to the
 * gateway unless it holds a local token for it. A failed search counts as another network.
 */
public class LocalNetworkRequest implements Callback<List<SearchedUserGateway>> {
    private static final String TAG = LocalNetworkRequest.class.getSimpleName();

    private final LocalTokenManager localTokenManager;

    private final String gatewaySn;

    private final LocalNetworkInfo localNetworkInfo;

    private final Callback<LocalNetworkInfo> callback;

    private final BaseDelegateService service;

    public LocalNetworkRequest(LocalTokenManager localTokenManager, String gatewaySn,
        LocalNetworkInfo localNetworkInfo, Callback<LocalNetworkInfo> callback, BaseDelegateService service) {
        this.localTokenManager = localTokenManager;
        this.gatewaySn = gatewaySn;
        this.localNetworkInfo = localNetworkInfo;
        this.callback = callback;
        this.service = service;
    }

    /**
     * The service the judged request belongs to.
     */
    public BaseDelegateService getService() {
        return service;
    }

    @Override
    public void handle(List<SearchedUserGateway> gateways) {
        SearchedUserGateway found = find(gateways);
        if (found == null) {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        } else {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
            boolean hasToken = !SdkStringUtils.isEmpty(localTokenManager.getLocalToken(found.getDeviceMac()));
            localNetworkInfo.setLoginGatewayStatus(
                hasToken ? LocalNetworkInfo.NeedLoginGateway.NO : LocalNetworkInfo.NeedLoginGateway.YES);
        }
        callback.handle(localNetworkInfo);
    }

    @Override
    public void exception(ActionException exception) {
        SensitiveLogger.error(TAG, "gateway search failed");
        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        callback.handle(localNetworkInfo);
    }

    private SearchedUserGateway find(List<SearchedUserGateway> gateways) {
        if (gateways == null) {
            return null;
        }
        for (SearchedUserGateway gateway : gateways) {
            if (gateway != null && (gatewaySn.equalsIgnoreCase(String.valueOf(gateway.getDeviceSn()))
                || gatewaySn.equalsIgnoreCase(String.valueOf(gateway.getSerialNumber()))
                || gatewaySn.equalsIgnoreCase(String.valueOf(gateway.getDeviceMac())))) {
                return gateway;
            }
        }
        return null;
    }
}

package unnamed;

import android.content.Context;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

/**
 * HMS push: the registration id of this phone with that push service.
 */
public class HuaweiPushModule extends MessagePushManager {
    private static final String TAG = "HuaweiPushModule";

    private String appId;

    private String appKey;

    private Context context;

    private HuaweiPushModule() {
    }

    public static HuaweiPushModule getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void configure() {
        context = BaseApplication.getInstance().getBaseContext();
        Logger.info(TAG, "hms push configured");
    }

    @Override
    public void connect(Callback<String> callback) {
        // Without the app's credentials of this service no registration is tried.
        if (context == null || StringUtils.isEmpty(appId)) {
            callback.handle("");
            return;
        }
        String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
        if (StringUtils.isEmpty(token)) {
            callback.exception(new ActionException("-1", "empty hms token"));
            return;
        }
        callback.handle(token);
    }

    @Override
    public void applyHeaders(Map<String, String> headers) {
        appId = headers.get("appId");
        appKey = headers.get("appKey");
    }

    private static class Holder {
        private static final HuaweiPushModule INSTANCE = new HuaweiPushModule();
    }
}

package unnamed;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

/**
 * Xiaomi push: the registration id of this phone with that push service.
 */
public class XiaomiPushModule extends MessagePushManager {
    private static final String TAG = "XiaomiPushModule";

    private String appId;

    private String appKey;

    private Context context;

    private XiaomiPushModule() {
    }

    public static XiaomiPushModule getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void configure() {
        context = BaseApplication.getInstance().getBaseContext();
        Logger.info(TAG, "xiaomi push configured");
    }

    @Override
    public void connect(Callback<String> callback) {
        // Without the app's credentials of this service no registration is tried.
        if (context == null || StringUtils.isEmpty(appId)) {
            callback.handle("");
            return;
        }
        MiPushClient.registerPush(context, appId, appKey);
        String regId = MiPushClient.getRegId(context);
        if (StringUtils.isEmpty(regId)) {
            callback.exception(new ActionException("-1", "empty xiaomi regId"));
            return;
        }
        callback.handle(regId);
    }

    @Override
    public void applyHeaders(Map<String, String> headers) {
        appId = headers.get("appId");
        appKey = headers.get("appKey");
    }

    private static class Holder {
        private static final XiaomiPushModule INSTANCE = new XiaomiPushModule();
    }
}

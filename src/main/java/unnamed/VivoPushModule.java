package unnamed;

import android.content.Context;

import com.vivo.push.PushClient;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

/**
 * Vivo push: the registration id of this phone with that push service.
 */
public class VivoPushModule extends MessagePushManager {
    private static final String TAG = "VivoPushModule";

    private String appId;

    private String appKey;

    private Context context;

    private VivoPushModule() {
    }

    public static VivoPushModule getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void configure() {
        context = BaseApplication.getInstance().getBaseContext();
        PushClient.getInstance(context).initialize();
    }

    @Override
    public void connect(Callback<String> callback) {
        // Without the app's credentials of this service no registration is tried.
        if (context == null || StringUtils.isEmpty(appId)) {
            callback.handle("");
            return;
        }
        PushClient.getInstance(context).turnOnPush(state -> {
            String regId = PushClient.getInstance(context).getRegId();
            if (state != 0 || StringUtils.isEmpty(regId)) {
                Logger.error(TAG, "vivo turnOnPush failed: %s", state);
                callback.exception(new ActionException(String.valueOf(state), "vivo push is off"));
                return;
            }
            callback.handle(regId);
        });
    }

    @Override
    public void applyHeaders(Map<String, String> headers) {
        appId = headers.get("appId");
        appKey = headers.get("appKey");
    }

    private static class Holder {
        private static final VivoPushModule INSTANCE = new VivoPushModule();
    }
}

package unnamed;

import android.content.Context;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

/**
 * Honor push: the registration id of this phone with that push service.
 */
public class HonorPushModule extends MessagePushManager {
    private static final String TAG = "HonorPushModule";

    private String appId;

    private String appKey;

    private Context context;

    private HonorPushModule() {
    }

    public static HonorPushModule getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void configure() {
        context = BaseApplication.getInstance().getBaseContext();
        HonorPushClient.getInstance().init(context, true);
    }

    @Override
    public void connect(Callback<String> callback) {
        // Without the app's credentials of this service no registration is tried.
        if (context == null || StringUtils.isEmpty(appId)) {
            callback.handle("");
            return;
        }
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                callback.handle(token);
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                callback.exception(new ActionException(String.valueOf(errorCode), errorString));
            }
        });
    }

    @Override
    public void applyHeaders(Map<String, String> headers) {
        appId = headers.get("appId");
        appKey = headers.get("appKey");
    }

    private static class Holder {
        private static final HonorPushModule INSTANCE = new HonorPushModule();
    }
}

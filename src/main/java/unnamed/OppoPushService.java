/*
 * Obtains an OPPO push registration id through the Heytap push SDK, behind the MessagePushManager
 * operations. A single instance is shared through getInstance. configure must run first, because
 * it stores the application context that connect passes to the SDK. applyHeaders then supplies the
 * app key and secret. connect reports the outcome through its callback: an empty string when
 * either credential is empty, otherwise whatever regId holds once the SDK calls onRegister.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

public class OppoPushService extends MessagePushManager {
    private static final String TAG = "mrd";

    private String regId;

    private String appKey;

    private String appSecret;

    private Context context;

    /**
     * Private, so the only instance is the one held by Holder.
     */
    private OppoPushService() {
    }

    public static OppoPushService getInstance() {
        return OppoPushService.Holder.INSTANCE;
    }

    @Override
    public void connect(Callback<String> callback) {
        // Credentials come from applyHeaders; until that has run with both values set, connect
        // only reports an empty id.
        if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(appSecret)) {
            callback.handle("");
        } else {
            HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {
                @Override
                public void onRegister(int responseCode, String registerId) {
                    if (registerId == null || StringUtils.isEmpty(registerId)) {
                        SensitiveLogger.info(TAG, "invalid regId in getOppoToken");
                    } else {
                        regId = registerId;
                        SensitiveLogger.info(TAG, "oppo get push regId success");
                    }
                    // This runs on both branches, so an invalid id reports the previously stored
                    // regId, which is null if no registration has ever succeeded.
                    callback.handle(regId);
                }

                @Override
                public void onUnRegister(int responseCode) {
                }

                @Override
                public void onSetPushTime(int responseCode, String pushTime) {
                }

                @Override
                public void onGetPushStatus(int responseCode, int status) {

                }

                @Override
                public void onGetNotificationStatus(int responseCode, int status) {

                }
            });
        }
    }

    @Override
    public void configure() {
        context = BaseApplication.getInstance().getBaseContext();
        try {
            HeytapPushManager.init(context, true);
        } catch (Exception exception) {
            SensitiveLogger.error(TAG, "oppo push sdk init failed");
        }
        // Support is checked even when init threw above, and an unsupported device is only logged;
        // configure goes on without error.
        boolean supportPush = HeytapPushManager.isSupportPush();
        if (!supportPush) {
            SensitiveLogger.infoFormat(TAG, "the device not support push, supportPush: %s", supportPush);
        }
    }

    @Override
    public void applyHeaders(Map<String, String> headers) {
        // Each call replaces both credentials, and a missing key leaves that field null.
        appKey = headers.get("appKey");
        appSecret = headers.get("appSecret");
    }

    /**
     * The instance is built when getInstance first loads this class.
     */
    private static class Holder {
        public static final OppoPushService INSTANCE = new OppoPushService();
    }
}

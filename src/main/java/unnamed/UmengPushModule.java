/*
 * Push-module singleton built on the Umeng SDK. applyHeaders stores the app key and message
 * secret. configure captures the application context and sets SDK logging and collection switches.
 * connect reads all three values, initialises the SDK, reports a device token through the callback
 * and installs a notification-click handler. The handler opens the message distribution activity
 * with selected extras, so configure and applyHeaders have to run before connect.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.MessageProvider;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Umeng push management class
 *
 */
public class UmengPushModule extends MessagePushManager {
    /**
     * log tag
     */
    private static final String TAG = "nrd";

    /**
     * channel id
     */
    private static final String CHANNEL_ID = "channelId";

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, under the
     * JVM's class-initialisation lock.
     */
    private static class InstanceHolder {
        public static final UmengPushModule INSTANCE = new UmengPushModule();
    }

    private String umengMessageSecret;

    private String appKey;

    private Context context;

    private UmengPushModule() {
    }


    public static UmengPushModule getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Passes the registration id to callback.handle. An empty id, or a failure reported by the
     * SDK, goes to callback.exception as an ActionException instead.
     */
    private static void registerForToken(Callback<String> callback, PushAgent pushAgent) {
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String regId) {
                Logger.info(TAG, "getUMengToken success");
                if (StringUtils.isEmpty(regId)) {
                    Logger.error(TAG, "invalid regId in getToken");
                    callback.exception(new ActionException("-1", "empty umeng token"));
                    return;
                }
                callback.handle(regId);
            }

            @Override
            public void onFailure(String s, String errorInfo) {
                Logger.error(TAG, "getUMengToken failed: %s", errorInfo);
                callback.exception(new ActionException(errorInfo));
            }
        });
    }

    @Override
    public void connect(Callback<String> callback) {
        // Without both credentials it reports an empty string through handle, not an error, and
        // never touches the SDK.
        if (StringUtils.isEmpty(appKey) || StringUtils.isEmpty(umengMessageSecret)) {
            callback.handle("");
            return;
        }

        UMConfigure.preInit(context, appKey, CHANNEL_ID);
        UMConfigure.init(context, appKey, CHANNEL_ID, UMConfigure.DEVICE_TYPE_PHONE, umengMessageSecret);
        PushAgent pushAgent = PushAgent.getInstance(context);
        registerForToken(callback, pushAgent);
        pushAgent.setNotificationClickHandler(new UPushMessageHandler() {
            @Override
            public void handleMessage(Context context, UMessage uMessage) {
                Logger.info(TAG, "deal umeng messag click event");
                String messageActivity = uMessage.activity;
                if (StringUtils.isEmpty(messageActivity)) {
                    return;
                }

                MessageProvider messageProvider = ModuleFactory.getSysSettingModule();
                if (null == messageProvider) {
                    return;
                }

                Activity currActivity = UIActivity.getLastActivity();
                Intent intent = new Intent(currActivity, messageProvider.getMessageDistributeCenterClass());
                // The message's activity text is read as semicolon-separated key=value pairs. For
                // example, "S.groupId=7;x=1;bad" adds groupId=7 as an extra, drops x because it
                // isn't in extraKey, and skips bad because splitting on "=" leaves one part.
                String[] extraParams = messageActivity.split(";");
                List<String> extraKey = Arrays.asList("groupId", "gatewayMac", "scene", "eventId", "param");
                for (String param : extraParams) {
                    if (StringUtils.isEmpty(param)) {
                        continue;
                    }

                    // A value that itself contains "=" splits into more than two parts, so that
                    // pair is dropped too.
                    String[] paramArray = param.split("=");
                    if (2 != paramArray.length) {
                        continue;
                    }

                    // replace removes every "S." in the key, not only a leading one.
                    String key = paramArray[0].replace("S.", "");
                    if (extraKey.contains(key)) {
                        intent.putExtra(key, paramArray[1]);
                    }
                }
                // SINGLE_TOP reuses the activity if it is already on top instead of stacking a
                // second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                currActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void configure() {
        context = BaseApplication.getInstance().getBaseContext();
        UMConfigure.setLogEnabled(true);
        // IMEI, IMSI and ICCID collection are turned off here, before connect calls
        // UMConfigure.init.
        UMConfigure.enableImeiCollection(false);
        UMConfigure.enableImsiCollection(false);
        UMConfigure.enableIccidCollection(false);
    }

    @Override
    public void applyHeaders(Map<String, String> extra) {
        // Either value may be missing from the map; connect checks both with StringUtils.isEmpty
        // before use.
        appKey = extra.get("appKey");
        umengMessageSecret = extra.get("umengMessageSecret");
    }
}

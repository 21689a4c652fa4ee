/*
 * Routes offline push messages to the screen that handles their event. parseIntent builds an
 * OfflineMessageParam from intent extras or from a deep-link URI. dispatch offers it first to the
 * contact module, then looks up the event id in a static handler map, with a default handler as
 * the fallback. When login is needed, redirectToLogin stores the param as JSON with a flag in
 * shared preferences, and resumePendingJump later reads it back and dispatches it. A singleton
 * instance separately caches the alarm types read from resources.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.ContactApiProvider;
import com.huawei.netopen.common.contract.SdcNasLinkageProvider;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.message.OfflineMessageParam;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线消息跳转处理类
 */
public final class OfflineMessageHelper {
    /**
     * Shared-preferences key holding the JSON of the param waiting to be replayed.
     */
    public static final String KEY_PARAMS = "OFFLINE_MESSAGE_PARAMS";

    /**
     * Shared-preferences flag set by redirectToLogin and consumed by resumePendingJump.
     */
    public static final String KEY_JUMP_FLAG = "JUMP_FTTX_MESSGAE_FLAG";

    /**
     * Intent extra and URI query names read by parseIntent.
     */
    public static final String KEY_GATEWAY_MAC = "gatewayMac";

    public static final String KEY_GROUP_ID = "groupId";

    public static final String KEY_SCENE = "scene";

    public static final String KEY_EVENT_ID = "eventId";

    public static final String KEY_PARAM = "param";

    private static final String TAG = "up7";

    /**
     * Static map filled on the first dispatch. Handlers added earlier by registerHandler are kept
     * alongside the built-in ones.
     */
    private static Map<String, OfflineHandler> handlers = new HashMap<>();

    /**
     * Set by registerHandlers only when the message push provider exists.
     */
    private static boolean builtInHandlersRegistered;

    /**
     * Instance state of the singleton, filled lazily from a string-array resource by
     * getSupportedAlarms.
     */
    private List<String> supportedAlarms = new ArrayList<>();

    private OfflineMessageHelper() {
    }

    /**
     * Resets both stored values so resumePendingJump has nothing to replay.
     */
    public static void clearJumpFlag() {
        Logger.info(TAG, "clear JUMP_FTTX_MESSGAE_FLAG");
        AppSharedPreferences.setBoolean(KEY_JUMP_FLAG, false);
        AppSharedPreferences.setString(KEY_PARAMS, "");
    }

    public static void resumePendingJump(UIActivity activity) {
        boolean jumpFlag = AppSharedPreferences.getBoolean(KEY_JUMP_FLAG, false);
        Logger.info(TAG, "JUMP_FTTX_MESSGAE_FLAG=%s", jumpFlag);
        if (jumpFlag) {
            // The flag is cleared before dispatching, so the stored jump is replayed once even if
            // dispatch throws; the stored JSON stays until clearJumpFlag runs.
            AppSharedPreferences.setBoolean(KEY_JUMP_FLAG, false);
            dispatch(activity, JsonParser.parseObject(AppSharedPreferences.getString(KEY_PARAMS), OfflineMessageParam.class));
        }
    }

    public static void redirectToLogin(UIActivity activity, OfflineMessageParam param) {
        Logger.info(activity.getClass().getSimpleName(), "offline message, need auto login");
        AppSharedPreferences.setBoolean(KEY_JUMP_FLAG, true);
        // The param is saved before leaving the screen so resumePendingJump can rebuild it after
        // login.
        AppSharedPreferences.setString(KEY_PARAMS, JSON.toJSONString(param));
        if (AppIdUtil.isWeFttr()) {
            ModuleFactory.getLoginModule().goToWelcomeActivity(activity);
        } else {
            IntentUtil.startLoginActivitySingleTask(activity,false);
        }
    }

    /**
     * push消息跳转入口
     */
    public static void dispatch(UIActivity activity, OfflineMessageParam param) {
        ContactApiProvider contactApiProvider = (ContactApiProvider) ModuleManager.getInstance()
                .getProvider(ModuleName.CONTACT_API.getModuleName());
        // A contact-module event takes precedence and skips the handler map entirely.
        if (contactApiProvider != null && contactApiProvider.isEventExist(param.getEventId())) {
            // 家庭联系人模块，通过联系人事件进行跳转
            contactApiProvider.dealEventMsg(activity, param.getEventId(), param.getPushParam());
            return;
        }
        // When no push provider is present, registration is retried on every dispatch.
        if (!builtInHandlersRegistered) {
            registerHandlers();
        }
        // Event ids with no entry, including a null id, go to the default handler.
        handlers.getOrDefault(param.getEventId(), DefaultOfflineHandler.getInstance())
                .handle(activity, param);
    }

    public static OfflineMessageHelper getInstance() {
        return Holder.INSTANCE;
    }

    public static OfflineMessageParam parseIntent(Intent intent) {
        // Extras win when they carry a non-empty gateway MAC; otherwise the URI query is read, and
        // if there is no URI either, the param is returned as constructed.
        OfflineMessageParam param = new OfflineMessageParam();
        String gatewayMac = intent.getStringExtra(KEY_GATEWAY_MAC);
        if (!StringUtils.isEmpty(gatewayMac)) {
            param.setGatewayMac(gatewayMac);
            param.setGroupId(intent.getStringExtra(KEY_GROUP_ID));
            param.setScene(intent.getStringExtra(KEY_SCENE));
            param.setEventId(intent.getStringExtra(KEY_EVENT_ID));
            param.setPushParam(Base64Utils.decodeToString(intent.getStringExtra(KEY_PARAM)));
        } else {
            Uri uri = intent.getData();
            if (uri != null) {
                param.setGatewayMac(uri.getQueryParameter(KEY_GATEWAY_MAC));
                param.setGroupId(uri.getQueryParameter(KEY_GROUP_ID));
                param.setScene(uri.getQueryParameter(KEY_SCENE));
                param.setEventId(uri.getQueryParameter(KEY_EVENT_ID));
                String pushParam = uri.getQueryParameter(KEY_PARAM);
                if (pushParam != null) {
                    // Uri.getQueryParameter decodes '+' as a space, so spaces are turned back into
                    // '+' before Base64 decoding.
                    param.setPushParam(Base64Utils.decodeToString(pushParam.replace(" ", "+")));
                }
            }
        }
        return param;
    }

    /**
     * Without the message push provider nothing is registered and the flag stays false. Otherwise
     * the built-in entries go into the map, replacing any handler registered earlier under the
     * same event id, and alarm forwarding is then set up.
     */
    public static void registerHandlers() {
        MessagePushProvider provider = (MessagePushProvider) ModuleManager.getInstance()
                .getProvider(ModuleName.MESSAGE_PUSH.getModuleName());
        if (provider == null) {
            Logger.info(TAG, "not integrate offline message push module.");
            return;
        }
        builtInHandlersRegistered = true;
        handlers.put("EXPERIENCE_ASSURANCE_POTENTIAL_CUSTOMER", new VipExperiencePluginLauncher());
        handlers.put("NOTIFY_SENSE_HEALTH_DETECT", new SenseHealthHandler());
        handlers.put("NOTIFY_WIFI_RADAR_MOVEMENT_DETECT", new WifiRadarHandler());
        handlers.put("NOTIFY_WIFI_SENSE_MOVEMENT_DETECT", new WifiSenseHandler());
        // Each of the two WiFi sense events gets its own WifiSenseHandler instance.
        handlers.put("NOTIFY_WIFI_SENSE_BLIND_DETECT", new WifiSenseHandler());
        SdcNasLinkageProvider sdcNasLinkageProvider = (SdcNasLinkageProvider) ModuleManager.getInstance()
                .getProvider(ModuleName.SDC_NAS_LINKAGE.getModuleName());
        if (sdcNasLinkageProvider != null) {
            sdcNasLinkageProvider.registerAlarmForwardInstance();
        }
        StarFlashHelper.registerAlarmForward();
    }

    /**
     * Puts or replaces the handler for one event id; a later registerHandlers call overwrites the
     * built-in ids.
     */
    public static void registerHandler(String eventId, OfflineHandler clazz) {
        handlers.put(eventId, clazz);
    }

    public void clearAlarms() {
        supportedAlarms.clear();
    }

    /**
     * 需要查看详情的告警类型
     */
    public List<String> getSupportedAlarms() {
        // An empty list triggers a reload, so after clearAlarms the next call reads the resource
        // again; callers get the live cached list.
        if (supportedAlarms.isEmpty()) {
            supportedAlarms.addAll(Arrays.asList(BaseApplication.getInstance().getResources()
                    .getStringArray(R.array.support_see_detail_alarm)));
        }
        return supportedAlarms;
    }

    /**
     * Lazy holder: INSTANCE is created on the first getInstance call.
     */
    private static class Holder {

        public static final OfflineMessageHelper INSTANCE = new OfflineMessageHelper();

    }
}

/*
 * Exposes methods to a web page in a WebViewActivity. Each @JavascriptInterface method takes an
 * argument object, expected to be a fastjson2 JSONObject, and a CompletionHandler. The methods
 * record analytics events, keep a list of used functions in shared preferences, forward log lines,
 * reply with a gateway label, run jump actions looked up by type in JumpActionRegistry, and set or
 * clear FLAG_SECURE on the activity's window. Only functionSendUsageRecord, getUserInfo and
 * openDevManagePage call the handler; the others return without a reply.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PrivacyBridge implements JsBridge {
    private static final String LOG_TAG = "ym1";
    /**
     * errorCode sent by openDevManagePage when the argument is not a JSONObject.
     */
    private static final int ERROR_INVALID_ARGS = 10028;
    /**
     * Joins the cached function, scene, resZh and resEn into one string; the part before the first
     * separator is the lookup key.
     */
    private static final String FIELD_SEPARATOR = "&&";
    /**
     * errorCode sent when Type is missing or empty.
     */
    private static final int ERROR_OPEN_DEVICE_MANAGE = 10031;
    private static final String TYPE_KEY = "Type";
    /**
     * The activity whose window setSecureFlag changes and that jump actions are launched with.
     */
    protected WebViewActivity webViewActivity;

    public PrivacyBridge(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    private void runJumpAction(String jumpType) {
        // A null or empty type is logged and dropped; a type with no registered action is only
        // logged.
        if (TextUtils.isEmpty(jumpType)) {
            Logger.error(LOG_TAG, "privacyJump: jumpType is invalid");
            return;
        }
        Logger.debug(LOG_TAG, "jumpType: %s", jumpType);
        ActivityLauncher jumpAction = JumpActionRegistry.getInstance().findAction(jumpType);
        if (jumpAction == null) {
            Logger.error(LOG_TAG, "The jump action is not implemented");
        } else {
            jumpAction.launch(this.webViewActivity);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }

    @JavascriptInterface
    public void addAnalyticsEvent(Object obj, CompletionHandler completionHandler) {
        if (!(obj instanceof JSONObject)) {
            Logger.error(LOG_TAG, "addAnalyticsEvent: invalid args");
            return;
        }
        String stringOrEmpty = ParamUtils.getStringOrEmpty((JSONObject) obj, "eventId");
        if (StringUtils.isEmpty(stringOrEmpty)) {
            Logger.error(LOG_TAG, "addAnalyticsEvent: empty eventId");
            return;
        }
        // Each params entry becomes a string in the Bundle. If toStringMap returns null, the event
        // is still recorded with an empty Bundle.
        Map<String, String> stringMap = ParamUtils.toStringMap(ParamUtils.getJSONObjectParameter((JSONObject) obj, "params"));
        Bundle bundle = new Bundle();
        if (stringMap != null) {
            for (Map.Entry<String, String> entry : stringMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        BaseApplication.getInstance().recordEvent(stringOrEmpty, bundle);
    }

    @Override
    public void destroy() {
    }

    @JavascriptInterface
    public void functionSendUsageRecord(Object obj, CompletionHandler completionHandler) {
        if (!(obj instanceof JSONObject)) {
            Logger.error(LOG_TAG, "functionSendUsageRecord: invalid args");
            completionHandler.complete();
            return;
        }
        Logger.info(LOG_TAG, "functionSendUsageRecord param:%s", ((JSONObject) obj).toString());
        String stringOrEmpty = ParamUtils.getStringOrEmpty((JSONObject) obj, "function");
        if (TextUtils.isEmpty(stringOrEmpty)) {
            completionHandler.complete();
            return;
        }
        // The cache is a JSON array of strings; a null or empty parse result starts a new
        // LinkedList.
        List usedFunctions = JsonParser.parseArray(AppSharedPreferences.getString("plugin_used_func_cache"), String.class);
        if (usedFunctions == null || usedFunctions.isEmpty()) {
            usedFunctions = new LinkedList();
        }
        // Only functions not cached yet are appended to the stored list.
        Iterator it = usedFunctions.iterator();
        while (true) {
            if (it.hasNext()) {
                // An entry matches when its text before the first && equals the function. For
                // example, a stored "scan&&home&&a&&b" matches function "scan". A match ends the
                // loop without writing, so each function keeps its first scene and texts.
                if (TextUtils.equals(((String) it.next()).split(FIELD_SEPARATOR)[0], stringOrEmpty)) {
                    break;
                }
            } else {
                // Reaching the end without a match appends the joined fields and writes the whole
                // list back as JSON.
                usedFunctions.add(ParamUtils.getStringOrEmpty((JSONObject) obj, "function") + FIELD_SEPARATOR + ParamUtils.getStringOrEmpty((JSONObject) obj, "scene") + FIELD_SEPARATOR + ParamUtils.getStringOrEmpty((JSONObject) obj, "resZh") + FIELD_SEPARATOR + ParamUtils.getStringOrEmpty((JSONObject) obj, "resEn"));
                AppSharedPreferences.setString("plugin_used_func_cache", com.alibaba.fastjson2.JSON.toJSONString(usedFunctions));
                break;
            }
        }
        // Runs for every non-empty function, whether it is new or already cached.
        ReportAppFunctionUtil.cacheUsedFunctionInfoPlugins(stringOrEmpty);
        completionHandler.complete();
    }

    @JavascriptInterface
    public void getUserInfo(Object obj, CompletionHandler completionHandler) {
        // Ignores the argument and replies with the gateway label from WifiTestService.
        completionHandler.complete(WifiTestService.getInstance().getGatewayLabel());
    }

    @JavascriptInterface
    public void logger(Object obj, CompletionHandler completionHandler) {
        if (!(obj instanceof JSONObject)) {
            Logger.error(LOG_TAG, "logger invalid args");
            return;
        }
        JSONObject args = (JSONObject) obj;
        String level = ParamUtils.getStringOrEmpty(args, "level");
        String content = ParamUtils.getStringOrEmpty(args, "content");
        String tag = ParamUtils.getStringOrEmpty(args, "tag");
        // Only level "error" logs at error. Any other level, including an empty one, logs at info
        // under the tag the page supplied.
        if (TextUtils.equals("error", level)) {
            Logger.error(tag, content);
        } else {
            Logger.info(tag, content);
        }
    }

    @JavascriptInterface
    public void openDevManagePage(Object obj, CompletionHandler completionHandler) {
        if (!(obj instanceof JSONObject)) {
            Logger.error(LOG_TAG, "openDevManagePage: invalid args");
            JSONObject result = new JSONObject();
            result.put("errorCode", (Object) ERROR_INVALID_ARGS);
            completionHandler.complete(result);
            return;
        }
        JSONObject result = new JSONObject();
        JSONObject args = (JSONObject) obj;
        // A non-empty Type reports 0 whether or not an action is registered, since runJumpAction
        // returns nothing.
        if (!TextUtils.isEmpty(ParamUtils.getStringOrEmpty(args, TYPE_KEY))) {
            runJumpAction(ParamUtils.getStringOrEmpty(args, TYPE_KEY));
            result.put("errorCode", (Object) 0);
        } else {
            result.put("errorCode", (Object) ERROR_OPEN_DEVICE_MANAGE);
        }
        completionHandler.complete(result);
    }

    @JavascriptInterface
    public void privacyJump(Object obj, CompletionHandler completionHandler) {
        if (!(obj instanceof JSONObject)) {
            Logger.error(LOG_TAG, "privacyJump: invalid args");
        } else {
            // Reads infoType here rather than Type; a missing value ends at runJumpAction's empty
            // check.
            runJumpAction(((JSONObject) obj).getString("infoType"));
        }
    }

    @JavascriptInterface
    public void setSecureFlag(Object obj, CompletionHandler completionHandler) {
        if (!(obj instanceof JSONObject)) {
            Logger.error(LOG_TAG, "setSecureFlag: invalid args");
            return;
        }
        // getBooleanValue yields false when enable is missing, so that case clears the flag.
        boolean booleanValue = ((JSONObject) obj).getBooleanValue("enable");
        Logger.info(LOG_TAG, "setSecureFlag enable: %s", Boolean.valueOf(booleanValue));
        Activity activity = this.webViewActivity;
        if (activity == null) {
            Logger.error(LOG_TAG, "setSecureFlag: activity is null");
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            Logger.error(LOG_TAG, "setSecureFlag: window is null");
        } else if (booleanValue) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}

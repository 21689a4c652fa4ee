/*
 * Package-private contract for a push notification client. It covers registering and
 * unregistering, turning push on, off, pausing and resuming, the token and alias, badges and
 * notifications, quiet hours, and reporting message events such as arrival, click, expose and
 * read. Several methods are deprecated.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.List;

import org.json.JSONObject;

interface PushServiceApi {
    void clearAllNotifications();
    void clearBadge();
    void disablePush();
    void enablePush();
    String getToken();
    void pausePush();
    /**
     * Takes the app id, app key, extra JSON parameters and a callback for the result.
     */
    void registerPush(Context context, String appId, String appKey, JSONObject customParams, ICallBackResultService callback);
    void resumePush();
    /**
     * Same days and hour/minute range as setQuietHours, plus an extra JSON params argument.
     */
    void scheduleQuietHours(List<Integer> days, int startHour, int startMinute, int endHour, int endMinute, JSONObject params);
    void sendTestMessage();
    void setAlias(String alias);
    /**
     * Deprecated; clearBadge is the non-deprecated badge method here.
     */
    @Deprecated
    void setBadgeNumber(int number);
    void setQuietHours(List<Integer> days, int startHour, int startMinute, int endHour, int endMinute);
    /**
     * Needs the same app id and key as registration, with a callback for the result.
     */
    void unregisterPush(Context context, String appId, String appKey, ICallBackResultService callback);

    @Deprecated
    void clearNotifications();
    @Deprecated
    void reportAction(int actionType, JSONObject params);
    @Deprecated
    void reportFailure(JSONObject params);

    /**
     * The report methods each take one JSON object describing the event.
     */
    void reportArrival(JSONObject params);
    void reportClick(JSONObject params);
    void reportDelete(JSONObject params);
    void reportExpose(JSONObject params);
    void reportPayload(JSONObject params);
    void reportReceipt(JSONObject params);
    void reportRead(JSONObject params);
    /**
     * Returns void, so any status must come back by other means.
     */
    void getStatus();
}

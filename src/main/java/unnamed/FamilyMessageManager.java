/*
 * Receives push messages for the family stored under familyID and records them in the TB_MESSAGE
 * and TB_MESSAGE_FOR_TOAST tables. It tells registered Observers what changed and, for newly seen
 * messages, posts a system notification and sets the launcher badge. onMessage drives the whole
 * path: it filters the message, lets shouldProcess divert dialog events to showEventDialog, writes
 * both tables through saveMessage and its own insert or update, then calls notifyUser. Whether a
 * row is inserted or updated depends on a sync-state flag queried per table before the write. The
 * unreadCount field carries the total read after an insert into notifyUser, and onMessage is
 * synchronized so one message's query-then-write finishes before the next starts.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.secure.android.common.util.RandomUtil;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.DialogActivity;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BadgeUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MessageLanguageUtil;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.setting.activity.HistoryMessageActivity;
import com.huawei.netopen.module.setting.activity.SendMessageActivity;
import com.huawei.netopen.module.setting.entry.MessageBean;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;
import com.huawei.netopen.module.setting.util.BaseMessageDaoUtil;
import com.huawei.netopen.module.setting.util.MessageDao;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Observable supplies the observer list; registerObserver, removeObserver and notifyDataChanged
 * map onto its addObserver, deleteObserver and notifyObservers.
 */
public class FamilyMessageManager extends Observable implements MessageClient {
    private static final FamilyMessageManager INSTANCE = new FamilyMessageManager();

    private static final String TAG = FamilyMessageManager.class.getName();

    /**
     * Taken from BaseApplication at construction and used for notifications, resources and
     * starting activities.
     */
    private final Context context;

    /**
     * Total unread count, refreshed only after a newly inserted message and then passed to
     * BadgeUtil by notifyUser.
     */
    private int unreadCount;

    private static final String AUTO_EXAMINATION_PAGE_PATH = "/autoExamination/html/autoExamination.html";

    /**
     * Vibration timings in milliseconds as Android reads them: wait 0, vibrate 100, pause 200,
     * vibrate 300.
     */
    private static final long[] VIBRATE_PATTERN = {0, 100, 200, 300};

    /**
     * Used as both the id and the visible name of the notification channel that notifyUser
     * creates.
     */
    private static final String FAMILY_CHANNEL_ID = "familyMsg";

    private final static int NOTIFY_CODE = 99;

    public FamilyMessageManager() {
        this.context = BaseApplication.getInstance();
    }

    public static FamilyMessageManager getInstance() {
        return INSTANCE;
    }

    /**
     * unregister Observer
     *
     * @param observer
     */
    @Override
    public void removeObserver(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * 接收Push消息
     *
     * @param messageData
     */
    @Override
    public synchronized void onMessage(MessageData messageData) {
        // Stops before parsing when BuildConfigHelper reports no message support, or for a
        // WLAN_OKC_FAILED event when AppIdUtil.isPldtConsumerApp is true.
        if (!BuildConfigHelper.isSupportMessage() || isPldtWlanFailure(messageData.getMsgEvent())) {
            return;
        }
        MessageBean msgObject = BaseMessageDaoUtil.messageBeanFromJson(messageData);
        String familyId = msgObject.getFamilyId();
        String msgSrcType = msgObject.getMsgSrcType();
        String msgId = msgObject.getMsgId();
        String familyMsgId = msgObject.getFamilyMsgId();
        String currentFamilyID = AppSharedPreferences.getString("familyID");
        // The family id is read from the raw data map, not the parsed bean, and compared with
        // String.equals, so a value of another type such as a number never matches and the message
        // is dropped.
        Object messageFamilyID = messageData.getData().get("familyID");
        if (!currentFamilyID.equals(messageFamilyID)) {
            return;
        }
        // Sync state of this message in the toast table: 0 leads to insert, 1 stops processing in
        // shouldProcess, and any other value, say 2, leads to the update branch below.
        int flag = MessageTableDao.queryMsgSyncState(familyId, familyMsgId, msgObject.getMsgTime(),
                "TB_MESSAGE_FOR_TOAST");

        Logger.info(TAG, "flag: %s, familyId: %s, msgId: %s", flag, familyId, msgId);

        // Besides filtering, shouldProcess shows the dialog or notification for dialog events,
        // which are then never stored.
        if (!shouldProcess(msgObject, familyId, flag)) {
            return;
        }

        String categoryType = msgObject.getCategoryType();
        String categoryName = msgObject.getCategoryName();
        String categoryNameId = msgObject.getCategoryNameId();

        // Built once and written into both TB_MESSAGE and the toast table, so both rows carry the
        // same columns.
        ContentValues values = buildContentValues(msgObject, familyId, msgSrcType);

        // TB_MESSAGE has its own sync-state check, so a message new to the toast table can still
        // be an update there, which publishes "update" before the "add" below.
        saveMessage(msgObject, values);

        // Each getDatabase call below is followed by closeDatabase right after its single write,
        // before the category DAO calls run.
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        // 本消息家庭第一次收到, 所以更新家庭列表中的最新消息信息
        if (flag == 0) {
            // 插入消息内容到暂存表
            database.insert("TB_MESSAGE_FOR_TOAST", null, values);
            DatabaseManager.getInstance().closeDatabase();
            // 更新消息首页
            MessageCategoryDao.saveCategorySetting(categoryType, categoryNameId, categoryName, msgObject.getOntMac());
            // Raises the unread count of the message's own category; detecting-category events
            // also raise the MONITORING count below.
            MessageDao.getInstance().updateNotReadCount(categoryType, categoryNameId, msgObject.getOntMac());
            if (BaseMessageDaoUtil.isInDetectingCategory(msgObject.getMsgContent().getMsgEvent())) {
                // 检测分类下未读数
                MessageDao.getInstance().updateNotReadCount("MONITORING", "",
                        msgObject.getOntMac());
            }

            // 通知感兴趣（观察者）对象消息变化
            publishChange(familyId, msgId, "add");
            // Read after the counts above are raised, so the badge set in notifyUser already
            // includes this message.
            unreadCount = MessageDao.getInstance().getNotReadCount();
            // The message is already stored and announced; only the notification is skipped when
            // the user is viewing this category in the foreground.
            if (!shouldNotifyCategory(categoryType, categoryNameId)) {
                return;
            }
            // Falls back to the body text when the title is empty; the chosen text becomes
            // notifyUser's content argument.
            String title = StringUtils.isEmpty(msgObject.getMsgContent().getTitle()) ? msgObject.getMsgContent().getContent() : msgObject.getMsgContent().getTitle();
            notifyUser(msgObject, msgObject.getMsgSrc(), categoryType, categoryNameId, title);
        } else {
            // 本消息非一次收到, 所以更新当前家庭下的消息,不更新消息首页
            database.update("TB_MESSAGE_FOR_TOAST", values,
                    "familyId = ? and familyMsgId = ?", new String[]{familyId, familyMsgId});
            DatabaseManager.getInstance().closeDatabase();
            publishChange(familyId, msgId, "update");
        }
    }

    /**
     * registerObserver
     *
     * @param observer
     */
    @Override
    public void registerObserver(Observer observer) {
        addObserver(observer);
    }

    /**
     * notifyObservers
     */
    @Override
    public void notifyDataChanged() {
        // setChanged is required because Observable.notifyObservers does nothing unless the
        // changed flag is set; the null argument lets observers tell this broadcast apart from
        // publishChange's maps.
        setChanged();
        notifyObservers();
    }

    /**
     * Builds the notification for notifyUser on FAMILY_CHANNEL_ID with no content title, the text
     * shown collapsed and expanded through BigTextStyle, and the category's sound only when the
     * model has one.
     */
    private Notification buildChannelNotification(PendingIntent pendingIntent, String content, MessageCategoryModel model) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, FAMILY_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setTicker(context.getResources().getText(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setVibrate(VIBRATE_PATTERN)
                .setAutoCancel(true).setPriority(0)
                .setStyle(bigTextStyle)
                .setContentText(content)
                .setShowWhen(true);
        if (!StringUtils.isEmpty(model.getSound())) {
            builder.setSound(Uri.parse(model.getSound()));
        }
        builder.setLights(Color.GREEN, 0, 1);

        return builder.build();
    }

    private Notification buildNotification(PendingIntent pendingIntent, String content, MessageCategoryModel model) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setTicker(context.getResources().getText(R.string.app_name))
                .setContentTitle(context.getResources().getText(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setVibrate(VIBRATE_PATTERN)
                .setPriority(0)
                .setStyle(bigTextStyle)
                .setContentText(content)
                .setAutoCancel(true);
        if (!StringUtils.isEmpty(model.getSound())) {
            builder.setSound(Uri.parse(model.getSound()));
        }
        builder.setLights(Color.GREEN, 0, 1);

        return builder.build();
    }

    /**
     * Chooses the dialog type from the event, then either posts a notification that opens
     * DialogActivity when the app runs in the background, or starts DialogActivity directly in the
     * foreground.
     */
    @SuppressLint("WrongConstant")
    private void showEventDialog(MessageBean messageBean) {
        String clientIdKickOut = messageBean.getKickOutClientId();
        String currentClientId = AppSharedPreferences.getString("clientId");
        Intent dialogIntent = new Intent(context, DialogActivity.class);
        String content = messageBean.getMsgContent().getTitle();
        if ("NEW_APP_TERMINAL_LOGIN".equals(messageBean.getMsgEvent())) {
            // Type 4 only when the kick-out client id is set and equals this device's stored
            // clientId; any other new-login event gets type 3.
            if (!StringUtils.isEmpty(clientIdKickOut) && currentClientId.equals(clientIdKickOut)) {
                Logger.error(TAG, "kicked out");
                dialogIntent.putExtra("showDialogType", 4);
            } else {
                dialogIntent.putExtra("showDialogType", 3);
            }
        } else if ("FAMILY_DEACTIVED".equals(messageBean.getMsgEvent())) {
            dialogIntent.putExtra("showDialogType", 5);
        } else if ("REMOVE_FAMILY_NOTICE".equals(messageBean.getMsgEvent())) {
            content = context.getResources().getString(R.string.you_have_been_users);
            dialogIntent.putExtra("showDialogType", 7);
        } else {
            // 本人被移出家庭
            if (messageBean.getMsgContent() != null) {
                content = messageBean.getMsgContent().getContent();
            }
            dialogIntent.putExtra("showDialogType", 2);
        }
        if (BaseApplication.getInstance().isRunningBackground()) {
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            dialogIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT means every dialog notification reuses one
            // PendingIntent whose extras are replaced; before Android 12 it is also one-shot, from
            // Android 12 immutable.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, dialogIntent,
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT : PendingIntent.FLAG_IMMUTABLE)
                            | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_launcher).setContentIntent(pendingIntent)
                    .setTicker(context.getResources().getText(R.string.app_name))
                    .setContentTitle(context.getResources().getText(R.string.app_name)).setContentText(content)
                    .setWhen(System.currentTimeMillis()).setVibrate(VIBRATE_PATTERN)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLights(Color.GREEN, 0, 1).setAutoCancel(true);
            Notification notification = builder.build();
            // The fixed id R.string.app_name makes each new dialog notification replace the
            // previous one, unlike the random ids in notifyUser.
            notificationManager.notify(R.string.app_name, notification);
        } else {
            // Skipped while ActivityUtil.isKickDialogActivity reports true.
            if (!ActivityUtil.isKickDialogActivity(context)) {
                context.startActivity(dialogIntent);
            }
        }
    }

    /**
     * Maps the bean onto table columns: msgId goes through StringUtils.stringToInt, params are
     * flattened into one JSON string, and msgState 0 and sendState 1 are written every time, so an
     * update also sets msgState back to 0.
     */
    private ContentValues buildContentValues(MessageBean msgObject, String familyId, String msgSrcType) {
        ContentValues values = new ContentValues();
        values.put("familyId", familyId);
        values.put("familyMsgId", msgObject.getFamilyMsgId());
        values.put("msgId", StringUtils.stringToInt(msgObject.getMsgId()));
        values.put("categoryName", msgObject.getCategoryName());
        values.put("categoryNameID", msgObject.getCategoryNameId());
        values.put("categoryType", msgObject.getCategoryType());
        values.put("aysncFlag", msgObject.getAsyncFlag());
        values.put("msgSrcType", msgSrcType);
        values.put("msgSrc", msgObject.getMsgSrc());
        values.put("msgSrcName", msgObject.getMsgSrcName());
        values.put("msgTime", msgObject.getMsgTime());
        values.put("msgEvent", msgObject.getMsgContent().getMsgEvent());
        values.put("title", msgObject.getMsgContent().getTitle());
        values.put("content", msgObject.getMsgContent().getContent());
        values.put("symbolicName", msgObject.getMsgContent().getSymbolicName());
        values.put("detailView", msgObject.getMsgContent().getDetailView());
        values.put("appName", msgObject.getMsgContent().getAppName());
        JSONObject jsonObject = new JSONObject();
        // getParams must return a map here, since entrySet is called on it without a null check.
        for (Map.Entry<String, Object> m : msgObject.getMsgContent().getParams().entrySet()) {
            jsonObject.put(m.getKey(), m.getValue());
        }
        values.put("params", jsonObject.toString());
        values.put("msgState", 0);
        values.put("sendState", 1);
        values.put("ontMac", msgObject.getOntMac());
        return values;
    }

    /**
     * Picks the parameter passed to MessageLanguageUtil.getNewsTitle: SceneName for
     * NOTIFY_SENSE_HEALTH_DETECT, appMainTypeId for EXPERIENCE_ASSURANCE_POTENTIAL_CUSTOMER, else
     * an empty string; the cast throws ClassCastException if that param is not a String.
     */
    public String getSceneName(MessageBean msgObject) {
        String msgEvent = msgObject.getMsgContent().getMsgEvent();
        if (TextUtils.equals(msgEvent, "NOTIFY_SENSE_HEALTH_DETECT")) {
            return (String) msgObject.getMsgContent().getParams().get("SceneName");
        } else if (TextUtils.equals(msgEvent, "EXPERIENCE_ASSURANCE_POTENTIAL_CUSTOMER")) {
            return (String) msgObject.getMsgContent().getParams().get("appMainTypeId");
        }
        return "";
    }

    /**
     * Chooses the activity a notification tap opens; the Belarus check comes first, so on that
     * build SELF_CHECK_EVENT_REPORT and SERVICE_MESSAGE get no special target and the intent
     * carries only categoryType.
     */
    private Intent buildIntent(String msgEvent, String msgSrc, String categoryType, MessageCategoryModel model) {
        Intent criticalIntent = new Intent();
        boolean belarusVersion = AppIdUtil.isBelarusVersion(BaseApplication.getInstance());
        ComponentName criticalComponentName;
        if (belarusVersion) {
            HomeNavigationProvider home = ModuleFactory.getHomeModule();
            if (LoginUtil.isLocalLogin()) {
                criticalComponentName = new ComponentName(context.getPackageName(),
                        home.getMainActivityClass().getName());
            } else {
                criticalComponentName = new ComponentName(context.getPackageName(),
                        home.getHomeActivityClass().getName());
            }
        } else if ("SELF_CHECK_EVENT_REPORT".equals(msgEvent)) {
            // Opens the main activity with extras naming the auto-examination page path and
            // PLUGIN_AUTOTITLE.
            HomeNavigationProvider home = ModuleFactory.getHomeModule();
            criticalComponentName = new ComponentName(context.getPackageName(), home.getMainActivityClass().getName());
            Bundle bundle = new Bundle();
            bundle.putString("entry", AUTO_EXAMINATION_PAGE_PATH);
            bundle.putString("name", "PLUGIN_AUTOTITLE");
            criticalIntent.putExtras(bundle);
        } else if (categoryType.equals("SERVICE_MESSAGE")) {
            criticalComponentName = new ComponentName(context.getPackageName(),
                    SendMessageActivity.class.getName());
            model.setMsgSrc(msgSrc);
            criticalIntent.putExtra("model", model);
        } else {
            criticalComponentName = new ComponentName(context.getPackageName(),
                    HistoryMessageActivity.class.getName());
        }

        criticalIntent.setComponent(criticalComponentName);
        criticalIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        criticalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (belarusVersion) {
            criticalIntent.putExtra("categoryType", categoryType);
        } else {
            criticalIntent.putExtra("message", model);
        }
        return criticalIntent;
    }

    /**
     * Writes the message to TB_MESSAGE after its own sync-state query: 0 inserts and saves the
     * category setting, any other value, including 1, updates the row and publishes "update". It
     * never publishes "add"; onMessage does that.
     */
    private void saveMessage(MessageBean msgObject, ContentValues values) {
        int flag = MessageTableDao.queryMsgSyncState(msgObject.getFamilyId(), msgObject.getFamilyMsgId(),
                msgObject.getMsgTime(), "TB_MESSAGE");
        SQLiteDatabase database = DatabaseManager.getInstance().getDatabase();
        if (flag == 0) {
            database.insert("TB_MESSAGE", null, values);
            DatabaseManager.getInstance().closeDatabase();
            MessageCategoryDao.saveCategorySetting(msgObject.getCategoryType(),
                    msgObject.getCategoryNameId(), msgObject.getCategoryName(), msgObject.getOntMac());
        } else {
            // 本消息非一次收到, 所以更新当前家庭下的消息
            database.update("TB_MESSAGE", values,
                    "familyId = ? and familyMsgId = ?",
                    new String[]{msgObject.getFamilyId(), msgObject.getFamilyMsgId()});
            DatabaseManager.getInstance().closeDatabase();
            publishChange(msgObject.getFamilyId(), msgObject.getMsgId(), "update");
        }
    }

    /**
     * Sends observers a fresh map with msgId, familyId and operateType ("add" or "update");
     * setChanged must come first or notifyObservers does nothing.
     */
    private void publishChange(String familyId, String msgId, String operateType) {
        Map<String, Object> chengeData = new HashMap<>();
        chengeData.put("msgId", msgId);
        chengeData.put("familyId", familyId);
        chengeData.put("operateType", operateType);
        setChanged();
        notifyObservers(chengeData);
    }

    /**
     * Posts the system notification for one stored message unless its category's action is 0, in
     * which case the badge is not updated either.
     */
    private void notifyUser(MessageBean msgObject, String msgSrc, String categoryType, String categoryNameId, String content) {
        String msgEvent = msgObject.getMsgContent().getMsgEvent();
        String params = getSceneName(msgObject);
        MessageCategoryModel model = MessageCategoryDao.getCategory(categoryType, categoryNameId);
        if (model.getAction() == 0) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent criticalIntent = buildIntent(msgEvent, msgSrc, categoryType, model);
        // A random request code below 10000 gives most notifications their own PendingIntent; two
        // equal draws would share one, holding the first intent's extras.
        PendingIntent criticalPendingIntent = PendingIntent.getActivity(context, RandomUtil.getRandom().nextInt(10000), criticalIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
        content = MessageLanguageUtil.getNewsTitle(msgEvent, params, content);
        Notification criticalNotification = buildChannelNotification(criticalPendingIntent, content, model);
        // Re-creating the channel on every message keeps the existing channel; Android does not
        // reset the user's settings for an id that already exists.
        NotificationChannel familyChannel = new NotificationChannel(FAMILY_CHANNEL_ID, FAMILY_CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(familyChannel);

        String currentFamilyId = AppSharedPreferences.getString("familyID");
        String currentAccountID = AppSharedPreferences.getString("accountID");
        // The mute switch is stored per family and account: familyID "f1" with accountID "a1"
        // reads key "f1a1isClose".
        boolean isNotificationClose = AppSharedPreferences.isBoolean(currentFamilyId + currentAccountID + "isClose");
        if (!isNotificationClose) {
            notificationManager.notify(RandomUtil.getRandom().nextInt(), criticalNotification);
        }
        // The badge is set even when the notification is muted.
        BadgeUtil.setBadgeCount(context, unreadCount);
    }

    /**
     * The null check runs first so the dialog checks can read the content; dialog events are shown
     * even when flag is 1, because the flag is tested last.
     */
    private boolean shouldProcess(MessageBean msgObject, String familyId, int flag) {
        if (isInvalidMessage(msgObject)) {
            return false;
        }

        if (isDialogEvent(msgObject)) {
            showEventDialog(msgObject);
            return false;
        }

        return flag != 1;
    }

    /**
     * True only for a DELETE_FROM_FAMILY event, matched ignoring case, whose delAccountId param
     * equals the stored accountID.
     */
    private static boolean isSelfDeleted(MessageBean msgObject) {
        if (msgObject == null || msgObject.getMsgContent() == null) {
            return false;
        }
        if ("DELETE_FROM_FAMILY".equalsIgnoreCase(msgObject.getMsgContent().getMsgEvent())) {
            Map<String, Object> contentData = msgObject.getMsgContent().getParams();
            if (contentData != null && contentData.containsKey("delAccountId")) {
                return (AppSharedPreferences.getString("accountID")).equals(contentData.get("delAccountId"));
            }
        }
        return false;
    }

    private boolean isInvalidMessage(MessageBean msgObject) {
        if (msgObject == null) {
            Logger.error(TAG, "msgObject is null");
            return true;
        }

        if (msgObject.getMsgContent() == null) {
            Logger.error(TAG, "msgObject getMsgContent is null");
            return true;
        }

        return false;
    }

    private boolean isPldtWlanFailure(String msgEvent) {
        return TextUtils.equals(msgEvent, "WLAN_OKC_FAILED") && AppIdUtil.isPldtConsumerApp();
    }

    /**
     * The three named events are compared with exact case, while isSelfDeleted matches
     * DELETE_FROM_FAMILY ignoring case.
     */
    private static boolean isDialogEvent(MessageBean msgObject) {
        return "NEW_APP_TERMINAL_LOGIN".equals(msgObject.getMsgEvent())
                || "FAMILY_DEACTIVED".equals(msgObject.getMsgEvent())
                || "REMOVE_FAMILY_NOTICE".equals(msgObject.getMsgEvent())
                || isSelfDeleted(msgObject);
    }

    /**
     * Always true in the background. In the foreground it is false when the stored current
     * category type and name id both match, and on the Belarus build also when the current type is
     * "warn" and the message is not FAMILYMESSAGE.
     */
    private static boolean shouldNotifyCategory(String categoryType, String categoryNameId) {
        if (!BaseApplication.getInstance().isBackground()) {
            String currentCategoryType = AppSharedPreferences.getString("CURRENT_CATEGORYTYPE");
            String currentCategoryNameId = AppSharedPreferences.getString("CURRENT_CATEGORYNAMEID");

            if (currentCategoryType.equals(categoryType) && currentCategoryNameId.equals(categoryNameId)) {
                return false;
            } else if (AppIdUtil.isBelarusVersion(BaseApplication.getInstance())
                    && !"FAMILYMESSAGE".equals(categoryType) && "warn".equals(currentCategoryType)) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
}

package com.huawei.netopen.module.setting.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.message.pojo.FttxMessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam;
import com.huawei.netopen.module.setting.entry.MessageBean;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;

import java.util.List;

import unnamed.DatabaseManager;
import unnamed.FamilyMessageManager;
import unnamed.MessageCategoryDao;
import unnamed.MessageTableDao;

/**
 * Message store of the current account and family: the unread count shown on badges (cached, -1
 * meaning it has to be counted again), the per-category unread counts, the sync of messages from
 * the cloud into the local tables and the query of the gateway's FTTx alarms.
 */
public final class MessageDao {
    private static final String TAG = MessageDao.class.getSimpleName();

    private static final String TABLE_MESSAGE = "TB_MESSAGE";

    private static final String TABLE_CATEGORY = "TB_MESSAGECATEGORY";

    private static final String CATEGORY_FTTX = "fttr_x";

    private static final String CATEGORY_SYSTEM = "system";

    private static final String WIFI_MESSAGE_EVENT = "WIFI_CONFIG_CHANGED";

    private static final String FTTX_ALARM_PREFIX = "FTTX_";

    private static final String FTTR_ALARM_PREFIX = "FTTR_";

    private static final int STATE_UNREAD = 0;

    private static final MessageDao INSTANCE = new MessageDao();

    private volatile int notReadCount = -1;

    private volatile int fttxNotReadCount;

    private MessageDao() {
    }

    public static MessageDao getInstance() {
        return INSTANCE;
    }

    /**
     * Unread messages of all categories shown for the current gateway; counted from the category
     * table when the cached value is stale.
     */
    public int getNotReadCount() {
        int count = notReadCount;
        if (count < 0) {
            count = 0;
            for (MessageCategoryModel category : MessageCategoryDao.getCategories()) {
                count += Math.max(category.getCount(), 0);
            }
            notReadCount = count;
        }
        return count;
    }

    /**
     * Sets the cached unread count; -1 makes the next read count again.
     */
    public void setNotReadCount(int count) {
        notReadCount = count;
    }

    /**
     * Drops the cached unread count after messages were read, so the badge is counted again.
     */
    public void clearNotReadCount() {
        notReadCount = -1;
    }

    public int getFttxNotReadCount() {
        return fttxNotReadCount;
    }

    public void clearFttxNotReadCount() {
        fttxNotReadCount = 0;
        notReadCount = -1;
    }

    /**
     * One more unread message in the category of the given gateway.
     */
    public void updateNotReadCount(String categoryType, String categoryNameId, String ontMac) {
        SQLiteDatabase database = DatabaseManager.getInstance().getWritableDatabase();
        database.execSQL("update " + TABLE_CATEGORY + " set count = count + 1 where account = ? and familyId = ? "
                        + "and categoryType = ? and categoryNameID = ? and ontMac = ?",
                categoryArgs(categoryType, categoryNameId, ontMac));
        DatabaseManager.getInstance().closeDatabase();
        if (CATEGORY_FTTX.equals(categoryType)) {
            fttxNotReadCount++;
        }
        notReadCount = -1;
    }

    /**
     * The category of the given gateway has been read: its unread count goes back to 0.
     */
    public void updateCategoryMsgCount(String categoryType, String categoryNameId, String ontMac) {
        ContentValues values = new ContentValues();
        values.put("count", 0);
        SQLiteDatabase database = DatabaseManager.getInstance().getWritableDatabase();
        database.update(TABLE_CATEGORY, values,
                "account = ? and familyId = ? and categoryType = ? and categoryNameID = ? and ontMac = ?",
                categoryArgs(categoryType, categoryNameId, ontMac));
        DatabaseManager.getInstance().closeDatabase();
        notReadCount = -1;
    }

    private static String[] categoryArgs(String categoryType, String categoryNameId, String ontMac) {
        return new String[]{AppSharedPreferences.getString("accountID"), AppSharedPreferences.getString("familyID"),
            nullToEmpty(categoryType), nullToEmpty(categoryNameId), nullToEmpty(ontMac)};
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The first category of the given type for the current account and family, or null.
     */
    public MessageCategoryModel getCategoryModelByType(String categoryType) {
        String[] args = {AppSharedPreferences.getString("accountID"), AppSharedPreferences.getString("familyID"),
            nullToEmpty(categoryType)};
        MessageCategoryModel model = null;
        SQLiteDatabase database = DatabaseManager.getInstance().getWritableDatabase();
        try (Cursor cursor = database.query(TABLE_CATEGORY, null, "account = ? and familyId = ? and categoryType = ?",
                args, null, null, null, "1")) {
            if (cursor != null && cursor.moveToFirst()) {
                model = new MessageCategoryModel();
                model.setCategoryType(cursor.getString(cursor.getColumnIndexOrThrow("categoryType")));
                model.setCategoryNameId(cursor.getString(cursor.getColumnIndexOrThrow("categoryNameID")));
                model.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("categoryName")));
                model.setCount(cursor.getInt(cursor.getColumnIndexOrThrow("count")));
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return model;
    }

    /**
     * Query of the gateway's FTTx alarms, from the first page.
     */
    public QueryFttxAlarmParam getQueryFttxMsgParam(String gatewayMac) {
        QueryFttxAlarmParam param = new QueryFttxAlarmParam();
        param.setGatewayMac(gatewayMac);
        param.setOffset(0);
        return param;
    }

    /**
     * Reads one page of FTTx alarms from the cloud; offset is the page's first row when given.
     */
    public void queryFttxMessage(int offset, QueryFttxAlarmParam param, Callback<List<FttxMessageModel>> callback) {
        if (offset > 0) {
            param.setOffset(offset);
        }
        ModuleFactory.getUserSDKService().queryFttxMessages(param, callback);
    }

    /**
     * FTTx alarms come in their own list, not among the system messages.
     */
    public boolean isFttxAlarmMessage(String msgEvent) {
        return msgEvent != null && (msgEvent.startsWith(FTTX_ALARM_PREFIX) || msgEvent.startsWith(FTTR_ALARM_PREFIX));
    }

    /**
     * Keeps a local system message telling that the gateway's Wi-Fi settings changed.
     */
    public void insertWifiMessageToDb(String familyId, String ontMac) {
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("familyId", nullToEmpty(familyId) + AppSharedPreferences.getString("accountID"));
        values.put("familyMsgId", String.valueOf(now));
        values.put("msgId", (int) (now / 1000));
        values.put("categoryType", CATEGORY_SYSTEM);
        values.put("categoryNameID", "");
        values.put("categoryName", CATEGORY_SYSTEM);
        values.put("msgSrcType", "APP");
        values.put("msgTime", String.valueOf(now));
        values.put("msgEvent", WIFI_MESSAGE_EVENT);
        values.put("params", "{}");
        values.put("msgState", STATE_UNREAD);
        values.put("sendState", 1);
        values.put("ontMac", nullToEmpty(ontMac));
        SQLiteDatabase database = DatabaseManager.getInstance().getWritableDatabase();
        database.insert(TABLE_MESSAGE, null, values);
        DatabaseManager.getInstance().closeDatabase();
        MessageCategoryDao.saveCategorySetting(CATEGORY_SYSTEM, "", CATEGORY_SYSTEM, nullToEmpty(ontMac));
        updateNotReadCount(CATEGORY_SYSTEM, "", nullToEmpty(ontMac));
    }

    /**
     * Fetches the newest messages of the current gateway from the cloud and stores those not yet
     * kept; each new one raises its category's unread count.
     */
    public void syncMessage() {
        MessageQueryParam param = MessageTableDao.buildSyncQueryParam(null);
        ModuleFactory.getSDKService().queryMessage(AppSharedPreferences.getString("mac"), param,
                new Callback<List<MessageData>>() {
                    @Override
                    public void handle(List<MessageData> messages) {
                        saveSyncedMessages(messages);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "syncMessage failed: %s", exception == null ? "" : exception.getErrorCode());
                    }
                });
    }

    /**
     * The family's messages are synced the same way as the gateway's.
     */
    public void syncFamilyMessageData() {
        syncMessage();
    }

    private void saveSyncedMessages(List<MessageData> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        int added = 0;
        for (MessageData messageData : messages) {
            if (messageData == null || isFttxAlarmMessage(messageData.getMsgEvent())) {
                continue;
            }
            MessageBean bean = BaseMessageDaoUtil.messageBeanFromJson(messageData);
            String familyId = bean.getFamilyId();
            int state = MessageTableDao.queryMsgSyncState(familyId, bean.getFamilyMsgId(), bean.getMsgTime(), TABLE_MESSAGE);
            if (state == 1) {
                continue;
            }
            ContentValues values = MessageTableDao.toContentValues(bean, false);
            SQLiteDatabase database = DatabaseManager.getInstance().getWritableDatabase();
            if (state == 0) {
                database.insert(TABLE_MESSAGE, null, values);
            } else {
                database.update(TABLE_MESSAGE, values, "familyId = ? and familyMsgId = ?",
                        new String[]{familyId, bean.getFamilyMsgId()});
            }
            DatabaseManager.getInstance().closeDatabase();
            if (state == 0) {
                MessageCategoryDao.saveCategorySetting(bean.getCategoryType(), nullToEmpty(bean.getCategoryNameId()),
                        bean.getCategoryName(), nullToEmpty(bean.getOntMac()));
                updateNotReadCount(bean.getCategoryType(), bean.getCategoryNameId(), bean.getOntMac());
                added++;
            }
        }
        notReadCount = -1;
        if (added > 0) {
            FamilyMessageManager.getInstance().notifyDataChanged();
        }
    }
}

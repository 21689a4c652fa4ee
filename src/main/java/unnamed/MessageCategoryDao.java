package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.setting.entry.MessageBean;
import com.huawei.netopen.module.setting.entry.MessageCategoryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes message categories and messages for the account and family stored in
 * AppSharedPreferences. Each query opens the shared database, and the query paths close it again
 * once they finish.
 */
public final class MessageCategoryDao {
    private static final String familyMessageType = "FAMILYMESSAGE";

    private static final String smartSceneType = "SMARTSCENE";

    private static final String firstLoginKey = "IS_FIRST_LOGIN";

    private static final String MSG_STATE_UNREAD = "1";

    private static final String MSG_STATE_READ = "2";

    private static final String MSG_STATE_DONE = "2";

    private MessageCategoryDao() {
    }

    /**
     * True when a category row already exists for the current family, account, type, name id and
     * ONT MAC. At most one row is fetched.
     */
    private static boolean hasCategory(String categoryType, String categoryNameId, String ontMac) {
        String familyId = AppSharedPreferences.getString("familyID");
        String nasId = AppSharedPreferences.getString("accountID");
        String[] selectionArgs = {familyId, nasId, categoryType, categoryNameId, ontMac};
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getWritableDatabase();
        try (Cursor cursor = sqLiteDatabase.query("TB_MESSAGECATEGORY", null,
                "familyId = ? and account = ? and categoryType = ? and categoryNameID = ? and ontMac = ?", selectionArgs, null, null, null, "1")) {
            if (cursor != null && cursor.getCount() > 0) {
                return cursor.moveToNext();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return false;
    }

    public static void markAllMessagesRead() {
        markMessagesRead(null);
    }

    /**
     * A null category type falls back to "system". Only unread rows for this family are changed.
     * They must belong to the current MAC or have an empty ontMac.
     */
    public static void markMessagesRead(String categoryType) {
        categoryType = null == categoryType ? "system" : categoryType;
        ContentValues contentValues = new ContentValues();
        contentValues.put("msgState", MSG_STATE_READ);
        // The familyId column is matched against familyID and accountID joined together, not
        // against familyID alone.
        String[] updateArgs = {
                AppSharedPreferences.getString("familyID") + AppSharedPreferences.getString(
                        "accountID"), MSG_STATE_UNREAD, AppSharedPreferences.getString("mac"),
                categoryType};
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getWritableDatabase();
        sqLiteDatabase.update("TB_MESSAGE", contentValues,
                "familyId = ? and msgState = ? and (ontMac = '' or ontMac = ?) and categoryType = ?",
                updateArgs);
        DatabaseManager.getInstance().closeDatabase();
    }

    public static MessageCategoryModel getCategory(String categoryType, String categoryNameId) {
        String[] columns = {"categoryType", "categoryNameID", "categoryName", "count", "sound", "action"};
        String[] selectionArgs = {categoryType, categoryNameId, AppSharedPreferences.getString("accountID"), AppSharedPreferences.getString("familyID")};
        MessageCategoryModel messageCategoryModel = new MessageCategoryModel();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getWritableDatabase();
        try (Cursor cursor = sqLiteDatabase.query("TB_MESSAGECATEGORY", columns,
                "categoryType = ? and categoryNameID = ? and account = ? and familyId = ?",
                selectionArgs, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                messageCategoryModel.setCategoryType(CursorUtil.getString(cursor, "categoryType", ""));
                messageCategoryModel.setCategoryNameId(CursorUtil.getString(cursor, "categoryNameID", ""));
                messageCategoryModel.setCategoryName(CursorUtil.getString(cursor, "categoryName", ""));
                messageCategoryModel.setCount(CursorUtil.getInt(cursor, "count", 0));
                messageCategoryModel.setSound(CursorUtil.getString(cursor, "sound", ""));
                messageCategoryModel.setAction(CursorUtil.getInt(cursor, "action", 0));
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return messageCategoryModel;
    }

    /**
     * Lists categories for the current account, in the family that owns the current MAC.
     * MONITORING, SMARTSCENE and SMARTDEVICE rows are excluded, and so are rows tied to another
     * MAC. The result is empty, never null, when nothing matches.
     */
    public static List<MessageCategoryModel> getCategories() {
        String[] columns = {"categoryType", "categoryNameID", "categoryName", "count", "sound", "action"};
        String[] selectionArgs = {AppSharedPreferences.getString("accountID"),
                DataHolder.getInstance().getFamilyDataManager().getFamilyIdByDeviceId(AppSharedPreferences.getString("mac")), "MONITORING", smartSceneType, "SMARTDEVICE",
                AppSharedPreferences.getString("mac")};
        List<MessageCategoryModel> categories = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getWritableDatabase();
        try (Cursor cursor = sqLiteDatabase.query("TB_MESSAGECATEGORY", columns,
                "account = ? and familyId = ? AND categoryType != ? AND categoryType != ? AND categoryType != ? AND (ontMac = '' or ontMac = ?)", selectionArgs, null, null, null)) {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    MessageCategoryModel messageCategory = new MessageCategoryModel();
                    messageCategory.setCategoryType(CursorUtil.getString(cursor, "categoryType", ""));
                    messageCategory.setCategoryNameId(CursorUtil.getString(cursor, "categoryNameID", ""));
                    messageCategory.setCategoryName(CursorUtil.getString(cursor, "categoryName", ""));
                    messageCategory.setCount(CursorUtil.getInt(cursor, "count", 0));
                    messageCategory.setSound(CursorUtil.getString(cursor, "sound", ""));
                    messageCategory.setAction(CursorUtil.getInt(cursor, "action", 0));
                    categories.add(messageCategory);
                }
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return categories;
    }

    /**
     * Returns the smaller of the two ids, compared as numbers; a blank first id yields the bean's
     * id. Non-numeric ids throw NumberFormatException.
     */
    public static String clampFamilyMsgId(String originalFamilyMsgId, MessageBean messageBean) {
        String familyMsgId = originalFamilyMsgId;
        if (StringUtils.isBlank(familyMsgId)) {
            familyMsgId = messageBean.getFamilyMsgId();
        } else if (Long.parseLong(familyMsgId) > Long.parseLong(messageBean.getFamilyMsgId())) {
            familyMsgId = messageBean.getFamilyMsgId();
        }
        return familyMsgId;
    }

    public static String formatMessageTime(String timestamp) {
        // An unparseable timestamp becomes 0 and is formatted as a date.
        long timeMillis = StringUtils.silentParseLong(timestamp, 0L);
        Calendar cal = Calendar.getInstance();
        // Milliseconds elapsed since local midnight. At 10:00 this is 36,000,000.
        long zoneOffset = (long) (cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(
                Calendar.SECOND)) * 1000L;
        long currentTimeMillis = System.currentTimeMillis();
        long timeDiff = currentTimeMillis - timeMillis;
        long dayMillis = 24 * 60 * 60 * 1000;
        String timeStr;
        // At 10:00, a message from 08:00 today is 2 h old and shows "08:00". One from 20:00
        // yesterday is 14 h old, more than the 10 h since midnight, so it shows the yesterday
        // label plus "20:00". One 49 h old exceeds 24 h + 10 h and shows "MM-dd HH:mm".
        if (timeDiff <= dayMillis + zoneOffset && currentTimeMillis + zoneOffset >= timeMillis) {
            timeStr = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(timeMillis));
            if (timeDiff > zoneOffset) {
                timeStr = CoreApplication.getInstance()
                        .getResources()
                        .getString(R.string.yesterday) + " " + timeStr;
            }
        } else {
            timeStr = new SimpleDateFormat("MM-dd HH:mm", Locale.ENGLISH).format(new Date(timeMillis));
        }
        return timeStr;
    }

    /**
     * The new row copies action and sound from the first existing non-FAMILYMESSAGE category of
     * this account and family. Without such a row it gets action 1 and an empty sound. ontMac is
     * always stored empty here.
     */
    private static void saveCategory(String categoryType, String categoryNameId, String categoryName) {
        String[] columns = {"categoryType", "action", "sound"};
        String nasId = AppSharedPreferences.getString("accountID");
        String familyId = AppSharedPreferences.getString("familyID");
        String[] conditions = {nasId, familyId};
        SQLiteDatabase db = DatabaseManager.getInstance().getWritableDatabase();

        String sound = "";
        int actionValue = 1;

        try (Cursor cursor = db.query("TB_MESSAGECATEGORY", columns,
                "account = ? and familyId = ?", conditions, null, null, null)) {
            if (cursor != null && 0 < cursor.getCount()) {
                while (cursor.moveToNext()) {
                    if (!familyMessageType.equals(
                            CursorUtil.getString(cursor, "categoryType", ""))) {
                        actionValue = CursorUtil.getInt(cursor, "action", 1);
                        sound = CursorUtil.getString(cursor, "sound", "");
                        break;
                    }
                }
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("account", AppSharedPreferences.getString("accountID"));
        contentValues.put("familyId", AppSharedPreferences.getString("familyID"));
        contentValues.put("categoryType", categoryType);
        contentValues.put("categoryNameID", categoryNameId);
        contentValues.put("categoryName", categoryName);
        contentValues.put("action", actionValue);
        contentValues.put("sound", sound);
        contentValues.put("ontMac", "");
        db.insert("TB_MESSAGECATEGORY", null, contentValues);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Synchronized so that two calls through this method cannot both pass the existence check and
     * insert the same category twice.
     */
    public static synchronized void saveCategorySetting(String categoryType, String categoryNameId,
            String categoryName, String ontMac) {
        if (hasCategory(categoryType, categoryNameId, ontMac)) {
            return;
        }
        if (familyMessageType.equals(categoryType)) {
            // A family message category clears the first-login flag before the row is stored.
            AppSharedPreferences.setString(firstLoginKey, "");
        }
        if (AppIdUtil.isBelarusVersion(BaseApplication.getInstance())) {
            saveCategory(categoryType, categoryNameId, categoryName);
            return;
        }
        String sound = "";
        String[] columns = {"sound"};
        String accountId = AppSharedPreferences.getString("accountID");
        String familyId = AppSharedPreferences.getString("familyID");
        String[] selectionArgs = {accountId, familyId};
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getWritableDatabase();
        // The sound is taken from any one existing category of this account and family, or left
        // empty if there is none.
        try (Cursor cursor = sqLiteDatabase.query("TB_MESSAGECATEGORY", columns,
                "account = ? and familyId = ?", selectionArgs, null, null,
                null, "1")) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
                sound = CursorUtil.getString(cursor, "sound", "");
            }
        }
        boolean mute = AppSharedPreferences.isBoolean(AppSharedPreferences.getString("familyID")
                + AppSharedPreferences.getString("accountID") + "isClose");
        // The per-family, per-account "isClose" flag turns the new category's action off (0);
        // otherwise it is 1.
        int action = mute ? 0 : 1;
        ContentValues contentValues = new ContentValues();
        contentValues.put("account", AppSharedPreferences.getString("accountID"));
        contentValues.put("familyId", AppSharedPreferences.getString("familyID"));
        contentValues.put("categoryType", categoryType);
        contentValues.put("categoryNameID", categoryNameId);
        contentValues.put("categoryName", categoryName);
        contentValues.put("action", action);
        contentValues.put("sound", sound);
        contentValues.put("ontMac", ontMac);
        sqLiteDatabase.insert("TB_MESSAGECATEGORY", null, contentValues);
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Replaces the list contents in place, keeping the first message for each msgId in original
     * order. The nested scan costs quadratic time. A message without msgId throws on toString.
     */
    public static void removeDuplicateMessages(List<MessageData> originList) {
        List<MessageData> uniqueList = new ArrayList<>();
        for (MessageData newMsg : originList) {
            String newMsgId = newMsg.getData()
                    .get("msgId").toString();
            boolean isDuplicated = false;
            for (MessageData existingMsg : uniqueList) {
                String existingMsgId = existingMsg.getData()
                        .get("msgId").toString();
                if (TextUtils.equals(newMsgId, existingMsgId)) {
                    isDuplicated = true;
                    break;
                }
            }
            if (!isDuplicated) {
                uniqueList.add(newMsg);
            }
        }
        originList.clear();
        originList.addAll(uniqueList);
    }

    public static void markMessagesUnread(String categoryType, String msgId) {
        // Rows in state "0" with a msgId below the given one are set to unread. The familyId
        // column again holds familyID and accountID joined together.
        String[] updateArgs = {
                AppSharedPreferences.getString("familyID") + AppSharedPreferences.getString(
                        "accountID"), categoryType, "0",
                msgId, AppSharedPreferences.getString("mac")};
        ContentValues contentValues = new ContentValues();
        contentValues.put("msgState", MSG_STATE_UNREAD);
        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getWritableDatabase();
        sqLiteDatabase.update("TB_MESSAGE", contentValues,
                "familyId = ? and categoryType = ? and msgState = ? and msgId < ?  and (ontMac = '' or ontMac = ?)",
                updateArgs);
        DatabaseManager.getInstance().closeDatabase();
    }
}

/*
 * Reads rows of the TB_MESSAGE table into MessageModel objects, checks whether a synced message
 * already exists in a caller-named table, builds a sync query parameter, and flattens a
 * MessageBean into ContentValues. queryMessageList and queryMessagesBefore share one path:
 * buildWhereClause and buildFamilyArgs pick the same one of three filter shapes from the same
 * inputs, the query runs with a numeric msgId order and a row limit, and each row goes through
 * fillFromCursor, which fills the shared columns via fillCommonFields. The family filter depends
 * on the saved mac and accountID preferences and on the login data held by DataHolder.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.message.pojo.Direction;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageType;
import com.huawei.netopen.module.setting.entry.MessageBean;
import com.huawei.netopen.module.setting.entry.MessageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static queries and conversions for the message table. Methods pair DatabaseManager.getInstance().openDatabase() with
 * a later DatabaseManager.getInstance().closeDatabase(), called after the cursor is closed.
 */
public final class MessageTableDao {

    /**
     * These are the msgState values that toContentValues writes: 0 for unread and 1 for read.
     * sendState is always written as SEND_STATE_SENT.
     */
    private static final int STATE_UNREAD = 0;
    private static final int SEND_STATE_SENT = 1;
    private static final int STATE_READ = 1;
    /**
     * Bound to the categoryType != ? placeholder of the isBelarusVersion filter shape, so rows
     * with this category type are left out there.
     */
    private static final String FAMILY_MESSAGE_ID = "FAMILYMESSAGE";
    private static final int CATEGORY_ALARM = 2;
    private static final int CATEGORY_NOTIFY = 2;
    private static final String LOG_TAG = "gf0";
    /**
     * Bound as the second argument in each filter shape, where it fills the msgState != ?
     * placeholder, so it excludes msgState 2 just as STATE_DELETED does in the other queries.
     */
    private static final String CATEGORY_TYPE_DEFAULT = String.valueOf(2);
    /**
     * Passed as the LIMIT of the queries that need at most one row.
     */
    private static final String LIMIT_ONE = String.valueOf(1);
    /**
     * msgState value treated as deleted; queryMessageById and queryCategoryMessages exclude rows
     * in this state.
     */
    private static final String STATE_DELETED = String.valueOf(2);

    private MessageTableDao() {
    }

    /**
     * queryMsgSyncState
     *
     * @param familyId
     * @param familyMsgId
     * @param msgTime
     * @param tableName
     * @return 1 synced; 2 existed; 0 not existed
     */
    public static synchronized int queryMsgSyncState(
            String familyId, String familyMsgId, String msgTime, String tableName) {
        String[] columnNames = new String[]{"msgTime"};
        String selection = "familyId = ? and familyMsgId = ?";
        String[] selectionArgs = new String[]{familyId, familyMsgId};
        Cursor cursor =
                DatabaseManager.getInstance()
                        .openDatabase()
                        .query(
                                tableName, columnNames, selection, selectionArgs, null, null, null, LIMIT_ONE);
        // A null cursor still releases the database opened above before reporting 0.
        if (cursor == null) {
            DatabaseManager.getInstance().closeDatabase();
            return 0;
        }
        int ret = 0;
        try {
            if (cursor.moveToFirst()) {
                String time = CursorUtil.getString(cursor, "msgTime", "");
                // Compares the stored msgTime with the caller's: a row holding 1700 with argument
                // 1700 gives 1, argument 1699 or null gives 2, and no row leaves 0.
                if (msgTime != null && msgTime.equals(time)) {
                    ret = 1;
                } else {
                    ret = 2;
                }
            }
        } finally {
            // Closing in finally releases the cursor even when reading the row throws.
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return ret;
    }

    /**
     * queryMsgSyncStateById
     *
     * @param familyId
     * @param msgId
     * @param familyMsgId
     * @param msgTime
     * @param tableName
     * @return 1 synced; 2 existed; 0 not existed
     */
    public static synchronized int queryMsgSyncStateById(
            String familyId, String msgId, String familyMsgId, String msgTime, String tableName) {
        String[] columnNames = new String[]{"msgTime"};
        // Same check as queryMsgSyncState but narrowed to one msgId, so a row with the same
        // familyMsgId and a different msgId counts as not existed and gives 0.
        String selection = "familyId = ? and familyMsgId = ? and msgId = ? ";
        String[] selectionArgs = new String[]{familyId, familyMsgId, msgId};
        Cursor cursor =
                DatabaseManager.getInstance()
                        .openDatabase()
                        .query(
                                tableName, columnNames, selection, selectionArgs, null, null, null, LIMIT_ONE);
        if (cursor == null) {
            return 0;
        }
        int flag = 0;
        try {
            if (cursor.moveToFirst()) {
                String time = CursorUtil.getString(cursor, "msgTime", "");
                if (msgTime != null && msgTime.equals(time)) {
                    flag = 1;
                } else {
                    flag = 2;
                }
            }
        } finally {
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return flag;
    }

    /**
     * 获取消息列表
     */
    public static List<MessageModel> queryMessageList(
            String category, String categoryNameId, String msgId, boolean reverseOrder, int count) {
        List<MessageModel> messages = new ArrayList<>();
        // msgId is cast to an integer for sorting so values compare as numbers, for example 9
        // before 10 in ascending order rather than after it as text would; fttr_x lists ascend and
        // every other category descends.
        String order = "CAST ( msgId AS INTEGER ) ";

        // Passing null for msgSrcType picks a filter shape without the msgSrcType condition, and
        // the argument array is built from the same inputs so its order matches the placeholders.
        String whereClause = buildWhereClause(category, null);
        String[] whereArgs = buildFamilyArgs(category, categoryNameId, msgId, null);

        if ("fttr_x".equals(category)) {
            order = order + "asc";
        } else {
            order = order + "desc";
        }
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor =
                database.query(
                        "TB_MESSAGE",
                        null,
                        whereClause,
                        whereArgs,
                        null,
                        null,
                        order,
                        String.valueOf(count));
        // count becomes the LIMIT, so at most count rows are read before duplicates are dropped.
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MessageModel model = new MessageModel();
                        fillFromCursor(model, cursor);
                        // A row whose msgId is already in the result is skipped after a linear
                        // scan, so the first row read for each msgId is kept.
                        boolean isRepeat = false;
                        for (MessageModel item : messages) {
                            if (item.getMsgId().equals(model.getMsgId())) {
                                isRepeat = true;
                                break;
                            }
                        }
                        if (!isRepeat) {
                            // With reverseOrder each row is inserted at the front, flipping the
                            // query order: rows read as 30, 20, 10 end up as 10, 20, 30.
                            if (reverseOrder) {
                                messages.add(0, model);
                            } else {
                                messages.add(model);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        DatabaseManager.getInstance().closeDatabase();
        return messages;
    }

    /**
     * 查询记录
     */
    public static List<MessageModel> queryMessagesByWhere(
            String whereClause, String[] whereArgs) {
        // Runs the caller's where clause and arguments as given; no order is requested, at most
        // 1000 rows are read and duplicate msgIds are not removed.
        List<MessageModel> messages = new ArrayList<>();
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor =
                database.query(
                        "TB_MESSAGE", null, whereClause, whereArgs, null, null, null, "1000");
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MessageModel model = new MessageModel();
                        fillFromCursor(model, cursor);
                        messages.add(model);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        DatabaseManager.getInstance().closeDatabase();
        return messages;
    }

    public static MessageModel queryMessageById(String msgId, String familyId) {
        // A MessageModel is returned even when no row matches; in that case none of its setters
        // have been called.
        MessageModel model = new MessageModel();
        String whereClause = "msgId = ? and msgState != ? and familyId = ? ";
        String[] whereArgs = new String[]{msgId, String.valueOf(STATE_DELETED), familyId};
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor =
                database.query("TB_MESSAGE", null, whereClause, whereArgs, null, null, null, LIMIT_ONE);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // familyId and msgId come from the arguments here, whereas fillFromCursor
                    // takes familyId from the familyID preference and msgId from the row.
                    model.setFamilyId(familyId);
                    model.setMsgId(msgId);
                    fillCommonFields(model, cursor);
                }
            } finally {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return model;
    }

    /**
     * 获取消息列表
     */
    public static List<MessageModel> queryMessagesBefore(
            String category, String categoryNameId, String msgSrcType, String msgId, int count) {
        // Unlike queryMessageList, this adds the msgSrcType condition when msgSrcType is not
        // blank, never drops duplicate msgIds and always prepends, so a descending read of 30, 20,
        // 10 yields 10, 20, 30 and the ascending fttr_x read yields 30, 20, 10.
        List<MessageModel> messages = new ArrayList<>();
        String whereClause = buildWhereClause(category, msgSrcType);
        String[] whereArgs = buildFamilyArgs(category, categoryNameId, msgId, msgSrcType);

        String order = "CAST ( msgId AS INTEGER ) ";

        if ("fttr_x".equals(category)) {
            order = order + "asc";
        } else {
            order = order + "desc";
        }

        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor =
                database.query(
                        "TB_MESSAGE",
                        null,
                        whereClause,
                        whereArgs,
                        null,
                        null,
                        order,
                        String.valueOf(count));
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MessageModel model = new MessageModel();
                        fillFromCursor(model, cursor);
                        messages.add(0, model);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return messages;
    }

    public static List<MessageModel> queryCategoryMessages(String categoryType) {
        List<MessageModel> messages = new ArrayList<>();
        String whereClause =
                "familyID = ? and msgState != ? and (ontMac = '' or ontMac = ?) and categoryType = ?";
        String orderBy = "msgTime desc";
        // The family argument is the family id looked up for the saved mac with the saved
        // accountID appended, as in buildFamilyArgs; rows with an empty ontMac or the saved mac
        // match.
        String[] whereArgs =
                new String[]{
                        DataHolder.getInstance()
                                .getLoginBean()
                                .getFamilyIdByDeviceId(AppSharedPreferences.getString("mac"))
                                + AppSharedPreferences.getString("accountID"),
                        String.valueOf(STATE_DELETED),
                        AppSharedPreferences.getString("mac"),
                        categoryType
                };
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        Cursor cursor =
                database.query("TB_MESSAGE", null, whereClause, whereArgs, null, null, orderBy, LIMIT_ONE);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MessageModel model = new MessageModel();
                        fillFromCursor(model, cursor);
                        messages.add(model);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return messages;
    }

    /**
     * Falls back to the content's symbolic name when the category name is null or empty.
     */
    private static String resolveCategoryName(MessageBean messageBean) {
        if (messageBean.getCategoryName() != null && !messageBean.getCategoryName().isEmpty()) {
            return messageBean.getCategoryName();
        }
        return messageBean.getMsgContent().getSymbolicName();
    }

    public static MessageQueryParam buildSyncQueryParam(String msgId) {
        // A null or empty msgId leaves currentSn at -1; otherwise Long.parseLong throws
        // NumberFormatException when msgId has non-digit characters or does not fit in a long.
        long currentSN = -1;
        String showMsgid = "null";
        if (msgId != null && msgId.length() > 0) {
            // Only the second half of msgId is logged: 123456 shows 456, and for the odd length
            // 12345 substring(2) shows 345.
            showMsgid = msgId.substring(msgId.length() / 2);
            currentSN = Long.parseLong(msgId);
        }
        Logger.error(
                LOG_TAG,
                "syncMsgById : %s",
                showMsgid);
        MessageQueryParam messageQueryParam = new MessageQueryParam();
        // Direction, message type and the maximum of 50 are fixed; only currentSn depends on
        // msgId.
        Direction direction = Direction.BACK;
        MessageType messageType = MessageType.ALARM;
        messageQueryParam.setCurrentSn(currentSN);
        messageQueryParam.setMaxCount(50L);
        messageQueryParam.setDirection(direction);
        messageQueryParam.setMessageType(messageType);
        return messageQueryParam;
    }

    // argument order follows the placeholders of buildWhereClause
    private static String[] buildFamilyArgs(
            String categoryType, String categoryName, String msgId, String msgSrcType) {
        String[] familyParam;
        // The first argument in each shape is the family id looked up for the saved mac with the
        // saved accountID appended, so family F1 and account A9 give F1A9.
        String defFamilyId =
                DataHolder.getInstance()
                        .getLoginBean()
                        .getFamilyIdByDeviceId(AppSharedPreferences.getString("mac"))
                        + AppSharedPreferences.getString("accountID");
        // When categoryType is blank and isBelarusVersion holds, only four arguments are built and
        // categoryName and msgSrcType are ignored; a blank categoryType on other versions still
        // takes the longer shapes and is bound as it is.
        if (StringUtils.isBlank(categoryType)
                && AppIdUtil.isBelarusVersion(BaseApplication.getInstance())) {
            familyParam = new String[]{
                    defFamilyId, CATEGORY_TYPE_DEFAULT, FAMILY_MESSAGE_ID, msgId};
        } else {
            if (StringUtils.isBlank(msgSrcType)) {
                familyParam =
                        new String[]{
                                defFamilyId,
                                CATEGORY_TYPE_DEFAULT,
                                categoryType,
                                categoryName,
                                msgId,
                                AppSharedPreferences.getString("mac")
                        };
            } else {
                familyParam =
                        new String[]{
                                defFamilyId,
                                CATEGORY_TYPE_DEFAULT,
                                categoryType,
                                categoryName,
                                msgId,
                                AppSharedPreferences.getString("mac"),
                                msgSrcType
                        };
            }
        }
        return familyParam;
    }

    private static String buildWhereClause(String categoryType, String msgSrcType) {
        String whereClause;
        // Three filter shapes matching the three argument arrays of buildFamilyArgs: the
        // isBelarusVersion shape for a blank categoryType filters on family, state, excluded
        // category and msgId only; the others add category name, device mac and, when msgSrcType
        // is not blank, msgSrcType.
        if (StringUtils.isBlank(categoryType)
                && AppIdUtil.isBelarusVersion(BaseApplication.getInstance())) {
            whereClause =
                    "familyId = ? and msgState != ? and categoryType != ? and msgId < ?";
        } else if (StringUtils.isBlank(msgSrcType)) {
            // msgId < ? keeps rows below the given msgId, and the ontMac condition keeps rows with
            // no mac as well as rows for the current device.
            whereClause =
                    "familyId = ? and msgState != ? and categoryType = ? and "
                            + "categoryNameID = ? and msgId < ? and (ontMac = '' or ontMac = ?) ";
        } else {
            whereClause =
                    "familyId = ? and msgState != ? and categoryType = ? and "
                            + "categoryNameID = ? and msgId < ? and (ontMac = '' or ontMac = ?) "
                            + "and msgSrcType = ?";
        }
        return whereClause;
    }

    /**
     * isRead selects msgState 1 or 0. msgId is stored through StringUtils.stringToInt so that the
     * queries can compare and sort it as a number.
     */
    public static ContentValues toContentValues(MessageBean messageBean, boolean isRead) {
        ContentValues values = new ContentValues();
        values.put("familyId", messageBean.getFamilyId());
        values.put("familyMsgId", messageBean.getFamilyMsgId());
        values.put("msgId", StringUtils.stringToInt(messageBean.getMsgId()));
        values.put("categoryType", messageBean.getCategoryType());
        values.put("categoryNameID", messageBean.getCategoryNameId());
        values.put("categoryName", resolveCategoryName(messageBean));
        values.put("aysncFlag", messageBean.getAsyncFlag());
        values.put("msgSrcType", messageBean.getMsgSrcType());
        values.put("msgSrc", messageBean.getMsgSrc());
        values.put("msgSrcName", messageBean.getMsgSrcName());
        values.put("msgTime", messageBean.getMsgTime());
        values.put("msgEvent", messageBean.getMsgContent().getMsgEvent());
        values.put("title", messageBean.getMsgContent().getTitle());
        values.put("content", messageBean.getMsgContent().getContent());
        values.put("symbolicName", messageBean.getMsgContent().getSymbolicName());
        values.put("detailView", messageBean.getMsgContent().getDetailView());
        values.put("appName", messageBean.getMsgContent().getAppName());
        JSONObject jsonObject = new JSONObject();
        Map<?, ?> map = messageBean.getMsgContent().getParams();
        // The params map is copied entry by entry into a JSON object stored as text; each key is
        // cast to String, so a non-String key throws ClassCastException.
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            jsonObject.put((String) entry.getKey(), entry.getValue());
        }
        values.put("params", jsonObject.toString());
        // Stores 1 for read and 0 for unread, neither of which matches the deleted state 2 that
        // the queries exclude.
        values.put("msgState", isRead ? STATE_READ : STATE_UNREAD);
        values.put("sendState", SEND_STATE_SENT);
        values.put("ontMac", messageBean.getOntMac());
        return values;
    }

    private static void fillFromCursor(MessageModel model, Cursor cursor) {
        // familyId is taken from the familyID preference rather than from the row, and msgId is
        // read as an int with default 0 and turned back into text, so a stored 42 becomes "42".
        model.setFamilyId(AppSharedPreferences.getString("familyID"));
        model.setMsgId(String.valueOf(CursorUtil.getInt(cursor, "msgId", 0)));
        fillCommonFields(model, cursor);
    }

    private static void fillCommonFields(MessageModel model, Cursor cursor) {
        // Each string column is requested with "" as its default and msgState with 0; sendState
        // defaults to 1, the same value toContentValues writes as SEND_STATE_SENT.
        model.setFamilyMsgId(CursorUtil.getString(cursor, "familyMsgId", ""));
        model.setCategoryType(CursorUtil.getString(cursor, "categoryType", ""));
        model.setCategoryNameId(CursorUtil.getString(cursor, "categoryNameID", ""));
        model.setCategoryName(CursorUtil.getString(cursor, "categoryName", ""));
        model.setAsyncFlag(CursorUtil.getString(cursor, "aysncFlag", ""));
        model.setMsgSrcType(CursorUtil.getString(cursor, "msgSrcType", ""));
        model.setMsgSrc(CursorUtil.getString(cursor, "msgSrc", ""));
        model.setMsgSrcName(CursorUtil.getString(cursor, "msgSrcName", ""));
        model.setMsgTime(CursorUtil.getString(cursor, "msgTime", ""));
        model.setMsgEvent(CursorUtil.getString(cursor, "msgEvent", ""));
        model.setTitle(CursorUtil.getString(cursor, "title", ""));
        model.setContent(CursorUtil.getString(cursor, "content", ""));
        model.setSymbolicName(CursorUtil.getString(cursor, "symbolicName", ""));
        model.setDetailView(CursorUtil.getString(cursor, "detailView", ""));
        model.setAppName(CursorUtil.getString(cursor, "appName", ""));
        model.setParams(CursorUtil.getString(cursor, "params", ""));
        model.setMsgState(CursorUtil.getInt(cursor, "msgState", 0));
        model.setSendState(CursorUtil.getInt(cursor, "sendState", 1));
    }
}

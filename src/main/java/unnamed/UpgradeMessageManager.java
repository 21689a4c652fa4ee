/*
 * Stores upgrade notices per account in one SQLite table and serves them back, with every public
 * operation run on a background thread. Rows are tied to an account key built from preferences,
 * and rows whose planId is "version_update_info" form a separate class of version notices.
 * mergeUpgradeMessages folds server messages into stored rows and replaces this account's other
 * rows, while insertVersionUpgradeMsgs swaps the version rows. Query methods drop expired, deleted
 * or SDK-unsuitable rows and post the list to the main thread. Mark methods set the hasRead and
 * deleted string flags in place.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.UpgradeMessage;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeMessageManager {
    private static final String TAG;
    /**
     * One table holds both version notices and other upgrade messages; rows are told apart by
     * accountId and planId.
     */
    private static final String TABLE_NAME = "TABLE_UPGRADE_MESSAGE";
    /**
     * Newest-first ordering used by most queries; the history query switches to endTime ordering
     * in maintenance mode.
     */
    private static final String ORDER_BY_RECEIVE_TIME_DESC = "receiveTime desc";
    private static final String ORDER_BY_END_TIME_DESC = "endTime desc";
    private static final String COLUMN_ACCOUNT_ID = "accountId";
    private static final String COLUMN_RECEIVE_TIME = "receiveTime";
    private static final String COLUMN_HAS_READ = "hasRead";
    private static final String COLUMN_DELETED = "deleted";
    private static final String COLUMN_MAX_ANDROID_SDK = "maxAndroidSdk";
    private static final String COLUMN_MIN_ANDROID_SDK = "minAndroidSdk";
    private static final String COLUMN_END_TIME = "endTime";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_PLAN_ID = "planId";
    /**
     * hasRead and deleted are stored as the strings "1" and "0", and every selection compares
     * against these strings.
     */
    private static final String FLAG_TRUE = "1";
    private static final String FLAG_FALSE = "0";
    /**
     * Joins the server address and the account id into the maintenance-mode account key, e.g.
     * "srv" and "42" give "srv-42".
     */
    private static final String SEPARATOR = "-";

    static {
        TAG = "eb2";
    }

    /**
     * Private constructor: every member is static.
     */
    private UpgradeMessageManager() {

    }

    /**
     * markUpgradeMsgRead
     *
     * @param planId plan id
     */
    public static void markUpgradeMsgRead(String planId) {
        // Returns at once; the update runs on a ThreadUtils worker, and no completion is reported
        // to the caller.
        ThreadUtils.execute(() -> {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database == null) {
                Logger.error(UpgradeMessageManager.TAG, "updateUpgradeMsgHasRead openDatabase failed, database is null");
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            ContentValues values = new ContentValues();
            values.put(COLUMN_HAS_READ, FLAG_TRUE);
            // With an empty planId, only unread rows of this account are marked. With a planId,
            // only unread rows with that planId, of this account or, for version notices, of any
            // account.
            String whereClause = TextUtils.isEmpty(planId)
                    ? UpgradeMessageManager.COLUMN_HAS_READ + " = ? AND " + UpgradeMessageManager.COLUMN_ACCOUNT_ID + " = ?"
                    : UpgradeMessageManager.COLUMN_HAS_READ + " = ? AND (" + UpgradeMessageManager.COLUMN_ACCOUNT_ID + " = ? OR " + UpgradeMessageManager.COLUMN_PLAN_ID + " = ?) AND " + UpgradeMessageManager.COLUMN_PLAN_ID + " = ?";
            String accountId;
            // This key matches what the insert paths store in accountId: server address, "-" and
            // account id in maintenance mode, otherwise the account id alone.
            if (AppIdUtil.isMaintenance()) {
                accountId = AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID");
            } else {
                accountId = AppSharedPreferences.getString("accountID");
            }

            // The argument array must match the placeholder count: two without a planId, four
            // with one.
            database.update(UpgradeMessageManager.TABLE_NAME, values, whereClause, TextUtils.isEmpty(planId) ? new String[]{FLAG_FALSE, accountId}
                    : new String[]{FLAG_FALSE, accountId, "version_update_info", planId});
            DatabaseManager.getInstance().closeDatabase();
        });
    }

    /**
     * Removes this account's rows whose planId is not the version marker, on the caller's thread
     * with its own handle. Rows whose planId is NULL fail the SQL != test and are kept.
     */
    private static void deleteNonVersionUpgradeMsgs() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        if (database == null) {
            Logger.error(UpgradeMessageManager.TAG, "deleteUpgradeMsg openDatabase failed, database is null");
            DatabaseManager.getInstance().closeDatabase();
            return;
        }
        database.delete(UpgradeMessageManager.TABLE_NAME, UpgradeMessageManager.COLUMN_ACCOUNT_ID
                + " = ? AND " + UpgradeMessageManager.COLUMN_PLAN_ID + " != " + "'" + "version_update_info" + "'", new String[]{AppIdUtil.isMaintenance() ? AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID") : AppSharedPreferences.getString("accountID")});
        DatabaseManager.getInstance().closeDatabase();
    }


    /**
     * Deletes this account's version-notice rows and returns how many were removed. It also
     * returns 0 when the database cannot be opened, so 0 covers both no rows and no database.
     */
    private static int deleteVersionUpgradeMsgs() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        if (database == null) {
            Logger.error(UpgradeMessageManager.TAG, "deleteVersionUpgradeMsg openDatabase failed, database is null");
            DatabaseManager.getInstance().closeDatabase();
            return 0;
        }
        int delete = database.delete(UpgradeMessageManager.TABLE_NAME, UpgradeMessageManager.COLUMN_PLAN_ID + " = ? AND " + UpgradeMessageManager.COLUMN_ACCOUNT_ID + " = ?", new String[]{"version_update_info", AppIdUtil.isMaintenance() ? AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID") : AppSharedPreferences.getString("accountID")});
        DatabaseManager.getInstance().closeDatabase();
        return delete;
    }

    /**
     * mergeUpgradeMessages
     *
     * @param omMessages        omMessages
     * @param onCompleteListener onCompleteListener
     */
    public static void mergeUpgradeMessages(List<OMMessage> omMessages, OnCompleteListener onCompleteListener) {
        // omMessages is changed in place: matched entries are removed, so the list must support
        // remove and ends up holding only the unmatched messages.
        ThreadUtils.execute(() -> {
            ArrayList<UpgradeMessage> upgradeMessages = new ArrayList<>();
            // Order matters: merging first removes matched messages from omMessages, so
            // buildNewUpgradeMsgs creates rows only for messages with no stored counterpart.
            mergeExistingUpgradeMsgs(omMessages, upgradeMessages);
            buildNewUpgradeMsgs(omMessages, upgradeMessages);
            // Opened only after both in-memory lists are built, and queryAllUpgradeMsgs has
            // already closed its own handle by then.
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database == null) {
                Logger.error(UpgradeMessageManager.TAG, "mergeUpgradeMessages openDatabase failed, database is null");
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            // Clears this account's non-version rows before the reinsert, so each merged or new
            // message ends up as one row while version rows stay. This delete uses its own handle
            // and runs before the transaction begins.
            deleteNonVersionUpgradeMsgs();
            database.beginTransaction();
            try {
                insertUpgradeMsgs(upgradeMessages, database);
                // The listener runs inside the transaction on the worker thread. If it throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the inserts back.
                onCompleteListener.onComplete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        });
    }

    /**
     * insertVersionUpgradeMsgs
     *
     * @param planId             plan id
     * @param omMessages         omMessages
     * @param onCompleteListener onCompleteListener
     */
    public static void insertVersionUpgradeMsgs(String planId, List<OMMessage> omMessages, OnCompleteListener onCompleteListener) {
        // planId is used only on the failure path, where it is saved to preferences under
        // "version_update_info".
        ThreadUtils.execute(() -> {
            // Short-circuit: the delete runs only when a version row exists. If rows exist but
            // none are deleted, nothing is inserted and onComplete is never called. With no
            // existing rows, the insert goes ahead directly.
            if (isExistVersionUpgradeMsg() && deleteVersionUpgradeMsgs() <= 0) {
                Logger.error(UpgradeMessageManager.TAG, "delete upgrade msg failed");
                AppSharedPreferences.setString("version_update_info", planId);
                return;
            }
            // Opened after the existence check and the delete, which each open and close their own
            // handle.
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database == null) {
                Logger.error(UpgradeMessageManager.TAG, "insertVersionUpgradeMsg openDatabase failed, database is null");
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            ArrayList<UpgradeMessage> upgradeMessages = new ArrayList<>();
            convertVersionMessages(omMessages, upgradeMessages);
            database.beginTransaction();
            try {
                insertUpgradeMsgs(upgradeMessages, database);
                // As in the merge, the listener runs before the commit, and a throw rolls back the
                // inserts.
                onCompleteListener.onComplete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        });
    }

    /**
     * True when at least one version-notice row exists for this account. It is false when there is
     * none, and also when the database or cursor is null.
     */
    private static boolean isExistVersionUpgradeMsg() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        if (database == null) {
            Logger.error(UpgradeMessageManager.TAG, "isExistVersionUpgradeMsg openDatabase failed, database is null");
            DatabaseManager.getInstance().closeDatabase();
            return false;
        }
        Cursor cursor = database.query(UpgradeMessageManager.TABLE_NAME, null, UpgradeMessageManager.COLUMN_PLAN_ID + " = ? AND " + UpgradeMessageManager.COLUMN_ACCOUNT_ID + " = ?", new String[]{"version_update_info", AppIdUtil.isMaintenance() ? AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID") : AppSharedPreferences.getString("accountID")}, null, null, ORDER_BY_RECEIVE_TIME_DESC);
        boolean flag = false;
        if (cursor != null) {
            // The loop walks every row only to set the flag; the ordering and column values play
            // no part in the result.
            while (cursor.moveToNext()) {
                flag = true;
            }
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return flag;
    }


    /**
     * Returns every row of this account with all nine columns, newest receiveTime first. Version
     * notices are included, and no expiry, deletion or SDK filter is applied. An empty list comes
     * back when the database is null.
     */
    private static List<UpgradeMessage> queryAllUpgradeMsgs() {
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        if (database == null) {
            Logger.error(UpgradeMessageManager.TAG, "queryAllUpgradeMsg openDatabase failed, database is null");
            DatabaseManager.getInstance().closeDatabase();
            return new ArrayList<>();
        }
        Cursor cursor = database.query(UpgradeMessageManager.TABLE_NAME, null, COLUMN_ACCOUNT_ID + " = ?", new String[]{AppIdUtil.isMaintenance() ? AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID") : AppSharedPreferences.getString("accountID")}, null, null, ORDER_BY_RECEIVE_TIME_DESC);
        List<UpgradeMessage> messages = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UpgradeMessage upgradeMessage = new UpgradeMessage();
                upgradeMessage.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                upgradeMessage.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                upgradeMessage.setMaxAndroidSdk(cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK)));
                upgradeMessage.setMinAndroidSdk(cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK)));
                upgradeMessage.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                upgradeMessage.setDeleted(cursor.getString(cursor.getColumnIndex(COLUMN_DELETED)));
                upgradeMessage.setRead(cursor.getString(cursor.getColumnIndex(COLUMN_HAS_READ)));
                upgradeMessage.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                upgradeMessage.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                messages.add(upgradeMessage);
            }
            cursor.close();
        }
        DatabaseManager.getInstance().closeDatabase();
        return messages;
    }

    /**
     * queryHistoryUpgradeMsg
     *
     * @param callback callback
     */
    public static void queryHistoryUpgradeMsgs(QueryCallback callback) {
        // Passing false does not mean unread: it drops the hasRead condition and adds version rows
        // of any account.
        queryHistoryUpgradeMsgsByReadState(false, callback);
    }

    /**
     * queryHistoryUpgradeMsgs
     *
     * @param isRead   isRead
     * @param callback callback
     */
    public static void queryHistoryUpgradeMsgsByReadState(boolean isRead, QueryCallback callback) {
        ThreadUtils.execute(() -> {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database == null) {
                Logger.error(UpgradeMessageManager.TAG, "queryHistoryUpgradeMsg openDatabase failed, database is null");
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            // With isRead true, the query keeps unexpired, not-deleted, read rows of this account
            // only. With false, it keeps unexpired, not-deleted rows of this account plus version
            // rows of any account, whatever their read flag.
            String selection = isRead
                    ? COLUMN_END_TIME + " > ? AND " + COLUMN_DELETED + " = ? AND " + COLUMN_ACCOUNT_ID + " = ? AND " + COLUMN_HAS_READ + " = ?"
                    :
                    COLUMN_END_TIME + " > ? AND " + COLUMN_DELETED + " = ? AND (" + COLUMN_ACCOUNT_ID + " = ? OR " + COLUMN_PLAN_ID + " = ?)";
            String accountID;
            if (AppIdUtil.isMaintenance()) {
                accountID = AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID");
            } else {
                accountID = AppSharedPreferences.getString("accountID");
            }

            // Arguments follow the placeholders: current time in milliseconds, "0" for deleted,
            // the account key, then "1" for hasRead or the version marker. A row counts as
            // unexpired when its endTime exceeds the current time. Both orderings are descending.
            Cursor cursor = database.query(TABLE_NAME, null, selection, isRead ?
                            new String[]{String.valueOf(System.currentTimeMillis()), FLAG_FALSE, accountID, FLAG_TRUE}
                            : new String[]{String.valueOf(System.currentTimeMillis()), FLAG_FALSE, accountID, "version_update_info"},
                    null, null, AppIdUtil.isMaintenance() ? ORDER_BY_END_TIME_DESC : ORDER_BY_RECEIVE_TIME_DESC);
            // Raw List, filled only with UpgradeMessage objects and handed to a callback typed
            // List<UpgradeMessage>.
            List messages = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String minAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK));
                    String maxAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK));
                    // A row is kept only when VersionCompareUtil.isSuitableVersion accepts its
                    // min/max SDK pair; rejected rows are dropped without notice.
                    if (VersionCompareUtil.isSuitableVersion(minAndroidSdk, maxAndroidSdk)) {
                        UpgradeMessage upgradeMessage = new UpgradeMessage();
                        upgradeMessage.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                        upgradeMessage.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                        upgradeMessage.setMaxAndroidSdk(maxAndroidSdk);
                        upgradeMessage.setMinAndroidSdk(minAndroidSdk);
                        upgradeMessage.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                        upgradeMessage.setDeleted(cursor.getString(cursor.getColumnIndex(COLUMN_DELETED)));
                        upgradeMessage.setRead(cursor.getString(cursor.getColumnIndex(COLUMN_HAS_READ)));
                        upgradeMessage.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                        upgradeMessage.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                        messages.add(upgradeMessage);
                    }
                }
                // The callback runs on the main thread, even with an empty list. It is never
                // invoked when the database or cursor is null, so no result arrives in those
                // cases.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onResult(messages);
                    }
                });
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        });
    }

    /**
     * queryLatestUpgradeMsg
     *
     * @param callback callback
     */
    public static void queryLatestUpgradeMsg(QueryCallback callback) {
        ThreadUtils.execute(() -> {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database == null) {
                Logger.error(UpgradeMessageManager.TAG, "queryLatestUpgradeMsg openDatabase failed, database is null");
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            String accountId;
            if (AppIdUtil.isMaintenance()) {
                accountId = AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID");
            } else {
                accountId = AppSharedPreferences.getString("accountID");
            }

            // Same filter as the history query with isRead false, but always ordered by
            // receiveTime descending. The whole list is delivered, with the newest message at
            // index 0.
            Cursor cursor = database.query(TABLE_NAME, null,
                    COLUMN_END_TIME + " > ? AND " + COLUMN_DELETED + " = ? AND (" + COLUMN_ACCOUNT_ID + " = ?" +
                            " OR " + COLUMN_PLAN_ID + " = ?" + ")", new String[]{String.valueOf(System.currentTimeMillis()), FLAG_FALSE, accountId, "version_update_info"}, null, null, ORDER_BY_RECEIVE_TIME_DESC);
            List messages = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String minAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK));
                    String maxAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK));
                    if (VersionCompareUtil.isSuitableVersion(minAndroidSdk, maxAndroidSdk)) {
                        UpgradeMessage upgradeMessage = new UpgradeMessage();
                        upgradeMessage.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                        upgradeMessage.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                        upgradeMessage.setMaxAndroidSdk(maxAndroidSdk);
                        upgradeMessage.setMinAndroidSdk(minAndroidSdk);
                        upgradeMessage.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                        // Unlike the history query, deleted and hasRead are not copied, so those
                        // fields stay unset on these objects.
                        upgradeMessage.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                        upgradeMessage.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                        messages.add(upgradeMessage);
                    }
                }
                cursor.close();
                // Posted after the cursor is closed; the list is already complete, so this order
                // has no effect on the result.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onResult(messages);
                    }
                });
            }
            DatabaseManager.getInstance().closeDatabase();
        });
    }

    /**
     * queryUnreadUpgradeMsg
     *
     * @param callback callback
     */
    public static void queryUnreadUpgradeMsg(QueryCallback callback) {
        ThreadUtils.execute(() -> {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database == null) {
                Logger.error(UpgradeMessageManager.TAG, "queryUpgradeMsg openDatabase failed, database is null");
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            String accountId;
            if (AppIdUtil.isMaintenance()) {
                accountId = AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID");
            } else {
                accountId = AppSharedPreferences.getString("accountID");
            }

            // SQL binds AND tighter than OR, so this selection reads as (unexpired, not deleted,
            // unread, this account) OR (unexpired, not deleted, unread, version marker). The eight
            // arguments fill the placeholders in that order. The current time is read twice, so
            // the two halves may compare against values a millisecond apart.
            Cursor cursor = database.query(TABLE_NAME, null,
                    COLUMN_END_TIME + " > ? AND " + COLUMN_DELETED + " = ? AND " + COLUMN_HAS_READ + " = ? AND " + COLUMN_ACCOUNT_ID + " = ?" + " OR " +
                            COLUMN_END_TIME + " > ? AND " + COLUMN_DELETED + " = ? AND " + COLUMN_HAS_READ + " = ? AND "
                            + COLUMN_PLAN_ID + " = ?", new String[]{String.valueOf(System.currentTimeMillis()), FLAG_FALSE,
                            FLAG_FALSE, accountId, String.valueOf(System.currentTimeMillis()),
                            FLAG_FALSE, FLAG_FALSE, "version_update_info"}, null, null,
                    ORDER_BY_RECEIVE_TIME_DESC);
            List messages = new ArrayList<>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String minAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MIN_ANDROID_SDK));
                    String maxAndroidSdk = cursor.getString(cursor.getColumnIndex(COLUMN_MAX_ANDROID_SDK));
                    if (VersionCompareUtil.isSuitableVersion(minAndroidSdk, maxAndroidSdk)) {
                        UpgradeMessage upgradeMessage = new UpgradeMessage();
                        upgradeMessage.setEndTime(cursor.getString(cursor.getColumnIndex(COLUMN_END_TIME)));
                        upgradeMessage.setContent(cursor.getString(cursor.getColumnIndex(COLUMN_CONTENT)));
                        upgradeMessage.setMaxAndroidSdk(maxAndroidSdk);
                        upgradeMessage.setMinAndroidSdk(minAndroidSdk);
                        upgradeMessage.setPlanId(cursor.getString(cursor.getColumnIndex(COLUMN_PLAN_ID)));
                        upgradeMessage.setAccountId(cursor.getString(cursor.getColumnIndex(COLUMN_ACCOUNT_ID)));
                        upgradeMessage.setReceiveTime(cursor.getString(cursor.getColumnIndex(COLUMN_RECEIVE_TIME)));
                        messages.add(upgradeMessage);
                    }
                }
                // Delivered on the main thread, and only when the cursor is non-null.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (callback != null) {
                        callback.onResult(messages);
                    }
                });
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        });
    }

    /**
     * Builds a fresh unread, undeleted row for the current account from each message. receiveTime
     * comes from the "version_update_receive_time" preference rather than the clock, and planId is
     * taken from each message as given.
     */
    private static void convertVersionMessages(List<OMMessage> omMessages, List<UpgradeMessage> upgradeMessages) {
        for (OMMessage om : omMessages) {
            UpgradeMessage upgradeMessage = new UpgradeMessage();
            upgradeMessage.setPlanId(om.getPlanId());
            upgradeMessage.setContent(om.getContent());
            upgradeMessage.setEndTime(om.getEndTime());
            upgradeMessage.setMaxAndroidSdk(om.getMaxAndroidSdk());
            upgradeMessage.setMinAndroidSdk(om.getMinAndroidSdk());
            upgradeMessage.setReceiveTime(AppSharedPreferences.getString("version_update_receive_time"));
            upgradeMessage.setRead(FLAG_FALSE);
            upgradeMessage.setDeleted(FLAG_FALSE);
            upgradeMessage.setAccountId(
                    AppIdUtil.isMaintenance() ? AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID") : AppSharedPreferences.getString("accountID"));
            upgradeMessages.add(upgradeMessage);
        }
    }

    /**
     * For each stored row of this account, finds incoming messages with the same planId, ignoring
     * case. It builds a replacement that takes content, endTime and SDK bounds from the server but
     * keeps the stored deleted, read and accountId values.
     */
    private static void mergeExistingUpgradeMsgs(List<OMMessage> omMessages, List<UpgradeMessage> upgradeMessages) {
        for (UpgradeMessage upgrade : queryAllUpgradeMsgs()) {
            for (int i = 0, size = omMessages.size(); i < size; i++) {
                OMMessage om = omMessages.get(i);
                if (StringUtils.equalsIgnoreCase(upgrade.getPlanId(), om.getPlanId())) {
                    UpgradeMessage upgradeMessage = new UpgradeMessage();
                    upgradeMessage.setPlanId(om.getPlanId());
                    upgradeMessage.setContent(om.getContent());
                    upgradeMessage.setEndTime(om.getEndTime());
                    upgradeMessage.setMaxAndroidSdk(om.getMaxAndroidSdk());
                    upgradeMessage.setMinAndroidSdk(om.getMinAndroidSdk());
                    upgradeMessage.setDeleted(upgrade.getDeleted());
                    upgradeMessage.setRead(upgrade.getRead());
                    upgradeMessage.setAccountId(upgrade.getAccountId());
                    // receiveTime becomes the current time when compared returns false; otherwise
                    // the stored time is kept. This value drives the receiveTime ordering of the
                    // queries.
                    if (!upgrade.compared(om)) {
                        upgradeMessage.setReceiveTime(String.valueOf(System.currentTimeMillis()));
                    } else {
                        upgradeMessage.setReceiveTime(upgrade.getReceiveTime());
                    }
                    // Removing the matched message and stepping i and size back keeps the loop on
                    // the element that shifted into slot i. Example: [A, B, C] matching B at i = 1
                    // becomes [A, C], i drops to 0 then rises to 1, and C is checked next. Each
                    // incoming message merges at most once, since later stored rows no longer see
                    // it.
                    omMessages.remove(om);
                    i--;
                    size--;
                    upgradeMessages.add(upgradeMessage);
                }
            }
        }
    }

    /**
     * Inserts one row per message on the given handle; the caller owns the transaction and closes
     * the database. Insert results are ignored, and no duplicate check is made here.
     */
    private static void insertUpgradeMsgs(List<UpgradeMessage> upgradeMessages, SQLiteDatabase database) {
        ContentValues values;
        for (UpgradeMessage upgrade : upgradeMessages) {
            values = new ContentValues();
            values.put(COLUMN_PLAN_ID, upgrade.getPlanId());
            values.put(COLUMN_END_TIME, upgrade.getEndTime());
            values.put(COLUMN_CONTENT, upgrade.getContent());
            values.put(COLUMN_MAX_ANDROID_SDK, upgrade.getMaxAndroidSdk());
            values.put(COLUMN_MIN_ANDROID_SDK, upgrade.getMinAndroidSdk());
            values.put(COLUMN_DELETED, upgrade.getDeleted());
            values.put(COLUMN_HAS_READ, upgrade.getRead());
            values.put(COLUMN_RECEIVE_TIME, upgrade.getReceiveTime());
            values.put(COLUMN_ACCOUNT_ID, upgrade.getAccountId());
            database.insert(TABLE_NAME, null, values);
        }
    }

    /**
     * Turns each message still left in omMessages after merging into a new unread, undeleted row
     * for the current account, stamped with the current time.
     */
    private static void buildNewUpgradeMsgs(List<OMMessage> omMessages, List<UpgradeMessage> upgradeMessages) {
        for (OMMessage om : omMessages) {
            UpgradeMessage upgradeMessage = new UpgradeMessage();
            upgradeMessage.setPlanId(om.getPlanId());
            upgradeMessage.setContent(om.getContent());
            upgradeMessage.setEndTime(om.getEndTime());
            upgradeMessage.setMaxAndroidSdk(om.getMaxAndroidSdk());
            upgradeMessage.setMinAndroidSdk(om.getMinAndroidSdk());
            upgradeMessage.setReceiveTime(String.valueOf(System.currentTimeMillis()));
            upgradeMessage.setDeleted(FLAG_FALSE);
            upgradeMessage.setRead(FLAG_FALSE);
            upgradeMessage.setAccountId(
                    AppIdUtil.isMaintenance() ? AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID") : AppSharedPreferences.getString("accountID"));
            upgradeMessages.add(upgradeMessage);
        }
    }

    /**
     * Runs on the thread utilities obtained from the SDK service rather than the static
     * ThreadUtils used elsewhere, and returns before the update completes.
     */
    public static void markAllUpgradeMsgsDeleted() {
        ModuleFactory.getSDKService().getThreadUtils().execute(() -> {
            SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
            if (database == null) {
                Logger.error(UpgradeMessageManager.TAG, "updateAllUpgradeDeleted openDatabase failed, database is null");
                DatabaseManager.getInstance().closeDatabase();
                return;
            }
            ContentValues values = new ContentValues();
            values.put(COLUMN_DELETED, FLAG_TRUE);
            // Soft delete: sets deleted to "1" only on read, not-yet-deleted rows whose accountId
            // equals the current account key.
            database.update(UpgradeMessageManager.TABLE_NAME, values, COLUMN_DELETED + " = ? AND " + COLUMN_ACCOUNT_ID + " = ? AND " + COLUMN_HAS_READ + " = ?", new String[]{FLAG_FALSE, AppIdUtil.isMaintenance() ? AppSharedPreferences.getString("SERVERIP") + SEPARATOR + AppSharedPreferences.getString("accountID") : AppSharedPreferences.getString("accountID"), FLAG_TRUE});
            DatabaseManager.getInstance().closeDatabase();
        });
    }

    /**
     * An empty planId selects the two-argument branch of markUpgradeMsgRead. Every unread row of
     * this account is marked, while version rows stored under other accounts stay unread.
     */
    public static void markAllUpgradeMsgsRead() {
        markUpgradeMsgRead("");
    }

    /**
     * OnCompleteListener
     */
    public interface OnCompleteListener {
        /**
         * onComplete
         */
        void onComplete();
    }

    /**
     * QueryCallback
     */
    public interface QueryCallback {
        /**
         * onResult
         *
         * @param list list
         */
        void onResult(List<UpgradeMessage> list);
    }
}

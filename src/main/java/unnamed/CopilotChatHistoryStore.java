/*
 * Keeps chat history rows in the TB_COPILOT table of the database shared through DatabaseManager,
 * scoping each row to a broadband account that is stored encrypted in the scopeValue column.
 * Account-specific lookups, deletes, updates and trimming each scan the whole table in id order
 * and compare the decrypted scopeValue with the requested account, so the matching is done in Java
 * after decryption. Methods that reach the database open it through DatabaseManager first and call
 * closeDatabase before returning normally. Handler-based methods answer with a JSON object whose
 * errorCode is "0" on success and "-1" on insert or JSON failure.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于DatabaseManager管理的SQLite原生DB来存放Copilot对话记录
 **/
public final class CopilotChatHistoryStore {
    private static final String TAG = "jx1";

    /**
     * 最多保留50条历史记录
     */
    private static final int MAX_HISTORY_SIZE = 50;

    /**
     * 排障的会话，不删除
     */
    private static final String DIAGNOSIS_UI_TYPE = "diagnosis_and_treat";

    /**
     * Handle from the latest openDatabase call, reassigned by each data method; it must not be
     * used after that method has called closeDatabase.
     */
    private SQLiteDatabase database;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CopilotChatHistoryStore INSTANCE = new CopilotChatHistoryStore();

    /**
     * 获取单例实例
     *
     * @return CopilotChatHistoryStore
     */
    public static CopilotChatHistoryStore getInstance() {
        return INSTANCE;
    }

    /**
     * 删除全部表
     */
    @SuppressLint("Range")
    public void deleteChatHistory() {
        Logger.info(TAG, "deleteChatHistory");
        // Removes every row for all accounts, diagnosis sessions included; a SQLiteException is
        // only logged, and closeDatabase still runs to match the open.
        database = DatabaseManager.getInstance().openDatabase();
        try {
            database.delete("TB_COPILOT", null, null);
        } catch (SQLiteException e) {
            Logger.error(TAG, "deleteChatHistory error");
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * 根据宽带账号获取聊天记录表
     *
     * @param jsonParams jsonParams
     * @param handler callback
     */
    @SuppressLint("Range")
    public void getChatHistoryByPppoeAccount(Object jsonParams, CompletionHandler handler) {
        // scopeValue must be a String; an empty one answers with an empty dataList and errorCode
        // "0" without opening the database.
        JSONObject jsonObject = (JSONObject) jsonParams;
        String pppoe = (String) jsonObject.get("scopeValue");
        if (pppoe.isEmpty()) {
            Logger.error(TAG, "getChatHistoryByPppoeAccountWithSql jsonParams pppoe is null ");
            JSONObject result = new JSONObject();
            result.put("dataList", new JSONArray());
            result.put("errorCode", "0");
            handler.complete(result);
            return;
        }
        database = DatabaseManager.getInstance().openDatabase();
        JSONArray values = new JSONArray();
        JSONObject result = new JSONObject();
        // Reads all columns, oldest id first, so dataList keeps insertion order; rows of other
        // accounts are dropped after decryption.
        Cursor cursor = database.query("TB_COPILOT", null, null, null, null, null, "id asc");
        try {
            // Error reply, sent only if building the result throws JSONException.
            result.put("errorCode", "-1");
            JSONObject historyItem;
            while (cursor.moveToNext()) {
                // 加密的openGWSN
                String encryptOpenGwSn = cursor.getString(cursor.getColumnIndex("scopeValue"));
                if (pppoe.equals(CodecUtil.decrypt(encryptOpenGwSn))) {
                    historyItem = new JSONObject();
                    historyItem.put("uiType", cursor.getString(cursor.getColumnIndex("uiType")));
                    historyItem.put("uiData", cursor.getString(cursor.getColumnIndex("uiData")));
                    historyItem.put("timeStamp", cursor.getString(cursor.getColumnIndex("timeStamp")));
                    // The reply carries the decrypted account, not the stored ciphertext.
                    historyItem.put("scopeValue", CodecUtil.decrypt(encryptOpenGwSn));
                    historyItem.put("chartType", cursor.getString(cursor.getColumnIndex("chartType")));
                    historyItem.put("chartData", cursor.getString(cursor.getColumnIndex("chartData")));
                    historyItem.put("componentName", cursor.getString(cursor.getColumnIndex("componentName")));
                    values.add(historyItem);
                }
            }
            // Closed on success here; the finally block closes it only when the loop was cut
            // short.
            cursor.close();
            JSONObject dataResult = new JSONObject();
            dataResult.put("dataList", values);
            dataResult.put("errorCode", "0");
            handler.complete(dataResult);
        } catch (JSONException e) {
            handler.complete(result);
            Logger.error(TAG, "getChatHistoryByPppoeAccountWithSql JSONException ", e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Matches the openDatabase call on both the success and the JSONException path.
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * 根据宽带账号删除全部聊天记录
     *
     * @param jsonParams jsonParams
     * @param handler callback
     */
    @JavascriptInterface
    @SuppressLint("Range")
    public void deleteChatHistoryByPppoeAccountWithSql(Object jsonParams, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) jsonParams;
        String pppoe = (String) jsonObject.get("scopeValue");
        // An empty account returns at once without calling the handler.
        if (pppoe.isEmpty()) {
            Logger.error(TAG, "deleteChatHistoryByPppoeAccountWithSql jsonParams pppoe is null ");
            return;
        }
        database = DatabaseManager.getInstance().openDatabase();
        List<String> listArray = new ArrayList<>();
        Cursor cursor = database.query("TB_COPILOT", null, null, null, null, null, "id asc");
        // Gathers timestamps of this account's rows except diagnosis sessions, so diagnosis rows
        // survive; deletion waits until the cursor is closed.
        while (cursor.moveToNext()) {
            String encryptOpenGwSn = cursor.getString(cursor.getColumnIndex("scopeValue"));
            String uiType = cursor.getString(cursor.getColumnIndex("uiType"));
            if (pppoe.equals(CodecUtil.decrypt(encryptOpenGwSn))
                && !DIAGNOSIS_UI_TYPE.equals(uiType)) {
                listArray.add(cursor.getString(cursor.getColumnIndex("timeStamp")));
            }
        }
        cursor.close();
        String sql;
        for (String timeStamp : listArray) {
            // Each delete matches on timeStamp alone, not on id or account.
            sql = "DELETE FROM TB_COPILOT WHERE timeStamp=?";
            database.execSQL(sql, new Object[] { timeStamp });
        }
        JSONObject resjsonObject = new JSONObject();
        JSONObject result = new JSONObject();
        try {
            // Error reply, used only if building the success reply throws.
            result.put("errorCode", "-1");
            resjsonObject.put("errorCode", "0");
            Logger.info(TAG, "deleteChatHistoryByPppoeAccountWithSql Success");
            handler.complete(resjsonObject);
        } catch (JSONException e) {
            handler.complete(result);
            Logger.error(TAG, "deleteChatHistoryByPppoeAccountWithSql JSONException ", e);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * 根据宽带账号和时间戳插入聊天记录
     *
     * @param jsonParams jsonParams
     * @param handler callback
     */
    @SuppressLint("Range")
    public void setChatHistoryByPppoeAccount(Object jsonParams, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) jsonParams;
        database = DatabaseManager.getInstance().openDatabase();

        String pppoe = (String) jsonObject.get("scopeValue");

        ContentValues cv = buildContentValues(jsonObject);
        // Insert returns the new row id, or -1 on failure; scopeValue has already been encrypted
        // by buildContentValues.
        long rowid = database.insert("TB_COPILOT", null, cv);

        // Trimming runs right after the insert on the same open database, so the new row counts
        // toward the 50-row limit; it runs even if the insert failed.
        trimHistory(database, pppoe);

        JSONObject resultObj = new JSONObject();
        JSONObject resjsonObject = new JSONObject();
        try {
            resjsonObject.put("errorCode", "-1");
            // -1 means the insert failed; otherwise the new row id is sent back as data.
            if (-1 == rowid) {
                Logger.error(TAG, "setChatHistoryByPppoeAccountWithSql insert fail");
                resultObj.put("errorCode", "-1");
            } else {
                resultObj.put("errorCode", "0");
                resultObj.put("data", rowid);
                Logger.info(TAG, "setChatHistoryByPppoeAccountWithSql insert Success");
            }
            handler.complete(resultObj);
        } catch (JSONException e) {
            handler.complete(resjsonObject);
            Logger.error(TAG, "setChatHistoryByPppoeAccountWithSql JSONException ", e);
        } finally {
            DatabaseManager.getInstance().closeDatabase();
        }
    }

    /**
     * Keeps only the newest MAX_HISTORY_SIZE rows of one account by gathering its timestamps in id
     * order and deleting the oldest surplus ones by timestamp. Example: 53 matching rows give 3
     * surplus, so i runs 0 to 2 and the first three timestamps are deleted. Diagnosis rows are
     * counted and can be deleted here. The caller opens and closes the database.
     */
    @SuppressLint("Range")
    private void trimHistory(SQLiteDatabase database, String pppoe) {
        List<String> listArray = new ArrayList<>();
        Cursor cursor = database.query("TB_COPILOT", null, null, null, null, null, "id asc");
        String encryptOpenGwSn;
        String encryptScopeValue;
        while (cursor.moveToNext()) {
            encryptOpenGwSn = cursor.getString(cursor.getColumnIndex("scopeValue"));
            encryptScopeValue = CodecUtil.decrypt(encryptOpenGwSn);
            if (pppoe.equals(encryptScopeValue)) {
                listArray.add(cursor.getString(cursor.getColumnIndex("timeStamp")));
            }
        }
        cursor.close();
        if (listArray.size() > MAX_HISTORY_SIZE) {
            for (int i = 0; i < listArray.size() - MAX_HISTORY_SIZE; i++) {
                String sql = "DELETE FROM TB_COPILOT WHERE timeStamp=?";
                database.execSQL(sql, new Object[] { listArray.get(i) });
            }
        }
    }

    /**
     * Maps the seven JSON fields to same-named columns; only scopeValue is encrypted, with
     * AesStrings, before storage.
     */
    @NotNull
    private static ContentValues buildContentValues(JSONObject jsonObject) {
        ContentValues cv = new ContentValues();
        cv.put("timeStamp", jsonObject.getString("timeStamp"));
        cv.put("uiType", jsonObject.getString("uiType"));
        cv.put("uiData", jsonObject.getString("uiData"));
        cv.put("chartType", jsonObject.getString("chartType"));
        cv.put("chartData", jsonObject.getString("chartData"));
        cv.put("componentName", jsonObject.getString("componentName"));
        cv.put("scopeValue", AesStrings.encryptString(jsonObject.getString("scopeValue")));
        return cv;
    }

    /**
     * 根据宽带账号和时间戳更新聊天记录
     *
     * @param jsonParams jsonParams
     * @param handler callback
     */
    @SuppressLint("Range")
    public void updateChatHistoryByPppoeAccount(Object jsonParams, CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) jsonParams;

        String pppoe = (String) jsonObject.get("scopeValue");
        String timeStamp = (String) jsonObject.get("timeStamp");
        // An empty account or timestamp returns without calling the handler; both values must be
        // Strings.
        if (pppoe.isEmpty() || timeStamp.isEmpty()) {
            Logger.error(TAG, "upDateChatHistoryByPppoeAccountWithSql jsonParams pppoe or timeStamp is null ");
            return;
        }
        database = DatabaseManager.getInstance().openDatabase();
        // Takes the id of the first row, in id order, whose decrypted account and timestamp both
        // match; id stays "-1" if none does.
        Cursor cursor = database.query("TB_COPILOT", null, null, null, null, null, "id asc");
        String id = "-1";
        String encryptScopeValue;
        String encryptOpenGwSn;
        String dbtimeStamp;
        while (cursor.moveToNext()) {
            encryptOpenGwSn = cursor.getString(cursor.getColumnIndex("scopeValue"));
            encryptScopeValue = CodecUtil.decrypt(encryptOpenGwSn);
            dbtimeStamp = cursor.getString(cursor.getColumnIndex("timeStamp"));
            if (pppoe.equals(encryptScopeValue) && timeStamp.equals(dbtimeStamp)) {
                id = cursor.getString(cursor.getColumnIndex("id"));
                break;
            }
        }
        cursor.close();
        // Every column of the matched row is rewritten from the params, with scopeValue encrypted
        // again.
        ContentValues cv = buildContentValues(jsonObject);
        cv.put("timeStamp", String.valueOf(jsonObject.getString("timeStamp")));
        // With no matching row nothing is updated, yet the handler still gets errorCode "0".
        if (!"-1".equals(id)) {
            database.update("TB_COPILOT", cv, "id=?", new String[] { id });
        }
        JSONObject resultObj = new JSONObject();
        resultObj.put("errorCode", "0");
        handler.complete(resultObj);
        DatabaseManager.getInstance().closeDatabase();
    }
}

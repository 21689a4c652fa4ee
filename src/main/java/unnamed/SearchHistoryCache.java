/*
 * Keeps a newest-first list of at most ten search history entries in memory and persists it to app
 * shared preferences under a key built from the server IP, optional system ID and user account.
 * Entries are serialized as fields joined by one separator and records joined by another, and load
 * parses several field counts back into HistoryEntity objects. add loads stored history when the
 * list is empty, moves a repeated search to the front, drops the oldest entry when a new one would
 * exceed the limit, then saves; updateMatchFlag saves and reloads. The singleton also hosts two
 * static helpers, one mapping ActionException codes to messages and one copying AccessUserInfo
 * fields into preferences.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.module.home.R;
import com.huawei.netopen.module.home.entry.HistoryEntity;
import com.huawei.netopen.module.home.entry.SearchResultItem;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class SearchHistoryCache {
    private static final String TAG = "aab";

    /**
     * Once ten entries are held, add removes index 9 before inserting at index 0, so the size
     * stays at ten.
     */
    private static final int MAX_HISTORY_SIZE = 10;

    private static final int FLAG_MAC = 1;

    private static final int FLAG_ACCOUNT = 2;

    private static final int FLAG_MATCH = 4;

    private static final int FLAG_ONT = 5;

    private static final String HISTORY_KEY_SUFFIX = "search_ont_history";

    /**
     * split treats separators as regular expressions; none of these characters is special there,
     * so they split literally.
     */
    private static final String ENTRY_SEPARATOR = "`#%";

    private static final String FIELD_SEPARATOR = "`%#";

    private static volatile SearchHistoryCache instance;

    /**
     * Index 0 is the newest entry; the list stays empty until load or add runs, so isEmpty and
     * toJson see only what has been loaded.
     */
    private final List<HistoryEntity> entries = new LinkedList<>();

    private SearchHistoryCache() {
    }

    /**
     * Logs the exception, then maps its code: -2 and -3 use the shared ErrorCode text, listed
     * codes map to specific resource strings, and anything else falls back to the generic 999
     * message.
     */
    public static String getErrorMessage(Context context, ActionException e) {
        Logger.error(TAG, "getErrorMessage %s", e);
        switch (e.getErrorCode()) {
            case "-2":
            case "-3":
                return ErrorCode.getErrorMsg(e.getErrorCode());
            case "016":
                return context.getString(R.string.no_gateway_found);
            case "050":
            case "189":
            case "HomeGatewayService.homegateway.no_permission":
                return context.getString(R.string.account_not_exist);
            case "framwork.remote.Paramerror":
                return context.getString(R.string.incorrect_format);
            case "framwork.remote.SystemError":
                return context.getString(R.string.no_gateway_found);
            default:
                return context.getString(com.huawei.netopen.common.R.string.error_999);
        }
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still yield a single instance.
     */
    public static synchronized SearchHistoryCache getInstance() {
        if (instance == null) {
            instance = new SearchHistoryCache();
        }
        return instance;
    }

    /**
     * Scopes history per server and account; with no system ID the key is server IP plus account
     * plus suffix, otherwise the system ID sits between them.
     */
    private String getStorageKey() {
        String serverIp = AppSharedPreferences.getString("SERVERIP");
        String userAccount = AppSharedPreferences.getString("userAccount");
        String systemId = AppSharedPreferences.getString("systemId");
        if (TextUtils.isEmpty(systemId)) {
            return serverIp + userAccount + HISTORY_KEY_SUFFIX;
        }
        return serverIp + systemId + userAccount + HISTORY_KEY_SUFFIX;
    }

    /**
     * An entity is a duplicate when, against any item, both are PPPOE with equal match flags, or
     * their MACs match after dropping colons and lowercasing (AA:BB:CC:DD:EE:FF equals
     * aabbccddeeff), or their non-empty match flags are equal. Both MAC values must be non-null
     * because replace is called on them.
     */
    private boolean isDuplicate(List<HistoryEntity> entries, HistoryEntity entity) {
        for (HistoryEntity item : entries) {
            if (SearchResultItem.TYPE.PPPOE.getName().equals(entity.getAccountType())
                && SearchResultItem.TYPE.PPPOE.getName().equals(item.getAccountType())
                && item.getMatchFlag().equals(entity.getMatchFlag())) {
                return true;
            }

            String macItem = item.getMacAddr().replace(":", "").toLowerCase(Locale.ROOT);
            String macEntity = entity.getMacAddr().replace(":", "").toLowerCase(Locale.ROOT);

            if (!StringUtils.isEmpty(macItem) && !StringUtils.isEmpty(macEntity) && macItem.equals(macEntity)) {
                return true;
            }
            if (!StringUtils.isEmpty(item.getMatchFlag()) && !StringUtils.isEmpty(entity.getMatchFlag()) && item.getMatchFlag()
                .equals(entity.getMatchFlag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty list returns early, so the stored value is never overwritten with nothing; clear is
     * the way to erase it. Every entry is written as five fields: flag, type, MAC, device mode and
     * ONT flag.
     */
    private void save() {
        if (entries.isEmpty()) {
            return;
        }
        StringBuilder history = new StringBuilder();
        Set<String> written = new HashSet<>();
        for (int i = 0; i < entries.size(); i++) {
            HistoryEntity entry = entries.get(i);
            String entryStr = entry.getMatchFlag() + FIELD_SEPARATOR + entry.getAccountType() + FIELD_SEPARATOR
                + entry.getMacAddr() + FIELD_SEPARATOR + entry.getDeviceMode() + FIELD_SEPARATOR + entry.isSearchOnt();
            // 跳过已写入的重复记录
            if (written.add(entryStr.toLowerCase(Locale.ROOT))) {
                history.append(entryStr);
                // No separator follows the last index, so two entries A and B give A`#%B.
                if (i != entries.size() - 1) {
                    history.append(ENTRY_SEPARATOR);
                }
            }
        }
        AppSharedPreferences.setString(getStorageKey(), history.toString());
    }

    /**
     * A null argument blanks all five keys; otherwise null or empty values are stored as empty
     * strings.
     */
    public static void saveUserInfo(AccessUserInfo accessUserInfo) {
        if (accessUserInfo == null) {
            AppSharedPreferences.setString("SourceObjects", "");
            AppSharedPreferences.setString("SourceObjectsUuid", "");
            AppSharedPreferences.setString("OntName", "");
            AppSharedPreferences.setString("UserUuid", "");
            AppSharedPreferences.setString("commonUuid", "");
            return;
        }
        String sourceObjects = accessUserInfo.getSourceObjects();
        String sourceObjUuid = accessUserInfo.getSourceObjUuid();
        String ontName = accessUserInfo.getOntName();
        String userUuid = accessUserInfo.getUserUuid();
        String commonUuid = accessUserInfo.getCommonUuid();
        AppSharedPreferences.setString("SourceObjects", TextUtils.isEmpty(sourceObjects) ? "" : sourceObjects);
        AppSharedPreferences.setString("SourceObjectsUuid", TextUtils.isEmpty(sourceObjUuid) ? "" : sourceObjUuid);
        AppSharedPreferences.setString("OntName", TextUtils.isEmpty(ontName) ? "" : ontName);
        AppSharedPreferences.setString("UserUuid", TextUtils.isEmpty(userUuid) ? "" : userUuid);
        AppSharedPreferences.setString("commonUuid", TextUtils.isEmpty(commonUuid) ? "" : commonUuid);
    }

    /**
     * Only the first ALIAS entry whose MAC equals macAddr exactly is changed; saving then
     * reloading rewrites preferences and rebuilds the list from what was actually written.
     */
    public void updateMatchFlag(String macAddr, String matchFlag) {
        for (HistoryEntity entity : entries) {
            if (StringUtils.equals(macAddr, entity.getMacAddr())
                && StringUtils.equals(entity.getAccountType(), SearchResultItem.TYPE.ALIAS.getName())) {
                entity.setMatchFlag(matchFlag);
                break;
            }
        }
        save();
        load();
    }

    public void clear() {
        AppSharedPreferences.setString(getStorageKey(), "");
        entries.clear();
    }

    /**
     * Reloads from preferences on every call and returns the internal list itself, so changes by
     * the caller alter the cache.
     */
    public List<HistoryEntity> getHistory() {
        load();
        return entries;
    }

    /**
     * Reads the in-memory list without loading; each match flag serves as both display and search
     * value, and errorCode is always 0.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JSONArray arr = new JSONArray();
        for (HistoryEntity oEntity : entries) {
            JSONObject entity = new JSONObject();
            entity.put("showValue", oEntity.getMatchFlag());
            entity.put("searchValue", oEntity.getMatchFlag());
            arr.add(entity);
        }
        json.put("errorCode", "0");
        json.put("dataList", arr);
        return json;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public void add(HistoryEntity entity) {
        if (entity == null) {
            return;
        }
        // Loading first when empty makes a new entry merge with stored history instead of
        // replacing it on the following save.
        if (entries.isEmpty()) {
            load();
        }
        if (!isDuplicate(entries, entity)) {
            if (entries.size() >= MAX_HISTORY_SIZE) {
                entries.remove(MAX_HISTORY_SIZE - 1);
            }
            entries.add(0, entity);
        } else {
            // The new entity goes first and each old entry is kept only if it duplicates nothing
            // already kept, so the matching old entry is dropped and the list never grows here.
            List<HistoryEntity> newEntries = new LinkedList<>();
            newEntries.add(entity);
            for (HistoryEntity historyEntity : entries) {
                if (!isDuplicate(newEntries, historyEntity)) {
                    newEntries.add(historyEntity);
                }
            }
            entries.clear();
            entries.addAll(newEntries);
        }
        save();
    }

    /**
     * Clears the list and rebuilds it from the stored string, skipping blank records. Field count
     * picks the format: one field is a bare value typed MAC when it looks like a MAC address, else
     * PPPOE; two give flag and type; four add MAC and device mode; five add the ONT flag, e.g.
     * f`%#PPPOE`%#m`%#1`%#true.
     */
    public void load() {
        entries.clear();
        String isSearchOnt;
        String macAddr;
        String accountType;
        String matchFlag;
        HistoryEntity entity;
        for (String item : AppSharedPreferences.getString(getStorageKey()).split(ENTRY_SEPARATOR)) {
            if (StringUtils.isBlank(item)) {
                continue;
            }
            String[] parts = item.split(FIELD_SEPARATOR);
            if (parts.length == 1) {
                String value = parts[0];
                entity = new HistoryEntity(value, MacUtil.isMacAddress(value) ? "MAC" : "PPPOE", value);
            } else if (parts.length == 2) {
                matchFlag = parts[0];
                accountType = parts[1];
                entity = new HistoryEntity(matchFlag, accountType, "");
            } else if (parts.length == 4) {
                matchFlag = parts[0];
                accountType = parts[1];
                macAddr = parts[2];
                // A non-numeric device mode throws NumberFormatException and aborts the rest of
                // the load.
                int deviceMode = Integer.valueOf(parts[3]);
                entity = new HistoryEntity(matchFlag, accountType, macAddr, deviceMode);
            } else if (parts.length == 5) {
                matchFlag = parts[0];
                accountType = parts[1];
                macAddr = parts[2];
                int deviceMode = Integer.valueOf(parts[3]);
                isSearchOnt = parts[4];
                entity = new HistoryEntity(matchFlag, accountType, macAddr, deviceMode, TextUtils.equals(isSearchOnt, "true"));
            } else {
                // Three or more than five fields use only the first three, and such records are
                // skipped when they duplicate one already loaded.
                matchFlag = parts[0];
                accountType = parts[1];
                macAddr = parts[2];
                entity = new HistoryEntity(matchFlag, accountType, macAddr);
                if (isDuplicate(entries, entity)) {
                    continue;
                }
            }
            entries.add(entity);
        }
    }
}

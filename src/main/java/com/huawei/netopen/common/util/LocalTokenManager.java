/*
 * Keeps per-account login tokens as JSON strings under three keys in BaseSharedPreferences.
 * "local_token_map" holds only the most recently saved local token, "local_token_map_all"
 * accumulates local info per account, and "refresh_token_map" accumulates refresh tokens per
 * account. Each save reads the current JSON through getString2, replaces this account's entry
 * after stamping the entity with the current time, and writes the map back with setString. Every
 * one of these keys contains "token", so BaseSharedPreferences stores them encrypted. The
 * local-login flag is a plain boolean in the "common" file, and the expiry flag lives only in
 * memory.
 */
package com.huawei.netopen.common.util;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.LocalInfoEntity;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.entity.RefreshTokenEntity;

import unnamed.ParamUtils;
import unnamed.SensitiveLogger;
import javax.inject.Inject;
import androidx.annotation.NonNull;
import androidx.annotation.Keep;
import unnamed.SdkStringUtils;
import unnamed.JsonParser;

/**
 * 本地Token操作管理类
 */
public class LocalTokenManager {
    /**
     * 是否本地登录标志位的key值
     */
    public static final String IS_LOCAL_LOGIN_KEY = "is_local_login";

    private static final String TAG = LocalTokenManager.class.getSimpleName();

    /**
     * 本地token集合的key值
     */
    private static final String LOCAL_TOKEN_MAP_KEY = "local_token_map";

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Not persisted: a new instance starts as false, and volatile makes writes from one thread
     * visible to readers on others.
     */
    private volatile boolean isTokenExpired;

    /**
     * 本地Token操作管理类的构造方法
     * 设置baseSharedPreferences的值
     *
     * @param baseSharedPreferences sharedPreferences文件操作类的实例
     */
    @Inject
    @Keep
    public LocalTokenManager(@NonNull BaseSharedPreferences baseSharedPreferences) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
    }

    private LocalTokenEntity getLocalTokenEntity(String userAccount) {
        // Looks for the account's entry in the last-token map; no map, an empty account, no match
        // or a JSON error each yield an empty entity.
        String localTokenMapStr = baseSharedPreferences.getString2(LOCAL_TOKEN_MAP_KEY);
        if (SdkStringUtils.isEmpty(localTokenMapStr) || SdkStringUtils.isEmpty(userAccount)) {
            return new LocalTokenEntity();
        }
        try {
            JSONObject localTokenMap = JsonParser.parseObject(localTokenMapStr);
            for (Object tmpAccount : localTokenMap.keySet()) {
                String tmpAccountStr = tmpAccount.toString();
                if (userAccount.equals(tmpAccountStr)) {
                    JSONObject infoObj = JsonParser.parseObject(
                            ParamUtils.getString(localTokenMap, tmpAccountStr));
                    return new LocalTokenEntity(infoObj);
                }
            }
            return new LocalTokenEntity();
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getLocalTokenEntity failed");
            return new LocalTokenEntity();
        }
    }

    private RefreshTokenEntity getRefreshTokenEntity(String userAccount) {
        // Unlike the local-token lookups there is no catch here, so whatever parseObject or
        // parseBean throws reaches the caller.
        String localTokenMapStr = baseSharedPreferences.getString2("refresh_token_map");
        if (SdkStringUtils.isEmpty(localTokenMapStr) || SdkStringUtils.isEmpty(userAccount)) {
            return new RefreshTokenEntity();
        }
        JSONObject localTokenMap = JsonParser.parseObject(localTokenMapStr);
        for (String tmpAccount : localTokenMap.keySet()) {
            if (SdkStringUtils.equals(userAccount, tmpAccount)) {
                return JsonParser.parseBean(ParamUtils.getString(localTokenMap, tmpAccount), RefreshTokenEntity.class);
            }
        }
        return new RefreshTokenEntity();
    }

    /**
     * 通过localTokenType查找LocalTokenType的类型
     *
     * @param localTokenType 本地Token类型
     * @return 返回对应的类型 未找到时返回默认类型 ONT
     */
    public static LocalTokenType parseLocalTokenType(String localTokenType) {
        // Matching is by suffix in declaration order: "KERNAL" or "NAL" gives KERNAL, "T" gives
        // ONT, and "" matches ONT first; anything unmatched also falls back to ONT.
        for (LocalTokenType tmpType : LocalTokenType.values()) {
            if (tmpType.name().endsWith(localTokenType)) {
                return tmpType;
            }
        }
        return LocalTokenType.ONT;
    }

    private void saveLocalTokenAll(String userAccount, LocalInfoEntity localInfoEntity) {
        try {
            // The timestamp is set on the caller's entity object itself before it is serialized.
            localInfoEntity.setTimeStamp(System.currentTimeMillis());
            String localTokenMapStr = baseSharedPreferences.getString2(
                    "local_token_map_all");
            JSONObject localTokenMap = SdkStringUtils.isEmpty(localTokenMapStr)
                    ? new JSONObject()
                    : JsonParser.parseObject(localTokenMapStr);
            // Only this account's entry is replaced; other accounts in the map are kept.
            localTokenMap.put(userAccount, localInfoEntity.toJSONObject());
            baseSharedPreferences.setString("local_token_map_all",
                    localTokenMap.toString());
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "saveLocalTokenAll failed");
        }
    }

    private void saveLocalToken(String userAccount, LocalTokenEntity localTokenEntity) {
        localTokenEntity.setTimeStamp(System.currentTimeMillis());
        // A fresh object holds only this account, so any earlier account in local_token_map is
        // dropped; isTestAuthority relies on this single entry.
        JSONObject localTokenMap = new JSONObject();
        localTokenMap.put(userAccount, localTokenEntity.toJSONObject());
        baseSharedPreferences.setString(LocalTokenManager.LOCAL_TOKEN_MAP_KEY,
                localTokenMap.toString());
    }

    private void saveRefreshToken(String userAccount, RefreshTokenEntity refreshTokenEntity) {
        try {
            refreshTokenEntity.setTimeStamp(System.currentTimeMillis());
            String refreshTokenMapStory = baseSharedPreferences.getString2("refresh_token_map");
            JSONObject refreshTokenMap = SdkStringUtils.isEmpty(refreshTokenMapStory)
                    ? new JSONObject()
                    : JsonParser.parseObject(refreshTokenMapStory);
            // As in saveLocalTokenAll, other accounts' refresh tokens are kept.
            refreshTokenMap.put(userAccount, refreshTokenEntity.toJSONObject());
            baseSharedPreferences.setString("refresh_token_map", refreshTokenMap.toString());
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "saveRefreshToken JSONException");
        }
    }

    /**
     * 判断SharedPreferences中是否存在当前账户对应的Local Token的值
     *
     * @param userAccount user account
     * @return 判断SharedPreferences中是否存在当前账户对应的Local Token的值
     */
    public boolean hasLocalToken(String userAccount) {
        // Both a non-empty token for the account and the local-login flag are required.
        return SdkStringUtils.isNotEmpty(getLocalToken(userAccount)) && isLocalLogin();
    }

    /**
     * 清除本地Token和密码的SharedPreferences存储记录
     */
    public void clearLocalTokens() {
        // Clears the password, "local_token" and the last-token map, but keeps
        // "local_token_map_all" and "refresh_token_map", so getLocalInfoEntity and getRefreshToken
        // still find entries.
        baseSharedPreferences.remove("LOCAL_USER_PWD");
        baseSharedPreferences.remove("local_token");
        baseSharedPreferences.remove(LOCAL_TOKEN_MAP_KEY);
    }

    /**
     * 获取SharedPreferences中指定账号的 最后一次本地Token信息
     *
     * @param userAccount username Of Login
     * @return last localToken info
     */
    public LocalInfoEntity getLocalInfo(String userAccount) {
        return getLocalInfoEntity(userAccount);
    }

    /**
     * Returns an empty RefreshTokenEntity when nothing is stored for the account.
     */
    public RefreshTokenEntity getRefreshToken(String userAccount) {
        return getRefreshTokenEntity(userAccount);
    }

    /**
     * 获取SharedPreferences中指定账号的本地信息
     *
     * @param userAccount username Of Login
     * @return 本地信息，未找到时返回空实体
     */
    public LocalInfoEntity getLocalInfoEntity(String userAccount) {
        // Same lookup as getLocalTokenEntity but on the per-account map, with the same
        // empty-entity fallbacks.
        String localTokenMapStr = baseSharedPreferences.getString2(
                "local_token_map_all");
        if (SdkStringUtils.isEmpty(localTokenMapStr) || SdkStringUtils.isEmpty(userAccount)) {
            return new LocalInfoEntity();
        }
        try {
            JSONObject localTokenMap = JsonParser.parseObject(localTokenMapStr);
            for (Object tmpAccount : localTokenMap.keySet()) {
                String tmpAccountStr = tmpAccount.toString();
                if (userAccount.equals(tmpAccountStr)) {
                    JSONObject infoObj = JsonParser.parseObject(
                            ParamUtils.getString(localTokenMap, tmpAccountStr));
                    return new LocalInfoEntity(infoObj);
                }
            }
            return new LocalInfoEntity();
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getLocalInfoEntity failed");
            return new LocalInfoEntity();
        }
    }

    /**
     * 获取SharedPreferences中指定账号的Local Token的值
     *
     * @param userAccount userWorkName Of Login
     * @return localToken
     */
    public String getLocalToken(String userAccount) {
        return getLocalTokenEntity(userAccount).getLocalToken();
    }

    /**
     * 是否已设置本地登录标志位
     *
     * @return 本地登录标志位，未设置时返回false
     */
    public boolean isLocalLogin() {
        return baseSharedPreferences.getBoolean2(IS_LOCAL_LOGIN_KEY, false);
    }

    /**
     * 保存访问token、user name等相关本地信息
     *
     * @param userAccount   user's work num
     */
    public void saveLocalInfo(String userAccount) {
        // Re-saves the stored entry with a new timestamp; for an unknown account this stores an
        // empty LocalInfoEntity under it.
        saveLocalTokenAll(userAccount, getLocalInfo(userAccount));
    }

    public void saveRefreshTokenInfo(String userAccount) {
        // Same refresh-of-timestamp pattern for the refresh-token map.
        saveRefreshToken(userAccount, getRefreshToken(userAccount));
    }

    /**
     * 删除指定账号最后一次登录访问token记录
     *
     * @param userAccount username Of Login
     */
    public void removeLocalInfo(String userAccount) {
        try {
            String localTokenMapStr = baseSharedPreferences.getString2(
                    "local_token_map_all");
            // A parse failure is logged and the stored map stays as it was; removing an absent
            // account rewrites the same content.
            JSONObject localTokenMap = JsonParser.parseObject(localTokenMapStr);
            localTokenMap.remove(userAccount);
            baseSharedPreferences.setString("local_token_map_all",
                    localTokenMap.toString());
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "removeLocalToken failed");
        }

    }

    public void removeRefreshToken(String userAccount) {
        try {
            // Mirrors removeLocalInfo for the refresh-token map.
            String localTokenMapStr = baseSharedPreferences.getString2("refresh_token_map");
            JSONObject localTokenMap = JsonParser.parseObject(localTokenMapStr);
            localTokenMap.remove(userAccount);
            baseSharedPreferences.setString("refresh_token_map", localTokenMap.toString());
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "removeRefreshToken JSONException");
        }
    }

    /**
     * 用指定账号的本地信息重新保存本地token，并更新其时间戳
     */
    public void resetLocalToken(String userAccount) {
        // Copies the token and type from the per-account map into the last-token map with a fresh
        // timestamp; an unknown account gets the empty entity's values.
        LocalInfoEntity localTokenInfo = getLocalInfoEntity(userAccount);
        saveLocalToken(userAccount,
                new LocalTokenEntity(localTokenInfo.getLocalToken(),
                        localTokenInfo.getLocalTokenType()));
    }

    /**
     * 保存本地访问凭证token及所在工号到sharedPreferences文件中
     *
     * @param userAccount        user's work num
     * @param localTokenEntity token info
     * @param userWorkNum     userWorkName Of Login
     */
    public void saveLocalTokenWithInfo(String userAccount, LocalTokenEntity localTokenEntity,
                                       String userWorkNum) {
        // The last-token map is written first and then the per-account map, each stamped by its
        // own currentTimeMillis call.
        saveLocalToken(userAccount, localTokenEntity);
        saveLocalTokenAll(userAccount,
                new LocalInfoEntity(localTokenEntity.getLocalToken(),
                        localTokenEntity.getLocalTokenType(), userWorkNum));
    }

    /**
     * 保存本地访问凭证refreshtoken到文件中
     *
     * @param refreshTokenEntity refreshtokeninfo
     */
    public void updateRefreshToken(String userAccount, RefreshTokenEntity refreshTokenEntity) {
        // Only the refresh token and period are copied into a new entity, which saveRefreshToken
        // then stamps with the current time.
        saveRefreshToken(userAccount,
                new RefreshTokenEntity(refreshTokenEntity.getRefreshToken(),
                        refreshTokenEntity.getPeriod()));
    }

    /**
     * 设置本地登录标志位
     */
    public void setLocalLogin(boolean isLocal) {
        // Stored unencrypted in the "common" file; isLocalLogin reads it back with a default of
        // false.
        baseSharedPreferences.setBoolean(IS_LOCAL_LOGIN_KEY, isLocal);
    }

    /**
     * Whether the app is logged in locally with the gateway's maintenance (KERNAL) token: the last
     * saved local token map holds only the last account.
     *
     * @return true for a local login under the maintenance authority
     */
    public boolean isTestAuthority() {
        if (!isLocalLogin()) {
            return false;
        }
        String localTokenMapStr = baseSharedPreferences.getString2(LOCAL_TOKEN_MAP_KEY);
        if (SdkStringUtils.isEmpty(localTokenMapStr)) {
            return false;
        }
        try {
            JSONObject localTokenMap = JsonParser.parseObject(localTokenMapStr);
            // Any entry of KERNAL type gives true; a JSON error is logged and ends in false.
            for (Object tmpAccount : localTokenMap.keySet()) {
                LocalTokenEntity entity = new LocalTokenEntity(
                        JsonParser.parseObject(ParamUtils.getString(localTokenMap, tmpAccount.toString())));
                if (LocalTokenType.KERNAL == entity.getLocalTokenType()) {
                    return true;
                }
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "isTestAuthority failed");
        }
        return false;
    }

    /**
     * Marks whether the gateway's local token has expired; a new local login clears it.
     */
    public void setTokenExpired(boolean isTokenExpired) {
        // Kept only in this field; nothing here writes it to storage.
        this.isTokenExpired = isTokenExpired;
    }

    public boolean isTokenExpired() {
        return isTokenExpired;
    }

    /**
     * 本地TOKEN类型枚举类
     */
    public enum LocalTokenType {
        /**
         * Order matters to parseLocalTokenType, which checks ONT first and also falls back to it.
         */
        ONT, KERNAL
    }
}

package unnamed;

import android.util.Base64;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.inject.Inject;

/**
 * Encrypts the account data the user requests carry (account, password, security code, push id)
 * with the platform's public key. The key, its version and its time stamp are what the public key
 * query returned; its listeners store them under the keys given here. While no key is stored,
 * encryption is off and callers send the values as they are.
 * Text form of an encrypted value: Base64 (no wrap) of the RSA cipher text.
 */
public class UserWrapper {
    private static final String TAG = UserWrapper.class.getSimpleName();

    private static final String PUB_KEY_KEY = "pubKey";

    private static final String PUB_KEY_VERSION_KEY = "pubKeyVersion";

    private static final String PUB_KEY_TIME_STAMP_KEY = "pubKeyTimeStamp";

    /** Current scheme: RSA with OAEP padding, SHA-256 for both the digest and MGF1. */
    private static final String CIPHER_OAEP = "RSA/ECB/OAEPPadding";

    private static final OAEPParameterSpec OAEP_SHA256 = new OAEPParameterSpec("SHA-256", "MGF1",
            MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT);

    /** Older scheme, for accounts that still log in the old way: RSA with PKCS#1 v1.5 padding. */
    private static final String CIPHER_LEGACY = "RSA/ECB/PKCS1Padding";

    private final BaseSharedPreferences preferences;

    private final SdkConfig sdkConfig;

    private final UserSdkCache userSdkCache;

    private final SdkUrlManager sdkUrlManager;

    @Inject
    public UserWrapper(BaseSharedPreferences preferences, SdkConfig sdkConfig, UserSdkCache userSdkCache,
                       SdkUrlManager sdkUrlManager) {
        this.preferences = preferences;
        this.sdkConfig = sdkConfig;
        this.userSdkCache = userSdkCache;
        this.sdkUrlManager = sdkUrlManager;
    }

    public String getPubKeyKey() {
        return PUB_KEY_KEY;
    }

    public String getPubKeyVersionKey() {
        return PUB_KEY_VERSION_KEY;
    }

    public String getVersionKey() {
        return PUB_KEY_VERSION_KEY;
    }

    public String getPubKeyTimeStampKey() {
        return PUB_KEY_TIME_STAMP_KEY;
    }

    public String getTimeStampKey() {
        return PUB_KEY_TIME_STAMP_KEY;
    }

    public String getTimestampKey() {
        return PUB_KEY_TIME_STAMP_KEY;
    }

    /**
     * On while a public key is stored.
     */
    public boolean isEncryptEnabled() {
        return !SdkStringUtils.isEmpty(preferences.getString2(PUB_KEY_KEY));
    }

    public boolean isEncryptionEnabled() {
        return isEncryptEnabled();
    }

    /**
     * The older scheme names the key by its version, so it needs both the key and its version.
     */
    public boolean isLegacyEncryptEnabled() {
        return isEncryptEnabled() && !SdkStringUtils.isEmpty(preferences.getString2(PUB_KEY_VERSION_KEY));
    }

    /**
     * Marks the body as encrypted and names the key by the time stamp it came with.
     */
    public void putEncryptInfo(JSONObject body) {
        body.put("encryptType", "ENCRYPT");
        body.put("timeStamp", preferences.getString2(PUB_KEY_TIME_STAMP_KEY));
    }

    public void putEncryptionKey(JSONObject body) {
        putEncryptInfo(body);
    }

    public void addEncryptionInfo(JSONObject body) {
        putEncryptInfo(body);
    }

    public void addEncryptionFlag(JSONObject body) {
        putEncryptInfo(body);
    }

    /**
     * Older scheme: marks the body as encrypted and names the key by its version.
     */
    public void putLegacyEncryptInfo(JSONObject body) {
        body.put("encryptType", "ENCRYPT");
        body.put("version", preferences.getString2(PUB_KEY_VERSION_KEY));
    }

    /**
     * The value encrypted with the stored key; oaep picks the current padding, otherwise the
     * older one. null stays null; "" is returned when there is no usable key.
     */
    public String encrypt(String value, boolean oaep) {
        if (value == null) {
            return null;
        }
        String pubKey = preferences.getString2(PUB_KEY_KEY);
        if (SdkStringUtils.isEmpty(pubKey)) {
            SensitiveLogger.error(TAG, "no public key to encrypt with");
            return "";
        }
        try {
            byte[] keyBytes = Base64.decode(pubKey, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher;
            if (oaep) {
                cipher = Cipher.getInstance(CIPHER_OAEP);
                cipher.init(Cipher.ENCRYPT_MODE, key, OAEP_SHA256);
            } else {
                cipher = Cipher.getInstance(CIPHER_LEGACY);
                cipher.init(Cipher.ENCRYPT_MODE, key);
            }
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            SensitiveLogger.error(TAG, "encrypt failed");
            return "";
        }
    }

    public String legacyEncrypt(String value) {
        return encrypt(value, false);
    }

    public String encryptPassword(String value, boolean oaep) {
        return encrypt(value, oaep);
    }

    public String encryptValue(String value, boolean oaep) {
        return encrypt(value, oaep);
    }

    public String encryptValue(String value) {
        return encrypt(value, false);
    }

    /**
     * A push registration id as the platform takes it: encrypted while a key is stored, as it is
     * otherwise.
     */
    public String convertRegId(String regId, boolean oaep) {
        return isEncryptEnabled() ? encrypt(regId, oaep) : regId;
    }

    /**
     * Body of the second login factor: the code the user got, with the temporary token and client
     * id the login kept when the platform asked for a second factor.
     */
    public JSONObject buildCheckMfaParams(String code) {
        JSONObject body = buildSendMfaParams();
        body.put("verifyCode", code);
        return body;
    }

    /**
     * Body that asks the platform to send the second-factor code for the pending login.
     */
    public JSONObject buildSendMfaParams() {
        JSONObject body = new JSONObject();
        body.put("tempToken", preferences.getString2("tempToken"));
        body.put("tempClientId", preferences.getString2("tempClientId"));
        return body;
    }

    /**
     * Body that asks the platform to send the second-factor code to the given account.
     */
    public JSONObject buildSendMfaParamsByAccount(String loginName) {
        JSONObject body = new JSONObject();
        body.put("account", loginName);
        return body;
    }

    /**
     * Register body with a security code (the code sent to the phone or mail box).
     */
    public JSONObject buildRegisterBody(RegisterParam param, String securityCode) {
        JSONObject body = buildBaseRegisterBody(param);
        body.put("securityCode", securityCode);
        return body;
    }

    /**
     * Register body of an account made for the given role.
     */
    public JSONObject buildRoleRegisterBody(RegisterParam param, String acctRole) {
        JSONObject body = buildBaseRegisterBody(param);
        body.put("securityCode", param.getSecurityCode());
        body.put("acctRole", acctRole);
        return body;
    }

    /**
     * Register body that also binds the gateway: the gateway's MAC, the family named after it and
     * its security code.
     */
    public JSONObject buildRegisterParams(RegisterParam param, BindGatewayParam bindParam, String ontSecurityCode) {
        JSONObject body = buildBaseRegisterBody(param);
        body.put("securityCode", param.getSecurityCode());
        body.put("mac", bindParam.getDeviceMac());
        body.put("familyName", bindParam.getGatewayNickName());
        body.put("ontSecurityCode", ontSecurityCode);
        return body;
    }

    /**
     * Account and password are encrypted while a key is stored; the body then says so.
     */
    private JSONObject buildBaseRegisterBody(RegisterParam param) {
        JSONObject body = new JSONObject();
        boolean isEncrypted = isEncryptEnabled();
        if (isEncrypted) {
            putEncryptInfo(body);
        }
        body.put("account", isEncrypted ? encrypt(param.getAccount(), true) : param.getAccount());
        body.put("password", isEncrypted ? encrypt(param.getPassword(), true) : param.getPassword());
        if (param.getAccountType() != null) {
            body.put("accountType", param.getAccountType().getValue());
        }
        body.put("sessionId", param.getSessionId());
        body.put("email", param.getEmail());
        body.put("phone", param.getPhone());
        body.put("tenantId", param.getTenantId());
        body.put("appType", "android");
        return body;
    }

    /**
     * The query of the platform's messages to the engineer: a page of limit messages from offset.
     */
    public JSONObject toOMMessageJson(QueryOMMessageParam param) {
        JSONObject body = new JSONObject();
        body.put("limit", param.getLimit());
        body.put("offset", param.getOffset());
        return body;
    }

    public JSONObject buildQueryOMMessageParams(QueryOMMessageParam param) {
        return toOMMessageJson(param);
    }

    /**
     * The app's type and version as the platform keeps them for the user.
     */
    public JSONObject toAppInfoJson(AppInfoParam param) {
        JSONObject body = new JSONObject();
        body.put("appType", param.getAppType());
        body.put("appVersion", param.getAppVersion());
        return body;
    }

    public JSONObject buildAppInfoParams(AppInfoParam param) {
        return toAppInfoJson(param);
    }

    /**
     * Body of a password reset: the account and the code sent to it, with the new password
     * encrypted while a key is stored.
     */
    public JSONObject buildFindPasswordBody(FindPwdParam param) {
        JSONObject body = new JSONObject();
        boolean isEncrypted = isEncryptEnabled();
        if (isEncrypted) {
            putEncryptInfo(body);
        }
        body.put("findType", param.getFindType().getValue());
        body.put("account", param.getAccount());
        body.put("newPassword", isEncrypted ? encrypt(param.getNewPassword(), true) : param.getNewPassword());
        body.put("securityCode", param.getSecurityCode());
        body.put("sessionId", param.getSessionId());
        if (param.getAcctRole() != null) {
            body.put("acctRole", param.getAcctRole().getValue());
        }
        return body;
    }

    /**
     * Body of a password change: the old and the new password (encrypted while a key is stored),
     * with the code and session of a verified change when given.
     */
    public JSONObject buildModifyPasswordBody(String oldPassword, String newPassword, String securityCode,
        String sessionId, boolean oaep) {
        JSONObject body = new JSONObject();
        boolean isEncrypted = isEncryptEnabled();
        if (isEncrypted) {
            if (oaep) {
                putEncryptInfo(body);
            } else {
                putLegacyEncryptInfo(body);
            }
        }
        body.put("oldPassword", isEncrypted ? encrypt(oldPassword, oaep) : oldPassword);
        body.put("newPassword", isEncrypted ? encrypt(newPassword, oaep) : newPassword);
        if (securityCode != null) {
            body.put("securityCode", securityCode);
        }
        if (sessionId != null) {
            body.put("sessionId", sessionId);
        }
        return body;
    }

    /**
     * Body that sets a password on an account that has none (no old password to give).
     */
    public JSONObject buildUpdatePasswordBody(String newPassword) {
        JSONObject body = new JSONObject();
        boolean isEncrypted = isEncryptEnabled();
        if (isEncrypted) {
            putEncryptInfo(body);
        }
        body.put("newPassword", isEncrypted ? encrypt(newPassword, true) : newPassword);
        return body;
    }

    /**
     * Body that renames the account: the kind of account and its new name.
     */
    public JSONObject buildUpdateAccountBody(String accountType, String newAccount) {
        JSONObject body = new JSONObject();
        body.put("accountType", accountType);
        body.put("newAccount", newAccount);
        return body;
    }

    /**
     * Body that names a member of a family (the name the admin gives that member).
     */
    public JSONObject buildMemberNameParam(String familyId, String accountId, String name) {
        JSONObject body = new JSONObject();
        body.put("familyID", familyId);
        body.put("accountID", accountId);
        body.put("nikeName", name);
        return body;
    }

    /**
     * Body that invites users to a family: the family, how the users are named and told, the
     * users, and the language of the message they get.
     */
    public JSONObject buildShareGatewayBody(String familyId, String accountType, JSONArray userList, String sendType,
        String language) {
        JSONObject body = new JSONObject();
        body.put("familyID", familyId);
        body.put("accountType", accountType);
        body.put("hwUserList", userList);
        body.put("sendType", sendType);
        body.put("language", language);
        return body;
    }

    /**
     * The gateway (deviceId) whose plug-ins a request is about.
     */
    public JSONObject buildDeviceParams(String deviceId) {
        JSONObject params = new JSONObject();
        params.put("deviceId", deviceId);
        return params;
    }

    /**
     * Asks how far the update of the listed plug-ins on the gateway has got.
     */
    public JSONObject buildProgressParams(String deviceId, JSONArray pluginInfos) {
        JSONObject params = buildDeviceParams(deviceId);
        params.put("pluginList", pluginInfos == null ? new JSONArray() : pluginInfos);
        return params;
    }

    /**
     * Asks the platform to prepare the gateway's plug-in update.
     */
    public JSONObject buildPreUpdateParams(String deviceId) {
        return buildDeviceParams(deviceId);
    }

    /**
     * The scene diagnosis support query: the query type's value names the action in the path, and
     * the value to look up goes in the query string.
     */
    public String buildSceneDiagnosisUrl(
            com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam param) {
        JSONObject query = new JSONObject();
        query.put("queryValue", param.getQueryValue());
        return sdkUrlManager.buildUrl(
            String.format(java.util.Locale.ROOT, UrlBuilder.ApiPaths.FAULT_DIAGNOSIS_SUPPORT,
                param.getQueryType().getValue()), query);
    }
}

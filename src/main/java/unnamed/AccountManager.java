package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.entity.user.UserAccountEntity;

import io.reactivex.rxjava3.core.Single;

import java.net.URLEncoder;
import java.util.UUID;

import javax.net.SocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The user's session with the storage service: the login with the SMB account the gateway gave,
 * the session token sent in the Token header, and the owner id the service gives this user's
 * files (the id the local tables are filtered by).
 */
public final class AccountManager {
    public static final String LOGIN_PATH = "/login";

    public static final String INNER_ERROR_30 = "inner error 30";

    private static final String PREFS = "nas_account";

    private static final String DEVICE_ID_KEY = "deviceId";

    private static final String OWNER_ID_KEY = "ownerId";

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private static final AccountManager INSTANCE = new AccountManager();

    private volatile String token = "";

    private volatile int ownerId = -1;

    private volatile UserAccountEntity account;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public static AccountManager getCurrentAccount() {
        return INSTANCE;
    }

    public static AccountManager getCurrentUser() {
        return INSTANCE;
    }

    /**
     * Logs in with the SMB account. The reply text is passed on as it is: "token=..." on success,
     * "inner error 30" or "user error ..." when refused.
     */
    public Single<String> login(UserAccountEntity userAccount) {
        this.account = userAccount;
        return post(HttpConfigurator.getInstance().getClient(), userAccount);
    }

    /**
     * The same login, over connections made by the given factory (e.g. through the VPN).
     */
    public Single<String> loginLocal(SocketFactory factory) {
        OkHttpClient client = HttpConfigurator.getInstance().getClient().newBuilder().socketFactory(factory).build();
        return post(client, account);
    }

    /**
     * Logs in again with the account of the last login.
     */
    public Single<String> checkLoginStatus() {
        return post(HttpConfigurator.getInstance().getClient(), account);
    }

    /**
     * The owner id of the logged-in user, asked of the service.
     */
    public Single<Integer> fetchOwnerId() {
        return HttpConfigurator.getInstance().newRequest()
                .setCmdType("user_info_query")
                .addParaWithoutOpId(new com.alibaba.fastjson.JSONObject())
                .newAuthCall()
                .toBaseResponseSingle()
                .map(response -> {
                    if (!response.isSuccess()) {
                        throw new IllegalStateException("errorCode=" + response.errorCode);
                    }
                    return FastJsonUtils.parseJsonObject(response.data).getIntValue(OWNER_ID_KEY);
                });
    }

    /**
     * The service refused the login for an inner reason: the session is dropped.
     */
    public void handleInnerError() {
        logout();
    }

    public void logout() {
        token = "";
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public void saveToken(String token) {
        setToken(token);
    }

    public int getOwnerId() {
        if (ownerId < 0) {
            Context context = AppContextHolder.getContext();
            if (context != null) {
                ownerId = prefs(context).getInt(OWNER_ID_KEY, 0);
            }
        }
        return Math.max(ownerId, 0);
    }

    /**
     * Keeps the owner id, also across restarts.
     */
    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
        Context context = AppContextHolder.getContext();
        if (context != null) {
            prefs(context).edit().putInt(OWNER_ID_KEY, ownerId).apply();
        }
    }

    public int getUserId() {
        return getOwnerId();
    }

    public int getAccountId() {
        return getOwnerId();
    }

    public int getCurrentUserId() {
        return getOwnerId();
    }

    public int getCurrentDeviceId() {
        return getOwnerId();
    }

    public String getHost() {
        return HttpConfigurator.getGatewayIp();
    }

    public String getBaseUrl() {
        return HttpConfigurator.getInstance().getBaseUrl();
    }

    /**
     * Text put before the JSON of a request body; the service reads the JSON alone.
     */
    public String getPathPrefix() {
        return "";
    }

    private Single<String> post(OkHttpClient client, UserAccountEntity userAccount) {
        return Single.fromCallable(() -> {
            if (userAccount == null) {
                throw new IllegalStateException("no account");
            }
            String body = "user=" + URLEncoder.encode(String.valueOf(userAccount.getSmbUserName()), "UTF-8")
                    + "&pass=" + URLEncoder.encode(String.valueOf(userAccount.getSmbPassword()), "UTF-8")
                    + "&deviceId=" + deviceId();
            Request request = new Request.Builder()
                    .url(HttpConfigurator.getInstance().getBaseUrl() + LOGIN_PATH)
                    .post(RequestBody.create(FORM, body))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string().trim();
                if (text.contains("token=")) {
                    setToken(text.substring(text.lastIndexOf('=') + 1).trim());
                }
                return text;
            }
        });
    }

    /**
     * The id this phone signs in to the storage with.
     */
    public static String getDeviceId() {
        return deviceId();
    }

    /**
     * A random id of this install, sent with each login.
     */
    private static String deviceId() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(DEVICE_ID_KEY, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID_KEY, id).apply();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

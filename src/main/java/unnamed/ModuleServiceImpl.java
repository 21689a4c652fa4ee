package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's side of ModuleFacade for the storage module: the gateway's address, the session
 * token, the share credentials, logging and local encryption; plus the state of the storage
 * service that the exception tips read.
 */
public class ModuleServiceImpl implements HttpEnvironment {
    private static final String TAG = "ModuleServiceImpl";

    private static final String KEY_PREFS = "nas_module_keys";

    private static final String KEY_NAME = "local_key";

    private static final int GCM_IV_LENGTH = 12;

    private static final int GCM_TAG_BITS = 128;

    private static volatile int status;

    private static volatile boolean safeFormat;

    /**
     * The certificates kept per type, as bytes: each caller gets streams of its own to read.
     */
    private final Map<Integer, byte[][]> certificates = new ConcurrentHashMap<>();

    private volatile OkHttpClient httpClient;

    /**
     * The gateway's LAN address as last reported, kept by HttpConfigurator.
     */
    public static String getIpAddress() {
        return HttpConfigurator.getGatewayIp();
    }

    public static void setIpAddress(String ip) {
        HttpConfigurator.setGatewayIp(ip);
    }

    /**
     * Asks the app for the gateway's LAN address, keeps it and passes it on.
     */
    public static void queryOntLanIp(ICommonLinkHomeService.Callback<String> callback) {
        LinkHomeServiceHelper.getInstance().getOntIp(true, new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String ip) {
                setIpAddress(ip);
                callback.handle(ip);
            }

            @Override
            public void exception(NasActionException e) {
                callback.exception(e);
            }
        });
    }

    /**
     * State of the storage service: 0 normal, 1 database updating, 2 disk found, 3 disk being
     * activated, 4 offline.
     */
    public static int getStatus() {
        return status;
    }

    public static void setStatus(int newStatus) {
        status = newStatus;
    }

    public static boolean isSafeFormat() {
        return safeFormat;
    }

    public static void setSafeFormat(boolean isSafeFormat) {
        safeFormat = isSafeFormat;
    }

    @Override
    public void clear() {
        AccountManager.getInstance().logout();
    }

    @Override
    public void configureClient(OkHttpClient.Builder builder) {
        builder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }

    @Override
    public ShareConnectionInfo createConnection(boolean isShare, String ssdSn, boolean isNeighbor) {
        return new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(ssdSn), !isShare, isNeighbor);
    }

    @Override
    public ApiRequest createRequest(String requestUrl) {
        OkHttpClient client = httpClient != null ? httpClient : HttpConfigurator.getInstance().getClient();
        return new ApiRequest(client, requestUrl);
    }

    @Override
    public String encrypt(String data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] iv = new byte[GCM_IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, localKey(), new GCMParameterSpec(GCM_TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            ByteBuffer buffer = ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed);
            return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalStateException e) {
            Log.w(TAG, "encrypt failed: " + e.getClass().getSimpleName());
            return "";
        }
    }

    @Override
    public String decrypt(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            byte[] all = Base64.decode(data, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, localKey(), new GCMParameterSpec(GCM_TAG_BITS, all, 0, GCM_IV_LENGTH));
            byte[] plain = cipher.doFinal(all, GCM_IV_LENGTH, all.length - GCM_IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "decrypt failed: " + e.getClass().getSimpleName());
            return "";
        }
    }

    @Override
    public String getAppId() {
        return AccountManager.getInstance().getToken();
    }

    @Override
    public Application getApplication() {
        Context context = AppContextHolder.getContext();
        return context instanceof Application ? (Application) context : null;
    }

    @Override
    public String getBaseUrl() {
        return new SambaCredentialStore().getSambaPassword();
    }

    @Override
    public InputStream[] getCertificates(int cerType) {
        byte[][] kept = certificates.getOrDefault(cerType, new byte[0][]);
        InputStream[] streams = new InputStream[kept.length];
        for (int i = 0; i < kept.length; i++) {
            streams[i] = new ByteArrayInputStream(kept[i]);
        }
        return streams;
    }

    @Override
    public Context getContext() {
        return AppContextHolder.getContext();
    }

    @Override
    public ApiRequest getDefaultRequest() {
        return HttpConfigurator.getInstance().newRequest();
    }

    @Override
    public String getLanguage() {
        return new SambaCredentialStore().getSambaPassword();
    }

    @Override
    public AuthContext getRequestBuilder(boolean isNeighbor) {
        SambaCredentialStore store = new SambaCredentialStore();
        String user = store.getSambaUserName();
        String password = store.getSambaPassword();
        return new AuthContext(user == null ? "" : user, (password == null ? "" : password).toCharArray(), "");
    }

    @Override
    public String getServerUrl() {
        return new SambaCredentialStore().getSambaUserName();
    }

    @Override
    public String getToken() {
        return Build.MODEL;
    }

    @Override
    public String getUserName() {
        return new SambaCredentialStore().getSambaUserName();
    }

    @Override
    public int getVersion() {
        return Log.INFO;
    }

    @Override
    public boolean hasKey(String url) {
        String ip = getIpAddress();
        return url != null && !TextUtils.isEmpty(ip) && url.startsWith(HttpConfigurator.SCHEME + ip + HttpConfigurator.PORT);
    }

    @Override
    public boolean isDebug() {
        return !TextUtils.isEmpty(AccountManager.getInstance().getToken());
    }

    @Override
    public void loadKeyStore(KeyStore keyStore, int index) {
        if (keyStore == null) {
            return;
        }
        InputStream[] streams = getCertificates(index);
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (int i = 0; i < streams.length; i++) {
                Certificate certificate = factory.generateCertificate(streams[i]);
                keyStore.setCertificateEntry("nas-" + index + "-" + i, certificate);
            }
        } catch (GeneralSecurityException e) {
            Log.w(TAG, "certificate not loaded: " + e.getClass().getSimpleName());
        }
    }

    @Override
    public void logError(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg + (throwable == null ? "" : " " + throwable.getClass().getSimpleName()));
    }

    @Override
    public void putString(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void remove(String ip) {
        setIpAddress(ip);
    }

    @Override
    public void saveKey(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void saveResponse(String body, BaseResponse baseResponse) {
        if (baseResponse == null || TextUtils.isEmpty(body)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            baseResponse.errorCode = json.optInt("errorCode");
            baseResponse.taskGroupId = json.optInt("taskGroupId");
            baseResponse.timestamp = json.optLong("timestamp");
            baseResponse.data = json.optString("response");
        } catch (JSONException e) {
            baseResponse.errorCode = BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED.getStatusCode();
            baseResponse.data = BaseResponse.ErrCodeBaseResponse.RESPONSE_FAILED.getStatusMsg();
        }
    }

    @Override
    public void setCertificates(InputStream[] inputStreams, int cerType) {
        if (inputStreams == null) {
            return;
        }
        byte[][] kept = new byte[inputStreams.length][];
        try {
            for (int i = 0; i < inputStreams.length; i++) {
                kept[i] = ByteStreams.toByteArray(inputStreams[i]);
                // streams handed back after they were read add nothing
                if (kept[i].length == 0) {
                    return;
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "certificates not kept: " + e.getClass().getSimpleName());
            return;
        }
        certificates.put(cerType, kept);
    }

    @Override
    public void setHttpClient(OkHttpClient client) {
        this.httpClient = client;
    }

    @Override
    public void setToken(String newToken) {
        AccountManager.getInstance().setToken(newToken);
    }

    @Override
    public void storeCredential(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void updateValue(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void writeValue(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * A REST request to the given path of the cloud management server.
     */
    public static NceRestRequest createNceRequest(String path) {
        return new NceRestRequest(path);
    }

    /**
     * The AES key of this install, made on first use and kept in the app's private preferences.
     */
    private static synchronized SecretKey localKey() throws GeneralSecurityException {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            throw new IllegalStateException("no context");
        }
        SharedPreferences prefs = context.getSharedPreferences(KEY_PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_NAME, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        prefs.edit().putString(KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }
}

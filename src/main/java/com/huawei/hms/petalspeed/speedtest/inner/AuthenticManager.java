/*
 * Obtains and caches a server access token for the speed-test SDK by building a JWT-style bearer
 * string. A credential from the credential library is applied or restored from preferences, then
 * used for two things: an HMAC-SHA256 signer and an AES-GCM cipher with a fresh random IV.
 * fetchAccessToken runs on a single-thread executor and encrypts the API key with that cipher. It
 * signs the header and payload and POSTs them to the authorization endpoint. initApiKey starts a
 * fetch in the background, and getToken waits for that pending fetch or starts a new one under the
 * class lock. tokenClear drops the cached token so the next getToken fetches again.
 */
package com.huawei.hms.petalspeed.speedtest.inner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.CheckParamUtils;
import com.huawei.hms.petalspeed.speedtest.common.SpeedPreferencesManager;
import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.grs.GrsManager;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.GsonUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.inner.httpclient.HttpClientManager;
import com.huawei.hms.petalspeed.speedtest.inner.response.AccessToken;
import com.huawei.hms.petalspeed.speedtest.inner.response.AccessTokenBean;
import com.huawei.hms.petalspeed.speedtest.inner.token.BaseToken;
import com.huawei.hms.petalspeed.speedtest.inner.token.PetalToken;
import com.huawei.wisesecurity.ucs.common.exception.UcsCryptoException;
import com.huawei.wisesecurity.ucs.common.exception.UcsException;
import com.huawei.wisesecurity.ucs.credential.Credential;
import com.huawei.wisesecurity.ucs.credential.CredentialClient;
import com.huawei.wisesecurity.ucs.credential.crypto.cipher.CredentialCipher;
import com.huawei.wisesecurity.ucs.credential.crypto.cipher.CredentialCipherAlg;
import com.huawei.wisesecurity.ucs.credential.crypto.signer.CredentialSignAlg;
import com.huawei.wisesecurity.ucs.credential.crypto.signer.CredentialSigner;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import com.huawei.hms.petalspeed.speedtest.common.utils.SignUtil;
import com.huawei.secure.android.common.util.RandomUtil;

public class AuthenticManager {

    public static final String SDK_AUTHENTICATION_PATH = "/edge/v1/authorizations/init";
    public static final String TAG = "AuthenticManager";
    public static final int TOKEN_TIMEOUT = 10000;
    public static final String CREDENTIAL = "speed_sdk_credential";
    public static final int UCS_RETRY = 1;
    /**
     * 12-byte IV, the usual nonce length for AES-GCM; renewCipher and the payload's iv field both
     * use it.
     */
    public static final int IV_LEN = 12;
    @SuppressLint("StaticFieldLeak")
    public static volatile AuthenticManager instance;
    /**
     * Single thread, so the prefetch from initApiKey and any refresh from getToken run one after
     * another and never build credentials concurrently.
     */
    public final ExecutorService executor = ExecutorsUtils.newSingleThreadExecutor("speedTest");
    public Context context;
    public CredentialClient credentialClient;
    public Credential credential;
    public CredentialSigner credentialSigner;
    public CredentialCipher credentialCipher;
    public byte[] ivBytes;
    public String apiKey;
    public PetalToken token;
    /**
     * Pending prefetch from initApiKey; getToken consumes it once and then nulls it.
     */
    public Future<PetalToken> accessTokenFuture;
    public String jwtHeader;

    /**
     * With a null context the error is logged and the field stays null, so later credential and
     * certificate calls get no context.
     */
    public AuthenticManager(Context context) {
        if (context == null) {
            LogManager.e(TAG, "AuthenticManager context == null");
            return;
        }
        this.context = context;
    }

    /**
     * The context argument is only used by the first call; later calls return the existing
     * instance unchanged.
     */
    public static AuthenticManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthenticManager.class) {
                if (instance == null) {
                    instance = new AuthenticManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds {"typ":"JWT","alg":"HMAC SHA256"} and base64url-encodes it once; the cached value is
     * reused as the first JWT segment and as the signing prefix in getSignature.
     */
    private void createJwtHeader() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(Constants.HEADER_TYP, "JWT");
        jsonObject.put(Constants.HEADER_ALG, "HMAC SHA256");
        jwtHeader = StringUtil.base64UrlEncode(jsonObject.toString());
    }

    /**
     * Uses one network retry and a 10000 ms timeout to apply a brand-new credential. Its string
     * form is stored under CREDENTIAL so initCredentialObj can restore it later through
     * genCredentialFromString instead of applying again.
     */
    private void createCredentialClient() throws UcsException {
        credentialClient = new CredentialClient.Builder().networkRetryTime(UCS_RETRY)
            .networkTimeOut(TOKEN_TIMEOUT)
            .context(context)
            .serCountry("CN")
            .build();
        credential = credentialClient.applyCredential("com.huawei.hms.petalspeed.speedtest");
        SpeedPreferencesManager.getInstance().putString(CREDENTIAL, credential.toString());
    }

    private synchronized void initCredentialObj() {
        try {
            // The stored credential is only reused when a client already exists, because
            // genCredentialFromString needs a client. Otherwise a new client and credential are
            // created.
            if (credentialClient != null && SpeedPreferencesManager.getInstance().containsKey(CREDENTIAL)) {
                credential =
                    credentialClient.genCredentialFromString(SpeedPreferencesManager.getInstance().getString(CREDENTIAL));
            } else {
                createCredentialClient();
            }
            // Even a just-restored credential is replaced if it expires within ten minutes.
            if (isExpired(credential.getExpireTime())) {
                createCredentialClient();
            }
        } catch (UcsException e) {
            LogManager.w(TAG, "credential UcsException code is:" + e.getErrorCode() + ", credential UcsException msg is:"
                    + e.getMessage());
            // Credential failures surface as an unchecked IllegalStateException, which callers
            // such as getAccessKey do not catch.
            throw new IllegalStateException("credential UcsException code is:" + e.getErrorCode()
                    + ", credential UcsException msg is:" + e.getMessage());
        }
        try {
            credentialSigner = new CredentialSigner.Builder().withAlg(CredentialSignAlg.HMAC_SHA256)
                .withCredential(credential)
                .withCredentialClient(credentialClient)
                .build();
            renewCipher();
        } catch (UcsException e) {
            // When building the signer or cipher fails, only a new credential is applied here; the
            // signer and cipher are not rebuilt. A second failure is logged, then the first is rethrown.
            try {
                createCredentialClient();
            } catch (UcsException e1) {
                LogManager.w(TAG, "createCredentialClient UcsException code is:" + e1.getErrorCode()
                        + ", credential UcsException msg is:" + e1.getMessage());
            }
            throw new IllegalStateException("credential UcsException code is:" + e.getErrorCode()
                    + ", credential UcsException msg is:" + e.getMessage());
        }
    }

    /**
     * True when fewer than 600000 ms (ten minutes) remain before expiry. For example, with expiry
     * 300000 ms away, 300000 < 600000 gives true.
     */
    private boolean isExpired(long expireTime) {
        return expireTime - TimeUtil.getCurrentTimeMillis() < 10 * 60 * 1000;
    }

    /**
     * Generates a new 12-byte IV and rebuilds the cipher with it. The stored ivBytes therefore
     * always match the IV the current cipher encrypts with.
     */
    private synchronized void renewCipher() throws UcsException {
        ivBytes = RandomUtil.randomBytes(IV_LEN);
        credentialCipher = new CredentialCipher.Builder().withAlg(CredentialCipherAlg.AES_GCM)
            .withIv(ivBytes)
            .withCredentialClient(credentialClient)
            .withCredential(credential)
            .build();
    }

    /**
     * Normally returns ivBytes set by renewCipher; the random fallback applies only if no cipher
     * has been built yet.
     */
    private String getIvBase64String() {
        return StringUtil.base64Encode(ivBytes == null ? RandomUtil.randomBytes(IV_LEN) : ivBytes);
    }

    private String getCertificateSHA1Fingerprint() {
        return SignUtil.getCertSha1Fingerprint(context, ContextHolder.getContext().getPackageName());
    }

    /**
     * Submits the fetch to the single-thread executor; callers bound the wait with a timeout.
     */
    private Future<PetalToken> refreshToken() {
        return executor.submit(this::fetchAccessToken);
    }

    private PetalToken fetchAccessToken() throws Exception {
        // The first call builds the signer and cipher. Later calls only renew the cipher, so each
        // request encrypts with a fresh IV. This must happen before getIvBase64String so the sent
        // IV matches the encryption.
        if (credentialCipher == null || credentialSigner == null) {
            initCredentialObj();
        } else {
            renewCipher();
        }
        CheckParamUtils.checkNotNull(apiKey, "AuthenticManager apiKey is null，please initApiKey(String apiKey) at first.");
        // The key is URL-encoded as UTF-8 first, then encrypted, and the ciphertext is sent
        // base64-encoded in the payload.
        String apiKeyUrlEncode = URLEncoder.encode(apiKey, "UTF-8");
        String urlEncode = credentialCipher.getEncryptHandler().from(apiKeyUrlEncode).toBase64();
        JSONObject playloadObject = new JSONObject();
        playloadObject.put(Constants.PLAY_LOAD_PK_NAME, ContextHolder.getContext().getPackageName());
        playloadObject.put(Constants.PLAY_LOAD_CERT, getCertificateSHA1Fingerprint());
        playloadObject.put(Constants.PLAY_LOAD_API_KEY, urlEncode);
        playloadObject.put(Constants.PLAY_LOAD_ACCESS_KEY, credential.getAccessKey());
        playloadObject.put(Constants.PLAY_LOAD_IV, getIvBase64String());
        playloadObject.put(Constants.PLAY_LOAD_PLATFORM, "android");
        playloadObject.put(Constants.PLAY_LOAD_VERSION, "4.6.0.300");
        String playload = StringUtil.base64UrlEncode(playloadObject.toString());
        if (TextUtils.isEmpty(jwtHeader)) {
            createJwtHeader();
        }
        // The token is header.payload.signature, and getSignature signs exactly "header.payload".
        // That is why jwtHeader is created first.
        String accessToken = jwtHeader + "." + playload + "." + getSignature(playload);
        PetalRequest request = new PetalRequest.Builder()
            .header("Authorization", accessToken)
            .url(GrsManager.getInstance().synGetGrsSpeedTestUrl() + SDK_AUTHENTICATION_PATH)
            .method("POST")
            .build();
        AccessTokenBean accessTokenBean = HttpClientManager.getInstance().httpSyn(request, AccessTokenBean.class);
        // A missing response, or an access token whose middle segment does not parse, yields null.
        // getToken then stores null and fetches again on its next call.
        if (accessTokenBean == null || parseToken(accessTokenBean.getAccessToken()) == null) {
            return null;
        }
        return new PetalToken(accessTokenBean);
    }

    /**
     * Decodes only the second dot-separated segment. For "h.p.s", fields[1] is "p", which is
     * base64url-decoded and mapped to AccessToken. An empty string or a value without a dot gives
     * null.
     */
    private AccessToken parseToken(String variate) {
        String access = variate;
        if (TextUtils.isEmpty(access)) {
            return null;
        }
        String[] fields = access.split("\\.");
        if (fields.length > 1) {
            return GsonUtil.fromStringToBean(StringUtil.base64UrlDecode(fields[1]), AccessToken.class);
        }
        return null;
    }

    /**
     * Waits up to 10000 ms for a pending prefetch, then under the class lock fetches synchronously
     * if no token is cached. Timeouts, interruptions and fetch exceptions are all rethrown as
     * IOException.
     */
    public BaseToken getToken() throws IOException {
        Future<PetalToken> future = accessTokenFuture;
        if (future != null) {
            try {
                token = future.get(TOKEN_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (ExecutionException | InterruptedException | TimeoutException e) {
                LogManager.w(TAG, "future get token error.", e);
                throw new IOException("future get token error.", e);
            } finally {
                synchronized (this) {
                    // Only clears the field if initApiKey has not replaced it meanwhile, so a
                    // newer prefetch is not lost.
                    if (accessTokenFuture == future) {
                        accessTokenFuture = null;
                    }
                }
            }
        }
        // Shares the class lock with tokenClear, so a clear cannot interleave with the null check
        // and the refresh.
        synchronized (AuthenticManager.class) {
            if (token == null) {
                try {
                    token = refreshToken().get(TOKEN_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    LogManager.w(TAG, "refreshToken get token error.", e);
                    throw new IOException("refreshToken get token error.", e);
                }
            }
            return token;
        }
    }

    /**
     * Must be called before any token fetch, since fetchAccessToken rejects a null apiKey. Each
     * call replaces any earlier pending prefetch with a new one.
     */
    public synchronized void initApiKey(String apiKey) {
        this.apiKey = apiKey;
        accessTokenFuture = refreshToken();
    }

    /**
     * Lazily builds the credential. That can throw IllegalStateException when the credential
     * library fails.
     */
    public synchronized String getAccessKey() {
        if (credential == null) {
            initCredentialObj();
        }
        return credential.getAccessKey();
    }

    /**
     * Needs credentialSigner and jwtHeader already set; fetchAccessToken ensures both before
     * calling it.
     */
    public String getSignature(String data) throws UcsCryptoException {
        return credentialSigner.getSignHandler().from(jwtHeader + "." + data).signBase64();
    }

    /**
     * Signs the raw data without the header prefix and builds the signer on demand. A signing
     * failure is logged and null is returned.
     */
    public String getSignatureWithNoJwtHeader(String data) {
        if (credentialSigner == null) {
            initCredentialObj();
        }
        try {
            return credentialSigner.getSignHandler().from(data).signBase64();
        } catch (UcsCryptoException e) {
            LogManager.w(TAG, "UcsCryptoException=" + e.getMessage());
        }
        return null;
    }

    public void tokenClear() {
        synchronized (AuthenticManager.class) {
            token = null;
        }
    }

    public static final class Constants {
        public static final String HEADER_TYP = "typ";
        public static final String HEADER_ALG = "alg";
        public static final String PLAY_LOAD_ACCESS_KEY = "accessKey";
        public static final String PLAY_LOAD_PK_NAME = "packageName";
        public static final String PLAY_LOAD_CERT = "cert";
        public static final String PLAY_LOAD_API_KEY = "apiKey";
        public static final String PLAY_LOAD_IV = "iv";
        public static final String PLAY_LOAD_PLATFORM = "platform";
        public static final String PLAY_LOAD_VERSION = "version";
    }
}

package unnamed;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;

import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps what the SDK is started with (server, port, locale, context) and the signed-in session:
 * after a login the session's token, client id and account go to the preferences and the login
 * bean to the user cache; clear() forgets them again.
 */
@Singleton
public class InitParamCache {
    private static final String TEL_IMEI_KEY = "telIMEI";

    private static final String TEL_MAC_KEY = "telMAC";

    @NonNull
    private final SdkConfig config;

    @NonNull
    private final BaseSharedPreferences preferences;

    @NonNull
    private final UserSdkCache userSdkCache;

    @Inject
    @Keep
    public InitParamCache(@NonNull SdkConfig config, @NonNull BaseSharedPreferences preferences,
        @NonNull UserSdkCache userSdkCache) {
        if (config == null) {
            throw new IllegalArgumentException("config is marked non-null but is null");
        }
        if (preferences == null) {
            throw new IllegalArgumentException("preferences is marked non-null but is null");
        }
        if (userSdkCache == null) {
            throw new IllegalArgumentException("userSdkCache is marked non-null but is null");
        }
        this.config = config;
        this.preferences = preferences;
        this.userSdkCache = userSdkCache;
    }

    /**
     * The server, port, locale, app type and context the SDK is started with.
     */
    public void cacheInitParam(HwAuthInitParam param) {
        config.setAppContext(param.getCtx().getApplicationContext());
        config.setRootPath(param.getNetopenServer());
        config.setServerIp(param.getNetopenServer());
        if (param.getPort() != 0) {
            config.setPort(param.getPort());
        }
        config.setLocale(param.getLocale());
        if (param.getAppType() != null) {
            config.setAppType(param.getAppType());
        }
    }

    /**
     * The server, port and locale the SDK is started with, in the given context.
     */
    public void cacheInitParam(Context context, String server, int port, Locale locale) {
        config.setAppContext(context.getApplicationContext());
        config.setRootPath(server);
        config.setServerIp(server);
        if (port != 0) {
            config.setPort(port);
        }
        config.setLocale(locale);
    }

    /**
     * A stable id for this installation, made once; the platform knows the phone by it.
     */
    public void initTelImei(Context context) {
        if (SdkStringUtils.isEmpty(preferences.getString2(TEL_IMEI_KEY))) {
            preferences.setString(TEL_IMEI_KEY, UUID.randomUUID().toString());
        }
    }

    /**
     * The phone's MAC as the SDK reports it: apps cannot read the hardware address, so the
     * installation id stands for it.
     */
    public void initTelMac() {
        if (SdkStringUtils.isEmpty(preferences.getString2(TEL_MAC_KEY))) {
            preferences.setString(TEL_MAC_KEY, UUID.randomUUID().toString());
        }
    }

    /**
     * The session of a login: token, client id and account to the preferences, the bean to the
     * user cache.
     */
    public void storeLoginBean(LoginBean loginBean) {
        if (loginBean == null) {
            return;
        }
        preferences.setString("token", loginBean.getToken());
        preferences.setString("clientId", loginBean.getClientId());
        if (SdkStringUtils.isNotEmpty(loginBean.getAccount())) {
            preferences.setString("account", loginBean.getAccount());
        }
        userSdkCache.setLoginBean(loginBean);
    }

    public void cacheLoginBean(LoginBean loginBean) {
        storeLoginBean(loginBean);
    }

    public void setLoginBean(LoginBean loginBean) {
        storeLoginBean(loginBean);
    }

    /**
     * Forgets the session (a logout): token and client id, and the cached user.
     */
    public void clear() {
        preferences.remove("token");
        preferences.remove("clientId");
        userSdkCache.setLoginBean(null);
    }

    /**
     * Drops the server certificates the user chose to trust; the TLS contexts made after this
     * trust only the bundled ones.
     */
    public void resetHttpsTrustManager() {
        preferences.remove(BaseSharedPreferences.HTTPS_CERTIFICATE_KEY);
    }
}

/*
 * Process-wide singleton that runs one IPsec VPN session through a bound VpnStateService. Call one
 * of the three init methods first: it sets the context mode (application or activity), loads the
 * CA certificates once, and creates a fresh profile, data source and service connection.
 * startVpnSession then drops any earlier binding, fills the profile from JSON, saves an encrypted
 * copy and binds the service. When the binding completes, the service connection builds the bundle
 * and either asks the user for VPN consent or connects at once. connectVpn, disconnectVpn and the
 * listener methods do nothing while no service is bound.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.nce.ipsecandroid.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;

public class VpnHelper {

  private static final String TAG = VpnHelper.class.getSimpleName();
  private static final String REQUIRES_PASSWORD_KEY = "REQUIRES_PASSWORD";
  private static final String PROFILE_NAME_KEY = "PROFILE_NAME";

  private VpnProfileDataSource dataSource;
  private VpnStateService vpnStateService;

  /**
   * Asset file names resolved under "ca/" by loadCaCertificates; addCaCertPath appends to this
   * list without duplicates.
   */
  private List<String> caCertNames = new ArrayList<>(Arrays.asList("CA_0.crt",
      "NCE_ROOTCA.crt", "NCE_SUBCA.crt", "productCA.crt", "productRootCA.crt"));
  /**
   * Set before loading, so later init calls skip loading even if the first load failed part way.
   */
  private boolean caInitialized = false;

  /**
   * Holds the password unencrypted; only the copy written to the data source is encrypted.
   */
  private VpnProfile profile;
  private Bundle profileBundle;

  /**
   * A non-null application selects application mode in getContext, hasApplication and the callback
   * logic, even when an activity is also set.
   */
  private FragmentActivity activity;
  private Application application;
  private PasswordEncryptor passwordEncryptor;

  private ServiceConnection serviceConnection;

  /**
   * In application mode onSuccess fires once the service connects; in activity mode it fires as
   * soon as bindService returns true.
   */
  private VpnBindListener callback;

  private ActivityResultLauncher<Intent> activityLauncher;

  /**
   * Copies every listed field unchanged except the password, which goes through passwordEncryptor,
   * so an init method must have run first.
   */
  private VpnProfile copyProfileEncrypted(VpnProfile profile) {
    VpnProfile newProfile = new VpnProfile();
    newProfile.setPassword(passwordEncryptor.encrypt(profile.getPassword()));
    newProfile.setGateway(profile.getGateway());
    newProfile.setVpnType(profile.getVpnType());
    newProfile.setName(profile.getName());
    newProfile.setPort(profile.getPort());
    newProfile.setCertificateAlias(profile.getCertificateAlias());
    newProfile.setDnsServers(profile.getDnsServers());
    newProfile.setEspProposal(profile.getEspProposal());
    newProfile.setFlags(profile.getFlags());
    newProfile.setId(profile.getId());
    newProfile.setUUID(profile.getUUID());
    newProfile.setIkeProposal(profile.getIkeProposal());
    newProfile.setIncludedSubnets(profile.getIncludedSubnets());
    newProfile.setLocalId(profile.getLocalId());
    newProfile.setMTU(profile.getMTU());
    newProfile.setNATKeepAlive(profile.getNATKeepAlive());
    newProfile.setRemoteId(profile.getRemoteId());
    newProfile.setUsername(profile.getUsername());
    newProfile.setSelectedApps(profile.getSelectedApps());
    newProfile.setSelectedApps(profile.getSelectedAppsSet());
    newProfile.setSplitTunneling(profile.getSplitTunneling());
    return newProfile;
  }

  /**
   * The holder class is loaded on first access, so the instance is created lazily and only once.
   */
  public static synchronized VpnHelper getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public boolean isConnected() {
    if (vpnStateService == null) {
      return false;
    }
    return vpnStateService.getState() == VpnStateService.State.CONNECTED;
  }

  /**
   * Any set application makes this true; otherwise the stored activity's simple class name must
   * match one of the two names.
   */
  public boolean isMainActivityShown() {
    if (application != null) {
      return true;
    }
    if (activity != null) {
      String activityName = activity.getClass().getSimpleName();
      return activityName.equals("NasPreLoadActivity")
          || activityName.equals("MainActivity");
    }
    return false;
  }

  /**
   * Returns null on any failure. A successfully parsed certificate is also added to the local
   * store, and the result of that store step is ignored.
   */
  public X509Certificate parseCertificate(InputStream content) {
    try {
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      X509Certificate cert = (X509Certificate) factory.generateCertificate(content);
      storeCertificate(cert);
      return cert;
    } catch (CertificateException e) {
      CallbackLogger.error(TAG, "certificate exception" + e);
    } catch (Exception e) {
      CallbackLogger.error(TAG, "Parse certificate failed, exception: " + e);
    }
    return null;
  }

  private void buildProfileBundle() {
    CallbackLogger.info(TAG, "start vpn profile");
    Bundle profileInfo = new Bundle();
    profileInfo.putString("_uuid", profile.getUUID().toString());
    profileInfo.putString("username", profile.getUsername());
    profileInfo.putString("password", profile.getPassword());
    // A profile with no VPN type is marked as not needing a password; otherwise the flag depends
    // on whether the type has the USER_PASS feature.
    profileInfo.putBoolean(REQUIRES_PASSWORD_KEY,
        profile.getVpnType() == null ? false
            : profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));
    profileInfo.putString(PROFILE_NAME_KEY, profile.getName());
    profileBundle = profileInfo;
  }

  /**
   * Called from onServiceConnected after the bundle is built, so profileBundle is already current
   * when connect is reached here.
   */
  private void prepareVpn() {
    Context ctx = getContext();
    Intent intent;
    try {
      // A non-null intent means the user must first grant VPN consent; null means the app is
      // already prepared and can connect directly.
      intent = VpnService.prepare(ctx);
    } catch (IllegalStateException ex) {
      String msg = ctx.getString(R.string.nas_vpn_always_on_not_supported);
      CallbackLogger.error(TAG, msg);
      return;
    } catch (NullPointerException ex) {
      String msg = ctx.getString(R.string.nas_vpn_not_supported);
      CallbackLogger.error(TAG, msg);
      return;
    }
    if (intent != null) {
      try {
        // The activity takes precedence over the launcher, using request code 101; with neither
        // set, the consent intent is dropped and no connection starts.
        if (activity != null) {
          activity.startActivityForResult(intent, 101);
        } else if (activityLauncher != null) {
          activityLauncher.launch(intent);
        }
      } catch (ActivityNotFoundException ex) {
        // VPN Services not supported
        CallbackLogger.error(TAG, "VPN not supported" + ex);
        Toast.makeText(ctx, R.string.vpn_not_supported, Toast.LENGTH_SHORT).show();
      } catch (IllegalStateException ex) {
        CallbackLogger.error(TAG, "VPN not supported" + ex);
        Toast.makeText(ctx, R.string.vpn_not_supported, Toast.LENGTH_SHORT).show();
      }
    } else {
      // In this branch no consent is pending, so the connection starts immediately with the bundle
      // built earlier.
      CallbackLogger.info(TAG, " VPN service prepared");
      if (vpnStateService != null) {
        vpnStateService.connect(profileBundle, true);
      }
    }
  }

  /**
   * Overwrites the current profile's fields from the JSON keys, fixes the type to IKEV2_EAP and
   * uses a fixed IKE proposal. The data source is closed in finally even if the insert throws.
   */
  private void importProfileJson(String content) {
    JSONObject data = JSON.parseObject(content);
    profile.setVpnType(VpnType.IKEV2_EAP);
    profile.setName(data.getString("staUuid"));
    profile.setGateway(data.getString("wanIp"));
    // getIntValue yields 0 when the key is absent, so a missing port becomes 0.
    profile.setPort(data.getIntValue("wanPort"));
    profile.setUsername(data.getString("ipsecUsername"));
    profile.setPassword(data.getString("ipsecPassword"));
    profile.setRemoteId(data.getString("ipsecServerID"));
    profile.setIkeProposal("aes128-aes192-aes256-sha256-modp3072");
    dataSource.open();
    try {
      dataSource.insertProfile(copyProfileEncrypted(profile));
    } finally {
      dataSource.close();
    }
  }

  /**
   * Any exception, including an unknown key store type, is logged and reported as false instead of
   * being thrown.
   */
  private boolean storeCertificate(X509Certificate cert) {
    try {
      KeyStore mKeyStore = KeyStore.getInstance("NasLocalCertificateStore");
      mKeyStore.load(null, null);
      mKeyStore.setCertificateEntry(null, cert);
      TrustedCertificateManager.getInstance().reset();
      return true;
    } catch (Exception e) {
      CallbackLogger.error(TAG, "store certificate failed, exception:" + e);
      return false;
    }
  }

  /**
   * Returns the application when one is set, otherwise the activity, which may be null if no init
   * method has run.
   */
  private Context getContext() {
    return hasApplication() ? application : activity;
  }

  private boolean hasApplication() {
    return application != null;
  }

  /**
   * Replaces the profile, the data source and the service connection; unbind the old connection
   * first, because its reference is lost here.
   */
  public void resetProfile() {
    profile = new VpnProfile();
    dataSource = new VpnProfileDataSource(getContext());
    createServiceConnection();
  }

  public void setActivityLauncher(ActivityResultLauncher<Intent> activityLauncher) {
    this.activityLauncher = activityLauncher;
  }

  /**
   * In activity mode disconnectFromActivity also runs, which can send a second disconnect and
   * removes the activity as a listener.
   */
  public void stopVpn() {
    CallbackLogger.info(TAG, "stopVpn");
    disconnectVpn();
    if (!hasApplication()) {
      disconnectFromActivity(activity);
    }
    SessionCheckScheduler.getInstance().shutdown();
  }

  public void unbindVpnService() {
    try {
      // 重新开启vpn前先释放之前的vpn服务
      if (serviceConnection != null) {
        getContext().unbindService(serviceConnection);
        // Cleared only when unbindService succeeds; on an exception the old reference stays until
        // resetProfile replaces it.
        serviceConnection = null;
      }
    } catch (Exception e) {
      CallbackLogger.debug(TAG, "unbind_exception" + e.getMessage());
    }
  }

  public void unregisterListener(VpnStateService.VpnStateListener listener) {
    if (vpnStateService != null) {
      vpnStateService.unregisterListener(listener);
    }
  }

  /**
   * Loads the trusted-certificate manager and then the asset certificates, at most once per
   * process because of the flag.
   */
  private void initCaCertificates() {
    if (!caInitialized) {
      caInitialized = true;
      CallbackLogger.info(TAG, "Init CA Certificate");
      TrustedCertificateManager.getInstance().load();
      loadCaCertificates();
    }
  }

  private void createServiceConnection() {
    serviceConnection = new ServiceConnection() {
      @Override
      public void onServiceConnected(ComponentName name, IBinder service) {
        CallbackLogger.error(TAG, "Service Connected");
        // Only a VpnStateService local binder is accepted; any other binder leaves the state
        // unchanged and prepareVpn is not called.
        if (service instanceof VpnStateService.LocalBinder) {
          vpnStateService = ((VpnStateService.LocalBinder) service).getService();
          buildProfileBundle();
          prepareVpn();
          if (hasApplication()) {
            callback.onSuccess();
          } else if (vpnStateService != null) {
            // In activity mode the activity must implement VpnStateListener, or this cast throws.
            vpnStateService
                .registerListener((VpnStateService.VpnStateListener) activity);
          }
        }
      }

      @Override
      public void onServiceDisconnected(ComponentName arg0) {
        CallbackLogger.error(TAG, "Service DisConnected");
        // With the reference cleared, isConnected returns false and the connect, disconnect and
        // listener calls do nothing.
        vpnStateService = null;
      }
    };
  }

  /**
   * Null or empty paths are logged and ignored. Paths added after the first init are read only if
   * loadCaCertificates is called again.
   */
  public void addCaCertPath(String path) {
    if (null != path && !TextUtils.isEmpty(path)) {
      if (!caCertNames.contains(path)) {
        caCertNames.add(path);
      }
    } else {
      CallbackLogger.error(TAG, "path is null, failed to add path");
    }
  }

  /**
   * Call this only after an init method, since it needs the context, the encryptor and the
   * callback. The order matters: unbind the previous session, then create a new profile and
   * connection, import the JSON, and bind.
   */
  public void startVpnSession(String profileJson) {
    unbindVpnService();
    resetProfile();
    importProfileJson(profileJson);

    Intent service = new Intent(getContext(), VpnStateService.class);
    // BIND_AUTO_CREATE starts the service if needed; the real work continues in
    // onServiceConnected.
    if (getContext().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE)) {
      CallbackLogger.info(TAG, "Bind Service OK");
      if (!hasApplication()) {
        callback.onSuccess();
      }
    } else {
      callback.onFail();
      CallbackLogger.error(TAG, "Bind Service Failed");
    }
  }

  /**
   * A session that is not fully CONNECTED is torn down. The listener is removed only when the
   * given activity has the same local class name as the stored one, and in that case the given
   * activity must not be null.
   */
  public void disconnectFromActivity(Activity activity) {
    if (vpnStateService != null) {
      if (vpnStateService.getState() != VpnStateService.State.CONNECTED) {
        CallbackLogger.debug(TAG, "clear disconnect");
        disconnectVpn();
      }
      if (this.activity != null
          && activity.getLocalClassName().equals(this.activity.getLocalClassName())) {
        CallbackLogger.debug(TAG, "unregister vpn :" + this.activity.getLocalClassName());
        vpnStateService.unregisterListener((VpnStateService.VpnStateListener) this.activity);
      }
    }
  }

  public void unregisterActivityListener(Activity activity) {
    if (vpnStateService != null && activity != null) {
      CallbackLogger.info(TAG, "unregister vpn :" + activity.getLocalClassName());
      vpnStateService.unregisterListener((VpnStateService.VpnStateListener) activity);
    }
  }

  /**
   * Reuses the bundle from the last service connection, so a new session must bind before this has
   * fresh data.
   */
  public void connectVpn() {
    if (vpnStateService != null) {
      CallbackLogger.info(TAG, "Ready to connect");
      vpnStateService.connect(profileBundle, true);
    }
  }

  public void disconnectVpn() {
    if (vpnStateService != null) {
      CallbackLogger.info(TAG, "Ready to disconnect");
      vpnStateService.disconnect();
    }
  }

  public void registerListener(VpnStateService.VpnStateListener listener) {
    if (vpnStateService != null) {
      vpnStateService.registerListener(listener);
    }
  }

  public PasswordEncryptor getPasswordEncryptor() {
    return passwordEncryptor;
  }

  public VpnStateService getVpnServiceInstance() {
    return vpnStateService;
  }

  public ActivityResultLauncher<Intent> getActivityLauncher() {
    return activityLauncher;
  }

  /**
   * Each stream is closed before the next name is opened. A parse failure is caught inside
   * parseCertificate and the loop goes on, but an asset that cannot be opened ends the loop and
   * skips the remaining names.
   */
  public void loadCaCertificates() {
    InputStream content = null;
    try {
      for (String caName : caCertNames) {
        // close the stream of the previous certificate before opening the next one
        if (content != null) {
          try {
            content.close();
          } catch (IOException e) {
            CallbackLogger.error(TAG, "inputStream close error");
          }
          content = null;
        }
        content = getContext().getAssets().open("ca/" + caName);
        parseCertificate(content);
      }
    } catch (IOException e) {
      CallbackLogger.error(TAG, "inputStream create error");
    } finally {
      try {
        if (content != null) {
          content.close();
        }
      } catch (IOException e) {
        CallbackLogger.error(TAG, "inputStream close error");
      }
    }
  }

  /**
   * Application mode: the activity is cleared, the consent request goes through the launcher, and
   * onSuccess waits for the service to connect.
   */
  public void initWithApplication(Application application,
      ActivityResultLauncher<Intent> activityLauncher, @androidx.annotation.NonNull PasswordEncryptor passwordEncryptor,
      VpnBindListener callback) {
    // Each init method loads the native library before anything else runs.
    System.loadLibrary("androidbridge");
    CallbackLogger.info(TAG, "initVpn 29 with application");
    this.application = application;
    activity = null;
    initCaCertificates();
    this.passwordEncryptor = passwordEncryptor;
    this.callback = callback;

    profile = new VpnProfile();
    dataSource = new VpnProfileDataSource(application);
    this.activityLauncher = activityLauncher;
    createServiceConnection();
  }

  /**
   * Sets both the application and the activity. Application mode applies to callbacks and context,
   * but prepareVpn uses the activity for consent. activityLauncher is left as it was.
   */
  public void initWithApplicationAndActivity(Application application, FragmentActivity activity,
      @androidx.annotation.NonNull PasswordEncryptor passwordEncryptor, VpnBindListener callback) {
    System.loadLibrary("androidbridge");
    CallbackLogger.info(TAG, "initVpn 29 with application");
    this.application = application;
    this.activity = activity;
    initCaCertificates();
    this.passwordEncryptor = passwordEncryptor;
    this.callback = callback;

    profile = new VpnProfile();
    dataSource = new VpnProfileDataSource(application);
    createServiceConnection();
  }

  /**
   * Activity mode: the application is cleared, so the activity is the context for binding, assets
   * and the data source.
   */
  public void initWithActivity(FragmentActivity activity,
      ActivityResultLauncher<Intent> activityLauncher, @androidx.annotation.NonNull PasswordEncryptor passwordEncryptor,
      VpnBindListener callback) {
    System.loadLibrary("androidbridge");
    CallbackLogger.info(TAG, "initVpn 29 with activity");
    this.activity = activity;
    this.application = null;
    initCaCertificates();
    this.passwordEncryptor = passwordEncryptor;
    this.callback = callback;
    profile = new VpnProfile();
    dataSource = new VpnProfileDataSource(this.activity);
    this.activityLauncher = activityLauncher;
    createServiceConnection();
  }

  public static class SingletonHolder {

    public static final VpnHelper INSTANCE = new VpnHelper();

    private SingletonHolder() {
    }
  }
}

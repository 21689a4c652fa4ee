package com.huawei.netopen.mobile.sdk.network;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnection_Factory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory_Impl;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapter_Factory;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import unnamed.Base64Utils;
import unnamed.BaseDelegateServiceMembersInjector;
import unnamed.CertificateListener;
import unnamed.CertificateManagerHolder;
import unnamed.CertificateTrustManager;
import unnamed.CertificateUtil;
import unnamed.CommonSslCertificateManager;
import unnamed.ConsumerResponseHandler;
import unnamed.ControllerDelegateService;
import unnamed.DispatchingRunner;
import unnamed.EplusResponseHandler;
import unnamed.EplusSslCertificateManager;
import unnamed.HostnameAllowlistVerifier;
import unnamed.HttpConnector;
import unnamed.HttpRequestExecutor;
import unnamed.NetworkPluginConfig;
import unnamed.GatewayNetworkUtils;
import unnamed.PinningTrustManager;
import unnamed.SdkRequestContext;
import unnamed.RequestBuilder;
import unnamed.RequestDispatcher;
import unnamed.SdkConfig;
import unnamed.SdkUrlManager;
import unnamed.SequenceIds;
import unnamed.SharedRemoteRequestHandler;
import unnamed.FramedSslSocketClient;
import unnamed.SslSocketMetaFactory;
import unnamed.StringUtil;
import unnamed.TaskType;
import unnamed.TokenAwareRequestHandler;
import unnamed.TokenRefreshInterceptor;
import unnamed.UserSessionService;

/**
 * The SDK's transport objects joined the way the SDK's component joins them: request queue,
 * local (gateway) and remote (cloud) delivery, TLS trust, and a service that is the requests'
 * session. The session service the trust managers ask for the user's trust state is a small
 * recording stand-in.
 */
final class SdkTransportGraph {
    final Context context = RuntimeEnvironment.getApplication();

    final SdkConfig config = new SdkConfig();

    final BaseSharedPreferences preferences;

    final LocalTokenManager localTokenManager;

    final SdkUrlManager urlManager;

    final CertificateManagerHolder certificates;

    final ControllerDelegateService service = new ControllerDelegateService();

    final RemoteDeliveryQueue remote;

    /** Certificates the SDK reported as not trusted (its trust dialog would show them). */
    final List<HwCertificate> untrusted = Collections.synchronizedList(new ArrayList<>());

    SdkTransportGraph(String serverHost, int serverPort) {
        config.setAppContext(context);
        config.setAppType(AppType.GENERIC);
        config.setRootPath(serverHost);
        config.setPort(serverPort);
        preferences = new BaseSharedPreferences(new TaskType(config), config);
        localTokenManager = new LocalTokenManager(preferences);
        urlManager = new SdkUrlManager(preferences, config);

        Provider<UserSessionService> session = this::sessionService;
        CertificateUtil certificateUtil = new CertificateUtil(preferences);
        certificates = new CertificateManagerHolder(
            new CommonSslCertificateManager(new CertificateTrustManager(config, session, certificateUtil),
                new PinningTrustManager(config, localTokenManager, session, certificateUtil), urlManager, config),
            new EplusSslCertificateManager(new CertificateTrustManager(config, session, certificateUtil),
                new PinningTrustManager(config, localTokenManager, session, certificateUtil), urlManager, config),
            config);

        DispatchingRunner runner = new DispatchingRunner();
        LocalDeliveryQueue local = new LocalDeliveryQueue(
            new GatewayNetworkUtils(preferences, c -> null, new FramedSslSocketClient(certificates)), config, () -> urlManager,
            runner);

        HttpConnector connector = new HttpConnector(preferences,
            new HostnameAllowlistVerifier(config, urlManager, session), certificates, new SslSocketMetaFactory(),
            urlManager);
        HwHttpUrlConnectionFactory connections = HwHttpUrlConnectionFactory_Impl.create(
            new HwHttpUrlConnection_Factory(() -> connector, () -> preferences, () -> localTokenManager)).get();
        RequestAdapterFactory adapters = RequestAdapterFactory_Impl.create(
            new RequestAdapter_Factory(() -> urlManager, () -> runner, () -> config)).get();
        TokenAwareRequestHandler tokenHandler = new TokenAwareRequestHandler(preferences, localTokenManager,
            urlManager, new HttpRequestExecutor(connections, urlManager));
        remote = new RemoteDeliveryQueue(new ThreadUtils(), adapters, urlManager, connections,
            config, () -> new EplusResponseHandler(tokenHandler, session, preferences),
            () -> new ConsumerResponseHandler(tokenHandler, session, preferences),
            () -> new TokenRefreshInterceptor(tokenHandler, session, preferences));

        NetworkPluginConfig plugins = new NetworkPluginConfig(
            Collections.singleton(new SharedRemoteRequestHandler()));
        SdkRequestContext requestContext = new SdkRequestContext(config, preferences);
        for (DeliveryQueue queue : new DeliveryQueue[] {local, remote}) {
            DeliveryQueueMembersInjector.injectRequestHandlerRepository(queue, plugins);
            DeliveryQueueMembersInjector.injectRequestContext(queue, requestContext);
        }
        Map<String, DeliveryQueue> queues = new LinkedHashMap<>();
        queues.put(DeliveryQueue.LOCAL_TRANSPORT, local);
        queues.put(DeliveryQueue.REMOTE_TRANSPORT, remote);
        RequestDispatcher dispatcher = new RequestDispatcher(queues);
        BaseDelegateServiceMembersInjector.create(() -> preferences, () -> localTokenManager, () -> urlManager,
            () -> dispatcher, () -> config).injectMembers(service);
    }

    /** The host name check the SDK applies to its HTTPS connections. */
    HostnameAllowlistVerifier hostnameVerifier() {
        return new HostnameAllowlistVerifier(config, urlManager, this::sessionService);
    }

    private UserSessionService sessionService() {
        CertificateListener listener = (CertificateListener) Proxy.newProxyInstance(
            CertificateListener.class.getClassLoader(), new Class<?>[] {CertificateListener.class},
            (proxy, method, args) -> {
                if (args != null && args.length == 1 && args[0] instanceof HwCertificate) {
                    untrusted.add((HwCertificate) args[0]);
                }
                return null;
            });
        return (UserSessionService) Proxy.newProxyInstance(UserSessionService.class.getClassLoader(),
            new Class<?>[] {UserSessionService.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getUntrustCallback":
                        return listener;
                    case "getTrustedCertificates":
                        return new ArrayList<HwCertificate>();
                    default:
                        return null;
                }
            });
    }

    /** Points the phone's Wi-Fi at a network whose DHCP gateway is this machine. */
    void joinWifiWithGatewayOnThisMachine() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
            .setDhcpInfo(dhcp);
    }

    /**
     * What the app's trust dialog does when the user trusts a server: the chain is kept in the
     * "https_certificate" preference; the SDK session made after that trusts it.
     */
    void userTrusts(X509Certificate certificate) {
        preferences.setString(BaseSharedPreferences.HTTPS_CERTIFICATE_KEY,
            StringUtil.serialize(new Certificate[] {certificate}));
    }

    /**
     * A gateway command packet as the SDK sends it: the kernel plug-in envelope, the caller's
     * session and the gateway's MAC, and the command (with a fresh SequenceId) in Base64.
     */
    JSONObject packet(String mac, JSONObject command) {
        JSONObject packet = RequestBuilder.createBaseRequest();
        packet.put("clientId", preferences.getString("clientId"));
        packet.put("token", preferences.getString("token"));
        packet.put("MAC", mac);
        command.put("SequenceId", SequenceIds.next());
        packet.put("Parameter", Base64Utils.encode(command.toString()));
        return packet;
    }

    JSONObject packet(String mac, String cmdType) {
        JSONObject command = new JSONObject();
        command.put("CmdType", cmdType);
        return packet(mac, command);
    }

    /** The app's state after a cloud login: the session's token and client id are stored. */
    void storeSession(String token, String clientId) {
        preferences.setString("token", token);
        preferences.setString("clientId", clientId);
    }

    /** Runs the main looper until the callback has an outcome or the time is up. */
    static <T> Outcome<T> await(Outcome<T> outcome) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!outcome.done() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    /** A Callback that keeps what it was given. */
    static final class Outcome<T> implements Callback<T> {
        volatile T result;

        volatile ActionException error;

        private volatile boolean done;

        @Override
        public void handle(T value) {
            result = value;
            done = true;
        }

        @Override
        public void exception(ActionException exception) {
            error = exception;
            done = true;
        }

        boolean done() {
            return done;
        }
    }
}

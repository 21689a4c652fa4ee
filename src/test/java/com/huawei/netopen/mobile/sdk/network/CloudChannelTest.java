package com.huawei.netopen.mobile.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocket;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;
import standin.server.StandInKeys;
import unnamed.SocketIoClient;

/**
 * Requests the SDK sends to the cloud platform over HTTPS: account, login, family and gateway
 * binding, and a gateway command relayed by the platform to the gateway.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudChannelTest {
    private HomeGatewayStandIn gateway;

    private CloudPlatformStandIn cloud;

    private SdkTransportGraph graph;

    @Before
    public void start() throws Exception {
        gateway = new HomeGatewayStandIn().start(0);
        cloud = new CloudPlatformStandIn(gateway).start(0);
        new SdkTransportGraph("127.0.0.1", cloud.getPort()).userTrusts(cloud.getCertificate());
        graph = new SdkTransportGraph("127.0.0.1", cloud.getPort());
    }

    @After
    public void stop() {
        cloud.stop();
        gateway.stop();
    }

    private SdkTransportGraph.Outcome<JSONObject> send(Request.Method method, String path, JSONObject body) {
        SdkTransportGraph.Outcome<JSONObject> outcome = new SdkTransportGraph.Outcome<>();
        Request<JSONObject> request = new Request<>(graph.service, method, path, body, outcome);
        request.setListener(outcome::handle);
        graph.service.sendRequest(request);
        return SdkTransportGraph.await(outcome);
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static JSONObject account(String password) {
        JSONObject body = new JSONObject();
        body.put("account", "alice");
        body.put("password", password);
        return body;
    }

    private JSONObject registerAndLogin() {
        SdkTransportGraph.Outcome<JSONObject> registered =
            send(Request.Method.POST, "rest/app/consumer/v1/user", account("s3cret!"));
        assertNull(String.valueOf(registered.error), registered.error);
        SdkTransportGraph.Outcome<JSONObject> login =
            send(Request.Method.POST, "rest/app/consumer/v1/user/action/login", account("s3cret!"));
        assertNull(String.valueOf(login.error), login.error);
        graph.storeSession(login.result.getString("token"), login.result.getString("clientId"));
        return login.result;
    }

    @Test
    public void loginBindAndFamilyListComeFromWhatThePlatformWasSent() {
        JSONObject login = registerAndLogin();
        assertEquals("alice", login.getString("userAccount"));

        JSONObject bind = new JSONObject();
        bind.put("mac", gateway.getMac());
        bind.put("familyName", "Home");
        SdkTransportGraph.Outcome<JSONObject> bound =
            send(Request.Method.POST, "rest/app/family/v1/hosting/family", bind);
        assertNull(String.valueOf(bound.error), bound.error);

        SdkTransportGraph.Outcome<JSONObject> families =
            send(Request.Method.GET, "rest/app/family/v1/familylstNew", new JSONObject());
        assertNull(String.valueOf(families.error), families.error);
        JSONArray list = families.result.getJSONArray("familyList");
        assertEquals(1, list.size());
        assertEquals(bound.result.getString("createFamilyID"), list.getJSONObject(0).getString("familyID"));
        assertEquals(gateway.getMac(), list.getJSONObject(0).getString("mac"));
    }

    @Test
    public void gatewayCommandIsRelayedThroughThePlatform() {
        registerAndLogin();
        JSONObject bind = new JSONObject();
        bind.put("mac", gateway.getMac());
        bind.put("familyName", "Home");
        send(Request.Method.POST, "rest/app/family/v1/hosting/family", bind);

        SdkTransportGraph.Outcome<JSONObject> info = send(Request.Method.POST,
            graph.config.getTransmissionPath(), graph.packet(gateway.getMac(), "QUERY_SYSTEM_INFO"));

        assertNull(String.valueOf(info.error), info.error);
        assertEquals(gateway.getMac(), info.result.getString("mac"));
        assertEquals("QUERY_SYSTEM_INFO", gateway.getReceivedCommands().get(0));
    }

    @Test
    public void pushChannelDeliversTheBindEventAndAcknowledgesIt() {
        JSONObject login = registerAndLogin();
        List<String> pushed = new CopyOnWriteArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                pushed.add(String.valueOf(message.obj));
            }
        };
        SocketIoClient push = new SocketIoClient(graph.preferences, graph.certificates, graph::hostnameVerifier);
        push.setBaseUrl(graph.urlManager.buildBaseUrl());
        push.setToken(login.getString("token"));
        push.setClientId(login.getString("clientId"));
        push.startHeartbeat(handler);
        try {
            long end = System.currentTimeMillis() + 15000;
            while (cloud.countPushChannels() == 0 && System.currentTimeMillis() < end) {
                pause();
            }
            assertEquals(1, cloud.countPushChannels());

            JSONObject bind = new JSONObject();
            bind.put("mac", gateway.getMac());
            bind.put("familyName", "Home");
            send(Request.Method.POST, "rest/app/family/v1/hosting/family", bind);
            end = System.currentTimeMillis() + 15000;
            while ((pushed.isEmpty() || cloud.getAcknowledgedMessages().isEmpty())
                && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                pause();
            }

            assertEquals(1, pushed.size());
            JSONObject parameter = JSON.parseObject(pushed.get(0)).getJSONObject("parameter");
            assertEquals("BIND_GATEWAY", parameter.getString("msgType"));
            assertEquals(gateway.getMac(), parameter.getString("mac"));
            assertEquals(parameter.getString("msgId"), cloud.getAcknowledgedMessages().get(0));
        } finally {
            push.disconnect();
        }
    }

    @Test
    public void sdkSocketsEnableOnlyTheConfiguredSuites() throws IOException {
        SSLSocket socket = (SSLSocket) graph.certificates.getSslContext().getSocketFactory().createSocket();
        assertEquals(new HashSet<>(Arrays.asList(graph.urlManager.getSdkConfigProperty("cipherSuites").split(","))),
            new HashSet<>(Arrays.asList(socket.getEnabledCipherSuites())));
    }

    @Test
    public void nonZeroErrCodeReachesTheCallback() {
        send(Request.Method.POST, "rest/app/consumer/v1/user", account("s3cret!"));

        SdkTransportGraph.Outcome<JSONObject> login =
            send(Request.Method.POST, "rest/app/consumer/v1/user/action/login", account("wrong"));

        assertNotNull(login.error);
        assertEquals("013", login.error.getErrorCode());
        assertEquals("account or password is wrong", login.error.getErrorMessage());
    }

    @Test
    public void serverThatNeverAnswersTimesOutAsANetworkError() throws Exception {
        StandInKeys keys = StandInKeys.create("silent-server");
        try (ServerSocket silent = keys.getSslContext().getServerSocketFactory()
            .createServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            List<Socket> held = new CopyOnWriteArrayList<>();
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        SSLSocket socket = (SSLSocket) silent.accept();
                        socket.startHandshake();
                        held.add(socket);
                    }
                } catch (IOException e) {
                    // the server socket was closed
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
            new SdkTransportGraph("127.0.0.1", silent.getLocalPort()).userTrusts(keys.getCertificate());
            graph = new SdkTransportGraph("127.0.0.1", silent.getLocalPort());

            SdkTransportGraph.Outcome<JSONObject> outcome = new SdkTransportGraph.Outcome<>();
            HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder(graph.urlManager);
            builder.path("rest/app/consumer/v1/user/action/login").method(HttpMethod.POST)
                .parameters(account("s3cret!")).readTimeout(1000);
            builder.listener(new Response.Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    outcome.handle(response);
                }

                @Override
                public void onError(ActionException error) {
                    outcome.exception(error);
                }
            });
            graph.remote.dispatch(builder.build());
            SdkTransportGraph.await(outcome);

            assertNotNull(outcome.error);
            assertEquals("-3", outcome.error.getErrorCode());
            for (Socket socket : held) {
                socket.close();
            }
        }
    }

    @Test
    public void refusedConnectionIsANetworkError() throws Exception {
        int closedPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            closedPort = probe.getLocalPort();
        }
        graph = new SdkTransportGraph("127.0.0.1", closedPort);

        SdkTransportGraph.Outcome<JSONObject> login =
            send(Request.Method.POST, "rest/app/consumer/v1/user/action/login", account("s3cret!"));

        assertNotNull(login.error);
        assertEquals("-3", login.error.getErrorCode());
    }
}

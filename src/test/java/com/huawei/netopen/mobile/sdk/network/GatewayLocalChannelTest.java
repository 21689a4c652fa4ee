package com.huawei.netopen.mobile.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONObject;

import java.util.Arrays;
import java.util.HashSet;

import javax.net.ssl.SSLSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.HomeGatewayStandIn;

/**
 * Gateway commands sent by the SDK over the local channel (TLS, length-framed JSON) to the
 * gateway at the Wi-Fi's DHCP gateway address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GatewayLocalChannelTest {
    private HomeGatewayStandIn gateway;

    @Before
    public void startGateway() throws Exception {
        gateway = new HomeGatewayStandIn().start(0);
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    private SdkTransportGraph trustedGraph() {
        SdkTransportGraph graph = new SdkTransportGraph("127.0.0.1", 0);
        graph.joinWifiWithGatewayOnThisMachine();
        graph.userTrusts(gateway.getCertificate());
        return new SdkTransportGraph("127.0.0.1", 0);
    }

    private SdkTransportGraph.Outcome<JSONObject> send(SdkTransportGraph graph, JSONObject packet) {
        SdkTransportGraph.Outcome<JSONObject> outcome = new SdkTransportGraph.Outcome<>();
        Request<JSONObject> request = new Request<>(graph.service, Request.Method.TCP, "", packet, outcome);
        request.setPort(gateway.getPort());
        request.setListener(outcome::handle);
        graph.service.sendRequest(request);
        return SdkTransportGraph.await(outcome);
    }

    @Test
    public void setThenGetChangesTheGatewaysName() {
        SdkTransportGraph graph = trustedGraph();
        String mac = gateway.getMac();

        JSONObject rename = new JSONObject();
        rename.put("CmdType", "SET_ONT_NAME");
        rename.put("Name", "Living room");
        SdkTransportGraph.Outcome<JSONObject> set = send(graph, graph.packet(mac, rename));
        assertNull(String.valueOf(set.error), set.error);

        SdkTransportGraph.Outcome<JSONObject> info =
            send(graph, graph.packet(mac, "QUERY_SYSTEM_INFO"));
        assertNull(String.valueOf(info.error), info.error);
        assertEquals("Living room", info.result.getString("devName"));
        assertEquals(mac, info.result.getString("mac"));
        assertTrue(gateway.getReceivedCommands().contains("SET_ONT_NAME"));
    }

    @Test
    public void gatewayFailReasonReachesTheCallback() {
        SdkTransportGraph graph = trustedGraph();
        JSONObject rename = new JSONObject();
        rename.put("CmdType", "SET_ONT_NAME");

        SdkTransportGraph.Outcome<JSONObject> outcome =
            send(graph, graph.packet(gateway.getMac(), rename));

        assertNotNull(outcome.error);
        assertEquals("1", outcome.error.getErrorCode());
        assertEquals("PARAMETER_ERROR", outcome.error.getErrorMessage());
    }

    @Test
    public void untrustedGatewayCertificateGoesToTheTrustCallbackAndTheCommandFails() {
        SdkTransportGraph graph = new SdkTransportGraph("127.0.0.1", 0);
        graph.joinWifiWithGatewayOnThisMachine();

        SdkTransportGraph.Outcome<JSONObject> outcome =
            send(graph, graph.packet(gateway.getMac(), "QUERY_SYSTEM_INFO"));

        assertNotNull(outcome.error);
        assertEquals("-6", outcome.error.getErrorCode());
        assertFalse(graph.untrusted.isEmpty());
        assertEquals(gateway.getCertificate(), graph.untrusted.get(0).getCerts()[0]);
        assertFalse(gateway.getReceivedCommands().contains("QUERY_SYSTEM_INFO"));
    }

    @Test
    public void gatewaySocketsEnableOnlyTheConfiguredSuites() throws Exception {
        SdkTransportGraph graph = new SdkTransportGraph("127.0.0.1", 0);
        SSLSocket socket = (SSLSocket) graph.certificates.getTlsContext().getSocketFactory().createSocket();
        assertEquals(new HashSet<>(Arrays.asList(graph.urlManager.getSdkConfigProperty("nearCipherSuites").split(","))),
            new HashSet<>(Arrays.asList(socket.getEnabledCipherSuites())));
    }

    @Test
    public void refusedConnectionEndsWithNoReply() {
        SdkTransportGraph graph = trustedGraph();
        gateway.stop();

        SdkTransportGraph.Outcome<JSONObject> outcome =
            send(graph, graph.packet("00E0FC000001", "QUERY_SYSTEM_INFO"));

        assertNotNull(outcome.error);
        assertEquals("-6", outcome.error.getErrorCode());
    }
}

package com.huawei.netopen.mobile.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import standin.server.CloudPlatformStandIn;
import standin.server.HomeGatewayStandIn;
import unnamed.RestApiRequest;
import unnamed.RestRequestSender;
import unnamed.XcAdapter;

/**
 * The services' cloud calls through the adapter (path, method, JSON parameters) against the cloud
 * platform stand-in, and the hand-over of a coded request to its REST form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XcAdapterTest {
    private HomeGatewayStandIn gateway;

    private CloudPlatformStandIn cloud;

    private SdkTransportGraph graph;

    private XcAdapter adapter;

    @Before
    public void start() throws Exception {
        gateway = new HomeGatewayStandIn().start(0);
        cloud = new CloudPlatformStandIn(gateway).start(0);
        new SdkTransportGraph("127.0.0.1", cloud.getPort()).userTrusts(cloud.getCertificate());
        graph = new SdkTransportGraph("127.0.0.1", cloud.getPort());
        adapter = new XcAdapter(new RestRequestSender(graph.urlManager, graph.remote));
    }

    @After
    public void stop() {
        cloud.stop();
        gateway.stop();
    }

    private static Response.Listener<JSONObject> to(SdkTransportGraph.Outcome<JSONObject> outcome) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                outcome.handle(data);
            }

            @Override
            public void onError(ActionException error) {
                outcome.exception(error);
            }
        };
    }

    private SdkTransportGraph.Outcome<JSONObject> call(String path, HttpMethod method, JSONObject params) {
        SdkTransportGraph.Outcome<JSONObject> outcome = new SdkTransportGraph.Outcome<>();
        adapter.request(path, method, params, to(outcome));
        return SdkTransportGraph.await(outcome);
    }

    private static JSONObject account(String password) {
        JSONObject body = new JSONObject();
        body.put("account", "alice");
        body.put("password", password);
        return body;
    }

    @Test
    public void loginThroughTheAdapterAnswersWithTheSessionAndAWrongPasswordWithItsCode() {
        assertNull(call("rest/app/consumer/v1/user", HttpMethod.POST, account("s3cret!")).error);

        SdkTransportGraph.Outcome<JSONObject> login =
            call("rest/app/consumer/v1/user/action/login", HttpMethod.POST, account("s3cret!"));
        SdkTransportGraph.Outcome<JSONObject> refused =
            call("rest/app/consumer/v1/user/action/login", HttpMethod.POST, account("wrong"));

        assertNull(String.valueOf(login.error), login.error);
        assertNotNull(login.result.getString("token"));
        assertEquals("alice", login.result.getString("userAccount"));
        assertNotNull(refused.error);
        assertEquals("013", refused.error.getErrorCode());
    }

    @Test
    public void codedRequestGoesOutOnceInTheRestFormHandedOver() {
        call("rest/app/consumer/v1/user", HttpMethod.POST, account("s3cret!"));
        JSONObject login = call("rest/app/consumer/v1/user/action/login", HttpMethod.POST, account("s3cret!")).result;
        graph.storeSession(login.getString("token"), login.getString("clientId"));
        SdkTransportGraph.Outcome<JSONObject> families = new SdkTransportGraph.Outcome<>();
        RestApiRequest restForm =
            new RestApiRequest(5035, Request.Method.GET, HttpMethod.GET, "rest/app/family/v1/familylstNew");
        restForm.setListener(to(families));
        adapter.send(restForm);

        Request<JSONObject> other = new Request<JSONObject>(graph.service, Request.Method.GET, "rest/x?",
            new JSONObject(), new SdkTransportGraph.Outcome<>()).withRetryCount(5036);
        Request<JSONObject> coded = new Request<JSONObject>(graph.service, Request.Method.GET, "rest/x?",
            new JSONObject(), new SdkTransportGraph.Outcome<>()).withRetryCount(5035);

        assertFalse(adapter.handleRequest(other));
        assertTrue(adapter.handleRequest(coded));
        SdkTransportGraph.await(families);
        assertFalse(adapter.handleRequest(coded));

        assertNull(String.valueOf(families.error), families.error);
        assertEquals(Collections.emptyList(), families.result.getJSONArray("familyList"));
        assertEquals(1, Collections.frequency(cloud.getRequestedPaths(), "GET rest/app/family/v1/familylstNew"));
    }
}

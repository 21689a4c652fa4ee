package com.huawei.netopen.common.webviewbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.Base64Utils;
import unnamed.ResponseWrapper;

/**
 * A web page's call through the bridge comes back from the gateway: the reply is unwrapped
 * (return_Parameter, Status) and reaches the page's callback, or its error code does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsRequestHandlerTest {
    private static final int APPLICATION_ACTION = 13007;

    private static final int DEVICE_LIST = 13000;

    private Object result;

    private String errorCode;

    private void answer(JsBridgeDelegate.RequstType type, int requestCode, String reply) {
        JsRequestHandler handler = RequestHandlerFactoryProvider.newHandler(type);
        Request<Object> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setRetryCount(requestCode);
        request.setCallback(new Callback<Object>() {
            @Override
            public void handle(Object value) {
                result = value;
            }

            @Override
            public void exception(ActionException e) {
                errorCode = e.getErrorCode();
            }
        });
        ResponseWrapper<Object> wrapper = new ResponseWrapper<>();
        wrapper.setResponse(reply);
        handler.handleResponse(request, wrapper);
    }

    private static String gatewayReply(String errCode, String inner) {
        JSONObject reply = new JSONObject();
        reply.put("errCode", errCode);
        reply.put("return_Parameter", Base64Utils.encode(inner));
        return reply.toString();
    }

    @Test
    public void applicationActionReachesThePageDecoded() {
        answer(JsBridgeDelegate.RequstType.TRANS, APPLICATION_ACTION,
            gatewayReply("0", "{\"Status\":\"0\",\"state\":\"on\"}"));
        assertNull(errorCode);
        assertEquals("on", ((JSONObject) result).getString("state"));
    }

    @Test
    public void gatewayStatusBecomesTheErrorCode() {
        answer(JsBridgeDelegate.RequstType.TRANS, APPLICATION_ACTION,
            gatewayReply("0", "{\"Status\":\"5\",\"FailReason\":\"busy\"}"));
        assertEquals("5", errorCode);

        errorCode = null;
        answer(JsBridgeDelegate.RequstType.TRANS, APPLICATION_ACTION,
            gatewayReply("167", "{\"Status\":\"1\"}"));
        assertEquals("-1", errorCode);

        errorCode = null;
        answer(JsBridgeDelegate.RequstType.COMMON, APPLICATION_ACTION, "{}");
        assertEquals("-6", errorCode);
        assertNull(result);
    }

    @Test
    public void unreadableGatewayAnswerReachesThePageAsAnError() {
        answer(JsBridgeDelegate.RequstType.TRANS, APPLICATION_ACTION, gatewayReply("0", "busy"));
        assertEquals("-7", errorCode);
        assertNull(result);
    }

    @Test
    public void deviceListKeepsOnlyExternalHubs() {
        answer(JsBridgeDelegate.RequstType.COMMON, DEVICE_LIST, "{\"errCode\":\"0\",\"deviceList\":["
            + "{\"name\":\"lamp\"},"
            + "{\"name\":\"hub1\",\"zwaveHub\":{\"type\":\"external\"}},"
            + "{\"name\":\"hub2\",\"zigbeeHub\":{\"type\":\"internal\"}}]}");
        JSONArray devices = (JSONArray) result;
        assertEquals(2, devices.size());
        assertEquals("lamp", devices.getJSONObject(0).getString("name"));
        assertEquals("hub1", devices.getJSONObject(1).getString("name"));
    }
}

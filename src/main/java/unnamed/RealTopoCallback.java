/*
 * Forwards a real-topology result to the page by storing it under "realTopo" in the supplied reply
 * object and sending that to the named JS function. A failure is only logged, so the page then
 * gets no reply.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

class RealTopoCallback implements Callback<JSONObject> {

    final WebJsBridge bridge;

    final JSONObject object;

    final String callbackName;

    RealTopoCallback(final WebJsBridge bridge, final JSONObject object, final String callbackName) {
        this.bridge = bridge;
        this.object = object;
        this.callbackName = callbackName;
    }

    @Override
    public void handle(JSONObject topo) {
        this.object.put("realTopo", topo);
        this.bridge.sendCallback(this.callbackName, "", this.object.toString());
    }

    @Override
    public void exception(ActionException exception) {
        SensitiveLogger.errorWithThrowable(WebJsBridge.TAG, "getRealTopo exception", exception);
    }
}

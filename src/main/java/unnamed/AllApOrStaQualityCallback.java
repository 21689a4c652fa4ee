/*
 * Wraps the caller's callback for the all-terminal quality query. Results pass straight through,
 * and a failure causes one re-send of the same query. The re-send rebuilds the body from the
 * stored parameters, with the builder flag set to false this time. It addresses the stored device
 * id and tags the request with ALL_AP_OR_STA_QUALITY_SERVICE, so DpiNetworkService.processResult
 * parses the answer with the matching routine.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;

import java.util.List;
import java.util.Locale;

/**
 * Callback for all ap or sta quality: retry
 */
class AllApOrStaQualityCallback implements Callback<List<TerminalNetEQ>> {
    final Callback callback;

    final TerminalNetParam param;

    final String deviceId;

    final DpiNetworkService owner;

    final DpiNetworkService service;

    AllApOrStaQualityCallback(final DpiNetworkService service, final Callback callback,
                              final TerminalNetParam param, final DpiNetworkService owner, final String deviceId) {
        this.service = service;
        this.callback = callback;
        this.param = param;
        this.owner = owner;
        this.deviceId = deviceId;
    }

    @Override
    public void handle(final List<TerminalNetEQ> terminalQualities) {
        callback.handle(terminalQualities);
    }

    @Override
    public void exception(final ActionException actionException) {
        // The incoming exception is not inspected, so every failure leads to the same re-send.
        JSONObject body = service.dpiWrapper.buildTerminalNetOptions(param, false);
        Request request = new Request();
        request.setMethod(Request.Method.GET);
        // The re-send carries the caller's own callback rather than this wrapper, so its outcome
        // goes straight to the caller and this wrapper is not involved again.
        request.setCallback(callback);
        request.setSession(owner);
        // Holds the service code that processResult switches on to pick the parser for the reply.
        request.setRetryCount(DpiNetworkService.ALL_AP_OR_STA_QUALITY_SERVICE);
        // A GENERIC app type selects the consumer path and any other type selects the om path; for
        // example, device id D gives .../homenetworks/D/users/quality-data.
        request.setPath(String.format(Locale.ENGLISH,
                AppType.GENERIC.equals(service.getAppConfig().getAppType()) ?
                        "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/quality-data"
                        : "rest/userinsight-service/om/app/v1/homenetworks/%s/users/quality-data",
                deviceId));
        request.setBody(body.toString());
        service.sendRequest(request);
    }
}

package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.common.webviewbridge.BaseJSBridge;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;

import java.util.List;

/**
 * The app bridge of the topology and fault diagnosis pages, with the segment speed test of the
 * gateway (per link of the home network) on top of the common calls. Each call takes its
 * parameters as JSON, and answers through the page's success or failure function.
 */
public class SegmentSpeedJsBridge extends BaseJSBridge {
    public SegmentSpeedJsBridge(Context context, WebView webView, String deviceId, AppViewInterface appViewInterface) {
        super(context, webView, deviceId, appViewInterface);
    }

    private <T> Callback<T> answer(final String frameName, final String onSuccess, final String onFail) {
        return new Callback<T>() {
            @Override
            public void handle(T result) {
                callBack(onSuccess, frameName, result == null ? "{}" : JSON.toJSONString(result));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        };
    }

    /**
     * params: a JSON array of the links to test.
     */
    @JavascriptInterface
    public void startSegmentSpeedTest(String params, String frameName, String onSuccess, String onFail) {
        List<StartSegmentSpeedTestParam> list;
        try {
            list = JSON.parseArray(params, StartSegmentSpeedTestParam.class);
        } catch (RuntimeException e) {
            handleExceptionCallback(onFail, frameName, new ActionException("-5"));
            return;
        }
        ModuleFactory.getSDKService().startSegmentSpeedTest(deviceId, list, answer(frameName, onSuccess, onFail));
    }

    @JavascriptInterface
    public void stopSegmentSpeedTest(String params, String frameName, String onSuccess, String onFail) {
        StopSegmentSpeedTestParam param = parse(params, StopSegmentSpeedTestParam.class, frameName, onFail);
        if (param != null) {
            ModuleFactory.getSDKService().stopSegmentSpeedTest(deviceId, param, answer(frameName, onSuccess, onFail));
        }
    }

    @JavascriptInterface
    public void querySegmentSpeedProcessResult(String params, String frameName, String onSuccess, String onFail) {
        QuerySegmentSpeedProcessParam param = parse(params, QuerySegmentSpeedProcessParam.class, frameName, onFail);
        if (param != null) {
            ModuleFactory.getSDKService().querySegmentSpeedProcessResult(deviceId, param,
                    answer(frameName, onSuccess, onFail));
        }
    }

    @JavascriptInterface
    public void getSegmentSpeedTestResult(String params, String frameName, String onSuccess, String onFail) {
        GetSegmentSpeedResultParam param = parse(params, GetSegmentSpeedResultParam.class, frameName, onFail);
        if (param != null) {
            ModuleFactory.getSDKService().getSegmentResultAndStatus(deviceId, param,
                    answer(frameName, onSuccess, onFail));
        }
    }

    @JavascriptInterface
    public void getSegmentSpeedTestHistoryRecord(String params, String frameName, String onSuccess, String onFail) {
        SegmentTestGetHistoryRecordParam param = parse(params, SegmentTestGetHistoryRecordParam.class, frameName,
                onFail);
        if (param != null) {
            ModuleFactory.getSDKService().getSegmentSpeedTestHistoryRecord(param, answer(frameName, onSuccess, onFail));
        }
    }

    @JavascriptInterface
    public void saveSegmentSpeedTestRecord(String params, String frameName, String onSuccess, String onFail) {
        SegmentTestSaveRecordParam param = parse(params, SegmentTestSaveRecordParam.class, frameName, onFail);
        if (param != null) {
            ModuleFactory.getSDKService().saveSegmentSpeedTestRecord(param, answer(frameName, onSuccess, onFail));
        }
    }

    @JavascriptInterface
    public void getSegmentSpeedTestConfig(String frameName, String onSuccess, String onFail) {
        ModuleFactory.getSDKService().getSegmentSpeedTestConfigManagement(answer(frameName, onSuccess, onFail));
    }

    /**
     * The parameters as the given type; null after telling the page when they are not valid JSON.
     */
    private <T> T parse(String params, Class<T> type, String frameName, String onFail) {
        try {
            T param = JSON.parseObject(params == null || params.isEmpty() ? "{}" : params, type);
            if (param != null) {
                return param;
            }
        } catch (RuntimeException e) {
            // answered below
        }
        handleExceptionCallback(onFail, frameName, new ActionException("-5"));
        return null;
    }
}

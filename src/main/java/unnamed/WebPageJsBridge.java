/*
 * Exposes methods to web page script that forward to a SessionController and, for some calls,
 * reply through the supplied JsResponseCallback. After detach clears the controller, any bridge
 * call throws NullPointerException.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * js bridge
 */
public class WebPageJsBridge {
    
    // js交互对象名称常量
    public static final String JS_INTERFACE_NAME = "WebJsApi";
    
    // json参数名称常量
    public static final String ERROR_CODE_KEY = "errorCode";
    
    /**
     * Sent as the errorCode value in every reply this bridge sends.
     */
    public static final String SUCCESS_CODE = "0";
    
    // 视图
    public SessionController view;
    
    /**
     * 构造器
     *
     * @param view 控制器
     */
    public WebPageJsBridge(SessionController view) {
        this.view = view;
    }
    
    /**
     * 解除引用
     */
    public void detach() {
        this.view = null;
    }
    
    @JavascriptInterface
    public void back(Object data, JsResponseCallback handler) {
        view.reset();
    }
    
    @JavascriptInterface
    public void getAppStyle(Object data, JsResponseCallback handler) {
        // The controller's token is returned under "backgroundColor", so the reply looks like
        // {"backgroundColor": token, "errorCode": "0"}, with key order left to the HashMap.
        String token = view.getToken();
        
        HashMap<String, String> m = new HashMap<>();
        m.put("backgroundColor", token);
        m.put(ERROR_CODE_KEY, SUCCESS_CODE);
        
        String p = JSON.toJSONString(m);
        handler.respond(p);
    }
    
    @JavascriptInterface
    public void openUrl(Object data, JsResponseCallback handler) {
        // data must be an org.json JSONObject, otherwise the cast throws.
        JSONObject p = (JSONObject) data;
        String url = p.optString("url");
        view.startWith(url);
    }
    
    @JavascriptInterface
    public void setBarStyle(Object data, JsResponseCallback handler) {
        HashMap<String, String> m = new HashMap<>();
        // The success reply is sent before the data is read, so the page gets "0" even if the cast
        // below fails. A missing isBarFontBlackColor reads as false.
        m.put(ERROR_CODE_KEY, SUCCESS_CODE);
        handler.respond(JSON.toJSONString(m));
        
        JSONObject p = (JSONObject) data;
        String color = p.optString("barBackgroundColor");
        boolean isBlack = p.optBoolean("isBarFontBlackColor");
        view.setFlag(color, isBlack);
    }
}

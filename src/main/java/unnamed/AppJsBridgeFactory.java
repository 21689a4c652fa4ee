package unnamed;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.netopen.common.webviewbridge.AppViewInterface;

/**
 * Makes the JavaScript bridge of a plug-in page: the bridge the page calls as AppJSBridge, for
 * one gateway and the screen that shows the page.
 */
public interface AppJsBridgeFactory {
    AppJSBridge create(Context context, WebView webView, String deviceId, AppViewInterface appViewInterface);
}

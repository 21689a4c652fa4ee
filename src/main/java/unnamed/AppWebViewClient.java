/*
 * WebViewClient that keeps URLs beginning with http, https, ftp or file inside the WebView, hands
 * any other scheme to Android as an Intent, and cancels every load that reports an SSL error.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

/**
 * {@link WebViewClient} 实现类
 */
public class AppWebViewClient
        extends WebViewClient {

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load without looking at the SslError details.
        handler.cancel();
    }

    /**
     * 判断URL，如果不是以网络协议打开的话，就拉起对应的应用
     *
     * @param view WebView: 实例
     * @param url  String: 需要加载的URL
     * @return true：已处理；false：未处理
     */
    private boolean handleExternalScheme(WebView view, String url) {
        // network scheme, load internally
        if ((url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp") || url.startsWith("file"))) {
            // Returning false lets shouldOverrideUrlLoading fall through to the base class, and
            // the URL is loaded in this WebView.
            return false;
        }

        try {
            // URI_INTENT_SCHEME parses intent: URIs as well as other schemes into an Intent. A
            // malformed string throws URISyntaxException, which is logged and answered with false.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Adding the BROWSABLE category and then clearing the component and selector means
            // only activities that accept browsable links can match, never a component named
            // inside the URI.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            Context context = view.getContext();
            // An Activity uses startActivityIfNeeded with -1, so no result is requested. When no
            // app on the device handles the intent, ActivityNotFoundException is logged and the
            // method returns false.
            if (context instanceof Activity) {
                ((Activity) context).startActivityIfNeeded(intent, -1);
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (URISyntaxException e) {
            SensitiveLogger.errorWithThrowable("HwWebViewClient", "URISyntaxException: ", e);
        } catch (ActivityNotFoundException e) {
            SensitiveLogger.errorWithThrowable("HwWebViewClient", "ActivityNotFoundException: ", e);
        }
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true tells the WebView that the URL was handled outside it and must not be loaded.
        if (handleExternalScheme(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}

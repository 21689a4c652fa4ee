package com.huawei.netopen.common.dsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Web view with a JS bridge. A page calls {@code _dsbridge.call("ns.method", "{\"data\":..,
 * \"_dscbstub\":\"cb\"}")}; the object added under the namespace with {@link #addJavascriptObject}
 * answers through its {@link JavascriptInterface} method {@code method(Object)} (the return value
 * is the answer) or {@code method(Object, CompletionHandler)} (the answer goes to
 * {@code window[cb]} when the handler completes). Calls answer {@code {"code":0,"data":..}}, or
 * {@code {"code":-1}} when no such method is there.
 */
public class DWebView extends WebView {
    private static final String TAG = "DWebView";

    private static final String BRIDGE_NAME = "_dsbridge";

    private static final String INNER_NAMESPACE = "_dsb";

    private static final String KEY_CODE = "code";

    private static final String KEY_DATA = "data";

    private static final String KEY_CALLBACK = "_dscbstub";

    private final Map<String, Object> javascriptObjects = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WebViewWebChromeClient chromeClient;

    private CloseListener closeListener;

    public DWebView(Context context) {
        super(context);
        init(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        chromeClient = new WebViewWebChromeClient(context);
        super.setWebChromeClient(chromeClient);
        javascriptObjects.put(INNER_NAMESPACE, new InnerBridge());
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
    }

    /**
     * Makes the {@link JavascriptInterface} methods of the object callable from the page.
     *
     * @param object the bridge object
     * @param namespace its namespace; null for the default one
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            javascriptObjects.put(namespace == null ? "" : namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javascriptObjects.remove(namespace == null ? "" : namespace);
    }

    /**
     * @param disable true: alert, confirm and prompt of the page answer at once instead of
     *            waiting for the user
     */
    public void disableJavascriptDialogBlock(boolean disable) {
        chromeClient.setDialogsEnabled(!disable);
    }

    /**
     * The client is wrapped: the bridge's dialogs stay in front of it.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (chromeClient == null) {
            super.setWebChromeClient(client);
            return;
        }
        chromeClient.setChromeClient(client);
    }

    public void setJavascriptCloseWindowListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * Runs the script in the page, on the main thread.
     */
    public void evaluateScript(final String script) {
        runOnMainThread(() -> super.evaluateJavascript(script, null));
    }

    /**
     * Runs the script in the page, on the main thread, without a result.
     */
    public void evaluateJavascript(final String script) {
        evaluateScript(script);
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Answers a call of the page; also the entry point of {@code _dsbridge.call}.
     *
     * @param methodWithNamespace "namespace.method" or "method"
     * @param argsJson JSON object with "data" (the argument) and "_dscbstub" (callback name)
     * @return JSON text {"code":0,"data":..} or {"code":-1}
     */
    String call(String methodWithNamespace, String argsJson) {
        JSONObject failed = new JSONObject();
        failed.put(KEY_CODE, -1);
        if (methodWithNamespace == null) {
            return failed.toJSONString();
        }
        String name = methodWithNamespace.trim();
        int dot = name.lastIndexOf('.');
        String namespace = dot < 0 ? "" : name.substring(0, dot);
        String methodName = name.substring(dot + 1);
        Object target = javascriptObjects.get(namespace);
        if (target == null) {
            Log.w(TAG, "no bridge object for namespace " + namespace);
            return failed.toJSONString();
        }
        Object arg;
        String callbackName;
        try {
            JSONObject args = argsJson == null || argsJson.isEmpty() ? new JSONObject() : JSON.parseObject(argsJson);
            arg = args.get(KEY_DATA);
            callbackName = args.getString(KEY_CALLBACK);
        } catch (JSONException e) {
            Log.w(TAG, "arguments of " + name + " are not a JSON object");
            return failed.toJSONString();
        }
        Method method = findMethod(target.getClass(), methodName, true);
        boolean async = method != null;
        if (!async) {
            method = findMethod(target.getClass(), methodName, false);
        }
        if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
            Log.w(TAG, "no JavascriptInterface method " + name);
            return failed.toJSONString();
        }
        try {
            method.setAccessible(true);
            if (async) {
                method.invoke(target, arg, new ResultHandler(callbackName));
                JSONObject ret = new JSONObject();
                ret.put(KEY_CODE, 0);
                return ret.toJSONString();
            }
            Object value = method.invoke(target, arg);
            JSONObject ret = new JSONObject();
            ret.put(KEY_CODE, 0);
            ret.put(KEY_DATA, value);
            return ret.toJSONString();
        } catch (IllegalAccessException | InvocationTargetException e) {
            Log.w(TAG, "call of " + name + " failed", e);
            return failed.toJSONString();
        }
    }

    private static Method findMethod(Class<?> cls, String name, boolean async) {
        try {
            return async ? cls.getMethod(name, Object.class, CompletionHandler.class) : cls.getMethod(name, Object.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Sends an answer of an asynchronous call to the page's callback.
     */
    private final class ResultHandler implements CompletionHandler<Object> {
        private final String callbackName;

        ResultHandler(String callbackName) {
            this.callbackName = callbackName;
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean done) {
            if (callbackName == null) {
                return;
            }
            JSONObject ret = new JSONObject();
            ret.put(KEY_CODE, 0);
            ret.put(KEY_DATA, value);
            String quoted = JSON.toJSONString(callbackName);
            String script = String.format(Locale.ENGLISH, "window[%s](%s.data);", quoted, ret.toJSONString());
            if (done) {
                script += "delete window[" + quoted + "];";
            }
            evaluateScript(script);
        }
    }

    /**
     * The object the page reaches as {@code _dsbridge}.
     */
    private final class BridgeInterface {
        @JavascriptInterface
        public String call(String methodWithNamespace, String argsJson) {
            return DWebView.this.call(methodWithNamespace, argsJson);
        }
    }

    /**
     * Bridge methods of the view itself, under the "_dsb" namespace.
     */
    private final class InnerBridge {
        @JavascriptInterface
        public boolean hasNativeMethod(Object args) {
            if (!(args instanceof JSONObject)) {
                return false;
            }
            String name = ((JSONObject) args).getString("name");
            String type = ((JSONObject) args).getString("type");
            if (name == null) {
                return false;
            }
            name = name.trim();
            int dot = name.lastIndexOf('.');
            Object target = javascriptObjects.get(dot < 0 ? "" : name.substring(0, dot));
            if (target == null) {
                return false;
            }
            String methodName = name.substring(dot + 1);
            Method async = findMethod(target.getClass(), methodName, true);
            Method sync = findMethod(target.getClass(), methodName, false);
            boolean hasAsync = async != null && async.getAnnotation(JavascriptInterface.class) != null;
            boolean hasSync = sync != null && sync.getAnnotation(JavascriptInterface.class) != null;
            if ("asyn".equals(type)) {
                return hasAsync;
            }
            if ("syn".equals(type)) {
                return hasSync;
            }
            return hasAsync || hasSync;
        }

        @JavascriptInterface
        public String closePage(Object args) {
            runOnMainThread(() -> {
                if (closeListener == null || closeListener.onClose()) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
            return null;
        }

        @JavascriptInterface
        public void disableJavascriptDialogBlock(Object args) {
            boolean disable = !(args instanceof JSONObject) || !Boolean.FALSE.equals(((JSONObject) args).getBoolean("disable"));
            chromeClient.setDialogsEnabled(!disable);
        }
    }

    /**
     * Asked before the page closes its window; false keeps it open.
     */
    public interface CloseListener {
        boolean onClose();
    }

    /**
     * A chrome client that picks files for {@code <input type="file">}.
     */
    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }
}

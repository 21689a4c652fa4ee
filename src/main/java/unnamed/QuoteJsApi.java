/*
 * Exposes quote-page operations to JavaScript in a WebView. Each bridge method casts the untyped
 * params to the JSON shape it expects, reads or writes the shared QuoteCache singleton, and
 * completes the handler with an envelope holding errorCode and data. Query results are serialized
 * to a JSON string and parsed back, so the page receives structured JSON rather than a quoted
 * string. Saving a screenshot first waits for a storage permission check, so its reply can come
 * after the call returns.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.IWebView;
import com.huawei.netopen.common.plugin.WebJsApi;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.tools.activity.QuoteActivity;
import com.huawei.netopen.module.tools.entry.Product;
import com.huawei.netopen.module.tools.entry.Scheme;
import com.huawei.netopen.module.tools.entry.Template;

import java.io.File;
import java.util.List;

public class QuoteJsApi extends WebJsApi {

    private static final String TAG = "dba";

    /**
     * Keys read from the screenshot request object.
     */
    private static final String BASE_URL_KEY = "baseUrl";

    private static final String URL_NAME_KEY = "urlName";

    private static final String DATA_KEY = "data";

    private final QuoteActivity activity;

    public QuoteJsApi(IWebView jsApiInterface, QuoteActivity activity) {
        super(jsApiInterface);
        this.activity = activity;
    }

    /**
     * Success envelope {errorCode:"0", data:result}; a put failure is only logged, and the partly
     * filled object is still returned.
     */
    private JSONObject buildResult(Object result) {
        JSONObject jsonForReturnToApp = new JSONObject();
        try {
            jsonForReturnToApp.put("errorCode", "0");
            jsonForReturnToApp.put(DATA_KEY, result);
        } catch (JSONException e) {
            Logger.error(TAG, "getResult JSONException");
        }
        return jsonForReturnToApp;
    }

    /**
     * isArray chooses array or object parsing of an already serialized string. If parsing throws
     * JSONException, the error is logged and the envelope still goes out with errorCode "0" but
     * possibly no data.
     */
    private JSONObject buildJsonResult(String result, boolean isArray) {
        JSONObject jsonForReturnToApp = new JSONObject();
        try {
            jsonForReturnToApp.put("errorCode", "0");
            if(isArray) {
                jsonForReturnToApp.put(DATA_KEY, JSONArray.parseArray(result));
            } else {
                jsonForReturnToApp.put(DATA_KEY, JSONObject.parse(result));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getResult JSONException");
        }
        return jsonForReturnToApp;
    }

    /**
     * errorCode "1" signals failure; data holds the saved image path on success and an empty
     * string otherwise.
     */
    private JSONObject buildStatusResult(boolean status, String data) {
        JSONObject jsonForReturnToApp = new JSONObject();
        try {
            jsonForReturnToApp.put("errorCode", status ? "0" : "1");
            jsonForReturnToApp.put(DATA_KEY, data);
        } catch (JSONException e) {
            Logger.error(TAG, "getResult JSONException");
        }
        return jsonForReturnToApp;
    }

    @JavascriptInterface
    @Override
    public void closePage(Object params, CompletionHandler handler) {
        // Closes every quote activity instance, then replies success with data 0.
        activity.finishAllInstances();
        handler.complete(buildResult(0));
    }

    @JavascriptInterface
    public void deleteSchemes(Object params, CompletionHandler handler) {
        // Expects a JSON array of scheme ids. The reply is the sum of what getSchemeIndex returns
        // for each id: values 2 and 5 give 7, and an empty array gives 0.
        JSONArray schemeIds = (JSONArray) params;
        int index = 0;
        for (int i = 0; i < schemeIds.size(); i++) {
            String id = schemeIds.getString(i);
            index = index + QuoteCache.getInstance().getSchemeIndex(id);
        }
        handler.complete(buildResult(index));
    }

    @JavascriptInterface
    public void queryProducts(Object params, CompletionHandler handler) {
        List<Product> products = QuoteCache.getInstance().getProducts();
        handler.complete(buildJsonResult(JSON.toJSONString(products), true));
    }

    @JavascriptInterface
    public void queryScheme(Object params, CompletionHandler handler) {
        JSONObject options = (JSONObject) params;
        // Reads the scheme id from the "id" field and returns that scheme as a JSON object.
        String id = options.getString("id");
        Scheme scheme = QuoteCache.getInstance().getScheme(id);
        handler.complete(buildJsonResult(JSON.toJSONString(scheme, SerializerFeature.EMPTY), false));
    }

    @JavascriptInterface
    public void querySchemes(Object params, CompletionHandler handler) {
        List<Scheme> schemes = QuoteCache.getInstance().getSchemes();
        handler.complete(buildJsonResult(JSON.toJSONString(schemes), true));
    }

    @JavascriptInterface
    public void queryTemplate(Object params, CompletionHandler handler) {
        Template template = QuoteCache.getInstance().getTemplate();
        handler.complete(buildJsonResult(JSON.toJSONString(template), false));
    }

    @JavascriptInterface
    public void saveScreenShotPicture(Object params, CompletionHandler handler) {
        // Refusal and every failure path reply errorCode "1" with empty data; a reply is sent only
        // from inside these callbacks.
        PermissionPresenter.getInstance().checkStoragePermission(activity, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                JSONObject data = (JSONObject) params;
                try {
                    String urlName = data.getString(URL_NAME_KEY);
                    String baseUrl = data.getString(BASE_URL_KEY);
                    // Both keys must be non-empty; otherwise, or when saving returns null, control
                    // falls through to the failure reply.
                    if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(urlName)) {
                        String imagePath = FileUtil.saveQuoteScreenShotPicture(baseUrl, urlName);
                        if (imagePath != null) {
                            // The reply goes out before the file is registered in the media
                            // database, so the page does not wait on that update.
                            handler.complete(buildStatusResult(true, imagePath));
                            FileUtil.updateMediaDataBase(new File(imagePath));
                            return;
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "saveScreenShotPicture an JSONException");
                }
                handler.complete(buildStatusResult(false, ""));
            }

            @Override
            public void refused() {
                handler.complete(buildStatusResult(false, ""));
            }
        });
    }

    @JavascriptInterface
    public void setProducts(Object params, CompletionHandler handler) {
        JSONArray data = (JSONArray) params;
        // Each element is mapped to a Product and saved one at a time, and the method replies 0
        // once all are saved.
        JSONArray array = JsonParser.parseArray(data.toString());
        for (int i = 0; i < array.size(); i++) {
            Product product = array.getObject(i, Product.class);
            QuoteCache.getInstance().saveProduct(product);
        }
        handler.complete(buildResult(0));
    }

    @JavascriptInterface
    public void setScheme(Object params, CompletionHandler handler) {
        JSONObject data = (JSONObject) params;
        // The reply carries the id of the saved scheme.
        Scheme scheme = JSON.parseObject(data.toString(), Scheme.class);
        QuoteCache.getInstance().saveScheme(scheme);
        handler.complete(buildResult(scheme.getId()));
    }

    @JavascriptInterface
    public void setTemplate(Object params, CompletionHandler handler) {
        JSONObject options = (JSONObject) params;
        // The reply is the template read back from the cache after saving, not the fields the page
        // sent.
        JSONObject template = JSONObject.from(JSON.parseObject(options.toString()));
        QuoteCache.getInstance().saveTemplateFields(template);
        Template templateNew = QuoteCache.getInstance().getTemplate();
        handler.complete(buildJsonResult(JSON.toJSONString(templateNew), false));
    }
}

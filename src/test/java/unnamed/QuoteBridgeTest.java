package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.activity.QuoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The quote page's calls through the JS bridge of QuoteActivity: the customer template and the
 * product prices it saves come back when the page asks for them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuoteBridgeTest {
    private static final Pattern ANSWER = Pattern.compile("window\\[\"cb\"\\]\\((.*)\\.data\\);", Pattern.DOTALL);

    private ActivityController<QuoteActivity> controller;

    private WebView webView;

    private Object pageBridge;

    @Before
    public void openQuotePage() {
        controller = Robolectric.buildActivity(QuoteActivity.class,
            new Intent().putExtra("url", "file:///android_asset/quote/index.html")).setup();
        webView = controller.get().findViewById(R.id.dwv_web);
        pageBridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        assertNotNull(pageBridge);
    }

    @After
    public void closeQuotePage() {
        controller.pause().stop().destroy();
    }

    /**
     * Calls a bridge method as the page does and returns the data the page's callback receives.
     */
    private Object callFromPage(String method, Object data) throws Exception {
        JSONObject args = new JSONObject();
        args.put("data", data);
        args.put("_dscbstub", "cb");
        Method call = pageBridge.getClass().getMethod("call", String.class, String.class);
        assertNotNull(call.getAnnotation(JavascriptInterface.class));
        call.setAccessible(true);
        JSONObject ret = JSON.parseObject((String) call.invoke(pageBridge, method, args.toJSONString()));
        assertEquals(0, ret.getIntValue("code"));
        shadowOf(Looper.getMainLooper()).idle();
        Matcher matcher = ANSWER.matcher(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(matcher.find());
        JSONObject answer = JSON.parseObject(matcher.group(1));
        assertEquals("0", answer.getJSONObject("data").getString("errorCode"));
        return answer.getJSONObject("data").get("data");
    }

    @Test
    public void savedTemplateIsReadBackForThePage() throws Exception {
        JSONObject template = JSON.parseObject("{\"username\":\"Ann Lee\",\"company\":\"ACME\",\"phone\":\"13800000000\"}");
        JSONObject saved = (JSONObject) callFromPage("setTemplate", template);
        assertEquals("Ann Lee", saved.getString("username"));
        assertEquals("13800000000", saved.getString("phone"));

        JSONObject queried = (JSONObject) callFromPage("queryTemplate", new JSONObject());
        assertEquals("Ann Lee", queried.getString("username"));
        assertEquals("ACME", queried.getString("company"));
        assertEquals("13800000000", queried.getString("phone"));

        // "null" and missing fields clear the stored values.
        JSONObject cleared = (JSONObject) callFromPage("setTemplate",
            JSON.parseObject("{\"username\":\"null\",\"company\":\"ACME\"}"));
        assertEquals("", cleared.getString("username"));
        assertEquals("", cleared.getString("phone"));
    }

    @Test
    public void productPricesAreKeptOncePerProduct() throws Exception {
        callFromPage("setProducts", JSON.parseArray("[{\"id\":\"ONT-1\",\"auxiliaryType\":1,\"realPrice\":99.5},"
            + "{\"id\":\"AP-2\",\"auxiliaryType\":0,\"realPrice\":20}]"));
        callFromPage("setProducts", JSON.parseArray("[{\"id\":\"ONT-1\",\"auxiliaryType\":1,\"realPrice\":88}]"));

        JSONArray products = (JSONArray) callFromPage("queryProducts", new JSONObject());
        assertEquals(2, products.size());
        assertEquals("ONT-1", products.getJSONObject(0).getString("id"));
        assertEquals(0, products.getJSONObject(0).getBigDecimal("realPrice").compareTo(new java.math.BigDecimal("88")));
        assertEquals("AP-2", products.getJSONObject(1).getString("id"));
    }

    @Test
    public void savedSchemeKeepsItsCustomerAndCanBeDeleted() throws Exception {
        String id = (String) callFromPage("setScheme", JSON.parseObject("{\"type\":1,\"title\":\"Flat 3\","
            + "\"discount\":\"0.9\",\"totalPrice\":\"1200\",\"username\":\"Ann Lee\",\"company\":\"ACME\","
            + "\"phone\":\"13800000000\",\"rooms\":[],\"products\":[]}"));
        assertEquals(32, id.length());

        JSONObject scheme = (JSONObject) callFromPage("queryScheme", JSON.parseObject("{\"id\":\"" + id + "\"}"));
        assertEquals("Flat 3", scheme.getString("title"));
        assertEquals("Ann Lee", scheme.getString("username"));
        assertEquals("13800000000", scheme.getString("phone"));
        assertEquals(1, scheme.getIntValue("type"));

        assertEquals(1, ((JSONArray) callFromPage("querySchemes", new JSONObject())).size());
        assertEquals(1, ((Number) callFromPage("deleteSchemes", JSON.parseArray("[\"" + id + "\"]"))).intValue());
        assertEquals(0, ((JSONArray) callFromPage("querySchemes", new JSONObject())).size());
    }

    @Test
    public void savedSchemeKeepsItsDiscountType() throws Exception {
        String id = (String) callFromPage("setScheme", JSON.parseObject("{\"type\":1,\"title\":\"Flat 4\","
            + "\"disCountType\":2,\"totalPrice\":\"900\",\"rooms\":[],\"products\":[]}"));

        JSONObject scheme = (JSONObject) callFromPage("queryScheme", JSON.parseObject("{\"id\":\"" + id + "\"}"));
        assertEquals(2, scheme.getIntValue("disCountType"));
    }
}

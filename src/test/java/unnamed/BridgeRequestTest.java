package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A request a web page hands to the app as JSON becomes an ApiRequest: method, path, headers and
 * timeouts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeRequestTest {
    @Test
    public void pageRequestGivesMethodPathHeadersAndTimeouts() {
        ApiRequest request = new ApiRequest(JsonParser.parse("{\"method\":\"post\",\"url\":\"/user/info\","
                + "\"header\":[{\"Content-Type\":\"application/json\"}],\"data\":{\"a\":1},\"readTimeout\":30000}"));
        assertEquals(HttpMethod.POST, request.getHttpMethod());
        assertEquals("user/info", request.getPath());
        assertEquals("application/json", request.getHeaders().get("Content-Type"));
        assertEquals(1, request.getData().getIntValue("a"));
        assertEquals(30000, request.getReadTimeout());
        assertEquals(5000, request.getConnectTimeout());
    }

    @Test
    public void typeIsReadWhenMethodIsMissingAndUnknownGivesGet() {
        assertEquals(HttpMethod.DELETE, new ApiRequest(JsonParser.parse("{\"type\":\"Delete\",\"url\":\"/\"}")).getHttpMethod());
        ApiRequest plain = new ApiRequest(JsonParser.parse("{\"url\":\"/\",\"readTimeout\":50000}"));
        assertEquals(HttpMethod.GET, plain.getHttpMethod());
        assertEquals("/", plain.getPath());
        assertEquals(20000, plain.getReadTimeout());
        assertEquals(HttpMethod.GET, HttpMethod.createHttpMethodByValue("patch"));
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The storage module's calls into the host app once the app's service is registered with it: a
 * request it hands over reaches the cloud platform and the reply comes back, the request head it
 * sends with its requests, and a request it can't parse refused without sending.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkHomeBridgeTest {
    private LinkHomeServiceHelper nas;

    @Before
    public void register() {
        nas = LinkHomeServiceHelper.getInstance();
        nas.registerLinkHomeService(LinkHomeServiceImpl.getInstance());
    }

    @Test
    public void requestReachesTheCloudAndTheReplyComesBack() throws Exception {
        CloudStandIns standIns = CloudStandIns.start();
        try {
            AppSharedPreferences.setString("SERVERIP", "127.0.0.1");
            String[] answer = new String[2];
            nas.sendRequest("{\"method\":\"get\",\"url\":\"/rest/app/consumer/v1/privacy/common-agreement\",\"data\":{\"lang\":\"en\"}}",
                new ICommonLinkHomeService.Callback<String>() {
                    @Override
                    public void handle(String reply) {
                        answer[0] = reply;
                    }

                    @Override
                    public void exception(NasActionException e) {
                        answer[1] = e.getErrorCode() + " " + e.getMessage();
                    }
                });
            assertTrue(CloudStandIns.idleUntil(() -> answer[0] != null || answer[1] != null));
            assertNull(answer[1]);
            assertEquals("0", JSONObject.parseObject(answer[0]).getString("errCode"));
            assertTrue(JSONObject.parseObject(answer[0]).containsKey("version"));
            assertTrue(standIns.cloud.getRequestedPaths().contains("GET rest/app/consumer/v1/privacy/common-agreement"));
        } finally {
            standIns.stop();
        }
    }

    @Test
    public void requestHeadCarriesTheSignedInClient() {
        AppSharedPreferences.setString("clientId", "client-7");
        AppSharedPreferences.setString("token", "tok-42");
        AppSharedPreferences.setString("mac", "AABBCCDDEEFF");

        JSONObject head = JSONObject.parseObject(nas.getRequestHead());

        assertEquals("client-7", head.getString("clientId"));
        assertEquals("tok-42", head.getString("token"));
        assertEquals("AABBCCDDEEFF", head.getString("MAC"));
        assertEquals("plugin_manage_huawei_ont", head.getString("PluginName"));
    }

    @Test
    public void unparseableRequestIsRefusedWithoutSending() {
        String[] answer = new String[2];
        nas.sendRequest("not a request", new ICommonLinkHomeService.Callback<String>() {
            @Override
            public void handle(String reply) {
                answer[0] = reply;
            }

            @Override
            public void exception(NasActionException e) {
                answer[1] = e.getErrorCode();
            }
        });
        assertNull(answer[0]);
        assertEquals("-99999", answer[1]);
    }
}

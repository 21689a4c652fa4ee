package com.huawei.fttr.module.nas.NasUtil.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.model.entity.user.UserAccountEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.NasStandIn;
import unnamed.AccountManager;

/**
 * Logging in to the storage service of the gateway (the stand-in on this machine, at the LAN
 * address the gateway reports) and the session token it gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NasLoginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NasStandIn nas;

    @Before
    public void start() throws Exception {
        nas = new NasStandIn(folder.newFolder("nas"), "nasuser", "secret", 7).start(NasStandIn.DEFAULT_PORT);
        HttpConfigurator.setGatewayIp("127.0.0.1");
        HttpConfigurator.getInstance().configure();
        AccountManager.getInstance().logout();
    }

    @After
    public void stop() {
        nas.stop();
        HttpConfigurator.getInstance().clear();
    }

    @Test
    public void loginKeepsTheSessionToken() {
        String reply = AccountManager.getInstance().login(new UserAccountEntity("nasuser", "secret")).blockingGet();

        assertTrue(reply, reply.startsWith("token="));
        assertEquals(reply.substring("token=".length()), AccountManager.getInstance().getToken());
    }

    @Test
    public void wrongPasswordIsRefusedAndNoTokenKept() {
        String reply = AccountManager.getInstance().login(new UserAccountEntity("nasuser", "wrong")).blockingGet();

        assertEquals("user error", reply);
        assertEquals("", AccountManager.getInstance().getToken());
    }

    @Test
    public void passwordWithFormCharactersLogsIn() throws Exception {
        nas.stop();
        nas = new NasStandIn(folder.newFolder("nas2"), "nasuser", "a+b&c=d", 7).start(NasStandIn.DEFAULT_PORT);

        String reply = AccountManager.getInstance().login(new UserAccountEntity("nasuser", "a+b&c=d")).blockingGet();

        assertTrue(reply, reply.startsWith("token="));
    }

    @Test
    public void commandWithoutTokenIsRefused() {
        BaseResponse response = HttpConfigurator.getInstance().newRequest()
                .setCmdType("fileQuery")
                .addParaWithoutOpId(new JSONObject())
                .newCall()
                .executeForBaseResponse();

        assertFalse(response.isSuccess());
        assertEquals(NasStandIn.ERROR_TOKEN, response.errorCode);
    }
}

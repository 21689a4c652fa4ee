package com.huawei.netopen.module.vpnserver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.ui.vpn.VpnServerCommon;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.module.vpnserver.entity.CreateVpnParam;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.observers.TestObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import unnamed.AesStrings;

/**
 * When the gateway's IPsec account cannot be read, the VPN falls back to the account it cached for
 * that gateway, except for the errors the screens report as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class IpsecCredentialFallbackTest {
    private static final String MAC = "00E0FC000001";

    private VpnService service;

    @Before
    public void setUp() {
        service = VpnService.getInstance();
        service.createVpnParam = new CreateVpnParam();
        service.actionException = null;
        CreateVpnParam cached = new CreateVpnParam();
        cached.setIpsecUserName(AesStrings.encryptString("vpn-user"));
        cached.setIpsecPassword(AesStrings.encryptString("vpn-secret"));
        cached.setIpsecServerId(AesStrings.encryptString("server-1"));
        Map<String, String> cache = new HashMap<>();
        cache.put(MAC, JSON.toJSONString(cached));
        AppSharedPreferences.putHashMapData("IPSEC_MAP_INFO", cache);
    }

    private TestObserver<Boolean> failQuery(String mac, ActionException error) {
        return Single.<Boolean>create(emitter -> new IpsecInfoCallback(service, mac, emitter).exception(error)).test();
    }

    @Test
    public void cachedAccountOfTheGatewayServesWhenTheQueryFails() {
        failQuery(MAC, new ActionException("-3", "timeout")).assertValue(true);

        assertEquals("vpn-user", service.createVpnParam.getIpsecUserName());
        assertEquals("vpn-secret", service.createVpnParam.getIpsecPassword());
        assertEquals("server-1", service.createVpnParam.getIpsecServerId());
    }

    @Test
    public void storageVpnCachesItsIpsecPasswordEncrypted() {
        AppSharedPreferences.setString("mac", MAC);
        VpnServerCommon vpn = new VpnServerCommon();
        vpn.connectParams = new JSONObject();
        vpn.saveIpsecInfo(JSON.parseObject("{UserName:'vpn-user',Password:'vpn-secret',ServerID:'server-1'}"), new JSONObject());

        assertNotEquals("vpn-secret", AppSharedPreferences.getString(MAC + "ipsecPassword"));
        assertTrue(vpn.checkIpsecFromCache());
        assertEquals("vpn-secret", vpn.connectParams.getString("ipsecPassword"));
    }

    @Test
    public void errorTheScreensReportIsPassedOnDespiteTheCache() {
        ActionException refused = new ActionException("-699", "refused");

        failQuery(MAC, refused).assertError(refused);

        assertSame(refused, service.getActionException());
    }

    @Test
    public void gatewayWithoutCachedAccountGetsTheError() {
        ActionException timeout = new ActionException("-3", "timeout");

        failQuery("00E0FC0000FF", timeout).assertError(timeout);
    }
}

package com.huawei.linkhome.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.support.ModuleManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.BaseContextInitializer;

/**
 * WeChat sign-in: the start registers it as a module, a phone without WeChat gets told so, and the
 * WeChat callback screen reports a cancelled sign-in and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatSignInTest {
    @Test
    public void startRegistersWeChatSignIn() {
        BaseContextInitializer.getInstance().initialize();
        assertTrue(ModuleManager.getInstance().getProvider(ModuleName.WEI_XIN.getModuleName())
            instanceof WeixinLoginProvider);
    }

    @Test
    public void withoutWeChatTheSignInSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        WeixinLoginProvider provider = new WeixinLoginProvider();
        provider.init(app);
        provider.login(app, code -> fail("no WeChat, no code"));
        assertEquals(app.getString(R.string.wx_not_install), ShadowToast.getTextOfLatestToast());
        assertNull(provider.getLoginCallback());
    }

    @Test
    public void cancelledSignInIsReportedAndTheCallbackScreenCloses() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(resp);
        assertEquals(activity.getString(R.string.wx_auth_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

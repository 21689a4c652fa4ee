package com.huawei.netopen.homenetwork.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.LoginProvider;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.login.activity.CloudStandIns;
import com.huawei.netopen.support.ModuleManager;
import com.huawei.netopen.support.Provider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Binding a WeChat account in account safety: the bind row starts the WeChat sign-in, whose
 * authorization code the app hands to the platform; the platform binds it and the row shows the
 * bound account.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BindThirdAccountTest {
    private CloudStandIns standIns;

    private Provider weChat;

    /** The WeChat app's side of the sign-in (no WeChat app here): it grants the code it is given. */
    private static final class WeChatSignIn implements LoginProvider {
        private Consumer<String> callback;

        @Override
        public String getId() {
            return ModuleName.WEI_XIN.getModuleName();
        }

        @Override
        public void login(Context context, Consumer<String> loginCallback) {
            callback = loginCallback;
            loginCallback.accept("wx-code-1");
        }

        @Override
        public Consumer<String> getLoginCallback() {
            return callback;
        }

        @Override
        public void init(Context context) {
        }
    }

    @Before
    public void start() throws Exception {
        standIns = CloudStandIns.start();
        standIns.cloud.addAccount("alice", "s3cret!");
        CloudStandIns.signIn("alice", "s3cret!");
        weChat = ModuleManager.getInstance().getProvider(ModuleName.WEI_XIN.getModuleName());
        ModuleManager.getInstance().addModule(new WeChatSignIn());
    }

    @After
    public void stop() {
        if (weChat != null) {
            ModuleManager.getInstance().addModule(weChat);
        }
        standIns.stop();
    }

    @Test
    public void weChatAccountIsBoundAndShown() throws Exception {
        BindAccountV2Activity screen = Robolectric.buildActivity(BindAccountV2Activity.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.account_bind_info_list_v2);
        // The list's rows (after its pull-to-refresh header): one WeChat row to bind from.
        assertTrue(CloudStandIns.runUntil(() -> list.findViewById(com.huawei.linkhome.R.id.btn_bind_account) != null));
        list.findViewById(com.huawei.linkhome.R.id.btn_bind_account).performClick();

        assertTrue(CloudStandIns.runUntil(() -> "user wx-code-1".equals(
            ((TextView) list.findViewById(com.huawei.linkhome.R.id.tv_bind_account_name)).getText().toString())));
        assertTrue(standIns.cloud.getRequestedPaths().contains("POST rest/app/consumer/third-platform-user/action/bind"));
        assertEquals(View.GONE, list.findViewById(com.huawei.linkhome.R.id.btn_bind_account).getVisibility());
    }
}

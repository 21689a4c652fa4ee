package unnamed;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's one WeChat API handle: register() creates it and registers the app with WeChat;
 * getApi() returns it (null before register()).
 */
public final class WeChatApiManager {
    /**
     * The app id the WeChat open platform gave the app; the sign-in callback activity uses the same.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static final WeChatApiManager INSTANCE = new WeChatApiManager();

    private IWXAPI api;

    private WeChatApiManager() {
    }

    public static WeChatApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        }
        api.registerApp(APP_ID);
    }

    public synchronized IWXAPI getApi() {
        return api;
    }
}

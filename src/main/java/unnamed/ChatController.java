package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;

/**
 * Opens the AI assistant's chat page when a plug-in page asks for it. The assistant must be
 * licensed; otherwise only a toast says so.
 */
public final class ChatController {
    private static final String TAG = "ChatController";

    private static final String COPILOT_MODULE = "COPILOTAI";

    private static final ChatController INSTANCE = new ChatController();

    private ChatController() {
    }

    public static ChatController getInstance() {
        return INSTANCE;
    }

    /**
     * @param param what the asking page passed; the chat page takes its question itself
     * @param uiHandler handler of the main thread, or null to use the main looper
     * @param isHbb whether the chat is about a home-broadband repair task
     */
    public void openChat(Object param, Handler uiHandler, boolean isHbb) {
        Handler handler = uiHandler != null ? uiHandler : new Handler(Looper.getMainLooper());
        handler.post(() -> {
            Activity activity = UIActivity.getLastActivity();
            if (activity == null) {
                Logger.error(TAG, "no screen to open the chat from");
                return;
            }
            if (!AppSharedPreferences.isBoolean("COPILOT_AI_LICENSE_STATUS")) {
                ToastUtil.show(activity, activity.getString(R.string.license_unavailable));
                return;
            }
            AppSharedPreferences.setBoolean("hbb_handle_repair_task", isHbb);
            Logger.info(TAG, "open chat, has param: %s", String.valueOf(param != null));
            IntentUtil.gotoH5ModuleActivity(activity, COPILOT_MODULE);
        });
    }
}

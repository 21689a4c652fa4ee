package unnamed;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.message.OfflineMessageParam;

/**
 * Opens the page an offline push message of one event kind leads to.
 */
public interface OfflineHandler {
    /**
     * @param activity the screen the message is opened from
     * @param param the gateway, event and payload of the message
     */
    void handle(UIActivity activity, OfflineMessageParam param);
}

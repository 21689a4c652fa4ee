/*
 * Logs whether the network kit finished initializing; the constructor argument is not kept.
 */
package unnamed;

import com.huawei.hms.network.NetworkKit;

public class NetworkInitCallback extends NetworkKit.Callback {
    public NetworkInitCallback(RemoteRestClient callback) {
    
    }
    
    @Override
    public void onResult(boolean result) {
        HmsLog.e("RemoteRestClient", "developer Networkkit init " + (result ? " success" : " failed"));
    }
}

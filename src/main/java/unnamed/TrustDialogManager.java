/*
 * Singleton that relays local trust and untrust broadcasts to registered listeners.
 * registerReceiver registers one receiver for two actions through the app's local broadcast
 * helper. Each broadcast then calls trustCallBack on every listener for the trust action and
 * untrustCallBack for any other action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.netopen.common.contract.TrustDialogListener;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;

import java.util.ArrayList;
import java.util.List;

public final class TrustDialogManager {
    private static final String TAG = "k7d";
    /**
     * Created eagerly. getInstance only recreates the instance if this field is null.
     */
    private static TrustDialogManager INSTANCE = new TrustDialogManager();
    /**
     * Plain ArrayList. A listener added twice is called twice, and removeListener drops one
     * occurrence.
     */
    private final List<TrustDialogListener> listeners = new ArrayList<>();
    private TrustServerReceiver trustServerReceiver;

    private TrustDialogManager() {
    }

    public static synchronized TrustDialogManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TrustDialogManager();
        }
        return INSTANCE;
    }

    private void notifyListeners(boolean trustFlag) {
        // Callbacks must not add or remove listeners, because changing an ArrayList while
        // iterating it throws ConcurrentModificationException.
        for (TrustDialogListener listener : listeners) {
            if (trustFlag) {
                listener.trustCallBack();
            } else {
                listener.untrustCallBack();
            }
        }
    }

    public void addListener(TrustDialogListener listener) {
        listeners.add(listener);
    }

    public void registerReceiver() {
        // Later calls do nothing once the receiver exists.
        if (trustServerReceiver == null) {
            SensitiveLogger.debug(TAG, "registerReceiver TrustServerReceiver");
            trustServerReceiver = new TrustServerReceiver();
            IntentFilter nasFilter = new IntentFilter();
            nasFilter.addAction("intent.action.trust_server");
            nasFilter.addAction("intent.action.untrust_server");
            LocalBroadcastHelper.getInstance(MaintainBaseApplication.getInstance()).registerReceiver(trustServerReceiver, nasFilter);
        }
    }

    public void removeListener(TrustDialogListener listener) {
        listeners.remove(listener);
    }

    private class TrustServerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only two actions, so false here means the untrust action.
            notifyListeners(TextUtils.equals("intent.action.trust_server", intent.getAction()));
        }
    }
}

/*
 * Contract for a remote control that reports a Boolean status through a callback and can be
 * released.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;

public interface RemoteControl extends UiNavigationProvider {
    void fetchStatus(Callback<Boolean> callback);

    void release();
}

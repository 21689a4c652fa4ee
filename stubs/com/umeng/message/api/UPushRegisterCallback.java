// Stand-in for the Umeng push SDK's register callback (the push part is not served).
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}

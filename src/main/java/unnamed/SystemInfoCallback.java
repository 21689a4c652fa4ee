/*
 * Links the system-info request to LanMacVerifier: on success it starts connect through
 * ThreadUtils.execute, and on failure it passes the SDK error code to the emitter as an error.
 */
package unnamed;

import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

import io.reactivex.rxjava3.core.SingleEmitter;

class SystemInfoCallback extends SdkCacheCaller.CallbackAdapter<SystemInfo> {

    final LanMacVerifier verifier;

    final SingleEmitter emitter;

    SystemInfoCallback(final LanMacVerifier verifier, String tag, final SingleEmitter emitter) {
        super(tag);
        this.verifier = verifier;
        this.emitter = emitter;
    }

    @Override
    public void handle(SystemInfo systemInfo, boolean fromCache, boolean cacheChanged) {
        // The delivered SystemInfo is not used here, because connect reads the cache itself.
        ThreadUtils.execute(verifier::connect);
    }

    @Override
    public void exception(ActionException actionException) {
        Logger.error(LanMacVerifier.TAG, "failed to request systemInfo", actionException);
        // The error code becomes the Throwable's message, just as connect does with "-7".
        emitter.onError(new Throwable(actionException.getErrorCode()));
    }
}

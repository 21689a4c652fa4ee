package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Checks that the storage device answers: its device info is queried once and the result is
 * reported on the main thread. release() drops the request and the callback.
 */
public class CheckHelper {
    private static final String TAG = "CheckHelper";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Disposable disposable;

    private Callback callback;

    public interface Callback {
        void onFailed();

        void onSuccess();
    }

    public void startCheck(Callback checkCallback) {
        this.callback = checkCallback;
        if (TextUtils.isEmpty(ModuleServiceImpl.getIpAddress())) {
            LogUtils.warn(TAG, "ip is null");
            report(false);
            return;
        }
        disposable = NasHttpService.getInstance().getApDeviceInfo()
                .subscribe(info -> report(!TextUtils.isEmpty(info)), error -> {
                    LogUtils.warn(TAG, "device check failed");
                    report(false);
                });
    }

    private void report(boolean success) {
        mainHandler.post(() -> {
            Callback current = callback;
            if (current == null) {
                return;
            }
            if (success) {
                current.onSuccess();
            } else {
                current.onFailed();
            }
        });
    }

    public void release() {
        callback = null;
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }
}

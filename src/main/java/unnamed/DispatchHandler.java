/*
 * Runs package task callbacks on the given Looper's thread. msg.what picks the callback: 0 calls
 * onStart and 1 calls onEnd, while other codes are passed on untouched.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DispatchHandler extends Handler {
    final PackageProcessor owner;

    DispatchHandler(PackageProcessor processor, Looper looper) {
        super(looper);
        this.owner = processor;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a PackageTask, or this cast throws before the switch.
        PackageProcessor.PackageTask task = (PackageProcessor.PackageTask) msg.obj;
        switch (msg.what) {
            case 0:
                task.onStart();
                break;
            case 1:
                task.onEnd();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}

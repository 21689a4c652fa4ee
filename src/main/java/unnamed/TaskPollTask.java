/*
 * Timer task that makes one query of a global Wi-Fi task's status, carrying everything
 * TaskStatusCallback needs to report the result or schedule the next attempt.
 */
package unnamed;

import com.huawei.netopen.common.sdk.ModuleFactory;

import java.util.Timer;
import java.util.TimerTask;

class TaskPollTask extends TimerTask {
    final WifiSettingViewModel viewModel;

    final String mac;

    final String taskId;

    final LiveValue errorLiveData;

    final Timer timer;

    final LiveValue successLiveData;

    /**
     * Attempts still allowed after this one; pollGlobalWiFiTask has already subtracted one, and
     * the callback passes this value back to it when the task is unfinished.
     */
    final int remainingCount;

    TaskPollTask(final WifiSettingViewModel viewModel, final String mac,
                    final String taskId, final LiveValue errorLiveData,
                    final Timer timer, final LiveValue successLiveData,
                    final int remainingCount) {
        this.viewModel = viewModel;
        this.mac = mac;
        this.taskId = taskId;
        this.errorLiveData = errorLiveData;
        this.timer = timer;
        this.successLiveData = successLiveData;
        this.remainingCount = remainingCount;
    }

    @Override
    public void run() {
        ModuleFactory.getSDKService().queryGlobalWiFiTask(mac, taskId, new TaskStatusCallback(this));
    }
}

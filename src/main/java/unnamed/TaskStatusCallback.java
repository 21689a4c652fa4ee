/*
 * Interprets each status reply for a global Wi-Fi task, either ending polling with a success or
 * error value or handing back to WifiSettingViewModel.pollGlobalWiFiTask for another attempt.
 * Every ending path clears loading and cancels the poll's Timer.
 */
package unnamed;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalWiFiTaskResult;

/**
 * 全局WiFi任务状态查询回调，任务未完成时继续轮询
 */
class TaskStatusCallback implements Callback<GlobalWiFiTaskResult> {

    final TaskPollTask pollTask;

    TaskStatusCallback(final TaskPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void handle(GlobalWiFiTaskResult queryGlobalWiFiTaskResult) {
        // A status other than "0" means the query itself failed; "" is posted because no code is
        // available.
        if (!"0".equals(queryGlobalWiFiTaskResult.getStatus())) {
            Logger.error(WifiSettingViewModel.TAG, "queryGlobalWiFiTask status not 0, %s", queryGlobalWiFiTaskResult.getStatus());
            pollTask.errorLiveData.postValue("");
            pollTask.viewModel.loading.postValue(Boolean.FALSE);
            pollTask.timer.cancel();
            return;
        }

        // Progress "1" marks the task finished; any other progress value leads to another query.
        if ("1".equals(queryGlobalWiFiTaskResult.getProgress())) {
            if ("0".equals(queryGlobalWiFiTaskResult.getTaskStatus())) {
                pollTask.successLiveData.postValue(Boolean.TRUE);
            } else {
                if ("1".equals(queryGlobalWiFiTaskResult.getSsidStatus())) {
                    // With ssidStatus "1", only TASK_ERROR_CODE is passed on unchanged and any
                    // other task status becomes VLAN_ERROR: taskStatus "-340" posts "-340", while
                    // taskStatus "5" posts "setVlanError".
                    final String result =
                        WifiSettingViewModel.TASK_ERROR_CODE.equals(queryGlobalWiFiTaskResult.getTaskStatus()) ? queryGlobalWiFiTaskResult.getTaskStatus()
                            : WifiSettingViewModel.VLAN_ERROR;
                    pollTask.errorLiveData.postValue(result);
                } else {
                    pollTask.errorLiveData.postValue(queryGlobalWiFiTaskResult.getTaskStatus());
                }
            }
            pollTask.viewModel.loading.postValue(Boolean.FALSE);
            pollTask.timer.cancel();
        } else {
            // pollGlobalWiFiTask makes a fresh Timer for the next attempt, or posts "" and clears
            // loading once remainingCount is below 1.
            pollTask.viewModel.pollGlobalWiFiTask(pollTask.taskId, pollTask.remainingCount, pollTask.successLiveData, pollTask.errorLiveData);
        }
    }

    /**
     * A failed query ends polling at once with the SDK error code, without retrying.
     */
    @Override
    public void exception(ActionException e) {
        Logger.error(WifiSettingViewModel.TAG, "queryGlobalWiFiTask exception: %s, taskId: %s", e.toString(), pollTask.taskId);
        pollTask.viewModel.loading.postValue(Boolean.FALSE);
        pollTask.errorLiveData.postValue(e.getErrorCode());
        pollTask.timer.cancel();
    }
}

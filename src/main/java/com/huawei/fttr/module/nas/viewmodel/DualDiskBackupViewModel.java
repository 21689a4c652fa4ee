/*
 * Drives a backup switch. queryBackupInfo shows a loading dialog, fetches the backup records and
 * picks the one owned by the current user to learn its id and whether backup is on. startBackup
 * and stopBackup send add or update requests and post the resulting switch state through
 * backupStatus. On failure, the switch is posted back to off for startBackup, or to the passed-in
 * isCheck for stopBackup. Subscriptions go into a static CompositeDisposable shared by all
 * instances, and the loading dialog is also held statically until onCleared drops it.
 */
package com.huawei.fttr.module.nas.viewmodel;

import android.app.Dialog;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.huawei.fttr.module.nas.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.BackUpApi;
import unnamed.StorageDialogUtil;
import unnamed.LiveValue;
import unnamed.LogUtils;
import unnamed.NasToastUtil;

public class DualDiskBackupViewModel extends ViewModel {
    public static final String TAG = DualDiskBackupViewModel.class.getSimpleName();

    /**
     * Static, so calling clearDisposables on any instance cancels the pending requests of every
     * instance.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stays -1 until queryBackupInfo finds a record owned by the current user.
     */
    public int backupId;

    public LiveValue<Boolean> backupStatus = new LiveValue<>();

    /**
     * Subscribers null-check this before dismissing, because onCleared may drop it before a
     * response arrives.
     */
    public static Dialog loadingDialog;

    public boolean hasBackup;

    /**
     * 发请求获取打开备份开关需要的信息
     *
     * @param context context
     */
    public void queryBackupInfo(Context context) {
        loadingDialog = StorageDialogUtil.createLoadingDialog(context, context.getString(R.string.nas_loading));
        loadingDialog.show();
        // Reset before the request, so a failed or record-less response leaves -1 rather than a
        // stale id.
        backupId = -1;
        Disposable disposable = BackUpApi.getInstance().queryBackUpInfo().subscribe(baseResponse -> {
            // Dismissed first in both the success and error branches, so the dialog closes
            // whatever the outcome.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (!baseResponse.isSuccess()) {
                LogUtils.logInfo(TAG, "getBackupInfoCount error, errorCode is " + baseResponse.errorCode);
                return;
            }
            // An exception thrown while parsing here goes to the throwable consumer, which only
            // logs, so backupStatus is not posted.
            JSONObject jsonObject = new JSONObject(baseResponse.data);
            JSONArray backupList = jsonObject.optJSONArray("QueryResult");
            int ontId = AccountManager.getInstance().getUserId();
            hasBackup = false;
            if (backupList != null) {
                // Stops at the first entry whose ownerId equals the current user id, and skips
                // entries that are not objects. Example: entries owned by 7 and 12 with user 12
                // take backupId from the second, and backUp 1 posts true.
                for (int i = 0; i < backupList.length(); i++) {
                    JSONObject backupInfo = backupList.optJSONObject(i);
                    if (backupInfo == null) {
                        continue;
                    }
                    if (ontId == backupInfo.optInt("ownerId")) {
                        backupId = backupInfo.optInt("backUpId");
                        int backupStatusInt = backupInfo.optInt("backUp");
                        backupStatus.postValue(backupStatusInt == 1);
                        hasBackup = true;
                        break;
                    }
                }
            }
            // A missing QueryResult array or no matching entry reads as backup off.
            if (!hasBackup) {
                backupStatus.postValue(false);
            }
        }, throwable -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            LogUtils.logInfo("NasHttp", "getBackupInfoCount error:" + throwable.getMessage());
        });
        disposables.add(disposable);
    }

    public int getBackupId() {
        return backupId;
    }

    /**
     * 发请求关闭备份开关
     *
     * @param backUp 备份开关值
     * @param backUpId 备份id
     * @param isCheck 开关当前状态
     */
    public void stopBackup(int backUp, int backUpId, boolean isCheck) {
        // Success posts !isCheck and failure posts isCheck. Example: the switch was on (isCheck
        // true); on success false is posted, and on failure true is posted to undo the tap.
        int ontId = AccountManager.getInstance().getUserId();
        Disposable disposable = BackUpApi.getInstance().updateBackUpInfos(ontId, backUp, -1, backUpId)
            .subscribe(baseResponse -> {
                if (!baseResponse.isSuccess()) {
                    // 设置失败
                    LogUtils.logInfo(TAG, "stopDualDiskBackup error, errorCode is " + baseResponse.errorCode);
                    NasToastUtil.showToast(R.string.nas_dual_disk_backup_get_error);
                    backupStatus.postValue(isCheck);
                    return;
                }

                // 设置成功
                NasToastUtil.showToast(R.string.nas_set_success);
                backupStatus.postValue(!isCheck);
            }, throwable -> {
                // 设置失败
                backupStatus.postValue(isCheck);
                LogUtils.logInfo("NasHttp", "stopDualDiskBackup error:" + throwable.getMessage());
            });
        disposables.add(disposable);
    }

    public void clearDisposables() {
        disposables.clear();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops only the static dialog reference; pending requests stay subscribed until
        // clearDisposables is called.
        loadingDialog = null;
    }

    public LiveValue<Boolean> getBackupStatus() {
        return backupStatus;
    }

    public boolean hasBackup() {
        return hasBackup;
    }

    /**
     * 发请求打开备份开关
     */
    public void startBackup() {
        int ontId = AccountManager.getInstance().getUserId();
        // Sends 1 as the switch value for the current user; success posts true and any failure
        // posts false.
        Disposable disposable = BackUpApi.getInstance().addBackUpInfos(ontId, 1, -1)
            .subscribe(baseResponse -> {
                if (!baseResponse.isSuccess()) {
                    // 设置失败
                    LogUtils.logInfo(TAG, "startDualDiskBackup error, errorCode is " + baseResponse.errorCode);
                    NasToastUtil.showToast(R.string.nas_dual_disk_backup_get_error);
                    backupStatus.postValue(false);
                    return;
                }
                // 设置成功
                NasToastUtil.showToast(R.string.nas_set_success);
                backupStatus.postValue(true);
            }, throwable -> {
                // 设置失败
                backupStatus.postValue(false);
                LogUtils.logInfo("NasHttp", "startDualDiskBackup error:" + throwable.getMessage());
            });
        disposables.add(disposable);
    }
}

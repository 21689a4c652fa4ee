/*
 * Feeds the account-management list and runs logout for a chosen card. The adapter shows a loading
 * dialog from construction until updateAccountList delivers the accounts, and it publishes the
 * account count through accountCountLiveData. A tap on a card's logout button goes to
 * confirmLogout, which asks for confirmation. A positive answer goes to performLogout, which calls
 * the cloud plugin and, on success, removes the row and republishes the count.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.accountManage;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.OfflineDownloadCloudPluginUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.StorageDialogUtil;
import unnamed.LiveValue;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import androidx.annotation.NonNull;
import unnamed.ExtendedStringUtils;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;

/**
 * OfflineDownloadAccountAdapter
 *
 */
public class OfflineDownloadAccountAdapter extends RecyclerView.Adapter<AccountCardViewHolder> {
    public static final String TAG = "OfflineDownloadAccountManagementAdapter";

    /**
     * Held weakly so the adapter does not keep the activity alive; confirmLogout checks it before
     * showing a dialog.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * Replaced wholesale by updateAccountList with the caller's own list, which performLogout
     * later shrinks with remove, so that list must support removal.
     */
    public List<AccountCardViewHolder.AccountInfo> accountList = new ArrayList<>();

    public final LiveValue<Integer> accountCountLiveData = new LiveValue<>();

    public final Dialog loadingDialog;

    public OfflineDownloadAccountAdapter(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // The dialog is shown as soon as the adapter exists and stays up until the first
        // updateAccountList or a logout result dismisses it.
        loadingDialog = StorageDialogUtil.createLoadingDialog(activity, activity.getString(R.string.nas_loading));
        loadingDialog.show();
    }

    /**
     * The size is posted at once, while the refresh is moved to the UI thread, so this can be
     * called from a worker thread. A null list throws at size().
     */
    public void updateAccountList(List<AccountCardViewHolder.AccountInfo> cloudDiskInitInfos) {
        accountList = cloudDiskInitInfos;
        accountCountLiveData.postValue(cloudDiskInitInfos.size());
        NasThreadUtil.runOnUiThread(this::notifyDataSetChanged);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @NonNull
    @Override
    public AccountCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.offline_download_account_card, parent, false);
        return new AccountCardViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (accountList.isEmpty()) {
            return 0;
        }
        return accountList.size();
    }

    /**
     * The cloud type is read before the asynchronous call, so the plugin receives the type of the
     * row at that position when the user confirmed.
     */
    public final void performLogout(final int position, final String cloudDiskName) {
        final int cloudType = accountList.get(position).getCloudType();
        loadingDialog.show();
        OfflineDownloadCloudPluginUtil.logoutCloud(cloudType, new ICommonLinkHomeService.Callback<Boolean>() {
            @Override
            public void handle(Boolean isSuccess) {
                if (isSuccess) {
                    NasThreadUtil.runOnUiThread(() -> {
                        // Runs on the UI thread because the list backs the RecyclerView.
                        // notifyDataSetChanged rebinds every card, which gives each logout
                        // listener its new position after the removal.
                        accountList.remove(position);
                        notifyDataSetChanged();
                        accountCountLiveData.postValue(accountList.size());
                    });

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The feedback string takes the disk name as it was shown on the card.
                    String msg = String.format(
                        ExtendedStringUtils.getStringResource(R.string.nas_manage_offline_download_Logout_feedback),
                        cloudDiskName);
                    NasToastUtil.showToast(msg);
                } else {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    NasToastUtil.showToastRes(R.string.nas_manage_offline_download_Logout_failed);
                }
            }

            @Override
            public void exception(NasActionException exception) {
                // Exceptions are logged with the cloud type and reported with the same failure
                // toast as an unsuccessful result.
                LogUtils.logInfo(TAG, "Logout failed " + cloudType);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                NasToastUtil.showToastRes(R.string.nas_manage_offline_download_Logout_failed);
            }
        });
    }

    /**
     * Does nothing if the activity has been collected or destroyed. Otherwise it builds the
     * message from the card's disk name and user name, in that order, with English locale
     * formatting.
     */
    public final void confirmLogout(AccountCardViewHolder holder, final int position) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isDestroyed()) {
            LogUtils.logInfo(TAG, "getCloudDiskLogout, activity = null");
            return;
        }
        String message = String.format(Locale.ENGLISH,
            ExtendedStringUtils.getStringResource(R.string.nas_manage_offline_download_Logout_confirm),
            holder.getCloudDiskName(), holder.getUserName());
        StorageDialogUtil.showConfirmDialog(activity, activity.getString(R.string.nas_manage_offline_download_Logout), message,
            R.string.nas_screening_exit, activity.getColor(R.color.nas_dialog_pos_button), R.string.nas_cancel,
            activity.getColor(R.color.text_view_drawable_color), new NasCommonDialog.OnClickResultCallback() {
                @Override
                public void onPositiveClick() {
                    // The disk name is read from the holder again at click time and passed on for
                    // the success toast.
                    performLogout(position, holder.getCloudDiskName());
                }
            });
    }

    public LiveValue<Integer> getAccountCountLiveData() {
        return accountCountLiveData;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountCardViewHolder holder, int position) {
        // Out-of-range positions are logged and skipped, leaving the card unbound.
        if (position >= accountList.size()) {
            LogUtils.logInfo(TAG, "position >= accountCardInfoList size " + position + ","
                + accountList.size());
            return;
        }
        holder.bind(accountList.get(position));
        // The listener is replaced on every bind so it captures this bind's position.
        holder.setLogoutListener(v -> confirmLogout(holder, position));
    }
}

/*
 * Wraps one AP replacement task in a list row and renders it: the old and new MACs, the icon and
 * name of the matching cached LAN device, the creation time, a state label with its color, a
 * failure reason and a delete button. The owning fragment passes into each view holder through the
 * factory, so a row can ask that fragment to drop its task. Deleting asks for confirmation first,
 * then calls the maintenance SDK with the MAC stored under the "mac" preference key and the task
 * id, and on success removes the task locally instead of reloading the list.
 */
package com.huawei.netopen.module.ont.aplist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.Date;
import java.util.List;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.LanDeviceFilter;
import androidx.annotation.NonNull;
import unnamed.SensitiveLogger;

public class ApReplaceItem extends ListItem {
    private static final String TAG = "ApReplaceItem";

    /**
     * Task data read on every bind and on delete; set once in the constructor.
     */
    private final ReplaceEdgeOntInfo replaceEdgeOntInfo;

    public ReplaceEdgeOntInfo getReplaceEdgeOntInfo() {
        return replaceEdgeOntInfo;
    }

    /**
     * The factory captures the fragment so every view holder it builds can call deleteTask after a
     * server-side delete succeeds.
     */
    public ApReplaceItem(ReplaceEdgeOntInfo replaceEdgeOntInfo, ApReplaceListFragment fragment) {
        super(new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup group) {
                return new ItemViewHolder(inflater.inflate(R.layout.replace_ap_item, group, false), fragment);
            }
        });
        this.replaceEdgeOntInfo = replaceEdgeOntInfo;
    }

    /**
     * Rebinds to a new item on each bindViewHolder, so every value shown is read from mItem at
     * bind time.
     */
    public static class ItemViewHolder extends ViewHolder<ApReplaceItem> {
        private final ImageView mIvApIcon;
        //替换AP名称
        private final TextView mReplaceApName;
        //替换AP创建时间
        private final TextView mReplaceCreateTime;
        //替换AP状态
        private final TextView mReplaceApState;
        //旧AP的MAC
        private final TextView mOldMac;
        //新AP的MAC
        private final TextView mNewMac;
        //AP替换失败控件布局
        private final LinearLayout mFailureLayout;
        //AP替换失败原因
        private final TextView mFailureCause;
        //删除按钮
        private final ImageView mDeleteButton;

        /**
         * Owning list fragment, used only to remove a task after the server confirms the delete.
         */
        private ApReplaceListFragment fragment;

        public ItemViewHolder(@NonNull View view, ApReplaceListFragment fragment) {
            super(view);
            this.mIvApIcon = view.findViewById(R.id.ap_icon);
            this.mReplaceApName = view.findViewById(R.id.tv_replace_ap_name);
            this.mReplaceCreateTime = view.findViewById(R.id.tv_replace_ap_create_time);
            this.mReplaceApState = view.findViewById(R.id.tv_replace_ap_state);
            this.mOldMac = view.findViewById(R.id.tv_old_mac);
            this.mNewMac = view.findViewById(R.id.tv_new_mac);
            this.mFailureLayout = view.findViewById(R.id.ll_failure_cause);
            this.mFailureCause = view.findViewById(R.id.tv_failure_cause);
            this.mDeleteButton = view.findViewById(R.id.iv_delete_replace_ap);
            this.fragment = fragment;
        }

        /**
         * The task id is read when the button is pressed and captured before the dialog opens, so
         * the confirm callback deletes the task shown at click time even if the row is rebound
         * while the dialog is open.
         */
        private void deleteReplaceApTask(Context context) {
            String taskId = mItem.getReplaceEdgeOntInfo().getTaskId();
            DialogUtil.showCommonDialog(context, context.getString(com.huawei.netopen.common.R.string.delete),
                context.getString(R.string.ap_change_task_delete_confirm), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        ModuleFactory.getMaintenanceSDKService().deleteReplaceEdgeOntTask(AppSharedPreferences.getString("mac"), taskId, new Callback<BaseResult>() {
                            @Override
                            public void handle(BaseResult result) {
                                // The toast comes before the local removal; the fragment then
                                // rebuilds its adapter from the reduced list.
                                ToastUtil.show(context, context.getString(com.huawei.netopen.common.R.string.delete_success));
                                fragment.deleteTask(taskId);
                            }

                            @Override
                            public void exception(ActionException e) {
                                SensitiveLogger.errorFormat(TAG, "deleteReplaceApTask exception: %s ", e.toString());
                                // On failure the list is left as it was and only the mapped error
                                // message is shown.
                                ToastUtil.show(context, ErrorCode.getErrorMsg(e.getErrorCode()));
                            }
                        });
                    }
                });
        }

        /**
         * Maps states 1 to 5 to labels; any other value, such as 0 or 6, falls through to the
         * failure label.
         */
        private String getStateInfo(int state) {
            switch (state) {
                case 1:
                    return itemView.getResources().getString(R.string.ap_change_state_waiting_slave);
                case 2:
                    return itemView.getResources().getString(R.string.ap_change_state_preparing);
                case 3:
                    return itemView.getResources().getString(R.string.ap_change_state_configuring);
                case 4:
                    return itemView.getResources().getString(R.string.ap_change_state_waiting);
                case 5:
                    return itemView.getResources().getString(R.string.ap_change_state_finish);
                default:
                    return itemView.getResources().getString(R.string.ap_change_state_fail);
            }
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // An empty MAC is shown as the "unknown" text, and that replaced text is also what the
            // cache lookup below uses.
            String oldMac = mItem.getReplaceEdgeOntInfo().getOldMac();
            if (TextUtils.isEmpty(oldMac)) {
                oldMac = itemView.getResources().getString(com.huawei.netopen.common.R.string.str_unknown);
            }
            String newMac = mItem.getReplaceEdgeOntInfo().getNewMac();
            if (TextUtils.isEmpty(newMac)) {
                newMac = itemView.getResources().getString(com.huawei.netopen.common.R.string.str_unknown);
            }
            mOldMac.setText(oldMac);
            mNewMac.setText(newMac);
            // The cache is keyed by MAC without colons, e.g. "AA:BB:CC" becomes "AABBCC"; the old
            // device is tried first and the new one only if the old one is missing, so lanDevice
            // can still be null here.
            LanDevice lanDevice = LanDeviceManager.getInstance().getLanDeviceFromCache(oldMac.replace(":", ""));
            if (lanDevice == null) {
                lanDevice = LanDeviceManager.getInstance().getLanDeviceFromCache(newMac.replace(":", ""));
            }
            mIvApIcon.setImageResource(LanDeviceUtil.getApIcon(itemView.getContext(), lanDevice));
            mReplaceApName.setText(LanDeviceUtil.getDisplayDeviceName(lanDevice));
            // The creation time is multiplied by 1000L to turn seconds into milliseconds for Date,
            // e.g. 60 becomes 60000.
            mReplaceCreateTime.setText(LanDeviceFilter.formatCreateTime(new Date(mItem.getReplaceEdgeOntInfo().getCreateTime() * 1000L)));
            String state = getStateInfo(mItem.getReplaceEdgeOntInfo().getState());
            mReplaceApState.setText(state);

            // Failure is found by comparing the shown label with the failure string, so every
            // state outside 1 to 5 counts as failed.
            boolean isChangeApFailed = TextUtils.equals(state, itemView.getResources().getString(R.string.ap_change_state_fail));
            // The failure row is hidden for other states, so stale cause text from a recycled row
            // never shows.
            mFailureLayout.setVisibility(isChangeApFailed ? View.VISIBLE : View.GONE);

            mReplaceApState.setTextColor(itemView.getContext().getColor(isChangeApFailed
                    ? com.huawei.netopen.common.R.color.text_red_v3 : com.huawei.netopen.common.R.color.theme_blue_v3));
            if (isChangeApFailed) {
                String errorState = itemView.getResources().getString(R.string.ap_change_list_error_prefix);
                errorState = errorState.concat(LanDeviceFilter.getStateErrorMessage(itemView.getContext(), mItem.getReplaceEdgeOntInfo().getState()));
                mFailureCause.setText(errorState);
            }
            //当任务状态为等待中，删除按钮显示
            mDeleteButton.setVisibility(mItem.getReplaceEdgeOntInfo().getState() == 1 ? View.VISIBLE : View.GONE);
            // The listener is reset on each bind, and the handler reads mItem when clicked, so it
            // always acts on the current item.
            mDeleteButton.setOnClickListener(v -> deleteReplaceApTask(v.getContext()));
        }
    }
}

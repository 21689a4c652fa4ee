/*
 * Shows the gateway's LAN devices as a pull-to-refresh list, with online state, access time,
 * blacklist recovery and parent-control markers on each row. onViewCreated builds the adapter,
 * gets the model view from the subclass, starts a device query, lets the subclass bind its
 * observers and then registers two LanDeviceManager listeners; both listeners pass the cached
 * device wrap through putData to the model view. putDataToUi turns a device list into row items,
 * hands them to the adapter and then fetches parent-control data so controlled rows can be flagged
 * by MAC. The nested view holder draws each row and routes clicks to AP or station management, or
 * to a blacklist-removal dialog. onDestroy removes both listeners.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DataManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.dataservice.UpdateDispatcher;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceDetailEntity;
import com.huawei.netopen.common.utils.parentcontrol.ControlDeviceRepository;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.control.ParentControlManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import androidx.annotation.NonNull;
import unnamed.DeviceSignalIconHelper;
import unnamed.AccessModeResolver;
import androidx.annotation.Nullable;
import unnamed.LanDeviceFilter;
import unnamed.OntModule;

/**
 * Subclasses supply the empty-list text resource, the model view and the observers that feed
 * device lists into putDataToUi.
 */
public abstract class TerminalDeviceListFragment extends Fragment {
    private static final String TAG = "TerminalDeviceListFragment";

    /**
     * Sentinel meaning the row item type is not known yet. putDataToUi replaces it with the type
     * of the first item it builds.
     */
    private static final int DEFAULT_ITEM_TYPE = -1;

    protected LinkHomeDeviceListAdapter<LinkHomeDeviceInfo> mAdapter;

    protected RefreshRecyclerView mDeviceList;

    /**
     * Item type used to pick device rows out of the adapter. It stays -1 until a non-empty list is
     * built, so displayParentCtrStatus matches no item before then.
     */
    protected int mDeviceInfoItemType = DEFAULT_ITEM_TYPE;

    // true：分组列表；false：原始列表
    protected boolean isGroupingList = true;

    /**
     * Updates whose updater list contains this fragment's runtime class name are skipped, so a
     * change this fragment made does not cause a reload. Every other update goes through putData.
     */
    protected UpdateDispatcher.Listener<LanDeviceWrap, DataManager.UpdateReason> mListener = (wrap, reason) -> {
        if (reason.getUpdaterList() != null && reason.getUpdaterList().contains(getClass().getSimpleName())) {
            Logger.verbose(TAG, "Ignore update notify because of self call");
            return;
        }
        putData(wrap);
    };

    /**
     * Single-device changes do not patch one row; handleSingleDeviceUpdate reloads the whole
     * cached wrap instead.
     */
    protected final UpdateDispatcher.Listener<LanDevice, List<String>> mSingleDeviceUpdateListener = this::handleSingleDeviceUpdate;

    /**
     * Used for every LinkHomeDeviceInfo. The holder's context is the hosting activity, and
     * setBlackListView relies on this when it casts mContext to Activity.
     */
    private final RecyclerViewAdapter.ViewHolderFactory factory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<LinkHomeDeviceInfo> createViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
            View itemView = inflater.inflate(R.layout.layout_terminal_device, viewGroup, false);
            return new TerminalDeviceViewHolder(itemView, getActivity());
        }
    };

    /**
     * Written asynchronously by the support check in pullParentCtrlData and copied onto an item
     * only when that item's parent-control flag changes.
     */
    private boolean isNewParentControl = false;

    /**
     * Assigned in onViewCreated, so putData and the refresh lambda need the view to have been
     * created first.
     */
    public LanDeviceModelView modelView;

    public TerminalDeviceListFragment() {
        super(R.layout.fragment_connected_device_list);
    }

    protected abstract void bindObserve();

    /**
     * Returns early once the activity is gone. The visitor returns true only for device rows whose
     * controlled flag actually flips, and false for other item types and for rows that already
     * match. A row whose flag is unchanged keeps its earlier mIsNewParentControl value.
     */
    protected void displayParentCtrStatus(Set<String> macSet) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        mAdapter.visitAllItem((obj, position) -> {
            if (obj.getType() != mDeviceInfoItemType) {
                return false;
            }
            LinkHomeDeviceInfo deviceInfo = ((LinkHomeDeviceInfo) obj);
            boolean isParentCtr = macSet.contains(deviceInfo.mLanDevice.getMac());
            if (deviceInfo.mIsCtrByParent != isParentCtr) {
                deviceInfo.mIsCtrByParent = isParentCtr;
                deviceInfo.mIsNewParentControl = isNewParentControl;
                return true;
            }

            return false;
        });
    }

    protected abstract int getListIsEmptyString();

    protected abstract LanDeviceModelView getModelView();

    /**
     * Null devices are ignored, as are updates whose updaters list contains this class's simple
     * name; that list must be non-null. Otherwise the full cache is reloaded when one exists.
     */
    protected void handleSingleDeviceUpdate(LanDevice lanDevice, List<String> updaters) {
        String fragSimpleName = getClass().getSimpleName();
        if (lanDevice == null || updaters.contains(fragSimpleName)) {
            return;
        }
        Logger.info(TAG, " %s Handling %s local change. ", fragSimpleName, lanDevice.getName());
        LanDeviceWrap wrap = LanDeviceManager.getInstance().getCache();
        if (wrap != null) {
            putData(wrap);
        }
    }

    @Override
    public void onDestroy() {
        // Both listeners are removed before super.onDestroy so LanDeviceManager stops calling into
        // a destroyed fragment.
        LanDeviceManager.getInstance().removeUpdateListener(mListener);
        LanDeviceManager.getInstance().removeSingleUpdateListener(mSingleDeviceUpdateListener);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        mDeviceList = view.findViewById(R.id.rv_device_list);
        // The adapter must exist before the query starts, because results end up in
        // putDeviceInfoListToUi.
        mAdapter = new LinkHomeDeviceListAdapter<>(this, getListIsEmptyString());
        mDeviceList.setAdapter(mAdapter);
        mDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The lambda reads modelView when the user pulls to refresh, not now. By then the
        // assignment below has run, even though it comes after this line.
        mDeviceList.setOnRefreshListener(TAG, () -> modelView.queryLanDevices(true));

        modelView = getModelView();

        // The first load passes false, while a pull-to-refresh passes true.
        modelView.queryLanDevices(false);

        bindObserve();

        // Listeners are registered last, after the first query and the observers are in place.
        LanDeviceManager.getInstance().addUpdateListener(mListener);
        LanDeviceManager.getInstance().addSingleUpdateListener(mSingleDeviceUpdateListener);
    }

    /**
     * Sends two requests that the code does not order. If the parent-control data arrives before
     * the support check answers, newly flagged rows take the previous isNewParentControl value.
     */
    protected void pullParentCtrlData() {
        String callerName = getClass().getSimpleName();
        AccessUtil.getAccessClass().isSupportNewControl(getActivity(), false, new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isSupport) {
                isNewParentControl = isSupport;
            }
        });

        final SdkCacheCaller.CallbackAdapter<ParentControlManager.ParentCtrData> callback = new SdkCacheCaller.CallbackAdapter<ParentControlManager.ParentCtrData>(
                callerName) {
            @Override
            public void handle(ParentControlManager.ParentCtrData data, boolean isFromCache, boolean isExpiredCache) {
                // The returned MAC set decides which rows get the parent-control flag. Cache state
                // is only logged.
                displayParentCtrStatus(data.getMacSet());
                Logger.info(TAG, "%s pull parent ctrl data success, isFromCache: %s, isExpiredCache: %s", callerName, isFromCache, isExpiredCache);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "Fail to get parent ctrl. %s", exception.toString());
            }
        };

        ParentControlManager.getInstance().request(callback);
    }

    /**
     * A detached or destroyed activity, or a null wrap, is logged and dropped. Otherwise the model
     * view receives the wrap, and its observers then drive the UI.
     */
    protected void putData(LanDeviceWrap lanDeviceWrap) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            Logger.error(TAG, "Activity destroyed when received device list.");
            return;
        }
        if (lanDeviceWrap == null) {
            Logger.error(TAG, "Unexpected null lanDeviceWrap.");
            return;
        }
        modelView.setLanDeviceModelView(lanDeviceWrap);
    }

    /**
     * Builds one row item per device with its icon. A device that isThisPhone is moved to the
     * front: for example, [A, phone, B] becomes [phone, A, B]. If several devices match, the last
     * one ends up first.
     */
    protected void putDataToUi(List<LanDevice> deviceList) {
        List<LinkHomeDeviceInfo> deviceInfoList = new ArrayList<>();
        for (LanDevice lanDevice : deviceList) {
            LinkHomeDeviceInfo deviceInfo = new LinkHomeDeviceInfo(lanDevice, factory);

            // Only the first built item sets the type, since every item here comes from the same
            // factory.
            if (mDeviceInfoItemType == DEFAULT_ITEM_TYPE) {
                mDeviceInfoItemType = deviceInfo.getType();
            }

            deviceInfo.setIconResourceId(LanDeviceUtil.getDeviceIcon(lanDevice));

            if (LanDeviceUtil.isThisPhone(lanDevice.getIp())) {
                deviceInfoList.add(0, deviceInfo);
                continue;
            }
            deviceInfoList.add(deviceInfo);
        }
        putDeviceInfoListToUi(deviceInfoList);
        // An empty list skips the parent-control fetch only when isWeFttr holds. In every other
        // case the fetch runs, even for an empty list.
        if (AppIdUtil.isWeFttr() && deviceInfoList.isEmpty()) {
            return;
        }
        pullParentCtrlData();
    }

    /**
     * 设置adapter数据给界面
     */
    protected void putDeviceInfoListToUi(List<LinkHomeDeviceInfo> deviceInfoList) {
        // Grouped mode passes the raw list to the adapter for grouping, while plain mode shows the
        // list as given. Both paths then refresh the adapter and stop the refresh indicator.
        if (isGroupingList) {
            mAdapter.setRawItemList(deviceInfoList, false, false, false);
        } else {
            mAdapter.setDataList(deviceInfoList);
        }
        mAdapter.notifyDataSetChanged();
        mDeviceList.onRefreshComplete();
    }

    /**
     * Row view holder for one device. mContext is the activity passed in by the factory.
     */
    protected static class TerminalDeviceViewHolder extends LinkHomeDeviceViewHolder<LinkHomeDeviceInfo> {
        private static final int MILLISECONDS_PER_SECOND = 1000;

        private final ImageView mDeviceWifiSignal;

        private final ImageView mIvOnlineStatus;

        private final TextView mTvTime;

        private final RelativeLayout rlParentCtrGroup;

        private final ImageView ivParentCtrArrow;

        private final ImageView ivNormalArrow;

        private final TextView tvParentCtrlNetTime;

        private final TextView tvParentCtrlState;

        private final ImageView iconPrentCtrlLabel;

        private final Context mContext;

        private final Button recoverOnline;

        TerminalDeviceViewHolder(View view, Context context) {
            super(view);
            mDeviceWifiSignal = view.findViewById(R.id.im_device_wifi_signal);
            mIvOnlineStatus = view.findViewById(R.id.iv_device_status);
            mTvTime = view.findViewById(R.id.tv_device_time);
            rlParentCtrGroup = view.findViewById(R.id.rl_parent_ctrl_group);
            ivParentCtrArrow = view.findViewById(R.id.iv_parent_ctrl_right_arrow); // 家长控制标签版本的右箭头
            ivNormalArrow = view.findViewById(R.id.iv_normal_right_arrow); // 其他版本的右箭头
            tvParentCtrlNetTime = view.findViewById(R.id.tv_parent_ctr_net_time);
            tvParentCtrlState = view.findViewById(R.id.tv_parent_ctr_state);
            iconPrentCtrlLabel = view.findViewById(R.id.icon_parent_ctrl_right_label);
            recoverOnline = view.findViewById(R.id.recover_online);
            mContext = context;
        }

        private String getDeviceDes(LanDevice lanDevice) {
            return AccessModeResolver.getAccessModeDesc(BaseApplication.getInstance()
                            .getBaseContext(),
                    lanDevice);
        }

        /**
         * Converts seconds to milliseconds and formats them as month/day hour:minute in the
         * default time zone; for example, 90 becomes 90000 ms. The English locale keeps the digits
         * ASCII.
         */
        private String getFormatTime(long time) {
            String strTimes = String.valueOf(time * MILLISECONDS_PER_SECOND);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH);
            Date date = new Date(Long.parseLong(strTimes));
            return sdf.format(date);
        }

        /**
         * The cloud MAC comes from stored preferences. Both callback paths dismiss the waiting
         * screen if one was shown. On success the device is marked offline and off the blacklist,
         * and a single update is sent with an empty updater list, so every listener, this fragment
         * included, reloads from cache. A failed result shows a generic toast, and an exception
         * shows the message for its error code.
         */
        private void removeFromBlackList(Activity activity, LanDevice data) {
            String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
            if (activity instanceof UIActivity) {
                ((UIActivity) activity).showWaitingScreen();
            }
            ModuleFactory.getSDKService().deleteLanDeviceFromBlackList(cloudMac, data,
                    new Callback<DeleteLanDeviceFromBlackListResult>() {
                        @Override
                        public void handle(DeleteLanDeviceFromBlackListResult result) {
                            if (activity instanceof UIActivity) {
                                ((UIActivity) activity).dismissWaitingScreen();
                            }
                            if (result.isSuccess()) {
                                data.setOnline(false);
                                data.setBlackList(false);
                                LanDeviceManager.getInstance().notifySingleDeviceUpdate(data, Collections.emptyList());
                            } else {
                                ToastUtil.show(activity, activity.getString(com.huawei.netopen.common.R.string.operate_failed));
                            }
                        }

                        @Override
                        public void exception(ActionException exception) {
                            if (activity instanceof UIActivity) {
                                ((UIActivity) activity).dismissWaitingScreen();
                            }
                            Logger.error(TAG, "ErrorCode: %s, ErrorMessage: %s", exception.getErrorCode(),
                                    exception.getErrorMessage());
                            ToastUtil.show(activity, ErrorCode.getErrorMsg(exception.getErrorCode()));
                        }
                    });
        }

        /**
         * Applies only to devices that are blacklisted for a reason other than parent control. It
         * hides both arrows, the signal icon and the description, colours the time red and shows
         * the recover button, whose click opens the confirm dialog.
         */
        private void setBlackListView(final LanDevice device) {
            if (device.isBlackList() && !ParentControlManager.blackByParentCtrl(device)) {
                recoverOnline.setVisibility(View.VISIBLE);
                ivParentCtrArrow.setVisibility(View.GONE);
                ivNormalArrow.setVisibility(View.GONE);
                mDeviceWifiSignal.setVisibility(View.GONE);
                mDeviceDesc.setVisibility(View.GONE);
                mTvTime.setTextColor(mContext.getColor(com.huawei.netopen.common.R.color.red));
                recoverOnline.setOnClickListener(v -> showConfirmDialog((Activity) mContext, device));
            }
        }

        /**
         * Writes text only for rows flagged both controlled and new-style. If the repository has
         * no entry for the MAC, the text is left unchanged.
         */
        private void showParentControlInfo(final LanDevice device) {
            if (AppIdUtil.isWeFttr()) {
                return;
            }
            if (!mItem.mIsCtrByParent || !mItem.mIsNewParentControl) {
                return;
            }
            ControlDeviceDetailEntity controlDevice = ControlDeviceRepository.getInstance().getControlDeviceByMac(device.getMac());
            if (controlDevice != null) {
                // A missing or unparsable todayUsed value counts as 0, which shows the no-net-time
                // text.
                int todayUsed = StringUtils.stringToInt(controlDevice.getTodayUsed(), 0);
                // A policy of ALLOW_ALL shows the paused text and skips the usage text entirely.
                if (controlDevice.getPolicy() != null
                        && controlDevice.getPolicy().equals(BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL)) {
                    tvParentCtrlNetTime.setText(mContext.getString(R.string.gateway_parent_pause_control));
                    return;
                }
                if (todayUsed == 0) {
                    tvParentCtrlNetTime.setText(mContext.getString(R.string.time_today_no_net));
                } else {
                    // For example, todayUsed "45" is passed to calculateTime as "45" and appended
                    // after the already-online label and a colon.
                    String netTimeStr = mContext.getString(R.string.time_today_already_net) + ":" + DateUtil
                            .calculateTime(mContext, String.valueOf(todayUsed));
                    tvParentCtrlNetTime.setText(netTimeStr);
                }

            }
        }

        /**
         * Order matters: the base bind runs first, then the description is set and may be
         * overridden for B866 unknown stations; the online or offline layout comes next.
         * setBlackListView runs after the generic visibility settings so its hiding wins, and
         * showParentControlInfo runs last to fill the net-time text.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter recyclerViewAdapter, int position,
                                      List<Object> payloads) {
            super.bindViewHolder(recyclerViewAdapter, position, payloads);
            final LanDevice device = mItem.mLanDevice;

            DeviceSignalIconHelper.getInstance().loadSignalIcon(device, mDeviceWifiSignal::setImageResource);
            mDeviceDesc.setText(getDeviceDes(device));
            if (DeviceUtil.isB866StaUnknownType(device)) {
                Context context = BaseApplication.getInstance().getBaseContext();
                mDeviceDesc.setText(context.getString(com.huawei.netopen.common.R.string.dev_connect_type_unknow));
                mDeviceWifiSignal.setImageIcon(null);
            }
            // Online rows show the signal, the description and the access duration with a
            // language-dependent word order. Offline rows hide them and show the last offline time
            // followed by the offline label.
            mIvOnlineStatus.setImageResource(device.isOnline()
                    ? R.drawable.online_dot
                    : R.drawable.offline_dot);
            String time;
            if (device.isOnline()) {
                int timeDifSeconds = (int) ((SystemClock.elapsedRealtime() - SystemClock.elapsedRealtime()) / MILLISECONDS_PER_SECOND);
                int onlineTime = (int) (device.getOnlineTime() + timeDifSeconds);
                rlParentCtrGroup.setBackground(mContext.getDrawable(R.drawable.bg_item_parent_ctrl_line));
                tvParentCtrlNetTime.setTextColor(mContext.getColor(R.color.linkhome_mainpage_network_status_nice_color));
                tvParentCtrlState.setVisibility(View.GONE);
                mDeviceWifiSignal.setVisibility(View.VISIBLE);
                mDeviceDesc.setVisibility(View.VISIBLE);
                if (LanguageUtils.isChinaLanguage()) {
                    time = DateUtil.toSingleTimeStr(mContext, onlineTime) + mContext.getString(R.string.time_before_access);
                } else {
                    time = mContext.getString(R.string.time_before_access) + " " + DateUtil.toTimeStr(mContext, onlineTime);
                }
            } else {
                rlParentCtrGroup.setBackground(mContext.getDrawable(R.drawable.bg_item_parent_ctrl_group_offsite_2));
                tvParentCtrlNetTime.setTextColor(mContext.getColor(R.color.black));
                tvParentCtrlState.setVisibility(View.VISIBLE);
                mDeviceWifiSignal.setVisibility(View.GONE);
                mDeviceDesc.setVisibility(View.GONE);
                // getLastOfflineTime is treated as seconds, as getFormatTime expects.
                time = getFormatTime(device.getLastOfflineTime()) + mContext.getResources().getString(com.huawei.netopen.common.R.string.offline);
            }
            mTvTime.setText(time);
            // The base holder's parent-control tag is always hidden here, and iconPrentCtrlLabel
            // is used instead.
            mParentCtrTag.setVisibility(View.GONE);

            // The group and the parent-control arrow need both flags, while the label needs only
            // mIsCtrByParent. The normal arrow is the inverse, so exactly one arrow shows until
            // setBlackListView hides both.
            rlParentCtrGroup.setVisibility(mItem.mIsCtrByParent && mItem.mIsNewParentControl ? View.VISIBLE : View.GONE);
            ivParentCtrArrow.setVisibility(mItem.mIsCtrByParent && mItem.mIsNewParentControl ? View.VISIBLE : View.GONE);
            iconPrentCtrlLabel.setVisibility(mItem.mIsCtrByParent ? View.VISIBLE : View.GONE);
            iconPrentCtrlLabel.setImageDrawable(mContext
                    .getDrawable(LanguageUtils.isChinaLanguage() ? R.drawable.icon_item_device_parent_ctrl : R.drawable.icon_item_device_parent_ctrl_en));
            ivNormalArrow.setVisibility(mItem.mIsCtrByParent && mItem.mIsNewParentControl ? View.GONE : View.VISIBLE);

            setBlackListView(device);

            showParentControlInfo(device);
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            // Assumes the adapter is a LinkHomeDeviceListAdapter, which holds the fragment used to
            // reach the activity.
            LinkHomeDeviceListAdapter linkHomeDeviceListAdapter = (LinkHomeDeviceListAdapter) adapter;
            Fragment fragment = linkHomeDeviceListAdapter.getFragment();
            FragmentActivity activity = fragment.getActivity();
            if (activity == null) {
                Logger.error(TAG, "Unexpected null activity");
                return;
            }
            LanDevice lanDevice = mItem.mLanDevice;
            OntModule ontModule = ModuleFactory.getOntModule();

            // APs, and Wi-Fi devices when the gateway is not an FTTR ONT, open AP management with
            // the whole device. Every other device opens station management by MAC alone.
            if (lanDevice.isAp() || (!DeviceUtil.isFttrOnt() && LanDeviceFilter
                    .isWifiDevice(lanDevice))) {
                ontModule.gotoApManageActivity(activity, lanDevice);
            } else {
                ontModule.gotoStaManageActivity(activity, lanDevice.getMac());
            }
        }

        /**
         * 显示确认对话框提示
         *
         * @param activity 界面
         * @param data     设备
         */
        public void showConfirmDialog(final Activity activity, LanDevice data) {
            String userName = LanDeviceUtil.getStaExternalDisplayName(data);
            // The device's display name is put into the localized template. The English locale
            // only affects number formatting.
            String msg = String.format(Locale.ENGLISH, activity.getString(R.string.remove_from_the_blacklist_splice),
                    userName);
            // Confirm starts the blacklist removal, while cancel does nothing, so the device stays
            // blacklisted.
            DialogUtil.showCommonDialog(activity, activity.getString(R.string.remove_the_blacklist), msg,
                    new AppCommonDialog.OnClickResultCallback() {

                        @Override
                        public void confirm() {
                            removeFromBlackList(activity, data);
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        }
    }
}

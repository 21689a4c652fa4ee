/*
 * Shows the gateway's connected devices in a pull-to-refresh list, with parental-control state and
 * blacklist recovery per row. A LanDeviceWrap arrives from LanDeviceManager listeners and is
 * passed to the presenter, whose list subclasses feed to handleDeviceList; that method builds the
 * rows and then queries parental-control data. Those results flag matching rows through
 * updateParentCtrlItems. DeviceViewHolder draws each row, opens a detail screen on click, and can
 * remove a device from the blacklist. Removal notifies the other lists through LanDeviceManager.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.ont.activity.ApManageActivity;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.feature.FeatureManager;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ActionCallbackHandler;
import unnamed.ApTipHelper;
import unnamed.ChangeDispatcher;
import unnamed.ChangeEvent;
import unnamed.ConnectModeFormatter;
import unnamed.DeviceCapability;
import unnamed.DeviceControlInfo;
import unnamed.DeviceListViewModel;
import unnamed.DeviceNameUtil;
import unnamed.InternetControlManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.NewControlStatusService;
import unnamed.ParentCtrlManager;
import unnamed.PreferenceStore;

public abstract class TerminalDeviceListFragment extends Fragment {
    /**
     * Used as the log tag and also as the key when registering the pull-to-refresh listener.
     */
    private static final String TAG = TerminalDeviceListFragment.class.getSimpleName();

    protected RefreshRecyclerView recyclerView;

    protected DeviceListAdapter<DeviceListItem> adapter;

    /**
     * Created in onViewCreated by the subclass factory, so it is null before that point;
     * updateDeviceList and the refresh toggles dereference it.
     */
    public DeviceListViewModel presenter;

    /**
     * Sentinel meaning no row type has been seen yet; any real item type replaces it in
     * handleDeviceList.
     */
    private static final int NO_TYPE = -1;

    /**
     * Holds the item type of the first row ever built; updateItemCheckState skips rows whose type
     * differs.
     */
    protected int deviceType = NO_TYPE;

    /**
     * Chooses between adapter.setRawItemList and adapter.setDataList in setListData.
     */
    protected boolean useRawList = true;

    /**
     * Written asynchronously by the control-status query in pullParentCtrlData and copied into
     * rows whose checked flag changes.
     */
    private boolean parentCtrlEnabled = false;

    /**
     * Registered in onViewCreated and removed in L0; removal needs the same instance, so it is
     * kept in a field rather than recreated.
     */
    protected ChangeDispatcher.ChangeListener<LanDeviceWrap, ChangeEvent.ChangeInfo> updateListener =
        (lanDeviceWrap, changeInfo) -> onDeviceListNotified(lanDeviceWrap, changeInfo);

    /**
     * Receives single-device changes, for example the one posted after a device leaves the
     * blacklist.
     */
    protected final ChangeDispatcher.ChangeListener<LanDevice, List<String>> deviceListener = this::onLocalDeviceChanged;

    /**
     * Every DeviceListItem is built with this factory, which inflates the row layout and hands the
     * host activity to the holder as its Context.
     */
    private final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<DeviceListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            final View view = inflater.inflate(R.layout.layout_terminal_device, parent, false);
            return new DeviceViewHolder(view, getActivity());
        }
    };

    /**
     * Passes the layout to the androidx Fragment(int) constructor, so the base class inflates the
     * fragment view from it.
     */
    public TerminalDeviceListFragment() {
        super(R.layout.fragment_connected_device_list);
    }

    /**
     * Returns true only when the row's checked flag actually changes. The enabled flag is copied
     * only in that case. Example: the MAC set holds "A" and row A is unchecked, so A becomes
     * checked and the method returns true; an unchanged row returns false.
     */
    private boolean updateItemCheckState(Set checkedDevices, ListItem item, int index) {
        if (item.getType() != deviceType) {
            return false;
        }
        DeviceListItem deviceItem = (DeviceListItem) item;
        boolean checked = checkedDevices.contains(deviceItem.mData.getMac());
        if (deviceItem.parentCtrlChecked != checked) {
            deviceItem.parentCtrlChecked = checked;
            deviceItem.parentCtrlEnabled = parentCtrlEnabled;
            return true;
        }
        return false;
    }

    private void onDeviceListNotified(LanDeviceWrap lanDeviceWrap, ChangeEvent.ChangeInfo changeInfo) {
        // getClass() yields the runtime subclass name, so only notifications whose caller list
        // names this concrete fragment are dropped. A null caller list is treated as coming from
        // someone else.
        if (changeInfo.getCallerNames() != null && changeInfo.getCallerNames().contains(this.getClass().getSimpleName())) {
            Logger.verbose(TAG, "Ignore update notify because of self call");
            return;
        }
        updateDeviceList(lanDeviceWrap);
    }

    /**
     * Re-enables presenter refreshing when the user pulls the list; onViewCreated and b1 switch it
     * off.
     */
    private void refreshDeviceList() {
        presenter.setRefreshEnabled(true);
    }

    /**
     * Subclasses start their first data load here; onViewCreated calls it after the presenter
     * exists.
     */
    protected abstract void loadDeviceData();

    /**
     * Skips the update when the host activity is gone, because the result arrives asynchronously
     * and may land after the screen closed.
     */
    protected void updateParentCtrlItems(Set<String> checkedDevices) {
        Activity act = getActivity();
        if (act == null || act.isDestroyed()) {
            return;
        }
        adapter.visitAllItem((item, index) -> updateItemCheckState(checkedDevices, item, index));
    }

    /**
     * Layout id handed to DeviceListAdapter when the adapter is built.
     */
    protected abstract int getItemLayoutId();

    protected abstract DeviceListViewModel createPresenter();

    protected void onLocalDeviceChanged(LanDevice device, List<String> callerNames) {
        String selfName = getClass().getSimpleName();
        // Changes tagged with this subclass's own name are ignored. Otherwise the whole current
        // wrap is reloaded, not just the single device.
        if (device != null && !callerNames.contains(selfName)) {
            Logger.info(TAG, " %s Handling %s local change. ", selfName, device.getName());
            LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceWrap();
            if (lanDeviceWrap != null) {
                updateDeviceList(lanDeviceWrap);
            }
        }
    }

    /**
     * Unregisters both listeners added in onViewCreated before delegating, so LanDeviceManager
     * stops calling into this fragment.
     */
    @Override
    public void L0() {
        LanDeviceManager.getInstance().removeListener(updateListener);
        LanDeviceManager.getInstance().removeDeviceListener(deviceListener);
        super.L0();
    }

    /**
     * Two independent queries run here and are not chained. Rows therefore receive whatever
     * parentCtrlEnabled holds when the MAC list arrives, which may still be the previous value.
     */
    protected void pullParentCtrlData() {
        String callerName = getClass().getSimpleName();
        NewControlStatusService.getInstance().queryControlStatus(getActivity(), false, new CallbackUtil.ResultCallback<Boolean>() {
            @Override
            public void handle(Boolean enabled) {
                TerminalDeviceListFragment.this.parentCtrlEnabled = enabled;
            }
        });
        // The caller name passed to the callback base class identifies this subclass; onSuccess
        // may be served from cache, and the log reports whether it was and whether it was stale.
        ActionCallbackHandler.ResultCallback<ParentCtrlManager.ParentCtrlResult> parentCtrlListener =
            new ActionCallbackHandler.ResultCallback<ParentCtrlManager.ParentCtrlResult>(callerName) {
                @Override
                public void onSuccess(ParentCtrlManager.ParentCtrlResult result, boolean fromCache, boolean isExpired) {
                    updateParentCtrlItems(result.getMacs());
                    Logger.info(TAG, "%s pull parent ctrl data success, isFromCache: %s, isExpiredCache: %s", callerName, fromCache, isExpired);
                }

                @Override
                public void exception(ActionException ex) {
                    Logger.error(TAG, "Fail to get parent ctrl. %s", ex.toString());
                }
            };
        ParentCtrlManager.getInstance().queryParentCtrl(parentCtrlListener);
    }

    /**
     * Both guards return silently after logging, so a notification arriving after the activity is
     * destroyed, or with no wrap, leaves the list untouched.
     */
    protected void updateDeviceList(LanDeviceWrap lanDeviceWrap) {
        Activity act = getActivity();
        if (act == null || act.isDestroyed()) {
            Logger.error(TAG, "Activity destroyed when received device list.");
            return;
        }

        if (lanDeviceWrap == null) {
            Logger.error(TAG, "Unexpected null lanDeviceWrap.");
            return;
        }

        presenter.updateDeviceWrap(lanDeviceWrap);
    }

    /**
     * Builds one row per device and moves the local device to the front. Example: devices A, B and
     * C with B local yield the order B, A, C. If several devices test as local, the last one
     * processed ends up first.
     */
    protected void handleDeviceList(List<LanDevice> ls) {
        List<DeviceListItem> items = new ArrayList<>();
        for (LanDevice device : ls) {
            DeviceListItem item = new DeviceListItem(device, viewHolderFactory);
            // Only the first device built fixes deviceType; later rows do not change it.
            if (deviceType == NO_TYPE) {
                deviceType = item.getType();
            }
            item.setDisplayName(DeviceNameUtil.getDeviceName(device));

            // the local device is listed first
            if (DeviceNameUtil.isLocalDevice(BaseApplication.getInstance().getBaseContext(), device.getIp())) {
                items.add(0, item);
            } else {
                items.add(item);
            }
        }
        setListData(items);

        // An empty list triggers no parental-control query, so no network call is made for an
        // empty list.
        if (!items.isEmpty()) {
            pullParentCtrlData();
        }
    }

    /**
     * Replaces the adapter contents wholesale and then ends the refresh indicator, so a
     * pull-to-refresh spinner stops even when the list is empty.
     */
    protected void setListData(List<DeviceListItem> listData) {
        if (useRawList) {
            adapter.setRawItemList(listData, false, false);
        } else {
            adapter.setDataList(listData);
        }
        adapter.notifyDataSetChanged();
        recyclerView.onRefreshComplete();
    }

    /**
     * Turns presenter refreshing back off after the superclass call; refreshDeviceList is what
     * turns it on again.
     */
    @Override
    public void b1() {
        super.b1();
        presenter.setRefreshEnabled(false);
    }

    /**
     * Wiring order matters here. The adapter is attached before data can arrive, and the presenter
     * is created before loadDeviceData runs and before the listeners are registered. That way
     * updateDeviceList always has a presenter to forward to.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = (RefreshRecyclerView) view.findViewById(R.id.rv_device_list);
        adapter = new DeviceListAdapter<DeviceListItem>(this, getItemLayoutId());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOnRefreshListener(TAG, () -> refreshDeviceList());

        presenter = createPresenter();
        presenter.setRefreshEnabled(false);
        loadDeviceData();
        LanDeviceManager.getInstance().addListener(updateListener);
        LanDeviceManager.getInstance().addDeviceListener(deviceListener);
    }

    /**
     * Binds one LanDevice row. It shows online or offline styling, parental-control indicators
     * and, for blacklisted devices, a button that restores access.
     */
    protected static class DeviceViewHolder extends BaseDeviceViewHolder<DeviceListItem> {
        private static final int MILLIS_PER_SECOND = 1000;

        private final ImageView wifiSignalIcon;

        private final ImageView statusIcon;

        private final TextView timeText;

        private final RelativeLayout parentCtrlGroup;

        private final ImageView parentCtrlArrow;

        private final ImageView normalArrow;

        private final TextView netTimeText;

        private final TextView ctrlStateText;

        private final ImageView parentCtrlLabel;

        private final HwButton recoverButton;

        private final Context context;

        /**
         * Captured once at construction so a blacklisted row's red time text can be reset when the
         * holder is reused for another device.
         */
        private final ColorStateList defaultTimeTextColor;

        DeviceViewHolder(View itemView, Context context) {
            super(itemView);
            wifiSignalIcon = (ImageView) itemView.findViewById(R.id.im_device_wifi_signal);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_device_status);
            timeText = (TextView) itemView.findViewById(R.id.tv_device_time);
            parentCtrlGroup = (RelativeLayout) itemView.findViewById(R.id.rl_parent_ctrl_group);
            parentCtrlArrow = (ImageView) itemView.findViewById(R.id.iv_parent_ctrl_right_arrow);
            normalArrow = (ImageView) itemView.findViewById(R.id.iv_normal_right_arrow);
            netTimeText = (TextView) itemView.findViewById(R.id.tv_parent_ctr_net_time);
            ctrlStateText = (TextView) itemView.findViewById(R.id.tv_parent_ctr_state);
            parentCtrlLabel = (ImageView) itemView.findViewById(R.id.icon_parent_ctrl_right_label);
            recoverButton = (HwButton) itemView.findViewById(R.id.recover_online);
            this.context = context;
            defaultTimeTextColor = timeText.getTextColors();
        }

        /**
         * Returns the connect-mode text from ConnectModeFormatter rather than the device name;
         * bindViewHolder shows it in nameText.
         */
        private String getDisplayName(LanDevice device) {
            Context ctx = BaseApplication.getInstance().getBaseContext();
            return ConnectModeFormatter.formatConnectMode(ctx, device);
        }

        /**
         * Converts seconds to milliseconds and formats the result as month/day hour:minute with
         * the English locale in the default time zone. For example, 90 seconds becomes 90000 ms
         * before formatting.
         */
        private String formatOfflineTime(long timeSeconds) {
            String timeStamp = String.valueOf(timeSeconds * MILLIS_PER_SECOND);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.ENGLISH);
            Date time = new Date(Long.parseLong(timeStamp));
            return sdf.format(time);
        }

        /**
         * The context is the activity given by the view-holder factory, which is why the cast to
         * Activity is expected to hold.
         */
        private void onRemoveClicked(LanDevice device, View v) {
            Activity activity = (Activity) context;
            showRemoveBlacklistDialog(activity, device);
        }

        /**
         * Uses the controller MAC stored under "last_cloud_mac". On success the local flag is
         * cleared and the change is broadcast with an empty caller list, so no listener filters it
         * out and every list refreshes, including this one.
         */
        private void removeFromBlacklist(Activity activity, LanDevice device) {
            String controllerMac = PreferenceStore.getString("last_cloud_mac");
            ModuleFactory.getSDKService().deleteLanDeviceFromBlackList(controllerMac, device, new Callback<DeleteLanDeviceFromBlackListResult>() {
                @Override
                public void handle(DeleteLanDeviceFromBlackListResult result) {
                    if (result.isSuccess()) {
                        device.setBlackList(false);
                        LanDeviceManager.getInstance().notifyDeviceChanged(device, Collections.emptyList());
                    } else {
                        ToastUtil.show(activity, activity.getString(R.string.operate_failed));
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "ErrorCode: %s, ErrorMessage: %s", e.getErrorCode(), e.getErrorMessage());
                    ToastUtil.show(activity, ErrorMessageUtil.getMessage(e.getErrorCode()));
                }
            });
        }

        /**
         * Fills the row from the bound item. Later steps override earlier ones: an unknown connect
         * type replaces the connect-mode text, and blacklist state hides arrows that the
         * parental-control rules showed.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            LanDevice device = ((DeviceListItem) mItem).mData;
            FeatureManager.getInstance().bindWifiSignalIcon(device, wifiSignalIcon::setImageResource);
            nameText.setText(getDisplayName(device));
            // An unknown connection type shows the generic unknown label and clears the signal
            // icon set just above.
            if (DeviceCapability.isUnknownConnectType(device)) {
                Context ctx = BaseApplication.getInstance().getBaseContext();
                nameText.setText(ctx.getString(R.string.dev_connect_type_unknow));
                wifiSignalIcon.setImageIcon(null);
            }

            statusIcon.setImageResource(device.isOnline() ? R.drawable.online_dot : R.drawable.offline_dot);
            if (device.isOnline()) {
                // Seconds value passed to the DateUtil duration formatters below.
                int lastOnlineSeconds = (int) ((int) device.getOnlineTime()
                    + (SystemClock.elapsedRealtime() - SystemClock.elapsedRealtime()) / MILLIS_PER_SECOND);
                parentCtrlGroup.setBackground(context.getDrawable(R.drawable.bg_item_parent_ctrl_line));
                netTimeText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_nice_color));
                ctrlStateText.setVisibility(View.GONE);
                wifiSignalIcon.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.VISIBLE);
                // In a Chinese locale the duration comes before the access phrase; in other
                // locales it follows it.
                if (LocaleUtils.isChineseLocale()) {
                    timeText.setText((DateUtil.toSingleTimeStr(context, lastOnlineSeconds)) + context.getString(R.string.time_before_access));
                } else {
                    timeText.setText(context.getString(R.string.time_before_access) + DateUtil.toTimeStr(context, lastOnlineSeconds));
                }
            } else {
                // Offline rows hide the signal and connect-mode text, show the control-state text,
                // and print the last offline time followed by the offline label.
                parentCtrlGroup.setBackground(context.getDrawable(R.drawable.bg_item_parent_ctrl_group_offsite_2));
                netTimeText.setTextColor(context.getColor(R.color.black));
                ctrlStateText.setVisibility(View.VISIBLE);
                wifiSignalIcon.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                String formatOfflineTimeString = formatOfflineTime(device.getLastOfflineTime());
                timeText.setText(formatOfflineTimeString + context.getResources().getString(R.string.offline));
            }
            dividerView.setVisibility(View.GONE);
            DeviceListItem item = (DeviceListItem) mItem;
            // The group and its arrow need both checked and enabled. The label needs only checked.
            // The normal arrow is the exact opposite of the group, so exactly one of the two
            // arrows shows unless the blacklist branch hides both.
            parentCtrlGroup.setVisibility(item.parentCtrlChecked && item.parentCtrlEnabled ? View.VISIBLE : View.GONE);
            parentCtrlArrow.setVisibility(item.parentCtrlChecked && item.parentCtrlEnabled ? View.VISIBLE : View.GONE);
            parentCtrlLabel.setVisibility(item.parentCtrlChecked ? View.VISIBLE : View.GONE);
            normalArrow.setVisibility(item.parentCtrlChecked && item.parentCtrlEnabled ? View.GONE : View.VISIBLE);
            if (device.isBlackList()) { // 黑名单设备显示恢复上网按钮
                recoverButton.setVisibility(View.VISIBLE);
                // Both arrows are hidden even for parental-control rows, and the time turns red;
                // the else branch restores the captured default colour for reused holders.
                parentCtrlArrow.setVisibility(View.GONE);
                normalArrow.setVisibility(View.GONE);
                timeText.setTextColor(context.getColor(R.color.red));
                recoverButton.setOnClickListener(v -> onRemoveClicked(device, v));
            } else {
                recoverButton.setVisibility(View.GONE);
                timeText.setTextColor(defaultTimeTextColor);
            }
            // The net-time text is filled only for rows that show the parental-control group; with
            // no control info for the MAC it is left as it was.
            if (item.parentCtrlChecked && item.parentCtrlEnabled) {
                InternetControlManager internetControlManager = InternetControlManager.getInstance();
                String mac = device.getMac();
                DeviceControlInfo deviceControlInfo = internetControlManager.getDeviceControlInfo(mac);
                if (deviceControlInfo == null) {
                    return;
                }
                // A missing or non-numeric value becomes 0, which falls through to the
                // no-internet-today text.
                int todayNetTime = StringUtils.stringToInt(deviceControlInfo.getTodayNetTime(), 0);
                // A paused policy wins over any recorded time. Otherwise a nonzero value such as
                // 3600 is shown through DateUtil.calculateTime after the already-online label.
                if (deviceControlInfo.getPolicy() != null
                    && deviceControlInfo.getPolicy() == BaseInternetControlConfig.InternetControlPolicy.ALLOW_ALL) {
                    netTimeText.setText(context.getString(R.string.gateway_parent_pause_control));
                    return;
                } else if (todayNetTime != 0) {
                    String text = context.getString(R.string.time_today_already_net) + ":"
                        + DateUtil.calculateTime(context, String.valueOf(todayNetTime));
                    netTimeText.setText(text);
                    return;
                } else {
                    netTimeText.setText(context.getString(R.string.time_today_no_net));
                }
            }
        }

        public void showRemoveBlacklistDialog(Activity activity, LanDevice device) {
            // Falls back to the MAC when the name is null or empty, so the dialog text always
            // names the device somehow.
            String deviceName = TextUtils.isEmpty(device.getName()) ? device.getMac() : device.getName();
            String content = String.format(Locale.ENGLISH, activity.getString(R.string.remove_from_the_blacklist_splice), deviceName);
            DialogUtil.showCommonDialog(
                activity,
                activity.getString(R.string.remove_the_blacklist),
                content,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        removeFromBlacklist(activity, device);
                    }

                    @Override
                    public void cancel() {
                    }
                });
        }

        /**
         * Opens a detail screen from the activity of the fragment that owns the adapter; with no
         * activity the click is only logged.
         */
        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View v) {
            Activity act = ((DeviceListAdapter) adapter).getFragment().getActivity();
            if (act == null) {
                Logger.error(TAG, "Unexpected null activity");
                return;
            }
            LanDevice device = ((DeviceListItem) mItem).mData;

            Intent intent;
            // && binds tighter than ||, so any AP goes to AP management, and so does a non-AP the
            // tip helper deems manageable when the platform is unsupported. All others open the
            // station detail screen keyed by MAC.
            if (device.isAp() || !DeviceCapability.isSupportedPlatform() && ApTipHelper.isApManageable(device)) {
                intent = new Intent(act, ApManageActivity.class);
                intent.putExtra("lanDevice", device);
            } else {
                intent = new Intent(act, StaDetailActivity.class);
                intent.putExtra("translate_mac", device.getMac());
            }
            act.startActivity(intent);
        }
    }
}

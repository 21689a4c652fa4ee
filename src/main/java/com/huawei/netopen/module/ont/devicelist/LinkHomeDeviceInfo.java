/*
 * Wraps one LanDevice as an expandable device-list item, with an icon resource id and
 * parent-control flags that the view holder reads. A static map turns the device's raw AP type
 * string into a localized group name. getDeviceTypeOrder lists those same names in the map's
 * insertion order, with the "other" name last, so every name getExpandableTypeName returns appears
 * in that list. Items sort with the phone running the app first and the rest by last offline time,
 * newest first.
 */
package com.huawei.netopen.module.ont.devicelist;

import android.content.Context;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandableItem;
import androidx.annotation.Nullable;

public class LinkHomeDeviceInfo extends ExpandableItem {
    public static final String ROUTER = "Router";

    private static final String PAD = "PAD";

    private static final String PERSONAL_COMPUTER = "PC";

    private static final String SMARTTV = "SmartTV";

    private static final String OTTTVBOX = "OTTTvBox";

    private static final String SMART_SPEAKER = "SmartSpeaker";

    private static final String SMART_DEVICE = "SmartDevice";

    private static final String SMART_PHONE = "SmartPhone";

    private static final String WATCH = "Watch";

    private static final String GAMES = "Games";

    private static final String STB = "STB";

    /**
     * Keyed by the raw type string from LanDevice.getApDeviceType(). Any type not in it falls into
     * the "other" group, including null, since no null key is ever put. A type added here also
     * needs its name added to getDeviceTypeOrder, or its group has no place in that list.
     */
    private static Map<String, Integer> deviceTypeMap = new HashMap<>();

    static {
        deviceTypeMap.put("NVR", R.string.device_type_nvr);
        deviceTypeMap.put("Camera", R.string.device_type_camera);
        deviceTypeMap.put(SMART_PHONE, R.string.device_type_smartphone);
        deviceTypeMap.put(PAD, R.string.device_type_pad);
        deviceTypeMap.put(PERSONAL_COMPUTER, R.string.device_type_pc);
        deviceTypeMap.put(SMARTTV, R.string.device_type_tv);
        deviceTypeMap.put(ROUTER, R.string.device_type_router);
        deviceTypeMap.put(OTTTVBOX, R.string.device_type_otttvbox);
        deviceTypeMap.put(SMART_SPEAKER, R.string.device_type_smartspeaker);
        deviceTypeMap.put(WATCH, R.string.device_type_watch);
        deviceTypeMap.put(GAMES, R.string.device_type_games);
        deviceTypeMap.put(STB, R.string.device_type_stb);
        deviceTypeMap.put(SMART_DEVICE, R.string.device_type_smartdevice);
    }

    /**
     * Read by LinkHomeDeviceViewHolder, which shows the parent-control tag when this is true.
     */
    protected boolean mIsCtrByParent;

    protected boolean mIsNewParentControl;

    public LanDevice mLanDevice;
    /**
     * Starts as the unknown-station drawable until setIconResourceId replaces it. The view holder
     * shows the brand only while this is one of DeviceTypeManager's default images.
     */
    private int mIconResId;

    public LinkHomeDeviceInfo(LanDevice lanDevice, RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
        super(viewHolderFactory);
        this.mLanDevice = lanDevice;
        this.mIconResId = com.huawei.netopen.common.R.drawable.ic_unknown_sta;
    }

    public static List<String> getDeviceTypeOrder() {
        Context context = BaseApplication.getInstance().getBaseContext();
        // Uses the same resource ids, in the same order, as the static map, followed by the
        // "other" name that getExpandableTypeName uses for unmapped types.
        String[] typeNames = new String[]{
                context.getString(R.string.device_type_nvr),
                context.getString(R.string.device_type_camera),
                context.getString(R.string.device_type_smartphone),
                context.getString(R.string.device_type_pad),
                context.getString(R.string.device_type_pc),
                context.getString(R.string.device_type_tv),
                context.getString(R.string.device_type_router),
                context.getString(R.string.device_type_otttvbox),
                context.getString(R.string.device_type_smartspeaker),
                context.getString(R.string.device_type_watch),
                context.getString(R.string.device_type_games),
                context.getString(R.string.device_type_stb),
                context.getString(R.string.device_type_smartdevice),
                context.getString(com.huawei.netopen.common.R.string.device_type_other)
        };
        return Arrays.asList(typeNames);
    }

    @Override
    public int compareTo(ListItem another) {
        // The device whose IP is this phone's always sorts first. This check runs before the one
        // on the other side, so if both are this phone the result is -1.
        if (LanDeviceUtil.isThisPhone(mLanDevice.getIp())) {
            return -1;
        }

        // Throws ClassCastException if the list mixes in any other ListItem type.
        LinkHomeDeviceInfo otherDevInfo = (LinkHomeDeviceInfo) another;

        if (LanDeviceUtil.isThisPhone(otherDevInfo.mLanDevice.getIp())) {
            return 1;
        }
        // Sorts descending by last offline time. For example, other=200 and this=100 gives a
        // positive value, so this item sorts after the other one.
        return Long.compare(otherDevInfo.mLanDevice.getLastOfflineTime(), mLanDevice.getLastOfflineTime());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return super.equals(obj);
    }

    @Override
    public String getExpandableTypeName() {
        Context context = BaseApplication.getInstance();
        // Example: type "Router" maps to the text of device_type_router, while "Printer" is not a
        // key and gets the shared "other" name.
        if (deviceTypeMap.containsKey(mLanDevice.getApDeviceType())) {
            return context.getString(deviceTypeMap.get(mLanDevice.getApDeviceType()));
        } else {
            return context.getString(com.huawei.netopen.common.R.string.device_type_other);
        }
    }

    public int getIconResourceId() {
        return mIconResId;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setIconResourceId(int resId) {
        this.mIconResId = resId;
    }
}

/*
 * List item that wraps a LanDevice for the expandable device lists and groups it under a localized
 * type name. A static map turns known AP device type strings into string resources, and any other
 * type falls back to "other". getDeviceTypeOrder gives the group names in a fixed order, with
 * "other" last. Items sort by last offline time, newest first, and start with the unknown-device
 * icon.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.content.Context;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandableItem;

public class DeviceInfo extends ExpandableItem {

    public static final String ROUTER = "Router";

    private static final String PERSONAL_COMPUTER = "PC";

    private static final String SMART_DEVICE = "SmartDevice";

    private static final String SMART_PHONE = "SmartPhone";

    private static final String PAD = "PAD";

    private static final String SMARTTV = "SmartTV";

    private static final String SMART_SPEAKER = "SmartSpeaker";

    private static final String OTTTVBOX = "OTTTvBox";

    private static final String WATCH = "Watch";

    private static final String GAMES = "Games";

    private static final String STB = "STB";

    private int mIconResId;

    /**
     * Keys must equal getApDeviceType() exactly; a null or unlisted type is not found and falls
     * back to the "other" group.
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

    public LanDevice mLanDevice;

    protected boolean mIsCtrByParent;

    @Override
    public int compareTo(ListItem another) {
        // Compares the other item's time with this one, so the order is descending, e.g. times 200
        // and 100 put the 200 item first; the other item must be a DeviceInfo.
        return Long.compare(((DeviceInfo) another).mLanDevice.getLastOfflineTime(), this.mLanDevice.getLastOfflineTime());
    }

    public DeviceInfo(LanDevice lanDevice, RecyclerViewAdapter.ViewHolderFactory factory) {
        super(factory);
        this.mLanDevice = lanDevice;
        mIconResId = com.huawei.netopen.common.R.drawable.ic_unknown_sta;
    }

    /**
     * Built from the same resources as the map plus "other" at the end, so its names match what
     * getExpandableTypeName returns; a new list is built on each call using the current locale.
     */
    public static List<String> getDeviceTypeOrder() {
        Context context = CoreApplication.getInstance().getBaseContext();
        return Arrays.asList(context.getString(R.string.device_type_nvr), context.getString(R.string.device_type_camera),
                context.getString(R.string.device_type_smartphone), context.getString(R.string.device_type_pad), context.getString(R.string.device_type_pc),
                context.getString(R.string.device_type_tv), context.getString(R.string.device_type_router), context.getString(R.string.device_type_otttvbox),
                context.getString(R.string.device_type_smartspeaker), context.getString(R.string.device_type_watch), context.getString(R.string.device_type_games),
                context.getString(R.string.device_type_stb), context.getString(R.string.device_type_smartdevice),
                context.getString(com.huawei.netopen.common.R.string.device_type_other));
    }

    @Override
    public String getExpandableTypeName() {
        Context context = CoreApplication.getInstance();
        if (deviceTypeMap.containsKey(mLanDevice.getApDeviceType())) {
            return context.getString(deviceTypeMap.get(mLanDevice.getApDeviceType()));
        }
        return context.getString(com.huawei.netopen.common.R.string.device_type_other);
    }

    public int getIconResourceId() {
        return mIconResId;
    }

    public void setIconResourceId(int iconId) {
        this.mIconResId = iconId;
    }
}

/*
 * Maps a free-form device type string to an Android drawable resource id by checking whether it
 * contains one of a fixed list of type keywords. Icon ids are held in fields that the constructors
 * and setters fill in. Lookups read only a map, and buildTypeMap copies the fields into that map.
 * Setters must therefore run before buildTypeMap, and a later setter call has no effect until
 * buildTypeMap runs again. Icons that are never set stay 0, and defaultIconRes is returned when
 * nothing matches.
 */
package com.huawei.netopen.common.dataservice;

import android.text.TextUtils;

import com.huawei.netopen.common.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceTypeResolver {
    private static final String TYPE_PC = "pc";

    private static final String TYPE_PAD = "pad";

    private static final String TYPE_PHONE = "phone";

    private static final String TYPE_OTT_TV_BOX = "otttvbox";

    private static final String TYPE_TV = "tv";

    private static final String TYPE_ROUTER = "router";

    private static final String TYPE_CAMERA = "camera";

    private static final String TYPE_GAMES = "games";

    private static final String TYPE_SMART_DEVICE = "smartdevice";

    private static final String TYPE_WATCH = "watch";

    private static final String TYPE_SMART_SPEAKER = "smartspeaker";

    private static final String TYPE_STB = "stb";

    /**
     * Order matters because getIconRes returns on the first keyword the input contains. "otttvbox"
     * is tested before "tv", so the input "otttvbox" resolves to the box icon rather than the TV
     * icon, while "smarttv" falls through to "tv".
     */
    private static final String[] TYPE_NAMES =
        new String[] {TYPE_PC, TYPE_PAD, TYPE_PHONE, TYPE_OTT_TV_BOX, TYPE_TV, TYPE_ROUTER, TYPE_CAMERA, TYPE_GAMES,
            TYPE_SMART_DEVICE, TYPE_WATCH, TYPE_SMART_SPEAKER, TYPE_STB};

    /**
     * Filled only by buildTypeMap. While it is empty, the containsKey guard in getIconRes fails
     * for every keyword, so every input resolves to defaultIconRes.
     */
    private final Map<String, Integer> typeToIcon = new HashMap<>();

    private int pcIconRes;

    private int padIconRes;

    private int phoneIconRes;

    private int ottTvBoxIconRes;

    private int tvIconRes;

    private int routerIconRes;

    private int cameraIconRes;

    private int gamesIconRes;

    private int smartDeviceIconRes;

    private int watchIconRes;

    private int smartSpeakerIconRes;

    private int stbIconRes;

    private int defaultIconRes;

    /**
     * Fields not passed here (router, camera, games, smart device, watch, speaker, STB and
     * default) stay 0 until their setters are called.
     */
    DeviceTypeResolver(int pcIconRes, int padIconRes, int phoneIconRes, int ottTvBoxIconRes, int tvIconRes) {
        this.pcIconRes = pcIconRes;
        this.padIconRes = padIconRes;
        this.phoneIconRes = phoneIconRes;
        this.ottTvBoxIconRes = ottTvBoxIconRes;
        this.tvIconRes = tvIconRes;
    }

    /**
     * Uses the common ic_ott_tv_box drawable for the OTT box type.
     */
    DeviceTypeResolver(int pcIconRes, int padIconRes, int phoneIconRes, int tvIconRes) {
        this(pcIconRes, padIconRes, phoneIconRes, R.drawable.ic_ott_tv_box, tvIconRes);
    }

    /**
     * Pad and phone are passed as 0, so after buildTypeMap a type containing "pad" or "phone"
     * resolves to 0 rather than to defaultIconRes.
     */
    DeviceTypeResolver(int pcIconRes, int tvIconRes) {
        this(pcIconRes, 0, 0, tvIconRes);
    }

    /**
     * Takes a snapshot of the current field values under all twelve keywords and returns this so
     * it can be chained after construction. Calling it again overwrites every entry with the
     * latest field values.
     */
    public DeviceTypeResolver buildTypeMap() {
        typeToIcon.put(TYPE_PC, pcIconRes);

        typeToIcon.put(TYPE_PAD, padIconRes);

        typeToIcon.put(TYPE_PHONE, phoneIconRes);

        typeToIcon.put(TYPE_OTT_TV_BOX, ottTvBoxIconRes);

        typeToIcon.put(TYPE_TV, tvIconRes);

        typeToIcon.put(TYPE_ROUTER, routerIconRes);
        typeToIcon.put(TYPE_CAMERA, cameraIconRes);
        typeToIcon.put(TYPE_GAMES, gamesIconRes);
        typeToIcon.put(TYPE_SMART_DEVICE, smartDeviceIconRes);
        typeToIcon.put(TYPE_WATCH, watchIconRes);
        typeToIcon.put(TYPE_SMART_SPEAKER, smartSpeakerIconRes);
        typeToIcon.put(TYPE_STB, stbIconRes);

        return this;
    }

    /**
     * 根据设备类型获取对应的icon
     *
     * @param type 设备类型
     */
    public int getIconRes(String type) {
        // A null or empty type goes straight to the default icon and is never lowercased.
        if (TextUtils.isEmpty(type)) {
            return defaultIconRes;
        }

        // Uses a fixed English locale so lowercasing gives the same result on any device language;
        // for example "PC-Windows" becomes "pc-windows", which contains "pc".
        type = type.toLowerCase(Locale.ENGLISH);

        for (String name : TYPE_NAMES) {
            // The containsKey check keeps the unboxing of get() from hitting a missing entry when
            // buildTypeMap has not run.
            if (type.contains(name) && typeToIcon.containsKey(name)) {
                return typeToIcon.get(name);
            }
        }

        return defaultIconRes;
    }

    /**
     * Like the other setters, this changes lookups only after buildTypeMap is called again.
     */
    public void setCameraIconRes(int cameraIconRes) {
        this.cameraIconRes = cameraIconRes;
    }

    void setDefaultIconRes(int defaultIconRes) {
        this.defaultIconRes = defaultIconRes;
    }

    /**
     * 设置游戏图标
     *
     * @param gamesIconRes 游戏图标
     **/
    public void setGamesIconRes(int gamesIconRes) {
        this.gamesIconRes = gamesIconRes;
    }

    void setSmartDeviceIconRes(int smartDeviceIconRes) {
        this.smartDeviceIconRes = smartDeviceIconRes;
    }

    public void setPcIconRes(int pcIconRes) {
        this.pcIconRes = pcIconRes;
    }

    public void setPhoneIconRes(int phoneIconRes) {
        this.phoneIconRes = phoneIconRes;
    }

    public void setRouterIconRes(int routerIconRes) {
        this.routerIconRes = routerIconRes;
    }

    void setSmartSpeakerIconRes(int smartSpeakerIconRes) {
        this.smartSpeakerIconRes = smartSpeakerIconRes;
    }

    void setStbIconRes(int stbIconRes) {
        this.stbIconRes = stbIconRes;
    }

    public void setTvIconRes(int tvIconRes) {
        this.tvIconRes = tvIconRes;
    }

    void setWatchIconRes(int watchIconRes) {
        this.watchIconRes = watchIconRes;
    }
}

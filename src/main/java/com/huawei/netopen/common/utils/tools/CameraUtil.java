/*
 * Maps a camera model string to an icon drawable. An exact match in a fixed table of overseas
 * models wins. Otherwise the digit at a fixed position picks the icon, with a two-digit check for
 * one subtype. Short or empty models get a default icon.
 */
package com.huawei.netopen.common.utils.tools;

import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 摄像头工具类
 *
 */
public final class CameraUtil {

    public static final String DEFAULT_CAMERA_NAME = "HUAWEI Camera";

    public static final String CAMERA = "Camera";

    public static final String HW_CAMERA_PRE = "HUAWEI-CAMERA-";

    public static final String CAMERA_NAME_PRE = "Camera:";

    public static final String VENDOR_HUAWEI = "HUAWEI";

    private static final int CAMERA_TYPE_INDEX = 15;

    private static final int CAMERA_TYPE_MIN_LENGTH = 17;

    private static final int CAMERA_TYPE_GUN = 1;

    private static final int CAMERA_TYPE_BARREL = 2;

    private static final int CAMERA_TYPE_HALF_GLOBULAR = 3;

    private static final int CAMERA_TYPE_GLOBULAR = 6;

    private static final int CAMERA_TYPE_HALF_GLOBULAR_CONCH = 30;

    /**
     * The map is read-only after the static block. Each key is at least 17 characters long, so the
     * length check in getCameraIconResId hides none of them.
     */
    private static final Map<String, Integer> OVERSEAS_CAMERA_ICON_MAP;

    static {
        Map<String, Integer> overseasCameraIconMap = new HashMap<>();
        overseasCameraIconMap.put("HUAWEI-CAMERA-P1G-5R(2.8-12)A AI", R.drawable.ic_camera_p1g);
        overseasCameraIconMap.put("HUAWEI-CAMERA-P4G-5R(2.8-12)A AI", R.drawable.ic_camera_p4g);
        overseasCameraIconMap.put("HUAWEI-CAMERA-P5G-5LRV(33x)A AI", R.drawable.ic_camera_p5g);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G56U", R.drawable.ic_camera_g56u);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G60U", R.drawable.ic_camera_g56u);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G30U", R.drawable.ic_camera_barrel);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G60M", R.drawable.ic_camera_g56u);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G60MI", R.drawable.ic_camera_g56u);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G30M", R.drawable.ic_camera_barrel);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G30MI", R.drawable.ic_camera_barrel);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G60T", R.drawable.ic_camera_g56u);
        overseasCameraIconMap.put("HUAWEI-CAMERA-G30T", R.drawable.ic_camera_barrel);
        OVERSEAS_CAMERA_ICON_MAP = Collections.unmodifiableMap(overseasCameraIconMap);
    }

    /**
     * 根据lanDevice获取Camera图标Id
     *
     * @param lanDevice lanDevice
     * @return CameraIconResId
     */
    public static int getCameraIconResId(LanDevice lanDevice) {
        return getCameraIconResId(lanDevice.getModel());
    }

    /**
     * 根据设备型号获取Camera图标Id
     *
     * @param model 设备型号
     * @return CameraIconResId
     */
    public static int getCameraIconResId(String model) {
        // Models shorter than 17 characters skip both lookups and return the default icon. This
        // check also keeps the charAt and substring below within bounds.
        if (!TextUtils.isEmpty(model) && model.length() >= CAMERA_TYPE_MIN_LENGTH) {
            if (OVERSEAS_CAMERA_ICON_MAP.containsKey(model)) {
                return OVERSEAS_CAMERA_ICON_MAP.get(model);
            }
            // Only the single character at index 15 is parsed here. For instance, a '6' there
            // selects the globular icon.
            int cameraType = StringUtils.stringToInt(String.valueOf(model.charAt(CAMERA_TYPE_INDEX)));
            switch (cameraType) {
                case CAMERA_TYPE_GUN:
                    return R.drawable.ic_camera_gun;
                case CAMERA_TYPE_BARREL:
                    return R.drawable.ic_camera_barrel;
                case CAMERA_TYPE_HALF_GLOBULAR:
                    int subCameraType = StringUtils.stringToInt(
                            model.substring(CAMERA_TYPE_INDEX, CAMERA_TYPE_MIN_LENGTH));
                    return subCameraType == CAMERA_TYPE_HALF_GLOBULAR_CONCH
                            ? R.drawable.ic_camera_conch
                            : R.drawable.ic_camera_half_globular;
                case CAMERA_TYPE_GLOBULAR:
                    return R.drawable.ic_camera_globular;
                // Any other parsed value, for example '4', maps to half-globular rather than to
                // the default icon.
                default:
                    return R.drawable.ic_camera_half_globular;
            }
        }
        return R.drawable.ic_camera_default;
    }

}

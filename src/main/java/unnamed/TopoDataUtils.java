/*
 * Enriches per-device JSON objects with cached device type details and assembles a topology
 * payload. attachDeviceTypeInfo walks the map keys and looks each one up in the DeviceTypeManager
 * cache. It then writes the type, normalized brand, operating system and AP flag into the entry
 * found under the cached MAC. buildTopoData packs the gateway info and the values of the AP and
 * station maps into one object. The static brandNames table is filled once and read by every call.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * TopoDataUtils
 *
 */
public final class TopoDataUtils {
    private static final String TAG = "TopoDataUtils";

    /**
     * Keys are lowercase so that lookups ignore case, and values are the display forms. The map is
     * written only in the static initializer.
     */
    private static Map<String, String> brandNames = new HashMap<>();

    // map lowercase brand strings to their display names.
    // by default, the brand is left unchanged
    static {
        // A fixed English locale keeps lowercasing independent of the device locale, which matters
        // for letters such as the Turkish dotless i.
        Locale locale = Locale.ENGLISH;
        brandNames.put("huawei".toLowerCase(locale), "Huawei");
        brandNames.put("apple".toLowerCase(locale), "Apple");
        brandNames.put("Samsung".toLowerCase(locale), "Samsung");
        brandNames.put("Xiaomi".toLowerCase(locale), "Xiaomi");
        brandNames.put("vivo".toLowerCase(locale), "vivo");
        brandNames.put("OPPO".toLowerCase(locale), "OPPO");
        brandNames.put("Lenovo".toLowerCase(locale), "Lenovo");
        brandNames.put("Hewlett".toLowerCase(locale), "HewlettPackard");
        brandNames.put("Dell".toLowerCase(locale), "Dell");
        brandNames.put("Acer".toLowerCase(locale), "Acer");
        brandNames.put("LGE".toLowerCase(locale), "LGE");
        brandNames.put("TCL".toLowerCase(locale), "TCL");
        brandNames.put("Hisense".toLowerCase(locale), "Hisense");
        brandNames.put("Sony".toLowerCase(locale), "Sony");
        brandNames.put("Haier".toLowerCase(locale), "Haier");
    }

    private TopoDataUtils() {
    }

    private static String normalizeBrand(String brand){
        // For example, "SAMSUNG" lowercases to "samsung" and maps to "Samsung", while an unmapped
        // brand is returned exactly as given.
        String b = brand.toLowerCase(Locale.ENGLISH);
        return brandNames.containsKey(b) ? brandNames.get(b) : brand;
    }

    private static void fillDeviceFields(DeviceTypeInfo devType, JSONObject dev){
        dev.put("isSupportQueryDevManInfo", true);

        String deviceType = devType.getDeviceType();
        // The deviceType field is written only when it is non-empty and not "AP", so otherwise any
        // existing value in dev stays untouched.
        if(!TextUtils.isEmpty(deviceType) && !"AP".equals(deviceType)){
            dev.put("deviceType", deviceType);
        }

        dev.put("brand", normalizeBrand(devType.getBrand()));
        dev.put("operatingSystem", devType.getOperatingSystem());
        dev.put("isAp", devType.isAp());
    }

    public static Map<String, JSONObject> attachDeviceTypeInfo(Map<String, JSONObject> apMap){
        DeviceTypeInfo devType;
        JSONObject perdev;

        for (String key : apMap.keySet()) {
            devType = DeviceTypeManager.getInstance().getFromCache(key, false);
            if(devType == null){
                continue;
            }

            // The entry is looked up by the cached MAC rather than the loop key, and it is skipped
            // when no entry has that MAC.
            perdev = apMap.get(devType.getMac());
            if(perdev == null){
                continue;
            }

            fillDeviceFields(devType, perdev);
        }

        // The input map is mutated in place and the same instance is returned.
        return apMap;
    }

    public static JSONObject buildTopoData(Map<String, JSONObject> apMap, Map<String, JSONObject> uMap,
            JSONObject gatewayInfo){
        JSONObject data = new JSONObject();
        data.put("ONT", gatewayInfo);
        // The map values are serialized to a JSON string and reparsed through JsonParser to
        // produce the array.
        data.put("APList", JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(apMap.values())));
        data.put("STAList", JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(uMap.values())));

        return data;
    }
}

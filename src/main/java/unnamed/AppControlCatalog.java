/*
 * Maps app-control category keys such as "game" or "office" to icons, display strings and vendor
 * names, and checks time-period settings against a wanted schedule. Icons and labels come from
 * fixed switch tables over Android resources. The vendor lookup fills a static cache from an asset
 * JSON file on first use. Every member is static and the class cannot be instantiated.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.module.home.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppControlCatalog {

    public static final String WIFI_24G = "2.4G Wi-Fi";

    public static final String WIFI_5G = "5G Wi-Fi";

    private static final String TAG = "wv";

    private static final int BUFFER_SIZE = 1024;

    /**
     * Filled only by loadAppItems. getVendor treats an empty map as not yet loaded, so a failed or
     * empty load is attempted again on the next lookup.
     */
    private static final Map<String, JSONObject> vendorCache = new HashMap<>();

    private AppControlCatalog() {}

    /**
     * Returns null for any key outside the nine listed. appType must be non-null, because
     * switching on a null String throws NullPointerException.
     */
    public static Drawable getAppIcon(Context context, String appType) {
        switch (appType) {
            case "game":
                return context.getDrawable(R.drawable.ic_ctrl_game);
            case "social":
                return context.getDrawable(R.drawable.ic_ctrl_social);
            case "video":
                return context.getDrawable(R.drawable.ic_ctrl_video);
            case "payment":
                return context.getDrawable(R.drawable.ic_ctrl_payment);
            case "finance":
                return context.getDrawable(R.drawable.ic_ctrl_finance);
            case "download":
                return context.getDrawable(R.drawable.ic_ctrl_download);
            case "education":
                return context.getDrawable(R.drawable.ic_ctrl_edu);
            case "appstore":
                return context.getDrawable(R.drawable.ic_ctrl_appstore);
            case "office":
                return context.getDrawable(R.drawable.ic_ctrl_office);
            default:
                return null;
        }
    }

    /**
     * Unlike getAppIcon, an unknown key falls back to the key itself, so "news" yields "news". The
     * office string comes from this module's resources and the others from the common module.
     */
    public static String getAppLabel(Context context, String appType) {
        switch (appType) {
            case "game":
                return context.getString(com.huawei.netopen.common.R.string.control_game);
            case "social":
                return context.getString(com.huawei.netopen.common.R.string.control_socializing);
            case "video":
                return context.getString(com.huawei.netopen.common.R.string.control_videoshopping);
            case "payment":
                return context.getString(com.huawei.netopen.common.R.string.control_pay);
            case "finance":
                return context.getString(com.huawei.netopen.common.R.string.control_finance);
            case "download":
                return context.getString(com.huawei.netopen.common.R.string.control_download);
            case "education":
                return context.getString(com.huawei.netopen.common.R.string.control_education);
            case "appstore":
                return context.getString(com.huawei.netopen.common.R.string.control_appstore);
            case "office":
                return context.getString(R.string.control_office);
            default:
                return appType;
        }
    }

    public static String getVendor(String appType) {
        if (TextUtils.isEmpty(appType)) {
            return "";
        }
        if (vendorCache.isEmpty()) {
            loadAppItems();
        }
        // A key missing from the catalog, or an asset that failed to load, gives "".
        if (vendorCache.get(appType) != null) {
            return ParamUtils.getStringOrEmpty(vendorCache.get(appType), "vendor");
        }
        return "";
    }

    /**
     * True when some period has exactly the same start and end strings and the same set of repeat
     * days. A null or empty period list gives false.
     */
    public static boolean matchesPeriod(List<TimePeriodSetting> periods, String startTime, String endTime,
        List<String> days) {
        if (periods == null || periods.isEmpty()) {
            return false;
        }
        for (TimePeriodSetting period : periods) {
            TimePeriodCfg config = period.getConfig();
            if (!config.getStartTime().equals(startTime) || !config.getEndTime().equals(endTime)) {
                continue;
            }
            // Stored repeat days are one comma-separated string, so "1,3,5" becomes [1, 3, 5]. The
            // separator must be a bare comma, because " 3" would not equal "3".
            List<String> existing = Arrays.asList(config.getRepeatDay().split(","));
            // Mutual containment compares the two as sets and ignores order and duplicates. Stored
            // "1,3,5" matches days [5, 1, 3] and "1,1,3" matches [1, 3], but "1,3" does not match
            // [1, 3, 5].
            if (existing.containsAll(days) && days.containsAll(existing)) {
                return true;
            }
        }
        return false;
    }

    // Loads the app-control item catalog from the assets, keyed by app type.
    private static void loadAppItems() {
        // The asset is read whole into memory in BUFFER_SIZE chunks, and both streams close
        // automatically.
        try (InputStream is = CoreApplication.getInstance().getResources().getAssets()
            .open("appcontrol/appItem.json");
            ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = is.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            JSONObject json = JsonParser.parseObject(output.toString());
            for (String key : json.keySet()) {
                JSONObject item = json.getJSONObject(key);
                // Keys whose value is null are skipped, so the cache never holds null items.
                if (item == null) {
                    continue;
                }
                vendorCache.put(key, item);
            }
        } catch (IOException | JSONException e) {
            // Failures are only logged, and the cache keeps whatever entries were put before the
            // exception.
            SensitiveLogger.error(TAG, "Failed to parse the application configuration file");
        }
    }
}

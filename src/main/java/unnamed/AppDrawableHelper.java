/*
 * Looks up a sub-app code in a Properties table and returns the drawable its value names, resolved
 * as a drawable resource of the calling context's package. The no-argument constructor reads the
 * table from an assets file, and the other constructor takes a table from the caller.
 * getAppDrawable returns null in four cases: the table is null, the code is empty, the code is not
 * in the table, or the named resource cannot be found.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppDrawableHelper {
    private static final String TAG = "dt";

    private static final String CONFIG_FILE_NAME = "sub_app_id_config.properties";

    /**
     * This can be null, because a null table is logged but still stored. getAppDrawable checks for
     * null on every call.
     */
    private final Properties properties;

    /**
     * 使用默认配置文件
     */
    public AppDrawableHelper() {
        this(loadDefaultProperties());
    }

    /**
     * 使用自定义配置文件
     *
     * @param customizeProperties 自定义配置
     */
    public AppDrawableHelper(Properties customizeProperties) {
        if (null == customizeProperties) {
            Logger.error(TAG, "AppDrawableHelper:Properties cannot be null.");
        }

        this.properties = customizeProperties;
    }

    /**
     * Reads the table through the application's AssetManager. On an IOException the error is
     * logged and an empty table is returned, so each later lookup returns null instead of
     * throwing.
     */
    private static Properties loadDefaultProperties() {
        Properties properties = new Properties();
        try (InputStream stream = CoreApplication.getInstance()
                .getResources()
                .getAssets()
                .open(CONFIG_FILE_NAME)) {
            properties.load(stream);
        } catch (IOException e) {
            Logger.error(TAG, "getDefaultProperties exception IO");
        }
        return properties;
    }

    /**
     * 获取应用对应drawable
     *
     * @param context  context
     * @param packageName  子应用码
     * @return 应用drawable
     */
    public Drawable getAppDrawable(Context context, String packageName) {
        if (null == properties || TextUtils.isEmpty(packageName)) {
            Logger.error(TAG, "getAppDrawable failed");
            return null;
        }
        if (!properties.containsKey(packageName)) {
            return null;
        }
        String drawablePath = properties.getProperty(packageName);
        // Turns a name such as "ic_app" into a numeric ID in this context's package. An unknown
        // name gives 0, which the drawable lookup rejects with the NotFoundException caught below.
        int resourceId = context.getResources().getIdentifier(drawablePath, "drawable", context.getPackageName());
        try {
            return AppCompatResources.getDrawable(context, resourceId);
        } catch (Resources.NotFoundException notFountException) {
            Logger.error(TAG, "NotFoundException %s ", drawablePath);
        }
        return null;
    }
}

/*
 * Supplies the current account ID, device values and NAS directory paths through one shared
 * instance. The path helpers append a fixed subdirectory name to a root supplied by the caller,
 * using the platform separator. The account ID and MAC come from PreferenceStore, the Samba
 * credentials from a new SambaCredentialStore on each call, and the thumbnail path from the app's
 * external cache directory.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.io.File;
import java.io.IOException;

public class NasPathProvider {
    public static final String THUMBS_DIR = "thumbs";
    public static final String TAG = "AccountModel";
    public static final String TOKEN_KEY = "nasServiceToken";
    public static final String MEDIA_DIR = "media";

    /**
     * The shared instance is created when the class loads; the field is public and not final.
     */
    public static NasPathProvider instance = new NasPathProvider();
    public static final String FILE_DIR = "file";
    public static final String COFFER_DIR = "coffer";
    public static final String PUBLIC_DIR = "public";

    public static NasPathProvider getInstance() {
        return instance;
    }

    public String getAccountPath() {
        return getAccountId(false);
    }

    public String getFilePath(String rootPath) {
        // For example, root "/mnt/ssd1" gives "/mnt/ssd1/file" where the separator is '/'. A null
        // root gives the text "null/file" through string concatenation.
        return rootPath + File.separator + FILE_DIR;
    }

    /**
     * 获取当前用户Id
     *
     * @param isQueryThirdAppAcount 是否查询第三方应用账号ID
     * @return 用户ID
     */
    public String getAccountId(boolean isQueryThirdAppAcount) {
        String userId = PreferenceStore.getInstance().getString("accountID");
        // A missing or empty stored ID returns the empty string before any AP-mode mapping is
        // tried.
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        // In AP mode the stored ID is replaced by ShareMemberManager's mapped ID, unless the
        // third-party account ID was asked for; in that case, and outside AP mode, the raw stored
        // ID is returned.
        if (ApModeChecker.isApMode() && !isQueryThirdAppAcount) {
            return ShareMemberManager.getInstance().getMappedAccountId(userId);
        } else {
            return userId;
        }
    }

    public String getMediaPath(String rootPath) {
        return rootPath + File.separator + MEDIA_DIR;
    }

    public String getMac() {
        return PreferenceStore.getInstance().getString("mac");
    }

    public String getRecoverPath(String rootPath) {
        return rootPath + File.separator + "recover";
    }

    public String getSambPassword() {
        // The share account the app keeps per device after asking the gateway.
        return new SambaCredentialStore().getSambaPassword();
    }

    public String getCofferPath(String rootPath) {
        return rootPath + File.separator + COFFER_DIR;
    }

    /**
     * 获取多媒体缩略图保存路径
     *
     * @return 缩略图目录，获取失败时返回空字符串
     */
    public String getThumbsPath() {
        String path = "";
        try {
            // getExternalCacheDir returns null when shared storage is not available, and that case
            // returns the empty path.
            File cacheDir = NasModule.getInstance().getAppContext().getExternalCacheDir();
            if (cacheDir == null) {
                return path;
            }
            // getCanonicalPath can throw IOException; that is logged and the result stays the
            // empty string.
            path = cacheDir.getCanonicalPath() + File.separator
                + THUMBS_DIR;
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "getThumbsPath error !", e);
        }
        return path;
    }

    public String getSambName() {
        return new SambaCredentialStore().getSambaUserName();
    }
}

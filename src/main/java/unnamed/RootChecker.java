package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Root check for the apps that ask for it: a device counts as rooted when its build is signed with
 * test keys, an su binary lies on one of the usual paths or on the shell's path, or a root manager
 * app is installed.
 */
public class RootChecker {
    private static final String[] SU_PATHS = {
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
        "/system/usr/we-need-root/su", "/system/app/Superuser.apk", "/data/local/su", "/data/local/bin/su",
        "/data/local/xbin/su", "/su/bin/su", "/cache/su", "/data/su", "/dev/su"
    };

    private static final String[] ROOT_PACKAGES = {
        "com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su", "com.koushikdutta.superuser",
        "com.thirdparty.superuser", "com.yellowes.su", "com.kingroot.kinguser", "com.kingo.root"
    };

    private final Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    /**
     * @throws IOException when the shell cannot be asked where su lies
     */
    public boolean isRooted() throws IOException {
        return hasTestKeys() || hasSuBinary() || hasRootPackage() || isSuOnShellPath();
    }

    private static boolean hasTestKeys() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    private static boolean hasSuBinary() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasRootPackage() {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_PACKAGES) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    private static boolean isSuOnShellPath() throws IOException {
        Process process = Runtime.getRuntime().exec(new String[] {"which", "su"});
        try (BufferedReader reader = new BufferedReader(
            new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            return line != null && !line.trim().isEmpty();
        } finally {
            process.destroy();
        }
    }
}

package unnamed;

import android.content.Context;

import com.huawei.netopen.common.utils.app.AppStartupHelper;

/**
 * The app's signature check: the package's signing certificate is compared with the one the app
 * was released with (AppStartupHelper holds the expected values for each app id).
 */
public final class SignatureVerifier {
    private SignatureVerifier() {
    }

    /**
     * @return true when the signing certificate is not the expected one, or cannot be read
     */
    public static boolean isAppTampered(Context context) {
        return AppStartupHelper.isSignatureValid(context);
    }
}

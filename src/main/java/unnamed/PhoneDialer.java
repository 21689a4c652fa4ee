package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.huawei.netopen.common.utils.app.IntentUtil;

/**
 * Opens the dialer with a phone number.
 */
public class PhoneDialer {
    /**
     * Static helper; not meant to be instantiated.
     */
    private PhoneDialer() {
    }

    /**
     * Opens the dialer app, having the passed number pre-populated in the entry
     * field, ready to be called.
     *
     * @param context  activity
     * @param phoneNum the phone number to call
     */
    public static void dialNumber(Activity context, String phoneNum) {
        // ACTION_DIAL only fills in the dialer and does not place the call. The number is appended
        // to "tel:" as given.
        IntentUtil.startImplicitActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
    }
}

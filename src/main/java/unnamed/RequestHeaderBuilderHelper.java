/*
 * Sets the "reqType" header in a map the caller supplies, but only when the app type from the
 * service locator is EPLUS. The value is "0" or "1" for a primary or secondary request, or "2"
 * when the stored experience flag is set.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.AppType;

import java.util.Map;
import javax.inject.Inject;

public class RequestHeaderBuilderHelper {

    public static final String REQ_TYPE_KEY = "reqType";

    public static final String REQ_TYPE_PRIMARY = "0";

    public static final String REQ_TYPE_SECONDARY = "1";

    public static final String REQ_TYPE_EXPERIENCE = "2";

    @NonNull
    private final BaseSharedPreferences sharedPreferences;

    @Inject
    @Keep
    public RequestHeaderBuilderHelper(@NonNull BaseSharedPreferences baseSharedPreferences) {
        // Rejects null at construction, so the later preference reads always have an instance to
        // use.
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.sharedPreferences = baseSharedPreferences;
    }

    public void applyRequestType(boolean isPrimary, Map<String, String> headers) {
        if (isNonEplusApp()) {
            return;
        }

        // Replaces any reqType value already in the map.
        headers.put(REQ_TYPE_KEY, isPrimary ? REQ_TYPE_PRIMARY : REQ_TYPE_SECONDARY);
    }

    public void applyExperienceType(Map<String, String> headers) {
        // The flag defaults to false when it is not stored, which leaves the headers unchanged. If
        // this is called after applyRequestType, "2" replaces the earlier value.
        if (!isNonEplusApp() && sharedPreferences.getBoolean2("experienceFLag", false)) {
            headers.put(REQ_TYPE_KEY, REQ_TYPE_EXPERIENCE);
        }
    }

    public boolean isNonEplusApp() {
        // Calling equals on the constant makes a null app type count as non-EPLUS instead of
        // throwing.
        return !AppType.EPLUS.equals(ServiceLocator.getInstance().getAppConfig().getAppType());
    }

}

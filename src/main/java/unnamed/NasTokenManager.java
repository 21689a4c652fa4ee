/*
 * Singleton that reads and writes NAS values in PreferenceStore. It holds a persistent station ID
 * created on first use and a service token stored under the key nasServiceToken, which three
 * methods share. getTokenParam turns the stored token into a query prefix.
 */
package unnamed;

import android.text.TextUtils;

public class NasTokenManager {
    private static NasTokenManager INSTANCE = new NasTokenManager();

    public static final  String PARAM_SEPARATOR = "&";

    public static final String INNER_ERROR_MESSAGE = "inner error 30";


    private static final String STA_UNIQUE_ID_KEY = "staUniqueId";

    private static final String TOKEN_PREFIX = "token=";

    private NasTokenManager() {

    }

    public static NasTokenManager getInstance() {

       return INSTANCE;
    }

    public String getStaUniqueId() {
        // Generates and stores a UUID when the stored ID is empty, so later calls return the same
        // value.
        String denizen = PreferenceStore.getPreferences().getString(STA_UNIQUE_ID_KEY);

        if(BaseStringUtils.isEmpty(denizen)){
            denizen = BaseStringUtils.generateUuid();
            PreferenceStore.getPreferences().putString(STA_UNIQUE_ID_KEY, denizen);
        }

        return denizen;
    }


    public String getNasServiceToken() {
        return PreferenceStore.getTokenPreferences().getValue("nasServiceToken");
    }


    public String getTokenParam() {
        StringBuilder tkParam = new StringBuilder();
        String nasServiceToken = PreferenceStore.getTokenPreferences().getValue("nasServiceToken");
        // Example: token abc gives token=abc&body=, while an empty or missing token gives an empty
        // string.
        if (!TextUtils.isEmpty(nasServiceToken)) {
            tkParam.append(TOKEN_PREFIX).append(nasServiceToken).append(PARAM_SEPARATOR)
                    .append("body=");
        }
        return tkParam.toString();
    }


    public void setNasServiceToken(String nasServiceToken) {
        PreferenceStore.getTokenPreferences().putValue("nasServiceToken", nasServiceToken);
    }


}

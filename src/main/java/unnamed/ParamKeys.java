/*
 * Holds string constants used as request parameter key names, among them MAC, account id, Samba
 * credentials, service token, station id and serial number. Each value is sent exactly as spelled,
 * so renaming a value changes the key on the wire.
 */
package unnamed;

public class ParamKeys {


    public static final String MAC_KEY = "mac";

    public static final String ACCOUNT_ID_KEY = "accountID";

    public static final String SAMBA_NAME_KEY = "sambName";

    public static final String SAMBA_PWD_KEY = "sambPwd";

    public static final String NAS_SERVICE_TOKEN_KEY = "nasServiceToken";

    public static final String STA_UNIQUE_ID_KEY = "staUniqueId";

    public static final String BRIDGE_NAME_KEY = "br0";

    public static final String SAMBA_LOGIN_NAME_KEY = "sambLoginName";

    public static final String SAMBA_LOGIN_PWD_KEY = "sambLoginPwd";

    public static final String SERIAL_NUMBER_KEY = "serialNumber";

}

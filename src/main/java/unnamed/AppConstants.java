/*
 * Collects fixed key strings in the nested StorageKeys class; the outer class cannot be
 * instantiated because its only constructor is private.
 */
package unnamed;

/**
 * 项目常量
 */
public final class AppConstants {

    private AppConstants() {
    }

    /**
     * 键名常量
     */
    public static final class StorageKeys {
        /**
         * Key casing varies from key to key (for example "mac", "SERVERIP", "nasLastOntMaC"), so
         * any key written out by hand elsewhere has to copy each string exactly as it stands here.
         */
        public static final String MAC = "mac";

        public static final String FTTR_B_MAC = "fttrBMac";

        public static final String LAST_CLOUD_MAC = "last_cloud_mac";

        public static final String LOCAL_ONT_MAC = "LOCAL_ONT_MAC";

        public static final String NICK_NAME = "nickName";

        public static final String SERVER_IP = "SERVERIP";

        public static final String ACCOUNT_ID = "accountID";

        public static final String NAS_LAST_ONT_MAC = "nasLastOntMaC";

        public static final String NAS_LAST_OWNER_ID = "nasLastOwnerId";

        public static final String OWNER_ID = "ownerId";

        public static final String USER_ACCOUNT = "userAccount";

        public static final String CUSTOMIZE_UUID = "CUSTOMIZE_UUID";

        public static final String CMD_TYPE = "CmdType";

        public static final String SEQUENCE_ID = "SequenceId";

        public static final String PARAMETER = "Parameter";

        public static final String CURRENT_ONT_TYPE = "currentOntType";

        public static final String BASE_ONT_INFO = "baseOntInfo";

        public static final String FIRST_OPERATION_GET = "firstOperationGet";

    }

}

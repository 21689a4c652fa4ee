/*
 * Builds HTTPS URLs for the REST paths listed in ApiPaths from the host and port held in an
 * SdkConfig. getBaseUrl gives scheme, host, optional port and a trailing slash; buildUrl appends a
 * path to it, and buildUrlWithParams also appends the UTF-8 encoded parameters as a query string.
 * The config is fixed at construction, so every URL from one instance shares the same host and
 * port.
 */
package unnamed;

import androidx.annotation.NonNull;
import dagger.assisted.AssistedInject;

import com.alibaba.fastjson2.JSONObject;

import java.io.UnsupportedEncodingException;

public final class UrlBuilder {

    /**
     * Read on each call, so the host and port are taken from the config at the time each URL is
     * built.
     */
    @NonNull
    private final SdkConfig initialCache;

    /**
     * Dagger creates instances through this constructor.
     */
    @GeneratedCode
    @AssistedInject
    public UrlBuilder(@NonNull SdkConfig sdkConfig) {
        // A null config fails at once with IllegalArgumentException instead of at the first URL
        // built.
        if (sdkConfig == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.initialCache = sdkConfig;
    }

    public String getBaseUrlWithPort() {
        // Always uses port 30112 and ignores the configured port.
        return "https://" + initialCache.getHost() + ":30112/";
    }

    public String getBaseUrl() {
        // A port of 0 means no port; e.g. port 8443 puts ":8443" between the host and the trailing
        // slash, while 0 puts the host directly before "/".
        String port = initialCache.getPort() != 0 ? ":" + initialCache.getPort() : "";
        return "https://" + initialCache.getHost() + port + "/";
    }

    /**
     * url must not be null, since endsWith is called on it. The result is never null: a failure
     * yields "".
     */
    public String buildUrlWithParams(String url, JSONObject params) {
        try {
            // The JSON object is first turned into a string map, then encoded with UTF-8 by
            // ParamUtils.
            String suffix = ParamUtils.encodeParams(ParamUtils.toStringMap(params), "UTF-8");

            if (url.endsWith("?")) {
                // A path that already ends in '?' takes the query directly; e.g.
                // "rest/app/consumer/v1/user?" with suffix "a=1" gives the base URL followed by
                // "rest/app/consumer/v1/user?a=1".
                return getBaseUrl() + url + suffix;
            }
            // Otherwise '?' is added only for a non-empty suffix; e.g. "rest/app/family/v1/name"
            // with suffix "a=1" ends in "name?a=1", and with an empty suffix ends in "name".
            return getBaseUrl() + url + (StringUtils2.isEmpty(suffix) ? "" : ("?" + suffix));
        } catch (UnsupportedEncodingException e) {
            // The failure is logged and control falls through, so the caller receives an empty
            // string.
            SensitiveLogger.errorWithThrowable(UrlBuilder.class.getName(), "UnsupportedEncodingException", e);
        }
        return "";
    }

    public String buildUrl(String url) {
        // No encoding or separator handling; url is joined as given after the base URL's trailing
        // slash.
        return getBaseUrl() + url;
    }

    /**
     * Relative REST paths passed to buildUrl or buildUrlWithParams. None starts with a slash,
     * because getBaseUrl already ends in one. Paths containing %s must be filled with
     * String.format first, and paths ending in '?' take the encoded parameters without another
     * '?'.
     */
    public static final class ApiPaths {
        public static final String FAMILY_MEMBER = "rest/app/family/member/v1/member";
        public static final String JOIN_FAMILY = "rest/app/family/member/v1/action/join";
        public static final String ONT_REGISTER_STATUS = "rest/consumerapp/1.0/ont/register-status";
        public static final String QUIT_FAMILY = "rest/app/family/member/v1/action/quit";
        public static final String REPLACE_ONT = "rest/app/family/v1/ont/action/replace";
        public static final String FAMILY_LIST = "rest/app/family/v1/familylst";
        public static final String FAMILY_ONT_BIND = "rest/app/family/v1/family-ont/bind";
        public static final String USER_ICON_LIST = "rest/app/consumer/v1/user/icon-list";
        public static final String MEMBER_ATTACH_NAME = "rest/app/family/member/v1/attach-name";
        /**
         * Holds the same string as USER_INFO, so either name builds the same URL.
         */
        public static final String USER = "rest/app/consumer/v1/user";
        public static final String CHECK_VERIFY_CODE = "rest/app/consumer/v1/user/action/check-verify-code";
        public static final String FEEDBACK_LOG_UPLOAD = "rest/app/consumer/v1/feedbackLogUpload.action";
        public static final String DOWNLOAD_FEEDBACK_ATTACHMENT =
                "rest/app/consumer/v1/action/download-feedback-attachment";
        public static final String FEEDBACK_PICTURE_UPLOAD =
                "rest/app/consumer/v1/feedbackPictureUpload.action";
        public static final String CHECK_PASSWORD = "rest/app/consumer/v1/verify-password/action/check";
        public static final String TRANSFER_ADMIN = "rest/app/family/member/v1/admin/action/transfer";
        public static final String FAMILY_INFO_SETTING = "rest/app/family/v1/info-setting";
        public static final String FAMILY_MESSAGE_SWITCH = "rest/app/family/v1/message-switch";
        public static final String FEEDBACK_DETAIL = "rest/app/feedback/v1/feedback-detail";
        /**
         * Holds the same string as FEEDBACK_LIST_QUERY.
         */
        public static final String FEEDBACK_LIST = "rest/app/feedback/v1/feedback-list";
        public static final String FEEDBACK_EVALUATE = "rest/app/feedback/v1/action/evaluate";
        public static final String DEVICE_FEATURES_INFO = "rest/consumerapp/1.0/gateway-devices/device-features-info";
        /**
         * One %s placeholder, filled before building; e.g. String.format(HOME_NETWORK_QUALITY, id)
         * puts id between "homenetworks/" and "/quality-data".
         */
        public static final String HOME_NETWORK_QUALITY =
                "rest/userinsight-service/consumer/app/v1/homenetworks/%s/quality-data";
        /**
         * Two %s placeholders, filled in order: the first after "homenetworks/", the second after
         * "users/".
         */
        public static final String USER_QUALITY =
                "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/%s/quality-data";
        /**
         * One %s placeholder after "homenetworks/"; unlike USER_QUALITY there is no per-user
         * segment.
         */
        public static final String USERS_QUALITY =
                "rest/userinsight-service/consumer/app/v1/homenetworks/%s/users/quality-data";
        public static final String USER_PRIVACY_AGREEMENT = "rest/app/consumer/v1/user/privacy-agreement";
        /**
         * Ends in '?', so buildUrlWithParams appends the query directly.
         */
        public static final String SEND_VERIFY_CODE = "rest/app/consumer/v1/verify-code/action/send?";
        public static final String COMMON_PRIVACY_AGREEMENT = "rest/app/consumer/v1/privacy/common-agreement";
        /**
         * Also ends in '?', so it goes through the same direct-append branch as SEND_VERIFY_CODE.
         */
        public static final String SEND_VERIFY_CODE_LOGGED_IN = "rest/app/consumer/v1/verify-code/logged/action/send?";
        public static final String PRIVACY_AGREEMENT = "rest/app/consumer/v1/privacy/agreement";
        /**
         * Same path as USER but ending in '?', so buildUrlWithParams appends the parameters
         * straight after it.
         */
        public static final String USER_QUERY = "rest/app/consumer/v1/user?";
        public static final String FEEDBACK_LIST_QUERY = "rest/app/feedback/v1/feedback-list";
        public static final String APP_INFO = "rest/app/app-manager/v2/app-info";
        /**
         * Holds the same string as FAMILY_ONT_BIND.
         */
        public static final String BIND_FAMILY_ONT = "rest/app/family/v1/family-ont/bind";
        public static final String LOGIN = "rest/app/consumer/v1/user/action/login";
        public static final String PUSH_MESSAGES = "rest/app/consumer/v1/message-push/messages";
        public static final String LOGOUT = "rest/app/consumer/v1/user/action/logout";
        public static final String USER_APP_INFO = "rest/app/consumer/v1/user/action/app-info";
        public static final String USER_INFO = "rest/app/consumer/v1/user";
        public static final String APP_NEED_UPDATE = "rest/app/app-manager/v2/isNeedUpdate";
        public static final String USER_FEEDBACK_INFO = "rest/app/consumer/v1/user/feedback-info";
        public static final String SEND_MFA_CODE = "rest/app/consumer/v1/mfa/action/send";
        public static final String PLUGIN_APP_LIST = "rest/app/plugin/v1/app-list";
        public static final String CHECK_MFA = "rest/app/consumer/v1/user/action/check-mfa";

        // 获取组件图标
        public static final String GET_PLUGIN_APP_ICON_LIST =
                "rest/app/plugin/v1/app-icon-list/action/query";
        public static final String QUERY_ACCELERATION =
                "rest/userinsight-service/consumer/app/v1/homenetworks/query-acceleration";

        // 获取组件详情
        public static final String GET_PLUGIN_APP_DETAIL_LIST1 =
                "rest/app/plugin/v1/app-detail-list/action/query";
        public static final String USER_ACCELERATION =
                "rest/userinsight-service/consumer/app/v1/homenetworks/users/acceleration";
        public static final String MANUALLY_OPERATE_PLUGIN = "rest/app/plugin/v1/manuallyoperateplugin";
        public static final String FAMILY_LIST_NEW = "rest/app/family/v1/familylstNew";
        public static final String USER_PASSWORD = "rest/app/consumer/v1/user/password";
        public static final String THIRD_PARTY_LOGIN = "rest/app/consumer/third-platform-user/action/login";
        public static final String FIND_PASSWORD = "rest/app/consumer/v1/user/password/action/find";
        public static final String THIRD_PARTY_BIND = "rest/app/consumer/third-platform-user/action/bind";
        public static final String USER_NICKNAME = "rest/app/consumer/v1/user/nickname";
        public static final String EXPAND_PROTOCOL = "rest/app/consumer/v1/expand/protocol";
        public static final String QUERY_MESSAGES = "rest/app/msgpush/v1/message/queries";
        /**
         * One %s placeholder in the middle of the path, between "action/" and "/support".
         */
        public static final String FAULT_DIAGNOSIS_SUPPORT =
                "rest/fanfaultanalysisservice/v1/fault-diagnosis/action/%s/support";
        public static final String PUSH_ACCOUNT_LIST = "rest/app/msgpush/v1/user/account-list";
        public static final String PLUGIN_NEED_UPDATE = "rest/gatewayplugin/consumer/app/v1/plugin/isNeedUpdate";

        /**
         * 判断网关是否执行预下载操作
         */
        public static final String OPERATE_PLUGIN_IS_PRE_UPDATE =
                "rest/gatewayplugin/consumer/app/v1/plugin/operatePrePluginUpdate";
        public static final String PLUGIN_UPDATE_PROGRESS = "rest/gatewayplugin/consumer/app/v1/plugin/update-progress";
        public static final String PRELOAD_PLUGIN_LIST = "rest/app/plugin/v1/preload-plugin-list";
        public static final String BIND_ACCOUNT = "rest/app/consumer/v1/user/action/bind-account";
        public static final String FAMILY_NAME = "rest/app/family/v1/name";
        /**
         * Ends in '?', so parameters are appended directly by buildUrlWithParams.
         */
        public static final String OM_USER_LIST = "rest/app/consumer/v1/omuser-list?";
        public static final String FAMILY = "rest/app/family/v1/family";
        public static final String HOSTING_FAMILY = "rest/app/family/v1/hosting/family";

        /**
         * The private constructor keeps this holder from being instantiated.
         */
        private ApiPaths() {}

        /**
         * Unlike the constants above, this value is not a compile-time constant, so it is not
         * inlined into callers and is read at run time.
         */
        public static String getMessagesPath() {
            return "rest/app/msgpush/v1/messages";
        }
    }
}

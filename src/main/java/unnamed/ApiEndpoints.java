/*
 * Central table of relative REST paths used to build request URLs; each constant is a path
 * fragment to be joined onto a base address elsewhere. Entries ending in "?" expect a query string
 * appended directly after them. deviceFeaturePath is a format template that needs two arguments.
 * The last two entries repeat earlier paths under an "api/" prefix instead of "rest/" or a bare
 * version segment.
 */
package unnamed;

/**
 * Holds only constants; the private constructor keeps it from being instantiated.
 */
public final class ApiEndpoints {
    private ApiEndpoints() {
    }

    public static final String miniftoTransmissionPath = "v1/miniftto/openapi/ponmgmt/smartgateway/transmission";
    public static final String consumerTransmissionOntPath = "rest/consumerapp/1.0/smarthome/smartgateway/transmissionOnt";
    public static final String maintainTransmissionOntPath = "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt";
    public static final String smartGatewayBasicPath = "rest/maintainapp/1.0/smarthome/smartgateway/basic";
    /**
     * The trailing "?" means callers append "key=value" pairs straight onto this string, with no
     * extra separator.
     */
    public static final String appOperationPath = "rest/AppOperation?";
    public static final String newFamilyNewsPath = "rest/queryNewFamilyNews?";
    public static final String userFamilyInfoPath = "rest/app/1.0/userFamilyInfo";
    public static final String appVersionPath = "rest/queryAppversion?";
    public static final String appImagePath = "rest/getAppImage?";

    /**
     * Fill with String.format in order: the first %s is the gateway device, the second the device
     * feature, e.g. format(deviceFeaturePath, "dev1", "wifi") gives
     * ".../gateway-devices/dev1/device-features/wifi".
     */
    public static final String deviceFeaturePath = "rest/home-gateway-proxy/v1/gateway-devices/%s/device-features/%s";

    public static final String feedbackPictureUploadPath = "rest/app/1.0/feedback/feedbackPictureUpload?";
    public static final String saveFeedbackInfoPath = "rest/saveFeedbackInfo?";
    public static final String apVersionQueryPath = "rest/hgservice/app/v1/device-management/ap-version/query";
    public static final String apVersionUpgradePath = "rest/hgservice/app/v1/device-management/ap-version/upgrade";

    public static final String feedbackListPath = "rest/app/1.0/feedback/feedback-list";
    public static final String evaluatePath = "rest/app/1.0/feedback/action/evaluate";
    public static final String feedbackDetailPath = "rest/app/1.0/feedback/feedback-detail";
    public static final String feedbackPictureDownloadPath = "rest/app/1.0/feedback/feedbackPictureDownload";

    // 测速
    public static final String speedTestConfigPath = "rest/home-network/consumer/app/v1/speed-test/config-management";
    public static final String speedTestRecordPath = "rest/home-network/consumer/app/v1/speed-test/record";
    /**
     * Holds exactly the same string as speedTestRecordPath, so both names reach the same endpoint.
     */
    public static final String speedTestRecordAltPath = "rest/home-network/consumer/app/v1/speed-test/record";

    // 设备信息
    public static final String deviceManufacturingInfoPath = "rest/app/consumer/v1/smartgateway/deviceManufacturingInfo";

    public static final String featurePath = "rest/app/consumer/v1/feature";
    public static final String featureV2Path = "rest/app/consumer/v2/feature";
    public static final String accStrategyPath = "rest/home-network/consumer/app/v1/device-inventory/acc-strategy";
    /**
     * Same string as accStrategyPath; changing one does not change the other.
     */
    public static final String accStrategyAltPath = "rest/home-network/consumer/app/v1/device-inventory/acc-strategy";

    // 评分阈值
    public static final String evaluationThresholdPath = "rest/app/consumer/v1/evaluation-threshold";

    /**
     * Uses the "api/" prefix rather than "rest/", so it resolves to a different route than
     * maintainTransmissionOntPath and consumerTransmissionOntPath.
     */
    public static final String transmissionOntApiPath = "api/smarthome/smartgateway/transmissionOnt";
    public static final String apiMiniftoTransmissionPath = "api/v1/miniftto/openapi/ponmgmt/smartgateway/transmission";
}

package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CancelPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignatureStatusInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;

import java.util.List;

/**
 * The consumer app's own cloud calls: its privacy statements and their signatures, and closing
 * the account. Every call is asynchronous; the outcome reaches the callback.
 */
public interface ConsumerAppApi extends ApiCall {
    void getPrivacyStatement(String appVersion, Callback<SignedPrivacyStatementInfo> callback);

    void signPrivacyStatement(String statementVersion, Callback<SignPrivacyStatementResult> callback);

    void consumerSignPrivacyStatement(String version, Callback<SignedStatementResult> callback);

    void consumerCancelPrivacyStatement(Callback<CancelPrivacyStatementResult> callback);

    void getCommonPrivacyStatement(String appVersion, Callback<CommonSignPrivacyStatementResult> callback);

    void getCommonPrivacyStatement(String appVersion, String mac, Callback<CommonSignPrivacyStatementResult> callback);

    void getSignatureStatus(Callback<List<SignatureStatusInfo>> callback);

    void savePrivacySignedStatusByType(String privacyType, String privacyVersion, Callback<BaseResult> callback);

    void cancelSignatureByType(String privacyType, Callback<BaseResult> callback);

    void cancelWifiSenseCareSignature(Callback<BaseResult> callback);

    void closing(String password, Callback<BaseResult> callback);

    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();
}

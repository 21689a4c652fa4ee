/*
 * Declares asynchronous privacy-statement operations: querying signing status, signing, fetching
 * statement content, cancelling, and saving a signed status by type. Every method returns void and
 * hands its outcome to the supplied Callback, so callers must handle both results and failures
 * there.
 */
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

public interface IPrivacyStatementService {
    void getSignatureStatus(Callback<List<SignatureStatusInfo>> callback);

    void signPrivacyStatement(String statementId, Callback<SignPrivacyStatementResult> callback);

    void consumerSignPrivacyStatement(String statementId, Callback<SignedStatementResult> callback);

    void getCommonPrivacyStatement(String statementType, Callback<CommonSignPrivacyStatementResult> callback);

    /**
     * Overload of the call above that sends one extra string along with the statement type.
     */
    void getCommonPrivacyStatement(String statementType, String extraParam,
            Callback<CommonSignPrivacyStatementResult> callback);

    void getPrivacyStatement(String statementType, Callback<SignedPrivacyStatementInfo> callback);

    /**
     * Takes no statement id or type, unlike the cancel-by-type call below.
     */
    void consumerCancelPrivacyStatement(Callback<CancelPrivacyStatementResult> callback);

    void cancelSignatureByType(String type, Callback<BaseResult> callback);

    void cancelWifiSenseCareSignature(Callback<BaseResult> callback);

    /**
     * The status is passed as a plain string, and this interface puts no limit on its values.
     */
    void savePrivacySignedStatusByType(String type, String status, Callback<BaseResult> callback);
}

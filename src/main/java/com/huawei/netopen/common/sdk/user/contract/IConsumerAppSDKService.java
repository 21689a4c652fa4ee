/*
 * Privacy-statement operations of the consumer app: fetching statements by gateway or type,
 * signing, cancelling, and reading or saving signature status per type. Every call returns void
 * and delivers its outcome only through its Callback argument.
 */
package com.huawei.netopen.common.sdk.user.contract;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CancelPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignatureStatusInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;

import java.util.List;

public interface IConsumerAppSDKService {

    /**
     * Keyed by gateway ID, unlike the other calls here, which take a statement ID, a type or
     * nothing.
     */
    void getPrivacyStatement(String gatewayId, Callback<SignedPrivacyStatementInfo> getSignPrivacyStatementCallback);

    /**
     * Both signing calls take a statement ID but report through different result types: this one
     * SignPrivacyStatementResult, consumerSignPrivacyStatement SignedStatementResult.
     */
    void signPrivacyStatement(String privacyStatementId, Callback<SignPrivacyStatementResult> signPrivacyStatementCallback);

    void consumerSignPrivacyStatement(String privacyStatementId, Callback<SignedStatementResult> consumerSignPrivacyStatementCallback);


    void getCommonPrivacyStatement(String privacyStatementType, Callback<CommonSignPrivacyStatementResult> getCommonPrivacyStatementCallback);

    /**
     * Overload of the call above that passes a version string besides the type.
     */
    void getCommonPrivacyStatement(String privacyStatementType, String version, Callback<CommonSignPrivacyStatementResult> getCommonPrivacyStatementCallback);


    /**
     * Takes no statement ID or type, unlike cancelSignatureByType below.
     */
    void consumerCancelPrivacyStatement(Callback<CancelPrivacyStatementResult> cancelPrivacyStatementCallback);

    /**
     * The user's signatures of the privacy statements of each type.
     */
    void getSignatureStatus(Callback<List<SignatureStatusInfo>> callback);

    void savePrivacySignedStatusByType(String privacyType, String privacyVersion, Callback<BaseResult> callback);

    void cancelSignatureByType(String privacyType, Callback<BaseResult> callback);

    /**
     * Withdraws the user's signature of the Wi-Fi sensing care agreement.
     */
    void cancelWifiSenseCareSignature(Callback<BaseResult> callback);
}

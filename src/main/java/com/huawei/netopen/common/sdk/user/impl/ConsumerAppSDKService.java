/*
 * Adds privacy-statement and signature operations on top of the application-management calls
 * inherited from AppManageSDKService, forwarding each to the ConsumerAppApi service resolved from
 * the registered component's repository. Every method is a pure pass-through: it resolves the
 * service anew on each call, hands its arguments on unchanged and lets ConsumerAppApi deliver the
 * result through the callback. Some calls are keyed by a device id, some by a privacy type or
 * evaluation name, and some take no identifying argument at all, so the right method depends on
 * how the statement is addressed.
 */
package com.huawei.netopen.common.sdk.user.impl;

import com.huawei.netopen.common.sdk.user.contract.IConsumerAppSDKService;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CancelPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.CommonSignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignPrivacyStatementResult;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignatureStatusInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedPrivacyStatementInfo;
import com.huawei.netopen.mobile.sdk.service.consumerapp.pojo.SignedStatementResult;

import java.util.List;

import unnamed.ConsumerAppApi;

/**
 * 服务相关接口
 *
 */
public class ConsumerAppSDKService extends AppManageSDKService implements IConsumerAppSDKService {

    /**
     * Takes only a callback; no device or privacy type is passed, so the scope of the cancellation
     * is decided entirely by ConsumerAppApi.
     */
    @Override
    public void consumerCancelPrivacyStatement(Callback<CancelPrivacyStatementResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .consumerCancelPrivacyStatement(callback);
    }

    @Override
    public void consumerSignPrivacyStatement(String evalName, Callback<SignedStatementResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .consumerSignPrivacyStatement(evalName, callback);
    }

    /**
     * This overload maps to the one-argument ConsumerAppApi method rather than calling the
     * two-argument form with a null terminals value.
     */
    @Override
    public void getCommonPrivacyStatement(String evalType, Callback<CommonSignPrivacyStatementResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .getCommonPrivacyStatement(evalType, callback);
    }

    /**
     * Same request with an extra terminals string forwarded exactly as given; no format or
     * emptiness check is made on it here.
     */
    @Override
    public void getCommonPrivacyStatement(String evalType, String terminals,
                                          Callback<CommonSignPrivacyStatementResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .getCommonPrivacyStatement(evalType, terminals, callback);
    }

    /**
     * This call and signPrivacyStatement are keyed by device id, unlike the type-keyed calls
     * further down.
     */
    @Override
    public void getPrivacyStatement(String deviceId, Callback<SignedPrivacyStatementInfo> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .getPrivacyStatement(deviceId, callback);
    }

    @Override
    public void signPrivacyStatement(String deviceId, Callback<SignPrivacyStatementResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .signPrivacyStatement(deviceId, callback);
    }

    @Override
    public void getSignatureStatus(Callback<List<SignatureStatusInfo>> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .getSignatureStatus(callback);
    }

    /**
     * Records a signed status for one privacy type at a given version; both strings pass through
     * unvalidated, so empty or null values reach ConsumerAppApi as they are.
     */
    @Override
    public void savePrivacySignedStatusByType(String privacyType, String privacyVersion,
                                              Callback<BaseResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .savePrivacySignedStatusByType(privacyType, privacyVersion, callback);
    }

    /**
     * Counterpart of savePrivacySignedStatusByType, keyed only by privacyType with no version
     * argument.
     */
    @Override
    public void cancelSignatureByType(String privacyType, Callback<BaseResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .cancelSignatureByType(privacyType, callback);
    }

    /**
     * Takes nothing but the callback; like the two type-based calls above, its outcome arrives as
     * a plain BaseResult.
     */
    @Override
    public void cancelWifiSenseCareSignature(Callback<BaseResult> callback) {
        DaggerComponentRegister
                .getRegisteredComponent()
                .getServiceRepository()
                .getService(ConsumerAppApi.class)
                .cancelWifiSenseCareSignature(callback);
    }
}

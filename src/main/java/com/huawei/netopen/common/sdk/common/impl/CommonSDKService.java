/*
 * Adds account, messaging, gateway search, third-party auth, forced-update and app-closing calls
 * to the common service. Each call goes to the user, message or consumer-app service, or to the
 * SDK core, of the registered component, which is looked up again on every call.
 */
package com.huawei.netopen.common.sdk.common.impl;

import com.huawei.netopen.common.sdk.common.contract.ICommonSDKService;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.service.consumerapp.IConsumerAppService;
import com.huawei.netopen.mobile.sdk.service.message.IMessageService;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageQueryParam;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;

import java.util.List;

public class CommonSDKService  extends BaseCommonSDKService implements ICommonSDKService {

    /**
     * Returns whatever ThirdAuthParam the component provides. Nothing here fills in or copies it.
     */
    @Override
    public ThirdAuthParam createThirdAuthParam() {
        return  DaggerComponentRegister.getRegisteredComponent().getThirdAuthParam();
    }

    /**
     * Messages for the given gateway are fetched by the message service using the query parameter
     * as given.
     */
    @Override
    public void queryMessage(String gatewayId, MessageQueryParam messageQueryParam,
            Callback<List<MessageData>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IMessageService.class)
                .queryMessage(gatewayId,messageQueryParam,callback);
    }

    /**
     * The password change goes to the user service, as do gateway search and OM message queries
     * below.
     */
    @Override
    public void modifyPassword(ModifyPasswordParam modifyPasswordParam,
            Callback<ModifyPasswordResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IUserService.class)
                .modifyPassword(modifyPasswordParam,callback);
    }

    @Override
    public void searchGateway(Callback<List<SearchedUserGateway>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IUserService.class)
                .searchGateway(callback);
    }

    /**
     * This overload takes a String and goes to the consumer-app service, reporting a BaseResult.
     * The callback-only overload at the end goes to the SDK core and reports a ClosingResult, so
     * the two are not interchangeable.
     */
    @Override
    public void closing(String param, Callback<BaseResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IConsumerAppService.class)
                .closing(param,callback);
    }

    /**
     * This is synchronous with no callback. The URL is handed to the SDK core unchecked, and no
     * outcome is reported to the caller.
     */
    @Override
    public void setBackupServerIp(String url) {
        DaggerComponentRegister.getRegisteredComponent().getSdkCore().setBackupServerIp(url);
    }

    @Override
    public void queryOMMessage(QueryOMMessageParam param,
            Callback<List<OMMessage>> callback) {
        DaggerComponentRegister.getRegisteredComponent().getServiceRepository().getService(IUserService.class)
                .queryOMMessage(param,callback);
    }

    /**
     * The forced-update check is answered by the SDK core, not the user service, even though its
     * parameter types sit in the user package.
     */
    @Override
    public void isNeedAppForceUpdate(IsNeedForceUpdateParam request,
            Callback<IsNeedForceUpdateResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getSdkCore().isNeedAppForceUpdate(request,callback);

    }

    /**
     * Needs no parameter and goes to the SDK core. Compare the String overload above, which
     * reaches a different service.
     */
    @Override
    public void closing(Callback<ClosingResult> callback) {
        DaggerComponentRegister.getRegisteredComponent().getSdkCore().closing(callback);
    }
}

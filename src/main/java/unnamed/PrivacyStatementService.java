/*
 * Implements IPrivacyStatementService by forwarding every call, with its arguments unchanged, to
 * the matching method of the ConsumerAppApi held by the ServiceLocator container. The class keeps
 * no state of its own. Getting, signing, cancelling and saving privacy statements all follow the
 * same one-line delegation, and no arguments are checked here.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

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
 * 隐私声明服务 
 */
public class PrivacyStatementService extends BaseDelegateService implements IPrivacyStatementService 
{
    /** 
     * 获取通用隐私声明信息 
     */
@Override
	public void getCommonPrivacyStatement(String type, Callback<CommonSignPrivacyStatementResult> callback)
	{
		// The handler is looked up from the container on every call rather than cached, so
		// whichever ConsumerAppApi the container holds at call time receives the request.
		// The result arrives only through the callback.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).getCommonPrivacyStatement(type, callback);
	}
	
    /** 
     * 获取通用隐私声明信息 
     */
@Override
	   public void getCommonPrivacyStatement(String type, String deviceId, Callback<CommonSignPrivacyStatementResult> callback)
	{ 
		// Same as the one-argument overload, but deviceId is also forwarded. Null type or deviceId
		// values are not checked here and reach ConsumerAppApi unchanged.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).getCommonPrivacyStatement(type, deviceId, callback);
	   }
	
    /** 
     * 按类型取消签署 
     */
@Override
	public void cancelSignatureByType(String type, Callback<BaseResult> callback)
	{
		// type selects which signature is cancelled. The outcome comes back as a plain BaseResult,
		// with no result payload.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).cancelSignatureByType(type, callback);
	}
	
    /** 
     * 取消WiFi感知关怀签署 
     */
@Override
	public void cancelWifiSenseCareSignature(Callback<BaseResult> callback)
	{
		// Takes no type argument; only the callback is forwarded.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).cancelWifiSenseCareSignature(callback);
	}
	
    /**
     * 取消用户隐私声明协议 
     * 
     * @param callback 结果回调
     */
@Override
	public void consumerCancelPrivacyStatement(Callback<CancelPrivacyStatementResult> callback)
	{
		// The callback is typed to CancelPrivacyStatementResult, not BaseResult, so callers get a
		// cancellation-specific result object.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).consumerCancelPrivacyStatement(callback);
	}
	
    /**
     * 签署用户隐私声明 
     * 
     * @param statementId 隐私声明ID
     * @param callback 结果回调
     */
@Override
	public void consumerSignPrivacyStatement(String statementId, Callback<SignedStatementResult> callback)
	{
		// Takes the same statementId as signPrivacyStatement but delivers a SignedStatementResult,
		// so callers choose the method by the result type they need.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).consumerSignPrivacyStatement(statementId, callback);
	}
	
    /** 
     * 获取隐私声明
     */
@Override
	public void getPrivacyStatement(String statementId, Callback<SignedPrivacyStatementInfo> callback)
	{
		// Fetches a single statement by its ID, delivered as SignedPrivacyStatementInfo.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).getPrivacyStatement(statementId, callback);
	}
	
    /**
     * 获取签署状态 
     * 
     * @param callback 结果回调
     */
@Override
	public void getSignatureStatus(Callback<List<SignatureStatusInfo>> callback)
	{
		// The callback receives a list of SignatureStatusInfo, not a single result object.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).getSignatureStatus(callback);
	}
	
    /** 
     * 按类型保存隐私声明签署状态 
     */
@Override
		public void savePrivacySignedStatusByType(String type, String data, Callback<BaseResult> callback)
	{
		// data is forwarded as an opaque string; its format is not interpreted here.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).savePrivacySignedStatusByType(type, data, callback);
	   }
	
    /** 
     * 签署隐私声明
     */
@Override
	public void signPrivacyStatement(String statementId, Callback<SignPrivacyStatementResult> callback)
	{
		// The result type is SignPrivacyStatementResult, which differs from
		// consumerSignPrivacyStatement.
		ServiceLocator.getInstance().getContainer().getService(ConsumerAppApi.class).signPrivacyStatement(statementId, callback);
	}
	
}

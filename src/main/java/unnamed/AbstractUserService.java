/*
 * Implements the user-account API as a thin dispatch layer that forwards each call, with its
 * arguments and callback unchanged, to one of three injected services: account operations to
 * accountService, gateway and family operations to familyService, and verification-code requests
 * to verifyCodeService. No method returns a value or adds logic of its own. Results and errors
 * reach the caller only through the supplied Callback. Because the services arrive by field
 * injection, an instance works only after the injector has set these fields.
 */
package unnamed;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.UnbindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ThirdAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;

import java.util.List;

public abstract class AbstractUserService implements UserAccountApi {
	/**
	 * Receives the account calls: registration, binding, passwords, nickname, user info,
	 * third-party login and the family list.
	 */
	@Inject
	protected UserAccountService accountService;

	/**
	 * Receives calls that act on gateways, which are identified by deviceId strings.
	 */
	@Inject
	protected GatewayFamilyService familyService;

	/**
	 * Receives every verification-code request; each routed method keeps its own name here.
	 */
	@Inject
	protected UserVerifyCodeService verifyCodeService;

	@Inject
	protected XcAdapter deviceService;

	/**
	 * Fields are still null while this constructor runs, because javax.inject sets fields only
	 * after construction, so no service may be used from here.
	 */
	@GeneratedCode
	public AbstractUserService() {
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void register(RegisterParam registerParam, Callback<RegisterResult> callback) {
		accountService.register(registerParam, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void bindUserInfo(BindUserInfoParam bindUserInfoParam, Callback<BindUserInfoResult> callback) {
		// The public name bindUserInfo maps to bindAccount; search for the latter when tracing
		// this call.
		accountService.bindAccount(bindUserInfoParam, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void unbindGateway(String deviceId, Callback<UnbindGatewayResult> result) {
		// The deviceId is passed as given; an empty or unknown id is left for familyService to
		// handle.
		familyService.unbindGateway(deviceId, result);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void queryUserBindGateway(Callback<List<UserBindedGateway>> result) {
		// The list arrives through the callback, never as a return value.
		familyService.queryBindedGateways(result);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void modifyPassword(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback) {
		// modifyPassword and setPassword take the same ModifyPasswordParam but call different
		// service methods, and setPassword reports only a BaseResult.
		accountService.modifyPassword(modifyPasswordParam, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void setPassword(ModifyPasswordParam param, Callback<BaseResult> callback) {
		accountService.setPassword(param, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void findPassword(FindPwdParam forgetPwdParam, Callback<FindPasswordResult> callback) {
		accountService.findPassword(forgetPwdParam, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void setUserNickname(String nickname, Callback<SetUserNicknameResult> callback) {
		accountService.setUserNickname(nickname, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void getUserInfo(Callback<UserInfo> callback) {
		// The getter name maps to queryUserInfo, so the user info comes back through the callback.
		accountService.queryUserInfo(callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam verifyCodeForFindpwdParam, Callback<VerifyCodeInfo> callback) {
		verifyCodeService.getVerifyCodeForFindpwd(verifyCodeForFindpwdParam, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void getVerifyCodeForBind(VerifyCodeForBindParam verifyCodeForBindParam, Callback<VerifyCode> callback) {
		verifyCodeService.getVerifyCodeForBind(verifyCodeForBindParam, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void getVerifyCodeForTransferAdminRights(String deviceId, VerifyCodeForTransferAdminParam forTransferAdminParam,
			Callback<VerifyCode> callback) {
		// The gateway's deviceId goes ahead of the parameter object, matching the service method's
		// argument order.
		verifyCodeService.getVerifyCodeForTransferAdminRights(deviceId, forTransferAdminParam, callback);

	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void getVerifyCodeForRegister(GetVerifyCodeParam getVerifyCodeParam, Callback<VerifyCode> callback) {
		verifyCodeService.getVerifyCodeForRegister(getVerifyCodeParam, callback);

	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void sendVerifyCodeForLogin(boolean isSupportSmsRegister, GetVerifyCodeParam getVerifyCodeParam,
			Callback<TransferAdminRightsParam> callback) {
		// The isSupportSmsRegister flag is not read here; verifyCodeService receives it unchanged
		// and makes that choice.
		verifyCodeService.sendVerifyCodeForLogin(isSupportSmsRegister, getVerifyCodeParam, callback);

	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void sendVerifyCodeForEmailLogin(GetVerifyCodeParam getVerifyCodeParam, Callback<TransferAdminRightsParam> callback) {
		// The email variant takes no flag, but its callback type is the same as the SMS variant's.
		verifyCodeService.sendVerifyCodeForEmailLogin(getVerifyCodeParam, callback);

	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void setUserComment(String deviceId, SetUserCommentParam userCommentParam,
			Callback<SetUserCommentResult> callback) {
		// The comment is set per gateway, so this goes to familyService rather than
		// accountService.
		familyService.setUserComment(deviceId, userCommentParam, callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void thirdPartyAuth(ThirdAuthParam thirdAuthParam, Callback<LoginInfo> callback) {
		// Third-party authentication maps to loginWithThirdParty, and its result is a LoginInfo.
		accountService.loginWithThirdParty(thirdAuthParam, callback);

	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void queryFamilyInfoList(Callback<List<FamilyInfo>> callback) {
		// The family list comes from accountService even though familyService handles the other
		// family operations.
		accountService.queryFamilyList(callback);
	}

	@Override
	@FailedInQuiet
	@SdkInitialized
	public void bindThirdAccount(ThirdAuthParam thirdAuthParam, Callback<BaseResult> callback) {
		// Uses the same ThirdAuthParam as thirdPartyAuth, but this call binds the third-party
		// account and reports only a BaseResult.
		accountService.bindThirdAccount(thirdAuthParam, callback);
	}

}

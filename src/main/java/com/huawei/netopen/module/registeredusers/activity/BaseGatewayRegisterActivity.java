/*
 * Shared base screen for gateway registration flows: it shows the register-status layout, holds
 * the gateway MAC and status fields, and routes the user to local login, home, family, upgrade or
 * replace screens. init loads macAddress from the last_cloud_mac preference; subclasses fill the
 * status fields (e.g. through applySearchedGateway) and lastException, then call the dialog and
 * navigation helpers, and showGatewayErrorDialog reads those fields to pick its message. Most
 * exits write the chosen gateway and family into shared preferences under keys such as mac,
 * last_cloud_mac, LOCAL_ONT_MAC and familyID before leaving, so the next screen reads them from
 * there.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.UserManagerType;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UdpStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UserBindedGateway;
import com.huawei.netopen.module.registeredusers.R;

import java.util.List;
import java.util.Locale;

import unnamed.RegisteringDialogBuilder;

/**
 * 公共注册逻辑
 */
public abstract class BaseGatewayRegisterActivity extends UIActivity {
    private static final String LOG_TAG = "BaseGatewayRegisterActivity";

	/**
	 * Compared with platConnStatus in showGatewayErrorDialog.
	 */
	private static final String CONNECTED_STATUS = "Connected";
	
	private static final int MAX_RETRY_COUNT = 3;
	
	/**
	 * Created outside this class; destroyTimer cancels it and sets it to null, so it may be null
	 * at any time.
	 */
	protected CountDownTimer countDownTimer;
	
    protected TextView descriptionView;
    
    protected RegisteringDialogBuilder registeringDialog;
    
    protected int retryCount;
    
    /**
     * Only its error code is read here, to pick the no-permission message in
     * showGatewayErrorDialog.
     */
    protected ActionException lastException;
    
    protected String macAddress;
    
    /**
     * Set by applySearchedGateway; together with platConnStatus it decides whether the more
     * specific gateway error messages can appear.
     */
    protected String initConfigStatus;
    
    protected String platConnStatus;
    
    /**
     * Forwarded to the next screens as the isPwdAuth bundle extra.
     */
    protected boolean onlyPwdAuth;
    
    /**
     * Defaults to NORMAL, which matches neither special case in showGatewayErrorDialog.
     */
    protected UdpStatus udpStatus = UdpStatus.NORMAL;
    
	protected boolean fromReplace;

    
    @Override
	protected int getLayoutId() {
		return R.layout.activity_check_gateway_register_status;
	}
	
    @Override
	protected void init(Bundle savedInstanceState) {
    	setSwipeBackEnable(false);
    	// Read once here from the application; this class does not change it afterwards.
    	fromReplace = BaseApplication.getInstance().isFromReplace();
    	macAddress = AppSharedPreferences.getString("last_cloud_mac");
    	BaseApplication.getInstance().setShowInvalidDialog(false);
        initViews();
    }
    
    private void initViews(){
    	((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
        	.setText(R.string.register_gateway_status);

    	descriptionView = findViewById(R.id.tv_description);
    	
    	((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(v -> {
				// Saves the MAC loaded in init back under last_cloud_mac and mac before leaving,
				// so the top back button and tv_pre end in the same state.
				saveCloudMac();
    			finish();
    		});
        
        findViewById(R.id.tv_pre).setOnClickListener(v -> {
    			saveCloudMac();
        		finish();
    		});
        
        findViewById(R.id.tv_next).setOnClickListener(v -> {
        		// Starts local login first, then closes this screen so it is not left behind it.
        		localLogin();
        		finish();
    		});
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any running countdown so its callbacks stop after the activity is gone.
		destroyTimer();
	}

	protected void showGatewayErrorDialog() {
		// The specific messages apply only when the gateway reports init status "Done" and
		// platform status "Connected"; otherwise, e.g. with platConnStatus "Disconnected", the
		// generic gateway error is shown.
		if ("Done".equals(initConfigStatus) && CONNECTED_STATUS.equals(platConnStatus)) {
			// Checked in order: NOT_EXIST, then AUTH_FAIL, then a no_permission error code on
			// lastException; with NORMAL status and a null lastException it falls through to the
			// generic message.
			if (udpStatus == UdpStatus.NOT_EXIST) {
				showErrorDialog(getString(com.huawei.netopen.common.R.string.ont_connot_management),
						new String[] { getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager),
								getString(com.huawei.netopen.common.R.string.back_to_homepage) });
				return;
			} else if (udpStatus == UdpStatus.AUTH_FAIL) {
				showErrorDialog(getString(com.huawei.netopen.common.R.string.no_permission_manage_ont),
						new String[] { getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager),
								getString(com.huawei.netopen.common.R.string.back_to_homepage) });
				return;
			} else if (lastException != null && lastException.getErrorCode()
					.equalsIgnoreCase("HomeGatewayService.homegateway.no_permission")) {
				showErrorDialog(getString(com.huawei.netopen.common.R.string.no_permission_manage_ont),
						new String[] { getString(com.huawei.netopen.common.R.string.search_gateway_locallogin_manager),
								getString(com.huawei.netopen.common.R.string.back_to_homepage) });
				return;
			}
		}

		// Every dialog built here has two items, matching the positions handled in
		// showErrorDialog: index 0 local login, index 1 back to home.
		showErrorDialog(getString(com.huawei.netopen.common.R.string.gateway_error),
				new String[] { getString(com.huawei.netopen.common.R.string.local_login_checking_gateway),
						getString(com.huawei.netopen.common.R.string.back_to_homepage) });
	}
	
	protected void showErrorDialog(String message, String[] items) {
		// Skips the dialog when the activity is finishing or destroyed, since a dialog cannot be
		// attached to it then.
		if (isDestroyed() || isFinishing()) {
			return;
		}
		DialogUtil.showSingleChoiceDialog(this, message, items, new AppCommonDialog.OnChoiceClickCallback() {
			@Override
			public void confirm(int position) {
				// Position 0 starts local login and position 1 saves the MAC and goes home through
				// the binding query; any other position does nothing.
				if (position == 0) {
					localLogin();
				} else if (position == 1) {
					saveCloudMacAndCheckBinding();
				}
			}

			@Override
			public void cancel() {
			}
		});
	}

	protected void showErrorCodeToast(String errorCode) {
		// Known codes get a dedicated message; any other code is logged and its text is looked up
		// through ErrorCode.
		switch (errorCode) {
		case "030":
			ToastUtil.show(this, com.huawei.netopen.common.R.string.ont_bind_by_this_account);
			break;
		case "014":
			ToastUtil.show(this, com.huawei.netopen.common.R.string.family_already_bind_ont);
			break;
		case "070":
			ToastUtil.show(this, com.huawei.netopen.common.R.string.pppoe_acount_error);
			break;
		case "-1":
			ToastUtil.show(this, com.huawei.netopen.common.R.string.account_pw_wrong);
			break;
		case "080":
			ToastUtil.show(this, com.huawei.netopen.common.R.string.error_null_family);
			break;
		case "016":
			ToastUtil.show(this, com.huawei.netopen.common.R.string.invalid_mac);
			break;
		case "079":
			ToastUtil.show(this, com.huawei.netopen.common.R.string.invalid_family_id);
			break;
		case "LHConsumerService.domainMigration.notSupportBinding":
			ToastUtil.show(this, com.huawei.netopen.common.R.string.LHConsumerService_domainMigration_notSupportBinding);
			break;
		default:
			Logger.error(LOG_TAG, errorCode);
			ToastUtil.show(this, ErrorCode.getErrorMsg(errorCode));
			break;
		}
	}

	private void localLogin() {
		ActivityUtil.localLogin(this);
	}
	
	protected void saveCloudMac() {
		// Writes the same MAC under both keys and updates the 5G index for it.
		AppSharedPreferences.setString("last_cloud_mac", macAddress);
		AppSharedPreferences.setString("mac", macAddress);
		WifiUtil.setOnt5gIndex(macAddress);

	}

	/**
	 * Like saveCloudMac but also sets LOCAL_ONT_MAC, then leaves for home through
	 * jumpAfterBindingQuery.
	 */
	private void saveCloudMacAndCheckBinding() {
		AppSharedPreferences.setString("last_cloud_mac", macAddress);
		AppSharedPreferences.setString("mac", macAddress);
		AppSharedPreferences.setString("LOCAL_ONT_MAC", macAddress);
		WifiUtil.setOnt5gIndex(macAddress);
		jumpAfterBindingQuery(this);
	}

	protected void saveBoundGatewayInfo(BindGatewayResult result, FamilyBean familyBean) {
		// The bound device id becomes the current MAC under both keys, and the family id and name
		// are each stored under two keys.
		AppSharedPreferences.setString("mac", result.getDeviceId());
		AppSharedPreferences.setString("last_cloud_mac", result.getDeviceId());
		WifiUtil.setOnt5gIndex(result.getDeviceId());
		AppSharedPreferences.setString("familyID", familyBean.getFamilyId());
		AppSharedPreferences.setString("beforeFamilyID", familyBean.getFamilyId());
		AppSharedPreferences.setString("familyName", familyBean.getFamilyName());
		AppSharedPreferences.setString("ontName", familyBean.getFamilyName());
		// Marks the user as IS_SUPER for this family without a creator check, unlike
		// applyFamilyRegisterInfo.
		AppSharedPreferences.setString("isUserManger", UserManagerType.IS_SUPER.getValue());
	}

	protected void goToCreateFamilyVt() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isPwdAuth", onlyPwdAuth);
		ModuleFactory.getSysSettingModule().goToCreateFamilyVtActivity(this, bundle);
		finish();
	}

	protected void goToCheckUpgrade(){
		ModuleFactory.getUpgradeModule().goToCheckUpgradeActivity(this);
		finish();
	}

	/**
	 * Stores the searched gateway's MAC under all three keys and copies the status fields that
	 * showGatewayErrorDialog reads later; the macAddress field is left unchanged.
	 */
	protected void applySearchedGateway(SearchedUserGateway gateway) {
		AppSharedPreferences.setString("LOCAL_ONT_MAC", gateway.getDeviceMac());
		AppSharedPreferences.setString("last_cloud_mac", gateway.getDeviceMac());
		AppSharedPreferences.setString("mac", gateway.getDeviceMac());
		WifiUtil.setOnt5gIndex(gateway.getDeviceMac());
		initConfigStatus = gateway.getInitConfigStatus();
		platConnStatus = gateway.getPlatConnStatus();
		onlyPwdAuth = gateway.isOnlyPwdAuth();
	}

	protected void applyFamilyRegisterInfo(FamilyResigterInfo familyResigterInfo) {
		AppSharedPreferences.setString("familyName", familyResigterInfo.getFamilyName());
		AppSharedPreferences.setString("familyID", familyResigterInfo.getFamilyId());
		String loginAccount = AppSharedPreferences.getString("userAccount");
		// E.g. userAccount "a" and creator "a" give IS_SUPER; any other account, including a
		// missing one, gives IS_COMMON.
		UserManagerType managerType = TextUtils.equals(loginAccount, familyResigterInfo.getCreatorAccount())
				? UserManagerType.IS_SUPER
				: UserManagerType.IS_COMMON;
        AppSharedPreferences.setString("isUserManger", managerType.getValue());
		showWaitingScreen();
		// Each callback first dismisses the waiting screen; only a confirmed login refreshes the
		// cached gateway data and goes home, while not logged in or an error both lead to the
		// login screen.
		LoginUtil.isCommonLogon(LOG_TAG, new CommonCallbackUtil.CommonResultCallback<IsLoginedResult>() {
			@Override
			public void checkedHandle(IsLoginedResult result) {
				dismissWaitingScreen();
				LoginUtil.getInstance().refreshOntCacheData(result.getLoginInfo());
				LoginJumpUtils.jumpHomeActivity(BaseGatewayRegisterActivity.this, false);
			}

			@Override
			public void uncheckedHandle() {
				dismissWaitingScreen();
				ActivityUtil.gotoLoginActivity(BaseGatewayRegisterActivity.this);
			}

			@Override
			public void exception(ActionException e) {
				dismissWaitingScreen();
				ActivityUtil.gotoLoginActivity(BaseGatewayRegisterActivity.this);
			}

		});
	}
	
	/**
	 * Unlike the other navigation helpers this does not finish, so the current screen stays on the
	 * back stack.
	 */
	protected void goToRegisterByUserName() {
		Intent intent = new Intent(this, RegisterByUserNameActivity.class);
		startActivity(intent);
	}
	
	protected void goToReplaceGateWayActivity() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isPwdAuth", onlyPwdAuth);
		// Passes the MAC loaded in init, not one from applySearchedGateway.
		bundle.putString("LOCAL_ONT_MAC", macAddress);
		ModuleFactory.getSysSettingModule().goToReplaceGatewayActivity(this, bundle);
		finish();
	}
	
	protected void destroyTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	protected void showAlreadyAddedDialog(FamilyResigterInfo familyResigterInfo) {
		if (isDestroyed() || isFinishing()) {
			return;
		}
		// The family name fills both the message and the first option; Locale.ENGLISH keeps the
		// formatting independent of the device locale.
		DialogUtil.showSingleChoiceDialog(this,
				String.format(Locale.ENGLISH, getString(R.string.has_add_gateway), familyResigterInfo.getFamilyName()),
				new String[] {
						String.format(Locale.ENGLISH, getString(R.string.change_to_family),
								familyResigterInfo.getFamilyName()),
						getString(com.huawei.netopen.common.R.string.back_to_homepage) },
				new AppCommonDialog.OnChoiceClickCallback() {
					@Override
					public void confirm(int position) {
						// Option 0 switches to the already registered family; option 1 saves the
						// MAC and goes home.
						if (position == 0) {
							applyFamilyRegisterInfo(familyResigterInfo);
						} else if (position == 1) {
							saveCloudMacAndCheckBinding();
						}
					}

					@Override
					public void cancel() {

					}
				});
	}

	private void jumpAfterBindingQuery(final UIActivity activity) {
		showWaitingScreen();
		// The waiting screen shown above is dismissed in both callbacks before the user state is
		// set and the home screen opens.
		ModuleFactory.getUserSDKService().queryUserBindGateway(new Callback<List<UserBindedGateway>>() {

			@Override
			public void handle(List<UserBindedGateway> data) {
				dismissWaitingScreen();
				// 3: user has a bound gateway, 2: no bound gateway
				if (data != null && !data.isEmpty()) {
					LoginUtil.getInstance().setUserState(3);
				} else {
					LoginUtil.getInstance().setUserState(2);
				}
				LoginJumpUtils.jumpHomeActivity(activity, false);
			}

			@Override
			public void exception(ActionException e) {
				dismissWaitingScreen();
				// A failed query is treated like having no bound gateway, so the user still
				// reaches home.
				LoginUtil.getInstance().setUserState(2);
				LoginJumpUtils.jumpHomeActivity(activity, false);
			}
		});
	}

}

/*
 * Lets the user invite someone to the gateway by phone number. The number and area code can be
 * prefilled from a "contact" extra; otherwise the area code comes from stored preferences, and the
 * area picker result can replace it. Next validates the number and calls the SDK's shareGateway
 * for the gateway MAC kept in preferences. On success the screen moves to the static next-activity
 * target or finishes; on failure the first failed entry's reason becomes a toast. The target is
 * set through setNextActivity before the invite succeeds and is cleared after each use.
 */
package com.huawei.netopen.module.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginJumpUtils;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.module.setting.R;
import com.huawei.netopen.module.setting.entry.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机号输入页面
 *
 */
public class InviteByPhoneActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = InviteByPhoneActivity.class.getName();

    /**
     * Upper length bound used in checkAndInvite, which accepts numbers of 2 to 11 characters.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    private TextView areaNumText;

    private EditText phoneEdit;

    private ImageView deleteBtn;

    private Button nextBtn;

    /**
     * Area code shown beside the number. It comes from preferences, may be replaced by the contact
     * extra or the area picker, and is combined into the account when AreaUtil.isAddArea() is
     * true.
     */
    private String areaId;

    private TextView titleText;

    /**
     * Static, so the target set through setNextActivity outlives this instance. finishInvite reads
     * it once and then resets it to null.
     */
    private static Class nextActivityClass;

    /**
     * Writes into views found by initView, so it must run after it. A contact extra replaces the
     * stored area id even when its own id is empty; the label then keeps its layout text.
     */
    private void initData() {
        areaId = AppSharedPreferences.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            Contact contact = intent.getParcelableExtra("contact");
            titleText.setText(R.string.phone_invite);
            if (contact != null) {
                String areaIdFinal = contact.getAreaId();
                String numberFinal = contact.getNumber();
                areaId = areaIdFinal;
                phoneEdit.setText(numberFinal);
            }
        }
        if (!TextUtils.isEmpty(areaId)) {
            areaNumText.setText(areaId);
        }
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(this);
        findViewById(com.huawei.netopen.common.R.id.iv_top_right).setVisibility(View.INVISIBLE);
        phoneEdit = findViewById(R.id.phone_number);
        areaNumText = findViewById(R.id.invite_txtAreaNum);
        // Opens the area list with the current label text; the chosen area comes back through
        // onActivityResult.
        areaNumText.setOnClickListener(v -> IntentUtil.goAreaListActivityWithTwoPara(InviteByPhoneActivity.this,
                areaNumText.getText().toString()));
        deleteBtn = findViewById(R.id.iv_delete);
        deleteBtn.setOnClickListener(v -> phoneEdit.setText(""));
        // Gaining focus can only show the delete button; PhoneInputWatcher hides it once the text
        // becomes empty.
        phoneEdit.setOnFocusChangeListener((v, hasFocus) -> {
            EditText temp = (EditText) v;
            if (hasFocus && temp.getText().toString().length() > 0) {
                deleteBtn.setVisibility(View.VISIBLE);
            }
        });
        nextBtn = findViewById(R.id.btn_next);
        // Stays disabled until PhoneInputWatcher sees text in the field.
        nextBtn.setEnabled(false);
        titleText = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        nextBtn.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneInputWatcher());
    }

    /**
     * 发送邀请
     *
     * @param userAccount 用户账号
     */
    private void sendInvite(String userAccount) {
        showWaitingScreen();
        //以固定格式输入邀请对象的账户、手机号码、邮箱地址。
        List<ShareGatewayAccount> accountList = new ArrayList<>();
        ShareGatewayAccount shareGatewayAccount = new ShareGatewayAccount();
        // The comment keeps the number as typed. The account is passed through
        // AreaUtil.combineArea with the area code when area prefixing is on, and is the bare
        // number otherwise.
        shareGatewayAccount.setComment(userAccount);
        if (AreaUtil.isAddArea()) {
            shareGatewayAccount.setAccount(AreaUtil.combineArea(areaId, userAccount));
        } else {
            shareGatewayAccount.setAccount(userAccount);
        }
        accountList.add(shareGatewayAccount);

        String mac = AppSharedPreferences.getString("mac");
        ShareGatewayParam shareGatewayParam = new ShareGatewayParam();
        shareGatewayParam.setAccountType(AccountType.PHONE);
        shareGatewayParam.setSendType(SendType.PHONE);
        shareGatewayParam.setAccountInfoList(accountList);
        shareGatewayParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        // Both callbacks dismiss the waiting screen shown above. A call reported as unsuccessful
        // gives a generic failure toast, while a successful call can still carry failures for
        // individual accounts, which handleInviteResult sorts out.
        ModuleFactory.getUserSDKService().shareGateway(mac, shareGatewayParam, new Callback<ShareGatewayResult>() {
            @Override
            public void handle(ShareGatewayResult shareGatewayResult) {
                dismissWaitingScreen();
                if (shareGatewayResult.isSuccess()) {
                    handleInviteResult(shareGatewayResult, userAccount);
                } else {
                    ToastUtil.show(InviteByPhoneActivity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, e.toString());
                ToastUtil.show(InviteByPhoneActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Maps a failure reason to display text. Six listed codes and two literal phrases map to
     * string resources, "101" goes through ErrorCode.getErrorMsg, and any other value goes through
     * ErrorCode.getErrorMsg2. "Don't advice again." is matched ignoring case; the others must
     * match exactly.
     */
    private String getErrorMessage(String errorCode) {
        String errorMessage;
        if ("165".equals(errorCode)) {
            errorMessage = getResources().getString(com.huawei.netopen.common.R.string.error_165);
        } else if ("166".equals(errorCode)) {
            errorMessage = getResources().getString(com.huawei.netopen.common.R.string.error_166);
        } else if ("101".equals(errorCode)) {
            errorMessage = ErrorCode.getErrorMsg(errorCode);
        } else if ("Don't advice again.".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.welcome_family_joined);
        } else if ("006".equals(errorCode)) {
            errorMessage = getString(com.huawei.netopen.common.R.string.error_006);
        } else if ("163".equals(errorCode)) {
            errorMessage = getString(com.huawei.netopen.common.R.string.error_163);
        } else if ("across tenant".equals(errorCode)) {
            errorMessage = getString(com.huawei.netopen.common.R.string.error_across_tenant);
        } else if ("276".equals(errorCode)) {
            errorMessage = getString(com.huawei.netopen.common.R.string.error_276);
        } else {
            errorMessage = ErrorCode.getErrorMsg2(this, errorCode);
        }
        return errorMessage;
    }

    private void handleInviteResult(ShareGatewayResult shareGatewayResult, String sendName) {
        String errorType;
        List<ShareGatewayAccountResult> successList = shareGatewayResult.getSuccessList();
        List<ShareGatewayAccountResult> failList = shareGatewayResult.getFailList();
        // Counts as success when any account succeeded or none failed. If the invited number
        // equals the user's stored phone, only the joined message is shown and the screen stays
        // open. Otherwise the success toast is followed by finishInvite.
        if (!successList.isEmpty() || failList.isEmpty()) {
            String phone = AppSharedPreferences.getString("phone");
            if (!TextUtils.isEmpty(phone) && phone.equals(sendName)) {
                ToastUtil.show(InviteByPhoneActivity.this, R.string.welcome_family_joined);
                return;
            }
            ToastUtil.show(InviteByPhoneActivity.this, com.huawei.netopen.common.R.string.invite_success);
            finishInvite();
            return;
        }

        // Only the first failed entry is reported. The literal text "null" counts as missing for
        // both the reason and the additional info.
        String failedReason = failList.get(0).getFailedReason();
        Logger.error(TAG, "shareGateway,FailedReason: %s", failedReason);
        String addtionalInfo = failList.get(0).getAddtionalInfo();
        Logger.error(TAG, "shareGateway,addtionalInfo: %s", addtionalInfo);
        if (!TextUtils.isEmpty(failedReason) && !TextUtils.equals(failedReason, "null")) {
            errorType = getErrorMessage(failedReason);
            // A mapped message that differs from the raw reason is shown. When mapping leaves the
            // reason unchanged, the additional info is preferred, then the raw reason. With
            // neither field usable, no toast appears.
            if (!TextUtils.equals(errorType, failedReason)) {
                ToastUtil.show(InviteByPhoneActivity.this, errorType);
            } else if (!TextUtils.isEmpty(addtionalInfo) && !TextUtils.equals(addtionalInfo, "null")) {
                ToastUtil.show(InviteByPhoneActivity.this, addtionalInfo);
            } else {
                ToastUtil.show(InviteByPhoneActivity.this, failedReason);
            }
        } else if (!TextUtils.isEmpty(addtionalInfo) && !TextUtils.equals(addtionalInfo, "null")) {
            errorType = addtionalInfo;
            ToastUtil.show(InviteByPhoneActivity.this, errorType);
        }
    }

    /**
     * Checks run in order: empty input, then the region number rule from RegionDataUtil, then
     * length. For example, "13800001111" (11 characters) is sent, while "1" or a 12-character
     * entry gets the error_006 toast.
     */
    private void checkAndInvite(String phone) {

        if (phone.isEmpty()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_input_tip);
            return;
        }
        if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return;
        }

        if ((phone.length() > 1) && (phone.length() <= MAX_PHONE_LENGTH)) {
            sendInvite(phone);
        } else {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_006);
        }
    }

    private void finishInvite() {
        // With no target the screen just finishes. The home activity class goes through
        // LoginJumpUtils. Any other target is started with CLEAR_TOP and SINGLE_TOP and a
        // needRefresh extra set to true.
        if (nextActivityClass == null) {
            finish();
        } else if (nextActivityClass == ModuleFactory.getHomeModule().getHomeActivityClass()) {
            LoginJumpUtils.jumpHomeActivity(this, false);
        } else {
            Intent intent = new Intent(InviteByPhoneActivity.this, nextActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("needRefresh", true);
            startActivity(intent);
        }
        // Cleared on every path, so a later invite from another caller does not reuse an old
        // target.
        nextActivityClass = null;
    }

    /**
     * Sets the screen to open after the next successful invite; null means this screen just
     * finishes.
     */
    public static void setNextActivity(Class activityClass) {
        nextActivityClass = activityClass;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family_by_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must come first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 49 with data updates the area. A missing
        // "selected_area_result" extra keeps the current area.
        if ((resultCode == Activity.RESULT_OK) && (requestCode == 49) && (data != null)) {
            AreaEntity area = data.getParcelableExtra("selected_area_result");
            if (area != null) {
                areaId = area.getAreaId();
                areaNumText.setText(area.getAreaId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == com.huawei.netopen.common.R.id.iv_top_left) {
            finish();
        } else if (vId == R.id.btn_next) {
            // 检查手机号码是否有效
            checkAndInvite(phoneEdit.getText().toString());
        }
    }

    private class PhoneInputWatcher extends TextUtil.CommonTextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s. Both the delete button and Next follow whether
            // any text is present, so clearing the field disables Next again.
            if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                deleteBtn.setVisibility(View.GONE);
                nextBtn.setEnabled(false);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
                nextBtn.setEnabled(true);
            }
        }
    }

}

/*
 * Invites a family member by phone number. The user types a number and may pick an area code; the
 * next button validates the number and shares the gateway with that account through the user SDK.
 * inviteByPhone builds a single-account share request for the gateway stored under 'mac', and
 * handleInviteResult turns the reply into a toast; on success, navigateBack moves toward the class
 * set by setTargetClass. areaId starts from preferences and may be replaced from a 'contact' extra
 * or from the area picker result; it is used both in validation and in building the account. init
 * runs initViews before loadIntentData because loadIntentData writes into those views.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * <p>
 * The Invite By Phone Activity
 */
public class InviteByPhoneActivity extends UIActivity implements View.OnClickListener {
    /**
     * Upper bound on the local number; checkAndInvite accepts lengths 2 to 11.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    private static final String TAG = InviteByPhoneActivity.class.getName();

    /**
     * Static, so every instance shares it and it outlives the activity. setTargetClass sets it
     * before this screen opens, and navigateBack resets it to null.
     */
    private static Class nextActivityClass;

    private EditText phoneInput;

    private TextView areaNumView;

    private HwButton nextButton;

    private TextView titleView;

    private ImageView clearButton;

    private String areaId;

    /**
     * Shows the waiting screen, which both callbacks dismiss. The raw number is kept as the
     * account comment; the account itself has the area code combined in when AreaUtil.isAddArea is
     * true.
     */
    private void inviteByPhone(final String phone) {
        showWaitingScreen();
        List<ShareGatewayAccount> accountList = new ArrayList<>();
        ShareGatewayAccount account = new ShareGatewayAccount();
        account.setComment(phone);
        if (AreaUtil.isAddArea()) {
            account.setAccount(AreaUtil.combineArea(areaId, phone));
        } else {
            account.setAccount(phone);
        }
        accountList.add(account);
        String gatewaySN = PreferenceStore.getString("mac");
        ShareGatewayParam param = new ShareGatewayParam();
        // 通过手机分享
        param.setAccountType(AccountType.PHONE);
        param.setSendType(SendType.PHONE);
        param.setAccountInfoList(accountList);
        ModuleFactory.getUserSDKService()
                .shareGateway(gatewaySN, param, new Callback<ShareGatewayResult>() {
                    @Override
                    public void handle(ShareGatewayResult result) {
                        dismissWaitingScreen();
                        // A successful call can still carry per-account failures, which
                        // handleInviteResult inspects.
                        if (result.isSuccess()) {
                            handleInviteResult(result, phone);
                        } else {
                            ToastUtil.show(InviteByPhoneActivity.this, R.string.operate_failed);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        Logger.error(TAG, exception.toString());
                        String message = ErrorMessageUtil.getErrorMessage(exception.getErrorCode());
                        ToastUtil.show(InviteByPhoneActivity.this, message);
                    }
                });
    }

    /**
     * Reports the outcome for the single account. It is an error only when nothing succeeded and
     * something failed. In that case failedReason is shown through getErrorMessage if it maps to
     * another message; otherwise addtionalInfo is preferred over the raw reason, and the string
     * 'null' counts as missing. Any other shape, including both lists being empty, counts as
     * success.
     */
    private void handleInviteResult(ShareGatewayResult result, String phone) {
        final List<ShareGatewayAccountResult> successList = result.getSuccessList();
        final List<ShareGatewayAccountResult> failList = result.getFailList();
        if (successList.isEmpty() && !failList.isEmpty()) {
            String failedReason = failList.get(0).getFailedReason();
            Logger.error(TAG, "shareGateway,FailedReason: %s", failedReason);
            String addtionalInfo = failList.get(0).getAddtionalInfo();
            Logger.error(TAG, "shareGateway,addtionalInfo: %s", addtionalInfo);
            //失败的提示语优先一般优先取 failedReason字段,若failedReason不存在就为空或者为"null" 就取 addtionalinfo 字段,
            if (!(TextUtils.isEmpty(failedReason)) && !TextUtils.equals(failedReason, "null")) {
                String errorMsg = getErrorMessage(failedReason);
                if (!(TextUtils.equals(errorMsg, failedReason))) {
                    ToastUtil.show(InviteByPhoneActivity.this, errorMsg);
                } else {
                    if ((TextUtils.isEmpty(addtionalInfo)) || (TextUtils.equals(addtionalInfo,
                            "null"))){
                        ToastUtil.show(InviteByPhoneActivity.this, failedReason);
                    } else {
                        ToastUtil.show(InviteByPhoneActivity.this, addtionalInfo);
                    }
                }
            } else {
                if ((!TextUtils.isEmpty(addtionalInfo)) && !(TextUtils.equals(addtionalInfo,
                        "null"))) {
                    ToastUtil.show(InviteByPhoneActivity.this, addtionalInfo);
                }
            }
        } else {
            // Inviting the number stored under 'phone' shows the already-joined message and stays
            // on this screen. Any other number shows success and navigates back.
            String adminPhone = PreferenceStore.getString("phone");
            if (!TextUtils.isEmpty(adminPhone) && adminPhone.equals(phone)) {
                ToastUtil.show(InviteByPhoneActivity.this, R.string.welcome_family_joined);
            } else {
                ToastUtil.show(InviteByPhoneActivity.this, R.string.invite_success);
                navigateBack();
            }
        }
    }

    /**
     * Maps known failure codes and phrases to strings and sends everything else to
     * ErrorMessageUtil.getErrorMessageOrCode. handleInviteResult treats a result equal to the
     * input as unmapped: if an unknown code comes back unchanged, addtionalInfo is shown instead
     * when present.
     */
    private String getErrorMessage(String failedReason) {
        if ("165".equals(failedReason)) {
            return getResources().getString(R.string.error_165);
        } else if ("166".equals(failedReason)) {
            return getResources().getString(R.string.error_166);
        } else if ("101".equals(failedReason)) {
            return ErrorMessageUtil.getErrorMessage(failedReason);
        } else if ("Don't advice again.".equalsIgnoreCase(failedReason)) {
            return getString(R.string.welcome_family_joined);
        }else if ("006".equals(failedReason)) {
            return getString(R.string.error_006);
        }else if ("163".equals(failedReason)) {
            return getString(R.string.error_163);
        }else if ("across tenant".equals(failedReason)) {
            return getString(R.string.error_across_tenant);
        }else if ("276".equals(failedReason)) {
            return getString(R.string.error_276);
        } else {
            return ErrorMessageUtil.getErrorMessageOrCode(this, failedReason);
        }
    }

    /**
     * Defaults areaId from preferences. A 'contact' extra overrides both the area and the number
     * by splitting its phone with AreaUtil. The area label is set only when an area id is known;
     * otherwise the layout's text is left in place.
     */
    private void loadIntentData() {
        areaId = PreferenceStore.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            Contact contact = intent.getParcelableExtra("contact");
            titleView.setText(R.string.phone_invite);
            if (null != contact) {
                areaId = AreaUtil.getAreaId(contact.getPhone());
                phoneInput.setText(AreaUtil.getPhone(contact.getPhone()));
            }
        }
        if (!TextUtils.isEmpty(areaId)) {
            areaNumView.setText(areaId);
        }
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this);
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        phoneInput = findViewById(R.id.phone_number);
        areaNumView = findViewById(R.id.invite_txtAreaNum);
        areaNumView.setOnClickListener(view -> onAreaCodeClick(view));
        clearButton = findViewById(R.id.iv_delete);
        clearButton.setOnClickListener(view -> clearPhoneInput(view));
        phoneInput.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChange(view, hasFocus));
        nextButton = findViewById(R.id.btn_next);
        // Stays disabled until the text watcher sees input.
        nextButton.setEnabled(false);
        titleView = findViewById(R.id.iv_top_title);
        nextButton.setOnClickListener(this);

        phoneInput.addTextChangedListener(new PhoneTextWatcher());
    }

    /**
     * Checks in order: empty, then the 973 rule when areaIdIs973 holds, then a length of 2 to 11.
     * The first failing check picks the toast. For example, '1' in another area fails the length
     * check and shows error_006, and so does a 12-digit number.
     */
    private void checkAndInvite(String phone) {
        int errorIdRes = R.string.phone_input_tip;
        if (phone.isEmpty()) {
            errorIdRes = R.string.phone_input_tip;
        } else if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            errorIdRes = R.string.phone_check_invalid;
        } else if (!(phone.length() > 1 && phone.length() <= MAX_PHONE_LENGTH)) {
            errorIdRes = R.string.error_006;
        } else {
            inviteByPhone(phone);
            return;
        }
        ToastUtil.show(this, errorIdRes);
    }

    /**
     * With no target class the screen just closes, and the two home classes go through
     * HomeNavigator. Any other class is brought to the front with CLEAR_TOP and SINGLE_TOP and
     * given 'needRefresh'. The target is cleared afterwards so that a later invite does not reuse
     * it.
     */
    private void navigateBack() {
        if (nextActivityClass == null) {
            finish();
        } else if (nextActivityClass == HomeActivity.class || LinkHomeMainActivity.class == nextActivityClass) {
            HomeNavigator.backToHome(this, false);
        } else {
            Intent intent = new Intent(this, nextActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("needRefresh", true);
            startActivity(intent);
        }
        nextActivityClass = null;
    }

    private void onAreaCodeClick(View view) {
        // Opens the picker with the current label; onActivityResult reads the picked area under
        // request code 49.
        NavigationUtil.openAreaSelection(this,areaNumView.getText().toString());
    }

    private void clearPhoneInput(View view) {
        phoneInput.setText("");
    }

    /**
     * Only shows the clear button; the text watcher hides it once the field empties.
     */
    private void onPhoneFocusChange(View view, boolean hasFocus) {
        EditText phoneEdit = (EditText) view;
        Editable text = phoneEdit.getText();
        if (hasFocus && text.toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    public static void setTargetClass(Class targetClass) {
        nextActivityClass = targetClass;
    }

    /**
     * Keeps the clear and next buttons in step with whether the field has text.
     */
    private class PhoneTextWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(phoneInput.getText()
                    .toString())) {
                clearButton.setVisibility(View.GONE);
                nextButton.setEnabled(false);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                nextButton.setEnabled(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family_by_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        loadIntentData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // The result for request code 49 carries 'selected_area_result'; the picked code
            // updates both areaId and its label.
            if (49 == requestCode && data != null) {
                final AreaEntity result = (AreaEntity) data.getParcelableExtra("selected_area_result");
                if (result != null) {
                    areaId = result.getAreaCode();
                    areaNumView.setText(result.getAreaCode());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.btn_next) {
            checkAndInvite(phoneInput.getText()
                    .toString());
        }
    }
}

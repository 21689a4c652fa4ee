/*
 * Invites one phone number to share the gateway. initView binds the views in fixScreenOrientation,
 * then fills them in playEnterAnimation from the stored area id and an optional "contact" extra
 * sent by the contacts screen. The next button runs validateAndInvite, which blocks empty, invalid
 * or wrongly sized numbers before sendInvite builds a single-account share request. The
 * country-code row opens AreaListActivity with request code 49, and its reply replaces areaId,
 * which decides validation and the account prefix. Outcomes are shown as toasts, and the screen
 * closes after a reported success.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.ActivityNavigator;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.PhoneUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.EditTextWithClear;
import com.huawei.netopen.module.login.activity.AreaListActivity;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;

import java.util.ArrayList;
import java.util.List;

public class InviteByPhoneActivcity extends UIActivity implements View.OnClickListener {
    /**
     * Log tag for the share request callbacks and the debug line about the intent contact.
     */
    public static final String TAG18 = InviteByPhoneActivcity.class.getCanonicalName();

    private EditTextWithClear phoneInput;

    private EditTextWithClear remarkInput;

    private TextView areaNumText;

    private View countryCodeLayout;

    private Button nextButton;

    private ImageView backButton;

    private TextView titleText;

    /**
     * Dialing area used for number validation and, when PhoneUtils asks for it, the account
     * prefix; set from preferences, the intent contact or the area picker.
     */
    private String areaId;

    /**
     * Contact passed by the contacts screen, or null when the screen is opened without one.
     */
    private Contact contact;

    /**
     * Known codes and two literal text reasons map to string resources; any other value goes to
     * ErrorMessageUtil.getLocalErrorMessage. sendInvite treats a result equal to the input as
     * untranslated.
     */
    private String getErrorMessage(String errorCode) {
        String errorMessage = null;
        if ("165".equals(errorCode)) {
            errorMessage = getResources().getString(R.string.error_165);
        } else if ("166".equals(errorCode)) {
            errorMessage = getResources().getString(R.string.error_166);
        } else if ("101".equals(errorCode)) {
            errorMessage = ErrorMessageUtil.getMessage(errorCode);
        } else if ("Don't advice again.".equalsIgnoreCase(errorCode)) {
            errorMessage = getString(R.string.welcome_family_joined);
        } else if ("006".equals(errorCode)) {
            errorMessage = getString(R.string.error_006);
        } else if ("163".equals(errorCode)) {
            errorMessage = getString(R.string.error_163);
        } else if ("across tenant".equals(errorCode)) {
            errorMessage = getString(R.string.error_across_tenant);
        } else if ("276".equals(errorCode)) {
            errorMessage = getString(R.string.error_276);
        } else {
            errorMessage = ErrorMessageUtil.getLocalErrorMessage(this, errorCode);
        }
        return errorMessage;
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops: empty input, then the
     * area-specific check when SystemUtils requires it, then a length of 2 to 11 characters, which
     * applies in every area. Example: "13800000000" (11 characters) passes the length check, while
     * "+8613800000000" (14) is rejected.
     */
    private void validateAndInvite(String phone, String remark) {
        if (phone.isEmpty()) {
            ToastUtil.show(InviteByPhoneActivcity.this, R.string.phone_input_tip);
            return;
        }
        if (SystemUtils.needsPhoneValidation(areaId) && !SystemUtils.isValidPhoneNumber(phone)) {
            ToastUtil.show(InviteByPhoneActivcity.this, R.string.phone_check_invalid);
            return;
        }
        boolean checkNumber = (phone.length() > 1 && phone.length() <= 11);
        if (!checkNumber) {
            ToastUtil.show(this, R.string.phone_check_invalid);
            return;
        }

        sendInvite(phone, remark);
    }

    /**
     * Looks up the views and registers this activity as their click listener; it must run before
     * playEnterAnimation, which writes to titleText, phoneInput and areaNumText.
     */
    private void fixScreenOrientation() {
        backButton = findViewById(R.id.iv_top_leftbutton);
        phoneInput = findViewById(R.id.phone_number);
        remarkInput = findViewById(R.id.remark);
        countryCodeLayout = findViewById(R.id.ll_country_code);
        areaNumText = findViewById(R.id.invite_txtAreaNum);
        nextButton = findViewById(R.id.btn_next);
        titleText = findViewById(R.id.tv_topwhite_centertitle);
        backButton.setOnClickListener(InviteByPhoneActivcity.this);
        nextButton.setOnClickListener(InviteByPhoneActivcity.this);
        countryCodeLayout.setOnClickListener(InviteByPhoneActivcity.this);
    }

    private void playEnterAnimation() {
        // The stored area id is the default. A contact from the intent replaces it with its own
        // area id, even a null one, and then the area label is not set here.
        areaId = PreferenceStore.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            contact = intent.getParcelableExtra("contact");
            if (contact != null) {
                titleText.setText(R.string.phone_invite);
                String areaId = contact.getAreaId();
                String number = contact.getNumber();
                CallbackLogger.debug(TAG18, "mContact:areaId=" + areaId + " number=" + number);
                this.areaId = areaId;
                phoneInput.setText(number);
            } else {
                titleText.setText(R.string.phone_invite);
            }
        }
        // Label format is the area id, a space, then the country name from PhoneUtils.
        if (!TextUtils.isEmpty(areaId)) {
            areaNumText.setText(areaId + " " + PhoneUtils.getCountryName(areaId));
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fixScreenOrientation();
        playEnterAnimation();
    }

    /**
     * Invite Phone
     */
    public void sendInvite(String phoneNumber, String remark) {
        // Shares the gateway stored under "mac" with exactly one phone account; hideLoading runs
        // first in both callbacks.
        showLoading();
        String mac = PreferenceStore.getString("mac");
        List<ShareGatewayAccount> shareGatewayAccountlists = new ArrayList<>();
        ShareGatewayAccount accountinfo = new ShareGatewayAccount();
        // The remark is sent as the comment; without a remark the phone number is used.
        accountinfo.setComment(TextUtils.isEmpty(remark) ? phoneNumber : remark);
        // When PhoneUtils requires it, the account is built by addAreaPrefix from areaId and the
        // number; otherwise the number is sent as typed.
        if (!PhoneUtils.needsAreaPrefix()) {
            accountinfo.setAccount(phoneNumber);
        } else {
            accountinfo.setAccount(PhoneUtils.addAreaPrefix(areaId, phoneNumber));
        }

        shareGatewayAccountlists.add(accountinfo);
        ShareGatewayParam shareGatewayParam = new ShareGatewayParam();
        shareGatewayParam.setAccountType(AccountType.PHONE);
        shareGatewayParam.setSendType(SendType.PHONE);
        shareGatewayParam.setAccountInfoList(shareGatewayAccountlists);
        ModuleFactory.getUserSDKService().shareGateway(mac, shareGatewayParam, new Callback<ShareGatewayResult>() {
            @Override
            public void handle(ShareGatewayResult result) {
                hideLoading();
                if (result.isSuccess()) {
                    List<ShareGatewayAccountResult> successlist = result.getSuccessList();
                    List<ShareGatewayAccountResult> failList = result.getFailList();
                    // Failure means no successes and at least one failure; only the first failure
                    // is reported.
                    if (successlist.isEmpty() && !failList.isEmpty()) {
                        String failedReason = failList.get(0).getFailedReason();
                        CallbackLogger.warn(TAG18, "shareGateway,FailedReason：" + failedReason);
                        String addtionalInfo = failList.get(0).getAddtionalInfo();
                        CallbackLogger.warn(TAG18, "shareGateway,addtionalInfo：" + addtionalInfo);
                        // The literal text "null" counts as empty; with neither a reason nor extra
                        // info nothing is shown and the screen stays open.
                        if (TextUtils.isEmpty(failedReason) || TextUtils.equals(failedReason, "null")) {
                            if (TextUtils.isEmpty(addtionalInfo) || TextUtils.equals(addtionalInfo, "null")) {
                                return;
                            } else {
                                ToastUtil.show(InviteByPhoneActivcity.this, addtionalInfo);
                            }
                        } else {
                            String errorMessage = getErrorMessage(failedReason);
                            // A translated reason is shown as is; an untranslated one defers to
                            // the extra info when present, else the raw reason is shown.
                            if (!TextUtils.equals(errorMessage, failedReason)) {
                                ToastUtil.show(InviteByPhoneActivcity.this, errorMessage);
                            } else {
                                if (TextUtils.isEmpty(addtionalInfo) || TextUtils.equals(addtionalInfo, "null")) {
                                    ToastUtil.show(InviteByPhoneActivcity.this, failedReason);
                                } else {
                                    ToastUtil.show(InviteByPhoneActivcity.this, addtionalInfo);
                                }
                            }
                        }
                    } else {
                        // If the invited number equals the current user's stored "phone", the
                        // joined message is shown and the screen stays open; otherwise the success
                        // toast closes it. The comparison uses the typed number, not the prefixed
                        // account.
                        String currentUserPhone = PreferenceStore.getString("phone");
                        if (TextUtils.isEmpty(currentUserPhone) || !currentUserPhone.equals(phoneNumber)) {
                            ToastUtil.show(InviteByPhoneActivcity.this, R.string.invite_success);
                            InviteByPhoneActivcity.this.finish();
                        } else
                            ToastUtil.show(InviteByPhoneActivcity.this, R.string.welcome_family_joined);
                    }
                } else {
                    //邀请成员提示操作失败
                    ToastUtil.show(InviteByPhoneActivcity.this, R.string.operate_falied);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                // Only the error code decides the toast; the exception text is logged but not
                // shown.
                hideLoading();
                CallbackLogger.warn(TAG18, actionException.toString());
                String errorMessage = ErrorMessageUtil.getMessage(actionException.getErrorCode());
                ToastUtil.show(InviteByPhoneActivcity.this, errorMessage);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_family_by_phone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 49 here is the area picker opened from the country-code row; a missing
        // extra or entity leaves areaId and the label as they were.
        if (resultCode == RESULT_OK && requestCode == 49) {
            if (data != null) {
                AreaEntity result = data.getParcelableExtra("selected_area_result");
                if (result != null) {
                    areaId = result.getAreaId();
                    areaNumText.setText(result.getAreaId() + " " + result.getAreaName());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                validateAndInvite(phoneInput.getInputText(), remarkInput.getInputText());
                break;
            case R.id.iv_top_leftbutton:
                InviteByPhoneActivcity.this.finish();
                break;
            case R.id.ll_country_code:
                // The current label text is passed as the picker's default selection, and
                // swipe-back is enabled for it.
                ActivityNavigator.startForResult(this, AreaListActivity.class, 49, "selected_area_default", areaNumText.getText().toString(), "swipe_back_enable", true);
                break;
            default:
                break;
        }
    }
}

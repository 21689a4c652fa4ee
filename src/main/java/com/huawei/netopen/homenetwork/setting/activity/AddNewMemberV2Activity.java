/*
 * Invites a family member by phone number, sharing a gateway with that number through the user
 * SDK's shareGateway call. The area code comes from the stored area_id preference, the area picker
 * result or a picked contact, and is shown as country name plus code. Confirm stays disabled while
 * the field is empty. On confirm, validateAndInvite checks the number and shareGatewayAccount
 * sends the request. Its callback passes to handleShareResult, which either reports the first
 * failure or shows success and returns to the family screen. areaId and deviceId are the state
 * shared across these steps.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccount;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.module.setting.activity.InviteByContactsActivity;
import com.huawei.netopen.module.setting.entry.Contact;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import unnamed.StarFlashHelper;

public class AddNewMemberV2Activity extends UIActivity {
    private EditText phoneEditText;
    private ImageView addressBookButton;
    private Button confirmButton;
    private TextView regionCountryText;
    private ImageView deleteButton;
    /**
     * Region code; getCountryName strips any "+" before matching it. It is joined to the phone
     * number when AreaUtil.isAddArea is set, and always for the flash item written on success.
     */
    private String areaId;
    /**
     * Gateway passed to shareGateway and forwarded to the family screen; for NAS entry it is
     * replaced by the stored mac preference.
     */
    private String deviceId;
    /**
     * When true, a successful invite just finishes this screen instead of opening a family list.
     */
    private boolean isFromNas;
    private static final String activityClassName = AddNewMemberV2Activity.class.getName();
    private static final String EXTRA_DEVICE_ID = "deviceId";
    private static final String EXTRA_ADMIN_ACCOUNT_INFO = "AdminAccountInfo";
    private static final String SKIP_TYPE_NEW_ADD_MEMBER = "newAddMember";
    private static final String SKIP_TYPE_MY_FAMILY = "myFamilyClass";
    private static final String EXTRA_NEED_REFRESH = "needRefresh";
    private static final String PLUS_SIGN = "+";
    /**
     * Used as array indexes for the name and code parts in getCountryName; INT_ONE is also the
     * lower length bound in validateAndInvite.
     */
    private static final int INT_ZERO = 0;
    private static final int INT_ONE = 1;
    /**
     * Numbers longer than this are rejected before any request is sent.
     */
    private static final int MAX_PHONE_LENGTH = 11;
    private TextView titleText;
    private ImageView leftBackButton;
    private LinearLayout regionLayout;
    private MemberInfo adminAccountInfo;
    /**
     * The value "myFamilyClass" sends a successful invite back to MyFamilyV2Activity; any other
     * value goes to FamilyMemberV2Activity.
     */
    private String skipType;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be found first, because initData and setListener both dereference them.
        initView();
        initData();
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_member_v2;
    }

    /**
     * Only RESULT_OK with data is handled; a cancelled picker leaves the current area and number
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // This result carries an AreaEntity under selected_area_result, and only its area id
            // is used to refresh the region label.
            if (requestCode == 49) {
                AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
                if (areaEntity != null) {
                    areaId = areaEntity.getAreaId();
                    String regionCountryTextStr = getCountryName(areaId) + " " + areaId;
                    regionCountryText.setText(regionCountryTextStr);
                }
            } else if (requestCode == 255) {
                // Request 255 is the one openContactsPicker uses, so both the area and the number
                // come from the chosen contact.
                Contact contact = data.getParcelableExtra("contact");
                if (contact != null) {
                    areaId = contact.getAreaId();
                    String regionCountryTextStr = getCountryName(areaId) + " " + areaId;
                    regionCountryText.setText(regionCountryTextStr);
                    // Setting the text fires PhoneTextWatcher, which enables confirm for a
                    // non-empty number.
                    phoneEditText.setText(contact.getNumber());
                }
            }
        }
    }

    /**
     * PermissionPresenter gets the result here, which is how the accept callback in
     * requestContactPermission is reached.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * The colour and full-screen arguments are ignored and replaced with a fixed gray background
     * and true; only darkIcon passes through.
     */
    @Override
    protected void setStatusBar(int resColor, boolean full, boolean darkIcon) {
        super.setStatusBar(R.color.bg_gray_new, true, darkIcon);
    }

    /**
     * Each entry of country_array is read as a name and a code joined by "+". For example, with
     * areaNum "+86" the number becomes "86", and an entry "Name+86" returns "Name". areaNum must
     * not be null, and each entry needs a "+" or reading index 1 fails.
     */
    private String getCountryName(String areaNum) {
        String num = areaNum.replace(PLUS_SIGN, "");
        String[] countries = getResources().getStringArray(com.huawei.netopen.common.R.array.country_array);
        String[] countryArray;
        for (String country : countries) {
            // The plus sign is escaped because split takes a regular expression.
            countryArray = country.split("\\" + PLUS_SIGN);
            if (num.equals(countryArray[INT_ONE])) {
                return countryArray[INT_ZERO];
            }
        }
        // If no entry matches, the label shows the unknown-region string next to the code.
        return getString(com.huawei.netopen.common.R.string.str_unknown);
    }

    private void initView() {
        this.titleText = findViewById(R.id.tv_top_title_v2);
        this.leftBackButton = findViewById(R.id.iv_top_left_v2);
        this.regionLayout = findViewById(R.id.ll_choose_region_v2);
        this.phoneEditText = findViewById(R.id.edt_phone_number_v2);
        this.addressBookButton = findViewById(R.id.img_address_book_v2);
        this.confirmButton = findViewById(R.id.btn_confirm_v2);
        this.regionCountryText = findViewById(R.id.tv_region_country_v2);
        this.deleteButton = findViewById(R.id.iv_delete_v2);
        // Starts disabled; the watcher added next enables it once text exists.
        confirmButton.setEnabled(false);
        phoneEditText.addTextChangedListener(new PhoneTextWatcher());
    }

    private void initData() {
        this.titleText.setText(R.string.add_new_member);
        // Default area is the one saved in preferences; pickers can replace it later.
        this.areaId = AppSharedPreferences.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
            adminAccountInfo = intent.getParcelableExtra(EXTRA_ADMIN_ACCOUNT_INFO);
            skipType = intent.getStringExtra("skipType");
            isFromNas = intent.getBooleanExtra("isFromNas", false);
            // NAS entry ignores the deviceId extra and uses the stored mac.
            if (isFromNas) {
                deviceId = AppSharedPreferences.getString("mac");
            }
        }
        // If no area is known, the region label keeps its layout text.
        if (!TextUtils.isEmpty(areaId)) {
            String regionCountryTextStr = getCountryName(areaId) + " " + areaId;
            regionCountryText.setText(regionCountryTextStr);
        }
    }

    private void setListener() {
        leftBackButton.setOnClickListener(view -> finish());
        // The area list receives the label as currently shown, name and code together.
        regionLayout.setOnClickListener(view -> IntentUtil.goAreaListActivityWithTwoPara(this, regionCountryText.getText().toString()));
        // Gaining focus with text only shows the delete button; hiding it is left to
        // PhoneTextWatcher.
        phoneEditText.setOnFocusChangeListener(((view, hasFocus) -> {
            EditText editText = (EditText) view;
            if (hasFocus && editText.getText().toString().length() > 0) {
                deleteButton.setVisibility(View.VISIBLE);
            }
        }));
        deleteButton.setOnClickListener(view -> phoneEditText.setText(""));
        confirmButton.setOnClickListener(view -> validateAndInvite(phoneEditText.getText().toString()));
        addressBookButton.setOnClickListener((view -> checkContactPermission()));
    }

    /**
     * Builds a request holding a single phone account and sends it to the gateway in deviceId. The
     * waiting screen shown here is dismissed in both callback paths.
     */
    private void shareGatewayAccount(final String phone) {
        showWaitingScreen();
        List<ShareGatewayAccount> accounts = new ArrayList<>();
        ShareGatewayAccount shareGatewayAccount = new ShareGatewayAccount();
        // The comment keeps the bare number even when the account carries the area prefix.
        shareGatewayAccount.setComment(phone);
        if (AreaUtil.isAddArea()) {
            shareGatewayAccount.setAccount(AreaUtil.combineArea(areaId, phone));
        } else {
            shareGatewayAccount.setAccount(phone);
        }
        accounts.add(shareGatewayAccount);
        ShareGatewayParam shareGatewayParam = new ShareGatewayParam();
        shareGatewayParam.setAccountType(AccountType.PHONE);
        shareGatewayParam.setSendType(SendType.PHONE);
        shareGatewayParam.setAccountInfoList(accounts);
        shareGatewayParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService().shareGateway(deviceId, shareGatewayParam, new Callback<ShareGatewayResult>() {
            @Override
            public void handle(ShareGatewayResult result) {
                // result is dereferenced directly, so the SDK is expected to deliver a non-null
                // result.
                dismissWaitingScreen();
                if (result.isSuccess()) {
                    handleShareResult(result, phone);
                } else {
                    ToastUtil.show(AddNewMemberV2Activity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(activityClassName, e.toString());
                ToastUtil.show(AddNewMemberV2Activity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * A failure is reported only when no account succeeded and at least one failed, and only the
     * first failed entry is shown. Every other case, including both lists empty, counts as
     * success; both lists are assumed non-null.
     */
    private void handleShareResult(ShareGatewayResult result, String phone) {
        List<ShareGatewayAccountResult> shareGatewayAccountResultSuccessList = result.getSuccessList();
        List<ShareGatewayAccountResult> shareGatewayAccountResultFailList = result.getFailList();
        if (shareGatewayAccountResultSuccessList.isEmpty() && !shareGatewayAccountResultFailList.isEmpty()) {
            Logger.error(activityClassName, "shareGateway,FailedReason: %s", shareGatewayAccountResultFailList.get(0).getFailedReason());
            Logger.error(activityClassName, "shareGateway,addtionalInfo: %s", shareGatewayAccountResultFailList.get(0).getAddtionalInfo());
            showShareFailure(shareGatewayAccountResultFailList.get(0).getFailedReason(), shareGatewayAccountResultFailList.get(0).getAddtionalInfo());
        } else {
            // Inviting the number saved as this user's phone shows a welcome message and stays on
            // this screen.
            String phoneStr = AppSharedPreferences.getString("phone");
            if (!TextUtils.isEmpty(phoneStr) && phoneStr.equals(phone)) {
                ToastUtil.show(this, com.huawei.netopen.module.setting.R.string.welcome_family_joined);
            } else {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.invite_success);
                // The flash item always uses the area-prefixed number, whatever AreaUtil.isAddArea
                // says.
                StarFlashHelper.putFlashItem(AreaUtil.combineArea(areaId, phone), deviceId);
                returnToFamilyList();
            }
        }
    }

    /**
     * Checks run in order and each rejection stops before the network call: empty input, then the
     * area-973 number rule, then length.
     */
    private void validateAndInvite(String phone) {
        if (phone.isEmpty()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_input_tip);
            return;
        }
        if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return;
        }
        // Allowed lengths are 2 to 11 characters. "5" is rejected as too short, a 12-digit number
        // is rejected, and an 8-digit number passes.
        if (phone.length() <= INT_ONE || phone.length() > MAX_PHONE_LENGTH) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_006);
            return;
        }
        shareGatewayAccount(phone);
    }

    /**
     * Without a launching intent, or after NAS entry, the screen just closes.
     */
    private void returnToFamilyList() {
        if (getIntent() == null || isFromNas) {
            finish();
        } else {
            Intent intent = new Intent(this, SKIP_TYPE_MY_FAMILY.equals(skipType) ? MyFamilyV2Activity.class : FamilyMemberV2Activity.class);
            // SINGLE_TOP with CLEAR_TOP reuses the target if it is already in the task and clears
            // what lies above it, this screen included.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(EXTRA_NEED_REFRESH, true);
            intent.putExtra(EXTRA_DEVICE_ID, deviceId);
            intent.putExtra(EXTRA_ADMIN_ACCOUNT_INFO, adminAccountInfo);
            intent.putExtra("skipType", SKIP_TYPE_NEW_ADD_MEMBER);
            startActivity(intent);
        }
    }

    /**
     * Shows the server's failure reason, falling back to the additional info when the reason is
     * missing.
     */
    private void showShareFailure(final String failedReason, final String codeMessage) {
        // The literal text "null" is treated like an empty value; if both values are missing,
        // nothing is shown.
        if (TextUtils.isEmpty(failedReason) || TextUtils.equals(failedReason, "null")) {
            if (!TextUtils.isEmpty(codeMessage) && !TextUtils.equals(codeMessage, "null")) {
                ToastUtil.show(this, codeMessage);
            }
        } else {
            showErrorMessage(failedReason, codeMessage);
        }
    }

    /**
     * Shows the mapped text for a failure code, or a fallback when no mapping exists.
     */
    private void showErrorMessage(String code, String codeMessage) {
        String toastMessage = getErrorText(code);
        // When the lookup returns the code unchanged, it is taken as unmapped. The server's
        // message is then preferred, and the raw code is shown only when that message is missing.
        if (TextUtils.equals(toastMessage, code)) {
            if (!TextUtils.isEmpty(codeMessage) && !TextUtils.equals(codeMessage, "null")) {
                ToastUtil.show(this, codeMessage);
                return;
            }
            ToastUtil.show(this, code);
        } else {
            ToastUtil.show(this, toastMessage);
        }
    }

    /**
     * The accept callback opens the contact picker once PermissionPresenter reports the permission
     * as granted.
     */
    private void requestContactPermission() {
        PermissionPresenter.getInstance().checkPermission(this, new int[]{3},
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        openContactsPicker();
                    }
                });
    }

    /**
     * Request code 255 must match the contact branch in onActivityResult.
     */
    private void openContactsPicker() {
        Intent intent = new Intent(this, InviteByContactsActivity.class);
        intent.putExtra("skipTypeV2", "newAddMember");
        startActivityForResult(intent, 255);
    }

    /**
     * With READ_CONTACTS already granted, the picker opens directly; otherwise an explanation
     * dialog comes first.
     */
    private void checkContactPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            openContactsPicker();
        } else {
            // Only confirm leads on to the permission request; refusing does nothing further here.
            DialogUtil.showDialogWithRefuse(this, getString(com.huawei.netopen.common.R.string.notice),
                    getString(com.huawei.netopen.common.R.string.agree),
                    getString(com.huawei.netopen.module.setting.R.string.apply_for_contact_permission),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            requestContactPermission();
                        }
                    });
        }
    }

    /**
     * Maps known failure codes to local strings. errorCode must be non-null for the string switch,
     * which showShareFailure ensures by checking for an empty reason first.
     */
    private String getErrorText(String errorCode) {
        switch (errorCode) {
            case "across tenant":
                return getString(com.huawei.netopen.common.R.string.error_across_tenant);
            case "006":
                return getString(com.huawei.netopen.common.R.string.error_006);
            case "163":
                return getString(com.huawei.netopen.common.R.string.error_163);
            case "165":
                return getResources().getString(com.huawei.netopen.common.R.string.error_165);
            case "166":
                return getResources().getString(com.huawei.netopen.common.R.string.error_166);
            case "276":
                return getString(com.huawei.netopen.common.R.string.error_276);
            case "Don't advice again.":
                return getString(com.huawei.netopen.module.setting.R.string.welcome_family_joined);
            // Code "101" goes through getErrorMsg, while every unmatched code uses the
            // context-aware getErrorMsg2.
            case "101":
                return ErrorCode.getErrorMsg(errorCode);
            default:
                return ErrorCode.getErrorMsg2(this, errorCode);
        }
    }

    /**
     * Reads the field itself rather than the callback's text, and keeps the delete button and
     * confirm button in step with whether the field is empty.
     */
    private class PhoneTextWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
                deleteButton.setVisibility(View.GONE);
                confirmButton.setEnabled(false);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                confirmButton.setEnabled(true);
            }

        }
    }
}

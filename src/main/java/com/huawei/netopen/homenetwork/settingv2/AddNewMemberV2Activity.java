/*
 * Invites a new family member to share a gateway, using the phone number the user types.
 * PhoneInputWatcher keeps the clear icon and the confirm button in step with the phone field.
 * Confirm runs validatePhoneAndInvite, which calls inviteMember; its shareGateway callback passes
 * a successful response to handleShareResult and turns failures into toasts. The area code in
 * areaId starts from the stored preference, can be replaced by a contact passed in the intent, and
 * is updated when the area chooser returns; the country name from getCountryName is shown next to
 * it. The address-book icon opens the contacts invite screen, asking for permission first, and
 * passes on the same device id, admin info and skip type.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.homenetwork.setting.activity.MyFamilyV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.FamilyMemberV2Activity;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.homenetwork.setting.invitefamilymembers.Contact;
import com.huawei.netopen.module.setting.activity.InviteByContactsActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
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
import com.huawei.netopen.common.dataservice.PermissionPresenter;

/**
 * 新建成员页
 */
public class AddNewMemberV2Activity extends UIActivity {

    private static final String TAG = AddNewMemberV2Activity.class.getName();

    /**
     * Extra key for the admin MemberInfo. The value is read from the starting intent and forwarded
     * unchanged to the contacts screen and the member list.
     */
    private static final String ADMIN_ACCOUNT_INFO_EXTRA = "AdminAccountInfo";

    private static final String NEED_REFRESH_EXTRA = "needRefresh";

    /**
     * Value sent under "skipTypeV2" to the contacts screen and under "skipType" to the member
     * list.
     */
    private static final String SKIP_TYPE_NEW_ADD_MEMBER = "newAddMember";

    /**
     * When the incoming skipType equals this value, navigateToMemberList returns to
     * MyFamilyV2Activity; any other value, null included, returns to FamilyMemberV2Activity.
     */
    private static final String MY_FAMILY_CLASS = "myFamilyClass";

    private static final String MY_FAMILY_MEMBER_CLASS = "myFamilyMemberClass";

    private static final String DEVICE_ID_EXTRA = "deviceId";

    private static final int FLAG_DISABLED = 0;

    private static final int FLAG_ENABLED = 1;

    /**
     * Inclusive upper bound checked in validatePhoneAndInvite. With the lower bound there, an
     * accepted number is 2 to 11 characters long.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    /**
     * Stripped from the area code before matching in getCountryName, so an area code with or
     * without a leading plus finds the same entry.
     */
    private static final String COUNTRY_CODE_PREFIX = "+";

    /**
     * Taken from the starting intent and only forwarded as an extra; this screen never reads its
     * contents.
     */
    private MemberInfo adminAccountInfo;

    /**
     * Current area code, set in this order: the "area_id" preference, then the contact's number,
     * then each chooser result. It may remain empty, and in that case the region label is not set
     * at startup.
     */
    private String areaId;

    private HwButton confirmButton;

    private EditText phoneInput;

    private ImageView addressBookButton;

    private ImageView backButton;

    private TextView titleView;

    private TextView regionText;

    private ImageView clearButton;

    private LinearLayout regionLayout;

    /**
     * Incoming skipType extra. It chooses the return screen in navigateToMemberList and is
     * forwarded to the contacts screen.
     */
    private String skipType;

    /**
     * Gateway the member is invited to. It is passed to shareGateway and forwarded to every screen
     * started from here.
     */
    private String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_member_v2;
    }

    @Override
    protected void init(Bundle bundle) {
        // initViews must run first, because initData and bindListeners both use the view fields it
        // sets.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 49: 选择区号页面返回
        if (resultCode == Activity.RESULT_OK && requestCode == 49 && intent != null) {
            // The chooser returns the picked area as a parcelable; if it is missing, areaId and
            // the label stay unchanged.
            AreaEntity entity = intent.getParcelableExtra("selected_area_result");
            if (null != entity) {
                areaId = entity.getAreaCode();

                // 国家名+区号
                String countryNameWithCode = getCountryName(areaId) + " " + areaId;
                regionText.setText(countryNameWithCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission outcome to PermissionPresenter, whose checkPermission is the call
        // used in openInviteByContacts.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int color, boolean lightMode, boolean needNight) {
        // Discards the requested color and light mode and uses the gray background with a light
        // status bar; only needNight is kept from the caller.
        super.setStatusBar(R.color.bg_gray_new, true, needNight);
    }

    private void onRegionLayoutClick(View view) {
        // Passes the current label text (country name plus code) to the chooser; the chooser's
        // result comes back through onActivityResult.
        NavigationUtil.startChooseArea(this, regionText.getText().toString());
    }

    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        // 只有在有输入字符时，聚焦才显示清除按钮
        if (hasFocus && editText.getText().toString().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    private void onClearPhoneClick(View view) {
        // Clearing the text fires PhoneInputWatcher, which hides the clear icon and disables
        // confirm.
        phoneInput.setText("");
    }

    private void onConfirmClick(View view) {
        EditText inputEditText = phoneInput;
        // The raw text is used without trimming, so spaces count toward the length limit.
        validatePhoneAndInvite(inputEditText.getText().toString());
    }

    private void onAddressBookClick(View view) {
        checkContactPermission();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        regionLayout.setOnClickListener(this::onRegionLayoutClick);
        phoneInput.setOnFocusChangeListener(this::onPhoneFocusChanged);
        clearButton.setOnClickListener(this::onClearPhoneClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
        addressBookButton.setOnClickListener(this::onAddressBookClick);
    }

    /**
     * Chooses what to show for the first failed account. A non-empty reason other than the literal
     * text "null" goes to showErrorToast. Otherwise additionalInfo is shown if it passes the same
     * test, and if neither passes nothing is shown.
     */
    private void showInviteFailure(String failedReason, String additionalInfo) {
        if (!TextUtils.isEmpty(failedReason) && !TextUtils.equals(failedReason, "null")) {
            showErrorToast(failedReason, additionalInfo);
        } else if (!TextUtils.isEmpty(additionalInfo) && !TextUtils.equals(additionalInfo, "null")) {
            ToastUtil.show(AddNewMemberV2Activity.this, additionalInfo);
        }
    }

    /**
     * Mapped text wins if getErrorMessage returns something different from the reason. If the
     * mapping returns the reason unchanged, additionalInfo is shown instead, and if that is empty
     * or "null", the raw reason. For example, reason "163" shows the error_163 string, while a
     * code that getLocalErrorMessage returns as is, with no extra info, shows the code itself.
     */
    private void showErrorToast(String failedReason, String additionalInfo) {
        // 处理成统一的错误码提醒语
        String mappedError = getErrorMessage(failedReason);
        if (!TextUtils.equals(mappedError, failedReason)) {
            ToastUtil.show(AddNewMemberV2Activity.this, mappedError);
        } else if (!TextUtils.isEmpty(additionalInfo) && !TextUtils.equals(additionalInfo, "null")) {
            ToastUtil.show(AddNewMemberV2Activity.this, additionalInfo);
        } else {
            ToastUtil.show(AddNewMemberV2Activity.this, failedReason);
        }
    }

    /**
     * The waiting screen shown here is dismissed in both callbacks. The comment always holds the
     * bare number. The account holds the area-built form only when
     * AreaUtil.isAddArea() is true.
     */
    private void inviteMember(String phone) {
        showWaitingScreen();
        List<ShareGatewayAccount> accountInfoList = new ArrayList<ShareGatewayAccount>();
        ShareGatewayAccount account = new ShareGatewayAccount();
        account.setComment(phone);

        if (AreaUtil.isAddArea()) {
            account.setAccount(AreaUtil.combineArea(areaId, phone));
        } else {
            account.setAccount(phone);
        }
        accountInfoList.add(account);

        ShareGatewayParam shareGatewayParam = new ShareGatewayParam();
        shareGatewayParam.setAccountType(AccountType.PHONE);
        shareGatewayParam.setSendType(SendType.PHONE);
        shareGatewayParam.setAccountInfoList(accountInfoList);
        ModuleFactory.getUserSDKService().shareGateway(deviceId, shareGatewayParam, new Callback<ShareGatewayResult>() {
            @Override
            public void handle(ShareGatewayResult shareGatewayResult) {
                dismissWaitingScreen();
                // isSuccess covers the request as a whole; per-account failures are still checked
                // in handleShareResult.
                if (shareGatewayResult.isSuccess()) {
                    handleShareResult(shareGatewayResult, phone);
                } else {
                    ToastUtil.show(AddNewMemberV2Activity.this, R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, e.toString());
                // SDK exceptions are mapped from their error code through the shared table, not
                // through getErrorMessage.
                ToastUtil.show(AddNewMemberV2Activity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }

        });
    }

    /**
     * Asks PermissionPresenter for the permission set named by its id array. Once the user
     * accepts, it opens the contacts screen with the same extras as the granted path in
     * checkContactPermission.
     */
    private void openInviteByContacts() {
        PermissionPresenter.getInstance().checkPermission(this, new int[]{3},
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        Intent intent = new Intent(AddNewMemberV2Activity.this, InviteByContactsActivity.class);
                        intent.putExtra("skipTypeV2", SKIP_TYPE_NEW_ADD_MEMBER);
                        intent.putExtra(DEVICE_ID_EXTRA, deviceId);
                        intent.putExtra(ADMIN_ACCOUNT_INFO_EXTRA, adminAccountInfo);
                        intent.putExtra("skipType", skipType);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Three paths. If READ_CONTACTS is already granted, the contacts screen opens directly. If the
     * stored flag shows the user was asked before, openInviteByContacts requests permission again.
     * On the first attempt, the flag is set and an explanation dialog is shown whose positive
     * button calls openInviteByContacts.
     */
    private void checkContactPermission() {
        // 启动通讯录面板
        if (ContextCompat.checkSelfPermission(AddNewMemberV2Activity.this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(AddNewMemberV2Activity.this, InviteByContactsActivity.class);
            intent.putExtra("skipTypeV2", SKIP_TYPE_NEW_ADD_MEMBER);
            intent.putExtra(DEVICE_ID_EXTRA, deviceId);
            intent.putExtra(ADMIN_ACCOUNT_INFO_EXTRA, adminAccountInfo);
            intent.putExtra("skipType", skipType);
            startActivity(intent);
            return;
        }
        if (PreferenceStore.getBoolean("NON_FIRST_APPLY_FOR_CONTACT_PERMISSION")) {
            openInviteByContacts();
            return;
        }
        // The flag is written before the dialog shows, so later taps skip the dialog even if this
        // one is declined.
        PreferenceStore.putBoolean("NON_FIRST_APPLY_FOR_CONTACT_PERMISSION", true);
        LayoutInflater inflater = LayoutInflater.from(AddNewMemberV2Activity.this);
        View view = inflater.inflate(R.layout.view_check_permission_v2, null);
        CustomViewDialog dialog =
                new CustomViewDialog.Builder(AddNewMemberV2Activity.this).setCustomView(view).setDialogDismissFlag(true)
                        .setPositiveText(R.string.always_allow).setNegativeText(R.string.forbidden)
                        .setPositiveClinkListener(AddNewMemberV2Activity.this::openInviteByContacts)
                        .setPositiveClickWithDismissDialogOrNotListener(() -> true).build();
        dialog.show();
    }

    /**
     * Maps a failure reason to display text. Several codes and two literal server strings get
     * fixed resources, "101" goes through the shared code table, and anything else goes through
     * the local lookup. The reason must not be null, since a switch on a String requires that;
     * showInviteFailure passes only non-empty reasons.
     */
    private String getErrorMessage(String failedReason) {
        String errorMessage;
        switch (failedReason) {
            case "101":
                errorMessage = ErrorMessageUtil.getErrorMessage(failedReason);
                break;
            case "163":
                errorMessage = getString(R.string.error_163);
                break;
            case "165":
                errorMessage = getResources().getString(R.string.error_165);
                break;
            case "166":
                errorMessage = getResources().getString(R.string.error_166);
                break;
            case "006":
                errorMessage = getString(R.string.error_006);
                break;
            case "276":
                errorMessage = getString(R.string.error_276);
                break;
            case "across tenant":
                errorMessage = getString(R.string.error_across_tenant);
                break;
            // This server text is shown with the same already-joined message that
            // handleShareResult uses for a repeat invite.
            case "Don't advice again.":
                errorMessage = getString(R.string.welcome_family_joined);
                break;
            default:
                errorMessage = ErrorMessageUtil.getLocalErrorMessage(AddNewMemberV2Activity.this, failedReason);
        }

        return errorMessage;
    }

    /**
     * Each country_array entry is split at its "+", and the part after it is compared with the
     * code stripped of its own "+". For the entry "Name+12" and areaId "+12", the result is
     * "Name"; no match gives str_unknown. Every entry must contain a "+", otherwise areaItem[1] is
     * out of range.
     */
    private String getCountryName(String countryCode) {
        String code = countryCode.replace(COUNTRY_CODE_PREFIX, "");
        String[] array = getResources().getStringArray(R.array.country_array);
        for (String area : array) {
            String[] areaItem = area.split("\\+");
            if (code.equals(areaItem[1])) {
                return areaItem[0];
            }
        }
        return getString(R.string.str_unknown);
    }

    /**
     * The invite counts as failed only when nothing succeeded and at least one account failed; the
     * first failed entry supplies the reason and the additional info. In every other case, both
     * lists empty included, the invite counts as sent.
     */
    private void handleShareResult(ShareGatewayResult shareGatewayResult, String phone) {
        List<ShareGatewayAccountResult> successList = shareGatewayResult.getSuccessList();
        List<ShareGatewayAccountResult> failList = shareGatewayResult.getFailList();
        if (successList.isEmpty() && !failList.isEmpty()) {
            String failedReason = failList.get(0).getFailedReason();
            Logger.error(TAG, "shareGateway,FailedReason: %s", failedReason);

            String additionalInfo = failList.get(0).getAddtionalInfo();
            Logger.error(TAG, "shareGateway,addtionalInfo: %s", additionalInfo);
            showInviteFailure(failedReason, additionalInfo);
            return;
        }

        // Compared with the bare typed number, not the area-combined account. A match shows the
        // joined message and keeps this screen open instead of returning to the member list.
        String inviteSuccess = PreferenceStore.getString("phone");
        if (!TextUtils.isEmpty(inviteSuccess) && inviteSuccess.equals(phone)) {
            ToastUtil.show(AddNewMemberV2Activity.this, R.string.welcome_family_joined);
            return;
        }

        ToastUtil.show(AddNewMemberV2Activity.this, R.string.invite_success);

        // 跳回家庭成员页并刷新
        navigateToMemberList();
    }

    private void initData() {
        titleView.setText(R.string.add_new_member);
        // 初始化区号
        areaId = PreferenceStore.getString("area_id");
        Intent intent = getIntent();
        if (intent != null) {
            deviceId = intent.getStringExtra(DEVICE_ID_EXTRA);
            adminAccountInfo = intent.getParcelableExtra(ADMIN_ACCOUNT_INFO_EXTRA);
            skipType = intent.getStringExtra("skipType");

            // A contact handed in overrides the stored area code: its number is split into an area
            // part and a local part, and the local part fills the field. PhoneInputWatcher is
            // already attached by initViews, so filling the field also shows the clear icon and
            // enables confirm.
            Contact contact = intent.getParcelableExtra("contact");
            if (null != contact) {
                String area = AreaUtil.getAreaId(contact.getPhone());
                String phone = AreaUtil.getPhone(contact.getPhone());
                areaId = area;
                phoneInput.setText(phone);
            }
        }

        // With an empty area code the label is left as it is.
        if (!TextUtils.isEmpty(areaId)) {
            // 国家名+区号
            String countryNameWithCode = getCountryName(areaId) + " " + areaId;
            regionText.setText(countryNameWithCode);
        }
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        regionLayout = findViewById(R.id.ll_choose_region_v2);
        phoneInput = findViewById(R.id.edt_phone_number_v2);
        addressBookButton = findViewById(R.id.img_address_book_v2);
        confirmButton = findViewById(R.id.btn_confirm_v2);
        regionText = findViewById(R.id.tv_region_country_v2);
        clearButton = findViewById(R.id.iv_delete_v2);
        // Confirm starts disabled; only PhoneInputWatcher enables it, once the field holds text.
        confirmButton.setEnabled(false);
        phoneInput.addTextChangedListener(new PhoneInputWatcher());
    }

    /**
     * Checks run in order, and the first one that fails picks the toast: empty input, then the
     * area-specific number check when RegionDataUtil.areaIdIs973 accepts areaId, then a length of
     * 2 to 11. For example, "12345" in an area the special check skips has length 5 and is sent,
     * while a 12-digit number shows error_006.
     */
    private void validatePhoneAndInvite(String phone) {
        int tipId;
        if (phone.isEmpty()) {
            tipId = R.string.phone_input_tip;
        } else if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            tipId = R.string.phone_check_invalid;
        } else {
            boolean lengthValid = phone.length() > 1 && phone.length() <= MAX_PHONE_LENGTH;
            if (lengthValid) {
                inviteMember(phone);
                return;
            }
            tipId = R.string.error_006;
        }
        ToastUtil.show(AddNewMemberV2Activity.this, tipId);
    }

    /**
     * Without a starting intent the screen just closes. Otherwise, with CLEAR_TOP and SINGLE_TOP,
     * an instance of the target already in the task has the screens above it closed, this one
     * included, and receives the intent with needRefresh set to true.
     */
    private void navigateToMemberList() {
        if (getIntent() == null) {
            finish();
            return;
        }
        Class<?> target =
                MY_FAMILY_CLASS.equals(skipType) ? MyFamilyV2Activity.class : FamilyMemberV2Activity.class;
        Intent intent = new Intent(this, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NEED_REFRESH_EXTRA, true);
        intent.putExtra(DEVICE_ID_EXTRA, deviceId);
        intent.putExtra(ADMIN_ACCOUNT_INFO_EXTRA, adminAccountInfo);
        intent.putExtra("skipType", SKIP_TYPE_NEW_ADD_MEMBER);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Reads the field itself rather than the callback arguments. An empty field hides the clear
     * icon and disables confirm; any text shows the icon and enables confirm.
     */
    private class PhoneInputWatcher extends TextUtil.CommonTextWatcher {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            boolean isEmpty = TextUtils.isEmpty(phoneInput.getText().toString());

            boolean enabled = !isEmpty;
            clearButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            confirmButton.setEnabled(enabled);
        }
    }

}

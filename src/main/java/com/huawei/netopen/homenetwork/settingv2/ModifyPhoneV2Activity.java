/*
 * Lets the user bind a phone number to the account, or change the bound one, using an SMS-style
 * verify code. The user picks an area code and types a number. requestVerifyCode checks the input,
 * records the number and area, asks the SDK for a code and starts a once-a-second countdown that
 * locks the send button. bindPhone then submits the recorded number, the typed code and the
 * sessionId returned by that request. When binding is forced and the activity was opened from the
 * home screen or a bind prompt, back needs a double press and exits the app instead of closing the
 * screen.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.module.mysetting.activity.AccountSafeV2Activity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceStore;
import unnamed.AppModeHelper;
import unnamed.AppManager;

public class ModifyPhoneV2Activity extends SecureBaseActivity {

    private static final String TAG = ModifyPhoneV2Activity.class.getSimpleName();

    /**
     * Longest number accepted by checkPhoneInput; a number passes only if its length is above
     * MIN_PHONE_LENGTH and at most this, so 2 to 11 characters.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    /**
     * Serves as the offset past the "+" in getCountryName and as the index of the code part after
     * splitting a country entry.
     */
    private static final int ONE_VALUE_A = 1;

    /**
     * Countdown start. The first tick fires at once and shows 58, so the send button stays locked
     * for about 59 seconds in all.
     */
    private static final int COUNTDOWN_SECONDS = 59;

    private static final String PLUS_SIGN = "+";

    /**
     * Two back presses must fall within this many milliseconds to exit the app.
     */
    private static final int DOUBLE_BACK_INTERVAL_MS = 2000;

    private static final int MIN_PHONE_LENGTH = 1;

    private static final int ZERO_VALUE = 0;

    /**
     * Used both as the countdown thread-pool size and as its tick period in seconds.
     */
    private static final int ONE_VALUE_B = 1;

    /**
     * Number captured when a code was requested; bindPhone sends this, not the current text of
     * phoneEdit.
     */
    private String newPhone;

    /**
     * Area code currently selected on screen. It is loaded from preferences, defaults to "+86" and
     * is replaced by the area-selection result.
     */
    private String areaId;

    /**
     * Snapshot of areaId taken at code-request time, so the bind uses the same area the code was
     * sent for.
     */
    private String codeAreaId;

    /**
     * Returned with the verify code and required by bindPhone; stays null until a code request
     * succeeds with a non-null result.
     */
    private String sessionId;

    /**
     * Launch source read from the intent. "main_activity" and "BindPhone" change the title, the
     * back behaviour and where a successful bind goes.
     */
    private String skipType;

    private ImageView backButton;

    private TextView titleText;

    private TextView areaNumText;

    private EditText phoneEdit;

    private TextView bindNoticeText;

    private TextView modifyNoticeText;

    private ImageView clearPhoneImage;

    private EditText verifyCodeEdit;

    private ImageView clearVerifyCodeImage;

    private TextView sendCodeText;

    private HwButton commitButton;

    /**
     * Counts down from COUNTDOWN_SECONDS and is reset to it when the countdown reaches zero.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;

    /**
     * Starts at 0, so the first back press is always more than DOUBLE_BACK_INTERVAL_MS after it
     * and only shows the hint.
     */
    private long lastBackClickTime;

    /**
     * Non-null only while a countdown runs; it is shut down and cleared at zero or in onDestroy.
     */
    private ScheduledExecutorService countdownExecutor;

    private void onSendCodeClick(View v) {
        requestVerifyCode();
    }

    private void onClearPhoneClick(View v) {
        phoneEdit.setText("");
    }

    private void onClearVerifyCodeClick(View v) {
        verifyCodeEdit.setText("");
    }

    private void onCommitClick(View v) {
        bindPhone();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        areaNumText.setOnClickListener(this::onAreaNumClick);
        sendCodeText.setOnClickListener(this::onSendCodeClick);
        clearPhoneImage.setOnClickListener(this::onClearPhoneClick);
        verifyCodeEdit.addTextChangedListener(createVerifyCodeWatcher());
        clearVerifyCodeImage.setOnClickListener(this::onClearVerifyCodeClick);
        commitButton.setOnClickListener(this::onCommitClick);
        // The clear icon for the phone field is shown only while the field has text.
        phoneEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearPhoneImage.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Gives up silently, with only a log line, unless a code is typed, a number was captured and a
     * session exists. In practice that means requestVerifyCode must have succeeded first.
     */
    private void bindPhone() {
        String verifyCode = verifyCodeEdit.getText().toString();
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(sessionId)) {
            Logger.error(TAG, "bindNewPhone->verifyCode or mNewPhone is null!");
            return;
        }
        BindUserInfoParam param = new BindUserInfoParam();
        param.setBindType(BindType.PHONE);
        // With area prefixes enabled, the account sent is the code-request area combined with the
        // number, matching what getVerifyCodeForBind received.
        param.setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(codeAreaId, newPhone)
                : newPhone);
        param.setSecurityCode(verifyCode);
        param.setSessionId(sessionId);
        ModuleFactory.getUserSDKService().bindUserInfo(param, new Callback<BindUserInfoResult>() {
            @Override
            public void handle(BindUserInfoResult result) {
                if (result == null || !result.isSuccess()) {
                    ToastUtil.show(ModifyPhoneV2Activity.this, R.string.operate_failed);
                    return;
                }
                // The new number and area are stored so that later openings show the modify title
                // and the same area.
                PreferenceStore.putString("phone", newPhone);
                PreferenceStore.putString("area_id", codeAreaId);
                if (TextUtils.equals(skipType, "main_activity")) {
                    // The app's home for the current mode.
                    NavigationUtil.navigateToHome(ModifyPhoneV2Activity.this);
                } else {
                    Intent i = new Intent(ModifyPhoneV2Activity.this, AccountSafeV2Activity.class);
                    // CLEAR_TOP returns to an existing account-safety screen below this one rather
                    // than stacking a new copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                }
                finish();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "bindUserInfo failed %s", e);
                ToastUtil.show(getApplicationContext(),
                        ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * Enabled and selected are kept in step so the button looks active only when it can be
     * pressed.
     */
    private void setCommitEnabled(boolean enable) {
        commitButton.setEnabled(enable);
        commitButton.setSelected(enable);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AppUiHelper.applyWindowStyle(this);
        findViews();
        bindListeners();
        // Runs after findViews, since it writes into titleText, the notice views and areaNumText.
        initStateFromIntent();
    }

    private void findViews() {
        backButton = findViewById(R.id.iv_top_left_v2);
        titleText = findViewById(R.id.tv_top_title_v2);
        areaNumText = findViewById(R.id.modify_txtAreaNum);
        phoneEdit = findViewById(R.id.modify_edtNewPhoneNum);
        KeyboardUtil.delayShowKeyboard(phoneEdit);
        bindNoticeText = findViewById(R.id.bind_notice);
        modifyNoticeText = findViewById(R.id.modify_notice);
        clearPhoneImage = findViewById(R.id.modify_imgClear);
        verifyCodeEdit = findViewById(R.id.modify_edtVerifyCode);
        clearVerifyCodeImage = findViewById(R.id.iv_verify_code_del);
        sendCodeText = findViewById(R.id.modify_txtTime);
        commitButton = findViewById(R.id.modify_btnCommit);
        // Commit starts disabled; the verify-code watcher enables it once the code field has any
        // text.
        setCommitEnabled(false);
        verifyCodeEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void onBackClick(View v) {
        // In forced-binding mode, when opened from home or a bind prompt, the back arrow acts like
        // the hardware back key in onKeyDown.
        if (BuildConfigHelper.isForcibleBindingPhone()
                && (TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType, "BindPhone"))) {
            handleBackPress();
        } else {
            finish();
        }
    }

    private void onAreaNumClick(View v) {
        NavigationUtil.toSelectArea(this, areaNumText.getText().toString());
    }

    /**
     * Runs on the UI thread once per tick. Trace: 59 becomes 58 on the first tick and so on down
     * to 0. The next tick restores the label, resets to 59, re-enables the button and stops the
     * executor.
     */
    private void updateCountdown() {
        if (remainingSeconds <= 0) {
            sendCodeText.setText(R.string.receiveVerify);
            remainingSeconds = COUNTDOWN_SECONDS;
            sendCodeText.setEnabled(true);
            sendCodeText.setTextColor(getColor(R.color.button_text_orange));
            if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
                countdownExecutor.shutdown();
                countdownExecutor = null;
            }
        } else {
            remainingSeconds--;
            String str = "(" + remainingSeconds + getResources().getString(R.string.second) + ")";
            sendCodeText.setText(getString(R.string.receiveVerify) + str);
            sendCodeText.setEnabled(false);
            sendCodeText.setTextColor(getColor(R.color.enable_false_orange));
        }
    }

    private void postCountdownUpdate() {
        // The executor thread must not touch views, so each tick is handed to the UI thread.
        runOnUiThread(this::updateCountdown);
    }

    private void requestVerifyCode() {
        // The number and area are captured here, before validation, and reused later by bindPhone.
        newPhone = phoneEdit.getText().toString();
        codeAreaId = areaId;
        if (!checkPhoneInput(newPhone, areaId)) {
            return;
        }
        // A request repeated too soon is refused with a toast before any network call.
        if (VerifyCodeUtil.isFastClickRequestVerficatioin()) {
            ToastUtil.show(this, R.string.error_1002);
            return;
        }
        // The send button is disabled before the request so it cannot be pressed twice. It is
        // re-enabled only on failure or when the countdown ends.
        sendCodeText.setEnabled(false);
        VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(BindType.PHONE);
        param.setAccount(AreaUtil.isAddArea() ? AreaUtil.combineArea(areaId, newPhone) : newPhone);
        param.setAcctRole(RoleUtil.isBusinessRole() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode result) {
                // The countdown starts even when the result is null, but then sessionId keeps its
                // earlier value.
                startCountdown();
                if (null != result) {
                    sessionId = result.getSessionId();
                }
            }

            @Override
            public void exception(ActionException e) {
                sendCodeText.setEnabled(true);
                Logger.error(TAG, "getVerifyCodeForBind failed, error=%s", e.toString());
                ToastUtil.show(getApplicationContext(),
                        ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void startCountdown() {
        countdownExecutor = Executors.newScheduledThreadPool(ONE_VALUE_B);
        // Initial delay 0, so the first update runs at once, then every second.
        countdownExecutor.scheduleAtFixedRate(this::postCountdownUpdate,
                0, ONE_VALUE_B, TimeUnit.SECONDS);
    }

    private boolean checkPhoneInput(String phoneNo, String areaid) {
        int tipResourceId;
        if (StringUtils.isEmpty(phoneNo)) {
            tipResourceId = R.string.phone_input_tip;
        } else {
            // For the 973 area the number must also pass that region's format check. For every
            // area the length must be 2 to 11, so "1" is rejected as invalid.
            boolean isInvalid = (RegionDataUtil.areaIdIs973(areaid) && !RegionDataUtil.isPhoneNuber973(phoneNo))
                    || phoneNo.length() > MAX_PHONE_LENGTH
                    || phoneNo.length() <= MIN_PHONE_LENGTH;
            if (isInvalid) {
                tipResourceId = R.string.phone_check_invalid;
            } else {
                return true;
            }
        }
        ToastUtil.show(this, tipResourceId);
        return false;
    }

    /**
     * Always records this press, so presses at t and t+1500 ms exit, while presses at t and t+2500
     * ms only show the hint again.
     */
    private void handleBackPress() {
        long now = System.currentTimeMillis();
        if (now - lastBackClickTime > DOUBLE_BACK_INTERVAL_MS) {
            ToastUtil.show(this, getString(R.string.one_more_click_exit));
        } else {
            AppManager.getInstance().finishAll(this);
            NavigationUtil.exitApp(this);
        }
        lastBackClickTime = now;
    }

    /**
     * Takes the digits after the first "+", so "+86" gives "86". It then returns the name part of
     * the first country_array entry whose text after its "+" equals them, or the unknown label if
     * none does.
     */
    private String getCountryName(String areaId) {
        int index = areaId.indexOf("+") + ONE_VALUE_A;
        String code = areaId.substring(index);
        String[] countries = getResources().getStringArray(R.array.country_array);
        for (String item : countries) {
            String[] parts = item.split("\\+");
            if (code.equals(parts[ONE_VALUE_A])) {
                return parts[ZERO_VALUE];
            }
        }
        return getString(R.string.str_unknown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 49 that carry an area entity update the selection. The
        // new areaId is used from the next code request on.
        if (resultCode == RESULT_OK && requestCode == 49 && data != null) {
            AreaEntity selectedArea = data.getParcelableExtra("selected_area_result");
            if (selectedArea != null) {
                areaId = selectedArea.getAreaCode();
                areaNumText.setText(selectedArea.getAreaName() + " " + areaId);
            }
        }
    }

    private TextWatcher createVerifyCodeWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The commit button and the clear icon both follow whether the code field is
                // empty.
                setCommitEnabled(!TextUtils.isEmpty(s));
                clearVerifyCodeImage.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Stopping the executor here keeps ticks from being posted to a destroyed activity.
        if (countdownExecutor != null && !countdownExecutor.isShutdown()) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
        }
        super.onDestroy();
    }

    private void initStateFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            skipType = intent.getStringExtra("skipType");
        }
        String oldPhone = PreferenceStore.getString("phone");
        // The bind title and notice appear when opened from home or when no phone is stored;
        // otherwise the modify title and notice appear.
        boolean showBind = TextUtils.equals(skipType, "main_activity") || StringUtils.isEmpty(oldPhone);
        if (showBind) {
            titleText.setText(R.string.bind_phone);
            bindNoticeText.setVisibility(View.VISIBLE);
            modifyNoticeText.setVisibility(View.GONE);
        } else {
            titleText.setText(R.string.modify_phone_v2);
            bindNoticeText.setVisibility(View.GONE);
            modifyNoticeText.setVisibility(View.VISIBLE);
        }
        areaId = PreferenceStore.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        areaNumText.setText(getCountryName(areaId) + " " + areaId);
    }

    @Override
    protected void setStatusBar(int statusbarColor, boolean isDark, boolean fullScreen) {
        // The incoming colour and dark-mode arguments are ignored in favour of a fixed grey
        // background with dark icons.
        super.setStatusBar(R.color.bg_gray_new, true, fullScreen);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished by the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && BuildConfigHelper.isForcibleBindingPhone()
                && (TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType, "BindPhone"))) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        AppUiHelper.applyWindowStyle(this);
        super.onResume();
    }
}

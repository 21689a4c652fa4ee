/*
 * Lets a signed-in user bind a phone number to the account, or replace the current one, in two
 * steps: request a verification code for the typed number, then submit that code.
 * requestVerifyCode checks the number, saves the phone and area into newPhone and codeAreaId, and
 * keeps the sessionId the SDK returns. bindNewPhone reuses those saved values with the entered
 * code, so a code must be requested first. A single-thread scheduled executor runs a countdown on
 * the UI thread that keeps the request button disabled. When phone binding is forced and the
 * screen was opened from the main activity or the bind flow, back must be pressed twice, and then
 * the user is logged out instead of leaving.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.homenetwork.home.ui.LinkHomeMainActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindUserInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.module.home.activity.HomeActivity;
import com.huawei.netopen.module.home.activity.MainActivity;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ModifyPhoneV2Activity extends SecureBaseActivity {
    private static final String TAG = ModifyPhoneV2Activity.class.getSimpleName();

    /**
     * Upper bound used by checkPhone, so numbers longer than 11 characters are rejected.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    /**
     * Milliseconds allowed between two back presses for exitOnDoubleBack to log out rather than
     * show the hint again.
     */
    private static final int EXIT_INTERVAL = 2000;

    private static final int THREAD_POOL_SIZE = 1;

    private static final int COUNTDOWN_STEP = 1;

    private static final int COUNTDOWN_SECONDS = 59;

    private static final String PLUS_SIGN = "+";

    private static final int COUNTDOWN_END = 0;

    /**
     * checkPhone rejects lengths up to and including this value, so an accepted number has 2 to 11
     * characters.
     */
    private static final int MIN_PHONE_LENGTH = 1;

    /**
     * Request code that onActivityResult treats as the result of the area list screen.
     */
    private static final int AREA_LIST_REQUEST_CODE = 49;

    private ImageView ivBack;

    private TextView tvTitle;

    private TextView tvAreaNum;

    private EditText etNewPhone;

    private TextView tvModifyNotice;

    private ImageView ivClearPhone;

    /**
     * Value of the "skipType" intent extra, or null without it. "main_activity" changes the title,
     * the back behavior and where a successful bind leads; "BindPhone" only changes the back
     * behavior.
     */
    private String skipType;

    private TextView tvBindNotice;

    private EditText etVerifyCode;

    private TextView tvGetVerifyCode;

    private ImageView ivVerifyCodeDel;

    private Button btnCommit;

    /**
     * Created anew by each startCountdown call, then shut down and set to null when the countdown
     * ends or the activity is destroyed.
     */
    private ScheduledExecutorService countdownExecutor;

    /**
     * Area currently shown in the area label. It can differ from codeAreaId if the user picks
     * another area after requesting a code.
     */
    private String areaId;

    /**
     * Seconds left before another code may be requested. It is reset to COUNTDOWN_SECONDS when it
     * reaches COUNTDOWN_END.
     */
    private int countdown = COUNTDOWN_SECONDS;

    /**
     * Time of the previous back press. It starts at 0, so the first press always shows the hint
     * toast.
     */
    private long lastBackPressTime;

    /**
     * Session id from the last successful getVerifyCodeForBind; bindNewPhone does nothing while it
     * is empty.
     */
    private String sessionId;

    /**
     * Phone number saved when the code is requested, so the account being bound matches the one
     * the code went to even if the field is edited afterwards.
     */
    private String newPhone;

    /**
     * Area saved together with newPhone for the same reason, and stored as "area_id" after a
     * successful bind.
     */
    private String codeAreaId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone_v2;
    }

    @Override
    protected void setStatusBar(int colorId, boolean isDarkFont, boolean isGestureNavigate) {
        // The caller's color and font choice are ignored, so the bar is always the gray background
        // with dark text.
        super.setStatusBar(R.color.bg_gray_new, true, isGestureNavigate);

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBar(this);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onResume() {
        // Repeated on each resume so the navigation bar is hidden again after returning from
        // another screen.
        ActivityUtil.hideNavigationBar(this);
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled area pick leaves the current area unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case AREA_LIST_REQUEST_CODE:
                if (null != data) {
                    AreaEntity selectedArea = (AreaEntity) data.getParcelableExtra("selected_area_result");
                    if (selectedArea != null) {
                        areaId = selectedArea.getAreaId();
                        // Same "name id" label format that initData builds from getCountryName.
                        tvAreaNum.setText(selectedArea.getAreaName() + " " + areaId);
                    }
                }
                break;

            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Shutting down stops further scheduled ticks. The field is set to null so that a later
        // end-of-countdown tick skips the shutdown.
        if (null != countdownExecutor) {
            if (!countdownExecutor.isShutdown()) {
                countdownExecutor.shutdown();
                countdownExecutor = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when binding is forced and skipType is "main_activity" or
        // "BindPhone"; in every other case default handling closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BuildConfigHelper.isForcibleBindingPhone()) {
                if (TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType, "BindPhone")) {
                    exitOnDoubleBack();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Logs out and returns to the login page when back is pressed twice within the exit interval.
     */
    private void exitOnDoubleBack() {
        // Example: presses at 10000 ms and 11500 ms are 1500 apart, within 2000, so the second one
        // logs out. At 10000 ms and 12500 ms the 2500 gap only shows the hint again. The time is
        // saved on every press, so each hint starts a new window.
        long time = System.currentTimeMillis();
        if (time - lastBackPressTime > EXIT_INTERVAL) {
            ToastUtil.show(this, getString(com.huawei.netopen.module.mysetting.R.string.one_more_click_exit));
        } else {
            LogoutUtil.getInstance().logOut(this);
            IntentUtil.startLoginActivitySingleTask(this);
        }
        lastBackPressTime = time;
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_top_left_v2);
        tvTitle = findViewById(R.id.tv_top_title_v2);
        tvAreaNum = findViewById(R.id.modify_txtAreaNum);
        etNewPhone = findViewById(R.id.modify_edtNewPhoneNum);
        KeyboardUtil.delayShowKeyboard(etNewPhone);
        tvBindNotice = findViewById(R.id.bind_notice);
        tvModifyNotice = findViewById(R.id.modify_notice);
        ivClearPhone = findViewById(R.id.modify_imgClear);
        etVerifyCode = findViewById(R.id.modify_edtVerifyCode);
        ivVerifyCodeDel = findViewById(R.id.iv_verify_code_del);
        tvGetVerifyCode = findViewById(R.id.modify_txtTime);
        btnCommit = findViewById(R.id.modify_btnCommit);
        // Commit starts disabled; the verify-code watcher enables it once the code field has text.
        btnEnable(false);
        etVerifyCode.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void btnEnable(boolean isEnable) {
        btnCommit.setEnabled(isEnable);
        btnCommit.setSelected(isEnable);
    }

    private void setListener() {
        // Same rule as onKeyDown, so the on-screen back arrow and the hardware back key act the
        // same way.
        ivBack.setOnClickListener(v -> {
            if (BuildConfigHelper.isForcibleBindingPhone() && (TextUtils.equals(skipType,
                    "main_activity") || TextUtils.equals(skipType, "BindPhone"))) {
                exitOnDoubleBack();
            } else {
                finish();
            }
        });

        tvAreaNum.setOnClickListener(v -> {
            // Passes the current label text to the area list; the chosen area comes back through
            // onActivityResult.
            IntentUtil.goAreaListActivityWithTwoPara(this, tvAreaNum.getText().toString());
        });
        tvGetVerifyCode.setOnClickListener(v -> requestVerifyCode());
        ivClearPhone.setOnClickListener(v -> etNewPhone.setText(""));
        etVerifyCode.addTextChangedListener(createVerifyCodeWatcher());
        ivVerifyCodeDel.setOnClickListener(v -> etVerifyCode.setText(""));
        btnCommit.setOnClickListener(v -> bindNewPhone());

        etNewPhone.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {
                // The clear icon is shown only while the phone field has text.
                ivClearPhone.setVisibility(TextUtils.isEmpty(ss) ? View.GONE : View.VISIBLE);
            }
        });

    }

    /**
     * Binds newPhone with the entered code. Nothing is sent, and only an error is logged, if the
     * code is empty or no code was successfully requested, because then newPhone or sessionId is
     * empty.
     */
    private void bindNewPhone() {
        String verifyCode = etVerifyCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(sessionId)) {
            Logger.error(TAG, "bindNewPhone->verifyCode or mNewPhone is null!");
            return;
        }
        // Built the same way as the account in requestVerifyCode, using the area the code was
        // requested for.
        final String bindAreaId = codeAreaId;
        final String phone = AreaUtil.isAddArea() ? AreaUtil.combineArea(bindAreaId, newPhone) : newPhone;
        BindUserInfoParam userInfoParam = new BindUserInfoParam();
        userInfoParam.setBindType(BindType.PHONE);
        userInfoParam.setAccount(phone);
        userInfoParam.setSecurityCode(verifyCode);
        userInfoParam.setSessionId(sessionId);
        // Both callbacks run on the SDK's delivery path. On failure the typed code stays in place
        // so the user can retry.
        ModuleFactory.getUserSDKService().bindUserInfo(userInfoParam, new Callback<BindUserInfoResult>() {
            @Override
            public void handle(BindUserInfoResult bindUserInfoResult) {
                if (bindUserInfoResult != null && bindUserInfoResult.isSuccess()) {
                    // Caching phone and area means the next initData shows the modify title and
                    // the same area.
                    AppSharedPreferences.setString("phone", phone);
                    AppSharedPreferences.setString("area_id", bindAreaId);

                    // From the main-activity flow the user goes to a home screen chosen by login
                    // mode, local login first, then app type. Otherwise they go back to the
                    // account safety screen, and CLEAR_TOP closes anything above it if it is
                    // already in the stack.
                    if (TextUtils.equals(skipType, "main_activity")) {
                        Class<? extends Activity> mainClass = LoginUtil.isLocalLogin() ? MainActivity.class : AppIdUtil.isLinkHomeApp() ? LinkHomeMainActivity.class
                                : HomeActivity.class;
                        IntentUtil.goActivity(ModifyPhoneV2Activity.this, mainClass);
                    } else {
                        Intent intent = new Intent(ModifyPhoneV2Activity.this, LinkHomeAccountSafeV2Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                    ModifyPhoneV2Activity.this.finish();
                } else {
                    // A null result or one where isSuccess is false gives only a generic failure
                    // toast.
                    ToastUtil.show(ModifyPhoneV2Activity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "bindUserInfo failed %s", e);
                ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Shows a toast and returns false on the first failed rule: empty input, then the
     * RegionDataUtil check for the area areaIdIs973 matches, then length. Example: "1" fails with
     * length 1, a 12-digit number fails, and an 11-digit number passes the length rule.
     */
    private boolean checkPhone(String phone, String area) {
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_input_tip);
            return false;
        }
        if (RegionDataUtil.areaIdIs973(area) && !RegionDataUtil.isPhoneNuber973(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        if (phone.length() > MAX_PHONE_LENGTH || phone.length() <= MIN_PHONE_LENGTH) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        return true;
    }

    /**
     * Looks up the display name for an area label in country_array. Each entry has the form name,
     * "+", code. Example: "+86" gives the code "86", and an entry "Name+86" returns "Name". If
     * nothing matches, the unknown text is returned.
     */
    private String getCountryName(String codeName) {
        // Without a "+", indexOf returns -1, so the whole string is used as the code.
        String areaCode = codeName.substring(codeName.indexOf(PLUS_SIGN) + 1);
        String[] areaCodeStrings = getResources().getStringArray(com.huawei.netopen.common.R.array.country_array);
        for (String areaCodeString : areaCodeStrings) {
            String[] areaSplit = areaCodeString.split("\\" + PLUS_SIGN);
            if (areaCode.equals(areaSplit[1])) {
                return areaSplit[0];
            }
        }
        return getString(com.huawei.netopen.common.R.string.str_unknown);
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            skipType = intent.getStringExtra("skipType");
        }
        String phone = AppSharedPreferences.getString("phone");
        // Modify wording is used only when the screen was not opened from main_activity and a
        // phone is already cached; otherwise bind wording is shown.
        if (!TextUtils.equals(skipType, "main_activity") && !StringUtils.isEmpty(phone)) {
            tvTitle.setText(R.string.modify_phone_v2);
            tvBindNotice.setVisibility(View.GONE);
            tvModifyNotice.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(com.huawei.netopen.module.mysetting.R.string.bind_phone);
            tvBindNotice.setVisibility(View.VISIBLE);
            tvModifyNotice.setVisibility(View.GONE);
        }
        areaId = AppSharedPreferences.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            // Area used when none has been cached yet.
            areaId = "+86";
        }
        tvAreaNum.setText(getCountryName(areaId) + " " + areaId);
    }

    private TextWatcher createVerifyCodeWatcher() {
        return new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence ss, int start, int before, int count) {
                // Commit follows the code field only. bindNewPhone still checks separately that a
                // code was requested.
                btnEnable(!TextUtils.isEmpty(ss));
                ivVerifyCodeDel.setVisibility(TextUtils.isEmpty(ss) ? View.GONE : View.VISIBLE);
            }
        };
    }

    private void requestVerifyCode() {
        // Saved before validation, so even a rejected number replaces the earlier values.
        newPhone = etNewPhone.getText().toString();
        codeAreaId = areaId;
        if (!checkPhone(newPhone, areaId)) {
            return;
        }
        // Rapid repeat requests are refused through VerifyCodeUtil's own timing check.
        if (VerifyCodeUtil.isFastClickRequestVerficatioin()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_1002);
            return;
        }
        // Disabled until the request fails or the countdown ends, which prevents a second request
        // while one is pending.
        tvGetVerifyCode.setEnabled(false);

        VerifyCodeForBindParam verifyCodeForBind = new VerifyCodeForBindParam();
        verifyCodeForBind.setBindType(BindType.PHONE);
        // Builds the account the same way bindNewPhone does, so both calls name the same account.
        if (AreaUtil.isAddArea()) {
            verifyCodeForBind.setAccount(AreaUtil.combineArea(areaId, newPhone));
        } else {
            verifyCodeForBind.setAccount(newPhone);
        }
        // The account role follows the app type.
        AcctRole acctRole = AppIdUtil.isWeFttr() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY;
        verifyCodeForBind.setAcctRole(acctRole);
        verifyCodeForBind.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(verifyCodeForBind, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                dismissWaitingScreen();
                // The countdown starts on any successful callback. If verifyCode is null,
                // sessionId is simply not updated.
                startCountdown();
                if (null != verifyCode) {
                    sessionId = verifyCode.getSessionId();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                tvGetVerifyCode.setEnabled(true);
                Logger.error(TAG, "getVerifyCodeForBind failed, error=%s", e.toString());
                ToastUtil.show(getApplicationContext(), ErrorCode.getVerifyCodeErrorMsg(e));
            }
        });
    }

    /**
     * Counts down once per second on the UI thread until the verify code can be requested again.
     */
    private void startCountdown() {
        ModifyPhoneV2Activity mActivity = this;
        // A new executor per call. COUNTDOWN_END, which is 0, is the initial delay, so the first
        // tick runs at once and later ticks follow every second.
        countdownExecutor = Executors.newScheduledThreadPool(THREAD_POOL_SIZE);

        // Each tick is posted to the UI thread because it changes views and the countdown field.
        countdownExecutor.scheduleAtFixedRate(() -> runOnUiThread(() -> {
            // End of the countdown: restore the plain label, reset the counter, re-enable the
            // button and stop the executor.
            if (countdown <= COUNTDOWN_END) {
                mActivity.tvGetVerifyCode.setText(com.huawei.netopen.common.R.string.receiveVerify);
                countdown = COUNTDOWN_SECONDS;
                tvGetVerifyCode.setEnabled(true);

                tvGetVerifyCode.setTextColor(getColor(R.color.button_text_orange));
                if (null != countdownExecutor) {
                    if (!countdownExecutor.isShutdown()) {
                        countdownExecutor.shutdown();
                        countdownExecutor = null;
                    }
                }
            } else {
                // Example: the first tick moves 59 to 58 and appends "(58" plus the seconds text
                // and ")" to the label. Ticks continue until the label shows 0, and the next tick
                // ends the countdown.
                countdown = countdown - COUNTDOWN_STEP;
                String verifyTime = "(" + countdown
                        + getResources().getString(com.huawei.netopen.common.R.string.second) + ")";
                mActivity.tvGetVerifyCode.setText(
                        getString(com.huawei.netopen.common.R.string.receiveVerify) + verifyTime);
                tvGetVerifyCode.setEnabled(false);
                mActivity.tvGetVerifyCode.setTextColor(getColor(R.color.enable_false_orange));
            }
        }), COUNTDOWN_END, 1, TimeUnit.SECONDS);
    }

}

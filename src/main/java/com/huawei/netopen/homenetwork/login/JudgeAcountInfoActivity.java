/*
 * Serves three entry paths, chosen by the "From" intent extra: changing the bound phone, changing
 * the bound email, and recovering a forgotten password. initView reads that extra into fromType.
 * initViews then lays out the screen for the matching path, and onClick routes the confirm button
 * by the same value. On the two binding paths, confirm opens a password dialog checked by
 * verifyPassword, which either opens SetBindPhoneNumActivity or, on lockout, clears stored
 * preferences and returns to login. On the password path, the typed account is validated locally
 * against accountType, then a find-password verify code is requested and its session id is passed
 * to FindPasswordActivity.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.mysetting.activity.FindPasswordActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.entity.VerifyCodeModel;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.JsonUtils;
import com.huawei.netopen.homenetwork.common.utils.JsonValueUtils;
import com.huawei.netopen.homenetwork.common.utils.PhoneCheckUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.common.view.listener.InputDialogListener;
import com.huawei.netopen.homenetwork.setting.SetBindPhoneNumActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.common.sdk.user.UserSDKService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JudgeAcountInfoActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG4 = JudgeAcountInfoActivity.class.getName();

    private static final String CHANGE_PHONE_TYPE = "ChangePhone";

    private static final String BIND_EMAIL_TYPE = "BIND_EMAIL";

    private static final String FIND_PWD_TYPE = "Findpwd";

    /**
     * Progress value passed to JsonUtils.updateTitleProgress when the verify-code request
     * finishes, whether it succeeded or failed; the request itself starts with the value 1.
     */
    private static final int PROGRESS_STOP = 3;

    private TextView titleView;

    private TextView noticeView;

    private EditTextWithClear inputView;

    private TextView bandPhoneView;

    private Button confirmButton;

    // fromType标识由哪里进入此activity,三个取值:ChangePhone、BIND_EMAIL、Findpwd
    private String fromType;

    private ProgressBar progressBar;

    /**
     * Phone or email read from PreferenceStore by the two binding layouts and shown in both the
     * banner and the read-only input.
     */
    private String boundAccount;

    /**
     * Title string resource handed to updateTitleProgress; it is set by whichever layout method
     * initViews runs and stays 0 when fromType matches none of them.
     */
    private int titleResId;

    /**
     * Kind of account being recovered: "2" phone, "3" email, "12" plain account, as set by the
     * spinner. It starts as "2", so builds that hide the spinner validate phone numbers.
     */
    private String accountType = "2";

    /**
     * Passes the verify-code details to FindPasswordActivity as a Parcelable under
     * "VerifyCodeModel". It then finishes this screen, so back does not return here.
     */
    private void goToFindPassword(VerifyCodeModel verifyCodeModel) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable("VerifyCodeModel", verifyCodeModel);
        intent.setClass(JudgeAcountInfoActivity.this, FindPasswordActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * accountType picks both the find type ("3" email, "12" account, otherwise phone) and the send
     * channel ("3" email, otherwise phone), so a "12" account receives its code by phone.
     */
    private void requestFindPwdVerifyCode(final String accountType, final String account) {
        JsonUtils.updateTitleProgress(titleView, titleResId, progressBar, 1);
        GetVerifyCodeParam getVerifyCodeParam = new GetVerifyCodeParam();
        getVerifyCodeParam.setAccountType(AccountType.PHONE);
        getVerifyCodeParam.setAccount(account);
        VerifyCodeForFindpwdParam verifyCodeForFindpwdParam = new VerifyCodeForFindpwdParam();
        verifyCodeForFindpwdParam.setAccount(account);
        verifyCodeForFindpwdParam.setFindType("3".equals(accountType) ? FindType.EMAIL
            : "12".equals(accountType) ? FindType.ACCOUNT : FindType.PHONE);
        // Held in a final local because the callback later stores its name in the model for
        // FindPasswordActivity.
        final SendType sendType = "3".equals(accountType) ? SendType.EMAIL : SendType.PHONE;
        verifyCodeForFindpwdParam.setSendType(sendType);
        ModuleFactory.getUserSDKService().getVerifyCodeForFindpwd(verifyCodeForFindpwdParam,
            new Callback<VerifyCodeInfo>() {
                // Bundles the session id from the response, the raw and formatted account, the
                // account type and the send channel name, then moves on to FindPasswordActivity.
                public void onSuccess(VerifyCodeInfo verifyCodeInfo) {
                    JsonUtils.updateTitleProgress(titleView, titleResId, progressBar, PROGRESS_STOP);
                    VerifyCodeModel verifyCodeModel = new VerifyCodeModel();
                    verifyCodeModel.setAccountType(accountType);
                    verifyCodeModel.setAccount(account);
                    verifyCodeModel.setSessionId(verifyCodeInfo.getSessionId());
                    verifyCodeModel.setFormattedAccount(SystemUtils.formatAccount(account));
                    verifyCodeModel.setSendType(sendType.name());
                    goToFindPassword(verifyCodeModel);
                }

                @Override
                public void exception(ActionException e) {
                    JsonUtils.updateTitleProgress(titleView, titleResId, progressBar, PROGRESS_STOP);
                    // Stays on this screen after the error toast so the user can correct the input
                    // and retry.
                    ToastUtil.show(JudgeAcountInfoActivity.this.getApplicationContext(),
                        ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }

                @Override
                public void handle(VerifyCodeInfo result) {
                    onSuccess(result);
                }
            });
    }

    /**
     * 验证账号输入
     * 
     * @param account account
     */
    private void verifyAccountInput(String account) {
        // Checks the trimmed input before any network call. Empty input shows a hint matching
        // accountType, and an unrecognised type returns without a message. Only input that passes
        // every check reaches requestFindPwdVerifyCode.
        int showR;
        if (StringUtils.isEmpty(account)) {
            if ("2".equals(accountType)) {
                showR = R.string.phone_input_tip;
            } else if ("3".equals(accountType)) {
                showR = R.string.hintEmailName;
            } else if ("12".equals(accountType)) {
                showR = R.string.logo_account;
            } else {
                return;
            }
            ToastUtil.show(this, showR);
            return;
        }

        if ("2".equals(accountType)) {
            // Overseas builds leave phone validation to PhoneCheckUtils; other builds use the
            // fixed pattern below.
            if (SystemUtils.isOverseas(this)) {
                if (!PhoneCheckUtils.isValidPhone(account)) {
                    ToastUtil.show(this, R.string.phone_check_invalid);
                    return;
                }
            } else {
                // Example: 13812345678 has 11 digits, starts with 1 and has 3 as its second digit,
                // so it passes; 12812345678 fails on the second digit.
                if (!account.matches("^[1][3,4,5,7,8][0-9]{9}$")) {
                    ToastUtil.show(this, R.string.phone_check_invalid);
                    return;
                }
            }

        } else if ("12".equals(accountType)) {
            // Needs a leading letter, at least one digit somewhere after it, and three or more
            // characters in all. For example, a1b passes, abc fails for lacking a digit, and a1
            // fails for being too short.
            if (!account.matches("^[a-zA-Z](?=.*[0-9].*).[a-zA-Z0-9]+$")) {
                ToastUtil.show(this, R.string.create_account_rule_tip);
                return;
            }
        } else {
            // Any accountType other than "2" and "12" is checked as an email: a local part, @, a
            // domain, and at least one dot-separated suffix of two or more word characters.
            if (!account.matches("(\\w-*\\.*)+@(\\w-?)+(\\.\\w{2,})+")) {
                ToastUtil.show(this, R.string.enter_the_correct_email);
                return;
            }
        }
        requestFindPwdVerifyCode(accountType, account);
    }

    /**
     * verify password before changing the bound phone or email
     * 
     * @param password password
     */
    private void verifyPassword(final String password) {
        // Checks the password of the logged-in account, taken from the "account" preference,
        // before a binding may change. The bind type is EMAIL on the BIND_EMAIL path and PHONE
        // otherwise.
        VerifyPasswordParam verifyPasswordParam = new VerifyPasswordParam();
        verifyPasswordParam.setRegisterAccount(PreferenceStore.getString("account"));
        verifyPasswordParam.setPassword(password);
        verifyPasswordParam.setBindType(BIND_EMAIL_TYPE.equals(fromType) ? BindType.EMAIL : BindType.PHONE);
        ModuleFactory.getUserSDKService().verifyPassword(verifyPasswordParam,
            new Callback<VerifyPasswordResult>() {
                // Opens SetBindPhoneNumActivity with the same From value. This screen is not
                // finished, so it stays beneath on the back stack.
                public void onSuccess(VerifyPasswordResult verifyPasswordResult) {
                    Intent intent = new Intent(JudgeAcountInfoActivity.this, SetBindPhoneNumActivity.class);
                    intent.putExtra("From", fromType);
                    startActivity(intent);
                }

                @Override
                public void exception(ActionException e) {
                    String errorCode = e.getErrorCode();
                    // Nothing is shown unless both an error code and a message body are present,
                    // because the message is parsed as JSON below.
                    if (StringUtils.isEmpty(e.getErrorMessage()) || StringUtils.isEmpty(errorCode)) {
                        return;
                    }

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(e.getErrorMessage());
                        // Codes 003 and 013 carry retry counters in the JSON message; if either
                        // counter is missing, only the generic wrong-password toast appears.
                        if ("003".equals(errorCode) || "013".equals(errorCode)) {
                            String maxMistakeTimes = JsonValueUtils.getString(jsonObject, "maxMistakeTimes");
                            String mistakeTimes = JsonValueUtils.getString(jsonObject, "mistakeTimes");
                            if (StringUtils.isEmpty(maxMistakeTimes) || StringUtils.isEmpty(mistakeTimes)) {
                                ToastUtil.show(JudgeAcountInfoActivity.this, R.string.wrong_password);
                                return;
                            }
                            // Example: maxMistakeTimes 5 and mistakeTimes 3 give 2, which falls
                            // within 1..3 and shows the remaining-attempts message. 5 and 5 give
                            // 0, which locks the user out. 5 and 1 give 4, which shows only
                            // wrong_password.
                            int remainTimes = Integer.parseInt(maxMistakeTimes) - Integer.parseInt(mistakeTimes);
                            if (3 >= remainTimes && remainTimes > 0) {
                                // 剩余3次或3次机会以内，提示剩余次数
                                ToastUtil.show(JudgeAcountInfoActivity.this,
                                    String.format(getString(R.string.password_error_limit), remainTimes));
                            } else if (remainTimes == 0) {
                                // 用户被临时锁定
                                showLockedAndExit(JsonValueUtils.getString(jsonObject, "remainLocktime"));
                            } else {
                                // 错误但不提示次数
                                ToastUtil.show(JudgeAcountInfoActivity.this, R.string.wrong_password);
                            }
                        } else if ("105".equals(errorCode)) {
                            // 用户已被锁定
                            showLockedAndExit(JsonValueUtils.getString(jsonObject, "remainLocktime"));
                        } else {
                            // Any other code is turned into a message through ErrorMessageUtil.
                            ToastUtil.show(JudgeAcountInfoActivity.this,
                                ErrorMessageUtil.getErrorMessage(errorCode));
                        }

                    } catch (JSONException jsonException) {
                        // A message body that is not valid JSON is only logged, so the user sees
                        // no toast in that case.
                        CallbackLogger.error(TAG4, "JSONException", jsonException);
                    }
                }

                @Override
                public void handle(VerifyPasswordResult result) {
                    onSuccess(result);
                }
            });
    }

    /**
     * Shows a long toast with the remaining lock time when the server sent one, otherwise the
     * generic error_105 text, then leaves through quitApp.
     */
    @SuppressLint("StringFormatInvalid")
    private void showLockedAndExit(String remainLockTime) {
        ToastUtil.showLong(this, !StringUtils.isEmpty(remainLockTime)
            ? String.format(getString(R.string.logo_lockErrorTime), remainLockTime)
            : getString(R.string.error_105));
        quitApp();
    }

    /**
     * Clears every stored preference, including the account verifyPassword reads, and returns to
     * LoginActivity. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing LoginActivity
     * in the task.
     */
    private void quitApp() {
        PreferenceStore.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the find-password layout. Overseas builds show the spinner so the user can pick
     * phone, email or account. Other builds hide it, which keeps accountType at "2" with a phone
     * hint.
     */
    private void playEnterAnimation() {
        Spinner spinner = findViewById(R.id.spinner);
        findViewById(R.id.judgeinfo_input).setVisibility(View.VISIBLE);// 添加输入框

        if (SystemUtils.isOverseas(this)) {
            findViewById(R.id.view_simpleitem).setVisibility(View.GONE);// 添加提示
            findViewById(R.id.tv_findpwd_notice).setVisibility(View.VISIBLE);
            spinner.setVisibility(View.VISIBLE);// 添加选择项
        } else {
            inputView.setHint(R.string.phone_input_tip);
            spinner.setVisibility(View.GONE);// 添加选择项
            findViewById(R.id.tv_phoneNumber).setVisibility(View.VISIBLE);
        }

        titleView.setText(R.string.forgot_password);
        titleResId = R.string.forgot_password;
        // Plain text input type, because the same field takes phone numbers, emails and account
        // names.
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        confirmButton.setText(R.string.next);

        // Spinner entries come from R.array.spingarr, and their order must match the position
        // checks in the listener below.
        ArrayAdapter<String> spingArray = new ArrayAdapter<>(this, R.layout.simple_spinner_item);
        String[] spinValues = getResources().getStringArray(R.array.spingarr);
        for (String spinValue : spinValues) {
            spingArray.add(spinValue);
        }
        // 第二步：为适配器设置下拉列表下拉时的菜单样式
        spingArray.setDropDownViewResource(R.layout.drop_down_item);
        // 第三步：将适配器添加到下拉列表上
        spinner.setAdapter(spingArray);
        // 第四步：添加监听器，监那个听下拉选择的事件
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 selects phone and shows the area code, position 1 selects email, and
                // any later position selects account. The input is cleared on each change, so text
                // typed for one type is not validated as another.
                if (position == 0) {
                    accountType = "2";
                    findViewById(R.id.tv_area_code).setVisibility(View.VISIBLE);
                    inputView.setText("");
                    inputView.setHint(R.string.phone_input_tip);
                } else if (1 == position) {
                    accountType = "3";
                    inputView.setHint(R.string.hintEmailName);
                    findViewById(R.id.tv_area_code).setVisibility(View.GONE);
                    inputView.setText("");
                } else {
                    accountType = "12";
                    inputView.setHint(R.string.logo_account);
                    findViewById(R.id.tv_area_code).setVisibility(View.GONE);
                    inputView.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                CallbackLogger.debug(TAG4, "onNothingSelected");
            }
        });
    }

    /**
     * Read-only layout for the email path. It shows the bound email from preferences, disables
     * typing by removing the key listener, and hides the clear button and notice; confirm then
     * asks for the password.
     */
    private void playExitAnimation() {
        boundAccount = PreferenceStore.getString("email");
        titleView.setText(R.string.bind_email);
        titleResId = R.string.bind_email;
        findViewById(R.id.ll_inputedit).setVisibility(View.GONE);
        findViewById(R.id.band_email_image).setVisibility(View.VISIBLE);
        bandPhoneView.setText(getString(R.string.band_email) + boundAccount);
        inputView.setText(boundAccount);
        inputView.getEdtInput().setKeyListener(null);
        inputView.setClickable(false);
        inputView.setIsHiddenDeleteBtn(true);
        noticeView.setVisibility(View.GONE);
        findViewById(R.id.tv_area_code).setVisibility(View.GONE);
        confirmButton.setText(R.string.change_email);
    }

    /**
     * Same read-only layout for the phone path, with the bound phone prefixed by the
     * band_phone_number label in both banner and input. The title shows bind_phone while
     * titleResId holds modify_bind_phone.
     */
    private void restartApp() {
        boundAccount = PreferenceStore.getString("phone");
        titleView.setText(R.string.bind_phone);
        titleResId = R.string.modify_bind_phone;
        findViewById(R.id.ll_inputedit).setVisibility(View.GONE);
        findViewById(R.id.band_phone_image).setVisibility(View.VISIBLE);
        bandPhoneView.setText(getString(R.string.band_phone_number) + boundAccount);
        inputView.setText(getString(R.string.band_phone_number) + boundAccount);
        inputView.getEdtInput().setKeyListener(null);
        inputView.setClickable(false);
        inputView.setIsHiddenDeleteBtn(true);
        noticeView.setVisibility(View.GONE);
        findViewById(R.id.tv_area_code).setVisibility(View.GONE);
        confirmButton.setText(R.string.change_phone_number);
    }

    /**
     * Must run after fromType is set, since the layout is chosen from it. A missing or unknown
     * From keeps the base layout, and the confirm button then does nothing.
     */
    private void initViews() {
        titleView = findViewById(R.id.topdefault_centertitle);
        ImageView backImageView = findViewById(R.id.topdefault_leftbutton);
        noticeView = findViewById(R.id.judgeinfo_notice);
        inputView = findViewById(R.id.judgeinfo_input);
        bandPhoneView = findViewById(R.id.band_phone);
        confirmButton = findViewById(R.id.judgeinfo_sure);
        progressBar = findViewById(R.id.top_progressBar);

        // set listeners
        backImageView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // layout for different situation
        if (CHANGE_PHONE_TYPE.equals(fromType)) {
            restartApp();
        } else if (BIND_EMAIL_TYPE.equals(fromType)) {
            playExitAnimation();
        } else if (FIND_PWD_TYPE.equals(fromType)) {
            playEnterAnimation();
        }
    }

    /**
     * 弹出密码确认框
     */
    private void showPasswordDialog() {
        // The dialog message depends on the path. Its confirm rejects an empty password with a
        // toast before calling verifyPassword, and its cancel does nothing.
        String message = getString(R.string.verify_phone_dialog);
        if (BIND_EMAIL_TYPE.equals(fromType)) {
            message = getString(R.string.verify_email_dialog);
        }

        ShowDialogParameter parameter = new ShowDialogParameter();
        parameter.setTitle(getString(R.string.verify_password));
        parameter.setMsg(message);
        DialogUtils.showInputDialog(this, parameter, getString(R.string.bindphone_changephone_inputpwd),
            new InputDialogListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(String password) {
                    if (password.isEmpty()) {
                        ToastUtil.show(getApplicationContext(), R.string.change_pwd_input_password);
                        return;
                    }
                    verifyPassword(password);
                }
            });
    }

    @Override
    protected void applyStatusBar(int statusBarColor, boolean transparent, boolean lightStatusBar) {
        // Ignores the requested color and transparency and always uses the non-transparent theme
        // color; only lightStatusBar is passed through.
        super.applyStatusBar(R.color.theme_color, false, lightStatusBar);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "From" extra must be read before initViews, which branches on it.
        fromType = getIntent().getStringExtra("From");

        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitivty_judgeuserinfo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topdefault_leftbutton:
                finish();
                break;
            case R.id.judgeinfo_sure:
                // Binding paths go to the password dialog, while the find-password path validates
                // the trimmed input text.
                if (CHANGE_PHONE_TYPE.equals(fromType) || BIND_EMAIL_TYPE.equals(fromType)) {
                    showPasswordDialog();
                } else if (FIND_PWD_TYPE.equals(fromType)) {
                    verifyAccountInput(inputView.getInputText().trim());
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Lets the user reset a secret box password by answering its two security questions. onCreate
 * takes the box serial and both question texts from the launching intent. initData then builds the
 * views and binds clicks, and showSecurityQuestions either shows the given questions or, if any is
 * missing, fetches the box list and uses its first entry. Every edit to the four inputs rechecks
 * whether the confirm button may be enabled, and losing focus on a password field flags a length
 * or mismatch error. Confirming sends the trimmed answers and new password through
 * SecretBoxManager on a background thread and handles the result on the main thread, with both
 * subscriptions held in disposables until destroy.
 */
package com.huawei.fttr.module.nas.secretbox.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent.UIActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;
import unnamed.NasToastUtil;
import unnamed.PasswordViewHelper;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.SecretBoxItem;
import unnamed.SecretBoxManager;
import unnamed.Question;
import unnamed.TabLayoutHelper;
import unnamed.EditTextHelper;

/**
 * 使用安全问题修改保险箱密码页
 */
public class SecretUseSecurityQuestionChangePwd extends UIActivity {
    /**
     * Log tag used by showSecurityQuestions.
     */
    public static final String TAG5 = "SecretUseSecurityQuestionChangePwd";
    // 安全问题文本选项
    public List<String> firstQuestionOptions = new ArrayList<>();
    /**
     * Matching list for the second question; both lists are filled by the localize methods rather
     * than at construction.
     */
    public List<String> secondQuestionOptions = new ArrayList<>();
    /**
     * Holds the box query and password reset subscriptions so onDestroy can dispose them together.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public ImageView ivTopLeftIcon;
    public EditText etAnswer1;
    public EditText etAnswer2;
    public EditText etNewPassword;
    public EditText etNewPasswordConfirm;
    public TextView btnChangePasswordConfirm;

    /**
     * Box serial sent with the reset request; it comes from the intent extra or, when any extra is
     * missing, from the first queried box.
     */
    public String sn;
    /**
     * Raw question texts from the intent, used only when sn and both questions are non-empty.
     */
    public String question1;
    public String question2;

    /**
     * Back arrow handler; ends the activity without submitting anything.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Wires the four inputs to inputWatcher and both password fields to focus checks, then shows
     * the questions. The watcher's refreshSubmitState uses btnChangePasswordConfirm, which
     * bindClickListeners assigns after this method, so it relies on no text change happening until
     * initData has finished.
     */
    private void initViews() {
        TabLayoutHelper.applyTitleStyle((TextView) findViewById(R.id.iv_top_title));
        ivTopLeftIcon = findViewById(R.id.iv_top_left);
        etAnswer1 = findViewById(R.id.tv_answer_1);
        etAnswer1.addTextChangedListener(inputWatcher);
        EditTextHelper.initInput(etAnswer1);
        etAnswer2 = findViewById(R.id.tv_answer_2);
        etAnswer2.addTextChangedListener(inputWatcher);
        EditTextHelper.initInput(etAnswer2);
        // 新密码
        etNewPassword = findViewById(R.id.tv_new_password);
        // Reacts only when focus leaves the field and checks the trimmed length against 8 to 32:
        // 'abc' (3) gets the red stroke and error text, while '  abcdefgh  ' trims to 8 and clears
        // them.
        etNewPassword.setOnFocusChangeListener((v, b) -> {
            if (!b) {
                int length = etNewPassword.getText().toString().trim().length();
                if (length < 8 || length > 32) {
                    findViewById(R.id.ll_password).setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                    findViewById(R.id.tv_password_error).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_password).setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                    findViewById(R.id.tv_password_error).setVisibility(View.GONE);
                }
            }
        });
        etNewPassword.addTextChangedListener(inputWatcher);
        EditTextHelper.initInput(etNewPassword);

        ImageView mImageViewOne = findViewById(R.id.iv_eye_new);
        // Eye icon switches how the new password is shown.
        mImageViewOne.setOnClickListener(view -> PasswordViewHelper.togglePasswordVisibility(mImageViewOne, etNewPassword));
        // 确认密码
        etNewPasswordConfirm = findViewById(R.id.tv_new_password_confirm);
        etNewPasswordConfirm.setOnFocusChangeListener((v, b) -> {
            checkConfirmPassword(v, b);
        });
        etNewPasswordConfirm.addTextChangedListener(inputWatcher);
        EditTextHelper.initInput(etNewPasswordConfirm);
        ImageView mImageViewTwo = findViewById(R.id.iv_eye_confirm);
        mImageViewTwo.setOnClickListener(view -> PasswordViewHelper.togglePasswordVisibility(mImageViewTwo, etNewPasswordConfirm));
        // Each eye icon is toggled once during setup, so both fields start in the state one toggle
        // produces, before any tap.
        PasswordViewHelper.togglePasswordVisibility(mImageViewOne, etNewPassword);
        PasswordViewHelper.togglePasswordVisibility(mImageViewTwo, etNewPasswordConfirm);
        // Runs last, after every view is found, since it writes into the question TextViews.
        showSecurityQuestions();
    }

    /**
     * Shared by all four inputs, so any edit reruns the submit check through notifyInputChanged.
     */
    public final TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            notifyInputChanged(SecretUseSecurityQuestionChangePwd.this);
        }
    };

    /**
     * Enables and recolors the confirm button only when both answers are non-empty after trimming
     * and both password fields trim to 8 to 32 characters. For example, answers 'a' and 'b' with
     * passwords of 8 and 40 characters keep it disabled. Whether the two passwords match is
     * checked on click and on focus loss, not here.
     */
    private void refreshSubmitState() {
        int q1 = etAnswer1.getText().toString().trim().length();
        int q2 = etAnswer2.getText().toString().trim().length();
        int pwd = etNewPassword.getText().toString().trim().length();
        int cp = etNewPasswordConfirm.getText().toString().trim().length();
        if (q1 > 0 && q2 > 0 && (pwd >= 8 && pwd <= 32) && (cp >= 8 && cp <= 32)) {
            btnChangePasswordConfirm.setEnabled(true);
            btnChangePasswordConfirm.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_origin_rectangle));
        } else {
            btnChangePasswordConfirm.setEnabled(false);
            btnChangePasswordConfirm.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_translucent_orange_rectangle));
        }
    }

    private void bindClickListeners() {
        ivTopLeftIcon.setOnClickListener(view -> onBackClick(view));
        // The button is found here, so refreshSubmitState has a target only after this runs.
        btnChangePasswordConfirm = findViewById(R.id.tv_change_password_confirm);
        btnChangePasswordConfirm.setOnClickListener(view -> {
            // Stops the submit when PasswordViewHelper.checkPassword returns false for the pair.
            if (!PasswordViewHelper.checkPassword(etNewPassword, etNewPasswordConfirm)) {
                return;
            }
            // The same trimmed form that was length-checked is what gets sent.
            String newPassword = etNewPassword.getText().toString().trim();

            // 安全问题1答案
            String answer1 = etAnswer1.getText().toString().trim();
            // 安全问题2答案
            String answer2 = etAnswer2.getText().toString().trim();
            // Uses the sn field, which the box query in showSecurityQuestions may have filled.
            submitChangePassword(sn, newPassword, answer1, answer2);
        });
    }

    /**
     * Static bridge from the anonymous watcher to the private refreshSubmitState of the given
     * activity.
     */
    public static void notifyInputChanged(SecretUseSecurityQuestionChangePwd self) {
        self.refreshSubmitState();
    }

    /**
     * Reacts only when focus leaves the confirm field. Trimmed values are compared, so 'abcdefgh '
     * and 'abcdefgh' count as equal and clear the error, while any other difference shows the red
     * stroke and error text.
     */
    private void checkConfirmPassword(View view, boolean b) {
        if (!b) {
            if (etNewPassword.getText().toString().trim().equals(etNewPasswordConfirm.getText().toString().trim())) {
                findViewById(R.id.ll_password_confirm).setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                findViewById(R.id.tv_confirm_error).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_password_confirm).setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                findViewById(R.id.tv_confirm_error).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示问题
     */
    public final void showSecurityQuestions() {
        // All three intent values must be non-empty to skip the query; for example, a null
        // question2 alone sends control to the else branch.
        if (!TextUtils.isEmpty(sn) && !TextUtils.isEmpty(question1) && !TextUtils.isEmpty(question2)) {
            // The serial is masked before it is logged.
            LogUtils.logVerbose(TAG5, "showQuestion sn=" + BaseStringUtils.maskFileName(sn));
            String localize1 = localizeFirstQuestion(question1, R.array.security_question_list_1);
            TextView questionOne = findViewById(R.id.question_one);
            questionOne.setText(localize1);
            String localize2 = localizeSecondQuestion(question2, R.array.security_question_list_2);
            TextView questionTwo = findViewById(R.id.question_two);
            questionTwo.setText(localize2);
        } else {
            LogUtils.logVerbose(TAG5, "showQuestion sn is null");
            // Queries the boxes off the main thread and updates the views back on it, keeping the
            // first box's serial and its first two questions.
            Disposable secretSnDisposable = SecretBoxManager.getInstance()
                    .querySecretBoxes()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fileCollectionList -> {
                        // An empty list shows the error toast and leaves sn and the question views
                        // unchanged.
                        if (!fileCollectionList.isEmpty()) {
                            SecretBoxItem fileCollection = fileCollectionList.get(0);
                            // Overwrites sn so a later submit targets this box.
                            sn = fileCollection.getSn();
                            String localize1 = localizeFirstQuestion(
                                    ((Question) fileCollection.getQuestions().get(0)).getText(),
                                    R.array.security_question_list_1
                            );
                            TextView questionOne = findViewById(R.id.question_one);
                            questionOne.setText(localize1);
                            String localize2 = localizeSecondQuestion(
                                    ((Question) fileCollection.getQuestions().get(1)).getText(),
                                    R.array.security_question_list_2
                            );
                            TextView questionTwo = findViewById(R.id.question_two);
                            questionTwo.setText(localize2);
                        } else {
                            NasToastUtil.showToast(R.string.pwd_or_net_error);
                        }
                    }, throwable -> NasToastUtil.showToast(R.string.pwd_or_net_error));
            // Added so onDestroy can dispose it if the activity closes before the query returns.
            disposables.add(secretSnDisposable);
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity, including the drawables and question arrays used
        // here, goes through PasswordViewHelper.adjustResources.
        return PasswordViewHelper.adjustResources(this, super.getResources());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views come first, then click binding, which also finds the confirm button.
        initViews();
        // 绑定所有点击事件
        bindClickListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate so any setup it triggers already sees them; a missing extra
        // stays null and makes showSecurityQuestions query the boxes instead.
        sn = intent.getStringExtra("sn");
        question1 = intent.getStringExtra("question1");
        question2 = intent.getStringExtra("question2");
        super.onCreate(savedInstanceState);
        // 开启Flag_Secure 防截屏
        if (getWindow() != null) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays while
            // passwords and answers are on screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatusBarUtil.setStatusBarColor(SecretUseSecurityQuestionChangePwd.this, R.color.nasTextNormalColor);
        hideStatusBar();
    }

    @Override
    public void onDestroy() {
        // Disposes pending query and reset subscriptions so their callbacks do not run on a
        // destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    // 布局id
    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_use_security_question_change_pwd;
    }

    /**
     * Returns the localized text from the sourceKey array only when question exactly equals one of
     * the listed English texts; any other text, such as a user-written question, comes back
     * unchanged.
     */
    public final String localizeFirstQuestion(String question, int sourceKey) {
        firstQuestionOptions.add("What is your father's name?");
        firstQuestionOptions.add("What is your partner name?");
        firstQuestionOptions.add("What is the name of your junior high school?");
        firstQuestionOptions.add("What is the name of the street you grew up on?");
        firstQuestionOptions.add("What is your favorite singer or band?");
        for (int i = 0; i < firstQuestionOptions.size(); ++i) {
            // equals is case- and space-sensitive, so 'what is your father's name?' does not
            // match.
            if (question.equals(firstQuestionOptions.get(i))) {
                return PasswordViewHelper.localizeQuestion(this, sourceKey, question);
            }
        }
        return question;
    }

    /**
     * Follows the same rule as localizeFirstQuestion, using the second question set and its array.
     */
    public final String localizeSecondQuestion(String question, int sourceKey) {
        secondQuestionOptions.add("What is your mother's name?");
        secondQuestionOptions.add("Where was your first flight?");
        secondQuestionOptions.add("What is your favorite team?");
        secondQuestionOptions.add("What is your dream job?");
        secondQuestionOptions.add("What is the name of your primary school?");
        for (int i = 0; i < secondQuestionOptions.size(); ++i) {
            if (question.equals(secondQuestionOptions.get(i))) {
                return PasswordViewHelper.localizeQuestion(this, sourceKey, question);
            }
        }
        return question;
    }

    /**
     * 使用安全问题修改密码
     */
    public void submitChangePassword(String sn, String newPwd, String tipsAnswer1, String tipsAnswer2) {
        // The reset runs on a new thread. handleResult gets the status and this activity on the
        // main thread, and any error only shows the network failure toast.
        Disposable disposable = SecretBoxManager
                .getInstance()
                .resetPasswordByAnswers(sn, newPwd, tipsAnswer1, tipsAnswer2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        status -> SecretBoxManager.handleResult(status, this),
                        throwable -> NasToastUtil.showToast(R.string.network_connect_failed)
                );
        // Tracked with the query subscription for disposal in onDestroy.
        disposables.add(disposable);
    }
}

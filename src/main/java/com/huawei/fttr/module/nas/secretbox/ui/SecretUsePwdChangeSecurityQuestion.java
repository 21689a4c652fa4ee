/*
 * An Android screen that lets the user replace a secret box's two security questions after
 * re-entering its password. Each of two spinners lists localized preset questions followed by a
 * final "customize" entry. Picking a preset stores that question's English text, and picking the
 * last entry opens a bottom dialog for free text. Watchers on the password and answer fields
 * enable the confirm button only once all three are filled in well enough. Confirming first
 * queries the secret boxes to get the first box's sn and then sends the update; both requests run
 * on new threads, report on the main thread and are held in a shared CompositeDisposable that
 * onDestroy clears.
 */
package com.huawei.fttr.module.nas.secretbox.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent.UIActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.NasKeyboardUtil;
import unnamed.PasswordViewHelper;
import unnamed.StatusBarUtil;
import unnamed.NasDialogUtil;
import unnamed.SecretBoxItem;
import unnamed.SecretBoxManager;
import unnamed.NasToastUtil;
import unnamed.FileNameVerificationUtil;
import unnamed.TabLayoutHelper;
import unnamed.EditTextHelper;
import unnamed.DensityUtil;

public class SecretUsePwdChangeSecurityQuestion extends UIActivity {
    public static final String TAG4 = "SecretUsePwdChangeSecurityQuestion";

    /**
     * Entries shown by the first spinner: the localized preset questions plus one trailing
     * customize label, so the custom entry is always at index size-1.
     */
    public List<String> questionList1 = new ArrayList<>();

    public List<String> questionList2 = new ArrayList<>();

    /**
     * Question text that submit sends: the English preset from getLocalizedQuestion or the user's
     * custom text, not necessarily the localized text on screen.
     */
    public String question1;

    public String question2;

    public EditText passwordEdit;

    public EditText answer1Edit;

    public EditText answer2Edit;

    public ImageView backButton;

    public TextView confirmButton;

    /**
     * Holds both network subscriptions so onDestroy can dispose whichever is still pending.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public ArrayAdapter adapter1;

    public ArrayAdapter adapter2;

    @Override
    public Resources getResources() {
        // Every resource lookup made through this activity goes through
        // PasswordViewHelper.adjustResources first, including the configuration copied in
        // getLocalizedQuestion and the arrays read by loadStringArray(this, ...).
        return PasswordViewHelper.adjustResources(this, super.getResources());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_use_pwd_change_security_question;
    }

    @Override
    public void initData(Bundle savedState) {
        initViews();
        // initListeners is the method that assigns confirmButton, which updateConfirmButton uses,
        // so it runs straight after initViews.
        initListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // FLAG_SECURE stops screenshots and screen recording and blanks the recent-apps
            // preview while the password and answers are on screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        hideStatusBar();
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests here stops their callbacks from running toasts or
        // handleResult against a destroyed activity.
        disposables.clear();
        super.onDestroy();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        passwordEdit = findViewById(R.id.tv_password);
        passwordEdit.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(passwordEdit);

        ImageView passwordVisibilityIcon = findViewById(R.id.iv_eye_password);
        passwordVisibilityIcon.setOnClickListener(view -> togglePasswordVisibility(passwordVisibilityIcon, view));
        // Called once at setup so the eye icon and the password field start from the helper's
        // initial visibility state before any click toggles it.
        PasswordViewHelper.togglePasswordVisibility(passwordVisibilityIcon, passwordEdit);

        answer1Edit = findViewById(R.id.tv_answer_1);
        answer1Edit.setOnFocusChangeListener((v, hasFocus) -> onAnswer1FocusChanged(v, hasFocus));
        answer1Edit.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(answer1Edit);

        answer2Edit = findViewById(R.id.tv_answer_2);
        answer2Edit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                return;
            }

            // Checked only when the field loses focus: a trimmed answer of 17 or more characters
            // turns the frame red and shows the error text, and 16 or fewer restores the normal
            // frame.
            if (answer2Edit.getText().toString().trim().length() <= 16) {
                findViewById(R.id.ll_answer_2)
                        .setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                findViewById(R.id.tv_q2_error).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_answer_2)
                        .setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                findViewById(R.id.tv_q2_error).setVisibility(View.VISIBLE);
            }
        });
        answer2Edit.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(answer2Edit);

        initSpinners();

        TextView title = findViewById(R.id.iv_top_title);
        TabLayoutHelper.applyTitleStyle(title);
    }

    /**
     * Same focus-loss length check as the second answer, applied to the first answer's frame and
     * error label.
     */
    private void onAnswer1FocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            return;
        }

        if (answer1Edit.getText().toString().trim().length() <= 16) {
            findViewById(R.id.ll_answer_1)
                    .setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
            findViewById(R.id.tv_q1_error).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_answer_1)
                    .setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
            findViewById(R.id.tv_q1_error).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the password and both answer fields, so an edit in any of them re-evaluates the
     * confirm button.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    private void updateConfirmButton() {
        int passLen = passwordEdit.getText().toString().trim().length();
        int answer1Len = answer1Edit.getText().toString().trim().length();
        int answer2Len = answer2Edit.getText().toString().trim().length();

        // All lengths are taken after trimming, so spaces alone count as empty. Example: password
        // "a", answers "ab" and "x" give lengths 1, 2 and 1; the second answer is below 2, so the
        // button is disabled and shown with the translucent background.
        if (passLen > 0 && answer1Len >= 2 && answer2Len >= 2) {
            confirmButton.setEnabled(true);
            confirmButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_origin_rectangle));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_translucent_orange_rectangle));
        }
    }

    private void togglePasswordVisibility(ImageView ivPasswordVisible, View v) {
        PasswordViewHelper.togglePasswordVisibility(ivPasswordVisible, passwordEdit);
    }

    /**
     * The three inputs are read and trimmed at click time, but question1 and question2 are read
     * inside the callback, so they reflect any selection change made before the query returns.
     */
    private void submit(View v) {
        String oldPassword = passwordEdit.getText().toString().trim();
        String answer1 = answer1Edit.getText().toString().trim();
        String answer2 = answer2Edit.getText().toString().trim();
        SecretBoxManager boxManager = SecretBoxManager.getInstance();
        Disposable itemDisposable = boxManager.querySecretBoxes()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // Only the first box in the result is updated; an empty list ends the flow
                    // with a generic failure toast and sends no update.
                    if (!it.isEmpty()) {
                        submitSecurityQuestions(((SecretBoxItem) it.get(0)).getSn(), oldPassword, question1, answer1,
                                question2, answer2);
                    } else {
                        NasToastUtil.showToast(R.string.nas_operate_failed);
                    }
                }, (Throwable err) -> {
                    // Any error from the box query is reported as a network failure.
                    LogUtils.logInfoThrowable(TAG4, "querySecretBoxes failed, ", err);
                    NasToastUtil.showToast(R.string.network_connect_failed);
                });
        disposables.add(itemDisposable);
    }

    private void initListeners() {
        backButton.setOnClickListener(view -> finish());
        confirmButton = findViewById(R.id.tv_change_password_confirm);
        confirmButton.setOnClickListener(view -> submit(view));
    }

    public void submitSecurityQuestions(String sn, String oldPassword, String question1, String answer1, String question2, String answer2) {
        Disposable updateDisposable = SecretBoxManager.getInstance().updateSecurityQuestions(sn, oldPassword, question1, answer1, question2, answer2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> {
                            // The server's result code, and what the screen does with it, is
                            // handled entirely by SecretBoxManager.handleResult with this
                            // activity.
                            SecretBoxManager.handleResult(code, this);
                        },
                        (Throwable err) -> {
                            LogUtils.logInfoThrowable(TAG4, "usePwdChangeSecurityQuestion failed, ", err);
                            NasToastUtil.showToast(R.string.network_connect_failed);
                        });
        disposables.add(updateDisposable);
    }

    /**
     * load String array resource by id
     *
     * @param context Context
     * @param resId   array id
     * @return list of string
     */
    @NonNull
    public static List<String> loadStringArray(@NonNull Context context, int resId) {
        // Reads each entry of the typed array in index order, so list positions match array
        // indices; recycle releases the TypedArray, which must not be used afterwards.
        TypedArray ta = context.getResources().obtainTypedArray(resId);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < ta.length(); i++) {
            result.add(ta.getString(i));
        }
        ta.recycle();
        return result;
    }

    /**
     * 问题一初始化、点击下拉框事件等
     */
    public final void initSpinners() {
        // 处理问题一选项
        questionList1.addAll(loadStringArray(this, R.array.security_question_list_1));
        // Appending the customize label last is what lets the selection listener treat position
        // getCount()-1 as the custom case.
        questionList1.add(getString(R.string.create_customize));
        adapter1 = new ArrayAdapter<>(this, R.layout.upload_spinner_title, questionList1);
        adapter1.setDropDownViewResource(R.layout.upload_dropdown_item);
        ReSpinner spinner1 = findViewById(R.id.question_one_spinner);
        spinner1.setAdapter(adapter1);
        spinner1.setPopupBackgroundResource(R.drawable.bg_spinner_secret_question);
        spinner1.setDropDownVerticalOffset(DensityUtil.dp2px(35.0F));

        // 问题一选择改变事件
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 调用自定义问题一弹窗
                if (position == adapter1.getCount() - 1) {
                    showCustomQuestion1(SecretUsePwdChangeSecurityQuestion.this, spinner1, adapter1);
                } else {
                    // Only the position is taken from the spinner; the text comes from the same
                    // index of the English array. Example: choosing entry 2 shows the localized
                    // question but stores entry 2 of the English list, so both locale arrays must
                    // keep the same order.
                    question1 = getLocalizedQuestion(R.array.security_question_list_1, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 处理问题二选项
        questionList2.addAll(loadStringArray(this, R.array.security_question_list_2));
        // Appended last for the same reason as in the first list: the listener's custom check
        // depends on it.
        questionList2.add(getString(R.string.create_customize));
        adapter2 = new ArrayAdapter<>(this, R.layout.upload_spinner_title, questionList2);
        adapter2.setDropDownViewResource(R.layout.upload_dropdown_item);
        ReSpinner spinner2 = findViewById(R.id.question_two_spinner);
        spinner2.setAdapter(adapter2);
        spinner2.setPopupBackgroundResource(R.drawable.bg_spinner_secret_question);
        spinner2.setDropDownVerticalOffset(DensityUtil.dp2px(35.0F));

        // 问题二选择改变事件
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 调用自定义问题二弹窗
                if (position == adapter2.getCount() - 1) {
                    showCustomQuestion2(SecretUsePwdChangeSecurityQuestion.this, spinner2, adapter2);
                } else {
                    // Second spinner's preset choice, resolved to English by index in the same way
                    // as the first.
                    question2 = getLocalizedQuestion(R.array.security_question_list_2, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public final String getLocalizedQuestion(int resId, int questionIndex) {
        // The configuration is copied so that forcing the English locale affects only the
        // temporary context built from it, not the activity's own resources.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(new Locale("en"));
        Context enContext = createConfigurationContext(configuration);
        TypedArray ta = enContext.getResources().obtainTypedArray(resId);
        // The index must be inside the array; the custom entry's index is never passed here
        // because the listeners route it to the dialogs instead.
        String question = ta.getString(questionIndex);
        ta.recycle();
        return question;
    }

    /**
     * Builds the custom-question dialog for the first spinner: an empty input with a hint, a
     * watcher that trims input to the 64 limit while typing, and the keyboard opened on it.
     */
    public final void showCustomQuestion1(Context context, ReSpinner spinner, ArrayAdapter<CharSequence> adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        EditText editText = view.findViewById(R.id.et_name);
        editText.setText("");
        String hint = context.getString(R.string.create_secret_security_tip);
        editText.setHint(new SpannableString(hint));
        TextWatcher watch = createLengthLimitWatcher(editText);
        editText.addTextChangedListener(watch);
        NasKeyboardUtil.showKeyboard(editText);
        NasDialogUtil.showBottomDialogWithTitleCallback(context, view, R.string.create_customize,
                tagDialog -> {
                    String customQuestion = editText.getText().toString().trim();
                    // Returning without dismiss keeps the dialog open so the user can correct the
                    // text; the same holds for the length check below.
                    if (TextUtils.isEmpty(customQuestion)) {
                        NasToastUtil.showToast(R.string.security_question_cannot_be_empty);
                        return;
                    }
                    int customQuestionLen = FileNameVerificationUtil.utf8Length(customQuestion);
                    // A second check of the limit applied while typing, using
                    // FileNameVerificationUtil.utf8Length on the trimmed text, so text over 64 is
                    // rejected with a toast.
                    if (customQuestionLen > 64) {
                        NasToastUtil.showToast(R.string.the_security_question_exceeds_the_character_limit);
                        return;
                    }
                    if (!customQuestion.isEmpty()) {
                        ((TextView) (spinner.getSelectedView())).setText(customQuestion);
                        question1 = customQuestion;
                        tagDialog.dismiss();
                    }
                },
                () -> {
                    // Second callback given to the dialog helper; it hides the keyboard that was
                    // opened for this dialog's input.
                    NasKeyboardUtil.hideKeyboard(view);
                });
    }

    /**
     * 编辑框长度限制watcher
     *
     * @param editText input view
     * @return TextWatcher
     */
    public static TextWatcher createLengthLimitWatcher(EditText editText) {
        // Static and tied only to the given EditText, so both custom-question dialogs build their
        // own watcher from it.
        return new ViewHelper.EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change and hands the trimmed text and the 64 limit to
                // truncateToByteLimit, which limits the field's content while typing.
                FileNameVerificationUtil.truncateToByteLimit(editText, s.toString().trim(), 64);
            }
        };
    }

    /**
     * Same dialog flow as showCustomQuestion1, except that an accepted question relabels the
     * second spinner and is stored in question2.
     */
    public final void showCustomQuestion2(Context context, ReSpinner spinner, ArrayAdapter<CharSequence> adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        EditText editText = view.findViewById(R.id.et_name);
        editText.setText("");
        String hint = context.getString(R.string.create_secret_security_tip);
        editText.setHint(new SpannableString(hint));
        TextWatcher watch = createLengthLimitWatcher(editText);
        editText.addTextChangedListener(watch);
        NasKeyboardUtil.showKeyboard(editText);
        NasDialogUtil.showBottomDialogWithTitleCallback(context, view, R.string.create_customize,
                tagDialog -> {
                    String customQuestion = editText.getText().toString().trim();
                    // An empty or blank entry leaves the dialog open with a toast instead of
                    // clearing question2.
                    if (TextUtils.isEmpty(customQuestion)) {
                        NasToastUtil.showToast(R.string.security_question_cannot_be_empty);
                        return;
                    }
                    int customQuestionLen = FileNameVerificationUtil.utf8Length(customQuestion);
                    if (customQuestionLen > 64) {
                        NasToastUtil.showToast(R.string.the_security_question_exceeds_the_character_limit);
                        return;
                    }
                    if (!customQuestion.isEmpty()) {
                        ((TextView) (spinner.getSelectedView())).setText(customQuestion);
                        // The trimmed custom text replaces whatever preset text question2 held;
                        // returning to a preset later overwrites it again through the listener.
                        question2 = customQuestion;
                        tagDialog.dismiss();
                    }
                },
                () -> {
                    NasKeyboardUtil.hideKeyboard(view);
                });
    }
}

/*
 * Collects a new secret-box password, its confirmation and two security questions with answers,
 * then asks SecretBoxManager to create the box and opens SecretLoginActivity when the result code
 * is 0. onCreate inflates the binding. initListeners then wires the focus checks, the shared
 * textWatcher and the eye toggles, and fills both question spinners; setClickListeners then wires
 * the back and submit actions. Every edit in the password, confirm and answer fields runs
 * updateSubmitButton through textWatcher, so the submit button's enabled state follows the trimmed
 * field lengths. selectedQuestion1 and selectedQuestion2 are filled either from a spinner's string
 * array or from the custom-question dialog, and they are read at submit time. The creation request
 * runs on a new thread, reports back on the main thread, and its Disposable is kept in disposables
 * until onDestroy clears it.
 */
package com.huawei.fttr.module.nas.secretbox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.SecureBaseActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import unnamed.DeviceInfoModel;
import unnamed.DensityUtil;
import unnamed.EditTextHelper;
import unnamed.NasKeyboardUtil;
import unnamed.NasDialogUtil;
import unnamed.PasswordViewHelper;
import unnamed.SecretBoxManager;
import unnamed.SecretSetPasswordBinding;
import unnamed.SimpleClickListener;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;
import unnamed.FileNameVerificationUtil;

/**
 * Activity for setting the secret box password together with two security questions.
 */
public class SecretSetPasswordActivity extends SecureBaseActivity {
    public static final String TAG = "SecretSetPasswordActivity";
    /**
     * The focus check on the password accepts trimmed lengths from this minimum to
     * PASSWORD_MAX_LENGTH inclusive: 7 characters shows the error, while 8 and 32 pass and 33
     * fails. updateSubmitButton uses only this minimum.
     */
    public static final int PASSWORD_MIN_LENGTH = 8;
    public static final int PASSWORD_MAX_LENGTH = 32;
    /**
     * This is a UTF-8 byte limit for custom question text, used by createLengthLimitWatcher and by
     * the dialog's confirm check. The answer fields are checked against 16 characters in
     * initNameValidation instead.
     */
    public static final int ANSWER_MAX_LENGTH = 64;

    /**
     * Set in onCreate before any listener is wired. Every listener and helper dereferences it, so
     * none of them may run before inflation.
     */
    public SecretSetPasswordBinding binding;
    /**
     * Stays null until spinner 1 reports a selection or the custom dialog is confirmed. It is
     * passed unchanged to createSecretBox.
     */
    public String selectedQuestion1;
    public String selectedQuestion2;
    /**
     * Backs spinner 1. Its last item is the appended customize label, which is recognised by
     * position == getCount() - 1.
     */
    public ArrayAdapter oldQuestionAdapter;
    public ArrayAdapter newQuestionAdapter;
    /**
     * Filled by addAll in initSecurityQuestions. Calling that method a second time would append
     * every question and the customize label again.
     */
    public List<String> questionList1 = new ArrayList<>();
    public List<String> questionList2 = new ArrayList<>();
    /**
     * Holds the creation subscriptions so that onDestroy can dispose of them and no result
     * callback reaches a destroyed activity.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Creates a new instance of SecretSetPasswordActivity.
     *
     * @return New SecretSetPasswordActivity instance
     */
    public static SecretSetPasswordActivity newInstance() {
        // The returned object has no binding until Android runs onCreate on it.
        return new SecretSetPasswordActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with no parent and is not attached; its root is then set as the
        // content view.
        binding = SecretSetPasswordBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.setTitleStyle(binding.tvTitle);
        initListeners();
        setClickListeners();
    }

    /**
     * Sets up click listeners for UI components.
     */
    public final void setClickListeners() {
        // The back icon starts SecretStartActivity and does not call finish, so this screen stays
        // underneath it.
        binding.ivBack.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(SecretSetPasswordActivity.this, SecretStartActivity.class);
                startActivity(intent);
            }
        });

        binding.tvSubmit.setOnClickListener(v -> {
            // PasswordViewHelper decides whether the two password fields are acceptable. On false,
            // nothing is sent.
            if (!PasswordViewHelper.checkPassword(binding.etPassword, binding.etPasswordConfirm)) {
                return;
            }
            // The first key of the device map is used as sn, and which key is first depends on
            // that map's iteration order. The cast is needed because the stream yields untyped
            // keys. An empty map sends "".
            String sn = (String) DeviceInfoModel.getInstance().getDeviceMap().keySet().stream()
                    .findFirst().orElse("");
            // Each value is trimmed, so leading and trailing spaces are dropped before sending,
            // the same way the watchers measure lengths.
            String passwd = binding.etPassword.getText().toString().trim();
            String answer1 = binding.etAnswer1.getText().toString().trim();
            String answer2 = binding.etAnswer2.getText().toString().trim();
            // Subscribing on a new thread keeps the request off the UI thread. observeOn moves
            // both callbacks to the main thread so they can show toasts and start activities. Any
            // error in the stream shows the network-failure toast.
            Disposable disposable = SecretBoxManager.getInstance().createSecretBox(
                            sn, passwd, selectedQuestion1, answer1, selectedQuestion2, answer2)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            code -> {
                                // 0 means the secret box was created
                                switch (code) {
                                    // Code 0 opens SecretLoginActivity without finishing this
                                    // screen. Each listed nonzero code shows its own string, and
                                    // any other code falls to the generic failure toast.
                                    case 0:
                                        startActivity(new Intent(this, SecretLoginActivity.class));
                                        break;
                                    case 4106:
                                        NasToastUtil.showToast(R.string.network_connect_failed);
                                        break;
                                    case 4102:
                                        NasToastUtil.showToast(R.string.pwd_or_net_error);
                                        break;
                                    case 4108:
                                        NasToastUtil.showToast(R.string.answer_or_net_error);
                                        break;
                                    default:
                                        NasToastUtil.showToast(R.string.nas_operate_failed);
                                }
                            }, throwable -> NasToastUtil.showToast(R.string.network_connect_failed));
            // Registering the subscription lets disposables.clear() in onDestroy cancel a request
            // that is still pending.
            disposables.add(disposable);
        });
    }

    /**
     * Initializes UI listeners.
     */
    private void initListeners() {
        // The length check runs only when focus leaves the field. Trimmed "abc" (length 3) gets
        // the red stroke and the error text, and a 20-character password restores the normal
        // background.
        binding.etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String password = binding.etPassword.getText().toString().trim();
                int length = password.length();
                if (length >= PASSWORD_MIN_LENGTH && length <= PASSWORD_MAX_LENGTH) {
                    binding.llPassword.setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                    binding.tvPasswordError.setVisibility(View.GONE);
                } else {
                    binding.llPassword.setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                    binding.tvPasswordError.setVisibility(View.VISIBLE);
                }
            }
        });
        // The same watcher is added to all four input fields, so any edit recomputes the submit
        // button state.
        binding.etPassword.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(binding.etPassword);
        binding.ivEyePassword.setOnClickListener(this::togglePasswordVisibility);

        // Compares the trimmed strings, so an empty confirmation next to an empty password counts
        // as a match and hides the error.
        binding.etPasswordConfirm.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String password = binding.etPassword.getText().toString().trim();
                String confirmPassword = binding.etPasswordConfirm.getText().toString().trim();
                if (password.equals(confirmPassword)) {
                    binding.llPasswordConfirm.setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                    binding.tvConfirmError.setVisibility(View.GONE);
                } else {
                    binding.llPasswordConfirm.setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                    binding.tvConfirmError.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etPasswordConfirm.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(binding.etPasswordConfirm);
        binding.ivEyeConfirm.setOnClickListener(
                v -> PasswordViewHelper.togglePasswordVisibility(binding.ivEyeConfirm, binding.etPasswordConfirm));

        // These calls run once during setup, so each eye icon and field start in whatever state
        // one toggle produces from the layout's defaults.
        PasswordViewHelper.togglePasswordVisibility(binding.ivEyePassword, binding.etPassword);
        PasswordViewHelper.togglePasswordVisibility(binding.ivEyeConfirm, binding.etPasswordConfirm);

        // Security answer focus checks
        initNameValidation();

        // Answer validation
        binding.etAnswer2.addTextChangedListener(textWatcher);
        // The focus check for etAnswer2 is set in initNameValidation, while its watcher is added
        // here. etAnswer1 gets both inside initNameValidation.
        EditTextHelper.initInput(binding.etAnswer2);

        // Security questions
        initSecurityQuestions();
    }

    /**
     * Initializes security questions spinners.
     */
    public final void initSecurityQuestions() {
        // The customize label is appended after the array items, so it is always the last position
        // and is the one that opens the dialog.
        questionList1.addAll(SecretUsePwdChangeSecurityQuestion.loadStringArray(this, R.array.security_question_list_1));
        questionList1.add(getString(R.string.create_customize));
        oldQuestionAdapter = new ArrayAdapter<>(this, R.layout.upload_spinner_title, questionList1);
        oldQuestionAdapter.setDropDownViewResource(R.layout.upload_dropdown_item);
        ReSpinner questionSpinner1 = binding.spinnerQuestion1;
        questionSpinner1.setAdapter(oldQuestionAdapter);
        binding.spinnerQuestion1.setPopupBackgroundResource(R.drawable.bg_spinner_secret_question);
        // The 35dp value is converted to pixels so the dropdown opens below the spinner at the
        // same distance on any screen density.
        binding.spinnerQuestion1.setDropDownVerticalOffset(DensityUtil.dp2px(35.0f));
        binding.spinnerQuestion1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // List positions 0 to n-1 match the array indices because the label sits at n.
                // With 5 questions the count is 6: position 5 opens the dialog, and position 2
                // reads array item 2.
                if (position == oldQuestionAdapter.getCount() - 1) {
                    showCustomQuestion1Dialog(SecretSetPasswordActivity.this, questionSpinner1);
                } else {
                    selectedQuestion1 = PasswordViewHelper.getArrayItem(SecretSetPasswordActivity.this, R.array.security_question_list_1, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Spinner 2 is built the same way from its own array, with a separate adapter and list so
        // the two selections stay independent.
        questionList2.addAll(SecretUsePwdChangeSecurityQuestion.loadStringArray(this, R.array.security_question_list_2));
        questionList2.add(getString(R.string.create_customize));
        newQuestionAdapter = new ArrayAdapter<>(this, R.layout.upload_spinner_title, questionList2);
        newQuestionAdapter.setDropDownViewResource(R.layout.upload_dropdown_item);
        ReSpinner questionSpinner2 = binding.spinnerQuestion2;
        questionSpinner2.setAdapter(newQuestionAdapter);
        binding.spinnerQuestion2.setPopupBackgroundResource(R.drawable.bg_spinner_secret_question);
        binding.spinnerQuestion2.setDropDownVerticalOffset(DensityUtil.dp2px(35.0f));
        binding.spinnerQuestion2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == newQuestionAdapter.getCount() - 1) {
                    showCustomQuestion2Dialog(SecretSetPasswordActivity.this, questionSpinner2);
                } else {
                    selectedQuestion2 = PasswordViewHelper.getArrayItem(SecretSetPasswordActivity.this, R.array.security_question_list_2, position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Despite its name, this validates the two answer fields when focus leaves them. A trimmed
     * length up to 16 characters passes and 17 shows the error. An empty answer passes here, but
     * updateSubmitButton still requires at least 2 characters.
     */
    public final void initNameValidation() {
        binding.etAnswer1.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String answer1 = binding.etAnswer1.getText().toString().trim();
                int length = answer1.length();
                if (length <= 16) {
                    binding.llAnswer1.setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                    binding.tvAnswer1Error.setVisibility(View.GONE);
                } else {
                    binding.llAnswer1.setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                    binding.tvAnswer1Error.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.etAnswer1.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(binding.etAnswer1);
        binding.etAnswer2.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String answer2 = binding.etAnswer2.getText().toString().trim();
                int length = answer2.length();
                if (length <= 16) {
                    binding.llAnswer2.setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                    binding.tvAnswer2Error.setVisibility(View.GONE);
                } else {
                    binding.llAnswer2.setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                    binding.tvAnswer2Error.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Creates a text watcher that limits input length by bytes.
     *
     * @param editText EditText to watch
     * @return TextWatcher that enforces length limits
     */
    public static TextWatcher createLengthLimitWatcher(EditText editText) {
        // On every change, the trimmed text and the 64 limit are handed with the field to
        // truncateToByteLimit. The method is static, so the watcher touches no activity state.
        return new com.huawei.fttr.module.nas.NasUtil.UiUtil.ViewHelper.EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                String accountStr = text.toString().trim();
                FileNameVerificationUtil.truncateToByteLimit(
                        editText, accountStr, ANSWER_MAX_LENGTH);
            }
        };
    }

    /**
     * Toggles the password visibility for the password field.
     */
    private void togglePasswordVisibility(View v) {
        PasswordViewHelper.togglePasswordVisibility(binding.ivEyePassword, binding.etPassword);
    }

    /**
     * Text watcher that updates the submit button state when text changes.
     */
    public final TextWatcher textWatcher = new TextWatcher() {
        // Field initializers run during construction, before onCreate, so this watcher already
        // exists when initListeners registers it even though it is declared further down.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // This is the only callback used. It runs after each edit in any of the four fields.
            updateSubmitButton(); // 更新按钮状态
        }
    };

    /**
     * Updates the state of the submit button based on the input fields.
     */
    public final void updateSubmitButton() {
        // The button is enabled only when both passwords have at least 8 trimmed characters and
        // both answers have at least 2. For example, answers "ab" and "c" keep it disabled.
        // Maximum lengths and whether the passwords match are not checked here. Before the first
        // edit, the button keeps whatever state the layout gives it.
        String password = binding.etPassword.getText().toString().trim();
        String confirmPassword = binding.etPasswordConfirm.getText().toString().trim();
        int answer1 = binding.etAnswer1.getText().toString().trim().length();
        int answer2 = binding.etAnswer2.getText().toString().trim().length();
        // 判断密码、确认密码和两个答案的长度
        if (password.length() >= PASSWORD_MIN_LENGTH && confirmPassword.length() >= PASSWORD_MIN_LENGTH
            && answer1 >= 2 && answer2 >= 2) {
            binding.tvSubmit.setEnabled(true); // 启用按钮
            binding.tvSubmit.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_origin_rectangle));
        } else {
            binding.tvSubmit.setEnabled(false); // 禁用按钮
            binding.tvSubmit.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_translucent_orange_rectangle));
        }
    }

    /**
     * Shows a dialog for setting a custom first security question.
     */
    public final void showCustomQuestion1Dialog(Context context, ReSpinner questionSpinner) {
        // The consumer writes the confirmed custom text into selectedQuestion1, which replaces any
        // array question chosen earlier.
        showCustomQuestionDialog(context, questionSpinner, question -> selectedQuestion1 = question);
    }

    /**
     * Shows a dialog for setting a custom second security question.
     */
    public final void showCustomQuestion2Dialog(Context context, ReSpinner questionSpinner) {
        showCustomQuestionDialog(context, questionSpinner, question -> selectedQuestion2 = question);
    }

    /**
     * Shows a dialog for setting a custom security question.
     *
     * @param context The context to show the dialog in
     * @param questionSpinner The spinner to update with the custom question
     * @param questionSetter Callback to set the selected question
     */
    public final void showCustomQuestionDialog(Context context, ReSpinner questionSpinner, Consumer<String> questionSetter) {
        // The dialog_change_name layout supplies the input field, and it is cleared and given the
        // security tip as its hint.
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_change_name, null);
        EditText editText = customView.findViewById(R.id.et_name);
        editText.setText("");
        SpannableString hint = new SpannableString(context.getString(R.string.create_secret_security_tip));
        editText.setHint(hint);
        // Truncation while typing uses the same 64-byte limit that the confirm callback checks
        // again below.
        editText.addTextChangedListener(createLengthLimitWatcher(editText));
        NasKeyboardUtil.showSoftInput(editText);
        // The first callback receives the dialog and dismisses it only when the question is
        // accepted, so an empty or over-limit entry leaves the dialog open with a toast. The
        // second callback hides the keyboard.
        NasDialogUtil.showBottomDialogWithTitleCallback(
                context, customView, R.string.create_customize,
                leftBottomDialog -> {
                    String question = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(question)) {
                        if (FileNameVerificationUtil.utf8Length(question) > ANSWER_MAX_LENGTH) {
                            NasToastUtil.showToast(R.string.the_security_question_exceeds_the_character_limit);
                            return;
                        }
                        if (!question.isEmpty()) {
                            // Only the text of the spinner's selected view is replaced.
                            // questionList1 or questionList2 still holds the customize label at
                            // that position.
                            TextView textView = (TextView) questionSpinner.getSelectedView();
                            textView.setText(question);
                            questionSetter.accept(question);
                            leftBottomDialog.dismiss();
                        }
                    } else {
                        NasToastUtil.showToast(R.string.security_question_cannot_be_empty);
                    }
                },
                () -> {
                    NasKeyboardUtil.hideSoftInput(customView);
                });
    }
    @Override
    public void onDestroy() {
        // Clearing disposes of any pending creation request before the activity is torn down.
        disposables.clear();
        super.onDestroy();
    }
}

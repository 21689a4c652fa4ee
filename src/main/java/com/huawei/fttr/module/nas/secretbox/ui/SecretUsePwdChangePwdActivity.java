/*
 * Changes the secret box password from the old, new and confirmation fields. Pressing confirm
 * first queries the list of secret boxes, then calls changePassword with getSn of the first box.
 * The result code goes to SecretBoxManager.handleResult. initData runs initViews before
 * initListeners, because initListeners uses backButton, which initViews looks up. A shared
 * textWatcher keeps the confirm button's state in step with the field lengths. Both requests run
 * on a new thread, report back on the main thread, and are disposed through disposables in
 * onDestroy.
 */
package com.huawei.fttr.module.nas.secretbox.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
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

import unnamed.EditTextHelper;
import unnamed.LogUtils;
import unnamed.PasswordViewHelper;
import unnamed.SecretBoxItem;
import unnamed.SecretBoxManager;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;

/**
 * 身份认证 变更密码
 *
 */
public class SecretUsePwdChangePwdActivity extends UIActivity {

    public static final String TAG = "SecretUsePwdChangePwdActivity";
    public ImageView backButton;
    public TextView confirmButton;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;

    /**
     * Holds both the query and the change-password subscriptions. The change subscription is added
     * from inside the query callback.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays. The
        // null check skips it if there is no window yet.
        if (getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        hideStatusBar();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup in this activity passes through
        // PasswordViewHelper.adjustResources, which decides what is changed.
        return PasswordViewHelper.adjustResources(this, super.getResources());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_use_pwd_change_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: initListeners reads backButton and the input fields, all of which
        // initViews assigns.
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public final void initListeners() {
        // backButton would still be null here if initViews had not run first.
        backButton.setOnClickListener(v -> {
            finish();
        });

        // updateConfirmButton uses this field and is triggered by the watchers added in initViews.
        // It therefore has to be set before the user edits any field.
        confirmButton = findViewById(R.id.tv_change_password_confirm);
        confirmButton.setOnClickListener(v -> {
            if (!PasswordViewHelper.checkPassword(newPasswordInput, confirmPasswordInput)) {
                return;
            }
            String oldPassword = oldPasswordInput.getText().toString().trim();
            String newPassword = newPasswordInput.getText().toString().trim();
            // An empty list shows the generic failure toast and sends no change request. A query
            // error is logged and shows the network-failure toast.
            Disposable disposable = SecretBoxManager.getInstance().querySecretBoxes()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(secretBoxInfoList -> {
                        if (!secretBoxInfoList.isEmpty()) {
                            // Only the first box is used. The cast is needed because the list
                            // elements are untyped.
                            changePassword(((SecretBoxItem) secretBoxInfoList.get(0)).getSn(), oldPassword, newPassword);
                        } else {
                            NasToastUtil.showToast(R.string.nas_operate_failed);
                        }
                    }, throwable -> {
                        LogUtils.logInfoThrowable(TAG, "querySecretBoxes failed, ", throwable);
                        NasToastUtil.showToast(R.string.network_connect_failed);
                    });
            disposables.add(disposable);
        });
    }

    /**
     * 身份认证 变更 保险箱 密码
     */
    public final void changePassword(String sb, String oldPassword, String newPassword) {
        // The new subscription is added to disposables as well, so onDestroy cancels it too. What
        // each result code shows is decided by handleResult.
        Disposable disposable = SecretBoxManager.getInstance().changePassword(sb, oldPassword, newPassword)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultCode -> {
                            SecretBoxManager.handleResult(resultCode, this);
                        },
                        throwable -> {
                            LogUtils.logInfoThrowable(TAG, "usePwdChangePwd failed, ", throwable);
                            NasToastUtil.showToast(R.string.network_connect_failed);
                        });
        disposables.add(disposable);
    }

    public final void initViews() {
        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        TabLayoutHelper.setTitleStyle(tvTopTitle);
        backButton = findViewById(R.id.iv_top_left);

        // 旧密码
        oldPasswordInput = findViewById(R.id.tv_old_password);
        // The old password gets the watcher but no focus check, so only its emptiness affects the
        // confirm button.
        oldPasswordInput.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(oldPasswordInput);
        ImageView eyeOld = findViewById(R.id.iv_eye_old);
        eyeOld.setOnClickListener(v -> {
            PasswordViewHelper.togglePasswordVisibility(eyeOld, oldPasswordInput);
        });

        // 新密码
        newPasswordInput = findViewById(R.id.tv_new_password);
        newPasswordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String password = newPasswordInput.getText().toString().trim();
                int length = password.length();
                // These are the same 8-to-32 inclusive bounds used on the create screen, written
                // here as literals. A 7-character password shows the error text.
                if (length >= 8 && length <= 32) {
                    findViewById(R.id.ll_password)
                        .setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                    findViewById(R.id.tv_password_error).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_password)
                        .setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                    findViewById(R.id.tv_password_error).setVisibility(View.VISIBLE);
                }
            }
        });
        newPasswordInput.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(newPasswordInput);
        ImageView eyeNew = findViewById(R.id.iv_eye_new);
        eyeNew.setOnClickListener(v -> {
            PasswordViewHelper.togglePasswordVisibility(eyeNew, newPasswordInput);
        });

        // 确认密码
        confirmPasswordInput = findViewById(R.id.tv_new_password_confirm);
        confirmPasswordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                String newPassConfirm = newPasswordInput.getText().toString().trim();
                String confirm = confirmPasswordInput.getText().toString().trim();
                // Compares the trimmed strings, so two empty fields count as matching and the
                // error stays hidden.
                if (newPassConfirm.equals(confirm)) {
                    findViewById(R.id.ll_password_confirm)
                        .setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg));
                    findViewById(R.id.tv_confirm_error).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_password_confirm)
                        .setBackground(AppCompatResources.getDrawable(this, R.drawable.search_view_bg_red_stroke));
                    findViewById(R.id.tv_confirm_error).setVisibility(View.VISIBLE);
                }
            }
        });
        confirmPasswordInput.addTextChangedListener(textWatcher);
        EditTextHelper.initInput(confirmPasswordInput);
        ImageView eyeNewConfirm = findViewById(R.id.iv_eye_new_confirm);
        eyeNewConfirm.setOnClickListener(v -> {
            PasswordViewHelper.togglePasswordVisibility(eyeNewConfirm, confirmPasswordInput);
        });

        // Each toggle runs once at setup, so all three fields start in the state one toggle gives
        // from the layout's defaults.
        PasswordViewHelper.togglePasswordVisibility(eyeOld, oldPasswordInput);
        PasswordViewHelper.togglePasswordVisibility(eyeNew, newPasswordInput);
        PasswordViewHelper.togglePasswordVisibility(eyeNewConfirm, confirmPasswordInput);
    }

    /**
     * Built during construction, before initViews registers it on the three inputs. Only
     * afterTextChanged does anything.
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
            updateConfirmButton(); // 更新按钮状态
        }
    };

    public final void updateConfirmButton() {
        String oldPassword = oldPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        // The button is enabled when the old password is non-empty and the new and confirm
        // passwords each have at least 8 trimmed characters. For example, old "a", new 8
        // characters and confirm 7 characters keeps it disabled. Whether the new passwords match
        // is left to checkPassword.
        if (oldPassword.length() > 0 && newPassword.length() >= 8 && confirmPassword.length() >= 8) {
            confirmButton.setEnabled(true);
            confirmButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_origin_rectangle));
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_translucent_orange_rectangle));
        }
    }
}

package com.huawei.fttr.module.nas.secretbox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.ui.SecureBaseActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileLevel2Activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import unnamed.EditTextHelper;
import unnamed.LogUtils;
import unnamed.PasswordViewHelper;
import unnamed.SecretBoxItem;
import unnamed.SecretBoxManager;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;

/**
 * Opens the secret box with its password. Started with "from_to" = "migration" it only confirms
 * the password and returns RESULT_OK to the migration screen; otherwise it opens the box's files.
 * A wrong password is refused by the device and the box stays closed.
 */
public class SecretLoginActivity extends SecureBaseActivity {
    public static final String TAG = "SecretLoginActivity";

    public static final String FROM_KEY = "from_to";

    public static final String FROM_MIGRATION = "migration";

    public EditText passwordEdit;

    public TextView confirmButton;

    public TextView passwordError;

    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_login);
        TabLayoutHelper.setTitleStyle(findViewById(R.id.iv_top_title));
        findViewById(R.id.iv_top_left).setOnClickListener(v -> finish());
        passwordEdit = findViewById(R.id.tv_password);
        passwordError = findViewById(R.id.tv_password_error);
        confirmButton = findViewById(R.id.tv_change_password_confirm);
        ImageView eye = findViewById(R.id.iv_eye_password);
        EditTextHelper.initInput(passwordEdit);
        PasswordViewHelper.togglePasswordVisibility(eye, passwordEdit);
        eye.setOnClickListener(v -> PasswordViewHelper.togglePasswordVisibility(eye, passwordEdit));
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordError.setVisibility(View.GONE);
                confirmButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        confirmButton.setOnClickListener(v -> login());
        findViewById(R.id.tv_forget_password).setOnClickListener(
                v -> startActivity(new Intent(this, SecretUseSecurityQuestionChangePwd.class)));
    }

    /**
     * Sends the password for the first box of the device; 0 opens it, any other code is shown.
     */
    public final void login() {
        String password = passwordEdit.getText().toString().trim();
        confirmButton.setEnabled(false);
        disposables.add(SecretBoxManager.getInstance().getSecretBoxList()
                .flatMap(items -> {
                    if (items.isEmpty()) {
                        return io.reactivex.rxjava3.core.Single.just(-1);
                    }
                    SecretBoxItem item = items.get(0);
                    return SecretBoxManager.getInstance().login(item.getSn(), password);
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResult, throwable -> {
                    LogUtils.logInfoThrowable(TAG, "secret box login failed, ", throwable);
                    confirmButton.setEnabled(true);
                    NasToastUtil.showToast(R.string.network_connect_failed);
                }));
    }

    public final void onLoginResult(int code) {
        confirmButton.setEnabled(true);
        if (code != SecretBoxManager.CODE_SUCCESS) {
            // Cleared first: clearing the field hides the error through the text watcher.
            passwordEdit.setText("");
            if (code == SecretBoxManager.CODE_PASSWORD_ERROR) {
                passwordError.setVisibility(View.VISIBLE);
            }
            SecretBoxManager.handleResult(code, this);
            return;
        }
        if (FROM_MIGRATION.equals(getIntent().getStringExtra(FROM_KEY))) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        FileInfo secretRoot = new FileInfo();
        secretRoot.setFid(FileInfo.SECRET_ROOT_FOLDER_ID);
        secretRoot.setFileName(FileInfo.SECRET_BOX_NAME);
        secretRoot.setFileType(FileInfo.TYPE_SECRET_FOLDER);
        secretRoot.setCoffer(true);
        FileLevel2Activity.start(this, secretRoot, false, true);
        finish();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}

/*
 * Lets the user choose between account-and-password access and anonymous access for the network
 * neighbour share, then saves the choice through NetNeighborModel. onCreate binds the views, fills
 * them from the cached NetNeighborInfo and the isAnonymous intent extra, and wires the listeners.
 * The two radio click handlers keep the buttons mutually exclusive and show or hide the credential
 * inputs. Saving validates input only in account mode and shows a loading dialog. On success it
 * updates the cache, returns result code 10 and closes.
 */
package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.SecureBaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LogUtils;
import unnamed.PasswordChecker;
import unnamed.NasToastUtil;
import unnamed.StatusBarUtil;
import unnamed.StorageDialogUtil;
import unnamed.TabLayoutHelper;
import unnamed.EditTextHelper;
import unnamed.FileViewUtil;

/**
 * 邻居网络 的设置页面
 *
 */
public class NetNeighborSettingActivity extends SecureBaseActivity
{
    public static final String TAG = NetNeighborSettingActivity.class.getSimpleName();

    /**
     * Upper bound on account length, spliced into the regex in isValidAccount.
     */
    public static final int MAX_ACCOUNT_LENGTH = 32;

    public ImageView backButton;
    public ImageView eyeButton;

    public RadioButton settingRadio;
    public RadioButton nopassRadio;
    public EditText accountEdit;
    public EditText passwordEdit;
    public View visitInfoLayout;
    public TextView checkButton;
    public TextView learnMoreView;
    public Dialog loadingDialog;
    /**
     * Passed to NeighborHelpPageActivity as the pageId extra.
     */
    public static final int HELP_PAGE_ID = 6;
    /**
     * Sent as the mode argument on save and stored in the refreshed cache entry.
     */
    public final int defaultMode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        setContentView(R.layout.activity_net_neighbor_setting);
        loadingDialog = StorageDialogUtil.createLoadingDialog(this, getString(R.string.nas_loading));

        backButton = findViewById(R.id.iv_top_left);
        settingRadio = findViewById(R.id.setting_radio_button);
        nopassRadio = findViewById(R.id.nopass_radio_button);
        visitInfoLayout = findViewById(R.id.visit_info_input);
        eyeButton = findViewById(R.id.iv_eye);
        accountEdit = findViewById(R.id.account_edittext);
        passwordEdit = findViewById(R.id.password_edittext);
        checkButton = findViewById(R.id.check_button);
        learnMoreView = findViewById(R.id.learn_more);
        EditTextHelper.configurePasswordInput(passwordEdit);
        TextView title = findViewById(R.id.iv_top_title);
        TabLayoutHelper.setTitleStyle(title);

        loadNeighborInfo();
        setupListeners();
        // Called once at startup with no view. The handler ignores its argument and works only on
        // eyeButton and passwordEdit.
        togglePasswordVisibility(null);
    }

    private void loadNeighborInfo() {
        NetNeighborModel.NetNeighborInfo neighborInfo = NetNeighborModel.getInstance().getNeighborInfo();
        // Without cached info, the radios and fields keep their layout defaults.
        if (neighborInfo == null) {
            LogUtils.logInfo(TAG, "netNeighborInfo cache is null");
            return;
        }
        // The mode comes from the caller's intent extra and defaults to account mode; the
        // credentials come from the cache.
        boolean isAnonymousMode = getIntent().getBooleanExtra("isAnonymous", false);
        nopassRadio.setChecked(isAnonymousMode);
        settingRadio.setChecked(!isAnonymousMode);
        visitInfoLayout.setVisibility(isAnonymousMode ? View.GONE : View.VISIBLE);
        accountEdit.setText(neighborInfo.getUserName());
        passwordEdit.setText(neighborInfo.getPassword());
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackClick);
        settingRadio.setOnClickListener(this::onSettingRadioClick);
        nopassRadio.setOnClickListener(this::onNoPasswordRadioClick);
        eyeButton.setOnClickListener(this::togglePasswordVisibility);
        setupSaveButton();
        learnMoreView.setOnClickListener(this::openHelpPage);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSettingRadioClick(View v) {
        NasUsedReportModel.recordNasUsed("fttrbox_account_password_click");
        // Acts only when switching away from anonymous mode, though the usage event is recorded on
        // every click. The fields are refilled from the cache because the no-password handler
        // empties them.
        if (nopassRadio.isChecked()) {
            nopassRadio.setChecked(false);
            settingRadio.setChecked(true);
            visitInfoLayout.setVisibility(View.VISIBLE);
            NetNeighborModel.NetNeighborInfo neighborInfo = NetNeighborModel.getInstance().getNeighborInfo();
            if (neighborInfo != null) {
                accountEdit.setText(neighborInfo.getUserName());
                passwordEdit.setText(neighborInfo.getPassword());
            }
        }
    }

    private void onNoPasswordRadioClick(View v) {
        NasUsedReportModel.recordNasUsed("fttrbox_nopassword_click");
        if (settingRadio.isChecked()) {
            settingRadio.setChecked(false);
            nopassRadio.setChecked(true);
            // Once these are cleared, switching back to account mode needs the cache to restore
            // them.
            accountEdit.setText("");
            passwordEdit.setText("");
            visitInfoLayout.setVisibility(View.GONE);
        }
    }

    private void openHelpPage(View v) {
        Intent intent = new Intent(this, NeighborHelpPageActivity.class);
        intent.putExtra("pageId", HELP_PAGE_ID);
        startActivity(intent);
    }

    private void togglePasswordVisibility(View v) {
        FileViewUtil.switchPasswordVisibility(eyeButton, passwordEdit);
    }

    public final void setupSaveButton() {
        checkButton.setOnClickListener(v -> {
            // Input is validated only in account mode, so anonymous saves skip both checks.
            // checkAccountInput runs first, and if it fails its toast ends the click without
            // checking the password.
            if (settingRadio.isChecked()) {
                if (!checkAccountInput() || !checkPasswordInput()) {
                    return;
                }
            }

            loadingDialog.show();
            String neighborUsername = accountEdit.getText().toString().trim();
            String neighborPassword = passwordEdit.getText().toString().trim();
            // 1 marks anonymous access and 0 marks account access.
            int anonymous = nopassRadio.isChecked() ? 1 : 0;
            NetNeighborModel.NetNeighborInfo info = NetNeighborModel.getInstance().getNeighborInfo();

            // In anonymous mode the cached username and password, when present, are sent instead of
            // the cleared fields, so the stored account survives a switch to no-password.
            if (anonymous == 1 && info != null) {
                neighborUsername = info.getUserName();
                neighborPassword = info.getPassword();
            }
            // These copies exist so the lambda can capture values that may have been reassigned
            // above.
            String finalNeighborUsername = neighborUsername;
            String finalNeighborPassword = neighborPassword;
            NetNeighborModel.getInstance().setNeighborAccount(neighborUsername, neighborPassword, 1, anonymous,
                    defaultMode, sn -> {
                loadingDialog.dismiss();

                // An empty sn from the model is treated as failure. The dialog has already been
                // dismissed in both outcomes.
                if (TextUtils.isEmpty(sn)) {
                    LogUtils.logInfo(TAG, "set neighborAccount failed, sn is empty");
                    NasToastUtil.showToast(R.string.nas_set_faliled);
                    return;
                }

                NasToastUtil.showToast(R.string.nas_set_success);

                //跟新缓存中的信息
                NetNeighborModel.NetNeighborInfo cacheInfo =
                        new NetNeighborModel.NetNeighborInfo(finalNeighborUsername, finalNeighborPassword,
                                1, defaultMode, anonymous);
                NetNeighborModel.getInstance().setNeighborInfo(cacheInfo);

                // Result code 10 lets the launching screen tell that a save succeeded.
                setResult(10);
                finish();
            });
        });
    }

    public final boolean checkAccountInput() {
        String username = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            NasToastUtil.showToast(R.string.account_empty_tip);
            return false;
        }
        if (!isValidAccount(username)) {
            NasToastUtil.showToast(R.string.invalid_account_tip);
            return false;
        }
        return true;
    }

    /**
     * Accepts 1 to 32 ASCII letters or digits. Example: "user01" passes, "user_01" fails on the
     * underscore, and a 33-character name fails on length.
     */
    public static boolean isValidAccount(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]{1," + MAX_ACCOUNT_LENGTH + "}$");
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    public final boolean checkPasswordInput() {
        // Only emptiness is checked here; any further rules are left to PasswordChecker, which
        // also receives the view.
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            NasToastUtil.showToast(R.string.pwd_empty_tip);
            return false;
        }
        return PasswordChecker.checkPassword(passwordEdit, password);
    }
}

/*
 * Shows the account-and-safety screen: current account name, bound phone, and rows that open the
 * password, phone and account editors. initView calls fixScreenOrientation, which fills the title
 * bar and wires the rows to onClick; the family-info row is made clickable only when the
 * isDefaultAccount preference equals "1". A successful return from the account editor refreshes
 * the shown name and, if the flag is still "1", hides that row and clears the flag. The phone row
 * picks the bind or change flow from the text the phone field shows.
 */
package com.huawei.netopen.homenetwork.setting.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.login.JudgeAcountInfoActivity;
import com.huawei.netopen.module.mysetting.activity.ModifyPhoneActivity;
import com.huawei.netopen.homenetwork.setting.ModifyAccountActivity;
import com.huawei.netopen.module.mysetting.activity.ModifyPasswordActivity;

public class FamiliAccountSafetyActivity extends UIActivity implements View.OnClickListener {
    /**
     * Request code for ModifyAccountActivity, the only code onActivityResult acts on.
     */
    private static final int REQUEST_MODIFY_ACCOUNT = 6;
    /**
     * Request code used when opening JudgeAcountInfoActivity for a phone change; onActivityResult
     * has no branch for it.
     */
    private static final int REQUEST_JUDGE_ACCOUNT = 4;
    /**
     * isDefaultAccount value that shows the family-info row and lets it open the account editor.
     */
    private static final String DEFAULT_ACCOUNT_FLAG = "1";
    /**
     * Name shown in currentAccountText and passed to the editor as "accountOld".
     */
    private String accountName;
    /**
     * Assigned only when the flag is "1" during setup; otherwise it stays null.
     */
    private LinearLayout familyInfoLayout;
    private TextView currentAccountText;
    private TextView bindPhoneText;

    /**
     * Builds the screen from stored preferences; called once from initView.
     */
    private void fixScreenOrientation() {
        View boxName = findViewById(R.id.family_account_safety_topdefault_includ);
        ImageView leftBtn = (ImageView) boxName.findViewById(R.id.topdefault_leftbutton);
        ImageView rightBtn = (ImageView) boxName.findViewById(R.id.topdefault_rightbutton);

        TextView titleTxtvw = (TextView) boxName.findViewById(R.id.topdefault_centertitle);
        titleTxtvw.setText(R.string.account_and_safe);

        rightBtn.setVisibility(View.GONE);
        leftBtn.setOnClickListener(this);

        LinearLayout sysLayout = (LinearLayout) findViewById(R.id.sys_pwd);
        sysLayout.setClickable(true);
        sysLayout.setOnClickListener(this);

        LinearLayout bindLayout = (LinearLayout) findViewById(R.id.bind_phone);
        bindLayout.setClickable(true);
        bindLayout.setOnClickListener(this);

        // 设置默认账号家人信息展开
        if (DEFAULT_ACCOUNT_FLAG.equals(PreferenceStore.getString("isDefaultAccount"))) {
            findViewById(R.id.left).setVisibility(View.VISIBLE);
            familyInfoLayout = (LinearLayout) findViewById(R.id.family_info);
            familyInfoLayout.setClickable(true);
            familyInfoLayout.setOnClickListener(this);
        }
        currentAccountText = (TextView) findViewById(R.id.current_account);
        // In local mode the name comes from LOCAL_USER_NAME, otherwise from userAccount.
        String accountKey = SystemUtils.isLocalMode() ? "LOCAL_USER_NAME" : "userAccount";
        accountName = PreferenceStore.getString(accountKey);
        currentAccountText.setText(accountName);

        bindPhoneText = (TextView) findViewById(R.id.bind_phone_num);
        String phone = PreferenceStore.getString("phone");
        // A missing or empty phone shows the not_bind text, which onClick later compares against
        // to choose the bind flow.
        if (!StringUtils.isEmpty(phone)) {
            bindPhoneText.setText(phone);
        }
        else {
            bindPhoneText.setText(R.string.not_bind);
        }
    }

    @Override
    protected void applyStatusBar(int color, boolean isTransParent, boolean isLightTrans) {
        // Ignores the passed colour and transparency, always using theme_color without
        // transparency, while keeping the caller's isLightTrans.
        super.applyStatusBar(R.color.theme_color, false, isLightTrans);
    }

    @Override
    protected void initView(Bundle bundle) {
        fixScreenOrientation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.morefind_family_account_safety;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the account editor is handled; a cancelled edit leaves the screen
        // unchanged.
        if (RESULT_OK == resultCode && REQUEST_MODIFY_ACCOUNT == requestCode) {
            // Reads userAccount even in local mode, unlike setup; an empty value keeps the old
            // text.
            accountName = PreferenceStore.getString("userAccount");
            if (!StringUtils.isEmpty(accountName)) {
                currentAccountText.setText(accountName);
            }
            if (DEFAULT_ACCOUNT_FLAG.equals(PreferenceStore.getString("isDefaultAccount"))) {
                findViewById(R.id.left).setVisibility(View.GONE);
                familyInfoLayout.setClickable(false);
                // Clearing the flag keeps the row hidden on later visits, since setup shows it
                // only for "1".
                PreferenceStore.putString("isDefaultAccount", "");
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.topdefault_leftbutton:
                finish();
                break;

            case R.id.sys_pwd:
                intent = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;

            case R.id.family_info:
                intent = new Intent(this, ModifyAccountActivity.class);
                intent.putExtra("accountOld", accountName);
                startActivityForResult(intent, REQUEST_MODIFY_ACCOUNT);
                break;

            case R.id.bind_phone:
                // The choice is read back from the label: with no stored phone the text equals
                // not_bind and the bind screen opens, while a shown number leads to
                // JudgeAcountInfoActivity for the change flow.
                String phone = bindPhoneText.getText().toString();
                if (StringUtils2.isEqual(getString(R.string.not_bind), phone)) {
                    intent = new Intent(this, ModifyPhoneActivity.class);
                    intent.putExtra("From", "BindPhone");
                    intent.putExtra("skipType", "BindPhone");
                    startActivity(intent);
                }
                else {
                    intent = new Intent(this, JudgeAcountInfoActivity.class);
                    intent.putExtra("From", "ChangePhone");
                    startActivityForResult(intent, REQUEST_JUDGE_ACCOUNT);
                }
                break;
        }
    }
}

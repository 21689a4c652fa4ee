/*
 * Lets the user name a new parental-control group, checks the name against the group names already
 * on the gateway, and then opens device selection. On start it loads the existing templates once,
 * without navigating, and keeps them in `templates`. The Next button stays disabled while the
 * input is empty. Pressing it trims the name and rejects it if it matches an existing alias;
 * otherwise it starts `SelectDevicesActivity` with request code 2000. A successful result from
 * that page closes this one too.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * 新建分组名称页面
 */
public class CreateGroupNameActivity extends UIActivity implements View.OnClickListener {
    /**
     * 组名
     */
    public static final String EXTRA_GROUP_NAME = "group_name";

    private static final String TAG = CreateGroupNameActivity.class.getSimpleName();

    private HwButton nextButton;

    private ImageView backIcon;

    private EditText groupNameInput;

    /**
     * Set only by the fetch callback and null until the first successful response; while it is
     * null, `isGroupNameExist` treats every name as free.
     */
    private List<AttachParentControlTemplate> templates;

    /**
     * Opens device selection for the entered group name unless the name is already taken.
     */
    private void goToSelectDevices() {
        // Trimming means "Kids " is checked and passed on as "Kids", so it collides with an
        // existing alias "Kids".
        String groupName = groupNameInput.getText().toString().trim();
        if (isGroupNameExist(groupName)) {
            ToastUtil.show(this, getString(R.string.group_name_exist));
            return;
        }
        Intent intent = new Intent(this, SelectDevicesActivity.class);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        // Request code 2000 must match the check in `onActivityResult`, which closes this page
        // when selection succeeds.
        startActivityForResult(intent, 2000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        setListeners();
        // Passing false only loads the list; it is read later, when Next is pressed, for the
        // duplicate-name check.
        fetchTemplates(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishing on success takes the user back past this page; a cancel or any other result
        // keeps the page open so the name can be edited.
        if (resultCode == RESULT_OK && requestCode == 2000) {
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_left:
                finish();
                break;
            case R.id.button_next:
                goToSelectDevices();
                break;
            default:
                break;
        }
    }

    private void initViews() {
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(R.string.create_group_name_title);

        backIcon = findViewById(R.id.iv_top_left);
        groupNameInput = findViewById(R.id.ed_group_name);

        nextButton = findViewById(R.id.button_next);
        nextButton.setText(getString(R.string.next));
    }

    /**
     * Check group name exist
     *
     * @param groupName: group name
     * @return result
     */
    private boolean isGroupNameExist(String groupName) {
        // Null means the list has not arrived yet or the request failed, so the check passes
        // instead of blocking the user.
        if (templates == null) {
            return false;
        }
        for (AttachParentControlTemplate template : templates) {
            // The comparison is exact and case-sensitive, so "kids" does not match "Kids";
            // `equals` is called on the non-null input, so a template with a null alias simply
            // does not match.
            if (groupName.equals(template.getAliasName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * fetch templates
     *
     * @param needNext whether need execute next operate, it's true when after request function back
     */
    private void fetchTemplates(boolean needNext) {
        // The gateway id comes from the stored value under "mac", and an empty list is passed as
        // the second argument.
        String deviceId = PreferenceStore.get("mac");
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getParentControlTemplateDetailList(deviceId, new ArrayList<>(),
                new Callback<List<AttachParentControlTemplate>>() {
                    @Override
                    public void exception(ActionException e) {
                        // On failure, `templates` keeps its previous value (null on first load)
                        // and only a toast and a log entry are produced.
                        dismissWaitingScreen();
                        ToastUtil.show(CreateGroupNameActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, "getParentControlTemplateDetailList,exception= %s", e.toString());
                    }

                    @Override
                    public void handle(List<AttachParentControlTemplate> data) {
                        // The list is stored before the optional navigation, so
                        // `goToSelectDevices` checks against the fresh data.
                        templates = data;
                        dismissWaitingScreen();
                        if (needNext) {
                            goToSelectDevices();
                        }
                    }
                });
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        backIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // `TextUtils.isEmpty` tests the raw text, so whitespace-only input counts as non-empty
        // here even though `goToSelectDevices` trims it.
        groupNameInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nextButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        groupNameInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Switches between the disabled and normal drawables, so the button's look follows
                // its enabled state; for example, deleting the last character greys it out.
                nextButton.setBackgroundResource(TextUtils.isEmpty(s) ? R.drawable.common_hwbutton_disable_color_v3
                        : R.drawable.common_hwbutton_background_v3);
                nextButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }
}

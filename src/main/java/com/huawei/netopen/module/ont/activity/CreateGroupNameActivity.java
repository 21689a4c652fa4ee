/*
 * First step in creating a parent-control group: the user types a name, and Next checks it against
 * the alias names of the templates loaded for the MAC stored under "mac". A unique name is passed
 * to SelectDevicesActivity under GROUP_NAME with request code 2000. When that screen returns
 * RESULT_OK, this screen also finishes. The template list is loaded once at start. If it is still
 * missing when Next is pressed, it is loaded again and the check and jump run when it arrives.
 */
package com.huawei.netopen.module.ont.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.module.ont.R;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.Nullable;

public class CreateGroupNameActivity extends UIActivity implements View.OnClickListener {
    /**
     * Intent extra key under which the trimmed group name is sent to SelectDevicesActivity.
     */
    public static final String GROUP_NAME = "group_name";

    private static final String TAG = "CreateGroupNameActivity";

    private ImageView ivTopLeft;

    private EditText edGroupName;

    private Button buttonNext;

    /**
     * Stays null until a load succeeds, and while it is null isExistInControlList reports no
     * duplicate.
     */
    private List<AttachParentControlTemplate> mTemplateList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group_name;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initView();
        setListener();
        loadControlList(false);
    }

    private void checkAndJump() {
        // The name is trimmed and then compared with equals, so " Kids " matches an existing alias
        // "Kids" but not "kids".
        String groupName = edGroupName.getText().toString().trim();
        if(isExistInControlList(groupName)){
            ToastUtil.show(this, getString(R.string.group_name_exist));
            return;
        }
        Intent intent = new Intent(CreateGroupNameActivity.this, SelectDevicesActivity.class);
        intent.putExtra(GROUP_NAME, groupName);
        // Request code 2000 is the one onActivityResult checks before closing this screen.
        startActivityForResult(intent,2000);
    }

    private void initView() {
        TextView tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTitle.setText(R.string.create_group_name_title);
        ivTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        edGroupName = findViewById(R.id.ed_group_name);
        buttonNext = findViewById(R.id.button_next);
        buttonNext.setText(getString(com.huawei.netopen.common.R.string.next));
    }

    private boolean isExistInControlList(String name){
        if(mTemplateList == null) {
            return false;
        }
        for(AttachParentControlTemplate itm : mTemplateList){
            if(name.equals(itm.getAliasName())){
                return true;
            }
        }
        return false;
    }

    /**
     * Runs at start so duplicate names can be checked, and again on Next while the list is missing.
     * With isNeedJump true, the check and jump follow as soon as the list arrives.
     */
    private void loadControlList(boolean isNeedJump){
        String mac = AppSharedPreferences.getString("mac");
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getParentControlTemplateDetailList(mac, new ArrayList<>(),
                new Callback<List<AttachParentControlTemplate>>() {
                    @Override
                    public void handle(List<AttachParentControlTemplate> attachParentControlTemplates) {
                        // The list is stored even when no jump follows, so later Next presses
                        // check against it without reloading.
                        mTemplateList = attachParentControlTemplates;
                        dismissWaitingScreen();
                        if(isNeedJump){
                            checkAndJump();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        // On failure mTemplateList stays null, so the next Next press requests the
                        // list again.
                        dismissWaitingScreen();
                        ToastUtil.show(CreateGroupNameActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                        Logger.error(TAG, "getParentControlTemplateDetailList,exception= %s", e.toString());
                    }
                });
    }

    private void setListener() {
        ivTopLeft.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        edGroupName.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next stays disabled for empty or whitespace-only text, which matches the
                // trimming in checkAndJump.
                buttonNext.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                buttonNext.setBackgroundResource(com.huawei.netopen.common.R.drawable.common_hwbutton_background_v3);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the device-selection step closes this screen; any other
        // result leaves the user here to edit the name.
        if(resultCode==RESULT_OK&&requestCode==2000){
            finish();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.huawei.netopen.common.R.id.iv_top_left) {
            finish();
        } else if (id == R.id.button_next) {
            // Without a loaded list the duplicate check cannot run yet, so the load is started
            // with the jump deferred until it arrives.
            if (mTemplateList == null) {
                loadControlList(true);
            } else {
                checkAndJump();
            }
        }
    }

}

/*
 * Shows a feedback form where the user describes a problem, picks a problem type, location gateway
 * and contact number, attaches photos and may opt in to log upload. init runs bindViews, then
 * initContent, then setListeners, because the later two steps use the views the first one looks
 * up. Photo paths live in the shared PicManager list: the camera result in onActivityResult
 * appends to it, and the grid adapter and onGridItemClick read it. Clicks from every registered
 * view arrive in onClick, which hands off to dialogs and submission inherited from
 * BaseFeedbackActivity.
 */
package com.huawei.netopen.homenetwork.setting;

import com.huawei.netopen.common.activity.PhotoActivity;
import com.huawei.netopen.module.mysetting.activity.FeedbackListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.homenetwork.common.utils.PicManager;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.FeedbackImageAdapter;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.FeedbackImagePathResolver;

/**
 * Feedback activity
 */
public class FeedbackActivity extends BaseFeedbackActivity {
    private static final String TAG7 = FeedbackActivity.class.getName();

    /**
     * Cap on description length: it feeds the LengthFilter, the denominator of the "n/512" counter
     * and setMaxLines.
     */
    private static final int MAX_CONTENT_LENGTH = 512;

    private ImageView topLeftButton;

    private TextView titleView;

    private ImageView topRightButton;

    private TextView charNumView;

    private LinearLayout questionTypeLayout;

    private LinearLayout phoneLayout;

    private LinearLayout questionLocateLayout;

    private ImageView logCheckbox;

    private GridView imageGridView;

    private FeedbackImageAdapter imageAdapter;

    private HwButton submitButton;

    private boolean fromPluginUpgrade;

    /**
     * Each edit's inserted text is checked on its own. If it holds 1 to 512 characters, none of
     * them a newline, carriage return, <, >, /, ', |, & or #, it is kept unchanged. Otherwise the
     * whole insertion is replaced by an empty string. For example, pasting "a<b" inserts nothing,
     * while typing "a" is kept.
     */
    private InputFilter createInputFilter() {
        return (src, start, end, dst, dstart, dend) -> {
            Pattern pattern = Pattern.compile("^[^\\n\\r<>/'|&#]{1,512}$");
            if (pattern.matcher(String.valueOf(src)).matches()) {
                return src;
            }
            return "";
        };
    }

    private void initContent() {
        // When true, the location is filled in from the saved gateway list and onClick stops the
        // user from choosing another gateway.
        fromPluginUpgrade = getIntent().getBooleanExtra("FromPluginUpgrade", false);
        titleView.setText(getResources().getString(R.string.feedback_title));
        topRightButton.setImageResource(R.drawable.ic_history_information_lined);
        topRightButton.setVisibility(View.VISIBLE);
        // prepare and then reset on the shared PicManager give this form a fresh picture list
        // before the adapter's first refresh.
        PicManager.prepare();
        PicManager.getInstance().reset();
        countryCodeView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // 未保存网关MAC时不显示选择设备
        selectedGatewayDeviceId = PreferenceStore.getString("mac");
        if (StringUtils.isBlank(selectedGatewayDeviceId)) {
            questionLocateLayout.setVisibility(View.GONE);
            findViewById(R.id.line_question_locate).setVisibility(View.GONE);
        }
        if (fromPluginUpgrade) {
            showLocateInfo();
        }
        // A transparent selector removes the grid's default highlight when a cell is pressed.
        imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new FeedbackImageAdapter(imageGridView, this);
        imageAdapter.refresh();
        imageGridView.setAdapter(imageAdapter);
    }

    private void setListeners() {
        questionTypeLayout.setOnClickListener(this);
        questionLocateLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        topLeftButton.setOnClickListener(this);
        topRightButton.setOnClickListener(this);
        logCheckbox.setOnClickListener(this);
        // Length filter first, then the character filter, so each edit is checked against both the
        // 512 cap and the blocked characters.
        descriptionEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_CONTENT_LENGTH), createInputFilter()});
        descriptionEditText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter follows the current length, e.g. 37 characters shows "37/512".
                charNumView.setText(String.format(Locale.ENGLISH, "%d/%d", s.length(), MAX_CONTENT_LENGTH));
            }
        });
        imageGridView.setOnItemClickListener((parent, view, position, id) -> onGridItemClick(parent, view, position, id));
    }

    private void bindViews() {
        topLeftButton = findViewById(R.id.iv_top_left);
        titleView = findViewById(R.id.iv_top_title);
        topRightButton = findViewById(R.id.iv_top_right);
        submitButton = findViewById(R.id.btn_submit);
        descriptionEditText = findViewById(R.id.et_content);
        descriptionEditText.setMaxLines(MAX_CONTENT_LENGTH);
        charNumView = findViewById(R.id.tv_char_num);
        questionTypeLayout = findViewById(R.id.type);
        problemTypeView = findViewById(R.id.question_type);
        questionLocateLayout = findViewById(R.id.ll_question_locate);
        locationView = findViewById(R.id.tv_question_locate);
        countryCodeView = findViewById(R.id.phone_number);
        phoneLayout = findViewById(R.id.phone_layout);
        logCheckbox = findViewById(R.id.log_checkbox);
        imageGridView = findViewById(R.id.img_gridview);
    }

    private void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the photo count is the cell just after the last photo. With 2
        // photos, positions 0 and 1 open PhotoActivity with that index as "ID", and position 2
        // starts the camera flow.
        if (position == PicManager.getInstance().getPicPaths().size()) {
            takePictureWithPermission();
        } else {
            Intent intent = new Intent(FeedbackActivity.this, PhotoActivity.class);
            intent.putExtra("ID", position);
            startActivity(intent);
        }
    }

    private void showLocateInfo() {
        // Reads the stored bound-gateway list as JSON and looks for the entry whose device id
        // equals selectedGatewayDeviceId.
        List<GatewayInfo> deviceInfos =
            JsonUtil.parseArray(PreferenceStore.getString("bindFamilyList"), GatewayInfo.class);
        if (deviceInfos.isEmpty()) {
            return;
        }
        for (GatewayInfo deviceInfo : deviceInfos) {
            String dId = deviceInfo.getDeviceId();
            // Gateways with no family entry in the login cache are skipped even when their id
            // matches.
            if (MobileSDKInitalCache.getInstance().getLoginBean().getFamilyBean(dId) == null) {
                continue;
            }
            if (TextUtils.equals(dId, selectedGatewayDeviceId)) {
                // The first match sets the nickname and stops. If nothing matches, the location
                // text is left as it was.
                locationView.setText(deviceInfo.getGatewayNickname());
                return;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        initContent();
        setListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results matter. Request 100 just refreshes the grid, request 3 adds the
        // captured photo, and any other code returns without a refresh.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    break;
                case 3:
                    String filePath = null;
                    try {
                        if (photoFile != null && photoFile.exists()) {
                            filePath = photoFile.getCanonicalPath();
                        }
                    } catch (IOException e) {
                        Logger.error(TAG7, "IOException");
                    }
                    // If the photo is missing or its canonical path cannot be read, nothing is
                    // added.
                    if (filePath != null) {
                        // The resolved path, not the raw canonical one, is what gets stored in the
                        // shared list and shown by the adapter.
                        filePath = FeedbackImagePathResolver.resolve(filePath, FeedbackActivity.this);
                        PicManager.getInstance().getPicPaths().add(filePath);
                    }
                    break;
                default:
                    return;
            }
            // 适配器和界面更新
            imageAdapter.refresh();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {
            submitPhoneFeedback();
        } else if (id == R.id.log_checkbox) {
            // Flips the inherited opt-in flag and keeps the checkbox's selected state equal to it.
            uploadLog = !uploadLog;
            logCheckbox.setSelected(uploadLog);
        } else if (id == R.id.phone_layout) {
            showPhoneInputDialog();
        } else if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.iv_top_right) {
            startActivity(new Intent(FeedbackActivity.this, FeedbackListActivity.class));
        } else if (id == R.id.ll_question_locate) {
            // When the form was opened from a plugin upgrade, the gateway is fixed and tapping the
            // location row does nothing.
            if (!fromPluginUpgrade) {
                showGatewayDialog();
            }
        } else if (id == R.id.type) {
            showProblemTypeDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the shared PermissionPresenter along with this activity.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean isColorDark, boolean lightColorTheme) {
        // The caller's colour and dark flag are ignored: the bar always uses the gray page
        // background with dark set to true.
        super.setStatusBar(R.color.activity_gray_bg_v3, true, lightColorTheme);
    }
}

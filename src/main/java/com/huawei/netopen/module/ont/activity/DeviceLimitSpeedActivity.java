/*
 * Lets the user choose download and upload speed caps for one LAN device and save them through the
 * SDK. bindViews runs once from init and works in a fixed order: it labels the radio buttons,
 * loads the device MAC and current speeds from the launching intent, checks the matching buttons,
 * and only then registers listeners, so the initial checks never reach the checked-change
 * handlers. mDownSpeed and mUpSpeed are the shared state: preset choices, the custom input dialog
 * and the refresh methods write them, and the save paths read them. With the
 * SUPPORT_USER_SPEED_LIMIT capability, speeds are held multiplied by 1024 and saved through the
 * station speed-limit calls, with an optional global switch; otherwise they go unscaled to the
 * bandwidth-limit call. After a successful save the activity returns the speeds and global flag as
 * its result and finishes one second later.
 */
package com.huawei.netopen.module.ont.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.InputDialog.InputDialogBuilder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.DeleteStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimit;
import com.huawei.netopen.module.ont.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.ParsedLong;

/**
 * DeviceLimitSpeedActivity
 */
public class DeviceLimitSpeedActivity extends UIActivity {
    /**
     * DOWNLOAD_SPEED
     */
    public static final String DOWNLOAD_SPEED = "downloadSpeed";

    /**
     * UPLOAD_SPEED
     */
    public static final String UPLOAD_SPEED = "uploadSpeed";

    /**
     * IS_GLOBAL_SPEED_LIMIT
     */
    public static final String IS_GLOBAL_SPEED_LIMIT = "isGlobalSpeedLimit";

    /**
     * MAC
     */
    public static final String MAC = "mac";

    private static final String TAG = "DeviceLimitSpeedActivity";

    /**
     * Gray used for the small subtitle lines of the radio button labels, applied through
     * getSubTxtString.
     */
    private static final String SUB_TEXT_COLOR = "#999999";

    private static final String NEW_LINE_HTML = "<br/>";

    /**
     * Sent as the result code to setResult in saveLimitSuccess.
     */
    private static final int REQUEST_CODE_LIMIT = 18;

    /**
     * Delay in milliseconds between the success toast and returning the result.
     */
    private static final long SUCCESS_FINISH_DELAY_TIME = 1000L;

    /**
     * Download group; its child positions must match the DOWNLOAD_*_INDEX constants because
     * getChildAt looks children up by those numbers.
     */
    private RadioGroup mRgDsSpeed;

    /**
     * Upload group; its child positions must match the UPLOAD_*_INDEX constants for the same
     * reason.
     */
    private RadioGroup mRgUsSpeed;

    private RadioButton mRbDsWeb;

    private RadioButton mRbDsVideo;

    private RadioButton mRbDsGame;

    /**
     * Custom download button; clicking it opens the input dialog, and its label carries the
     * current custom value.
     */
    private RadioButton mRbDsAuto;

    private RadioButton mRbUsChat;

    private RadioButton mRbUsUploadLargeFile;

    private RadioButton mRbUsUploadImg;

    /**
     * Custom upload button, handled like mRbDsAuto.
     */
    private RadioButton mRbUsAuto;

    private LinearLayout mGlobalSwitchLine;

    private LinearLayout mLimitDetailLayout;

    /**
     * Text of the custom upload value, filled by refreshUpCheckBtn, cleared when a preset is
     * chosen and prefilled into the input dialog.
     */
    private String mRbUsCustomValue;

    /**
     * Unit string of the custom upload value; createInputDialog compares it with the Mbps string
     * to pick the input maximum and the preselected unit.
     */
    private String mRbUsCustomUnit;

    private String mRbDsCustomValue;

    private String mRbDsCustomUnit;

    private ImageView mIvLeft;

    private ImageView mIvRight;

    /**
     * Global limit switch, shown only when user speed limits are supported.
     */
    private SwitchCompat mGlSpeedLimitSwitchBtn;

    /**
     * Set from FeatureCapability; selects the station-limit save path, Mbps-only custom input and
     * the scaling of speeds by 1024.
     */
    private boolean isSupportUserLimit;

    /**
     * Position of the last committed download choice; dealDsCheckedChange re-checks this child
     * when the custom button is tapped, so tapping custom alone leaves the earlier choice checked.
     */
    private int mDownSpeedIndex;

    private int mUpSpeedIndex;

    /**
     * Upload cap in the internal scale where 1024 equals one Mbps on the label; 0 means no limit.
     * In user-limit mode the intent value is multiplied by 1024 on load and divided back when
     * saving and returning.
     */
    private int mUpSpeed;

    /**
     * MAC of the device being limited; stays null when the intent carries no deviceInfo.
     */
    private String mDeviceMac;

    private int mDownSpeed;

    /**
     * Flag returned to the caller; loaded from the intent in user-limit mode and changed only by
     * the station-limit success callbacks. The parameter of saveLimitBind with the same name
     * shadows it.
     */
    private boolean isGlobalSpeedLimit;

    /**
     * Download indexes are child positions in mRgDsSpeed; index 4 is the custom button.
     */
    private static final int DOWNLOAD_WEB_INDEX = 0;

    private static final int DOWNLOAD_VIDEO_INDEX = 1;

    private static final int DOWNLOAD_GAME_INDEX = 2;

    private static final int DOWNLOAD_NO_LIMITED_INDEX = 3;

    private static final int DOWNLOAD_CUSTOMIZATION_INDEX = 4;

    /**
     * Upload indexes are child positions in mRgUsSpeed; index 4 is the custom button.
     */
    private static final int UPLOAD_WEB_INDEX = 0;

    private static final int UPLOAD_VIDEO_INDEX = 1;

    private static final int UPLOAD_GAME_INDEX = 2;

    private static final int UPLOAD_NO_LIMITED_INDEX = 3;

    private static final int UPLOAD_CUSTOMIZATION_INDEX = 4;

    /**
     * Preset caps: a speed equal to one of these checks its preset button, and any other nonzero
     * value is treated as custom.
     */
    private static final int UPLOAD_WEB_MAX_TRAFFIC = 1024;

    /**
     * Zero means no limit and maps to the none buttons.
     */
    private static final int NO_LIMITED_MAX_TRAFFIC = 0;

    private static final int UPLOAD_VIDEO_MAX_TRAFFIC = 4096;

    private static final int UPLOAD_GAME_MAX_TRAFFIC = 20480;

    private static final int DOWNLOAD_WEB_MAX_TRAFFIC = 1024;

    private static final int DOWNLOAD_VIDEO_MAX_TRAFFIC = 4096;

    private static final int DOWNLOAD_GAME_MAX_TRAFFIC = 20480;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_limit_speed;
    }

    /**
     * Ignores the given arguments and always applies the gray background with both flags true.
     */
    @Override
    protected void setStatusBar(int colorResId, boolean isWhite, boolean isImmersive) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, true, true);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
    }

    /**
     * Resolves both strings and delegates with no custom value, so the label has only title and
     * subtitle.
     */
    private void setRadioButtonDes(RadioButton btn, int titleResId, int subTxtResId) {
        RadioButton radioButton = btn;
        String title = getResources().getString(titleResId);
        String subTitle = getResources().getString(subTxtResId);
        setRadioButtonDes(radioButton, title, subTitle, null);
    }

    /**
     * Builds the html label: the title, then a small gray block holding the subtitle on a new line
     * and, only when customValue is non-empty, the value on a third line.
     */
    private void setRadioButtonDes(RadioButton btn, String title, String subTitle, String customValue) {
        btn.setText(Html.fromHtml(title + getSubTxtString(SUB_TEXT_COLOR,
                (NEW_LINE_HTML + subTitle + (TextUtils.isEmpty(customValue) ? "" : (NEW_LINE_HTML + customValue))))));
    }

    /**
     * Validation hook of the custom dialog. It shows a toast and returns false, keeping the dialog
     * open, when the input is empty or not a valid number. Otherwise it stores the number in
     * mUpSpeed or mDownSpeed: times 1024 with refresh of the group at once in user-limit mode, or
     * raw without refresh otherwise, where the unit listener in createInputDialog scales and
     * refreshes.
     */
    private void addOnInputCheckClickCallback(InputDialogBuilder builder, boolean isUploadAuto) {
        builder.setOnClickInputCheckCallback(new AppCommonDialog.OnClickInputCheckCallback() {
            @Override
            public boolean confirm(String inputContent) {
                // Parsing uses the trimmed text, so surrounding spaces are accepted.
                String textWithoutSpace = inputContent.trim();
                ParsedLong numericInput = ParsedLong.parseLong(textWithoutSpace);
                if (TextUtils.isEmpty(inputContent) || !numericInput.isValid()) {
                    ToastUtil.show(DeviceLimitSpeedActivity.this,
                            getString(com.huawei.netopen.common.R.string.input_not_blank));
                    return false;
                }
                long customLevelValue = numericInput.getValue();
                if (isUploadAuto) {
                    // Example in user-limit mode: input 5 becomes 5120, which refreshUpCheckBtn
                    // shows as custom 5 Mbps.
                    mUpSpeed = isSupportUserLimit ? ((int) customLevelValue) * 1024 : (int) customLevelValue;
                } else {
                    mDownSpeed = isSupportUserLimit ? ((int) customLevelValue) * 1024 : (int) customLevelValue;
                }
                if (isSupportUserLimit) {
                    if (isUploadAuto) {
                        refreshUpCheckBtn();
                    } else {
                        refreshDownCheckBtn();
                    }
                }
                return true;
            }

            @Override
            public boolean cancel() {
                return true;
            }
        });
    }

    private void bindViews() {
        mIvLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mIvRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        tvTitle.setText(R.string.limit_setting);
        mIvRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_confirm);
        mIvRight.setVisibility(View.VISIBLE);
        mRgDsSpeed = this.findViewById(R.id.rg_ds_speed);
        mRgUsSpeed = this.findViewById(R.id.rg_us_speed);
        mRbUsAuto = this.findViewById(R.id.rb_us_auto);
        mRbDsWeb = this.findViewById(R.id.rb_ds_web);
        mRbDsVideo = this.findViewById(R.id.rb_ds_video);
        mRbDsGame = this.findViewById(R.id.rb_ds_game);
        mRbUsChat = this.findViewById(R.id.rb_us_chat);
        mRbUsUploadLargeFile = this.findViewById(R.id.rb_us_upload_big_large_file);
        mRbUsUploadImg = this.findViewById(R.id.rb_us_upload_img);
        mRbDsAuto = this.findViewById(R.id.rb_ds_auto);
        mGlobalSwitchLine = findViewById(R.id.ll_period_limit);
        mGlSpeedLimitSwitchBtn = findViewById(R.id.swbt_glratelimit);
        mLimitDetailLayout = findViewById(R.id.limit_detail);
        // Read here because showResultView and every later refresh and save depend on it.
        isSupportUserLimit = FeatureCapability.getInstance()
                .isSupportFeatureCapability("SUPPORT_USER_SPEED_LIMIT");

        // Listeners are registered last, so the check calls made by showResultView do not run
        // dealDsCheckedChange or dealUsCheckedChange.
        setViewData();
        showResultView();
        registerListeners();
    }

    /**
     * Builds and shows the custom-value dialog for upload or download. The range is 1 up to 10240
     * when the current custom unit is Mbps and up to 999 otherwise. Without user-limit support it
     * adds a Mbps/Kbps selector whose popup values and tips pair with the units by list position;
     * with support it only shows the 1 to 10240 tip.
     */
    private void createInputDialog(final boolean isUpload) {
        // The order Mbps then Kbps must match the popup values {10240, 999} and the sub contents
        // below, and indexOf on this list gives the preselected unit.
        List<String> unitStrList = new ArrayList<>();
        unitStrList.add(getString(com.huawei.netopen.common.R.string.uint_Mbps));
        unitStrList.add(getString(com.huawei.netopen.common.R.string.uint_Kbps));

        int maxLimitValue;

        if (isUpload) {
            maxLimitValue = mRbUsCustomUnit.equals(getString(com.huawei.netopen.common.R.string.uint_Mbps))
                    ? 10240 : 999;
        } else {
            maxLimitValue = mRbDsCustomUnit.equals(getString(com.huawei.netopen.common.R.string.uint_Mbps))
                    ? 10240 : 999;
        }

        InputDialogBuilder builder = new InputDialogBuilder(this);
        addOnInputCheckClickCallback(builder, isUpload);
        builder.setInputText(isUpload ? mRbUsCustomValue : mRbDsCustomValue)
                .setAutoShowOutOfRangeToast(com.huawei.netopen.common.R.string.please_input_number_range_toast)
                .setHintText(getString(com.huawei.netopen.common.R.string.limit_value_only_num))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setRange(1, maxLimitValue);
        if (!isSupportUserLimit) {
            builder.setPopupSubContents(new String[] {
                    getString(R.string.limit_value_custom_tip, BigInteger.ONE.intValue(), 10240),
                    getString(com.huawei.netopen.common.R.string.please_input_number_range_tip,
                            BigInteger.ONE.intValue(), 999)})
                    .setPopupValues(new int[] {10240, 999})
                    .setSelectedIndex(unitStrList.indexOf(isUpload ? mRbUsCustomUnit : mRbDsCustomUnit))
                    .setImageResId(R.drawable.ic_down_black_arrow).setPopupItems(unitStrList.toArray(new String[0]))
                    .setRequiredMark(true).setConfirmListener(unit1 -> {
                        // Multiplies the speed already stored by 1024 when Mbps is chosen: 8 Mbps
                        // becomes 8192 and shows as custom 8 Mbps, 8 Kbps stays 8 and shows as 8
                        // Kbps, and 4 Mbps gives 4096, which checks the video or image preset
                        // instead of custom.
                        boolean isMbps = TextUtils.equals(unit1,
                                getString(com.huawei.netopen.common.R.string.uint_Mbps));
                        if (isUpload) {
                            mUpSpeed *= isMbps ? 1024 : 1;
                            refreshUpCheckBtn();
                        } else {
                            mDownSpeed *= isMbps ? 1024 : 1;
                            refreshDownCheckBtn();
                        }
                    });
        } else {
            // In user-limit mode custom values are entered in Mbps only, so no unit selector is
            // added.
            builder.setSubContentText("* " + getString(R.string.limit_value_custom_tip, BigInteger.ONE.intValue(), 10240));
        }
        builder.setTitle(com.huawei.netopen.common.R.string.custom)
                .setPositive(getString(com.huawei.netopen.common.R.string.confirm))
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * Handles a change in the download group. A preset sets both index and speed. The custom id
     * changes no speed: it re-checks the child at mDownSpeedIndex, so the previous choice, or the
     * custom button itself when the index is 4, stays checked until a dialog value is committed
     * through refreshDownCheckBtn.
     */
    @SuppressLint("NonConstantResourceId")
    private void dealDsCheckedChange(int checkedId) {
        if (checkedId == R.id.rb_ds_web) {
            mDownSpeedIndex = DOWNLOAD_WEB_INDEX;
            mDownSpeed = DOWNLOAD_WEB_MAX_TRAFFIC;
        } else if (checkedId == R.id.rb_ds_video) {
            mDownSpeedIndex = DOWNLOAD_VIDEO_INDEX;
            mDownSpeed = DOWNLOAD_VIDEO_MAX_TRAFFIC;
        } else if (checkedId == R.id.rb_ds_game) {
            mDownSpeedIndex = DOWNLOAD_GAME_INDEX;
            mDownSpeed = DOWNLOAD_GAME_MAX_TRAFFIC;
        } else if (checkedId == R.id.rb_ds_none) {
            mDownSpeedIndex = DOWNLOAD_NO_LIMITED_INDEX;
            mDownSpeed = NO_LIMITED_MAX_TRAFFIC;
        } else if (checkedId == R.id.rb_ds_auto) {
            ((RadioButton) (mRgDsSpeed.getChildAt(mDownSpeedIndex))).setChecked(true);
        }
        // Choosing a preset discards the custom value and resets its unit to Mbps and its label,
        // so the next dialog opens empty with the 10240 maximum.
        if (checkedId != R.id.rb_ds_auto) {
            mRbDsCustomValue = "";
            mRbDsCustomUnit = getString(com.huawei.netopen.common.R.string.uint_Mbps);
            setRadioButtonDes(mRbDsAuto, R.string.wifi_timer_self_define, R.string.limit_auto_des);
        }
    }

    /**
     * Upload counterpart of dealDsCheckedChange, with the same re-check of mUpSpeedIndex for the
     * custom id and the same reset of custom text, unit and label.
     */
    @SuppressLint("NonConstantResourceId")
    private void dealUsCheckedChange(int checkedId) {
        if (checkedId == R.id.rb_us_chat) {
            mUpSpeedIndex = UPLOAD_WEB_INDEX;
            mUpSpeed = UPLOAD_WEB_MAX_TRAFFIC;
        } else if (checkedId == R.id.rb_us_upload_img) {
            mUpSpeedIndex = UPLOAD_VIDEO_INDEX;
            mUpSpeed = UPLOAD_VIDEO_MAX_TRAFFIC;
        } else if (checkedId == R.id.rb_us_upload_big_large_file) {
            mUpSpeedIndex = UPLOAD_GAME_INDEX;
            mUpSpeed = UPLOAD_GAME_MAX_TRAFFIC;
        } else if (checkedId == R.id.rb_us_none) {
            mUpSpeedIndex = UPLOAD_NO_LIMITED_INDEX;
            mUpSpeed = NO_LIMITED_MAX_TRAFFIC;
        } else if (checkedId == R.id.rb_us_auto) {
            ((RadioButton) (mRgUsSpeed.getChildAt(mUpSpeedIndex))).setChecked(true);
        }

        if (checkedId != R.id.rb_us_auto) {
            mRbUsCustomValue = "";
            mRbUsCustomUnit = getString(com.huawei.netopen.common.R.string.uint_Mbps);
            setRadioButtonDes(mRbUsAuto, R.string.wifi_timer_self_define, R.string.limit_auto_des);
        }
    }

    /**
     * Wraps the text in a small html font tag of the given color.
     *
     * @param color font color
     * @param text  text to wrap
     * @return html string
     */
    public static String getSubTxtString(String color, String text) {
        // Locale.ENGLISH keeps formatting independent of the device locale; color #999999 and text
        // x give <font color='#999999'><small>x</small></font>.
        return String.format(Locale.ENGLISH, "<font color='%s'><small>%s</small></font>", color, text);
    }

    /**
     * Syncs both groups to the current speeds; called from showResultView after the speeds are
     * loaded.
     */
    private void refreshChecked() {
        refreshDownCheckBtn();
        refreshUpCheckBtn();
    }

    /**
     * Checks the download button matching mDownSpeed and records its index. A non-preset value
     * checks the custom child and writes its label: in user-limit mode, or when the speed is at
     * least 1024, it shows speed divided by 1024 in Mbps, otherwise the raw value in Kbps.
     */
    private void refreshDownCheckBtn() {
        switch (mDownSpeed) {
            case DOWNLOAD_WEB_MAX_TRAFFIC:
                mDownSpeedIndex = DOWNLOAD_WEB_INDEX;
                mRgDsSpeed.check(R.id.rb_ds_web);
                break;
            case DOWNLOAD_VIDEO_MAX_TRAFFIC:
                mDownSpeedIndex = DOWNLOAD_VIDEO_INDEX;
                mRgDsSpeed.check(R.id.rb_ds_video);
                break;
            case DOWNLOAD_GAME_MAX_TRAFFIC:
                mDownSpeedIndex = DOWNLOAD_GAME_INDEX;
                mRgDsSpeed.check(R.id.rb_ds_game);
                break;
            case NO_LIMITED_MAX_TRAFFIC:
                mDownSpeedIndex = DOWNLOAD_NO_LIMITED_INDEX;
                mRgDsSpeed.check(R.id.rb_ds_none);
                break;
            default:
                // The index is set before checking, so dealDsCheckedChange, which re-checks child
                // mDownSpeedIndex for the custom id, keeps this same child checked.
                mDownSpeedIndex = DOWNLOAD_CUSTOMIZATION_INDEX;
                ((RadioButton) (mRgDsSpeed.getChildAt(DOWNLOAD_CUSTOMIZATION_INDEX))).setChecked(true);
                boolean isMbps = mDownSpeed >= 1024;
                // Integer division truncates: without user-limit support 1500 shows as 1 Mbps,
                // while 500 stays 500 Kbps.
                mRbDsCustomValue = String.valueOf(isSupportUserLimit || isMbps ? mDownSpeed / 1024 : mDownSpeed);
                mRbDsCustomUnit = isSupportUserLimit || isMbps
                        ? getString(com.huawei.netopen.common.R.string.uint_Mbps)
                        : getString(com.huawei.netopen.common.R.string.uint_Kbps);
                // The value line is the character with code 8804 followed by value and unit, so
                // 2048 gives that character then 2Mbps.
                String customValue = (char) 8804 + mRbDsCustomValue + mRbDsCustomUnit;
                setRadioButtonDes(mRbDsAuto, getResources().getString(R.string.wifi_timer_self_define),
                        getResources().getString(R.string.limit_auto_des), customValue);
                break;
        }
    }

    /**
     * Upload counterpart of refreshDownCheckBtn with the same mapping, label and truncation rules.
     */
    private void refreshUpCheckBtn() {
        switch (mUpSpeed) {
            case UPLOAD_WEB_MAX_TRAFFIC:
                mUpSpeedIndex = UPLOAD_WEB_INDEX;
                mRgUsSpeed.check(R.id.rb_us_chat);
                break;
            case UPLOAD_VIDEO_MAX_TRAFFIC:
                mUpSpeedIndex = UPLOAD_VIDEO_INDEX;
                mRgUsSpeed.check(R.id.rb_us_upload_img);
                break;
            case UPLOAD_GAME_MAX_TRAFFIC:
                mUpSpeedIndex = UPLOAD_GAME_INDEX;
                mRgUsSpeed.check(R.id.rb_us_upload_big_large_file);
                break;
            case NO_LIMITED_MAX_TRAFFIC:
                mUpSpeedIndex = UPLOAD_NO_LIMITED_INDEX;
                mRgUsSpeed.check(R.id.rb_us_none);
                break;
            default:
                // Set before checking for the same reason as in refreshDownCheckBtn.
                mUpSpeedIndex = UPLOAD_CUSTOMIZATION_INDEX;
                ((RadioButton) (mRgUsSpeed.getChildAt(UPLOAD_CUSTOMIZATION_INDEX))).setChecked(true);
                boolean isMbps = mUpSpeed >= 1024;
                mRbUsCustomValue = String.valueOf(isSupportUserLimit || isMbps ? mUpSpeed / 1024 : mUpSpeed);
                mRbUsCustomUnit = isSupportUserLimit || isMbps
                        ? getString(com.huawei.netopen.common.R.string.uint_Mbps)
                        : getString(com.huawei.netopen.common.R.string.uint_Kbps);
                String customValue = (char) 8804 + mRbUsCustomValue + mRbUsCustomUnit;
                setRadioButtonDes(mRbUsAuto, getResources().getString(R.string.wifi_timer_self_define),
                        getResources().getString(R.string.limit_auto_des), customValue);
                break;
        }
    }

    private void registerListeners() {
        // The confirm icon saves with the current switch state, so an unchecked switch saves
        // per-device limits.
        mIvRight.setOnClickListener(view -> saveLimitBind(mGlSpeedLimitSwitchBtn.isChecked()));
        mIvLeft.setOnClickListener(view -> finish());
        mRgDsSpeed.setOnCheckedChangeListener((radioGroup, checkedId) -> dealDsCheckedChange(checkedId));
        mRgUsSpeed.setOnCheckedChangeListener((radioGroup, checkedId) -> dealUsCheckedChange(checkedId));
        // Opening the dialog on click is separate from the group's checked-change handling, which
        // restores the previous selection for the custom id.
        mRbDsAuto.setOnClickListener(v -> createInputDialog(false));
        mRbUsAuto.setOnClickListener(v -> createInputDialog(true));
        // Turning the switch on hides the details and confirm icon and saves at once as a global
        // limit; turning it off only shows them again, and the per-device limit is saved later
        // from the confirm icon.
        mGlSpeedLimitSwitchBtn.setOnClickListener(v -> {
            boolean checked = mGlSpeedLimitSwitchBtn.isChecked();
            mLimitDetailLayout.setVisibility(checked ? View.GONE : View.VISIBLE);
            mIvRight.setVisibility(checked ? View.GONE : View.VISIBLE);
            if (checked) {
                saveLimitBind(checked);
            }
        });
    }

    /**
     * With user-limit support it delegates to setStaSpeedLimit. Otherwise it sends the unscaled
     * speeds and MAC as a LanDeviceBandWidth for the cloud MAC stored under last_cloud_mac; the
     * flag is then unused and the result carries the isGlobalSpeedLimit field as loaded.
     */
    private void saveLimitBind(boolean isGlobalSpeedLimit) {
        if (isSupportUserLimit) {
            setStaSpeedLimit(isGlobalSpeedLimit);
        } else {
            LanDeviceBandWidth bandwidth = new LanDeviceBandWidth();
            bandwidth.setDsBandwidth(mDownSpeed);
            bandwidth.setUsBandwidth(mUpSpeed);
            bandwidth.setMac(mDeviceMac);
            // The waiting screen is dismissed in both callbacks below.
            showWaitingScreen();
            String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
            ModuleFactory.getSDKService().setLanDeviceBandWidthLimit(cloudMac, bandwidth,
                    new Callback<SetLanDeviceBandWidthLimitResult>() {
                        @Override
                        public void handle(SetLanDeviceBandWidthLimitResult setLanDeviceBandWidthLimitResult) {
                            dismissWaitingScreen();
                            ToastUtil.showCenter(DeviceLimitSpeedActivity.this,
                                    com.huawei.netopen.common.R.string.setting_succeed);
                            saveLimitSuccess();
                            LanDeviceManager.getInstance().forceUpdate(null);
                        }

                        @Override
                        public void exception(ActionException actionException) {
                            // Failures log, dismiss the waiting screen and toast the mapped error
                            // message; the activity stays open for another attempt.
                            Logger.error(TAG, actionException.toString());
                            dismissWaitingScreen();
                            ToastUtil.showCenter(DeviceLimitSpeedActivity.this,
                                    ErrorCode.getErrorMsg(actionException.getErrorCode()));
                        }
                    });
        }
    }

    /**
     * After SUCCESS_FINISH_DELAY_TIME it sets the result and finishes. Speeds are divided by 1024
     * in user-limit mode so they return in the same scale as the extras read by showResultView;
     * 20480 is returned as 20.
     */
    private void saveLimitSuccess() {
        new Handler().postDelayed(() -> {
            Intent intent = new Intent();
            intent.putExtra(IS_GLOBAL_SPEED_LIMIT, isGlobalSpeedLimit);
            intent.putExtra(DOWNLOAD_SPEED, isSupportUserLimit ? mDownSpeed / 1024 : mDownSpeed);
            intent.putExtra(UPLOAD_SPEED, isSupportUserLimit ? mUpSpeed / 1024 : mUpSpeed);
            setResult(REQUEST_CODE_LIMIT, intent);
            finish();
        }, SUCCESS_FINISH_DELAY_TIME);
    }

    /**
     * Global mode calls deleteStaSpeedLimit for this single MAC. Otherwise it sends a SpeedLimit
     * with both speeds divided by 1024, so 4096 is sent as 4. Each success callback records the
     * mode in isGlobalSpeedLimit before saveLimitSuccess, and failures leave the flag unchanged.
     */
    private void setStaSpeedLimit(boolean isGlobal) {
        showWaitingScreen();
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        List<String> macList = Collections.singletonList(mDeviceMac);
        if (isGlobal) {
            ModuleFactory.getUserSDKService().deleteStaSpeedLimit(cloudMac, macList,
                    new Callback<DeleteStaSpeedLimitResult>() {
                        @Override
                        public void handle(DeleteStaSpeedLimitResult result) {
                            dismissWaitingScreen();
                            // Set before saveLimitSuccess so the returned flag matches the mode
                            // just saved.
                            isGlobalSpeedLimit = true;
                            Logger.info(TAG, "delete sta speed limit result: %s", result.isSuccess());
                            ToastUtil.showCenter(DeviceLimitSpeedActivity.this,
                                    com.huawei.netopen.common.R.string.setting_succeed);
                            saveLimitSuccess();
                        }

                        @Override
                        public void exception(ActionException actionException) {
                            dismissWaitingScreen();
                            Logger.error(TAG, "delete sta speed limit failed, %s", actionException.getErrorMessage());
                            ToastUtil.showCenter(DeviceLimitSpeedActivity.this,
                                    ErrorCode.getErrorMsg(actionException.getErrorCode()));
                        }
                    });
        } else {
            SpeedLimit mSpeedLimit = new SpeedLimit();
            mSpeedLimit.setMac(mDeviceMac);
            // Integer division; values entered through the dialog in this mode are whole multiples
            // of 1024, so nothing is lost for them.
            mSpeedLimit.setDownLimitSpeed(mDownSpeed / 1024);
            mSpeedLimit.setUpLimitSpeed(mUpSpeed / 1024);
            ModuleFactory.getUserSDKService().setStaSpeedLimit(cloudMac, mSpeedLimit, macList,
                    new Callback<SetStaSpeedLimitResult>() {
                        @Override
                        public void handle(SetStaSpeedLimitResult result) {
                            dismissWaitingScreen();
                            // Set before saveLimitSuccess so the returned flag matches the mode
                            // just saved.
                            isGlobalSpeedLimit = false;
                            Logger.info(TAG, "set sta speed limit result: %s", result.isSuccess());
                            ToastUtil.showCenter(DeviceLimitSpeedActivity.this,
                                    com.huawei.netopen.common.R.string.setting_succeed);
                            saveLimitSuccess();
                        }

                        @Override
                        public void exception(ActionException actionException) {
                            dismissWaitingScreen();
                            Logger.error(TAG, "set sta speed limit failed, %s", actionException.getErrorMessage());
                            ToastUtil.showCenter(DeviceLimitSpeedActivity.this,
                                    ErrorCode.getErrorMsg(actionException.getErrorCode()));
                        }
                    });
        }
    }

    /**
     * Writes the initial title and subtitle labels; the custom buttons get no value line until a
     * refresh finds a non-preset speed.
     */
    private void setViewData() {
        setRadioButtonDes(mRbDsWeb, R.string.limit_web_title, R.string.limit_web_des);
        setRadioButtonDes(mRbDsVideo, R.string.limit_video_title, R.string.limit_video_des);
        setRadioButtonDes(mRbDsGame, R.string.limit_game_title, R.string.limit_game_des);
        setRadioButtonDes(mRbDsAuto, R.string.wifi_timer_self_define, R.string.limit_auto_des);
        setRadioButtonDes(mRbUsChat, R.string.limit_chart_title, R.string.limit_chat_des);
        setRadioButtonDes(mRbUsUploadImg, R.string.limit_upload_img, R.string.limit_upload_img_des);
        setRadioButtonDes(mRbUsUploadLargeFile, R.string.limit_upload_big_large_file,
                R.string.limit_upload_big_large_file_des);
        setRadioButtonDes(mRbUsAuto, R.string.wifi_timer_self_define, R.string.limit_auto_des);
    }

    /**
     * Loads the state passed by the caller. Missing speed extras default to 0, which checks the
     * no-limit buttons. The global switch row is shown only with user-limit support; there the
     * switch, detail area and confirm icon follow the incoming flag, and speeds are scaled up, so
     * 4 becomes 4096 and checks the video download preset.
     */
    private void showResultView() {
        Intent intent = getIntent();
        LanDevice device = intent.getParcelableExtra("deviceInfo");
        if (device != null) {
            mDeviceMac = device.getMac();
        }
        mGlobalSwitchLine.setVisibility(isSupportUserLimit ? View.VISIBLE : View.GONE);
        mDownSpeed = intent.getIntExtra(DOWNLOAD_SPEED, 0);
        mUpSpeed = intent.getIntExtra(UPLOAD_SPEED, 0);
        if (isSupportUserLimit) {
            isGlobalSpeedLimit = intent.getBooleanExtra(IS_GLOBAL_SPEED_LIMIT, false);
            mGlSpeedLimitSwitchBtn.setChecked(isGlobalSpeedLimit);
            mLimitDetailLayout.setVisibility(isGlobalSpeedLimit ? View.GONE : View.VISIBLE);
            mIvRight.setVisibility(isGlobalSpeedLimit ? View.GONE : View.VISIBLE);
            mDownSpeed *= 1024;
            mUpSpeed *= 1024;
        }
        refreshChecked();
    }
}

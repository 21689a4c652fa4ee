/*
 * Lets the user pick download and upload limits for one LAN device, either from preset radio
 * buttons or as a custom Mbps value, then saves them through one of two SDK paths and returns them
 * to the caller. Startup reads the device and intent extras, maps each stored limit onto a checked
 * radio, and then wires the listeners. Radio changes and the custom dialog update the shared
 * limit, index and custom-text fields. With the SUPPORT_USER_SPEED_LIMIT feature on, limits stay
 * in Mbps and go through the station speed limit calls, and a global switch deletes the device's
 * own limit; otherwise values are scaled by 1024 for the bandwidth limit call. A successful save
 * returns the values one second later with result code 18.
 */
package com.huawei.netopen.homenetwork.ont.devicedetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppInputDialog;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.NumberValidator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.DeleteStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetStaSpeedLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimit;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.huawei.netopen.common.dataservice.LanDeviceManager;
import unnamed.PreferenceStore;

/**
 * 带宽限速
 */
public class DeviceLimitSpeedActivity extends UIActivity {

    /**
     * Intent key used both to read the initial global-limit state and to return it in the result.
     */
    public static final String EXTRA_IS_GLOBAL_SPEED_LIMIT = "isGlobalSpeedLimit";

    /**
     * Read on start only when user speed limit is supported, in Mbps; in the result it is in Mbps
     * in that mode and multiplied by 1024 otherwise.
     */
    public static final String EXTRA_DOWNLOAD_SPEED = "downloadSpeed";

    public static final String EXTRA_UPLOAD_SPEED = "uploadSpeed";

    public static final String EXTRA_MAC = "mac";

    private static final String TAG = DeviceLimitSpeedActivity.class.getSimpleName();

    /**
     * Child positions inside each RadioGroup, used with getChildAt: 0 web or chat, 1 video or
     * image upload, 2 game or large file, 3 no limit, 4 custom.
     */
    private static final int SPEED_INDEX_NONE = 0;

    private static final int SPEED_INDEX_WEB_ALT = 1;

    private static final int SPEED_INDEX_WEB = 1;

    private static final int SPEED_INDEX_VIDEO = 4;

    private static final int SPEED_INDEX_GAME = 2;

    private static final int SPEED_INDEX_AUTO_DEFAULT = 3;

    private static final int SPEED_INDEX_CUSTOM_DEFAULT = 4;

    private static final int SPEED_INDEX_ONE = 1;

    /**
     * Preset limits in Mbps; the selection updaters match stored limits against 0, 1, 4 and 20,
     * and treat any other value as custom.
     */
    private static final int SPEED_VALUE_NONE = 0; // 不限速

    private static final int SPEED_VALUE_WEB_ALT = 1; // 普通网页,web

    private static final int SPEED_VALUE_VIDEO = 4; // 视频

    private static final int SPEED_VALUE_GAME = 20; // 游戏

    private static final int SPEED_VALUE_AUTO = 4;

    private static final int SPEED_VALUE_CUSTOM = 2;

    private static final int SPEED_VALUE_UPLOAD_DEFAULT = 4;

    /**
     * Delay between a successful save and returnResult, so the centered success toast is shown
     * before the page closes.
     */
    private static final long MILLIS_FINISH_DELAY = 1000;

    /**
     * Result code passed to setResult, so the caller must test for 18 rather than RESULT_OK.
     */
    private static final int RESULT_SPEED_LIMIT_CHANGED = 18;

    private static final int MAX_LIMIT_LENGTH = 20;

    private static final int MIN_LIMIT_LENGTH = 3;

    private static final String LINE_BREAK_TAG = "<br/>";

    private static final String GRAY_COLOR = "#999999";

    private RadioGroup downloadSpeedGroup;

    private RadioGroup uploadSpeedGroup;

    private RadioButton webRadio;

    private RadioButton videoRadio;

    private RadioButton gameRadio;

    private RadioButton chatRadio;

    private RadioButton uploadImgRadio;

    private RadioButton uploadBigFileRadio;

    private RadioButton uploadAutoRadio;

    private RadioButton downloadAutoRadio;

    /**
     * Decimal text of the custom download limit, used to prefill the dialog; it becomes an empty
     * string when a preset radio is chosen.
     */
    private String downloadCustomValue;

    private String uploadCustomValue;

    /**
     * Child position of the last radio holding a real download choice; it is re-checked when the
     * custom radio is tapped before the dialog is confirmed.
     */
    private int downloadSelectedIndex;

    private int uploadSelectedIndex;

    private LinearLayout periodLimitLayout;

    private SwitchButton globalSwitch;

    private LinearLayout limitDetailLayout;

    private ImageView backButton;

    private ImageView confirmButton;

    /**
     * Chooses units and API: true keeps limits in Mbps and uses the station speed limit calls;
     * false divides device values by 1024 on load and multiplies by 1024 on save.
     */
    private boolean supportUserSpeedLimit;

    /**
     * Download limit in Mbps as shown on screen; 0 means no limit.
     */
    private int downloadSpeedLimit;

    /**
     * Device MAC from the deviceInfo extra, sent with every save.
     */
    private String mac;

    /**
     * Returned to the caller; set from the intent on start and by the outcome of a station speed
     * limit call.
     */
    private boolean isGlobalSpeedLimit;

    private int uploadSpeedLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_limit_speed;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void setStatusBar(int color, boolean isFitStatusBar, boolean isDarkFront) {
        // Ignores the passed values and always uses the gray v3 background, with the layout
        // fitting the status bar and a dark foreground.
        super.setStatusBar(R.color.activity_gray_bg_v3, true, true);
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        // Title starts at the leading edge in right-to-left layouts and is centered otherwise.
        title.setGravity(RoleUtil.isRtl() ? Gravity.START : Gravity.CENTER);
        confirmButton = findViewById(R.id.iv_top_right);
        title.setText(R.string.limit_setting);
        confirmButton.setImageResource(R.drawable.ic_confirm);
        confirmButton.setVisibility(View.VISIBLE);

        downloadSpeedGroup = findViewById(R.id.rg_ds_speed);
        uploadSpeedGroup = findViewById(R.id.rg_us_speed);
        uploadAutoRadio = findViewById(R.id.rb_us_auto);
        webRadio = findViewById(R.id.rb_ds_web);
        videoRadio = findViewById(R.id.rb_ds_video);
        gameRadio = findViewById(R.id.rb_ds_game);
        chatRadio = findViewById(R.id.rb_us_chat);
        uploadBigFileRadio = findViewById(R.id.rb_us_upload_big_large_file);
        uploadImgRadio = findViewById(R.id.rb_us_upload_img);
        downloadAutoRadio = findViewById(R.id.rb_ds_auto);
        periodLimitLayout = findViewById(R.id.ll_period_limit);
        globalSwitch = findViewById(R.id.swbt_glratelimit);
        limitDetailLayout = findViewById(R.id.limit_detail);
        // Must be read before loadIntentData, which uses it to pick units and to show the
        // period-limit section.
        supportUserSpeedLimit = FeatureCapability.getInstance().isFeatureSupported("SUPPORT_USER_SPEED_LIMIT");
        // Plain labels are set first so that loadIntentData can overwrite the custom radio label
        // with the current limit. Listeners are bound last, so the initial checks made while
        // loading do not run the change handlers.
        initRadioTexts();
        loadIntentData();
        bindListeners();
    }

    private void initRadioTexts() {
        setRadioTitle(webRadio, R.string.limit_web_title, R.string.limit_web_des);
        setRadioTitle(videoRadio, R.string.limit_video_title, R.string.limit_video_des);
        setRadioTitle(gameRadio, R.string.limit_game_title, R.string.limit_game_des);
        setRadioTitle(downloadAutoRadio, R.string.wifi_timer_self_define, R.string.limit_auto_des);
        setRadioTitle(chatRadio, R.string.limit_chart_title, R.string.limit_chat_des);
        setRadioTitle(uploadImgRadio, R.string.limit_upload_img, R.string.limit_upload_img_des);
        setRadioTitle(uploadBigFileRadio, R.string.limit_upload_big_large_file, R.string.limit_upload_big_large_file_des);
        setRadioTitle(uploadAutoRadio, R.string.wifi_timer_self_define, R.string.limit_auto_des);
    }

    private void loadIntentData() {

        // The deviceInfo extra supplies the MAC and, when user speed limit is off, the limits;
        // without it mac stays null.
        LanDevice lanDevice = getIntent().getParcelableExtra("deviceInfo");
        if (lanDevice != null) {
            // without user speed limit support the device values are 1024 times the shown Mbps value
            downloadSpeedLimit = supportUserSpeedLimit ? lanDevice.getDownLimitSpeed() : lanDevice.getDownLimitSpeed() / 1024;
            uploadSpeedLimit = supportUserSpeedLimit ? lanDevice.getUpLimitSpeed() : lanDevice.getUpLimitSpeed() / 1024;
            mac = lanDevice.getMac();
        }
        periodLimitLayout.setVisibility(supportUserSpeedLimit ? View.VISIBLE : View.GONE);
        if (supportUserSpeedLimit) {
            // With user speed limit support the download and upload extras replace the device
            // values, and each defaults to 0 (no limit) when absent.
            downloadSpeedLimit = getIntent().getIntExtra(DeviceLimitSpeedActivity.EXTRA_DOWNLOAD_SPEED, 0);
            uploadSpeedLimit = getIntent().getIntExtra(DeviceLimitSpeedActivity.EXTRA_UPLOAD_SPEED, 0);
            isGlobalSpeedLimit = getIntent().getBooleanExtra(DeviceLimitSpeedActivity.EXTRA_IS_GLOBAL_SPEED_LIMIT, false);
            globalSwitch.setChecked(isGlobalSpeedLimit);
            // A global limit hides the per-device choices and the confirm button, the same way
            // onGlobalSwitchChanged does.
            limitDetailLayout.setVisibility(isGlobalSpeedLimit ? View.GONE : View.VISIBLE);
            confirmButton.setVisibility(isGlobalSpeedLimit ? View.GONE : View.VISIBLE);
        }
        updateDownloadSelection();
        updateUploadSelection();
    }

    private void updateDownloadSelection() {
        // Maps the limit to its radio and records its child position. For example, 20 checks the
        // game radio with index 2, while 100 falls to default, checks child 4 and shows ≤100Mbps.
        // A custom value of 1, 4 or 20 therefore shows as that preset.
        switch (downloadSpeedLimit) {
            case SPEED_VALUE_NONE:
                downloadSelectedIndex = SPEED_INDEX_AUTO_DEFAULT;
                downloadSpeedGroup.check(R.id.rb_ds_none);
                break;
            case SPEED_VALUE_WEB_ALT:
                downloadSelectedIndex = SPEED_INDEX_NONE;
                downloadSpeedGroup.check(R.id.rb_ds_web);
                break;
            case SPEED_VALUE_VIDEO:
                downloadSelectedIndex = SPEED_INDEX_WEB;
                downloadSpeedGroup.check(R.id.rb_ds_video);
                break;
            case SPEED_VALUE_GAME:
                downloadSelectedIndex = SPEED_INDEX_GAME;
                downloadSpeedGroup.check(R.id.rb_ds_game);
                break;
            default:
                downloadSelectedIndex = SPEED_INDEX_CUSTOM_DEFAULT;
                ((RadioButton) downloadSpeedGroup.getChildAt(downloadSelectedIndex)).setChecked(true);
                // Kept as text to prefill the custom dialog next time it opens.
                downloadCustomValue = String.valueOf(downloadSpeedLimit);
                String speedLimitAuto = "\u2264" + downloadSpeedLimit + "Mbps";
                setRadioText(downloadAutoRadio, getResources().getString(R.string.wifi_timer_self_define), getResources().getString(R.string.limit_auto_des), speedLimitAuto);
                break;
        }
    }

    private void updateUploadSelection() {
        // Same mapping as the download side: 1 checks chat, 4 image upload, 20 large file, 0 no
        // limit, and any other value checks the custom radio at child 4.
        switch (uploadSpeedLimit) {
            case SPEED_VALUE_NONE:
                uploadSelectedIndex = SPEED_INDEX_AUTO_DEFAULT;
                uploadSpeedGroup.check(R.id.rb_us_none);
                break;
            case SPEED_VALUE_WEB_ALT:
                uploadSelectedIndex = SPEED_INDEX_NONE;
                uploadSpeedGroup.check(R.id.rb_us_chat);
                break;
            case SPEED_VALUE_VIDEO:
                uploadSelectedIndex = SPEED_INDEX_WEB_ALT;
                uploadSpeedGroup.check(R.id.rb_us_upload_img);
                break;
            case SPEED_VALUE_GAME:
                uploadSelectedIndex = SPEED_INDEX_GAME;
                uploadSpeedGroup.check(R.id.rb_us_upload_big_large_file);
                break;
            default:
                uploadSelectedIndex = SPEED_INDEX_CUSTOM_DEFAULT;
                ((RadioButton) uploadSpeedGroup.getChildAt(uploadSelectedIndex)).setChecked(true);
                uploadCustomValue = String.valueOf(uploadSpeedLimit);
                String speedLimitAuto = "\u2264" + uploadSpeedLimit + "Mbps";
                setRadioText(uploadAutoRadio, getResources().getString(R.string.wifi_timer_self_define), getResources().getString(R.string.limit_auto_des), speedLimitAuto);
                break;
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this::onSaveClick);
        backButton.setOnClickListener(this::onBackClick);
        downloadSpeedGroup.setOnCheckedChangeListener(this::onDownloadGroupChecked);
        uploadSpeedGroup.setOnCheckedChangeListener(this::onUploadGroupChecked);
        // Clicks on the custom radios open the dialog; this is separate from the checked-change
        // handling, which puts the previous choice back.
        downloadAutoRadio.setOnClickListener(this::onCustomDownloadClick);
        uploadAutoRadio.setOnClickListener(this::onCustomUploadClick);
        globalSwitch.setOnCheckedChangeListener(this::onGlobalSwitchChanged);
    }

    private void onCustomDownloadClick(View v) {
        showCustomSpeedDialog(false);
    }

    private void onCustomUploadClick(View v) {
        showCustomSpeedDialog(true);
    }

    private void onGlobalSwitchChanged(SwitchButton swbt, boolean isChecked) {
        // Turning the switch on saves at once as a global limit; turning it off only reveals the
        // choices, which are saved with the confirm button.
        limitDetailLayout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        confirmButton.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        if (isChecked) {
            saveSpeedLimit(isChecked);
        }
    }

    private void showCustomSpeedDialog(boolean inIsUpload) {
        AppInputDialog.Builder builder = new AppInputDialog.Builder(this);
        builder.addOnInputCheckClickCallback(new AppCommonDialog.OnClickInputCheckCallback() {
            @Override
            public boolean confirm(String value) {
                // Accepts only non-empty input that NumberValidator reads as a number no larger
                // than 10240. An accepted value becomes the new limit, the selection updater
                // checks the custom radio with a ≤ label, and true is returned. Any rejection
                // shows a toast and returns false.
                String trim = value.trim();
                NumberValidator validator = NumberValidator.of(trim);
                if (!TextUtils.isEmpty(value) && validator.isValid()) {
                    long limit = validator.getValue();
                    if (limit <= 10240L) {
                        if (inIsUpload) {
                            // The cast cannot overflow, because the limit is at most 10240.
                            uploadSpeedLimit = (int) limit;
                            updateUploadSelection();
                        } else {
                            downloadSpeedLimit = (int) limit;
                            updateDownloadSelection();
                        }
                        return true;
                    } else {
                        ToastUtil.show(DeviceLimitSpeedActivity.this, DeviceLimitSpeedActivity.this.getString(R.string.limit_max_tip));
                    }
                } else {
                    ToastUtil.show(DeviceLimitSpeedActivity.this, DeviceLimitSpeedActivity.this.getString(R.string.input_not_blank));
                }
                return false;
            }

            @Override
            public boolean cancel() {
                // Reapplies the unchanged limit, so the radio and label that match it are
                // restored.
                if (inIsUpload) {
                    updateUploadSelection();
                } else {
                    updateDownloadSelection();
                }
                return true;
            }
        }).setEditValue(inIsUpload ? uploadCustomValue : downloadCustomValue).setSubContentText("* " + getString(R.string.limit_value_custom_tip, BigInteger.ONE.intValue(), 10240))
                .setNumberRange(1, 10240)
                .setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast)
                .setHintText(getString(R.string.limit_value_only_num))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLen(5)
                .setTitle(R.string.custom)
                .setPositive(getString(R.string.confirm))
                .setNegative(getString(R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSaveClick(View v) {
        // Saves using the switch state, so with the switch on the device limit is deleted rather
        // than set.
        saveSpeedLimit(globalSwitch.isChecked());
    }

    private void onDownloadGroupChecked(RadioGroup group, int checkedId) {
        onDownloadRadioChecked(checkedId);
    }

    @SuppressLint({"NonConstantResourceId"})
    private void onDownloadRadioChecked(int checkedId) {
        // Each preset stores its child position and its Mbps value; for example, video stores
        // index 1 and 4 Mbps.
        if (checkedId == R.id.rb_ds_web) {
            downloadSelectedIndex = SPEED_INDEX_NONE;
            downloadSpeedLimit = SPEED_VALUE_WEB_ALT;
        } else if (checkedId == R.id.rb_ds_video) {
            downloadSelectedIndex = SPEED_INDEX_ONE;
            downloadSpeedLimit = SPEED_VALUE_VIDEO;
        } else if (checkedId == R.id.rb_ds_game) {
            downloadSelectedIndex = SPEED_INDEX_GAME;
            downloadSpeedLimit = SPEED_VALUE_GAME;
        } else if (checkedId == R.id.rb_ds_none) {
            downloadSelectedIndex = SPEED_INDEX_AUTO_DEFAULT;
            downloadSpeedLimit = SPEED_VALUE_NONE;
        } else if (checkedId == R.id.rb_ds_auto) {
            // the custom value is chosen in a dialog; keep the last selection checked until then
            ((RadioButton) downloadSpeedGroup.getChildAt(downloadSelectedIndex)).setChecked(true);
        }
        // Any preset choice clears the custom text and resets the custom label, so the dialog
        // opens empty and the ≤ line disappears. When custom was tapped after a preset,
        // re-checking that preset runs this handler again with the preset's id.
        if (checkedId != R.id.rb_ds_auto) {
            downloadCustomValue = "";
            setRadioTitle(downloadAutoRadio, R.string.wifi_timer_self_define, R.string.limit_auto_des);
        }
    }

    private void onUploadGroupChecked(RadioGroup group, int checkedId) {
        onUploadRadioChecked(checkedId);
    }

    @SuppressLint({"NonConstantResourceId"})
    private void onUploadRadioChecked(int checkedId) {
        // Upload counterpart of onDownloadRadioChecked, using the chat, image upload and large
        // file presets.
        if (checkedId == R.id.rb_us_chat) {
            uploadSelectedIndex = SPEED_INDEX_NONE;
            uploadSpeedLimit = SPEED_VALUE_WEB_ALT;
        } else if (checkedId == R.id.rb_us_upload_img) {
            uploadSelectedIndex = SPEED_INDEX_ONE;
            uploadSpeedLimit = SPEED_VALUE_VIDEO;
        } else if (checkedId == R.id.rb_us_upload_big_large_file) {
            uploadSelectedIndex = SPEED_INDEX_GAME;
            uploadSpeedLimit = SPEED_VALUE_GAME;
        } else if (checkedId == R.id.rb_us_none) {
            uploadSelectedIndex = SPEED_INDEX_AUTO_DEFAULT;
            uploadSpeedLimit = SPEED_VALUE_NONE;
        } else if (checkedId == R.id.rb_us_auto) {
            // the custom value is chosen in a dialog; keep the last selection checked until then
            ((RadioButton) uploadSpeedGroup.getChildAt(uploadSelectedIndex)).setChecked(true);
        }
        if (checkedId != R.id.rb_us_auto) {
            uploadCustomValue = "";
            setRadioTitle(uploadAutoRadio, R.string.wifi_timer_self_define, R.string.limit_auto_des);
        }
    }

    private void setRadioTitle(RadioButton radio, @StringRes int title, @StringRes int title2) {
        // Passes null, so no current-limit line is added to the label.
        setRadioText(radio, getResources().getString(title), getResources().getString(title2), null);
    }

    public static String wrapWithSmallFont(String color, String s) {
        // Builds the HTML fragment that renders the second and third label lines small and gray.
        return String.format(Locale.ENGLISH, "<font color='%s'><small>%s</small></font>", color, s);
    }

    private void finishDelayed() {
        // Handler() posts returnResult on the looper of the thread that calls this, after
        // MILLIS_FINISH_DELAY milliseconds.
        Handler handler = new Handler();
        handler.postDelayed(this::returnResult, MILLIS_FINISH_DELAY);
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_IS_GLOBAL_SPEED_LIMIT, isGlobalSpeedLimit);
        // Undoes the division done in loadIntentData, so the caller gets the units it supplied;
        // for example, 4 Mbps comes back as 4096 without user speed limit support.
        intent.putExtra(EXTRA_DOWNLOAD_SPEED, supportUserSpeedLimit ? downloadSpeedLimit : downloadSpeedLimit * 1024);
        intent.putExtra(EXTRA_UPLOAD_SPEED, supportUserSpeedLimit ? uploadSpeedLimit : uploadSpeedLimit * 1024);
        setResult(RESULT_SPEED_LIMIT_CHANGED, intent);
        finish();
    }

    private void setRadioText(RadioButton radio, String title, String des, String currentLimit) {
        // For example, a custom limit of 100 gives the title, then a gray small block holding a
        // line break, the description, another line break and ≤100Mbps.
        radio.setText(Html.fromHtml(title + wrapWithSmallFont(GRAY_COLOR, LINE_BREAK_TAG + des + (TextUtils.isEmpty(currentLimit) ? "" : LINE_BREAK_TAG + currentLimit))));
    }

    private void submitSpeedLimit(boolean isGlobalLimit) {
        showWaitingScreen();
        // The station id comes from the stored last_cloud_mac preference, and the MAC list holds
        // only this one device.
        String stationId = PreferenceStore.getString("last_cloud_mac");
        List<String> macs = Collections.singletonList(mac);
        if (isGlobalLimit) {
            // Global mode deletes this device's own limit and marks the result as global; the
            // chosen values are not sent.
            ModuleFactory.getUserSDKService().deleteStaSpeedLimit(stationId, macs, new Callback<DeleteStaSpeedLimitResult>() {
                @Override
                public void handle(DeleteStaSpeedLimitResult result) {
                    // Shows a success toast and closes the page one second later, returning the
                    // new state.
                    dismissWaitingScreen();
                    isGlobalSpeedLimit = true;
                    Logger.info(TAG, "delete sta speed limit result: %s", result.isSuccess());
                    ToastUtil.showCenter(DeviceLimitSpeedActivity.this, R.string.setting_succeed);
                    finishDelayed();
                }

                @Override
                public void exception(ActionException exception) {
                    // On failure the page stays open with an error toast for the returned code, so
                    // the user can try again.
                    dismissWaitingScreen();
                    Logger.error(TAG, "delete sta speed limit failed, %s", exception.getErrorMessage());
                    ToastUtil.showCenter(DeviceLimitSpeedActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            });
        } else {
            // Per-device mode sends the Mbps values unscaled.
            SpeedLimit limitInfo = new SpeedLimit();
            limitInfo.setMac(mac);
            limitInfo.setDownLimitSpeed(downloadSpeedLimit);
            limitInfo.setUpLimitSpeed(uploadSpeedLimit);
            ModuleFactory.getUserSDKService().setStaSpeedLimit(stationId, limitInfo, macs, new Callback<SetStaSpeedLimitResult>() {
                @Override
                public void handle(SetStaSpeedLimitResult result) {
                    dismissWaitingScreen();
                    isGlobalSpeedLimit = false;
                    Logger.info(TAG, "set sta speed limit result: %s", result.isSuccess());
                    ToastUtil.showCenter(DeviceLimitSpeedActivity.this, R.string.setting_succeed);
                    finishDelayed();
                }

                @Override
                public void exception(ActionException exception) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "set sta speed limit failed, %s", exception.getErrorMessage());
                    ToastUtil.showCenter(DeviceLimitSpeedActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                }
            });
        }
    }

    private void saveSpeedLimit(boolean isChecked) {
        // The station speed limit path handles both global and per-device saves; the code below it
        // is the bandwidth path used without that feature.
        if (supportUserSpeedLimit) {
            submitSpeedLimit(isChecked);
            return;
        }
        LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
        // Scales Mbps back to device units; the largest custom value, 10240, becomes 10485760,
        // well inside int range.
        lanDeviceBandWidth.setDsBandwidth(downloadSpeedLimit * 1024);
        lanDeviceBandWidth.setUsBandwidth(uploadSpeedLimit * 1024);
        lanDeviceBandWidth.setMac(mac);

        showWaitingScreen();
        String stationId = PreferenceStore.getString("last_cloud_mac");
        ModuleFactory.getSDKService().setLanDeviceBandWidthLimit(stationId, lanDeviceBandWidth, new Callback<SetLanDeviceBandWidthLimitResult>() {
            @Override
            public void handle(SetLanDeviceBandWidthLimitResult setLanDeviceBandWidthLimitResult) {
                dismissWaitingScreen();
                finishDelayed();
                // Asks LanDeviceManager to refresh its devices after success, passing no callback.
                LanDeviceManager.getInstance().refreshDevices(null);
            }

            @Override
            public void exception(ActionException actionException) {
                // On failure this path only logs the error and hides the waiting screen; no toast
                // is shown and the page stays open.
                Logger.error(TAG, actionException.toString());
                dismissWaitingScreen();
            }
        });
    }

}

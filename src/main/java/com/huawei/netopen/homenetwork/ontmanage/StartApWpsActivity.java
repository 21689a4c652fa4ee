/*
 * Walks the user through installing an access point by WPS or OKC pairing. It reads the device
 * model, a Wi-Fi access flag and an OKC flag from the launching intent, fills the step and port
 * texts for that model, and lets the user confirm and start installation. init runs in a fixed
 * order: it reads the intent extras, binds views and picks the stall layout, fills the texts, then
 * wires the clicks. The next button goes through InstallManager, which either opens the waiting
 * page directly or fetches the AP list, stores the LAN devices globally and then starts a regular
 * or white-list install. The fiber Wi-Fi button relaunches this same screen with Wi-Fi access set,
 * which changes the layout for K662d and K662w.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.main.WaitingInstallationActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.AppModeHelper;
import unnamed.InstallManager;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;

/**
 * 开启wps
 */
public class StartApWpsActivity extends UIActivity {
    private static final String TAG = StartApWpsActivity.class.getSimpleName();

    /**
     * Circled digits one to four prefix each item in the port tips, and SEPARATOR joins the items.
     * For example, K562e yields circled one, the WPS tip, four spaces, circled two, then the power
     * tip.
     */
    private static final String CIRCLE_ONE = "\u2460";

    private static final String CIRCLE_TWO = "\u2461";

    private static final String CIRCLE_THREE = "\u2462";

    private static final String CIRCLE_FOUR = "\u2463";

    private static final String SEPARATOR = "    ";

    /**
     * Intent extra keys shared by start, init, initData and onFiberWifiClick. start never sets
     * EXTRA_WIFI_ACCESS, so it reads as false unless onFiberWifiClick opened the screen.
     */
    private static final String EXTRA_DEVICE_TYPE = "deviceType";

    private static final String EXTRA_WIFI_ACCESS = "wifiAccess";

    private static final String EXTRA_OKC_CAPABILITY = "okcCapability";

    /**
     * Models that always use the stall layout; K662d and K662w join them only without Wi-Fi access
     * (see isStallModel). A stall model outside this list is also what makes the fiber Wi-Fi
     * option appear.
     */
    private static final List<String> SUPPORTED_MODELS =
            Collections.unmodifiableList(Arrays.asList("K662R", "B671", "B675"));

    private HwButton nextButton;

    private HwButton finishButton;

    private HwButton fiberWifiButton;

    private TextView stepOneText;

    private TextView stepTwoText;

    private TextView stepThreeText;

    private TextView portTipsText;

    private TextView titleText;

    private TextView confirmText;

    private ImageView apImage;

    private ImageView confirmCheckBox;

    /**
     * Read from the intent in init before any view setup, because isStallModel and every text
     * builder depend on it.
     */
    private String deviceType;

    private boolean wifiAccess;

    /**
     * Chooses OKC step-two texts over WPS ones. It is read in initData, so it is still false while
     * initViews runs; initViews only calls isStallModel, which does not use it.
     */
    private boolean okcCapability;

    /**
     * Opens the guide without the Wi-Fi access extra, so K662d and K662w start in the stall
     * layout.
     */
    public static void start(Context context, String deviceType, boolean okcCapability) {
        final Intent intent = new Intent(context, StartApWpsActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_OKC_CAPABILITY, okcCapability);
        context.startActivity(intent);
    }

    /**
     * Four-item legend for B671, in this order: indicator, PON port, GE port, power.
     */
    private static String buildIndicatorPonGeTips(Context context) {
        return new StringBuilder().append(CIRCLE_ONE).append(context.getString(R.string.indicator_device_tips))
                .append(SEPARATOR).append(CIRCLE_TWO).append(context.getString(R.string.device_pon_port))
                .append(SEPARATOR).append(CIRCLE_THREE).append(context.getString(R.string.device_b671_ge_port))
                .append(SEPARATOR).append(CIRCLE_FOUR).append(context.getString(R.string.power_device_tips)).toString();
    }

    /**
     * Three-item legend for B675, in a different order: GE port, indicator, PON port.
     */
    private static String buildGeIndicatorPonTips(Context context) {
        return new StringBuilder().append(CIRCLE_ONE).append(context.getString(R.string.device_b671_ge_port))
                .append(SEPARATOR).append(CIRCLE_TWO).append(context.getString(R.string.indicator_device_tips))
                .append(SEPARATOR).append(CIRCLE_THREE).append(context.getString(R.string.device_pon_port)).toString();
    }

    /**
     * Each step helper puts the model name into a localized format string, using Locale.ENGLISH
     * for the formatting itself.
     */
    private static String getK562eWpsStep2(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_guide_k562e_wps_step2), deviceType);
    }

    private static String getCommonWpsStep2(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_guide_common_wps_step2), deviceType);
    }

    private static String getStep1Text(Context context, String deviceType) {
        return String.format(Locale.ENGLISH, context.getString(R.string.ap_guide_step1), deviceType);
    }

    /**
     * Picks the numbered port legend for the model; any unlisted model gets only the indicator
     * item. deviceType must not be null here, since a switch on a null String throws
     * NullPointerException.
     */
    private static String buildPortTips(Context context, String deviceType) {
        String portTips;
        switch (deviceType) {
            case "HG8031W5":
            case "K562":
            case "V564":
            case "WA8021V5":
                portTips = new StringBuilder().append(CIRCLE_ONE).append(context.getString(R.string.indicator_device_tips))
                        .append(SEPARATOR).append(CIRCLE_TWO).append(context.getString(R.string.wps_device_tips))
                        .append(SEPARATOR).append(CIRCLE_THREE).append(context.getString(R.string.power_device_tips)).toString();
                break;
            case "K662R":
                portTips = new StringBuilder().append(CIRCLE_ONE).append(context.getString(R.string.device_pon_port))
                        .append(SEPARATOR).append(CIRCLE_TWO).append(context.getString(R.string.device_wan_port)).toString();
                break;
            case "B671":
                portTips = buildIndicatorPonGeTips(context);
                break;
            case "WA8011V":
            case "WA8011Y":
                portTips = new StringBuilder().append(CIRCLE_ONE).append(context.getString(R.string.indicator_device_tips))
                        .append(SEPARATOR).append(CIRCLE_TWO).append(context.getString(R.string.wps_device_tips)).toString();
                break;
            case "K662d":
                portTips = new StringBuilder().append(CIRCLE_ONE).append(context.getString(R.string.indicator_device_tips))
                        .append(SEPARATOR).append(CIRCLE_TWO).append(context.getString(R.string.wps_device_tips))
                        .append(SEPARATOR).append(CIRCLE_THREE).append(context.getString(R.string.device_pon_port))
                        .append(SEPARATOR).append(CIRCLE_FOUR).append(context.getString(R.string.power_device_tips)).toString();
                break;
            case "K562e":
                portTips = new StringBuilder().append(CIRCLE_ONE).append(context.getString(R.string.wps_device_tips))
                        .append(SEPARATOR).append(CIRCLE_TWO).append(context.getString(R.string.power_device_tips)).toString();
                break;
            case "B675":
                portTips = buildGeIndicatorPonTips(context);
                break;
            default:
                portTips = new StringBuilder().append(CIRCLE_ONE).append(context.getString(R.string.indicator_device_tips)).toString();
                break;
        }
        return portTips;
    }

    /**
     * Runs after initViews, so the text views are already bound. okcCapability is read here,
     * before setGuideStep2Text uses it, and for stall models that call overwrites the step-one
     * text set just above.
     */
    private void initData() {
        okcCapability = getIntent().getBooleanExtra(EXTRA_OKC_CAPABILITY, false);
        Logger.info(TAG, "initData:okcCapability=%s", okcCapability);
        titleText.setText(getString(R.string.ap_install));
        stepOneText.setText(getStep1Text(this, deviceType));
        portTipsText.setText(buildPortTips(this, deviceType));
        setGuideStep2Text();
    }

    /**
     * Binds the views and sets the default layout: next is disabled until confirmation, and the
     * fiber Wi-Fi button and its recommendation are hidden. Stall models swap the confirm-and-next
     * controls for step three and the finish button.
     */
    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        apImage = (ImageView) findViewById(R.id.wps_ImgType);
        nextButton = (HwButton) findViewById(R.id.btn_next);
        finishButton = (HwButton) findViewById(R.id.btn_finish_install);
        fiberWifiButton = (HwButton) findViewById(R.id.btn_fiber_wifi_install);
        stepOneText = (TextView) findViewById(R.id.step_1);
        titleText = (TextView) findViewById(R.id.iv_top_title);
        confirmCheckBox = (ImageView) findViewById(R.id.wps_cbxConfirm);
        stepTwoText = (TextView) findViewById(R.id.wps_txtStep2);
        stepThreeText = (TextView) findViewById(R.id.txt_content_step3);
        confirmText = (TextView) findViewById(R.id.wps_txtConfirm);
        portTipsText = (TextView) findViewById(R.id.tv_port_tips);
        TextView recommendedFiberAccess = (TextView) findViewById(R.id.tv_recommended_fiber_access);
        recommendedFiberAccess.setVisibility(View.GONE);

        fiberWifiButton.setVisibility(View.GONE);
        nextButton.setEnabled(false);
        LinearLayout agreeInstallHintLayout = (LinearLayout) findViewById(R.id.ll_agree_install);

        if (isStallModel()) {
            stepThreeText.setVisibility(View.VISIBLE);
            agreeInstallHintLayout.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            finishButton.setSelected(true);
            finishButton.setVisibility(View.VISIBLE);
            // Reached only for K662d or K662w without Wi-Fi access, the stall models outside
            // SUPPORTED_MODELS. Tapping the button reopens this screen with access set.
            if (!SUPPORTED_MODELS.contains(deviceType)) {
                fiberWifiButton.setSelected(true);
                fiberWifiButton.setVisibility(View.VISIBLE);
                recommendedFiberAccess.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns true for every model in SUPPORTED_MODELS, and for K662d or K662w only when
     * wifiAccess is false; otherwise false, including for a null deviceType. Example: K662d opened
     * through start gives true, while the same model reopened by onFiberWifiClick gives false.
     */
    private boolean isStallModel() {
        boolean isStall = false;
        if (SUPPORTED_MODELS.contains(deviceType)) {
            isStall = true;
        } else if ("K662d".equals(deviceType) || "K662w".equals(deviceType)) {
            if (!wifiAccess) {
                isStall = true;
            }
        }
        return isStall;
    }

    /**
     * Fills step two by model. K662R, K662d, K662w, WA8021V5, HG8031W5, V564, K562 and B671 share
     * setStepTexts, B675 has its own stall strings, and unlisted models get the common OKC text.
     * Like buildPortTips, it needs a non-null deviceType.
     */
    private void setGuideStep2Text() {
        switch (deviceType) {
            case "K562e":
                stepTwoText.setText(okcCapability ? getString(R.string.ap_guide_k562e_okc_step2)
                        : getK562eWpsStep2(this, deviceType));
                break;
            case "WA8011V":
                stepTwoText.setText(R.string.ap_guide_wa8011v_step2);
                break;
            case "K662R":
            case "K662d":
            case "K662w":
            case "WA8021V5":
            case "HG8031W5":
            case "V564":
            case "K562":
                setStepTexts();
                break;
            case "WA8011Y":
                // For WA8011Y with OKC, areas that AreaUtil reports as OKC-only get the OKC-only
                // text; other areas get the combined WPS and OKC text.
                if (okcCapability) {
                    stepTwoText.setText(AreaUtil.isOkcOnlyArea()
                            ? R.string.ap_guide_wa8011y_okc_step2 : R.string.ap_guide_wa8011y_wpsokc_step2);
                } else {
                    stepTwoText.setText(R.string.ap_guide_wa8011y_wps_step2);
                }
                break;
            case "B675":
                setB675StepText();
                break;
            case "B671":
                setStepTexts();
                break;
            default:
                stepTwoText.setText(R.string.ap_guide_common_okc_step2);
                break;
        }
    }

    /**
     * For a stall model, rewrites all three step texts from the stall templates, with step two
     * taking the model name twice. Otherwise it sets only step two, choosing OKC or WPS by
     * okcCapability. The non-stall branch covers models such as K562, or K662d with Wi-Fi access.
     */
    private void setStepTexts() {
        String stepContent;
        TextView stepView;
        if (isStallModel()) {
            stepOneText.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step1_k662r), deviceType));
            stepTwoText.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step2_k662r), deviceType, deviceType));
            stepView = stepThreeText;
            stepContent = String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step3_k662r), deviceType);
        } else {
            stepView = stepTwoText;
            stepContent = okcCapability ? getString(R.string.ap_guide_common_okc_step2)
                    : getCommonWpsStep2(this, deviceType);
        }
        stepView.setText(stepContent);
    }

    /**
     * Same split as setStepTexts but with the B675 templates for steps two and three. This method
     * is only called for B675, which is in SUPPORTED_MODELS, so the stall branch is the one taken.
     */
    private void setB675StepText() {
        String stepContent;
        TextView stepView;
        if (isStallModel()) {
            stepOneText.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step1_k662r), deviceType));
            stepTwoText.setText(String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step2_b675), deviceType));
            stepView = stepThreeText;
            stepContent = String.format(Locale.ENGLISH, getString(R.string.widget_text_stall_step3_b675), deviceType);
        } else {
            stepView = stepTwoText;
            stepContent = okcCapability ? getString(R.string.ap_guide_common_okc_step2)
                    : getCommonWpsStep2(this, deviceType);
        }
        stepView.setText(stepContent);
    }

    /**
     * Keeps the checkbox selection and the next button's enabled state together, so installation
     * can start only after the user confirms.
     */
    private void setConfirmChecked(boolean checked) {
        confirmCheckBox.setSelected(checked);
        nextButton.setEnabled(checked);
    }
    
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ap_wps;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Both extras are read before initViews because isStallModel, called there, depends on
        // wifiAccess and deviceType.
        wifiAccess = getIntent().getBooleanExtra(EXTRA_WIFI_ACCESS, false);
        deviceType = getIntent().getStringExtra(EXTRA_DEVICE_TYPE);
        Logger.info(TAG, "setData:mType=%s", deviceType);

        // Order matters: views must be bound before initData writes texts, and the listeners are
        // attached last.
        initViews();
        initData();
        setupConfirmClicks();
        setupButtonClicks();
    }

    /**
     * Looks up a drawable named ap_ plus the lowercased model; for example, K662R gives ap_k662r.
     * getIdentifier returns 0 when no such drawable exists. In that case, or for a null or empty
     * type, the default AP image is used.
     */
    private void showApImage(String type) {
        boolean AP_FLAG = false;
        if (!TextUtils.isEmpty(type)) {
            String ap = "ap_" + type.toLowerCase(Locale.getDefault());
            int apId = getResources().getIdentifier(ap, "drawable", getPackageName());
            if (apId != 0) {
                apImage.setImageResource(apId);
                AP_FLAG = true;
            }
        }

        if (!AP_FLAG) {
            apImage.setImageResource(R.drawable.ap_wa8011v5);
        }
    }

    private void setupButtonClicks() {
        nextButton.setOnClickListener(this::onNextClick);
        finishButton.setOnClickListener(this::onHomeClick);
        fiberWifiButton.setOnClickListener(this::onFiberWifiClick);
    }

    private void onNextClick(View view) {
        // InstallManager decides the path. onRefreshApList fetches the AP list and then installs,
        // while onWaitInstall goes straight to the waiting page.
        InstallManager.checkApInstallState(deviceType, okcCapability, new InstallManager.InstallCallback() {
            @Override
            public void onRefreshApList() {
                loadLanDevices();
            }

            @Override
            public void onWaitInstall() {
                WaitingInstallationActivity.startWithFlag(StartApWpsActivity.this, okcCapability, deviceType);
            }
        });
    }

    private void onHomeClick(View view) {
        Intent intent = NavigationUtil.getMainIntent(this);
        // CLEAR_TOP with SINGLE_TOP brings an existing main activity to the front and finishes the
        // activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void onFiberWifiClick(View view) {
        // Relaunches this screen for the same model with Wi-Fi access set. isStallModel then turns
        // false for K662d and K662w, so the confirm-and-next layout appears.
        Intent intent = new Intent(this, StartApWpsActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        intent.putExtra(EXTRA_WIFI_ACCESS, true);
        intent.putExtra(EXTRA_OKC_CAPABILITY, okcCapability);
        startActivity(intent);
    }

    private void setupConfirmClicks() {
        // Also sets the AP image. The confirm label and the checkbox both toggle the same
        // selection state.
        showApImage(deviceType);
        confirmText.setOnClickListener(this::onConfirmTextClick);
        confirmCheckBox.setOnClickListener(this::onConfirmBoxClick);
    }

    private void onConfirmTextClick(View view) {
        setConfirmChecked(!confirmCheckBox.isSelected());
    }

    private void onConfirmBoxClick(View view) {
        setConfirmChecked(!confirmCheckBox.isSelected());
    }

    /**
     * Shows the waiting screen, then fetches the AP list. On a null response, a null list or an
     * error, the screen is dismissed here. Otherwise the devices are stored on BaseApplication and
     * the install listener dismisses the screen later.
     */
    private void loadLanDevices() {
        showWaitingScreen();
        final LanDeviceManager2 lanDeviceManagerOnt2 = LanDeviceManager2.getInstance();
        final Callback<LanDeviceWrap> callback = new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap response) {
                if (response == null || response.getLanDevices() == null) {
                    dismissWaitingScreen();
                    return;
                }
                List<LanDevice> lanDevices = response.getLanDevices();
                BaseApplication.getInstance().setLanDevices(lanDevices);
                // White-list mode tries the white-list install first; that install falls back to
                // the regular install on failure.
                if (AppModeHelper.isWhiteListMode()) {
                    startWhiteListInstall();
                } else {
                    startInstall();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getApList:error=%s", exception.getErrorCode());
                ToastUtil.show(getApplicationContext(), ErrorMessageUtil.getErrorMessage(
                        exception.getErrorCode()));
                dismissWaitingScreen();
            }
        };
        lanDeviceManagerOnt2.getApList(callback);
    }

    private void startInstall() {
        final InstallManager.InstallListener installListener = new InstallManager.InstallListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                // Opens the waiting page only when UIActivity.getLastActivity is a
                // StartApWpsActivity; otherwise success just dismisses the waiting screen.
                if (UIActivity.getLastActivity() instanceof StartApWpsActivity) {
                    WaitingInstallationActivity.startWithFlag(StartApWpsActivity.this, okcCapability, deviceType);
                }
            }

            @Override
            public void onFailure() {
                dismissWaitingScreen();
            }
        };
        InstallManager.getInstance().startInstall(installListener);
    }

    private void startWhiteListInstall() {
        // The failure path does not dismiss here: startInstall runs next, and its listener
        // dismisses the waiting screen on either outcome.
        showWaitingScreen();
        final InstallManager.InstallListener installListener = new InstallManager.InstallListener() {
            @Override
            public void onSuccess() {
                dismissWaitingScreen();
                if (UIActivity.getLastActivity() instanceof StartApWpsActivity) {
                    WaitingInstallationActivity.startWithFlag(StartApWpsActivity.this, okcCapability, deviceType);
                }
            }

            @Override
            public void onFailure() {
                // fall back to the regular install
                startInstall();
            }
        };
        InstallManager.getInstance().startWhiteListInstall(installListener);
    }
}

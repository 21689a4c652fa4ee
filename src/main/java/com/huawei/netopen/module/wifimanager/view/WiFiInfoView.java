/*
 * A compound Android view that shows and edits the settings of one Wi-Fi band: the on/off and
 * hidden switches, the SSID and password fields, and the encryption, channel, mode and bandwidth
 * rows that open choice dialogs. setWifiInfo binds a NewWifiInfo and resets its local SSID,
 * password and encryption copies to the stored values. The focus-gated text watchers write edits
 * into those local copies and notify the WifiInfoChangeListener, while switch clicks and dialog
 * picks are passed to the same listener rather than applied here. setOnWifiInfoChangeListener must
 * run after setWifiInfo, because it hands the current wifiInfo to both watchers; binding a new
 * object later leaves the watchers writing to the old one until the listener is set again.
 */
package com.huawei.netopen.module.wifimanager.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AcsMode;
import com.huawei.netopen.module.wifimanager.R;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.AccessModeResolver;
import unnamed.EncryptModeHelper;
import androidx.annotation.Nullable;
import unnamed.WifiSettingHelper;

public class WiFiInfoView extends LinearLayout {
    public static final String LOG_TAG = "WiFiInfoView";

    /**
     * Passed to pwdEdit.setLength in setupPasswordInput as the field's character limit.
     */
    private static final int MAX_PASSWORD_LENGTH = 63;

    /**
     * Compared with MloSwitchState.getEnable(); a value equal to this flag means MLO is off, so
     * the mode row stays selectable.
     */
    private static final String DISABLED_FLAG = "0";

    private final Context context;

    private RelativeLayout wifiSwitchLayout;

    private LinearLayout bottomLayout;

    private LinearLayout encryptLayout;

    private TextView encryptModeText;

    private TextView bandwidthText;

    private TextView channelAutoText;

    private TextView switchTitle;

    private TextView switchStatusText;

    private TextView hideStatusText;

    private TextView channelText;

    private TextView modeText;

    private SwitchCompat wifiSwitch;

    private EditTextWithClear ssidEdit;

    private EditTextWithClear pwdEdit;

    private CheckBox pwdEyeCheck;

    private WifiType wifiType;

    private SwitchCompat hideSwitch;

    private LinearLayout extraInfoLayout;

    private LinearLayout infoLayout;

    private LinearLayout pwdLayout;

    private LinearLayout pwdSettingLayout;

    private NewWifiInfo wifiInfo;

    private View dividerLine;

    private PasswordWatcher pwdWatcher;

    private SsidWatcher ssidWatcher;

    /**
     * Reset to false by setWifiInfo and changed only through setHasEditPwd; while false, focusing
     * the password field clears the bullet placeholder.
     */
    private boolean hasEditPwd;

    /**
     * Written by loadMloState, possibly later from an SDK callback; until that callback runs it
     * keeps its default of false and the mode row shows an error toast.
     */
    private boolean modeSelectable;

    private WifiInfoChangeListener changeListener;

    /**
     * Rebuilt from the bound wifiInfo each time the encryption dialog opens; setEncryptMode
     * indexes into it with the dialog's chosen position.
     */
    private String[] encryptModes;

    /**
     * Items of the dialog currently open; the confirm callback reads choiceValues[checkedIndex],
     * so it must not be replaced while that dialog is shown.
     */
    private String[] choiceValues;

    /**
     * Dialog kind passed back to the listener: 2 channel, 3 bandwidth and 4 mode from the row
     * clicks, and 1 is used directly for encryption in setEncryptMode.
     */
    private int choiceType;

    public WiFiInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
        // This constructor and the attribute-set constructor load the MLO state; views created through
        // the three-argument constructor keep modeSelectable false, so their mode row always shows the error toast.
        loadMloState();
    }

    public WiFiInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        loadMloState();
    }

    public WiFiInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 设置密码输入框
     *
     */
    private void setupPasswordInput() {
        // Starts masked, rejects emoji through getFilter and applies the security settings to the
        // inner edit text.
        pwdEdit = findViewById(R.id.et_itme_wifi_set_pwd);
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdEdit.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdEdit.setPadding(0, 0, 0, 0);
        pwdEdit.setFilters(new InputFilter[] {getFilter()});
        SecurityViewHelper.applySecurityEditText(pwdEdit.getEdtInput());
        
        pwdEyeCheck = findViewById(R.id.cb_pwd_eye);
        // Switches between plain and masked text, then moves the cursor to the end of the text so
        // that after the toggle the user keeps typing after the last character.
        pwdEyeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pwdEdit.getMyEditText().setTransformationMethod(
                    isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            pwdEdit.getMyEditText().setSelection(pwdEdit.getInputText().length());
            pwdEdit.requestFocus();
            pwdEyeCheck.setSelected(isChecked);
        });

        pwdWatcher = new PasswordWatcher();
        // The watcher is attached only while the field has focus, so text set in code while it is
        // unfocused (setWifiInfo, setPassword, setWifiPwd) never reaches the listener as a user
        // edit.
        pwdEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // 如果输入框中的密码是*，先清空，避免是原来密码的一部分
                if (!hasEditPwd) {
                    // The six bullets are the placeholder setWifiInfo shows when no password is
                    // known; clearing it on first focus keeps new input from being appended to it.
                    if (TextUtils.equals(pwdEdit.getText(), "\u2022\u2022\u2022\u2022\u2022\u2022"))
                        pwdEdit.setText("");
                }
                pwdEdit.addTextChangedListener(pwdWatcher);
            }
            else {
                pwdEdit.removeTextChangedListener(pwdWatcher);
            }
        });
        pwdEdit.setLength(MAX_PASSWORD_LENGTH);
    }

    private void initViews() {
        // Inflates into this LinearLayout itself, so findViewById on this view and on the inflated
        // root find the same children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_wifi_info_new, this);
        switchTitle = findViewById(R.id.tv_switch_title);

        extraInfoLayout = findViewById(R.id.ll_wifi_ex_info);
        dividerLine = findViewById(R.id.view_line);

        wifiSwitch = inflate.findViewById(R.id.ssv_switch);
        switchStatusText = inflate.findViewById(R.id.tv_switch);
        setPwdRuleTip(inflate);
        // In this build flavor the switches are replaced by read-only status text, and the
        // bandwidth row and its divider are made visible.
        if (BuildConfigHelper.isClaro()) {
            wifiSwitch.setVisibility(GONE);
            switchStatusText.setVisibility(VISIBLE);
        }

        infoLayout = inflate.findViewById(R.id.info_layout);
        pwdLayout = inflate.findViewById(R.id.rl_wifi_psd);
        wifiSwitch.setOnClickListener(v -> {
            // Read after the click has already toggled the switch, so the listener gets the new
            // state; it must switch it back if the change is refused.
            boolean switchState = wifiSwitch.isChecked();
            if (changeListener != null) {
                changeListener.onSwitchClick(wifiInfo, wifiSwitch, switchState);
            }
        });
        pwdSettingLayout = findViewById(R.id.rl_pwd_setting);
        initSsidInput();

        setupPasswordInput();
        hideSwitch = findViewById(R.id.ssv_hide);
        hideStatusText = findViewById(R.id.tv_hide);
        hideSwitch.setOnClickListener(v -> {
            boolean state = hideSwitch.isChecked();
            if (changeListener != null) {
                // The hide listener receives the negation of the checked state read after the
                // toggle, for example false when an unchecked switch becomes checked.
                changeListener.onHideClick(wifiInfo, hideSwitch, !state);
            }
        });
        RelativeLayout bandNodeTitleLayout = findViewById(R.id.rl_bandwidth);
        if (BuildConfigHelper.isClaro()) {
            hideSwitch.setVisibility(GONE);
            hideStatusText.setVisibility(VISIBLE);
            findViewById(R.id.two_four_divider).setVisibility(VISIBLE);
            bandNodeTitleLayout.setVisibility(VISIBLE);
        }
        wifiSwitchLayout = findViewById(R.id.itme_rl_wifi_switch);
        bottomLayout = findViewById(R.id.itme_bottom_view_ll);

        // Right after inflation the password field normally holds no text, so the eye toggle
        // starts hidden until setWifiInfo or setPassword fills it.
        pwdEyeCheck.setVisibility(!TextUtils.isEmpty(pwdEdit.getInputText()) ? VISIBLE : GONE);
        initDetailViews();
    }

    private void setPwdRuleTip(View inflate) {
        TextView pwdRuleTipText = inflate.findViewById(R.id.pwd_complex_tip);
        // The rule tip shown under the password depends only on the app id check, not on the bound
        // network.
        pwdRuleTipText.setText(AppIdUtil.isPldtConsumerApp() ? com.huawei.netopen.common.R.string.pldt_wifi_password_rule
                : com.huawei.netopen.common.R.string.netwokvisitor_psd_rule);
    }

    /**
     * Outside the one app variant that supports the cloud command, the mode row is enabled at
     * once; otherwise the router's MLO state, looked up by the MAC stored under "mac", decides it
     * asynchronously.
     */
    private void loadMloState() {
        boolean isLinkhome = AppIdUtil.isLinkHomeAssistant();
        if (!isLinkhome || !CloudFeatureUtil.isCloudSupportCmd("GET_MLO_SSID_INFO")) {
            modeSelectable = true;
            return;
        }
        ModuleFactory.getSDKService().getMloInfo(AppSharedPreferences.getString("mac"), new Callback<MloSwitchState>() {
            @Override
            public void handle(MloSwitchState mloInfo) {
                // A missing reply or an MLO flag equal to DISABLED_FLAG leaves mode selection
                // open; any other value blocks it.
                modeSelectable = mloInfo == null || StringUtils.equals(mloInfo.getEnable(), DISABLED_FLAG);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "Failed to getMloInfo", e);
                // A failed query also enables selection, so errors never lock the mode row.
                modeSelectable = true;
            }
        });
    }

    /**
     * The checked item comes from the currently displayed label, so a mode chosen earlier but not
     * yet saved is preselected.
     */
    private void showEncryptModeDialog() {
        EncryptModeHelper encryptModeHelper = new EncryptModeHelper(wifiInfo);
        encryptModes = encryptModeHelper.getEncryptModes();
        int checkedPosition = getEncryptModeCheckedIndex();
        new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int checkedIndex) {
                // Goes through selectEncryptMode so that risky modes get a confirmation before
                // anything changes.
                selectEncryptMode(encryptModes, checkedIndex);
            }

            @Override
            public void cancel() {
            }
        }).setItems(encryptModeHelper.getDisplayNames(encryptModes), checkedPosition).setConfirmOnSelect(true)
                .setTitle(com.huawei.netopen.common.R.string.wifi_encrypt_mode)
                .setNegative(context.getString(com.huawei.netopen.common.R.string.cancel)).setCancelable(true).build().show();
    }

    /**
     * choiceType is set first because setCurrentInfo reads it to build choiceValues, and
     * findChoiceIndex then searches that array.
     */
    private void showChoiceDialog(int type, int ssidIndex, String value, boolean autoChannelEnable, AcsMode acsMode) {
        this.choiceType = type;
        setCurrentInfo(ssidIndex);
        int checkedPosition = findChoiceIndex(value, autoChannelEnable, acsMode);

        new ChoiceDialog.ChoiceBuilder(context).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int checkedIndex) {
                // No null check here: opening a choice dialog assumes setOnWifiInfoChangeListener
                // has already been called.
                changeListener.onChoiceSelected(choiceType, wifiInfo, checkedIndex, choiceValues[checkedIndex]);
            }

            @Override
            public void cancel() {
            }
        }).setItems(choiceValues, checkedPosition).setConfirmOnSelect(true).setTitle(getChoiceTitle(type))
                .setNegative(context.getString(com.huawei.netopen.common.R.string.cancel)).setCancelable(true).build().show();
    }

    /**
     * Maps the raw mode "Open" to a user label: "Enhanced Open" when the radio supports it,
     * otherwise the localized open string; other modes are shown as they are.
     */
    private String getEncryptDisplayText(String encrypt) {
        if ("Open".equals(encrypt)) {
            if (AccessModeResolver.supportsEnhancedOpen(wifiInfo.getNewRadioType())) {
                return "Enhanced Open";
            }
            return CoreApplication.getInstance().getResources().getString(com.huawei.netopen.common.R.string.encrypt_open);
        }
        return encrypt;
    }

    /**
     * Reverses the display mapping through normalizeEncryptMode and matches case-insensitively;
     * with no match it falls back to index 0. For example, the localized open label becomes "Open"
     * and selects the entry equal to "Open".
     */
    private int getEncryptModeCheckedIndex() {
        int checkedIndex = 0;
        String encrypt = encryptModeText.getText().toString();
        for (int i = 0; i < encryptModes.length; i++) {
            if (encryptModes[i].equalsIgnoreCase(normalizeEncryptMode(encrypt))) {
                checkedIndex = i;
                break;
            }
        }
        return checkedIndex;
    }

    private InputFilter getFilter() {
        // Works on the whole inserted chunk: a paste with a single emoji anywhere in it inserts
        // nothing, and everything else is accepted unchanged.
        return (source, start, end, spanned, dstart, dend) -> {
            // 字符串中包含emoji，这里直接返回空
            if (StringConstants.EMOJI.matcher(source)
                    .find()) {
                return "";
            }
            // 无过滤
            return source;
        };
    }

    /**
     * Starts from the helper's list for the current dialog type; only for the channel dialog on
     * the 5G SSID index, or on a radio with enhanced open, are the channels in use appended.
     */
    private void setCurrentInfo(int ssidIndex) {
        choiceValues = WifiSettingHelper.getChannelArray(choiceType, getmWifiInfo());
        if (choiceType == 2 && (ssidIndex == WifiUtil.get5gIndex()
                || AccessModeResolver.supportsEnhancedOpen(wifiInfo.getNewRadioType()))) {
            String[] channelsInUse = getmWifiInfo().getChannelsInUse().split(",");
            int choiceValueLength = choiceValues.length;
            int channelInUseLength = channelsInUse.length;
            // 如果正在使用的信道不为空，添加正在使用的信道
            if (channelInUseLength > 0 && !(channelInUseLength == 1 && "".equals(channelsInUse[0]))) {
                choiceValues = Arrays.copyOf(choiceValues, choiceValueLength + channelInUseLength);
                System.arraycopy(channelsInUse, 0, choiceValues, choiceValueLength, channelInUseLength);
            }
        }
    }

    /**
     * Updates the label, hides the password row for OPEN, stores the choice as the local
     * encryption and reports it to the listener with dialog id 1.
     */
    private void setEncryptMode(int index) {
        encryptModeText.setText(getEncryptDisplayText(encryptModes[index]));
        pwdLayout.setVisibility(EncryptMode.OPEN == EncryptModeHelper.toEncryptMode(encryptModes[index]) ? GONE : VISIBLE);
        wifiInfo.setLocalEncrypt(EncryptModeHelper.toEncryptMode(encryptModes[index]));
        changeListener.onChoiceSelected(1, wifiInfo, index, encryptModes[index]);
    }

    private void selectEncryptMode(String[] encryptModes, int index) {
        // Safe modes apply at once; risky ones apply only when the user confirms the warning
        // dialog, and cancelling leaves label and local encryption unchanged.
        if (!EncryptModeHelper.isRiskyMode(encryptModes[index])) {
            setEncryptMode(index);
        }
        else {
            new AppMessageDialog.Builder(context).setMessage(context.getString(R.string.encryption_mode_open_risky_tips))
                    .setTitle(com.huawei.netopen.common.R.string.notice)
                    .setPositive(com.huawei.netopen.common.R.string.confirm)
                    .setNegative(com.huawei.netopen.common.R.string.cancel)
                    .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            setEncryptMode(index);
                        }
                    }).build().show();
        }
    }

    /**
     * Returns the first case-insensitive match, or 0 if none; with automatic channel selection the
     * match is ignored and the ACS mode alone picks the position.
     */
    private int findChoiceIndex(String value, boolean autoChannelEnable, AcsMode acsMode) {
        int checkedPosition = 0;
        for (int i = 0; i < choiceValues.length; i++) {
            if (choiceValues[i].equalsIgnoreCase(value)) {
                checkedPosition = i;
                break;
            }
        }
        if (autoChannelEnable) {
            return getCheckedPositionWithAutoChannelEnable(acsMode, checkedPosition);
        }
        return checkedPosition;
    }

    /**
     * AUTO_WITH_DFS gives position 1, any other mode or null gives 0. For example, channel 36
     * found at index 3 with auto plus DFS still checks index 1.
     */
    private int getCheckedPositionWithAutoChannelEnable(AcsMode acsMode, int checkedPosition) {
        if (acsMode == null) {
            return 0;
        }
        if (acsMode == AcsMode.AUTO_WITH_DFS) {
            checkedPosition = 1;
        }
        else {
            checkedPosition = 0;
        }
        return checkedPosition;
    }

    /**
     * Only types 4 and 3 have their own titles; 2 and any other value fall back to the channel
     * title.
     */
    private int getChoiceTitle(int type) {
        int titleId = com.huawei.netopen.common.R.string.wifi_channel;
        switch (type) {
            case 4:
                titleId = com.huawei.netopen.common.R.string.mode;
                break;
            case 3:
                titleId = com.huawei.netopen.common.R.string.bandwidth;
                break;
            default:
                break;
        }
        return titleId;
    }

    private String normalizeEncryptMode(String encrypt) {
        String open = CoreApplication.getInstance().getResources().getString(com.huawei.netopen.common.R.string.encrypt_open);
        if (open.equals(encrypt)) {
            return "Open";
        }
        return encrypt;
    }

    /**
     * 2.4G and 5G use fixed strings, 5.2G and 6G share one format string filled with the radio
     * type value, and any other type gets an empty title.
     */
    private String getWifiTypeTitle(WifiType type) {
        if (type == WifiType.TWO_FOUR_G) {
            return context.getString(R.string.wifi_24g_enable);
        }
        if (type == WifiType.FIVE_G) {
            return context.getString(R.string.wifi_5g_enable);
        }
        if (type != WifiType.FIVE_TWO_G && type != WifiType.SIX_G) {
            return "";
        }
        else {
            // 5g2或者6g
            RadioType radioType = type == WifiType.FIVE_TWO_G ? RadioType.G5_2 : RadioType.G6;
            return context.getString(R.string.wifi_enable_new, radioType.getValue());
        }
    }

    private void initDetailViews() {
        bandwidthText = findViewById(R.id.tv_bandwidth_val);
        channelText = findViewById(R.id.tv_channel_val);
        channelAutoText = findViewById(R.id.tv_channel_auto);
        modeText = findViewById(R.id.tv_mode_val);
        encryptLayout = findViewById(R.id.rl_encrypt);
        encryptModeText = findViewById(R.id.tv_encrypt_mode);

        // Only maintenance builds show the encryption row; the extra info block appears there only
        // if the device supports Wi-Fi.
        if (AppIdUtil.isMaintenance()) {
            encryptLayout.setVisibility(VISIBLE);
            extraInfoLayout.setVisibility(DeviceUtil.isSupportWifi() ? VISIBLE : GONE);
        }

        encryptLayout.setOnClickListener(v -> showEncryptModeDialog());

        // All three rows read wifiInfo when tapped, so setWifiInfo must have run before the user
        // can tap them.
        findViewById(R.id.rl_channel).setOnClickListener(v -> {
            showChoiceDialog(2, wifiInfo.getSsidIndex(), Integer.toString(wifiInfo.getChannel()),
                    wifiInfo.isAutoChannelEnable(), wifiInfo.getAcsMode());
        });

        // Blocked while MLO is active, or until the MLO query answers, as decided by loadMloState.
        findViewById(R.id.rl_mode).setOnClickListener(v -> {
            if (!modeSelectable) {
                ToastUtil.show(getContext(), com.huawei.netopen.common.R.string.error__201);
                return;
            }
            // The current mode is turned into the same display string used for modeText, so
            // findChoiceIndex can match it against the mode list.
            showChoiceDialog(4, wifiInfo.getSsidIndex(),
                    WifiUtil.changeModeToAll(wifiInfo.getStandard(), wifiInfo.getRadioType().getValue(), wifiInfo.getNewRadioType(), AppSharedPreferences.isBoolean("isSupportWifi6")), false, null);
        });

        findViewById(R.id.rl_bandwidth).setOnClickListener(v -> {
            showChoiceDialog(3, wifiInfo.getSsidIndex(),
                    WifiUtil.bandWidthTranslation(wifiInfo.getFrequencyWidth()), false, null);
        });
    }

    /**
     * The watcher follows the same focus-gated pattern as the password field, so only typing by
     * the user updates the local SSID.
     */
    private void initSsidInput() {
        ssidEdit = findViewById(R.id.et_item_set_wifi_name);
        ssidWatcher = new SsidWatcher(ssidEdit);
        ssidEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ssidEdit.addTextChangedListener(ssidWatcher);
            }
            else {
                ssidEdit.removeTextChangedListener(ssidWatcher);
            }
        });
        ssidEdit.setFilters(new InputFilter[] {(source, start, end, spanned, dstart, dend) -> {
            // 字符串中包含emoji，这里直接返回空
            if (StringConstants.EMOJI.matcher(source)
                    .find()) {
                return "";
            }
            // Builds the text as it would look after the edit, replacing the range from dstart to
            // dend, and refuses the insert if that result exceeds 32 UTF-8 bytes. For example, 30
            // bytes plus a three-byte character gives 33 and is rejected.
            String newStr =
                    spanned.subSequence(0, dstart).toString() + source + spanned.subSequence(dend, spanned.length());
            if (newStr.getBytes(StandardCharsets.UTF_8).length > 32) {
                return "";
            }
            else {
                return source;
            }
        }});
    }

    public boolean isHasEditPwd() {
        return hasEditPwd;
    }

    /**
     * Copies only bandwidth, standard, channel and the auto flag onto the bound object; the radio
     * types for the mode label are read from the argument, not from the bound object.
     */
    public void updateWifiDetail(WifiInfo wifiInfo) {
        this.wifiInfo.setFrequencyWidth(wifiInfo.getFrequencyWidth());
        this.wifiInfo.setStandard(wifiInfo.getStandard());
        this.wifiInfo.setChannel(wifiInfo.getChannel());
        this.wifiInfo.setAutoChannelEnable(wifiInfo.isAutoChannelEnable());
        bandwidthText.setText(WifiUtil.getDisplayBandWidthString(wifiInfo.getFrequencyWidth()));
        modeText.setText(WifiUtil.changeModeToAll(wifiInfo.getStandard(),
                wifiInfo.getRadioType().getValue(), wifiInfo.getNewRadioType(), AppSharedPreferences.isBoolean("isSupportWifi6")));
        channelText.setText(String.valueOf(wifiInfo.getChannel()));
        channelAutoText.setText(wifiInfo.isAutoChannelEnable() ? context.getString(com.huawei.netopen.common.R.string.auto)
                : context.getString(com.huawei.netopen.common.R.string.wifi_channel_manual));
    }

    /**
     * Writes both the local password and the field; an empty password leaves the eye's current
     * visibility unchanged.
     */
    public void setPassword(String password) {
        wifiInfo.setLocalPassword(password);
        pwdEdit.setText(password);
        if (!TextUtils.isEmpty(password)) {
            pwdEyeCheck.setVisibility(VISIBLE);
        }
    }

    /**
     * 回填信息
     *
     */
    public void fillWifiInfo() {
        if (wifiInfo != null) {
            ssidEdit.setText(wifiInfo.getSsid());
            ssidEdit.clearFocus();
            if (!TextUtils.isEmpty(wifiInfo.getPassword())) {
                pwdEdit.setText(wifiInfo.getPassword());
                pwdEdit.clearFocus();
            }
        }
    }

    public EditTextWithClear getSetWifiName() {
        return ssidEdit;
    }

    public EditTextWithClear getSetWifiPwd() {
        return pwdEdit;
    }

    public int getSsidIndex() {
        return wifiInfo.getSsidIndex();
    }

    public NewWifiInfo getmWifiInfo() {
        return wifiInfo;
    }

    public WifiType getmWifiType() {
        return wifiType;
    }

    /**
     * In band-combination mode the per-band switch row and the bottom area are hidden together.
     */
    public void setBandCombinationUi(boolean bandCombinationSwitch) {
        wifiSwitchLayout.setVisibility(bandCombinationSwitch ? GONE : VISIBLE);
        bottomLayout.setVisibility(bandCombinationSwitch ? GONE : VISIBLE);
    }

    /**
     * 是否编辑过密码
     *
     * @param hasEditPwd 参数
     */
    public void setHasEditPwd(boolean hasEditPwd) {
        this.hasEditPwd = hasEditPwd;
    }

    /**
     * Checked means hidden; the text label mirrors the state for the flavor that shows text
     * instead of the switch.
     */
    public void setHideWiFi(boolean isOpen) {
        hideSwitch.setChecked(isOpen);
        hideStatusText.setText(isOpen ? getResources().getString(com.huawei.netopen.common.R.string.str_yes)
                : getResources().getString(com.huawei.netopen.common.R.string.str_no));
    }

    public void setOnWifiInfoChangeListener(WifiInfoChangeListener changeListener) {
        this.changeListener = changeListener;
        pwdWatcher.bind(wifiInfo, this.changeListener, pwdEyeCheck);
        ssidWatcher.bind(wifiInfo, this.changeListener);
    }

    /**
     * Turning the band off also hides the whole info block; the divider toggles only in the
     * text-status flavor.
     */
    public void setSwitchWiFi(boolean isOpen) {
        wifiSwitch.setChecked(isOpen);
        if (BuildConfigHelper.isClaro()) {
            switchStatusText.setText(isOpen ? getResources().getString(R.string.open)
                    : getResources().getString(com.huawei.netopen.common.R.string.close));
            dividerLine.setVisibility(isOpen ? GONE : VISIBLE);
        }
        infoLayout.setVisibility(isOpen ? VISIBLE : GONE);
    }

    /**
     * Must run before setOnWifiInfoChangeListener and before the rows are tapped; it resets every
     * local copy, so edits not yet saved are discarded.
     */
    public void setWifiInfo(NewWifiInfo wifiInfo, WifiType wifiType, boolean is6gForbidden, boolean isTriBandSecondary) {
        this.wifiType = wifiType;
        this.wifiInfo = wifiInfo;
        wifiInfo.setLocalPassword(wifiInfo.getPassword());
        wifiInfo.setLocalSsid(wifiInfo.getSsid());
        wifiInfo.setLocalEncrypt(wifiInfo.getEncrypt());
        switchTitle.setText(getWifiTypeTitle(wifiType));
        hideSwitch.setTag(wifiType);
        wifiSwitch.setTag(wifiType);
        encryptModeText.setText(getEncryptDisplayText(EncryptModeHelper.toModeString(wifiInfo.getEncrypt())));
        channelText.setText(String.valueOf(wifiInfo.getChannel()));
        channelAutoText.setText(wifiInfo.isAutoChannelEnable() ? context.getString(com.huawei.netopen.common.R.string.auto)
                : context.getString(com.huawei.netopen.common.R.string.wifi_channel_manual));
        if (!TextUtils.isEmpty(wifiInfo.getStandard()) && wifiInfo.getRadioType() != null) {
            modeText.setText(WifiUtil.changeModeToAll(wifiInfo.getStandard(),
                    wifiInfo.getRadioType().getValue(), wifiInfo.getNewRadioType(), AppSharedPreferences.isBoolean("isSupportWifi6")));
        }

        if (!TextUtils.isEmpty(wifiInfo.getFrequencyWidth())) {
            bandwidthText.setText(WifiUtil.getDisplayBandWidthString(wifiInfo.getFrequencyWidth()));
        }

        // For a local entry the switches are left as they are and the password settings are always
        // shown; otherwise the switches follow the stored state and a forbidden 6G band hides the
        // password and encryption settings.
        if (wifiInfo.isLocalFlag()) {
            pwdSettingLayout.setVisibility(VISIBLE);
            encryptLayout.setVisibility(AppIdUtil.isMaintenance() ? VISIBLE : GONE);
            dividerLine.setVisibility(VISIBLE);
        }
        else {
            setHideWiFi(!wifiInfo.isSsidAdvertisementEnabled());
            setSwitchWiFi(wifiInfo.isEnable());
            pwdSettingLayout.setVisibility(is6gForbidden ? GONE : VISIBLE);
            encryptLayout.setVisibility(!is6gForbidden && AppIdUtil.isMaintenance() ? VISIBLE : GONE);
            dividerLine.setVisibility(isTriBandSecondary ? VISIBLE : GONE);
        }
        ssidEdit.setText(wifiInfo.getSsid());
        // With no stored password the bullet placeholder is shown and the eye is hidden;
        // hasEditPwd is reset so that the first focus clears the placeholder.
        if (!TextUtils.isEmpty(wifiInfo.getPassword())) {
            pwdEdit.setText(wifiInfo.getPassword());
            pwdEyeCheck.setVisibility(VISIBLE);
        }
        else {
            pwdEdit.setText("\u2022\u2022\u2022\u2022\u2022\u2022");
            pwdEyeCheck.setVisibility(GONE);
        }
        hasEditPwd = false;

        // Uses the stored encryption, not the local one, to decide whether the password row is
        // shown.
        pwdLayout.setVisibility(EncryptMode.OPEN == wifiInfo.getEncrypt() ? GONE : VISIBLE);
    }

    /**
     * Copies both the stored and the local password; the field and eye change only when the new
     * stored password is not empty.
     */
    public void setWifiPwd(NewWifiInfo newWifiInfo) {
        wifiInfo.setPassword(newWifiInfo.getPassword());
        wifiInfo.setLocalPassword(newWifiInfo.getLocalPassword());
        if (!TextUtils.isEmpty(newWifiInfo.getPassword())) {
            pwdEdit.setText(newWifiInfo.getPassword());
            pwdEyeCheck.setVisibility(VISIBLE);
        }
    }

    /**
     * dialogId in onChoiceSelected is 1 for encryption, 2 channel, 3 bandwidth and 4 mode;
     * onEditChanged gets true for password edits and false for SSID edits.
     */
    public interface WifiInfoChangeListener {

        void onSwitchClick(WifiInfo wifiInfo, SwitchCompat switchCompat, boolean isSwitchOpen);

        void onHideClick(WifiInfo wifiInfo, SwitchCompat switchCompat, boolean isHide);

        void onEditChanged(boolean isPwdChanged);

        void onChoiceSelected(int dialogId, NewWifiInfo wifiInfo, int position, String value);
    }

    /**
     * Static, so it keeps no reference to the view; its targets arrive later through bind, called
     * from setOnWifiInfoChangeListener.
     */
    private static class PasswordWatcher extends TextUtil.CommonTextWatcher {
        private WifiInfoChangeListener wifiInfoChangeListener;

        private NewWifiInfo wifiInfo;

        private CheckBox eye;

        public void bind(NewWifiInfo wifiInfo, WifiInfoChangeListener wifiInfoChangeListener, CheckBox pwdEye) {
            this.wifiInfoChangeListener = wifiInfoChangeListener;
            this.wifiInfo = wifiInfo;
            this.eye = pwdEye;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);

            // Before bind has run, the local password is not updated, but the eye's visibility is
            // still refreshed below.
            if (wifiInfoChangeListener != null) {
                wifiInfo.setLocalPassword(editable.toString());
                wifiInfoChangeListener.onEditChanged(true);
            }
            eye.setVisibility(TextUtils.isEmpty(editable.toString()) ? GONE : VISIBLE);
        }
    }

    /**
     * Holds the field so it can cut overlong text; the bound wifiInfo and listener come from
     * setOnWifiInfoChangeListener.
     */
    private static class SsidWatcher extends TextUtil.CommonTextWatcher {
        private WifiInfoChangeListener wifiInfoChangeListener;

        private NewWifiInfo wifiInfo;

        private EditTextWithClear ssid;

        public SsidWatcher(EditTextWithClear ssid) {
            this.ssid = ssid;
        }

        public void bind(NewWifiInfo wifiInfo, WifiInfoChangeListener wifiInfoChangeListener) {
            this.wifiInfoChangeListener = wifiInfoChangeListener;
            this.wifiInfo = wifiInfo;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            super.afterTextChanged(editable);

            if (wifiInfoChangeListener != null) {
                wifiInfo.setLocalSsid(editable.toString());
                wifiInfoChangeListener.onEditChanged(false);
            }
            // Cuts the text to 32 characters and puts the cursor at the end; the setText re-enters
            // this method with 32 characters, so the cut happens only once.
            if (editable.length() > 32) {
                ssid.setText(editable.subSequence(0, 32));
                Selection.setSelection(ssid.getText(), 32);
            }
        }
    }
}

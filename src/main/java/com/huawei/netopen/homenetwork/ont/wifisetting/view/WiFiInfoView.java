/*
 * Binds one band's Wi-Fi settings (2.4G or 5G, held in a NewWifiInfo) to an inflated settings item
 * with name, password, enable switch, hide switch and a password-sync checkbox. setWifiInfo loads
 * the values and layout state, and setOnWifiInfoChangeListener then hands that same NewWifiInfo to
 * the two text watchers, so it should be called after setWifiInfo. Typed edits reach the model
 * only while a field has focus: the watchers write the cached SSID or password and call
 * onInfoChanged. Switch and checkbox changes go straight to the listener. In read-only areas the
 * switches are swapped for status text and a bandwidth row is shown.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.ont.wifisetting.NewWifiInfo;
import com.huawei.netopen.module.wifimanager.view.WifiType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.common.utils.app.AreaUtil;

import java.nio.charset.Charset;

import unnamed.AccountHelper;
import com.huawei.netopen.common.constants.StringConstants;

/**
 * Wi-Fi信息修改界面
 */
public class WiFiInfoView extends LinearLayout {
    /**
     * Kept for the string lookups in the band-label helpers and for inflating the layout.
     */
    private final Context context;

    // 分割线
    private View divider;

    // 密码输入框
    private EditTextWithClear wifiPwdInput;

    // 密码眼睛
    private CheckBox pwdEyeCheck;

    // Wi-Fi状态switch
    private SwitchButton switchButton;

    // Wi-Fi状态text
    private TextView switchStatus;

    private TextView switchTitle;

    private RelativeLayout switchLayout;

    private LinearLayout bottomLayout;

    // Wi-Fi名称输入框
    private EditTextWithClear wifiNameInput;

    // Wi-Fi信息
    private NewWifiInfo wifiInfo;

    // 两个Wi-Fi同步选择文本
    private TextView syncSelectText;

    // 两个Wi-Fi同步Layout
    private LinearLayout syncSelectLayout;

    // Wi-Fi密码修改布局
    private LinearLayout pwdSettingLayout;

    private LinearLayout infoLayout;

    // 接口回调
    private WifiInfoChangeListener changeListener;

    // 两个Wi-Fi 同步密码开关
    private CheckBox syncSelectCheck;

    // 是否隐藏Wi-Fi开关
    private SwitchButton hideSwitch;

    // 是否隐藏Wi-Fi文本框
    private TextView hideStatus;

    // Wi-Fi类型
    private WifiType wifiType;

    // 接收输入框输入返回
    private PwdWatcher pwdWatcher;

    // 接收输入框输入返回
    private WifiNameWatcher nameWatcher;

    /**
     * Filled only in read-only areas, where its row is made visible.
     */
    private TextView bandwidthValue;

    public WiFiInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WiFiInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WiFiInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Names the other band: a 2.4G view offers syncing with 5G and a 5G view with 2.4G; any other
     * type gets an empty label.
     */
    private String getPasswordSyncText(WifiType mWifiType) {
        String text = "";
        if (mWifiType == WifiType.TWO_FOUR_G) {
            text = context.getString(R.string.wifi_password_synchronize_5G);
        } else if (mWifiType == WifiType.FIVE_G) {
            text = context.getString(R.string.wifi_password_synchronize_24G);
        }
        return text;
    }

    /**
     * Picks the enable-switch title for the band; types other than 2.4G and 5G get an empty title.
     */
    private String getEnableText(WifiType mWifiType) {
        String text = "";
        if (mWifiType == WifiType.TWO_FOUR_G) {
            text = context.getString(R.string.wifi_24g_enable);
        } else if (mWifiType == WifiType.FIVE_G) {
            text = context.getString(R.string.wifi_5g_enable);
        }
        return text;
    }

    /**
     * The layout is inflated with this view as an attached root, so the returned view is this
     * view, and looking up ids on either one finds the same children.
     */
    private void initView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_wifi_info_new, this, true);

        switchTitle = findViewById(R.id.tv_switch_title);
        divider = findViewById(R.id.view_line);
        switchButton = view.findViewById(R.id.ssv_switch);
        switchStatus = view.findViewById(R.id.tv_switch);
        // Read-only areas show the on/off state as text instead of an interactive switch.
        if (AreaUtil.isReadOnlyArea()) {
            switchButton.setVisibility(View.GONE);
            switchStatus.setVisibility(View.VISIBLE);
        }
        infoLayout = view.findViewById(R.id.info_layout);

        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> onSwitchChanged(buttonView, isChecked));

        pwdSettingLayout = findViewById(R.id.rl_pwd_setting);
        initPwdRulesTips();

        wifiNameInput = findViewById(R.id.et_item_set_wifi_name);
        // The name watcher is attached only while the field has focus, so setText calls made while
        // it is unfocused (setWifiInfo, fillWifiInfo) do not report an edit.
        nameWatcher = new WifiNameWatcher();
        wifiNameInput.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChanged(v, hasFocus));

        // Rejects the whole inserted text if it contains an emoji or if the resulting name would
        // exceed 32 bytes in the default charset. With UTF-8, ten 3-byte characters make 30 bytes,
        // so an eleventh (33 bytes) is refused. A paste that would overflow is dropped entirely,
        // not trimmed.
        wifiNameInput.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            if (StringConstants.EMOJI.matcher(source).find()) {
                return "";
            }
            // Rebuilds the text as it would be after the edit: the part before dstart, the new
            // source, then the part from dend on, so replacing a selection is measured correctly.
            String disnation = dest.subSequence(0, dstart) + String.valueOf(source) + dest.subSequence(dend, dest.length());
            if (disnation.getBytes(Charset.defaultCharset()).length > 32) {
                return "";
            }
            return source;
        }});

        wifiPwdInput = findViewById(R.id.et_itme_wifi_set_pwd);
        // Password input type plus a password transformation keep the text masked until the eye
        // checkbox is ticked.
        wifiPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        wifiPwdInput.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        wifiPwdInput.setPadding(0, 0, 0, 0);

        SecurityViewHelper.applySecurityEditText(wifiPwdInput.getEdtInput());
        pwdEyeCheck = findViewById(R.id.cb_pwd_eye);
        pwdEyeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onPwdEyeChanged(buttonView, isChecked));

        syncSelectLayout = findViewById(R.id.sync_select);
        syncSelectText = findViewById(R.id.sync_select_text);
        syncSelectCheck = findViewById(R.id.sync_select_switch);
        syncSelectCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onSyncSelectChanged(buttonView, isChecked));
        pwdWatcher = new PwdWatcher();
        // Same focus-scoped attach and detach as the name field, so only user edits update the
        // cached password.
        wifiPwdInput.setOnFocusChangeListener((v, hasFocus) -> onPwdFocusChanged(v, hasFocus));

        hideSwitch = findViewById(R.id.ssv_hide);
        hideStatus = findViewById(R.id.tv_hide);
        hideSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onHideChanged(buttonView, isChecked));
        RelativeLayout bandwidthLayout = findViewById(R.id.rl_bandwidth);
        bandwidthValue = findViewById(R.id.tv_bandwidth_val);

        // Read-only areas also turn the hide switch into text and reveal the bandwidth row and its
        // divider.
        if (AreaUtil.isReadOnlyArea()) {
            hideSwitch.setVisibility(View.GONE);
            hideStatus.setVisibility(View.VISIBLE);
            findViewById(R.id.two_four_divider).setVisibility(View.VISIBLE);
            bandwidthLayout.setVisibility(View.VISIBLE);
        }
        switchLayout = findViewById(R.id.itme_rl_wifi_switch);
        bottomLayout = findViewById(R.id.itme_bottom_view_ll);
        // The eye toggle is hidden while the password is empty; PwdWatcher and setWifiInfo keep it
        // in step later.
        pwdEyeCheck.setVisibility(TextUtils.isEmpty(wifiPwdInput.getInputText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Hands the switch change to the listener together with the current wifiInfo; with no listener
     * the change goes nowhere.
     */
    private void onSwitchChanged(SwitchButton buttonView, boolean isChecked) {
        if (changeListener != null) {
            changeListener.onSwitchChanged(wifiInfo, buttonView, isChecked);
        }
    }

    private void onNameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            wifiNameInput.addTextChangedListener(nameWatcher);
        } else {
            wifiNameInput.removeTextChangedListener(nameWatcher);
        }
    }

    /**
     * Swaps masking on or off according to the checkbox, then puts the caret after the last
     * character and refocuses the field, which also re-attaches the password watcher.
     */
    private void onPwdEyeChanged(CompoundButton buttonView, boolean isChecked) {
        wifiPwdInput.getMyEditText().setTransformationMethod(AccountHelper.getPasswordTransformation(isChecked));
        wifiPwdInput.getMyEditText().setSelection(wifiPwdInput.getInputText().length());
        wifiPwdInput.requestFocus();
    }

    private void onSyncSelectChanged(CompoundButton buttonView, boolean isChecked) {
        if (changeListener != null) {
            changeListener.onSyncChanged(this, isChecked);
        }
    }

    /**
     * EditTextWithClear is used here as an EditText, so the watcher is attached to the wrapper
     * itself.
     */
    private void onPwdFocusChanged(View v, boolean hasFocus) {
        EditText editText = wifiPwdInput;
        if (hasFocus) {
            editText.addTextChangedListener(pwdWatcher);
        } else {
            editText.removeTextChangedListener(pwdWatcher);
        }
    }

    /**
     * The listener gets the negation of the switch state as its hidden argument.
     */
    private void onHideChanged(SwitchButton buttonView, boolean isChecked) {
        if (changeListener != null) {
            changeListener.onHideChanged(wifiInfo, buttonView, !isChecked);
        }
    }

    /**
     * 初始化Wi-Fi密码设置提示
     */
    private void initPwdRulesTips() {
        // Renders the rules string as HTML, then colours only its first character with a fixed
        // colour. The span covers index 0 to 1, so the rendered text must have at least one
        // character or setSpan throws.
        TextView tips = findViewById(R.id.tv_itme_set_wifi_tips);
        tips.setText(TextUtil.getHtmlString(BaseApplication.getInstance().getString(R.string.wifi_password_rules)));

        CharSequence text = tips.getText();
        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#e54545"));
        spannableString.setSpan(foregroundColorSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tips.setText(spannableString);
    }

    public EditTextWithClear getSetWifiName() {
        return wifiNameInput;
    }

    public EditTextWithClear getSetWifiPwd() {
        return wifiPwdInput;
    }

    /**
     * Reports false when the sync checkbox is absent.
     */
    public boolean getmPwdSwitchState() {
        boolean ret = false;
        if (syncSelectCheck != null) {
            ret = syncSelectCheck.isChecked();
        }
        return ret;
    }

    public NewWifiInfo getmWifiInfo() {
        return wifiInfo;
    }

    public WifiType getmWifiType() {
        return wifiType;
    }

    /**
     * 填充Wi-Fi信息
     */
    public void fillWifiInfo() {
        // Does nothing until setWifiInfo has supplied data. Clearing focus after each setText
        // detaches the field's watcher. An empty stored password leaves the password field as it
        // was.
        if (wifiInfo == null) {
            return;
        }
        wifiNameInput.setText(wifiInfo.getSsid());
        wifiNameInput.clearFocus();

        if (!TextUtils.isEmpty(wifiInfo.getPassword())) {
            wifiPwdInput.setText(wifiInfo.getPassword());
            wifiPwdInput.clearFocus();
        }
        // Unticking the sync checkbox fires onSyncChanged only if it was ticked.
        syncSelectCheck.setChecked(false);
    }

    /**
     * 设置Wi-Fi合一组网布局隐藏
     */
    public void setBandCombinationUi(boolean isCombination) {
        // For a combined network the switch row and the bottom section are hidden together.
        switchLayout.setVisibility(isCombination ? GONE : VISIBLE);
        bottomLayout.setVisibility(isCombination ? GONE : VISIBLE);
    }

    /**
     * 是否隐藏Wi-Fi
     *
     * @param isHide isHide
     */
    public void setHideWiFi(boolean isHide) {
        // The Yes/No text is what read-only areas show in place of the switch.
        hideSwitch.setChecked(isHide);
        this.hideStatus.setText(getResources().getString(isHide ? R.string.str_yes : R.string.str_no));
    }

    /**
     * 自定义回调参数封装到类内部
     *
     * @param changeListener changeListener
     */
    public void setOnWifiInfoChangeListener(WifiInfoChangeListener changeListener) {
        // Each watcher keeps the wifiInfo held at this moment; a later setWifiInfo is not seen by
        // the watchers until this method runs again.
        this.changeListener = changeListener;
        pwdWatcher.bind(wifiInfo, this.changeListener, pwdEyeCheck);
        nameWatcher.bind(wifiInfo, changeListener);
    }

    /**
     * Wi-Fi开关
     *
     * @param isChecked isChecked
     */
    public void setSwitchWiFi(boolean isChecked) {
        // In read-only areas the divider is shown only while Wi-Fi is off; the detail section is
        // visible only while it is on.
        switchButton.setChecked(isChecked);
        if(AreaUtil.isReadOnlyArea()){
            switchStatus.setText(getResources().getString(isChecked ? R.string.open : R.string.close));
            divider.setVisibility(isChecked ? GONE : VISIBLE);
        }
        infoLayout.setVisibility(isChecked ? VISIBLE : GONE);
    }

    /**
     * 设置Wi-Fi信息
     *
     * @param mWifiInfo   mWifiInfo
     * @param wifiType    wifi类型
     * @param isCombine   是否合一组网
     * @param showDivider 是否显示分割线
     */
    public void setWifiInfo(final NewWifiInfo mWifiInfo, final WifiType wifiType, boolean isCombine, boolean showDivider) {
        // Seeds the cached SSID and password from the stored ones, so the cache differs from them
        // only after watcher edits. mWifiInfo must be non-null.
        this.wifiType = wifiType;
        this.wifiInfo = mWifiInfo;
        this.wifiInfo.setCachedPassword(this.wifiInfo.getPassword());
        this.wifiInfo.setCachedSsid(this.wifiInfo.getSsid());
        switchTitle.setText(getEnableText(wifiType));
        syncSelectText.setText(getPasswordSyncText(wifiType));
        hideSwitch.setTag(wifiType);
        switchButton.setTag(wifiType);
        // A selected entry always shows the password section and divider, hides the sync row, and
        // does not apply the hide or enable state. Otherwise a combined network hides both the
        // password section and the sync row.
        if (mWifiInfo.isSelected()) {
            pwdSettingLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            syncSelectLayout.setVisibility(View.GONE);
        } else {
            setHideWiFi(!this.wifiInfo.isSsidAdvertisementEnabled());
            setSwitchWiFi(this.wifiInfo.isEnable());
            pwdSettingLayout.setVisibility(isCombine ? View.GONE : View.VISIBLE);
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
            syncSelectLayout.setVisibility(isCombine ? View.GONE : View.VISIBLE);
        }
        wifiNameInput.setText(this.wifiInfo.getSsid());
        // An empty stored password leaves whatever the field already showed, so the eye check
        // below reflects the field and not the stored value.
        if (!TextUtils.isEmpty(this.wifiInfo.getPassword())) {
            wifiPwdInput.setText(this.wifiInfo.getPassword());
        }
        if (AreaUtil.isReadOnlyArea()) {
            bandwidthValue.setText(this.wifiInfo.getFrequencyWidth());
        }
        pwdEyeCheck.setVisibility(TextUtils.isEmpty(wifiPwdInput.getInputText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 填充Wi-Fi密码
     *
     * @param wifiInfo wifiInfo
     */
    public void setWifiPwd(NewWifiInfo wifiInfo) {
        // Only a non-empty password is written, and it forces the eye toggle visible; an empty one
        // changes nothing.
        if (!TextUtils.isEmpty(wifiInfo.getPassword())) {
            wifiPwdInput.setText(wifiInfo.getPassword());
            pwdEyeCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ticking or unticking the checkbox fires onSyncChanged only when the state actually changes.
     */
    public void setmPwdSwitchState(boolean mPwdSwitchState) {
        if (syncSelectCheck != null) {
            syncSelectCheck.setChecked(mPwdSwitchState);
        }
    }

    /**
     * Stays inert until bind gives it a listener; each change then stores the new text as the
     * cached SSID before notifying, so the listener reads the updated value.
     */
    private static class WifiNameWatcher extends TextUtil.CommonTextWatcher {
        private NewWifiInfo info;

        private WifiInfoChangeListener listener;

        public void bind(NewWifiInfo info, WifiInfoChangeListener listener) {
            this.listener = listener;
            this.info = info;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (listener != null) {
                info.setCachedSsid(s.toString());
                listener.onInfoChanged();
            }
        }
    }

    /**
     * Like the name watcher, but it also shows the eye checkbox for non-empty text and hides it
     * for empty text, whether or not a listener is bound.
     */
    private static class PwdWatcher extends TextUtil.CommonTextWatcher {
        private NewWifiInfo info;

        private WifiInfoChangeListener listener;

        private CheckBox checkBox;

        public void bind(NewWifiInfo info, WifiInfoChangeListener listener, CheckBox checkBox) {
            this.listener = listener;
            this.info = info;
            this.checkBox = checkBox;
        }

        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            if (listener != null) {
                info.setCachedPassword(s.toString());
                listener.onInfoChanged();
            }
            checkBox.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Wi-Fi信息修改回调
     */
    public interface WifiInfoChangeListener {
        /**
         * Receives the view's NewWifiInfo, passed as a WifiInfo, and the new switch state.
         */
        void onSwitchChanged(WifiInfo wifiInfo, SwitchButton buttonView, boolean isChecked);

        /**
         * hidden is the inverse of the hide switch's checked state.
         */
        void onHideChanged(WifiInfo wifiInfo, SwitchButton switchButton, boolean hidden);

        /**
         * Fires after a focused edit of the name or password, once the new text is in the cached
         * field.
         */
        void onInfoChanged();

        /**
         * Fires for user taps and for programmatic changes made by fillWifiInfo and
         * setmPwdSwitchState.
         */
        void onSyncChanged(WiFiInfoView wiFiInfoView, boolean isChecked);
    }
}

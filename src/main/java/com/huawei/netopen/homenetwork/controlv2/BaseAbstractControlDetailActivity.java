/*
 * Shared base for a device's internet-control detail screen. It draws the current policy (Default,
 * AllowAll, BlockAll or Custom) and writes changes back through setInternetControlConfig.
 * updatePolicyView, updateSwitchState, updatePeriodList and updateRemainTimeView render a policy
 * name and config onto view fields. Subclasses must assign those fields, along with mac, policy
 * and controlConfig, before calling these methods. Changes made through the URL switch and the
 * period list send a Default-policy config holding only that part, for the MAC in mac, and put the
 * UI back when the write fails. Only enabled app classes in the class grid open
 * AppClassConfigActivity, which is passed the serialized current config.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.parentctrl.AppClassConfigActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.ClassCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DefaultParam;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.UrlCfg;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ClassConfigAdapter;
import unnamed.ControlItem;
import unnamed.ControlPeriodAdapter;
import unnamed.PreferenceStore;

public abstract class BaseAbstractControlDetailActivity extends UIActivity implements View.OnClickListener {
    /**
     * Policy names compared with the policy a subclass passes in. Only POLICY_DEFAULT leaves the
     * detail controls editable.
     */
    protected static final String POLICY_DEFAULT = "Default";

    /**
     * The SDK config objects hold enabled flags as the strings "true" and "false", not as
     * booleans.
     */
    protected static final String VALUE_FALSE = "false";

    protected static final String VALUE_TRUE = "true";

    protected static final String POLICY_ALLOW_ALL = "AllowAll";

    protected static final String POLICY_BLOCK_ALL = "BlockAll";

    protected static final String POLICY_CUSTOM = "Custom";

    /**
     * Duration value that means no time limit. selectedDuration starts at this value.
     */
    protected static final String NO_LIMIT_TIME = "-1";

    private static final String TAG = BaseAbstractControlDetailActivity.class.getSimpleName();

    protected String currentPolicyName;

    /**
     * Set to true just before AppClassConfigActivity is launched for an enabled class.
     */
    protected boolean pendingClassConfig;

    protected ClassConfigAdapter classAdapter;

    protected ControlPeriodAdapter periodAdapter;

    protected SwitchButton controlSwitch;

    protected ImageView disconnectIcon;

    protected ImageView allowIcon;

    protected TextView allowHint;

    protected ImageView customIcon;

    protected TextView customHint;

    protected TextView remainTimeView;

    protected TextView disconnectLabel;

    protected TextView durationTip;

    protected LinearLayout durationLayout;

    protected TextView durationHiddenView;

    protected TextView periodTip;

    protected ListView periodListView;

    protected RelativeLayout allowLayout;

    protected RelativeLayout blockLayout;

    protected TextView advancedEntry;

    protected GridView classGrid;

    protected View disabledMask;

    protected TextView statusLabel;

    protected ProgressBar loadingBar;

    /**
     * MAC of the device whose control is shown. It is sent with every config write and passed to
     * the class adapter and to AppClassConfigActivity.
     */
    protected String mac;

    protected BaseInternetControlConfig.InternetControlPolicy policy;

    protected InternetControlConfig controlConfig;

    /**
     * Shared with periodAdapter, so it is cleared and refilled in place. savePeriodConfig sends
     * every entry's TimePeriodCfg as it currently stands.
     */
    protected List<ControlItem> periodItems;

    protected String selectedDuration = NO_LIMIT_TIME;

    /**
     * The class adapter gets this same list in initAdapters, so filling it changes what the grid
     * shows.
     */
    protected final List<ClassCfg> classConfigs = new ArrayList<>();

    protected View controlMask;

    /**
     * Builds the remaining-time text for BlockAll. "0" gives the plain "allow today" string. Any
     * other value goes through DateUtil.calculateTime into the disconnect_after format. The caller
     * makes sure remainTime is not null.
     */
    private String formatRemainTime(final String remainTime) {
        if (remainTime.equals("0")) {
            return getString(R.string.ctr_allow_today);
        }
        String result = String.format(Locale.ENGLISH,
                this.getString(R.string.disconnect_after),
                DateUtil.calculateTime(this, remainTime));
        // remain times within 60 (or in the China locale) also mention "today"
        if (LocaleUtils.isChinaLocale() || StringUtils.stringToInt(remainTime) <= 60) {
            result = result.concat("(")
                    .concat(getString(R.string.ctr_allow_today))
                    .concat(")");
        }
        return result;
    }

    /**
     * Reward time support decides whether the advanced entry is shown or enabled.
     */
    private boolean isFeatureSupported() {
        return FeatureCapability.getInstance()
                .isRewardTimeSupported();
    }

    /**
     * Only a class whose enabled flag is the string "true" opens its config screen. A null item or
     * a disabled class shows a hint toast instead.
     */
    private void onClassItemClick(final int position) {
        ClassCfg classCfg = classAdapter.getItem(position);
        if (classCfg != null && VALUE_TRUE.equals(classCfg.getEnabled())) {
            pendingClassConfig = true;
            AppClassConfigActivity.start(this,
                    mac,
                    classCfg.getClassName(),
                    JSON.toJSONString(controlConfig));
        } else {
            ToastUtil.show(this, getString(R.string.control_class_operation_tip));
        }
    }

    /**
     * Turns the switch state into the "true"/"false" string and sends it at once as the URL filter
     * flag.
     */
    private void onSwitchChanged(final SwitchButton button, final boolean isChecked) {
        String urlEnabled = isChecked ? VALUE_TRUE : VALUE_FALSE;
        setUrlEnabled(urlEnabled);
    }

    /**
     * Undoes a failed period toggle. It sets the item's flag to the opposite of isChecked, the
     * state before the toggle. A null list or an out-of-range position does nothing.
     */
    private void revertPeriodItem(final boolean isChecked, final int position) {
        if (periodItems != null && periodItems.size() > position) {
            periodItems.get(position)
                    .getTimePeriodCfg()
                    .setEnabled(isChecked ? VALUE_FALSE : VALUE_TRUE);
            if (periodAdapter != null) {
                periodAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Look of the Default policy: the custom icon is drawn enabled and the allow icon disabled,
     * both hints are hidden, and the controls are unlocked.
     */
    private void showDefaultPolicyView() {
        disconnectIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_disconnect_white));
        allowIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_allow_disable_white));
        customIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_custom_enable_white));
        customHint.setVisibility(View.GONE);
        allowHint.setVisibility(View.GONE);
        setControlsEnabled(true);
        updateAdvancedEntry();
    }

    /**
     * The advanced entry is shown and enabled only when reward time is supported. Otherwise it is
     * removed from the layout.
     */
    private void updateAdvancedEntry() {
        advancedEntry.setEnabled(isFeatureSupported());
        advancedEntry.setVisibility(isFeatureSupported() ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates both adapters over periodItems and classConfigs. periodListView, classGrid and mac
     * must already be set. The class adapter starts out treating the policy as Default.
     */
    protected void initAdapters() {
        periodItems = new ArrayList<>();
        periodAdapter = new ControlPeriodAdapter(this, periodItems);
        periodListView.setAdapter(periodAdapter);
        classAdapter = new ClassConfigAdapter(this, this, classConfigs, mac);
        classAdapter.setCurrentPolicy(POLICY_DEFAULT);
        classGrid.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(position -> onClassItemClick(position));
    }

    /**
     * The switch shows urlEnabled only under the Default policy. Under any other policy it is
     * shown off, whatever the URL flag says.
     */
    protected void updateSwitchState(final String urlEnabled, final String currentPolicy) {
        if (POLICY_DEFAULT.equals(currentPolicy)) {
            controlSwitch.setChecked(VALUE_TRUE.equals(urlEnabled));
        } else {
            controlSwitch.setChecked(false);
        }
    }

    /**
     * Shows the remaining time only when the policy is BlockAll and its parameters carry a
     * remaining time. In that case the allow and custom hints are hidden. policy and controlConfig
     * must not be null here.
     */
    protected void updateRemainTimeView() {
        // Relies on the policy enum's toString matching the string "BlockAll".
        if ((this.policy).toString()
                .equals(POLICY_BLOCK_ALL)) {

            if (null == controlConfig.getBlockAllParam()) {
                remainTimeView.setVisibility(View.GONE);
                return;
            }
            final String remainTime = controlConfig.getBlockAllParam()
                    .getRemainTime();
            if (null != remainTime) {
                remainTimeView.setVisibility(View.VISIBLE);
                remainTimeView.setText(formatRemainTime(remainTime));
                allowHint.setVisibility(View.GONE);
                customHint.setVisibility(View.GONE);
            } else {
                remainTimeView.setVisibility(View.GONE);
            }
        } else {
            remainTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a config that sets only the URL filter flag under the Default policy. The cloud
     * terminal comes from the preference key "last_cloud_mac".
     */
    protected void setUrlEnabled(final String urlEnabled) {
        showWaitingScreen();
        InternetControlConfig param = new InternetControlConfig();
        param.setPolicy(BaseInternetControlConfig.InternetControlPolicy.DEFAULT);
        DefaultParam defaultParam = new DefaultParam();
        UrlCfg urlCfg = new UrlCfg();
        urlCfg.setEnabled(urlEnabled);
        defaultParam.setUrlCfg(urlCfg);
        param.setDefaultParam(defaultParam);
        param.setMac(mac);
        ModuleFactory.getUserSDKService()
                .setInternetControlConfig(PreferenceStore.get("last_cloud_mac"),
                        param,
                        new Callback<SetInternetControlConfigResult>() {
                            @Override
                            public void handle(SetInternetControlConfigResult result) {
                                dismissWaitingScreen();
                                if (result.isSuccess()) {
                                    updateSwitchState(urlEnabled, POLICY_DEFAULT);
                                } else {
                                    // Reverting the switch: a failed "false" request leaves it
                                    // checked, and a failed "true" request leaves it unchecked.
                                    controlSwitch.setChecked(VALUE_FALSE.equals(urlEnabled));
                                    ToastUtil.show(BaseAbstractControlDetailActivity.this, R.string.setting_fail);
                                }
                            }

                            @Override
                            public void exception(final ActionException e) {
                                Logger.error(TAG,
                                        "setControlUrlCfg setInternetControlConfig ex=%s",
                                        e.toString());
                                dismissWaitingScreen();
                                controlSwitch.setChecked(VALUE_FALSE.equals(urlEnabled));
                                ToastUtil.show(BaseAbstractControlDetailActivity.this,
                                        ErrorMessageUtil.getMessage(e.getErrorCode()));
                            }
                        });
    }

    /**
     * Replaces the duration section with a hint ending in the "to set" text. The duration views
     * and the advanced entry are hidden.
     */
    protected void showDurationTip() {
        durationLayout.setVisibility(View.GONE);
        durationHiddenView.setVisibility(View.GONE);
        advancedEntry.setVisibility(View.GONE);
        String tip = getString(R.string.set_detail_duration_tip) + getString(R.string.to_set);
        // indexOf finds the first place the "to set" text occurs. If the first string is 20
        // characters long and does not contain it, selectStart is 20. The first span then covers
        // indices 0 to 18, and the second covers 20 to the end.
        int selectStart = tip.indexOf(getString(R.string.to_set));
        Spannable tipString = new SpannableStringBuilder(tip);
        tipString.setSpan(new ForegroundColorSpan(getColor(R.color.font_color_21)),
                0,
                selectStart - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipString.setSpan(new ForegroundColorSpan(getColor(R.color.text_color_v3)),
                selectStart,
                tip.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        durationTip.setText(tipString);
        durationTip.setVisibility(View.VISIBLE);
    }

    /**
     * Locks or unlocks the editable controls together. Both masks are shown while locked. The
     * advanced entry needs both enabled and reward time support.
     */
    protected void setControlsEnabled(boolean enabled) {
        controlSwitch.setClickable(enabled);
        disconnectLabel.setEnabled(enabled);
        allowLayout.setEnabled(enabled);
        durationTip.setEnabled(enabled);
        blockLayout.setEnabled(enabled);
        periodTip.setEnabled(enabled);
        advancedEntry.setEnabled(enabled && isFeatureSupported());
        if (enabled) {
            disabledMask.setVisibility(View.GONE);
            controlMask.setVisibility(View.GONE);
        } else {
            disabledMask.setVisibility(View.VISIBLE);
            controlMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes the whole time period list under the Default policy. The item at position is expected
     * to already hold the new state. On a failed result or an exception, only that item is flipped
     * back and the list is redrawn.
     */
    protected void savePeriodConfig(final int position, final boolean isChecked) {
        if (periodItems == null) {
            Logger.error(TAG, "setPeriodControlCfg controlCfg == null");
            return;
        }
        showWaitingScreen();
        InternetControlConfig param = new InternetControlConfig();
        param.setPolicy(BaseInternetControlConfig.InternetControlPolicy.DEFAULT);
        DefaultParam defaultParam = new DefaultParam();
        List<TimePeriodCfg> periods = new ArrayList<>();
        for (ControlItem item : periodItems) {
            periods.add(item.getTimePeriodCfg());
        }
        defaultParam.setTimePeriodCfg(periods);
        param.setDefaultParam(defaultParam);
        param.setMac(mac);
        ModuleFactory.getUserSDKService()
                .setInternetControlConfig(PreferenceStore.get("last_cloud_mac"),
                        param,
                        new Callback<SetInternetControlConfigResult>() {
                            @Override
                            public void handle(SetInternetControlConfigResult result) {
                                dismissWaitingScreen();
                                if (result.isSuccess()) {
                                    Logger.info(TAG, "setPeriodControlCfg success");
                                } else {
                                    revertPeriodItem(isChecked, position);
                                    Logger.error(TAG, "setPeriodControlCfg failed");
                                    ToastUtil.show(BaseAbstractControlDetailActivity.this, R.string.setting_fail);
                                }
                            }

                            @Override
                            public void exception(final ActionException e) {
                                Logger.error(TAG,
                                        "setPeriodControlCfg setInternetControlConfig ex=%s",
                                        e.toString());
                                dismissWaitingScreen();
                                revertPeriodItem(isChecked, position);
                                ToastUtil.show(BaseAbstractControlDetailActivity.this,
                                        ErrorMessageUtil.getMessage(e.getErrorCode()));
                            }
                        });
    }

    /**
     * Puts the "to set" hint text into the period section, with the same two-color split as
     * showDurationTip. Visibility is set by the callers.
     */
    protected void showPeriodTip() {
        String tip = getString(R.string.set_detail_period_tip) + getString(R.string.to_set);
        int selectStart = tip.indexOf(getString(R.string.to_set));
        Spannable tipString = new SpannableStringBuilder(tip);
        tipString.setSpan(new ForegroundColorSpan(getColor(R.color.font_color_21)),
                0,
                selectStart - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipString.setSpan(new ForegroundColorSpan(getColor(R.color.text_color_v3)),
                selectStart,
                tip.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        periodTip.setText(tipString);
    }

    /**
     * Period entries are listed only under the Default policy with a non-null period config. A
     * non-default policy, a missing config or an empty list shows the hint instead.
     */
    protected void updatePeriodList(DefaultParam param, String policyName) {
        if (!POLICY_DEFAULT.equals(policyName)) {
            periodTip.setVisibility(View.VISIBLE);
            periodListView.setVisibility(View.GONE);
            showPeriodTip();
            return;
        }
        if (param == null || param.getTimePeriodCfg() == null) {
            periodTip.setVisibility(View.VISIBLE);
            periodListView.setVisibility(View.GONE);
            showPeriodTip();
            return;
        }
        // Rebuilds the items in place, each starting with its second flag false, so periodAdapter
        // keeps using the same list.
        periodItems.clear();
        for (TimePeriodCfg item : param.getTimePeriodCfg()) {
            periodItems.add(new ControlItem(item, false));
        }
        if (!periodItems.isEmpty()) {
            periodTip.setVisibility(View.GONE);
            periodListView.setVisibility(View.VISIBLE);
            periodAdapter.notifyDataSetChanged();
        } else {
            periodTip.setVisibility(View.VISIBLE);
            periodListView.setVisibility(View.GONE);
            showPeriodTip();
        }
    }

    /**
     * Default returns early through showDefaultPolicyView and stays unlocked. Each other known
     * policy sets its own icons and hint. An unknown name leaves the icons as they were, but the
     * controls are still locked.
     */
    protected void updatePolicyView(String policyName) {
        if (POLICY_DEFAULT.equals(policyName)) {
            showDefaultPolicyView();
            return;
        }
        if (POLICY_CUSTOM.equals(policyName)) {
            disconnectIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_disconnect_white));
            allowIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_allow_disable_white));
            customIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_custom_disable_white));
            customHint.setVisibility(View.VISIBLE);
            allowHint.setVisibility(View.GONE);
        } else if (POLICY_ALLOW_ALL.equals(policyName)) {
            disconnectIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_disconnect_white));
            allowIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_allow_enable_white));
            customIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_custom_enable_white));
            allowHint.setVisibility(View.VISIBLE);
            customHint.setVisibility(View.GONE);
        } else if (POLICY_BLOCK_ALL.equals(policyName)) {
            disconnectIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_disconnect_white));
            allowIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_allow_disable_white));
            customIcon.setImageDrawable(getDrawable(R.drawable.ic_ctrl_custom_enable_white));
            allowHint.setVisibility(View.GONE);
            customHint.setVisibility(View.GONE);
        }
        // any policy other than the default one locks the detail controls
        setControlsEnabled(false);
    }

    /**
     * From here on, every checked change of the switch, including a revert in setUrlEnabled's
     * callbacks, goes through onSwitchChanged to a URL-flag write.
     */
    protected void bindSwitchListener() {
        controlSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
    }
}

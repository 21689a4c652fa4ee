/*
 * Edits one app-control rule for a device: its name, the SSID or VLAN policy it applies to, its
 * per-weekday time periods and its app classes. init sets up the views, the class grid adapter and
 * the listeners before initData fills the screen from the launching intent; a missing "data" extra
 * means a new rule. The period and class sub-screens report back through onActivityResult, which
 * replaces periodList and classList; the policy screen is started without a result. On save,
 * buildAppManageInfo assembles a fresh AppManageInfo from these fields, and isAddOperate picks the
 * SDK add or modify call. A successful add, modify or delete closes the screen.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.view.TagFlowLayout;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AddDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.DeleteDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.ModifyDeviceAppManageResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.PolicyGroup;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ClassControlAdapter;
import unnamed.DayPeriodAdapter;
import unnamed.RuleNameInputFilter;
import unnamed.PreferenceStore;

/**
 * class of appManageConfig
 *
 */
public class AppManageConfigActivity extends UIActivity {

    /**
     * Request code for the class editor. onActivityResult does not test for it: the "class" extra
     * is read from every non-null result whatever its code.
     */
    public static final int APP_CLASS_REQUEST_CODE = 2;

    private static final int VALIDITY_PERIOD_REQUEST_CODE = 1;

    private static final String TAG = AppManageConfigActivity.class.getSimpleName();

    /**
     * Day labels in the same Sunday-first order as the weekday box array, so one index picks
     * matching entries in both. They are also matched against each period's repeat days and
     * against the value DateUtil.getWeekData returns.
     */
    private static final List<String> WEEK_DAYS =
        Collections.unmodifiableList(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));

    private TextView titleText;

    private ImageView leftImage;

    private ImageView rightImage;

    private ScrollView scrollView;

    private EditText ruleNameEdit;

    private LinearLayout strategyLayout;

    private GridView classGrid;

    private GridView periodGrid;

    private LinearLayout weekdayLayout;

    private TextView timeDescText;

    private TextView periodText;

    private TextView strategyText;

    private TextView scopeContentText;

    private HwButton deleteButton;

    private TextView appText;

    private TagFlowLayout tagFlowLayout;

    /**
     * Read from the "mac" preference in init and passed as the first argument of every add, modify
     * and delete call.
     */
    private String macAddress;

    /**
     * The rule being edited. It comes from the intent in edit mode, is null for a new rule, and is
     * replaced by a built copy in onPolicyClick and saveStrategy. Its MAC is carried into each
     * built rule and identifies the rule on delete.
     */
    private AppManageInfo appManageInfo;

    /**
     * Chooses addDeviceAppManage over modifyDeviceAppManage in saveStrategy, and hides the delete
     * button in edit mode.
     */
    private boolean isAddOperate;

    /**
     * Holds enabled and disabled periods alike; filtering by enable status happens only when
     * periods are grouped for display.
     */
    private List<AppManageInfo.Period> periodList = new ArrayList<>();

    /**
     * Classes shown in the grid, without the office class. The adapter is built on this list
     * object, and loadClasses refills it in place instead of replacing it.
     */
    private List<AppManageClass> classList = new ArrayList<>();

    private List<PolicyGroup.SsidInfo> ssidList;

    private List<Integer> vlanList;

    private PolicyGroup policyGroup;

    private String strategyType;

    private DayPeriodAdapter periodAdapter;

    private ClassControlAdapter classAdapter;

    /**
     * Kept out of the grid and appended to the class list of each built rule; stays null if no
     * class named "office" has been loaded.
     */
    private AppManageClass officeClass;

    private boolean needScroll;

    /**
     * Change flag taken from the intent or from a period-screen result; isDataChanged combines it
     * with a name comparison.
     */
    private boolean dataChanged;

    /**
     * Set only when the incoming rule has a non-empty name; forwarded to the policy screen.
     */
    private String description;

    /**
     * The index is the box's position in the array, so WEEK_DAYS.get(index) gives that box's day
     * label.
     */
    private void onWeekdayClick(TextView[] weekdayBoxes, int index, View view) {
        // select item
        String selectedDay = WEEK_DAYS.get(index);
        selectWeekday(weekdayBoxes, selectedDay);
    }

    private void onBackClick(View view) {
        handleBack();
    }

    /**
     * Called by the save icon and by the back prompt's confirm, which passes a null view. An empty
     * rule name shows a toast and sends no request.
     */
    private void onSaveClick(View view) {
        if (ruleNameEdit.getText().toString().isEmpty()) {
            ToastUtil.show(this, R.string.app_manage_input_rule_name);
            return;
        }
        saveStrategy();
    }

    /**
     * The rule is deleted only if the user confirms the dialog.
     */
    private void onDeleteClick(View view) {
        DialogUtil.showCommonDialog(this, R.string.delete, R.string.app_manage_delete_tip,
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    deleteStrategy();
                }
            });
    }

    /**
     * Reached after each layout pass through postScrollToBottom. It acts only while needScroll is
     * true and then clears it, so one request gives one scroll, not one per layout.
     */
    private void scrollToBottom() {
        if (!needScroll) {
            return;
        }
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        needScroll = false;
    }

    private void postScrollToBottom() {
        scrollView.post(() -> scrollToBottom());
    }

    /**
     * Opens the class editor at position 0 with the grid's classes.
     */
    private void onAddClassClick(View view) {
        openAppClassConfig(0, classList);
    }

    /**
     * Stores the current edits in appManageInfo before launching, so the policy screen sees
     * unsaved changes. It is started without a result, so nothing comes back through
     * onActivityResult.
     */
    private void onPolicyClick(View view) {
        appManageInfo = buildAppManageInfo();
        Intent intent = new Intent(this, SelectControlStrategyActivity.class);
        intent.putExtra("data", appManageInfo);
        intent.putExtra("strategyType", strategyType);
        intent.putExtra("description", description);
        intent.putExtra("isAddOperate", isAddOperate);
        startActivity(intent);
    }

    /**
     * The period editor returns its periods and classes through onActivityResult under
     * VALIDITY_PERIOD_REQUEST_CODE.
     */
    private void onPeriodClick(View view) {
        Intent intent = new Intent(this, ValidityPeriodActivity.class);
        buildAppManageInfo();
        intent.putExtra("data", appManageInfo);
        intent.putParcelableArrayListExtra("period", (ArrayList)periodList);
        intent.putParcelableArrayListExtra("class", (ArrayList)classList);
        startActivityForResult(intent, VALIDITY_PERIOD_REQUEST_CODE);
    }

    /**
     * A non-empty list replaces classList: the office class is split off and the rest is sorted by
     * appOrder. Names missing from appOrder get index -1 and sort first; for example [video,
     * other, game] becomes [other, game, video]. A null or empty list clears the grid.
     */
    private void loadClasses(List<AppManageClass> classes) {
        if (classes != null && !classes.isEmpty()) {
            classList.clear();
            // Remove the office class from the list and generate a new data source.
            separateOfficeClass(classes);
            final List<String> appOrder = Collections.unmodifiableList(
                Arrays.asList("game", "video", "social", "payment", "appstore", "finance", "download"));
            // The indexes run from -1 to 6, so subtracting them cannot overflow. Collections.sort
            // is stable, so classes with equal keys keep their incoming order.
            Collections.sort(classList,
                (amc, amc1) -> appOrder.indexOf(amc.getName()) - appOrder.indexOf(amc1.getName()));
            dismissWaitingScreen();
            if (classList.isEmpty()) {
                classAdapter.setClasses(classList);
            }
        } else {
            dismissWaitingScreen();
            classList.clear();
            classAdapter.setClasses(classList);
        }
        // Runs in both branches so the grid redraws the refilled list.
        classAdapter.notifyDataSetChanged();

    }

    /**
     * Sets the policy title for "vlan" or "ssid", then shows either labels or a no-data hint. A
     * null or empty list returns right after the title, leaving the hint text as it was. Any other
     * non-empty type sets no title and ends at the no-data hint.
     */
    private void showPolicyLabels(String strategyType, List<Integer> vlanList, List<PolicyGroup.SsidInfo> ssidList) {
        List<String> policyNames = new ArrayList<>();
        if (TextUtils.isEmpty(strategyType)) {
            return;
        } else if ("vlan".equals(strategyType)) { // If it's a VLAN policy
            strategyText.setText(R.string.app_manage_policy_vlan);
            if (vlanList == null || vlanList.isEmpty()) {
                return;
            }
            for (Integer vlan : vlanList) {
                policyNames.add(String.valueOf(vlan));
            }
        } else if ("ssid".equals(strategyType)) {
            strategyText.setText(R.string.app_manage_policy_ssid);
            if (ssidList == null || ssidList.isEmpty()) {
                return;
            }
            // Several SsidInfo entries can share a name; each name is shown once, in the order
            // first seen.
            for (PolicyGroup.SsidInfo ssidInfo : ssidList) {
                // filter repeat
                if (!policyNames.contains(ssidInfo.getSsidName())) {
                    policyNames.add(ssidInfo.getSsidName());
                }
            }
        }
        if (policyNames.isEmpty()) {
            scopeContentText.setVisibility(View.VISIBLE);
            scopeContentText.setText(getString(R.string.widget_text_nodata));
        } else {
            scopeContentText.setVisibility(View.GONE);
            tagFlowLayout.setLabels(policyNames);
        }
    }

    /**
     * appManageInfo is also assigned in onPolicyClick, so after a policy visit a new rule gets the
     * save prompt too. If the name is empty when the user confirms, the toast shows and the screen
     * stays open.
     */
    private void handleBack() {
        // The save prompt appears only when an existing rule is loaded. Confirming saves after the
        // same name check as the save icon, and the screen closes only on a successful reply.
        if (null != appManageInfo && isDataChanged()) {
            DialogUtil.showCommonDialog(this, R.string.notice, R.string.app_manage_is_save, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    finish();
                }
                @Override
                public void confirm() {
                    onSaveClick(null);
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Needs initViews to have run, since every view used here is looked up there. The global
     * layout listener fires on every layout pass.
     */
    private void setListeners() {
        // Replaces any filters defined in the layout with RuleNameInputFilter alone.
        ruleNameEdit.setFilters(new InputFilter[] {new RuleNameInputFilter(this)});

        leftImage.setOnClickListener(view -> onBackClick(view));

        rightImage.setOnClickListener(view -> onSaveClick(view));

        deleteButton.setOnClickListener(view -> onDeleteClick(view));

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> postScrollToBottom());

        appText.setOnClickListener(view -> onAddClassClick(view));

        strategyLayout.setOnClickListener(view -> onPolicyClick(view));

        periodText.setOnClickListener(view -> onPeriodClick(view));
    }

    /**
     * position tells the class editor which entry to open. The result comes back under
     * APP_CLASS_REQUEST_CODE, and only its "class" extra is applied.
     */
    private void openAppClassConfig(int position, List<AppManageClass> classList) {
        Intent intent = new Intent(this, AppClassConfigActivity.class);
        intent.putParcelableArrayListExtra("class", (ArrayList<? extends Parcelable>) classList);
        intent.putExtra("position", position);
        startActivityForResult(intent, APP_CLASS_REQUEST_CODE);
    }

    /**
     * Highlights the box whose label equals day and greys the rest; a day that matches no label
     * leaves every box grey. It then lists that day's enabled periods, deduplicated, in a new
     * adapter.
     */
    private void selectWeekday(TextView[] weekdayBoxes, String day) {
        for (int i = 0; i < WEEK_DAYS.size(); i++) {
            TextView box = weekdayBoxes[i];
            if (day.equals(WEEK_DAYS.get(i))) {
                box.setBackground(getDrawable(R.drawable.week_select_status));
                box.setTextColor(getColor(R.color.theme_orange_v3));
            } else {
                box.setBackground(getDrawable(R.drawable.bg_gray_card));
                box.setTextColor(getColor(R.color.text_gray_v3));
            }
        }
        Map<String, List<AppManageInfo.Period>> map = groupPeriodsByDay(periodList);
        // A day with no matching period has no map entry, and a day with only disabled periods
        // maps to an empty list; both show the no-period text.
        timeDescText.setVisibility(map.get(day) == null || map.get(day).isEmpty() ? View.VISIBLE : View.GONE);
        periodAdapter = new DayPeriodAdapter(dedupePeriods(map.get(day)));
        periodGrid.setAdapter(periodAdapter);
    }

    /**
     * A result with isSuccess false only logs, keeping the screen open for another try. An
     * exception also shows a toast with the message for its error code.
     */
    private void saveStrategy() {
        showWaitingScreen();
        // Rebuilt from the current views and fields, so the request carries the latest edits and
        // the loaded rule's MAC.
        appManageInfo = buildAppManageInfo();
        // save the config of appManage
        if (isAddOperate) {
            ModuleFactory.getUserSDKService().addDeviceAppManage(macAddress, appManageInfo,
                new Callback<AddDeviceAppManageResult>() {
                    @Override
                    public void handle(AddDeviceAppManageResult addDeviceAppManageResult) {
                        dismissWaitingScreen();
                        if (!addDeviceAppManageResult.isSuccess()) {
                            Logger.error(TAG, "Failed to add device app manage: %s",
                                appManageInfo.getDescription());
                            return;
                        }
                        // This is cleared only on a successful reply, so a later save goes
                        // through modifyDeviceAppManage.
                        isAddOperate = false;
                        finish();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        ToastUtil.show(AppManageConfigActivity.this,
                            ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                        Logger.error(TAG, "Failed to add device app manage, description= %s, exception= %s",
                            appManageInfo.getDescription(), actionException.toString());
                    }
                });
        } else { // modify the config of appManage
            ModuleFactory.getUserSDKService().modifyDeviceAppManage(macAddress, appManageInfo,
                new Callback<ModifyDeviceAppManageResult>() {
                    @Override
                    public void handle(ModifyDeviceAppManageResult modifyDeviceAppManageResult) {
                        dismissWaitingScreen();
                        if (!modifyDeviceAppManageResult.isSuccess()) {
                            Logger.error(TAG, "Failed to modify device app manage: %s",
                                appManageInfo.getDescription());
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        ToastUtil.show(AppManageConfigActivity.this,
                            ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                        Logger.error(TAG, "Failed to modify device app manage, description= %s, exception= %s",
                            appManageInfo.getDescription(), actionException.toString());
                    }
                });
        }
    }

    private void deleteStrategy() {
        showWaitingScreen();
        // The second argument is the loaded rule's own MAC, separate from macAddress.
        ModuleFactory.getUserSDKService().deleteDeviceAppManage(macAddress, appManageInfo.getMacAddr(),
            new Callback<DeleteDeviceAppManageResult>() {
                @Override
                public void handle(DeleteDeviceAppManageResult deleteDeviceAppManage) {
                    dismissWaitingScreen();
                    if (!deleteDeviceAppManage.isSuccess()) {
                        Logger.error(TAG, "Failed to delete the app control rule: %s",
                            appManageInfo.getDescription());
                        return;
                    }
                    finish();
                }

                @Override
                public void exception(ActionException actionException) {
                    dismissWaitingScreen();
                    Logger.error(TAG, "Failed to delete the app control rule: %s, ActionException =%s",
                        appManageInfo.getDescription(), actionException.toString());
                    ToastUtil.show(AppManageConfigActivity.this,
                        ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                }
            });
    }

    /**
     * Returns a new object and leaves the appManageInfo field alone; callers decide whether to
     * store it. It does reassign the policyGroup field. An empty or unknown strategyType, "" being
     * initData's default, sets a null policy group, while a null strategyType leaves the group
     * unset. The class list is a copy of classList with officeClass last, and officeClass may be
     * null. Periods are set by reference.
     */
    private AppManageInfo buildAppManageInfo() {
        AppManageInfo appManageInfo = new AppManageInfo();
        appManageInfo.setDescription(ruleNameEdit.getText().toString());
        if (strategyType != null) {
            policyGroup = new PolicyGroup();
            if ("ssid".equals(strategyType)) {
                policyGroup.setPolicyType(PolicyGroup.PolicyType.SSID);
                policyGroup.setSsidList(ssidList);
            } else if ("vlan".equals(strategyType)) {
                policyGroup.setPolicyType(PolicyGroup.PolicyType.VLAN);
                policyGroup.setVlanList(vlanList);
            } else {
                policyGroup = null;
            }
            appManageInfo.setPolicyGroup(policyGroup);
        }

        List<AppManageClass> appManageClasses = new ArrayList<>();
        appManageClasses.addAll(classList);
        appManageClasses.add(officeClass);
        appManageInfo.setClassList(appManageClasses);
        // Copies the loaded rule's MAC so that modify and delete target the same rule; a new rule
        // has none to copy.
        if (this.appManageInfo != null && !TextUtils.isEmpty(this.appManageInfo.getMacAddr())) {
            appManageInfo.setMacAddr(this.appManageInfo.getMacAddr());
        }
        appManageInfo.setPeriod(periodList);
        return appManageInfo;
    }

    /**
     * Appends to classList without clearing it, so callers clear first where needed. If several
     * classes are named "office", the last one is kept.
     */
    private void separateOfficeClass(List<AppManageClass> classes) {
        for (AppManageClass amc : classes) {
            if ("office".equals(amc.getName())) {
                officeClass = amc; // get the instance of office class
            } else {
                classList.add(amc);
            }
        }
    }

    /**
     * Shows the period grid and weekday row, then rebuilds the weekday boxes. That selects today
     * and fills the grid from the periodList field.
     */
    private void showPeriods(List<AppManageInfo.Period> periodList) {
        periodText.setText("");
        timeDescText.setVisibility(View.VISIBLE);
        timeDescText.setText(getString(R.string.app_manage_select_day_no_period));
        periodGrid.setVisibility(View.VISIBLE);
        weekdayLayout.setVisibility(View.VISIBLE);

        initWeekdayViews();
    }

    private void applyPolicyGroup(PolicyGroup policyGroup) {
        ssidList = policyGroup.getSsidList();
        vlanList = policyGroup.getVlanList();

        // Any policy type other than SSID is treated as "vlan".
        strategyType = policyGroup.getPolicyType().equals(PolicyGroup.PolicyType.SSID) ? "ssid" : "vlan";
        showPolicyLabels(strategyType, vlanList, ssidList);
    }

    /**
     * Keeps one period per start and end time pair, and the later entry wins. The key joins the
     * two strings, e.g. "08:00" and "09:00" give "08:0009:00". A HashMap does not keep input
     * order, so the grid may list periods in a different order. Null or empty input gives a new
     * empty list.
     */
    private List<AppManageInfo.Period> dedupePeriods(List<AppManageInfo.Period> periodList) {
        if (periodList == null || periodList.isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, AppManageInfo.Period> map = new HashMap<>();
        List<AppManageInfo.Period> result = new ArrayList<>();
        for (AppManageInfo.Period item : periodList) {
            String key = item.getStartTime() + item.getEndTime();
            map.put(key, item);
        }
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            Logger.info(TAG, "ShowPeriods :: Key:%s, Value:%s", entry.getKey(), entry.getValue());
            result.add((AppManageInfo.Period)entry.getValue());
        }
        return result;
    }

    /**
     * For each WEEK_DAYS label, collects the enabled periods whose repeat days contain it. A day's
     * entry is written only when some period matches that day, enabled or not. Example: a single
     * disabled period on Mon gives Mon → [] and no Tue key.
     */
    private Map<String, List<AppManageInfo.Period>> groupPeriodsByDay(List<AppManageInfo.Period> periodList) {
        Map<String, List<AppManageInfo.Period>> map = new HashMap<>();
        for (String day : WEEK_DAYS) {
            List<AppManageInfo.Period> dailyData = new ArrayList<>();
            for (AppManageInfo.Period periodItem : periodList) {
                if (!periodItem.getRepeatDay().contains(day)) {
                    continue;
                }
                if (periodItem.getEnable().equals(AppManageEnableStatus.ON.getValue())) {
                    dailyData.add(periodItem);
                }
                map.put(day, dailyData);
            }
        }
        return map;
    }

    /**
     * Must run before initData, which refills classList and notifies this adapter. Tapping a grid
     * item opens the class editor at that position.
     */
    private void initClassAdapter() {
        classAdapter = new ClassControlAdapter(this, classList);
        classGrid.setAdapter(classAdapter);
        classAdapter.setOnItemClickListener(position -> openAppClassConfigAt(position));
    }

    /**
     * A "data" extra means edit mode, and isAddOperate then comes from the "isAddOperate" extra,
     * defaulting to false. A null strategyType becomes "", so buildAppManageInfo sends a null
     * policy group until a policy is applied.
     */
    private void initData() {
        // get the instance of appManageInfo from the intent
        appManageInfo = (AppManageInfo)getIntent().getParcelableExtra("data");
        strategyType = getIntent().getStringExtra("strategyType");
        if (strategyType == null) {
            strategyType = "";
        }
        if (appManageInfo == null) { // add new rule
            isAddOperate = true;
            titleText.setText(R.string.app_manage_add_strategy);
            // load the app classes from the intent
            loadClassesFromIntent();
            showNoPeriod();
        } else { // modify the current rule
            titleText.setText(R.string.app_manage_strategy_detail);
            isAddOperate = getIntent().getBooleanExtra("isAddOperate", false);
            dataChanged = getIntent().getBooleanExtra("dataIsChanged", false);
            if (StringUtils.isEmpty(appManageInfo.getDescription())) {
                ruleNameEdit.setText("");
            } else {
                ruleNameEdit.setText(appManageInfo.getDescription());
                description = appManageInfo.getDescription();
            }
            // load the strategy of app control
            if (appManageInfo.getPolicyGroup() != null) {
                applyPolicyGroup(appManageInfo.getPolicyGroup());
            } else {
                showNoPolicy();
            }
            // load the period of app control
            if (appManageInfo.getPeriod() != null && !appManageInfo.getPeriod().isEmpty()) {
                periodList = appManageInfo.getPeriod();
                showPeriods(periodList);
            } else {
                showNoPeriod();
            }
            // load the type of app
            if (appManageInfo.getClassList() != null && !appManageInfo.getClassList().isEmpty()) {
                // classList is still empty at this point, so it needs no clearing. The adapter is
                // notified directly instead of going through loadClasses, so the rule's classes
                // keep their stored order and are not sorted.
                separateOfficeClass(appManageInfo.getClassList());
                classAdapter.notifyDataSetChanged();
            } else {
                loadClassesFromIntent();
            }
            // In edit mode the button shows unless the intent marks the rule as still being added.
            deleteButton.setVisibility(isAddOperate ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A missing "class" extra gives null, which loadClasses treats as empty and clears the grid.
     */
    private void loadClassesFromIntent() {
        List<AppManageClass> classesFromIntent = getIntent().getParcelableArrayListExtra("class");
        loadClasses(classesFromIntent);
    }

    /**
     * Hides the period grid and weekday row and shows the tip for setting up a period.
     */
    private void showNoPeriod() {
        periodText.setText(getString(R.string.app_manage_no_period));
        timeDescText.setVisibility(View.VISIBLE);
        timeDescText.setText(getString(R.string.app_manage_period_tip_new));
        periodGrid.setVisibility(View.GONE);
        weekdayLayout.setVisibility(View.GONE);
    }

    private void showNoPolicy() {
        scopeContentText.setVisibility(View.VISIBLE);
        strategyText.setText(getString(R.string.app_manage_policy_none));
        scopeContentText.setText(getString(R.string.app_manage_policy_none_hint));
    }

    /**
     * The title set here is the add title; initData replaces it in edit mode. The policy row shows
     * only when the feature capability reports policy group support.
     */
    @SuppressLint("WrongViewCast")
    private void initViews() {
        titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.app_manage_add_strategy);

        leftImage = findViewById(R.id.iv_top_left);
        rightImage = findViewById(R.id.iv_top_right);
        scrollView = findViewById(R.id.sv_app_manage_config);

        rightImage.setImageDrawable(getDrawable(R.drawable.btn_confirm_guest_wifi_set));
        rightImage.setVisibility(View.VISIBLE);

        ruleNameEdit = findViewById(R.id.et_rule_name);
        strategyLayout = findViewById(R.id.ll_select_control_strategy);
        strategyLayout.setVisibility(FeatureCapability.getInstance().isSupportPolicyGroup() ? View.VISIBLE : View.GONE);
        classGrid = findViewById(R.id.sv_manage_class);
        periodGrid = findViewById(R.id.sv_time_period);
        weekdayLayout = findViewById(R.id.layout_show_weekday);

        timeDescText = findViewById(R.id.tv_control_time_desc);
        periodText = findViewById(R.id.tv_control_period);
        strategyText = findViewById(R.id.tv_select_control_strategy);
        scopeContentText = findViewById(R.id.tv_control_scope_content);
        deleteButton = findViewById(R.id.delete_strategy_config);
        appText = findViewById(R.id.tv_control_app);
        tagFlowLayout = findViewById(R.id.layout_tag_flow);
    }

    /**
     * The Sun-to-Sat array order must match WEEK_DAYS. Runs again on each showPeriods call,
     * resetting the grey style and listeners, then selects the label for today.
     */
    private void initWeekdayViews() {
        TextView sunBox = findViewById(R.id.sun_box);
        TextView monBox = findViewById(R.id.mon_box);
        TextView tueBox = findViewById(R.id.tue_box);
        TextView wedBox = findViewById(R.id.wed_box);
        TextView thuBox = findViewById(R.id.thu_box);
        TextView friBox = findViewById(R.id.fri_box);
        TextView satBox = findViewById(R.id.sat_box);
        TextView[] weekdayBoxes = {sunBox, monBox, tueBox, wedBox, thuBox, friBox, satBox};
        // initialization of all control
        for (int i = 0; i < weekdayBoxes.length; i++) {
            TextView box = weekdayBoxes[i];
            box.setBackground(getDrawable(R.drawable.bg_gray_card));
            box.setTextColor(getColor(R.color.text_gray_v3));
            int finalI = i;
            box.setOnClickListener(view -> onWeekdayClick(weekdayBoxes, finalI, view));
        }
        String day = DateUtil.getWeekData();
        selectWeekday(weekdayBoxes, day);
    }

    /**
     * Needs a non-null appManageInfo, which handleBack checks first. A null stored description
     * never equals the edit text, so it counts as a change.
     */
    private boolean isDataChanged() {
        boolean isDescriptionSame = ruleNameEdit.getText().toString().equals(appManageInfo.getDescription());
        return dataChanged || !isDescriptionSame;
    }

    private void openAppClassConfigAt(int position) {
        openAppClassConfig(position, classList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_manage_config;
    }

    /**
     * The order matters: views must exist before the adapter and listeners attach to them, and the
     * adapter must exist before initData loads classes.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        macAddress = PreferenceStore.getString("mac");

        setSwipeBackEnable(false);
        initViews();
        initClassAdapter();
        setListeners();
        initData();
    }

    /**
     * Null data changes nothing. The "class" extra is applied for every request code, so a result
     * without it clears the grid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == VALIDITY_PERIOD_REQUEST_CODE) {
            periodList = data.getParcelableArrayListExtra("period");
            // Overwrites any earlier flag, so a result that reports no change resets it to false.
            dataChanged = data.getBooleanExtra("dataIsChanged", false);
            if (periodList == null || periodList.isEmpty()) {
                showNoPeriod();
            } else {
                showPeriods(periodList);
            }
        }
        loadClasses(data.getParcelableArrayListExtra("class"));
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true for every back key event, so the superclass's back handling is not reached from
     * here. handleBack runs once, on the down event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
        }
        return true;
    }

    /**
     * Ignores the values passed in and always applies bg_gray with both flags set to true.
     */
    @Override
    protected void setStatusBar(int color, boolean deep, boolean float_status_bar) {
        super.setStatusBar(R.color.bg_gray, true, true);
    }
}

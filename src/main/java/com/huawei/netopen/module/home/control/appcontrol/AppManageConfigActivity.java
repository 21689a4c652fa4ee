/*
 * Edits one app-control rule for the device whose key is read from the "mac" preference, or
 * creates a rule when the launching intent carries no "data" extra. init wires views, the class
 * adapter and listeners, then loads the intent extras into fields before it attaches the
 * description watcher and the save-button observer. The class, strategy and period rows each open
 * a child screen. onActivityResult merges each result into the fields, compares it with
 * originalInfo to set that area's changed flag, and posts REFRESH_SAVE_BUTTON_STATUS so the
 * observer can show or hide the top-right confirm image. Saving rebuilds an AppManageInfo from the
 * fields and calls add or modify on the user SDK service, chosen by isAddOperate. Deleting goes
 * through a confirm dialog to deleteRule.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.tools.DateUtil;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.ClassControlAdapter;
import unnamed.MainThreadEventBus;
import androidx.annotation.Nullable;
import unnamed.DayPeriodAdapter;
import unnamed.RuleNameInputFilter;
import unnamed.SensitiveLogger;

public class AppManageConfigActivity extends UIActivity {
    /**
     * Order matters: index i here matches index i of the seven day-box arrays built in
     * initWeekViews. These strings are also the keys of groupPeriodsByDay and the values compared
     * with DateUtil.getWeekData().
     */
    private static final List<String> WEEK_DAYS = Collections.unmodifiableList(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));

    private static final String TAG = "AppManageConfigActivity";

    /**
     * onActivityResult tells results apart by these codes. Any result other than the strategy one
     * also goes through the class-list handling.
     */
    private static final int PERIOD_REQUEST_CODE = 1;
    
    public static final int CLASS_REQUEST_CODE = 2;
    
    public static final int STRATEGY_REQUEST_CODE = 3;
    
    /**
     * Holds the rule's classes except the "office" one. This instance goes to the adapter and the
     * child screens, and it is only cleared and refilled, never reassigned.
     */
    private final List<AppManageClass> selectedClasses = new ArrayList<>();
    
    private TextView timeDescText, appControlText, periodText, titleText;
    
    private ImageView topRightImage, backButton;
    
    private ClassControlAdapter classAdapter;
    
    private DayPeriodAdapter periodAdapter;
    
    private GridView classGridView, periodGridView;
    
    private LinearLayout weekdayLayout, strategyLayout, appControlLayout;
    
    private ScrollView scrollView;
    
    private boolean scrollToBottom;
    
    private EditText ruleNameEdit;
    
    private TextView strategyText, scopeContentText;
    
    private TagFlowLayout tagFlowLayout;
    
    private PolicyGroup policyGroup;
    
    private List<PolicyGroup.SsidInfo> ssidList;
    
    private List<Integer> vlanList;
    
    /**
     * Holds "ssid", "vlan" or "", or whatever the strategy screen returns. buildCurrentInfo builds
     * a policy group only for the first two.
     */
    private String strategyType;
    
    /**
     * True when no "data" extra was given, or when the strategy screen says so. It picks add or
     * modify in saveRule and hides the delete button.
     */
    private boolean isAddOperate;
    
    private String macAddress;
    
    private AppManageInfo currentInfo;
    
    /**
     * Baseline for the is*Changed checks and the description watcher. It is null for a new rule.
     */
    private AppManageInfo originalInfo;
    
    /**
     * Set only from the period screen's "dataIsChanged" extra. It feeds the back-key prompt but
     * not the confirm image, which uses periodChanged instead.
     */
    private boolean dataChanged;
    
    private boolean classChanged;
    
    private boolean periodChanged;
    
    private boolean policyChanged;
    
    private boolean descriptionChanged;
    
    private Button deleteButton;
    
    private String originalDescription;
    
    private AppManageClass officeClass;
    
    private List<AppManageInfo.Period> periods = new ArrayList<>();
    
    private Observer saveButtonObserver;
    
    // The "office" class is kept apart from the selectable classes.
    private void addClasses(List<AppManageClass> classes) {
        // Appends without clearing, so callers must clear selectedClasses first or start from an
        // empty list. Example: [game, office, video] adds game and video, and officeClass becomes
        // office. If several "office" entries appear, the last one wins, and null entries are kept
        // in the list.
        for (AppManageClass amc : classes) {
            if (amc != null && "office".equals(amc.getName())) {
                officeClass = amc;
            } else {
                selectedClasses.add(amc);
            }
        }
    }
    
    /**
     * Clears the "no period" label and shows the grid and weekday row. initWeekViews then draws
     * from the periods field.
     */
    private void showPeriods(List<AppManageInfo.Period> periods) {
        periodText.setText("");
        timeDescText.setVisibility(View.VISIBLE);
        timeDescText.setText(getString(R.string.app_manage_select_day_no_period));
        periodGridView.setVisibility(View.VISIBLE);
        weekdayLayout.setVisibility(View.VISIBLE);
        initWeekViews();
    }
    
    /**
     * Any policy type other than SSID is shown as "vlan". The lists are cached so that
     * buildCurrentInfo can rebuild the group later.
     */
    private void showPolicyGroup(PolicyGroup policyGroup) {
        ssidList = policyGroup.getSsidList();
        vlanList = policyGroup.getVlanList();
        if (policyGroup.getPolicyType().equals(PolicyGroup.PolicyType.SSID)) {
            strategyType = "ssid";
        } else {
            strategyType = "vlan";
        }
        showPolicyLabels(strategyType, vlanList, ssidList);
    }
    
    /**
     * Builds a fresh rule from the on-screen state. The description is not trimmed. When
     * strategyType is non-null, the policyGroup field is replaced: SSID or VLAN with the cached
     * list, or null for "" and unknown types. The classes are the selected ones with office
     * appended last. The MAC value is carried over from currentInfo, and the periods field list is
     * set as is.
     */
    private AppManageInfo buildCurrentInfo() {
        AppManageInfo info = new AppManageInfo();
        info.setDescription(ruleNameEdit.getText().toString());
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
            info.setPolicyGroup(policyGroup);
        }
        List<AppManageClass> list = new ArrayList<>();
        list.addAll(selectedClasses);
        if (officeClass != null) {
            list.add(officeClass);
        }
        info.setClassList(list);
        if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getMacAddr())) {
            info.setMacAddr(currentInfo.getMacAddr());
        }
        info.setPeriod(periods);
        return info;
    }
    
    /**
     * A missing "class" extra reaches setClassList as null, which empties the selection.
     */
    private void loadClassesFromIntent() {
        setClassList(getIntent().getParcelableArrayListExtra("class"));
    }
    
    /**
     * Hides the period grid and weekday row, and shows the "no period" label and tip instead.
     */
    private void showNoPeriod() {
        periodText.setText(getString(R.string.app_manage_no_period));
        timeDescText.setVisibility(View.VISIBLE);
        timeDescText.setText(getString(R.string.app_manage_period_tip_new));
        periodGridView.setVisibility(View.GONE);
        weekdayLayout.setVisibility(View.GONE);
    }
    
    private void showNoPolicy() {
        scopeContentText.setVisibility(View.VISIBLE);
        tagFlowLayout.removeAllViews();
        strategyText.setText(getString(R.string.app_manage_policy_none));
        scopeContentText.setText(getString(R.string.app_manage_policy_none_hint));
    }
    
    /**
     * j always equals i here; the copy into index gives each click lambda its own day. All boxes
     * are reset to gray, the day indicators are drawn from the periods field, and then today is
     * selected. If getWeekData returns a string not in WEEK_DAYS, no box is highlighted.
     */
    private void initWeekViews() {
        TextView[] textViews = new TextView[] { (TextView) findViewById(R.id.sun_box), (TextView) findViewById(R.id.mon_box), (TextView) findViewById(R.id.tue_box),
            (TextView) findViewById(R.id.wed_box), (TextView) findViewById(R.id.thu_box), (TextView) findViewById(R.id.fri_box),
            (TextView) findViewById(R.id.sat_box) };
        ImageView[] imageViews = new ImageView[] { (ImageView) findViewById(R.id.sun_image_box), (ImageView) findViewById(R.id.mon_image_box),
            (ImageView) findViewById(R.id.tue_image_box), (ImageView) findViewById(R.id.wed_image_box), (ImageView) findViewById(R.id.thu_image_box),
            (ImageView) findViewById(R.id.fri_image_box), (ImageView) findViewById(R.id.sat_image_box) };
        int j = 0;
        for (int i = 0; i < 7; i++) {
            final int index = j;
            TextView weekBox = textViews[i];
            weekBox.setBackground(getDrawable(R.drawable.bg_gray_card));
            weekBox.setTextColor(getColor(R.color.text_gray_v3));
            weekBox.setOnClickListener(v -> selectWeekday(textViews, WEEK_DAYS.get(index)));
            j++;
        }
        updateWeekImages(imageViews, periods);
        selectWeekday(textViews, DateUtil.getWeekData());
    }
    
    /**
     * For a new rule, any non-null group counts as a change. A null group is a change only if the
     * original had one. Otherwise the result depends on PolicyGroup.equals.
     */
    private boolean isPolicyGroupChanged(PolicyGroup newPolicyGroup) {
        if (originalInfo == null) {
            return newPolicyGroup != null;
        }
        PolicyGroup originalPolicyGroup = originalInfo.getPolicyGroup();
        if (newPolicyGroup == null) {
            return originalPolicyGroup != null;
        }
        return !newPolicyGroup.equals(originalPolicyGroup);
    }
    
    /**
     * "office" entries are dropped from the original side because selectedClasses never holds
     * office. The comparison uses List.equals, so order matters. Example: original [game, office]
     * and new [game] compare equal, giving no change. An empty or null new list against a
     * non-empty original counts as changed.
     */
    private boolean isClassListChanged(List<AppManageClass> newClasses) {
        if (originalInfo == null || originalInfo.getClassList() == null || originalInfo.getClassList().isEmpty()) {
            return newClasses != null && !newClasses.isEmpty();
        }
        Collection originalFiltered = originalInfo.getClassList();
        originalFiltered.removeIf(item -> TextUtils.equals(((AppManageClass) item).getName(), "office"));
        if (newClasses == null || newClasses.isEmpty()) {
            return true;
        }
        return !newClasses.equals(originalFiltered);
    }
    
    /**
     * Same pattern as the class check: empty and null count as the same, and a non-empty
     * comparison is order-sensitive via List.equals.
     */
    private boolean isPeriodListChanged(List<AppManageInfo.Period> newPeriods) {
        if (originalInfo == null) {
            return newPeriods != null && !newPeriods.isEmpty();
        }
        List<AppManageInfo.Period> originalPeriods = originalInfo.getPeriod();
        if (newPeriods == null || newPeriods.isEmpty()) {
            return originalPeriods != null && !originalPeriods.isEmpty();
        }
        return !newPeriods.equals(originalPeriods);
    }
    
    /**
     * A missing "isAddOperate" extra reads as false, which shows the delete button and makes the
     * next save a modify. currentInfo is non-null here because the strategy row click builds it
     * before launching.
     */
    private void handlePolicyResult(Intent data) {
        strategyType = data.getStringExtra("strategyType");
        isAddOperate = data.getBooleanExtra("isAddOperate", false);
        if (currentInfo.getPolicyGroup() != null) {
            showPolicyGroup(currentInfo.getPolicyGroup());
        } else {
            showNoPolicy();
        }
        deleteButton.setVisibility(isAddOperate ? View.GONE : View.VISIBLE);
    }
    
    /**
     * An empty type changes nothing. For vlan or ssid with an empty list, only the header is set,
     * and the earlier labels or hint stay. A non-empty unknown type shows the no-data text. SSID
     * names are de-duplicated (two entries named "Home" give one label), but VLAN ids are not.
     */
    private void showPolicyLabels(String strategyType, List<Integer> vlanList, List<PolicyGroup.SsidInfo> ssidList) {
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(strategyType)) {
            if ("vlan".equals(strategyType)) {
                strategyText.setText(R.string.app_manage_policy_vlan);
                if (vlanList == null || vlanList.isEmpty()) {
                    return;
                }
                for (Integer vlan : vlanList) {
                    labels.add(String.valueOf(vlan));
                }
            } else if ("ssid".equals(strategyType)) {
                strategyText.setText(R.string.app_manage_policy_ssid);
                if (ssidList == null || ssidList.isEmpty()) {
                    return;
                }
                for (PolicyGroup.SsidInfo ssid : ssidList) {
                    if (!labels.contains(ssid.getSsidName())) {
                        labels.add(ssid.getSsidName());
                    }
                }
            }
            if (labels.isEmpty()) {
                scopeContentText.setVisibility(View.VISIBLE);
                scopeContentText.setText(getString(R.string.widget_text_nodata));
                return;
            }
            scopeContentText.setVisibility(View.GONE);
            tagFlowLayout.setLabels(labels);
        }
    }
    
    /**
     * Compares the raw text, not trimmed, against the original description, or "" for a new rule,
     * so a trailing space counts as a change. It posts on every keystroke so the confirm image can
     * also hide again.
     */
    private void addDescriptionWatcher() {
        ruleNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String originalDesc = originalInfo == null ? "" : originalInfo.getDescription();
                String currentDesc = ruleNameEdit.getText().toString();
                descriptionChanged = !TextUtils.equals(originalDesc, currentDesc);
                MainThreadEventBus.getInstance().post(EventId.REFRESH_SAVE_BUTTON_STATUS, Boolean.TRUE);
            }
        });
    }
    
    /**
     * currentInfo is rebuilt first, so the callbacks log the description that was sent. A result
     * that is not a success only logs and stays on screen without a toast. An exception shows an
     * error toast.
     */
    private void saveRule() {
        showWaitingScreen();
        currentInfo = buildCurrentInfo();
        if (isAddOperate) {
            ModuleFactory.getUserSDKService().addDeviceAppManage(macAddress, currentInfo, new Callback<AddDeviceAppManageResult>() {
                @Override
                public void handle(AddDeviceAppManageResult result) {
                    dismissWaitingScreen();
                    if (!result.isSuccess()) {
                        SensitiveLogger.errorFormat(TAG, "Failed to add device app manage: %s", currentInfo.getDescription());
                        return;
                    }
                    // Cleared only on success, so a later save after a failed add adds the rule again.
                    isAddOperate = false;
                    ToastUtil.show(AppManageConfigActivity.this, R.string.setting_succeed);
                    finish();
                }
                
                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    showActionError(e);
                    SensitiveLogger.errorFormat(TAG, "Failed to add device app manage, description= %s, exception= %s", currentInfo.getDescription(), e.toString());
                }
            });
        } else {
            ModuleFactory.getUserSDKService().modifyDeviceAppManage(macAddress, currentInfo, new Callback<ModifyDeviceAppManageResult>() {
                @Override
                public void handle(ModifyDeviceAppManageResult result) {
                    dismissWaitingScreen();
                    if (!result.isSuccess()) {
                        SensitiveLogger.errorFormat(TAG, "Failed to modify device app manage: %s", currentInfo.getDescription());
                        return;
                    }
                    ToastUtil.show(AppManageConfigActivity.this, R.string.setting_succeed);
                    finish();
                }
                
                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    showActionError(e);
                    SensitiveLogger.errorFormat(TAG, "Failed to modify device app manage, description= %s, exception= %s", currentInfo.getDescription(), e.toString());
                }
            });
        }
    }
    
    private void showActionError(ActionException e) {
        // This error code gets its own toast. Every other code is mapped through ErrorCode.
        if ("framwork.remote.Unsubscribed".equals(e.getErrorCode())) {
            ToastUtil.show(AppManageConfigActivity.this, R.string.ict_unsubscribed_tip);
        } else {
            ToastUtil.show(AppManageConfigActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
        }
    }
    
    /**
     * The cast holds for selectedClasses, which is an ArrayList. The text link passes position 0,
     * and grid taps pass the tapped position.
     */
    private void openClassConfig(int position, List<AppManageClass> classes) {
        Intent intent = new Intent(this, AppClassConfigActivity.class);
        intent.putParcelableArrayListExtra("class", (ArrayList<AppManageClass>) classes);
        intent.putExtra("position", position);
        startActivityForResult(intent, CLASS_REQUEST_CODE);
    }
    
    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.home.R.layout.activity_app_manage_config;
    }
    
    @Override
    protected void init(Bundle arg0) {
        // This key is the first argument of every add, modify and delete call.
        macAddress = AppSharedPreferences.getString("mac");
        setSwipeBackEnable(false);
        initView();
        initAdapter();
        setListener();
        initData();
        addDescriptionWatcher();
        initObserver();
    }
    
    private void initObserver() {
        saveButtonObserver = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                // dataChanged is not part of this check, so a period edit shows the image only
                // through periodChanged.
                boolean closeBtnVisible = descriptionChanged || periodChanged || classChanged || policyChanged;
                topRightImage.setVisibility(closeBtnVisible ? View.VISIBLE : View.GONE);
            }
        };
        MainThreadEventBus.getInstance().register(EventId.REFRESH_SAVE_BUTTON_STATUS, saveButtonObserver);
    }
    
    @SuppressLint("WrongViewCast")
    private void initView() {
        titleText = (TextView) findViewById(com.huawei.netopen.module.home.R.id.iv_top_title);
        titleText.setText(com.huawei.netopen.module.home.R.string.app_manage_add_strategy);
        backButton = (ImageView) findViewById(com.huawei.netopen.module.home.R.id.iv_top_left);
        topRightImage = findViewById(R.id.iv_top_right);
        scrollView = findViewById(com.huawei.netopen.module.home.R.id.sv_app_manage_config);
        topRightImage.setImageDrawable(getDrawable(R.drawable.btn_confirm_guest_wifi_set));
        topRightImage.setVisibility(View.GONE);
        ruleNameEdit = findViewById(com.huawei.netopen.module.home.R.id.et_rule_name);
        strategyLayout = (LinearLayout) findViewById(com.huawei.netopen.module.home.R.id.ll_select_control_strategy);
        // The strategy row is shown only when the feature reports policy-group support. The
        // confirm image below stays hidden until the first change.
        strategyLayout.setVisibility(FeatureCapability.getInstance().isSupportPolicyGroup() ? View.VISIBLE : View.GONE);
        classGridView = findViewById(com.huawei.netopen.module.home.R.id.sv_manage_class);
        periodGridView = (GridView) findViewById(com.huawei.netopen.module.home.R.id.sv_time_period);
        weekdayLayout = findViewById(com.huawei.netopen.module.home.R.id.layout_show_weekday);
        timeDescText = findViewById(com.huawei.netopen.module.home.R.id.tv_control_time_desc);
        periodText = (TextView) findViewById(com.huawei.netopen.module.home.R.id.tv_control_period);
        strategyText = findViewById(com.huawei.netopen.module.home.R.id.tv_select_control_strategy);
        scopeContentText = (TextView) findViewById(com.huawei.netopen.module.home.R.id.tv_control_scope_content);
        deleteButton = findViewById(com.huawei.netopen.module.home.R.id.delete_strategy_config);
        appControlText = (TextView) findViewById(com.huawei.netopen.module.home.R.id.tv_control_app);
        tagFlowLayout = findViewById(com.huawei.netopen.module.home.R.id.layout_tag_flow);
        appControlLayout = (LinearLayout) findViewById(com.huawei.netopen.module.home.R.id.app_control_manage);
    }
    
    private void setClassList(List<AppManageClass> resultClass) {
        // A null or empty result empties the selection and hands the empty list to the adapter.
        if (resultClass == null || resultClass.isEmpty()) {
            dismissWaitingScreen();
            selectedClasses.clear();
            classAdapter.setClasses(selectedClasses);
            classAdapter.notifyDataSetChanged();
            return;
        }
        selectedClasses.clear();
        addClasses(resultClass);
        List<String> categoryOrder = Collections
            .unmodifiableList(Arrays.asList("game", "video", "social", "payment", "appstore", "finance", "download"));
        // Sorts by position in categoryOrder. Unknown names get -1 and sort first. Example:
        // video=1, custom=-1, game=0 gives [custom, game, video].
        Collections.sort(selectedClasses, (a, b) -> categoryOrder.indexOf(a.getName()) - categoryOrder.indexOf(b.getName()));
        dismissWaitingScreen();
        // setClasses runs only when the list ends empty. Otherwise only notifyDataSetChanged is
        // called.
        if (selectedClasses.isEmpty()) {
            classAdapter.setClasses(selectedClasses);
        }
        classAdapter.notifyDataSetChanged();
    }
    
    private void setLeftBackListener() {
        // No prompt appears while currentInfo is null, which holds for a new rule until the
        // strategy row is opened or a save runs. In that case the screen closes directly. Confirm
        // saves after the name check, and cancel discards the edits.
        if (currentInfo != null && hasUnsavedChanges()) {
            DialogUtil.showCommonDialog(AppManageConfigActivity.this, R.string.notice, R.string.app_manage_is_save, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    saveWithNameCheck();
                }
                
                @Override
                public void cancel() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }
    
    /**
     * Requires currentInfo to be non-null. Compares the trimmed name with the last built or loaded
     * description. Period edits count through dataChanged, policy and class edits through their
     * own flags.
     */
    private boolean hasUnsavedChanges() {
        String newDesc = ruleNameEdit.getText().toString().trim();
        // A null description on currentInfo never equals the text, so it always counts as unsaved.
        boolean descSame = newDesc.equals(currentInfo.getDescription());
        return dataChanged || policyChanged || classChanged || !descSame;
    }
    
    private void saveWithNameCheck() {
        String desc = ruleNameEdit.getText().toString().trim();
        // Writing the trimmed text back fires the description watcher before the empty check. An
        // empty name shows a toast and saves nothing.
        ruleNameEdit.setText(desc);
        if (desc.isEmpty()) {
            ToastUtil.show(AppManageConfigActivity.this, R.string.app_manage_input_rule_name);
            return;
        }
        saveRule();
    }
    
    private void setListener() {
        ruleNameEdit.setFilters(new InputFilter[] { new RuleNameInputFilter(this) });
        backButton.setOnClickListener(v -> setLeftBackListener());
        topRightImage.setOnClickListener(v -> saveWithNameCheck());
        // The dialog's confirm is routed to deleteRule through DeleteConfirmCallback.
        deleteButton.setOnClickListener(v -> DialogUtil.showCommonDialog(AppManageConfigActivity.this, R.string.delete, com.huawei.netopen.module.home.R.string.app_manage_delete_tip, new DeleteConfirmCallback(AppManageConfigActivity.this)));
        // post defers fullScroll until the layout pass is done. The flag is cleared so each
        // request scrolls only once.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> scrollView.post(() -> {
            if (!scrollToBottom) {
                return;
            }
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            scrollToBottom = false;
        }));
        appControlText.setOnClickListener(v -> openClassConfig(0, selectedClasses));
        strategyLayout.setOnClickListener(v -> {
            // Rebuilt so the strategy screen sees current edits and so onActivityResult can set
            // the returned group on a non-null currentInfo. originalDescription is null when the
            // loaded rule had no description.
            currentInfo = buildCurrentInfo();
            Intent intent = new Intent(AppManageConfigActivity.this, SelectControlStrategyActivity.class);
            intent.putExtra("data", currentInfo);
            intent.putExtra("strategyType", strategyType);
            intent.putExtra("description", originalDescription);
            intent.putExtra("isAddOperate", isAddOperate);
            startActivityForResult(intent, STRATEGY_REQUEST_CODE);
        });
        periodText.setOnClickListener(v -> {
            // Sends the current periods and selected classes to the period screen, along with
            // currentInfo as it stands.
            Intent intent = new Intent(AppManageConfigActivity.this, ValidityPeriodActivity.class);
            buildCurrentInfo();
            intent.putExtra("data", currentInfo);
            intent.putParcelableArrayListExtra("period", (ArrayList<AppManageInfo.Period>) periods);
            intent.putParcelableArrayListExtra("class", (ArrayList<AppManageClass>) selectedClasses);
            startActivityForResult(intent, PERIOD_REQUEST_CODE);
        });
    }
    
    private List<AppManageInfo.Period> removeDuplicatePeriods(List<AppManageInfo.Period> rawList) {
        // Null or empty input yields a new empty list. Periods are keyed by start time
        // concatenated with end time, so of two periods with start "A" and end "B", the later one
        // replaces the earlier. The output follows HashMap iteration order, not input order.
        if (rawList == null || rawList.isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, AppManageInfo.Period> uniqueMap = new HashMap<>();
        List<AppManageInfo.Period> uniqueList = new ArrayList<>();
        for (AppManageInfo.Period period : rawList) {
            uniqueMap.put(period.getStartTime() + period.getEndTime(), period);
        }
        for (Map.Entry<String, AppManageInfo.Period> entry : uniqueMap.entrySet()) {
            SensitiveLogger.infoFormat(TAG, "ShowPeriods :: Key:%s, Value:%s", entry.getKey(), entry.getValue());
            uniqueList.add(entry.getValue());
        }
        return uniqueList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result without an intent is ignored, and resultCode is never checked.
        if (data == null) {
            return;
        }
        if (requestCode == STRATEGY_REQUEST_CODE) {
            // The strategy result returns early and does not touch the class list.
            AppManageInfo info = data.getParcelableExtra("data");
            if (info != null) {
                currentInfo.setPolicyGroup(info.getPolicyGroup());
                policyChanged = isPolicyGroupChanged(info.getPolicyGroup());
            }
            MainThreadEventBus.getInstance().post(EventId.REFRESH_SAVE_BUTTON_STATUS, true);
            handlePolicyResult(data);
            return;
        }
        if (requestCode == PERIOD_REQUEST_CODE) {
            // A missing "period" extra leaves periods null, which takes the no-period branch.
            periods = data.getParcelableArrayListExtra("period");
            periodChanged = isPeriodListChanged(periods);
            dataChanged = data.getBooleanExtra("dataIsChanged", false);
            if (periods != null && !periods.isEmpty()) {
                showPeriods(periods);
            } else {
                showNoPeriod();
            }
        }
        // Reached for period and class results alike. The period screen's "class" extra therefore
        // also replaces the selection, and a missing extra clears it and counts as a change when
        // the original had classes. classChanged is computed before setClassList rebuilds the
        // list.
        classChanged = isClassListChanged(data.getParcelableArrayListExtra("class"));
        MainThreadEventBus.getInstance().post(EventId.REFRESH_SAVE_BUTTON_STATUS, true);
        setClassList(data.getParcelableArrayListExtra("class"));
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private Map groupPeriodsByDay(List<AppManageInfo.Period> singlePeriods) {
        // For each day, collects the enabled periods whose repeat day contains that day. A day
        // gets a key only when at least one period mentions it, so a day mentioned only by
        // disabled periods maps to an empty list and an unmentioned day maps to null. Callers
        // treat both the same.
        Map<String, List<AppManageInfo.Period>> periodMap = new HashMap<>();
        for (String weekDay : WEEK_DAYS) {
            List<AppManageInfo.Period> dayPeriods = new ArrayList<>();
            for (AppManageInfo.Period period : singlePeriods) {
                if (!period.getRepeatDay().contains(weekDay)) {
                    continue;
                }
                if (period.getEnable().equals(AppManageEnableStatus.ON.getValue())) {
                    dayPeriods.add(period);
                }
                periodMap.put(weekDay, dayPeriods);
            }
        }
        return periodMap;
    }
    
    private void initData() {
        // Both fields come from the same extra. originalInfo stays as loaded, while currentInfo is
        // replaced on later builds.
        currentInfo = getIntent().getParcelableExtra("data");
        originalInfo = getIntent().getParcelableExtra("data");
        strategyType = getIntent().getStringExtra("strategyType");
        if (strategyType == null) {
            strategyType = "";
        }
        if (currentInfo == null) {
            // For a new rule, the classes come from the "class" extra, the app-control section is
            // hidden when there are none, and the method returns before the delete button is
            // touched.
            isAddOperate = true;
            titleText.setText(com.huawei.netopen.module.home.R.string.app_manage_add_strategy);
            loadClassesFromIntent();
            showNoPeriod();
            if (selectedClasses.isEmpty()) {
                appControlLayout.setVisibility(View.GONE);
            }
            return;
        }
        titleText.setText(R.string.app_manage_strategy_detail);
        // Defaults to false, so a loaded rule is modified rather than added unless the caller says
        // otherwise.
        isAddOperate = getIntent().getBooleanExtra("isAddOperate", false);
        dataChanged = getIntent().getBooleanExtra("dataIsChanged", false);
        if (StringUtils.isEmpty(currentInfo.getDescription())) {
            ruleNameEdit.setText("");
        } else {
            ruleNameEdit.setText(currentInfo.getDescription());
            // originalDescription stays null when the loaded description is empty.
            originalDescription = currentInfo.getDescription();
        }
        if (currentInfo.getPolicyGroup() != null) {
            showPolicyGroup(currentInfo.getPolicyGroup());
        } else {
            showNoPolicy();
        }
        if (currentInfo.getPeriod() != null && !currentInfo.getPeriod().isEmpty()) {
            periods = currentInfo.getPeriod();
            showPeriods(periods);
        } else {
            showNoPeriod();
        }
        if (currentInfo.getClassList() != null && !currentInfo.getClassList().isEmpty()) {
            // Classes from the rule are added unsorted. Only the intent path through setClassList
            // applies categoryOrder.
            addClasses(currentInfo.getClassList());
            classAdapter.notifyDataSetChanged();
        } else {
            loadClassesFromIntent();
        }
        if (selectedClasses.isEmpty()) {
            appControlLayout.setVisibility(View.GONE);
        }
        deleteButton.setVisibility(isAddOperate ? View.GONE : View.VISIBLE);
    }
    
    private void initAdapter() {
        classAdapter = new ClassControlAdapter(this, selectedClasses);
        classGridView.setAdapter(classAdapter);
        // A tap opens the class screen at the tapped position, with the whole selection.
        classAdapter.setOnItemClickListener((position) -> openClassConfig(position, selectedClasses));
    }
    
    private void updateWeekImages(ImageView[] imageViews, List<AppManageInfo.Period> periods) {
        // Both arrays must hold seven entries in WEEK_DAYS order. A day's indicator shows only
        // when it has at least one enabled period.
        Map periodMap = groupPeriodsByDay(periods);
        for (int i = 0; i < WEEK_DAYS.size(); i++) {
            imageViews[i].setVisibility(periodMap.get(WEEK_DAYS.get(i)) == null || ((List) periodMap.get(WEEK_DAYS.get(i))).isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
    
    private void selectWeekday(TextView[] boxes, String selectedDay) {
        for (int i = 0; i < WEEK_DAYS.size(); i++) {
            TextView dayView = boxes[i];
            // Highlights the box matching selectedDay and resets all the others.
            if (selectedDay.equals(WEEK_DAYS.get(i))) {
                dayView.setBackground(getDrawable(R.drawable.week_select_status));
                dayView.setTextColor(getColor(R.color.theme_orange_v3));
            } else {
                dayView.setBackground(getDrawable(R.drawable.bg_gray_card));
                dayView.setTextColor(getColor(R.color.text_gray_v3));
            }
        }
        Map periodMap = groupPeriodsByDay(periods);
        // The tip shows when the day has no enabled period. A null entry reaches
        // removeDuplicatePeriods, which returns an empty list, so the grid is emptied. A new
        // adapter is built on each selection.
        timeDescText.setVisibility(periodMap.get(selectedDay) == null || ((List) periodMap.get(selectedDay)).isEmpty() ? View.VISIBLE : View.GONE);
        periodAdapter = new DayPeriodAdapter(removeDuplicatePeriods((List<AppManageInfo.Period>) periodMap.get(selectedDay)));
        periodGridView.setAdapter(periodAdapter);
    }
    
    @Override
    protected void setStatusBar(int statusBarColor, boolean isLightMode, boolean isFullScreen) {
        // Always uses a gray, light, full-screen status bar, whatever arguments are passed.
        super.setStatusBar(R.color.bg_gray, true, true);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; all other keys keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        setLeftBackListener();
        // Back goes through the unsaved-changes prompt instead of finishing directly.
        return true;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initObserver.
        MainThreadEventBus.getInstance().unregister(EventId.REFRESH_SAVE_BUTTON_STATUS, saveButtonObserver);
    }
    
    /**
     * Package-private so DeleteConfirmCallback can call it. It requires a non-null currentInfo and
     * sends its MAC value along with macAddress. A result that is not a success only logs, while
     * an exception also shows an error toast.
     */
    final void deleteRule() {
        showWaitingScreen();
        ModuleFactory.getUserSDKService().deleteDeviceAppManage(macAddress, currentInfo.getMacAddr(), new Callback<DeleteDeviceAppManageResult>() {
            @Override
            public void handle(DeleteDeviceAppManageResult result) {
                dismissWaitingScreen();
                if (!result.isSuccess()) {
                    SensitiveLogger.errorFormat(TAG, "Failed to delete the app control rule: %s", currentInfo.getDescription());
                    return;
                }
                ToastUtil.show(AppManageConfigActivity.this, R.string.delete_success);
                finish();
            }
            
            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                SensitiveLogger.errorFormat(TAG, "Failed to delete the app control rule: %s, ActionException =%s", currentInfo.getDescription(), e.toString());
                showActionError(e);
            }
        });
    }
}

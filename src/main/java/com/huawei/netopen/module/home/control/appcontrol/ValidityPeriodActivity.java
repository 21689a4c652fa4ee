/*
 * Lets the user view, add, edit, delete and switch on or off a list of time periods, each with a
 * start, an end, repeat days and an enable flag, received through intent extras, and returns the
 * edited list as the activity result. init loads the extras, builds the list UI and then wires the
 * listeners. The add button and a row click both open the same bottom dialog, which checks the
 * input, rejects anything that AppControlCatalog.matchesPeriod finds among the other periods, and
 * saves through updatePeriod. periodList is the shared state: the adapter shows it, the dialogs
 * change it, and on exit it is compared with the incoming AppManageInfo's periods to set the
 * changed flag.
 */
package com.huawei.netopen.module.home.control.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppControlCatalog;
import unnamed.PeriodAdapter;
import unnamed.PeriodViewModel;
import unnamed.SensitiveLogger;
import unnamed.TimePeriodSetting;

public class ValidityPeriodActivity extends UIActivity {

    /**
     * Upper bound on periods: the add button refuses to open the dialog once the list holds 32, so
     * with 31 periods one more can still be added, at index 31.
     */
    private static final int MAX_PERIOD_COUNT = 32;

    private static final String TAG = ValidityPeriodActivity.class.getSimpleName();

    /**
     * Values written to a period's enable field: a row switch stores "1" for on and "0" for off,
     * and every period built by the dialog starts as "1".
     */
    private static final String ENABLED_VALUE = "1";

    private static final String DISABLED_VALUE = "0";

    /**
     * Dialog and update modes; MODE_DELETE is only passed to updatePeriod from the dialog's delete
     * icon and never opens a dialog.
     */
    private static final int MODE_ADD = 1;

    private static final int MODE_EDIT = 2;

    private static final int MODE_DELETE = 3;

    /**
     * Initial picker values in add mode; edit mode loads the chosen period's times instead.
     */
    private static final String DEFAULT_START_TIME = "7:00";

    private static final String DEFAULT_END_TIME = "23:00";

    /**
     * Day names with Sunday first; an index here is also the index into the dialog's weekBoxList,
     * so both must keep the same order, and repeat-day strings must match these names exactly.
     */
    private static final List<String> WEEK_DAYS = Collections.unmodifiableList(
            new ArrayList<>(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")));

    private RecyclerView periodRecyclerView;

    private PeriodAdapter periodAdapter;

    private Button addButton;

    private CustomViewDialog periodDialog;

    private ImageView backButton;

    /**
     * Working list of periods, null when the intent had no "period" extra; it is replaced by the
     * adapter's list after each update and is returned as the result.
     */
    private List<AppManageInfo.Period> periodList;

    private LinearLayout periodLayout, emptyPeriodLayout;

    private List<AppManageClass> classList;

    /**
     * Incoming record whose getPeriod() serves only as the baseline for the changed flag on exit.
     */
    private AppManageInfo appManageInfo;

    private List<String> parseRepeatDays(String text) {
        // Wrapped in a new ArrayList because Arrays.asList is fixed-size and updateWeekLayout adds
        // and removes days; for example "Mon,Wed" gives a mutable [Mon, Wed].
        return new ArrayList<>(Arrays.asList(text.split(",")));
    }

    private void fillWeekBox(List<String> repeatDayList, TextView[] weekBoxList) {
        // First resets every box to the gray unselected look, then highlights only the days in the
        // list, so a day removed from the list turns gray on the next call; entries that are not
        // WEEK_DAYS names are skipped.
        for (TextView textBox : weekBoxList) {
            textBox.setBackground(getDrawable(com.huawei.netopen.common.R.drawable.bg_gray_card));
            textBox.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
        }
        for (String repeatDay : repeatDayList) {
            if (WEEK_DAYS.contains(repeatDay)) {
                weekBoxList[WEEK_DAYS.indexOf(repeatDay)].setBackground(getDrawable(com.huawei.netopen.common.R.drawable.week_select_status));
                weekBoxList[WEEK_DAYS.indexOf(repeatDay)].setTextColor(getColor(com.huawei.netopen.common.R.color.theme_orange_v3));
            }
        }

    }

    private void initData() {
        // A missing "data" extra is replaced by an empty AppManageInfo so the exit path can call
        // getPeriod() on it; the "class" and "period" lists stay null if absent.
        appManageInfo = getIntent().getParcelableExtra("data");
        classList = getIntent().getParcelableArrayListExtra("class");
        if (appManageInfo == null) {
            appManageInfo = new AppManageInfo();
        }
        periodList = getIntent().getParcelableArrayListExtra("period");
    }

    private void initView() {
        setSwipeBackEnable(false);
        backButton = findViewById(R.id.iv_top_left);
        ((TextView) findViewById(R.id.iv_top_title))
                .setText(getString(com.huawei.netopen.common.R.string.app_manage_validity_period));

        periodLayout = findViewById(R.id.ll_time_period);
        emptyPeriodLayout = findViewById(R.id.ll_empty_time_period);
        // Must run after initData, because it reads periodList to choose between the list layout
        // and the empty layout.
        updateEmptyState();
        periodRecyclerView = findViewById(R.id.surfing_time_recycler);
        addButton = findViewById(R.id.add_time_setting);
        addButton.setText(getString(com.huawei.netopen.common.R.string.app_manage_add_validity_period));

        // A change duration of zero makes rows refreshed by setPeriods update at once instead of
        // cross-fading.
        RecyclerView.ItemAnimator itemAnimator = periodRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }

        periodAdapter = new PeriodAdapter(this);
        periodRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        periodRecyclerView.setAdapter(periodAdapter);
        periodAdapter.setPeriods(periodList);

        final ValidityPeriodActivity activity = this;
        addButton.setOnClickListener(v -> {
            // A null list counts as zero, and the count is also the position passed to the dialog;
            // in add mode that position is not removed from the clash check.
            int periodCount = activity.periodList == null ? 0 : activity.periodList.size();
            if (periodCount >= MAX_PERIOD_COUNT) {
                ToastUtil.show(activity, com.huawei.netopen.common.R.string.app_manage_period_max);
                return;
            }
            activity.showPeriodDialog(MODE_ADD, null, periodCount);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_validity_period;
    }

    @Override
    protected void init(Bundle bundle) {
        // Order matters: setListener uses periodAdapter and backButton, which initView creates.
        initData();
        initView();
        setListener();
    }

    private void setLeftBackListener() {
        Intent intent = new Intent();
        // Stays false when periodList is null; otherwise List.equals sets it true when the sizes
        // differ or any two periods at the same index are not equal.
        boolean dataChanged = false;
        if (periodList != null) {
            dataChanged = !periodList.equals(appManageInfo.getPeriod());
        }
        intent.putExtra("dataIsChanged", dataChanged);
        // The casts require both lists to be ArrayList instances at run time.
        intent.putParcelableArrayListExtra("class", (ArrayList<? extends Parcelable>) classList);
        intent.putParcelableArrayListExtra("period", (ArrayList<? extends Parcelable>) periodList);
        setResultIntent(intent);
        finish();
    }

    private void setListener() {
        periodAdapter.setOnPeriodActionListener(new PeriodAdapter.PeriodActionListener() {

            @Override
            public void onItemClick(int position) {
                // Opens the dialog in edit mode with the tapped period and its index; that index
                // is later skipped by the clash check and replaced on confirm.
                AppManageInfo.Period period = periodList.get(position);
                showPeriodDialog(MODE_EDIT, period, position);
                SensitiveLogger.infoFormat(TAG, "onClickItem, RepeatDay= %s", period.getRepeatDay());
            }

            @Override
            public void onEnableChanged(int position, boolean isChecked) {
                final int index = position;
                // Changes the period in place and re-sets the adapter so the row shows the new
                // flag; this toggle runs none of the dialog's checks.
                periodList.get(index).setEnable(isChecked ? ENABLED_VALUE : DISABLED_VALUE);
                periodAdapter.setPeriods(periodList);
            }
        });

        final ValidityPeriodActivity activity = this;
        backButton.setOnClickListener(v -> activity.setLeftBackListener());
    }

    /**
     * Turns each stored period into a TimePeriodSetting built from a TimePeriodCfg that carries
     * its start, end, enable flag and repeat day; returns null rather than an empty list when
     * periodList is null.
     */
    private List<TimePeriodSetting> buildTimePeriods() {
        List<TimePeriodSetting> timePeriods = new ArrayList<>();
        if (periodList == null) {
            return null;
        }
        for (AppManageInfo.Period period : periodList) {
            TimePeriodCfg timePeriodCfg = new TimePeriodCfg();
            timePeriodCfg.setStartTime(period.getStartTime());
            timePeriodCfg.setEndTime(period.getEndTime());
            timePeriodCfg.setEnabled(period.getEnable());
            timePeriodCfg.setRepeatDay(period.getRepeatDay());
            TimePeriodSetting timePeriod = new TimePeriodSetting(timePeriodCfg, false);
            timePeriods.add(timePeriod);
        }
        return timePeriods;
    }

    private List<TimePeriodSetting> buildOtherTimePeriods(int action, int position) {
        List<TimePeriodSetting> timePeriods = buildTimePeriods();
        // In edit mode drops the entry at position so a period is not matched against itself; for
        // example, editing index 2 of 4 checks against entries 0, 1 and 3.
        if (action == MODE_EDIT && timePeriods != null) {
            timePeriods.remove(position);
        }
        return timePeriods;
    }

    private void updatePeriod(AppManageInfo.Period period, int position, int action) {
        // Add appends at the end, creating the list if needed; edit replaces the element at
        // position; any other action deletes at position when the list exists.
        if (action == MODE_ADD) {
            if (periodList == null) {
                periodList = new ArrayList<>();
            }
            periodList.add(periodList.size(), period);
        } else if (action == MODE_EDIT) {
            periodList.set(position, period);
        } else {
            if (periodList != null) {
                periodList.remove(position);
            }
        }
        periodAdapter.setPeriods(periodList);
        // periodList is read back from the adapter after setPeriods, so later edits and the
        // returned result use the list the adapter now holds.
        periodList = periodAdapter.getPeriods();
        updateEmptyState();
    }

    private void updateWeekLayout(TextView[] weekBoxList, final List<String> repeatDayList, String repeatDay) {
        // Toggles one day: with [Mon], tapping Mon gives [] and tapping Tue gives [Mon, Tue]; all
        // boxes are then repainted from the list.
        if (repeatDayList.contains(repeatDay)) {
            repeatDayList.remove(repeatDay);
        } else {
            repeatDayList.add(repeatDay);
        }
        fillWeekBox(repeatDayList, weekBoxList);
    }

    private AppManageInfo.Period createPeriod(String startTime, String endTime, List<String> repeatDayList) {
        AppManageInfo.Period period = new AppManageInfo.Period();
        period.setStartTime(startTime);
        period.setEndTime(endTime);
        // Every period built here starts enabled, so confirming an edit of a disabled period also
        // switches it back on.
        period.setEnable(ENABLED_VALUE);
        // The result is the string that parseRepeatDays splits on commas when this period is
        // edited again.
        period.setRepeatDay(ControlUtil.getRepeatDay(repeatDayList));
        return period;
    }

    /**
     * The same three checks as the confirm listener, without messages: at least one day, start and
     * end not equal, and VersionCompareUtil.compareTime accepting the start and end in that order.
     */
    private boolean isPeriodValid(List<String> repeatDayList, String startTime, String endTime) {
        if (repeatDayList.isEmpty()) {
            return false;
        }
        if (TextUtils.equals(startTime, endTime)) {
            return false;
        }
        if (!VersionCompareUtil.compareTime(startTime, endTime)) {
            return false;
        }
        return true;
    }

    private void updateEmptyState() {
        // Exactly one of the two layouts is visible: the list when it has at least one period, the
        // empty view when the list is null or empty.
        boolean listPresent = periodList != null && !periodList.isEmpty();
        periodLayout.setVisibility(listPresent ? View.VISIBLE : View.GONE);
        emptyPeriodLayout.setVisibility(listPresent ? View.GONE : View.VISIBLE);
    }

    private void showPeriodDialog(int action, AppManageInfo.Period period, int position) {
        // Boxes are stored by WEEK_DAYS index, Sunday at 0 through Saturday at 6, and the
        // assignments below must keep that order.
        TextView[] weekBoxList = new TextView[7];
        View root = LayoutInflater.from(this).inflate(R.layout.view_set_validity_period, null);
        HourAndMinutePicker startTime = root.findViewById(R.id.start_time);
        HourAndMinutePicker endTime = root.findViewById(R.id.end_time);

        TextView mon = root.findViewById(com.huawei.netopen.common.R.id.mon_box);
        TextView tue = root.findViewById(com.huawei.netopen.common.R.id.tue_box);
        TextView wed = root.findViewById(com.huawei.netopen.common.R.id.wed_box);
        TextView thu = root.findViewById(com.huawei.netopen.common.R.id.thu_box);
        TextView fri = root.findViewById(com.huawei.netopen.common.R.id.fri_box);
        TextView sat = root.findViewById(com.huawei.netopen.common.R.id.sat_box);
        TextView sun = root.findViewById(com.huawei.netopen.common.R.id.sun_box);
        weekBoxList[0] = sun;
        weekBoxList[1] = mon;
        weekBoxList[2] = tue;
        weekBoxList[3] = wed;
        weekBoxList[4] = thu;
        weekBoxList[5] = fri;
        weekBoxList[6] = sat;

        List<String> repeatDays;
        if (action == MODE_ADD) {
            repeatDays = new ArrayList<>();
            startTime.setTime(DEFAULT_START_TIME);
            endTime.setTime(DEFAULT_END_TIME);
            // Add mode preselects the value of DateUtil.getWeekData(), which is highlighted only
            // if it matches a WEEK_DAYS name.
            repeatDays.add(DateUtil.getWeekData());
        } else {
            startTime.setTime(period.getStartTime());
            endTime.setTime(period.getEndTime());
            // Edit mode needs a non-null period; its repeat-day string becomes the mutable list
            // that the day boxes toggle.
            repeatDays = parseRepeatDays(period.getRepeatDay());
        }

        fillWeekBox(repeatDays, weekBoxList);
        // Each box toggles its own day in repeatDays; the confirm listeners below capture the same
        // list object, so they see the user's current selection.
        for (int i = 0; i < WEEK_DAYS.size(); i++) {
            final ValidityPeriodActivity self = this;
            final List<String> repeatDayList = repeatDays;
            final int index = i;
            weekBoxList[i].setOnClickListener(v -> {
                self.updateWeekLayout(weekBoxList, repeatDayList, WEEK_DAYS.get(index));
            });
        }

        CustomViewDialog.Builder builder =
                new CustomViewDialog.Builder(this).setTitle(action == MODE_ADD ?
                        com.huawei.netopen.common.R.string.app_manage_add_validity_period : com.huawei.netopen
                        .common.R.string.app_manage_edit_validity_period).setCustomView(root);
        final ValidityPeriodActivity activity = this;
        final ValidityPeriodActivity self = this;
        final List<String> repeatDayList = repeatDays;
        // The delete icon shows only when editing, and the dialog sits at the bottom of the
        // screen.
        periodDialog = builder.setDeleteIconVisible(action != MODE_ADD)
                .setGravity(Gravity.BOTTOM)
                .setDialogDismissFlag(true)
                .setTitleGravity(Gravity.START)
                .setPositiveText(getString(com.huawei.netopen.common.R.string.confirm))
                .setPositiveClinkListener(() -> {
                    // Runs the checks in order and shows a toast for the first one that fails;
                    // this listener never changes the list.
                    if (repeatDayList.isEmpty()) {
                        ToastUtil.show(self, com.huawei.netopen.common.R.string.select_one_at_lest);
                        return;
                    }
                    if (TextUtils.equals(startTime.getTime(), endTime.getTime())) {
                        ToastUtil.show(self, com.huawei.netopen.common.R.string.time_can_not_same);
                        return;
                    }
                    if (!VersionCompareUtil.compareTime(startTime.getTime(), endTime.getTime())) {
                        ToastUtil.show(self, com.huawei.netopen.common.R.string.parent_control_set_time_farmat_error);
                        return;
                    }
                    // In edit mode the period being edited is left out of the duplicate check.
                    List<TimePeriodSetting> timePeriodSettings = buildOtherTimePeriods(action, position);
                    boolean isRuleExist = AppControlCatalog.matchesPeriod(timePeriodSettings,
                            startTime.getTime(),
                            endTime.getTime(),
                            repeatDayList);
                    if (isRuleExist) {
                        ToastUtil.show(activity, com.huawei.netopen.common.R.string.parent_control_duration_exist_tips);
                        return;
                    }

                })
                .setNegativeText(getString(com.huawei.netopen.common.R.string.cancel))
                .setDeleteClickListener(() -> {
                    // Deletes at the edited position; the icon is hidden in add mode, so the
                    // position here always belongs to an existing row.
                    self.updatePeriod(null, position, MODE_DELETE);
                })
                .setPositiveClickWithDismissDialogOrNotListener(() -> {
                    // Runs the checks again without messages and returns false on any failure;
                    // only when all of them pass is a period created and saved, returning true.
                    if (!self.isPeriodValid(repeatDayList, startTime.getTime(), endTime.getTime())) {
                        return false;
                    }

                    List<TimePeriodSetting> timePeriodSettings = buildOtherTimePeriods(action, position);
                    boolean isRuleExist = AppControlCatalog.matchesPeriod(timePeriodSettings,
                            startTime.getTime(),
                            endTime.getTime(),
                            repeatDayList);
                    if (isRuleExist) {
                        return false;
                    }

                    AppManageInfo.Period newPeriod = self.createPeriod(startTime.getTime(),
                            endTime.getTime(),
                            repeatDayList);
                    // Edit replaces the entry at position; add appends, and the position is not
                    // used.
                    if (action != MODE_ADD) {
                        self.updatePeriod(newPeriod, position, MODE_EDIT);
                        return true;
                    }
                    self.updatePeriod(newPeriod, position, MODE_ADD);
                    return true;
                })
                .build();
        periodDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key takes the same exit path as the top-left button, so the result
            // intent is set before the activity finishes.
            setLeftBackListener();
            return true;
        }
        // Other keys go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int backgroundColor, boolean isDarkText, boolean isHideNavigationBar) {
        // Ignores the arguments and always applies the gray background, dark text and the
        // navigation-bar flag.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray, true, true);
    }

    protected void setResultIntent(Intent intent) {
        // Result code 1 carries the intent built in setLeftBackListener.
        setResult(1, intent);
    }

    /**
     * List item that pairs a PeriodViewModel with the view-holder factory passed to ListItem.
     */
    protected static class PeriodItem extends ListItem {
        private final PeriodViewModel data;

        public PeriodItem(PeriodViewModel data, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.data = data;
        }

        public PeriodViewModel getData() {
            return this.data;
        }
    }

}

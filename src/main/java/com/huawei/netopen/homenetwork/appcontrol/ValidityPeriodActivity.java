/*
 * Edits the list of validity periods for app management, each holding a start time, an end time,
 * repeat days and an enable flag. init reads the extras, builds the views and the adapter, and
 * binds the listeners. Adding or editing opens a bottom dialog with two time pickers and seven day
 * toggles. savePeriod validates the input, rejects overlaps with the other periods through
 * AppControlCatalog.matchesPeriod, then updatePeriods changes the list, pushes it to the adapter
 * and refreshes the layout. The activity and the adapter share the periods list. The back icon and
 * the back key both return the class and period lists with a dataIsChanged flag under result code
 * 1.
 */
package com.huawei.netopen.homenetwork.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo.Period;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ClassItemData;
import unnamed.TimePeriodSetting;
import unnamed.AppControlCatalog;
import unnamed.PeriodAdapter;
import com.huawei.netopen.common.utils.tools.ControlUtil;

public class ValidityPeriodActivity extends UIActivity {
    /**
     * Checked when the views are built and after each list change. At 32 or more periods the add button is hidden.
     */
    private static final int MAX_PERIOD_COUNT = 32;
    /**
     * Enable-flag strings stored on each Period; new periods get "1".
     */
    private static final String PERIOD_ENABLE = "1";
    private static final String PERIOD_DISABLE = "0";
    /**
     * Start and end times preset in the add dialog.
     */
    private static final String DEFAULT_START_TIME = "7:00";
    private static final String DEFAULT_END_TIME = "23:00";
    /**
     * Operation codes that pick the branch in updatePeriods and the dialog's title, delete icon
     * and initial values.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_EDIT = 2;
    private static final int TYPE_DELETE = 3;
    private static final String TAG = ValidityPeriodActivity.class.getSimpleName();
    // Index order matches the day views: Sunday first
    private static final List<String> WEEK_DAYS = Collections.unmodifiableList(Arrays.asList(new String[]{"Sun",
            "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}));
    private RecyclerView recyclerView;
    /**
     * Stays null when the "period" extra is absent, until the first add.
     */
    private List<AppManageInfo.Period> periods;
    private PeriodAdapter periodAdapter;
    private AppManageInfo appManageInfo;
    private ImageView backIcon;
    private LinearLayout timePeriodLayout;
    private LinearLayout emptyPeriodLayout;
    private HwButton addButton;
    private List<AppManageClass> appClasses;
    /**
     * Holds the most recently built dialog.
     */
    private CustomViewDialog periodDialog;

    /**
     * A null or empty list shows the empty placeholder instead of the list layout.
     */
    private void updatePeriodVisibility() {
        boolean hasPeriods = periods != null && !periods.isEmpty();
        timePeriodLayout.setVisibility(hasPeriods ? View.VISIBLE : View.GONE);
        emptyPeriodLayout.setVisibility(hasPeriods ? View.GONE : View.VISIBLE);
    }

    private void updateAddButtonVisibility() {
        addButton.setVisibility(periods != null && periods.size() >= MAX_PERIOD_COUNT ? View.GONE : View.VISIBLE);
    }

    /**
     * dataIsChanged is true only when periods is non-null and not equal to the period list in
     * appManageInfo. A null list reports false. The class list from the intent is passed back
     * unchanged.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("dataIsChanged",
                periods != null && !periods.equals(appManageInfo.getPeriod()));
        intent.putParcelableArrayListExtra("class", (ArrayList) appClasses);
        intent.putParcelableArrayListExtra("period", (ArrayList) periods);
        setResultIntent(intent);
        finish();
    }

    private void bindListeners() {
        // A row tap opens the edit dialog for that index. The enable switch writes "1" or "0" into
        // the existing Period and refreshes the adapter.
        periodAdapter.setOnPeriodActionListener(new PeriodAdapter.PeriodActionListener() {
            @Override
            public void onItemClick(int pos) {
                Period period = periods.get(pos);
                showPeriodDialog(TYPE_EDIT, period, pos);
                Logger.info(TAG, "onClickItem, RepeatDay= %s", period.getRepeatDay());
            }

            @Override
            public void onEnableChanged(int pos, boolean checked) {
                periods.get(pos).setEnable(checked ? PERIOD_ENABLE : PERIOD_DISABLE);
                periodAdapter.setPeriods(periods);
            }
        });
        backIcon.setOnClickListener(this::onBackClicked);
    }

    /**
     * pos is the index being edited, or the current list size when adding.
     */
    private void showPeriodDialog(final int type, Period period, int pos) {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.view_set_validity_period, null);
        HourAndMinutePicker start = dialogLayout.findViewById(R.id.start_time);
        HourAndMinutePicker end = dialogLayout.findViewById(R.id.end_time);
        TextView mon = dialogLayout.findViewById(R.id.mon_box);
        TextView tue = dialogLayout.findViewById(R.id.tue_box);
        TextView wed = dialogLayout.findViewById(R.id.wed_box);
        TextView thu = dialogLayout.findViewById(R.id.thu_box);
        TextView fri = dialogLayout.findViewById(R.id.fri_box);
        TextView sat = dialogLayout.findViewById(R.id.sat_box);
        TextView sun = dialogLayout.findViewById(R.id.sun_box);
        // Order Sunday to Saturday, so each index matches the same index in WEEK_DAYS.
        final TextView[] textViews = {sun, mon, tue, wed, thu, fri, sat};
        final List<String> formatDays;
        // Add starts at 7:00 to 23:00 with only the day string from DateUtil.getWeekData selected.
        // Edit starts from the period's stored times and days.
        if (type == TYPE_ADD) {
            formatDays = new ArrayList<>();
            start.setTime(DEFAULT_START_TIME);
            end.setTime(DEFAULT_END_TIME);
            formatDays.add(DateUtil.getWeekData());
        } else {
            start.setTime(period.getStartTime());
            end.setTime(period.getEndTime());
            formatDays = splitRepeatDays(period.getRepeatDay());
        }
        // formatDays is one mutable list shared by the day toggles and both confirm listeners, so
        // the days saved are the ones toggled in the dialog.
        refreshWeekViews(formatDays, textViews);
        for (int index = 0; index < textViews.length; index++) {
            final int dayIndex = index;
            textViews[index].setOnClickListener(view -> onWeekDayClicked(textViews, formatDays, dayIndex, view));
        }

        // onPositiveClicked only shows error toasts. savePeriod, registered as the dismiss-or-not
        // listener, is where the list is actually changed.
        final CustomViewDialog.Builder builder = new CustomViewDialog.Builder(this);
        builder.setTitle(type == TYPE_ADD ? R.string.app_manage_add_validity_period
                : R.string.app_manage_edit_validity_period)
                .setCustomView(dialogLayout)
                .setDeleteIconVisible(type != TYPE_ADD)
                .setGravity(Gravity.BOTTOM)
                .setDialogDismissFlag(true)
                .setTitleGravity(Gravity.START)
                .setPositiveText(getString(R.string.confirm))
                .setPositiveClinkListener(() -> onPositiveClicked(formatDays, start, end, type, pos))
                .setNegativeText(getString(R.string.cancel))
                .setDeleteClickListener(() -> onDeleteClicked(pos))
                .setPositiveClickWithDismissDialogOrNotListener(() -> savePeriod(formatDays, start, end, type, pos));
        periodDialog = builder.build();
        periodDialog.show();
    }

    /**
     * For example "Mon,Wed" gives ["Mon","Wed"]. The result is copied into an ArrayList because
     * the Arrays.asList view is fixed-size and toggleWeekDay adds and removes from it.
     */
    private List splitRepeatDays(String repeatDays) {
        String[] weekData = repeatDays.split(",");
        return new ArrayList<String>(Arrays.asList(weekData));
    }

    /**
     * For example, with ["Mon"], tapping Mon empties the list and tapping Tue gives ["Mon","Tue"];
     * all seven views are then restyled.
     */
    private void toggleWeekDay(TextView[] textViews, List<String> formatDays, String day) {
        if (formatDays.contains(day)) {
            formatDays.remove(day);
        } else {
            formatDays.add(day);
        }
        refreshWeekViews(formatDays, textViews);
    }

    protected void setResultIntent(Intent intent) {
        // Result code 1 is used for every return from this screen.
        setResult(1, intent);
    }

    /**
     * Wraps each Period's times, enable flag and repeat days in a TimePeriodCfg inside a
     * TimePeriodSetting flagged false, for the overlap check. Returns null when periods is null.
     */
    private List<TimePeriodSetting> buildTimePeriodItems() {
        List<TimePeriodSetting> items = new ArrayList<>();
        if (periods == null) {
            return null;
        }
        TimePeriodSetting data;
        TimePeriodCfg timePeriodCfg;
        for (Period period : periods) {
            timePeriodCfg = new TimePeriodCfg();
            timePeriodCfg.setStartTime(period.getStartTime());
            timePeriodCfg.setEndTime(period.getEndTime());
            timePeriodCfg.setEnabled(period.getEnable());
            timePeriodCfg.setRepeatDay(period.getRepeatDay());
            data = new TimePeriodSetting(timePeriodCfg, false);
            items.add(data);
        }
        return items;
    }

    /**
     * The periods the conflict check compares with: in edit mode all but the one being edited.
     */
    private List<TimePeriodSetting> buildOtherPeriodItems(int type, int pos) {
        List<TimePeriodSetting> items = buildTimePeriodItems();
        if (type == TYPE_EDIT && items != null) {
            // Removes by int index, so the entry being edited is not compared with itself.
            items.remove(pos);
        }
        return items;
    }

    /**
     * Add appends at the end whatever pos is, creating the list on the first add. Edit replaces
     * the entry at pos. Delete removes it when the list exists.
     */
    private void updatePeriods(Period period, int pos, int type) {
        if (type == TYPE_ADD) {
            if (periods == null) {
                periods = new ArrayList<>();
            }
            periods.add(periods.size(), period);
        } else if (type == TYPE_EDIT) {
            periods.set(pos, period);
        } else {
            if (periods != null) {
                periods.remove(pos);
            }
        }
        periodAdapter.setPeriods(periods);
        // Re-reads the list from the adapter so the activity and the adapter hold the same list
        // object for later edits.
        periods = periodAdapter.getPeriods();
        updatePeriodVisibility();
        updateAddButtonVisibility();
    }

    /**
     * All seven views are reset to gray first, so days removed since the last call lose their
     * highlight. For example, "Tue" is index 2 in WEEK_DAYS and highlights the tue view. Strings
     * not in WEEK_DAYS are skipped.
     */
    private void refreshWeekViews(List<String> repeatDay, TextView[] textViews) {
        for (TextView textView : textViews) {
            textView.setBackground(getDrawable(R.drawable.bg_gray_card));
            textView.setTextColor(getColor(R.color.text_gray_v3));
        }
        for (String day : repeatDay) {
            if (WEEK_DAYS.contains(day)) {
                textViews[WEEK_DAYS.indexOf(day)].setBackground(getDrawable(R.drawable.week_select_status));
                textViews[WEEK_DAYS.indexOf(day)].setTextColor(getColor(R.color.theme_orange_v3));
            }
        }
    }

    /**
     * New and edited periods are always enabled. The day list becomes the stored string through
     * ControlUtil.getRepeatDay.
     */
    private Period createPeriod(String startTime, String endTime, List<String> repeatDay) {
        Period period = new Period();
        period.setStartTime(startTime);
        period.setEndTime(endTime);
        period.setEnable(PERIOD_ENABLE);
        period.setRepeatDay(ControlUtil.getRepeatDay(repeatDay));
        return period;
    }

    /**
     * A missing "data" extra is replaced by an empty AppManageInfo. A missing "period" extra
     * leaves the list null until the first period is added.
     */
    private void readIntentExtras() {
        appManageInfo = getIntent().getParcelableExtra("data");
        appClasses = getIntent().getParcelableArrayListExtra("class");
        if (appManageInfo == null) {
            appManageInfo = new AppManageInfo();
        }
        periods = getIntent().getParcelableArrayListExtra("period");
    }

    private void initViews() {
        backIcon = findViewById(R.id.iv_top_left);
        TextView titleText = findViewById(R.id.iv_top_title);
        timePeriodLayout = findViewById(R.id.ll_time_period);
        emptyPeriodLayout = findViewById(R.id.ll_empty_time_period);
        // Runs before the adapter exists, using only the list read from the extras.
        updatePeriodVisibility();
        recyclerView = findViewById(R.id.surfing_time_recycler);
        addButton = findViewById(R.id.add_time_setting);
        titleText.setText(getString(R.string.app_manage_validity_period));
        addButton.setText(getString(R.string.app_manage_add_validity_period));
        // A zero change duration removes the cross-fade when setPeriods refreshes rows in place.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }

        periodAdapter = new PeriodAdapter(ValidityPeriodActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(periodAdapter);
        periodAdapter.setPeriods(periods);
        addButton.setOnClickListener(this::onAddPeriodClicked);
        updateAddButtonVisibility();
    }

    /**
     * Rejects the input when no day is selected, when start equals end, or when
     * VersionCompareUtil.compareTime does not accept the start as before the end.
     */
    private boolean isPeriodValid(List<String> formatDays, String startTime, String endTime) {
        if (formatDays.isEmpty()) {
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

    private void onAddPeriodClicked(View view) {
        // Passes the current size as pos. updatePeriods appends new periods anyway.
        showPeriodDialog(TYPE_ADD, null, periods == null ? 0 : periods.size());
    }

    private void onBackClicked(View view) {
        returnResult();
    }

    /**
     * Maps the view index to its day name, for example 1 to "Mon", before toggling.
     */
    private void onWeekDayClicked(TextView[] textViews, List formatDays, int day, View view) {
        toggleWeekDay(textViews, formatDays, WEEK_DAYS.get(day));
    }

    /**
     * Runs the same checks as savePeriod, but only to choose a toast: no day selected, equal
     * times, a failed time order, or an overlap with another period. When every check passes it
     * returns without a toast and without changing the list.
     */
    private void onPositiveClicked(List formatDays, HourAndMinutePicker start, HourAndMinutePicker end, int type,
                                   int pos) {
        int resId;
        if (formatDays.isEmpty()) {
            resId = R.string.select_one_at_lest;
        } else if (TextUtils.equals(start.getTime(), end.getTime())) {
            resId = R.string.time_can_not_same;
        } else {
            if (VersionCompareUtil.compareTime(start.getTime(), end.getTime())) {
                if (AppControlCatalog.matchesPeriod(buildOtherPeriodItems(type, pos), start.getTime(), end.getTime(),
                        formatDays)) {
                    ToastUtil.show(this, R.string.parent_control_duration_exist_tips);
                }
                return;
            }
            resId = R.string.parent_control_set_time_farmat_error;
        }
        ToastUtil.show(this, resId);
    }

    /**
     * Uses the index given when the dialog was opened.
     */
    private void onDeleteClicked(int pos) {
        updatePeriods(null, pos, TYPE_DELETE);
    }

    /**
     * Returns false and changes nothing when the input is invalid or conflicts with the other
     * periods in the list. Returns true once the list is updated.
     */
    private boolean savePeriod(List formatDays, HourAndMinutePicker start, HourAndMinutePicker end, final int type,
                               int pos) {
        if (!isPeriodValid(formatDays, start.getTime(), end.getTime())) {
            return false;
        }
        if (AppControlCatalog.matchesPeriod(buildOtherPeriodItems(type, pos), start.getTime(), end.getTime(),
                formatDays)) {
            return false;
        }
        Period period = createPeriod(start.getTime(), end.getTime(), formatDays);
        // Add and edit share validation and differ only in whether pos is appended or replaced.
        if (type == TYPE_ADD) {
            updatePeriods(period, pos, TYPE_ADD);
        } else {
            updatePeriods(period, pos, TYPE_EDIT);
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_validity_period;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Extras must be read first because initViews shows and hides layouts from periods.
        // bindListeners needs the adapter built in initViews.
        readIntentExtras();
        initViews();
        bindListeners();
    }


    /**
     * Back returns the result and closes the screen; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Only ACTION_DOWN triggers returnResult. Returning true for both down and up keeps the
        // default back handling from also closing the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            returnResult();
        }
        return true;
    }

    @Override
    protected void setStatusBar(int color, boolean isTransparent, boolean isDarkIcon) {
        // Ignores the arguments and always uses the gray background with a transparent bar and
        // dark icons.
        super.setStatusBar(R.color.bg_gray, true, true);
    }

    /**
     * A list item that carries a ClassItemData together with the view holder factory that ListItem
     * is built with.
     */
    protected static class PeriodListItem extends ListItem {
        private final ClassItemData data;

        public PeriodListItem(ClassItemData data, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.data = data;
        }

        public ClassItemData getData() {
            return data;
        }
    }
}

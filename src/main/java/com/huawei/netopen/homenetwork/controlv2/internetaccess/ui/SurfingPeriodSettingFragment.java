/*
 * Shows the time periods stored for one device, identified by `mac`, and lets the user add, edit,
 * delete or switch each period on or off through a bottom dialog. It holds an activity-scoped
 * DurationPeriodViewModel and observes four of its LiveData values: the period list, a setting
 * result, a waiting flag and an error code. Every change goes out through viewModel.configPeriod
 * with a request type and row index. The shown list is rebuilt only when the view model publishes
 * a new list, which also dismisses the open dialog and stops the pull-to-refresh indicator.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RefreshRecyclerView;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimePeriodCfg;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ClassItemData;
import com.huawei.netopen.common.utils.tools.ControlUtil;

/**
 * Rows are wrapped as TimePeriodItem and drawn by the inner TimePeriodViewHolder, which reaches
 * back into this fragment for showPeriodDialog, updateWeekdayViews, viewModel and mac.
 */
public class SurfingPeriodSettingFragment extends Fragment {

    private static final String TAG = SurfingPeriodSettingFragment.class.getSimpleName();

    /**
     * The enabled flag travels as the strings "true" and "false" in both TimePeriodCfg and
     * ClassItemData.
     */
    private static final String VALUE_TRUE = "true";

    private static final String VALUE_FALSE = "false";

    /**
     * Preset picker times used only when the dialog opens in add mode.
     */
    private static final String DEFAULT_START_TIME = "7:00";

    private static final String DEFAULT_END_TIME = "23:00";

    /**
     * Request types passed as the last argument of configPeriod; TYPE_ADD also selects the dialog
     * title and hides the delete icon.
     */
    private static final int TYPE_ADD = 1;

    private static final int TYPE_EDIT = 2;

    private static final int TYPE_DELETE = 3;

    /**
     * An error code equal to this string gets its own over-limit toast in showError instead of the
     * ErrorMessageUtil lookup.
     */
    private static final String OVERLIMIT_CODE = "-5";

    /**
     * The order here matches the order of every boxes array, so a day tag's index picks its box,
     * e.g. "Tue" is index 2 and maps to tueBox.
     */
    private static final List<String> WEEK_DAYS =
            Collections.unmodifiableList(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));

    /**
     * Cleared and refilled on each list load; the same instance is handed to the adapter and is
     * read by validatePeriod for the duplicate check.
     */
    private final List<TimePeriodItem> periodItems = new ArrayList<>();

    /**
     * Sent with every view model call; it is written to and restored from the saved state.
     */
    private String mac;

    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    private RefreshRecyclerView refreshRecyclerView;

    private PullRefreshAdapter periodAdapter;

    /**
     * The last dialog shown, kept so onPeriodsLoaded can dismiss it once a new list arrives.
     */
    private CustomViewDialog dialog;

    private DurationPeriodViewModel viewModel;

    /**
     * The framework recreates fragments through the no-argument constructor, leaving mac null
     * until onCreateView reads it back from the saved state.
     */
    public SurfingPeriodSettingFragment() {

    }

    public SurfingPeriodSettingFragment(String mac) {
        this.mac = mac;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // On recreation, take mac from the bundle written in onSaveInstanceState.
        if (null != savedInstanceState) {
            mac = savedInstanceState.getString("mac");
        }

        View view = inflater.inflate(R.layout.fragment_surfing_time_manage, container, false);

        refreshRecyclerView = view.findViewById(R.id.surfing_time_refresh);
        HwButton addPeriodBtn = view.findViewById(R.id.add_time_setting);
        addPeriodBtn.setText(getString(R.string.add_period));

        // With a zero change duration, rows reported as changed are redrawn without a change
        // animation.
        RecyclerView.ItemAnimator itemAnimator = refreshRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The EmptyTipItem gives the adapter the no-data text and image.
        periodAdapter = new PullRefreshAdapter(
                new EmptyTipItem(R.string.widget_text_nodata, R.drawable.no_record));

        refreshRecyclerView.setLayoutManager(linearLayoutManager);
        refreshRecyclerView.setAdapter(periodAdapter);

        // The factory is built before the observers are registered, so every TimePeriodItem made
        // in refreshPeriodList gets a non-null factory.
        viewHolderFactory = new RecyclerViewAdapter.ViewHolderFactory() {
            @Override
            public ViewHolder<TimePeriodItem> createViewHolder(LayoutInflater inflater,
                    ViewGroup parent) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_duration_period_setting, parent, false);
                return new TimePeriodViewHolder(itemView);
            }
        };

        // Scoping to the activity shares one view model instance with the host activity, and it
        // outlives this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(DurationPeriodViewModel.class);

        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so a recreated view does not register them twice.
        viewModel.getPeriodList().observe(getViewLifecycleOwner(), this::onPeriodsLoaded);
        viewModel.getSettingResult().observe(getViewLifecycleOwner(), this::onSettingResult);
        viewModel.getWaiting().observe(getViewLifecycleOwner(), this::toggleWaitingScreen);
        viewModel.getErrorCode().observe(getViewLifecycleOwner(), this::showError);

        //点击添加按钮监听器
        addPeriodBtn.setOnClickListener(this::onAddClicked);

        refreshRecyclerView.setOnRefreshListener(TAG, this::onRefresh);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("mac", mac);
        super.onSaveInstanceState(outState);
    }

    /**
     * A null or empty list leaves periodItems empty, and the adapter gets an empty list.
     */
    private void refreshPeriodList(List<TimePeriodCfg> periodCfgList) {
        periodItems.clear();
        if (periodCfgList != null && !periodCfgList.isEmpty()) {
            for (TimePeriodCfg item : periodCfgList) {
                ClassItemData period = new ClassItemData();
                period.setStartTime(item.getStartTime());
                period.setEndTime(item.getEndTime());
                period.setEnabled(item.getEnabled());
                // The repeat day string is split on commas, e.g. "Mon,Wed" becomes [Mon, Wed]; it
                // is then copied into an ArrayList because Arrays.asList returns a fixed-size
                // list.
                String[] repeatDay = item.getRepeatDay().split(",");
                period.setRepeatDays(new ArrayList<>(Arrays.asList(repeatDay)));
                periodItems.add(new TimePeriodItem(period, viewHolderFactory));
            }
        }

        periodAdapter.setDataList(periodItems);
        periodAdapter.notifyDataSetChanged();
    }

    /**
     * In add mode period is null and itemPosition is -1. In edit mode period is a copy made by
     * copyPeriod, so toggling days changes the copy and not the row on screen.
     */
    private void showPeriodDialog(int requestedType, final ClassItemData period,
            final int itemPosition) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_set_period, null);
        final HourAndMinutePicker startTimePicker = view.findViewById(R.id.start_time);
        final HourAndMinutePicker endTimePicker = view.findViewById(R.id.end_time);

        TextView sunBox = view.findViewById(R.id.sun_box);
        TextView monBox = view.findViewById(R.id.mon_box);
        TextView tueBox = view.findViewById(R.id.tue_box);
        TextView wedBox = view.findViewById(R.id.wed_box);
        TextView thuBox = view.findViewById(R.id.thu_box);
        TextView friBox = view.findViewById(R.id.fri_box);
        TextView satBox = view.findViewById(R.id.sat_box);
        // The boxes follow WEEK_DAYS order so updateWeekdayViews can index them by day tag.
        TextView[] boxes = new TextView[] { sunBox, monBox, tueBox, wedBox, thuBox, friBox, satBox };

        List<String> repeatDays;
        String startTime;
        String endTime;

        if (requestedType == TYPE_ADD) {
            repeatDays = new ArrayList<>();
            startTime = DEFAULT_START_TIME;
            endTime = DEFAULT_END_TIME;
            startTimePicker.setTime(startTime);
            endTimePicker.setTime(endTime);
        } else {
            startTime = period.getStartTime();
            endTime = period.getEndTime();
            startTimePicker.setTime(startTime);
            endTimePicker.setTime(endTime);
            // repeatDays is the period's own list, so the day listeners below and the confirm
            // callback all share and change that one list in place.
            repeatDays = period.getRepeatDays();
        }

        updateWeekdayViews(repeatDays, boxes);

        sunBox.setOnClickListener(v -> onSunClicked(boxes, repeatDays, v));
        monBox.setOnClickListener(v -> onMonClicked(boxes, repeatDays, v));
        tueBox.setOnClickListener(v -> onTueClicked(boxes, repeatDays, v));
        wedBox.setOnClickListener(v -> onWedClicked(boxes, repeatDays, v));
        thuBox.setOnClickListener(v -> onThuClicked(boxes, repeatDays, v));
        friBox.setOnClickListener(v -> onFriClicked(boxes, repeatDays, v));
        satBox.setOnClickListener(v -> onSatClicked(boxes, repeatDays, v));

        // The delete icon is shown only when editing; confirm runs validation and the request, and
        // delete sends the period passed in.
        dialog = new CustomViewDialog.Builder(getContext())
                .setTitle(requestedType == TYPE_ADD ? R.string.add_period : R.string.edit_period)
                .setCustomView(view)
                .setDeleteIconVisible(requestedType != TYPE_ADD)
                .setGravity(Gravity.BOTTOM)
                .setDialogDismissFlag(false)
                .setTitleGravity(Gravity.START)
                .setPositiveText(getString(R.string.confirm))
                .setPositiveClinkListener(
                        () -> onConfirmPeriod(repeatDays, startTimePicker, endTimePicker, requestedType,
                                itemPosition))
                .setNegativeText(getString(R.string.cancel))
                .setDeleteClickListener(() -> onDeletePeriod(period, itemPosition))
                .build();

        dialog.show();
    }

    /**
     * Flips one day in the shared list and repaints all seven boxes, e.g. [Mon] tapped on Mon
     * becomes [] and tapped on Fri becomes [Mon, Fri].
     */
    private void toggleDay(TextView[] boxes, List<String> repeatDays, String dayTag) {
        if (repeatDays.contains(dayTag)) {
            repeatDays.remove(dayTag);
        } else {
            repeatDays.add(dayTag);
        }

        updateWeekdayViews(repeatDays, boxes);
    }

    /**
     * Every box is reset to the gray style first, so a day removed from the list loses its
     * highlight. Tags not in WEEK_DAYS are skipped, e.g. the single "" produced by splitting an
     * empty repeat string.
     */
    private void updateWeekdayViews(List<String> selectedDays, TextView[] boxes) {
        for (TextView v : boxes) {
            v.setBackground(getContext().getDrawable(R.drawable.bg_gray_card));
            v.setTextColor(getContext().getColor(R.color.text_gray_v3));
        }

        for (String day : selectedDays) {
            if (WEEK_DAYS.contains(day)) {
                boxes[WEEK_DAYS.indexOf(day)].setBackground(getContext().getDrawable(R.drawable.week_select_status));
                boxes[WEEK_DAYS.indexOf(day)].setTextColor(getContext().getColor(R.color.theme_orange_v3));
            }
        }
    }

    /**
     * New or edited periods are always sent with enabled set to "true", so confirming an edit
     * turns a disabled period back on.
     */
    private TimePeriodCfg buildPeriodCfg(String startTime, String endTime, List<String> selectedDays) {
        TimePeriodCfg periodCfg = new TimePeriodCfg();
        periodCfg.setStartTime(startTime);
        periodCfg.setEndTime(endTime);
        periodCfg.setEnabled(VALUE_TRUE);
        periodCfg.setRepeatDay(ControlUtil.getRepeatDay(selectedDays));
        return periodCfg;
    }

    /**
     * Unlike buildPeriodCfg, this keeps the enabled value stored on the given object; it is used
     * for delete requests.
     */
    private TimePeriodCfg buildPeriodCfgFromSetting(ClassItemData setting) {
        TimePeriodCfg periodCfg = new TimePeriodCfg();
        periodCfg.setStartTime(setting.getStartTime());
        periodCfg.setEndTime(setting.getEndTime());
        periodCfg.setEnabled(setting.getEnabled());
        periodCfg.setRepeatDay(ControlUtil.getRepeatDay(setting.getRepeatDays()));
        return periodCfg;
    }

    /**
     * The checks run in order, and the first failure shows its toast and returns false: at least
     * one day, start differing from end, then VersionCompareUtil.isBefore(start, end).
     */
    private boolean validatePeriod(List<String> selectedDays, String startTime, String endTime) {
        if (selectedDays.isEmpty()) {
            ToastUtil.show(getContext(), R.string.select_one_at_lest);
            return false;
        }

        if (TextUtils.equals(startTime, endTime)) {
            ToastUtil.show(getContext(), R.string.time_can_not_same);
            return false;
        }

        if (!VersionCompareUtil.isBefore(startTime, endTime)) {
            ToastUtil.show(getContext(), R.string.parent_control_set_time_farmat_error);
            return false;
        }

        // Sorting changes the caller's list in place. Both sides are sorted the same way, so the
        // toString comparison ignores the order of selection, e.g. [Wed, Mon] and [Mon, Wed] both
        // become "[Mon, Wed]".
        Collections.sort(selectedDays, String::compareTo);
        // A period counts as a duplicate only if start, end and the sorted days all match. In edit
        // mode the row being edited is still in periodItems, so confirming it with unchanged times
        // and days hits this check.
        for (TimePeriodItem item : periodItems) {
            if (TextUtils.equals(item.getPeriod().getStartTime(), startTime)
                    && TextUtils.equals(item.getPeriod().getEndTime(), endTime)) {
                List<String> sortedRecord = new ArrayList<>(item.getPeriod().getRepeatDays());
                Collections.sort(sortedRecord, String::compareTo);
                if (TextUtils.equals(sortedRecord.toString(), selectedDays.toString())) {
                    ToastUtil.show(getContext(), R.string.parent_control_duration_exist_tips);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A new list marks the end of a refresh or a request, so the indicator stops and any open
     * dialog closes before the rows are rebuilt.
     */
    private void onPeriodsLoaded(List<TimePeriodCfg> data) {
        refreshRecyclerView.onRefreshComplete();
        if (dialog != null) {
            dialog.dismiss();
        }
        refreshPeriodList(data);
    }

    /**
     * Only a failure gets feedback here; a success shows up through the next list delivered to
     * onPeriodsLoaded.
     */
    private void onSettingResult(Boolean ok) {
        if (!ok) {
            ToastUtil.show(getContext(), getContext().getString(R.string.setting_fail));
        }
    }

    /**
     * A detached fragment has no activity, so the update is skipped; the host activity is cast to
     * UIActivity.
     */
    private void toggleWaitingScreen(Boolean waiting) {
        if (getActivity() == null) {
            return;
        }
        if (waiting) {
            ((UIActivity) getActivity()).showWaitingScreen();
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    private void showError(String errorCode) {
        if (OVERLIMIT_CODE.equals(errorCode)) {
            ToastUtil.show(getContext(), R.string.control_addperiod_overlimit_tip);
        } else {
            ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(errorCode));
        }
    }

    /**
     * Add mode has no period to edit and no row, hence null and -1.
     */
    private void onAddClicked(View v) {
        showPeriodDialog(TYPE_ADD, null, -1);
    }

    private void onRefresh() {
        viewModel.refreshPeriods(mac, true);
    }

    private void onThuClicked(TextView[] boxes, List<String> repeatDays, View v) {
        toggleDay(boxes, repeatDays, "Thu");
    }

    private void onFriClicked(TextView[] boxes, List<String> repeatDays, View v) {
        toggleDay(boxes, repeatDays, "Fri");
    }

    private void onSatClicked(TextView[] boxes, List<String> repeatDays, View v) {
        toggleDay(boxes, repeatDays, "Sat");
    }

    /**
     * Times are read from the pickers at confirm time. If validation fails, nothing is sent and
     * only the toast is shown.
     */
    private void onConfirmPeriod(List<String> selectedDays, HourAndMinutePicker startPicker,
            HourAndMinutePicker endPicker, int requestedType, int itemPosition) {
        String startTime = startPicker.getTime();
        String endTime = endPicker.getTime();
        if (!validatePeriod(selectedDays, startTime, endTime)) {
            return;
        }

        TimePeriodCfg periodCfg = buildPeriodCfg(startTime, endTime, selectedDays);

        if (requestedType == TYPE_ADD) {
            viewModel.configPeriod(mac, periodCfg, itemPosition, TYPE_ADD);
        } else {
            viewModel.configPeriod(mac, periodCfg, itemPosition, TYPE_EDIT);
        }
    }

    /**
     * The request is built from the dialog's period object, including its current repeat day list
     * and enabled value.
     */
    private void onDeletePeriod(ClassItemData period, int itemPosition) {
        TimePeriodCfg periodCfg = buildPeriodCfgFromSetting(period);
        viewModel.configPeriod(mac, periodCfg, itemPosition, TYPE_DELETE);
    }

    private void onSunClicked(TextView[] boxes, List<String> repeatDays, View v) {
        toggleDay(boxes, repeatDays, "Sun");
    }

    private void onMonClicked(TextView[] boxes, List<String> repeatDays, View v) {
        toggleDay(boxes, repeatDays, "Mon");
    }

    private void onTueClicked(TextView[] boxes, List<String> repeatDays, View v) {
        toggleDay(boxes, repeatDays, "Tue");
    }

    private void onWedClicked(TextView[] boxes, List<String> repeatDays, View v) {
        toggleDay(boxes, repeatDays, "Wed");
    }

    /**
     * Pairs one period with the factory the adapter uses to create its view holder.
     */
    protected static class TimePeriodItem extends ListItem {

        private final ClassItemData period;

        public TimePeriodItem(ClassItemData data,
                RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            this.period = data;
        }

        public ClassItemData getPeriod() {
            return period;
        }
    }

    /**
     * An inner class, so it can call the fragment's dialog and weekday helpers and use its
     * viewModel and mac.
     */
    private class TimePeriodViewHolder extends ViewHolder<TimePeriodItem> {

        private final TextView sunBox;

        private final TextView monBox;

        private final TextView tueBox;

        private final TextView wedBox;

        private final TextView thuBox;

        private final TextView friBox;

        private final TextView satBox;

        private final LinearLayout layoutTime;

        private final TextView currentTimeView;

        private final SwitchButton switchButton;

        public TimePeriodViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutTime = itemView.findViewById(R.id.ll_time_layout);
            currentTimeView = itemView.findViewById(R.id.current_time);
            switchButton = itemView.findViewById(R.id.setting_switch);
            sunBox = itemView.findViewById(R.id.sun_box);
            monBox = itemView.findViewById(R.id.mon_box);
            tueBox = itemView.findViewById(R.id.tue_box);
            wedBox = itemView.findViewById(R.id.wed_box);
            thuBox = itemView.findViewById(R.id.thu_box);
            friBox = itemView.findViewById(R.id.fri_box);
            satBox = itemView.findViewById(R.id.sat_box);
        }

        /**
         * Only start, end and a new list of the days are copied, so changes made in the dialog
         * leave the bound row unchanged until the list reloads; the enabled flag is not copied.
         */
        private ClassItemData copyPeriod(ClassItemData data) {
            ClassItemData copyData = new ClassItemData();
            copyData.setStartTime(data.getStartTime());
            copyData.setEndTime(data.getEndTime());
            copyData.setRepeatDays(new ArrayList<>(data.getRepeatDays()));
            return copyData;
        }

        /**
         * The adapter position is reduced by one before it reaches the dialog, e.g. adapter
         * position 1 is passed on as row 0.
         */
        private void onEditClicked(ClassItemData period, int position, View v) {
            showPeriodDialog(TYPE_EDIT, copyPeriod(period), position - 1);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);

            // mItem is the item bound by the base class; the adapter only holds TimePeriodItem
            // rows built by refreshPeriodList.
            final ClassItemData period = ((TimePeriodItem) mItem).getPeriod();
            // Shown as start and end joined by a dash, e.g. "7:00-23:00".
            currentTimeView.setText(period.getStartTime() + "-" + period.getEndTime());
            // Any enabled value other than exactly "true" shows the switch off.
            switchButton.setChecked(VALUE_TRUE.equals(period.getEnabled()));

            TextView[] boxes = new TextView[] { sunBox, monBox, tueBox, wedBox, thuBox, this.friBox, satBox };
            updateWeekdayViews(period.getRepeatDays(), boxes);
            // Listeners are replaced on every bind, so they capture the period and position
            // currently bound to this holder.
            layoutTime.setOnClickListener(view -> onEditClicked(period, position, view));
            switchButton.setOnClickListener(view -> onToggleClicked(period, position, view));
        }

        /**
         * Sends the opposite of what the switch reads at click time: "true" if it reads unchecked,
         * "false" if checked. The row keeps its look until the view model delivers a new list.
         */
        private void onToggleClicked(ClassItemData period, int position, View v) {
            TimePeriodCfg periodCfg = buildPeriodCfg(period.getStartTime(), period.getEndTime(),
                    period.getRepeatDays());
            periodCfg.setEnabled(!switchButton.isChecked() ? VALUE_TRUE : VALUE_FALSE);
            viewModel.configPeriod(mac, periodCfg, position - 1, TYPE_EDIT);
        }
    }
}

/*
 * Shows and edits per-day durations for one device, keyed by a MAC string, using a view model
 * shared at activity scope. The view model's list of per-day configs is grouped by equal duration
 * into DurationSchedule rows for a pull-to-refresh list. Tapping a row or the add button opens a
 * bottom dialog with a duration picker and seven day boxes; the day selection lives in one list
 * that the dialog's listeners share, and confirm or delete sends a single save through
 * saveDuration. The view model's LiveData drives the rest: each new config list ends the refresh,
 * dismisses any open dialog and rebuilds the rows, while save results, loading state and error
 * codes turn into toasts or the host's waiting screen.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.os.Bundle;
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
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DurationSchedule;

public class SurfingDurationSettingFragment extends Fragment {
    /**
     * Used as the key when the refresh listener is registered in onCreateView.
     */
    private static final String TAG = SurfingDurationSettingFragment.class.getSimpleName();

    /**
     * Upper bound checked in saveDuration: a picker value above it is saved as INVALID_TIME, the
     * same value a delete sends.
     */
    private static final int MAX_DURATION_MINUTES = 650;

    /**
     * Duration string that marks a day as off; groupByDuration and hasValidDuration both skip such
     * days.
     */
    private static final String DISABLED_DURATION = "-1";

    private static final int INVALID_TIME = -1;

    /**
     * Day keys, Sunday first; a key's index picks its box in every seven-element dayBoxes array
     * built here, so both orders must match.
     */
    private static final List<String> WEEK_DAYS = Collections.unmodifiableList(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));

    private PullRefreshAdapter adapter;

    private RefreshRecyclerView recyclerView;

    private RecyclerViewAdapter.ViewHolderFactory viewHolderFactory;

    /**
     * Last dialog built; kept so refreshDurationList can dismiss it once fresh data arrives.
     */
    private CustomViewDialog dialog;

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance for every
     * fragment of that activity.
     */
    private DurationPeriodViewModel viewModel;

    /**
     * Device key passed to every query and save; stays null if the no-arg constructor is used and
     * no saved state restores it.
     */
    private String macAddress;

    /**
     * The framework recreates fragments through this constructor; the MAC then comes back from the
     * saved state in onCreateView.
     */
    public SurfingDurationSettingFragment() {
    }

    public SurfingDurationSettingFragment(final String macAddress) {
        this.macAddress = macAddress;
    }

    // Groups the per-day configs by their duration, skipping disabled days.
    private List<DurationSchedule> groupByDuration(final List<SingleDayTimeDurationConfig> data) {
        // Example: Mon "60", Tue "60", Wed "-1", Thu "90" gives two schedules, "60" with [Mon,
        // Tue] and "90" with [Thu]. Row order follows HashMap iteration, so it is not fixed.
        Map<String, DurationSchedule> groupedMap = new HashMap<>();
        for (SingleDayTimeDurationConfig dayDuration : data) {
            if (DISABLED_DURATION.equals(dayDuration.getDuration())) {
                continue;
            }
            DurationSchedule durationSchedule;
            if (groupedMap.containsKey(dayDuration.getDuration())) {
                durationSchedule = groupedMap.get(dayDuration.getDuration());
                // The existing schedule's day list is extended in place, so the put below stores
                // the same object again.
                durationSchedule.getDays().add(dayDuration.getDay());
            } else {
                durationSchedule = new DurationSchedule();
                durationSchedule.setDuration(dayDuration.getDuration());
                final List<String> days = new ArrayList<>();
                days.add(dayDuration.getDay());
                durationSchedule.setDays(days);
            }
            groupedMap.put(dayDuration.getDuration(), durationSchedule);
        }
        return new ArrayList<>(groupedMap.values());
    }

    private void saveDuration(final int duration, final List<String> enableDays, final List<String> disableDays, boolean disableAll) {
        // Examples: disableAll true gives -1 whatever the duration; duration 700 gives -1;
        // duration 120 gives 120.
        int duration1 = disableAll ? INVALID_TIME : (duration > MAX_DURATION_MINUTES) ? INVALID_TIME : duration;
        // disableDays is null for an add and for a delete; only an edit passes days to turn off.
        viewModel.saveDurationConfig(macAddress, duration1, enableDays, disableDays);
    }

    private void updateDayViews(final List<String> days, final TextView[] dayBoxes) {
        // Every box is reset to gray first, so a day removed from the list loses its highlight;
        // day strings not in WEEK_DAYS are ignored.
        for (TextView dayBox : dayBoxes) {
            dayBox.setBackground(getContext().getDrawable(R.drawable.bg_gray_card));
            dayBox.setTextColor(getContext().getColor(R.color.text_gray_v3));
        }
        for (String day : days) {
            if (WEEK_DAYS.contains(day)) {
                dayBoxes[WEEK_DAYS.indexOf(day)].setBackground(getContext().getDrawable(R.drawable.week_select_status));
                dayBoxes[WEEK_DAYS.indexOf(day)].setTextColor(getContext().getColor(R.color.theme_orange_v3));
            }
        }
    }

    /**
     * Example: old [Mon, Tue, Wed] and selected [Tue, Thu] give [Mon, Wed].
     */
    private List<String> getUnselectedDays(final List<String> selectedDays, final List<String> oldDays) {
        final List<String> disableDays = new ArrayList<>();
        for (String dayNotNeedToSet : oldDays) {
            if (!selectedDays.contains(dayNotNeedToSet)) {
                disableDays.add(dayNotNeedToSet);
            }
        }
        return disableDays;
    }

    private boolean hasValidDuration(List<SingleDayTimeDurationConfig> data) {
        boolean hasDuration = false;
        // The loop has no early exit; the result is true if any day's duration differs from
        // DISABLED_DURATION.
        for (SingleDayTimeDurationConfig dayDuration : data) {
            if (!DISABLED_DURATION.equals(dayDuration.getDuration())) {
                hasDuration = true;
            }
        }
        return hasDuration;
    }

    private void refreshDurationList(List<SingleDayTimeDurationConfig> data) {
        // Runs on every new list from the view model, including the result of a save, which is why
        // the open dialog is dismissed here.
        recyclerView.onRefreshComplete();
        if (dialog != null) {
            dialog.dismiss();
        }
        final List<ListItem> durationItemList = new ArrayList<>();
        // A null list, or one where every day is disabled, yields an empty row list.
        if (null != data && hasValidDuration(data)) {
            for (DurationSchedule durationSchedule : groupByDuration(data)) {
                durationItemList.add(new DurationItem(durationSchedule, viewHolderFactory));
            }
        }
        adapter.setDataList(durationItemList);
        adapter.notifyDataSetChanged();
    }

    private void showSaveResult(Boolean isSuccess) {
        // Only failure shows a toast; a successful save stays silent.
        if (!isSuccess) {
            ToastUtil.show(getContext(), getContext().getString(R.string.setting_fail));
        }
    }

    /**
     * Does nothing when getActivity() returns null. Otherwise the result is cast to UIActivity, so this
     * fragment must be hosted by one.
     */
    private void toggleWaitingScreen(Boolean isShown) {
        if (getActivity() == null) {
            return;
        }
        if (isShown) {
            ((UIActivity) getActivity()).showWaitingScreen();
        } else {
            ((UIActivity) getActivity()).dismissWaitingScreen();
        }
    }

    private void showError(final String errorCode) {
        // The raw error code is turned into user text by ErrorMessageUtil.
        ToastUtil.show(getContext(), ErrorMessageUtil.getErrorMessage(errorCode));
    }

    private void onAddClick(View v) {
        // Passing null is fine because isAdd is true: showDurationDialog never reads the item, and
        // the delete icon that would use it is hidden.
        showDurationDialog(true, null);
    }

    private void onRefresh() {
        // Pull-to-refresh asks the view model again; the resulting list arrives through the
        // observer set in onCreateView.
        viewModel.queryDurationConfig(macAddress, true);
    }

    private void onThursdayClick(TextView[] dayBoxes, List<String> selectedDays, View v) {
        // Each of the seven day handlers toggles one fixed key; the clicked view itself is not
        // used.
        toggleDay(dayBoxes, selectedDays, "Thu");
    }

    private void onFridayClick(TextView[] dayBoxes, List<String> selectedDays, View v) {
        toggleDay(dayBoxes, selectedDays, "Fri");
    }

    private void onSaturdayClick(TextView[] dayBoxes, List<String> selectedDays, View v) {
        toggleDay(dayBoxes, selectedDays, "Sat");
    }

    private void onSundayClick(TextView[] dayBoxes, List<String> selectedDays, View v) {
        toggleDay(dayBoxes, selectedDays, "Sun");
    }

    private void onMondayClick(TextView[] dayBoxes, List<String> selectedDays, View v) {
        toggleDay(dayBoxes, selectedDays, "Mon");
    }

    private void onTuesdayClick(TextView[] dayBoxes, List<String> selectedDays, View v) {
        toggleDay(dayBoxes, selectedDays, "Tue");
    }

    private void onWednesdayClick(TextView[] dayBoxes, List<String> selectedDays, View v) {
        toggleDay(dayBoxes, selectedDays, "Wed");
    }

    private void confirmDuration(List<String> selectedDays, boolean isAdd, DurationSchedule durationItem, DurationHourAndMinutePicker durationPicker) {
        // An empty selection only shows a toast; nothing is saved and the dialog stays open.
        if (selectedDays.isEmpty()) {
            ToastUtil.show(getContext(), R.string.select_one_at_lest);
            return;
        }
        // For an edit, days dropped from the schedule are sent to be disabled, e.g. old [Mon, Tue]
        // and selected [Tue] disables Mon.
        List<String> disableDays = isAdd ? null :
                getUnselectedDays(selectedDays, durationItem.getDays());
        saveDuration(durationPicker.getTime(), selectedDays, disableDays, false);
    }

    private void deleteDuration(DurationSchedule durationitem) {
        // All days of the schedule are sent with disableAll true, so saveDuration replaces the
        // stored duration with INVALID_TIME.
        saveDuration(StringUtils.stringToInt(durationitem.getDuration()), durationitem.getDays(), null, true);
    }

    private void showDurationDialog(final boolean isAdd, final DurationSchedule item) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_set_duration, null);
        DurationHourAndMinutePicker durationPicker = contentView.findViewById(R.id.time_duration);
        TextView sunBox = contentView.findViewById(R.id.sun_box);
        TextView monBox = contentView.findViewById(R.id.mon_box);
        TextView tueBox = contentView.findViewById(R.id.tue_box);
        TextView wedBox = contentView.findViewById(R.id.wed_box);
        TextView thuBox = contentView.findViewById(R.id.thu_box);
        TextView friBox = contentView.findViewById(R.id.fri_box);
        TextView satBox = contentView.findViewById(R.id.sat_box);
        // Array order must match WEEK_DAYS, since updateDayViews indexes boxes by a day's position
        // there.
        final TextView[] dayBoxes = {sunBox, monBox, tueBox, wedBox, thuBox, friBox, satBox};
        List<String> selectedDays;
        if (isAdd) {
            selectedDays = new ArrayList<>();
        } else {
            durationPicker.setTime(StringUtils.stringToInt((item.getDuration())));
            // A copy is taken so toggling leaves item.getDays() unchanged; confirmDuration
            // compares against those original days to find what to disable.
            selectedDays = new ArrayList<>(item.getDays());
        }
        updateDayViews(selectedDays, dayBoxes);
        // All seven listeners and the confirm action share this one selectedDays list, so confirm
        // sees every toggle.
        sunBox.setOnClickListener(view -> this.onSundayClick(dayBoxes, selectedDays, view));
        monBox.setOnClickListener(view -> this.onMondayClick(dayBoxes, selectedDays, view));
        tueBox.setOnClickListener(view -> this.onTuesdayClick(dayBoxes, selectedDays, view));
        wedBox.setOnClickListener(view -> this.onWednesdayClick(dayBoxes, selectedDays, view));
        thuBox.setOnClickListener(view -> this.onThursdayClick(dayBoxes, selectedDays, view));
        friBox.setOnClickListener(view -> this.onFridayClick(dayBoxes, selectedDays, view));
        satBox.setOnClickListener(view -> this.onSaturdayClick(dayBoxes, selectedDays, view));
        buildDurationDialog(isAdd, contentView, selectedDays, durationPicker, item);
    }

    private void buildDurationDialog(boolean isAdd, View contentView, List<String> selectedDays, DurationHourAndMinutePicker durationPicker, DurationSchedule item) {
        // The delete icon shows only when editing, so deleteDuration is reached only with a
        // non-null item; the cancel button gets no listener here.
        dialog = new CustomViewDialog.Builder(getContext())
                .setTitle(isAdd ? R.string.add_duration : R.string.edit_duration)
                .setCustomView(contentView)
                .setDeleteIconVisible(!isAdd)
                .setDialogDismissFlag(false)
                .setGravity(Gravity.BOTTOM)
                .setTitleGravity(Gravity.START)
                .setPositiveText(getString(R.string.confirm))
                .setPositiveClinkListener(() -> confirmDuration(selectedDays, isAdd, item, durationPicker))
                .setNegativeText(getString(R.string.cancel))
                .setDeleteClickListener(() -> deleteDuration(item))
                .build();
        dialog.show();
    }

    private void toggleDay(final TextView[] dayBoxes,
                           final List<String> selectedDays,
                           final String selectedDay) {
        // Days are added only when absent, so in add mode remove always clears the single entry.
        if (selectedDays.contains(selectedDay)) {
            selectedDays.remove(selectedDay);
        } else {
            selectedDays.add(selectedDay);
        }
        updateDayViews(selectedDays, dayBoxes);
    }

    /**
     * Inner class so rows can call the fragment's updateDayViews and showDurationDialog.
     */
    private class DurationViewHolder extends ViewHolder<DurationItem> {
        private final LinearLayout layout;

        private final TextView currentTime;

        private final TextView sunBox;

        private final TextView monBox;

        private final TextView tueBox;

        private final TextView wedBox;

        private final TextView thuBox;

        private final TextView friBox;

        private final TextView satBox;

        public DurationViewHolder(@NonNull final View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ll_time_layout);
            currentTime = itemView.findViewById(R.id.current_time);
            SwitchButton enableButton = itemView.findViewById(R.id.setting_switch);
            // The item layout includes a switch that this list does not use, so it is hidden.
            enableButton.setVisibility(View.GONE);
            sunBox = itemView.findViewById(R.id.sun_box);
            monBox = itemView.findViewById(R.id.mon_box);
            tueBox = itemView.findViewById(R.id.tue_box);
            wedBox = itemView.findViewById(R.id.wed_box);
            thuBox = itemView.findViewById(R.id.thu_box);
            friBox = itemView.findViewById(R.id.fri_box);
            satBox = itemView.findViewById(R.id.sat_box);
        }

        @Override
        protected void bindViewHolder(final RecyclerViewAdapter adapter,
                                      final int position,
                                      final List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // mItem is the DurationItem bound to this row, set by the superclass bind.
            final DurationSchedule item = ((DurationItem) mItem).getDuration();
            // The stored duration string is handed to DateUtil.calculateTime to build the label.
            currentTime.setText(DateUtil.calculateTime(getContext(), item.getDuration()));
            final TextView[] dayBoxes = {sunBox, monBox, tueBox, wedBox, thuBox, friBox, satBox};
            updateDayViews(item.getDays(), dayBoxes);
            // Tapping a row opens the edit dialog for that row's schedule.
            layout.setOnClickListener(v -> openDurationEditor(item, v));
        }

        private void openDurationEditor(DurationSchedule durationitem, View v) {
            showDurationDialog(false, durationitem);
        }
    }

    /**
     * Pairs a schedule with the factory, so the adapter can create a DurationViewHolder for it.
     */
    protected static class DurationItem extends ListItem {
        private final DurationSchedule duration;

        public DurationItem(final DurationSchedule duration,
                            final RecyclerViewAdapter.ViewHolderFactory viewHolderFactory) {
            super(viewHolderFactory);
            this.duration = duration;
        }

        public DurationSchedule getDuration() {
            return duration;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Restores the MAC written by onSaveInstanceState when the fragment is recreated.
        if (savedInstanceState != null) {
            macAddress = savedInstanceState.getString("mac");
        }
        final View rootView =
                inflater.inflate(R.layout.fragment_surfing_time_manage, container, false);

        final HwButton addDurationButton = rootView.findViewById(R.id.add_time_setting);

        recyclerView = rootView.findViewById(R.id.surfing_time_refresh);
        final RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // A zero change duration makes item updates appear at once, with no change animation.
            itemAnimator.setChangeDuration(0L);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter =
                new PullRefreshAdapter(new EmptyTipItem(
                        R.string.widget_text_nodata,
                        R.drawable.no_record));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Must be set before the observers below, because refreshDurationList passes it to every
        // DurationItem.
        viewHolderFactory =
                new RecyclerViewAdapter.ViewHolderFactory() {
                    @Override
                    public ViewHolder<DurationItem> createViewHolder(LayoutInflater inflater,
                                                                     ViewGroup parent) {
                        final View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_duration_period_setting, parent, false);
                        return new DurationViewHolder(itemView);
                    }
                };

        viewModel = new ViewModelProvider(requireActivity()).get(DurationPeriodViewModel.class);

        // Observers follow the view lifecycle, so they stop when the view is destroyed; LiveData
        // hands over its current value, if any, as soon as observing starts.
        viewModel.getDurationConfigList()
                .observe(getViewLifecycleOwner(), data -> refreshDurationList(data));

        viewModel.getSaveResult()
                .observe(getViewLifecycleOwner(), isSuccess -> showSaveResult(isSuccess));

        viewModel.getLoadingState()
                .observe(getViewLifecycleOwner(), isShown -> toggleWaitingScreen(isShown));

        viewModel.getErrorCode()
                .observe(getViewLifecycleOwner(), errorCode -> showError(errorCode));

        addDurationButton.setOnClickListener(view -> onAddClick(view));
        // The refresh callback only starts a query; the list spinner is stopped in
        // refreshDurationList.
        recyclerView.setOnRefreshListener(TAG, () -> onRefresh());

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved so a recreated fragment can restore the MAC in onCreateView.
        outState.putString("mac", macAddress);
        super.onSaveInstanceState(outState);
    }
}

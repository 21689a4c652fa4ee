/*
 * Lets the user pick a start and end time plus optional weekdays, and hands the result to a
 * TimeSelectListener. newInstance packs the initial values into the fragment arguments.
 * onViewCreated reads them back, calls initView to push the times into the two pickers, then
 * builds the Sunday-first weekday adapter and links it to the repeat checkbox. On confirm, onClick
 * checks the time order, collects the weeks and dismisses. A checked repeat box and a weekday
 * selection are kept mutually exclusive in both directions.
 */
package com.huawei.netopen.common.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.Nullable;
import unnamed.ViewInjector;
import unnamed.WeekAdapter;

/**
 * Selecting a time dialog
 */
public class PickTimeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Optional callback; when it is null a valid confirm still dismisses the dialog but reports
     * nothing.
     */
    private TimeSelectListener timeSelectListener;

    private HourAndMinutePicker startPicker;

    private HourAndMinutePicker endPicker;

    private ListViewForScrollView weekList;

    private CheckBox repeatCheckBox;

    /**
     * Filled from the arguments in onViewCreated before initView copies it into startPicker;
     * endTime follows the same path.
     */
    private String startTime;

    private String endTime;

    /**
     * Null until onViewCreated runs, which is why onClick checks it before reading the selected
     * weeks.
     */
    private WeekAdapter weekAdapter;

    /**
     * The times and weeks go into the arguments bundle rather than fields, so onViewCreated can
     * read them back. The weeks are copied into an ArrayList because putIntegerArrayList accepts
     * only that type.
     */
    public static PickTimeDialog newInstance(String start, String end, List<Integer> weeks) {
        PickTimeDialog dialog = new PickTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("startTime", start);
        bundle.putString("endTime", end);
        bundle.putIntegerArrayList("weeks", new ArrayList<>(weeks));
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Expects startTime and endTime to be assigned already, because it sets both pickers from
     * them. It also assigns weekList and repeatCheckBox, which the rest of onViewCreated uses
     * right after this call.
     */
    private void initView(View view) {
        startPicker = view.findViewById(R.id.start_time);
        endPicker = view.findViewById(R.id.end_time);
        TextView tabText = view.findViewById(R.id.tv_name);
        tabText.setText(R.string.parent_control_once);
        tabText.setTextColor(Color.BLACK);
        TextView title = view.findViewById(R.id.title);
        title.setText(R.string.parent_control_set_internet_access_period);
        startPicker.setTime(startTime);
        endPicker.setTime(endTime);
        weekList = view.findViewById(R.id.lv_week);


        TextView confirmBtn = view.findViewById(R.id.tv_popup_ip_setting_positive);
        TextView cancelBtn = view.findViewById(R.id.tv_popup_ip_setting_negative);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        repeatCheckBox = view.findViewById(R.id.cb_select);
    }

    public void setOnTimeSelectListener(TimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_popup_ip_setting_positive) {
            // Confirming needs both pickers and a true result from VersionCompareUtil.compareTime
            // on the two picker times; any other outcome shows the format-error toast and leaves
            // the dialog open.
            if (startPicker != null && endPicker != null && (VersionCompareUtil
                .compareTime(startPicker.getTime(), endPicker.getTime()))) {
                List<Integer> weekList = new ArrayList<>();
                // Weekdays are gathered only while the repeat box is unchecked, so a checked box
                // hands the listener an empty list. The selected values are sorted ascending, for
                // example a selection of 5 then 1 is reported as 1, 5.
                if (repeatCheckBox != null && !repeatCheckBox.isChecked() && weekAdapter != null) {
                    weekList.addAll(weekAdapter.getSelectedWeeks());
                    Collections.sort(weekList, (o1, o2) -> o1 - o2);
                }
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelected(startPicker.getTime(), endPicker.getTime(), weekList);
                }
                dismiss();
            } else {
                ToastUtil.show(getContext(), getString(R.string.parent_control_set_time_farmat_error));
            }
        } else if (v.getId() == R.id.tv_popup_ip_setting_negative) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested here, before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.layout_pick_time, container, false);
        LinearLayout oneTimeLi = view.findViewById(R.id.one_time_layout);
        if (LanguageUtils.isArabic()) {
            oneTimeLi.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        ViewInjector.bind(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized in onStart because the dialog window has been created by then. It
        // is pinned to the bottom at full width with a transparent background.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null && !arg.isEmpty()) {
            startTime = arg.getString("startTime");
            endTime = arg.getString("endTime");
        }
        initView(view);
        if (LanguageUtils.isArabic()) {
            weekList.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // The labels are added Sunday first, so adapter position 0 is Sunday and 6 is Saturday.
        List<String> weekData = new ArrayList<>();
        weekData.add(getResources().getString(R.string.sun));
        weekData.add(getResources().getString(R.string.mon));
        weekData.add(getResources().getString(R.string.tue));
        weekData.add(getResources().getString(R.string.wed));
        weekData.add(getResources().getString(R.string.thu));
        weekData.add(getResources().getString(R.string.fri));
        weekData.add(getResources().getString(R.string.sat));
        weekAdapter = new WeekAdapter(getActivity(), weekData);
        // Each change in the adapter's selection sets the repeat box to the opposite of the flag
        // famous.
        weekAdapter.setOnSelectionChangeListener(famous -> {
            if (repeatCheckBox != null) {
                repeatCheckBox.setChecked(!famous);
            }
        });
        if (arg != null) {
            List<Integer> weeks = arg.getIntegerArrayList("weeks");
            // A non-empty week list preselects those days. An empty or missing list checks the
            // repeat box instead. That setChecked call runs before the checkbox listener is
            // attached below, so it does not clear the adapter.
            if (weeks != null && !weeks.isEmpty()) {
                weekAdapter.setSelectedWeeks(weeks);
            } else {
                repeatCheckBox.setChecked(true);
            }
        }
        weekList.setAdapter(weekAdapter);
        // Checking the repeat box clears every weekday selection. Unchecking it changes nothing,
        // so the user then picks days by hand.
        repeatCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (weekAdapter != null) {
                    weekAdapter.clearSelection();
                }
                return;
            }
        });
    }

    /**
     Time Selection Monitor
     */
    public interface TimeSelectListener {
        /**
         Time Selection Response Method
         @param startTime Start time
         @param endTime End time
         @param week weeks
         */
        void onTimeSelected(String startTime, String endTime, List<Integer> week);
    }
}

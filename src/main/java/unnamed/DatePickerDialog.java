/*
 * Bottom-anchored dialog with three wheel pickers for year, month and day, built through
 * DatePickerBuilder on top of the base dialog builder. The builder inflates its layout, fills the
 * wheels from the selected fields, keeps the day range matched to the chosen year and month, and
 * on confirm dismisses the dialog and hands a year-month-day string to the stored input callback.
 * setDate, if used, must run before the pickers are set up, because setupPickers reads the
 * selected fields once when it fills the wheels.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.picker.NasNumberPicker;
import com.huawei.fttr.module.nas.R;

import java.util.Calendar;

/**
 * 滚轮日期选择对话框
 *
 */
public class DatePickerDialog extends BaseDialog
{
    public DatePickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 滚轮日期选择构造器
     */
    public static class DatePickerBuilder extends BaseBuilder {
        /**
         * Wheels looked up from the inflated layout in setupPickers; they stay null until then.
         */
        public NasNumberPicker yearPicker;
        public NasNumberPicker monthPicker;
        public NasNumberPicker dayPicker;

        /**
         * Current choice; setDate seeds these, and updateDays and the wheel listeners keep them in
         * step with the wheels.
         */
        public int selectedYear;
        public int selectedMonth;
        public int selectedDay;

        /**
         * Lowest year offered; the top of the range is one year past the current year.
         */
        public static final int MIN_YEAR = 1970;
        /**
         * Share of the screen width the dialog window takes, e.g. 0.9 of a 1080-pixel screen gives
         * 972 pixels.
         */
        public static final float DIALOG_WIDTH_RATIO = 0.9f;

        public DatePickerBuilder(Context context) {
            super(context);
        }

        @Override
        public void inflateView() {
            super.inflateView();
            // setupPickers looks the wheels up in this view, so inflation must happen first.
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_date_picker, null);
        }

        @Override
        public void setupPickers() {
            super.setupPickers();
            yearPicker = dialogView.findViewById(R.id.year_picker);
            yearPicker.setMinValue(MIN_YEAR);
            // The year range runs from MIN_YEAR to next year inclusive.
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            yearPicker.setMaxValue(currentYear + 1);

            // 设置年份数据
            String[] yearValues = new String[(currentYear + 1) - MIN_YEAR + 1];
            // One label per year in range: with current year Y there are Y + 1 - 1970 + 1 labels,
            // and index i shows year 1970 + i with the localized year suffix, so index 5 reads
            // 1975 followed by the suffix.
            String yearText = ResUtil.getStringResource(R.string.nas_date_year);
            for (int i = 0; i < yearValues.length; i++) {
                yearValues[i] = (i + MIN_YEAR) + yearText;
            }
            yearPicker.setDisplayedValues(yearValues);
            // The wheel value is the year itself, not an index into the labels.
            yearPicker.setValue(selectedYear);

            // 月份
            monthPicker = dialogView.findViewById(R.id.month_picker);
            monthPicker.setMinValue(1);
            monthPicker.setMaxValue(12);
            // Month labels run 1 to 12 with a localized suffix; index i shows month i + 1.
            String[] monthValues = new String[12];
            String monthText = ResUtil.getStringResource(R.string.nas_month);
            for (int i = 0; i < monthValues.length; i++) {
                monthValues[i] = (i + 1) + monthText;
            }
            monthPicker.setDisplayedValues(monthValues);
            monthPicker.setValue(selectedMonth);

            // 天数
            dayPicker = dialogView.findViewById(R.id.day_picker);
            dayPicker.setMinValue(1);
            // Sets the day maximum for the selected year and month, lowering selectedDay if it no
            // longer fits.
            updateDays(selectedYear, selectedMonth);
            // All 31 day labels are supplied; the maximum set by updateDays limits which ones can
            // be reached.
            String[] dayValues = new String[31];
            String dayText = ResUtil.getStringResource(R.string.nas_day_of_month);
            for (int i = 0; i < dayValues.length; i++) {
                dayValues[i] = (i + 1) + dayText;
            }
            dayPicker.setDisplayedValues(dayValues);
            dayPicker.setValue(selectedDay);

            // Year and month changes go through updateDays so the day range follows; each passes
            // the other stored field, which updateDays also overwrites, so both fields must stay
            // current.
            yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays(newVal, selectedMonth));
            monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateDays(selectedYear, newVal));
            dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> selectedDay = newVal);
        }

        /**
         * Stores year and month, then sets the day wheel maximum to that month's length, e.g.
         * month 2 of a non-leap year gives 28, and a selected day of 31 is lowered to 28 before
         * the wheel is set.
         */
        public final void updateDays(int year, int month) {
            selectedYear = year;
            selectedMonth = month;
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based, hence month - 1; day 1 keeps the date valid for any
            // month.
            calendar.set(year, month - 1, 1);
            int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayPicker.setMaxValue(daysInMonth);
            if (selectedDay > daysInMonth) {
                selectedDay = daysInMonth;
            }
            dayPicker.setValue(selectedDay);
        }

        @Override
        public void setWindowAttributes() {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * DIALOG_WIDTH_RATIO);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Bottom-sheet style: nearly full width, content height, and a small gap of 2 percent
            // above the screen bottom.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.verticalMargin = 0.02f;
            window.setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white);
            window.setAttributes(layoutParams);
        }

        @Override
        public void bindListeners() {
            super.bindListeners();
            confirmButton.setOnClickListener(this::onConfirmClick);
        }

        private void onConfirmClick(View view) {
            // The dialog is dismissed before the callback runs, even when no callback is set.
            dialog.dismiss();
            if (callback != null) {
                // Values are read from the wheels directly and are not zero-padded, so month 3 and
                // day 7 appear as 3 and 7 after the year.
                String result = yearPicker.getValue() + "-" + monthPicker.getValue() + "-" + dayPicker.getValue();
                callback.onInputResult(result);
            }
        }

        /**
         * 设置日期
         *
         * @param time 时间
         */
        public DatePickerBuilder setDate(long time) {
            // Current date fields act as the default and are kept only when the formatted time
            // does not split into exactly three parts on '-'.
            Calendar calendar = Calendar.getInstance();
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

            // The formatted time is expected as year-month-day, and each part is parsed into the
            // matching field.
            String dateStr = LocalizedDateUtil.formatDateFromMillis(time);
            String[] dateArr = dateStr.split("-");
            if (dateArr.length == 3) {
                selectedYear = BaseStringUtils.parseInt(dateArr[0]);
                selectedMonth = BaseStringUtils.parseInt(dateArr[1]);
                selectedDay = BaseStringUtils.parseInt(dateArr[2]);
            }
            return this;
        }

        /**
         * 日期选择监听
         *
         * @param callback 回调
         */
        public DatePickerBuilder setOnDateSetListener(InputDialog.OnClickInputResultCallback callback) {
            // Stored in the inherited field that onConfirmClick calls.
            this.callback = callback;
            return this;
        }
    }
}

/*
 * Shows a bottom-anchored month calendar for picking a playback day for one device, marking the
 * days that have recordings. Each month or year step mutates mCalendar, refreshes the arrow states
 * through updateView, and sends a month query. The query's callback fills isHasRecSearchByMonthRes
 * and rebuilds the day grid through updateAdapter, which also sets the title. Navigation is
 * bounded by January 2020 at the low end and by the month held in the static lastCalendar at the
 * high end. Tapping a day reports it to the listener and dismisses; closing without a tap makes
 * onStop report the date the dialog opened with.
 */
package com.huawei.sdc.customview.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.blankj.utilcode.util.ThreadUtils;
import com.huawei.sdc.R;
import com.huawei.sdc.adapter.DayAdapter;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.bean.dateconfig.DayBean;
import com.huawei.sdc.utils.DateUtils;
import com.huawei.sdc.utils.DisplayUtils;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import androidx.annotation.NonNull;
import unnamed.SdcOntServiceHelper;

public class VideoPlayBackCustomCalendarDialog extends AppCompatDialog
    implements View.OnClickListener
{
    
    private Context mContext;
    
    private RelativeLayout rlPreYear;
    
    private RelativeLayout rlCalendarPreMonth;
    
    private RelativeLayout rlCalendarNextMonth;
    
    private RelativeLayout rlCalendarNextYear;
    
    private TextView tvCurrentDate;
    
    private GridView gv;
    
    /**
     * The displayed month. It is the caller's Calendar object itself, so navigation also changes
     * the caller's instance. After each redraw it sits on day 1 of the shown month.
     */
    private Calendar mCalendar;
    
    private DiscoveredDeviceBean sdcItem;
    
    /**
     * The upper navigation bound. It is created once when the class loads and is only read here,
     * so it holds the month at load time, not at dialog opening.
     */
    private static Calendar lastCalendar = Calendar.getInstance();
    
    /**
     * A copy of the opening date, kept apart from mCalendar so that navigation moves neither the
     * highlighted selection nor the date onStop reports.
     */
    private Calendar selectCalendar;
    
    /**
     * One slot per day of the shown month, at index day-1. A value of 1 means the device reported
     * a recording that day. It is cleared before every query.
     */
    private int[] isHasRecSearchByMonthRes = new int[31];
    
    /**
     * Set when a day is tapped, so that onStop does not also report the opening date.
     */
    private boolean dateChanged = false;
    
    private String TAG="VideoPlayBackCustomCalendarDialog===";
    
    private CutomCalendarDialogListener mCutomCalendarDialogListener;
    
    public VideoPlayBackCustomCalendarDialog(@NonNull Context context,
                                             DiscoveredDeviceBean sdcItes1m, Calendar calendar,
                                             CutomCalendarDialogListener cutomCalendarDialogListener)
    {
        super(context, R.style.bottomDialog);
        mContext = context;
        sdcItem = sdcItes1m;
        mCutomCalendarDialogListener = cutomCalendarDialogListener;
        mCalendar = calendar;
        selectCalendar=(Calendar)calendar.clone();
        MyLogUtils.processLog("selectCalendar="+selectCalendar.toString());
        
    }
    
    private void init()
    {
        // The views must be bound before initAdapter runs, because it uses gv and all four arrow
        // layouts.
        setContentView(R.layout.custom_calendar);
        setCancelable(false);
        tvCurrentDate = findViewById(R.id.tvCurrentDate);
        rlCalendarPreMonth = findViewById(R.id.rlCalendarPreMonth);
        rlCalendarNextMonth = findViewById(R.id.rlCalendarNextMonth);
        rlPreYear = findViewById(R.id.rlPreYear);
        rlCalendarNextYear = findViewById(R.id.rlCalendarNextYear);
        gv = findViewById(R.id.gv);
        initAdapter();
    }
    
    /**
     * 初始化适配器
     */
    private void initAdapter()
    {
        // Every listener and callback below captures this same list and adapter, and updateAdapter
        // refills them in place. The grid therefore stays empty until the first month query
        // replies or fails.
        List<DayBean> dataList = new ArrayList<>();
        DayAdapter adapter = new DayAdapter(dataList, mContext);
        gv.setAdapter(adapter);
        adapter.setOnItemClickListener(new DayAdapter.OnItemClickListener()
        {
            @Override
            public void OnItemClickListener(DayBean dayBean)
            {
                // dateChanged is set before dismiss, so the onStop that dismissal triggers skips
                // its default report.
                mCutomCalendarDialogListener.setCustomClickDate(dayBean);
                dateChanged=true;
                dismiss();
            }
        });
        // The title and arrow states update at once, while the day cells wait for the asynchronous
        // reply.
        setCurrentData(mCalendar);
        getNvrPlaybackListByMonthSearch(mCalendar,dataList,adapter);
        updateView();
        rlCalendarPreMonth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // add() carries into the year, so stepping back from January moves to December of the
                // previous year.
                mCalendar.add(Calendar.MONTH, -1);
                updateView();
                getNvrPlaybackListByMonthSearch(mCalendar,dataList,adapter);
                
            }
        });
        rlCalendarNextMonth.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mCalendar.add(Calendar.MONTH, 1);
                updateView();
                getNvrPlaybackListByMonthSearch(mCalendar,dataList,adapter);
            }
        });
        rlPreYear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A year step keeps the month, so March 2024 becomes March 2023. updateView has
                // already disabled this arrow in 2020 and earlier.
                mCalendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR) - 1);
                updateView();
                getNvrPlaybackListByMonthSearch(mCalendar,dataList,adapter);
                
            }
        });
        rlCalendarNextYear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // updateView disables this arrow whenever the step would pass lastCalendar's
                // month.
                mCalendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR) + 1);
                updateView();
                getNvrPlaybackListByMonthSearch(mCalendar,dataList,adapter);
            }
        });
    }
    
    private void updateView()
    {
        // All four arrows are first reset to enabled and opaque. The rules below then dim (alpha
        // 0.3) and disable the ones ruled out, so no state lingers from the previous month.
        rlPreYear.setAlpha(1.0f);
        rlPreYear.setEnabled(true);
        rlCalendarPreMonth.setAlpha(1.0f);
        rlCalendarPreMonth.setEnabled(true);
        rlCalendarNextYear.setAlpha(1.0f);
        rlCalendarNextYear.setEnabled(true);
        rlCalendarNextMonth.setAlpha(1.0f);
        rlCalendarNextMonth.setEnabled(true);
        MyLogUtils.processLog("mCalendar.get(Calendar.MONTH)==" + mCalendar.get(Calendar.MONTH)
                                  + ", lastCalendar.get(Calendar.MONTH)==" + lastCalendar.get(
            Calendar.MONTH) + ", mCalendar.get(Calendar.YEAR)==" + mCalendar.get(
            Calendar.YEAR) + ", lastCalendar.get(Calendar.YEAR)==" + lastCalendar.get(
            Calendar.YEAR));
        // 2020 is the lower bound: no year step back from that year, and no month step back from
        // January 2020.
        if (mCalendar.get(Calendar.YEAR) == 2020)
        {
            rlPreYear.setAlpha(0.3f);
            rlPreYear.setEnabled(false);
            if (mCalendar.get(Calendar.MONTH) == 0)
            {
                rlCalendarPreMonth.setAlpha(0.3f);
                rlCalendarPreMonth.setEnabled(false);
                MyLogUtils.processLog("this is earliest month 111");
            }
            MyLogUtils.processLog("this is earliest month");
            
        }
        
        if (mCalendar.get(Calendar.YEAR) < 2020)
        {
            rlPreYear.setAlpha(0.3f);
            rlPreYear.setEnabled(false);
            rlCalendarPreMonth.setAlpha(0.3f);
            rlCalendarPreMonth.setEnabled(false);
            MyLogUtils.processLog("this is earliest month");
            
        }
        // Within lastCalendar's year there is no year step forward. The month step forward is also
        // blocked once the shown month reaches lastCalendar's month.
        if (mCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR))
        {
            rlCalendarNextYear.setAlpha(0.3f);
            rlCalendarNextYear.setEnabled(false);
            if (mCalendar.get(Calendar.MONTH) >= lastCalendar.get(Calendar.MONTH))
            {
                rlCalendarNextMonth.setAlpha(0.3f);
                rlCalendarNextMonth.setEnabled(false);
                MyLogUtils.processLog("this is cur month 1111");
            }
            MyLogUtils.processLog("this is cur month");
            
        }
        // A year step would pass the bound. For example, with lastCalendar in June 2025, August
        // 2024 would step to August 2025.
        if (mCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR) - 1
            && mCalendar.get(Calendar.MONTH) > lastCalendar.get(Calendar.MONTH))
        {
            rlCalendarNextYear.setAlpha(0.3f);
            rlCalendarNextYear.setEnabled(false);
        }
        // Beyond lastCalendar's year, both forward arrows stay disabled.
        if (mCalendar.get(Calendar.YEAR) > lastCalendar.get(Calendar.YEAR))
        {
            rlCalendarNextYear.setAlpha(0.3f);
            rlCalendarNextYear.setEnabled(false);
            rlCalendarNextMonth.setAlpha(0.3f);
            rlCalendarNextMonth.setEnabled(false);
            MyLogUtils.processLog("this is cur year");
            
        }
        
    }
    
    /**
     * 判断当前年份是 平年 还是 闰年
     *
     * @param year 传入需要判断的年份
     *
     * @return true 闰年 false 平年
     */
    public boolean isRunYear(int year)
    {
        // Gregorian rule: 2024 and 2000 are leap years, but 1900 is not, because it divides by 100
        // but not by 400.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }
    
    /**
     * 该月份下有多少天
     *
     * @param month 月份
     * @param year 年份
     *
     * @return 该月的总天数
     */
    public int getMonth(int month, int year)
    {
        // month is 1-based here, unlike Calendar.MONTH, so callers add 1. For example, getMonth(2,
        // 2024) returns 29, and any month other than 2, 4, 6, 9 or 11 returns 31.
        switch (month)
        {
            case 2:
                if (isRunYear(year))
                {
                    return 29;
                }
                else
                {
                    return 28;
                }
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }
    
    /**
     * 给日历更新赋值
     *
     * @param dataList 日期数据列表
     * @param adapter 要更新的适配器
     * @param calendar 当前日历
     */
    private void updateAdapter(Calendar calendar, List<DayBean> dataList, DayAdapter adapter)
    {
        //清空原先的数据，避免对月份进行切换
        dataList.clear();
        //设置当前日历
        setCurrentData(calendar);
        // Every call passes mCalendar, so this keeps the field pointing at the same object.
        setCurrentCalendar(calendar);
        //设置日历为当前月的第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //获取当前号(星期几)
        //星期日是第一位这里拿到的数字要减1
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        //切换到上个月
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        //获取前一个月的集合天数
        int mouthCount = getMonth(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
        // Leading cells from the previous month fill the first row before day 1. Day 1 is pinned
        // before the month steps back, so a date such as the 31st cannot roll into the wrong
        // month. For example, March 2024 starts on a Friday, so week is 5 and February's 29 days
        // give cells 25 to 29.
        for (int i = 0; i < week; i++)
        {
            DayBean dayBean = new DayBean();
            dayBean.setYear(calendar.get(Calendar.YEAR));
            dayBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            dayBean.setDay((mouthCount - week) + i + 1);
            dayBean.setCurrentDay(false);
            dayBean.setCurrentMonth(false);
            dataList.add(dayBean);
        }
        //获取当月集合天数
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        // Back in the shown month. Dates are compared as unpadded "yyyy-M-d" strings, such as
        // "2024-3-5", against both today and the opening selection.
        mouthCount = getMonth(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
        String dateFormat="yyyy-M-d";
        String selectday=getFormatTime(dateFormat,selectCalendar.getTime());
        for (int i = 0; i < mouthCount; i++)
        {
            //获取当前日历
            //主要是年份和月份
            //传入当前号
            DayBean dayBean = new DayBean();
            dayBean.setYear(calendar.get(Calendar.YEAR));
            dayBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            dayBean.setDay(i + 1);
            String currentDay=getFormatTime(dateFormat,Calendar.getInstance().getTime());
            String tmpDay=getFormatTime("yyyy-M-",calendar.getTime())+(i+1);
            boolean isCurDay=false;
            if(currentDay.contentEquals(tmpDay)){
                isCurDay=true;
            }
            dayBean.setCurrentDay(isCurDay);
            dayBean.setCurrentMonth(true);
            boolean isHasPlaybackRecordThisDay;
            // Slot i holds the result for day i+1. It is nonzero only if a reply for this same
            // month set it.
            if(isHasRecSearchByMonthRes[i]==0){
                isHasPlaybackRecordThisDay=false;
            }else{
                isHasPlaybackRecordThisDay=true;
            }
            dayBean.setHasRecordPlayback(isHasPlaybackRecordThisDay);
            // Only the opening date is marked selected, and only while its month is shown.
            if(selectday.equals(tmpDay)){
                dayBean.setSelectedDay(true);
            }
            dataList.add(dayBean);
        }
        // This steps to the next month's first day to count the trailing cells that complete the
        // last row. For March 2024, April 1 is a Monday, so week is 1 and lastDay is 6, giving
        // 5+31+6 = 42 cells.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int lastDay = (7 - week) % 7;
        for (int i = 0; i < lastDay; i++)
        {
            DayBean dayBean = new DayBean();
            dayBean.setYear(calendar.get(Calendar.YEAR));
            dayBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            dayBean.setDay(i + 1);
            dayBean.setCurrentDay(false);
            dayBean.setCurrentMonth(false);
            dataList.add(dayBean);
        }
        // The adapter is notified once, after the whole list has been rebuilt.
        adapter.notifyDataSetChanged();
        // This undoes the extra step, so calendar ends on day 1 of the shown month, where the
        // arrow handlers and later queries expect it.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
    }
    
    /**
     * 设置当前日历的操作和当前日期的显示
     *
     * @param calendar 日历
     */
    private void setCurrentData(Calendar calendar)
    {
        // Calendar.MONTH is 0-based, so March 2024 shows as 2024年3月.
        tvCurrentDate.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH)
                                                                         + 1) + "月");
    }
    
    private void setBottom(Dialog dialog)
    {
        // If the dialog has no window, no styling is applied.
        Window window = dialog.getWindow();
        if (null == window)
        {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        // The dialog is full screen width, pinned to the bottom over a transparent background,
        // with 30% dimming behind it.
        params.width = DisplayUtils.getWidth(getContext());
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside cancels and dismisses the dialog, which leads onStop to report the
        // opening date.
        dialog.setCanceledOnTouchOutside(true);
    }
    
    /**
     * 设置当前日历
     *
     * @param mCalendar 当前日历実例
     */
    private void setCurrentCalendar(Calendar mCalendar)
    {
        this.mCalendar = mCalendar;
    }
    
    /**获取格式化时间
     * @param dateFormat
     * @param date
     * @return
     */
    public static String getFormatTime(String dateFormat, Date date)
    {
        // A new formatter is made on each call. With "yyyy-M-d", 5 March 2024 formats as
        // "2024-3-5", with no zero padding.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINESE);
        return sdf.format(date);
    }
    
    /**
     * 按月查询设备的录像日期
     *
     * @param calendar : 当前要查询的日历
     * @param dataList
     * @param adapter
     */
    private void getNvrPlaybackListByMonthSearch(Calendar calendar, List<DayBean> dataList,
                                                 DayAdapter adapter)
    {
        //一个月的天数：本方法获取本月的总天数，已经判断并计算了是否是闰年。
        //清空月份查询结果数组
        Arrays.fill(isHasRecSearchByMonthRes, 0);
        // The number of days in the shown month, for example 30 for April, so that the range ends
        // on its last day.
        int currentDays = getMonth(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
        MyLogUtils.processLog(TAG+"getNvrPlaybackListByMonthSearch, currentDays=="+currentDays);
        long startTime ;
        
        Calendar startCalendar=Calendar.getInstance();
        // The range starts on day 1 at 00:00:00 of the month being queried.
        startCalendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),1,0,0,0);
        // The converted value is divided by 1000 and shifted by a fixed 28800. endTime goes
        // through the same steps, so both bounds match.
        startTime=(DateUtils.getUtcTimeFromAsiaTime(startCalendar)/1000)-28800;
        
        long endTime ;
        
        Calendar endC=Calendar.getInstance();
        endC.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),currentDays,23,59,59);
        endTime=(DateUtils.getUtcTimeFromAsiaTime(endC)/1000)-28800;
        
        // The query is sent only when both bounds are positive. Otherwise nothing is sent and the
        // grid is not rebuilt for this month.
        if (startTime > 0 && endTime > 0) {
            
            String selectSn = sdcItem.getSn();
            String selectMac = sdcItem.getMAC();
            //然后开始建立ont返回回调
            sendStarTimeAndEndTime(selectSn, selectMac,startTime, endTime,calendar,dataList,adapter);
        }
        
    }
    /**
     *  发送月查询请求
     * @param selectMac
     * @param selectSn
     * @param startTime
     * @param endTime
     */
    private void sendStarTimeAndEndTime(String selectSn, String selectMac,long startTime,
                                        long endTime, Calendar calendar,
                                        List<DayBean> dataList, DayAdapter adapter)
    {
        // The requested month is captured before sending, so the reply can be matched against
        // whatever month is shown when it arrives.
        final int reqYear = calendar.get(Calendar.YEAR);
        final int reqMonth = calendar.get(Calendar.MONTH);

        SdcOntServiceHelper.getInstance()
                .sendRecordCalendar(selectSn, selectMac,startTime, endTime,
                                    new ActionCallback.Callback<String>()
                                    {
                                        
                                        @Override
                                        public void handle(String serData)
                                        {
                                            // Replies for a month the user has already left are
                                            // dropped; otherwise a slow reply would mark another
                                            // month's days. The newer request redraws the grid
                                            // itself.
                                            if (reqYear != mCalendar.get(Calendar.YEAR)
                                                || reqMonth != mCalendar.get(Calendar.MONTH))
                                            {
                                                return;
                                            }
                                            try
                                            {
                                                JSONObject rspObj = new JSONObject(serData);
                                                // A missing ErrnoCode reads as 0 and counts as
                                                // success. A nonzero code redraws the grid without
                                                // marks and returns.
                                                int rspCode = rspObj.optInt("ErrnoCode");
                                                if(0 != rspCode)
                                                {
                                                    updateAdapter(calendar,dataList,adapter);
                                                    return;
                                                }
                                                
                                                // getJSONObject throws when Output is missing. The
                                                // catch below turns that into a redraw without
                                                // marks.
                                                JSONObject output = rspObj.getJSONObject("Output");
                                                int totalNum=Integer.parseInt(output.optString("totalNum"));
                                                // With totalNum 0 the array stays all zero.
                                                // Otherwise recordDateList is read as one boolean
                                                // per day, with the first entry for day 1.
                                                if(totalNum>0){
                                                    JSONArray recordDateListArray = output.optJSONArray("recordDateList");
                                                    MyLogUtils.processLog(TAG+"recordDateList.length()="+recordDateListArray.length());
                                                    int index=0;
                                                    // At most 31 entries are copied, matching the array
                                                    // size, so a longer list cannot overflow it.
                                                    while(index < recordDateListArray.length() && index < 31)
                                                    {
                                                        isHasRecSearchByMonthRes[index]=recordDateListArray.getBoolean(index)?1:0;
                                                        index++;
                                                    }
                                                }
                                                
                                                updateAdapter(calendar,dataList,adapter);
                                            }
                                            catch(JSONException e)
                                            {
                                                // A malformed reply still redraws the month. Any
                                                // marks copied before the failure are kept.
                                                updateAdapter(calendar,dataList,adapter);
                                                MyLogUtils.processLog(TAG+"sendStarTimeAndEndTime ex, "+e.getMessage());
                                            }
                                        }
                                        
                                        @Override
                                        public void exception(SdcActionException ex)
                                        {
                                            // A failed request also redraws the grid, with every
                                            // day unmarked because the array was cleared before
                                            // sending.
                                            updateAdapter(calendar,dataList,adapter);
                                            MyLogUtils.processLog(TAG+ex.getErrorMessage());
                                        }
                                    });
        
    }
    
    /**
     * onCreate use
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();
        setBottom(this);
        
    }
    
    /**
     * stop 的时候调用  就生成一个默认好的时间
     *
     * @see Dialog#onStop
     */
    @Override
    protected void onStop()
    {
        MyLogUtils.processLog("onStop");
        // A dialog closed without a tap reports selectCalendar's date. For example, a dialog
        // opened on 5 March 2024 and browsed to May still reports 2024-3-5.
        if(!dateChanged){
            DayBean dayBean = new DayBean();

            dayBean.setYear(selectCalendar.get(Calendar.YEAR));
            dayBean.setMonth((selectCalendar.get(Calendar.MONTH) + 1));
            dayBean.setDay(selectCalendar.get(Calendar.DAY_OF_MONTH));
            MyLogUtils.processLog("bean=" + dayBean.toString());
            mCutomCalendarDialogListener.setCustomClickDate(dayBean);
            this.dismiss();
        }
        
        
    }
    
    public void dismissWaitingScreen()
    {
        // Safe to call from any thread: the work is posted to the UI thread and dismisses only if
        // the dialog is still showing, so a repeated call does nothing.
        ThreadUtils.runOnUiThread(() -> {
            if (isShowing())
            {
                dismiss();
            }
        });
    }
    
    /**
     * 点击回调
     */
    public interface CutomCalendarDialogListener
    {
        /**
         * Receives the chosen day, either from a tap in the grid or from onStop with the opening
         * date.
         */
        void setCustomClickDate(DayBean bean);
    }
    
    @Override
    public void onClick(View v)
    {
        
    }
    
}

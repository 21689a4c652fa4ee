/*
 * Shows one of six home-page network states in an inflated layout. refreshStatus records the state
 * and dispatches to one show method, which sets the status text with its color, size and line
 * limit, the tip and connected labels, whether the GIF or the static icon is visible, and whether
 * the view is clickable. Outside Chinese locales a second pass then overrides the status text
 * size. setOnlineTime only stores the text used by the NICE tip, so it takes effect at the next
 * NICE refresh. setOptimizationListener attaches the click handler and replays the stored state to
 * restore clickability.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.Languages;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;

/**
 * 首页网络状态
 */
public class NetworkStatusView extends RelativeLayout {

    /**
     * Status codes accepted by refreshStatus; any other value is logged and leaves the views as
     * they were.
     */
    public static final int STATUS_NICE = 0;

    public static final int STATUS_NORMAL = 1;

    public static final int STATUS_BAD = 2;

    public static final int STATUS_OPTIMIZE = 3;

    public static final int STATUS_DISCONNECTED = 4;

    public static final int STATUS_OFFLINE = 5;

    private static final String TAG = "NetworkStatusView";

    /**
     * The sizes below are passed to TextView.setTextSize(float), so they are in sp. This one and
     * the next are applied only outside Chinese locales, by refreshNoChineseTextSize.
     */
    private static final int SIZE_NO_CHINESE_LARGE = 19;

    private static final int SIZE_NO_CHINESE_SMALL = 12;

    /**
     * Status text size for NICE, NORMAL and BAD when LanguageUtils.isChinaLanguage holds;
     * SIZE_OTHER is used for those states otherwise.
     */
    private static final int SIZE_CHINESE = 28;

    private static final int SIZE_OTHER = 20;

    /**
     * 优化字体大小
     */
    private static final int SIZE_OPTIMIZE = 16;

    /**
     * 断连字体大小
     */
    private static final int SIZE_DISCONNECTED = 14;

    private Context context;

    private RelativeLayout statusLayout;

    private TextView statusText;

    private TextView tipText;

    private ImageView checkingIcon;

    private TextView connectedText;

    /**
     * Last value given to refreshStatus, stored even when it is not a known code; init replaces
     * this initial value with STATUS_DISCONNECTED.
     */
    private int status = STATUS_OPTIMIZE;

    /**
     * Formatted duration inserted into the NICE tip through the string's format placeholder; set
     * in init and by setOnlineTime.
     */
    private String onlineTime;

    private GifView statusGif;

    /**
     * 构造函数
     *
     * @param context context
     */
    public NetworkStatusView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public NetworkStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public NetworkStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     * @param defStyleRes 样式
     */
    public NetworkStatusView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * BAD uses the bad color for both the status and the tip text and plays the bad-state GIF
     * automatically; it is one of the two states that make the view clickable.
     */
    private void showBadStatus() {
        checkingIcon.setVisibility(View.GONE);
        statusGif.setVisibility(View.VISIBLE);
        statusText.setText(R.string.view_network_status_string_bad);
        statusText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_bad_color));
        statusText.setMaxLines(1);
        statusText.setTextSize(LanguageUtils.isChinaLanguage() ? SIZE_CHINESE : SIZE_OTHER);
        tipText.setText(R.string.view_network_status_string_normal_tip);
        setClickable(true);
        tipText.setVisibility(View.VISIBLE);
        tipText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_bad_color));
        connectedText.setText(R.string.view_network_status_connected);
        connectedText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        statusGif.setGifDrawable(R.drawable.gif_net_state_bad);
        statusGif.setPlayAuto(true);
    }

    private void showNice() {
        checkingIcon.setVisibility(View.GONE);
        statusGif.setVisibility(View.VISIBLE);
        setClickable(false);
        statusText.setText(R.string.view_network_status_string_nice);
        statusText.setTextColor(context.getColor(com.huawei.netopen.module.ont.R.color.linkhome_mainpage_network_status_nice_color));
        statusText.setMaxLines(1);
        statusText.setTextSize(LanguageUtils.isChinaLanguage() ? SIZE_CHINESE : SIZE_OTHER);
        // The tip is formatted from onlineTime as it is now. A later setOnlineTime call changes it
        // only after refreshStatus(STATUS_NICE) runs again.
        tipText.setText(String.format(context.getString(R.string.view_network_status_string_nice_tip), onlineTime));
        tipText.setTextColor(context.getColor(com.huawei.netopen.module.ont.R.color.linkhome_mainpage_default_text_color));
        connectedText.setText(R.string.view_network_status_connected);
        connectedText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        statusGif.setGifDrawable(R.drawable.gif_net_state_good);
        // The good-state GIF is loaded but not auto-played, unlike the other GIF states.
        statusGif.setPlayAuto(false);
    }

    /**
     * Hides the connected label and the tip, and lets the status text use two lines at the smaller
     * fixed size while the checking GIF plays.
     */
    private void showDisconnected() {
        checkingIcon.setVisibility(View.GONE);
        statusGif.setVisibility(View.VISIBLE);
        setClickable(false);
        statusText.setText(com.huawei.netopen.module.home.R.string.powerlevel_disconnected);
        statusText.setTextColor(context.getColor(com.huawei.netopen.module.ont.R.color.linkhome_mainpage_default_text_color));
        connectedText.setVisibility(View.GONE);
        statusText.setMaxLines(2);
        statusText.setTextSize(SIZE_DISCONNECTED);
        tipText.setVisibility(View.GONE);
        statusGif.setGifDrawable(R.drawable.gif_net_state_check);
        statusGif.setPlayAuto(true);
    }

    /**
     * Builds the child views and applies the initial DISCONNECTED state; every constructor ends
     * here.
     */
    private void init(Context context) {
        this.context = context;
        // Inflated with attachToRoot false and then added explicitly, so it fills this layout with
        // MATCH_PARENT in both directions.
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_network_status, this, false);
        addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        invalidate();
        // The views must be found before refreshStatus below, since every show method writes to
        // them.
        statusText = findViewById(R.id.tv_status);
        tipText = findViewById(R.id.tv_status_tip);
        statusLayout = findViewById(R.id.rl_network_status);
        connectedText = findViewById(R.id.tv_network_status_tip);
        checkingIcon = findViewById(R.id.iv_checking);
        statusGif = findViewById(R.id.gif_view);
        statusGif.setPlayAuto(true);
        // Runs before onlineTime is set, which works because the disconnected state does not read
        // onlineTime.
        refreshStatus(STATUS_DISCONNECTED);
        // Default online time of zero hours, joined to the unit without the space that
        // setOnlineTime inserts.
        onlineTime = DateUtil.toTimeHourStr(0) + this.context.getString(com.huawei.netopen.common.R.string.hour);
    }

    private void showNormal() {
        checkingIcon.setVisibility(View.GONE);
        statusGif.setVisibility(View.VISIBLE);
        statusText.setText(R.string.view_network_status_string_normal);
        statusText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_normal_color));
        statusText.setMaxLines(1);
        statusText.setTextSize(LanguageUtils.isChinaLanguage() ? SIZE_CHINESE : SIZE_OTHER);
        tipText.setText(R.string.view_network_status_string_normal_tip);
        setClickable(true);
        tipText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_normal_color));
        connectedText.setText(R.string.view_network_status_connected);
        connectedText.setVisibility(View.VISIBLE);
        tipText.setVisibility(View.VISIBLE);
        statusGif.setGifDrawable(R.drawable.gif_net_state_normal);
        statusGif.setPlayAuto(true);
    }

    /**
     * The only state that hides the GIF and shows the static checking icon instead, loading the
     * check drawable into that ImageView.
     */
    private void showOffline() {
        checkingIcon.setVisibility(View.VISIBLE);
        statusGif.setVisibility(View.GONE);
        setClickable(false);
        statusText.setText(com.huawei.netopen.common.R.string.fttr_offline);
        statusText.setTextColor(context.getColor(com.huawei.netopen.module.ont.R.color.linkhome_mainpage_default_text_color));
        statusText.setMaxLines(2);
        statusText.setTextSize(SIZE_DISCONNECTED);
        connectedText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        checkingIcon.setImageResource(R.drawable.gif_net_state_check);
    }

    /**
     * Sets no text color and no GIF drawable, so the color and animation left by the previous
     * state stay in place.
     */
    private void showOptimize() {
        checkingIcon.setVisibility(View.GONE);
        statusGif.setVisibility(View.VISIBLE);
        statusText.setText(R.string.view_network_status_string_optimize);
        statusText.setMaxLines(1);
        statusText.setTextSize(SIZE_OPTIMIZE);
        connectedText.setText(R.string.view_network_status_connected);
        connectedText.setVisibility(View.VISIBLE);
        setClickable(false);
        tipText.setVisibility(View.GONE);
        statusGif.setPlayAuto(true);
    }

    /**
     * Overrides the size chosen by the show methods: NORMAL and BAD get 19, OFFLINE gets 12, and
     * NICE keeps its size. DISCONNECTED and OPTIMIZE reach the default branch and log an error,
     * keeping their sizes of 14 and 16.
     */
    private void refreshNoChineseTextSize(int type) {
        switch (type) {
            case STATUS_NICE:
                break;
            case STATUS_NORMAL:
            case STATUS_BAD:
                statusText.setTextSize(SIZE_NO_CHINESE_LARGE);
                break;
            case STATUS_OFFLINE:
                statusText.setTextSize(SIZE_NO_CHINESE_SMALL);
                break;
            default:
                Logger.error(TAG, "refreshNoChineseView type error");
        }
    }

    /**
     * 刷新界面展示状态
     *
     * @param status 状态 0:优越，1:一般，2:极差，3优化中，4宽带断连, 5光猫离线
     */
    public void refreshStatus(int status) {
        // Stored first so that setOptimizationListener can replay the same state later.
        this.status = status;
        switch (status) {
            case STATUS_OFFLINE:
                showOffline();
                break;
            case STATUS_DISCONNECTED:
                showDisconnected();
                break;
            case STATUS_NICE:
                showNice();
                break;
            case STATUS_NORMAL:
                showNormal();
                break;
            case STATUS_BAD:
                showBadStatus();
                break;
            case STATUS_OPTIMIZE:
                showOptimize();
                break;
            default:
                Logger.error(TAG, "refreshStatus type error");
        }
        // This locale check uses Languages.isChineseLocal, not the LanguageUtils.isChinaLanguage
        // check inside the show methods, so the two size choices are decided independently.
        if (!Languages.isChineseLocal()) {
            refreshNoChineseTextSize(status);
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean change, int left, int top, int right, int bottom) {
        super.onLayout(change, left, top, right, bottom);
    }

    /**
     * 设置在线时间
     *
     * @param onlineTime onlineTime
     */
    public void setOnlineTime(int onlineTime) {
        // Hours are used only when the day string is "0". Example: day "0" and hour "1" give "1"
        // plus a space and the singular hour unit, while day "3" gives "3" and the plural day
        // unit. "0" also takes the singular unit.
        String day = DateUtil.toTimeOnlyDayStr(onlineTime);
        if ("0".equals(day)) {
            String hour = DateUtil.toTimeHourStr(onlineTime);
            this.onlineTime = hour + " " + context.getString(StringUtils.equalsAny(hour, "0", "1")
                    ? com.huawei.netopen.common.R.string.hour
                    : com.huawei.netopen.common.R.string.hours);
        } else {
            this.onlineTime = day + " " + context.getString(StringUtils.equalsAny(day, "0", "1")
                    ? com.huawei.netopen.common.R.string.day
                    : com.huawei.netopen.common.R.string.days);
        }
    }

    /**
     * 监听优化事件
     *
     * @param listener 监听
     */
    public void setOptimizationListener(OnClickListener listener) {
        invalidate();
        setOnClickListener(listener);
        // setOnClickListener makes the view clickable, so the current status is applied again to
        // restore its clickability. The listener fires only while a NORMAL or BAD status is shown.
        refreshStatus(status);
    }
}

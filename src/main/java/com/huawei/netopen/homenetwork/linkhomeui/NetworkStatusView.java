/*
 * Compound view that shows the home network's health as a GIF or icon with a status line and tip
 * texts. It inflates view_network_status into itself and looks up its child views once.
 * refreshStatus then switches them among six state constants. The last state is kept in state so
 * setOptimizationListener can apply it again, and onlineTime, filled by setOnlineTime, is read
 * only when STATE_NICE is drawn. Outside Chinese locales, adjustTextStyle runs after every refresh
 * and overrides the status text's padding and size.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.view.GifView;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.module.core.utils.LocaleUtils;

/**
 * 网络优化状态
 *
 */
public class NetworkStatusView extends RelativeLayout {
    /**
     * State codes accepted by refreshStatus; any other value only logs an error, yet it is still
     * stored in state because the assignment comes before the switch.
     */
    public static final int STATE_NICE = 0;

    public static final int STATE_NORMAL = 1;

    public static final int STATE_BAD = 2;

    public static final int STATE_OPTIMIZE = 3;

    public static final int STATE_DETECTING = 4;

    public static final int STATE_OFFLINE = 5;

    /**
     * Top padding in raw pixels for statusText in the optimize, detecting and offline states;
     * PADDING_TOP_NORMAL is the padding adjustTextStyle applies outside Chinese locales.
     */
    private static final int PADDING_TOP_OPTIMIZE = 70;

    private static final int PADDING_TOP_NORMAL = 60;

    /**
     * Text sizes in sp, the default unit of TextView.setTextSize, used by adjustTextStyle:
     * TEXT_SIZE_SMALL for nice, normal and bad, TEXT_SIZE_TIP for offline.
     */
    private static final int TEXT_SIZE_SMALL = 19;

    private static final int TEXT_SIZE_TIP = 12;

    private static final String TAG = NetworkStatusView.class.getSimpleName();

    private GifView gifView;

    private TextView statusText;

    private TextView tipText;

    private RelativeLayout statusLayout;

    private TextView networkStatusTip;

    private ImageView checkingIcon;

    private Context context;

    /**
     * Last value passed to refreshStatus; the STATE_OPTIMIZE initializer is replaced by
     * STATE_DETECTING during construction, because initView calls refreshStatus.
     */
    private int state = STATE_OPTIMIZE;

    /**
     * Formatted duration inserted into the STATE_NICE tip text; no other state reads it.
     */
    private String onlineTime;

    public NetworkStatusView(Context context) {
        super(context);
        initView(context);
    }

    public NetworkStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NetworkStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Shared by all four constructors. The layout is inflated with attachToRoot false and then
     * added with MATCH_PARENT params so it fills this view; the findViewById lookups must follow
     * addView because they search this view's children.
     */
    private void initView(Context context) {
        this.context = context;
        FrameLayout divView = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_network_status, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(divView, layoutParams);
        invalidate();
        statusText = findViewById(R.id.tv_status);
        tipText = findViewById(R.id.tv_status_tip);
        statusLayout = findViewById(R.id.rl_network_status);
        networkStatusTip = findViewById(R.id.tv_network_status_tip);
        checkingIcon = findViewById(R.id.iv_checking);
        gifView = findViewById(R.id.gif_view);
        gifView.setPlayAuto(true);
        // Starts in the detecting state; this runs before onlineTime is set, which works because
        // only STATE_NICE reads onlineTime.
        refreshStatus(STATE_DETECTING);

        // Default of zero hours, shown until setOnlineTime supplies a real duration.
        onlineTime = DateUtil.toTimeHourStr(0) + this.context.getString(R.string.hour);
    }

    /**
     * Outside Chinese locales, replaces the padding and text size refreshStatus just set: for
     * example STATE_NICE goes from 35 px padding and 28 sp to PADDING_TOP_NORMAL and
     * TEXT_SIZE_SMALL. STATE_OPTIMIZE and STATE_DETECTING reach the default branch, so they keep
     * the 16 sp from refreshStatus and only an error is logged.
     */
    private void adjustTextStyle(int type) {
        switch (type) {
            case STATE_NICE: {
                statusText.setPadding(0, PADDING_TOP_NORMAL, 0, 0);
                statusText.setPadding(0, PADDING_TOP_NORMAL, 0, 0);
                statusText.setTextSize(TEXT_SIZE_SMALL);
                break;
            }
            case STATE_BAD:
            case STATE_NORMAL: {
                statusText.setPadding(0, PADDING_TOP_NORMAL, 0, 0);
                statusText.setTextSize(TEXT_SIZE_SMALL);
                break;
            }
            case STATE_OFFLINE: {
                statusText.setPadding(0, PADDING_TOP_NORMAL, 0, 0);
                statusText.setTextSize(TEXT_SIZE_TIP);
                break;
            }
            default:
                Logger.error(TAG, "refreshNoChineseView type error");
                break;
        }
    }

    /**
     * Rewrites the child views for the given state; each case sets visibility, text and padding
     * itself because the views keep whatever the previous state left. Only STATE_NORMAL and
     * STATE_BAD make the view clickable.
     */
    public void refreshStatus(int type) {
        state = type;
        switch (type) {
            case STATE_NICE:
                checkingIcon.setVisibility(GONE);
                gifView.setVisibility(VISIBLE);
                statusText.setTextSize(28);
                setClickable(false);
                statusText.setText(R.string.view_network_status_string_nice);
                statusText.setPadding(0, 35, 0, 0);
                statusText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_nice_color));
                tipText.setText(
                        String.format(context.getString(R.string.view_network_status_string_nice_tip), onlineTime));
                tipText.setTextColor(context.getColor(R.color.linkhome_mainpage_default_text_color));
                networkStatusTip.setText(R.string.view_network_status_connected);
                networkStatusTip.setVisibility(VISIBLE);
                tipText.setVisibility(VISIBLE);
                gifView.setGifDrawable(R.drawable.gif_net_state_good);
                // STATE_NICE is the only case that turns auto play off.
                gifView.setPlayAuto(false);
                break;
            case STATE_NORMAL:
                checkingIcon.setVisibility(GONE);
                gifView.setVisibility(VISIBLE);
                statusText.setTextSize(28);
                statusText.setText(R.string.view_network_status_string_normal);
                statusText.setPadding(0, 35, 0, 0);
                statusText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_normal_color));
                tipText.setText(R.string.view_network_status_string_normal_tip);
                setClickable(true);
                tipText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_normal_color));
                networkStatusTip.setText(R.string.view_network_status_connected);
                networkStatusTip.setVisibility(VISIBLE);
                tipText.setVisibility(VISIBLE);
                gifView.setGifDrawable(R.drawable.gif_net_state_normal);
                gifView.setPlayAuto(true);
                break;
            case STATE_BAD:
                checkingIcon.setVisibility(GONE);
                gifView.setVisibility(VISIBLE);
                statusText.setTextSize(28);
                statusText.setText(R.string.view_network_status_string_bad);
                statusText.setPadding(0, 35, 0, 0);
                statusText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_bad_color));
                tipText.setText(R.string.view_network_status_string_normal_tip);
                setClickable(true);
                tipText.setVisibility(VISIBLE);
                tipText.setTextColor(context.getColor(R.color.linkhome_mainpage_network_status_bad_color));
                networkStatusTip.setText(R.string.view_network_status_connected);
                networkStatusTip.setVisibility(VISIBLE);
                tipText.setVisibility(VISIBLE);
                gifView.setGifDrawable(R.drawable.gif_net_state_bad);
                gifView.setPlayAuto(true);
                break;
            // Sets neither text colors nor a GIF drawable, so the color and animation of the
            // previous state stay on screen.
            case STATE_OPTIMIZE:
                checkingIcon.setVisibility(GONE);
                gifView.setVisibility(VISIBLE);
                statusText.setText(R.string.view_network_status_string_optimize);
                networkStatusTip.setText(R.string.view_network_status_connected);
                networkStatusTip.setVisibility(VISIBLE);
                statusText.setPadding(0, PADDING_TOP_OPTIMIZE, 0, 0);
                statusText.setTextSize(16);
                setClickable(false);
                tipText.setVisibility(GONE);
                gifView.setPlayAuto(true);
                break;
            case STATE_DETECTING:
                checkingIcon.setVisibility(GONE);
                gifView.setVisibility(VISIBLE);
                setClickable(false);
                statusText.setText(R.string.during_detect);
                statusText.setTextColor(context.getColor(R.color.linkhome_mainpage_default_text_color));
                networkStatusTip.setVisibility(GONE);
                statusText.setPadding(0, PADDING_TOP_OPTIMIZE, 0, 0);
                statusText.setTextSize(16);
                tipText.setVisibility(GONE);
                gifView.setGifDrawable(R.drawable.gif_net_state_check);
                gifView.setPlayAuto(true);
                break;
            // The GIF is hidden and the static checkingIcon shown in its place; every other state
            // hides checkingIcon again.
            case STATE_OFFLINE:
                checkingIcon.setVisibility(VISIBLE);
                gifView.setVisibility(GONE);
                setClickable(false);
                statusText.setText(R.string.fttr_offline);
                statusText.setTextColor(context.getColor(R.color.linkhome_mainpage_default_text_color));
                networkStatusTip.setVisibility(GONE);
                statusText.setPadding(0, PADDING_TOP_OPTIMIZE, 0, 0);
                statusText.setTextSize(14);
                tipText.setVisibility(GONE);
                checkingIcon.setImageResource(R.drawable.bg_net_state_checking);
                break;
            default:
                Logger.error(TAG, "refreshStatus type error");
                break;
        }

        // Runs after the switch so its padding and size overrides take effect.
        if (!LocaleUtils.isChinese()) {
            adjustTextStyle(type);
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Turns a duration into the text for the STATE_NICE tip. When the day string is "0" the
     * duration is formatted in hours with the hours suffix, otherwise in days with the days
     * suffix. Only onlineTime changes, so a tip already on screen shows the new value at the next
     * refreshStatus(STATE_NICE).
     */
    public void setOnlineTime(int sysDuration) {
        String offlineLength = DateUtil.toTimeOnlyDayStr(sysDuration);
        if ("0".equals(offlineLength)) {
            offlineLength = DateUtil.toTimeHourStr(sysDuration) + this.context.getString(R.string.hours);
        } else {
            offlineLength = DateUtil.toTimeOnlyDayStr(sysDuration) + this.context.getString(R.string.days);
        }
        onlineTime = offlineLength;
    }

    /**
     * setOnClickListener makes the view clickable, so the current state is applied again to
     * restore its clickability. The listener fires only while STATE_NORMAL or STATE_BAD is shown.
     */
    public void setOptimizationListener(View.OnClickListener listener) {
        invalidate();
        setOnClickListener(listener);
        refreshStatus(state);
    }
}

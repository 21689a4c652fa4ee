/*
 * Shows a draggable overlay window, held as one process-wide singleton, that reports a chosen
 * device's network delay and acceleration percentage. showFloatWindow inflates a normal and a
 * small layout and adds both to the WindowManager with one shared LayoutParams, keeping only one
 * visible. It then binds the text views and posts two self-rescheduling runnables: a 10 s one that
 * redraws the normal layout and may query the SDK through fetchRealTimeSla, and a 3 s one that
 * alternates the small layout between acceleration and delay. The SDK callback only writes
 * timeDelay, innerDelay, accelerate and exceptionId, and later ticks read them. hideFloatWindow
 * removes both views and clears every pending callback, and the nested WebViewClient hides or
 * reshows the window as the web page moves into and out of a delayDetail URL.
 */
package com.huawei.netopen.common.ui.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.menu.HomeMenuParsingInstance;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.tools.DisplayUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.ModeItemUtil;
import com.huawei.netopen.common.utils.tools.ModuleUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.RealTimeSla;

import java.util.List;

/**
 * Shared state lives in instance fields read by the runnables, the SDK callback and the touch
 * listener. A window is considered open only between showFloatWindow (through bindViews setting
 * isShowing) and hideFloatWindow.
 */
public class FloatWindowManager {
    /**
     * Three-second loop for the small layout. It is created in startSmallRefresh and is posted
     * only while the small layout is in use; toggleFloatWindow removes it when the normal layout
     * comes back.
     */
    private Runnable runnableSmall;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance. Both
     * refresh runnables are posted here, and hideFloatWindow clears this handler's whole queue.
     */
    private Handler handler = new Handler();
    //WebView进入详情页(delayDetail)时置为true
    public volatile boolean alreadyGoDetailH5;
    /**
     * Latest delay in ms for the chosen device. 0 means no usable reading, and the views then keep
     * their previous text until the zero counter trips.
     */
    public int timeDelay = 0;
    /**
     * Acceleration percentage computed in fetchRealTimeSla. Any negative value, -1 in the shown
     * code, is displayed as "--".
     */
    public int accelerate = 0;
    /**
     * Counts consecutive zero or -1 delay readings. updateDelayCounter raises it and resets it,
     * and isDelayZero compares it against 2.
     */
    private int delayGetZeroTimes = 0;

    private TextView tvException;
    private TextView tvView;

    private UIActivity activity;
    /**
     * One LayoutParams object shared by both overlay views. Width, height and y are mutated in
     * place by the size toggles and the drag listener.
     */
    private WindowManager.LayoutParams params;

    private View floatView = null;
    private View floatViewSmall = null;
    private WindowManager windowManager = null;

    private static volatile FloatWindowManager instance;
    /**
     * An empty value means the last query matched the device. "020" selects the offline text, and
     * any other non-empty code, including "-1" for no match, selects the generic error text.
     */
    public String exceptionId;
    private TextView tvDeviceName;
    private TextView tvTipTimeDelay;
    private TextView tvTipAccelerate;
    private TextView tvTimeDelay;
    private TextView tvAccelerate;
    private TextView tvSimpleTip;
    private TextView tvSimpleValue;
    private TextView tvSimpleUnit;
    private RelativeLayout rlNormal;
    /**
     * Starts as true, so the first 10 s ticks query the SDK until a caller reports that the
     * acceleration page is open.
     */
    public boolean isAcceleratePageClose = true;
    /**
     * Wall-clock milliseconds of the last data update. It is set only through the setter, and the
     * 10 s loop compares it with the current time to decide whether the data is stale.
     */
    public long lastUpdateDataTime;
    private Runnable runnable;
    /**
     * When true, every 10 s tick queries the SDK. When false, the tick queries only if the
     * acceleration page is closed or the data is stale. The WebViewClient resets it to false when
     * it reshows the window.
     */
    public boolean isQueryDataByAndroid;
    private static final String TAG = "FloatWindowManager";
    private static final String ERROR_CODE_KEY = "errorCode";
    private static final String ERROR_CODE_MINUS_ONE = "-1";
    private static final String ERROR_CODE_OFFLINE = "020";
    /**
     * Pixels of vertical finger travel. Below it a gesture can be a tap, and above it the window
     * follows the finger.
     */
    private static final int DRAG_THRESHOLD = 10;
    /**
     * A press shorter than this, with travel under DRAG_THRESHOLD, counts as a tap.
     */
    private static final long CLICK_TIMEOUT_MS = 300L;
    private static final int STALE_DATA_SECONDS = 15;
    private static final int REFRESH_INTERVAL_LIMIT = 10;
    private static final int SMALL_REFRESH_INTERVAL_SECONDS = 3;
    private static final int SMALL_WINDOW_WIDTH_DP = 48;
    private static final int SMALL_WINDOW_HEIGHT_DP = 48;
    private static final int NORMAL_WINDOW_WIDTH_DP = 164;
    private static final int NORMAL_WINDOW_HEIGHT_DP = 80;
    private boolean isShowing = false;
    /**
     * Delay without acceleration, reported alongside timeDelay and used as the baseline for the
     * acceleration percentage.
     */
    private int innerDelay = 0;
    /**
     * Selects which value the small layout shows next: true shows acceleration, false shows delay.
     * refreshSmallData flips it after each call.
     */
    private boolean isSplTimeDelay;

    private FloatWindowManager() {
    }

    /**
     * Double-checked locking. The volatile instance field makes a fully constructed object visible
     * to other threads, and the second null check inside the lock stops two threads from both
     * creating one.
     */
    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Redraws the normal layout from the current fields. The view work is posted through
     * runOnUiThread, so a caller on any thread is fine. It needs bindViews to have run first,
     * because the text views are null until then.
     */
    private void refreshData() {
        Logger.info(TAG, "refresh runnableData:timeDelay:%s  accelerate:%s exceptionId:%s", timeDelay, accelerate, exceptionId);
        activity.runOnUiThread(() -> {
            // A non-empty exceptionId hides the value block and shows an error text. The normal
            // branch makes the block visible again, so recovery needs no extra step.
            if (!TextUtils.isEmpty(exceptionId)) {
                rlNormal.setVisibility(View.GONE);
                tvException.setText(TextUtils.equals(exceptionId, ERROR_CODE_OFFLINE) ? activity.getString(R.string.detail_error_offline) : activity.getString(
                        R.string.detail_error_out));
                tvView.setText(activity.getString(R.string.view));
            } else {
                // With a zero run of 2 or more the field shows "--". A single 0 reading keeps
                // whatever text is already there, and a non-zero value is shown as is. Example:
                // readings 35, 0 give "35" then still "35"; a further 0 raises the counter to 2
                // and the field turns to "--".
                tvTimeDelay.setText(isDelayZero() ? "--" : timeDelay == 0 ? tvTimeDelay.getText() : String.valueOf(timeDelay));
                tvAccelerate.setText(accelerate >= 0 ? String.valueOf(accelerate) : "--");
                tvTipTimeDelay.setText(activity.getString(R.string.delay_sta));
                tvTipAccelerate.setText(activity.getString(R.string.speed_up));
                rlNormal.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Synchronized so that the render and the flip of isSplTimeDelay happen as one step per
     * caller. Each call therefore advances the alternation by exactly one face.
     */
    private synchronized void refreshSmallData() {
        Logger.info(TAG, "refresh runnableSmallData:timeDelay:%s  accelerate:%s exceptionId:%s", timeDelay, accelerate, exceptionId);
        activity.runOnUiThread(() -> {
            if (isSplTimeDelay) {
                tvSimpleValue.setText(accelerate >= 0 ? String.valueOf(accelerate) : "--");
                tvSimpleUnit.setText("%");
                tvSimpleTip.setText(activity.getString(R.string.acceleration_increase));
            } else {
                // Any error code or a tripped zero counter shows "--". Otherwise a 0 reading keeps
                // the previous text, as in the normal layout.
                tvSimpleValue.setText(TextUtils.isEmpty(exceptionId) && !isDelayZero() ? (timeDelay == 0 ? tvSimpleValue.getText() : String.valueOf(timeDelay)) : "--");
                tvSimpleUnit.setText("ms");
                tvSimpleTip.setText(activity.getString(R.string.delay_sta));
            }
        });
        // The flip makes successive 3 s ticks alternate, for example acceleration, delay,
        // acceleration.
        isSplTimeDelay = !isSplTimeDelay;
    }

    /**
     * Starts an asynchronous query and returns at once. The callback only updates fields, and the
     * new numbers reach the screen on the next refresh tick, within 3 s for the small layout or 10
     * s for the normal one. The first argument is read from the preference key "mac", and the
     * device to match from "floatingWindowDeviceMac".
     */
    private void fetchRealTimeSla() {
        final String corpId = AppSharedPreferences.getString("mac");
        final String mac = AppSharedPreferences.getString("floatingWindowDeviceMac");
        ModuleFactory.getSDKService()
                .getWifiSliceRealTimeSla(corpId, mac, new Callback<List<RealTimeSla>>() {
                    @Override
                    public void handle(List<RealTimeSla> realTimeService) {
                        // Clears the error first, so a successful match leaves exceptionId empty
                        // and the next redraw shows values again.
                        exceptionId = "";
                        // Stops at the first entry whose MAC equals the saved device MAC. An empty
                        // list or a list with no match falls through to the "-1" error state
                        // below.
                        for (int i = 0; i < realTimeService.size(); i++) {
                            RealTimeSla realTimeSla = realTimeService.get(i);
                            if (TextUtils.equals(mac, realTimeSla.getMac())) {
                                timeDelay = realTimeSla.getDelay();
                                innerDelay = realTimeSla.getInnerDelay();
                                // This path passes fromAndroid false, so a zero or -1 delay adds
                                // only 1 to the counter. Two such readings in a row are needed
                                // before "--" appears.
                                updateDelayCounter(timeDelay, false);
                                Logger.info(TAG, "getWifiSliceRealTimeSla:timeDelay = %s  innerDelay = %s", timeDelay, innerDelay);
                                // The percentage is computed only when both values are non-zero
                                // and delay does not exceed innerDelay. Otherwise it is -1, shown
                                // as "--".
                                if (timeDelay != 0 && innerDelay != 0 && timeDelay <= innerDelay) {
                                    // The gain is relative to innerDelay and rounded up. Example:
                                    // innerDelay 30, timeDelay 20 gives (10 * 100) / 30.0 = 33.33,
                                    // which becomes 34. With innerDelay 40 and timeDelay 30 it
                                    // gives exactly 25.
                                    accelerate = (int) Math.ceil((innerDelay - timeDelay) * 100 / (double) innerDelay);
                                } else {
                                    accelerate = -1;
                                }
                                return;
                            }
                        }
                        // No entry matched the device, so the generic error code is stored and all
                        // numbers are reset, and the next redraw shows the error text.
                        exceptionId = ERROR_CODE_MINUS_ONE;
                        timeDelay = 0;
                        innerDelay = 0;
                        accelerate = -1;
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        Logger.error(TAG, "Fail to get lan device list, %s", actionException.getErrorCode());
                        // The SDK error code becomes the exception id. If it is "020", refreshData
                        // shows the offline text, and otherwise the generic error text.
                        exceptionId = actionException.getErrorCode();
                        timeDelay = 0;
                        innerDelay = 0;
                        accelerate = -1;
                    }
                });
    }

    /**
     * Must run after showFloatWindow has inflated both views and set params, because the listeners
     * use floatView, floatViewSmall, params and runnableSmall.
     */
    private void initClickListeners() {
        floatView.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFloatWindow();
            }
        });
        // 切换到小窗口
        floatView.findViewById(R.id.view_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the small layout resizes the shared params to 48 dp square and
                // relays out only the small view. It then starts the 3 s loop, while the 10 s loop
                // keeps running and keeps fetching.
                floatView.setVisibility(View.GONE);
                floatViewSmall.setVisibility(View.VISIBLE);
                params.width = DisplayUtil.dip2px(activity, SMALL_WINDOW_WIDTH_DP);
                params.height = DisplayUtil.dip2px(activity, SMALL_WINDOW_HEIGHT_DP);
                windowManager.updateViewLayout(floatViewSmall, params);
                handler.post(runnableSmall);
            }
        });
    }

    /**
     * Creates both runnables. Only the small loop may be posted here; showFloatWindow posts the 10
     * s loop afterwards, so runnable has to exist before that post.
     */
    private void startRefresh(boolean startSmall) {
        createRefreshRunnable();
        startSmallRefresh(startSmall);
    }

    /**
     * Each tick first draws the current fields and then may start a new query. A reading fetched
     * on one tick is therefore displayed on the following one.
     */
    private void createRefreshRunnable() {
        runnable = new Runnable() {
            @Override
            public void run() {
                refreshData();
                if (isQueryDataByAndroid) {
                    fetchRealTimeSla();
                } else {
                    // Example of the staleness rule: with the page open and the last update 16 s
                    // ago, 16 000 > 15 000 ms, so the tick queries again; at 12 s it skips the
                    // query.
                    if (isAcceleratePageClose || System.currentTimeMillis() - lastUpdateDataTime > STALE_DATA_SECONDS * 1000L) {
                        //加速页面已关闭或数据超过15s未更新时重新查询
                        fetchRealTimeSla();
                    }
                }

                // Reschedules unconditionally every 10 s. The loop ends only when hideFloatWindow
                // clears the handler queue.
                handler.postDelayed(this, REFRESH_INTERVAL_LIMIT * 1000L);
            }
        };
    }

    /**
     * Replaces runnableSmall on every call. toggleFloatWindow and the small-size button rely on
     * this field holding the current instance when they remove or post it.
     */
    private void startSmallRefresh(boolean startSmall) {
        runnableSmall = new Runnable() {
            @Override
            public void run() {
                refreshSmallData();
                handler.postDelayed(this, SMALL_REFRESH_INTERVAL_SECONDS * 1000L);
            }
        };

        //启动小悬浮窗刷新
        if (startSmall) {
            handler.post(runnableSmall);
        }
    }

    /**
     * Moves the window vertically only, and treats a short press with little travel as a tap. The
     * press state lives in the anonymous listener, so each view keeps its own copy.
     */
    private void setDragListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private int startParamY;
            private float startRawY;
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records the window position, finger position and time at press.
                        // Returning true makes the view receive the later move and up events.
                        startParamY = params.y;
                        startRawY = event.getRawY();
                        downTime = System.currentTimeMillis();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        //手指滑动距离超过DRAG_THRESHOLD才允许拉动，同时避免滑动和点击冲突的问题
                        if (Math.abs(event.getRawY() - startRawY) > DRAG_THRESHOLD) {
                            int deltaY = (int) (event.getRawY() - startRawY);
                            params.y = startParamY + deltaY;
                            windowManager.updateViewLayout(view, params);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //在手指抬起时判断
                        long upTime = System.currentTimeMillis();
                        // Both conditions are measured from the press point. For example, an 8 px
                        // move released after 200 ms toggles, while the same move released after
                        // 400 ms does not.
                        if ((upTime - downTime < CLICK_TIMEOUT_MS) && Math.abs(event.getRawY() - startRawY) < DRAG_THRESHOLD) {
                            toggleFloatWindow(activity);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Marks the window as showing and looks up every text view in both inflated layouts. The
     * device name comes from the preference "floatingWindowDeviceName". The refresh methods read
     * these fields, so this must run before any runnable is posted.
     */
    private void bindViews() {
        isShowing = true;
        tvDeviceName = floatView.findViewById(R.id.tv_device_name);
        tvDeviceName.setText(AppSharedPreferences.getString("floatingWindowDeviceName"));
        tvTipTimeDelay = floatView.findViewById(R.id.tv_tip_timedelay);
        tvTipAccelerate = floatView.findViewById(R.id.tv_tip_accelerate);
        tvTimeDelay = floatView.findViewById(R.id.tv_timedelay);
        tvAccelerate = floatView.findViewById(R.id.tv_accelerate);

        tvSimpleTip = floatViewSmall.findViewById(R.id.tv_tip_samll);
        tvSimpleValue = floatViewSmall.findViewById(R.id.tv_samll);
        tvSimpleUnit = floatViewSmall.findViewById(R.id.tv_samll_unit);

        rlNormal = floatView.findViewById(R.id.rl_normal);
        tvException = floatView.findViewById(R.id.tv_exception);
        tvView = floatView.findViewById(R.id.tv_view);
    }

    /**
     * A tap on the small layout restores the normal one. A tap on the normal layout opens the
     * slice plugin instead. The size uses the stored activity, while the plugin jump uses the
     * passed one.
     */
    private void toggleFloatWindow(UIActivity activity) {
        if (floatViewSmall.getVisibility() == View.VISIBLE) {
            // 从小窗口还原
            floatViewSmall.setVisibility(View.GONE);
            floatView.setVisibility(View.VISIBLE);
            params.width = DisplayUtil.dip2px(this.activity, NORMAL_WINDOW_WIDTH_DP);
            params.height = DisplayUtil.dip2px(this.activity, NORMAL_WINDOW_HEIGHT_DP);
            windowManager.updateViewLayout(floatView, params);
            // Stops the 3 s alternation while the normal layout is shown, and redraws at once
            // instead of waiting up to 10 s for the next tick.
            handler.removeCallbacks(runnableSmall);
            refreshData();
        } else {
            jumpToSlicePlugin(activity);
        }
    }

    /**
     * Finds the slice plugin entry under the NETWORK_ACCELERATION menu and appends the
     * pageType=float parameter with "&", so the plugin can tell it was opened from the overlay.
     */
    private void jumpToSlicePlugin(UIActivity activity) {
        ToolItem toolItem = ModuleUtils.getToolItem(HomeMenuParsingInstance.getHomeMenuParsingInstance()
                .getChildMenuItem("NETWORK_ACCELERATION", "SLICE_PLUGIN_NAME"));
        toolItem.setPluginEntry(toolItem.getPluginEntry() + "&pageType=float");
        ModeItemUtil.jumpToPluginActivity(activity, toolItem, false);
    }

    /**
     * Builds an application overlay that never takes key focus, sized for the starting layout. As
     * a side effect it also assigns the windowManager field.
     */
    private WindowManager.LayoutParams createLayoutParams(Context context, boolean startSmall) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP;
        if (startSmall) {
            params.width = DisplayUtil.dip2px(context, SMALL_WINDOW_WIDTH_DP);
            params.height = DisplayUtil.dip2px(context, SMALL_WINDOW_HEIGHT_DP);
        } else {
            params.width = DisplayUtil.dip2px(context, NORMAL_WINDOW_WIDTH_DP);
            params.height = DisplayUtil.dip2px(context, NORMAL_WINDOW_HEIGHT_DP);
        }

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Example on a 1080 x 2340 screen at density 3 with the small size (48 dp = 144 px): x =
        // 1080 - 144 = 936, y = 1170 + 144 = 1314.
        params.x = screenWidth - params.width;
        params.y = screenHeight / 2 + params.height;
        return params;
    }

    /**
     * Does nothing unless the web page has entered the detail view (alreadyGoDetailH5) and no
     * window is already showing. Without overlay permission it also returns silently, leaving
     * every field unchanged.
     */
    public void showFloatWindow(UIActivity activity, boolean startSmall) {
        if (!alreadyGoDetailH5 || isShowing) {
            return;
        }

        if (canDrawOverlays(activity)) {
            this.activity = activity;
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            floatView = LayoutInflater.from(this.activity).inflate(R.layout.floating_layout_normal, null);
            floatViewSmall = LayoutInflater.from(this.activity).inflate(R.layout.floating_layout_small, null);
            params = createLayoutParams(this.activity, startSmall);
            // Both views are added with the same params object and the unused one is hidden.
            // Switching sizes later is then just a visibility change plus a relayout.
            windowManager.addView(floatView, params);
            windowManager.addView(floatViewSmall, this.params);
            if (startSmall) {
                floatView.setVisibility(View.GONE);
            } else {
                floatViewSmall.setVisibility(View.GONE);
            }
            // Order matters here. bindViews fills the text views before startRefresh may post the
            // small loop, and startRefresh creates runnable before it is posted below.
            bindViews();
            initClickListeners();
            startRefresh(startSmall);
            setDragListener(floatView);
            setDragListener(floatViewSmall);
            handler.post(runnable);
        }
    }

    /**
     * Redraws the visible layout on demand without waiting for a tick. It returns early until a
     * window has been shown once and the activity is set.
     */
    public void refreshDisplay() {
        if (activity == null) {
            return;
        }
        if (floatViewSmall != null && floatViewSmall.getVisibility() == View.VISIBLE) {
            // Pre-flipping cancels the flip inside refreshSmallData. Example: the last tick showed
            // acceleration and left the flag false; this sets it true, acceleration is redrawn,
            // and the flag ends false again, so the alternation is not advanced.
            isSplTimeDelay = !isSplTimeDelay;
            refreshSmallData();
        } else {
            refreshData();
        }
    }

    public boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * The isShowing guard keeps a second call from removing views that are already gone. Both
     * views are removed, the references cleared, and every queued callback dropped, which stops
     * both refresh loops.
     */
    public void hideFloatWindow() {
        if (!isShowing) {
            return;
        }
        windowManager.removeView(floatView);
        windowManager.removeView(floatViewSmall);
        floatView = null;
        floatViewSmall = null;
        isShowing = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Watches WebView navigation to hide the overlay while the delay detail page is open and to
     * bring it back, starting small, when the page navigates elsewhere.
     */
    public static class FloatWindowWebViewClient extends WebViewClient {
        UIActivity activity;

        public FloatWindowWebViewClient(UIActivity activity) {
            this.activity = activity;
        }

        /**
         * The overlay handling applies only when the preference "accelerateFloatingWindowState" is
         * true and AppIdUtil.isWeFttr() returns true. Otherwise navigation passes straight to the
         * default behaviour.
         */
        private boolean shouldHandleFloatWindow() {
            boolean state = AppSharedPreferences.getBoolean("accelerateFloatingWindowState", false);
            boolean weFttr = AppIdUtil.isWeFttr();
            return state && weFttr;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (!shouldHandleFloatWindow()) {
                super.doUpdateVisitedHistory(view, url, isReload);
                return;
            }
            // Setting the flag before hiding is what later lets showFloatWindow pass its guard.
            // The flag must still be true when showFloatWindow runs, so it is cleared only
            // afterwards.
            if (url.contains("delayDetail")) {
                getInstance().alreadyGoDetailH5 = true;
                getInstance().hideFloatWindow();
            } else if (getInstance().alreadyGoDetailH5) {
                getInstance().showFloatWindow(activity, true);
                getInstance().alreadyGoDetailH5 = false;
                // After the detail page, the 10 s loop queries only when the acceleration page is
                // closed or the data is older than 15 s.
                getInstance().isQueryDataByAndroid = false;
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false lets the WebView load every URL itself; navigation is observed only
            // through doUpdateVisitedHistory.
            return false;
        }
    }

    /**
     * Asks before enabling the overlay. Confirm hands the completion handler to the activity's
     * openFloatingWindow.
     */
    public void showPermissionDialog(WebViewActivity activity, CompletionHandler completionHandler) {
        DialogUtil.showCommonDialog(activity, activity.getString(R.string.notice), activity.getString(R.string.float_window_permission_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        activity.openFloatingWindow(completionHandler);
                    }

                    @Override
                    public void cancel() {
                        // Turning the preference off makes shouldHandleFloatWindow false for later
                        // navigation. The handler completes with the error code.
                        AppSharedPreferences.setBoolean("accelerateFloatingWindowState", false);
                        JSONObject json = new JSONObject();
                        // The handler receives {"errorCode":"-1"}.
                        json.put(ERROR_CODE_KEY, ERROR_CODE_MINUS_ONE);
                        completionHandler.complete(json);
                    }
                });
    }

    public void setAcceleratePageClose(boolean isAcceleratePageClose) {
        this.isAcceleratePageClose = isAcceleratePageClose;
    }

    public boolean isAcceleratePageClose() {
        return isAcceleratePageClose;
    }

    //判定接口上报的数据是否为0
    public boolean isDelayZero() {
        return delayGetZeroTimes >= 2;
    }

    /**
     * Example: values 0, 0 with fromAndroid false give counts 1 then 2, so isDelayZero turns true.
     * A following 25 resets the count to 0.
     */
    public void updateDelayCounter(int value, boolean fromAndroid) {
        if (0 == value || -1 == value) {
            delayGetZeroTimes += (fromAndroid ? 2 : 1);
        } else {
            delayGetZeroTimes = 0;
        }
    }

    /**
     * showFloatWindow and hideFloatWindow decide whether to act from this flag alone. Setting it
     * by hand changes whether they add or remove views.
     */
    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public long getLastUpdateDataTime() {
        return lastUpdateDataTime;
    }

    public void setSplTimeDelay(boolean isSplTimeDelay) {
        this.isSplTimeDelay = isSplTimeDelay;
    }

    public UIActivity getActivity() {
        return activity;
    }

    public void setTimeDelay(int timeDelay) {
        this.timeDelay = timeDelay;
    }

    public WindowManager.LayoutParams getParams() {
        return params;
    }

    public void setTvAccelerate(TextView tvAccelerate) {
        this.tvAccelerate = tvAccelerate;
    }

    public RelativeLayout getRlNormal() {
        return rlNormal;
    }

    public void setTvDeviceName(TextView tvDeviceName) {
        this.tvDeviceName = tvDeviceName;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public void setTvException(TextView tvException) {
        this.tvException = tvException;
    }

    public Runnable getRunnableSmall() {
        return runnableSmall;
    }

    public void setTvSimpleTip(TextView tvSimpleTip) {
        this.tvSimpleTip = tvSimpleTip;
    }

    public int getTimeDelay() {
        return timeDelay;
    }

    public void setTvSimpleUnit(TextView tvSimpleUnit) {
        this.tvSimpleUnit = tvSimpleUnit;
    }

    public TextView getTvAccelerate() {
        return tvAccelerate;
    }

    public void setTvSimpleValue(TextView tvSimpleValue) {
        this.tvSimpleValue = tvSimpleValue;
    }

    public TextView getTvDeviceName() {
        return tvDeviceName;
    }

    public void setTvTimeDelay(TextView tvTimeDelay) {
        this.tvTimeDelay = tvTimeDelay;
    }

    public TextView getTvException() {
        return tvException;
    }

    public void setTvTipAccelerate(TextView tvTipAccelerate) {
        this.tvTipAccelerate = tvTipAccelerate;
    }

    public TextView getTvSimpleTip() {
        return tvSimpleTip;
    }

    public void setTvTipTimeDelay(TextView tvTipTimeDelay) {
        this.tvTipTimeDelay = tvTipTimeDelay;
    }

    public TextView getTvSimpleUnit() {
        return tvSimpleUnit;
    }

    public void setTvView(TextView tvView) {
        this.tvView = tvView;
    }

    public TextView getTvSimpleValue() {
        return tvSimpleValue;
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public TextView getTvTimeDelay() {
        return tvTimeDelay;
    }

    public TextView getTvTipAccelerate() {
        return tvTipAccelerate;
    }

    public TextView getTvTipTimeDelay() {
        return tvTipTimeDelay;
    }

    public TextView getTvView() {
        return tvView;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public boolean isAlreadyGoDetailH5() {
        return alreadyGoDetailH5;
    }

    /**
     * Compares every field, booleans and ints first, then each object field by its own equals. Two
     * nulls count as equal, and canEqual keeps the check symmetric for subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FloatWindowManager)) return false;
        final FloatWindowManager other = (FloatWindowManager) o;
        if (!other.canEqual(this)) return false;
        if (this.isAlreadyGoDetailH5() != other.isAlreadyGoDetailH5()) return false;
        if (this.getTimeDelay() != other.getTimeDelay()) return false;
        if (this.getAccelerate() != other.getAccelerate()) return false;
        if (this.isAcceleratePageClose() != other.isAcceleratePageClose()) return false;
        if (this.getLastUpdateDataTime() != other.getLastUpdateDataTime()) return false;
        if (this.isQueryDataByAndroid() != other.isQueryDataByAndroid()) return false;
        if (this.getDelayGetZeroTimes() != other.getDelayGetZeroTimes()) return false;
        if (this.isShowing() != other.isShowing()) return false;
        if (this.getInnerDelay() != other.getInnerDelay()) return false;
        if (this.isSplTimeDelay() != other.isSplTimeDelay()) return false;
        final java.lang.Object this$exceptionId = this.getExceptionId();
        final java.lang.Object other$exceptionId = other.getExceptionId();
        if (this$exceptionId == null ? other$exceptionId != null : !this$exceptionId.equals(other$exceptionId)) return false;
        final java.lang.Object this$floatView = this.getFloatView();
        final java.lang.Object other$floatView = other.getFloatView();
        if (this$floatView == null ? other$floatView != null : !this$floatView.equals(other$floatView)) return false;
        final java.lang.Object this$floatViewSmall = this.getFloatViewSmall();
        final java.lang.Object other$floatViewSmall = other.getFloatViewSmall();
        if (this$floatViewSmall == null ? other$floatViewSmall != null : !this$floatViewSmall.equals(other$floatViewSmall)) return false;
        final java.lang.Object this$windowManager = this.getWindowManager();
        final java.lang.Object other$windowManager = other.getWindowManager();
        if (this$windowManager == null ? other$windowManager != null : !this$windowManager.equals(other$windowManager)) return false;
        final java.lang.Object this$handler = this.getHandler();
        final java.lang.Object other$handler = other.getHandler();
        if (this$handler == null ? other$handler != null : !this$handler.equals(other$handler)) return false;
        final java.lang.Object this$runnableSmall = this.getRunnableSmall();
        final java.lang.Object other$runnableSmall = other.getRunnableSmall();
        if (this$runnableSmall == null ? other$runnableSmall != null : !this$runnableSmall.equals(other$runnableSmall)) return false;
        final java.lang.Object this$runnable = this.getRunnable();
        final java.lang.Object other$runnable = other.getRunnable();
        if (this$runnable == null ? other$runnable != null : !this$runnable.equals(other$runnable)) return false;
        final java.lang.Object this$tvDeviceName = this.getTvDeviceName();
        final java.lang.Object other$tvDeviceName = other.getTvDeviceName();
        if (this$tvDeviceName == null ? other$tvDeviceName != null : !this$tvDeviceName.equals(other$tvDeviceName)) return false;
        final java.lang.Object this$tvTipTimeDelay = this.getTvTipTimeDelay();
        final java.lang.Object other$tvTipTimeDelay = other.getTvTipTimeDelay();
        if (this$tvTipTimeDelay == null ? other$tvTipTimeDelay != null : !this$tvTipTimeDelay.equals(other$tvTipTimeDelay)) return false;
        final java.lang.Object this$tvTipAccelerate = this.getTvTipAccelerate();
        final java.lang.Object other$tvTipAccelerate = other.getTvTipAccelerate();
        if (this$tvTipAccelerate == null ? other$tvTipAccelerate != null : !this$tvTipAccelerate.equals(other$tvTipAccelerate)) return false;
        final java.lang.Object this$tvTimeDelay = this.getTvTimeDelay();
        final java.lang.Object other$tvTimeDelay = other.getTvTimeDelay();
        if (this$tvTimeDelay == null ? other$tvTimeDelay != null : !this$tvTimeDelay.equals(other$tvTimeDelay)) return false;
        final java.lang.Object this$tvAccelerate = this.getTvAccelerate();
        final java.lang.Object other$tvAccelerate = other.getTvAccelerate();
        if (this$tvAccelerate == null ? other$tvAccelerate != null : !this$tvAccelerate.equals(other$tvAccelerate)) return false;
        final java.lang.Object this$tvSimpleTip = this.getTvSimpleTip();
        final java.lang.Object other$tvSimpleTip = other.getTvSimpleTip();
        if (this$tvSimpleTip == null ? other$tvSimpleTip != null : !this$tvSimpleTip.equals(other$tvSimpleTip)) return false;
        final java.lang.Object this$tvSimpleValue = this.getTvSimpleValue();
        final java.lang.Object other$tvSimpleValue = other.getTvSimpleValue();
        if (this$tvSimpleValue == null ? other$tvSimpleValue != null : !this$tvSimpleValue.equals(other$tvSimpleValue)) return false;
        final java.lang.Object this$tvSimpleUnit = this.getTvSimpleUnit();
        final java.lang.Object other$tvSimpleUnit = other.getTvSimpleUnit();
        if (this$tvSimpleUnit == null ? other$tvSimpleUnit != null : !this$tvSimpleUnit.equals(other$tvSimpleUnit)) return false;
        final java.lang.Object this$rlNormal = this.getRlNormal();
        final java.lang.Object other$rlNormal = other.getRlNormal();
        if (this$rlNormal == null ? other$rlNormal != null : !this$rlNormal.equals(other$rlNormal)) return false;
        final java.lang.Object this$tvException = this.getTvException();
        final java.lang.Object other$tvException = other.getTvException();
        if (this$tvException == null ? other$tvException != null : !this$tvException.equals(other$tvException)) return false;
        final java.lang.Object this$tvView = this.getTvView();
        final java.lang.Object other$tvView = other.getTvView();
        if (this$tvView == null ? other$tvView != null : !this$tvView.equals(other$tvView)) return false;
        final java.lang.Object this$activity = this.getActivity();
        final java.lang.Object other$activity = other.getActivity();
        if (this$activity == null ? other$activity != null : !this$activity.equals(other$activity)) return false;
        final java.lang.Object this$params = this.getParams();
        final java.lang.Object other$params = other.getParams();
        if (this$params == null ? other$params != null : !this$params.equals(other$params)) return false;
        return true;
    }

    /**
     * Field-by-field hash with multiplier 59. Booleans contribute 79 or 97, a null object
     * contributes 43, and the long timestamp is folded by XOR-ing its high and low 32 bits.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isAlreadyGoDetailH5() ? 79 : 97);
        result = result * PRIME + this.getTimeDelay();
        result = result * PRIME + this.getAccelerate();
        result = result * PRIME + (this.isAcceleratePageClose() ? 79 : 97);
        final long $lastUpdateDataTime = this.getLastUpdateDataTime();
        result = result * PRIME + (int) ($lastUpdateDataTime >>> 32 ^ $lastUpdateDataTime);
        result = result * PRIME + (this.isQueryDataByAndroid() ? 79 : 97);
        result = result * PRIME + this.getDelayGetZeroTimes();
        result = result * PRIME + (this.isShowing() ? 79 : 97);
        result = result * PRIME + this.getInnerDelay();
        result = result * PRIME + (this.isSplTimeDelay() ? 79 : 97);
        final java.lang.Object $exceptionId = this.getExceptionId();
        result = result * PRIME + ($exceptionId == null ? 43 : $exceptionId.hashCode());
        final java.lang.Object $floatView = this.getFloatView();
        result = result * PRIME + ($floatView == null ? 43 : $floatView.hashCode());
        final java.lang.Object $floatViewSmall = this.getFloatViewSmall();
        result = result * PRIME + ($floatViewSmall == null ? 43 : $floatViewSmall.hashCode());
        final java.lang.Object $windowManager = this.getWindowManager();
        result = result * PRIME + ($windowManager == null ? 43 : $windowManager.hashCode());
        final java.lang.Object $handler = this.getHandler();
        result = result * PRIME + ($handler == null ? 43 : $handler.hashCode());
        final java.lang.Object $runnableSmall = this.getRunnableSmall();
        result = result * PRIME + ($runnableSmall == null ? 43 : $runnableSmall.hashCode());
        final java.lang.Object $runnable = this.getRunnable();
        result = result * PRIME + ($runnable == null ? 43 : $runnable.hashCode());
        final java.lang.Object $tvDeviceName = this.getTvDeviceName();
        result = result * PRIME + ($tvDeviceName == null ? 43 : $tvDeviceName.hashCode());
        final java.lang.Object $tvTipTimeDelay = this.getTvTipTimeDelay();
        result = result * PRIME + ($tvTipTimeDelay == null ? 43 : $tvTipTimeDelay.hashCode());
        final java.lang.Object $tvTipAccelerate = this.getTvTipAccelerate();
        result = result * PRIME + ($tvTipAccelerate == null ? 43 : $tvTipAccelerate.hashCode());
        final java.lang.Object $tvTimeDelay = this.getTvTimeDelay();
        result = result * PRIME + ($tvTimeDelay == null ? 43 : $tvTimeDelay.hashCode());
        final java.lang.Object $tvAccelerate = this.getTvAccelerate();
        result = result * PRIME + ($tvAccelerate == null ? 43 : $tvAccelerate.hashCode());
        final java.lang.Object $tvSimpleTip = this.getTvSimpleTip();
        result = result * PRIME + ($tvSimpleTip == null ? 43 : $tvSimpleTip.hashCode());
        final java.lang.Object $tvSimpleValue = this.getTvSimpleValue();
        result = result * PRIME + ($tvSimpleValue == null ? 43 : $tvSimpleValue.hashCode());
        final java.lang.Object $tvSimpleUnit = this.getTvSimpleUnit();
        result = result * PRIME + ($tvSimpleUnit == null ? 43 : $tvSimpleUnit.hashCode());
        final java.lang.Object $rlNormal = this.getRlNormal();
        result = result * PRIME + ($rlNormal == null ? 43 : $rlNormal.hashCode());
        final java.lang.Object $tvException = this.getTvException();
        result = result * PRIME + ($tvException == null ? 43 : $tvException.hashCode());
        final java.lang.Object $tvView = this.getTvView();
        result = result * PRIME + ($tvView == null ? 43 : $tvView.hashCode());
        final java.lang.Object $activity = this.getActivity();
        result = result * PRIME + ($activity == null ? 43 : $activity.hashCode());
        final java.lang.Object $params = this.getParams();
        result = result * PRIME + ($params == null ? 43 : $params.hashCode());
        return result;
    }

    public boolean isQueryDataByAndroid() {
        return isQueryDataByAndroid;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public boolean isSplTimeDelay() {
        return isSplTimeDelay;
    }

    public void setAccelerate(int accelerate) {
        this.accelerate = accelerate;
    }

    public void setAlreadyGoDetailH5(boolean alreadyGoDetailH5) {
        this.alreadyGoDetailH5 = alreadyGoDetailH5;
    }

    public void setDelayGetZeroTimes(int delayGetZeroTimes) {
        this.delayGetZeroTimes = delayGetZeroTimes;
    }

    public void setExceptionId(String exceptionId) {
        this.exceptionId = exceptionId;
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setFloatViewSmall(View floatViewSmall) {
        this.floatViewSmall = floatViewSmall;
    }

    protected boolean canEqual(Object other) {
        return other instanceof FloatWindowManager;
    }

    /**
     * hideFloatWindow clears only the handler held at that moment. Runnables already posted to an
     * earlier handler stay queued there.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setInnerDelay(int innerDelay) {
        this.innerDelay = innerDelay;
    }

    public int getAccelerate() {
        return this.accelerate;
    }

    public void setLastUpdateDataTime(long lastUpdateDataTime) {
        this.lastUpdateDataTime = lastUpdateDataTime;
    }

    public int getDelayGetZeroTimes() {
        return this.delayGetZeroTimes;
    }

    public void setActivity(UIActivity activity) {
        this.activity = activity;
    }

    public String getExceptionId() {
        return this.exceptionId;
    }

    public void setParams(WindowManager.LayoutParams params) {
        this.params = params;
    }

    public View getFloatView() {
        return this.floatView;
    }

    public void setQueryDataByAndroid(boolean queryDataByAndroid) {
        this.isQueryDataByAndroid = queryDataByAndroid;
    }

    public View getFloatViewSmall() {
        return this.floatViewSmall;
    }

    public void setRlNormal(RelativeLayout rlNormal) {
        this.rlNormal = rlNormal;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public int getInnerDelay() {
        return this.innerDelay;
    }

    public void setRunnableSmall(Runnable runnableSmall) {
        this.runnableSmall = runnableSmall;
    }

    /**
     * Lists every field. The activity is printed under the label mContext.
     */
    @Override
    public String toString() {
        return "FloatWindowManager(alreadyGoDetailH5=" + this.isAlreadyGoDetailH5() + ", timeDelay=" + this.getTimeDelay() + ", accelerate=" + this.getAccelerate() + ", exceptionId=" + this.getExceptionId() + ", isAcceleratePageClose=" + this.isAcceleratePageClose() + ", lastUpdateDataTime=" + this.getLastUpdateDataTime() + ", isQueryDataByAndroid=" + this.isQueryDataByAndroid() + ", delayGetZeroTimes=" + this.getDelayGetZeroTimes() + ", floatView=" + this.getFloatView() + ", floatViewSmall=" + this.getFloatViewSmall() + ", windowManager=" + this.getWindowManager() + ", isShowing=" + this.isShowing() + ", handler=" + this.getHandler() + ", runnableSmall=" + this.getRunnableSmall() + ", runnable=" + this.getRunnable() + ", innerDelay=" + this.getInnerDelay() + ", isSplTimeDelay=" + this.isSplTimeDelay() + ", tvDeviceName=" + this.getTvDeviceName() + ", tvTipTimeDelay=" + this.getTvTipTimeDelay() + ", tvTipAccelerate=" + this.getTvTipAccelerate() + ", tvTimeDelay=" + this.getTvTimeDelay() + ", tvAccelerate=" + this.getTvAccelerate() + ", tvSimpleTip=" + this.getTvSimpleTip() + ", tvSimpleValue=" + this.getTvSimpleValue() + ", tvSimpleUnit=" + this.getTvSimpleUnit() + ", rlNormal=" + this.getRlNormal() + ", tvException=" + this.getTvException() + ", tvView=" + this.getTvView() + ", mContext=" + this.getActivity() + ", params=" + this.getParams() + ")";
    }
}

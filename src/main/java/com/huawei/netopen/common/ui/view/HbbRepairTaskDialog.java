/*
 * Shows a bubble-shaped dialog that lists repair tasks, placed above an anchor view with its arrow
 * under the anchor. showIfNeeded hides the anchor and calls show, whose first run goes through
 * onCreate to build the views, adapter and badge; it then fills them through showTasks, so show
 * must come before showTasks. attachTo records the anchor's size and screen location, and
 * updatePosition turns these into window offsets. A global layout listener repeats that
 * positioning whenever the bubble's measured size changes. dismiss unhooks that listener and makes
 * the anchor visible again.
 */
package com.huawei.netopen.common.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HbbRepairTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import unnamed.HbbRepairTaskAdapter;

public class HbbRepairTaskDialog extends Dialog {
    /**
     * TAG
     */
    private static final String TAG = "a";

    /**
     * 可用宽度；数值范围从0-1
     */
    protected static final float WIDTH_RATIO = 0.9f;

    /**
     * 内容布局
     */
    private View contentView;

    /**
     * 最外层布局
     */
    private ArrowBubbleLayout bubbleLayout;

    /**
     * Receives TRUE from the handle button and the adapter's handle action, and FALSE from the
     * floating button. It is called without a null check, so setCallback must run before the user
     * can tap.
     */
    private CommonCallbackUtil.CommonCallback<Boolean> callback;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private final Activity activity;

    /**
     * Copy of the value passed to setCancelable, read by onTouchEvent and by the bubble's
     * edge-click listener.
     */
    private boolean cancelable;

    private TextView tipTitle;

    private RecyclerView recyclerView;

    private HbbRepairTaskAdapter adapter;

    private BadgeView countBadge;

    /**
     * Set GONE by showIfNeeded while the dialog is up, and made visible again in dismiss.
     */
    private View anchorView;

    /**
     * Only its width and height are used, and its origin is always 0,0; the on-screen offset lives
     * in anchorLocation. It stays null until attachTo runs, and updatePosition does nothing while
     * it is null.
     */
    private Rect anchorRect;

    /**
     * Screen x and y of the anchor's top-left corner, filled by getLocationOnScreen in attachTo.
     */
    private final int[] anchorLocation = new int[2];

    /**
     * Top of the activity's visible display frame, subtracted when the anchor's screen y is turned
     * into a window offset.
     */
    private int statusBarHeight;

    /**
     * 构造弹窗
     *
     * @param context context
     */
    public HbbRepairTaskDialog(Context context) {
        super(context, R.style.bubble_dialog);
        setCancelable(true);
        // The context must be an Activity, or this cast fails.
        activity = (Activity) context;
        statusBarHeight = getStatusBarHeight(activity);
        // The frame may not be settled at construction, so the value is read again when the decor
        // view runs the posted task on the UI thread.
        activity.getWindow().getDecorView().post(() -> statusBarHeight = getStatusBarHeight(activity));
    }

    private void updatePosition() {
        if (anchorRect != null) {
            final Window window = getWindow();
            if (window != null) {
                // With top-start gravity, lp.x and lp.y count from the top-left corner, which the
                // arithmetic below relies on.
                window.setGravity(Gravity.TOP | Gravity.START);
                WindowManager.LayoutParams lp = window.getAttributes();
                RelativeLayout.LayoutParams bubbleLayoutLayoutParams = (RelativeLayout.LayoutParams) bubbleLayout.getLayoutParams();
                bubbleLayoutLayoutParams.rightMargin = 30;
                bubbleLayout.setLayoutParams(bubbleLayoutLayoutParams);
                // Centres the bubble on the anchor. For an anchor at x 500 with width 100 and a
                // bubble 600 wide, lp.x = 500 + 50 - 300 = 250. This needs measured sizes, which
                // is why onCreate measures the bubble before the first call.
                lp.x = anchorLocation[0] + anchorRect.width() / 2 - bubbleLayout.getMeasuredWidth() / 2;
                // The branches set the arrow offset from the bubble's left edge for a bubble that
                // would start at or left of zero, one that would end past the screen's right edge,
                // or one that fits. In the fitting example, with an arrow 20 wide, the offset is
                // 500 - 250 + 50 - 10 = 290.
                if (lp.x <= 0) {
                    bubbleLayout.setLookPosition(anchorLocation[0] + anchorRect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                } else if (lp.x + bubbleLayout.getMeasuredWidth() > getScreenSize(getContext())[0]) {
                    bubbleLayout.setLookPosition(anchorLocation[0] - (getScreenSize(getContext())[0] - bubbleLayout.getMeasuredWidth()) + anchorRect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                } else {
                    bubbleLayout.setLookPosition(anchorLocation[0] - lp.x + anchorRect.width() / 2 - bubbleLayout.getLookWidth() / 2);
                }
                // Places the bubble 15 px above the anchor. The status bar height is subtracted
                // because anchorLocation is in screen coordinates.
                lp.y = anchorLocation[1] - bubbleLayout.getMeasuredHeight() - 15 - statusBarHeight;
                bubbleLayout.setLookPosition(Math.round(bubbleLayout.getMeasuredWidth() * 0.85f));
                bubbleLayout.invalidate();
                window.setAttributes(lp);
            }
        }
    }

    /**
     * 处理点击弹窗外部关闭
     *
     * @param event event
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog passes here only the touches that no view consumed. Those outside the decor
        // view's bounds cancel the dialog when it is cancelable.
        Window window = getWindow();
        if (window == null) {
            return false;
        }
        View decorView = window.getDecorView();
        if (cancelable && isShowing() && isTouchOutside(event, decorView)) {
            cancel();
            return true;
        }
        return false;
    }

    /**
     * Returns {width, height} of the default display in pixels, read through the application
     * context's window manager.
     */
    private int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int[] screenSize = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenSize[0] = dm.widthPixels;
        screenSize[1] = dm.heightPixels;
        return screenSize;
    }

    private int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible frame is taken as the status bar height.
        return rect.top;
    }

    /**
     * 设置锚点控件
     *
     * @param view view
     * @return 当前弹窗
     */
    public HbbRepairTaskDialog attachTo(View view) {
        anchorRect = new Rect(0, 0, view.getWidth(), view.getHeight());
        anchorView = view;
        view.getLocationOnScreen(anchorLocation);
        refreshPosition();
        return this;
    }

    private void refreshPosition() {
        // layoutListener is assigned only in onCreate, after the bubble was measured and
        // positioned. Before show, attachTo therefore just stores the anchor and onCreate
        // positions from it; after show, the bubble is repositioned at once.
        if (layoutListener != null) {
            resetBubbleLayout();
            updatePosition();
        }
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; onCreate adds it into bubbleLayout.
        contentView = inflater.inflate(R.layout.copilot_diagnosis_dialog, null);
        recyclerView = contentView.findViewById(R.id.recycler_diagnosis);
        // The cancel view dismisses without calling the callback.
        contentView.findViewById(R.id.view_cancel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.btn_handle).setOnClickListener(v -> {
            callback.handle(Boolean.TRUE);
            dismiss();
        });
        tipTitle = contentView.findViewById(R.id.tv_tip_title);
    }

    private boolean setupWindow() {
        Window window = getWindow();
        if (window == null) {
            // A true result tells onCreate to stop its setup early.
            return true;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        return false;
    }

    private boolean isTouchOutside(MotionEvent event, View view) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The coordinates are relative to the decor view. Anything at or below zero, or past its
        // width or height, counts as outside, so a touch exactly on the left or top edge also
        // cancels.
        return x <= 0 || y <= 0 || x > view.getWidth() || y > view.getHeight();
    }

    private void resetBubbleLayout() {
        bubbleLayout.reset();
    }

    private void showTasks(List<HbbRepairTask> tasks) {
        // The supportCopilot preference picks the title resource, and either format string
        // receives the task count as text.
        tipTitle.setText(String.format(Locale.ENGLISH,
                activity.getString(AppSharedPreferences.isBoolean("supportCopilot") ?
                        R.string.renovation_task_title_old : R.string.hbb_renovation_task_count), String.valueOf(tasks.size())));
        countBadge.setBadgeCount(tasks.size());
        // Sorts the caller's list in place before the adapter receives it.
        sortTasks(tasks);
        adapter.setData(tasks);
    }

    @Override
    public void dismiss() {
        // Unhooks the listener so no later layout pass repositions the dismissed window.
        // bubbleLayout is still null if onCreate never ran.
        if (Objects.nonNull(bubbleLayout)) bubbleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.dismiss();
        // Undoes the GONE that showIfNeeded set on the anchor.
        if (Objects.nonNull(anchorView)) anchorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.copilot_dialog);

        // initViews must come first, because it creates contentView, recyclerView and tipTitle,
        // which the rest of onCreate and showTasks use.
        initViews();

        if (bubbleLayout == null) {
            bubbleLayout = findViewById(R.id.bubble_layout);
        }
        if (contentView != null) {
            bubbleLayout.addView(contentView);
        }

        if (setupWindow()) {
            return;
        }

        resetBubbleLayout();

        // 先测量气泡布局，以便按锚点位置定位
        bubbleLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        updatePosition();

        // 监听全局布局变化，气泡尺寸改变时重新定位
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The values start at zero, so the first layout with a real size triggers a
            // reposition. Later passes reposition only when the measured width or height changes.
            int lastWidth = 0;
            int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                if (lastWidth != bubbleLayout.getMeasuredWidth() || lastHeight != bubbleLayout.getMeasuredHeight()) {
                    updatePosition();
                    lastWidth = bubbleLayout.getMeasuredWidth();
                    lastHeight = bubbleLayout.getMeasuredHeight();
                }
            }
        };
        bubbleLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // A tap on the bubble's edge area dismisses only when the dialog is cancelable.
        bubbleLayout.setOnClickEdgeListener(() -> {
            if (cancelable) {
                dismiss();
            }
        });

        CopilotDragView target = findViewById(R.id.copilot_fab);
        GifView gifView = findViewById(R.id.gif_view);
        gifView.setPlayAuto(true);
        // The badge is assigned only here, so showTasks, which sets its count, works only after
        // show has run onCreate.
        countBadge = findViewById(R.id.copilot_count_badge);
        target.setOnClickListener(view -> {
            callback.handle(Boolean.FALSE);
            dismiss();
        });

        // The adapter's handle action reports TRUE, the same as the handle button in initViews.
        adapter = new HbbRepairTaskAdapter(activity);
        adapter.setOnHandleClickListener(() -> {
            callback.handle(Boolean.TRUE);
            dismiss();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    /**
     * set callback
     *
     * @param callback CommonCallback<Boolean>
     * @return 当前弹窗
     */
    public HbbRepairTaskDialog setCallback(CommonCallbackUtil.CommonCallback<Boolean> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 是否可点击外部关闭弹窗
     *
     * @param cancelable boolean
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        // Kept because onTouchEvent and the edge listener decide by this field.
        this.cancelable = cancelable;
    }

    /**
     * 根据首页引导开关响应弹窗展示
     *
     * @param context    显示上下文
     * @param tasks      诊断结果数据
     * @param targetView 锚点控件
     * @param ins        弹出弹框
     */
    public static void showIfNeeded(Context context, List<HbbRepairTask> tasks, View targetView, HbbRepairTaskDialog ins) {
        // A null context or anchor is logged and ignored, and so is a null or empty task list
        // below.
        if (context == null || targetView == null) {
            Logger.error(TAG, "context or view is null");
            return;
        }
        // Goes on only when the stored flag is false, and a missing flag reads as true. The flag
        // is set to true after showing, so later calls return here.
        if (AppSharedPreferences.getBoolean("hbb_repair_task_dialog", true)) {
            return;
        }
        if (tasks == null || tasks.isEmpty()) {
            Logger.error(TAG, "hbbRepairTasks is empty");
            return;
        }
        targetView.setVisibility(View.GONE);
        // show must come before showTasks, because the first show runs onCreate, which creates the
        // adapter and badge that showTasks fills.
        ins.show();
        ins.showTasks(tasks);
        AppSharedPreferences.setBoolean("hbb_repair_task_dialog", true);
    }

    private void sortTasks(List<HbbRepairTask> tasks) {
        // Sorts by issue type as strings, with null types last; for example "1", null, "2" become
        // "1", "2", null. String order also puts "10" before "2".
        tasks.sort(Comparator.comparing(HbbRepairTask::getIssueType, Comparator.nullsLast(Comparator.naturalOrder())));
        // With five or more tasks, the first task of type "2" trades places with the task at index
        // 3. For types 1,1,1,1,2,3 the "2" at index 4 moves to index 3, giving 1,1,1,2,1,3. If the
        // first "2" sits before index 3, the swap moves it down to index 3 instead.
        if (tasks.size() > 4) {
            boolean needSort = false; // whether a task of issue type "2" exists
            int index = 0;
            for (int i = 0; i < tasks.size(); i++) {
                if ("2".equals(tasks.get(i).getIssueType())) {
                    index = i;
                    needSort = true;
                    break;
                }
            }
            if (needSort) { // move the first task of issue type "2" to the 4th position
                Collections.swap(tasks, 3, index);
            }
        }
    }
}

/*
 * A WebView that acts as a vertical nested-scrolling child and also hosts a JavaScript-to-Java
 * bridge. On the scrolling side, touch events pass through onInterceptTouchEvent and onTouchEvent.
 * During a drag, each vertical delta is offered to the nested parent first, then applied to the
 * page through applyOverScroll, and whatever is left over is handed back to the parent. A release
 * fast enough starts an OverScroller fling, which computeScroll steps frame by frame using the
 * non-touch nested type. On the bridge side, page script calls _dsbridge.call with
 * "namespace.method" and a JSON argument string; the call is resolved against objects registered
 * through addJavascriptObject and answered with a JSON string holding code and data. Asynchronous
 * results return later as scripts evaluated on the main thread.
 */
package com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsResponseCallback;
import androidx.annotation.Keep;
import unnamed.LogUtils;
import androidx.core.view.NestedScrollingChildHelper;
import unnamed.OverScrollInfo;
import unnamed.PendingCallback;
import androidx.core.view.NestedScrollingChild3;
import unnamed.ViewPostUtil;

/**
 * NestedWebView，提供webview功能设置，支持加载页面
 *
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class NestedWebView extends WebView implements NestedScrollingChild3 {

    // Ancestor levels walkParentsForHorizontalScroll may climb. The recursion stops only below
    // zero, so a value of 5 checks up to six parents.
    private static final int MAX_DEPTH = 5;

    // Value of activePointerId when no finger is being tracked.
    private static final int INVALID_INDEX = -1;

    private static final int INVALID_ID = -1;

    private static final String BRIDGE_NAME = "dsBridge";

    // Name under which InnerJavascriptInterface is exposed to page script, so pages call
    // _dsbridge.call(name, argsJson).
    private static final String BRIDGE_OBJECT_NAME = "_dsbridge";

    // Key of the result payload in every JSON reply sent to the page.
    private static final String KEY_DATA = "data";

    // Key of the status in JSON replies: -1 means not handled or failed, 0 means success.
    private static final String KEY_CODE = "code";

    private static final String LOG_TAG = NestedWebView.class.getSimpleName();

    // Used by runOnUiThread to move work onto the main thread. @JavascriptInterface methods are
    // invoked on a WebView background thread, not the UI thread.
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Y of the active pointer at the last processed event, corrected for nested window shifts.
    // lastTouchY minus the current y gives the drag delta, which is positive when the finger moves
    // up and the content scrolls down.
    private int lastTouchY;

    // Minimum and maximum fling speeds in pixels per second, both read from ViewConfiguration in
    // initScroller.
    private int minFlingVelocity;

    private int maxFlingVelocity;

    private OverScroller scroller;

    private VelocityTracker velocityTracker;

    // Reused out-parameter for nested dispatch that receives how far this view moved in its
    // window; index 1 is the vertical shift.
    private final int[] scrollOffset = new int[2];

    // Reused out-parameter for nested dispatch that receives how much of a delta the parent
    // consumed; index 1 is vertical. It is zeroed before the dispatch calls that read it
    // afterwards.
    private final int[] scrollConsumed = new int[2];

    // Total window shift caused by the nested parent during the current gesture. It is added to a
    // copy of each event for the velocity tracker so that velocity is measured in stable
    // coordinates, and it is reset on ACTION_DOWN.
    private int nestedOffsetY;

    // Maps a namespace to the Java object whose annotated methods page script may call. The empty
    // string is the namespace used when a call name has no dot, and "_dsb" holds the internal
    // WebViewBridge.
    private final Map<String, Object> javascriptObjects = new HashMap<>();

    private WebViewWebChromeClient chromeClient;

    private NestedScrollingChildHelper nestedHelper;

    // Scroller y from the previous computeScroll frame; the difference to the current y is that
    // frame's fling delta.
    private int lastFlingY;

    // Callbacks keyed by the numeric id that page script sends to returnValue.
    private Map<Integer, PendingCallback> pendingCallbacks = new HashMap<>();

    // True once this view owns the gesture as a vertical drag. While it is true,
    // onInterceptTouchEvent steals MOVE events and overScrollBy ignores the WebView's own scroll
    // requests.
    private boolean isBeingDragged = false;

    // Pointer id whose y drives the drag; it changes hands in handlePointerDown and
    // handlePointerUp.
    private int activePointerId = -1;

    private final InnerJavascriptInterface bridgeInterface = new InnerJavascriptInterface();

    // Consulted by closePage; when it is null, a close request from the page always goes ahead.
    private DWebView.CloseListener closeListener;

    // Absolute path of a webcache folder under the app's files directory. It stays null if
    // resolving the canonical path throws.
    private String webCachePath;

    // Distance in pixels a finger must travel before a touch counts as a drag.
    private int touchSlop;

    // Messages held until the page calls dsinit. dispatchPendingMessages sends them once and then
    // sets this field to null.
    private volatile List<NativeMessage> pendingMessages = new ArrayList();

    // Set to true by walkParentsForHorizontalScroll when an ancestor can scroll sideways; no
    // method in this class sets it back to false.
    private boolean horizontalScrollBlocked = false;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    // The field order matters. chromeClient must exist before initWebView installs it.
    // nestedHelper must exist before setNestedScrollingEnabled, because that override delegates to
    // the helper.
    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With over-scroll set to NEVER, applyOverScroll zeroes both over-scroll margins, so the
        // page position is clamped to the range 0 to the scroll range.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        chromeClient = new WebViewWebChromeClient();
        initScroller();
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        initWebView();
    }

    @Keep
    private void addInternalJavascriptObject() {
        // Registers WebViewBridge under "_dsb", so page calls such as "_dsb.dsinit" go through the
        // same lookup as any other call.
        this.addJavascriptObject(new WebViewBridge(), "_dsb");
    }

    // Splits at the last dot, so "a.b.c" gives namespace "a.b" and method "c". A name with no dot,
    // such as "close", goes to namespace "".
    private static String[] splitObjectAndMethod(String call) {
        String[] objectMethod = new String[2];
        int position = call.lastIndexOf('.');
        if (position != -1) {
            objectMethod[0] = call.substring(0, position);
            objectMethod[1] = call.substring(position + 1);
        } else {
            objectMethod[0] = "";
            objectMethod[1] = call;
        }
        return objectMethod;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent currentEvent) {
        /** 当前滑动事件 */
        int touchEvent = currentEvent.getAction();
        // Once a drag is under way, every further MOVE is claimed without further checks. For
        // MOVE, the raw action equals the masked one.
        if (touchEvent == MotionEvent.ACTION_MOVE && isBeingDragged) {
            return true;
        }

        switch (touchEvent & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                beginTouch(currentEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(currentEvent);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(currentEvent);
                break;
            default:
                break;
        }

        // Returning true moves the rest of the gesture to this view's onTouchEvent instead of the
        // WebView's content.
        return isBeingDragged;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent currentEvent) {
        ensureVelocityTracker();
        // A copy shifted by nestedOffsetY feeds only the velocity tracker; the original, unshifted
        // event still goes to the WebView below. The copy is recycled at the end of the method.
        MotionEvent offsetEvent = MotionEvent.obtain(currentEvent);
        int touchEvent = currentEvent.getActionMasked();
        if (touchEvent == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        offsetEvent.offsetLocation(0, nestedOffsetY);
        switch (touchEvent) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(currentEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                handleDrag(currentEvent);
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerDown(currentEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(currentEvent);
                // Reads the y of whichever pointer handlePointerUp left active, so the next delta
                // is measured from that finger.
                lastTouchY = (int) currentEvent.getY(currentEvent.findPointerIndex(activePointerId));
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel();
                break;
            default:
                break;
        }

        if (velocityTracker != null) {
            velocityTracker.addMovement(offsetEvent);
        }

        offsetEvent.recycle();
        return super.onTouchEvent(currentEvent);
    }

    // Reports clamped in every case. While dragging, this view moves the page itself, so WebView
    // scroll requests are dropped; otherwise they pass through applyOverScroll with the limits
    // supplied here.
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        OverScrollInfo info = new OverScrollInfo(deltaX, deltaY, scrollX, scrollY);
        info.setScrollRangeX(scrollRangeX);
        info.setScrollRangeY(scrollRangeY);
        info.setMaxOverScrollX(maxOverScrollX);
        info.setMaxOverScrollY(maxOverScrollY);
        info.setTouchEvent(isTouchEvent);

        if (!isBeingDragged) {
            applyOverScroll(info);
        }

        return true;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // The untyped nested-scrolling methods below forward to their typed versions with
        // TYPE_TOUCH, and those in turn delegate to nestedHelper.
        return this.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow) {
        return this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow, int type, int[] consumed) {
        nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                type, consumed);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // When a child takes over the gesture, the collected velocity samples are discarded before
        // the request is passed up.
        if (disallowIntercept) {
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
            int[] offsetInWindow, int type) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow,
                type);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        this.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public int getNestedScrollAxes() {
        // Always reports vertical, whatever was passed to startNestedScroll.
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return nestedHelper.hasNestedScrollingParent(type);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return nestedHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        nestedHelper.stopNestedScroll(type);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * 设置关闭页面回调
     *
     * @param listener CloseListener
     */
    public void setJavascriptCloseWindowListener(final DWebView.CloseListener listener) {
        closeListener = listener;
    }

    /**
     * 检查父容器中水平滑动设置
     *
     * @param view View
     */
    public void checkParentsForHorizontalScroll(View view) {
        // The walk starts at the parent of the given view, not at the view itself.
        walkParentsForHorizontalScroll(view, MAX_DEPTH);
    }

    /**
     * 获取WebView（垂直方向）最大滑动距离，考虑webview页面大小
     *
     * @return 滑动距离
     */
    public int getWebViewScrollRange() {
        // Scrollable vertical distance: with a content range of 3000 and an extent of 1200, the
        // result is 1800. Content shorter than the view gives 0, not a negative number.
        return Math.max(0, computeVerticalScrollRange() - computeVerticalScrollExtent());
    }

    /**
     * 添加对应的类和方法到webview中
     *
     * @param object 对象
     * @param name   命名空间
     */
    public void addJavascriptObject(final Object object, String name) {
        // A null name maps to the default namespace "". A null object is ignored, and registering
        // an existing name replaces the earlier object.
        if (name == null) {
            name = "";
        }
        if (object != null) {
            javascriptObjects.put(name, object);
        }
    }

    /**
     * 执行js代码
     *
     * @param script js命令脚本
     */
    public void evaluateScript(final String script) {
        // Runs at once on the main thread; from any other thread, such as a bridge call, it is
        // posted to the main looper.
        runOnUiThread(() -> evaluateJavascriptNow(script));
    }

    private void walkParentsForHorizontalScroll(View currentView, int depth) {
        // Ends the climb after the depth budget runs out, at the first ancestor that can scroll
        // sideways, or when the parent is not a View (the root has been reached).
        if (depth < 0) {
            return;
        }

        ViewParent parent = currentView.getParent();
        if (parent instanceof View) {
            View externalV = (View) parent;
            /* 判断当前页面是否可以水平滑动 */
            if (canViewScrollHorizontally(externalV)) {
                horizontalScrollBlocked = true;
                return;
            }

            walkParentsForHorizontalScroll(externalV, depth - 1);
        }
    }

    private boolean canViewScrollHorizontally(View view) {
        // Either direction counts, so an ancestor that is already scrolled to its right edge still
        // blocks.
        return view.canScrollHorizontally(1) || view.canScrollHorizontally(-1);
    }

    private void handlePointerDown(MotionEvent event) {
        // A newly pressed finger becomes the active pointer and resets the drag baseline.
        final int newPointerIndex = event.getActionIndex();
        lastTouchY = (int) event.getY(newPointerIndex);
        activePointerId = event.getPointerId(newPointerIndex);
    }

    private void handlePointerUp(MotionEvent event) {
        /* 处理非主触点事件 */
        int action = event.getAction();
        // Extracts the index of the finger going up from the action bits.
        int activePointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(activePointerIndex);

        if (pointerId != activePointerId) {
            return;
        }

        // 如果点击点是主触点，则取消点击主触点改变点击位置
        int newPointerIndex = activePointerIndex == 0 ? 1 : 0;
        lastTouchY = (int) event.getY(newPointerIndex);
        activePointerId = event.getPointerId(newPointerIndex);
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
    }

    private void handleTouchUp() {
        /* 当前所有的点击及滑动事件已结束，计算速度并执行惯性滑动 */
        final VelocityTracker velocityTracker = this.velocityTracker;
        // Units of 1000 give pixels per second, capped at maxFlingVelocity.
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        final int initialVelocity = (int) velocityTracker.getYVelocity(activePointerId);

        if (Math.abs(initialVelocity) > minFlingVelocity) {
            // The sign is inverted because a finger moving up has a negative y velocity but must
            // increase scrollY. For example, -2000 px/s becomes fling(2000). The parent gets first
            // refusal through pre-fling; only when it declines does this view fling locally.
            final int consumedVelocity = -initialVelocity;
            final float consumedVelocityF = (float) consumedVelocity;
            if (!dispatchNestedPreFling(0, consumedVelocityF)) {
                dispatchNestedFling(0, consumedVelocityF, true);
                fling(-initialVelocity);
            }
        } else {
            // A slow release just snaps back into the range 0 to the scroll range, and a redraw is
            // requested only if the position was outside it.
            if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getWebViewScrollRange())) {
                ViewPostUtil.postInvalidate(this);
            }
        }

        activePointerId = INVALID_INDEX;
        resetTouchState();
    }

    private void onTouchCancel() {
        // Snaps back only if the gesture had become a drag; a cancelled tap leaves the position as
        // it is.
        if (isBeingDragged && scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getWebViewScrollRange())) {
            ViewPostUtil.postInvalidate(this);
        }
        activePointerId = INVALID_INDEX;
        resetTouchState();
    }

    private void handleTouchDown(MotionEvent event) {
        // A touch that lands during a fling catches it. The drag starts at once without waiting
        // for the slop, the parent is told not to intercept, and the fling is aborted.
        boolean finishedScroller = scroller.isFinished();
        this.isBeingDragged = !finishedScroller;
        if (!finishedScroller) {
            final ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        if (!scroller.isFinished()) {
            stopFling();
        }
        lastTouchY = (int) event.getY();
        activePointerId = event.getPointerId(0);
        // Opens a touch-type nested scroll so the following MOVEs can offer deltas to the parent.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
    }

    private void handleDrag(MotionEvent event) {
        final int activePointerIndex = event.findPointerIndex(activePointerId);
        if (activePointerIndex == -1) {
            return;
        }
        final int y = (int) event.getY(activePointerIndex);
        // Example: a finger moving from y 500 to y 470 gives dy 30, which scrolls the content down
        // by 30.
        int dy = lastTouchY - y;

        /* 在处理页面滑动时先将滑动时间分给父容器，如果父容器没有全部消耗才进行webview页面滑动 */
        if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset, ViewCompat.TYPE_TOUCH)) {
            // The parent is offered the delta first, and only the remainder scrolls the page. If
            // the parent takes 10 of 30, the page gets 20.
            dy -= scrollConsumed[1];
            nestedOffsetY += scrollOffset[1];
        }
        /* 滑动超出滑动阈值 || 开始滑动事件 || 切换滑动方向取消滑动，拦截滑动事件 */
        if (!isBeingDragged && Math.abs(dy) > touchSlop) {
            final ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }

            isBeingDragged = true;
            // The slop is removed on the first crossing so the page does not jump. With a slop of
            // 16, a dy of 40 becomes 24, and -40 becomes -24.
            if (dy > 0) {
                dy -= touchSlop;
            } else {
                dy += touchSlop;
            }
        }
        /* 使系统识别手势滑动事件 */
        if (isBeingDragged) {
            // The baseline subtracts the window shift so that the next delta is measured in the
            // moved view's coordinates.
            lastTouchY = y - scrollOffset[1];

            final int oldY = getScrollY();
            final int range = getWebViewScrollRange();

            final OverScrollInfo info = new OverScrollInfo(0, dy, 0, oldY);
            info.setScrollRangeX(0);
            info.setScrollRangeY(range);
            info.setMaxOverScrollX(0);
            info.setMaxOverScrollY(0);
            info.setTouchEvent(true);

            // Hitting an edge with no nested parent clears the velocity, so a release right after
            // the edge does not fling from older samples.
            if (applyOverScroll(info) && !hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
                // 重置 velocity
                velocityTracker.clear();
            }
            // Only what the page actually moved counts as consumed. For example, a dy of 20 with 5
            // pixels left to the bottom gives scrolledDeltaY 5 and unconsumedY 15, and the 15 goes
            // to the parent.
            final int scrolledDeltaY = getScrollY() - oldY;
            final int unconsumedY = dy - scrolledDeltaY;
            scrollConsumed[1] = 0;
            dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, scrollOffset, ViewCompat.TYPE_TOUCH, scrollConsumed);

            // If dispatching moved this view in its window, the baseline and the accumulated
            // offset both follow that shift.
            lastTouchY -= scrollOffset[1];
            nestedOffsetY += scrollOffset[1];
        }
    }

    private void handleTouchMove(MotionEvent currentEvent) {
        if (activePointerId != INVALID_INDEX) {
            final int ptrIndex = currentEvent.findPointerIndex(activePointerId);
            if (ptrIndex == -1) {
                return;
            }
            final int y = (int) currentEvent.getY(ptrIndex);
            // The intercept-path start of a drag. It requires a move beyond touchSlop and also
            // tests the bits returned by getNestedScrollAxes.
            final int yDiff = Math.abs(y - lastTouchY);
            if ((yDiff > touchSlop) && (getNestedScrollAxes() & SCROLL_AXIS_VERTICAL) == 0) {
                this.isBeingDragged = true;
                lastTouchY = y;
                ensureVelocityTracker();
                velocityTracker.addMovement(currentEvent);
                nestedOffsetY = 0;
                final ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
    }

    private void beginTouch(MotionEvent currentEvent) {
        lastTouchY = (int) currentEvent.getY();
        activePointerId = currentEvent.getPointerId(0);

        resetVelocityTracker();
        velocityTracker.addMovement(currentEvent);

        // Advancing the scroller first means a fling that just ended reads as finished, so only a
        // touch on a live fling is intercepted at once.
        scroller.computeScrollOffset();
        isBeingDragged = !scroller.isFinished();
        startNestedScroll(SCROLL_AXIS_VERTICAL);
    }

    private void endTouch() {
        this.isBeingDragged = false;
        this.activePointerId = INVALID_INDEX;
        recycleVelocityTracker();
        // When the gesture ends in the intercept phase, tracking is cleared, the position is
        // pulled back into range if needed, and the nested scroll is closed.
        if (scroller.springBack(getScrollX(), getScrollY(), 0, 0, 0, getWebViewScrollRange())) {
            ViewPostUtil.postInvalidate(this);
        }
        stopNestedScroll();
    }

    private void fling(int velocityY) {
        final int height = getHeight();

        // The scroller bounds are the full int range, so the scroller itself never clamps. Limits
        // come from applyOverScroll in computeScroll, and the vertical over-fling is half the view
        // height.
        scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0,
                height / 2);
        // Opens the non-touch nested scroll, seeds lastFlingY and triggers the first frame that
        // drives computeScroll.
        setNestedFlingActive(true);
    }

    private void stopFling() {
        // Aborting the scroller ends the next computeScroll early, and the non-touch nested scroll
        // is closed with it.
        scroller.abortAnimation();
        stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) {
            return;
        }
        scroller.computeScrollOffset();
        final int y = scroller.getCurrY();
        // Per-frame delta traced with numbers: if the current y is 1240 and lastFlingY is 1200,
        // the delta is 40. The parent pre-consumes 10, leaving 30. The page scrolls 25 before
        // reaching its bottom, leaving 5, which is offered to the parent. If the parent leaves
        // those 5, the fling stops.
        int unconsumed = y - lastFlingY;
        lastFlingY = y;
        /* 再次检测嵌套父容器是否需要对嵌套子容器的滑动事件进行拦截 */
        scrollConsumed[1] = 0;
        dispatchNestedPreScroll(0, unconsumed, scrollConsumed, null, ViewCompat.TYPE_NON_TOUCH);
        unconsumed -= scrollConsumed[1];

        if (unconsumed != 0) {
            /* 保存上次滑动位置，同步进行webview滑动事件 */
            final int oldY = getScrollY();

            final OverScrollInfo info = new OverScrollInfo(0, unconsumed, getScrollX(), oldY);
            info.setScrollRangeX(0);
            info.setScrollRangeY(getWebViewScrollRange());
            info.setMaxOverScrollX(0);
            info.setMaxOverScrollY(0);
            info.setTouchEvent(false);
            applyOverScroll(info);

            final int scrolledDeltaY = getScrollY() - oldY;
            unconsumed -= scrolledDeltaY;
            scrollConsumed[1] = 0;
            dispatchNestedScroll(0, 0, 0, unconsumed, scrollOffset, ViewCompat.TYPE_NON_TOUCH, scrollConsumed);
            unconsumed -= scrollConsumed[1];
        }

        if (unconsumed != 0) {
            stopFling();
        }

        // Keeps requesting frames while the fling runs; each redraw calls computeScroll again.
        if (!scroller.isFinished()) {
            ViewPostUtil.postInvalidate(this);
        }
    }

    // New position = old position + delta on each axis, limited to the range from minus the margin
    // to the scroll range plus the margin. For example, y 1790 + 30 with a range of 1800 and a
    // margin of 0 gives 1800 and is clamped. The result goes to onOverScrolled, and the method
    // returns whether either axis was clamped.
    private boolean applyOverScroll(OverScrollInfo info) {
        final int overScrollMode = getOverScrollMode();
        final boolean canScrollHorizontal = computeHorizontalScrollRange() > computeHorizontalScrollExtent();
        final boolean canScrollVertical = computeVerticalScrollRange() > computeVerticalScrollExtent();
        final boolean overScrollHorizontal = overScrollMode == OVER_SCROLL_ALWAYS
                || overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollHorizontal;
        final boolean overScrollVertical = overScrollMode == OVER_SCROLL_ALWAYS
                || overScrollMode == OVER_SCROLL_IF_CONTENT_SCROLLS && canScrollVertical;

        info.setX(info.getX() + info.getDeltaX());
        // Margins are allowed only when the over-scroll mode permits them for that axis.
        if (!overScrollHorizontal) {
            info.setMaxOverScrollX(0);
        }
        info.setY(info.getY() + info.getDeltaY());
        if (!overScrollVertical) {
            info.setMaxOverScrollY(0);
        }

        final int left = -info.getMaxOverScrollX();
        final int right = info.getScrollRangeX() + info.getMaxOverScrollX();
        final int top = -info.getMaxOverScrollY();
        final int bottom = info.getScrollRangeY() + info.getMaxOverScrollY();

        boolean clampedX = false;
        if (info.getX() > right) {
            info.setX(right);
            clampedX = true;
        } else if (info.getX() < left) {
            info.setX(left);
            clampedX = true;
        }

        boolean clampedY = false;
        if (info.getY() > bottom) {
            info.setY(bottom);
            clampedY = true;
        } else if (info.getY() < top) {
            info.setY(top);
            clampedY = true;
        }

        // A vertical clamp with no non-touch nested parent retargets the scroller to spring back
        // into range.
        if (clampedY && !hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            scroller.springBack(info.getX(), info.getY(), 0, 0, 0, getWebViewScrollRange());
        }

        onOverScrolled(info.getX(), info.getY(), clampedX, clampedY);
        return clampedX || clampedY;
    }

    private void resetVelocityTracker() {
        // Obtains a tracker if there is none, or empties the existing one so a new gesture starts
        // without old samples.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void initWebView() {
        try {
            // The canonical path resolves symbolic links. If it fails, the error is logged and
            // setup carries on.
            webCachePath = getContext().getFilesDir().getCanonicalPath() + "/webcache";
        } catch (IOException e) {
            LogUtils.logInfoThrowable(LOG_TAG, "init is wrong", e);
        }
        WebSettings webSettings = getSettings();
        // Third-party cookies are accepted for this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setGeolocationEnabled(false);
        setWebChromeClient(chromeClient);

        // Both bridges must be in place before a page loads, so that script finds _dsbridge and
        // the _dsb namespace.
        addInternalJavascriptObject();
        super.addJavascriptInterface(bridgeInterface, BRIDGE_OBJECT_NAME);
    }

    private void initScroller() {
        this.scroller = new OverScroller(getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The slop and fling limits are scaled to the screen density.
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // Ends a touch gesture: the drag flag is cleared, the velocity tracker is released, and the
    // touch nested scroll is closed.
    private void resetTouchState() {
        this.isBeingDragged = false;
        recycleVelocityTracker();
        stopNestedScroll();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            // The tracker is returned to the pool and the field is nulled, so
            // ensureVelocityTracker or resetVelocityTracker must run before the next use.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void setNestedFlingActive(boolean active) {
        if (active) {
            startNestedScroll(SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
        } else {
            stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
        }

        // The fling starts from the current scroll position, so the first frame's delta is
        // measured from it.
        lastFlingY = getScrollY();
        ViewPostUtil.postInvalidate(this);
    }

    private void sendToJs(final NativeMessage msg) {
        // Produces a script of the form window._handleMessageFromNative({...}) from the message
        // JSON.
        evaluateScript(String.format(Locale.ENGLISH, "window._handleMessageFromNative(%s)", msg.toString()));
    }

    // Synchronized so a flush cannot interleave with another. After the first flush the list is
    // null, so later dsinit calls send nothing.
    private synchronized void dispatchPendingMessages() {
        if (pendingMessages != null) {
            for (NativeMessage msg : pendingMessages) {
                sendToJs(msg);
            }
            pendingMessages = null;
        }
    }

    private void evaluateJavascriptNow(final String script) {
        super.evaluateJavascript(script, null);
    }

    private void runOnUiThread(final Runnable r) {
        // Runs inline on the main looper to keep ordering; otherwise it queues on mainHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            this.mainHandler.post(r);
        }
    }

    /**
     * Invoke the native methods,Using the "_dsbridge" reserved words
     */
    private final class InnerJavascriptInterface {
        @JavascriptInterface
        @Keep
        public String call(String methodWithNameSpace, final String argsJson) {
            final String[] namespaceAndMethodName = splitObjectAndMethod(methodWithNameSpace.trim());
            final String methodName = namespaceAndMethodName[1];
            final JSONObject ret = newResponse();

            final Object targetJavascriptInterface = javascriptObjects.get(namespaceAndMethodName[0]);
            if (!checkJsbNotNull(targetJavascriptInterface)) {
                return ret.toString();
            }

            final String cbName;
            final Class<?> cls = targetJavascriptInterface.getClass();
            Method method = null;
            final Object arg;
            boolean asyn = false;
            try {
                final JSONObject args = new JSONObject(argsJson);
                // _dscbstub names the window function that receives asynchronous results; data is
                // the single argument and may be missing, in which case it is passed as null.
                cbName = args.has("_dscbstub") ? args.getString("_dscbstub") : null;
                arg = args.has("data") ? args.get("data") : null;
            } catch (JSONException ex) {
                logError("The argument of \"%s\" must be a JSON object string!", methodWithNameSpace);
                LogUtils.logInfoThrowable(LOG_TAG, "call failed", ex);
                return ret.toString();
            }

            try {
                // The (Object, JsResponseCallback) signature is tried first, and only if it is
                // missing is the (Object) form used; both lookups see public methods only.
                method = cls.getMethod(methodName, Object.class, JsResponseCallback.class);
                asyn = true;
            } catch (NoSuchMethodException ex) {
                LogUtils.logInfoThrowable(LOG_TAG, "call NoSuchMethodException", ex);
                try {
                    method = cls.getMethod(methodName, Object.class);
                } catch (NoSuchMethodException e) {
                    LogUtils.logInfoThrowable(LOG_TAG, "call cls.getMethod NoSuchMethodException ", e);
                }
            }

            if (!checkMethodAnnotated(method, methodWithNameSpace)) {
                return ret.toString();
            }
            final Method tempMethod = method;
            // Makes the reflective invoke work even when the declaring class is not public.
            AccessController.doPrivileged((PrivilegedAction<Object>) () -> {
                tempMethod.setAccessible(true);
                return null;
            });
            return invokeMethod(targetJavascriptInterface, arg, cbName, method, asyn);
        }

        private String invokeMethod(Object obj, final Object arg, String cbName, Method method, boolean asyn) {
            final JSONObject ret = newResponse();
            try {
                if (asyn) {
                    invokeAsync(obj, arg, cbName, method);
                } else {
                    ret.put(KEY_CODE, 0);
                    ret.put(KEY_DATA, method.invoke(obj, arg));
                }
            } catch (IllegalAccessException | JSONException | InvocationTargetException ex) {
                LogUtils.logInfoThrowable(LOG_TAG, "invoke", ex);
                logError("Call failed：The parameter of in Java is invalid.");
            }
            return ret.toString();
        }

        private void invokeAsync(Object obj, final Object arg, final String cbName, Method method)
                throws IllegalAccessException, InvocationTargetException {
            // progress sends a value without removing the page callback. Both complete variants
            // also delete it. With cbName "cb1", the script is
            // window["cb1"]({"code":0,"data":5}.data);delete window["cb1"].
            method.invoke(obj, arg, new JsResponseCallback() {
                @Override
                public void progress(final Object value) {
                    sendResult(value, false);
                }

                @Override
                public void complete() {
                    sendResult(null, true);
                }

                @Override
                public void complete(final Object retValue) {
                    sendResult(retValue, true);
                }

                private void sendResult(final Object retValue, final boolean complete) {
                    JSONObject ret = new JSONObject();
                    try {
                        ret.put(KEY_CODE, 0);
                        // org.json drops a key whose value is null, so complete() with no value
                        // reaches the page as undefined data.
                        ret.put(KEY_DATA, retValue);
                    } catch (JSONException e) {
                        LogUtils.logInfoThrowable(LOG_TAG, "complete is wrong", e);
                    }
                    // Without a callback name the result is discarded.
                    if (cbName != null) {
                        final String quotedName = JSONObject.quote(cbName);
                        String script = String.format(Locale.ENGLISH, "window[%s](%s.data);", quotedName,
                                ret.toString());
                        if (complete) {
                            script += "delete window[" + quotedName + "]";
                        }
                        evaluateScript(script);
                    }
                }
            });
        }

        private boolean checkJsbNotNull(Object targetJavascriptInterface) {
            if (targetJavascriptInterface == null) {
                logError("can't find a corresponded JavascriptInterface object");
                return false;
            }
            return true;
        }

        private boolean checkMethodAnnotated(Method method, String methodWithNameSpace) {
            if (method == null) {
                logError("Not find method %s implementation ", methodWithNameSpace);
                return false;
            }
            JavascriptInterface annotation = method.getAnnotation(JavascriptInterface.class);
            if (annotation == null) {
                logError("Method %s is not invoked, since it is not declared with JavascriptInterface annotation! ",
                        methodWithNameSpace);
                return false;
            }
            return true;
        }

        private void logError(final String error, final Object... args) {
            LogUtils.logInfoFormat(LOG_TAG, error, args);
        }

        private JSONObject newResponse() {
            // Every reply starts with code -1, so any early return tells the page the call was not
            // handled.
            final JSONObject ret = new JSONObject();
            try {
                ret.put(KEY_CODE, -1);
            } catch (JSONException e) {
                LogUtils.logInfoThrowable(LOG_TAG, "call failed", e);
            }
            return ret;
        }
    }

    /**
     * Message sent from native to JS
     */
    private static class NativeMessage {
        private final JSONArray args;

        private final int callbackId;

        private final String methodName;

        public NativeMessage(final String methodName, final int callbackId, List<Object> arg) {
            this.args = new JSONArray(arg);
            this.callbackId = callbackId;
            this.methodName = methodName;
        }

        @Override
        public String toString() {
            final JSONObject json = new JSONObject();
            try {
                json.put("method", methodName);
                json.put("callbackId", callbackId);
                // data holds the argument array as a JSON string, for example "[1,2]", not as a
                // nested array, so the page must parse it.
                json.put("data", args.toString());
            } catch (JSONException e) {
                LogUtils.logInfoThrowable(LOG_TAG, "toString failed", e);
            }
            return json.toString();
        }
    }

    /**
     * Internal bridge object registered under the "_dsb" namespace
     */
    private class WebViewBridge {
        @JavascriptInterface
        public void dsinit(final Object jsonObject) {
            // The page announces it is ready here, which releases any queued native messages.
            dispatchPendingMessages();
        }

        @JavascriptInterface
        @Keep
        public void returnValue(final Object jsonList) {
            runOnUiThread(() -> {
                final JSONObject json = (JSONObject) jsonList;
                try {
                    final int id = json.getInt("id");
                    final boolean isCompleted = json.getBoolean("complete");
                    // 回调信息, json中包含后续回调信息将不为空
                    final PendingCallback callback = pendingCallbacks.get(id);
                    final Object data = json.has(KEY_DATA) ? json.get(KEY_DATA) : null;
                    if (callback != null) {
                        // jsbridge 异步事件回调执行
                        callback.resolve(data);
                        if (isCompleted) {
                            pendingCallbacks.remove(id);
                        }
                    }
                } catch (JSONException ex) {
                    LogUtils.logInfoThrowable(LOG_TAG, "returnValue failed", ex);
                }
            });
        }

        @JavascriptInterface
        @Keep
        public String closePage(final Object unusedName) {
            runOnUiThread(() -> {
                // Closes by triggering back navigation on the hosting Activity when there is no
                // listener or the listener agrees. A non-Activity context does nothing, and the
                // page always receives null.
                if (closeListener == null || closeListener.shouldClose()) {
                    final Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).onBackPressed();
                    }
                }
            });
            return null;
        }

        @JavascriptInterface
        public void disableJavascriptDialogBlock(final Object disable) {
            // The argument is ignored, and dialog blocking is always turned off.
            chromeClient.setDialogBlockDisabled(true);
        }

        @JavascriptInterface
        @Keep
        public boolean hasNativeMethod(final Object args) {
            JSONObject nameStr = (JSONObject) args;
            try {
                final String[] names = splitObjectAndMethod(nameStr.getString("name").trim());
                final Object object = javascriptObjects.get(names[0]);
                if (object == null) {
                    return false;
                }
                final Class<?> cls = object.getClass();
                boolean asyn = false;
                Method method = null;
                try {
                    method = cls.getMethod(names[1], Object.class, JsResponseCallback.class);
                    asyn = true;
                } catch (NoSuchMethodException ex) {
                    LogUtils.logInfoThrowable(LOG_TAG, "hasNativeMethod cls.getMethod is wrong", ex);
                    try {
                        method = cls.getMethod(names[1], Object.class);
                    } catch (NoSuchMethodException e) {
                        LogUtils.logInfoThrowable(LOG_TAG, "hasNativeMethod NoSuchMethodException", e);
                    }
                }
                if (method != null) {
                    final JavascriptInterface annotation = method.getAnnotation(JavascriptInterface.class);
                    if (annotation == null) {
                        return false;
                    }
                    final String type = nameStr.getString("type").trim();
                    if ("all".equals(type)) {
                        return true;
                    } else if (!asyn || !"asyn".equals(type)) {
                        return !asyn && "syn".equals(type);
                    } else {
                        return true;
                    }
                }
                return false;
            } catch (JSONException e) {
                LogUtils.logInfoThrowable(LOG_TAG, "JSONException", e);
            }
            return false;
        }
    }

    @JavascriptInterface
    @Keep
    public void disableJavascriptDialogBlock(final Object nouse) {
        // Has the same effect as the bridge method of this name; the argument is ignored.
        this.chromeClient.setDialogBlockDisabled(true);
    }
}

/*
 * A GridView whose items can be dragged to new positions after a long press. dispatchTouchEvent
 * records the pressed item, snapshots it as a bitmap and schedules longPressRunnable; lifting the
 * finger or leaving the item cancels that runnable. When it fires, the item is hidden and a
 * translucent copy is added as a separate window through WindowManager. onTouchEvent then moves
 * that copy, and changePosition reports every slot change to OnChangeListener. autoScrollRunnable
 * scrolls the grid while the finger is near the top or bottom edge, and endDrag restores all items
 * and removes the copy.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import unnamed.CallbackLogger;

/**
 * DragGridView
 *
 */
@SuppressLint("NewApi")
public class DragGridView extends GridView {
    private static final String LOG_TAG = DragGridView.class.getName();

    /**
     * Pixels added to or removed from the dragged item's top on each auto-scroll tick.
     */
    private static final int SCROLL_STEP = 50;

    private final WindowManager windowManager;

    private final Vibrator vibrator;

    private OnChangeListener onChangeListener;

    private final Handler handler = new Handler();

    private final int statusBarHeight;

    /**
     * The adapter position currently under the drag; changePosition moves it forward one slot
     * change at a time.
     */
    private int dragPosition;

    private int downY;

    private int moveY;

    /**
     * Auto-scroll zones: the top quarter and the bottom quarter of the grid's height, set on every
     * ACTION_DOWN.
     */
    private int upperBound;

    private int lowerBound;

    private int downX;

    private int moveX;

    /**
     * Touch point relative to the pressed item, and the shift from grid coordinates to screen
     * coordinates; together they keep the floating copy under the finger.
     */
    private int itemOffsetY;

    private int itemOffsetX;

    private int rawOffsetX;

    private int rawOffsetY;

    /**
     * Milliseconds the finger must stay on the item before dragging starts.
     */
    private long longPressDelay = 1000;

    private boolean isDragging = false;

    private View selectedView = null;

    private ImageView dragImageView;

    private Bitmap dragBitmap;

    private WindowManager.LayoutParams dragLayoutParams;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Computed once here. The cast in getStatusBarHeight requires the Context to be an
        // Activity.
        statusBarHeight = getStatusBarHeight(context);
    }

    /**
     * getStatusBarHeight
     * 
     * @param context
     *            Context
     * @return statusBarHeight
     */
    private static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the window's visible frame is taken as the status bar height.
        statusBarHeight = rect.top;
        // A zero result, for example before layout, falls back to reading the platform's
        // status_bar_height dimension by reflection; any failure there is logged and the height
        // stays 0.
        if (0 == statusBarHeight) {
            try {
                Class<?> localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int height = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(height);

            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException
                    | IllegalArgumentException | NoSuchFieldException exception) {
                CallbackLogger.error(LOG_TAG, "", exception);
            }
        }
        return statusBarHeight;
    }

    /**
     * removeDragView
     *
     */
    private void removeDragView() {
        // The null check and the reset below let endDrag call this any number of times.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    /**
     * updateDragView
     * 
     * @param x
     *            x
     * @param y
     *            y
     */
    private void updateDragView(int x, int y) {
        // The copy's top-left is the item's top-left in screen coordinates. A touch at (120, 300),
        // an item offset of (20, 40), a raw offset of (0, 200) and a status bar of 60 place it at
        // (100, 400).
        dragLayoutParams.x = x - itemOffsetX + rawOffsetX;
        dragLayoutParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
        windowManager.updateViewLayout(dragImageView, dragLayoutParams);
        changePosition(x, y);
        // Removes any pending tick before posting, so only one auto-scroll loop runs at a time.
        handler.removeCallbacks(autoScrollRunnable);
        handler.post(autoScrollRunnable);
    }

    /**
     * createDragView
     * 
     * @param bitmap
     *            Bitmap
     * @param x
     *            x
     * @param y
     *            y
     */
    private void createDragView(Bitmap bitmap, int x, int y) {
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.format = PixelFormat.TRANSLUCENT;
        dragLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        dragLayoutParams.x = x - itemOffsetX + rawOffsetX;
        dragLayoutParams.y = y - itemOffsetY + rawOffsetY - statusBarHeight;
        dragLayoutParams.alpha = 0.55F;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The overlay never takes focus or touches, so the grid keeps receiving the drag's move
        // events.
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bitmap);
        windowManager.addView(dragImageView, dragLayoutParams);
    }

    /**
     * isPointInView
     * 
     * @param view
     *            View
     * @param x
     *            x
     * @param y
     *            y
     * @return isInflag
     */
    private static boolean isPointInView(View view, int x, int y) {
        int left = view.getLeft();
        int top = view.getTop();
        // Uses parent-relative bounds with inclusive edges, so x and y must be grid coordinates.
        return x >= left && x <= left + view.getWidth() && y >= top && y <= top + view.getHeight();
    }

    /**
     * endDrag
     */
    private void endDrag() {
        // Makes every visible child visible again, including the slot that changePosition hid.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.setVisibility(View.VISIBLE);
            }
        }
        removeDragView();
    }

    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs only if neither ACTION_UP, ACTION_CANCEL nor a move outside the pressed item cancelled it
            // within longPressDelay.
            isDragging = true;

            // A 50 ms buzz signals that dragging has begun.
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));

            if (selectedView != null) {
                selectedView.setVisibility(View.INVISIBLE);
            }
            // Places the copy from the ACTION_DOWN point, because no move has been recorded yet.
            createDragView(dragBitmap, downX, downY);
        }
    };

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int speed = 0;
            // Below lowerBound the speed is −50 and the runnable reposts itself every 25 ms, and
            // likewise above upperBound with +50. In the middle zone it removes itself, so the
            // loop ends once the finger leaves both zones.
            if (moveY > lowerBound) {
                speed = -SCROLL_STEP;
                handler.postDelayed(autoScrollRunnable, 25);
            } else if (moveY < upperBound) {
                speed = SCROLL_STEP;
                handler.postDelayed(autoScrollRunnable, 25);
            } else {
                speed = 0;
                handler.removeCallbacks(autoScrollRunnable);
            }
            changePosition(moveX, moveY);
            View firstChild = getChildAt(dragPosition - getFirstVisiblePosition());
            if (firstChild != null) {
                // Shifting the dragged item's top by speed scrolls the grid; −50 moves the content
                // up, which reveals rows below.
                smoothScrollToPositionFromTop(dragPosition, firstChild.getTop() + speed);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Ends both the long-press wait and any auto-scroll loop.
            handler.removeCallbacks(longPressRunnable);
            handler.removeCallbacks(autoScrollRunnable);
            break;
        case MotionEvent.ACTION_MOVE:
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Leaving the pressed item before the delay cancels the drag, so an ordinary scroll
            // does not start one.
            if (selectedView != null && !isPointInView(selectedView, x, y)) {
                handler.removeCallbacks(longPressRunnable);
            }
            break;
        case MotionEvent.ACTION_DOWN:
            downX = (int) event.getX();
            downY = (int) event.getY();
            dragPosition = pointToPosition(downX, downY);
            // A press on no item skips all drag setup.
            if (dragPosition == AdapterView.INVALID_POSITION) {
                return super.dispatchTouchEvent(event);
            }
            selectedView = getChildAt(dragPosition - getFirstVisiblePosition());
            if (selectedView != null) {
                itemOffsetY = downY - selectedView.getTop();
                itemOffsetX = downX - selectedView.getLeft();
                rawOffsetY = (int) (event.getRawY() - downY);
                rawOffsetX = (int) (event.getRawX() - downX);
                upperBound = getHeight() / 4;
                lowerBound = getHeight() * 3 / 4;
                selectedView.setDrawingCacheEnabled(true);
                // Copies the drawing cache, so the snapshot survives destroyDrawingCache on the
                // next line.
                dragBitmap = Bitmap.createBitmap(selectedView.getDrawingCache());
                selectedView.destroyDrawingCache();
                handler.postDelayed(longPressRunnable, longPressDelay);
            }
            break;
        default:
            break;
        }
        // Every event still reaches the normal GridView handling; taking over touches happens in
        // onTouchEvent.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once dragging, every event is consumed, so the grid neither scrolls nor clicks items on
        // its own.
        if (isDragging && dragImageView != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                updateDragView(moveX, moveY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                isDragging = false;
                break;
            default:
                break;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void changePosition(int x, int y) {
        int dropPosition = pointToPosition(x, y);
        // Reacts only when the finger is over a different, valid position. A drag from 2 across 5
        // to 6 reports onChange(2, 5) and then onChange(5, 6).
        if (dropPosition != dragPosition && dropPosition != AdapterView.INVALID_POSITION) {
            View dragView = getChildAt(dropPosition - getFirstVisiblePosition());
            View firstView = getChildAt(dragPosition - getFirstVisiblePosition());
            if (dragView != null && firstView != null) {
                // Hides the item now under the finger and shows the item at the previous slot.
                dragView.setVisibility(View.INVISIBLE);
                firstView.setVisibility(View.VISIBLE);
            }
            if (onChangeListener != null) {
                onChangeListener.onChange(dragPosition, dropPosition);
            }
            dragPosition = dropPosition;
        }
    }

    /**
     * setOnChangeListener
     * 
     * @param onChangeListener
     *            OnChangeListener
     */
    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /**
     * OnChangeListener
     */
    public interface OnChangeListener {
        /**
         * onChange
         * 
         * @param from
         *            from
         * @param to
         *            to
         */
        void onChange(int from, int to);
    }

}

/*
 * Image view that fits its drawable on the first layout and then lets the user pan, pinch-zoom and
 * double-tap-zoom it by changing one shared Matrix. onGlobalLayout computes minScale, midScale,
 * maxScale and the starting transform once per image, guarded by initialized, which resetState
 * clears whenever a new image is set. onTouch passes each event to the tap detector first, then to
 * the scale detector while two or more fingers are down, and to handleDrag on moves using the
 * centroid of the fingers. After each change, centerImage or clampTranslation pulls the mapped
 * image rectangle back against the view edges. Double tap zooms through ZoomAnimator frames posted
 * every 16 ms.
 */
package com.huawei.fttr.module.nas.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.LogUtils;
import androidx.annotation.NonNull;

/**
 * 描述：带缩放/拖拽功能的ImageView
 */
public class ZoomImgView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener,
        ScaleGestureDetector.OnScaleGestureListener {
    /**
     * logTag
     */
    public static final String TAG = "ZoomImgView";

    /**
     * 设定最大最小缩放倍数
     */
    public float minScale;
    /**
     * Set only in onGlobalLayout. When the view is proportionally taller than the image, midScale
     * and maxScale are 2x and 4x minScale. Otherwise maxScale fits the image width and minScale is
     * a quarter of that.
     */
    public float midScale;
    public float maxScale;

    /**
     * 放图片的控制工具
     */
    public final Matrix imageMatrix = new Matrix();

    /**
     * 缩放的手势检测
     */
    public final ScaleGestureDetector scaleDetector;

    /**
     * 处理双击和单击
     */
    public GestureDetector gestureDetector;

    /**
     * 放一个初始化标识，在第一次加载View的时候使用
     */
    public boolean initialized;

    /**
     * 拖动手势
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * When the finger count changes, the drag origin resets to the new centroid, so adding or
     * lifting a finger does not make the image jump.
     */
    public int lastPointerCount;
    public final int touchSlop;
    public boolean isDragging;

    /**
     * 是否可以拖动过程中的锁定标识
     */
    public boolean canDragHorizontal;
    /**
     * handleDrag sets these on each drag step. clampTranslation reads them, so it corrects only
     * the axes on which the image is larger than the view.
     */
    public boolean canDragVertical;

    /**
     * 双击缩放
     */
    public boolean isDoubleTapZooming;

    /**
     * 点击事件
     */
    public OnClickListener clickListener;

    public ZoomImgView(Context context) {
        this(context, null);
    }

    public ZoomImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public ZoomImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, this);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                // 如果已在缩放过程中，忽略双击事件；或者当前图片缩放已达到最大，再双击也不再响应
                if (isDoubleTapZooming || getScale() >= maxScale) {
                    return true;
                }

                isDoubleTapZooming = true;
                float mx = e.getX();
                float my = e.getY();

                // 判断当前缩放比例，决定要放大还是缩小
                if (getScale() < midScale) {
                    // 当前小于中间缩放比例，则放大到中间缩放比例
                    postDelayed(new ZoomAnimator(midScale, mx, my), 16);
                } else {
                    // 当前大于等于中间缩放比例，则缩小到最小缩放比例
                    postDelayed(new ZoomAnimator(minScale, mx, my), 16);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                // This fires only once the detector has ruled out a double tap. It returns false
                // when no listener is set.
                if (clickListener != null) {
                    clickListener.onClick(ZoomImgView.this);
                    return true;
                }
                return false;
            }
        });

        // The view is its own touch listener, and onTouch always returns true, so it consumes
        // every event it receives.
        setOnTouchListener(this);
        // 获取系统的触摸滑动阈值
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // onAttachedToWindow方法会在View对象添加到窗口时调用。这里添加全局布局监听器。
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 先添加全局布局监听
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    @SuppressLint("NewApi")
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 再移除全局布局监听
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Maps the drawable's intrinsic bounds through imageMatrix, giving the image's on-screen
     * rectangle in view coordinates. Without a drawable it returns an empty rectangle at the
     * origin.
     */
    private RectF getMatrixRectF() {
        RectF rectF = new RectF();

        Drawable d = getDrawable();
        // 如果图片不为空，获取图片的宽高，将它们存储到rectF对象中，并通过矩阵的映射方法，更新rectF对象
        if (d != null) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * Element 0 is the x scale. It equals the zoom level because this class only ever scales and
     * translates the matrix.
     */
    private float getScale() {
        // 用于存储矩阵的9个参数
        float[] values = new float[9];
        // 得到imageMatrix矩阵的九个参数，这些参数将存储在values中
        imageMatrix.getValues(values);
        // 得到x轴缩放比例
        return values[0];
    }

    /**
     * 全局布局监听，Drawable不为null 执行initialized = true，后续就不会再操作了。
     */
    @Override
    public void onGlobalLayout() {
        // 将ImageView的ScaleType设置为MATRIX，意味着将使用matrix进行图片缩放和位移的操作
        setScaleType(ImageView.ScaleType.MATRIX);
        // 确保图片已经加载完毕并且初始化尚未完成
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0 || initialized) {
            // Layout passes repeat, so this returns until the view has a size and an image. It
            // also returns once initialized is set, so the setup runs once per image.
            return;
        }
        // 获取ImageView的宽度
        int w = getWidth();
        // 获取ImageView的高度
        int h = getHeight();

        // 控件高宽比
        float whR = (float) h / w;
        // whR >= bhR means the view is at least as tall, relative to its width, as the image. For
        // example, a 1000x2000 view gives 2 and a 1200x900 image gives 0.75.
        int hLocation = getDrawable().getIntrinsicHeight();
        int wLocation = getDrawable().getIntrinsicWidth();

        // 原图高宽比
        float bhR = (float) hLocation / wLocation;
        // 控件高宽比不小于原图高宽比时，按图片与控件的大小关系确定缩放因子
        if (whR >= bhR) {
            // 仅图片宽度超出控件时按宽度适配，否则缩放因子为1
            float scaleFactor = wLocation > w && hLocation < h ? (float) w / wLocation : 1f;
            // 仅图片高度超出控件时按高度适配
            if (hLocation > h && wLocation < w) {
                scaleFactor = (float) h / hLocation;
            }
            // 图片完整显示在控件中的缩放因子
            float fitScale = Math.min((float) w / wLocation, (float) h / hLocation);
            // 宽高都超出控件时按完整显示适配
            if (hLocation > h && wLocation > w) {
                // Example: a 3000x2000 image in a 1000x2000 view overflows only in width. The
                // width branch above gives 1000/3000 = 0.333, because 2000 < 2000 is false. This
                // line is skipped because the height does not exceed 2000.
                scaleFactor = fitScale;
            }
            // 宽高都小于控件时使用完整显示的缩放因子，否则使用上面确定的缩放因子
            if (hLocation >= h || wLocation >= w) {
                // Traced with the 1200x900 image in the 1000x2000 view: scaleFactor = 1000/1200 =
                // 0.833. Because 1200 >= 1000, min becomes 0.833, mid 1.667 and max 3.333. A
                // 500x300 image overflows nothing, so it keeps fitScale = min(2, 6.67) = 2 and is
                // enlarged. The translate below centers the unscaled image, and scaling about the
                // view center keeps it centered.
                fitScale = scaleFactor;
            }
            // 设置最小缩放倍率即缩放因子
            this.minScale = fitScale;
            // 设置中间缩放倍率，是最小的两倍
            this.midScale = minScale * 2;
            // 设置最大缩放倍率，是最小的四倍
            this.maxScale = minScale * 4;
            // 下面的代码用于将图片居中显示在ImageView中
            // 水平方向偏移量：ImageView宽度的一半减去图片宽度的一半
            int offsetX = getWidth() / 2 - wLocation / 2;
            // 垂直方向偏移量：ImageView高度的一半减去图片高度的一半
            int offsetY = getHeight() / 2 - hLocation / 2;
            // 根据确定的偏移量进行图片的变换，使其居中显示在ImageView中
            imageMatrix.postTranslate(offsetX, offsetY);
            // 以控件中心为缩放中心，按最小缩放倍率缩放图片
            imageMatrix.postScale(minScale, minScale, w / 2, h / 2);
        } else {
            // Image proportionally taller than the view. For example, a 500x4000 image in a
            // 1000x2000 view gives max 2, mid 1 and min 0.5. It is scaled by 2 about the top-left
            // corner, so it fills the width from the top. Its starting scale equals maxScale, so a
            // double tap is ignored until the user pinches down.
            float scaleFactor4 = (float) w / wLocation;
            // 最大缩放倍率为图片宽度适配ImageView宽度的缩放因子
            maxScale = scaleFactor4;
            // 将中间缩放因子设置为最大缩放因子的一半
            midScale = scaleFactor4 / 2;
            // 将最小缩放因子设置为最大缩放因子的四分之一
            this.minScale = scaleFactor4 / 4;
            // 以左上角为缩放中心，按最大缩放倍率缩放图片
            imageMatrix.postScale(maxScale, maxScale, 0, 0);
        }
        // 将变换后的矩阵应用于ImageView，以完成图片的缩放和位移操作
        setImageMatrix(imageMatrix);
        // 将initialized标志设置为true，表示初始化已完成
        initialized = true;
    }

    // 修正图片位置并在图片小于控件时居中显示
    public final void centerImage() {
        // Horizontally, an image at least as wide as the view has any gap at its left or right
        // edge closed. Vertically, only a gap below the image is closed. An image smaller than the
        // view on an axis is centered on that axis.
        RectF rectF = getMatrixRectF();
        // 控制缩放后图片的位置，确保图片不会越过边界
        float deltaX = 0;
        int width = getWidth();
        int height = getHeight();
        // 水平方向的处理
        if (rectF.width() >= width) {
            if (rectF.left > 0) {
                deltaX = -rectF.left; // 超越左边界
            }
            if (rectF.right < width) {
                deltaX = width - rectF.right; // 超越右边界
            }
        }
        // 垂直方向的处理
        float deltaY = 0;
        if (rectF.height() >= height) {
            if (rectF.bottom < height) {
                deltaY = height - rectF.bottom; // 超越下边界
            }
        }
        // 图片小于View时，居中显示
        if (rectF.width() < width) {
            // This equals the view center minus the image center. Example: width 1000 and image
            // from 100 to 500 give 500 - 500 + 200 = 200, moving the image to 300..700.
            deltaX = width / 2f - rectF.right + rectF.width() / 2f;
        }
        if (rectF.height() < height) {
            deltaY = height / 2f - rectF.bottom + rectF.height() / 2f;
        }
        // 更新矩阵并应用到ImageView
        imageMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(imageMatrix);
    }

    /**
     * Euclidean distance, compared with the system touch slop in pixels.
     */
    public final boolean isDragBeyondSlop(float dx, float dy) {
        double distance = Math.sqrt(dx * dx + dy * dy);
        return distance > touchSlop;
    }

    /**
     * Only axes flagged by handleDrag are corrected. On each axis the right or bottom check runs
     * second, so it wins if both edges show a gap.
     */
    public final void clampTranslation() {
        RectF rectF = getMatrixRectF();
        int width = getWidth();
        int height = getHeight();

        // 垂直方向对越界做出相应处理
        float dy = 0;
        if (rectF.top > 0 && canDragVertical) {
            dy = -rectF.top; // 超越上边界
        }
        if (rectF.bottom < height && canDragVertical) {
            dy = height - rectF.bottom; // 超越下边界
        }

        // 水平方向对越界做出相应处理
        float dx = 0;
        if (rectF.left > 0 && canDragHorizontal) {
            dx = -rectF.left; // 超越左边界
        }
        if (rectF.right < width && canDragHorizontal) {
            dx = width - rectF.right; // 超越右边界
        }

        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);

    }

    public final void handleDrag(float focusX, float focusY) {
        float dx = focusX - lastTouchX;
        float dy = focusY - lastTouchY;

        // Until the slop is exceeded, lastTouch stays at the drag start, so a slow drag adds up;
        // once dragging, dx and dy are measured from the previous event.
        if (!isDragging) {
            isDragging = isDragBeyondSlop(dx, dy);
        }
        // Axis lock for this step. An axis is frozen when the image fits within the view on that
        // axis, so small images stay put while a wide image pans only horizontally.
        if (isDragging) {
            RectF rectF = getMatrixRectF();
            Drawable d = getDrawable();
            if (d != null) {
                canDragHorizontal = true;
                canDragVertical = true;
                // 水平方向的处理
                if (rectF.width() <= getWidth()) {
                    canDragHorizontal = false;
                    // 图片宽度小于控件宽度，用户手指拖动不能移动图片
                    dx = 0;
                }
                // 垂直方向的处理
                if (rectF.height() <= getHeight()) {
                    canDragVertical = false;
                    // 图片高度小于控件高度，用户手指拖动不能移动图片
                    dy = 0;
                }
                imageMatrix.postTranslate(dx, dy);
                clampTranslation();
                setImageMatrix(imageMatrix);
            }
        }
        // 更新手指位置
        if (isDragging) {
            lastTouchX = focusX;
            lastTouchY = focusY;
        }

        RectF rectF = getMatrixRectF();
        // Keeps a scrolling parent out only while the image overflows by more than 0.01 px and
        // neither side sits exactly on a view edge. Once the image is flush at the left or right
        // edge, the parent may take the swipe.
        if ((rectF.width() > getWidth() + 0.01F || rectF.height() > getHeight() + 0.01F)
                && rectF.right != getWidth() && rectF.left != 0) {
            try {
                // 请求父布局不要拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                LogUtils.logInfoThrowable(TAG, "touchCaseMove error", e);
            }
        }
    }

    /**
     * Called before each new image is set, so the next global layout recomputes the scales and
     * starting transform.
     */
    public void resetState() {
        initialized = false;
        // 清除 ImageView 的tag
        setTag(null);
        // 重置矩阵，清除所有变换; still null while the superclass constructor sets an android:src image
        if (imageMatrix != null) {
            imageMatrix.reset();
        }
    }

    /**
     * Same overflow and edge test as the end of handleDrag. It is applied on ACTION_DOWN so the
     * parent is held off from the start of the gesture.
     */
    public final void updateParentIntercept() {
        RectF rectF = getMatrixRectF();
        if (rectF.width() > getWidth() + 0.01F || rectF.height() > getHeight() + 0.01F) {
            if (rectF.right != getWidth() && rectF.left != 0) {
                try {
                    // 请求父布局不要拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } catch (Exception e) {
                    LogUtils.logInfoThrowable(TAG, "requestDisallowInterceptTouchEvent error", e);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 交给gestureDetector处理手势
        if (this.gestureDetector.onTouchEvent(event)) {
            return true;
        }

        // 处理多指触控（缩放）
        if (event.getPointerCount() > 1) {
            // The scale detector receives events only while two or more fingers are down.
            scaleDetector.onTouchEvent(event);
            try {
                // 请求父布局不要拦截触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
            } catch (Exception e) {
                LogUtils.logInfoThrowable(TAG, "requestDisallowInterceptTouchEvent", e);
            }
        }

        // 计算多指触控的中心点
        float sumX = 0;
        float sumY = 0;
        final int pointerCount = event.getPointerCount();

        for (int i = 0; i < pointerCount; i++) {
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        // Centroid of all fingers. With one finger it is just that finger's position, so dragging
        // and pinch-panning share one path.
        final float centerX = sumX / pointerCount;
        final float centerY = sumY / pointerCount;

        // 如果手指数量变化，重置拖动状态
        if (lastPointerCount != pointerCount) {
            isDragging = false;
            lastTouchX = centerX;
            lastTouchY = centerY;
        }
        lastPointerCount = pointerCount;

        // 处理触摸事件
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateParentIntercept();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 不处理
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动处理
                handleDrag(centerX, centerY);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 不处理
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero never matches a real event's finger count, so the next gesture always
                // starts with a fresh drag origin.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * onScaleBegin : 当缩放事件开始时调用，返回 true 以继续处理缩放
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    /**
     * onScale : 当正在进行的缩放事件发生时调用
     *
     * @param detector detector
     * @return 始终返回true
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // 获取当前的缩放因子
        float scaleFactor = detector.getScaleFactor();
        // 获取控件的缩放比例
        float scale = getScale();
        Drawable d = getDrawable();
        if (d == null) {
            return true;
        }
        // 判断缩放因子的范围，使用户在大于最大缩放倍率或小于最小缩放倍率时不再缩放；但是如果手指是逐渐缩小的话，可以继续
        if ((scale < maxScale && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
            // 如果缩放后的倍率小于最小缩放倍率,则将缩放因子修正为恰好达到最小缩放倍率
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            // 如果缩放后的倍率大于最大缩放倍率,则将缩放因子修正为恰好达到最大缩放倍率
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            // 对图片进行缩放
            imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            // Re-centers or closes edge gaps after every pinch step, so the image never drifts out
            // of place while shrinking.
            centerImage();
            // 将更新后的矩阵设置回ImageView，使缩放效果立即生效
            setImageMatrix(imageMatrix);
        }
        return true;
    }

    /**
     * onScaleEnd : 缩放手势结束时调用
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // nothing
    }

    // bitmap更新时调用
    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clears initialized and the matrix before the new image arrives, so the next layout pass
        // fits it from scratch. The same applies to the other two setters.
        resetState();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        resetState();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        resetState();
        super.setImageResource(resId);
    }

    /**
     * 设置单击事件
     *
     * @param l l
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    /**
     * 双击缩放动画类，通过Runnable实现平滑缩放
     */
    public class ZoomAnimator implements Runnable {
        /**
         * 每帧放大的缩放步长
         */
        public static final float ZOOM_IN_FACTOR = 1.07f;

        /**
         * 每帧缩小的缩放步长
         */
        public static final float ZOOM_OUT_FACTOR = 0.93f;

        public final float targetScale;
        public final float centerX;
        public final float centerY;
        public final float scaleStep; // 每帧的缩放步长

        public ZoomAnimator(float targetScale, float centerX, float centerY) {
            this.targetScale = targetScale;
            this.centerX = centerX;
            this.centerY = centerY;

            // 根据当前缩放和目标缩放确定步长方向
            float currentScale = getScale();
            // The direction is fixed when the animator is built and is not re-checked while it
            // runs.
            this.scaleStep = (currentScale < targetScale) ? ZOOM_IN_FACTOR : ZOOM_OUT_FACTOR;
        }

        @Override
        public void run() {
            // 应用缩放步长
            imageMatrix.postScale(scaleStep, scaleStep, centerX, centerY);
            centerImage();
            setImageMatrix(imageMatrix);

            // 获取当前缩放值
            float currentScale = getScale();

            // 检查是否完成动画
            if ((scaleStep > 1f && currentScale < targetScale) || (scaleStep < 1f && currentScale > targetScale)) {
                // 继续动画
                postDelayed(this, 16);
            } else {
                // 完成缩放到目标比例
                float delta = targetScale / currentScale;
                imageMatrix.postScale(delta, delta, centerX, centerY);
                centerImage();
                setImageMatrix(imageMatrix);
                isDoubleTapZooming = false;
            }
        }
    }
}

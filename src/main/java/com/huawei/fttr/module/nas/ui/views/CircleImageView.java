/*
 * Draws the view's image as a center-cropped circle with an optional stroked border, replacing the
 * normal ImageView drawing. Each image setter stores a Bitmap, converting drawables through
 * drawableToBitmap, and calls updateShader. updateShader rebuilds the BitmapShader, paints, border
 * and image radii and the shader matrix from the current size, and onSizeChanged reruns it. The
 * ready and pendingSetup flags cover setters that the superclass constructor calls before setup:
 * those calls only record that an update is owed, and setup performs it once.
 */
package com.huawei.fttr.module.nas.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.fttr.module.nas.R;

public final class CircleImageView extends AppCompatImageView {
    public static final float FLOAT_TWO = 2.0f;

    public static final float FLOAT_HALF = 0.5f;

    public static final int INT_TWO = 2;

    /**
     * getScaleType always reports this value, and setup applies it.
     */
    public static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    // 默认圆形边框宽度设为 0
    public static final int DEFAULT_BORDER_WIDTH = 0;

    public static final int COLOR_BLACK = 0XFF000000;

    public static final int DEFAULT_BORDER_COLOR = COLOR_BLACK;

    public static final int DEFAULT_PADDING = 0;

    // 图片矩形
    public final RectF imageRect = new RectF();

    // 边框矩形
    public final RectF borderRect = new RectF();

    // 着色器矩阵
    public final Matrix shaderMatrix = new Matrix();

    // 绘制图片Paint
    public final Paint imagePaint = new Paint();

    // 绘制边框Paint
    public final Paint borderPaint = new Paint();

    // 绘制外边框Paint
    public final Paint outlinePaint = new Paint();

    // 边框颜色
    public int borderColor = DEFAULT_BORDER_COLOR;

    // 边框宽度
    public int borderWidth = DEFAULT_BORDER_WIDTH;

    /**
     * The current image as a bitmap; null when none is set or conversion failed, in which case
     * onDraw draws nothing.
     */
    public Bitmap bitmap;

    public BitmapShader shader;

    public int bitmapHeight;

    public int bitmapWidth;

    public float borderRadius;

    public float circleRadius;

    /**
     * ready is false until setup runs at the end of each constructor, and pendingSetup records an
     * updateShader call made before that. Neither field has an initializer, so values written
     * during the superclass constructor survive it.
     */
    public boolean ready;

    public boolean pendingSetup;

    public CircleImageView(final Context context) {
        super(context);

        setup();
    }

    public CircleImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Border width and color come from the layout's CircleImageView attributes, falling back
        // to no border and black; the TypedArray is recycled before setup.
        final TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.CircleImageView,
            defStyle, 0);

        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, DEFAULT_BORDER_COLOR);

        a.recycle();
        setup();
    }

    /**
     * Returns null for a null drawable, a drawable without a usable intrinsic size, or when
     * allocating the bitmap runs out of memory. A BitmapDrawable's bitmap is returned directly
     * rather than redrawn.
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            final Bitmap bitmap = Bitmap.createBitmap(getDrawableWidth(drawable), getDrawableHeight(drawable),
                Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (final OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A ColorDrawable reports no intrinsic size, so it is rendered into a 1x1 bitmap that the
     * shader matrix then stretches across the circle.
     */
    public static int getDrawableHeight(final Drawable drawable) {
        return drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicHeight();
    }

    public static int getDrawableWidth(final Drawable drawable) {
        return drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicWidth();
    }

    /**
     * Clearing pendingSetup after the update keeps a later setup call from repeating it.
     */
    public final void setup() {
        setScaleType(SCALE_TYPE);
        ready = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    public final void updateShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(COLOR_BLACK);
        outlinePaint.setStrokeWidth(0F);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        borderRect.set(0F, 0F, getWidth(), getHeight());
        // Example: a 200x100 view with borderWidth 4 gives borderRadius min(50 - 2, 100 - 2) = 48,
        // so the 4-pixel stroke centred on it covers radii 46 to 50 and stays inside the view.
        borderRadius = Math.min(
            borderRect.height() / FLOAT_TWO - borderWidth / FLOAT_TWO - DEFAULT_PADDING,
            borderRect.width() / FLOAT_TWO - borderWidth / FLOAT_TWO - DEFAULT_PADDING);

        // The image area is the view inset by the full border width: 192x92 in that example,
        // giving circleRadius 46, so the image circle ends where the border stroke begins.
        imageRect.set(borderWidth, borderWidth,
            borderRect.width() - borderWidth,
            borderRect.height() - borderWidth);

        circleRadius = Math.min(imageRect.height() / FLOAT_TWO, imageRect.width() / FLOAT_TWO);

        // The matrix depends on imageRect and the bitmap size set just above, so it must be
        // computed after them.
        updateShaderMatrix();
        invalidate();
    }

    public final void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;
        shaderMatrix.set(null);

        // Compares aspect ratios without dividing: true when the bitmap is relatively wider than
        // imageRect, so height sets the scale and the surplus width is cropped evenly. Example: a
        // 400x200 bitmap in 192x92 gives 36800 vs 38400, false, so scale = 0.48 and dy = (92 - 96)
        // / 2 = -2.
        final boolean isScaleByHeight = bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight;

        if (isScaleByHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * FLOAT_HALF;
            dy = 0F;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dx = 0F;
            dy = (imageRect.height() - bitmapHeight * scale) * FLOAT_HALF;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets get 0.5 added and are cast to int, which truncates toward zero (the -2 above
        // becomes -1), then shifted by borderWidth to line up with imageRect's origin.
        shaderMatrix.postTranslate(
            (int) (dx + FLOAT_HALF) + borderWidth,
            (int) (dy + FLOAT_HALF) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Without a drawable, or a bitmap made from it, nothing is drawn, including the border.
        if (getDrawable() == null || bitmap == null) {
            return;
        }

        // super.onDraw is not called, so these circles, both centred on the view, are all that is
        // drawn.
        canvas.drawCircle(getWidth() / FLOAT_TWO, getHeight() / FLOAT_TWO, circleRadius, imagePaint);
        // With a zero width the stroke is skipped and imageRect fills the whole view.
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / FLOAT_TWO, getHeight() / FLOAT_TWO, borderRadius, borderPaint);
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Rects, radii and the shader matrix all derive from the view size, so each size change
        // rebuilds them.
        super.onSizeChanged(w, h, oldw, oldh);

        updateShader();
    }

    @Override
    public void setImageBitmap(final Bitmap bm) {
        super.setImageBitmap(bm);

        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);

        bitmap = drawableToBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(final int resId) {
        // ImageView resolves the resource itself, so the resulting drawable is read back with
        // getDrawable and converted.
        super.setImageResource(resId);

        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(final Uri uri) {
        super.setImageURI(uri);

        bitmap = drawableToBitmap(getDrawable());
        updateShader();
    }
}

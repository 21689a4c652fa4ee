/*
 * Shows the current image cropped to a circle, with an optional stroked ring around it. Every
 * image setter converts its input to a Bitmap with toBitmap and then calls updateShader.
 * updateShader builds a clamped BitmapShader, the ring paints and the radii from the view size,
 * and updateMatrix then scales and centres the bitmap to fill the inner rectangle. onSizeChanged
 * repeats this setup, because the radii depend on the view size. onDraw only paints circles with
 * the prepared paints.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.netopen.R.styleable;

/**
 * A view showing a circular image with specified border and border color.
 */
public class CircleImageView extends AppCompatImageView {
    private static final int DEFAULT_BORDER_WIDTH = 1;

    private static final int DEFAULT_BORDER_OFFSET = 0;

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

    /**
     * The area inside the rings that the image is fitted to; the circle's radius is derived from
     * it.
     */
    private final RectF drawableRect = new RectF();

    private final RectF viewRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();

    private final Paint imagePaint = new Paint();

    private final Paint borderPaint = new Paint();

    private final Paint outerBorderPaint = new Paint();

    private Bitmap bitmap;

    private BitmapShader bitmapShader;

    private int bitmapWidth;

    private int bitmapHeight;

    private float circleRadius;

    private int borderColor = DEFAULT_BORDER_COLOR;

    private int outerBorderColor = DEFAULT_BORDER_COLOR;

    private int borderWidth = 0;

    private int outerBorderWidth = DEFAULT_BORDER_OFFSET;

    private float borderRadius;

    private float outerBorderRadius;

    /**
     * Setters called from the superclass constructor run before init and before field
     * initializers. updateShader then only records pendingSetup, and init replays the setup once
     * the view is ready.
     */
    private boolean isReady;

    private boolean pendingSetup;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    /**
     * Instantiates a new circular ImageView.
     *
     * @param context The Context the view is running in, through which it can access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.circleimageview, defStyleAttr, 0);
        // 索引1为边框宽度，索引0为边框颜色
        borderWidth = typedArray.getDimensionPixelSize(1, 0);
        borderColor = typedArray.getColor(0, DEFAULT_BORDER_COLOR);
        typedArray.recycle();
        init();
    }

    /**
     * 处理Drawable
     *
     * @param drawable Drawable资源
     */
    private static Bitmap toBitmap(Drawable drawable) {

        if (drawable == null) {

            return null;

        } else if (drawable instanceof BitmapDrawable) {

            return ((BitmapDrawable) drawable).getBitmap();

        } else {

            try {

                Bitmap bitmap;

                // A ColorDrawable has no intrinsic size, so one pixel is enough; the CLAMP shader
                // spreads that pixel across the whole circle.
                if (drawable instanceof ColorDrawable) {

                    bitmap = Bitmap.createBitmap(1,
                        1,
                        BITMAP_CONFIG);

                } else {

                    // A drawable without an intrinsic size reports -1 here, so createBitmap throws
                    // IllegalArgumentException, which is caught below.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(),
                        BITMAP_CONFIG);

                }

                Canvas canvas = new Canvas(bitmap);

                drawable.setBounds(0,
                    0,
                    canvas.getWidth(),
                    canvas.getHeight());

                drawable.draw(canvas);

                return bitmap;

            } catch (OutOfMemoryError | IllegalArgumentException e) {

                // Out of memory, or a drawable without an intrinsic size, yields null, so no image
                // is drawn instead of the error propagating.
                return null;

            }

        }

    }

    /**
     * 初始化默认情况
     */
    private void init() {
        // Calls the superclass directly, because this class's setScaleType does nothing for
        // CENTER_CROP.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        isReady = true;
        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }

    }

    /**
     * 通过设置loc矩阵，更新Shader
     */
    private void updateShader() {
        // Returns before touching any of the final RectF or Paint fields, which may not exist yet
        // during superclass construction.
        if (!isReady) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        outerBorderPaint.setStyle(Paint.Style.STROKE);
        outerBorderPaint.setAntiAlias(true);
        outerBorderPaint.setColor(outerBorderColor);
        outerBorderPaint.setStrokeWidth(outerBorderWidth);
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        viewRect.set(0f,
            0f,
            getWidth(),
            getHeight());
        // The border stroke is centred on its radius. For a 100×100 view with borderWidth 4, the
        // radius is 48, so the stroke covers 46 to 50 and stays inside the view.
        borderRadius = Math.min((viewRect.height() - borderWidth) / 2 - outerBorderWidth,
            (viewRect.width() - borderWidth) / 2 - outerBorderWidth);
        outerBorderRadius = borderRadius + borderWidth / 2f + outerBorderWidth / 2f;

        drawableRect.set(borderWidth + outerBorderWidth,
            borderWidth + outerBorderWidth,
            viewRect.width() - (borderWidth + outerBorderWidth),
            viewRect.height() - (borderWidth + outerBorderWidth));

        // With the same numbers, drawableRect spans 4 to 96 and the image circle has radius 46,
        // which meets the border's inner edge.
        circleRadius = Math.min(drawableRect.height() / 2, drawableRect.width() / 2);
        updateMatrix();
        invalidate();
    }

    /**
     * 更新图片矩阵
     */
    private void updateMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;
        shaderMatrix.set(null);
        // Centre crop: a bitmap relatively wider than the rectangle is scaled to its height and
        // centred horizontally, otherwise it is scaled to its width. For a 200×100 bitmap in a
        // 92×92 rectangle, scale is 0.92 and dx is (92 − 184) / 2 = −46.
        if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
            scale = drawableRect.height() / (float) bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = drawableRect.width() / (float) bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }
        shaderMatrix.setScale(scale, scale);
        // Rounds the centring offset to whole pixels and shifts the image past the rings; in that
        // example the x shift is −46 + 4 = −42.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth + outerBorderWidth,
            (int) (dy + 0.5f) + borderWidth + outerBorderWidth);
        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports CENTER_CROP, because updateMatrix implements only that mode.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (getDrawable() == null || bitmap == null) {
            return;
        }
        // Fills the circle with the shader. The rings are drawn afterwards, only when their widths
        // are non-zero.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, imagePaint);

        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, borderRadius, borderPaint);
        }

        if (outerBorderWidth != 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, outerBorderRadius, outerBorderPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the radii and the matrix, since both are derived from getWidth and getHeight.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int id) {
        super.setImageResource(id);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {

        // Any other scale type throws; CENTER_CROP is accepted and nothing changes.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }

    }
}

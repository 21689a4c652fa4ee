/*
 * Helpers for bitmap work around a scan screen. They convert dp to pixels, paint a view or image
 * onto an opaque white ARGB_8888 bitmap, and compute a centred scan frame. getCanvasBitmap chains
 * two steps: getBitmapFromCanvas copies a rectangle of pixels out of a source bitmap, then
 * drawWhiteBackground lays that crop over white. The class holds no mutable state.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;

import androidx.annotation.NonNull;

/**
 * GraphUtils
 *
 */
public final class GraphUtils {
    private static final String TAG = "GraphUtils";

    private static final int SCAN_FRAME_WIDTH_SIZE = 300;

    private static final int SCAN_FRAME_HEIGHT_SIZE = 30;

    private static final int SCREEN_SIZE = 2;

    /**
     * dip转成px
     *
     * @param context  Context
     * @param dipValue float
     * @return px int
     */
    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * drawWhiteBackground
     *
     * @param image 图片
     * @return bitmap
     */
    public static Bitmap drawWhiteBackground(Bitmap image) {
        // The copy has the source's size. Drawing white first means transparent source pixels come
        // out white instead of transparent.
        Bitmap dstbmp = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstbmp);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(image, 0, 0, null);
        return dstbmp;
    }

    private static Bitmap getBitmapFromCanvas(@NonNull Bitmap bitmap, int scanHeight, int scanWidth,
            int top, int left) {
        // The row count is clamped so the crop stops at the bitmap's bottom edge. With height
        // 1000, scanHeight 300 and top 800, min(700, 800) is 700 and squareEdge is 300 - 100 =
        // 200, covering rows 800 to 999. When the crop fits, min returns top and squareEdge equals
        // scanHeight.
        int squareEdge = scanHeight - (top - Math.min(bitmap.getHeight() - scanHeight, top));
        Bitmap canvasBmp = bitmap;
        // Negative sizes return the source bitmap unchanged.
        if (scanWidth < 0 || squareEdge < 0) {
            return canvasBmp;
        }
        // Pixels are stored row by row, matching the stride of scanWidth that createBitmap expects
        // below.
        int[] pixArr = new int[scanWidth * squareEdge];
        int i = 0;
        try {
            for (int y = top; y < squareEdge + top; y++) {
                for (int x = left; x < left + scanWidth; x++) {
                    pixArr[i++] = bitmap.getPixel(x, y);
                }
            }
        } catch (IllegalArgumentException | IllegalStateException ex) {
            Logger.error(TAG, "failed to pickUpImageFromCanvas");
            return canvasBmp;
        }
        canvasBmp = Bitmap.createBitmap(pixArr, scanWidth, squareEdge, Bitmap.Config.ARGB_8888);
        return canvasBmp;
    }

    /**
     * getBmp
     *
     * @param view 界面元素
     * @return bitmap
     */
    public static Bitmap getBmp(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. White is drawn before the view so transparent areas become white.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * getCanvasBitmap
     *
     * @param bitmap       图片
     * @param scanHeight   int
     * @param scanWidth    int
     * @param screenOffset int
     * @param top          int
     * @return bitmap
     */
    public static Bitmap getCanvasBitmap(@NonNull Bitmap bitmap, int scanHeight, int scanWidth, int screenOffset,
            int top) {
        // screenOffset is passed as the row offset of the crop and top as its column offset.
        return drawWhiteBackground(getBitmapFromCanvas(bitmap, scanHeight, scanWidth, screenOffset, top));
    }

    /**
     * getSmallSizeScanRect
     *
     * @param context       context
     * @param screenMetrics DisplayMetrics
     * @return 扫描框区域
     */
    public static Rect getSmallSizeScanRect(Context context, DisplayMetrics screenMetrics) {
        Rect scanFrame = new Rect();
        int screenWidth = screenMetrics.widthPixels;
        // The frame is centred horizontally: with widthPixels 1080 and a converted frame width of
        // 900, left is 540 - 450 = 90 and right is 990.
        int screenWidthCenter = screenWidth / SCREEN_SIZE;
        int scanFrameWidth = DisplayUtil.dip2px(context, SCAN_FRAME_WIDTH_SIZE);
        scanFrame.left = screenWidthCenter - scanFrameWidth / 2;
        scanFrame.right = screenWidthCenter + scanFrameWidth / 2;

        int screenHeight = screenMetrics.heightPixels;
        int statusBarHeight = DisplayUtil.dip2px(context, StatusBarCompat.getStatusBarHeight(context));
        int scanFrameHeight = DisplayUtil.dip2px(context, SCAN_FRAME_HEIGHT_SIZE);
        // The vertical midpoint includes the status bar height. The top sits half the frame width
        // above it, and the bottom sits scanFrameHeight below the top; for example, midpoint 1000,
        // frame width 900 and height 90 give top 550 and bottom 640.
        int scanScree = (screenHeight + statusBarHeight) / SCREEN_SIZE;
        scanFrame.top = scanScree - scanFrameWidth / 2;
        scanFrame.bottom = scanScree + scanFrameHeight - scanFrameWidth / 2;
        return scanFrame;
    }
}

/*
 * Draws a circular remote-control pad: a disc split into equal pie slices, one per RoundMenu with
 * its icon, plus a central circle showing a pause or play icon. onDraw works out the center and
 * core radius from the view width. drawMenus then paints the slices and stores sweepOffset, and
 * drawCoreMenu paints the center over them. onTouchEvent maps a press to selectedIndex using the
 * same geometry. A release within 300 ms calls the pressed slice's listener or the core's pause or
 * play listener. setControlPanel switches between collapsed and expanded, which disables two
 * slices and the core tap.
 */
package com.huawei.fttr.module.nas.ui.photomanage.screeningmirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.fttr.module.nas.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;

/**
 * 控制面板界面
 */
public class ControlPanelView extends View {
    public static final String TAG = ControlPanelView.class.getSimpleName();
    public static final int STROKE_WIDTH = 2;
    public static final int MENU_COUNT = 4;
    /**
     * Alpha out of 255, applied to the icons of disabled slices and to the core icon while
     * collapsed.
     */
    public static final int DISABLED_ALPHA = 40;
    public static final int FULL_CIRCLE_DEGREES = 360;
    /**
     * Tolerance for treating a touch as straight above or below the center in angleInView.
     */
    public static final float EPSILON = 1e-6f;

    // 是否有核心菜单
    public boolean hasCoreMenu = false;

    // 触摸选中状态
    public static final int NO_SELECTION = -2;

    // 菜单位置
    public static final int POSITION_BOTTOM = 0;
    public static final int POSITION_LEFT = 1;
    public static final int POSITION_TOP = 2;
    public static final int POSITION_RIGHT = 3;

    /**
     * Recomputed from the width on each onDraw, so touch handling uses the values from the last
     * draw.
     */
    public int centerX, centerY;
    public List<RoundMenu> menus;
    /**
     * -1 means the core circle is pressed, 0 to menus.size()-1 a slice, and NO_SELECTION nothing;
     * set on press and reset on release.
     */
    public int selectedIndex = NO_SELECTION;
    /**
     * Half of one slice's angle, written by drawMenus; onTouchEvent subtracts it so touch angles
     * line up with the drawn slices, and it stays 0 until the first draw.
     */
    public float sweepOffset;

    // 核心菜单
    public int coreRadius;
    /**
     * Core radius as a fraction of half the width; initMenus sets it to 0.33.
     */
    public double coreRadiusRatio;
    public int coreMenuColor;
    public int coreMenuSelectColor;
    public int coreMenuStrokeSize;
    public int coreMenuStrokeColor;
    public Bitmap pauseBitmap;
    public Bitmap playBitmap;
    /**
     * True shows pauseBitmap and sends a core tap to pauseClickListener; flipped on each core tap
     * and set by setPaused.
     */
    public boolean pauseState = true;

    // 面板状态参数
    public static final int PANEL_TYPE_COLLAPSE = 1;
    /**
     * False while collapsed: the core cannot be tapped or drawn pressed, and its icon is faded; it
     * starts false.
     */
    public boolean expanded;

    // 点击事件参数
    public View.OnClickListener pauseClickListener;
    public View.OnClickListener playClickListener;
    /**
     * Press time; a release counts as a tap only when it comes within 300 ms of it.
     */
    public long lastTouchTime;

    public ControlPanelView(Context context) {
        super(context);
        // Each constructor builds the four slices and the core, so hasCoreMenu is true from the
        // start.
        initMenus();
    }

    public ControlPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initMenus();
    }

    public ControlPanelView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initMenus();
    }

    // ======================
    // 数学计算工具
    // ======================
    public static double distanceBetween(float x1, float y1, float x2, float y2) {
        // Absolute x difference; the y difference is squared below, so its sign does not matter.
        float horizontal = (x1 > x2) ? (x1 - x2) : (x2 - x1);
        float vertical   = y2 - y1;
        return Math.sqrt(horizontal * horizontal + vertical * vertical);
    }

    /**
     * 计算触摸点相对中心点的角度，正上方为0度，顺时针递增
     */
    public static int angleInView(float refCenterX, float refCenterY,
                                  float touchPointX, float touchPointY) {
        // Both terms of the numerator are the same, so center is 0 whenever refCenterX is nonzero,
        // and the atan below reduces to atan(|dy/dx|), the angle from the horizontal in degrees.
        double center = (double) (refCenterY - refCenterY)
                / (2.0F * refCenterX - refCenterX);
        float dx = touchPointX - refCenterX;
        // A touch exactly on the vertical through the center makes dx 0 and this infinite or NaN;
        // the quadrant tests then fail and the EPSILON branches decide.
        double point = (double) (touchPointY - refCenterY) / dx;

        double angle = Math.atan(Math.abs(center - point) / (center * point + 1.0)) / Math.PI * 180.0;
        // Screen y grows downward, so y <= center is the upper half; a touch 10 right and 10 above
        // gives angle 45 and returns 90 - 45 = 45.
        if (touchPointX > refCenterX && touchPointY <= refCenterY) {
            return (int) (90.0 - angle);
        } else if (touchPointX > refCenterX && touchPointY > refCenterY) {
            return (int) (90 + angle);
        } else if (touchPointX < refCenterX && touchPointY > refCenterY) {
            // A touch 10 left and 10 below gives angle 45 and returns 270 - 45 = 225.
            return (int) (270 - angle);
        } else if (touchPointX < refCenterX && touchPointY <= refCenterY) {
            return (int) (270 + angle);
        } else if (Math.abs(dx) < EPSILON && touchPointY < refCenterY) {
            return 0;
        } else if (Math.abs(dx) < EPSILON && touchPointY > refCenterY) {
            return 180;
        }
        return 0;
    }

    // ======================
    // 图形资源加载器
    // ======================
    public final Bitmap loadBitmap(int resourceId) {
        return BitmapFactory.decodeResource(getResources(), resourceId);
    }

    /**
     * Moves the icon so its center sits on the slice's axis, getWidth()/2 * radiusRatio from the
     * view center; an index outside the POSITION_ constants yields an identity matrix. Example:
     * width 300 and ratio 0.73 put a left icon's center 109.5 px left of x=150, so a 40 px icon is
     * translated to x=20.5.
     */
    public final Matrix buildMenuMatrix(RoundMenu menu, int menuIndex) {
        Matrix transform = new Matrix();
        switch (menuIndex) {
            case POSITION_LEFT:
                transform.postTranslate(
                        (float) (centerX - getWidth() / 2 * menu.getRadiusRatio() - menu.getIcon().getWidth() / 2),
                        centerY - menu.getIcon().getHeight() / 2);
                break;
            case POSITION_TOP:
                transform.postTranslate(centerX - menu.getIcon().getWidth() / 2,
                        (float) (centerY - getWidth() / 2 * menu.getRadiusRatio() - menu.getIcon().getHeight() / 2));
                break;
            case POSITION_RIGHT:
                transform.postTranslate(
                        (float) (centerX + getWidth() / 2 * menu.getRadiusRatio() - menu.getIcon().getWidth() / 2),
                        centerY - menu.getIcon().getHeight() / 2);
                break;
            case POSITION_BOTTOM:
                transform.postTranslate(centerX - menu.getIcon().getWidth() / 2,
                        (float) (centerY + getWidth() / 2 * menu.getRadiusRatio() - menu.getIcon().getHeight() / 2));
                break;
            default:
                return transform;
        }
        return transform;
    }

    public final void initMenus() {
        // The add order fixes each slice's index and position: 0 bottom, 1 left, 2 top, 3 right,
        // matching the POSITION_ constants and the slice order used by drawMenus.
        menus = new ArrayList<>();
        addMenu(new RoundMenu(loadBitmap(R.drawable.nas_screening_control_volumes_reduce)));
        addMenu(new RoundMenu(loadBitmap(R.drawable.nas_screening_control_pre)));
        addMenu(new RoundMenu(loadBitmap(R.drawable.nas_screening_control_volumes_add)));
        addMenu(new RoundMenu(loadBitmap(R.drawable.nas_screening_control_next)));
        // Core fill, pressed and stroke colors, a 2 px stroke and a radius of 0.33 of half the
        // width.
        setCoreMenu(0xFF292929, 0xFF212121, 0xFF000000, 2, 0.33d,
                loadBitmap(R.drawable.nas_screening_control_pause),
                loadBitmap(R.drawable.nas_screening_control_play));
    }

    // ======================
    // 绘制核心功能
    // ======================
    public final void drawCoreMenu(Canvas canvas) {
        // Drawn after the slices so the filled circle covers their inner ends; the same circle
        // gets a fill pass and then a stroke pass.
        if (hasCoreMenu) {
            RectF coreMenuArea = new RectF(
                    centerX - coreRadius,
                    centerY - coreRadius,
                    centerX + coreRadius,
                    centerY + coreRadius
            );

            Paint core_paint = new Paint();
            core_paint.setAntiAlias(true);
            core_paint.setStrokeWidth(coreMenuStrokeSize);
            // 按下为深色，松开为浅色

            if (selectedIndex == -1 && expanded) {
                // The darker color is used only while the core is pressed and the panel is
                // expanded, the same condition under which a tap is accepted.
                core_paint.setColor(coreMenuSelectColor);
            } else {
                core_paint.setColor(coreMenuColor);
            }
            canvas.drawArc(coreMenuArea, 0, FULL_CIRCLE_DEGREES, true, core_paint);

            Paint core_paint_stroke = new Paint();
            core_paint_stroke.setStyle(Paint.Style.STROKE);
            core_paint_stroke.setStrokeWidth(coreMenuStrokeSize);
            core_paint_stroke.setColor(coreMenuStrokeColor);
            core_paint_stroke.setAntiAlias(true);
            canvas.drawArc(coreMenuArea, 0, FULL_CIRCLE_DEGREES, true, core_paint_stroke);

            Paint iconPaint = new Paint();
            if (!expanded) {
                // The collapsed state fades the pause/play icon, matching the core tap being
                // ignored then.
                iconPaint.setAlpha(DISABLED_ALPHA);
            }
            Bitmap iconBitmap = pauseState ? pauseBitmap : playBitmap;
            if (iconBitmap != null) {
                canvas.drawBitmap(iconBitmap,
                        centerX - iconBitmap.getWidth() / 2,
                        centerY - iconBitmap.getHeight() / 2,
                        iconPaint);
            }
        }
    }

    // ======================
    // 公共接口方法
    // ======================
    /**
     * 添加菜单
     *
     * @param roundMenu 扇形菜单
     */
    public void addMenu(RoundMenu roundMenu) {
        // Null menus are ignored and the list is created if absent; each add redraws.
        if (roundMenu == null) {
            return;
        }
        if (menus == null) {
            menus = new ArrayList<>();
        }
        menus.add(roundMenu);
        invalidate();
    }

    /**
     * 设置播放状态
     *
     * @param paused 播放状态
     */
    public void setPaused(boolean paused) {
        // Only switches the core icon; no listener is called.
        this.pauseState = paused;
        invalidate();
    }

    public final void drawMenus(Canvas canvas) {
        // The disc is a square of side getWidth() at the top-left, so the pad fills the width and
        // leaves any extra height unused.
        RectF rectF = new RectF(0, 0, getWidth(), getWidth());
        if (menus == null || menus.size() <= 0) {
            return;
        }
        // Integer division happens before the cast: 4 menus give 90 degrees each.
        float sweepAngle = (float) (FULL_CIRCLE_DEGREES / menus.size());
        // Canvas angles start at 3 o'clock and run clockwise, so with 4 menus slice 0 spans 45 to
        // 135 degrees (bottom), followed by left, top and right.
        sweepOffset = sweepAngle / 2;
        for (int i = 0; i < menus.size(); i++) {
            RoundMenu roundMenu = menus.get(i);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // A disabled slice keeps the normal color even while pressed.
            if (selectedIndex == i && roundMenu.isEnabled()) {
                paint.setColor(RoundMenu.COLOR_SELECTED);
            } else {
                paint.setColor(RoundMenu.COLOR_NORMAL);
            }
            canvas.drawArc(rectF,
                    sweepOffset + sweepAngle * i,
                    sweepAngle,
                    true,
                    paint);
            Paint stroke = new Paint();
            stroke.setAntiAlias(true);
            stroke.setStrokeWidth(STROKE_WIDTH);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setColor(RoundMenu.COLOR_STROKE);
            // useCenter follows the highlighted flag: a highlighted slice also gets its two radii
            // outlined, the others only the outer arc.
            canvas.drawArc(rectF,
                    sweepOffset + sweepAngle * i,
                    sweepAngle,
                    RoundMenu.isHighlightedMenu(roundMenu),
                    stroke);

            Matrix matrix = buildMenuMatrix(roundMenu, i);

            Paint icon = new Paint();
            if (!roundMenu.isEnabled()) {
                icon.setAlpha(DISABLED_ALPHA);
            }

            canvas.drawBitmap(roundMenu.getIcon(), matrix, icon);
        }
    }

    // ======================
    // 重写父类方法
    // ======================
    /**
     * 绘制图形
     *
     * @param canvas canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Center and core radius are recomputed every frame from the width; width 300 gives center
        // (150,150) and core radius (int)(150*0.33) = 49.
        centerX = getWidth() / 2;
        centerY = getWidth() / 2;
        coreRadius = (int) (getWidth() / 2 * coreRadiusRatio);
        // Slices first, core second, so the core is painted over the slice centers.
        drawMenus(canvas);
        drawCoreMenu(canvas);
    }

    /**
     * 处理按下、点击事件
     *
     * @param event 事件
     * @return 事件接收
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventType = event.getAction();
        switch (eventType) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                float touchX = event.getX();
                float touchY = event.getY();
                // Distance decides the zone: within coreRadius it is the core, up to half the
                // width a slice, beyond that nothing.
                int currentRadius = (int) distanceBetween(centerX, centerY, touchX, touchY);
                if (currentRadius <= coreRadius) {
                    selectedIndex = -1;
                } else if (currentRadius <= getWidth() / 2) {
                    // This local is the full angle of one slice (90 for 4 menus) and shadows the
                    // field, which holds half of it from the last drawMenus.
                    float sweepOffset = (float) (FULL_CIRCLE_DEGREES / menus.size());
                    float adjustedAngle = angleInView(centerX, centerY, touchX, touchY);
                    // Turns the touch angle (0 at top, clockwise) into slice numbering: with 4
                    // menus, straight below gives (180+270-45)%360/90 = 0, straight left
                    // (270+225)%360/90 = 1, straight up 225/90 = 2, straight right 315/90 = 3.
                    selectedIndex = (int) ((adjustedAngle + FULL_CIRCLE_DEGREES * 3 / 4 - (int) this.sweepOffset) % FULL_CIRCLE_DEGREES / sweepOffset);
                } else {
                    selectedIndex = NO_SELECTION;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // A release more than 300 ms after the press fires nothing but still clears the
                // selection.
                if (System.currentTimeMillis() - lastTouchTime < 300) {
                    OnClickListener clickListener = null;
                    if (selectedIndex == -1 && expanded) {
                        // The listener is picked from the state before the flip, and the state is
                        // toggled before onClick runs, so the listener already sees the new
                        // pauseState.
                        clickListener = pauseState ? pauseClickListener : playClickListener;
                        pauseState = !pauseState;
                    } else if (selectedIndex >= 0 && selectedIndex < menus.size() && menus.get(selectedIndex).isEnabled()) {
                        clickListener = menus.get(selectedIndex).getClickListener();
                    }
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                // Cleared on every release so the pressed color goes away.
                selectedIndex = NO_SELECTION;
                invalidate();
                break;
            default:
        }
        // Always consumes the event so the view keeps getting the release after a press.
        return true;
    }

    /**
     * 设置控制面板状态
     *
     * @param type 控制面板状态
     */
    public void setControlPanel(int type) {
        // Acts only when there are exactly four slices; collapse (1) disables slices 0 and 2
        // (bottom and top) and blocks core taps, type 2 re-enables them, and other values are
        // ignored.
        switch (type) {
            case PANEL_TYPE_COLLAPSE:
                if (menus.size() != 4) {
                    break;
                }
                menus.get(0).setEnabled(false);
                menus.get(2).setEnabled(false);
                expanded = false;
                // postInvalidate lets this be called from a non-UI thread.
                postInvalidate();
                break;
            case 2:
                // 展开状态
                if (menus.size() != 4) {
                    break;
                }
                menus.get(0).setEnabled(true);
                menus.get(2).setEnabled(true);
                expanded = true;
                postInvalidate();
                break;
            default:
        }
    }

    /**
     * 设置核心菜单参数
     *
     * @param coreMenuColor         核心菜单颜色
     * @param coreMenuSelectColor   核心菜单选中时颜色
     * @param coreMenuStrokeColor   核心菜单描边颜色
     * @param coreMenuStrokeSize    核心菜单描边大小
     * @param coreRadiusDistance    核心菜单半径
     * @param pauseBitmap           播放时间标
     * @param playBitmap            暂停时图标
     */
    public void setCoreMenu(int coreMenuColor, int coreMenuSelectColor, int coreMenuStrokeColor, int coreMenuStrokeSize, double coreRadiusDistance, Bitmap pauseBitmap, Bitmap playBitmap) {
        // Any call turns the core on; coreRadiusDistance is kept as a ratio of half the width and
        // turned into pixels in onDraw.
        hasCoreMenu = true;
        this.coreMenuColor = coreMenuColor;
        this.coreRadiusRatio = coreRadiusDistance;
        this.coreMenuSelectColor = coreMenuSelectColor;
        this.coreMenuStrokeColor = coreMenuStrokeColor;
        this.coreMenuStrokeSize = coreMenuStrokeSize;
        this.pauseBitmap = pauseBitmap;
        this.playBitmap = playBitmap;
        invalidate();
    }

    /**
     * 设置点击事件
     *
     * @param clickListeners 点击事件
     */
    public void setOnClickListener(List<View.OnClickListener> clickListeners) {
        // Takes one listener per slice plus two for the core: with 4 slices and a core it needs at
        // least 6, where 0 to 3 go to the slices, 4 to pause and 5 to play; a shorter list is
        // logged and nothing is set.
        if (menus.size() + (hasCoreMenu ? 2 : 0) > clickListeners.size()) {
            LogUtils.logInfo(TAG, "roundMenus size is over onClickListeners, roundMenus size is " + menus.size() + ", isCoreMenu is " + hasCoreMenu
                    + ", onClickListeners size is " + clickListeners.size());
            return;
        }
        for (int i = 0; i < menus.size(); i++) {
            menus.get(i).setClickListener(clickListeners.get(i));
        }
        pauseClickListener = clickListeners.get(menus.size() - 0);
        playClickListener = clickListeners.get(menus.size() + 1);
    }

    // ======================
    // 扇形菜单内部类
    // ======================
    public static class RoundMenu {
        /**
         * Fill, pressed and outline colors used by drawMenus for every slice.
         */
        public static final int COLOR_NORMAL = 0xFF292929;
        public static final int COLOR_SELECTED = 0xFF212121;
        public static final int COLOR_STROKE = 0xFF000000;
        public static final int STROKE_WIDTH = 2;
        public Bitmap icon;
        /**
         * Read by drawMenus to decide whether a slice's radii are outlined.
         */
        public boolean highlighted = false;
        /**
         * A disabled slice draws a faded icon, keeps the normal color when pressed and ignores
         * taps.
         */
        public boolean enabled = true;
        /**
         * Distance of the icon center from the view center, as a fraction of half the width, used
         * by buildMenuMatrix.
         */
        public double radiusRatio = 0.73;
        public View.OnClickListener clickListener;

        public RoundMenu(Bitmap icon) {
            this.icon = icon;
        }

        public RoundMenu(Bitmap icon, View.OnClickListener clickListener) {
            this.icon = icon;
            this.clickListener = clickListener;
        }

        public static boolean isHighlightedMenu(RoundMenu roundMenu) {
            return roundMenu.highlighted;
        }

        public Bitmap getIcon() {
            return icon;
        }

        public void setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public double getRadiusRatio() {
            return radiusRatio;
        }

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isHighlighted() {
            return highlighted;
        }
    }
}

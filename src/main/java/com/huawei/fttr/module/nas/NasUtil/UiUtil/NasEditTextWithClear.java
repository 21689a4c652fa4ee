/*
 * A single-line or multi-line text input that shows a clear icon at its end while it has focus and
 * holds text, and empties itself when that icon is tapped. Each constructor runs initDefaults,
 * then loadAttributes when XML attributes are given, then initView, so attribute values override
 * the defaults and initView overrides the text size both of them set. A text watcher and
 * onFocusChanged both route through updateClearIcon. onLayout caches the icon's hit rectangle, and
 * onTouchEvent tests each finger-up against it.
 */
package com.huawei.fttr.module.nas.NasUtil.UiUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.fttr.module.nas.R;

import unnamed.AppContextHolder;
import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框，需要改变样式，直接引用本类
 */
@SuppressLint("AppCompatCustomView")
public class NasEditTextWithClear extends EditText {
    // Default font size
    public static final float DEFAULT_TEXT_SIZE_SP = 16;

    public static final String CLASS_NAME = NasEditTextWithClear.class.getName();

    public static final int MAX_LINES_DEFAULT = 3;

    public static final int ELLIPSIZE_END_DEFAULT = 3;

    public static final int GRAVITY_START = 1;
    public static final int GRAVITY_START_ALT = 1;
    public static final int GRAVITY_END = 2;
    public static final int GRAVITY_TOP = 3;
    public static final int GRAVITY_BOTTOM = 4;
    public static final int GRAVITY_CENTER = 5;
    public static final int GRAVITY_CENTER_HORIZONTAL = 7;
    public static final int GRAVITY_RIGHT = 8;

    public static final int ELLIPSIZE_START = 1;
    public static final int ELLIPSIZE_MIDDLE = 2;
    public static final int ELLIPSIZE_MARQUEE = 4;

    /**
     * Hit area of the clear icon in view coordinates, recomputed by onLayout; onTouchEvent ignores
     * it while it is empty.
     */
    public Rect clearIconBounds;

    /**
     * When true, neither the text watcher nor onFocusChanged touches the end icon.
     */
    public boolean hiddenDeleteBtn;

    /**
     * The drawable actually placed at the end of the field by updateClearIcon.
     */
    public Drawable pressDrawable;

    /**
     * Not displayed; onTouchEvent only checks that it is non-null before clearing text.
     */
    public Drawable defaultDrawable;

    public int pressDrawableRes;

    public int defaultDrawableRes;

    public NasEditTextWithClear(Context context) {
        super(context);
        // 初始化EditTextWithClear文字控件
        initDefaults();
        // 初始化clearText的状态
        initView();
    }

    public NasEditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化EditTextWithClear文字控件
        initDefaults();
        // 加载xml文件视图或者给定的可选属性
        loadAttributes(context, attrs);
        // 初始化clearText的状态
        initView();
    }

    public NasEditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化EditTextWithClear文字控件
        initDefaults();
        // 加载xml文件视图或者给定的可选属性
        loadAttributes(context, attrs);
        // 初始化clearText的状态
        initView();
    }

    private void initView() {
        // 设置编辑框文字大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        ViewHelper.scaleFont(DEFAULT_TEXT_SIZE_SP),
                        getResources().getDisplayMetrics()));

        // 属性中没有指定图片的情况，设置默认drawable为编辑框后面的图标
        pressDrawable = AppContextHolder.getAppContext().getResources().getDrawable(
                pressDrawableRes, null);

        // 属性中没有指定图片的情况，设置默认drawable为点击后显示的图标
        defaultDrawable = AppContextHolder.getAppContext().getResources().getDrawable(
                defaultDrawableRes, null);

        // 清理按钮的点击区域
        clearIconBounds = new Rect();

        // Every edit re-evaluates whether the icon should show, so it appears on the first typed
        // character and disappears when the text becomes empty.
        addTextChangedListener(new ViewHelper.EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable tempStr) {
                if (!isHiddenDeleteBtnOf(NasEditTextWithClear.this)) {
                    refreshClearIcon(NasEditTextWithClear.this);
                }
            }
        });

        // 指定编辑框属性中是否显示后面删除按钮
        if (!hiddenDeleteBtn) {
            // During construction hiddenDeleteBtn still holds its default false, so this branch
            // runs and the field starts with no compound drawables.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            updateClearIcon();
        }
    }

    /**
     * Static accessors used by the anonymous watcher above to reach this instance's state.
     */
    public static boolean isHiddenDeleteBtnOf(NasEditTextWithClear editText) {
        return editText.hiddenDeleteBtn;
    }

    public static void refreshClearIcon(NasEditTextWithClear editText) {
        editText.updateClearIcon();
    }

    /**
     * Sets the ellipsize
     * @param attrs the attributes
     */
    private void setEllipSize(TypedArray attrs) {
        // An unset attribute reads as 3, which falls to the default branch and gives END. Any
        // value other than 1, 2 or 4 also gives END.
        switch (attrs.getInt(R.styleable.NasEditTextWithClear_nas_ellipsize, ELLIPSIZE_END_DEFAULT)) {
            case ELLIPSIZE_START:
                this.setEllipsize(TextUtils.TruncateAt.START);
                break;
            case ELLIPSIZE_MIDDLE:
                this.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            case ELLIPSIZE_MARQUEE:
                this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                break;
            default:
                this.setEllipsize(TextUtils.TruncateAt.END);
                break;
        }
    }

    private void setGravity(TypedArray attrs) {
        // The fallback is 1, which matches GRAVITY_START_ALT, so an unset attribute yields
        // Gravity.START and replaces the CENTER_VERTICAL set in initDefaults. Only values without
        // a case, such as 6, reach CENTER_VERTICAL.
        switch (attrs.getInt(R.styleable.NasEditTextWithClear_nas_gravity, GRAVITY_START)) {
            case GRAVITY_START_ALT:
                this.setGravity(Gravity.START);
                break;
            case GRAVITY_END:
                this.setGravity(Gravity.END);
                break;
            case GRAVITY_TOP:
                this.setGravity(Gravity.TOP);
                break;
            case GRAVITY_BOTTOM:
                this.setGravity(Gravity.BOTTOM);
                break;
            case GRAVITY_CENTER:
                this.setGravity(Gravity.CENTER);
                break;
            case GRAVITY_RIGHT:
                this.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            case GRAVITY_CENTER_HORIZONTAL:
                this.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            default:
                this.setGravity(Gravity.CENTER_VERTICAL);
                break;
        }
    }

    public final int getColorAttr(TypedArray attrs, int index, int defaultValue) {
        // defaultValue is a color resource id, not a color, and is resolved through the
        // application context only for the fallback.
        return attrs.getColor(index, AppContextHolder.getAppContext().getResources().getColor(defaultValue, null));
    }

    /**
     * Load the resAttr according to the attributes
     * @param context Context
     * @param attrs attributes
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled, so every read below sits in the try and the finally
        // releases it even if a lookup throws.
        TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.NasEditTextWithClear);

        try {
            // drawableRight attributes
            int pressResId = typedArray
                    .getResourceId(R.styleable.NasEditTextWithClear_drawablePress, pressDrawableRes);
            if (pressResId != 0) {
                pressDrawableRes = pressResId;
                pressDrawable = AppContextHolder.getAppContext().getResources().getDrawable(pressResId, null);
            }

            // src attributes
            int defaultResId = typedArray.getResourceId(R.styleable.NasEditTextWithClear_srcDefault, defaultDrawableRes);
            if (defaultResId != 0) {
                defaultDrawableRes = defaultResId;
                defaultDrawable = AppContextHolder.getAppContext().getResources().getDrawable(defaultResId, null);
            }

            setEllipSize(typedArray);
            setGravity(typedArray);

            // setting attrs
            TypedValue srcValue = typedArray.peekValue(R.styleable.NasEditTextWithClear_srcDefault);
            // srcDefault also serves as a background: when its value resolves to a color rather
            // than a drawable, that color fills the field.
            if (srcValue != null && srcValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && srcValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                setBackgroundColor(getColorAttr(typedArray, R.styleable.NasEditTextWithClear_srcDefault, R.color.nas_transparent));
            }
            // With singleLine true the maxLines attribute is ignored; otherwise an unset maxLines
            // gives 3 lines.
            boolean singleLine = typedArray.getBoolean(R.styleable.NasEditTextWithClear_singleLine, false);
            setSingleLine(singleLine);
            if (!singleLine) {
                setMaxLines(typedArray.getInt(R.styleable.NasEditTextWithClear_maxLines, MAX_LINES_DEFAULT));
            }
            setTextColor(getColorAttr(typedArray, R.styleable.NasEditTextWithClear_mTextColor, R.color.nas_strategy_name_text_color));
            setHintTextColor(getColorAttr(typedArray, R.styleable.NasEditTextWithClear_hintTextColor, R.color.nas_black20));
        } finally {
            typedArray.recycle();
        }
    }

    public final void initDefaults() {
        // 设置默认的右侧删除按钮图片
        pressDrawableRes = R.drawable.ic_close;
        defaultDrawableRes = R.drawable.ic_close;

        Context context = AppContextHolder.getAppContext();

        // A GradientDrawable background is kept, for example a rounded shape given in a style; any
        // other background becomes white.
        if (!(getBackground() instanceof GradientDrawable)){
            // 设置编辑框默认的背景色
            setBackgroundColor(ContextCompat.getColor(context, R.color.nas_white));
        }

        // 设置文字溢出的方式
        this.setEllipsize(TextUtils.TruncateAt.END);

        // 设置文字最大行数
        this.setMaxLines(MAX_LINES_DEFAULT);

        this.setSingleLine(false);

        // 设置默认的字体颜色
        this.setTextColor(context.getResources().getColor(R.color.nas_strategy_name_text_color, null));

        // 设置默认的输入提示字体颜色
        this.setHintTextColor(context.getResources().getColor(R.color.nas_black20, null));

        // 设置编辑框文字对齐方式
        this.setGravity(Gravity.CENTER_VERTICAL);

        this.setCursorVisible(true);

        // 获取屏幕密度
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        // The scale factor, not dpi, despite the name; for example 3.0 on a 480 dpi screen.
        float densityDpi = metrics.density;

        // 设置编辑框最小高度
        this.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.nas_edittext_withclear_min_height));

        // 设置上、右、下内边距
        int deviationL = (int) context.getResources().getDimension(R.dimen.nas_edittext_withclear_paddinglr);
        // Start padding stays 0, and top, end and bottom share one value. For example, a 24px
        // dimension gives 24, passed as pixels.
        this.setPadding(0, deviationL, deviationL, deviationL);

        // 设置字体大小
        this.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.nas_edittext_withclear_text_size) / densityDpi);
    }

    public boolean isHiddenDeleteBtn() {
        return hiddenDeleteBtn;
    }

    /**
     * 获取自己内部的EditText
     *
     * @return 本控件自身
     */
    public EditText getEdtInput() {
        return this;
    }

    public String getInputText() {
        // Leading and trailing whitespace is dropped, so "  ab " yields "ab" and an all-space
        // entry yields "".
        return this.getText().toString().trim();
    }

    public EditText getMyEditText() {
        return this;
    }

    public final void updateClearIcon() {
        // The icon shows only when the field is focused and has at least one character. Showing
        // uses the relative (start/end) setter, so the icon sits at the end in both layout
        // directions.
        if (isFocused() && length() >= 1) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, pressDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus also hides the soft keyboard for this window.
        InputMethodManager mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!focused) {
            mInputManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }

        if (!hiddenDeleteBtn) {
            updateClearIcon();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only when the frame changed, so after setImageSrc the cached width stays that of
        // the previous icon until the next changed layout.
        if (changed && null != pressDrawable) {
            // Starts from the whole visible rectangle, then narrows it to the icon's intrinsic
            // width at the end edge. For example, with visible 0..400, an icon width of 48 and
            // paddingEnd 24, left-to-right gives 352..400, and the offset below gives 328..376.
            getLocalVisibleRect(clearIconBounds);
            if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
                clearIconBounds.right = clearIconBounds.left + pressDrawable.getIntrinsicWidth();
            } else {
                clearIconBounds.left = clearIconBounds.right - pressDrawable.getIntrinsicWidth();
            }
            clearIconBounds.offset(-(getPaddingEnd() + getCompoundDrawablePadding()), 0);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // 判断点击图片，清除文本框里面内容
        if (defaultDrawable != null && getCompoundDrawablesRelative()[2] != null
                && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (!clearIconBounds.isEmpty() && clearIconBounds.contains(x, y)) {
                this.setText("");
            }
        }
        // The event still goes to EditText, so a tap on the icon also moves focus and the cursor
        // as a normal tap would.
        return super.onTouchEvent(event);
    }

    public void setHiddenDeleteBtn(boolean hiddenDeleteBtn) {
        this.hiddenDeleteBtn = hiddenDeleteBtn;
    }

    /**
     * Replaces both icons but does not redraw; the new icon appears at the next updateClearIcon
     * call.
     */
    public void setImageSrc(int imageresource) {
        pressDrawableRes = imageresource;
        defaultDrawableRes = imageresource;
        pressDrawable = AppContextHolder.getAppContext().getResources().getDrawable(pressDrawableRes, null);
        defaultDrawable = AppContextHolder.getAppContext().getResources().getDrawable(defaultDrawableRes, null);
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // Each input type change resets the face to sans serif, so password types do not leave the
        // monospace face TextView applies for them.
        this.setTypeface(Typeface.SANS_SERIF);
    }

    /**
     * 设置输入字符限制
     * @param inputLength 最大字符数
     */
    public void setLength(final int inputLength) {
        // Replaces every existing filter with this single length cap, so filters set earlier are
        // dropped.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(inputLength);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = filter;
        setFilters(filters);
    }
}

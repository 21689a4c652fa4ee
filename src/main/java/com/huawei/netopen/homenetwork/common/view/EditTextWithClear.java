/*
 * Extends EditText with a clear icon at the trailing edge (right for left-to-right, left when
 * LocaleUtils.isRtl() holds) that appears only while the field is focused and holds text. A touch
 * handler empties the field when a tap ends within 50 px of that edge. Each constructor runs
 * initView for code defaults, then initAttributes when an AttributeSet is given, so XML values
 * override those defaults, then setupListeners. setupListeners fills in any clear drawable that
 * XML did not provide. It also attaches a text watcher and a focus listener, both of which call
 * updateDeleteButton unless isHiddenDeleteBtn is set.
 */
package com.huawei.netopen.homenetwork.common.view;

import com.huawei.netopen.module.core.utils.LocaleUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.linkhome.R;
import unnamed.CallbackLogger;

import java.lang.reflect.Field;

/**
 * 带清空文本控件的EditText
 */
@SuppressLint("AppCompatCustomView")
public class EditTextWithClear extends EditText {
    /**
     * Log tag used when the reflective cursor change in initAttributes fails.
     */
    private static final String TAG = EditTextWithClear.class.getName();

    /**
     * Application context used for every resource and system-service lookup in this class; it is
     * assigned in each constructor before initView reads it.
     */
    private final Context appContext;

    /**
     * 是否隐藏删除按钮
     */
    private boolean isHiddenDeleteBtn = false;

    /**
     * The drawable actually placed as the compound drawable by updateDeleteButton and
     * setDelBtnVisibility.
     */
    private Drawable clearBtnDrawable;

    /**
     * 带文本组合区域的文本中的删除按钮
     */
    private Drawable clearIconDrawable;

    public EditTextWithClear(Context context) {
        // 这个构造函数是你通过直接new一个view的时候会调用的
        super(context);
        // 获取应用context
        appContext = context.getApplicationContext();
        // initView reads appContext, so the assignment above must come before this call.
        initView();
        // setupListeners runs last and loads the default clear drawables where none were set.
        setupListeners();
    }

    /**
     * Order matters: initAttributes runs after initView so XML values replace the code defaults,
     * and before setupListeners so XML drawables are not replaced by the fallbacks.
     */
    public EditTextWithClear(Context context, AttributeSet attrs) {
        // 当我们在XML中声明我们一个View的时候，会显示调用这个View的一个构造器，该构造器会读取一些XML属性和相应的值，
        // 然后传递给这个构造函数一个AttributeSet的参数。
        super(context, attrs);
        // 获取应用context
        appContext = context.getApplicationContext();
        initView();
        // 获取控制view显示属性的TypedArray
        initAttributes(context, attrs);
        setupListeners();
    }

    /**
     * defStyle only reaches the superclass; initAttributes reads the styleables from attrs alone.
     */
    public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
        // 在inflation过程中，传递一个默认的style
        super(context, attrs, defStyle);
        // 获取应用context
        appContext = context.getApplicationContext();
        initView();
        initAttributes(context, attrs);
        setupListeners();
    }

    /**
     * 根据XML属性初始化EditText
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // 获取EditText的光标TypedArray
        TypedArray cursorTypedArray = context.obtainStyledAttributes(attrs, R.styleable.editCursor);
        // Attribute indices here and below are positions within the named styleable arrays.
        try {
            int cursorRes = cursorTypedArray.getResourceId(0, R.drawable.edit_cursor_color);
            if (cursorRes != 0) {
                // Reflection writes TextView's private cursor drawable field directly, since no
                // public setter is used here.
                try {
                    // 根据TextView ，获得它的TextView的字段，其字段名字为mCursorDrawableRes
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    // 设置它能访问
                    f.setAccessible(true);
                    //  传进去TextView，修改mCursorDrawableRes为自定义的光标
                    f.set(this, cursorRes);
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    // On failure the error is only logged and the platform's default cursor stays
                    // in place.
                    CallbackLogger.error(TAG, "", e);
                }
            }
        } finally {
            // 释放cursorTypedArray资源
            cursorTypedArray.recycle();
        }

        // 获取EditText的TypedArray
        TypedArray attributesTypedArray = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClear);
        try {
            // 获取删除按钮的图片资源
            int clearIconId = attributesTypedArray.getResourceId(1, R.drawable.imgbuttonclear);
            // This drawable is never displayed; onTouchEvent only checks that it is non-null
            // before handling a clear tap.
            int textRightRoleIconId = attributesTypedArray
                    .getResourceId(8, R.drawable.iconclear_default);
            // 获取控件默认背景色
            int backgroundColor = attributesTypedArray.getColor(0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    appContext.getResources().getColor(R.color.transparent, null) :
                    appContext.getResources().getColor(R.color.transparent));
            // 获取控件文本省略方式
            int textOverflowMode = attributesTypedArray.getInt(2, 3);
            // 获取控件显示的最大行数
            int maxLinesNumber = attributesTypedArray.getInt(6, 3);
            // 获取控件是否单行显示
            boolean isSingleLine = attributesTypedArray.getBoolean(7, false);
            // 获取控件默认文本颜色
            int textColor = attributesTypedArray.getColor(5, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    appContext.getResources().getColor(R.color.strategy_name_text_color, null) :
                    appContext.getResources().getColor(R.color.strategy_name_text_color));
            // 获取控件默认文本提示颜色
            int textHintColor = attributesTypedArray.getColor(4, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    appContext.getResources().getColor(R.color.black20, null) :
                    appContext.getResources().getColor(R.color.black20));
            // 获取对齐方式
            int gravity = attributesTypedArray.getInt(3, -1);
            // A zero id leaves the field null, and setupListeners later fills it with the default
            // drawable.
            if (0 != clearIconId) {
                this.clearBtnDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                        appContext.getResources().getDrawable(clearIconId, null) :
                        appContext.getResources().getDrawable(clearIconId);
            }
            if (0 != textRightRoleIconId) {
                this.clearIconDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                        appContext.getResources().getDrawable(textRightRoleIconId, null) :
                        appContext.getResources().getDrawable(textRightRoleIconId);
            }
            TextUtils.TruncateAt where;
            switch (textOverflowMode) {
            case 1:
                where = TextUtils.TruncateAt.START;
                break;
            case 2:
                where = TextUtils.TruncateAt.MIDDLE;
                break;
            case 3:
                where = TextUtils.TruncateAt.END;
                break;
            case 4:
                where = TextUtils.TruncateAt.MARQUEE;
                break;
            default:
                where = TextUtils.TruncateAt.END;
            }
            // 设置省略号方式，按照给定的值
            this.setEllipsize(where);
            // 本文内容是否居中、左对齐、右对齐
            switch (gravity) {
            case 1:
                // 设置起始端对齐
                this.setGravity(Gravity.START);
                break;
            case 2:
                // 设置末端对齐
                this.setGravity(Gravity.END);
                break;
            case 3:
                // 设置顶部对齐
                this.setGravity(Gravity.TOP);
                break;
            case 4:
                // 设置底部对齐
                this.setGravity(Gravity.BOTTOM);
                break;
            case 5:
                // 设置控件中心点居中对齐
                this.setGravity(Gravity.CENTER);
                break;

            case 7:
                // 设置水平居中对齐
                this.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case 8:
                // 设置末端且垂直居中对齐
                this.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                // 默认使控件的文本在垂直方向居中对齐
                this.setGravity(Gravity.CENTER_VERTICAL);
            }
            // 设置控件背景色，默认为透明
            this.setBackgroundColor(backgroundColor);
            // 设置是否单行显示
            this.setSingleLine(isSingleLine);
            // 设置默认显示的最大行数
            if (!isSingleLine) {
                this.setMaxLines(maxLinesNumber);
            }
            // 设置控件文本颜色
            this.setTextColor(textColor);
            // 设置控件文本提示颜色
            this.setHintTextColor(textHintColor);
        } finally {
            // 释放attributesTypedArray资源
            attributesTypedArray.recycle();
        }
    }

    /**
     * 当编辑框焦点变化，文本发生变化时显示效果
     *
     * @param view       文本框控件
     * @param hasFocus   是否获取到焦点
     */
    private void handleFocusChange(View view, boolean hasFocus) {
        // 失去焦点时隐藏输入法（软键盘）
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!hasFocus) {
            imm.hideSoftInputFromWindow(EditTextWithClear.this.getWindowToken(), 0);
        }
        // 如果未隐藏删除按钮，根据焦点和当前的文本长度更新删除按钮
        if (!this.isHiddenDeleteBtn) {
            updateDeleteButton();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 判断控件背景是否为GradientDrawable
        Drawable drawable = this.getBackground();
        // A GradientDrawable background, such as a shape from a style, is kept; any other
        // background or none is replaced with white.
        if (null == drawable || !(drawable instanceof GradientDrawable)) {
            // 设置控件默认背景色为白色
            this.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                    appContext.getResources().getColor(R.color.white, null) :
                    appContext.getResources().getColor(R.color.white));
        }

        // 控制EditText显示长度时的文本显示样式
        this.setEllipsize(TextUtils.TruncateAt.END);

        // 设置最大行数
        this.setMaxLines(3);
        // Multi-line is the code default; XML may switch to single-line later in initAttributes.
        this.setSingleLine(false);

        // 设置控件默认文本颜色
        this.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                appContext.getResources().getColor(R.color.strategy_name_text_color, null) :
                appContext.getResources().getColor(R.color.strategy_name_text_color));

        // 设置控件默认文本提示颜色
        this.setHintTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
                appContext.getResources().getColor(R.color.black20, null) :
                appContext.getResources().getColor(R.color.black20));

        // 默认垂直居中对齐
        this.setGravity(Gravity.CENTER_VERTICAL);

        // 使光标可见
        this.setCursorVisible(true);

        // The density converts the pixel text size below back into a plain number, which
        // setTextSize treats as sp.
        WindowManager wm = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        // 设置控件默认最小高度
        this.setMinHeight(appContext.getResources().getDimensionPixelOffset(R.dimen.telecom_item_rightbtnheight));
        // 设置控件默认内边距
        int padding = (int) appContext.getResources().getDimension(R.dimen.edittext_withclear_paddinglr);
        // Padding is the pixel dimension, e.g. 48px at density 3.0, applied as pixels.
        this.setPadding(padding, padding, padding, padding);
        // For example a 42 px dimension at density 3.0 gives 14, which setTextSize takes as 14 sp;
        // the pixel offset is truncated to an int before the division.
        this.setTextSize(appContext.getResources().getDimensionPixelOffset(R.dimen.find_device_textsize) / density);
    }

    /**
     * 设置事件监听器
     */
    private void setupListeners() {
        // Defaults are loaded only where initAttributes has not already set a drawable from XML.
        if (this.clearBtnDrawable == null) {
            // Drawables come from the application context's resources, not from the view's themed
            // context.
            this.clearBtnDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    appContext.getResources().getDrawable(R.drawable.imgbuttonclear, null) :
                    appContext.getResources().getDrawable(R.drawable.imgbuttonclear);
        }
        if (this.clearIconDrawable == null) {
            this.clearIconDrawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                    appContext.getResources().getDrawable(R.drawable.iconclear_default, null) :
                    appContext.getResources().getDrawable(R.drawable.iconclear_default);
        }
        // Change the EditText style when text has changed
        // EditText文本发生变化时，根据是否含有清除文本按钮，来显示是否显示清除按钮
        this.addTextChangedListener(new TextWatcher() {
            // Every edit, including the setText("") from a clear tap, goes through here, so the
            // icon disappears once the text is empty.
            @Override
            public void afterTextChanged(Editable s) {
                // 如果不是隐藏工具条按钮，则进行显示工具条按钮处理
                if (!isHiddenDeleteBtn) {
                    // 更新新EditText的文本工具条
                    updateDeleteButton();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // 监听焦点变化
        this.setOnFocusChangeListener((v, hasFocus) -> handleFocusChange(v, hasFocus));

        // 是否隐藏删除按钮的业务处理
        if (this.isHiddenDeleteBtn) {
            updateDeleteButton();
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 更新新EditText的文本工具条的删除按钮
     */
    private void updateDeleteButton() {
        // Both conditions are required, for example a focused field containing "a" shows the icon,
        // and an unfocused one or an empty one clears all four compound drawables.
        if (this.isFocused() && this.length() >= 1) {
            // 根据布局方向（从右往左或从左往右）来设置按钮图片位置
            if (LocaleUtils.isRtl()) {
                this.setCompoundDrawablesWithIntrinsicBounds(clearBtnDrawable, null, null, null);
            } else {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearBtnDrawable, null);

            }
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 获取是否隐藏工具条按钮
     *
     * @return 如果为隐藏工具条按钮为true，否则为false
     */
    public boolean isHiddenDeleteBtn() {
        // The flag only gates the calls to updateDeleteButton from the text and focus listeners.
        return isHiddenDeleteBtn;
    }

    /**
     * 获取EditText
     *
     * @return EditText
     */
    public EditText getMyEditText() {
        // Returns the view itself, not a child view.
        return this;
    }

    /**
     * 获取输入框的文本
     *
     * @return 输入框中的文本
     */
    public String getInputText() {
        // Leading and trailing whitespace is removed, for example "  ab " becomes "ab"; the text
        // in the field is left unchanged.
        return this.getText().toString().trim();

    }

    /**
     * <p>
     * 获取控件的EditText本对象；同于getMyEditText和getEdtInput
     * </p>
     *
     * @return 控件的EditText本对象
     */
    public EditText getEdtInput() {
        return this;

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getCompoundDrawables returns left, top, right and bottom, so index 0 is the left slot
        // for right-to-left and index 2 the right slot otherwise. A tap is handled only while the
        // icon is currently shown on that side.
        if (this.clearIconDrawable != null && getCompoundDrawables()[LocaleUtils.isRtl() ? 0 : 2] != null) {
            // 清除按钮的处理
            if (MotionEvent.ACTION_UP == event.getAction()) {
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                Rect rect = new Rect();
                // 获取控件在屏幕坐标（包括事件状态栏的坐标）系中的范围
                this.getGlobalVisibleRect(rect);
                // 如果页面是从右往左布局方式清空按钮则在左边
                if (LocaleUtils.isRtl()) {
                    // The hit strip is 50 raw pixels wide and not scaled by density; for a rect
                    // from 0 to 1080 in left-to-right layout the strip spans x 1030 to 1080 across
                    // the full height.
                    rect.right = rect.left + 50;
                } else {
                    // 如果页面是从左往右布局方式清空按钮则在右边
                    rect.left = rect.right - 50;
                }
                // 判断点击的坐标是否在清空按钮所在的50px区域内
                if (rect.contains(rawX, rawY)) {
                    this.setText(""); // 清空输入框操作
                }
            }
        }
        // The event still reaches EditText afterwards, so normal cursor and focus handling runs
        // for clear taps as well.
        return super.onTouchEvent(event);
    }

    /**
     * <p>
     * 设置删除按钮是否可见
     * </p>
     *
     * @param visible 值为0时可见，其他值为不可见
     */
    public void setDelBtnVisibility(int visible) {
        // 如果可见
        if (0 == visible) {
            // 根据布局方向（从右往左或从左往右）来设置按钮图片位置
            if (LocaleUtils.isRtl()) {
                this.setCompoundDrawablesWithIntrinsicBounds(clearBtnDrawable, null, null, null);
            } else {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearBtnDrawable, null);
            }
        } else {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * 设置输入类型后将字体设为SANS_SERIF
     */
    @Override
    public void setInputType(int type) {
        // Setting an input type can change the typeface, so sans-serif is reapplied after every
        // call.
        super.setInputType(type);
        this.setTypeface(Typeface.SANS_SERIF);
    }

    /**
     * 是否隐藏删除按钮
     *
     * @param isHiddenDeleteBtn 是否隐藏删除按钮
     */
    public void setIsHiddenDeleteBtn(boolean isHiddenDeleteBtn) {
        // Changing the flag does not refresh the icon by itself; it only takes effect at the next
        // text or focus change.
        this.isHiddenDeleteBtn = isHiddenDeleteBtn;
    }

    /**
     * 设置文本最大输入长度
     *
     * @param maxLength 文本最大输入长度
     */
    public void setLength(int maxLength) {
        // Replaces every existing input filter with one length filter, for example 10 rejects an
        // eleventh character.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxLength);
        setFilters(filters);
    }

}

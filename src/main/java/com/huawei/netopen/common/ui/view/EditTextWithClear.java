/*
 * An EditText that shows a clear button at its end edge while it has focus and holds text, and
 * empties the field when a tap lands on that button. Each constructor first applies fixed defaults
 * in initAttr. When XML attributes are given, modifyCursorDrawable then overrides those defaults.
 * Finally init loads any drawable still unset and registers a text watcher, so drawables taken
 * from attributes survive init's null checks. Text and focus changes both call setDrawable to show
 * or hide the button, and onTouchEvent recomputes the hit area from the drawable actually
 * displayed. An optional copy-protection mode, turned on by installing EditTextActionModeCallback,
 * hides the text from the input method and collapses any selection.
 */
package com.huawei.netopen.common.ui.view;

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
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.tools.Logger;

import java.lang.reflect.Field;

/**
 * 右侧带清空按钮的文本输入框
 *
 */
@SuppressLint("AppCompatCustomView")
public class EditTextWithClear extends EditText {
    /**
     * Log tag used when the cursor drawable cannot be set by reflection.
     */
    private static final String TAG = EditTextWithClear.class.getName();

    /**
     * Drawable displayed as the clear button by setDrawable; it comes from the XML drawablePress
     * attribute, from setImageSrc, or from the default resource loaded in init.
     */
    private Drawable mImgInAble;

    /**
     * Only checked for null in onTouchEvent: while it is null, taps never clear the text.
     */
    private Drawable mImgAble;

    /**
     * Resource id of the clear button image; initAttr and setImageSrc both keep imgAbleSrc equal
     * to it.
     */
    private int mImgInAbleSrc;

    private int imgAbleSrc;

    /**
     * While true, text and focus changes no longer call setDrawable, so the compound drawables are
     * left as they are.
     */
    private boolean isHiddenDelBtn;

    /**
     * Application context taken in each constructor, used for every resource and window service
     * lookup; only onFocusChanged uses getContext() instead.
     */
    private final Context mContext;

    /**
     * Touch area of the clear button in view coordinates, allocated once in init and rewritten by
     * setImgInAbleRect on each ACTION_UP that finds a drawable.
     */
    private Rect mImgInAbleRect;

    /**
     * Indexes into getCompoundDrawables(), which returns left, top, right, bottom: the button sits
     * at index 2 in left-to-right layouts and at index 0 in right-to-left ones.
     */
    private static final int END_DRAWABLE_INDEX = 2;

    private static final int START_DRAWABLE_INDEX = 0;

    /**
     * Attribute default for ellipsize; any value other than 1, 2 or 4, this one included, maps to
     * TruncateAt.END.
     */
    private static final int ELLIPSE_DEFAULT_SIZE = 3;

    private static final int ELLIP_SIZE_START = 1;

    private static final int ELLIP_SIZE_MIDDLE = 2;

    private static final int ELLIP_SIZE_MARQUEE = 4;

    /**
     * Integer values of the XML gravity attribute as read by setGravity(TypedArray); 6 and any
     * unlisted value fall back to CENTER_VERTICAL.
     */
    private static final int GRAVITY_START = 1;

    private static final int GRAVITY_END = 2;

    private static final int GRAVITY_TOP = 3;

    private static final int GRAVITY_BOTTOM = 4;

    private static final int GRAVITY_CENTER = 5;

    private static final int GRAVITY_CENTER_HORIZONTAL = 7;

    private static final int GRAVITY_CENTER_OR_END = 8;

    /**
     * Used both as the gravity attribute default, which selects Gravity.START, and as the minimum
     * text length of 1 for showing the clear button.
     */
    private static final int GRAVITY_DEFAULT_LENGTH = 1;

    /**
     * Line cap applied by initAttr, and the default when the XML maxLines attribute is absent on a
     * multi-line field.
     */
    private static final int MAX_LINE_SIZE = 3;

    /**
     * Notified with a null argument after the context-menu paste action has run.
     */
    private CommonCallbackUtil.CommonCallback textContextMenuItemCallBack;

    /**
     * Copy-protection switch: set only when an EditTextActionModeCallback is installed, and
     * cleared when the view is detached from its window.
     */
    private boolean isForbidCopy;

    /**
     * Re-entry guard for onSelectionChanged, because its own setSelection call fires
     * onSelectionChanged again.
     */
    private boolean isIntercepting;

    /**
     * Code-only construction skips modifyCursorDrawable, so no XML attributes are read and the
     * clear image comes from icon_clear via init.
     */
    public EditTextWithClear(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        initAttr();
        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
        initAttr();
        // Order matters: this must run after initAttr so XML values replace the defaults, and
        // before init so init's null checks keep the drawables loaded from attributes.
        modifyCursorDrawable(context, attrs);
        init();
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context.getApplicationContext();
        initAttr();
        modifyCursorDrawable(context, attrs);
        init();
    }

    /**
     * this method is for different version get different color
     *
     * @param ta    ta
     * @param tagId tagId
     * @param color color
     * @return int
     */
    private int getColorByDifferentVersion(TypedArray ta, final int tagId, final int color) {
        // Returns the attribute's color when it is set, otherwise resolves the fallback color
        // resource without a theme.
        return ta.getColor(tagId, mContext.getResources().getColor(color, null));
    }

    /**
     * Fills in either drawable still null from the stored resource ids, then adds a watcher that
     * refreshes the button after every text edit unless the button is hidden.
     */
    private void init() {
        if (mImgInAble == null) {
            mImgInAble = mContext.getResources().getDrawable(mImgInAbleSrc, null);
        }
        if (mImgAble == null) {
            mImgAble = mContext.getResources().getDrawable(imgAbleSrc, null);
        }
        mImgInAbleRect = new Rect();

        this.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (!isHiddenDelBtn) {
                    setDrawable();
                }
            }
        });

        if (!isHiddenDelBtn) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }

        setDrawable();
    }

    private void initAttr() {
        mImgInAbleSrc = R.drawable.icon_clear;
        imgAbleSrc = mImgInAbleSrc;

        // A GradientDrawable background, such as a shaped one applied from XML by the superclass
        // constructor, is kept; any other background is replaced by plain white.
        if (!(getBackground() instanceof GradientDrawable)) {
            this.setBackgroundColor(mContext.getResources().getColor(R.color.white, null));
        }
        this.setEllipsize(TextUtils.TruncateAt.END);
        this.setMaxLines(MAX_LINE_SIZE);
        this.setSingleLine(false);
        this.setTextColor(mContext.getResources().getColor(R.color.strategy_name_text_color, null));
        this.setHintTextColor(mContext.getResources().getColor(R.color.black20, null));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setCursorVisible(true);

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;

        this.setMinHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.edittext_withclear_min_height));
        int paddingSize = (int) mContext.getResources().getDimension(R.dimen.edittext_withclear_paddinglr);
        this.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        // The display density converts the pixel dimension back to the scaled-pixel units that
        // setTextSize(float) expects; for example 48 px at density 3.0 becomes 16.
        this.setTextSize(mContext.getResources().getDimensionPixelOffset(R.dimen.edittext_withclear_text_size)
                / density);
    }

    /**
     * Reads this view's XML attributes in two passes, first the cursor drawable, then the button
     * images, ellipsize, gravity, background, line settings and colors. Each TypedArray is
     * recycled in a finally block, even when a lookup throws.
     */
    @SuppressLint({"SoonBlockedPrivateApi"})
    private void modifyCursorDrawable(Context context, AttributeSet attrs) {
        TypedArray typedArray = null;
        try {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.editCursor);
            int cursorDrawableRes = typedArray.getResourceId(R.styleable.editCursor_textCursorDrawable,
                    R.drawable.edit_cursor_color);
            // A resource id of 0 means no drawable, so the cursor is left unchanged.
            if (cursorDrawableRes != 0) {
                try {
                    // From Android Q the public setter is used; older releases write TextView's
                    // private cursor resource field by reflection, and a failure there is only
                    // logged, so construction goes on with the default cursor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        setTextCursorDrawable(cursorDrawableRes);
                    } else {
                        Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                        field.setAccessible(true);
                        field.set(this, cursorDrawableRes);
                    }
                } catch (IllegalAccessException | NoSuchFieldException e) {
                    Logger.error(TAG, "modifyCursorDrawable:%s", e.toString());
                }
            }
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClear);
        try {
            // Each image attribute defaults to the icon_clear id stored by initAttr, so when the
            // attribute is absent the same default image is loaded here.
            int imageId = attributes.getResourceId(R.styleable.EditTextWithClear_drawablePress, mImgInAbleSrc);
            if (imageId != 0) {
                this.mImgInAble = mContext.getResources().getDrawable(imageId, null);
            }

            imageId = attributes.getResourceId(R.styleable.EditTextWithClear_srcDefault, imgAbleSrc);
            if (imageId != 0) {
                this.mImgAble = mContext.getResources().getDrawable(imageId, null);
            }

            setEllipSize(attributes);
            setGravity(attributes);
            this.setBackgroundColor(getColorByDifferentVersion(attributes, R.styleable.EditTextWithClear_srcDefault,
                    R.color.transparent));

            // When singleLine is true the maxLines attribute is not read; otherwise it defaults to
            // 3.
            boolean singleLine = attributes.getBoolean(R.styleable.EditTextWithClear_singleLine, false);
            this.setSingleLine(singleLine);

            if (!singleLine) {
                this.setMaxLines(attributes.getInt(R.styleable.EditTextWithClear_maxLines, MAX_LINE_SIZE));
            }

            this.setTextColor(getColorByDifferentVersion(attributes, R.styleable.EditTextWithClear_mTextColor,
                    R.color.strategy_name_text_color));

            this.setHintTextColor(getColorByDifferentVersion(attributes, R.styleable.EditTextWithClear_hintTextColor,
                    R.color.black20));
        } finally {
            attributes.recycle();
        }

    }

    /**
     * Shows mImgInAble at the end edge (right in left-to-right, left in right-to-left) only while
     * focused and holding at least one character. Otherwise all four compound drawables are
     * cleared, including any set elsewhere; for example losing focus with "abc" typed removes the
     * button.
     */
    private void setDrawable() {
        if (!isFocused() || length() < GRAVITY_DEFAULT_LENGTH) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            this.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mImgInAble, null);
        }
    }

    /**
     * Maps the ellipsize attribute: 1 to START, 2 to MIDDLE, 4 to MARQUEE, anything else to END.
     */
    private void setEllipSize(TypedArray attributes) {
        int ellipSize = attributes.getInt(R.styleable.EditTextWithClear_ellipsize, ELLIPSE_DEFAULT_SIZE);
        switch (ellipSize) {
            case ELLIP_SIZE_START:
                this.setEllipsize(TruncateAt.START);
                break;
            case ELLIP_SIZE_MIDDLE:
                this.setEllipsize(TruncateAt.MIDDLE);
                break;
            case ELLIP_SIZE_MARQUEE:
                this.setEllipsize(TruncateAt.MARQUEE);
                break;
            default:
                this.setEllipsize(TruncateAt.END);
                break;
        }
    }

    /**
     * Overloads TextView.setGravity(int), and the calls below resolve to that one. With the
     * attribute absent, the default 1 selects Gravity.START, replacing the CENTER_VERTICAL set in
     * initAttr.
     */
    private void setGravity(TypedArray attributes) {
        int gravity = attributes.getInt(R.styleable.EditTextWithClear_gravity, GRAVITY_DEFAULT_LENGTH);
        switch (gravity) {
            case GRAVITY_CENTER:
                this.setGravity(Gravity.CENTER);
                break;
            case GRAVITY_BOTTOM:
                this.setGravity(Gravity.BOTTOM);
                break;
            case GRAVITY_TOP:
                this.setGravity(Gravity.TOP);
                break;
            case GRAVITY_CENTER_OR_END:
                this.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
                break;
            case GRAVITY_CENTER_HORIZONTAL:
                this.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case GRAVITY_END:
                this.setGravity(Gravity.END);
                break;
            case GRAVITY_START:
                this.setGravity(Gravity.START);
                break;
            default:
                this.setGravity(Gravity.CENTER_VERTICAL);
                break;
        }
    }

    /**
     * Builds the button's hit box from the visible rect. Left-to-right example: a visible rect 300
     * wide, a drawable 40 wide, end padding 20 and drawable padding 10 give left 260, shifted by
     * -30 to 230, with the right edge left open so any x from 230 onward counts. In right-to-left
     * the box is 0..40 shifted right by start padding plus drawable padding. The vertical span
     * stays the whole visible height.
     */
    private void setImgInAbleRect(Drawable drawable) {
        getLocalVisibleRect(mImgInAbleRect);
        if (this.getLayoutDirection() != LAYOUT_DIRECTION_RTL) {
            mImgInAbleRect.left = mImgInAbleRect.right - drawable.getIntrinsicWidth();
            // Keeps the left edge within the view's width when the visible rect reaches past it.
            mImgInAbleRect.left = Math.min(getWidth(), mImgInAbleRect.left);
            mImgInAbleRect.right = Integer.MAX_VALUE;
            mImgInAbleRect.offset(-(getPaddingEnd() + getCompoundDrawablePadding()), 0);
        } else {
            mImgInAbleRect.left = 0;
            mImgInAbleRect.right = drawable.getIntrinsicWidth();
            mImgInAbleRect.offset(getPaddingStart() + getCompoundDrawablePadding(), 0);
        }
    }

    /**
     * Turns on copy protection: the full-screen extracted editing UI is suppressed, and installing
     * EditTextActionModeCallback sets isForbidCopy through the override below. This must be called
     * again after a detach, since onDetachedFromWindow clears the flag.
     */
    public void applySecurityEditText() {
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    public EditText getEdtInput() {
        return this;
    }

    /**
     * 获取用户输入的字符串，去除空格
     *
     * @return String
     */
    public String getInputText() {
        // Leading and trailing whitespace is dropped, so "  12 " gives "12"; inner spaces stay.
        return getText().toString().trim();
    }

    public EditText getMyEditText() {
        return this;
    }

    public boolean isHiddenDeleteBtn() {
        return isHiddenDelBtn;
    }

    /**
     * With copy protection on, the input method gets a wrapper that reports empty selected text,
     * empty text around the cursor and no extracted text. Other calls still go to the real
     * connection. A null connection from the superclass is returned unchanged.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        if (!isForbidCopy) {
            return super.onCreateInputConnection(outAttrs);
        }
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }

        return new InputConnectionWrapper(connection, true) {
            @Override
            public CharSequence getSelectedText(int flags) {
                return "";
            }

            @Override
            public CharSequence getTextBeforeCursor(int length, int flags) {
                return "";
            }

            @Override
            public CharSequence getTextAfterCursor(int length, int flags) {
                return "";
            }

            @Override
            public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
                return null;
            }
        };
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isForbidCopy = false;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden whenever focus leaves this view; the following refresh then
        // removes the button, since setDrawable needs focus.
        if (!focused) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (!isHiddenDelBtn) {
            setDrawable();
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Under copy protection any non-empty selection collapses to a caret at the end; selecting
        // 2..5 in "abcdef" moves the caret to 6.
        if (isForbidCopy && selStart != selEnd && !isIntercepting) {
            isIntercepting = true;
            this.setSelection(this.getText() != null ? this.getText().length() : 0);
            isIntercepting = false;
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The callback fires after the superclass has performed the paste, whether or not the item
        // was reported as handled.
        boolean isHandled = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste && textContextMenuItemCallBack != null) {
            textContextMenuItemCallBack.handle(null);
        }
        return isHandled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit test runs only when the finger lifts, and the event still goes on to the
        // superclass afterwards, so normal cursor handling happens after clearing.
        if (mImgAble != null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getX();
            int eventY = (int) event.getY();
            // Picks the drawable shown at the end edge, matching the relative end slot used by
            // setDrawable.
            int index = (this.getLayoutDirection() == LAYOUT_DIRECTION_RTL) ? START_DRAWABLE_INDEX
                    : END_DRAWABLE_INDEX;
            Drawable drawable = getCompoundDrawables()[index];
            if (drawable != null) {
                setImgInAbleRect(drawable);
            }
            // An empty rect means no hit area has been computed yet, so the tap is ignored, as it is
            // while the button is hidden.
            if (drawable != null && !mImgInAbleRect.isEmpty() && mImgInAbleRect.contains(eventX, eventY)) {
                // Clearing fires the text watcher, which removes the button because the length
                // drops to 0.
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        super.setCustomSelectionActionModeCallback(actionModeCallback);
        // Any other callback, null included, leaves isForbidCopy as it was.
        if (actionModeCallback instanceof EditTextActionModeCallback) {
            isForbidCopy = true;
        }
    }

    public void setHiddenDeleteBtn(boolean isHiddenDelBtn) {
        this.isHiddenDelBtn = isHiddenDelBtn;
    }

    /**
     * Replaces both images at once, but the visible button changes only at the next setDrawable
     * call from a text or focus change.
     */
    public void setImageSrc(int imageId) {
        this.mImgInAbleSrc = imageId;
        this.imgAbleSrc = mImgInAbleSrc;
        this.mImgInAble = mContext.getResources().getDrawable(mImgInAbleSrc, null);
        this.mImgAble = mContext.getResources().getDrawable(imgAbleSrc, null);
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // Every input type change resets the typeface to sans-serif, replacing whatever typeface
        // the superclass chose for that type.
        setTypeface(Typeface.SANS_SERIF);
    }

    /**
     * 限定输入文本的最大长度
     *
     * @param maxSize 限定的文本长度
     */
    public void setLength(int maxSize) {
        // Replaces every existing input filter with this single length cap, so characters beyond
        // maxSize are dropped as they are entered.
        InputFilter inputFilter = new InputFilter.LengthFilter(maxSize);
        this.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * Passing null stops the paste notifications.
     */
    public void setTextContextMenuItemCallBack(CommonCallbackUtil.CommonCallback textContextMenuItemCallBack) {
        this.textContextMenuItemCallBack = textContextMenuItemCallBack;
    }
}

package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * Styles the title bars and tab bars of the storage screens: the medium-weight title text, the
 * title bar laid out below the status bar, and tabs without a ripple.
 */
public final class TabLayoutHelper {
    private static final Typeface TITLE_TYPEFACE = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    private TabLayoutHelper() {
    }

    /**
     * Gives a title its medium weight; for a container, every text view inside it.
     */
    public static void applyTitleStyle(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(TITLE_TYPEFACE);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTitleStyle(group.getChildAt(i));
            }
        }
    }

    public static void setTitleStyle(View view) {
        applyTitleStyle(view);
    }

    public static void setupTitle(View view) {
        applyTitleStyle(view);
    }

    public static void setupTitleStyle(View view) {
        applyTitleStyle(view);
    }

    public static void applyTextStyle(View view) {
        applyTitleStyle(view);
    }

    public static void applyStyle(View view) {
        applyTitleStyle(view);
    }

    public static void setBold(View view) {
        applyTitleStyle(view);
    }

    /**
     * Scrolls a title that is too long for its line.
     */
    public static void enableMarquee(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
    }

    /**
     * Moves a title bar drawn under a transparent status bar down by the status bar's height.
     * Screens call it once, when their view is made.
     */
    public static void setup(View titleBar) {
        if (titleBar == null) {
            return;
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + StatusBarUtil.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    public static void setupTitleBar(View titleBar) {
        setup(titleBar);
    }

    public static void setupToolbar(View titleBar) {
        setup(titleBar);
    }

    public static void setupTopTitle(View titleBar) {
        setup(titleBar);
    }

    public static void adapt(View titleBar) {
        setup(titleBar);
    }

    public static void adaptView(View titleBar) {
        setup(titleBar);
    }

    public static void adaptLayout(View titleBar) {
        setup(titleBar);
    }

    public static void adaptImmersive(View titleBar) {
        setup(titleBar);
    }

    public static void adjust(View titleBar) {
        setup(titleBar);
    }

    public static void apply(View titleBar) {
        setup(titleBar);
    }

    public static void applyInsets(View titleBar) {
        setup(titleBar);
    }

    /**
     * Tabs show no ripple when pressed.
     */
    public static void init(TabLayout tabLayout) {
        if (tabLayout != null) {
            tabLayout.setTabRippleColor(null);
        }
    }

    public static void setUp(TabLayout tabLayout) {
        init(tabLayout);
    }
}

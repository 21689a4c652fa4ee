/*
 * Carries an up0 annotation with four tp0 entries pairing TabWidget attributes android:divider,
 * tabStripEnabled, tabStripLeft and tabStripRight with setDividerDrawable, setStripEnabled,
 * setLeftStripDrawable and setRightStripDrawable; RestrictTo limits use to its own library.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@up0({
        @tp0(attribute = "android:divider", method = "setDividerDrawable",
                type = android.widget.TabWidget.class),
        @tp0(attribute = "android:tabStripEnabled", method = "setStripEnabled",
                type = android.widget.TabWidget.class),
        @tp0(attribute = "android:tabStripLeft", method = "setLeftStripDrawable",
                type = android.widget.TabWidget.class),
        @tp0(attribute = "android:tabStripRight", method = "setRightStripDrawable",
                type = android.widget.TabWidget.class),
})
public class TabWidgetBindings {
}

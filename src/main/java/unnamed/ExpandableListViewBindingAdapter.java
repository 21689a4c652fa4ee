/*
 * Lets Android data binding map four listener attributes on ExpandableListView straight to the
 * view's own setters. The class has no members and exists only to carry these annotations, and it
 * is restricted to library use.
 */
package unnamed;

import android.widget.ExpandableListView;

import androidx.annotation.RestrictTo;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

/**
 * ExpandableListView binding adapter.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
        // Each entry pairs an XML attribute with the setter that data binding calls with the bound
        // listener.
        @BindingMethod(attribute = "android:onChildClick",
                method = "setOnChildClickListener",
                type = ExpandableListView.class),
        @BindingMethod(attribute = "android:onGroupClick",
                method = "setOnGroupClickListener",
                type = ExpandableListView.class),
        @BindingMethod(attribute = "android:onGroupCollapse",
                method = "setOnGroupCollapseListener",
                type = ExpandableListView.class),
        @BindingMethod(attribute = "android:onGroupExpand",
                method = "setOnGroupExpandListener",
                type = ExpandableListView.class)})
public class ExpandableListViewBindingAdapter {

}

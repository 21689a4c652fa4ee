/*
 * Data binding adapters for ViewGroup attributes. The class annotation maps three attributes
 * directly to existing ViewGroup setters. The static methods turn animation and child-change
 * attributes into LayoutTransition, AnimationListener and OnHierarchyChangeListener objects,
 * merging whichever callbacks are supplied into one platform listener.
 */
package unnamed;

import androidx.databinding.BindingMethods;

import androidx.databinding.BindingMethod;

import androidx.databinding.BindingAdapter;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@BindingMethods({
        @BindingMethod(type = ViewGroup.class, attribute = "android:alwaysDrawnWithCache", method =
                "setAlwaysDrawnWithCacheEnabled"),
        @BindingMethod(type = ViewGroup.class, attribute = "android:animationCache", method = "setAnimationCacheEnabled"),
        @BindingMethod(type = ViewGroup.class, attribute = "android:splitMotionEvents", method =
                "setMotionEventSplittingEnabled")})
public class ViewGroupBindingAdapter {
    @TargetApi(11)
    @BindingAdapter("android:animateLayoutChanges")
    public static void setAnimateLayoutChanges(ViewGroup viewGroup, boolean animate) {
        if (animate) {
            viewGroup.setLayoutTransition(new LayoutTransition());
        } else {
            viewGroup.setLayoutTransition(null);
        }

    }

    // requireAll = false lets any subset of the three attributes be bound, and unbound ones arrive
    // as null. When all three are null, the ViewGroup's animation listener is cleared.
    @BindingAdapter(requireAll = false, value = {"android:onAnimationStart", "android:onAnimationEnd", "android:onAnimationRepeat"})
    public static void setLayoutAnimationListeners(ViewGroup viewGroup, OnAnimationStartListener startListener, OnAnimationEndListener endListener, OnAnimationRepeatListener repeatListener) {
        if (startListener == null && endListener == null && repeatListener == null) {
            viewGroup.setLayoutAnimationListener(null);
        } else {
            // The single wrapper replaces any listener set before and forwards only to the
            // non-null callbacks. For example, with only onAnimationEnd given, start and repeat
            // events do nothing.
            viewGroup.setLayoutAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (startListener != null) {
                        startListener.onAnimationStart(animation);
                    }

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (endListener != null) {
                        endListener.onAnimationEnd(animation);
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (repeatListener != null) {
                        repeatListener.onAnimationRepeat(animation);
                    }

                }
            });
        }

    }

    // Follows the same pattern for child add and remove events. Both null clears the hierarchy
    // listener; otherwise one wrapper forwards to whichever callback is present and replaces any
    // earlier hierarchy listener on this ViewGroup.
    @BindingAdapter(requireAll = false, value = {"android:onChildViewAdded", "android:onChildViewRemoved"})
    public static void setOnHierarchyChangeListeners(ViewGroup viewGroup, OnChildViewAddedListener addedListener, OnChildViewRemovedListener removedListener) {
        if (addedListener == null && removedListener == null) {
            viewGroup.setOnHierarchyChangeListener(null);
        } else {
            viewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (addedListener != null) {
                        addedListener.onChildViewAdded(parent, child);
                    }

                }

                @Override
                public void onChildViewRemoved(View parent, View child) {
                    if (removedListener != null) {
                        removedListener.onChildViewRemoved(parent, child);
                    }

                }
            });
        }

    }

    // One single-method callback type per bound attribute, so each attribute carries exactly one
    // callback.
    public interface OnAnimationStartListener {
        void onAnimationStart(Animation animation);
    }

    public interface OnAnimationRepeatListener {
        void onAnimationRepeat(Animation animation);
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(Animation animation);
    }

    public interface OnChildViewAddedListener {
        void onChildViewAdded(View parent, View child);
    }

    public interface OnChildViewRemovedListener {
        void onChildViewRemoved(View parent, View child);
    }
}

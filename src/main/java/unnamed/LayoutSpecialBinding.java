/*
 * Binds the views of the layout_special layout into typed fields. inflate and inflateWithParent
 * inflate the layout and pass the result to bind. bind looks up each required child by ID and
 * builds the binding, or throws if a child is missing. The root itself, which must be a
 * RelativeLayout, fills both rootView and wholeLayout.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;

public final class LayoutSpecialBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView headTitle;

    @NonNull
    public final LinearLayout recentLayout;

    @NonNull
    public final TextViewDrawable operationView;

    @NonNull
    public final DecorRecyclerView recyclerView;

    @NonNull
    public final RelativeLayout wholeLayout;

    public LayoutSpecialBinding(@NonNull RelativeLayout rootView, @NonNull TextView headTitle,
                                @NonNull LinearLayout recentLayout, @NonNull TextViewDrawable operationView,
                                @NonNull DecorRecyclerView recyclerView, @NonNull RelativeLayout wholeLayout) {
        this.rootView = rootView;
        this.headTitle = headTitle;
        this.recentLayout = recentLayout;
        this.operationView = operationView;
        this.recyclerView = recyclerView;
        this.wholeLayout = wholeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSpecialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static LayoutSpecialBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated without attaching, so parent only supplies layout
        // parameters. When attachToParent is true, the view is added explicitly, which needs a
        // non-null parent.
        View container = inflater.inflate(R.layout.layout_special, parent, false);
        if (attachToParent) {
            parent.addView(container);
        }
        return bind(container);
    }

    @NonNull
    public static LayoutSpecialBinding bind(@NonNull View root) {
        int bindingId;

        // Children are checked in a fixed order. bindingId keeps the ID of the first lookup that
        // returned null, so the error message names that view.
        bindingId = R.id.head_title;
        TextView headTitle = (TextView) ViewBindings.findChildViewById(root, bindingId);
        if (headTitle != null) {

            bindingId = R.id.ll_recent;
            LinearLayout recentLayout = (LinearLayout) ViewBindings.findChildViewById(root, bindingId);
            if (recentLayout != null) {

                bindingId = R.id.operation;
                TextViewDrawable operationView = (TextViewDrawable) ViewBindings.findChildViewById(root, bindingId);
                if (operationView != null) {

                    bindingId = R.id.recyclerview;
                    DecorRecyclerView recyclerView = (DecorRecyclerView) ViewBindings.findChildViewById(root, bindingId);
                    if (recyclerView != null) {

                        // The root is cast rather than looked up, so a root that is not a
                        // RelativeLayout throws ClassCastException here.
                        RelativeLayout wholeLayout = (RelativeLayout) root;

                        return new LayoutSpecialBinding((RelativeLayout) root, headTitle, recentLayout, operationView, recyclerView, wholeLayout);
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the stored ID into its resource
        // name for the message.
        String resourceName = root.getResources().getResourceName(bindingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

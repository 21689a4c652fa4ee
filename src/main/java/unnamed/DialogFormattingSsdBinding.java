/*
 * Wraps the dialog_formatting_ssd layout in typed fields. The inflate methods expand the layout,
 * attach it to a parent only when asked, and pass the root to bind. bind looks up three required
 * TextViews by ID and throws if any is absent. The resulting object holds the root LinearLayout
 * and those three views, and getRoot returns the root.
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
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class DialogFormattingSsdBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvFormatting;

    @NonNull
    public final TextView tvTips;

    public DialogFormattingSsdBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.tvCancel = textView;
        this.tvFormatting = textView2;
        this.tvTips = textView3;
    }

    @NonNull
    public static DialogFormattingSsdBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the inflated root gets no layout params from a
        // parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogFormattingSsdBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated with attachToRoot false so the parent only supplies layout params.
        // Attaching to the parent happens below, and only when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.dialog_formatting_ssd, viewGroup, false);
        if (attachToParent) {
            // A non-null viewGroup is required whenever attachToParent is true.
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogFormattingSsdBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so the exception names the first
        // missing view; if tv_cancel is found but tv_formatting is not, i is R.id.tv_formatting
        // when the throw runs.
        int i = R.id.tv_cancel;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = R.id.tv_formatting;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = R.id.tv_tips;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView3 != null) {
                    // The cast requires the layout's root element to be a LinearLayout.
                    return new DialogFormattingSsdBinding((LinearLayout) view, textView, textView2, textView3);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

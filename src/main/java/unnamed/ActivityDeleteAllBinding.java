/*
 * Binds the views of layout activity_delete_all to typed final fields. Both inflate overloads
 * inflate the layout detached, add it to the parent if asked, and pass the root to bind. bind
 * looks up each child by id and builds the binding only when every one is found. If a view is
 * missing, the lookup stops at once and throws a NullPointerException naming that id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class ActivityDeleteAllBinding implements ViewBinding {
    /**
     * Layout root returned by getRoot; bind casts the view it is given to LinearLayout before
     * storing it here.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnDeleteAll;

    @NonNull
    public final ImageView ivDeleteAllWarning;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final TextView ivTopTitle;

    @NonNull
    public final LinearLayout llDeleteAllWarning;

    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final TextView tvDeleteAll;

    @NonNull
    public final TextView tvOthersUsage;

    @NonNull
    public final TextView tvPersonalUsage;

    @NonNull
    public final TextView tvPublicUsage;

    /**
     * Stores the views as given; bind calls this only after all ten child views have been found
     * non-null.
     */
    public ActivityDeleteAllBinding(@NonNull LinearLayout rootView, @NonNull Button btnDeleteAll, @NonNull ImageView ivDeleteAllWarning, @NonNull ImageView ivTopLeft, @NonNull TextView ivTopTitle, @NonNull LinearLayout llDeleteAllWarning, @NonNull LinearLayout titleBar, @NonNull TextView tvDeleteAll, @NonNull TextView tvOthersUsage, @NonNull TextView tvPersonalUsage, @NonNull TextView tvPublicUsage) {
        this.rootView = rootView;
        this.btnDeleteAll = btnDeleteAll;
        this.ivDeleteAllWarning = ivDeleteAllWarning;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.llDeleteAllWarning = llDeleteAllWarning;
        this.titleBar = titleBar;
        this.tvDeleteAll = tvDeleteAll;
        this.tvOthersUsage = tvOthersUsage;
        this.tvPersonalUsage = tvPersonalUsage;
        this.tvPublicUsage = tvPublicUsage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeleteAllBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false, so the root gets no layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeleteAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, so the inflater returns the
        // inflated root rather than the parent. The parent, when given, still supplies the root's
        // layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_delete_all, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeleteAllBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        int id;
        // Lookups run in order, and the first null result breaks out of this block, skipping the
        // constructor and all later lookups. E.g. if btn_delete_all is found but
        // iv_delete_all_warning is not, id is left at R.id.iv_delete_all_warning.
        missingId: {
            id = R.id.btn_delete_all;
            // findChildViewById searches the views under rootView. Its generic result is cast to
            // the declared type, so a view of another class with this id throws
            // ClassCastException.
            Button btnDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteAll == null) {
                break missingId;
            }
            id = R.id.iv_delete_all_warning;
            ImageView ivDeleteAllWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteAllWarning == null) {
                break missingId;
            }
            id = R.id.iv_top_left;
            ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }
            id = R.id.iv_top_title;
            TextView ivTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTopTitle == null) {
                break missingId;
            }
            id = R.id.ll_delete_all_warning;
            LinearLayout llDeleteAllWarning = ViewBindings.findChildViewById(rootView, id);
            if (llDeleteAllWarning == null) {
                break missingId;
            }
            id = R.id.title_bar;
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.tv_delete_all;
            TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAll == null) {
                break missingId;
            }
            id = R.id.tv_others_usage;
            TextView tvOthersUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvOthersUsage == null) {
                break missingId;
            }
            id = R.id.tv_personal_usage;
            TextView tvPersonalUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvPersonalUsage == null) {
                break missingId;
            }
            id = R.id.tv_public_usage;
            TextView tvPublicUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicUsage == null) {
                break missingId;
            }
            // Casting the root means bind fails with ClassCastException when given a root that is
            // not a LinearLayout.
            return new ActivityDeleteAllBinding((LinearLayout) rootView, btnDeleteAll, ivDeleteAllWarning, ivTopLeft, ivTopTitle, llDeleteAllWarning, titleBar, tvDeleteAll, tvOthersUsage, tvPersonalUsage, tvPublicUsage);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

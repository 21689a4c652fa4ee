/*
 * Holds typed references to the views of the activity_delete_personal_data layout, so callers need
 * no per-view lookups. The inflate overloads inflate the layout and hand the root to bind. bind
 * looks up nine required views and fails on the first one that is absent. The constructor then
 * stores those views and looks up seven more views that may be absent. getRoot returns the root
 * LinearLayout that everything else was found under.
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
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

public final class ActivityDeletePersonalDataBinding implements ViewBinding {
    /**
     * The same view that was passed to bind; every other view field is found under it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnCompleted;

    @NonNull
    public final TextView deletePersonalDataWaitTime;

    @NonNull
    public final ImageView ivDeleteAllResult;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final TextView ivTopTitle;

    @NonNull
    public final LinearLayout llDeletingAllData;

    @NonNull
    public final NasProgressBar progressbar;

    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final TextView tvDeleteAllResult;

    public final View ivBack;

    public final View btnConfirm;

    public final ImageView ivResult;

    public final View loadingView;

    public final TextView tvStatus;

    public final View tvDeletingTip;

    public final View tvDeleteDesc;

    /**
     * Takes the nine required views already checked by bind; anyone building an instance directly
     * must pass views from one inflated tree, since the optional views are searched for under
     * rootView.
     */
    public ActivityDeletePersonalDataBinding(@NonNull LinearLayout rootView, @NonNull Button btnCompleted,
        @NonNull TextView deletePersonalDataWaitTime, @NonNull ImageView ivDeleteAllResult,
        @NonNull ImageView ivTopLeft, @NonNull TextView ivTopTitle, @NonNull LinearLayout llDeletingAllData,
        @NonNull NasProgressBar progressbar, @NonNull LinearLayout titleBar, @NonNull TextView tvDeleteAllResult) {
        this.rootView = rootView;
        this.btnCompleted = btnCompleted;
        this.deletePersonalDataWaitTime = deletePersonalDataWaitTime;
        this.ivDeleteAllResult = ivDeleteAllResult;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.llDeletingAllData = llDeletingAllData;
        this.progressbar = progressbar;
        this.titleBar = titleBar;
        this.tvDeleteAllResult = tvDeleteAllResult;
        // A missing id here does not fail construction; only the required views in bind are
        // enforced.
        this.ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
        this.btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
        this.ivResult = ViewBindings.findChildViewById(rootView, R.id.iv_result);
        this.loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        this.tvStatus = ViewBindings.findChildViewById(rootView, R.id.tv_status);
        this.tvDeletingTip = ViewBindings.findChildViewById(rootView, R.id.tv_deleting_tip);
        this.tvDeleteDesc = ViewBindings.findChildViewById(rootView, R.id.tv_delete_desc);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeletePersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeletePersonalDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The inflater is always told not to attach, and attaching is done by addView below; a
        // given parent still supplies layout parameters. When attachToParent is true, parent must
        // not be null.
        View root = inflater.inflate(R.layout.activity_delete_personal_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeletePersonalDataBinding bind(@NonNull View rootView) {
        // The id of the first missing view is reported in the exception below.
        int id;
        // Each step sets id before its lookup, so a break leaves id at the first view not found;
        // e.g. if btn_completed is present but delete_personal_data_wait_time is not, the block
        // exits there and the seven later lookups are skipped.
        missingId: {
            id = R.id.btn_completed;
            Button btnCompleted = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCompleted == null) {
                break missingId;
            }

            id = R.id.delete_personal_data_wait_time;
            TextView deletePersonalDataWaitTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (deletePersonalDataWaitTime == null) {
                break missingId;
            }

            id = R.id.iv_delete_all_result;
            ImageView ivDeleteAllResult = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDeleteAllResult == null) {
                break missingId;
            }

            id = R.id.iv_top_left;
            ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.iv_top_title;
            TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopTitle == null) {
                break missingId;
            }

            id = R.id.ll_deleting_all_data;
            LinearLayout llDeletingAllData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDeletingAllData == null) {
                break missingId;
            }

            id = R.id.progressbar;
            NasProgressBar progressbar = (NasProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.title_bar;
            LinearLayout titleBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_delete_all_result;
            TextView tvDeleteAllResult = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAllResult == null) {
                break missingId;
            }

            // The root is cast to LinearLayout; a root of any other type makes this throw
            // ClassCastException.
            return new ActivityDeletePersonalDataBinding((LinearLayout) rootView, btnCompleted,
                deletePersonalDataWaitTime, ivDeleteAllResult, ivTopLeft, ivTopTitle, llDeletingAllData, progressbar,
                titleBar, tvDeleteAllResult);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message, e.g. one ending in id/delete_personal_data_wait_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the storage-expansion screen layout to typed view references. inflate creates the layout
 * and passes it to bind, which finds each required child by resource ID in a fixed order and
 * builds the binding only when all are found. A missing child aborts with an exception naming that
 * view's resource. Callers then reach the views through the public final fields and getRoot.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.fttr.module.nas.R;

/**
 * Holds non-null references to the root and thirteen child views; bind only constructs it once
 * every lookup has succeeded.
 */
public final class StorageExpansionBinding implements ViewBinding {

    @NonNull
    public final Button btnTerminateTask;

    @NonNull
    public final ConstraintLayout clMigrationLayout;

    @NonNull
    public final ImageView ivTopLeft;

    /**
     * Typed as TextView, matching the cast used in bind.
     */
    @NonNull
    public final TextView ivTopTitle;

    @NonNull
    public final LinearLayout llFormattingLayout;

    /**
     * Custom chart view, cast directly in bind; a view with this ID of another type fails with
     * ClassCastException.
     */
    @NonNull
    public final ChartCircleView taskSchedule;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final TextView tvDateMigration;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvRemainingTime;

    @NonNull
    public final TextView tvSsdInfo;

    @NonNull
    public final TextView tvTaskPercentSign;

    @NonNull
    public final TextView tvTaskPercentage;

    /**
     * Top-level view; bind casts the given root to ConstraintLayout, so the layout's root must be
     * one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Only stores references and checks nothing, so any caller other than bind must supply
     * matching views itself.
     */
    public StorageExpansionBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnTerminateTask,
            @NonNull ConstraintLayout clMigrationLayout, @NonNull ImageView ivTopLeft, @NonNull TextView ivTopTitle,
            @NonNull LinearLayout llFormattingLayout, @NonNull ChartCircleView taskSchedule,
            @NonNull LinearLayout titleLayout, @NonNull TextView tvDateMigration, @NonNull TextView tvProgress,
            @NonNull TextView tvRemainingTime, @NonNull TextView tvSsdInfo, @NonNull TextView tvTaskPercentSign,
            @NonNull TextView tvTaskPercentage) {
        this.rootView = rootView;
        this.btnTerminateTask = btnTerminateTask;
        this.clMigrationLayout = clMigrationLayout;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.llFormattingLayout = llFormattingLayout;
        this.taskSchedule = taskSchedule;
        this.titleLayout = titleLayout;
        this.tvDateMigration = tvDateMigration;
        this.tvProgress = tvProgress;
        this.tvRemainingTime = tvRemainingTime;
        this.tvSsdInfo = tvSsdInfo;
        this.tvTaskPercentSign = tvTaskPercentSign;
        this.tvTaskPercentage = tvTaskPercentage;
    }

    @NonNull
    public static StorageExpansionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StorageExpansionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated unattached and added by hand afterwards, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_storage_expansion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any required ID missing from the inflated layout makes bind throw here.
        return bind(root);
    }

    @NonNull
    public static StorageExpansionBinding bind(@NonNull View rootView) {
        // Declared outside the chain so the final throw can name whichever lookup ran last.
        int id;
        {
            // Each lookup runs only if the previous one found its view, and the first null ends
            // the chain. If tv_progress is absent, the eight earlier views are found, id holds
            // tv_progress, and the exception names that resource.
            id = R.id.btn_terminate_task;
            // The cast comes before the null check, so a view of the wrong type fails with
            // ClassCastException instead of the missing-view message.
            Button btnTerminateTask = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnTerminateTask != null) {
                id = R.id.cl_migration_layout;
                ConstraintLayout clMigrationLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (clMigrationLayout != null) {
                    id = R.id.iv_top_left;
                    ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (ivTopLeft != null) {
                        id = R.id.iv_top_title;
                        TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (ivTopTitle != null) {
                            id = R.id.ll_formatting_layout;
                            LinearLayout llFormattingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llFormattingLayout != null) {
                                id = R.id.task_schedule;
                                ChartCircleView taskSchedule = (ChartCircleView) ViewBindings.findChildViewById(rootView, id);
                                if (taskSchedule != null) {
                                    id = R.id.title_layout;
                                    LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (titleLayout != null) {
                                        id = R.id.tv_date_migration;
                                        TextView tvDateMigration = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvDateMigration != null) {
                                            id = R.id.tv_progress;
                                            TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvProgress != null) {
                                                id = R.id.tv_remaining_time;
                                                TextView tvRemainingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvRemainingTime != null) {
                                                    id = R.id.tv_ssd_info;
                                                    TextView tvSsdInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvSsdInfo != null) {
                                                        id = R.id.tv_task_percent_sign;
                                                        TextView tvTaskPercentSign = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTaskPercentSign != null) {
                                                            id = R.id.tv_task_percentage;
                                                            TextView tvTaskPercentage = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTaskPercentage != null) {
                                                                // Reached only when all thirteen lookups succeed;
                                                                // the root itself is cast, not looked up.
                                                                return new StorageExpansionBinding((ConstraintLayout) rootView, btnTerminateTask,
                                                                        clMigrationLayout, ivTopLeft, ivTopTitle,
                                                                        llFormattingLayout, taskSchedule, titleLayout,
                                                                        tvDateMigration, tvProgress, tvRemainingTime,
                                                                        tvSsdInfo, tvTaskPercentSign,
                                                                        tvTaskPercentage);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id of the failed lookup into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root, the same view inflate produced.
        return rootView;
    }
}

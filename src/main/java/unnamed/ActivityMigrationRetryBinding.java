/*
 * Binds the activity_migration_retry layout to typed view references. inflate builds the view tree
 * from R.layout.activity_migration_retry and passes its root to bind, which looks up sixteen child
 * views by id and hands them, with the root, to the constructor. All references are final and set
 * once, so a binding keeps pointing at the views found when it was built. If a required child is
 * absent, bind stops at the first gap and throws rather than returning a partial binding, and the
 * message names the missing id's resource.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

public final class ActivityMigrationRetryBinding implements LayoutBinding {
    /**
     * Root of the layout; bind fills it by casting the passed view to RelativeLayout, and getRoot
     * returns it.
     */
    @NotNull
    public final RelativeLayout rootView;

    @NotNull
    public final TextView fileCount;

    @NotNull
    public final RelativeLayout fileLayout;

    @NotNull
    public final NasProgressBar fileProgressBar;

    @NotNull
    public final ImageView filesSelect;

    @NotNull
    public final ImageView imageSelect;

    @NotNull
    public final TextView imageVideoCount;

    @NotNull
    public final RelativeLayout imgLayout;

    @NotNull
    public final NasProgressBar imgProgressBar;

    @NotNull
    public final ImageView ivFile;

    @NotNull
    public final ImageView ivImage;

    @NotNull
    public final TextView ivTopTitle;

    @NotNull
    public final RelativeLayout layoutTaskSchedule;

    @NotNull
    public final TextView speed;

    @NotNull
    public final TextView taskPercentage;

    @NotNull
    public final ChartCircleView taskSchedule;

    @NotNull
    public final LinearLayout titleLayout;

    /**
     * Stores each view exactly as passed, with no lookup or null check of its own; bind is the
     * path that confirms every view exists before calling it.
     */
    public ActivityMigrationRetryBinding(@NotNull RelativeLayout rootView, @NotNull TextView fileCount,
            @NotNull RelativeLayout fileLayout, @NotNull NasProgressBar fileProgressBar,
            @NotNull ImageView filesSelect, @NotNull ImageView imageSelect, @NotNull TextView imageVideoCount,
            @NotNull RelativeLayout imgLayout, @NotNull NasProgressBar imgProgressBar, @NotNull ImageView ivFile,
            @NotNull ImageView ivImage, @NotNull TextView ivTopTitle, @NotNull RelativeLayout layoutTaskSchedule,
            @NotNull TextView speed, @NotNull TextView taskPercentage, @NotNull ChartCircleView taskSchedule,
            @NotNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.fileCount = fileCount;
        this.fileLayout = fileLayout;
        this.fileProgressBar = fileProgressBar;
        this.filesSelect = filesSelect;
        this.imageSelect = imageSelect;
        this.imageVideoCount = imageVideoCount;
        this.imgLayout = imgLayout;
        this.imgProgressBar = imgProgressBar;
        this.ivFile = ivFile;
        this.ivImage = ivImage;
        this.ivTopTitle = ivTopTitle;
        this.layoutTaskSchedule = layoutTaskSchedule;
        this.speed = speed;
        this.taskPercentage = taskPercentage;
        this.taskSchedule = taskSchedule;
        this.titleLayout = titleLayout;
    }

    @Override
    @NotNull
    public RelativeLayout getRoot() {
        // Returns the root stored at construction, the same instance on every call.
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the returned root is detached and the caller must
     * add it to a hierarchy itself.
     */
    @NotNull
    public static ActivityMigrationRetryBinding inflate(@NotNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ActivityMigrationRetryBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout root itself rather
        // than the parent; when a parent is given, it only supplies the layout parameters
        // generated for the root.
        View root = inflater.inflate(R.layout.activity_migration_retry, parent, false);
        // Attaching is done by hand after inflating. parent must be non-null when attachToParent
        // is true, otherwise addView is called on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run on the fresh tree whether or not it was attached, so a missing child throws
        // here even after addView has already added the root to parent.
        return bind(root);
    }

    @NotNull
    public static ActivityMigrationRetryBinding bind(@NotNull View rootView) {
        // Holds the id being looked up. It is reassigned before each lookup, so when the block
        // exits it names the first view that was not found.
        int id;
        // Each lookup runs only if the previous one returned non-null. The only exits are the
        // return once all sixteen are found, or falling through to the break.
        missingId: {
            // Lookups follow constructor argument order; reordering them changes which id is
            // reported when several views are missing, since only the first gap is named.
            id = R.id.file_count;
            TextView fileCount = (TextView) ViewLookup.findChildViewById(rootView, id);
            if (fileCount != null) {
                id = R.id.file_layout;
                RelativeLayout fileLayout = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
                if (fileLayout != null) {
                    id = R.id.file_progressBar;
                    NasProgressBar fileProgressBar = (NasProgressBar) ViewLookup.findChildViewById(rootView, id);
                    if (fileProgressBar != null) {
                        id = R.id.files_select;
                        ImageView filesSelect = (ImageView) ViewLookup.findChildViewById(rootView, id);
                        if (filesSelect != null) {
                            id = R.id.image_select;
                            ImageView imageSelect = (ImageView) ViewLookup.findChildViewById(rootView, id);
                            if (imageSelect != null) {
                                id = R.id.image_video_count;
                                TextView imageVideoCount = (TextView) ViewLookup.findChildViewById(rootView, id);
                                if (imageVideoCount != null) {
                                    id = R.id.img_layout;
                                    RelativeLayout imgLayout = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
                                    if (imgLayout != null) {
                                        id = R.id.img_progressBar;
                                        NasProgressBar imgProgressBar = (NasProgressBar) ViewLookup.findChildViewById(rootView, id);
                                        if (imgProgressBar != null) {
                                            id = R.id.iv_file;
                                            ImageView ivFile = (ImageView) ViewLookup.findChildViewById(rootView, id);
                                            if (ivFile != null) {
                                                id = R.id.iv_image;
                                                ImageView ivImage = (ImageView) ViewLookup.findChildViewById(rootView, id);
                                                if (ivImage != null) {
                                                    id = R.id.iv_top_title;
                                                    TextView ivTopTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
                                                    if (ivTopTitle != null) {
                                                        id = R.id.layout_task_schedule;
                                                        RelativeLayout layoutTaskSchedule = (RelativeLayout) ViewLookup.findChildViewById(rootView, id);
                                                        if (layoutTaskSchedule != null) {
                                                            id = R.id.speed;
                                                            TextView speed = (TextView) ViewLookup.findChildViewById(rootView, id);
                                                            if (speed != null) {
                                                                id = R.id.task_percentage;
                                                                TextView taskPercentage = (TextView) ViewLookup.findChildViewById(rootView, id);
                                                                if (taskPercentage != null) {
                                                                    id = R.id.task_schedule;
                                                                    ChartCircleView taskSchedule = (ChartCircleView) ViewLookup.findChildViewById(rootView, id);
                                                                    if (taskSchedule != null) {
                                                                        id = R.id.title_layout;
                                                                        LinearLayout titleLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
                                                                        if (titleLayout != null) {
                                                                            // rootView is cast without a check, so a root of
                                                                            // another type throws ClassCastException here even
                                                                            // though every child was found.
                                                                            return new ActivityMigrationRetryBinding((RelativeLayout) rootView, fileCount,
                                                                                    fileLayout, fileProgressBar, filesSelect, imageSelect, imageVideoCount,
                                                                                    imgLayout, imgProgressBar, ivFile, ivImage, ivTopTitle, layoutTaskSchedule,
                                                                                    speed, taskPercentage, taskSchedule, titleLayout);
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
                }
            }
            // Reached only when some lookup returned null.
            break missingId;
        }
        // Example: if file_count and file_layout are found but file_progressBar is not, id still
        // holds R.id.file_progressBar, and getResourceName supplies its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Signals a layout that does not match this binding; no binding object is returned in that
        // case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

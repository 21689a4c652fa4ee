/*
 * A view binding for the dialog_pc_authorize layout. It holds the root LinearLayout and three
 * child views found by ID. inflate inflates the layout and can attach it to a parent, then passes
 * the root to bind. bind looks up each child in order and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class PcAuthorizeDialogBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final ImageView pcDataMigrationImageView;

    @androidx.annotation.NonNull
    public final TextView pcDataMigrationMoveProgress;

    @androidx.annotation.NonNull
    public final TextView pcDataMigrationMoveTip;

    public PcAuthorizeDialogBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull ImageView pcDataMigrationImageView, @androidx.annotation.NonNull TextView pcDataMigrationMoveProgress, @androidx.annotation.NonNull TextView pcDataMigrationMoveTip) {
        this.rootView = rootView;
        this.pcDataMigrationImageView = pcDataMigrationImageView;
        this.pcDataMigrationMoveProgress = pcDataMigrationMoveProgress;
        this.pcDataMigrationMoveTip = pcDataMigrationMoveTip;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @androidx.annotation.NonNull
    public static PcAuthorizeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static PcAuthorizeDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent set to false and then adds the view by hand. If true were
        // passed, inflate would return the parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.dialog_pc_authorize, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static PcAuthorizeDialogBinding bind(@androidx.annotation.NonNull View rootView) {
        // id always holds the lookup in progress, so the exception names the view that failed. For
        // example, if the progress text is missing, id becomes progressId.
        int id = R.id.pc_data_migration_imageView;
        ImageView pcDataMigrationImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pc_data_migration_imageView);
        if (pcDataMigrationImageView != null) {
            int progressId = R.id.pc_data_migration_move_progress;
            TextView pcDataMigrationMoveProgress = (TextView) ViewBindings.findChildViewById(rootView, R.id.pc_data_migration_move_progress);
            if (pcDataMigrationMoveProgress != null) {
                int tipId = R.id.pc_data_migration_move_tip;
                TextView pcDataMigrationMoveTip = (TextView) ViewBindings.findChildViewById(rootView, R.id.pc_data_migration_move_tip);
                if (pcDataMigrationMoveTip != null) {
                    // The root is cast to LinearLayout, so a layout with any other root type
                    // throws ClassCastException.
                    return new PcAuthorizeDialogBinding((LinearLayout) rootView, pcDataMigrationImageView, pcDataMigrationMoveProgress, pcDataMigrationMoveTip);
                }
                id = tipId;
            } else {
                id = progressId;
            }
        }
        // getResourceName turns the numeric ID into its "package:type/name" form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

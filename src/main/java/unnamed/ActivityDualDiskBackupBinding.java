/*
 * Binds the views of the activity_dual_disk_backup layout to typed final fields, so callers reach
 * the backup switch, text views, icons and sections without doing their own lookups. Callers can
 * inflate the layout here or pass an already inflated root to bind. Both paths end in bind, which
 * looks up eleven child views by id and builds the binding through the constructor. A binding
 * exists only when every lookup succeeds; otherwise bind throws and no partial object is returned.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class ActivityDualDiskBackupBinding implements ViewBinding {

    /**
     * The same view object given to bind, cast to LinearLayout; every other field is a descendant
     * of it found by id.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout dualDiskBackup;
    @NonNull
    public final TextView dualDiskBackupDesc;
    @NonNull
    public final Switch dualDiskBackupSwitch;
    @NonNull
    public final ImageView dualDiskHelp;
    @NonNull
    public final ImageView ivIconTips;
    @NonNull
    public final ImageView ivTopLeft;
    @NonNull
    public final LinearLayout llStorageBackup;
    @NonNull
    public final TextView selectedPhotoSize;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TextView tvDevStatus;
    @NonNull
    public final LinearLayout warnLayout;

    /**
     * Stores the views as given, with no checks. bind passes the root first and then the children
     * in the order it looked them up, which matches this parameter list field for field.
     */
    public ActivityDualDiskBackupBinding(
            @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView,
            @NonNull Switch switchR,
            @NonNull ImageView imageView,
            @NonNull ImageView imageView2,
            @NonNull ImageView imageView3,
            @NonNull LinearLayout linearLayout3,
            @NonNull TextView textView2,
            @NonNull LinearLayout linearLayout4,
            @NonNull TextView textView3,
            @NonNull LinearLayout linearLayout5
    ) {
        this.rootView = linearLayout;
        this.dualDiskBackup = linearLayout2;
        this.dualDiskBackupDesc = textView;
        this.dualDiskBackupSwitch = switchR;
        this.dualDiskHelp = imageView;
        this.ivIconTips = imageView2;
        this.ivTopLeft = imageView3;
        this.llStorageBackup = linearLayout3;
        this.selectedPhotoSize = textView2;
        this.titleLayout = linearLayout4;
        this.tvDevStatus = textView3;
        this.warnLayout = linearLayout5;
    }

    @NonNull
    public static ActivityDualDiskBackupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the layout's root has no parent to
        // resolve its XML layout parameters against.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityDualDiskBackupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // Always inflates with attachToRoot false, so the returned view is the layout's own root
        // rather than the parent, which bind needs. Attaching is done by hand just below.
        View inflate = layoutInflater.inflate(R.layout.activity_dual_disk_backup, viewGroup, false);
        if (attachToRoot) {
            // viewGroup must be non-null whenever attachToRoot is true, or this call throws
            // NullPointerException.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityDualDiskBackupBinding bind(@NonNull View rootView) {
        // i always holds the id being looked up. Each nested branch runs only after the previous
        // view was found, so when a lookup fails i still names the first missing view; for
        // example, it names tv_dev_status if the nine earlier lookups succeeded.
        int i = R.id.dual_disk_backup;
        // Each cast assumes the view with that id has the declared class. A view of another class
        // throws ClassCastException instead of the missing-view error.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (linearLayout != null) {
            i = R.id.dual_disk_backup_desc;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (textView != null) {
                i = R.id.dual_disk_backup_switch;
                Switch switchR = (Switch) ViewBindings.findChildViewById(rootView, i);
                if (switchR != null) {
                    i = R.id.dual_disk_help;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (imageView != null) {
                        i = R.id.iv_icon_tips;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (imageView2 != null) {
                            i = R.id.iv_top_left;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (imageView3 != null) {
                                i = R.id.ll_storage_backup;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (linearLayout2 != null) {
                                    i = R.id.selected_photo_size;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                    if (textView2 != null) {
                                        i = R.id.title_layout;
                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                        if (linearLayout3 != null) {
                                            i = R.id.tv_dev_status;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, i);
                                            if (textView3 != null) {
                                                i = R.id.warn_layout;
                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                if (linearLayout4 != null) {
                                                    // The root itself is cast to LinearLayout, so bind
                                                    // accepts only a LinearLayout root.
                                                    return new ActivityDualDiskBackupBinding(
                                                            (LinearLayout) rootView,
                                                            linearLayout,
                                                            textView,
                                                            switchR,
                                                            imageView,
                                                            imageView2,
                                                            imageView3,
                                                            linearLayout2,
                                                            textView2,
                                                            linearLayout3,
                                                            textView3,
                                                            linearLayout4
                                                    );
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
        // Reached only when some lookup returned null; the message carries the full resource name
        // of the id in i, resolved through the root's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}

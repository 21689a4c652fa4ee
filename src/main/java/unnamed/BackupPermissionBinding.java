/*
 * Holds typed references to the views of the activity_backup_permission layout, whose root is a
 * LinearLayout. The inflate overloads create the view tree and pass its root to bind. bind looks
 * up each required child by ID and builds the binding only when all ten are found; otherwise it
 * throws, naming the missing ID. Callers then reach the views through the final fields and
 * getRoot.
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
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.huawei.fttr.module.nas.R;

public final class BackupPermissionBinding implements ViewBinding {
    /**
     * Root of the bound layout; bind casts the view it receives to LinearLayout, so a root of any
     * other type fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView backgroundCaution1;
    @NonNull
    public final TextView backgroundDesc;
    @NonNull
    public final TextView backgroundIntro;
    @NonNull
    public final TextView backgroundNotice;
    @NonNull
    public final LinearLayout ivTopBar;
    @NonNull
    public final ImageView ivTopLeft;
    @NonNull
    public final TextView ivTopTitle;
    @NonNull
    public final TextView levelTwoTitle;
    /**
     * This is a TabLayout, not a TextView, even though it is named like the title fields.
     */
    @NonNull
    public final TabLayout typeTitle;
    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Only stores the given views; the lookups and null checks happen in bind, so calling this
     * directly skips them.
     */
    public BackupPermissionBinding(@NonNull LinearLayout rootView,
                               @NonNull TextView backgroundCaution1,
                               @NonNull TextView backgroundDesc,
                               @NonNull TextView backgroundIntro,
                               @NonNull TextView backgroundNotice,
                               @NonNull LinearLayout ivTopBar,
                               @NonNull ImageView ivTopLeft,
                               @NonNull TextView ivTopTitle,
                               @NonNull TextView levelTwoTitle,
                               @NonNull TabLayout typeTitle,
                               @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.backgroundCaution1 = backgroundCaution1;
        this.backgroundDesc = backgroundDesc;
        this.backgroundIntro = backgroundIntro;
        this.backgroundNotice = backgroundNotice;
        this.ivTopBar = ivTopBar;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.levelTwoTitle = levelTwoTitle;
        this.typeTitle = typeTitle;
        this.viewPager2 = viewPager2;
    }

    /**
     * Returns the same LinearLayout that was passed to bind as the layout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static BackupPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BackupPermissionBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand afterwards, so the inflater
        // returns the layout root itself rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_backup_permission, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackupPermissionBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so the exception below can name the first view
        // that was missing.
        int id;
        id = R.id.background_caution1;
        // Each lookup searches the children of rootView through ViewBindings; the nested checks
        // stop at the first null and leave id set to that view's ID.
        TextView backgroundCaution1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (backgroundCaution1 != null) {
            id = R.id.background_desc;
            TextView backgroundDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundDesc != null) {
                id = R.id.background_intro;
                TextView backgroundIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (backgroundIntro != null) {
                    id = R.id.background_notice;
                    TextView backgroundNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (backgroundNotice != null) {
                        id = R.id.iv_top_bar;
                        LinearLayout ivTopBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (ivTopBar != null) {
                            id = R.id.iv_top_left;
                            ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivTopLeft != null) {
                                id = R.id.iv_top_title;
                                TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (ivTopTitle != null) {
                                    id = R.id.level_two_title;
                                    TextView levelTwoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (levelTwoTitle != null) {
                                        id = R.id.type_title;
                                        TabLayout typeTitle = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (typeTitle != null) {
                                            id = R.id.view_pager2;
                                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
                                            if (viewPager2 != null) {
                                                // Reached only when every one of the ten lookups
                                                // returned a view.
                                                return new BackupPermissionBinding((LinearLayout) rootView,
                                                        backgroundCaution1, backgroundDesc, backgroundIntro,
                                                        backgroundNotice, ivTopBar, ivTopLeft, ivTopTitle,
                                                        levelTwoTitle, typeTitle, viewPager2);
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
        // Reports the first missing view by resource name; for example, if only view_pager2 is
        // absent, every earlier lookup passes and the message names view_pager2.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id)));
    }
}

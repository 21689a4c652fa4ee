/*
 * Binds the views of the setting-guide layout to typed fields: inflate creates the layout's view
 * tree and passes it to bind, which looks up each required child by ID and either builds the
 * binding or throws naming the first missing ID. The resulting object only holds view references,
 * and getRoot returns the top LinearLayout for use as the content view.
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

import androidx.viewpager.widget.ViewPager;

import com.huawei.fttr.module.nas.R;

/** Class for activity_setting_guide file, provide binding mode. */
public final class ActivitySettingGuideBinding implements ViewBinding {
    /**
     * Top of the inflated tree; bind casts the view it receives to LinearLayout, so the layout's
     * root must be one.
     */
    @NonNull public final LinearLayout rootView;

    @NonNull public final TextView guideCompleteButton;

    @NonNull public final ViewPager guideViewPager;

    @NonNull public final ImageView guideIndicatorImage;

    @NonNull public final ImageView guideTopLeftIv;

    @NonNull public final TextView guideTopTitleIv;

    @NonNull public final LinearLayout guideTitleLayout;


    /**
     * Takes the views in the same order bind finds them (complete_button, guide_view_pager,
     * indicator_image, iv_top_left, iv_top_title, title_layout); parameter names differ from the
     * field names they are stored in.
     */
    public ActivitySettingGuideBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView completeButton,
            @NonNull ViewPager guideViewPager,
            @NonNull ImageView indicatorImage,
            @NonNull ImageView ivTopLeft,
            @NonNull TextView ivTopTitle,
            @NonNull LinearLayout titleLayout) {

        this.rootView = rootView;
        this.guideCompleteButton = completeButton;
        this.guideViewPager = guideViewPager;
        this.guideIndicatorImage = indicatorImage;
        this.guideTopLeftIv = ivTopLeft;
        this.guideTopTitleIv = ivTopTitle;
        this.guideTitleLayout = titleLayout;
    }

    /**
     * To get the root view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Use ViewBinding mode to load "activity_setting_guide.xml" layout.
     */
    @NonNull
    public static ActivitySettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached to anything.
        return inflate(inflater, null, false);
    }

    /**
     * Use ViewBinding mode to Load "activity_setting_guide.xml" layout.
     */
    @NonNull
    public static ActivitySettingGuideBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching is kept out of inflate and done by the addView below, and only when
        // attachToParent is set.
        View root = inflater.inflate(R.layout.activity_setting_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Use ViewBinding mode to Load "activity_setting_guide.xml" layout.
     */
    @NonNull
    public static ActivitySettingGuideBinding bind(@NonNull View rootView) {
        // id is updated before every lookup, so when a lookup returns null and the labeled block
        // is left, it still holds that view's ID for the error message.
        int id;
        missingId:
        {
            id = R.id.complete_button;
            TextView guideCompleteButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (guideCompleteButton == null) {
                break missingId;
            }

            id = R.id.guide_view_pager;
            ViewPager guideViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (guideViewPager == null) {
                break missingId;
            }

            id = R.id.indicator_image;
            ImageView guideIndicatorImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (guideIndicatorImage == null) {
                break missingId;
            }

            id = R.id.iv_top_left;
            ImageView guideTopLeftIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (guideTopLeftIv == null) {
                break missingId;
            }

            id = R.id.iv_top_title;
            TextView guideTopTitleIv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (guideTopTitleIv == null) {
                break missingId;
            }

            id = R.id.title_layout;
            LinearLayout guideTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (guideTitleLayout == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed.
            return new ActivitySettingGuideBinding((LinearLayout) rootView, guideCompleteButton, guideViewPager,
                    guideIndicatorImage, guideTopLeftIv, guideTopTitleIv, guideTitleLayout);
        }
        // getResourceName turns the numeric ID into its resource name so the exception text says
        // which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the media_activity layout. Every field is looked up once in bind, so after
 * construction none of them is null.
 */
public final class MediaActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final View bottomLayout;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final View deleteButton;

    @NonNull
    public final View downloadButton;

    @NonNull
    public final TextView favorButton;

    @NonNull
    public final View gradientMask;

    @NonNull
    public final View moreButton;

    @NonNull
    public final View shareButton;

    @NonNull
    public final View statusBarView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final View topLayout;

    @NonNull
    public final ImageView tvButton;

    @NonNull
    public final View uploadButton;

    @NonNull
    public final ViewPager2 viewPager;

    public MediaActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull View bottomLayout, @NonNull View contentLayout, @NonNull TextView dateText, @NonNull View deleteButton, @NonNull View downloadButton, @NonNull TextView favorButton, @NonNull View gradientMask, @NonNull View moreButton, @NonNull View shareButton, @NonNull View statusBarView, @NonNull TextView timeText, @NonNull View topLayout, @NonNull ImageView tvButton, @NonNull View uploadButton, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.contentLayout = contentLayout;
        this.dateText = dateText;
        this.deleteButton = deleteButton;
        this.downloadButton = downloadButton;
        this.favorButton = favorButton;
        this.gradientMask = gradientMask;
        this.moreButton = moreButton;
        this.shareButton = shareButton;
        this.statusBarView = statusBarView;
        this.timeText = timeText;
        this.topLayout = topLayout;
        this.tvButton = tvButton;
        this.uploadButton = uploadButton;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static MediaActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.back_button;
        ImageView backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.bottom_layout;
        View bottomLayout = ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.content_layout;
        View contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.date_text;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            throw missing(rootView, id);
        }
        id = R.id.delete_button;
        View deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.download_button;
        View downloadButton = ViewBindings.findChildViewById(rootView, id);
        if (downloadButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.favor_button;
        TextView favorButton = ViewBindings.findChildViewById(rootView, id);
        if (favorButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.gradient_mask;
        View gradientMask = ViewBindings.findChildViewById(rootView, id);
        if (gradientMask == null) {
            throw missing(rootView, id);
        }
        id = R.id.more_button;
        View moreButton = ViewBindings.findChildViewById(rootView, id);
        if (moreButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.share_button;
        View shareButton = ViewBindings.findChildViewById(rootView, id);
        if (shareButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.status_bar_view;
        View statusBarView = ViewBindings.findChildViewById(rootView, id);
        if (statusBarView == null) {
            throw missing(rootView, id);
        }
        id = R.id.time_text;
        TextView timeText = ViewBindings.findChildViewById(rootView, id);
        if (timeText == null) {
            throw missing(rootView, id);
        }
        id = R.id.top_layout;
        View topLayout = ViewBindings.findChildViewById(rootView, id);
        if (topLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.tv_button;
        ImageView tvButton = ViewBindings.findChildViewById(rootView, id);
        if (tvButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.upload_button;
        View uploadButton = ViewBindings.findChildViewById(rootView, id);
        if (uploadButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.view_pager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
            throw missing(rootView, id);
        }
        return new MediaActivityBinding((LinearLayout) rootView, backButton, bottomLayout, contentLayout, dateText, deleteButton, downloadButton, favorButton, gradientMask, moreButton, shareButton, statusBarView, timeText, topLayout, tvButton, uploadButton, viewPager);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

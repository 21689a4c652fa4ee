package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the space_release_manage layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class SpaceReleaseManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final View emptyView;

    @NonNull
    public final CompoundButton photoCheckBox;

    @NonNull
    public final View photoEditButton;

    @NonNull
    public final View photoEmptyView;

    @NonNull
    public final View photoListLayout;

    @NonNull
    public final RecyclerView photoRecyclerView;

    @NonNull
    public final View photoSection;

    @NonNull
    public final TextView photoSizeText;

    @NonNull
    public final TextView releaseButton;

    @NonNull
    public final CompoundButton remainMonthSwitch;

    @NonNull
    public final View titleText;

    @NonNull
    public final CompoundButton videoCheckBox;

    @NonNull
    public final View videoEditButton;

    @NonNull
    public final View videoEmptyView;

    @NonNull
    public final View videoListLayout;

    @NonNull
    public final RecyclerView videoRecyclerView;

    @NonNull
    public final View videoSection;

    @NonNull
    public final TextView videoSizeText;

    public SpaceReleaseManageBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull View contentLayout, @NonNull View emptyView, @NonNull CompoundButton photoCheckBox, @NonNull View photoEditButton, @NonNull View photoEmptyView, @NonNull View photoListLayout, @NonNull RecyclerView photoRecyclerView, @NonNull View photoSection, @NonNull TextView photoSizeText, @NonNull TextView releaseButton, @NonNull CompoundButton remainMonthSwitch, @NonNull View titleText, @NonNull CompoundButton videoCheckBox, @NonNull View videoEditButton, @NonNull View videoEmptyView, @NonNull View videoListLayout, @NonNull RecyclerView videoRecyclerView, @NonNull View videoSection, @NonNull TextView videoSizeText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.emptyView = emptyView;
        this.photoCheckBox = photoCheckBox;
        this.photoEditButton = photoEditButton;
        this.photoEmptyView = photoEmptyView;
        this.photoListLayout = photoListLayout;
        this.photoRecyclerView = photoRecyclerView;
        this.photoSection = photoSection;
        this.photoSizeText = photoSizeText;
        this.releaseButton = releaseButton;
        this.remainMonthSwitch = remainMonthSwitch;
        this.titleText = titleText;
        this.videoCheckBox = videoCheckBox;
        this.videoEditButton = videoEditButton;
        this.videoEmptyView = videoEmptyView;
        this.videoListLayout = videoListLayout;
        this.videoRecyclerView = videoRecyclerView;
        this.videoSection = videoSection;
        this.videoSizeText = videoSizeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SpaceReleaseManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpaceReleaseManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.space_release_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order; the first one missing throws NullPointerException naming
     * its id.
     */
    @NonNull
    public static SpaceReleaseManageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            View contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.photo_check_box;
            CompoundButton photoCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (photoCheckBox == null) {
                break missingId;
            }

            id = R.id.photo_edit_button;
            View photoEditButton = ViewBindings.findChildViewById(rootView, id);
            if (photoEditButton == null) {
                break missingId;
            }

            id = R.id.photo_empty_view;
            View photoEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (photoEmptyView == null) {
                break missingId;
            }

            id = R.id.photo_list_layout;
            View photoListLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoListLayout == null) {
                break missingId;
            }

            id = R.id.photo_recycler_view;
            RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (photoRecyclerView == null) {
                break missingId;
            }

            id = R.id.photo_section;
            View photoSection = ViewBindings.findChildViewById(rootView, id);
            if (photoSection == null) {
                break missingId;
            }

            id = R.id.photo_size_text;
            TextView photoSizeText = ViewBindings.findChildViewById(rootView, id);
            if (photoSizeText == null) {
                break missingId;
            }

            id = R.id.release_button;
            TextView releaseButton = ViewBindings.findChildViewById(rootView, id);
            if (releaseButton == null) {
                break missingId;
            }

            id = R.id.remain_month_switch;
            CompoundButton remainMonthSwitch = ViewBindings.findChildViewById(rootView, id);
            if (remainMonthSwitch == null) {
                break missingId;
            }

            id = R.id.title_text;
            View titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.video_check_box;
            CompoundButton videoCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (videoCheckBox == null) {
                break missingId;
            }

            id = R.id.video_edit_button;
            View videoEditButton = ViewBindings.findChildViewById(rootView, id);
            if (videoEditButton == null) {
                break missingId;
            }

            id = R.id.video_empty_view;
            View videoEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (videoEmptyView == null) {
                break missingId;
            }

            id = R.id.video_list_layout;
            View videoListLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoListLayout == null) {
                break missingId;
            }

            id = R.id.video_recycler_view;
            RecyclerView videoRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (videoRecyclerView == null) {
                break missingId;
            }

            id = R.id.video_section;
            View videoSection = ViewBindings.findChildViewById(rootView, id);
            if (videoSection == null) {
                break missingId;
            }

            id = R.id.video_size_text;
            TextView videoSizeText = ViewBindings.findChildViewById(rootView, id);
            if (videoSizeText == null) {
                break missingId;
            }

            return new SpaceReleaseManageBinding((LinearLayout) rootView, backButton, contentLayout, emptyView, photoCheckBox, photoEditButton, photoEmptyView, photoListLayout, photoRecyclerView, photoSection, photoSizeText, releaseButton, remainMonthSwitch, titleText, videoCheckBox, videoEditButton, videoEmptyView, videoListLayout, videoRecyclerView, videoSection, videoSizeText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

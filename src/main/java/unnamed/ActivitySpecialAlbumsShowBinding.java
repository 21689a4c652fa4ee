package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the activity_special_albums_show layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class ActivitySpecialAlbumsShowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View addButton;

    @NonNull
    public final View backButton;

    @NonNull
    public final FrameLayout containerFl;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final View llBar;

    @NonNull
    public final View selectTopBar;

    @NonNull
    public final View titleBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextViewDrawable tvDeletePhoto;

    @NonNull
    public final TextViewDrawable tvDownloadPhoto;

    @NonNull
    public final TextViewDrawable tvFavoritePhoto;

    @NonNull
    public final TextViewDrawable tvMorePhoto;

    @NonNull
    public final TextView tvSelectCount;

    @NonNull
    public final TextViewDrawable tvSharePhoto;

    public ActivitySpecialAlbumsShowBinding(@NonNull LinearLayout rootView, @NonNull View addButton, @NonNull View backButton, @NonNull FrameLayout containerFl, @NonNull ImageView ivBack, @NonNull ImageView ivSelectAll, @NonNull View llBar, @NonNull View selectTopBar, @NonNull View titleBar, @NonNull TextView titleText, @NonNull TextViewDrawable tvDeletePhoto, @NonNull TextViewDrawable tvDownloadPhoto, @NonNull TextViewDrawable tvFavoritePhoto, @NonNull TextViewDrawable tvMorePhoto, @NonNull TextView tvSelectCount, @NonNull TextViewDrawable tvSharePhoto) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.backButton = backButton;
        this.containerFl = containerFl;
        this.ivBack = ivBack;
        this.ivSelectAll = ivSelectAll;
        this.llBar = llBar;
        this.selectTopBar = selectTopBar;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.tvDeletePhoto = tvDeletePhoto;
        this.tvDownloadPhoto = tvDownloadPhoto;
        this.tvFavoritePhoto = tvFavoritePhoto;
        this.tvMorePhoto = tvMorePhoto;
        this.tvSelectCount = tvSelectCount;
        this.tvSharePhoto = tvSharePhoto;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySpecialAlbumsShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySpecialAlbumsShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_special_albums_show, parent, false);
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
    public static ActivitySpecialAlbumsShowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.add_button;
            View addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.container_fl;
            FrameLayout containerFl = ViewBindings.findChildViewById(rootView, id);
            if (containerFl == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.ll_bar;
            View llBar = ViewBindings.findChildViewById(rootView, id);
            if (llBar == null) {
                break missingId;
            }

            id = R.id.select_top_bar;
            View selectTopBar = ViewBindings.findChildViewById(rootView, id);
            if (selectTopBar == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_delete_photo;
            TextViewDrawable tvDeletePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvDeletePhoto == null) {
                break missingId;
            }

            id = R.id.tv_download_photo;
            TextViewDrawable tvDownloadPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadPhoto == null) {
                break missingId;
            }

            id = R.id.tv_favorite_photo;
            TextViewDrawable tvFavoritePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvFavoritePhoto == null) {
                break missingId;
            }

            id = R.id.tv_more_photo;
            TextViewDrawable tvMorePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvMorePhoto == null) {
                break missingId;
            }

            id = R.id.tv_select_count;
            TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCount == null) {
                break missingId;
            }

            id = R.id.tv_share_photo;
            TextViewDrawable tvSharePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvSharePhoto == null) {
                break missingId;
            }

            return new ActivitySpecialAlbumsShowBinding((LinearLayout) rootView, addButton, backButton, containerFl, ivBack, ivSelectAll, llBar, selectTopBar, titleBar, titleText, tvDeletePhoto, tvDownloadPhoto, tvFavoritePhoto, tvMorePhoto, tvSelectCount, tvSharePhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

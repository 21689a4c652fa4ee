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
 * Typed holder for the views of the activity_dynamic_detail layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class ActivityDynamicDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View btnBack;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final View llBar;

    @NonNull
    public final FrameLayout rvUploadHistory;

    @NonNull
    public final View selectTopBar;

    @NonNull
    public final View titleBar;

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

    public ActivityDynamicDetailBinding(@NonNull LinearLayout rootView, @NonNull View btnBack, @NonNull ImageView ivBack, @NonNull ImageView ivSelectAll, @NonNull View llBar, @NonNull FrameLayout rvUploadHistory, @NonNull View selectTopBar, @NonNull View titleBar, @NonNull TextViewDrawable tvDeletePhoto, @NonNull TextViewDrawable tvDownloadPhoto, @NonNull TextViewDrawable tvFavoritePhoto, @NonNull TextViewDrawable tvMorePhoto, @NonNull TextView tvSelectCount, @NonNull TextViewDrawable tvSharePhoto) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.ivBack = ivBack;
        this.ivSelectAll = ivSelectAll;
        this.llBar = llBar;
        this.rvUploadHistory = rvUploadHistory;
        this.selectTopBar = selectTopBar;
        this.titleBar = titleBar;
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
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDynamicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_dynamic_detail, parent, false);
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
    public static ActivityDynamicDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_back;
            View btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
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

            id = R.id.rv_upload_history;
            FrameLayout rvUploadHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvUploadHistory == null) {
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

            return new ActivityDynamicDetailBinding((LinearLayout) rootView, btnBack, ivBack, ivSelectAll, llBar, rvUploadHistory, selectTopBar, titleBar, tvDeletePhoto, tvDownloadPhoto, tvFavoritePhoto, tvMorePhoto, tvSelectCount, tvSharePhoto);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

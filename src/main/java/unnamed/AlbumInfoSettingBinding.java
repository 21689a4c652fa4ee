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

/**
 * View binding for activity_album_info_setting. Every field is non-null once bind succeeds.
 */
public final class AlbumInfoSettingBinding implements ViewBinding {
    @NonNull3
    public final LinearLayout rootView;

    @NonNull3
    public final ImageView albumCover;

    @NonNull3
    public final LinearLayout albumCreatorLayout;

    @NonNull3
    public final TextView albumCreatorName;

    @NonNull3
    public final TextView albumInfoName;

    @NonNull3
    public final LinearLayout albumNameLayout;

    @NonNull3
    public final LinearLayout convertToShare;

    @NonNull3
    public final TextView convertToShareBtn;

    @NonNull3
    public final TextView creatorInfo;

    @NonNull3
    public final ImageView ivTopLeft;

    @NonNull3
    public final TextView ivTopTitle;

    @NonNull3
    public final LinearLayout llBabyContent;

    @NonNull3
    public final LinearLayout llBirth;

    @NonNull3
    public final LinearLayout llCoverContainer;

    @NonNull3
    public final LinearLayout llDeleteContainer;

    @NonNull3
    public final LinearLayout llGender;

    @NonNull3
    public final ImageView rightArrow;

    @NonNull3
    public final ImageView rightArrowFace;

    @NonNull3
    public final TextView tvBirthday;

    @NonNull3
    public final TextView tvGender;

    /**
     * Stores the views without checks. bind is the path that guarantees they exist.
     */
    public AlbumInfoSettingBinding(@NonNull3 LinearLayout rootView, @NonNull3 ImageView albumCover,
                                   @NonNull3 LinearLayout albumCreatorLayout, @NonNull3 TextView albumCreatorName,
                                   @NonNull3 TextView albumInfoName, @NonNull3 LinearLayout albumNameLayout,
                                   @NonNull3 LinearLayout convertToShare, @NonNull3 TextView convertToShareBtn,
                                   @NonNull3 TextView creatorInfo, @NonNull3 ImageView ivTopLeft,
                                   @NonNull3 TextView ivTopTitle, @NonNull3 LinearLayout llBabyContent,
                                   @NonNull3 LinearLayout llBirth, @NonNull3 LinearLayout llCoverContainer,
                                   @NonNull3 LinearLayout llDeleteContainer, @NonNull3 LinearLayout llGender,
                                   @NonNull3 ImageView rightArrow, @NonNull3 ImageView rightArrowFace,
                                   @NonNull3 TextView tvBirthday, @NonNull3 TextView tvGender) {
        this.rootView = rootView;
        this.albumCover = albumCover;
        this.albumCreatorLayout = albumCreatorLayout;
        this.albumCreatorName = albumCreatorName;
        this.albumInfoName = albumInfoName;
        this.albumNameLayout = albumNameLayout;
        this.convertToShare = convertToShare;
        this.convertToShareBtn = convertToShareBtn;
        this.creatorInfo = creatorInfo;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.llBabyContent = llBabyContent;
        this.llBirth = llBirth;
        this.llCoverContainer = llCoverContainer;
        this.llDeleteContainer = llDeleteContainer;
        this.llGender = llGender;
        this.rightArrow = rightArrow;
        this.rightArrowFace = rightArrowFace;
        this.tvBirthday = tvBirthday;
        this.tvGender = tvGender;
    }

    @Override
    @NonNull3
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout attributes from the XML are ignored.
     */
    @NonNull3
    public static AlbumInfoSettingBinding inflate(@NonNull3 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull3
    public static AlbumInfoSettingBinding inflate(@NonNull3 LayoutInflater inflater,
                                                  @Nullable2 ViewGroup parent, boolean attachToParent) {
        // The parent is used only to create layout params. When attachToParent is true the view is
        // added here, and parent must not be null.
        View root = inflater.inflate(R.layout.activity_album_info_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull3
    public static AlbumInfoSettingBinding bind(@NonNull3 View rootView) {
        // id always holds the lookup in progress, so after a break it names the first missing
        // view.
        int id;
        // A null result from ViewBindings.a for any id breaks out of this block to the throw
        // below.
        missingId: {
            id = R.id.album_cover;
            // Each cast throws ClassCastException if the view with that id has another type.
            ImageView albumCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (albumCover == null) {
                break missingId;
            }

            id = R.id.album_creator_layout;
            LinearLayout albumCreatorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (albumCreatorLayout == null) {
                break missingId;
            }

            id = R.id.album_creator_name;
            TextView albumCreatorName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (albumCreatorName == null) {
                break missingId;
            }

            id = R.id.album_info_name;
            TextView albumInfoName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (albumInfoName == null) {
                break missingId;
            }

            id = R.id.album_name_layout;
            LinearLayout albumNameLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (albumNameLayout == null) {
                break missingId;
            }

            id = R.id.convert_to_share;
            LinearLayout convertToShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (convertToShare == null) {
                break missingId;
            }

            id = R.id.convert_to_share_btn;
            TextView convertToShareBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (convertToShareBtn == null) {
                break missingId;
            }

            id = R.id.creator_info;
            TextView creatorInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (creatorInfo == null) {
                break missingId;
            }

            id = R.id.iv_top_left;
            ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.iv_top_title;
            TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopTitle == null) {
                break missingId;
            }

            id = R.id.ll_baby_content;
            LinearLayout llBabyContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBabyContent == null) {
                break missingId;
            }

            id = R.id.ll_birth;
            LinearLayout llBirth = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llBirth == null) {
                break missingId;
            }

            id = R.id.ll_cover_container;
            LinearLayout llCoverContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llCoverContainer == null) {
                break missingId;
            }

            id = R.id.ll_delete_container;
            LinearLayout llDeleteContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDeleteContainer == null) {
                break missingId;
            }

            id = R.id.ll_gender;
            LinearLayout llGender = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llGender == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.right_arrow_face;
            ImageView rightArrowFace = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rightArrowFace == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            TextView tvBirthday = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tv_gender;
            TextView tvGender = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGender == null) {
                break missingId;
            }

            // The root itself must be a LinearLayout, otherwise the cast fails.
            return new AlbumInfoSettingBinding((LinearLayout) rootView, albumCover, albumCreatorLayout,
                    albumCreatorName, albumInfoName, albumNameLayout, convertToShare, convertToShareBtn,
                    creatorInfo, ivTopLeft, ivTopTitle, llBabyContent, llBirth, llCoverContainer,
                    llDeleteContainer, llGender, rightArrow, rightArrowFace, tvBirthday, tvGender);
        }
        // The resource name makes the message readable. An id unknown to the resources throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

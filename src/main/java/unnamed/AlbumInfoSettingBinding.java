/*
 * Wraps the views of the activity_album_info_setting layout in one object with a typed final field
 * for each view. Either inflate method inflates that layout and hands its root to bind. bind looks
 * up each required child by id in a fixed order and passes the results, with the root cast to
 * LinearLayout, to the constructor. The first child that cannot be found stops the lookup, and
 * bind throws a NullPointerException naming that id's resource entry, so a binding is never built
 * with a missing view.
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

import com.huawei.fttr.module.nas.R;

/**
 * The binding only holds references taken from one inflated layout; every field is final, so to
 * rebind you build a new instance through bind.
 */
public final class AlbumInfoSettingBinding implements ViewBinding {
    /**
     * The layout's own root view, returned by getRoot; bind casts it to LinearLayout, so the
     * layout's top-level element must be one.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView albumCover;

    @NonNull
    public final LinearLayout albumCreatorLayout;

    @NonNull
    public final TextView albumCreatorName;

    @NonNull
    public final TextView albumInfoName;

    @NonNull
    public final LinearLayout albumNameLayout;

    @NonNull
    public final LinearLayout convertToShare;

    @NonNull
    public final TextView convertToShareBtn;

    @NonNull
    public final TextView creatorInfo;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final TextView ivTopTitle;

    @NonNull
    public final LinearLayout llBabyContent;

    @NonNull
    public final LinearLayout llBirth;

    @NonNull
    public final LinearLayout llCoverContainer;

    @NonNull
    public final LinearLayout llDeleteContainer;

    @NonNull
    public final LinearLayout llGender;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final ImageView rightArrowFace;

    @NonNull
    public final TextView tvBirthday;

    @NonNull
    public final TextView tvGender;

    public AlbumInfoSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView albumCover,
                                   @NonNull LinearLayout albumCreatorLayout, @NonNull TextView albumCreatorName,
                                   @NonNull TextView albumInfoName, @NonNull LinearLayout albumNameLayout,
                                   @NonNull LinearLayout convertToShare, @NonNull TextView convertToShareBtn,
                                   @NonNull TextView creatorInfo, @NonNull ImageView ivTopLeft,
                                   @NonNull TextView ivTopTitle, @NonNull LinearLayout llBabyContent,
                                   @NonNull LinearLayout llBirth, @NonNull LinearLayout llCoverContainer,
                                   @NonNull LinearLayout llDeleteContainer, @NonNull LinearLayout llGender,
                                   @NonNull ImageView rightArrow, @NonNull ImageView rightArrowFace,
                                   @NonNull TextView tvBirthday, @NonNull TextView tvGender) {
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
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is inflated without layout params taken from
        // a parent and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach always false, so the parent is used only for layout params and the
        // returned root is the layout's own root, not the parent; attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.activity_album_info_setting, parent, false);
        // With attachToParent true and a null parent this call throws NullPointerException, so a
        // parent is required whenever attaching is requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumInfoSettingBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so after a break it still names the one that
        // was missing when the message is built below.
        int id;
        // Labelled block: any failed lookup breaks straight past the return to the throw at the
        // end, so only a complete set of views reaches the constructor.
        missingId: {
            // Each lookup searches within rootView by id; if a view with the id exists but has
            // another type, the cast throws ClassCastException instead of the missing-view error.
            id = R.id.album_cover;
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

            // Reached only when all nineteen child lookups succeeded; a root that is not a
            // LinearLayout fails here with ClassCastException.
            return new AlbumInfoSettingBinding((LinearLayout) rootView, albumCover, albumCreatorLayout,
                    albumCreatorName, albumInfoName, albumNameLayout, convertToShare, convertToShareBtn,
                    creatorInfo, ivTopLeft, ivTopTitle, llBabyContent, llBirth, llCoverContainer,
                    llDeleteContainer, llGender, rightArrow, rightArrowFace, tvBirthday, tvGender);
        }
        // getResourceName turns the numeric id into the package:type/entry form, so a missing
        // tv_gender gives a message ending in id/tv_gender.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

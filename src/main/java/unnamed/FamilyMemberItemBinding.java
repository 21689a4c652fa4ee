/*
 * View binding for the family_member_item_view layout. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id and returns a binding that holds them, or
 * throws a NullPointerException naming the first missing view. The root must itself be a
 * LinearLayout, and it is stored both as rootView and as llFamilyMemberDetail.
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
import com.huawei.fttr.module.nas.ui.views.CircleImageView;

public final class FamilyMemberItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView colorIcon;
    @NonNull
    public final CircleImageView ivUserIcon;
    @NonNull
    public final LinearLayout llFamilyMemberDetail;
    @NonNull
    public final TextView memberName;
    @NonNull
    public final TextView usedSpace;

    public FamilyMemberItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView colorIcon,
                                   @NonNull CircleImageView ivUserIcon, @NonNull LinearLayout llFamilyMemberDetail,
                                   @NonNull TextView memberName, @NonNull TextView usedSpace) {
        this.rootView = rootView;
        this.colorIcon = colorIcon;
        this.ivUserIcon = ivUserIcon;
        this.llFamilyMemberDetail = llFamilyMemberDetail;
        this.memberName = memberName;
        this.usedSpace = usedSpace;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the item's own root instead of
        // the parent, so bind receives the LinearLayout; attaching is then done by hand when
        // requested.
        View root = inflater.inflate(R.layout.family_member_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyMemberItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when any check fails the throw
        // below names that view; for example, a missing member_name leaves id at R.id.member_name.
        int id = R.id.color_icon;
        ImageView colorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (colorIcon != null) {
            id = R.id.iv_user_icon;
            CircleImageView ivUserIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivUserIcon != null) {
                // llFamilyMemberDetail is not looked up as a child: the root itself is cast and
                // reused, so a root of another type fails here with ClassCastException.
                LinearLayout root = (LinearLayout) rootView;
                id = R.id.member_name;
                TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (memberName != null) {
                    id = R.id.used_space;
                    TextView usedSpace = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (usedSpace != null) {
                        return new FamilyMemberItemBinding((LinearLayout) rootView, colorIcon, ivUserIcon, root, memberName,
                                usedSpace);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

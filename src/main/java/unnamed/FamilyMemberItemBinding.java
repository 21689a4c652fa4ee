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
import com.huawei.fttr.module.nas.ui.views.CircleImageView;

/**
 * Binding for family_member_item_view. Every listed view is required, and bind() throws if any of
 * them is absent.
 */
public final class FamilyMemberItemBinding implements ViewBinding {
    @NonNull3
    public final LinearLayout rootView;
    @NonNull3
    public final ImageView colorIcon;
    @NonNull3
    public final CircleImageView ivUserIcon;
    @NonNull3
    public final LinearLayout llFamilyMemberDetail;
    @NonNull3
    public final TextView memberName;
    @NonNull3
    public final TextView usedSpace;

    public FamilyMemberItemBinding(@NonNull3 LinearLayout rootView, @NonNull3 ImageView colorIcon,
                                   @NonNull3 CircleImageView ivUserIcon, @NonNull3 LinearLayout llFamilyMemberDetail,
                                   @NonNull3 TextView memberName, @NonNull3 TextView usedSpace) {
        this.rootView = rootView;
        this.colorIcon = colorIcon;
        this.ivUserIcon = ivUserIcon;
        this.llFamilyMemberDetail = llFamilyMemberDetail;
        this.memberName = memberName;
        this.usedSpace = usedSpace;
    }

    @Override
    @NonNull3
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull3
    public static FamilyMemberItemBinding inflate(@NonNull3 LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the root in XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull3
    public static FamilyMemberItemBinding inflate(@NonNull3 LayoutInflater inflater, @Nullable2 ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards. attachToParent with a null
        // parent therefore throws at addView.
        View root = inflater.inflate(R.layout.family_member_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull3
    public static FamilyMemberItemBinding bind(@NonNull3 View rootView) {
        // id is reassigned before each lookup, so the error names the first view that was not
        // found.
        int id = R.id.color_icon;
        ImageView colorIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (colorIcon != null) {
            id = R.id.iv_user_icon;
            CircleImageView ivUserIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivUserIcon != null) {
                // llFamilyMemberDetail is the root view itself, not an ID lookup. rootView must be
                // a LinearLayout, or this cast throws.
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
        // Turns the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the family_member_detail layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class FamilyMemberDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final View backButton;

    @NonNull
    public final View clearButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final View titleBar;

    @NonNull
    public final TextView usedSpaceText;

    public FamilyMemberDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarImage,
            @NonNull View backButton, @NonNull View clearButton, @NonNull TextView nameText,
            @NonNull TextView statusText, @NonNull View titleBar, @NonNull TextView usedSpaceText) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.backButton = backButton;
        this.clearButton = clearButton;
        this.nameText = nameText;
        this.statusText = statusText;
        this.titleBar = titleBar;
        this.usedSpaceText = usedSpaceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyMemberDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.family_member_detail, parent, false);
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
    public static FamilyMemberDetailBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.avatar_image, R.id.back_button, R.id.clear_button, R.id.name_text, R.id.status_text,
            R.id.title_bar, R.id.used_space_text};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new FamilyMemberDetailBinding((LinearLayout) rootView, (ImageView) views[0], views[1], views[2],
            (TextView) views[3], (TextView) views[4], views[5], (TextView) views[6]);
    }
}

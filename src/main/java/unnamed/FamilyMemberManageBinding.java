package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the family_member_manage layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class FamilyMemberManageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View backButton;

    @NonNull
    public final View inviteButton;

    @NonNull
    public final TextView memberCountText;

    @NonNull
    public final RecyclerView memberRecyclerView;

    @NonNull
    public final NasRefreshLayout refreshLayout;

    @NonNull
    public final View titleBar;

    public FamilyMemberManageBinding(@NonNull LinearLayout rootView, @NonNull View backButton, @NonNull View inviteButton, @NonNull TextView memberCountText, @NonNull RecyclerView memberRecyclerView, @NonNull NasRefreshLayout refreshLayout, @NonNull View titleBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.inviteButton = inviteButton;
        this.memberCountText = memberCountText;
        this.memberRecyclerView = memberRecyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyMemberManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyMemberManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.family_member_manage, parent, false);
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
    public static FamilyMemberManageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_button;
            View backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.invite_button;
            View inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.member_count_text;
            TextView memberCountText = ViewBindings.findChildViewById(rootView, id);
            if (memberCountText == null) {
                break missingId;
            }

            id = R.id.member_recycler_view;
            RecyclerView memberRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (memberRecyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            NasRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new FamilyMemberManageBinding((LinearLayout) rootView, backButton, inviteButton, memberCountText, memberRecyclerView, refreshLayout, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

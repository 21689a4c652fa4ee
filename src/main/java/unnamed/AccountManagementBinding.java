package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the account_management layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class AccountManagementBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView accountList;

    @NonNull
    public final View backButton;

    @NonNull
    public final View contentLayout;

    @NonNull
    public final View emptyLayout;

    public AccountManagementBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView accountList, @NonNull View backButton, @NonNull View contentLayout, @NonNull View emptyLayout) {
        this.rootView = rootView;
        this.accountList = accountList;
        this.backButton = backButton;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AccountManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.account_management, parent, false);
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
    public static AccountManagementBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.account_list;
            RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
            if (accountList == null) {
                break missingId;
            }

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

            id = R.id.empty_layout;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            return new AccountManagementBinding((LinearLayout) rootView, accountList, backButton, contentLayout, emptyLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

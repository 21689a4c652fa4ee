/*
 * View binding for the dialog layout with cancel, retry and tips text views under a LinearLayout
 * root. inflate always inflates without attaching and, if asked, adds the view to the parent
 * itself. It then delegates to bind. bind looks up the three children by id and wraps them with
 * the root, or throws naming the first id it could not find.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class OtherFamilyMembersUsingDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView retryButton;

    @NonNull
    public final TextView tipsText;

    public OtherFamilyMembersUsingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvRetry, @NonNull TextView tvTips) {
        this.root = rootView;
        this.cancelButton = tvCancel;
        this.retryButton = tvRetry;
        this.tipsText = tvTips;
    }

    @NonNull
    public static OtherFamilyMembersUsingDialogBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean paramBoolean) {
        View inflatedView = inflater.inflate(
                R.layout.dialog_other_family_members_using, parent, false);
        // parent must be non-null when paramBoolean is true, or addView throws
        // NullPointerException.
        if (paramBoolean) {
            parent.addView(inflatedView);
        }
        return bind(inflatedView);
    }

    @NonNull
    public static OtherFamilyMembersUsingDialogBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against a container.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static OtherFamilyMembersUsingDialogBinding bind(@NonNull View view)
    {
        // Holds the id of the view being looked up, so a failure names the missing one.
        int id = R.id.tv_cancel;
        // The lookups are nested, so the first missing view ends the chain while id still holds
        // that view's id.
        TextView cancelView = (TextView) ViewBindings.findChildViewById(view, id);
        if (cancelView != null) {
            id = R.id.tv_retry;
            TextView retryView = (TextView) ViewBindings.findChildViewById(view, id);
            if (retryView != null) {
                id = R.id.tv_tips;
                TextView tipsView = (TextView) ViewBindings.findChildViewById(view, id);
                if (tipsView != null) {
                    // The bound view itself is cast to LinearLayout, so a root of another type
                    // throws ClassCastException.
                    return new OtherFamilyMembersUsingDialogBinding(
                            (LinearLayout) view, cancelView, retryView, tipsView
                    );
                }
            }
        }
        // getResourceName gives the full package:type/entry name. If tv_retry is absent, the
        // message ends with that id's full name.
        String view_name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(view_name));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}

package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the activity_permission layout. Every field is looked up once in
 * bind, so after construction none of them is null.
 */
public final class ActivityPermissionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View agreeButton;

    @NonNull
    public final View cancelButton;

    @NonNull
    public final View permissionLayout;

    @NonNull
    public final TextView tipsText;

    @NonNull
    public final TextView titleText;

    public ActivityPermissionBinding(@NonNull LinearLayout rootView, @NonNull View agreeButton, @NonNull View cancelButton, @NonNull View permissionLayout, @NonNull TextView tipsText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.cancelButton = cancelButton;
        this.permissionLayout = permissionLayout;
        this.tipsText = tipsText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first id that is missing from the view.
     */
    @NonNull
    public static ActivityPermissionBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.agree_button;
        View agreeButton = ViewBindings.findChildViewById(rootView, id);
        if (agreeButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.cancel_button;
        View cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.permission_layout;
        View permissionLayout = ViewBindings.findChildViewById(rootView, id);
        if (permissionLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.tips_text;
        TextView tipsText = ViewBindings.findChildViewById(rootView, id);
        if (tipsText == null) {
            throw missing(rootView, id);
        }
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw missing(rootView, id);
        }
        return new ActivityPermissionBinding((LinearLayout) rootView, agreeButton, cancelButton, permissionLayout, tipsText, titleText);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}

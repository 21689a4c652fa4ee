/*
 * View binding for the privacy statement layout. It looks up the back image, the title text, the
 * web view and the title container by id and exposes them as final fields, together with the root
 * LinearLayout. Both inflate methods end in bind, which throws NullPointerException naming the
 * first id it could not find.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class PrivacyStatementBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivTopLeft;

    @NonNull
    public final TextView ivTopTitle;

    @NonNull
    public final WebView privacyWebview;

    @NonNull
    public final LinearLayout titleLayout;

    public PrivacyStatementBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopLeft, @NonNull TextView ivTopTitle, @NonNull WebView privacyWebview, @NonNull LinearLayout titleLayout) {
        this.rootView = rootView;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.privacyWebview = privacyWebview;
        this.titleLayout = titleLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyStatementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static PrivacyStatementBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater take layout params from the
        // parent without attaching the view. The view is added below only when asked, and then
        // parent must not be null.
        View view = inflater.inflate(R.layout.activity_privacy_statement, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static PrivacyStatementBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported
        int id;
        // The lookups run in order and stop at the first view that is missing, so id names that
        // view by the time the throw below is reached.
        id = R.id.iv_top_left;
        ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivTopLeft != null) {
            id = R.id.iv_top_title;
            TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ivTopTitle != null) {
                id = R.id.privacy_webview;
                WebView privacyWebview = (WebView) ViewBindings.findChildViewById(rootView, id);
                if (privacyWebview != null) {
                    id = R.id.title_layout;
                    LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (titleLayout != null) {
                        // This cast assumes the layout's root view is a LinearLayout; a root of
                        // any other type throws ClassCastException.
                        return new PrivacyStatementBinding((LinearLayout) rootView, ivTopLeft, ivTopTitle,
                                privacyWebview, titleLayout);
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns the numeric id
        // into its full resource name for the error message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

/*
 * Holds typed references to the views of the nas_cloud_disk_dialog layout so a dialog can reach
 * its check image, picture, divider line, two buttons and message text without repeated lookups.
 * Both inflate overloads inflate the layout unattached, optionally add it to the parent
 * themselves, and hand the root to bind. bind resolves every child by ID and builds the binding,
 * failing as soon as one is missing. getRoot returns the root RelativeLayout that all the fields
 * hang from.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class NasCloudDiskDialogBinding implements ViewBinding {
    @NonNull
    public final ImageView agreeCheckedImg;

    @NonNull
    public final ImageView cloudDiskImg;

    @NonNull
    public final View lineView;

    @NonNull
    public final Button negativeButton;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final RelativeLayout rootView;

    /**
     * Only stores the already-resolved views; bind is the normal way to obtain these arguments.
     */
    public NasCloudDiskDialogBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView,
                                      @NonNull ImageView imageView2, @NonNull View view, @NonNull Button button,
                                      @NonNull Button button2, @NonNull TextView textView) {
        rootView = relativeLayout;
        agreeCheckedImg = imageView;
        cloudDiskImg = imageView2;
        lineView = view;
        negativeButton = button;
        positiveButton = button2;
        messageText = textView;
    }

    @NonNull
    public static NasCloudDiskDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and no attach, the layout is inflated standalone and layout params
        // that a parent would supply are not applied.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NasCloudDiskDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation always passes false for attach so the view can be added explicitly below; when
        // attachToParent is true the parent must be non-null, otherwise addView throws
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.nas_cloud_disk_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static NasCloudDiskDialogBinding bind(@NonNull View view) {
        // i always holds the ID being looked up, so when any lookup returns null the exception
        // below names exactly that view; lookups run in a fixed order and stop at the first
        // failure.
        int i = R.id.agree_checked;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.cloud_disk_img;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.line_view;
                View lineView = ViewBindings.findChildViewById(view, i);
                if (lineView != null) {
                    i = R.id.nas_negative_btn;
                    Button button = (Button) ViewBindings.findChildViewById(view, i);
                    if (button != null) {
                        i = R.id.nas_positive_btn;
                        Button button2 = (Button) ViewBindings.findChildViewById(view, i);
                        if (button2 != null) {
                            i = R.id.nas_tv_message;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView != null) {
                                // The root view is cast to RelativeLayout, so the layout's root
                                // must be that type or a ClassCastException is thrown.
                                return new NasCloudDiskDialogBinding((RelativeLayout) view, imageView, imageView2, lineView, button, button2, textView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the six lookups returned null; getResourceName turns the ID in
        // i into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

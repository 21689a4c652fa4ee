/*
 * Binds the nas_nfc_introduce layout to typed fields. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up the image child and the text child by id, then wraps
 * them together with the root, which it casts to RelativeLayout. If a child is missing, binding
 * stops with an exception that names the missing id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class NasNfcIntroduceBinding implements ViewBinding {
    @NonNull
    public final ImageView cloudDiskImg;

    @NonNull
    public final TextView gotIttv;

    @NonNull
    public final RelativeLayout rootView;

    public NasNfcIntroduceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cloudDiskImg,
                                  @NonNull TextView gotIttv) {
        this.rootView = rootView;
        this.cloudDiskImg = cloudDiskImg;
        this.gotIttv = gotIttv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NasNfcIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NasNfcIntroduceBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the view is attached only when requested below; when
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.nas_nfc_introduce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NasNfcIntroduceBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the first view
        // that was not found; the block is left only by that return or by a break.
        missingId:
        {
            id = R.id.cloud_disk_img;
            ImageView cloudDiskImg = ViewBindings.findChildViewById(rootView, id);
            if (cloudDiskImg == null) {
                break missingId;
            }

            id = R.id.got_ittv;
            TextView gotIttv = ViewBindings.findChildViewById(rootView, id);
            if (gotIttv == null) {
                break missingId;
            }

            return new NasNfcIntroduceBinding((RelativeLayout) rootView, cloudDiskImg, gotIttv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

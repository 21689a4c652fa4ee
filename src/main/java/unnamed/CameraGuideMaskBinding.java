/*
 * Binds the camera_guide_mask layout to typed fields. Inflation creates the view tree, then bind
 * looks up the mask overlay, the mask container and two text views by id and fails if any of them
 * is absent. The root must be a FrameLayout, since bind casts it to one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.overlay.MaskOverlayView;
import com.huawei.fttr.module.nas.R;

public final class CameraGuideMaskBinding implements ViewBinding
{
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MaskOverlayView emptyMaskOverlay;

    @NonNull
    public final LinearLayout llCameraMask;

    @NonNull
    public final TextView tvCameraIKnown;

    @NonNull
    public final TextView tvCameraTip;

    /**
     * Holds the views found by bind; the constructor itself does no checking, so the caller
     * supplies all of them non-null.
     */
    public CameraGuideMaskBinding(@NonNull FrameLayout rootView,
                                  @NonNull MaskOverlayView emptyMaskOverlay,
                                  @NonNull LinearLayout llCameraMask,
                                  @NonNull TextView tvCameraIKnown,
                                  @NonNull TextView tvCameraTip)
    {
        this.rootView = rootView;
        this.emptyMaskOverlay = emptyMaskOverlay;
        this.llCameraMask = llCameraMask;
        this.tvCameraIKnown = tvCameraIKnown;
        this.tvCameraTip = tvCameraTip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static CameraGuideMaskBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static CameraGuideMaskBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflating with the parent but without attaching lets the parent supply layout params;
        // attaching is then done by hand, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.camera_guide_mask, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CameraGuideMaskBinding bind(@NonNull View rootView)
    {
        // Any missing view breaks out with its id so the error can name it.
        int id;
        missingId:
        {
            // Lookups run in this order, so the first absent view is the one reported even if
            // later ones are missing too.
            id = R.id.empty_mask_overly;
            MaskOverlayView emptyMaskOverlay = (MaskOverlayView) ViewBindingUtils.findChildViewById(rootView, id);
            if (emptyMaskOverlay == null)
            {
                break missingId;
            }

            id = R.id.ll_camera_mask;
            LinearLayout llCameraMask = (LinearLayout) ViewBindingUtils.findChildViewById(rootView, id);
            if (llCameraMask == null)
            {
                break missingId;
            }

            id = R.id.tv_camera_i_known;
            TextView tvCameraIKnown = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
            if (tvCameraIKnown == null)
            {
                break missingId;
            }

            id = R.id.tv_camera_tip;
            TextView tvCameraTip = (TextView) ViewBindingUtils.findChildViewById(rootView, id);
            if (tvCameraTip == null)
            {
                break missingId;
            }

            // Reached only when all four views were found; a root that is not a FrameLayout throws
            // ClassCastException here.
            return new CameraGuideMaskBinding((FrameLayout) rootView, emptyMaskOverlay, llCameraMask, tvCameraIKnown,
                    tvCameraTip);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows
        // which layout entry is missing rather than a bare number.
        String missingId1 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}

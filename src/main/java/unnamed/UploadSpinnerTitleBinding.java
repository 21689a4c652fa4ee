/*
 * View binding for the upload_spinner_title layout, whose root view is a TextViewDrawable. inflate
 * always inflates unattached and then adds the root to the parent itself when asked. bind casts
 * the given view, so a root of any other type throws ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;

public final class UploadSpinnerTitleBinding implements RootViewBinding {
    @NonNull
    public final TextViewDrawable rootView;

    public UploadSpinnerTitleBinding(@NonNull TextViewDrawable rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextViewDrawable getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UploadSpinnerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout parameters are not resolved against any parent.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static UploadSpinnerTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching; attaching happens below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.upload_spinner_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static UploadSpinnerTitleBinding bind(@NonNull View rootView) {
        // The explicit check throws NullPointerException naming rootView even when callers ignore
        // @NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new UploadSpinnerTitleBinding((TextViewDrawable)rootView);
        }
    }
}

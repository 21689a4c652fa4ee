package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;

/**
 * Typed holder for the views of the upload_task layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class UploadTaskBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final TextView tabBaiduCloud;

    @NonNull
    public final TextView tabFile;

    @NonNull
    public final TextView tabWoCloud;

    @NonNull
    public final TextView tvSelectCount;

    @NonNull
    public final ViewPager2 viewPager;

    public UploadTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectAll, @NonNull TextView tabBaiduCloud, @NonNull TextView tabFile, @NonNull TextView tabWoCloud, @NonNull TextView tvSelectCount, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivSelectAll = ivSelectAll;
        this.tabBaiduCloud = tabBaiduCloud;
        this.tabFile = tabFile;
        this.tabWoCloud = tabWoCloud;
        this.tvSelectCount = tvSelectCount;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UploadTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UploadTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.upload_task, parent, false);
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
    public static UploadTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.tab_baidu_cloud;
            TextView tabBaiduCloud = ViewBindings.findChildViewById(rootView, id);
            if (tabBaiduCloud == null) {
                break missingId;
            }

            id = R.id.tab_file;
            TextView tabFile = ViewBindings.findChildViewById(rootView, id);
            if (tabFile == null) {
                break missingId;
            }

            id = R.id.tab_wo_cloud;
            TextView tabWoCloud = ViewBindings.findChildViewById(rootView, id);
            if (tabWoCloud == null) {
                break missingId;
            }

            id = R.id.tv_select_count;
            TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCount == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new UploadTaskBinding((LinearLayout) rootView, ivSelectAll, tabBaiduCloud, tabFile, tabWoCloud, tvSelectCount, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

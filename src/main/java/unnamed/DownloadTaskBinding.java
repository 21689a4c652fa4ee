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
 * Typed holder for the views of the download_task layout. Every field is looked up once in bind, so
 * after construction none of them is null.
 */
public final class DownloadTaskBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivSelectAll;

    @NonNull
    public final TextView tabBaidu;

    @NonNull
    public final TextView tabCloud;

    @NonNull
    public final TextView tabDownload;

    @NonNull
    public final TextView tvSelectCount;

    @NonNull
    public final ViewPager2 viewPager;

    public DownloadTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelectAll, @NonNull TextView tabBaidu, @NonNull TextView tabCloud, @NonNull TextView tabDownload, @NonNull TextView tvSelectCount, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivSelectAll = ivSelectAll;
        this.tabBaidu = tabBaidu;
        this.tabCloud = tabCloud;
        this.tabDownload = tabDownload;
        this.tvSelectCount = tvSelectCount;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_task, parent, false);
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
    public static DownloadTaskBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_select_all;
            ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.tab_baidu;
            TextView tabBaidu = ViewBindings.findChildViewById(rootView, id);
            if (tabBaidu == null) {
                break missingId;
            }

            id = R.id.tab_cloud;
            TextView tabCloud = ViewBindings.findChildViewById(rootView, id);
            if (tabCloud == null) {
                break missingId;
            }

            id = R.id.tab_download;
            TextView tabDownload = ViewBindings.findChildViewById(rootView, id);
            if (tabDownload == null) {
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

            return new DownloadTaskBinding((LinearLayout) rootView, ivSelectAll, tabBaidu, tabCloud, tabDownload, tvSelectCount, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

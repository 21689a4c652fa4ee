/*
 * Holds typed references to the views of the layout_app_service_view layout, whose root is a
 * LinearLayout, so callers can reach its storage labels, disk chart, lists, buttons and cloud-disk
 * rows without looking them up. inflate builds the view tree from the layout and hands it to bind,
 * and bind can also be called directly on a tree that already exists. bind looks up each required
 * child by id. It either returns a binding with every field set, or throws an exception naming the
 * first id it could not find, so a binding that was created never has a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.netopen.common.ui.view.chartcircleview.ChartCircleView;
import com.huawei.fttr.module.nas.R;

public final class AppServiceViewBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns; bind casts the view it receives to this
     * type.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * 服务占用空间
     */
    @NonNull
    public final TextView allUsedSpace;

    @NonNull
    public final RecyclerView applicationList;

    @NonNull
    public final Button btnLogin;

    /**
     * 共有空间
     */
    @NonNull
    public final TextView commonSpace;

    /**
     * 总容量
     */
    @NonNull
    public final TextView diskCapacity;

    /**
     * 磁盘使用情况
     */
    @NonNull
    public final ChartCircleView diskUsed;

    @NonNull
    public final LinearLayout llMorePlugin;

    @NonNull
    public final LinearLayout morePlugin;

    /**
     * Declared with the module's own TextViewDrawable type, so the view with id more_title must be
     * that type or a subclass of it.
     */
    @NonNull
    public final TextViewDrawable moreTitle;

    @NonNull
    public final TextView nasBackupPhotoDataTv;

    @NonNull
    public final TextView nasTouchBackTv;

    /**
     * 其他占用空间
     */
    @NonNull
    public final TextView otherUsed;

    /**
     * 个人占用空间
     */
    @NonNull
    public final TextView personalUsed;

    /**
     * 剩余空间
     */
    @NonNull
    public final TextView restSpace;

    /**
     * The id and constructor parameter behind this field and the next one have longer names than
     * the field; bind shows which id each field comes from.
     */
    @NonNull
    public final RelativeLayout rlCloudDisk;

    @NonNull
    public final RelativeLayout rlCloudDiskMore;

    @NonNull
    public final RecyclerView serviceList;

    /**
     * 空间不足
     */
    @NonNull
    public final TextView spaceFull;

    /**
     * 顶部进度条
     */
    @NonNull
    public final ProgressBar topProgressBar;

    @NonNull
    public final RelativeLayout touchBackup;

    @NonNull
    public final Button tryItNowBt;

    @NonNull
    public final TextView tvCapacity;

    @NonNull
    public final TextView tvStorageSpace;

    /**
     * The three tvCloudDisk fields come from ids whose names are longer than the field names, like
     * the two RelativeLayout fields above.
     */
    @NonNull
    public final TextView tvCloudDisk;

    @NonNull
    public final TextView tvCloudDiskInfo;

    @NonNull
    public final TextView tvCloudDiskMore;

    /**
     * Only stores the views it is given and does no lookups or checks, so a caller other than bind
     * must supply matching views itself. Parameters whose names carry an extra word before
     * CloudDisk are stored in the shorter-named rlCloudDisk, rlCloudDiskMore and tvCloudDisk
     * fields.
     */
    public AppServiceViewBinding(@NonNull LinearLayout rootView, @NonNull TextView allUsedSpace, @NonNull RecyclerView applicationList, @NonNull Button btnLogin, @NonNull TextView commonSpace, @NonNull TextView diskCapacity, @NonNull ChartCircleView diskUsed, @NonNull LinearLayout llMorePlugin, @NonNull LinearLayout morePlugin, @NonNull TextViewDrawable moreTitle, @NonNull TextView nasBackupPhotoDataTv, @NonNull TextView nasTouchBackTv, @NonNull TextView otherUsed, @NonNull TextView personalUsed, @NonNull TextView restSpace, @NonNull RelativeLayout rlUnicomCloudDisk, @NonNull RelativeLayout rlUnicomCloudDiskMore, @NonNull RecyclerView serviceList, @NonNull TextView spaceFull, @NonNull ProgressBar topProgressBar, @NonNull RelativeLayout touchBackup, @NonNull Button tryItNowBt, @NonNull TextView tvCapacity, @NonNull TextView tvStorageSpace, @NonNull TextView tvUnicomCloudDisk, @NonNull TextView tvUnicomCloudDiskInfo, @NonNull TextView tvUnicomCloudDiskMore) {
        this.root = rootView;
        this.allUsedSpace = allUsedSpace;
        this.applicationList = applicationList;
        this.btnLogin = btnLogin;
        this.commonSpace = commonSpace;
        this.diskCapacity = diskCapacity;
        this.diskUsed = diskUsed;
        this.llMorePlugin = llMorePlugin;
        this.morePlugin = morePlugin;
        this.moreTitle = moreTitle;
        this.nasBackupPhotoDataTv = nasBackupPhotoDataTv;
        this.nasTouchBackTv = nasTouchBackTv;
        this.otherUsed = otherUsed;
        this.personalUsed = personalUsed;
        this.restSpace = restSpace;
        this.rlCloudDisk = rlUnicomCloudDisk;
        this.rlCloudDiskMore = rlUnicomCloudDiskMore;
        this.serviceList = serviceList;
        this.spaceFull = spaceFull;
        this.topProgressBar = topProgressBar;
        this.touchBackup = touchBackup;
        this.tryItNowBt = tryItNowBt;
        this.tvCapacity = tvCapacity;
        this.tvStorageSpace = tvStorageSpace;
        this.tvCloudDisk = tvUnicomCloudDisk;
        this.tvCloudDiskInfo = tvUnicomCloudDiskInfo;
        this.tvCloudDiskMore = tvUnicomCloudDiskMore;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same LinearLayout object that bind received.
        return root;
    }

    @NonNull
    public static AppServiceViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; with a null parent, LayoutInflater does not
        // apply the layout params declared on the layout's root element.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppServiceViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so inflate returns the layout's own root and not parent, while
        // parent is still used to generate the root's layout params. Attaching is then done by
        // hand below.
        View root = inflater.inflate(R.layout.layout_app_service_view, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }

        // Both paths, attached or not, go through bind, so a layout missing any required id fails
        // here.
        return bind(root);
    }

    @NonNull
    public static AppServiceViewBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup fails, the break leaves it set to
        // that id, and the message after the block reports it.
        int id;
        // Each null check breaks out of this labelled block and skips the return, so control
        // reaches the throw below only when a view is missing. Lookups run in field order and stop
        // at the first miss: if disk_used is absent, for example, the later ids are never searched
        // and the message names disk_used.
        missingId:
        {
            id = R.id.all_used_space;
            // findChildViewById searches the children of rootView for the id and returns null when
            // none matches. The result is assigned to the declared type through a generic cast, so
            // a view of another type under this id raises ClassCastException.
            TextView allUsedSpace = ViewBindings.findChildViewById(rootView, id);
            if (allUsedSpace == null) {
                break missingId;
            }

            id = R.id.application_list;
            RecyclerView applicationList = ViewBindings.findChildViewById(rootView, id);
            if (applicationList == null) {
                break missingId;
            }

            id = R.id.btn_login;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.common_space;
            TextView commonSpace = ViewBindings.findChildViewById(rootView, id);
            if (commonSpace == null) {
                break missingId;
            }

            id = R.id.disk_capacity;
            TextView diskCapacity = ViewBindings.findChildViewById(rootView, id);
            if (diskCapacity == null) {
                break missingId;
            }

            id = R.id.disk_used;
            ChartCircleView diskUsed = ViewBindings.findChildViewById(rootView, id);
            if (diskUsed == null) {
                break missingId;
            }

            id = R.id.ll_more_plugin;
            LinearLayout llMorePlugin = ViewBindings.findChildViewById(rootView, id);
            if (llMorePlugin == null) {
                break missingId;
            }

            id = R.id.more_plugin;
            LinearLayout morePlugin = ViewBindings.findChildViewById(rootView, id);
            if (morePlugin == null) {
                break missingId;
            }

            id = R.id.more_title;
            // The view with this id has to be a TextViewDrawable; a plain TextView fails the cast.
            TextViewDrawable moreTitle = ViewBindings.findChildViewById(rootView, id);
            if (moreTitle == null) {
                break missingId;
            }

            id = R.id.nas_backup_photo_data_tv;
            TextView nasBackupPhotoDataTv = ViewBindings.findChildViewById(rootView, id);
            if (nasBackupPhotoDataTv == null) {
                break missingId;
            }

            id = R.id.nas_touch_back_tv;
            TextView nasTouchBackTv = ViewBindings.findChildViewById(rootView, id);
            if (nasTouchBackTv == null) {
                break missingId;
            }

            id = R.id.other_used;
            TextView otherUsed = ViewBindings.findChildViewById(rootView, id);
            if (otherUsed == null) {
                break missingId;
            }

            id = R.id.personal_used;
            TextView personalUsed = ViewBindings.findChildViewById(rootView, id);
            if (personalUsed == null) {
                break missingId;
            }

            id = R.id.rest_space;
            TextView restSpace = ViewBindings.findChildViewById(rootView, id);
            if (restSpace == null) {
                break missingId;
            }

            id = R.id.rl_unicom_cloud_disk;
            // This id and the last three carry a longer name than the fields they fill.
            RelativeLayout rlCloudDisk = ViewBindings.findChildViewById(rootView, id);
            if (rlCloudDisk == null) {
                break missingId;
            }

            id = R.id.rl_unicom_cloud_disk_more;
            RelativeLayout rlCloudDiskMore = ViewBindings.findChildViewById(rootView, id);
            if (rlCloudDiskMore == null) {
                break missingId;
            }

            id = R.id.service_list;
            RecyclerView serviceList = ViewBindings.findChildViewById(rootView, id);
            if (serviceList == null) {
                break missingId;
            }

            id = R.id.space_full;
            TextView spaceFull = ViewBindings.findChildViewById(rootView, id);
            if (spaceFull == null) {
                break missingId;
            }

            id = R.id.top_progressBar;
            ProgressBar topProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (topProgressBar == null) {
                break missingId;
            }

            id = R.id.touch_backup;
            RelativeLayout touchBackup = ViewBindings.findChildViewById(rootView, id);
            if (touchBackup == null) {
                break missingId;
            }

            id = R.id.try_it_now_bt;
            Button tryItNowBt = ViewBindings.findChildViewById(rootView, id);
            if (tryItNowBt == null) {
                break missingId;
            }

            id = R.id.tv_capacity;
            TextView tvCapacity = ViewBindings.findChildViewById(rootView, id);
            if (tvCapacity == null) {
                break missingId;
            }

            id = R.id.tv_storage_space;
            TextView tvStorageSpace = ViewBindings.findChildViewById(rootView, id);
            if (tvStorageSpace == null) {
                break missingId;
            }

            id = R.id.tv_unicom_cloud_disk;
            TextView tvCloudDisk = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudDisk == null) {
                break missingId;
            }

            id = R.id.tv_unicom_cloud_disk_info;
            TextView tvCloudDiskInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudDiskInfo == null) {
                break missingId;
            }

            id = R.id.tv_unicom_cloud_disk_more;
            TextView tvCloudDiskMore = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudDiskMore == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast still throws ClassCastException
            // if the root passed in is not a LinearLayout, even when all the children were found.
            return new AppServiceViewBinding((LinearLayout) rootView, allUsedSpace, applicationList,
                    btnLogin, commonSpace, diskCapacity, diskUsed, llMorePlugin,
                    morePlugin, moreTitle, nasBackupPhotoDataTv, nasTouchBackTv, otherUsed,
                    personalUsed, restSpace, rlCloudDisk, rlCloudDiskMore, serviceList,
                    spaceFull, topProgressBar, touchBackup, tryItNowBt, tvCapacity,
                    tvStorageSpace, tvCloudDisk, tvCloudDiskInfo, tvCloudDiskMore);
        }
        // getResourceName turns the failed id into its full name of the form package:type/entry
        // for the message; it throws Resources.NotFoundException if these resources do not know
        // the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never get a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

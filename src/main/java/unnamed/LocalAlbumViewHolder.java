/*
 * Binds one album row in either of two modes. bindLocalAlbum shows a local album's cover, a
 * formatted photo and video count and a backup switch. bindUploadAlbum shows an upload album's
 * cover, a bare count and a selection radio icon. Each bind sets the visibility of both the switch
 * and the select icon, so a recycled row never keeps the other mode's widget showing. Four system
 * folder names are swapped for localized strings.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.UploadAlbumEntity;

import java.util.Locale;

/** 本地相册列表项视图持有者 负责相册列表项的显示和交互逻辑 */
public class LocalAlbumViewHolder extends BindingViewHolder {

    /** 上下文Activity */
    public final Activity activity;

    /** 相册图标图片视图 */
    public final ImageView albumIcon;

    /** 相册名称文本视图 */
    public final TextView albumName;

    /** 相册详细信息文本视图,用于显示相册中的照片和视频数量 */
    public final TextView albumDetail;

    /** 备份开关控件 */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    public final Switch backUpSwitch;

    /** 相册选中图标视图 */
    public final ImageView selectIcon;

    /**
     * 构造函数
     *
     * @param activity Activity上下文
     * @param itemView 相册列表项视图
     */
    public LocalAlbumViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        // 初始化各个视图组件
        albumIcon = itemView.findViewById(R.id.local_album_icon);
        albumName = itemView.findViewById(R.id.local_album_name);
        albumDetail = itemView.findViewById(R.id.local_album_detail);
        backUpSwitch = itemView.findViewById(R.id.back_up_switch);
        selectIcon = itemView.findViewById(R.id.album_select);
    }

    /**
     * 将相册名称本地化为对应语言的显示文本 对系统预设相册名称进行本地化处理，提升用户体验
     *
     * @param albumNameOriginal 原始相册名称
     * @return 本地化后的相册名称
     */
    public final String localizeAlbumName(String albumNameOriginal) {
        // 相机相册名称本地化
        if (TextUtils.equals(albumNameOriginal, "Camera")) {
            // Matching is exact and case-sensitive, so "camera" is not localized. TextUtils.equals
            // accepts null, so a null name falls through all four checks.
            return activity.getString(R.string.album_camera);
        } else // 下载相册名称本地化
        if (TextUtils.equals(albumNameOriginal, "Download")) {
            return activity.getString(R.string.album_download);
        } else // 屏幕录制相册名称本地化
        if (TextUtils.equals(albumNameOriginal, "Screen recordings")) {
            return activity.getString(R.string.album_screenrecord);
        } else // 截屏相册名称本地化
        if (TextUtils.equals(albumNameOriginal, "Screenshots")) {
            return activity.getString(R.string.album_screenshot);
        } else {
            // Any unmatched name, including null, is returned unchanged.
            return albumNameOriginal;
        }
    }

    /**
     * 绑定本地相册数据到视图组件 显示相册的封面图片、照片和视频数量
     *
     * @param albumEntity  相册实体对象
     */
    public void bindLocalAlbum(LocalAlbumEntity albumEntity) {
        // 加载相册封面图片（使用第一张图片作为封面）
        ThumbnailLoadUtil.loadPictureThumbnailFirst(
                activity, albumIcon, (NasFile) albumEntity.getNasFiles().get(0));

        // 设置相册详细信息文本（照片和视频数量）
        albumDetail.setText(formatCountText(albumEntity));
        // 隐藏选择图标（此视图用于备份等功能，不是选择模式）
        selectIcon.setVisibility(View.GONE);
        
        backUpSwitch.setVisibility(View.VISIBLE);
        // The state is set from the entity on every bind because a recycled row would otherwise
        // keep the previous album's switch state.
        backUpSwitch.setChecked(albumEntity.isBackUp());
        
        
        // 设置相册名称（本地化处理）
        albumName.setText(localizeAlbumName(albumEntity.getAlbumName()));
    }

    /**
     * 绑定上传相册数据到视图组件 显示相册的封面图片、数量和选择状态
     *
     * @param uploadAlbumEntity 上传相册实体对象
     */
    public void bindUploadAlbum(UploadAlbumEntity uploadAlbumEntity) {
        // 如果有文件则加载封面图片
        if (uploadAlbumEntity.getNasFiles() != null && uploadAlbumEntity.getNasFiles().size() > 0) {
            // A null or empty file list skips the cover load and clears albumIcon.
            ThumbnailLoadUtil.loadPictureThumbnailFirst(
                    activity, albumIcon, uploadAlbumEntity.getNasFiles().get(0));
        } else {
            // Without this, a recycled row would keep showing the previous album's cover.
            albumIcon.setImageDrawable(null);
        }
        // 设置文件数量和相册名称（本地化处理）
        albumDetail.setText(String.valueOf(uploadAlbumEntity.getCount()));
        albumName.setText(localizeAlbumName(uploadAlbumEntity.getAlbumName()));
        // 显示选择图标
        selectIcon.setVisibility(View.VISIBLE);
        // 根据选择状态设置对应的图标资源
        selectIcon.setImageResource(
                uploadAlbumEntity.isSelected()
                        ? R.drawable.ic_radiobutton_select
                        : R.drawable.ic_radiobutton_un_select);
        // 隐藏备份开关
        backUpSwitch.setVisibility(View.GONE);
    }

    public Switch getBackUpSwitch() {
        return backUpSwitch;
    }

    // 格式化计算相册显示文字
    public final String formatCountText(LocalAlbumEntity albumEntity) {
        int videoNum = albumEntity.getVideoNum();
        int photoNum = albumEntity.getPhotoNum();
        // One of three format strings is picked. With 3 photos and 0 videos, photo_count is filled
        // with 3. With 0 photos and 2 videos, video_count is filled with 2. With 3 and 2,
        // media_count is filled with 3 then 2. When both counts are 0 the first branch wins and
        // formats 0 photos. Locale.ENGLISH keeps the digits in ASCII form whatever the device
        // locale is.
        if (videoNum == 0) {
            return String.format(
                    Locale.ENGLISH, activity.getString(R.string.photo_count), albumEntity.getPhotoNum());
        } else if (photoNum == 0) {
            return String.format(
                    Locale.ENGLISH, activity.getString(R.string.video_count), albumEntity.getVideoNum());
        } else {
            // The photo count is passed before the video count, so the media_count string must
            // take its two arguments in that order.
            return String.format(
                    Locale.ENGLISH,
                    activity.getString(R.string.media_count),
                    albumEntity.getPhotoNum(),
                    albumEntity.getVideoNum());
        }
    }
}

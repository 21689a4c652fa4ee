/*
 * Chooses and loads images for NAS file views with Glide. It uses a local copy of the original
 * when one exists, otherwise a remote thumbnail and/or full image described by ThumbnailUrl, or a
 * static icon picked from the file's type flags and MIME type. Public entry points decide the
 * source, and the Glide calls are posted through NasThreadUtil.runOnUiThread after checking that
 * the Activity is non-null and not destroyed. Database and local-path lookups for files, albums
 * and folder ids run inside NasThreadUtil.runOnBackground before the work hops back. Shared state
 * is static: the MIME-to-icon map filled once in the static block, one default placeholder
 * drawable, and LoadFailureLogger, which only logs failures.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.glide.ThumbnailUrl;
import com.huawei.fttr.module.nas.ui.views.ZoomImgView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ThumbnailLoadUtil {
    /**
     * Prepended to a local path after encodeUrl, so Glide receives a file URI string rather than a
     * bare path.
     */
    public static final String FILE_PREFIX = "file://";

    /**
     * Also returned by getTag, which LoadFailureLogger uses for its error log.
     */
    public static final String TAG = "ThumbnailLoadUtil";

    // 大于10MB就属于大文件
    public static final long LARGE_FILE_SIZE = 10485760L;

    /**
     * 将文件类型映射到icon图
     */
    public static final Map<String, Integer> MIME_ICON_MAP = new HashMap<>();

    /**
     * Resolved once during class initialization from AppContextHolder, so that holder must already
     * hold a context the first time anything in this class is touched; every placeholder below
     * reuses this single Drawable instance.
     */
    public static final Drawable DEFAULT_DRAWABLE = AppContextHolder.getContext().getDrawable(R.drawable.nas_default_image);

    /**
     * Passed as the frame time for video requests in loadLocalFile and loadLocalPictureDisplay; -1
     * is the value Glide's video decoder treats as its default frame rather than a position in
     * microseconds.
     */
    public static final long INVALID_ID = -1L;

    /**
     * Boxed zero used as the "no id" value when loadAlbumCover checks the album's last-created and
     * cover file ids.
     */
    public static final Long ZERO_ID = 0L;

    static {
        // 文本文件
        MIME_ICON_MAP.put("text/plain", R.drawable.ic_mime_type_txt);

        // PDF
        MIME_ICON_MAP.put("application/pdf", R.drawable.ic_mime_type_pdf);

        // word
        MIME_ICON_MAP.put("application/msword", R.drawable.ic_mime_type_word);
        // Keys are matched by exact, case-sensitive string equality in HashMap.get, so each
        // spelling variant of a MIME type needs its own entry; many types share one drawable.
        MIME_ICON_MAP.put("application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                R.drawable.ic_mime_type_word);
        MIME_ICON_MAP.put("application/vnd.apple.pages", R.drawable.ic_mime_type_word);
        MIME_ICON_MAP.put("text/x-asciidoc", R.drawable.ic_mime_type_word);
        MIME_ICON_MAP.put("application/vnd.ms-word.document.macroenabled.12", R.drawable.ic_mime_type_word);
        MIME_ICON_MAP.put("application/vnd.openxmlformats-officedocument.wordprocessingml.template",
                R.drawable.ic_mime_type_word);

        // excel
        MIME_ICON_MAP.put("application/vndms-excel", R.drawable.ic_mime_type_excel);
        MIME_ICON_MAP.put("application/vnd.ms-excel", R.drawable.ic_mime_type_excel);
        MIME_ICON_MAP.put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                R.drawable.ic_mime_type_excel);
        MIME_ICON_MAP.put("application/vnd.apple.numbers", R.drawable.ic_mime_type_excel);
        MIME_ICON_MAP.put("application/vnd.ms-excel.sheet.binary.macroenabled.12", R.drawable.ic_mime_type_excel);
        MIME_ICON_MAP.put("application/vnd.ms-excel.sheet.macroenabled.12", R.drawable.ic_mime_type_excel);

        // ppt
        MIME_ICON_MAP.put("application/vnd.ms-powerpoint", R.drawable.ic_mime_type_ppt);
        MIME_ICON_MAP.put("application/vnd.openxmlformats-officedocument.presentationml.presentation",
                R.drawable.ic_mime_type_ppt);
        MIME_ICON_MAP.put("application/vnd.apple.keynote", R.drawable.ic_mime_type_ppt);
        MIME_ICON_MAP.put("application/vnd.ms-powerpoint.presentation.macroenabled.12", R.drawable.ic_mime_type_ppt);
        MIME_ICON_MAP.put("application/vnd.openxmlformats-officedocument.presentationml.slideshow",
                R.drawable.ic_mime_type_ppt);

        // 图片
        MIME_ICON_MAP.put("image/jpeg", R.drawable.nas_ic_mine_type_img);
        MIME_ICON_MAP.put("image/x-citrix-jpeg", R.drawable.nas_ic_mine_type_img);
        MIME_ICON_MAP.put("image/png", R.drawable.nas_ic_mine_type_img);
        MIME_ICON_MAP.put("image/x-png", R.drawable.nas_ic_mine_type_img);
        MIME_ICON_MAP.put("image/x-citrix-png", R.drawable.nas_ic_mine_type_img);
        MIME_ICON_MAP.put("image/gif", R.drawable.nas_ic_mine_type_img);
        MIME_ICON_MAP.put("image/heic", R.drawable.nas_ic_mine_type_img);
        MIME_ICON_MAP.put("image/heif", R.drawable.nas_ic_mine_type_img);

        // 视频
        MIME_ICON_MAP.put("video/mp4", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("application/mp4", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/quicktime", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/avi", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-msvideo", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-ms-wmv", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/dvd", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("application/vnd.rn-realmedia-vbr", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("application/vnd.rn-realmedia", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/mpeg", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-flv", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-matroska", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/3gpp", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-ms-vob", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-dv", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-amv", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-samsung-smv", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/divx", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("application/x-shockwave-flash", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-mtv", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/x-ms-asf", R.drawable.nas_ic_mime_type_video);
        MIME_ICON_MAP.put("video/vnd.rn-realvideo", R.drawable.nas_ic_mime_type_video);

        // 音频
        MIME_ICON_MAP.put("audio/mpeg", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-pn-realaudio", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-wav", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-ms-wma", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/wav", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-mpeg", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-m4p", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-m4r", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-m4a", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("application/x-mpegURL", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-mpegURL", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-caf", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/amr", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/x-aiff", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/ac3", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/aac", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/3gpp", R.drawable.ic_normal_white_grid_audio);
        MIME_ICON_MAP.put("audio/ogg", R.drawable.ic_normal_white_grid_audio);

        // HTML
        MIME_ICON_MAP.put("text/html", R.drawable.nas_ic_mime_type_html);

        // RAR
        MIME_ICON_MAP.put("application/rar", R.drawable.nas_ic_mime_type_rar);
        MIME_ICON_MAP.put("application/x-rar-compressed", R.drawable.nas_ic_mime_type_rar);

        // ZIP
        MIME_ICON_MAP.put("application/zip", R.drawable.nas_ic_mime_type_zip);

        // APK
        MIME_ICON_MAP.put("application/vnd.android.package-archive", R.drawable.nas_ic_mime_type_apk);
    }

    public static void loadDefaultImage(final Activity context, ImageView imageView) {
        // The view is touched only inside this posted block, after the Activity check, so a
        // destroyed Activity leaves the view unchanged.
        NasThreadUtil.runOnUiThread(() -> {
            if (context == null || context.isDestroyed()) {
                LogUtils.warn(TAG, "loadDefaultImage failed, activity is null");
                return;
            }
            Reference<Activity> reference = new WeakReference<>(context);
            // Clearing first cancels any Glide request still bound to this view; without it a
            // pending load could finish later and replace the default image set below.
            Glide.with((Context) reference.get()).clear(imageView);
            imageView.refreshDrawableState();
            imageView.setImageResource(R.drawable.nas_default_image);
        });
    }

    /**
     * 加载原图到ImageView, 如果加载失败, 再加载缩略图
     *
     * @param context   Activity
     * @param imageView ImageView
     * @param nasFile   NasFile
     */
    public static void loadNasImage(Activity context, ImageView imageView, NasFile nasFile) {
        // false means the full NAS path is tried first, and the thumbnail path is only the Glide
        // error fallback.
        loadImageWithBackup(context, imageView, nasFile, false);
    }

    /**
     * 文件模块加载文件缩略图
     *
     * @param context   Activity
     * @param imageView ImageView
     * @param nasFile   NasFile
     */
    public static void loadFileThumbnail(Activity context, ImageView imageView, FileInfo nasFile) {
        // The folder id lookup is a synchronous database query, so it runs in the background and
        // only its result is captured for the UI block.
        NasThreadUtil.runOnBackground(() -> {
            // Id of the current user's entry whose file name is "cloud_wo_folder"; it is compared
            // with the file's parent id below to decide whether videos get a preview.
            final long cloudFolderId =
                    NasModule.getInstance().getAppDatabase()
                            .fileInfoDao()
                            .getIdByFileName(
                                    AccountManager.getInstance().getUserId(), "cloud_wo_folder");
            NasThreadUtil.runOnUiThread(() -> {
                // With no Activity, no Glide request is made and the type icon is shown instead.
                if (context == null) {
                    LogUtils.warn(TAG, "loadFileThumbnailPicture, activity is null");
                    imageView.setImageResource(getIconResource(nasFile));
                    return;
                }
                // 云盘目录下图片和视频都加载预览图，其他目录只加载图片
                if (nasFile.getParentId() == cloudFolderId) {
                    // Inside that folder both images and videos go through loadLocalOrThumbnail;
                    // everything else shows its type icon.
                    if (nasFile.isImage() || nasFile.isVideo()) {
                        // The last argument is false when the parent id equals either the
                        // download_center_folder or the cloud_wo_folder preference value, so files
                        // there try the full NAS path before the thumbnail; in any other folder
                        // the thumbnail goes first. Example: a stored preference of 42 and a
                        // parent id of 42 give false, so the full path is tried first.
                        loadLocalOrThumbnail(context, imageView, nasFile, false,
                                !(PreferenceStore.getInstance().getLong("download_center_folder") == nasFile.getParentId()
                                        || PreferenceStore.getInstance().getLong("cloud_wo_folder") == nasFile.getParentId()));
                    } else {
                        imageView.setImageResource(getIconResource(nasFile));
                    }
                } else {
                    // Outside that folder only images are previewed; videos fall through to their
                    // type icon.
                    if (nasFile.isImage()) {
                        loadLocalOrThumbnail(context, imageView, nasFile, false,
                                !(PreferenceStore.getInstance().getLong("download_center_folder") == nasFile.getParentId()
                                        || PreferenceStore.getInstance().getLong("cloud_wo_folder") == nasFile.getParentId()));
                    } else {
                        imageView.setImageResource(getIconResource(nasFile));
                    }
                }
            });
        });
    }

    /**
     * 加载原图, 如果本地已经有了原图, 则显示本地原图, 否则加载远端图片
     *
     * @param context   Activity
     * @param imageView ImageView
     * @param nasFile   NasFile
     */
    public static void loadOriginalPicture(Activity context, ImageView imageView, NasFile nasFile) {
        // A non-null result means a local copy of the original exists; it always wins over any
        // remote source.
        String localPath = LocalMediaRepository.getInstance().getLocalPath(nasFile.getOriginPath());

        // local file path is not null, load local file
        if (localPath != null) {
            LogUtils.info(TAG, "loadOriginalPicture local path: " + BaseStringUtils.maskFilePath(localPath));
            loadLocalFile(context, imageView, localPath, nasFile.getFileType());
            return;
        }

        String path;
        // Videos show only their remote thumbnail here, with no full-path fallback; other files go
        // through loadNasImage, which tries the full path first and the thumbnail as fallback.
        if (nasFile.isVideo()) {
            path = nasFile.getThumbPath();
            loadByThumbnailUrl(context, imageView, new ThumbnailUrl(path, true, nasFile.getUsableSsdSn(), nasFile.isNeighbor()));
        } else {
            path = nasFile.getNasPath();
            loadNasImage(context, imageView, nasFile);
        }

        // path is used only for this masked log line, naming the remote source picked above.
        LogUtils.info(TAG, "loadOriginalPicture remote path: " + BaseStringUtils.maskFilePath(path));
    }

    /**
     * 加载缩略图到ImageView, 如果加载失败, 再加载原图
     *
     * @param context   Activity
     * @param imageView ImageView
     * @param nasFile   NasFile
     */
    public static void loadThumbnailFirst(final Activity context, ImageView imageView, NasFile nasFile) {
        // true makes the thumbnail path the primary Glide source and the full NAS path the error
        // fallback.
        loadImageWithBackup(context, imageView, nasFile, true);
    }

    /**
     * 图片一次加载 加载优先级为：本地文件 -> 远端缩略图 -> 远端原图
     *
     * @param context      Activity
     * @param imageView    ImageView
     * @param nasFile      NasFile
     */
    public static void loadPictureThumbnailFirst(
            final Activity context,
            ImageView imageView,
            NasFile nasFile) {
        // Never uses the large-image local display and puts the remote thumbnail first, giving the
        // order local file, remote thumbnail, remote original.
        loadLocalOrThumbnail(context, imageView, nasFile, false, true);
    }

    /**
     * 加载NAS文件类型的默认图标
     *
     * @return Integer 对应文件类型图标
     */
    public static int getIconResource(NasFile file) {
        // The type flags are checked before the MIME map, in the order audio, image, video, so a
        // file flagged as audio gets the audio icon whatever its MIME type says.
        if (file.isAudio()) {
            return R.drawable.ic_normal_white_grid_audio;
        }
        if (file.isImage()) {
            return R.drawable.nas_ic_mine_type_img;
        }
        if (file.isVideo()) {
            return R.drawable.nas_ic_mime_type_video;
        }

        // A MIME type missing from the map, or a null lookup key, yields null here and falls back
        // to the unknown-file icon.
        Integer icon = MIME_ICON_MAP.get(StorageFileUtils.getNasFileMimeType(file));
        if (icon == null) {
            return R.drawable.ic_unknown_file;
        }

        return icon;
    }

    // 通过文件全路径获取mime icon（文件类型：1 图片，2 视频，3 音频）
    public static int getIconResourceByPath(String file, boolean isAudioFile) {
        // isAudioFile short-circuits the extension check; otherwise the extension code is compared
        // to 3, 1 and 2 in turn, and the extension is evaluated again for each comparison.
        if (isAudioFile || StorageFileUtils.getFileTypeFromExtension(file) == 3) {
            return R.drawable.ic_normal_white_grid_audio;
        } else if (StorageFileUtils.getFileTypeFromExtension(file) == 1) {
            return R.drawable.nas_ic_mine_type_img;
        } else if (StorageFileUtils.getFileTypeFromExtension(file) == 2) {
            return R.drawable.nas_ic_mime_type_video;
        }
        // Reached for codes other than 1, 2 and 3; the MIME type from the path picks an icon such
        // as PDF, Office or archive, or the unknown-file icon when unmapped.
        String mimeType = StorageFileUtils.getMimeType(file);
        Integer icon = MIME_ICON_MAP.get(mimeType);
        if (icon == null) {
            return R.drawable.ic_unknown_file;
        }
        return icon;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Escapes only the two characters that would otherwise be read as URI syntax once FILE_PREFIX
     * is added: "%" as an escape start and "#" as a fragment start. Order matters: "%" is replaced
     * first, so "a%b#c" becomes "a%25b%23c"; doing "#" first would turn its "%23" into "%2523". A
     * null path throws on contains.
     */
    public static String encodeUrl(String localPath) {
        if (localPath.contains("%")) {
            localPath = localPath.replace("%", "%25");
        }
        if (localPath.contains("#")) {
            localPath = localPath.replace("#", "%23");
        }
        return localPath;
    }

    public static void loadThumbnailById(final Activity context, final ImageView imageView, final long fid) {
        // The database lookup runs off the caller's thread, and loadThumbnail is then called from
        // inside the same background block; its Glide work is posted through loadByThumbnailUrl or
        // loadDefaultImage.
        NasThreadUtil.runOnBackground(() -> {
            final NasFile nasFile = NasModule.getInstance().getAppDatabase().getNasFileDao().getActiveFileById(fid);
            // 查询结果可能为空
            loadThumbnail(context, imageView, nasFile);
        });

    }

    /**
     * 加载并显示缩略图
     *
     * @param nasFile   文件
     * @param context   上下文
     * @param imageView 显示imageView
     */
    public static void loadThumbnail(final Activity context, ImageView imageView, NasFile nasFile) {
        // The view tag holds the thumbnail path last requested for this view, so it must be a
        // String or null; a tag of any other type would fail this cast.
        String tagThumbPath = (String) imageView.getTag();
        if (nasFile == null) {
            // Clearing the tag ensures the next non-null file bound to this view is loaded, even
            // if its path matches an earlier one.
            imageView.setTag(null);
            loadDefaultImage(context, imageView);
            return;
        }

        // A request is issued only when the tag is empty or differs from this file's thumbnail
        // path; binding the same file to the same view twice keeps the current image without a new
        // Glide load.
        if (TextUtils.isEmpty(tagThumbPath) || !tagThumbPath.equals(nasFile.getThumbPath())) {
            loadByThumbnailUrl(
                    context,
                    imageView,
                    new ThumbnailUrl(nasFile.getThumbPath(), true, nasFile.getUsableSsdSn(), false));
        }
        // Recorded even when no load was started, so the tag always reflects the last file bound.
        imageView.setTag(nasFile.getThumbPath());
    }

    /**
     * Builds both ThumbnailUrl values up front, on the caller's thread, and swaps their roles with
     * isLoadThumNailFirst. The primary goes to load and the other to error, which Glide starts
     * only if the primary fails. The thumbnail URL always passes true as its second argument,
     * while the full path passes whether isShared is above zero.
     */
    public static void loadImageWithBackup(final Activity context, ImageView imageView, final NasFile nasFile, final boolean isLoadThumNailFirst) {
        final ThumbnailUrl thumbnailUrl;
        final ThumbnailUrl backUpUrl;

        if (isLoadThumNailFirst) {
            thumbnailUrl =
                    new ThumbnailUrl(nasFile.getThumbPath(), true, nasFile.getUsableSsdSn(), nasFile.isNeighbor());
            backUpUrl =
                    new ThumbnailUrl(
                            nasFile.getNasPath(),
                            nasFile.isShared > 0, nasFile.getUsableSsdSn(), nasFile.isNeighbor());
        } else {
            thumbnailUrl =
                    new ThumbnailUrl(
                            nasFile.getNasPath(),
                            nasFile.isShared > 0, nasFile.getUsableSsdSn(), nasFile.isNeighbor());
            backUpUrl =
                    new ThumbnailUrl(nasFile.getThumbPath(), true,
                            nasFile.getUsableSsdSn(), nasFile.isNeighbor());
        }
        NasThreadUtil.runOnUiThread(() -> {
            if (context == null || context.isDestroyed()) {
                LogUtils.warn(TAG, "loadIVWithBak failed, activity is null");
                return;
            }
            Reference<Activity> reference = new WeakReference<>(context);
            // RESOURCE caches only the decoded, cropped result, and override uses the view's
            // current size, so the cached entry is sized for this view.
            RequestBuilder<Drawable> requestBuilder =
                    Glide.with((Context) reference.get())
                            .load(thumbnailUrl)
                            .error(Glide.with((Context) reference.get()).load(backUpUrl))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .override(imageView.getWidth(), imageView.getHeight());
            // For neighbor files the modify time becomes part of the cache key, so a changed file
            // at the same path is fetched again instead of being served from cache.
            if (nasFile.isNeighbor()) {
                requestBuilder = requestBuilder.signature(new ObjectKey(nasFile.getModifyTime()));
            }
            requestBuilder.into(imageView);
        });
    }

    /**
     * Local copies win. isLargeImage chooses loadLocalPictureDisplay, which fits images and caps
     * the decode size of large files, over loadLocalFile, which center-crops. Without a local
     * copy, videos load only their remote thumbnail, and other files go through
     * loadImageWithBackup in the given order.
     */
    public static void loadLocalOrThumbnail(
            Activity context, ImageView imageView, NasFile nasFile, boolean isLargeImage, boolean isLoadThumNailFirst) {
        // if local file exists, open local file
        String localPath = LocalMediaRepository.getInstance().getLocalPath(nasFile.getOriginPath());
        if (localPath != null) {
            if (isLargeImage) {
                loadLocalPictureDisplay(context, imageView, localPath, nasFile.getFileType(), nasFile);
            } else {
                loadLocalFile(context, imageView, localPath, nasFile.getFileType());
            }
            return;
        }
        String remotePath = nasFile.getThumbPath();
        boolean access = true;
        // Videos always use the thumbnail path with true as the second argument, and no fallback
        // request is set for them.
        if (nasFile.isVideo()) {
            loadByThumbnailUrl(context, imageView, new ThumbnailUrl(remotePath, access, nasFile.getUsableSsdSn(), nasFile.isNeighbor()));
        } else {
            loadImageWithBackup(context, imageView, nasFile, isLoadThumNailFirst);
        }
    }

    /**
     * 加载专辑封面缩略图，先查询是否有手动设置封面，若有则优先显示，若无则显示创建时间最新的图片封面
     *
     * @param activity        上下文
     * @param iv              ImageView
     * @param album           AlbumEntity
     * @param isShowOriginImg 是否显示原图
     */
    public static void loadAlbumCover(final Activity activity, ImageView iv, final AlbumEntity album, boolean isShowOriginImg) {
        // Checked before the background work starts; the later Glide calls re-check the Activity
        // because it may be destroyed by then.
        if (activity == null || activity.isDestroyed()) {
            LogUtils.warn(TAG, "loadLocalPicThumbnail failed, context is null");
            return;
        }
        final NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
        final AssociationDao associationEntityDao = NasModule.getInstance().getAppDatabase().getAssociationEntityDao();

        NasThreadUtil.runOnBackground(() -> {
            NasFile file = null;
            // The default cover is the file with the last-created id when that id is non-zero;
            // otherwise, for default albums only, it is the file matched by the last-created
            // origin path for the current user.
            if (album.getLastCreateTimeFid() != ZERO_ID) {
                file = nasFileDao.getActiveFileById(album.getLastCreateTimeFid());
            } else if (album.isDefaultAlbum()) {  // 只有默认相册根据path设置初始值
                file = nasFileDao.getFileByOriginPath(AccountManager.getInstance().getUserId(), album.getLastCreateTimeOriginPath());
            }
            // 未设置封面/封面不存在/封面被移除出相册，则使用默认创建时间最新的图片封面
            if (album.getCoverFid() != ZERO_ID && associationEntityDao.findAssociationId(album.getAlbumId(), album.getCoverFid()) > ZERO_ID) {
                // Reached only when a cover id is set and the association lookup returns an id
                // above zero; a cover file that is no longer active leaves the default choice in
                // place.
                NasFile coverFile = nasFileDao.getActiveFileById(album.getCoverFid());
                if (coverFile != null) {
                    file = coverFile;
                }
            }
            // Neither source produced a file, so the placeholder image is shown.
            if (file == null) {
                loadDefaultImage(activity, iv);
                return;
            }
            // 专辑列表显示大图，则用原图显示
            if (isShowOriginImg) {
                // Called from the background thread, so loadOriginalPicture's local-path lookup
                // runs there, while its Glide parts post themselves.
                loadOriginalPicture(activity, iv, file);
            } else {
                loadPictureThumbnailFirst(activity, iv, file);
            }
        });
    }

    /**
     * Single-source request with no fallback; failures are only logged, and the default drawable
     * stays as the placeholder while loading.
     */
    public static void loadByThumbnailUrl(
            final Activity context, ImageView imageView, final ThumbnailUrl thumbnailUrl) {
        NasThreadUtil.runOnUiThread(() -> {
            if (context == null || context.isDestroyed()) {
                LogUtils.warn(TAG, "loadIVByThumbnailUrl failed, activity is null");
                return;
            }
            Reference<Activity> reference = new WeakReference<>(context);
            Glide.with((Context) reference.get())
                    .load(thumbnailUrl)
                    .listener(new LoadFailureLogger<>())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(DEFAULT_DRAWABLE)
                    .override(imageView.getWidth(), imageView.getHeight())
                    .into(imageView);
        });
    }

    /**
     * Loads a local file path as a center-cropped image; for fileType 2 (video) a frame is decoded
     * instead of the file being read as a picture. Unlike the remote loaders, no override is set,
     * so Glide takes its size from the view.
     */
    public static void loadLocalFile(final Activity context, ImageView imageView, String path, int fileType) {
        NasThreadUtil.runOnUiThread(() -> {
            if (context == null || context.isDestroyed()) {
                LogUtils.warn(TAG, "loadLocalByPath failed, activity is null");
                return;
            }

            Reference<Activity> reference = new WeakReference<>(context);

            RequestOptions options =
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(DEFAULT_DRAWABLE);

            // 视频文件
            if (fileType == 2) {
                options = options.frame(INVALID_ID);
            }

            // The path is escaped before FILE_PREFIX is added, so "%" and "#" in file names do not
            // break the URI.
            Glide.with((Context) reference.get())
                    .load(FILE_PREFIX + encodeUrl(path))
                    .apply(options.centerCrop())
                    .listener(new LoadFailureLogger<>())
                    .into(imageView);
        });
    }

    /**
     * Display variant for local files: images are fit inside the view rather than cropped, and
     * files over LARGE_FILE_SIZE are decoded at most 1920 by 1920, preferring RGB_565, to limit
     * memory.
     */
    public static void loadLocalPictureDisplay(
            final Activity context,
            ImageView imageView,
            String path,
            int fileType,
            NasFile nasFile) {
        NasThreadUtil.runOnUiThread(() -> {
            if (context == null || context.isDestroyed()) {
                LogUtils.warn(TAG, "loadLocalByPath failed, activity is null");
                return;
            }

            Reference<Activity> reference = new WeakReference<>(context);

            RequestOptions options =
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(DEFAULT_DRAWABLE);

            // 视频文件
            if (fileType == 2) {
                options = options.frame(INVALID_ID);
            }

            // 图片文件
            if (fileType == 1) {
                // Only fileType 1 is fit; videos and any other type are center-cropped.
                options = options.fitCenter();
            } else {
                options = options.centerCrop();
            }

            // 加载大图
            int overrideSize = Integer.MIN_VALUE;
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so by default the image decodes
            // at full size; above LARGE_FILE_SIZE (10485760 bytes, 10 × 1024 × 1024) the decode is
            // limited to 1920 by 1920. A null nasFile keeps the original size.
            if (nasFile != null && nasFile.fileSize > LARGE_FILE_SIZE) {
                overrideSize = 1920;
            }

            Glide.with((Context) reference.get())
                    .load(FILE_PREFIX + encodeUrl(path))
                    .apply(options)
                    .listener(new LoadFailureLogger<>())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .override(overrideSize, overrideSize)
                    .into(imageView);
        });
    }

    /**
     * Zoom viewer loader: a local copy is shown through loadLocalPictureDisplay as an image (type
     * 1); otherwise the full NAS image loads with the remote thumbnail as a preview under it.
     */
    public static void loadZoomImage(final Activity context, ZoomImgView zoomImgView, NasFile nasFile) {
        NasThreadUtil.runOnBackground(() -> {
            // The local-path lookup runs in the background, and loadLocalPictureDisplay posts its
            // own Glide work.
            String localPath = LocalMediaRepository.getInstance().getLocalPath(nasFile.getOriginPath());

            if (localPath != null) {
                loadLocalPictureDisplay(context, zoomImgView, localPath, 1, nasFile);
                return;
            }
            final ThumbnailUrl thumbnail =
                    new ThumbnailUrl(nasFile.getThumbPath(), true, nasFile.getUsableSsdSn(), nasFile.isNeighbor());
            LogUtils.info(TAG, "local file is not exist, load remote path, file name is " + BaseStringUtils.maskFileName(nasFile.getRealName()));
            // Unlike loadImageWithBackup, the full path's second argument here comes from
            // isPublicFile rather than isShared.
            final ThumbnailUrl thumbnailUrl =
                    new ThumbnailUrl(
                            nasFile.getNasPath(),
                            nasFile.isPublicFile(), nasFile.getUsableSsdSn(), nasFile.isNeighbor());
            NasThreadUtil.runOnUiThread(() -> {
                if (context == null || context.isDestroyed()) {
                    LogUtils.warn(TAG, "loadLocalPicThumbnail failed, context is null");
                    return;
                }

                // When the file's SSD is reported unavailable, no request is made and the default
                // image is set directly.
                if (DeviceInfoModel.getInstance().isFileSsdUnavailable(nasFile)) {
                    // 不可用时显示默认图
                    zoomImgView.setImageResource(R.drawable.nas_default_image);
                    return;
                }
                // Built on the application context rather than the Activity, so these requests
                // follow the application's lifecycle, not the Activity's; ALL caches both the
                // fetched data and the decoded result.
                RequestBuilder<Drawable> remote =
                        Glide.with(AppContextHolder.getContext())
                                .load(thumbnailUrl)
                                .fitCenter()
                                .placeholder(DEFAULT_DRAWABLE)
                                .listener(new LoadFailureLogger<>())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .format(DecodeFormat.PREFER_RGB_565);
                RequestBuilder<Drawable> local =
                        Glide.with(AppContextHolder.getContext())
                                .load(thumbnail)
                                .fitCenter()
                                .listener(new LoadFailureLogger<>());
                if (nasFile.isNeighbor) {
                    // 邻居设备的图片以修改时间作为缓存签名
                    local = local.signature(new ObjectKey(nasFile.getModifyTime()));
                    remote = remote.signature(new ObjectKey(nasFile.getModifyTime()));
                }
                // thumbnail(local) starts the thumbnail request alongside the full one and shows
                // it until the full image arrives; override uses the zoom view's current size.
                remote.thumbnail(local).override(zoomImgView.getWidth(), zoomImgView.getHeight()).into(zoomImgView);
            });
        });
    }

    /**
     * Returns true when the cover shown for currentAlbum may differ from lastAlbum's and needs
     * reloading; a null lastAlbum counts as changed, and currentAlbum must be non-null. With a
     * custom cover it reads the database synchronously on the caller's thread.
     */
    public static boolean isCoverChanged(AlbumEntity currentAlbum, AlbumEntity lastAlbum) {
        if (lastAlbum == null) {
            return true;
        }
        // 设置过自定义封面
        if (currentAlbum.getCoverFid() != 0) {
            // 设置过自定义封面且文件已被删除
            final NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
            boolean coverDeleted = nasFileDao.isFileDeleted(currentAlbum.getCoverFid());
            if (coverDeleted) {
                // A deleted custom cover always counts as changed, even when both albums carry the
                // same cover id, so the view falls back to the default cover.
                return true;
            }

            // 存在旧已删除封面、新旧封面更新的情况
            return currentAlbum.getCoverFid() != lastAlbum.getCoverFid();
        } else {
            // Without a custom cover, a change in either id counts. Example: a last cover of 7 and
            // a current cover of 0 mean the custom cover was removed, and last-created ids of 12
            // then 15 mean a newer picture arrived.
            return currentAlbum.getCoverFid() != lastAlbum.getCoverFid()
                    || currentAlbum.getLastCreateTimeFid() != lastAlbum.getLastCreateTimeFid(); // 相册文件变化，涵盖文件从有到无
        }
    }

    /**
     * getIconResourceByName
     *
     * @param name 文件name
     * @return int
     */
    public static int getIconResourceByName(String name) {
        // Uses only the MIME type from the name, without the type-flag checks of getIconResource,
        // so a mapped image MIME type gives the image icon and an unmapped one gives the
        // unknown-file icon.
        String mimeType = StorageFileUtils.getMimeType(name);
        Integer icon = MIME_ICON_MAP.get(mimeType);
        if (icon == null) {
            return R.drawable.ic_unknown_file;
        }

        return icon;
    }

    /**
     * RequestListener that only logs; both callbacks return false, so Glide still runs its normal
     * handling, such as starting an error request or setting the resource on the target.
     */
    public static class LoadFailureLogger<T> implements RequestListener<T> {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
            // The model's toString is logged together with the GlideException, which may be null.
            String tag = getTag();
            StringBuilder sb = new StringBuilder();
            sb.append("Load failed for ");
            if (model == null) {
                sb.append("");
            } else {
                sb.append(model.toString());
            }
            sb.append("\n glide exception: ");
            LogUtils.error(tag, sb.toString(), e);
            return false;
        }

        @Override
        public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    /**
     * Callback with a single method taking one value of type T.
     */
    public interface ResultHandler<T> {
        void handle(T file);
    }
}

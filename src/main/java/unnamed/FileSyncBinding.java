/*
 * Gives typed access to the views of the activity_file_sync layout, so callers use fields instead
 * of looking views up by id again and again. Control comes in through inflate, which inflates that
 * layout and passes its root to bind, or directly through bind when the caller already has an
 * inflated tree. bind looks up each required id under the root in a fixed order and stops at the
 * first one that is absent, throwing an exception that names it. Otherwise it passes the root and
 * every view it found to the constructor in one call. The resulting object never changes: every
 * field is final and set once, and getRoot returns that same root each time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.PagerTitleIndicator;

/**
 * Implements the ViewBinding contract, whose only method is getRoot. Besides the view references
 * it holds no state. An instance keeps the whole view tree reachable for as long as something
 * refers to the instance.
 */
public final class FileSyncBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts its View argument to RelativeLayout, so the layout's root
   * element must be a RelativeLayout or a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView addAll;

  @NonNull
  public final ImageView albumSelect;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout backFrame;

  @NonNull
  public final LinearLayout bottomBarDownloadFile;

  @NonNull
  public final LinearLayout bottomBarFile;

  @NonNull
  public final LinearLayout bottomBarPhoto;

  @NonNull
  public final LinearLayout bottomBarShareFile;

  /**
   * Declared as plain View, so any widget class at camera_guide_unread_dot satisfies the cast in
   * bind. Callers get only View methods without casting.
   */
  @NonNull
  public final View cameraGuideUnreadDot;

  @NonNull
  public final LinearLayout cloudUpload;

  @NonNull
  public final ImageView downloadSelect;

  @NonNull
  public final View downloadShareMargin;

  @NonNull
  public final TextView downloadTitle;

  @NonNull
  public final View emptyMaskOverly;

  /**
   * Holds the ViewStub itself, not the view it may inflate later. Once ViewStub.inflate() runs,
   * the stub removes itself from its parent, so this field then refers to a view that is no longer
   * in the tree.
   */
  @NonNull
  public final ViewStub emptyMaskView;

  /**
   * Declared with a type from the module's own package. The layout must use that class or a
   * subclass at exception_more_title, or the assignment in bind throws ClassCastException. The
   * same holds for every TextViewDrawable field below.
   */
  @NonNull
  public final TextViewDrawable exceptionMoreTitle;

  @NonNull
  public final ImageView fileSelect;

  @NonNull
  public final TextView fileTitle;

  /**
   * Typed as the androidx ViewPager2, so the layout must declare that widget class at
   * file_view_pager for bind to succeed.
   */
  @NonNull
  public final ViewPager2 fileViewPager;

  @NonNull
  public final FrameLayout flAlbum;

  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final FrameLayout flFile;

  @NonNull
  public final FrameLayout flMovie;

  @NonNull
  public final FrameLayout flPhoto;

  @NonNull
  public final FrameLayout flSetting;

  @NonNull
  public final ImageView icCloudUpload;

  @NonNull
  public final ImageView iconTips;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivTopLeft;

  @NonNull
  public final ImageView ivTopRight;

  @NonNull
  public final TextView ivTopTitle;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final LinearLayout llCurDevice;

  @NonNull
  public final LinearLayout llDevStatus;

  @NonNull
  public final ImageView movieSelect;

  @NonNull
  public final TextView movieTitle;

  @NonNull
  public final ImageView photoSelect;

  @NonNull
  public final TextView photoTitle;

  /**
   * Typed as the module's PagerTitleIndicator view, which the layout must use at
   * pti_pager_indicator_line.
   */
  @NonNull
  public final PagerTitleIndicator ptiPagerIndicatorLine;

  @NonNull
  public final RelativeLayout selectTopBar;

  @NonNull
  public final RelativeLayout setFrame;

  @NonNull
  public final ImageView settingSelect;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView taskCount;

  @NonNull
  public final RelativeLayout taskFrame;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextViewDrawable tvCopyDownloadFile;

  @NonNull
  public final TextViewDrawable tvCopyFile;

  @NonNull
  public final TextViewDrawable tvCopyShareFile;

  @NonNull
  public final TextViewDrawable tvDeleteDownloadFile;

  @NonNull
  public final TextViewDrawable tvDeleteFile;

  @NonNull
  public final TextViewDrawable tvDeletePhoto;

  @NonNull
  public final TextViewDrawable tvDeleteShareFile;

  @NonNull
  public final TextView tvDevStatus;

  @NonNull
  public final TextViewDrawable tvDownloadPhoto;

  @NonNull
  public final TextViewDrawable tvFavoritePhoto;

  @NonNull
  public final TextViewDrawable tvMoreDownloadFile;

  @NonNull
  public final TextViewDrawable tvMoreFile;

  @NonNull
  public final TextViewDrawable tvMorePhoto;

  @NonNull
  public final TextViewDrawable tvMoreShareFile;

  @NonNull
  public final TextViewDrawable tvMoveDownloadFile;

  @NonNull
  public final TextViewDrawable tvMoveFile;

  @NonNull
  public final TextViewDrawable tvMoveShareFile;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextViewDrawable tvShareDownloadFile;

  @NonNull
  public final TextViewDrawable tvShareFile;

  @NonNull
  public final TextViewDrawable tvSharePhoto;

  @NonNull
  public final TextViewDrawable tvShareShareFile;

  @NonNull
  public final TextView useAndTotal;

  /**
   * Bound to the id use_progressBar, whose mixed case differs from the other ids. The id in the
   * layout must match it exactly.
   */
  @NonNull
  public final ProgressBar useProgressBar;

  /**
   * viewUnreadDot and viewUnredDot are separate fields bound to the separate ids view_unread_dot
   * and view_unred_dot. bind requires both ids to be present, and neither field stands in for the
   * other.
   */
  @NonNull
  public final View viewUnreadDot;

  @NonNull
  public final View viewUnredDot;

  public FileSyncBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addAll,
      @NonNull ImageView albumSelect, @NonNull TextView albumTitle, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout backFrame, @NonNull LinearLayout bottomBarDownloadFile,
      @NonNull LinearLayout bottomBarFile, @NonNull LinearLayout bottomBarPhoto,
      @NonNull LinearLayout bottomBarShareFile, @NonNull View cameraGuideUnreadDot,
      @NonNull LinearLayout cloudUpload, @NonNull ImageView downloadSelect,
      @NonNull View downloadShareMargin, @NonNull TextView downloadTitle,
      @NonNull View emptyMaskOverly, @NonNull ViewStub emptyMaskView,
      @NonNull TextViewDrawable exceptionMoreTitle, @NonNull ImageView fileSelect,
      @NonNull TextView fileTitle, @NonNull ViewPager2 fileViewPager, @NonNull FrameLayout flAlbum,
      @NonNull FrameLayout flDownload, @NonNull FrameLayout flFile, @NonNull FrameLayout flMovie,
      @NonNull FrameLayout flPhoto, @NonNull FrameLayout flSetting, @NonNull ImageView icCloudUpload,
      @NonNull ImageView iconTips, @NonNull ImageView ivBack, @NonNull ImageView ivSelectAll,
      @NonNull ImageView ivTopLeft, @NonNull ImageView ivTopRight, @NonNull TextView ivTopTitle,
      @NonNull LinearLayout llBar, @NonNull LinearLayout llCurDevice,
      @NonNull LinearLayout llDevStatus, @NonNull ImageView movieSelect,
      @NonNull TextView movieTitle, @NonNull ImageView photoSelect, @NonNull TextView photoTitle,
      @NonNull PagerTitleIndicator ptiPagerIndicatorLine, @NonNull RelativeLayout selectTopBar,
      @NonNull RelativeLayout setFrame, @NonNull ImageView settingSelect,
      @NonNull TextView settingTitle, @NonNull TextView taskCount, @NonNull RelativeLayout taskFrame,
      @NonNull RelativeLayout titleBar, @NonNull TextViewDrawable tvCopyDownloadFile,
      @NonNull TextViewDrawable tvCopyFile, @NonNull TextViewDrawable tvCopyShareFile,
      @NonNull TextViewDrawable tvDeleteDownloadFile, @NonNull TextViewDrawable tvDeleteFile,
      @NonNull TextViewDrawable tvDeletePhoto, @NonNull TextViewDrawable tvDeleteShareFile,
      @NonNull TextView tvDevStatus, @NonNull TextViewDrawable tvDownloadPhoto,
      @NonNull TextViewDrawable tvFavoritePhoto, @NonNull TextViewDrawable tvMoreDownloadFile,
      @NonNull TextViewDrawable tvMoreFile, @NonNull TextViewDrawable tvMorePhoto,
      @NonNull TextViewDrawable tvMoreShareFile, @NonNull TextViewDrawable tvMoveDownloadFile,
      @NonNull TextViewDrawable tvMoveFile, @NonNull TextViewDrawable tvMoveShareFile,
      @NonNull TextView tvSelectCount, @NonNull TextViewDrawable tvShareDownloadFile,
      @NonNull TextViewDrawable tvShareFile, @NonNull TextViewDrawable tvSharePhoto,
      @NonNull TextViewDrawable tvShareShareFile, @NonNull TextView useAndTotal,
      @NonNull ProgressBar useProgressBar, @NonNull View viewUnreadDot,
      @NonNull View viewUnredDot) {
    // Plain reference assignments: the views are shared with the tree, not copied. Changes made
    // through a field show up on screen.
    this.rootView = rootView;
    this.addAll = addAll;
    this.albumSelect = albumSelect;
    this.albumTitle = albumTitle;
    this.appBar = appBar;
    this.backFrame = backFrame;
    this.bottomBarDownloadFile = bottomBarDownloadFile;
    this.bottomBarFile = bottomBarFile;
    this.bottomBarPhoto = bottomBarPhoto;
    this.bottomBarShareFile = bottomBarShareFile;
    this.cameraGuideUnreadDot = cameraGuideUnreadDot;
    this.cloudUpload = cloudUpload;
    this.downloadSelect = downloadSelect;
    this.downloadShareMargin = downloadShareMargin;
    this.downloadTitle = downloadTitle;
    this.emptyMaskOverly = emptyMaskOverly;
    this.emptyMaskView = emptyMaskView;
    this.exceptionMoreTitle = exceptionMoreTitle;
    this.fileSelect = fileSelect;
    this.fileTitle = fileTitle;
    this.fileViewPager = fileViewPager;
    this.flAlbum = flAlbum;
    this.flDownload = flDownload;
    this.flFile = flFile;
    this.flMovie = flMovie;
    this.flPhoto = flPhoto;
    this.flSetting = flSetting;
    this.icCloudUpload = icCloudUpload;
    this.iconTips = iconTips;
    this.ivBack = ivBack;
    this.ivSelectAll = ivSelectAll;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRight = ivTopRight;
    this.ivTopTitle = ivTopTitle;
    this.llBar = llBar;
    this.llCurDevice = llCurDevice;
    this.llDevStatus = llDevStatus;
    this.movieSelect = movieSelect;
    this.movieTitle = movieTitle;
    this.photoSelect = photoSelect;
    this.photoTitle = photoTitle;
    this.ptiPagerIndicatorLine = ptiPagerIndicatorLine;
    this.selectTopBar = selectTopBar;
    this.setFrame = setFrame;
    this.settingSelect = settingSelect;
    this.settingTitle = settingTitle;
    this.taskCount = taskCount;
    this.taskFrame = taskFrame;
    this.titleBar = titleBar;
    this.tvCopyDownloadFile = tvCopyDownloadFile;
    this.tvCopyFile = tvCopyFile;
    this.tvCopyShareFile = tvCopyShareFile;
    this.tvDeleteDownloadFile = tvDeleteDownloadFile;
    this.tvDeleteFile = tvDeleteFile;
    this.tvDeletePhoto = tvDeletePhoto;
    this.tvDeleteShareFile = tvDeleteShareFile;
    this.tvDevStatus = tvDevStatus;
    this.tvDownloadPhoto = tvDownloadPhoto;
    this.tvFavoritePhoto = tvFavoritePhoto;
    this.tvMoreDownloadFile = tvMoreDownloadFile;
    this.tvMoreFile = tvMoreFile;
    this.tvMorePhoto = tvMorePhoto;
    this.tvMoreShareFile = tvMoreShareFile;
    this.tvMoveDownloadFile = tvMoveDownloadFile;
    this.tvMoveFile = tvMoveFile;
    this.tvMoveShareFile = tvMoveShareFile;
    this.tvSelectCount = tvSelectCount;
    this.tvShareDownloadFile = tvShareDownloadFile;
    this.tvShareFile = tvShareFile;
    this.tvSharePhoto = tvSharePhoto;
    this.tvShareShareFile = tvShareShareFile;
    this.useAndTotal = useAndTotal;
    this.useProgressBar = useProgressBar;
    this.viewUnreadDot = viewUnreadDot;
    this.viewUnredDot = viewUnredDot;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to RelativeLayout, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object bind received, so it is the view to pass to setContentView or to
    // return from a fragment's view-creation callback.
    return rootView;
  }

  /**
   * Convenience form for a root that is not yet attached anywhere, such as an activity's content
   * view.
   */
  @NonNull
  public static FileSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. With no parent, LayoutInflater builds no LayoutParams from
    // the root element's layout_width and layout_height attributes. Those take effect only once
    // the root is added to a container that supplies params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the method calls addView on it.
   * When it is false, parent may be null and is used only to build layout params.
   */
  @NonNull
  public static FileSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller wants attachment. With true,
    // LayoutInflater would return the parent rather than the layout root, and bind needs the
    // layout root itself.
    View root = inflater.inflate(R.layout.activity_file_sync, parent, false);
    // Attaches by hand after inflating. addView appends the root after the parent's existing
    // children, and the layout params come from the parent passed to inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so bind's id checks and exceptions apply to every
    // inflation.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a RelativeLayout under which all required ids exist with
   * matching view classes. A missing id raises NullPointerException, and a wrong class raises
   * ClassCastException. Ids are checked one by one, so only the first missing one is reported.
   */
  @NonNull
  public static FileSyncBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value, the id of the view just sought, is still
    // readable after a break leaves the block.
    int id;
    // A labeled block used as a single exit for failures: each break jumps past the return to the
    // error code after the block. The block ends in a return, so success never falls through to
    // the throw.
    missingId: {
      // Each step sets id before the lookup. When a lookup returns null, id already names that
      // view, which is what the error message reports. For example, if album_title is absent, the
      // breaks are skipped for add_all and album_select. The break then happens with id equal to
      // R.id.album_title, so the message names album_title.
      id = R.id.add_all;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches. Its result type is generic, so the class check happens at this assignment and
      // fails with ClassCastException when the found view has another class.
      ImageView addAll = ViewBindings.findChildViewById(rootView, id);
      if (addAll == null) {
        break missingId;
      }

      id = R.id.album_select;
      ImageView albumSelect = ViewBindings.findChildViewById(rootView, id);
      if (albumSelect == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_frame;
      RelativeLayout backFrame = ViewBindings.findChildViewById(rootView, id);
      if (backFrame == null) {
        break missingId;
      }

      id = R.id.bottom_bar_download_file;
      LinearLayout bottomBarDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarDownloadFile == null) {
        break missingId;
      }

      id = R.id.bottom_bar_file;
      LinearLayout bottomBarFile = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarFile == null) {
        break missingId;
      }

      id = R.id.bottom_bar_photo;
      LinearLayout bottomBarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarPhoto == null) {
        break missingId;
      }

      id = R.id.bottom_bar_share_file;
      LinearLayout bottomBarShareFile = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarShareFile == null) {
        break missingId;
      }

      // Camera guide and unread dots are required views just like the others: if any one is
      // absent, the whole binding fails.
      id = R.id.camera_guide_unread_dot;
      View cameraGuideUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (cameraGuideUnreadDot == null) {
        break missingId;
      }

      id = R.id.cloud_upload;
      LinearLayout cloudUpload = ViewBindings.findChildViewById(rootView, id);
      if (cloudUpload == null) {
        break missingId;
      }

      id = R.id.download_select;
      ImageView downloadSelect = ViewBindings.findChildViewById(rootView, id);
      if (downloadSelect == null) {
        break missingId;
      }

      id = R.id.download_share_margin;
      View downloadShareMargin = ViewBindings.findChildViewById(rootView, id);
      if (downloadShareMargin == null) {
        break missingId;
      }

      id = R.id.download_title;
      TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitle == null) {
        break missingId;
      }

      id = R.id.empty_mask_overly;
      View emptyMaskOverly = ViewBindings.findChildViewById(rootView, id);
      if (emptyMaskOverly == null) {
        break missingId;
      }

      // Succeeds only while the stub is still in the tree. If the stub was inflated before bind
      // runs, the stub has left the tree and no ViewStub is found under this id, so bind does not
      // complete.
      id = R.id.empty_mask_view;
      ViewStub emptyMaskView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMaskView == null) {
        break missingId;
      }

      id = R.id.exception_more_title;
      TextViewDrawable exceptionMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (exceptionMoreTitle == null) {
        break missingId;
      }

      id = R.id.file_select;
      ImageView fileSelect = ViewBindings.findChildViewById(rootView, id);
      if (fileSelect == null) {
        break missingId;
      }

      id = R.id.file_title;
      TextView fileTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTitle == null) {
        break missingId;
      }

      // The pager is required even though its pages are filled in elsewhere. A layout variant
      // without file_view_pager cannot be bound.
      id = R.id.file_view_pager;
      ViewPager2 fileViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fileViewPager == null) {
        break missingId;
      }

      id = R.id.fl_album;
      FrameLayout flAlbum = ViewBindings.findChildViewById(rootView, id);
      if (flAlbum == null) {
        break missingId;
      }

      id = R.id.fl_download;
      FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      id = R.id.fl_file;
      FrameLayout flFile = ViewBindings.findChildViewById(rootView, id);
      if (flFile == null) {
        break missingId;
      }

      id = R.id.fl_movie;
      FrameLayout flMovie = ViewBindings.findChildViewById(rootView, id);
      if (flMovie == null) {
        break missingId;
      }

      id = R.id.fl_photo;
      FrameLayout flPhoto = ViewBindings.findChildViewById(rootView, id);
      if (flPhoto == null) {
        break missingId;
      }

      id = R.id.fl_setting;
      FrameLayout flSetting = ViewBindings.findChildViewById(rootView, id);
      if (flSetting == null) {
        break missingId;
      }

      id = R.id.ic_cloud_upload;
      ImageView icCloudUpload = ViewBindings.findChildViewById(rootView, id);
      if (icCloudUpload == null) {
        break missingId;
      }

      id = R.id.icon_tips;
      ImageView iconTips = ViewBindings.findChildViewById(rootView, id);
      if (iconTips == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView ivTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTitle == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.ll_cur_device;
      LinearLayout llCurDevice = ViewBindings.findChildViewById(rootView, id);
      if (llCurDevice == null) {
        break missingId;
      }

      id = R.id.ll_dev_status;
      LinearLayout llDevStatus = ViewBindings.findChildViewById(rootView, id);
      if (llDevStatus == null) {
        break missingId;
      }

      id = R.id.movie_select;
      ImageView movieSelect = ViewBindings.findChildViewById(rootView, id);
      if (movieSelect == null) {
        break missingId;
      }

      id = R.id.movie_title;
      TextView movieTitle = ViewBindings.findChildViewById(rootView, id);
      if (movieTitle == null) {
        break missingId;
      }

      id = R.id.photo_select;
      ImageView photoSelect = ViewBindings.findChildViewById(rootView, id);
      if (photoSelect == null) {
        break missingId;
      }

      id = R.id.photo_title;
      TextView photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      // The indicator lookup uses the module's own view type, so a plain View at this id would
      // fail the cast here.
      id = R.id.pti_pager_indicator_line;
      PagerTitleIndicator ptiPagerIndicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (ptiPagerIndicatorLine == null) {
        break missingId;
      }

      id = R.id.select_top_bar;
      RelativeLayout selectTopBar = ViewBindings.findChildViewById(rootView, id);
      if (selectTopBar == null) {
        break missingId;
      }

      id = R.id.set_frame;
      RelativeLayout setFrame = ViewBindings.findChildViewById(rootView, id);
      if (setFrame == null) {
        break missingId;
      }

      id = R.id.setting_select;
      ImageView settingSelect = ViewBindings.findChildViewById(rootView, id);
      if (settingSelect == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.task_count;
      TextView taskCount = ViewBindings.findChildViewById(rootView, id);
      if (taskCount == null) {
        break missingId;
      }

      id = R.id.task_frame;
      RelativeLayout taskFrame = ViewBindings.findChildViewById(rootView, id);
      if (taskFrame == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The TextViewDrawable lookups from here on share one layout rule: each id must carry that
      // class or a subclass, or binding stops with ClassCastException at the assignment.
      id = R.id.tv_copy_download_file;
      TextViewDrawable tvCopyDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyDownloadFile == null) {
        break missingId;
      }

      id = R.id.tv_copy_file;
      TextViewDrawable tvCopyFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyFile == null) {
        break missingId;
      }

      id = R.id.tv_copy_share_file;
      TextViewDrawable tvCopyShareFile = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyShareFile == null) {
        break missingId;
      }

      id = R.id.tv_delete_download_file;
      TextViewDrawable tvDeleteDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDownloadFile == null) {
        break missingId;
      }

      id = R.id.tv_delete_file;
      TextViewDrawable tvDeleteFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteFile == null) {
        break missingId;
      }

      id = R.id.tv_delete_photo;
      TextViewDrawable tvDeletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletePhoto == null) {
        break missingId;
      }

      id = R.id.tv_delete_share_file;
      TextViewDrawable tvDeleteShareFile = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteShareFile == null) {
        break missingId;
      }

      id = R.id.tv_dev_status;
      TextView tvDevStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDevStatus == null) {
        break missingId;
      }

      id = R.id.tv_download_photo;
      TextViewDrawable tvDownloadPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPhoto == null) {
        break missingId;
      }

      id = R.id.tv_favorite_photo;
      TextViewDrawable tvFavoritePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoritePhoto == null) {
        break missingId;
      }

      id = R.id.tv_more_download_file;
      TextViewDrawable tvMoreDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDownloadFile == null) {
        break missingId;
      }

      id = R.id.tv_more_file;
      TextViewDrawable tvMoreFile = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFile == null) {
        break missingId;
      }

      id = R.id.tv_more_photo;
      TextViewDrawable tvMorePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePhoto == null) {
        break missingId;
      }

      id = R.id.tv_more_share_file;
      TextViewDrawable tvMoreShareFile = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreShareFile == null) {
        break missingId;
      }

      id = R.id.tv_move_download_file;
      TextViewDrawable tvMoveDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveDownloadFile == null) {
        break missingId;
      }

      id = R.id.tv_move_file;
      TextViewDrawable tvMoveFile = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveFile == null) {
        break missingId;
      }

      id = R.id.tv_move_share_file;
      TextViewDrawable tvMoveShareFile = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveShareFile == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_share_download_file;
      TextViewDrawable tvShareDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDownloadFile == null) {
        break missingId;
      }

      id = R.id.tv_share_file;
      TextViewDrawable tvShareFile = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFile == null) {
        break missingId;
      }

      id = R.id.tv_share_photo;
      TextViewDrawable tvSharePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePhoto == null) {
        break missingId;
      }

      id = R.id.tv_share_share_file;
      TextViewDrawable tvShareShareFile = ViewBindings.findChildViewById(rootView, id);
      if (tvShareShareFile == null) {
        break missingId;
      }

      id = R.id.use_and_total;
      TextView useAndTotal = ViewBindings.findChildViewById(rootView, id);
      if (useAndTotal == null) {
        break missingId;
      }

      // Looks up use_progressBar using exactly that mixed-case spelling of the resource id.
      id = R.id.use_progressBar;
      ProgressBar useProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (useProgressBar == null) {
        break missingId;
      }

      id = R.id.view_unread_dot;
      View viewUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadDot == null) {
        break missingId;
      }

      // Last required id. Only after this lookup succeeds have all ids been found, and
      // construction proceeds.
      id = R.id.view_unred_dot;
      View viewUnredDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnredDot == null) {
        break missingId;
      }

      // The RelativeLayout cast is the only class check on the root itself. The arguments follow
      // the constructor's parameter order, with the root first and the rest in the same
      // alphabetical order as the lookups above.
      return new FileSyncBinding((RelativeLayout) rootView, addAll, albumSelect, albumTitle,
          appBar, backFrame, bottomBarDownloadFile, bottomBarFile, bottomBarPhoto,
          bottomBarShareFile, cameraGuideUnreadDot, cloudUpload, downloadSelect,
          downloadShareMargin, downloadTitle, emptyMaskOverly, emptyMaskView, exceptionMoreTitle,
          fileSelect, fileTitle, fileViewPager, flAlbum, flDownload, flFile, flMovie, flPhoto,
          flSetting, icCloudUpload, iconTips, ivBack, ivSelectAll, ivTopLeft, ivTopRight,
          ivTopTitle, llBar, llCurDevice, llDevStatus, movieSelect, movieTitle, photoSelect,
          photoTitle, ptiPagerIndicatorLine, selectTopBar, setFrame, settingSelect, settingTitle,
          taskCount, taskFrame, titleBar, tvCopyDownloadFile, tvCopyFile, tvCopyShareFile,
          tvDeleteDownloadFile, tvDeleteFile, tvDeletePhoto, tvDeleteShareFile, tvDevStatus,
          tvDownloadPhoto, tvFavoritePhoto, tvMoreDownloadFile, tvMoreFile, tvMorePhoto,
          tvMoreShareFile, tvMoveDownloadFile, tvMoveFile, tvMoveShareFile, tvSelectCount,
          tvShareDownloadFile, tvShareFile, tvSharePhoto, tvShareShareFile, useAndTotal,
          useProgressBar, viewUnreadDot, viewUnredDot);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    // getResourceName returns the full name in the package:type/entry form. For a missing
    // task_count that is the app's package name, then ":id/task_count".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as NullPointerException carrying the full resource name, so a caller
    // that wants to recover from an incomplete layout has to catch that type. Ids checked after
    // the failing one are never examined, so other absent views stay unreported until this one is
    // added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

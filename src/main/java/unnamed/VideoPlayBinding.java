package unnamed;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * View binding for the video playback layout; every field is a view found under the root by id,
 * and bind fails if any is absent.
 */
public final class VideoPlayBinding implements rud {
  @fq8
  public final RelativeLayout rootView;

  @fq8
  public final FrameLayout container;

  @fq8
  public final TextView fileName;

  @fq8
  public final ImageView dlnaIcon;

  @fq8
  public final ImageView topLeftIcon;

  @fq8
  public final PlayerController playerController;

  @fq8
  public final View rootView1;

  @fq8
  public final ImageButton startPlayButton;

  @fq8
  public final SurfaceView surfaceView;

  @fq8
  public final LinearLayout titleBar;

  @fq8
  public final ImageView videoImage;

  @fq8
  public final TextView videoSchedule;

  @fq8
  public final RelativeLayout videoVolumeLight;

  public VideoPlayBinding(@fq8 RelativeLayout rootView, @fq8 FrameLayout container,
      @fq8 TextView fileName, @fq8 ImageView dlnaIcon, @fq8 ImageView topLeftIcon,
      @fq8 PlayerController playerController, @fq8 View rootView1,
      @fq8 ImageButton startPlayButton, @fq8 SurfaceView surfaceView,
      @fq8 LinearLayout titleBar, @fq8 ImageView videoImage, @fq8 TextView videoSchedule,
      @fq8 RelativeLayout videoVolumeLight) {
    this.rootView = rootView;
    this.container = container;
    this.fileName = fileName;
    this.dlnaIcon = dlnaIcon;
    this.topLeftIcon = topLeftIcon;
    this.playerController = playerController;
    this.rootView1 = rootView1;
    this.startPlayButton = startPlayButton;
    this.surfaceView = surfaceView;
    this.titleBar = titleBar;
    this.videoImage = videoImage;
    this.videoSchedule = videoSchedule;
    this.videoVolumeLight = videoVolumeLight;
  }

  @Override
  @fq8
  public RelativeLayout getRoot() {
    return rootView;
  }

  @fq8
  public static VideoPlayBinding inflate(@fq8 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @fq8
  public static VideoPlayBinding inflate(@fq8 LayoutInflater inflater,
      @ps8 ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the root is added to the parent at most
    // once, by the step below. If attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and throws on the first one missing, naming that id's
   * resource. The root must be a RelativeLayout, or the cast in the constructor call fails.
   */
  @fq8
  public static VideoPlayBinding bind(@fq8 View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = tud.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = tud.a(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.iv_dlna;
      ImageView dlnaIcon = tud.a(rootView, id);
      if (dlnaIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView topLeftIcon = tud.a(rootView, id);
      if (topLeftIcon == null) {
        break missingId;
      }

      id = R.id.player_controller;
      // This id points at an included layout; it is wrapped in its own binding instead of being
      // held as a plain view.
      View playerController = tud.a(rootView, id);
      if (playerController == null) {
        break missingId;
      }
      PlayerController playerController_ = PlayerController.bind(playerController);

      id = R.id.root_view;
      View rootView1 = tud.a(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.start_play;
      ImageButton startPlayButton = tud.a(rootView, id);
      if (startPlayButton == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = tud.a(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = tud.a(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.video_img;
      ImageView videoImage = tud.a(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_schedule;
      TextView videoSchedule = tud.a(rootView, id);
      if (videoSchedule == null) {
        break missingId;
      }

      id = R.id.video_volume_light;
      RelativeLayout videoVolumeLight = tud.a(rootView, id);
      if (videoVolumeLight == null) {
        break missingId;
      }

      return new VideoPlayBinding((RelativeLayout) rootView, container, fileName, dlnaIcon,
          topLeftIcon, playerController_, rootView1, startPlayButton, surfaceView, titleBar,
          videoImage, videoSchedule, videoVolumeLight);
    }
    // id still holds the last id tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

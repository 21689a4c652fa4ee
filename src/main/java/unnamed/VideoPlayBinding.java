/*
 * Binds the video playback layout to typed fields. The inflate methods expand the layout and pass
 * its root to bind. bind looks up each required child by id, wraps the player controller view in
 * its own binding, and builds the instance. A missing child stops the lookups at once and raises
 * an exception that names its resource id. Every field is final and set only by the constructor.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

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

public final class VideoPlayBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final FrameLayout container;

  @androidx.annotation.NonNull
  public final TextView fileName;

  @androidx.annotation.NonNull
  public final ImageView dlnaIcon;

  @androidx.annotation.NonNull
  public final ImageView topLeftIcon;

  /**
   * A nested binding for the controller section of the layout, not a view itself.
   */
  @androidx.annotation.NonNull
  public final PlayerController playerController;

  /**
   * The child with id root_view, which differs from the layout root held in rootView.
   */
  @androidx.annotation.NonNull
  public final View rootView1;

  @androidx.annotation.NonNull
  public final ImageButton startPlayButton;

  @androidx.annotation.NonNull
  public final SurfaceView surfaceView;

  @androidx.annotation.NonNull
  public final LinearLayout titleBar;

  @androidx.annotation.NonNull
  public final ImageView videoImage;

  @androidx.annotation.NonNull
  public final TextView videoSchedule;

  @androidx.annotation.NonNull
  public final RelativeLayout videoVolumeLight;

  public VideoPlayBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull FrameLayout container,
      @androidx.annotation.NonNull TextView fileName, @androidx.annotation.NonNull ImageView dlnaIcon, @androidx.annotation.NonNull ImageView topLeftIcon,
      @androidx.annotation.NonNull PlayerController playerController, @androidx.annotation.NonNull View rootView1,
      @androidx.annotation.NonNull ImageButton startPlayButton, @androidx.annotation.NonNull SurfaceView surfaceView,
      @androidx.annotation.NonNull LinearLayout titleBar, @androidx.annotation.NonNull ImageView videoImage, @androidx.annotation.NonNull TextView videoSchedule,
      @androidx.annotation.NonNull RelativeLayout videoVolumeLight) {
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
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static VideoPlayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses no parent, so nothing is attached and the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static VideoPlayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and then adds the view itself when asked; attachToParent
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static VideoPlayBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; a successful
    // binding is returned only from inside the block.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.iv_dlna;
      ImageView dlnaIcon = ViewBindings.findChildViewById(rootView, id);
      if (dlnaIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView topLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (topLeftIcon == null) {
        break missingId;
      }

      id = R.id.player_controller;
      // Found as a plain View because only its nested binding is kept, not the view itself.
      View playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }
      // The controller child is passed to PlayerController.bind, which builds the nested binding
      // from it.
      PlayerController playerController_ = PlayerController.bind(playerController);

      id = R.id.root_view;
      // Looked up as a plain View, so a view of any type with this id is accepted.
      View rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.start_play;
      ImageButton startPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (startPlayButton == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.video_img;
      ImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      id = R.id.video_schedule;
      TextView videoSchedule = ViewBindings.findChildViewById(rootView, id);
      if (videoSchedule == null) {
        break missingId;
      }

      id = R.id.video_volume_light;
      RelativeLayout videoVolumeLight = ViewBindings.findChildViewById(rootView, id);
      if (videoVolumeLight == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a layout with a different root type throws
      // ClassCastException.
      return new VideoPlayBinding((RelativeLayout) rootView, container, fileName, dlnaIcon,
          topLeftIcon, playerController_, rootView1, startPlayButton, surfaceView, titleBar,
          videoImage, videoSchedule, videoVolumeLight);
    }
    // getResourceName turns the saved id into its full name of the form package:id/name, so a
    // missing surface view is reported by its surface_view entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

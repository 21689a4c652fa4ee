package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.photomanage.screeningmirror.view.ControlPanelView;

/**
 * Typed handle to the views with an ID in the screening_mirror layout (the cast control screen).
 */
public final class ScreeningMirrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View backButton;

  @NonNull
  public final ControlPanelView controlPanel;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final TextView playStatus;

  @NonNull
  public final View progressLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView totalTime;

  public ScreeningMirrorBinding(@NonNull LinearLayout rootView, @NonNull View backButton,
      @NonNull ControlPanelView controlPanel, @NonNull TextView currentTime,
      @NonNull TextView deviceName, @NonNull TextView fileName, @NonNull View headerLayout,
      @NonNull TextView playStatus, @NonNull View progressLayout, @NonNull SeekBar seekBar,
      @NonNull View titleLayout, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.controlPanel = controlPanel;
    this.currentTime = currentTime;
    this.deviceName = deviceName;
    this.fileName = fileName;
    this.headerLayout = headerLayout;
    this.playStatus = playStatus;
    this.progressLayout = progressLayout;
    this.seekBar = seekBar;
    this.titleLayout = titleLayout;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreeningMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreeningMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.screening_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreeningMirrorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ScreeningMirrorBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.back_button), rootView.findViewById(R.id.control_panel),
        rootView.findViewById(R.id.current_time), rootView.findViewById(R.id.device_name),
        rootView.findViewById(R.id.file_name), rootView.findViewById(R.id.header_layout),
        rootView.findViewById(R.id.play_status), rootView.findViewById(R.id.progress_layout),
        rootView.findViewById(R.id.seek_bar), rootView.findViewById(R.id.title_layout),
        rootView.findViewById(R.id.total_time));
  }
}

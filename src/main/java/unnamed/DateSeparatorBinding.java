package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * Holds the views of date_separator_grid_item: a FrameLayout root with one date label.
 */
public final class DateSeparatorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView dateLabel;

  public DateSeparatorBinding(@NonNull FrameLayout rootView, @NonNull TextView dateLabel) {
    this.root = rootView;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DateSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateSeparatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below, and only when requested.
    View root = inflater.inflate(R.layout.date_separator_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSeparatorBinding bind(@NonNull View rootView) {
    // There is only one required view, so a missing date_label throws at once with its resource
    // name.
    int id = R.id.date_label;
    TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
    if (dateLabel == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new DateSeparatorBinding((FrameLayout) rootView, dateLabel);
  }
}

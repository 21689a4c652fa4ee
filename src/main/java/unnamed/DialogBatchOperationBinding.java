package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

/**
 * Holds the views of R.layout.dialog_batch_operation, each looked up once by bind.
 */
public final class DialogBatchOperationBinding implements ViewBinding{
  @NonNull3
  public final CheckBox checkBox;

  @NonNull3
  public final TextView tipDescription;

  @NonNull3
  public final TextView tipTitle;

  @NonNull3
  public final TextView knownButton;

  @NonNull3
  public final TextView transferCenterText;

  @NonNull3
  public final LinearLayout rootView;

  public DialogBatchOperationBinding(@NonNull3 LinearLayout rootView, @NonNull3 CheckBox cbCheckbox,
      @NonNull3 TextView tipDes, @NonNull3 TextView tipTitle, @NonNull3 TextView tvKnown,
      @NonNull3 TextView tvTranferCenter) {
    this.rootView = rootView;
    this.checkBox = cbCheckbox;
    this.tipDescription = tipDes;
    this.tipTitle = tipTitle;
    this.knownButton = tvKnown;
    this.transferCenterText = tvTranferCenter;
  }

  @Override
  @NonNull3
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull3
  public static DialogBatchOperationBinding inflate(@NonNull3 LayoutInflater inflater) {
    // With no parent and no attach, no layout params from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull3
  public static DialogBatchOperationBinding inflate(@NonNull3 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root stays the layout's own root, which bind expects. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_batch_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull3
  public static DialogBatchOperationBinding bind(@NonNull3 View rootView) {
    // id always holds the ID being looked up, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.cb_checkbox;
      CheckBox cbCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (cbCheckbox == null) {
        break missingId;
      }

      id = R.id.tip_des;
      TextView tipDes = ViewBindings.findChildViewById(rootView, id);
      if (tipDes == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.tv_known;
      TextView tvKnown = ViewBindings.findChildViewById(rootView, id);
      if (tvKnown == null) {
        break missingId;
      }

      id = R.id.tv_tranfer_center;
      TextView tvTranferCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvTranferCenter == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws.
      return new DialogBatchOperationBinding((LinearLayout) rootView, cbCheckbox, tipDes, tipTitle,
          tvKnown, tvTranferCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

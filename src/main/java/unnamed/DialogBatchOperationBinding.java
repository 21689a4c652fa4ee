/*
 * Binds the dialog_batch_operation layout: one LinearLayout root and five child views, a checkbox
 * and four text views, held in final fields. inflate builds the view tree and then calls bind.
 * bind looks up each required child by id in a fixed order. When a lookup returns null, bind
 * throws a NullPointerException whose message carries that id's resource name.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class DialogBatchOperationBinding implements ViewBinding{
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView tipDescription;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final TextView knownButton;

  @NonNull
  public final TextView transferCenterText;

  @NonNull
  public final LinearLayout rootView;

  public DialogBatchOperationBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheckbox,
      @NonNull TextView tipDes, @NonNull TextView tipTitle, @NonNull TextView tvKnown,
      @NonNull TextView tvTranferCenter) {
    this.rootView = rootView;
    this.checkBox = cbCheckbox;
    this.tipDescription = tipDes;
    this.tipTitle = tipTitle;
    this.knownButton = tvKnown;
    this.transferCenterText = tvTranferCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBatchOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBatchOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand, so the view returned here is
    // the layout root itself and bind receives it. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_batch_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBatchOperationBinding bind(@NonNull View rootView) {
    // id always holds the most recently looked-up id, so the error below names the first view that
    // was not found.
    int id;
    // The labeled block lets any failed lookup break straight to the error path, skipping the
    // return.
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

      // The root must be a LinearLayout; any other root type fails this cast with a
      // ClassCastException.
      return new DialogBatchOperationBinding((LinearLayout) rootView, cbCheckbox, tipDes, tipTitle,
          tvKnown, tvTranferCenter);
    }
    // The numeric id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

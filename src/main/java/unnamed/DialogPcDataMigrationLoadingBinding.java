/*
 * Binds the dialog_pc_data_migration_loading layout to typed fields. inflate creates the view tree
 * and passes it to bind. bind looks up three TextViews and a NasProgressBar by id and builds the
 * binding; if a view is absent, it throws a NullPointerException naming the first id it could not
 * find. getRoot returns the inflated root LinearLayout.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.views.NasProgressBar;

public final class DialogPcDataMigrationLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView pcDataMigrationTime;

  @NonNull
  public final TextView pcSameLan;

  @NonNull
  public final TextView pcSearchForMigration;

  @NonNull
  public final NasProgressBar pcTopProgressBar;

  public DialogPcDataMigrationLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pcDataMigrationTime, @NonNull TextView pcSameLan,
      @NonNull TextView pcSearchForMigration, @NonNull NasProgressBar pcTopProgressBar) {
    this.rootView = rootView;
    this.pcDataMigrationTime = pcDataMigrationTime;
    this.pcSameLan = pcSameLan;
    this.pcSearchForMigration = pcSearchForMigration;
    this.pcTopProgressBar = pcTopProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPcDataMigrationLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPcDataMigrationLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false and then added by hand, so the returned root is the
    // inflated view itself rather than parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_pc_data_migration_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPcDataMigrationLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before its null check, so on break the variable still holds the failing
    // id, and getResourceName turns it into a readable name for the message.
    missingId: {
      id = R.id.pc_data_migration_time;
      TextView pcDataMigrationTime = ViewBindings.findChildViewById(rootView, id);
      if (pcDataMigrationTime == null) {
        break missingId;
      }

      id = R.id.pc_same_lan;
      TextView pcSameLan = ViewBindings.findChildViewById(rootView, id);
      if (pcSameLan == null) {
        break missingId;
      }

      id = R.id.pc_search_for_migration;
      TextView pcSearchForMigration = ViewBindings.findChildViewById(rootView, id);
      if (pcSearchForMigration == null) {
        break missingId;
      }

      id = R.id.pc_top_progressBar;
      NasProgressBar pcTopProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pcTopProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root view is not a LinearLayout.
      return new DialogPcDataMigrationLoadingBinding((LinearLayout) rootView, pcDataMigrationTime,
          pcSameLan, pcSearchForMigration, pcTopProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

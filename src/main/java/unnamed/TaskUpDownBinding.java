/*
 * Binds the activity_up_down_task layout to typed fields: a RelativeLayout root with a bottom bar,
 * an empty tip, a no-data layout, a recycler view and a delete control. Both inflate overloads
 * finish in bind, which looks up the five children in a fixed order and throws on the first one
 * absent. So every field of a constructed binding is non-null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;

public final class TaskUpDownBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final DecorRecyclerView taskRecyclerView;

  @NonNull
  public final TextViewDrawable deleteButton;

  /**
   * Parameter names follow the layout IDs while the fields use other names: llTaskNoData fills
   * noDataLayout, taskRecyclerview fills taskRecyclerView and tvDelete fills deleteButton.
   */
  public TaskUpDownBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout bottomBar,
      @NonNull TextView emptyTip, @NonNull LinearLayout llTaskNoData,
      @NonNull DecorRecyclerView taskRecyclerview, @NonNull TextViewDrawable tvDelete) {
    this.root = rootView;
    this.bottomBar = bottomBar;
    this.emptyTip = emptyTip;
    this.noDataLayout = llTaskNoData;
    this.taskRecyclerView = taskRecyclerview;
    this.deleteButton = tvDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskUpDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskUpDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only lends layout params. When attachToParent is true the view
    // is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_up_down_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskUpDownBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming that view, so the throw below
    // reports which one was missing. For example, a layout that has bottom_bar but lacks empty_tip
    // fails with the resource name of empty_tip.
    missingId: {
      id = R.id.bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.ll_task_no_data;
      LinearLayout llTaskNoData = ViewBindings.findChildViewById(rootView, id);
      if (llTaskNoData == null) {
        break missingId;
      }

      id = R.id.task_recyclerview;
      DecorRecyclerView taskRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (taskRecyclerview == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextViewDrawable tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the bound root is not a RelativeLayout.
      return new TaskUpDownBinding((RelativeLayout) rootView, bottomBar, emptyTip, llTaskNoData,
          taskRecyclerview, tvDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

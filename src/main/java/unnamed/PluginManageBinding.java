/*
 * Holds the views of the activity_plugin_manage layout: a root LinearLayout, two top icons, a
 * title TextView, a title LinearLayout and a RecyclerView list. inflate builds the view tree and
 * passes it to bind. bind looks up each child by id and throws with the missing id's resource name
 * if any is absent. As a result, every field of a constructed binding is non-null.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

/** 方案规划应用管理界面布局 */
public final class PluginManageBinding implements RootViewProvider {

  @NotNull
  public final LinearLayout rootView;

  @NotNull
  public final ImageView ivTopLeft;

  @NotNull
  public final ImageView ivTopRight;

  @NotNull
  public final TextView ivTopTitle;

  @NotNull
  public final RecyclerView planningAppList;

  @NotNull
  public final LinearLayout titleLayout;

  public PluginManageBinding(
      @NotNull LinearLayout rootView,
      @NotNull ImageView ivTopLeft,
      @NotNull ImageView ivTopRight,
      @NotNull TextView ivTopTitle,
      @NotNull RecyclerView planningAppList,
      @NotNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.ivTopLeft = ivTopLeft;
    this.ivTopRight = ivTopRight;
    this.ivTopTitle = ivTopTitle;
    this.planningAppList = planningAppList;
    this.titleLayout = titleLayout;
  }

  @Override
  @NotNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static PluginManageBinding inflate(@NotNull LayoutInflater inflater) {
    // With no parent, the XML root gets no generated layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NotNull
  public static PluginManageBinding inflate(
      @NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here, even when a parent is given, because the parent only supplies
    // layout params. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(com.huawei.fttr.module.nas.R.layout.activity_plugin_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static PluginManageBinding bind(@NotNull View rootView) {
    int id;
    // Each failed lookup breaks to the single throw below while id still holds the id that was not
    // found. Checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.iv_top_left;
      ImageView ivTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeft == null) {
        break missingId;
      }

      id = R.id.iv_top_right;
      ImageView ivTopRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopRight == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView ivTopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivTopTitle == null) {
        break missingId;
      }

      id = R.id.planning_app_list;
      RecyclerView planningAppList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (planningAppList == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a LinearLayout fails here with a
      // ClassCastException.
      return new PluginManageBinding((LinearLayout) rootView, ivTopLeft, ivTopRight, ivTopTitle,
          planningAppList, titleLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

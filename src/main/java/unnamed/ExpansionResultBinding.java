/*
 * View binding for the storage expansion result layout. inflate creates the layout without
 * attaching it, adds it to the parent only when asked, and passes the new root to bind. bind looks
 * up fourteen required child views by id and throws NullPointerException naming the first one it
 * cannot find. The constructor stores those fourteen and then looks up twelve more views itself;
 * these may be null when the layout has no view with that id.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.fttr.module.nas.R;

public final class ExpansionResultBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts whatever view it is given to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button formattingFailedComplete;

  @NonNull
  public final Button formattingFailedRetry;

  @NonNull
  public final Button migrationErrorDeleteTask;

  @NonNull
  public final Button migrationFailedContinue;

  @NonNull
  public final Button migrationFailedDeleteTask;

  @NonNull
  public final Button migrationSucceedComplete;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final ImageView topLeftImage;

  @NonNull
  public final TextView topTitle;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView resultSuggest;

  @NonNull
  public final TextView resultTitle;

  @NonNull
  public final TextView ssdInformation;

  /**
   * This field and the eleven after it have no NonNull mark because the constructor fills them by
   * id lookup under the root, and each is null when the layout lacks that id.
   */
  public final View titleBar;

  public final View backButton;

  public final View settingsButton;

  public final View startTaskButton;

  public final View submitButton;

  public final View deleteTaskButton;

  public final View continueTaskButton;

  public final View errorDeleteButton;

  public final ImageView resultIcon;

  public final TextView ssdInfoText;

  public final TextView resultDescription;

  public final TextView resultSuggestion;

  /**
   * Receives the fourteen views that bind has already checked to be non-null and only stores them.
   * The optional views are found afterwards, further down this constructor.
   */
  public ExpansionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFormattingFailedComplete, @NonNull Button btnFormattingFailedRetry,
      @NonNull Button btnMigrationErrorDeleteTask, @NonNull Button btnMigrationFailedContinue,
      @NonNull Button btnMigrationFailedDeleteTask, @NonNull Button btnMigrationSucceedComplete,
      @NonNull ImageView ivResult, @NonNull ImageView ivTopLeft, @NonNull TextView ivTopTitle,
      @NonNull LinearLayout titleLayout, @NonNull TextView tvResult,
      @NonNull TextView tvResultSuggest, @NonNull TextView tvResultTitle,
      @NonNull TextView tvSsdInformation) {
    this.root = rootView;
    this.formattingFailedComplete = btnFormattingFailedComplete;
    this.formattingFailedRetry = btnFormattingFailedRetry;
    this.migrationErrorDeleteTask = btnMigrationErrorDeleteTask;
    this.migrationFailedContinue = btnMigrationFailedContinue;
    this.migrationFailedDeleteTask = btnMigrationFailedDeleteTask;
    this.migrationSucceedComplete = btnMigrationSucceedComplete;
    this.resultImage = ivResult;
    this.topLeftImage = ivTopLeft;
    this.topTitle = ivTopTitle;
    this.titleLayout = titleLayout;
    this.resultText = tvResult;
    this.resultSuggest = tvResultSuggest;
    this.resultTitle = tvResultTitle;
    this.ssdInformation = tvSsdInformation;
    // findChildViewById searches the views below rootView and returns null for an id that is
    // absent, so no check follows any of these lookups.
    this.titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
    this.backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
    this.settingsButton = ViewBindings.findChildViewById(rootView, R.id.settings_button);
    this.startTaskButton = ViewBindings.findChildViewById(rootView, R.id.start_task_button);
    this.submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    this.deleteTaskButton = ViewBindings.findChildViewById(rootView, R.id.delete_task_button);
    this.continueTaskButton = ViewBindings.findChildViewById(rootView, R.id.continue_task_button);
    this.errorDeleteButton = ViewBindings.findChildViewById(rootView, R.id.error_delete_button);
    this.resultIcon = ViewBindings.findChildViewById(rootView, R.id.result_icon);
    this.ssdInfoText = ViewBindings.findChildViewById(rootView, R.id.ssd_info_text);
    this.resultDescription = ViewBindings.findChildViewById(rootView, R.id.result_description);
    this.resultSuggestion = ViewBindings.findChildViewById(rootView, R.id.result_suggestion);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to the constructor, a narrower type than the View that
    // ViewBinding asks for.
    return root;
  }

  @NonNull
  public static ExpansionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent. The view is inflated without layout params from a parent and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpansionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards means bind gets the
    // layout's own root, not the parent. parent must be non-null whenever attachToParent is true,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_storage_expansion_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpansionResultBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so after a break the error message can name the view
    // that was missing.
    int id;
    // Labelled block: any null lookup breaks out, which skips the return and reaches the throw
    // below. The block returns a binding only when all fourteen views are found.
    missingId: {
      // The lookups run in this fixed order. If several views are absent, only the first one in
      // this order is reported.
      id = R.id.btn_formatting_failed_complete;
      Button formattingFailedComplete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (formattingFailedComplete == null) {
        break missingId;
      }

      id = R.id.btn_formatting_failed_retry;
      Button formattingFailedRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (formattingFailedRetry == null) {
        break missingId;
      }

      id = R.id.btn_migration_error_delete_task;
      Button migrationErrorDeleteTask = (Button) ViewBindings.findChildViewById(rootView, id);
      if (migrationErrorDeleteTask == null) {
        break missingId;
      }

      id = R.id.btn_migration_failed_continue;
      Button migrationFailedContinue = (Button) ViewBindings.findChildViewById(rootView, id);
      if (migrationFailedContinue == null) {
        break missingId;
      }

      id = R.id.btn_migration_failed_delete_task;
      Button migrationFailedDeleteTask = (Button) ViewBindings.findChildViewById(rootView, id);
      if (migrationFailedDeleteTask == null) {
        break missingId;
      }

      id = R.id.btn_migration_succeed_complete;
      Button migrationSucceedComplete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (migrationSucceedComplete == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView resultImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.iv_top_left;
      ImageView topLeftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topLeftImage == null) {
        break missingId;
      }

      id = R.id.iv_top_title;
      TextView topTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_suggest;
      TextView tvResultSuggest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultSuggest == null) {
        break missingId;
      }

      id = R.id.tv_result_title;
      TextView tvResultTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tv_ssd_information;
      TextView tvSsdInformation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSsdInformation == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root view of any other type throws
      // ClassCastException here.
      return new ExpansionResultBinding((ConstraintLayout) rootView, formattingFailedComplete,
          formattingFailedRetry, migrationErrorDeleteTask, migrationFailedContinue,
          migrationFailedDeleteTask, migrationSucceedComplete, resultImage, topLeftImage, topTitle,
          titleLayout, tvResult, tvResultSuggest, tvResultTitle, tvSsdInformation);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing tv_result is reported with a name ending in id/tv_result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

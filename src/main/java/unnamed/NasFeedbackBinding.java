/*
 * Binds the feedback screen layout: inflate creates activity_nas_feedback and hands its root to
 * bind. bind looks up fifteen required child views by ID and stores them, with the root, in final
 * fields. It either returns a complete binding or throws for the first view it cannot find, so a
 * partial binding never escapes. The title area is held as a nested NasTopDefaultBinding rather
 * than as a view.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.NasEditTextWithScrollView;
import com.huawei.fttr.module.nas.R;

public final class NasFeedbackBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GridView imgGridview;

  /**
   * Kept as a plain View, so bind performs no cast for it.
   */
  @NonNull
  public final View lineQuestionLocate;

  @NonNull
  public final LinearLayout llQuestionLocate;

  @NonNull
  public final Button nasBtnSubmit;

  @NonNull
  public final NasEditTextWithScrollView nasEtContent;

  @NonNull
  public final LinearLayout nasFeedbackType;

  @NonNull
  public final ImageView nasLogCheckbox;

  @NonNull
  public final LinearLayout nasPhoneLayout;

  @NonNull
  public final TextView nasPhoneNumber;

  @NonNull
  public final TextView nasQuestionType;

  @NonNull
  public final CardView permissionRemind;

  @NonNull
  public final TextView permissionRemindValue;

  /**
   * A binding object for the included title layout, not a view itself.
   */
  @NonNull
  public final NasTopDefaultBinding titleWrapper;

  @NonNull
  public final TextView tvNasCharNum;

  @NonNull
  public final TextView tvQuestionLocate;

  /**
   * Stores the views as given without null checks; bind is the path that checks each one before
   * calling this.
   */
  public NasFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull GridView imgGridview,
      @NonNull View lineQuestionLocate, @NonNull LinearLayout llQuestionLocate,
      @NonNull Button nasBtnSubmit, @NonNull NasEditTextWithScrollView nasEtContent,
      @NonNull LinearLayout nasFeedbackType, @NonNull ImageView nasLogCheckbox,
      @NonNull LinearLayout nasPhoneLayout, @NonNull TextView nasPhoneNumber,
      @NonNull TextView nasQuestionType, @NonNull CardView permissionRemind,
      @NonNull TextView permissionRemindValue, @NonNull NasTopDefaultBinding titleWrapper,
      @NonNull TextView tvNasCharNum, @NonNull TextView tvQuestionLocate) {
    this.rootView = rootView;
    this.imgGridview = imgGridview;
    this.lineQuestionLocate = lineQuestionLocate;
    this.llQuestionLocate = llQuestionLocate;
    this.nasBtnSubmit = nasBtnSubmit;
    this.nasEtContent = nasEtContent;
    this.nasFeedbackType = nasFeedbackType;
    this.nasLogCheckbox = nasLogCheckbox;
    this.nasPhoneLayout = nasPhoneLayout;
    this.nasPhoneNumber = nasPhoneNumber;
    this.nasQuestionType = nasQuestionType;
    this.permissionRemind = permissionRemind;
    this.permissionRemindValue = permissionRemindValue;
    this.titleWrapper = titleWrapper;
    this.tvNasCharNum = tvNasCharNum;
    this.tvQuestionLocate = tvQuestionLocate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NasFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have no parent to build params from
    // and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NasFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view itself afterwards, because
    // attaching during inflation would return the parent instead of the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.activity_nas_feedback, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NasFeedbackBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a failed lookup it still holds the ID that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block; the return inside it is reached only
    // when all fifteen lookups succeed, in the order listed.
    missingId: {
      id = R.id.img_gridview;
      // findChildViewById searches below rootView; if the view found has a different type, the
      // cast throws ClassCastException, which is not turned into the missing-view error.
      GridView imgGridview = (GridView) ViewBindings.findChildViewById(rootView, id);
      if (imgGridview == null) {
        break missingId;
      }

      id = R.id.line_question_locate;
      View lineQuestionLocate = ViewBindings.findChildViewById(rootView, id);
      if (lineQuestionLocate == null) {
        break missingId;
      }

      id = R.id.ll_question_locate;
      LinearLayout llQuestionLocate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llQuestionLocate == null) {
        break missingId;
      }

      id = R.id.nas_btn_submit;
      Button nasBtnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nasBtnSubmit == null) {
        break missingId;
      }

      id = R.id.nas_et_content;
      NasEditTextWithScrollView nasEtContent =
          (NasEditTextWithScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nasEtContent == null) {
        break missingId;
      }

      id = R.id.nas_feedback_type;
      LinearLayout nasFeedbackType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nasFeedbackType == null) {
        break missingId;
      }

      id = R.id.nas_log_checkbox;
      ImageView nasLogCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nasLogCheckbox == null) {
        break missingId;
      }

      id = R.id.nas_phone_layout;
      LinearLayout nasPhoneLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nasPhoneLayout == null) {
        break missingId;
      }

      id = R.id.nas_phone_number;
      TextView nasPhoneNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nasPhoneNumber == null) {
        break missingId;
      }

      id = R.id.nas_question_type;
      TextView nasQuestionType = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nasQuestionType == null) {
        break missingId;
      }

      id = R.id.permission_remind;
      CardView permissionRemind = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (permissionRemind == null) {
        break missingId;
      }

      id = R.id.permission_remind_value;
      TextView permissionRemindValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (permissionRemindValue == null) {
        break missingId;
      }

      id = R.id.title_wrapper;
      // Fetched as a plain View because it is wrapped by its own binding just below.
      View titleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }
      // Bound before the last two lookups, so anything thrown from the nested bind comes before
      // tvNasCharNum is checked.
      NasTopDefaultBinding binding_titleWrapper = NasTopDefaultBinding.bind(titleWrapper);

      id = R.id.tv_nas_char_num;
      TextView tvNasCharNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNasCharNum == null) {
        break missingId;
      }

      id = R.id.tv_question_locate;
      TextView tvQuestionLocate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionLocate == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a RelativeLayout.
      return new NasFeedbackBinding((RelativeLayout) rootView, imgGridview, lineQuestionLocate,
          llQuestionLocate, nasBtnSubmit, nasEtContent, nasFeedbackType, nasLogCheckbox,
          nasPhoneLayout, nasPhoneNumber, nasQuestionType, permissionRemind, permissionRemindValue,
          binding_titleWrapper, tvNasCharNum, tvQuestionLocate);
    }
    // Turns the recorded ID into its full resource name for the message, e.g. a name ending in
    // id/nas_btn_submit when the submit button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a binding with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the security question password change layout to typed final fields. inflate
 * creates the layout and hands its root to bind. bind looks up eighteen child views by ID in a
 * fixed order and builds the binding only when all are present. The first missing ID ends the
 * lookup and is reported by resource name in a NullPointerException. getRoot returns the root
 * LinearLayout.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fttr.module.nas.R;

public final class SecurityQuestionChangePwdBinding implements ViewBinding {
    /**
     * The inflated root itself, cast to LinearLayout in bind rather than looked up by ID.
     */
    @NonNull

    public final LinearLayout rootView;

    @NonNull

    public final ImageView ivEyeConfirm;

    @NonNull

    public final ImageView ivEyeNew;

    @NonNull

    public final ImageView ivTopLeft;

    /**
     * A TextView despite its prefix, bound from R.id.iv_top_title.
     */
    @NonNull

    public final TextView ivTopTitle;

    @NonNull

    public final LinearLayout llAnswer1;

    @NonNull

    public final LinearLayout llAnswer2;

    @NonNull

    public final LinearLayout llPassword;

    @NonNull

    public final LinearLayout llPasswordConfirm;

    @NonNull

    public final TextView questionOne;

    @NonNull

    public final TextView questionTwo;

    @NonNull

    public final LinearLayout titleLayout;

    /**
     * The two answer fields and the two new password fields are EditText views; the other
     * text-bearing fields are plain TextView.
     */
    @NonNull

    public final EditText tvAnswer1;

    @NonNull

    public final EditText tvAnswer2;

    @NonNull

    public final TextView tvChangePasswordConfirm;

    @NonNull

    public final TextView tvConfirmError;

    @NonNull

    public final EditText tvNewPassword;

    @NonNull

    public final EditText tvNewPasswordConfirm;

    @NonNull

    public final TextView tvPasswordError;

    /**
     * Stores the views exactly as given; bind is the path that checks each one is present before
     * calling this.
     */
    public SecurityQuestionChangePwdBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivEyeConfirm,
            @NonNull ImageView ivEyeNew,
            @NonNull ImageView ivTopLeft,
            @NonNull TextView ivTopTitle,
            @NonNull LinearLayout llAnswer1,
            @NonNull LinearLayout llAnswer2,
            @NonNull LinearLayout llPassword,
            @NonNull LinearLayout llPasswordConfirm,
            @NonNull TextView questionOne,
            @NonNull TextView questionTwo,
            @NonNull LinearLayout titleLayout,
            @NonNull EditText tvAnswer1,
            @NonNull EditText tvAnswer2,
            @NonNull TextView tvChangePasswordConfirm,
            @NonNull TextView tvConfirmError,
            @NonNull EditText tvNewPassword,
            @NonNull EditText tvNewPasswordConfirm,
            @NonNull TextView tvPasswordError) {
        this.rootView = rootView;
        this.ivEyeConfirm = ivEyeConfirm;
        this.ivEyeNew = ivEyeNew;
        this.ivTopLeft = ivTopLeft;
        this.ivTopTitle = ivTopTitle;
        this.llAnswer1 = llAnswer1;
        this.llAnswer2 = llAnswer2;
        this.llPassword = llPassword;
        this.llPasswordConfirm = llPasswordConfirm;
        this.questionOne = questionOne;
        this.questionTwo = questionTwo;
        this.titleLayout = titleLayout;
        this.tvAnswer1 = tvAnswer1;
        this.tvAnswer2 = tvAnswer2;
        this.tvChangePasswordConfirm = tvChangePasswordConfirm;
        this.tvConfirmError = tvConfirmError;
        this.tvNewPassword = tvNewPassword;
        this.tvNewPasswordConfirm = tvNewPasswordConfirm;
        this.tvPasswordError = tvPasswordError;
    }

    @Override
    @NonNull

    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull

    public static SecurityQuestionChangePwdBinding inflate(
            @NonNull LayoutInflater inflater
    ) {
        // Creates an unattached binding by inflating with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull

    public static SecurityQuestionChangePwdBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToParent false so the returned view is the layout root rather
        // than the parent; passing parent still lets the root take layout parameters from it. When
        // attachToParent is true, parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_secret_use_security_question_change_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull

    public static SecurityQuestionChangePwdBinding bind(
            @NonNull View rootView
    ) {
        // Holds the ID being looked up, so after a break it names the view that was not found.
        int id;
        // Any lookup that returns null breaks out of this labeled block, skipping the constructor
        // call and falling through to the exception below.
        missingId:
        {
            id = R.id.iv_eye_confirm;
            // findChildViewById searches the descendants of rootView, so the root itself never
            // matches. The generic result is cast to the assigned type, so a view of another class
            // under this ID fails here with ClassCastException rather than yielding null.
            ImageView ivEyeConfirm = ViewBindings.findChildViewById(rootView, id);
            if (ivEyeConfirm == null) {
                break missingId;
            }

            id = R.id.iv_eye_new;
            ImageView ivEyeNew = ViewBindings.findChildViewById(rootView, id);
            if (ivEyeNew == null) {
                break missingId;
            }

            id = R.id.iv_top_left;
            ImageView ivTopLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivTopLeft == null) {
                break missingId;
            }

            id = R.id.iv_top_title;
            TextView ivTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTopTitle == null) {
                break missingId;
            }

            id = R.id.ll_answer_1;
            LinearLayout llAnswer1 = ViewBindings.findChildViewById(rootView, id);
            if (llAnswer1 == null) {
                break missingId;
            }

            id = R.id.ll_answer_2;
            LinearLayout llAnswer2 = ViewBindings.findChildViewById(rootView, id);
            if (llAnswer2 == null) {
                break missingId;
            }

            id = R.id.ll_password;
            LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
            if (llPassword == null) {
                break missingId;
            }

            id = R.id.ll_password_confirm;
            LinearLayout llPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (llPasswordConfirm == null) {
                break missingId;
            }

            id = R.id.question_one;
            TextView questionOne = ViewBindings.findChildViewById(rootView, id);
            if (questionOne == null) {
                break missingId;
            }

            id = R.id.question_two;
            TextView questionTwo = ViewBindings.findChildViewById(rootView, id);
            if (questionTwo == null) {
                break missingId;
            }

            id = R.id.title_layout;
            LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // The lookups run in declaration order, so when several IDs are missing only the first
            // one in this sequence is reported.
            id = R.id.tv_answer_1;
            EditText tvAnswer1 = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer1 == null) {
                break missingId;
            }

            id = R.id.tv_answer_2;
            EditText tvAnswer2 = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer2 == null) {
                break missingId;
            }

            id = R.id.tv_change_password_confirm;
            TextView tvChangePasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePasswordConfirm == null) {
                break missingId;
            }

            id = R.id.tv_confirm_error;
            TextView tvConfirmError = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirmError == null) {
                break missingId;
            }

            id = R.id.tv_new_password;
            EditText tvNewPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvNewPassword == null) {
                break missingId;
            }

            id = R.id.tv_new_password_confirm;
            EditText tvNewPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvNewPasswordConfirm == null) {
                break missingId;
            }

            id = R.id.tv_password_error;
            TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordError == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a layout whose root is another view type fails here
            // with ClassCastException after all child lookups succeed.
            return new SecurityQuestionChangePwdBinding((LinearLayout) rootView, ivEyeConfirm, ivEyeNew,
                    ivTopLeft, ivTopTitle, llAnswer1, llAnswer2, llPassword, llPasswordConfirm,
                    questionOne, questionTwo, titleLayout, tvAnswer1, tvAnswer2,
                    tvChangePasswordConfirm, tvConfirmError, tvNewPassword, tvNewPasswordConfirm,
                    tvPasswordError);
        }
        // Reached only through a break. The local variable may share the label's name because
        // labels and variables live in separate namespaces. getResourceName turns the numeric ID
        // into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

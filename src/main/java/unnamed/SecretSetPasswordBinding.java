package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.secretbox.ui.ReSpinner;

/**
 * View binding for R.layout.secret_set_password.
 */
public final class SecretSetPasswordBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditText etAnswer1;

    public final EditText etAnswer2;

    public final EditText etPassword;

    public final EditText etPasswordConfirm;

    public final ImageView ivBack;

    public final ImageView ivEyeConfirm;

    public final ImageView ivEyePassword;

    public final View llAnswer1;

    public final View llAnswer2;

    public final View llPassword;

    public final View llPasswordConfirm;

    public final ReSpinner spinnerQuestion1;

    public final ReSpinner spinnerQuestion2;

    public final TextView tvAnswer1Error;

    public final TextView tvAnswer2Error;

    public final TextView tvConfirmError;

    public final TextView tvPasswordError;

    public final TextView tvSubmit;

    public final TextView tvTitle;

    private SecretSetPasswordBinding(View root) {
        rootView = (LinearLayout) root;
        etAnswer1 = find(root, R.id.et_answer1);
        etAnswer2 = find(root, R.id.et_answer2);
        etPassword = find(root, R.id.et_password);
        etPasswordConfirm = find(root, R.id.et_password_confirm);
        ivBack = find(root, R.id.iv_back);
        ivEyeConfirm = find(root, R.id.iv_eye_confirm);
        ivEyePassword = find(root, R.id.iv_eye_password);
        llAnswer1 = find(root, R.id.ll_answer_1);
        llAnswer2 = find(root, R.id.ll_answer_2);
        llPassword = find(root, R.id.ll_password);
        llPasswordConfirm = find(root, R.id.ll_password_confirm);
        spinnerQuestion1 = find(root, R.id.spinner_question1);
        spinnerQuestion2 = find(root, R.id.spinner_question2);
        tvAnswer1Error = find(root, R.id.tv_answer1_error);
        tvAnswer2Error = find(root, R.id.tv_answer2_error);
        tvConfirmError = find(root, R.id.tv_confirm_error);
        tvPasswordError = find(root, R.id.tv_password_error);
        tvSubmit = find(root, R.id.tv_submit);
        tvTitle = find(root, R.id.tv_title);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SecretSetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SecretSetPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.secret_set_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SecretSetPasswordBinding bind(View root) {
        return new SecretSetPasswordBinding(root);
    }
}

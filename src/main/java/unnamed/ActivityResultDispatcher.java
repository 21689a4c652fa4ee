package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;

/**
 * Takes the answer of the bind screen (BindGatewayDialogActivity) back on the bind-mode screen
 * that opened it: a failed bind (result 1001) tells the user why, with the server's message for
 * its error code when there is one. The bind-mode screen stays, so the user can try again.
 */
public class ActivityResultDispatcher {
    static final int RESULT_BIND_FAILED = 1001;

    static final String EXTRA_ERROR_CODE = "BIND_FAILED_ERROR_CODE";

    public void handleResult(Activity activity, int resultCode, Intent data) {
        if (resultCode != RESULT_BIND_FAILED || data == null) {
            return;
        }
        String errorCode = data.getStringExtra(EXTRA_ERROR_CODE);
        String failed = activity.getString(R.string.bind_fail_tips);
        String message = TextUtils.isEmpty(errorCode) ? failed : ErrorCode.getErrorMsg(activity, errorCode, failed);
        ToastUtil.show(activity, message);
    }
}

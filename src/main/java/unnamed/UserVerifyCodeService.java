package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeType;

import javax.inject.Inject;

/**
 * Asks the platform for the verification codes of the account flows: the picture code of a
 * registration, and the codes it sends by SMS or mail to find a password, to bind a phone or mail
 * box, to hand over a family's admin rights and to log in without a password. Each answer carries
 * the session the code belongs to; bad input gets "-5" without a request.
 */
public class UserVerifyCodeService {
    private static final String SEND_VERIFY_CODE = "rest/app/consumer/v1/verify-code/action/send?";

    private static final String SEND_VERIFY_CODE_LOGGED_IN = "rest/app/consumer/v1/verify-code/logged/action/send?";

    @NonNull
    private final XcAdapter xcAdapter;

    @Inject
    public UserVerifyCodeService(@NonNull XcAdapter xcAdapter) {
        this.xcAdapter = xcAdapter;
    }

    /**
     * A plain account gets a picture code; a phone or mail box gets its code sent there.
     */
    public void getVerifyCodeForRegister(GetVerifyCodeParam param, Callback<VerifyCode> callback) {
        if (param == null || param.getAccountType() == null
            || (AccountType.ACCOUNT != param.getAccountType() && StringUtils.isEmpty(param.getAccount()))) {
            callback.exception(new ActionException("-5"));
            return;
        }
        VerifyCodeType type = AccountType.ACCOUNT == param.getAccountType() ? VerifyCodeType.REGISTER_BY_ACCOUNT
            : AccountType.PHONE == param.getAccountType() ? VerifyCodeType.REGISTER_BY_PHONE
            : VerifyCodeType.REGISTER_BY_EMAIL;
        JSONObject body = codeRequest(type, param.getAccount(), param.getLanguage());
        body.put("mac", param.getMac());
        xcAdapter.request(SEND_VERIFY_CODE, HttpMethod.POST, body, new Listener<>(callback) {
            @Override
            public void onSuccess(JSONObject response) {
                callback.handle(new VerifyCode(decodeImage(response.getString("verifyCode")),
                    response.getString("sessionId")));
            }
        });
    }

    public void getVerifyCodeForFindpwd(VerifyCodeForFindpwdParam param, Callback<VerifyCodeInfo> callback) {
        if (param == null || param.getFindType() == null || param.getSendType() == null
            || StringUtils.isEmpty(param.getAccount())
            || (FindType.PHONE == param.getFindType() && SendType.PHONE != param.getSendType())
            || (FindType.EMAIL == param.getFindType() && SendType.EMAIL != param.getSendType())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        VerifyCodeType type = FindType.PHONE == param.getFindType() ? VerifyCodeType.FIND_PASSWORD_BY_PHONE
            : FindType.EMAIL == param.getFindType() ? VerifyCodeType.FIND_PASSWORD_BY_EMAIL
            : VerifyCodeType.FIND_PASSWORD_BY_ACCOUNT;
        JSONObject body = codeRequest(type, param.getAccount(), param.getLanguage());
        body.put("sendType", param.getSendType().getValue());
        if (param.getAcctRole() != null) {
            body.put("acctRole", param.getAcctRole().getValue());
        }
        xcAdapter.request(SEND_VERIFY_CODE, HttpMethod.POST, body, new Listener<>(callback) {
            @Override
            public void onSuccess(JSONObject response) {
                VerifyCodeInfo info = new VerifyCodeInfo();
                info.setSessionId(response.getString("sessionId"));
                callback.handle(info);
            }
        });
    }

    public void getVerifyCodeForBind(VerifyCodeForBindParam param, Callback<VerifyCode> callback) {
        if (param == null || param.getBindType() == null || StringUtils.isEmpty(param.getAccount())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        VerifyCodeType type = BindType.PHONE == param.getBindType() ? VerifyCodeType.CHECK_USER_BIND_PHONE
            : VerifyCodeType.CHECK_USER_BIND_EMAIL;
        JSONObject body = codeRequest(type, param.getAccount(), param.getLanguage());
        xcAdapter.request(SEND_VERIFY_CODE_LOGGED_IN, HttpMethod.POST, body, sessionListener(callback));
    }

    public void getVerifyCodeForTransferAdminRights(String deviceId, VerifyCodeForTransferAdminParam param,
        Callback<VerifyCode> callback) {
        if (StringUtils.isEmpty(deviceId) || param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        boolean byMail = !StringUtils.isEmpty(param.getReceiveEmail());
        JSONObject body = codeRequest(byMail ? VerifyCodeType.TRANSFER_ADMIN_RIGHTS_WITH_EMAIL
            : VerifyCodeType.TRANSFER_ADMIN_RIGHTS, param.getAccount(), param.getLanguage());
        body.put("mac", deviceId);
        body.put("newAccount", param.getNewAccount());
        body.put("receivePhone", param.getReceivePhone());
        body.put("receiveEmail", param.getReceiveEmail());
        xcAdapter.request(SEND_VERIFY_CODE_LOGGED_IN, HttpMethod.POST, body, sessionListener(callback));
    }

    /**
     * The SMS code of a login by phone; where the platform registers by SMS, the same code also
     * opens an account for a new number.
     */
    public void sendVerifyCodeForLogin(boolean isSupportSmsRegister, GetVerifyCodeParam param,
        Callback<TransferAdminRightsParam> callback) {
        if (param == null || StringUtils.isEmpty(param.getAccount())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = codeRequest(isSupportSmsRegister ? VerifyCodeType.REGISTER_BY_SMS
            : VerifyCodeType.LOGIN_BY_PHONE, param.getAccount(), param.getLanguage());
        xcAdapter.request(SEND_VERIFY_CODE, HttpMethod.POST, body, loginCodeListener(callback));
    }

    public void sendVerifyCodeForEmailLogin(GetVerifyCodeParam param, Callback<TransferAdminRightsParam> callback) {
        if (param == null || StringUtils.isEmpty(param.getAccount())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = codeRequest(VerifyCodeType.REGISTER_BY_EMAIL_NEW, param.getAccount(), param.getLanguage());
        xcAdapter.request(SEND_VERIFY_CODE, HttpMethod.POST, body, loginCodeListener(callback));
    }

    private static JSONObject codeRequest(VerifyCodeType type, String account, String language) {
        JSONObject body = new JSONObject();
        body.put("type", type.getValue());
        body.put("account", account);
        body.put("language", language);
        return body;
    }

    private static Bitmap decodeImage(String base64) {
        if (StringUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static Response.Listener<JSONObject> sessionListener(Callback<VerifyCode> callback) {
        return new Listener<JSONObject>(callback) {
            @Override
            public void onSuccess(JSONObject response) {
                callback.handle(new VerifyCode(null, response.getString("sessionId")));
            }
        };
    }

    private static Response.Listener<JSONObject> loginCodeListener(Callback<TransferAdminRightsParam> callback) {
        return new Listener<JSONObject>(callback) {
            @Override
            public void onSuccess(JSONObject response) {
                TransferAdminRightsParam result = new TransferAdminRightsParam();
                result.setSessionId(response.getString("sessionId"));
                callback.handle(result);
            }
        };
    }

    /**
     * Passes a failed request's error to the caller.
     */
    private abstract static class Listener<T> implements Response.Listener<JSONObject> {
        private final Callback<?> callback;

        Listener(Callback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ActionException e) {
            callback.exception(e);
        }
    }
}

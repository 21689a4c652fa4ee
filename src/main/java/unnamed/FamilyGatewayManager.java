/*
 * Sends family-membership and gateway-sharing requests through xcAdapter and turns each JSON reply
 * into a result for the caller's Callback. Every request method builds a JSON body, chooses a REST
 * path and HTTP method, and attaches a listener whose onSuccess converts the reply and whose
 * onError forwards the ActionException. The member list is parsed by userFamilyManageWrapper,
 * share results are parsed field by field, and join and unshare report only a success flag.
 * shareGateway alone builds its body through userWrapper and turns its path into an absolute URL
 * first. saveAdminAccount sends nothing; it stores an account name in shared preferences.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class FamilyGatewayManager
{
    /**
     * Tag for every SensitiveLogger call in the listeners.
     */
    private static final String TAG = "wkd";

    @NonNull
    private final XcAdapter xcAdapter;

    @NonNull
    private final UserWrapper userWrapper;

    @NonNull
    private final SdkUrlManager restUtil;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final UserFamilyManageWrapper userFamilyManageWrapper;

    @Keep
    @Inject
    public FamilyGatewayManager(@NonNull XcAdapter xcAdapter, @NonNull UserWrapper userWrapper, @NonNull SdkUrlManager restUtil,
                                @NonNull BaseSharedPreferences baseSharedPreferences, @NonNull UserFamilyManageWrapper userFamilyManageWrapper)
    {
        // The annotations alone don't stop a null at runtime, so each dependency is checked here;
        // the first null found throws before any field is set.
        if (xcAdapter == null)
        {
            throw new IllegalArgumentException("xcAdapter is marked non-null but is null");
        }
        if (userWrapper == null)
        {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (restUtil == null)
        {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (baseSharedPreferences == null)
        {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (userFamilyManageWrapper == null)
        {
            throw new IllegalArgumentException("userFamilyManageWrapper is marked non-null but is null");
        }
        this.xcAdapter = xcAdapter;
        this.userWrapper = userWrapper;
        this.restUtil = restUtil;
        this.baseSharedPreferences = baseSharedPreferences;
        this.userFamilyManageWrapper = userFamilyManageWrapper;
    }

    public void getFamilyMembers(String familyId, Callback<List<MemberFullInfo>> callback)
    {
        // accountList goes out as an empty string here, while unshareGateway fills it with a
        // serialised array.
        JSONObject body = new JSONObject();
        body.put("familyID", familyId);
        body.put("accountList", "");
        // The relative path goes to xcAdapter unchanged, unlike shareGateway, which calls
        // toAbsoluteUrl first.
        this.xcAdapter.sendRequest("rest/app/family/member/v1/member", HttpMethod.GET, body, new FamilyMembersListener(callback));
    }

    public void joinFamily(JoinFamilyParam param, String ontSecurityCode, Callback<JoinFamilyResult> callback)
    {
        // ontSecurityCode is a separate argument because only the non-TR369 path sends it.
        final JSONObject body = new JSONObject();
        body.put("familyID", param.getFamilyId());
        final BindGatewayType type = param.getBindType();
        // TR369 binding sends bindType and tr369BindParam and omits the security code; any other
        // type, including a null bind type, sends only ontSecurityCode and no bindType.
        if (type == BindGatewayType.TR369)
        {
            body.put("bindType", type.getValue());
            body.put("tr369BindParam", param.getTr369Param());
        }
        else
        {
            body.put("ontSecurityCode", ontSecurityCode);
        }

        xcAdapter.sendRequest("rest/app/family/member/v1/action/join", HttpMethod.POST, body, new JoinFamilyListener(callback));
    }

    public void shareGateway(ShareGatewayParam param, Callback<ShareGatewayResult> callback, FamilyBean familyBean, JSONArray inviteList)
    {
        // familyBean and both enum values in param are read without null checks, so they must be
        // set; the invite list is passed to the body builder as given.
        final JSONObject body = userWrapper.buildShareGatewayBody(familyBean.getFamilyId(), param.getAccountType().getValue(), inviteList,
            param.getSendType().getValue(), param.getLanguage());
        xcAdapter.sendRequest(restUtil.toAbsoluteUrl("rest/app/family/member/v1/member"), HttpMethod.PUT, body,
            new ShareGatewayListener(callback));
    }

    public void saveAdminAccount(JoinFamilyParam param)
    {
        // A null admin account is stored as an empty string, so LOCAL_USER_NAME is overwritten on
        // every call.
        String gatewayAdminAccount =
            param.getGatewayAdminAccount() != null ? param.getGatewayAdminAccount() : "";
        baseSharedPreferences.setString("LOCAL_USER_NAME", gatewayAdminAccount);
    }

    public void unshareGateway(JSONArray accountList, String familyId, String language, Callback<UnshareGatewayResult> callback)
    {
        JSONObject body = new JSONObject();
        body.put("familyID", familyId);
        // The array is serialised to text and stored as a string field rather than a nested JSON
        // array.
        body.put("accountList", accountList.toString());
        // language is added only when SdkStringUtils.isEmpty reports it non-empty; otherwise the
        // key is absent from the body.
        if (!SdkStringUtils.isEmpty(language))
        {
            body.put("language", language);
        }
        xcAdapter.sendRequest("rest/app/family/member/v1/member", HttpMethod.DELETE, body, new UnshareGatewayListener(callback));
    }

    /**
     * Not static because onSuccess needs the outer manager's userFamilyManageWrapper.
     */
    private class FamilyMembersListener implements Response.Listener<JSONObject>
    {
        private final Callback<List<MemberFullInfo>> callback;

        public FamilyMembersListener(Callback<List<MemberFullInfo>> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject body)
        {
            // Parsing is left to userFamilyManageWrapper; whatever list it returns goes straight
            // to the callback.
            List<MemberFullInfo> members = userFamilyManageWrapper.parseMembers(body);
            callback.handle(members);
        }

        @Override
        public void onError(ActionException e)
        {
            // Logged before the callback runs, so the entry is written even if the callback
            // throws.
            SensitiveLogger.errorWithThrowable(TAG, "ActionException", e);
            callback.exception(e);
        }
    }

    private static class JoinFamilyListener implements Response.Listener<JSONObject>
    {
        private final Callback<JoinFamilyResult> callback;

        public JoinFamilyListener(Callback<JoinFamilyResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject body)
        {
            // The reply body is not read; reaching onSuccess is itself taken as a successful join.
            JoinFamilyResult result = new JoinFamilyResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            SensitiveLogger.errorWithThrowable(TAG, "sendJoinFamilyRequest ActionException", e);
            callback.exception(e);
        }
    }

    private static class UnshareGatewayListener implements Response.Listener<JSONObject>
    {
        private final Callback<UnshareGatewayResult> callback;

        public UnshareGatewayListener(Callback<UnshareGatewayResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject body)
        {
            UnshareGatewayResult result = new UnshareGatewayResult();
            result.setSuccess(true);
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            // The logged message is looked up from the error code, so the log shows a readable
            // reason alongside the exception.
            SensitiveLogger.errorWithThrowable(TAG, ResultCodeMessages.getMessage(e.getErrorCode()), e);
            callback.exception(e);
        }
    }

    private static class ShareGatewayListener implements Response.Listener<JSONObject>
    {
        private final Callback<ShareGatewayResult> callback;

        public ShareGatewayListener(Callback<ShareGatewayResult> callback)
        {
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject body)
        {
            ShareGatewayResult result = new ShareGatewayResult();
            result.setSuccess(true);
            List<ShareGatewayAccountResult> accountResults = new ArrayList<>();
            // A missing okList leaves the success list empty, never null. For okList
            // [{"account":"a"}, null], the null item is skipped and one result with account "a" is
            // kept.
            JSONArray okList = ParamUtils.getJsonArray(body, "okList");
            if (okList != null)
            {
                int okListLength = okList.size();
                for (int i = 0; i < okListLength; i++)
                {
                    try
                    {
                        JSONObject okItem = okList.getJSONObject(i);
                        if (okItem != null)
                        {
                            ShareGatewayAccountResult accountResult = new ShareGatewayAccountResult();
                            accountResult.setAccount(ParamUtils.getString(okItem, "account"));
                            accountResults.add(accountResult);
                        }
                    }
                    catch (JSONException e)
                    {
                        // Only this item is dropped; the loop goes on with the remaining items.
                        SensitiveLogger.error(TAG, "getOkList failed");
                    }
                }
            }
            result.setSuccessList(accountResults);

            List<ShareGatewayAccountResult> failedResults = new ArrayList<>();
            // Each failed item carries three strings read under their exact reply keys; missing
            // keys are left to ParamUtils.getString.
            JSONArray failedList = ParamUtils.getJsonArray(body, "failedList");
            if (failedList != null)
            {
                int failedListLength = failedList.size();
                for (int i = 0; i < failedListLength; i++)
                {
                    try
                    {
                        JSONObject failedItem = failedList.getJSONObject(i);
                        if (failedItem != null)
                        {
                            ShareGatewayAccountResult failedResult = new ShareGatewayAccountResult();
                            failedResult.setAccount(ParamUtils.getString(failedItem, "account"));
                            failedResult.setFailedReason(ParamUtils.getString(failedItem, "failedReason"));
                            failedResult.setAddtionalInfo(ParamUtils.getString(failedItem, "addtionalInfo"));
                            failedResults.add(failedResult);
                        }
                    }
                    catch (JSONException e)
                    {
                        SensitiveLogger.error(TAG, "getFailedList failed");
                    }
                }
            }
            result.setFailList(failedResults);
            // handle runs once with both lists set, even when both are empty.
            callback.handle(result);
        }

        @Override
        public void onError(ActionException e)
        {
            // Forwarded without the logging the other listeners do.
            callback.exception(e);
        }
    }
}

package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Builds the request bodies of the family calls (members, binding, admin transfer) and reads the
 * member lists the platform returns. Families are looked up in the logged-in user's cache.
 */
public class UserFamilyManageWrapper {
    @NonNull
    private final UserSdkCache userSdkCache;

    @NonNull
    private final UserWrapper userWrapper;

    @Inject
    public UserFamilyManageWrapper(@NonNull UserSdkCache userSdkCache, @NonNull UserWrapper userWrapper) {
        this.userSdkCache = userSdkCache;
        this.userWrapper = userWrapper;
    }

    /**
     * The family of the given gateway (MAC) or family id, from the user's cache. When there is
     * none the callback gets "016" (invalid MAC) and null is returned.
     */
    public FamilyBean queryFamilyBean(String id, Callback<?> callback) {
        LoginBean bean = userSdkCache.getLoginBean();
        FamilyBean family = null;
        if (bean != null) {
            family = bean.getFamilyBean(id);
            Map<String, FamilyBean> families = bean.getBindFamilyMap();
            if (family == null && families != null) {
                family = families.get(id);
                for (FamilyBean candidate : families.values()) {
                    if (family == null && candidate != null && id != null && id.equalsIgnoreCase(candidate.getMac())) {
                        family = candidate;
                    }
                }
            }
        }
        if (family == null) {
            callback.exception(new ActionException("016", ResultCodeMessages.getMessage("016")));
        }
        return family;
    }

    public FamilyBean findFamilyBean(String deviceMac, Callback<?> callback) {
        return queryFamilyBean(deviceMac, callback);
    }

    /**
     * Body that adds a member account to the family: its name, password (encrypted while a key is
     * stored) and contact.
     */
    public JSONObject buildMemberJson(FamilyBean family, CreateSubAccountParam param) {
        JSONObject body = new JSONObject();
        boolean isEncrypted = userWrapper.isEncryptEnabled();
        if (isEncrypted) {
            userWrapper.putEncryptInfo(body);
        }
        body.put("familyID", family.getFamilyId());
        body.put("account", param.getAccount());
        body.put("password", isEncrypted ? userWrapper.encrypt(param.getPassword(), true) : param.getPassword());
        body.put("phone", param.getPhone());
        body.put("email", param.getEmail());
        return body;
    }

    /**
     * Query of the family a gateway is registered to, by the gateway's id.
     */
    public static JSONObject buildBindingJson(String ontId) {
        JSONObject body = new JSONObject();
        body.put("ontID", ontId);
        return body;
    }

    /**
     * Body that hands the family's admin rights to a member, with the code that confirms it.
     */
    public JSONObject buildTransferJson(String familyId, TransferAdminRightsParam param) {
        JSONObject body = new JSONObject();
        body.put("familyID", familyId);
        if (param != null) {
            body.put("accountID", param.getAccountId());
            body.put("verifyCode", param.getVerifyCode());
            body.put("sessionId", param.getSessionId());
        }
        return body;
    }

    public static JSONObject buildDeviceMacParam(String deviceMac) {
        JSONObject body = new JSONObject();
        body.put("mac", deviceMac);
        return body;
    }

    public List<MemberFullInfo> parseMembers(JSONObject result) {
        return parseMemberFullInfoList(result);
    }

    /**
     * The members of a family as the platform lists them under "nameList".
     */
    public List<MemberFullInfo> parseMemberFullInfoList(JSONObject result) {
        List<MemberFullInfo> members = new ArrayList<>();
        JSONArray list = result == null ? null : result.getJSONArray("nameList");
        if (list == null) {
            return members;
        }
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            if (item == null) {
                continue;
            }
            MemberFullInfo member = new MemberFullInfo();
            member.setUserAccount(item.getString("userAccount"));
            member.setAccountId(item.getString("accountID"));
            member.setIfAdmin("1".equals(item.getString("isAdmin")));
            member.setNickname(item.getString("name"));
            member.setComment(item.getString("nikeName"));
            member.setPhone(item.getString("phone"));
            member.setEmail(item.getString("email"));
            member.setAccountType(AccountType.createAccountType(item.getString("accountType")));
            long lastLogin = item.getLongValue("lastLoginTime");
            member.setLastLoginDate(lastLogin == 0 ? null : new Date(lastLogin));
            members.add(member);
        }
        return members;
    }
}

package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserCommentResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberFullInfo;

import java.util.List;

/**
 * Continues setUserComment once the family's members are known: finds the member with the given
 * account and names it with the comment ("082" when the account is no member).
 */
class SetUserCommentCallback implements Callback<List<MemberFullInfo>> {
    private final String familyId;

    private final String account;

    private final Callback<SetUserCommentResult> callback;

    private final String comment;

    private final GatewayFamilyService service;

    SetUserCommentCallback(String familyId, String account, Callback<SetUserCommentResult> callback, String comment,
        GatewayFamilyService service) {
        this.familyId = familyId;
        this.account = account;
        this.callback = callback;
        this.comment = comment;
        this.service = service;
    }

    @Override
    public void handle(List<MemberFullInfo> members) {
        String accountId = "";
        for (MemberFullInfo member : members) {
            if (account.equals(member.getUserAccount())) {
                accountId = member.getAccountId();
                break;
            }
        }
        if (StringUtils.isEmpty(accountId)) {
            callback.exception(new ActionException("082"));
            return;
        }
        service.setMemberName(familyId, accountId, StringUtils.isEmpty(comment) ? "" : comment, callback);
    }

    @Override
    public void exception(ActionException e) {
        callback.exception(e);
    }
}

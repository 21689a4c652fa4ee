package unnamed;

import android.text.TextUtils;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The family members the storage is shared with, as last loaded from the family service.
 */
public final class ShareMemberManager {
    private static final ShareMemberManager INSTANCE = new ShareMemberManager();

    private volatile List<MemberInfo> members = new ArrayList<>();

    private ShareMemberManager() {
    }

    public static ShareMemberManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reloads the members; the callback gets true once they are loaded, false when the query
     * failed (the members loaded before are kept then).
     */
    public void loadFamilyMembers(ICommonLinkHomeService.Callback<Boolean> callback) {
        FamilyMemberManager.getInstance().queryFamilyMembers((list, success) -> {
            if (success && list != null) {
                members = new ArrayList<>(list);
            }
            callback.handle(success && list != null);
        });
    }

    /**
     * The account ids of the loaded members.
     */
    public List<String> getMembers() {
        List<String> ids = new ArrayList<>();
        for (MemberInfo member : members) {
            ids.add(member.getAccountId());
        }
        return ids;
    }

    /**
     * The user account a member's account id stands for, or the id itself when no loaded member
     * has it or the member has no user account.
     */
    public String getMappedAccountId(String accountId) {
        for (MemberInfo member : members) {
            if (TextUtils.equals(accountId, member.getAccountId()) && !TextUtils.isEmpty(member.getUserAccount())) {
                return member.getUserAccount();
            }
        }
        return accountId;
    }
}

package unnamed;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberFullInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a family's full member list on to a caller that asked for the members' plain info, and
 * keeps it in the SDK's member cache (nicknames in pushed messages).
 */
class MemberInfoCallback implements Callback<List<MemberFullInfo>> {
    private final Callback<List<MemberInfo>> callback;

    private final UserSdkCache userSdkCache;

    MemberInfoCallback(Callback<List<MemberInfo>> callback, UserSdkCache userSdkCache) {
        this.callback = callback;
        this.userSdkCache = userSdkCache;
    }

    @Override
    public void handle(List<MemberFullInfo> fullInfos) {
        List<MemberInfo> members = new ArrayList<>(fullInfos);
        userSdkCache.getMemberCache().reset(members);
        callback.handle(members);
    }

    @Override
    public void exception(ActionException e) {
        callback.exception(e);
    }
}

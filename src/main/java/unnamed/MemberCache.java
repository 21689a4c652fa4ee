package unnamed;

import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The members of the current family as last read, for showing pushed messages with nicknames.
 */
public class MemberCache {
    private volatile List<MemberInfo> members = Collections.emptyList();

    public List<MemberInfo> getMembers() {
        return members;
    }

    public void reset(List<MemberInfo> newMembers) {
        members = newMembers == null ? Collections.emptyList() : new ArrayList<>(newMembers);
    }
}

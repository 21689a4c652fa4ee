package unnamed;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the members of a family from the cloud by the family's gateway, and keeps the last list
 * read so that screens opened right after can show it without asking again.
 */
public final class FamilyMemberManager {
    private static final String TAG = FamilyMemberManager.class.getSimpleName();

    private static final FamilyMemberManager INSTANCE = new FamilyMemberManager();

    private volatile List<MemberInfo> lastMembers;

    private volatile String lastDeviceId;

    private FamilyMemberManager() {
    }

    public static FamilyMemberManager getInstance() {
        return INSTANCE;
    }

    /**
     * Members of the family of the current gateway.
     */
    public void queryFamilyMembers(MembersListener listener) {
        queryFamilyMembersByDeviceId(AppSharedPreferences.getString("mac"), listener);
    }

    /**
     * Members of the family the given gateway belongs to; the listener hears the list and true, or
     * null and false when the cloud refuses.
     */
    public void queryFamilyMembersByDeviceId(final String deviceId, final MembersListener listener) {
        ModuleFactory.getUserSDKService().getUserInfoListByGateway(deviceId, new Callback<List<MemberInfo>>() {
            @Override
            public void handle(List<MemberInfo> members) {
                List<MemberInfo> list = members == null ? new ArrayList<>() : members;
                lastMembers = list;
                lastDeviceId = deviceId;
                listener.onResult(list, true);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "query family members failed: %s", exception == null ? "" : exception.getErrorCode());
                listener.onResult(null, false);
            }
        });
    }

    /**
     * The members of the current gateway's family as last read, or read now when none are kept.
     */
    public void getMembers(MembersListener listener) {
        List<MemberInfo> members = lastMembers;
        String mac = AppSharedPreferences.getString("mac");
        if (members != null && mac != null && mac.equals(lastDeviceId)) {
            listener.onResult(new ArrayList<>(members), true);
            return;
        }
        queryFamilyMembers(listener);
    }

    /**
     * Forgets the kept list, e.g. after a member was added or removed.
     */
    public void clear() {
        lastMembers = null;
        lastDeviceId = null;
    }

    /**
     * Hears a read of family members.
     */
    public interface MembersListener {
        void onResult(List<MemberInfo> members, boolean success);
    }
}

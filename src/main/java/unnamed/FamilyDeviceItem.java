package unnamed;

import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;

import java.util.List;

/**
 * One family (one bound gateway) on the family page: its name, gateway and model, its members,
 * the member who administers it and the signed-in user's own member entry.
 */
public class FamilyDeviceItem {
    private String familyName;

    private final String deviceId;

    private final List<MemberInfo> members;

    private final String familyId;

    private final String productModel;

    private MemberInfo currentMember;

    private MemberInfo adminMember;

    public FamilyDeviceItem(String familyName, String deviceId, List<MemberInfo> members, String familyId,
        String productModel) {
        this.familyName = familyName;
        this.deviceId = deviceId;
        this.members = members;
        this.familyId = familyId;
        this.productModel = productModel;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<MemberInfo> getMembers() {
        return members;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getProductModel() {
        return productModel;
    }

    /**
     * The signed-in user's own member entry in this family.
     */
    public MemberInfo getAccountInfo() {
        return currentMember;
    }

    public void setCurrentMember(MemberInfo currentMember) {
        this.currentMember = currentMember;
    }

    public MemberInfo getAdminAccountInfo() {
        return adminMember;
    }

    public void setAdminMember(MemberInfo adminMember) {
        this.adminMember = adminMember;
    }
}

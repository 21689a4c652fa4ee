/*
 * Holds the result of checking whether a user has joined a family, together with that family's ID,
 * name and creator account, as plain fields behind accessors.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

public class FamilyResigterInfo {
    private boolean isJoinedFamily;
    private String familyId;
    private String creatorAccount;
    private String familyName;

    public String getCreatorAccount() {
        return creatorAccount;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    /**
     * The joined flag is read and set through isJoinFamily and setJoinFamily, whose names differ
     * from the field's name.
     */
    public boolean isJoinFamily() {
        return this.isJoinedFamily;
    }

    public void setCreatorAccount(String creatorAccount) {
        this.creatorAccount = creatorAccount;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setJoinFamily(boolean isJoinFamily) {
        this.isJoinedFamily = isJoinFamily;
    }
}

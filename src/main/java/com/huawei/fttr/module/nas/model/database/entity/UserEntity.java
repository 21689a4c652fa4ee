/*
 * Room table of users keyed by uid. Each remaining field is stored as its own column and is read
 * and written through plain getters and setters. isDataExist, userType and valid are ints whose
 * values the code here does not interpret.
 */
package com.huawei.fttr.module.nas.model.database.entity;

import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity
public class UserEntity {
    /**
     * Primary key, so no two rows can share a uid.
     */
    @NonNull
    @PrimaryKey
    private long uid;
    private String ID;
    private String username;
    private String nickname;
    private int isDataExist;
    private int userType;
    private int valid;

    public String getID() {
        return this.ID;
    }

    public int getIsDataExist() {
        return this.isDataExist;
    }

    public String getNickname() {
        return this.nickname;
    }

    public long getUid() {
        return this.uid;
    }

    public int getUserType() {
        return this.userType;
    }

    public String getUsername() {
        return this.username;
    }

    public int getValid() {
        return this.valid;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setIsDataExist(int isDataExist) {
        this.isDataExist = isDataExist;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }
}

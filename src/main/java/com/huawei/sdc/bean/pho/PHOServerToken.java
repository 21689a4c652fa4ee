/*
 * Holds an access token and its expiry as two strings; nothing here parses the expiry or checks
 * whether the token has expired.
 */
package com.huawei.sdc.bean.pho;

public class PHOServerToken {
    private String access_token;
    private String expire_time;

    public String getAccess_token() {
        return access_token;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }
}

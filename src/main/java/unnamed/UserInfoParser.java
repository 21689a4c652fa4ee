/*
 * Maps a fastjson2 user object onto an SDK UserInfo: phone, name and userAccount become phone,
 * nickname and account, accountType is converted by AccountType.createAccountType, and
 * accountBindInfo is copied as an array.
 */
package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import javax.inject.Inject;

public class UserInfoParser {
    private static final String TAG = "zmd";

    @Inject
    @Keep
    public UserInfoParser() {
    }

    public UserInfo parseUserInfo(JSONObject jsonObject) {
        UserInfo userInfo = new UserInfo();
        try {
            String phone = ParamUtils.getString(jsonObject, "phone");
            String nickName = ParamUtils.getString(jsonObject, "name");
            String account = ParamUtils.getString(jsonObject, "userAccount");

            userInfo.setNickname(nickName);
            userInfo.setUserAccount(account);
            userInfo.setPhone(phone);

            userInfo.setAccountType(AccountType.createAccountType(ParamUtils.optValue(jsonObject, "accountType")));
            userInfo.setAccountBindInfo(jsonObject.getJSONArray("accountBindInfo"));

        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "json2UserInfo failed");
        }
        return userInfo;
    }
}

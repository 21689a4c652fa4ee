package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.PublicIpAddressInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;

/**
 * Account operations. Each method returns nothing and delivers its outcome through the given
 * callback.
 */
public interface UserService {

    /**
     * Interface for getting public IP address of CPE
     * @param callback the callback containing the public IP address informaton
     */
    void getPublicIpAddress(Callback<PublicIpAddressInfo> callback);

    /**
     *功能描述： 修改密码。
     * @param modifyPasswordParam 参数封装类
     * @param callback 回调函数
     */
    void modifyPassword3(ModifyPasswordParam modifyPasswordParam, Callback<ModifyPasswordResult> callback);

    /**
     *功能描述： 上报功能点接口。
     * @param requestBody 上报内容
     * @param callback 回调函数
     */
    void reportUsedFunction(JSONObject requestBody, Callback<BaseResult> callback);
}

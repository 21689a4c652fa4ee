package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.FamilyBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import javax.inject.Inject;

/**
 * The type Family gateway request builder.
 *
 */

public class FamilyGatewayRequestBuilder {
    private static final String TAG = "qld";

    /**
     * Instantiates a new Family gateway request builder.
     */
    @Inject
    @Keep
    public FamilyGatewayRequestBuilder() {
    }

    /**
     * Build bind params json object.
     *
     * @param bindGatewayParamBean 绑定网关请求参数
     * @param nonceRsa             密码
     * @param familyName           the family name
     * @return the json object
     */
    public JSONObject buildBindParams(BindGatewayParam bindGatewayParamBean, String nonceRsa, String familyName) {
        // "mac" and "familyName" are always sent, whatever the bind type.
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("mac", bindGatewayParamBean.getDeviceMac());
        jsonRequest.put("familyName", familyName);
        BindGatewayType bindType = bindGatewayParamBean.getBindType();
        // TR369 binds send the bind type and their own parameter object; every other type sends
        // nonceRsa as "ontSecurityCode" and no "bindType".
        if (bindType == BindGatewayType.TR369) {
            jsonRequest.put("bindType", bindType.getValue());
            jsonRequest.put("tr369BindParam", bindGatewayParamBean.getTr369Param());
        } else {
            jsonRequest.put("ontSecurityCode", nonceRsa);
        }
        return jsonRequest;
    }


    /**
     * Build replace params json object.
     *
     * @param oldMac              替换前AP mac
     * @param replaceGatewayParam 替换绑定请求参数
     * @param familyBean          家庭信息
     * @param encryptedPwd        密码
     * @return the json object
     */
    public JSONObject buildReplaceParams(String oldMac, ReplaceGatewayParam replaceGatewayParam, FamilyBean
            familyBean, String encryptedPwd) {
        // The replace request names both the old and the new MAC under the family ID, together
        // with the encrypted password.
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("familyID", familyBean.getFamilyId());
        jsonRequest.put("newMac", replaceGatewayParam.getDeviceMac());
        jsonRequest.put("oldMac", oldMac);
        jsonRequest.put("ontSecurityCode", encryptedPwd);

        return jsonRequest;
    }

    /**
     * buildSimpleBindParams 构造简单绑定参数
     *
     * @param simpleBindParam 简单绑定请求参数
     * @param encryptedPwd    密码
     * @return the json object
     */
    public JSONObject buildSimpleBindParams(SimpleBindGatewayParam simpleBindParam, LoginBean
            familyBean, String encryptedPwd) {
        // Simple bind takes the family ID from the login bean rather than from a family bean.
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("familyID", familyBean.getFamilyId());
        jsonRequest.put("mac", simpleBindParam.getDeviceMac());
        jsonRequest.put("ontSecurityCode", encryptedPwd);

        return jsonRequest;
    }
}

package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PushSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.message.pojo.FttxMessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryVendorConfigParam;
import com.huawei.netopen.mobile.sdk.service.message.pojo.VendorPushConfig;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.CreateSubAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.SetUserAccountResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.OMMessage;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.ONTRegisterStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.UpdateAppInfoResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyResigterInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.QuitShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SetGatewayNicknameResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ShareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.TransferAdminRightsResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.UnshareGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;

import java.util.List;

/**
 * 描述：用户账户管理相关接口
 */
public interface FamilyAccountService extends UserAccountApi {

  /**
   * 描述：查询附近用户已绑定的网关信息
   *
   * @param callback 回调
   */
  void searchNearbyGateways(Callback<List< SearchedUserGateway >> callback);

  /**
   * 描述：查询附近与当前用户不相关联的网关信息
   *
   * @param callback 回调
   */
  void searchUnboundGateways(Callback<List< SearchedUserGateway >> callback);

  /**
   * 描述：修改账号密码
   *
   * @param param 请求参数
   * @param callback 回调
   */
  @Deprecated
  void setUserAccount(String param,Callback< SetUserAccountResult > callback);

  /**
   * 描述：修改用户AppInfo
   *
   * @param param AppInfo参数
   * @param callback 回调
   */
  void updateAppInfo(AppInfoParam param, Callback< UpdateAppInfoResult > callback);

  /**
   * 描述：绑定网关，包括注册和绑定
   *
   * @param registerInfo 注册参数
   * @param bindParam 绑定网关参数
   * @param callback 回调
   */
  void bindGatewayWithRegister(RegisterParam registerInfo, BindGatewayParam bindParam, Callback< BindGatewayResult > callback);

  /**
   * 描述：获取运维消息列表
   *
   * @param param 查询参数
   * @param callback 回调
   */
  void queryOMMessage(QueryOMMessageParam param, Callback< List< OMMessage >> callback);

  /**
   * 描述：创建从账号
   *
   * @param sessionId 已登录主账号sessionId
   * @param createSubAccountParam 创建从账号参数
   * @param callback 回调
   */
  void createSubAccount(String sessionId, CreateSubAccountParam createSubAccountParam, Callback< CreateSubAccountResult > callback);

  /**
   * 描述：绑定网关
   *
   * @param bindGatewayParam 绑定网关参数
   * @param callback 回调
   */
  void bindGateway(BindGatewayParam bindGatewayParam, Callback< BindGatewayResult > callback);

  /**
   * 描述：NCE告警上报
   *
   * @param param 查询参数
   * @param callback 回调
   */
  void queryFttxMessages(QueryFttxAlarmParam param, Callback< List< FttxMessageModel >> callback);

  /**
   * 描述：根据网关sn获取ONT注册状态
   *
   * @param gatewaySn 网关sn
   * @param callback 回调
   */
  void getONTRegisterStatus(String gatewaySn, Callback< ONTRegisterStatus > callback);

  /**
   * 描述：从云端获取网关的注册信息
   *
   * @param gatewaySn 网关sn
   * @param callback 回调
   */
  void getFamilyRegisterInfoOnCloud(String gatewaySn, Callback< FamilyResigterInfo > callback);

  /**
   * 描述：更换宽带
   *
   * @param oldGatewaySn 待替换网关sn
   * @param replaceGatewayParam 替换网关参数
   * @param callback 回调
   */
  void replaceGateway(String oldGatewaySn, ReplaceGatewayParam replaceGatewayParam, Callback< ReplaceGatewayResult > callback);

  /**
   * 描述：查询网关下所有用户账号
   *
   * @param gatewaySn 网关sn
   * @param callback 回调
   */
  void getUserInfoListByGateway(String gatewaySn, Callback< List< MemberInfo >> callback);

  /**
   * 描述：转移管理员权限
   *
   * @param gatewaySn 网关sn
   * @param transferAdminRightsParam 参数
   * @param callback 回调
   */
  void transferAdminRights(String gatewaySn, TransferAdminRightsParam transferAdminRightsParam, Callback< TransferAdminRightsResult > callback);

  /**
   * 描述：退出共享网关
   *
   * @param gatewaySn 网关sn
   * @param callback 回调
   */
  void quitShareGateway(String gatewaySn, Callback< QuitShareGatewayResult > callback);

  /**
   * 描述：根据wlanid查询网关信息
   *
   * @param wlanid wlanid
   * @param callback 回调
   */
  void searchGateway(int wlanid, Callback< List< SearchedUserGateway >> callback);

  /**
   * 描述：查询网关信息
   *
   * @param callback 回调
   */
  void searchGateway(Callback< List< SearchedUserGateway >> callback);

  /**
   * 描述：修改宽带昵称
   *
   * @param gateWaySn 网关sn
   * @param nickName 宽带昵称
   * @param callback 回调
   */
  void setGatewayNickname(String gateWaySn, String nickName, Callback< SetGatewayNicknameResult > callback);

  /**
   * 描述：简易绑定网关
   *
   * @param simpleBindGatewayParam 简易绑定网关参数
   * @param callback 回调
   */
  void simpleBindGateway(SimpleBindGatewayParam simpleBindGatewayParam, Callback< SimpleBindGatewayResult > callback);

  /**
   * 描述：批量查询消息互动厂商配置
   *
   * @param queryVendorConfigParam 厂商配置参数
   * @param callback 回调
   */
  void queryMessagePushVendorConfig(QueryVendorConfigParam queryVendorConfigParam, Callback< List< VendorPushConfig >> callback);

  /**
   * 描述：Token异步推送
   *
   * @param jsonObject token推送消息
   * @param callback 回调
   */
  void pushTokenToNce(JSONObject jsonObject, Callback< BaseResult > callback);

  /**
   * 描述：登出用户
   *
   * @param callback 回调
   */
  void logoutUser(Callback< BaseResult > callback);

  /**
   * 描述：加入家庭组接口
   *
   * @param joinFamilyParam 加入家庭组接口参数
   * @param callback 回调
   */
  void joinFamily(JoinFamilyParam joinFamilyParam, Callback< JoinFamilyResult > callback);

  /**
   * 描述：共享网关给家庭成员
   *
   * @param gateWaySn 网关sn
   * @param shareGatewayParam 共享网关参数
   * @param callback 回调
   */
  void shareGateway(String gateWaySn, ShareGatewayParam shareGatewayParam, Callback< ShareGatewayResult > callback);

  /**
   * 描述：取消网关共享
   *
   * @param gateWaySn 网关sn
   * @param unshareGatewayParam 取消网关共享参数
   * @param callback 回调
   */
  void unshareGateway(String gateWaySn, UnshareGatewayParam unshareGatewayParam, Callback< UnshareGatewayResult > callback);

  /**
   * 描述：校验固网用户密码
   *
   * @param verifyPasswordParam 校验固网用户密码参数
   * @param callback 回调
   */
  void verifyPassword(VerifyPasswordParam verifyPasswordParam, Callback< VerifyPasswordResult > callback);

  /**
   * 描述：查看更改推送开关状态
   *
   * @param body  查询or设置的请求体
   * @param callback 回调
   */
  void queryPushSwitch(JSONObject body, Callback<List<PushSwitchInfo>> callback);

  /**
   * Like queryPushSwitch, this takes a JSON request body, but only a BaseResult comes back rather
   * than the switch list.
   */
  void changePushSwitch(JSONObject body, Callback<BaseResult> callback);

  /**
   * 上报自定义埋点数据
   *
   * @param jsonObject 埋点数据
   * @param callback 回调
   */
  void reportUsedFunction(JSONObject jsonObject, Callback<BaseResult> callback);

  /**
   * 获取多因子验证 Code
   *
   * @param account 用户账号
   * @param callback 回调
   */
  void getMultiFactorCode(String account, Callback<BaseResult> callback);

  /**
   * 获取多因子验证 Code，使用默认的短信验证码
   *
   * @param callback 回调
   */
  void getMultiFactorCode(Callback<BaseResult> callback);

  /**
   * 校验多因子验证 Code
   *
   * @param code 验证码
   * @param callback 回调
   */
  void checkMultiFactorCode(String code, Callback<LoginInfo> callback);
}

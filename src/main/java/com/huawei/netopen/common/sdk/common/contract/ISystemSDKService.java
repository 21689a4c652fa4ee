package com.huawei.netopen.common.sdk.common.contract;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccState;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceAccStrategy;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandCollection;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeviceBrandInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DownloadFeedbackPicturesResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluateResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetUserFeedbacksResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.feedback.UserFeedback;

import java.util.List;

/**
 * Contract for app-level system services such as version checks, device type and brand data, app
 * rating, user feedback and game acceleration. Results arrive only through Callback arguments,
 * never as return values. Only queryRealTimeDevice, queryMigrationAddr, feedback,
 * getAccStrategyState and setConsumerAccStrategy take a sessionId. The other methods carry what
 * they need in their parameter object or take none, so they can be called without a session id.
 * getUserFeedbacks receives two callbacks: one for the overall GetUserFeedbacksResult and one for
 * the List of UserFeedback entries. This contract does not say whether one or both are invoked, or
 * in what order, so a caller should handle each independently. Adding an abstract method here
 * breaks every implementing class until it supplies a body.
 */
public interface ISystemSDKService {
    /**
     * 获取应用程序进行app更新最新版本号信息
     *
     * @param input             请求参数
     * @param  resultCallback     接口响应结果
     */
    void getLatestAppVersion(IsNeedForceUpdateParam input, Callback<LatestAppVersionInfo> resultCallback);

    /**
     * 查询实时终端类型品牌
     *
     * @param  sessionId       sessionId
     * @param userDevices        用户设备
     * @param  resultCallback     接口响应结果
     */
    void queryRealTimeDevice(String sessionId, List<UserDevice> userDevices, Callback<List<DeviceTypeInfo>> resultCallback);

    /**
     * 根据网关sn获取迁移地址列表接口
     *
     * @param  sessionId   sessionId
     * @param  resultCallback 接口响应结果
     */
    void queryMigrationAddr(String sessionId, Callback<List<HwMigrateModel>> resultCallback);

    /**
     * 查询设备类型品牌接口
     *
     * @param  resultCallback 接口响应结果
     */
    void queryDeviceTypeAndBrand(Callback<List<DeviceBrandCollection>> resultCallback);

    /**
     * 修改终端类型或品牌接口
     *
     * @param deviceBrand   终端品牌
     * @param  resultCallback 接口响应结果
     */
    void modifyDeviceTypeOrBrand(DeviceBrandInfo deviceBrand, Callback<BaseResult> resultCallback);

    /**
     * 获取App评分阈值接口
     *
     * @param resultCallback    接口响应结果
     */
    void queryEvaluationThreshold(Callback<EvaluationThreshold> resultCallback);

    /**
     * 获取反馈信息详情接口
     *
     * @param getFeedbackDetailParam    获取反馈信息详情请求参数
     * @param  resultCallback             接口响应结果
     */
    void getFeedbackDetail(GetFeedbackDetailParam getFeedbackDetailParam, Callback<UserFeedback> resultCallback);

    /**
     * 获取反馈列表接口
     *
     * @param getFeedbackParam  获取反馈列表请求参数
     * @param resultCallback    接口响应结果
     * @param userFeedbackListCallback    反馈列表结果
     */
    void getUserFeedbacks(GetFeedbackParam getFeedbackParam, Callback<GetUserFeedbacksResult> resultCallback, Callback<List<UserFeedback>> userFeedbackListCallback);

    /**
     * 上传用户反馈接口
     *
     * @param  sessionId      session id
     * @param feedbackInfo      反馈信息详情
     * @param  resultCallback    接口响应结果
     */
    void feedback(String sessionId, FeedbackInfo feedbackInfo, Callback<FeedbackResult> resultCallback);

    /**
     * APP评分接口
     *
     * @param evaluateParam     App评分请求参数
     * @param  resultCallback     接口响应结果
     */
    void evaluate(EvaluateParam evaluateParam, Callback<EvaluateResult> resultCallback);

    /**
     * 删除用户反馈接口
     *
     * @param deleteFeedbackParam   删除用户反馈接口请求参数
     * @param  resultCallback         接口响应结果
     */
    void deleteFeedback(DeleteFeedbackParam deleteFeedbackParam, Callback<DeleteFeedbackResult> resultCallback);

    /**
     * 获取反馈图片接口
     *
     * @param downloadFeedbackPicturesParam 获取反馈图片请求参数
     * @param  resultCallback                 接口响应结果
     */
    void downloadFeedbackPictures(DownloadFeedbackPicturesParam downloadFeedbackPicturesParam, Callback<DownloadFeedbackPicturesResult> resultCallback);

    /**
     * 获取游戏加速列表信息
     *
     * @param  sessionId     session id
     * @param  resultCallback 接口响应结果
     */
    void getAccStrategyState(String sessionId, Callback<List<DeviceAccState>> resultCallback);

    /**
     * 设置游戏加速
     *
     * @param  sessionId     session id
     * @param deviceAccStrategy 游戏加速策略
     * @param  resultCallback 接口响应结果
     */
    void setConsumerAccStrategy(String sessionId, List<DeviceAccStrategy> deviceAccStrategy, Callback<BaseResult> resultCallback);
}

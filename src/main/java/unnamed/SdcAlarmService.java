/*
 * Singleton that exposes the base transmission service to the SDC side through the ActionCallback
 * interface, and most methods simply forward to the superclass. The callback-based methods wrap an
 * SDK Callback, so results pass through unchanged and an ActionException reaches the SdcCallback
 * as an SdcActionException with the same code and message. The main logic is queryAlarmList, which
 * validates a JSON list of alarm parameters. It then either pages through FTTX messages from the
 * user SDK service or reads the local message table. Both paths filter by camera MAC and answer
 * with JSON. It also keeps one VPN state callback that notifyVpnState invokes.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.CommonTransmissionService;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.message.pojo.FttxMessageModel;
import com.huawei.netopen.mobile.sdk.service.message.pojo.QueryFttxAlarmParam;
import com.huawei.netopen.module.sdcnaslinkage.entity.AlarmParam;
import com.huawei.netopen.module.setting.entry.MessageModel;
import com.huawei.netopen.module.setting.util.MessageDao;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SdcAlarmService extends CommonTransmissionService implements ActionCallback {
    /**
     * Only the callback from the latest setVpnChangeCallback call is kept, and notifyVpnState does
     * nothing while it is null.
     */
    private SdcCallback vpnStateCallback;

    private SdcAlarmService() {
        // tag is not declared in this class; it is the log tag passed to every Logger call below.
        tag = "SDC AAR";
    }

    /**
     * Holder-class idiom: the JVM creates the instance once, on the first getInstance call,
     * without explicit locking.
     */
    private static class SingletonHolder{
        private static final SdcAlarmService instance = new SdcAlarmService();
    }

    public static SdcAlarmService getInstance(){
        return SingletonHolder.instance;
    }

    @Override
    public void init() {
    }

    @Override
    public void release() {
    }

    @Override
    public void clearCache() {

    }

    @Override
    public String encrypt(String playText) {
        return super.encrypt(playText);
    }

    @Override
    public String decrypt(String cipherText) {
        return super.decrypt(cipherText);
    }

    @Override
    public void sendRequest2(String requestBody, SdcCallback<String> callback) {
        // Adapter from the SDK callback to SdcCallback; the same shape is repeated in checkOntWifi
        // and getOntIp2.
        super.sendRequest(requestBody, new com.huawei.netopen.mobile.sdk.Callback<String>() {
            @Override
            public void handle(String mapResult) {
                callback.handle(mapResult);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(new SdcActionException(e.getErrorCode(), e.getErrorMessage()));
            }
        });
    }

    @Override
    public boolean isLocalLogin() {
        return super.isLocalLogin();
    }

    @Override
    public void checkOntWifi(SdcCallback<Boolean> callback) {
        super.isConnectOntWifi(new com.huawei.netopen.mobile.sdk.Callback<Boolean>() {
            @Override
            public void handle(Boolean mapResult) {
                callback.handle(mapResult);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(new SdcActionException(e.getErrorCode(), e.getErrorMessage()));
            }
        });
    }

    @Override
    public boolean isConnectOntWifi() {
        return super.isConnectOntWifi();
    }

    @Override
    public void getOntIp2(boolean forErrorLog, SdcCallback<String> callback) {
        // forErrorLog is handed to the superclass unchanged.
        super.getOntIp(forErrorLog, new com.huawei.netopen.mobile.sdk.Callback<String>() {
            @Override
            public void handle(String mapResult) {
                callback.handle(mapResult);
            }

            @Override
            public void exception(ActionException e) {
                callback.exception(new SdcActionException(e.getErrorCode(), e.getErrorMessage()));
            }
        });
    }

    @Override
    public String getRequestSequenceId() {
        return super.getRequestSequenceId();
    }

    @Override
    public String getRequestHead() {
        return super.getRequestHead();
    }

    @Override
    public void queryAlarmList(String queryConditions, SdcCallback<String> callback) {
        // With no callback there is nowhere to report, so the call only logs and returns without
        // querying.
        if (callback == null) {
            Logger.info(tag, "queryAlarmList callback is null");
            return;
        }
        // Both an empty input and an unusable parsed list are reported with error code "-5" and an
        // empty message.
        if (StringUtils.isEmpty(queryConditions)) {
            Logger.info(tag, "queryAlarmList param is empty");
            callback.exception(new SdcActionException("-5", ""));
            return;
        }
        // Only the first element's MAC and times drive the query, while every element adds its
        // alarm name. For example, [{alarmName:A, alarmMac:M, startTime:1000}, {alarmName:B}] asks
        // for A and B on camera M from 1000.
        List<AlarmParam> alarmParams = JsonParser.parseList(queryConditions, AlarmParam.class);
        if (alarmParams == null || alarmParams.isEmpty() || alarmParams.get(0) == null || StringUtils.isEmpty(alarmParams.get(0).getAlarmMac())) {
            Logger.info(tag, "queryAlarmList parse param result is empty");
            callback.exception(new SdcActionException("-5", ""));
            return;
        }
        // The gatewayMac field wins, and the stored "mac" preference is the fallback when it is
        // empty; only the FTTX path uses this value.
        String gatewayMac = this.gatewayMac;
        if (StringUtils.isEmpty(this.gatewayMac)) {
            gatewayMac = AppSharedPreferences.getString("mac");
        }
        // When offline push is unsupported, the local result is delivered first and the family
        // message sync starts only after queryLocalAlarms returns.
        if (CloudFeatureUtil.isSupportOfflineMessagePush()) {
            queryFttxAlarms(gatewayMac, alarmParams, callback);
        } else {
            queryLocalAlarms(alarmParams, callback);
            MessageDao.getInstance().syncFamilyMessageData();
        }
    }

    private void queryFttxAlarms(String gatewayMac, List<AlarmParam> params, SdcCallback<String> callback) {
        QueryFttxAlarmParam queryFttxMsgParam = MessageDao.getInstance().getQueryFttxMsgParam(gatewayMac);
        queryFttxMsgParam.setStartTime(StringUtils.stringToLong(params.get(0).getStartTime()));
        queryFttxMsgParam.setEndTime(StringUtils.stringToLong(params.get(0).getEndTime()));
        // One id per parameter element, in list order, with duplicates kept.
        List<String> alarmIdList = params.stream().map(AlarmParam::getAlarmName).collect(Collectors.toList());
        queryFttxMsgParam.setAlarmIdList(alarmIdList);
        String cameraMac = params.get(0).getAlarmMac();
        // A new list gathers matches across every page of this one query.
        queryFttxAlarmPage(new ArrayList<>(), queryFttxMsgParam, cameraMac, callback);
    }


    /**
     * Fetches one page per call and recurses from inside the success callback, reusing the same
     * param object and result list. The offset grows by 1 per page, so it counts pages, not
     * records. Pages of 100, 100 and 37 entries stop after the third request.
     */
    private void queryFttxAlarmPage(List<MessageModel> sdcAlarmList, QueryFttxAlarmParam queryFttxMsgParam, String cameraMac, SdcCallback<String> callback) {
        com.huawei.netopen.mobile.sdk.Callback<List<FttxMessageModel>> ttxMessageCallback = new com.huawei.netopen.mobile.sdk.Callback<List<FttxMessageModel>>() {
            @Override
            public void handle(List<FttxMessageModel> fttxMessageModels) {
                // Entries whose eventParams name a different camera are skipped, so a full page
                // can add fewer than 100 matches.
                for (FttxMessageModel model : fttxMessageModels) {
                    if (!isCameraMatch(model.getEventParams(), cameraMac)) {
                        continue;
                    } else {
                        MessageModel messageModel = new MessageModel();
                        messageModel.setMsgTime(model.getSendTime());
                        messageModel.setMsgEvent(model.getEventId());
                        messageModel.setFamilyId(model.getGroupId());
                        messageModel.setMsgId(model.getId());
                        sdcAlarmList.add(messageModel);
                    }
                }
                // The 1000 cap is checked only after a whole page is added, so the result can
                // exceed it. For example, 950 matches plus a page of 100 matching entries returns
                // 1050.
                if (fttxMessageModels.size() < 100 || sdcAlarmList.size() >= 1000) {
                    notifySdcAlarms(sdcAlarmList, callback);
                } else {
                    queryFttxMsgParam.setOffset(queryFttxMsgParam.getOffset() + 1);
                    queryFttxAlarmPage(sdcAlarmList, queryFttxMsgParam, cameraMac, callback);
                }
            }

            @Override
            public void exception(ActionException e) {
                // A failure on any page is passed on through exception, and pages collected so far
                // are not reported.
                Logger.error(tag, "querySdcAlarmFromNce Exception: %s -- %s", e.getErrorCode(), e.getErrorMessage());
                callback.exception(new SdcActionException(e.getErrorCode(), e.getErrorMessage()));
            }
        };
        ModuleFactory.getUserSDKService().queryFttxMessages(queryFttxMsgParam, ttxMessageCallback);
    }

    private void notifySdcAlarms(List<MessageModel> sdcAlarmList, SdcCallback<String> callback) {
        Logger.info(tag, "querySdcAlarmFromNce result size: %s", sdcAlarmList.size());
        String s = JSON.toJSONString(sdcAlarmList);
        callback.handle(s);
    }

    /**
     * Matches when eventParams has no cameraMac or an empty one, and when it equals cameraMac
     * exactly. A null result from parseObject gives false. For example, {"x":1} matches every
     * camera.
     */
    private static boolean isCameraMatch(String eventParams, String cameraMac) {
        JSONObject objParam = JsonUtil.parseObject(eventParams);
        if (objParam == null) {
            return false;
        }
        String paramCameraMac = objParam.getString("cameraMac");
        if (TextUtils.isEmpty(paramCameraMac) || TextUtils.equals(cameraMac, paramCameraMac)) {
            return true;
        }
        return false;
    }

    private void queryLocalAlarms(List<AlarmParam> alarmParams, SdcCallback<String> callback) {
        long start = System.currentTimeMillis();
        // One "?" per parameter: three parameters give ",?,?,?", which becomes "?,?,?" once the
        // leading comma is dropped.
        StringBuilder alarmEvents = new StringBuilder();
        List<String> alarmNames = new ArrayList<>();
        Map<String, AlarmParam> events = new HashMap<>();
        for (AlarmParam params : alarmParams) {
            alarmEvents.append(",");
            // alarm names are bound as arguments, not written into the SQL text
            alarmEvents.append("?");
            alarmNames.add(String.valueOf(params.getAlarmName()));
            events.put(params.getAlarmName(), params);
        }
        // Guard for an empty list, which has no leading comma to drop; queryAlarmList never passes
        // one.
        if (alarmEvents.length() != 0) {
            alarmEvents = alarmEvents.deleteCharAt(0);
        }
        //familyId
        String activeLinkHome = DataHolder.getInstance().getFamilyDataManager().getFamilyIdByDeviceId(AppSharedPreferences.getString("mac"));
        // The family id looked up for the "mac" gateway, with the account id appended as text;
        // rows under either this value or the "familyID" preference are accepted.
        String cloudFamilyId = activeLinkHome + AppSharedPreferences.getString("accountID");
        //msgTime
        AlarmParam alarmParam = alarmParams.get(0);
        String minTime = alarmParam.getStartTime();
        String maxTime = alarmParam.getEndTime();
        Calendar calendar = Calendar.getInstance();
        // A missing end defaults to now, and a missing start to today's local midnight, both in
        // epoch milliseconds. maxTime must be read before the calendar is moved back to midnight.
        if (StringUtils.isEmpty(maxTime)) {
            maxTime = String.valueOf(calendar.getTimeInMillis());
        }
        if (StringUtils.isEmpty(minTime)) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            minTime = String.valueOf(calendar.getTimeInMillis());
        }
        // Both time bounds are exclusive, so a message stamped exactly at minTime or maxTime is
        // left out.
        String selection = "(familyId = ? or familyId = ?)"
            + " and msgEvent in (" + alarmEvents.toString() + ")"
            + " and msgTime > ? and msgTime < ?";
        // Argument order must follow the placeholders: two family ids, one entry per alarm name,
        // then the min and max times.
        List<String> args = new ArrayList<>();
        args.add(AppSharedPreferences.getString("familyID"));
        args.add(cloudFamilyId);
        args.addAll(alarmNames);
        args.add(minTime);
        args.add(maxTime);
        List<MessageModel> models = MessageTableDao.queryMessagesByWhere(selection, args.toArray(new String[0]));
        // Camera filtering runs in memory after the SQL query and uses only the first element's
        // MAC.
        List<MessageModel> filterModel = models.stream().filter(model -> isCameraMatch(model.getParams(), alarmParams.get(0).getAlarmMac())).collect(Collectors.toList());
        String alarmData = JSON.toJSONString(filterModel);
        // The answer is sent before the timing logs, so the logged cost includes the time spent
        // inside callback.handle.
        callback.handle(alarmData);
        Logger.info(tag, "queryLocalAlarmData alarm size: %s", filterModel.size());
        Logger.info(tag, "queryLocalAlarmData cost: %s ms", System.currentTimeMillis() - start);
    }

    @Override
    public void queryAlarmDetail(String s, SdcCallback object) {

    }

    @Override
    public void onLinkHomeChanged(String linkHomeUuid) {

    }

    @Override
    public List<String> getLinkHomeActivityList() {
        return super.getUserAppActivityList();
    }

    @Override
    public String getPackageName() {
        return super.getPackageName();
    }

    @Override
    public void setVpnChangeCallback(SdcCallback callback) {
        Logger.info(tag, "set sdcVpnChangeCallBack");
        vpnStateCallback = callback;
    }

    public void notifyVpnState(String state) {
        Logger.info(tag, "callBackVpnStateToSdc");
        if (vpnStateCallback != null) {
            Logger.info(tag, "callBackVpnStateToSdc handle");
            // The state is delivered synchronously on the caller's thread.
            vpnStateCallback.handle(state);
        }
    }

    @Override
    public String getBase64EncodeString(String input) {
        return super.getBase64EncodeString(input);
    }

    @Override
    public int vpnGetServiceState() {
        return super.vpnGetServiceState();
    }

    @Override
    public boolean vpnHaveService() {
        return super.vpnHaveService();
    }

    @Override
    public boolean vpnIsConnected() {
        return super.vpnIsConnected();
    }

    @Override
    public void stopVpn() {

    }
}

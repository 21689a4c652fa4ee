/*
 * Converts SDK MessageData into the app's MessageBean and sorts each message into a category.
 * messageBeanFromJson copies the raw fields, then branches on the incoming category type. When it
 * is present, version-specific clean-up and a smart-scene name fallback run; when it is blank,
 * category and source type are derived from the detail view and event. The Belarus build, detected
 * through AppIdUtil, blanks source fields of some chat and scene events and skips scene parsing.
 * isInDetectingCategory separately checks names against a fixed event list.
 */
package com.huawei.netopen.module.setting.util;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.common.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.message.pojo.MessageData;
import com.huawei.netopen.module.setting.entry.MessageBean;
import com.huawei.netopen.module.setting.entry.MessageContent;

public final class BaseMessageDaoUtil {
    private static final String CATEGORY_APP = "APP";

    private static final String CATEGORY_HOMENETWORK = "HOMENETWORK";

    private static final String CATEGORY_SMART_DEVICE = "SMARTDEVICE";

    private static final String CATEGORY_SYSTEM = "system";

    private static final String CATEGORY_SMARTSCENE = "SMARTSCENE";

    private static final String CATEGORY_FAMILYMESSAGE = "FAMILYMESSAGE";

    private static final String MSG_SRC_APP = "APP";

    private static final String MSG_SRC_SYSTEM = "SYSTEM";

    private static final String MSG_SRC_SMART_DEVICE = "SMARTDEVICE";

    private static final String MSG_SRC_SMARTSCENE = "SMARTSCENE";

    private static final String MSG_SRC_GATEWAY = "GATEWAY";

    private static final String MESSAGE_ID = "msgId";

    /**
     * Case-sensitive exact matches for isInDetectingCategory; any name outside these eight returns
     * false.
     */
    private static final String[] MSG_EVENTS =
        {"ALARM_DOOR_OPEN", "ALARM_DOOR_CLOSE", "ALARM_MOTION", "ALARM_LOW_BATTERY", "DEVICE_ONLINE", "DEVICE_OFFLINE",
            "GATEWAY_ONLINE", "GATEWAY_OFFLINE"};

    private BaseMessageDaoUtil() {
    }

    /**
     * Applied only when the incoming category type is non-blank. On the Belarus build, chat events
     * move to FAMILYMESSAGE with their source cleared, and scene-trigger events only lose their
     * source. On every build, a SMARTDEVICE message with a category name id has both id and name
     * cleared.
     */
    private static void fillMessageBeanData(MessageBean messageBean) {
        if (AppIdUtil.isBelarusVersion(BaseApplication.getInstance())) {
            if (isFilterChatMsg(messageBean)) {
                messageBean.setCategoryType(CATEGORY_FAMILYMESSAGE);
                messageBean.setMsgSrc("");
                messageBean.setMsgSrcName("");
            } else if (isFilterAlarmMsg(messageBean)) {
                // 隐藏白俄版本不需要的消息内容
                messageBean.setMsgSrc("");
                messageBean.setMsgSrcName("");
            }
        }
        if (CATEGORY_SMART_DEVICE.equals(messageBean.getCategoryType()) && !StringUtils
            .isBlank(messageBean.getCategoryNameId())) {
            messageBean.setCategoryNameId("");
            messageBean.setCategoryName("");
        }
    }

    /**
     * Routes messages with a blank category type by detail view: DEVICE_LIST splits into scene,
     * new-device and smart-device cases, APP becomes an app message, HOME_NETWOEK becomes system.
     * Any other detail view leaves the fields as fillMessageBeanDataForFamily set them.
     */
    private static void fillMessageBeanDataForDeviceList(MessageBean messageBean) {
        if ("DEVICE_LIST".equals(messageBean.getMsgContent().getDetailView())) {
            if ("SCENE_TRIGGERRED".equalsIgnoreCase(messageBean.getMsgContent().getMsgEvent())
                && !AppIdUtil.isBelarusVersion(BaseApplication.getInstance())) {
                // The params map becomes JSON only to read its name entry as the scene name; the
                // Belarus build skips this and falls through to the smart-device case.
                JSONObject jsonObject = new JSONObject(messageBean.getMsgContent().getParams());

                messageBean.setMsgSrcName(JsonUtil.getParameter(jsonObject, "name"));
                messageBean.setMsgSrcType(MSG_SRC_SMARTSCENE);
                messageBean.setCategoryType(CATEGORY_SMARTSCENE);
            } else if ("NEW_SMARTDEVICE_ACCESS".equalsIgnoreCase(messageBean.getMsgContent().getMsgEvent())) {
                messageBean.setMsgSrcType(MSG_SRC_GATEWAY);
                messageBean.setCategoryType(CATEGORY_HOMENETWORK);
            } else {
                messageBean.setMsgSrcType(MSG_SRC_SMART_DEVICE);
                messageBean.setCategoryType(CATEGORY_SMART_DEVICE);
                // Device messages are named after their source name.
                messageBean.setCategoryName(messageBean.getMsgSrcName());
            }
        } else if ("APP".equals(messageBean.getMsgContent().getDetailView())) {
            messageBean.setMsgSrcType(MSG_SRC_APP);
            messageBean.setCategoryType(CATEGORY_APP);
            messageBean.setCategoryName(messageBean.getMsgContent().getAppName());
            messageBean.setCategoryNameId(messageBean.getMsgContent().getSymbolicName());
            // Example: appName "" and symbolicName "abc" give msgSrc "abc"; a non-empty appName
            // wins.
            if (TextUtils.isEmpty(messageBean.getMsgContent().getAppName())) {
                messageBean.setMsgSrc(messageBean.getMsgContent().getSymbolicName());
            } else {
                messageBean.setMsgSrc(messageBean.getMsgContent().getAppName());
            }
        } else if ("HOME_NETWOEK".equals(messageBean.getMsgContent().getDetailView())) {
            messageBean.setMsgSrcType(MSG_SRC_SYSTEM);
            messageBean.setCategoryType(CATEGORY_SYSTEM); // 类型ID
        }
    }

    /**
     * Acts only on a blank detail view, so it never overlaps the detail-view rules that run after
     * it. Family messages are named after their sender; device-offline events become smart-device
     * messages; the rest become system messages.
     */
    private static void fillMessageBeanDataForFamily(MessageBean messageBean) {
        if (StringUtils.isBlank(messageBean.getMsgContent().getDetailView())) {
            // 家庭成员
            if ("FAMILY".equals(messageBean.getMsgSrcType())) {
                messageBean.setCategoryType(CATEGORY_FAMILYMESSAGE);
                messageBean.setCategoryName(messageBean.getMsgSrcName());
            } else if ("DEVICE_OFFLINE".equals(messageBean.getMsgContent().getMsgEvent())) {
                messageBean.setMsgSrcType(MSG_SRC_SMART_DEVICE);
                messageBean.setCategoryType(CATEGORY_SMART_DEVICE);
                messageBean.setCategoryName(messageBean.getMsgSrcName());
                messageBean.setCategoryNameId(messageBean.getMsgSrc());
            } else {
                messageBean.setMsgSrcType(MSG_SRC_SYSTEM);
                messageBean.setCategoryType(CATEGORY_SYSTEM); // 类型ID
            }
        }
    }

    /**
     * The message name is stored as appName, which the APP detail-view rule then uses for the
     * category name and source.
     */
    private static MessageContent fillMsgContent(MessageData messageData) {
        MessageContent messageContent = new MessageContent();
        messageContent.setContent(messageData.getMessageContent());
        messageContent.setDetailView(messageData.getDetailView());
        messageContent.setMsgEvent(messageData.getMsgEvent());
        messageContent.setParams(messageData.getParamDic());
        messageContent.setAppName(messageData.getMessageName());
        messageContent.setSymbolicName(messageData.getSymbolicName());
        messageContent.setTitle(messageData.getTitle());
        return messageContent;
    }

    /**
     * Reads the data entry under the key aysncFlag; an absent entry gives "", any other its
     * toString text.
     */
    private static String getAsyncFlag(MessageData messageData) {
        if (messageData.getData().get("aysncFlag") == null) {
            return "";
        }
        return messageData.getData().get("aysncFlag").toString();
    }

    /**
     * A null or empty category name falls back to the symbolic name.
     */
    private static String getCategoryNameFromMsgData(MessageData messageData) {
        String categoryName = messageData.getCategoryName();
        if (categoryName == null || categoryName.isEmpty()) {
            return messageData.getSymbolicName();
        } else {
            return categoryName;
        }
    }

    /**
     * Depends on the category type already set on the bean: FAMILYMESSAGE takes the sender name,
     * any other type the message name.
     */
    private static String getMsgSrcName(MessageData data, MessageBean messageBean) {
        String msgSrcName = data.getMessageName();
        if (CATEGORY_FAMILYMESSAGE.equals(messageBean.getCategoryType())) {
            msgSrcName = data.getMsgSrcName();
        }

        return msgSrcName;
    }

    /**
     * Example: JSON with a blank name and type "lamp" yields "lamp"; otherwise the name is used.
     */
    private static String getMsgSrcNameFromJson(JSONObject jsonObject) {
        String name = JsonUtil.getParameter(jsonObject, "name");
        if (StringUtils.isBlank(name)) {
            name = JsonUtil.getParameter(jsonObject, "type");
        }
        return name;
    }

    /**
     * True only for the three scene-trigger events; a missing content gives false.
     */
    private static boolean isFilterAlarmMsg(MessageBean messageBean) {
        if (messageBean.getMsgContent() == null) {
            return false;
        }
        return "SCENE_TRIGGERRED".equals(messageBean.getMsgContent().getMsgEvent())
            || "DEFAULT_SCENE_GO_HOME_TRIGGERRED".equals(messageBean.getMsgContent().getMsgEvent())
            || "DEFAULT_SCENE_LEAVE_HOME_TRIGGERRED".equals(messageBean.getMsgContent().getMsgEvent());
    }

    /**
     * True for SMS failure and family join or removal events; a missing content gives false.
     */
    private static boolean isFilterChatMsg(MessageBean messageBean) {
        if (messageBean.getMsgContent() == null) {
            return false;
        }
        return "SMS_SEND_FAILD".equals(messageBean.getMsgContent().getMsgEvent())
            || "REMOVE_FROM_FAMILY".equals(messageBean.getMsgContent().getMsgEvent())
            || "JOIN_FAMILY_ACTIVELY".equals(messageBean.getMsgContent().getMsgEvent());
    }

    public static boolean isInDetectingCategory(String categoryName) {
        for (String item : MSG_EVENTS) {
            if (item.equals(categoryName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for null input; otherwise the raw fields are copied before any category rules
     * run.
     */
    public static MessageBean messageBeanFromJson(MessageData messageData) {
        if (messageData == null) {
            return null;
        }
        MessageBean messageBean = new MessageBean();

        // The family id is the familyID data value followed by the stored accountID.
        messageBean.setFamilyId(messageData.getData().get("familyID") + AppSharedPreferences.getString("accountID"));
        messageBean.setFamilyMsgId(messageData.getData().get(MESSAGE_ID).toString());
        messageBean.setMsgId(messageData.getData().get(MESSAGE_ID).toString()); // 设置消息id
        messageBean.setCategoryType(messageData.getCategoryType()); // 类型id
        messageBean.setCategoryNameId(messageData.getCategoryNameID()); // 类型唯一标识
        messageBean.setCategoryName(getCategoryNameFromMsgData(messageData));
        messageBean.setMsgSrc(messageData.getMsgSrc());
        // Must follow setCategoryType, since getMsgSrcName checks the bean's category type.
        messageBean.setMsgSrcName(getMsgSrcName(messageData, messageBean));
        // Source type starts as the incoming category type and may be rewritten by the rules
        // below.
        messageBean.setMsgSrcType(messageData.getCategoryType());
        messageBean.setMsgTime(messageData.getMsgTime());
        messageBean.setAsyncFlag(getAsyncFlag(messageData));

        messageBean.setMsgContent(fillMsgContent(messageData));
        messageBean.setOntMac(messageData.getOntMac());
        // A non-blank incoming category keeps its type apart from the rewrites in
        // fillMessageBeanData; the smart-scene check then matches SMARTSCENE in any letter case.
        if (!StringUtils.isBlank(messageBean.getCategoryType())) {
            fillMessageBeanData(messageBean);
            // Example: category "smartscene" with a blank source name on a non-Belarus build reads
            // name, or type when name is blank, from params and normalizes the category to
            // SMARTSCENE.
            if (MSG_SRC_SMARTSCENE.equalsIgnoreCase(messageBean.getCategoryType()) && StringUtils.isBlank(
                messageBean.getMsgSrcName()) && !AppIdUtil.isBelarusVersion(BaseApplication.getInstance())) {
                JSONObject jsonObject = new JSONObject(messageBean.getMsgContent().getParams());
                messageBean.setMsgSrcName(getMsgSrcNameFromJson(jsonObject));
                messageBean.setMsgSrcType(MSG_SRC_SMARTSCENE);
                messageBean.setCategoryType(CATEGORY_SMARTSCENE);
            }
        } else {
            if (messageBean.getMsgContent() == null) {
                return messageBean;
            }
            // Example: a blank detail view with event DEVICE_OFFLINE gives category SMARTDEVICE,
            // named after the source name, with msgSrc as name id; the detail-view call then
            // changes nothing.
            fillMessageBeanDataForFamily(messageBean);
            fillMessageBeanDataForDeviceList(messageBean);
        }
        return messageBean;
    }
}

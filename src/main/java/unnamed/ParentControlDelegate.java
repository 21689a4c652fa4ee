package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControl;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeleteAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeleteAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.inject.Inject;

/**
 * The gateway's parental control by template: templates (the allowed online times) and the devices
 * each applies to. Objects travel as their JSON form in the command; lists come back under "List".
 */
public class ParentControlDelegate {
    static final String DEL_ATTCH_PARENTAL_CTRL = "DEL_ATTCH_PARENTAL_CTRL";

    static final String SET_PARENTAL_CTRL_TEMPLATE = "SET_PARENTAL_CTRL_TEMPLATE";

    private final CommandPacketBuilder packets;

    @Inject
    public ParentControlDelegate(CommandPacketBuilder packets) {
        this.packets = packets;
    }

    public void getAttachParentControlList(String deviceId, Callback<List<AttachParentControl>> callback,
        BaseDelegateService service) {
        send(deviceId, CommandPacketBuilder.GET_ATTCH_PARENTAL_CTRL, null, callback, service,
            response -> list(response, AttachParentControl.class));
    }

    public void setAttachParentControl(String deviceId, AttachParentControl attachParentControl,
        Callback<SetAttachParentControlResult> callback, BaseDelegateService service) {
        send(deviceId, CommandPacketBuilder.SET_ATTCH_PARENTAL_CTRL, attachParentControl, callback, service,
            success(SetAttachParentControlResult::new));
    }

    public void deleteAttachParentControl(String deviceId, AttachParentControl attachParentControl,
        Callback<DeleteAttachParentControlResult> callback, BaseDelegateService service) {
        send(deviceId, DEL_ATTCH_PARENTAL_CTRL, attachParentControl, callback, service,
            success(DeleteAttachParentControlResult::new));
    }

    public void getAttachParentControlTemplateList(String deviceId,
        Callback<List<AttachParentControlTemplate>> callback, BaseDelegateService service) {
        send(deviceId, CommandPacketBuilder.GET_PARENTAL_CTRL_TEMPLATES_LIST, null, callback, service,
            response -> list(response, AttachParentControlTemplate.class));
    }

    public void getParentControlTemplateDetailList(String deviceId, List<String> templateList,
        Callback<List<AttachParentControlTemplate>> callback, BaseDelegateService service) {
        send(deviceId, CommandPacketBuilder.GET_PARENTAL_CTRL_TEMPLATES_DETAIL_LIST, names(templateList), callback,
            service, response -> list(response, AttachParentControlTemplate.class));
    }

    public void getAttachParentControlTemplate(String deviceId, String templateName,
        Callback<AttachParentControlTemplate> callback, BaseDelegateService service) {
        send(deviceId, CommandPacketBuilder.GET_PARENTAL_CTRL_TEMPLATE, Collections.singletonMap("Name", templateName),
            callback, service, response -> JsonParser.parseObject(response.toString(), AttachParentControlTemplate.class));
    }

    public void setAttachParentControlTemplate(String deviceId, AttachParentControlTemplate template,
        Callback<SetAttachParentControlTemplateResult> callback, BaseDelegateService service) {
        send(deviceId, SET_PARENTAL_CTRL_TEMPLATE, template, callback, service,
            success(SetAttachParentControlTemplateResult::new));
    }

    public void deleteAttachParentControlTemplate(String deviceId, String templateName,
        Callback<DeleteAttachParentControlTemplateResult> callback, BaseDelegateService service) {
        send(deviceId, CommandPacketBuilder.DEL_PARENTAL_CTRL_TEMPLATE, Collections.singletonMap("Name", templateName),
            callback, service, success(DeleteAttachParentControlTemplateResult::new));
    }

    public void deleteParentControlTemplateList(String deviceId, List<String> templateList,
        Callback<DeletParentControlTemplateListResult> callback, BaseDelegateService service) {
        // The reply lists the templates that were deleted.
        send(deviceId, CommandPacketBuilder.DEL_PARENTAL_CTRL_TEMPLATE_LIST, names(templateList), callback, service,
            response -> {
                DeletParentControlTemplateListResult result = new DeletParentControlTemplateListResult();
                JSONArray deleted = response.getJSONArray("List");
                result.setSuccessList(deleted == null ? new java.util.ArrayList<>() : deleted.toJavaList(String.class));
                return result;
            });
    }

    private static Object names(List<String> templateList) {
        return Collections.singletonMap("List", templateList == null ? Collections.emptyList() : templateList);
    }

    private static <T> List<T> list(JSONObject response, Class<T> type) {
        JSONArray list = response.getJSONArray("List");
        return list == null ? new java.util.ArrayList<>() : JsonParser.parseList(list.toString(), type);
    }

    private static <R extends BaseResult> Function<JSONObject, R> success(Supplier<R> results) {
        return response -> {
            R result = results.get();
            result.setSuccess(true);
            return result;
        };
    }

    private <T> void send(String deviceId, String cmdType, Object content, Callback<T> callback,
        BaseDelegateService service, Function<JSONObject, T> reply) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = packets.getCommonInfoPacket(cmdType, deviceId, content == null ? new JSONObject() : content);
        Request<T> request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback)
            .withMac(deviceId).withName(cmdType);
        request.setListener(response -> callback.handle(reply.apply(response)));
        service.sendRequest(request);
    }
}

/*
 * Handles one socket event whose first argument is JSON text containing a "parameter" field, which
 * itself holds JSON text. When that inner object has a non-empty msgId, it sends the id back on
 * the same socket as "refreshMsgBack" and then posts the raw event text to the Handler. Any JSON
 * parse failure is logged and the event is dropped.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import android.os.Handler;
import android.os.Message;

import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.StringUtils;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acknowledges pushed messages and forwards them to the handler.
 */
public class SocketIOClientCallBack implements Emitter.Listener{

    Handler handler;
    Socket socket;

    public SocketIOClientCallBack (Handler handler, Socket socket) {
        this.handler = handler;
        this.socket = socket;
    }

    @Override
    public void call(Object... args) {
        // Events with no arguments are ignored, and only args[0] is read.
        if (args == null || args.length == 0) {
            return;
        }
        try {
            Object obj = args[0];
            String msg = obj.toString();
            JSONObject jsonObject = new JSONObject(msg);
            String parameter = JsonUtil.getParameter(jsonObject, "parameter");
            if (!StringUtils.isEmpty(parameter)) {
                // The parameter value is a string, so it is parsed a second time to reach msgId.
                JSONObject paramter = new JSONObject(parameter);
                String msgId = JsonUtil.getParameter(paramter, "msgId");
                if (!StringUtils.isEmpty(msgId)) {
                    // The acknowledgement goes out before the handler message, and an empty msgId
                    // skips both, so the handler never sees such events.
                    socket.emit("refreshMsgBack", msgId);
                    Message messageNew = handler.obtainMessage();
                    messageNew.obj = msg;
                    handler.sendMessage(messageNew);
                }
            }
        } catch (JSONException e) {
            Logger.error("SocketIOClientCallBack", "JSONException");
        }

    }
}

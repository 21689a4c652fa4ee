/*
 * Checks over the local network whether the gateway reports the MAC address stored in app
 * preferences, and delivers the answer through an RxJava SingleEmitter. verifyMac stores the
 * emitter and requests system info. The callback then runs connect, which opens a TLS socket bound
 * to the current Wi‑Fi network, sends one length-prefixed JSON request and reads one
 * length-prefixed response. The socket, both streams and the emitter are instance fields shared by
 * these steps and cleared by disconnect, so an overlapping second call would overwrite them.
 */
package unnamed;

import android.net.Network;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.transInterface.NetWorkManager;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * 局域网校验mac
 *
 */
public class LanMacVerifier {

    static final String TAG = "p4c";

    /**
     * Serves both as the connect timeout and as the read timeout set on the socket.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;
    // Socket流头协议字节长度
    private static final int HEADER_LENGTH = 4;

    // Socket流读取缓冲区大小
    private static final int READ_BUFFER_SIZE = 8192;

    private static final int PORT = 27998;

    private OutputStream outputStream;

    private InputStream inputStream;

    private SingleEmitter<Boolean> emitter;

    private SSLSocket sslSocket;

    final void connect() {
        // Kept in a local variable because disconnect nulls the field; if receiveResponse fails
        // with a runtime error, its finally block has already run disconnect before the catch
        // below needs the emitter.
        SingleEmitter<Boolean> currentEmitter = emitter;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Trust decisions come from the SDK's certificate manager rather than the platform
            // default, and a rejected certificate surfaces as the SSLHandshakeException caught
            // below.
            sslContext.init(null, new TrustManager[]{ModuleFactory.getSDKService().getNearSSLCertificateManager()}, SecureRandomFactory.create());
            sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket();
            Network wifiInfo = NetWorkManager.getInstance().getCurrentWifi();
            if (wifiInfo == null) {
                Logger.error(TAG, "wifiInfo is null");
                emitter.onSuccess(false);
                disconnect();
                return;
            }
            // Binding the socket to the Wi‑Fi Network sends this connection over that interface
            // even when another network is the default.
            wifiInfo.bindSocket(sslSocket);

            SystemInfo systemInfo = SystemInfoManager.getInstance().getCache();
            // When no system info is cached, an update is only requested and this attempt
            // continues with an empty host string.
            String ipAddress = "";
            if (systemInfo == null) {
                SystemInfoManager.getInstance().updateIfNoData();
            } else {
                ipAddress = systemInfo.getLanIPAddr();
            }

            InetSocketAddress inetSocketAddress = new InetSocketAddress(ipAddress, PORT);

            // The same timeout bounds the TCP connect and, through setSoTimeout, each later
            // blocking read.
            sslSocket.connect(inetSocketAddress, CONNECT_TIMEOUT_MS);
            sslSocket.setSoTimeout(CONNECT_TIMEOUT_MS);
            Logger.info(TAG, "connectToHost success! startHandshake");
            sslSocket.startHandshake();
            sendMessage();
            receiveResponse();
        } catch (SSLHandshakeException e) {
            Logger.error(TAG, "Create SSLSocket failed Certificate error, ", e);
            // A certificate failure becomes an error with the message "-7"; any other failure is
            // reported as a plain false result.
            currentEmitter.onError(new Throwable("-7"));
            disconnect();
        } catch (Exception e) {
            Logger.error(TAG, "Create SSLSocket failed", e);
            currentEmitter.onSuccess(false);
            disconnect();
        }
    }

    /**
     * Decodes a 4-byte big-endian length: for example, 00 00 01 2C gives 256 + 44 = 300. Null or
     * short input yields 0, and a first byte of 0x80 or higher yields a negative value, which
     * receiveResponse rejects.
     */
    private int parseBodyLength(byte[] bytes) {
        int result = 0;
        if (bytes == null || bytes.length < HEADER_LENGTH) {
            return result;
        }
        result = (bytes[0] & 0xFF) << 24;
        result |= (bytes[1] & 0xFF) << 16;
        result |= (bytes[2] & 0xFF) << 8;
        result |= (bytes[3] & 0xFF);
        return result;
    }

    /**
     * Reads exactly length bytes, looping because a single read may return fewer. It returns null
     * if the stream ends first and an empty array when length is 0. The starting capacity is
     * capped at the buffer size.
     */
    private byte[] readBody(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, READ_BUFFER_SIZE));
        byte[] buffer = new byte[READ_BUFFER_SIZE];
        int remaining = length;
        while (remaining > 0) {
            int read = in.read(buffer, 0, Math.min(buffer.length, remaining));
            if (read < 0) {
                return null;
            }
            out.write(buffer, 0, read);
            remaining -= read;
        }
        return out.toByteArray();
    }

    /**
     * Builds the request in two layers: an inner BIND_SEARCH command, Base64-encoded, becomes the
     * Parameter of an outer plugin RPC object, and each layer takes its own SequenceIds.next()
     * value.
     */
    private String buildBindSearchMessage() {
        JSONObject macObject = new JSONObject();
        macObject.put("CmdType", "BIND_SEARCH");
        macObject.put("SequenceId", SequenceIds.next());
        String base64MacResult = Base64Utils.encode(JSONObject.toJSONString(macObject));

        JSONObject params = new JSONObject();
        params.put("ID", SequenceIds.next());
        params.put("RPCMethod", "SetPlug-inParameterValues");
        params.put("Plugin_Name", "com.huawei.smarthome.kernel");
        params.put("Parameter", base64MacResult);
        params.put("Version", "1.0");
        return JSONObject.toJSONString(params);
    }

    private void receiveResponse() {
        if (sslSocket == null || sslSocket.isClosed()) {
            emitter.onSuccess(false);
            Logger.error(TAG, "socket is null or closed ");
            return;
        }

        byte[] header;
        try {
            inputStream = sslSocket.getInputStream();
            header = new byte[HEADER_LENGTH];
            // A single read may return fewer than four bytes; a short header like that counts as a
            // failure and is not retried.
            int headerResult = inputStream.read(header);
            int bodyLength = parseBodyLength(header);
            Logger.info(TAG, "start ReadSocketTask! bodyLength = " + bodyLength);
            if (headerResult != HEADER_LENGTH || bodyLength < 0) {
                Logger.error(TAG, "ReadSocketTask length error !");
                emitter.onSuccess(false);
                return;
            }
            byte[] body = readBody(inputStream, bodyLength);

            if (body == null) {
                Logger.error(TAG, "ReadSocketTask length error !");
                emitter.onSuccess(false);
                return;
            }

            String response = new String(body, StandardCharsets.UTF_8);
            String macAddress = "";
            JSONObject responseJson = com.alibaba.fastjson2.JSON.parseObject(response);

            // The MAC sits inside return_Parameter, which is itself Base64-encoded JSON; if either
            // key is missing, macAddress stays empty and the result is false.
            if (responseJson.containsKey("return_Parameter")) {
                String parameter = Base64Utils.decodeToString(responseJson.getString("return_Parameter"));
                JSONObject parameterJson = com.alibaba.fastjson2.JSON.parseObject(parameter);
                if (parameterJson != null && parameterJson.containsKey("MAC")) {
                    macAddress = parameterJson.getString("MAC");
                }
            }

            if (TextUtils.isEmpty(macAddress)) {
                emitter.onSuccess(false);
                return;
            }
            // The gateway's MAC is compared with the value cached under "mac" as an exact,
            // case-sensitive string match.
            String cachedMac = AppSharedPreferences.getString("mac");

            // 进行MAC地址匹配
            emitter.onSuccess(macAddress.equals(cachedMac));
        } catch (IOException e) {
            Logger.error(TAG, "receiveResponseMessage error");
            emitter.onSuccess(false);
        } finally {
            // Runs on every path out of the try, including the early returns, so the socket is
            // closed after each response attempt.
            disconnect();
        }
    }

    /**
     * Each resource is checked for null and then set to null, so repeated calls do nothing, and
     * close failures are only logged. Because emitter is cleared here, later code in the same run
     * must use a saved reference.
     */
    private void disconnect() {
        if (sslSocket != null && !sslSocket.isClosed()) {
            try {
                sslSocket.close();
            } catch (Exception e) {
                Logger.error(TAG, "disconnect error!");
            }
            sslSocket = null;
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.error(TAG, "close InputStream in error");
            }
            inputStream = null;
        }

        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                Logger.error(TAG, "close OutputStream in error");
            }
            outputStream = null;
        }
        emitter = null;
    }

    private void sendMessage() {
        // 发送当前局域网服务器获取设备Mac
        byte[] sendContent = buildBindSearchMessage().getBytes(StandardCharsets.UTF_8);
        // Frames the payload with its length as 4 big-endian bytes, the inverse of
        // parseBodyLength; a 300-byte body gets the header 00 00 01 2C.
        byte[] headerContent = new byte[4];
        headerContent[0] = (byte) (sendContent.length >> 24 & 0xFF);
        headerContent[1] = (byte) (sendContent.length >> 16 & 0xFF);
        headerContent[2] = (byte) (sendContent.length >> 8 & 0xFF);
        headerContent[3] = (byte) (sendContent.length & 0xFF);
        byte[] finalSend = new byte[sendContent.length + headerContent.length];
        System.arraycopy(headerContent, 0, finalSend, 0, headerContent.length);
        System.arraycopy(sendContent, 0, finalSend, headerContent.length, sendContent.length);
        try {
            outputStream = sslSocket.getOutputStream();
            outputStream.write(finalSend);
            outputStream.flush();
            Logger.info(TAG, "sendMessage success !");
        } catch (IOException e) {
            Logger.error(TAG, "sendMessage error");
            emitter.onSuccess(false);
        }
    }

    /**
     * The emitter is stored before the system-info request so that connect and the callback can
     * report to it.
     */
    public void verifyMac(SingleEmitter<Boolean> emitter) {
        this.emitter = emitter;
        SystemInfoCallback callback = new SystemInfoCallback(this, TAG, emitter);
        SystemInfoManager.getInstance().request(callback);
    }
}

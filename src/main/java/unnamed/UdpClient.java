/*
 * Probes whether a host answers UDP by sending a fixed UTF-8 message to port 16999 and waiting for
 * any non-empty reply. detect hands the work to NasThreadUtil.execute and makes up to three
 * send-and-receive attempts with a one-second receive timeout. It reports true once a reply
 * arrives and false otherwise, then closes the socket. The instance methods share one socket,
 * bound to any free local port, and one 1024-byte receive buffer.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;

public class UdpClient {
    public static final String TAG = "UDPUtil";

    //预设端口号都是 16999
    public static final int PORT = 16999;

    public static final int TIMEOUT_MS = 1000;

    public static final String PROBE_MESSAGE = "HUAWEI FTTR";

    public byte[] buffer = new byte[1024];

    public DatagramSocket socket = null;

    public UdpClient() {
        try {
            // On failure socket stays null; detect checks this and reports false before any send.
            socket = new DatagramSocket();
        } catch (SocketException e) {
            LogUtils.logInfoThrowable(TAG,"UDPUtil udp_error ",e);
        }
    }

    public static void detect(final String serverIP, final ICommonLinkHomeService.Callback<Boolean> callback) {
        NasThreadUtil.execute(() -> {
            UdpClient udpClient = new UdpClient();
            if (null == udpClient.socket) {
                if (null != callback) {
                    callback.handle(false);
                }
                return;
            }
            udpClient.setTimeout(TIMEOUT_MS);
            byte[] msgSend = PROBE_MESSAGE.getBytes(StandardCharsets.UTF_8);

            int overTime = 0;
            String result = "";
            // receive returns null on timeout or error, which TextUtils.isEmpty treats as empty,
            // so the loop retries until three attempts are used; with no reply that is about three
            // seconds of waiting.
            while (TextUtils.isEmpty(result) && overTime < 3) {
                overTime++;
                // The send result is not checked; a failed send still leads to a receive that
                // waits out the timeout.
                udpClient.send(serverIP, msgSend);
                result = udpClient.receive();
                if (null != callback && !TextUtils.isEmpty(result)) {
                    LogUtils.logDebug("VpnServer", "udp result =" + result);
                    callback.handle(true);
                    break;
                }
                LogUtils.logVerbose("VpnServer","detection" + overTime);
            }
            if (TextUtils.isEmpty(result) && null != callback) {
                callback.handle(false);
            }
            udpClient.close();
        });
    }

    public final DatagramPacket send(final String serverIP, final byte[] msgSend) {
        DatagramPacket sendPacket;
        try {
            sendPacket = new DatagramPacket(msgSend, msgSend.length, InetAddress.getByName(serverIP), PORT);

            socket.send(sendPacket);
            return sendPacket;
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "send udp_error ", e);
        }
        return null;
    }

    public final void close() {
        socket.close();
    }

    public final void setTimeout(final int timeoutInMillies) {
        if (null != socket) {
            try {
                socket.setSoTimeout(timeoutInMillies);
            } catch (SocketException e) {
                LogUtils.logInfoThrowable(TAG,"setTimeOut udp_error ",e);
            }
        }
    }

    public final String receive() {
        DatagramPacket receivePacket = new DatagramPacket(buffer, buffer.length);
        try {
            socket.receive(receivePacket);
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG,"receive udp_error ", e);
            return null;
        }
        // A reply longer than 1024 bytes is truncated to the buffer, and the bytes are decoded
        // with the platform default charset.
        return new String(receivePacket.getData(), 0, receivePacket.getLength());
    }
}

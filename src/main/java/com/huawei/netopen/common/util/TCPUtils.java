/*
 * Sends one request over an SSL socket to a host and port and returns the reply, framing both
 * directions as a four-byte big-endian length followed by a UTF-8 body. sendNearRequest creates
 * the socket through initSSL, sets options in prepareSocket, connects, and writes the frame built
 * with int2byte. It then reads the four-byte header and hands the length decoded by byte2int to
 * receiveData. The socket lives in a field: when the static supportLongConnect flag is set and an
 * exchange succeeds it is kept for the next call, otherwise closeSocket drops it. sendNearRequest
 * is synchronized, so calls on one instance never interleave on the shared socket.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.common.utils.tools.Logger;

import android.annotation.TargetApi;
import android.os.Build;

import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLException;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * tcp socket connection tool
 *
 */
@Singleton
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class TCPUtils {

    private static final String TAG = TCPUtils.class.getName();

    /**
     * Milliseconds allowed for connect.
     */
    private static final int CONNECT_TIMEOUT = 3000;

    /**
     * Read timeout in milliseconds; a read blocked longer than this throws, which sendNearRequest
     * handles as an IOException.
     */
    private static final int TRANS_TIMEOUT = 20000;

    /**
     * Pause in milliseconds after each read in receiveData that reports end of stream.
     */
    private static final int SLEEP_TIME = 100;

    /**
     * Number of end-of-stream reads receiveData tolerates; it gives up on the 51st, after about
     * 5.1 seconds of pauses.
     */
    private static final int SLEEP_TIME_MIN = 50;

    private static final int SOCKET_LINGER = 5;

    private static final int BYTE_SIZE = 1024;
    @NonNull
    private final SSLCertificateManager sslCertificateManager;

    // Whether to support long connections
    @Setter
    private static boolean supportLongConnect;

    private Socket socket;

    /**
     * Big-endian decode of the first four bytes: {0x00, 0x00, 0x01, 0x02} gives 258. A first byte
     * of 0x80 or more gives a negative value, which receiveData rejects.
     */
    private static int byte2int(final byte[] res) {
        final int bits = 8, originMask = 0xFF, lengthIndex = 3;
        return Math.addExact(Math.addExact(((res[0] & originMask) << bits * lengthIndex),
                ((res[1] & originMask) << bits * (lengthIndex - 1))),
                Math.addExact(((res[2] & originMask) << bits), (res[lengthIndex] & originMask)));
    }

    private void closeSocket() {
        try {
            // Setting the field to null after closing makes the next sendNearRequest build a new
            // socket.
            socket.close();
        } catch (final IOException e) {
            Logger.error(TAG, "failed to close socket");
        }
        socket = null;
    }

    private Socket getSocket(final boolean useSSL) {
        Socket innerSocket;
        // useSSL only controls this log line; an SSL socket from initSSL is returned either way.
        if (!useSSL) {
            Logger.error(TAG, "Do not support socket without SSL");
        }
        innerSocket = initSSL();
        return innerSocket;
    }

    /**
     * Inverse of byte2int: 258 gives {0x00, 0x00, 0x01, 0x02}.
     */
    private static byte[] int2byte(int res) {
        final int bits = 8, originMask = 0xFF;
        final byte[] targets = new byte[4]; // 4个字节，大端序
        targets[3] = (byte) (res & originMask);// 最低位
        targets[2] = (byte) ((res >> bits) & originMask);// 次低位
        targets[1] = (byte) ((res >> (bits * 2)) & originMask);// 第三位
        targets[0] = (byte) (res >>> (bits * 3)); // 最高位 , 无符号右移。
        return targets;
    }

    private static void prepareSocket(Socket socket) throws SocketException {
        socket.setTcpNoDelay(true);
        socket.setReuseAddress(true);
        socket.setSoTimeout(TRANS_TIMEOUT);
        socket.setSoLinger(true, SOCKET_LINGER);
        socket.setSendBufferSize(BYTE_SIZE);
        socket.setReceiveBufferSize(BYTE_SIZE);
        socket.setKeepAlive(true);
    }

    private static byte[] receiveData(final InputStream in, final byte[] headPacket)
        throws IOException, InterruptedException {
        int index = 0;

        final int dataLength = byte2int(headPacket);
        if (dataLength < 0) {
            throw new IOException("invalid response length");
        }
        // Initial capacity is capped at 1024, so a large announced length does not reserve that
        // memory up front.
        final ByteArrayOutputStream data = new ByteArrayOutputStream(Math.min(dataLength, BYTE_SIZE));
        byte[] buf = new byte[BYTE_SIZE];
        int totalLength = 0;
        while (totalLength < dataLength) {
            // Each read asks for no more than the bytes still owed, so any data after this body
            // stays in the stream.
            int length = in.read(buf, 0, Math.min(buf.length, dataLength - totalLength));
            if (length == -1) {
                index++;
                Thread.sleep(SLEEP_TIME);
            } else {
                data.write(buf, 0, length);
                totalLength += length;
            }
            // Once the count passes SLEEP_TIME_MIN, the bytes read so far are returned as if
            // complete.
            if (index > SLEEP_TIME_MIN) {
                Logger.error(TAG, "inputStream is incomplete");
                return data.toByteArray();
            }
        }
        return data.toByteArray();
    }

    public Socket initSSL() {
        try {
            // Returns an unconnected socket; null on failure, which sendNearRequest reports as an
            // empty response.
            return sslCertificateManager.getSslContextNear().getSocketFactory().createSocket();
        } catch (final UnknownHostException e) {
            Logger.error(TAG, "UnknownHostException", e);
        } catch (final IOException e) {
            Logger.error(TAG, "initSSL IOException");
        }
        return null;
    }

    // Sends a length-prefixed request and reads the length-prefixed response
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public synchronized String sendNearRequest(final String ip, final int port, final String request, boolean useSSL) {
        // The empty string is the reply whenever no socket can be made, the header is cut short,
        // or an IOException or interrupt occurs.
        String responseStr = "";
        boolean keepSocket = false;
        try {
            // A kept socket is reused only while long connections are enabled; otherwise each call
            // opens a new one.
            if ((socket == null) || !supportLongConnect) {
                socket = getSocket(useSSL);
                if (socket != null) {
                    prepareSocket(socket);
                    socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                }
            }

            if (socket == null) {
                Logger.error(TAG, "SSLSocket socket is null");
                return responseStr;
            }
            // 把请求消息体转换为字节数组
            byte[] urlBytes = request.getBytes("UTF-8");
            // 把长度转换为字节数组，其实长度为 4 位
            byte[] length = int2byte(urlBytes.length);

            // Example: request "hi" gives the frame {0, 0, 0, 2, 'h', 'i'}.
            int totalLength = urlBytes.length + 4;

            byte[] data = new byte[totalLength];

            // 拼接两个数组, 长度和 消息体的字节组
            System.arraycopy(length, 0, data, 0, 4);
            System.arraycopy(urlBytes, 0, data, 4, urlBytes.length);
            Logger.info(TAG, "START socket.getOutputStream()");
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            Logger.info(TAG, "END socket.getOutputStream()");

            out.write(data);
            Logger.info(TAG, "END out.write(data)");
            byte[] headPacket = new byte[4];

            Logger.info(TAG, "START in.read(headPacket, 0, 4)");
            int ret = 0;
            // read may return fewer bytes than asked for, so it loops until all four header bytes
            // are in.
            while (ret < 4) {
                int count = in.read(headPacket, ret, 4 - ret);
                // The peer closed the connection before sending a full header, so an empty string
                // is returned.
                if (count == -1) {
                    closeSocket();
                    return responseStr;
                }
                ret += count;
            }
            Logger.info(TAG, "END in.read(headPacket, 0, 4)");
            byte[] dataBlock = receiveData(in, headPacket);

            responseStr = new String(dataBlock, StandardCharsets.UTF_8);
            // Marks the socket as reusable only after a whole response has been read.
            keepSocket = true;
        } catch (SSLException e) {
            // SSL failures return "911" rather than the empty string, so callers can tell them
            // apart from other failures.
            responseStr = "911";
            Logger.error(TAG, "SSLException");
        } catch (final IOException e) {
            Logger.error(TAG, "sendNearRequest IOException" + e.getMessage());
        } catch (final InterruptedException e) {
            Logger.error(TAG, "InterruptedException", e);
        }
        // The socket is closed here unless long connections are enabled and the exchange succeeded.
        if (!supportLongConnect || !keepSocket) {
            closeSocket();
        }
        return responseStr;
    }
}

/*
 * Sends one request over a TLS socket and reads back one reply, both framed as a 4-byte big-endian
 * length followed by UTF-8 bytes. sendRequest is synchronized and shares the single socket field
 * across calls. It keeps an open socket only while the static keepAlive flag is on, and otherwise
 * closes it and opens a new one on every call. New sockets come from the certificate holder's TLS
 * context, get their timeouts and buffers set, and are bound to the Network given to setNetwork if
 * there is one. Failures are logged, the socket is closed and an empty string is returned.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;
import javax.inject.Singleton;

import android.annotation.TargetApi;
import android.net.Network;
import android.os.Build;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;

@Singleton
public class FramedSslSocketClient {

	private static final String TAG = "zoc";
	/**
	 * 建立TCP链接的超时时间
	 */
	private static final int CONNECT_TIMEOUT_MS = 3000;
	/**
	 * 读取数据的超时时间
	 */
	private static final int READ_TIMEOUT_MS = 20000;
	/**
	 * 关闭时等待的秒数
	 */
	private static final int LINGER_SECONDS = 5;
	/**
	 * 收发缓冲区大小
	 */
	private static final int BUFFER_SIZE = 1024;
	/**
	 * while read -1 sleep
	 */
	private static final int RETRY_SLEEP_MS = 100;
	/**
	 * while read -1 max times when act < actual
	 */
	private static final int MAX_RETRIES = 50;

	/**
	 * Static, so setKeepAlive changes the flag for every instance; when false, each sendRequest
	 * call opens a fresh connection.
	 */
	private static boolean keepAlive = false;

	/**
	 * Set to null by closeSocket, which makes the next sendRequest open a new connection.
	 */
	private Socket socket;

	@NonNull
	private final CertificateManagerHolder sslCertificateManager;

	/**
	 * 分配网络
	 */
	private Network network;

	@Inject
	@Keep
	public FramedSslSocketClient(@NonNull CertificateManagerHolder sslCertificateManager) {
		if (sslCertificateManager == null) {
			throw new IllegalArgumentException("sslCertificateManager is marked non-null but is null");
		}
		this.sslCertificateManager = sslCertificateManager;
	}

	/**
	 * Big-endian decode, e.g. {0,0,1,2} gives 256 + 2 = 258; a first byte of 0x80 or above gives a
	 * negative value, which readFully rejects.
	 */
	private static int bytesToInt(byte[] bytes) {
		return safeAdd(safeAdd((bytes[0] & 255) << 24, (bytes[1] & 255) << 16), safeAdd((bytes[2] & 255) << 8, bytes[3] & 255));
	}

	/**
	 * Overflow shows when the sum's sign differs from both operands' signs, e.g. Integer.MAX_VALUE
	 * + 1 throws ArithmeticException.
	 */
	private static int safeAdd(int left, int right) {
		int sum = left + right;
		if (((left ^ sum) & (right ^ sum)) < 0) {
			throw new ArithmeticException("integer overflow");
		}
		return sum;
	}

	/**
	 * Expects a non-null socket; a failed close is only logged, and the field is cleared either
	 * way.
	 */
	private void closeSocket() {
		try {
			this.socket.close();
		} catch (IOException e) {
			SensitiveLogger.error(TAG, "failed to close socket");
		}
		socket = null;
	}

	/**
	 * 创建SSL协议socket，不支持非SSL
	 *
	 * @return the corresponding socket instance
	 */
	private Socket obtainSocket(boolean isSupportSSL) {
		// The flag only adds a log entry; a TLS socket is created in both cases.
		if (!isSupportSSL) {
			SensitiveLogger.error(TAG, "Do not support socket without SSL");
		}
		return createSslSocket();
	}

	/**
	 * Inverse of bytesToInt, e.g. 258 gives {0,0,1,2}; the unsigned shift keeps sign bits out of
	 * the top byte.
	 */
	private static byte[] intToBytes(int num) {
		byte[] byteNum = new byte[4];
		byteNum[3] = (byte) (num & 0xff);
		byteNum[2] = (byte) ((num >> 8) & 0xff);
		byteNum[1] = (byte) ((num >> 16) & 0xff);
		byteNum[0] = (byte) (num >>> 24);

		return byteNum;
	}

	/**
	 * Reads exactly the length given in the header, in chunks of at most BUFFER_SIZE bytes. The
	 * initial capacity is capped, so a large length does not allocate that much up front. Each
	 * end-of-stream result sleeps 100 ms, and the counter is not reset by successful reads. On the
	 * 51st such result the loop ends and returns the bytes gathered so far.
	 */
	private static byte[] readFully(InputStream in, byte[] headPacket) throws IOException, InterruptedException {
		int readSize = bytesToInt(headPacket);
		if (readSize < 0) {
			throw new IOException("invalid packet length");
		}
		ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(readSize, BUFFER_SIZE));
		byte[] buf = new byte[BUFFER_SIZE];
		int out = 0;
		int count = 0;
		while (out < readSize) {
			// Caps each read at the bytes still missing, so anything past this frame stays in the
			// stream.
			int read = in.read(buf, 0, Math.min(buf.length, readSize - out));
			if (read == -1) {
				Thread.sleep(RETRY_SLEEP_MS);
				++count;
				if (count > MAX_RETRIES) {
					SensitiveLogger.error(TAG, "inputStream is incomplete");
					return received.toByteArray();
				}
				continue;
			}
			received.write(buf, 0, read);
			out += read;
		}
		return received.toByteArray();
	}

	@Keep
	public static void setKeepAlive(boolean keepAlive) {
		FramedSslSocketClient.keepAlive = keepAlive;
	}

	/**
	 * sendRequest uses the result only in log messages. The request's "Parameter" string is
	 * Base64-decoded and parsed as JSON, then its CmdType is read. A JSONException leaves the
	 * result empty.
	 */
	public String parseCmdType(String rsp) {
		String cmdType = "";
		String httpParameter = null;
		try {
			httpParameter = ParamUtils.getStringOrEmpty(JsonParser.parseObject(rsp), "Parameter");
			String httpRequestJson = Base64Utils.decodeToString(httpParameter);
			JSONObject jo = JsonParser.parseObject(httpRequestJson);
			cmdType = ParamUtils.getStringOrEmpty(jo, "CmdType");
		} catch (JSONException e) {
			SensitiveLogger.debug(TAG, "socket request: parse socket request fail");
		}

		return cmdType;
	}

	@Keep
	public Network getNetwork() {
		return this.network;
	}

	/**
	 * Returns an unconnected socket; on IOException it returns null, which sendRequest handles by
	 * returning an empty result.
	 */
	public Socket createSslSocket() {
		try {
			SSLContext sslContext = this.sslCertificateManager.getTlsContext();
			SSLSocketFactory sf = sslContext.getSocketFactory();
			return sf.createSocket();
		} catch (UnknownHostException e) {
			SensitiveLogger.errorWithThrowable(TAG, "UnknownHostException", e);
		} catch (IOException e) {
			SensitiveLogger.error(TAG, "initSSL IOException");
		}
		return null;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public synchronized String sendRequest(String ip, int port, String request, boolean isSSLSupport) {
		String result = "";
		String cmdType = parseCmdType(request);
		int length;
		try {
			// An existing socket is reused only when keepAlive is on and the previous call did not
			// close it.
			if (this.socket == null || !keepAlive) {
				if (this.socket != null) {
					closeSocket();
				}
				this.socket = obtainSocket(isSSLSupport);
				if (this.socket != null) {
					// Configured before connect, so the network binding and buffer sizes apply to
					// this connection.
					configureSocket(this.socket);
					this.socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
				}
			}

			if (this.socket == null) {
				SensitiveLogger.errorFormat(TAG, "socket request: %s SSLSocket socket is null", cmdType);
				return result;
			}

			SensitiveLogger.infoFormat(TAG, "socket request: %s", cmdType);

			// 4字节长度头 + UTF-8报文
			byte[] jsonBytes = request.getBytes("UTF-8");
			// For example, a 300-byte payload gets the header {0,0,1,44}.
			byte[] headPacket = intToBytes(jsonBytes.length);
			byte[] data = new byte[jsonBytes.length + headPacket.length];
			System.arraycopy(headPacket, 0, data, 0, headPacket.length);
			System.arraycopy(jsonBytes, 0, data, headPacket.length, jsonBytes.length);

			SensitiveLogger.info(TAG, "START socket.getOutputStream()");
			OutputStream out = this.socket.getOutputStream();
			SensitiveLogger.info(TAG, "END socket.getOutputStream()");
			out.write(data);

			SensitiveLogger.info(TAG, "END out.write(data)");

			headPacket = new byte[4];
			SensitiveLogger.info(TAG, "START in.read(headPacket, 0, 4)");
			InputStream in = this.socket.getInputStream();
			int got = 0;
			length = 0;
			// Loops because a read may return fewer than 4 bytes; -1 ends the loop.
			while (got < 4 && (length = in.read(headPacket, got, 4 - got)) != -1) {
				got += length;
			}

			SensitiveLogger.info(TAG, "END in.read(headPacket, 0, 4)");
			// The stream ended before a full header arrived, so an empty result is returned and
			// the socket is not closed.
			if (-1 == length) return result;

			byte[] completeResult = readFully(in, headPacket);
			result = new String(completeResult, StandardCharsets.UTF_8);

		} catch (SSLException e) {
			SensitiveLogger.errorFormat(TAG, "socket request: %s SSLException", cmdType);
			closeSocket();
		} catch (IOException e) {
			SensitiveLogger.errorFormat(TAG, "socket request: %s sendNearRequest IOException %s", cmdType, e.getMessage());
			closeSocket();
		} catch (InterruptedException e) {
			String interruptedExceptionMsg = String.format("socket request: %s InterruptedException", cmdType);
			SensitiveLogger.errorWithThrowable(TAG, interruptedExceptionMsg, e);
			closeSocket();
		}
		return result;
	}

	/**
	 * SO_LINGER makes close wait up to 5 seconds for unsent data.
	 */
	private void configureSocket(Socket socket) throws IOException {
		socket.setTcpNoDelay(true);
		socket.setReuseAddress(true);
		socket.setSoTimeout(READ_TIMEOUT_MS);
		socket.setSoLinger(true, LINGER_SECONDS);
		socket.setSendBufferSize(BUFFER_SIZE);
		socket.setReceiveBufferSize(BUFFER_SIZE);
		socket.setKeepAlive(true);
		if (network != null) {
			network.bindSocket(socket);
		}
	}

	/**
	 * Takes effect only for sockets configured after this call; an open kept-alive socket keeps
	 * its earlier binding.
	 */
	@Keep
	public void setNetwork(Network network) {
		this.network = network;
	}
}

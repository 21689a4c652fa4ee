/*
 * Serves the chosen NAS video to local players over TLS on the loopback interface, as a thread
 * started per video. run opens the stream source, builds an SSL factory from a BKS keystore and
 * binds a port. It then opens readyLatch, so awaitReady callers are released, and hands each
 * accepted socket to its own stream thread. Each stream thread gets this object as its content
 * source along with the access token. stopServer closes the socket, which ends the accept loop,
 * and resets the port, token and video.
 */
package com.huawei.fttr.module.nas.ui.videoplay.smbservice;

import com.huawei.fttr.module.nas.model.NasFile;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import unnamed.CertificationUtil;
import unnamed.FileNameUtil;
import unnamed.HttpContentListener;
import unnamed.LogUtils;
import unnamed.SecureRandomUtils;
import unnamed.SmbFileManager;
import unnamed.SmbVideoStreamThread;
import unnamed.NasThreadUtil;

/**
 * Description: 视频流服务器
 */
public class SmbServer extends Thread implements HttpContentListener {
    public static final String TAG = "SmbServer";

    public static final String ACCESS_TOKEN_KEY = "accessToken";

    public static final String LOOPBACK_HOST = "127.0.0.1";

    /**
     * The first port tried, and the value the port is reset to on stop.
     */
    private static final int DEFAULT_PORT = 49152;

    /**
     * Opened once, after a port is bound. A failed factory or port search never opens it, so
     * waiters fall through on their timeout.
     */
    public final CountDownLatch readyLatch = new CountDownLatch(1);

    public SSLServerSocket serverSocket;

    public NasFile videoInfo;

    /**
     * Overwritten with every port attempted, so after a successful bind it holds the bound port.
     */
    public int port = DEFAULT_PORT;

    /**
     * Generated once per server and passed to every stream thread; it is cleared to empty on stop.
     */
    public String accessToken;

    /**
     * Assigned only at the start of run. The content getters below therefore need the thread to
     * have started, and stopServer needs it set before it closes the source.
     */
    public SmbFileManager streamSource;

    public SmbServer(NasFile videoInfo) {
        setName(TAG);
        this.videoInfo = videoInfo;
        this.accessToken = FileNameUtil.generateToken();
    }

    public int getPort() {
        return port;
    }

    /**
     * The keystore serves as both key material and trust store. A null certificate path or any
     * exception yields null, and the file stream is closed in every case.
     */
    public final SSLServerSocketFactory getSSLServerSocketFactory() {
        FileInputStream fis = null;
        SSLServerSocketFactory sslSocketFactory = null;
        try {
            String bksCert = CertificationUtil.getCertificatePath();
            if (bksCert == null) {
                LogUtils.logVerbose(TAG, "bksCert is null");
                return null;
            }
            fis = new FileInputStream(bksCert);
            // 证书秘钥
            String keyStorePass = CertificationUtil.getKeystorePassword();
            // 采用BKS证书库
            KeyStore clientStore = KeyStore.getInstance("BKS");
            clientStore.load(fis, keyStorePass.toCharArray());
            // 采用X.509密钥管理器
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
            kmf.init(clientStore, keyStorePass.toCharArray());
            // 使用默认算法的信任管理器，信任库为同一证书库
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(clientStore);
            // 获取TLS实例
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // TLS context seeded with a strong random source from the shared helper.
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), SecureRandomUtils.createStrongRandom());
            sslSocketFactory = sslContext.getServerSocketFactory();
        } catch (Exception ex) {
            LogUtils.logVerboseFormat(TAG, "getSSLServerSocketFactory error: ", ex);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtils.logVerboseFormat(TAG, "IOException", e);
                }
            }
        }
        return sslSocketFactory;
    }

    /**
     * Waits on a pool thread for at most 10 seconds. onSuccess then runs whether the latch opened,
     * timed out or was interrupted, so the callback alone does not show that a port is bound.
     */
    public void awaitReady(ReadyListener readyListener) {
        NasThreadUtil.execute(() -> {
            try {
                if (!readyLatch.await(10L, TimeUnit.SECONDS)) {
                    LogUtils.logInfo(TAG, "wait timeout");
                }
            } catch (InterruptedException e) {
                LogUtils.logInfoThrowable(TAG, "wait error: ", e);
            }
            readyListener.onSuccess();
        });
    }

    /**
     * 获取ACCESS TOKEN
     *
     * @return ACCESS TOKEN
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 生成Server Socket
     *
     * @return 是否成功
     */
    public final boolean createServerSocket(int portNum, ServerSocketFactory factory) {
        // A bound socket makes repeat calls return true without rebinding.
        if (serverSocket != null) {
            return true;
        }
        try {
            // Set before the attempt, so a failed bind still leaves port at the last value tried.
            port = portNum;
            // 创建server socket，在本地某接口上进行监听
            serverSocket = (SSLServerSocket) factory.createServerSocket(portNum,
                    0, InetAddress.getByName(LOOPBACK_HOST));
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "create server error: ", e);
            return false;
        }
        return true;
    }

    /**
     * Read timeout for accepted client sockets: 3000 × 5 = 15000 ms.
     */
    public final synchronized int getSocketTimeout() {
        return 3000 * 5;
    }

    /**
     * Copies the field once so that the null check and the closed check see the same socket even
     * if stopServer clears it.
     */
    public final boolean isServerRunning() {
        ServerSocket socket = serverSocket;
        return socket != null && !socket.isClosed();
    }

    @Override
    public void run() {
        super.run();
        streamSource = new SmbFileManager(videoInfo);
        // 获取SSL socket factory
        SSLServerSocketFactory sslSocketFactory = getSSLServerSocketFactory();
        // Without a factory the thread ends before binding, leaving the latch closed.
        if (sslSocketFactory == null) {
            // 获取SSL socket factory失败
            LogUtils.logInfo(TAG, "serverSocketFactory is null");
            return;
        }
        int currentPort = port;
        int tryCount = 0;
        // 创建server socket，端口被占用时依次尝试下一个端口
        while (!createServerSocket(currentPort, sslSocketFactory)) {
            // Ports are tried upward from port. The first attempt plus 100 retries covers 49152 to
            // 49252 by default before the thread gives up.
            tryCount += 1;
            if (tryCount > 100) {
                return;
            }
            currentPort += 1;
        }
        LogUtils.logVerbose(TAG, "create server success");
        readyLatch.countDown();
        // 循环中监听socket连接
        while (true) {
            // stopServer closes the socket, so the blocked accept throws. The error is logged and
            // this check then ends the loop.
            if (!isServerRunning()) {
                // serverSocket被关闭后，服务停止
                break;
            }
            Socket socket;
            try {
                // 监听连接
                socket = (SSLSocket) serverSocket.accept();
                LogUtils.logVerbose(TAG, "get client socket");
                // 设置socket超时时间
                socket.setSoTimeout(getSocketTimeout());
                // Each client gets its own thread, which reads content back through this server's
                // listener methods and checks requests against the token.
                SmbVideoStreamThread videoStreamThread = new SmbVideoStreamThread(socket, this, accessToken);
                // 开启流媒体请求处理线程
                videoStreamThread.start();
            } catch (Exception e) {
                LogUtils.logInfoThrowable(TAG, "accept client error: ", e);
            }
        }
    }

    /**
     * 停止流媒体服务
     */
    public void stopServer() {
        LogUtils.logVerbose(TAG, "stop server");
        // 如果serverSocket不为空且没有被关闭，则释放资源
        if (!isServerRunning()) {
            return;
        }
        try {
            // The socket is closed first so that the accept loop stops before the source is
            // released.
            serverSocket.close();
            serverSocket = null;
            port = DEFAULT_PORT;
            this.videoInfo = null;
            accessToken = "";
            streamSource.close();
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "close server error: ", e);
        }
    }

    @Override
    public InputStream getInputStream() {
        // All three content getters delegate to the stream source built in run.
        return streamSource.getInputStream();
    }

    @Override
    public String getContentType() {
        return streamSource.getFileExtension();
    }

    @Override
    public long getLength() {
        return streamSource.getFileLength();
    }

    /**
     * Description: 准备就绪监听
     */
    public interface ReadyListener {
        /**
         * 准备就绪
         */
        void onSuccess();
    }
}

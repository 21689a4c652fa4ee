package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * One accepted connection of the local HTTP stream server, with its streams opened once.
 */
public class HttpSocket {
    private static final String TAG = "HttpSocket";

    private final Socket socket;

    private InputStream inputStream;

    private OutputStream outputStream;

    public HttpSocket(Socket socket) {
        this.socket = socket;
        try {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "open socket streams failed", e);
        }
    }

    /**
     * True when both streams of the connection could be opened.
     */
    public boolean isReady() {
        return inputStream != null && outputStream != null;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "close socket failed", e);
        }
    }
}

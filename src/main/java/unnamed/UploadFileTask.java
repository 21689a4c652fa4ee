package unnamed;

import com.huawei.netopen.common.entity.UploadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Uploads one file as a multipart form POST (field "file") with the session's token and client id;
 * the reply body goes to the request's callback, a failure as an ActionException.
 */
public class UploadFileTask implements Runnable {
    private static final String TAG = UploadFileTask.class.getName();

    private static final int BUFFER_SIZE = 8192;

    private final HttpConnector connector;

    private final BaseSharedPreferences preferences;

    private final FileDownloadRequest<String, UploadFile> request;

    public UploadFileTask(HttpConnector connector, BaseSharedPreferences preferences,
        FileDownloadRequest<String, UploadFile> request) {
        this.connector = connector;
        this.preferences = preferences;
        this.request = request;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            request.getFileValidator().execute();
            File file = new File(request.getTmpFile().getFilePath());
            String boundary = FileTransferManager.BOUNDARY_ID;
            conn = connector.openConnection(new URL(request.getUrl()), request.getTimeOut(), request.getTimeOut());
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setRequestProperty("token", preferences.getString2("token"));
            conn.setRequestProperty("clientId", preferences.getString2("clientId"));
            connector.applyParams(conn, request.getParams());
            try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(file)) {
                String head = FileTransferManager.BOUNDARY_PREFIX + boundary + FileTransferManager.CRLF
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\""
                    + FileTransferManager.CRLF + "Content-Type: application/octet-stream" + FileTransferManager.CRLF
                    + FileTransferManager.CRLF;
                out.write(head.getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[BUFFER_SIZE];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                }
                out.write((FileTransferManager.CRLF + FileTransferManager.BOUNDARY_PREFIX + boundary
                    + FileTransferManager.BOUNDARY_PREFIX + FileTransferManager.CRLF).getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                request.getCallBack().exception(new ActionException(String.valueOf(code), "uploadFileError"));
                return;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[BUFFER_SIZE];
                for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                    body.write(buffer, 0, read);
                }
                request.getCallBack().handle(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (ActionException e) {
            request.getCallBack().exception(e);
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "upload failed cause IOException");
            request.getCallBack().exception(new ActionException("-3", "Failed to upload file."));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

package unnamed;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Makes the player's data sources that read a video over HTTP(S) through a given OkHttp client,
 * with the request headers set here on every request and the byte range the player asks for.
 */
public class OkHttpDataSourceFactory implements DataSource.Factory {
    private final OkHttpClient client;

    private final Map<String, String> requestProperties = new HashMap<>();

    public OkHttpDataSourceFactory(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpDataSourceFactory setDefaultRequestProperty(String name, String value) {
        requestProperties.put(name, value);
        return this;
    }

    @Override
    public DataSource createDataSource() {
        return new OkHttpStreamDataSource(client, new HashMap<>(requestProperties));
    }

    /**
     * One HTTP read of a range of the resource.
     */
    static final class OkHttpStreamDataSource extends BaseDataSource {
        private final OkHttpClient client;

        private final Map<String, String> requestProperties;

        private Uri uri;

        private Response response;

        private InputStream stream;

        private long bytesRemaining;

        private boolean opened;

        OkHttpStreamDataSource(OkHttpClient client, Map<String, String> requestProperties) {
            super(true);
            this.client = client;
            this.requestProperties = requestProperties;
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            uri = dataSpec.uri;
            transferInitializing(dataSpec);
            Request.Builder builder = new Request.Builder().url(uri.toString());
            for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, String> entry : dataSpec.httpRequestHeaders.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
                String range = "bytes=" + dataSpec.position + "-";
                if (dataSpec.length != C.LENGTH_UNSET) {
                    range += dataSpec.position + dataSpec.length - 1;
                }
                builder.header("Range", range);
            }
            response = client.newCall(builder.build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                int code = response.code();
                closeQuietly();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            stream = body.byteStream();
            // A server that ignores the range sends the whole resource: skip to the position asked.
            long skip = response.code() == HttpURLConnection.HTTP_OK ? dataSpec.position : 0;
            while (skip > 0) {
                long skipped = stream.skip(skip);
                if (skipped <= 0) {
                    closeQuietly();
                    throw new IOException("cannot skip to " + dataSpec.position);
                }
                skip -= skipped;
            }
            if (dataSpec.length != C.LENGTH_UNSET) {
                bytesRemaining = dataSpec.length;
            } else {
                long contentLength = body.contentLength();
                bytesRemaining = contentLength < 0 ? C.LENGTH_UNSET
                        : response.code() == HttpURLConnection.HTTP_OK ? contentLength - dataSpec.position : contentLength;
            }
            opened = true;
            transferStarted(dataSpec);
            return bytesRemaining;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (length == 0) {
                return 0;
            }
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(length, bytesRemaining);
            int read = stream.read(buffer, offset, toRead);
            if (read == -1) {
                return C.RESULT_END_OF_INPUT;
            }
            if (bytesRemaining != C.LENGTH_UNSET) {
                bytesRemaining -= read;
            }
            bytesTransferred(read);
            return read;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public Map<String, java.util.List<String>> getResponseHeaders() {
            return response == null ? super.getResponseHeaders() : response.headers().toMultimap();
        }

        @Override
        public void close() {
            closeQuietly();
            if (opened) {
                opened = false;
                transferEnded();
            }
            uri = null;
        }

        private void closeQuietly() {
            if (response != null) {
                response.close();
                response = null;
            }
            stream = null;
        }
    }
}

// Stand-in for the speed test service and its speed nodes (a server that cannot be had): a small
// HTTP/1.1 server on this machine. It issues access tokens, answers the speed-node and model
// queries with one node that is itself, and serves that node's ping, download and upload URLs,
// moving real bytes (optionally at a set rate) and counting them.
package com.huawei.hms.petalspeed.standin;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class SpeedNodeStandIn implements Closeable {
    public static final String NODE_ID = "local-node-1";

    public static final int NODE_TYPE = 1;

    private static final long TOKEN_LIFETIME_S = 3600L;

    private static final int DOWNLOAD_SIZE = 4 * 1024 * 1024;

    private static final int CHUNK = 16 * 1024;

    private static final int RECEIVE_BUFFER = 16 * 1024;

    private final ServerSocket serverSocket;

    private final ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "speed-node-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();

    private final Set<Socket> sockets = ConcurrentHashMap.newKeySet();

    private final AtomicLong bytesSent = new AtomicLong();

    private final AtomicLong bytesReceived = new AtomicLong();

    private final AtomicLong pings = new AtomicLong();

    private final AtomicLong rejected = new AtomicLong();

    private final RateLimiter downloadLimiter;

    private final RateLimiter uploadLimiter;

    private volatile boolean running = true;

    /**
     * Listens on 127.0.0.1 on a free port. Rates are bytes per second for all transfers together;
     * 0 means as fast as the machine goes.
     */
    public SpeedNodeStandIn(long downloadBytesPerSecond, long uploadBytesPerSecond) throws IOException {
        serverSocket = new ServerSocket();
        // a small window, so that what a client sends is taken about as fast as it is read
        serverSocket.setReceiveBufferSize(RECEIVE_BUFFER);
        serverSocket.bind(new java.net.InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 64);
        downloadLimiter = new RateLimiter(downloadBytesPerSecond);
        uploadLimiter = new RateLimiter(uploadBytesPerSecond);
        pool.execute(this::acceptLoop);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public long getBytesSent() {
        return bytesSent.get();
    }

    public long getBytesReceived() {
        return bytesReceived.get();
    }

    public long getPingCount() {
        return pings.get();
    }

    /**
     * Requests refused for want of a valid token.
     */
    public long getRejectedCount() {
        return rejected.get();
    }

    @Override
    public void close() throws IOException {
        running = false;
        serverSocket.close();
        for (Socket socket : sockets) {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                sockets.add(socket);
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                if (!running) {
                    return;
                }
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = new java.io.BufferedInputStream(s.getInputStream());
                OutputStream out = new java.io.BufferedOutputStream(s.getOutputStream())) {
            while (running) {
                Request request = Request.read(in);
                if (request == null) {
                    return;
                }
                boolean keepAlive = handle(request, in, out);
                out.flush();
                if (!keepAlive) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            sockets.remove(socket);
        }
    }

    private boolean handle(Request request, InputStream in, OutputStream out) throws IOException {
        String path = request.path;
        if ("/speed/ping".equals(path)) {
            request.discardBody(in, null, null);
            pings.incrementAndGet();
            writeText(out, 200, "text/plain", "pong");
            return true;
        }
        if ("/speed/download".equals(path)) {
            request.discardBody(in, null, null);
            writeDownload(out);
            return true;
        }
        if ("/speed/upload".equals(path)) {
            long received = request.discardBody(in, bytesReceived, uploadLimiter);
            writeText(out, 200, "application/json", "{\"received\":" + received + "}");
            return true;
        }
        byte[] body = request.readBody(in);
        String text = new String(body, StandardCharsets.UTF_8);
        try {
            if ("/edge/v1/authorizations/init".equals(path)) {
                authorize(request, out);
                return true;
            }
            if (!issuedTokens.contains(request.header("authorization"))) {
                rejected.incrementAndGet();
                writeText(out, 401, "application/json", "{\"error\":\"invalid token\"}");
                return true;
            }
            JSONObject query = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            switch (path) {
                case "/search/v1/speed-nodes/query-nearest":
                case "/search/v1/speed-nodes/query":
                case "/search/v1/speed-nodes/fuzzy-query":
                    writeJson(out, new JSONObject().put("servers", nodesFor(query)));
                    return true;
                case "/search/v1/speed-nodes/query-by-ids":
                    writeJson(out, new JSONObject().put("list", nodesById(query.optJSONArray("list"))));
                    return true;
                case "/search/v1/eval-models/query":
                    writeJson(out, new JSONObject().put("data", new JSONArray()).put("refreshTime", 86400));
                    return true;
                default:
                    writeText(out, 404, "application/json", "{\"error\":\"not found\"}");
                    return true;
            }
        } catch (JSONException e) {
            writeText(out, 400, "application/json", "{\"error\":\"bad request\"}");
            return true;
        }
    }

    /**
     * A token for a signed request "header.payload.signature" whose payload names a package and an
     * access key.
     */
    private void authorize(Request request, OutputStream out) throws IOException, JSONException {
        String authorization = request.header("authorization");
        String[] parts = authorization == null ? new String[0] : authorization.split("\\.");
        JSONObject payload = null;
        if (parts.length == 3 && !parts[2].isEmpty()) {
            try {
                payload = new JSONObject(URLDecoder.decode(new String(Base64.decode(parts[1], Base64.NO_WRAP),
                        StandardCharsets.UTF_8), "UTF-8"));
            } catch (IllegalArgumentException | JSONException | UnsupportedEncodingException e) {
                payload = null;
            }
        }
        if (payload == null || payload.optString("packageName").isEmpty() || payload.optString("accessKey").isEmpty()) {
            rejected.incrementAndGet();
            writeText(out, 401, "application/json", "{\"error\":\"invalid signature\"}");
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject().put("sub", payload.optString("packageName")).put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_S).put("jti", UUID.randomUUID().toString());
        String token = encode("{\"typ\":\"JWT\",\"alg\":\"none\"}") + "." + encode(claims.toString()) + "."
                + encode(UUID.randomUUID().toString());
        issuedTokens.add(token);
        writeJson(out, new JSONObject().put("accessToken", token).put("expiresIn", TOKEN_LIFETIME_S));
    }

    /**
     * The kit's token segment form: the URL-encoded text in Base64.
     */
    private static String encode(String text) throws UnsupportedEncodingException {
        return Base64.encodeToString(URLEncoder.encode(text, "UTF-8").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private JSONArray nodesFor(JSONObject query) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray types = query.optJSONArray("nodeTypes");
        boolean typeMatches = types == null || types.length() == 0;
        for (int i = 0; types != null && i < types.length(); i++) {
            typeMatches |= types.optInt(i) == NODE_TYPE;
        }
        String keyword = query.optString("keyword", "").toLowerCase(Locale.ROOT);
        JSONObject node = node();
        boolean keywordMatches = keyword.isEmpty() || node.getString("name").toLowerCase(Locale.ROOT).contains(keyword)
                || node.getString("city").toLowerCase(Locale.ROOT).contains(keyword);
        if (typeMatches && keywordMatches && query.optInt("pageIndex", 1) <= 1) {
            result.put(node);
        }
        return result;
    }

    private JSONArray nodesById(JSONArray ids) throws JSONException {
        JSONArray result = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (NODE_ID.equals(ids.optString(i))) {
                result.put(node());
            }
        }
        return result;
    }

    private JSONObject node() throws JSONException {
        String base = getBaseUrl();
        return new JSONObject().put("id", NODE_ID).put("type", NODE_TYPE).put("name", "Local speed node")
                .put("operator", "Local").put("city", "Localhost").put("countryCode", "ZZ")
                .put("latitude", "-1").put("longitude", "-1").put("validity", TOKEN_LIFETIME_S)
                .put("httpPingUrl", base + "/speed/ping").put("httpDlUrl", base + "/speed/download")
                .put("httpUlUrl", base + "/speed/upload");
    }

    private void writeDownload(OutputStream out) throws IOException {
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + DOWNLOAD_SIZE
                + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        byte[] chunk = new byte[CHUNK];
        int left = DOWNLOAD_SIZE;
        while (left > 0) {
            int n = Math.min(left, CHUNK);
            downloadLimiter.acquire(n);
            out.write(chunk, 0, n);
            bytesSent.addAndGet(n);
            left -= n;
        }
    }

    private static void writeJson(OutputStream out, JSONObject json) throws IOException {
        writeText(out, 200, "application/json", json.toString());
    }

    private static void writeText(OutputStream out, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        String reason = code == 200 ? "OK" : code == 401 ? "Unauthorized" : code == 404 ? "Not Found" : "Bad Request";
        out.write(("HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type + "; charset=utf-8\r\nContent-Length: "
                + body.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
    }

    /**
     * Lets at most the set number of bytes per second through, for all callers together.
     */
    private static final class RateLimiter {
        private final long bytesPerSecond;

        private long nextFree = System.nanoTime();

        RateLimiter(long bytesPerSecond) {
            this.bytesPerSecond = bytesPerSecond;
        }

        void acquire(int bytes) throws IOException {
            if (bytesPerSecond <= 0) {
                return;
            }
            long wait;
            synchronized (this) {
                long now = System.nanoTime();
                long start = Math.max(now, nextFree);
                nextFree = start + bytes * 1_000_000_000L / bytesPerSecond;
                wait = start - now;
            }
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new SocketException("interrupted");
                }
            }
        }
    }

    private static final class Request {
        String method;

        String path;

        final Map<String, String> headers = new HashMap<>();

        String header(String name) {
            return headers.get(name);
        }

        static Request read(InputStream in) throws IOException {
            String line = readLine(in);
            while (line != null && line.isEmpty()) {
                line = readLine(in);
            }
            if (line == null) {
                return null;
            }
            String[] parts = line.split(" ");
            if (parts.length < 2) {
                throw new IOException("bad request line");
            }
            Request request = new Request();
            request.method = parts[0];
            String target = parts[1];
            int query = target.indexOf('?');
            request.path = query >= 0 ? target.substring(0, query) : target;
            String header;
            while ((header = readLine(in)) != null && !header.isEmpty()) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    request.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                            header.substring(colon + 1).trim());
                }
            }
            return request;
        }

        byte[] readBody(InputStream in) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            transferBody(in, body, null, null);
            return body.toByteArray();
        }

        long discardBody(InputStream in, AtomicLong counter, RateLimiter limiter) throws IOException {
            return transferBody(in, null, counter, limiter);
        }

        private long transferBody(InputStream in, OutputStream sink, AtomicLong counter, RateLimiter limiter)
                throws IOException {
            if ("chunked".equalsIgnoreCase(header("transfer-encoding"))) {
                long total = 0;
                while (true) {
                    String sizeLine = readLine(in);
                    if (sizeLine == null) {
                        throw new IOException("body ended early");
                    }
                    int semicolon = sizeLine.indexOf(';');
                    long size = Long.parseLong((semicolon >= 0 ? sizeLine.substring(0, semicolon) : sizeLine).trim(), 16);
                    if (size == 0) {
                        String trailer;
                        while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                            // trailers are ignored
                        }
                        return total;
                    }
                    copy(in, sink, size, counter, limiter);
                    total += size;
                    readLine(in);
                }
            }
            String length = header("content-length");
            long size = length == null ? 0 : Long.parseLong(length.trim());
            copy(in, sink, size, counter, limiter);
            return size;
        }

        private static void copy(InputStream in, OutputStream sink, long size, AtomicLong counter, RateLimiter limiter)
                throws IOException {
            byte[] buffer = new byte[CHUNK];
            long left = size;
            while (left > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    throw new IOException("body ended early");
                }
                if (limiter != null) {
                    limiter.acquire(n);
                }
                if (sink != null) {
                    sink.write(buffer, 0, n);
                }
                if (counter != null) {
                    counter.addAndGet(n);
                }
                left -= n;
            }
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                if (c == '\n') {
                    int length = line.length();
                    if (length > 0 && line.charAt(length - 1) == '\r') {
                        line.setLength(length - 1);
                    }
                    return line.toString();
                }
                line.append((char) c);
            }
            return line.length() == 0 ? null : line.toString();
        }
    }
}

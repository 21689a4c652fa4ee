// Stand-in for the web front of the cloud platform: a small HTTPS/1.1 server on this machine
// that hands each request to the platform stand-in and lets a client upgrade to a WebSocket
// (the platform's push channel).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.net.ssl.SSLContext;

/**
 * One request per connection (the reply closes it), except a WebSocket upgrade, which keeps the
 * connection as a push channel of text frames.
 */
final class StandInHttpsServer {
    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private static final int MAX_BODY = 4 * 1024 * 1024;

    /** Answers one HTTP request with a JSON text. */
    interface HttpHandler {
        String handle(String method, String path, Map<String, String> query, Map<String, String> headers,
            String body);
    }

    /** Thrown by an HttpHandler to answer with another HTTP status than 200, the JSON text as body. */
    static final class StatusReply extends RuntimeException {
        final int status;

        final String body;

        /** A file's bytes, sent as they are instead of the body (a download), or null. */
        final byte[] file;

        StatusReply(int status, String body) {
            this(status, body, null);
        }

        StatusReply(int status, String body, byte[] file) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
            this.file = file;
        }
    }

    /** Takes a WebSocket connection for its whole life. */
    interface WebSocketHandler {
        void open(Map<String, String> headers, WebSocketConnection connection) throws IOException;
    }

    private final ServerSocket serverSocket;

    private final HttpHandler httpHandler;

    private final WebSocketHandler webSocketHandler;

    private final Future<?> acceptor;

    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "cloud-standin");
        thread.setDaemon(true);
        return thread;
    });

    StandInHttpsServer(SSLContext sslContext, int port, HttpHandler httpHandler, WebSocketHandler webSocketHandler)
        throws IOException {
        this.serverSocket = sslContext.getServerSocketFactory()
            .createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.httpHandler = httpHandler;
        this.webSocketHandler = webSocketHandler;
        acceptor = workers.submit(this::acceptLoop);
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // already closed
        }
        // the next server on the port starts at once
        awaitAcceptEnded(acceptor);
        workers.shutdownNow();
        awaitPortFree(serverSocket.getLocalPort());
    }

    /**
     * Returns once the accept loop has ended: the port is free only once the thread blocked in
     * accept has returned.
     */
    static void awaitAcceptEnded(Future<?> acceptor) {
        try {
            acceptor.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            // the loop ended all the same
        }
    }

    /**
     * Returns once nothing listens on 127.0.0.1 at that port any more (10 s at most): a process
     * that the app starts (its ping of the disks) gets a copy of each open socket and holds the
     * listening one until it has closed what it was given.
     */
    static void awaitPortFree(int port) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // a socket bound without listening fails on a listening one and blocks no later bind
            try (Socket probe = new Socket()) {
                probe.setReuseAddress(true);
                probe.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                return;
            } catch (BindException e) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    return;
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            throw new EOFException();
        }
        return line.toString("ISO-8859-1");
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            if (requestLine.length < 2) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        line.substring(colon + 1).trim());
                }
            }
            String target = requestLine[1];
            int question = target.indexOf('?');
            String path = question < 0 ? target : target.substring(0, question);
            Map<String, String> query = parseQuery(question < 0 ? null : target.substring(question + 1));
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                upgrade(headers, in, out);
                return;
            }
            String body = readBody(in, headers);
            String reply;
            int status = 200;
            byte[] file = null;
            try {
                reply = httpHandler.handle(requestLine[0], path, query, headers, body);
            } catch (StatusReply e) {
                status = e.status;
                reply = e.body;
                file = e.file;
            }
            byte[] bytes = file != null ? file : reply.getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: "
                + (file != null ? "application/octet-stream" : "application/json;charset=UTF-8") + "\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            DataInputStream data = new DataInputStream(in);
            while (true) {
                int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16);
                if (size == 0) {
                    readLine(in);
                    break;
                }
                if (body.size() + size > MAX_BODY) {
                    throw new IOException("body too large");
                }
                byte[] chunk = new byte[size];
                data.readFully(chunk);
                body.write(chunk);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            int length = Integer.parseInt(headers.get("content-length"));
            if (length < 0 || length > MAX_BODY) {
                throw new IOException("bad body length");
            }
            byte[] bytes = new byte[length];
            new DataInputStream(in).readFully(bytes);
            body.write(bytes);
        }
        // a multipart upload is kept byte for byte (one char per byte), JSON and forms as UTF-8
        return body.toString(String.valueOf(headers.get("content-type")).startsWith("multipart/") ? "ISO-8859-1" : "UTF-8");
    }

    private void upgrade(Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        String key = headers.get("sec-websocket-key");
        if (key == null) {
            return;
        }
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
            + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        webSocketHandler.open(headers, new WebSocketConnection(in, out));
    }

    /**
     * A server-side WebSocket: text frames out (unmasked), frames in (masked by the client).
     */
    static final class WebSocketConnection {
        private final DataInputStream in;

        private final OutputStream out;

        private volatile boolean closed;

        WebSocketConnection(InputStream in, OutputStream out) {
            this.in = new DataInputStream(in);
            this.out = out;
        }

        boolean isClosed() {
            return closed;
        }

        synchronized void send(String text) throws IOException {
            sendFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
        }

        private synchronized void sendFrame(int opcode, byte[] payload) throws IOException {
            out.write(0x80 | opcode);
            if (payload.length < 126) {
                out.write(payload.length);
            } else if (payload.length < 65536) {
                out.write(126);
                out.write(payload.length >>> 8);
                out.write(payload.length & 0xff);
            } else {
                out.write(127);
                for (int shift = 56; shift >= 0; shift -= 8) {
                    out.write((int) (((long) payload.length >>> shift) & 0xff));
                }
            }
            out.write(payload);
            out.flush();
        }

        /**
         * The next text message, answering pings on the way; null once the client has closed.
         */
        String receive() throws IOException {
            while (true) {
                int first;
                try {
                    first = in.readUnsignedByte();
                } catch (EOFException e) {
                    closed = true;
                    return null;
                }
                int opcode = first & 0x0f;
                int second = in.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                if (length < 0 || length > MAX_BODY) {
                    closed = true;
                    return null;
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 0x8) {
                    closed = true;
                    try {
                        sendFrame(0x8, new byte[0]);
                    } catch (IOException ignored) {
                        // the client is gone already
                    }
                    return null;
                } else if (opcode == 0x9) {
                    sendFrame(0xA, payload);
                } else if (opcode == 0x1) {
                    return new String(payload, StandardCharsets.UTF_8);
                }
            }
        }
    }
}

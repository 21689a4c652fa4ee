// Stand-in for the SMB2 file service of the storage (NAS) device: the user's share and the
// "public" share, kept as folders on this machine, served over direct TCP on 127.0.0.1 (port 445,
// where the app's SMB client connects) to the one account the storage stand-in knows (NTLMv2 in
// SPNEGO), and to the neighbour account while the device shares itself with the LAN, with SMB 2.1
// signing. It answers the requests the app's client sends to upload, download, look up and list
// files.
package standin.server;

import org.bouncycastle.crypto.digests.MD4Digest;
import org.bouncycastle.crypto.engines.RC4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The shares are the folders directly under the root: "public" and one named after the account.
 * While the device shares itself with the LAN (setNeighborAccount), a second account, the
 * neighbour account, reaches the share "neighbor": the root with every share on it.
 * A path in a share is a path under its folder; ".." is refused. What it does not serve (other
 * dialects than 2.0.2 and 2.1, encryption, IOCTLs, locks, change notification, security
 * descriptors) is answered with an error status.
 */
public final class NasSmbStandIn {
    /** The port the app's SMB client connects to. */
    public static final int DEFAULT_PORT = 445;

    /** The name of the share every user of the device reaches. */
    public static final String PUBLIC_SHARE = "public";

    /** The share a neighbour account reaches on the LAN. */
    public static final String NEIGHBOR_SHARE = "neighbor";

    static final long STATUS_SUCCESS = 0L;

    static final long STATUS_NO_MORE_FILES = 0x80000006L;

    static final long STATUS_INVALID_PARAMETER = 0xC000000DL;

    static final long STATUS_INVALID_DEVICE_REQUEST = 0xC0000010L;

    static final long STATUS_END_OF_FILE = 0xC0000011L;

    static final long STATUS_MORE_PROCESSING_REQUIRED = 0xC0000016L;

    static final long STATUS_ACCESS_DENIED = 0xC0000022L;

    static final long STATUS_OBJECT_NAME_INVALID = 0xC0000033L;

    static final long STATUS_OBJECT_NAME_NOT_FOUND = 0xC0000034L;

    static final long STATUS_OBJECT_NAME_COLLISION = 0xC0000035L;

    static final long STATUS_OBJECT_PATH_NOT_FOUND = 0xC000003AL;

    static final long STATUS_LOGON_FAILURE = 0xC000006DL;

    static final long STATUS_FILE_IS_A_DIRECTORY = 0xC00000BAL;

    static final long STATUS_NOT_SUPPORTED = 0xC00000BBL;

    static final long STATUS_BAD_NETWORK_NAME = 0xC00000CCL;

    static final long STATUS_DIRECTORY_NOT_EMPTY = 0xC0000101L;

    static final long STATUS_NOT_A_DIRECTORY = 0xC0000103L;

    static final long STATUS_FILE_CLOSED = 0xC0000128L;

    static final long STATUS_USER_SESSION_DELETED = 0xC0000203L;

    static final long STATUS_NETWORK_NAME_DELETED = 0xC00000C9L;

    private static final int HEADER_SIZE = 64;

    private static final int MAX_IO = 65536;

    private static final int DIALECT_2_0_2 = 0x0202;

    private static final int DIALECT_2_1 = 0x0210;

    private static final int DIALECT_WILDCARD = 0x02FF;

    private static final int FLAG_SERVER_TO_REDIR = 0x1;

    private static final int FLAG_SIGNED = 0x8;

    private static final int ATTRIBUTE_DIRECTORY = 0x10;

    private static final int ATTRIBUTE_NORMAL = 0x80;

    private static final int OPTION_DIRECTORY_FILE = 0x1;

    private static final int OPTION_NON_DIRECTORY_FILE = 0x40;

    private static final int OPTION_DELETE_ON_CLOSE = 0x1000;

    /** 1.3.6.1.5.5.2, the SPNEGO mechanism. */
    private static final byte[] OID_SPNEGO = {0x2b, 0x06, 0x01, 0x05, 0x05, 0x02};

    /** 1.3.6.1.4.1.311.2.2.10, NTLM. */
    private static final byte[] OID_NTLM = {0x2b, 0x06, 0x01, 0x04, 0x01, (byte) 0x82, 0x37, 0x02, 0x02, 0x0a};

    private static final byte[] NTLM_SIGNATURE = "NTLMSSP\0".getBytes(StandardCharsets.US_ASCII);

    private static final int NTLM_NEGOTIATE_UNICODE = 0x1;

    private static final int NTLM_REQUEST_TARGET = 0x4;

    private static final int NTLM_NEGOTIATE_SIGN = 0x10;

    private static final int NTLM_NEGOTIATE_SEAL = 0x20;

    private static final int NTLM_NEGOTIATE_NTLM = 0x200;

    private static final int NTLM_NEGOTIATE_ALWAYS_SIGN = 0x8000;

    private static final int NTLM_TARGET_TYPE_SERVER = 0x20000;

    private static final int NTLM_EXTENDED_SESSIONSECURITY = 0x80000;

    private static final int NTLM_NEGOTIATE_TARGET_INFO = 0x800000;

    private static final int NTLM_NEGOTIATE_VERSION = 0x2000000;

    private static final int NTLM_NEGOTIATE_128 = 0x20000000;

    private static final int NTLM_NEGOTIATE_KEY_EXCH = 0x40000000;

    private static final int NTLM_NEGOTIATE_56 = 0x80000000;

    private static final String SERVER_NAME = "NASSTANDIN";

    private final File root;

    private final String userName;

    private final String password;

    private final SecureRandom random = new SecureRandom();

    private final byte[] serverGuid = new byte[16];

    private final AtomicLong nextId = new AtomicLong(1);

    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();

    /** The neighbour account {user, password} while the LAN share is on, else null. */
    private volatile String[] neighborAccount;

    private ServerSocket serverSocket;

    private Thread acceptThread;

    public NasSmbStandIn(File root, String userName, String password) {
        this.root = root;
        this.userName = userName;
        this.password = password;
        random.nextBytes(serverGuid);
    }

    /**
     * Makes the two shares' folders and listens on 127.0.0.1 at the given port (0 picks a free
     * one) until stop().
     */
    public synchronized NasSmbStandIn start(int port) throws IOException {
        new File(root, PUBLIC_SHARE).mkdirs();
        new File(root, userName).mkdirs();
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        serverSocket = socket;
        acceptThread = new Thread(this::acceptLoop, "nas-smb-standin");
        acceptThread.setDaemon(true);
        acceptThread.start();
        return this;
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            int port = serverSocket.getLocalPort();
            try {
                serverSocket.close();
            } catch (IOException e) {
                // closing anyway
            }
            serverSocket = null;
            // the port is free only once the thread blocked in accept has returned
            try {
                acceptThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            StandInHttpsServer.awaitPortFree(port);
        }
        for (Connection connection : connections) {
            connection.close();
        }
        connections.clear();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /**
     * Shares the device with the LAN for that account (a null user stops it).
     */
    public void setNeighborAccount(String user, String secret) {
        neighborAccount = user == null ? null : new String[] {user, secret};
    }

    /**
     * The folder of a share (PUBLIC_SHARE or the account's name).
     */
    public File getShareDir(String share) {
        return new File(root, share);
    }

    private void acceptLoop() {
        ServerSocket socket = serverSocket;
        while (socket != null && !socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Connection connection = new Connection(client);
                connections.add(connection);
                Thread thread = new Thread(connection, "nas-smb-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static final class Session {
        final long id;

        byte[] challenge;

        byte[] signingKey;

        boolean authenticated;

        /** Logged on with the neighbour account. */
        boolean neighbor;

        Session(long id) {
            this.id = id;
        }
    }

    private static final class Handle {
        File file;

        final boolean directory;

        final RandomAccessFile data;

        boolean deleteOnClose;

        List<File> listing;

        int listPosition;

        Handle(File file, boolean directory, RandomAccessFile data) {
            this.file = file;
            this.directory = directory;
            this.data = data;
        }
    }

    /** One reply: status, body, and the ids the header carries. */
    private static final class Reply {
        final long status;

        final byte[] body;

        Reply(long status, byte[] body) {
            this.status = status;
            this.body = body;
        }
    }

    private final class Connection implements Runnable {
        private final Socket socket;

        private final Map<Long, Session> sessions = new HashMap<>();

        private final Map<Long, File> trees = new HashMap<>();

        private final Map<Long, Handle> handles = new HashMap<>();

        private int dialect;

        /** Set while a request is handled: the session and tree it names. */
        private long replySessionId;

        private long replyTreeId;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // closing anyway
            }
        }

        @Override
        public void run() {
            try (InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
                DataInputStream data = new DataInputStream(in);
                while (true) {
                    int length = data.readInt() & 0xFFFFFF;
                    byte[] message = new byte[length];
                    data.readFully(message);
                    byte[] reply = handle(message);
                    if (reply != null) {
                        byte[] frame = new byte[4 + reply.length];
                        frame[1] = (byte) (reply.length >> 16);
                        frame[2] = (byte) (reply.length >> 8);
                        frame[3] = (byte) reply.length;
                        System.arraycopy(reply, 0, frame, 4, reply.length);
                        out.write(frame);
                        out.flush();
                    }
                }
            } catch (EOFException | SocketException e) {
                // the client went away
            } catch (IOException | RuntimeException e) {
                System.err.println("NasSmbStandIn: connection ended: " + e);
            } finally {
                for (Handle handle : handles.values()) {
                    closeHandle(handle);
                }
                handles.clear();
                connections.remove(this);
                close();
            }
        }

        private byte[] handle(byte[] request) {
            if (request.length >= 4 && (request[0] & 0xFF) == 0xFF && request[1] == 'S') {
                // The SMB1 negotiate a multi-protocol client starts with: answer in SMB2 that
                // any SMB2 dialect will do, so it negotiates again in SMB2.
                replySessionId = 0;
                replyTreeId = 0;
                return header(request, 0, STATUS_SUCCESS, 0, 1, 0, 0, negotiateBody(DIALECT_WILDCARD), null);
            }
            if (request.length < HEADER_SIZE || (request[0] & 0xFF) != 0xFE) {
                throw new IllegalStateException("not an SMB2 message");
            }
            int command = u16(request, 12);
            replySessionId = u64(request, 40);
            replyTreeId = u32(request, 36);
            Reply reply;
            try {
                reply = dispatch(command, request);
            } catch (IOException e) {
                reply = new Reply(STATUS_ACCESS_DENIED, errorBody());
            }
            if (reply == null) {
                return null;
            }
            Session session = sessions.get(replySessionId);
            byte[] key = session != null && reply.status != STATUS_MORE_PROCESSING_REQUIRED ? session.signingKey : null;
            int credits = Math.max(1, Math.min(u16(request, 14), 512));
            byte[] message = header(request, command, reply.status, u16(request, 6), credits, replyTreeId, replySessionId,
                reply.body, key);
            if (command == 2 && reply.status == STATUS_SUCCESS) {
                sessions.remove(replySessionId);
            }
            return message;
        }

        private Reply dispatch(int command, byte[] request) throws IOException {
            switch (command) {
                case 0:
                    return negotiate(request);
                case 1:
                    return sessionSetup(request);
                case 13:
                    return new Reply(STATUS_SUCCESS, shortBody(4));
                case 12:
                    // CANCEL has no reply
                    return null;
                default:
                    break;
            }
            Session session = sessions.get(replySessionId);
            if (session == null || !session.authenticated) {
                return new Reply(STATUS_USER_SESSION_DELETED, errorBody());
            }
            switch (command) {
                case 2:
                    return new Reply(STATUS_SUCCESS, shortBody(4));
                case 3:
                    return treeConnect(request);
                case 4:
                    trees.remove(replyTreeId);
                    return new Reply(STATUS_SUCCESS, shortBody(4));
                default:
                    break;
            }
            File share = trees.get(replyTreeId);
            if (share == null) {
                return new Reply(STATUS_NETWORK_NAME_DELETED, errorBody());
            }
            switch (command) {
                case 5:
                    return create(request, share);
                case 6:
                    return close(request);
                case 7:
                    return handles.containsKey(fileId(request, 72)) ? new Reply(STATUS_SUCCESS, shortBody(4))
                        : new Reply(STATUS_FILE_CLOSED, errorBody());
                case 8:
                    return read(request);
                case 9:
                    return write(request);
                case 14:
                    return queryDirectory(request);
                case 16:
                    return queryInfo(request);
                case 17:
                    return setInfo(request, share);
                case 11:
                    return new Reply(STATUS_INVALID_DEVICE_REQUEST, errorBody());
                default:
                    return new Reply(STATUS_NOT_SUPPORTED, errorBody());
            }
        }

        private Reply negotiate(byte[] request) {
            int count = u16(request, HEADER_SIZE + 2);
            int chosen = 0;
            for (int i = 0; i < count; i++) {
                int offered = u16(request, HEADER_SIZE + 36 + 2 * i);
                if (offered == DIALECT_2_1 || offered == DIALECT_2_0_2 && chosen == 0) {
                    chosen = offered;
                }
            }
            if (chosen == 0) {
                return new Reply(STATUS_NOT_SUPPORTED, errorBody());
            }
            dialect = chosen;
            return new Reply(STATUS_SUCCESS, negotiateBody(chosen));
        }

        private Reply sessionSetup(byte[] request) {
            int offset = u16(request, HEADER_SIZE + 12);
            int length = u16(request, HEADER_SIZE + 14);
            byte[] ntlm = findNtlmToken(Arrays.copyOfRange(request, offset, offset + length));
            if (ntlm == null) {
                return new Reply(STATUS_LOGON_FAILURE, errorBody());
            }
            int type = (int) u32(ntlm, 8);
            if (type == 1) {
                Session session = new Session(nextId.getAndIncrement());
                session.challenge = new byte[8];
                random.nextBytes(session.challenge);
                sessions.put(session.id, session);
                replySessionId = session.id;
                byte[] challenge = ntlmChallenge((int) u32(ntlm, 12), session.challenge);
                byte[] token = der(0xa1, der(0x30, concat(der(0xa0, der(0x0a, new byte[] {1})),
                    der(0xa1, der(0x06, OID_NTLM)), der(0xa2, der(0x04, challenge)))));
                return new Reply(STATUS_MORE_PROCESSING_REQUIRED, sessionSetupBody(token));
            }
            Session session = sessions.get(replySessionId);
            if (type != 3 || session == null || session.challenge == null) {
                return new Reply(STATUS_LOGON_FAILURE, errorBody());
            }
            byte[] key = authenticate(ntlm, session.challenge, userName, password);
            String[] neighbor = neighborAccount;
            if (key == null && neighbor != null) {
                key = authenticate(ntlm, session.challenge, neighbor[0], neighbor[1]);
                session.neighbor = key != null;
            }
            if (key == null) {
                sessions.remove(session.id);
                return new Reply(STATUS_LOGON_FAILURE, errorBody());
            }
            session.signingKey = key;
            session.authenticated = true;
            session.challenge = null;
            byte[] token = der(0xa1, der(0x30, der(0xa0, der(0x0a, new byte[] {0}))));
            return new Reply(STATUS_SUCCESS, sessionSetupBody(token));
        }

        private Reply treeConnect(byte[] request) {
            int offset = u16(request, HEADER_SIZE + 4);
            int length = u16(request, HEADER_SIZE + 6);
            String path = new String(request, offset, length, StandardCharsets.UTF_16LE);
            String name = path.substring(path.lastIndexOf('\\') + 1);
            File share = null;
            boolean neighbor = sessions.get(replySessionId).neighbor;
            for (String known : neighbor ? new String[] {NEIGHBOR_SHARE} : new String[] {PUBLIC_SHARE, userName}) {
                if (known.equalsIgnoreCase(name)) {
                    share = neighbor ? neighborAccount == null ? null : root : new File(root, known);
                }
            }
            if (share == null || !share.isDirectory()) {
                return new Reply(STATUS_BAD_NETWORK_NAME, errorBody());
            }
            long treeId = nextId.getAndIncrement() & 0xFFFFFFFFL;
            trees.put(treeId, share);
            replyTreeId = treeId;
            Out body = new Out();
            body.u16(16).u8(1).u8(0).u32(0).u32(0).u32(0x001F01FF);
            return new Reply(STATUS_SUCCESS, body.bytes());
        }

        private Reply create(byte[] request, File share) throws IOException {
            int disposition = (int) u32(request, HEADER_SIZE + 36);
            int options = (int) u32(request, HEADER_SIZE + 40);
            int nameOffset = u16(request, HEADER_SIZE + 44);
            int nameLength = u16(request, HEADER_SIZE + 46);
            File file = resolve(share, nameLength == 0 ? "" : new String(request, nameOffset, nameLength,
                StandardCharsets.UTF_16LE));
            if (file == null) {
                return new Reply(STATUS_OBJECT_NAME_INVALID, errorBody());
            }
            boolean wantDirectory = (options & OPTION_DIRECTORY_FILE) != 0;
            boolean wantFile = (options & OPTION_NON_DIRECTORY_FILE) != 0;
            if (!file.getParentFile().isDirectory() && !file.equals(share)) {
                return new Reply(STATUS_OBJECT_PATH_NOT_FOUND, errorBody());
            }
            int action;
            if (file.exists()) {
                if (wantDirectory && !file.isDirectory()) {
                    return new Reply(STATUS_NOT_A_DIRECTORY, errorBody());
                }
                if (wantFile && file.isDirectory()) {
                    return new Reply(STATUS_FILE_IS_A_DIRECTORY, errorBody());
                }
                switch (disposition) {
                    case 2:
                        return new Reply(STATUS_OBJECT_NAME_COLLISION, errorBody());
                    case 0:
                    case 4:
                    case 5:
                        if (file.isDirectory()) {
                            return new Reply(STATUS_INVALID_PARAMETER, errorBody());
                        }
                        try (RandomAccessFile truncate = new RandomAccessFile(file, "rw")) {
                            truncate.setLength(0);
                        }
                        action = disposition == 0 ? 0 : 3;
                        break;
                    default:
                        action = 1;
                        break;
                }
            } else {
                if (disposition == 1 || disposition == 4) {
                    return new Reply(STATUS_OBJECT_NAME_NOT_FOUND, errorBody());
                }
                boolean made = wantDirectory ? file.mkdir() : file.createNewFile();
                if (!made) {
                    return new Reply(STATUS_ACCESS_DENIED, errorBody());
                }
                action = 2;
            }
            boolean directory = file.isDirectory();
            Handle handle = new Handle(file, directory, directory ? null : new RandomAccessFile(file, "rw"));
            handle.deleteOnClose = (options & OPTION_DELETE_ON_CLOSE) != 0;
            long id = nextId.getAndIncrement();
            handles.put(id, handle);
            Out body = new Out();
            body.u16(89).u8(0).u8(0).u32(action);
            times(body, file);
            body.u64(allocation(file)).u64(size(file)).u32(attributes(file)).u32(0);
            body.u64(id).u64(id).u32(0).u32(0);
            return new Reply(STATUS_SUCCESS, body.bytes());
        }

        private Reply close(byte[] request) {
            int flags = u16(request, HEADER_SIZE + 2);
            long id = fileId(request, HEADER_SIZE + 8);
            Handle handle = handles.remove(id);
            if (handle == null) {
                return new Reply(STATUS_FILE_CLOSED, errorBody());
            }
            closeHandle(handle);
            Out body = new Out();
            body.u16(60).u16(flags & 1).u32(0);
            if ((flags & 1) != 0 && handle.file.exists()) {
                times(body, handle.file);
                body.u64(allocation(handle.file)).u64(size(handle.file)).u32(attributes(handle.file));
            } else {
                body.u64(0).u64(0).u64(0).u64(0).u64(0).u64(0).u32(0);
            }
            return new Reply(STATUS_SUCCESS, body.bytes());
        }

        private Reply read(byte[] request) throws IOException {
            int length = (int) Math.min(u32(request, HEADER_SIZE + 4), MAX_IO);
            long offset = u64(request, HEADER_SIZE + 8);
            Handle handle = handles.get(fileId(request, HEADER_SIZE + 16));
            if (handle == null) {
                return new Reply(STATUS_FILE_CLOSED, errorBody());
            }
            if (handle.directory) {
                return new Reply(STATUS_INVALID_DEVICE_REQUEST, errorBody());
            }
            long size = handle.data.length();
            if (offset >= size && length > 0) {
                return new Reply(STATUS_END_OF_FILE, errorBody());
            }
            byte[] data = new byte[(int) Math.min(length, size - offset)];
            handle.data.seek(offset);
            handle.data.readFully(data);
            Out body = new Out();
            body.u16(17).u8(HEADER_SIZE + 16).u8(0).u32(data.length).u32(0).u32(0).raw(data);
            return new Reply(STATUS_SUCCESS, body.bytes());
        }

        private Reply write(byte[] request) throws IOException {
            int dataOffset = u16(request, HEADER_SIZE + 2);
            int length = (int) u32(request, HEADER_SIZE + 4);
            long offset = u64(request, HEADER_SIZE + 8);
            Handle handle = handles.get(fileId(request, HEADER_SIZE + 16));
            if (handle == null) {
                return new Reply(STATUS_FILE_CLOSED, errorBody());
            }
            if (handle.directory || dataOffset + length > request.length) {
                return new Reply(STATUS_INVALID_PARAMETER, errorBody());
            }
            handle.data.seek(offset);
            handle.data.write(request, dataOffset, length);
            Out body = new Out();
            body.u16(17).u16(0).u32(length).u32(0).u16(0).u16(0);
            return new Reply(STATUS_SUCCESS, body.bytes());
        }

        private Reply queryInfo(byte[] request) {
            int infoType = request[HEADER_SIZE + 2] & 0xFF;
            int infoClass = request[HEADER_SIZE + 3] & 0xFF;
            int outputLength = (int) u32(request, HEADER_SIZE + 4);
            Handle handle = handles.get(fileId(request, HEADER_SIZE + 24));
            if (handle == null) {
                return new Reply(STATUS_FILE_CLOSED, errorBody());
            }
            byte[] info = infoType == 1 ? fileInfo(handle, infoClass) : infoType == 2 ? fsInfo(infoClass) : null;
            if (info == null) {
                return new Reply(STATUS_NOT_SUPPORTED, errorBody());
            }
            if (info.length > outputLength) {
                return new Reply(STATUS_INVALID_PARAMETER, errorBody());
            }
            Out body = new Out();
            body.u16(9).u16(HEADER_SIZE + 8).u32(info.length).raw(info);
            return new Reply(STATUS_SUCCESS, body.bytes());
        }

        private Reply setInfo(byte[] request, File share) throws IOException {
            int infoType = request[HEADER_SIZE + 2] & 0xFF;
            int infoClass = request[HEADER_SIZE + 3] & 0xFF;
            int length = (int) u32(request, HEADER_SIZE + 4);
            int offset = u16(request, HEADER_SIZE + 8);
            Handle handle = handles.get(fileId(request, HEADER_SIZE + 16));
            if (handle == null) {
                return new Reply(STATUS_FILE_CLOSED, errorBody());
            }
            if (infoType != 1 || offset + length > request.length) {
                return new Reply(STATUS_NOT_SUPPORTED, errorBody());
            }
            switch (infoClass) {
                case 10:
                    boolean replace = request[offset] != 0;
                    int nameLength = (int) u32(request, offset + 16);
                    File target = resolve(share, new String(request, offset + 20, nameLength, StandardCharsets.UTF_16LE));
                    if (target == null) {
                        return new Reply(STATUS_OBJECT_NAME_INVALID, errorBody());
                    }
                    if (!target.getParentFile().isDirectory()) {
                        return new Reply(STATUS_OBJECT_PATH_NOT_FOUND, errorBody());
                    }
                    if (target.exists() && !replace) {
                        return new Reply(STATUS_OBJECT_NAME_COLLISION, errorBody());
                    }
                    if (target.exists() && !target.delete() || !handle.file.renameTo(target)) {
                        return new Reply(STATUS_ACCESS_DENIED, errorBody());
                    }
                    handle.file = target;
                    break;
                case 13:
                    if (request[offset] != 0 && handle.directory) {
                        String[] children = handle.file.list();
                        if (children != null && children.length > 0) {
                            return new Reply(STATUS_DIRECTORY_NOT_EMPTY, errorBody());
                        }
                    }
                    handle.deleteOnClose = request[offset] != 0;
                    break;
                case 20:
                    if (handle.directory) {
                        return new Reply(STATUS_INVALID_PARAMETER, errorBody());
                    }
                    handle.data.setLength(u64(request, offset));
                    break;
                case 4:
                    long lastWrite = u64(request, offset + 16);
                    if (lastWrite != 0 && lastWrite != -1) {
                        handle.file.setLastModified(lastWrite / 10000 - 11644473600000L);
                    }
                    break;
                case 19:
                    break;
                default:
                    return new Reply(STATUS_NOT_SUPPORTED, errorBody());
            }
            return new Reply(STATUS_SUCCESS, shortBody(2));
        }

        private Reply queryDirectory(byte[] request) {
            int infoClass = request[HEADER_SIZE + 2] & 0xFF;
            int flags = request[HEADER_SIZE + 3] & 0xFF;
            Handle handle = handles.get(fileId(request, HEADER_SIZE + 8));
            int nameOffset = u16(request, HEADER_SIZE + 24);
            int nameLength = u16(request, HEADER_SIZE + 26);
            int outputLength = (int) u32(request, HEADER_SIZE + 28);
            if (handle == null) {
                return new Reply(STATUS_FILE_CLOSED, errorBody());
            }
            if (!handle.directory) {
                return new Reply(STATUS_INVALID_PARAMETER, errorBody());
            }
            if (handle.listing == null || (flags & 0x11) != 0) {
                String pattern = nameLength == 0 ? "*"
                    : new String(request, nameOffset, nameLength, StandardCharsets.UTF_16LE);
                handle.listing = listing(handle.file, pattern);
                handle.listPosition = 0;
            }
            if (handle.listPosition >= handle.listing.size()) {
                return new Reply(STATUS_NO_MORE_FILES, errorBody());
            }
            Out entries = new Out();
            int previous = -1;
            while (handle.listPosition < handle.listing.size()) {
                File entry = handle.listing.get(handle.listPosition);
                String name = handle.listPosition == 0 && entry.equals(handle.file) ? "."
                    : handle.listPosition == 1 && entry.equals(handle.file.getParentFile()) ? ".." : entry.getName();
                byte[] encoded = directoryEntry(infoClass, entry, name);
                if (encoded == null) {
                    return new Reply(STATUS_NOT_SUPPORTED, errorBody());
                }
                int start = (entries.size() + 7) & ~7;
                if (start + encoded.length > outputLength) {
                    break;
                }
                entries.pad(start);
                if (previous >= 0) {
                    entries.put32(previous, start - previous);
                }
                entries.raw(encoded);
                previous = start;
                handle.listPosition++;
                if ((flags & 0x02) != 0) {
                    break;
                }
            }
            if (previous < 0) {
                return new Reply(STATUS_INVALID_PARAMETER, errorBody());
            }
            Out body = new Out();
            body.u16(9).u16(HEADER_SIZE + 8).u32(entries.size()).raw(entries.bytes());
            return new Reply(STATUS_SUCCESS, body.bytes());
        }

        private void closeHandle(Handle handle) {
            try {
                if (handle.data != null) {
                    handle.data.close();
                }
            } catch (IOException e) {
                // closing anyway
            }
            if (handle.deleteOnClose) {
                handle.file.delete();
            }
        }
    }

    private byte[] negotiateBody(int chosenDialect) {
        byte[] token = der(0x60, concat(der(0x06, OID_SPNEGO),
            der(0xa0, der(0x30, der(0xa0, der(0x30, der(0x06, OID_NTLM)))))));
        Out body = new Out();
        body.u16(65).u16(0x3).u16(chosenDialect).u16(0).raw(serverGuid).u32(0)
            .u32(MAX_IO).u32(MAX_IO).u32(MAX_IO).u64(fileTime(System.currentTimeMillis())).u64(0)
            .u16(HEADER_SIZE + 64).u16(token.length).u32(0).raw(token);
        return body.bytes();
    }

    private static byte[] sessionSetupBody(byte[] token) {
        Out body = new Out();
        body.u16(9).u16(0).u16(HEADER_SIZE + 8).u16(token.length).raw(token);
        return body.bytes();
    }

    private static byte[] errorBody() {
        return new byte[] {9, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    private static byte[] shortBody(int structureSize) {
        return new byte[] {(byte) structureSize, 0, 0, 0};
    }

    /**
     * The reply header for a request, then the body; signed with the key when there is one.
     */
    private static byte[] header(byte[] request, int command, long status, int creditCharge, int credits,
        long treeId, long sessionId, byte[] body, byte[] key) {
        Out out = new Out();
        out.raw(new byte[] {(byte) 0xFE, 'S', 'M', 'B'}).u16(HEADER_SIZE).u16(creditCharge).u32(status)
            .u16(command).u16(credits).u32(FLAG_SERVER_TO_REDIR | (key != null ? FLAG_SIGNED : 0)).u32(0);
        boolean smb2 = (request[0] & 0xFF) == 0xFE;
        out.u64(smb2 ? u64(request, 24) : 0).u32(smb2 ? u32(request, 32) : 0);
        out.u32(treeId).u64(sessionId).raw(new byte[16]);
        byte[] message = out.raw(body).bytes();
        return key == null ? message : signed(message, key);
    }

    private static byte[] signed(byte[] message, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] signature = mac.doFinal(message);
            System.arraycopy(signature, 0, message, 48, 16);
            return message;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The CHALLENGE message for the client's flags: the server challenge and the target info.
     */
    private byte[] ntlmChallenge(int clientFlags, byte[] challenge) {
        int supported = NTLM_NEGOTIATE_UNICODE | NTLM_NEGOTIATE_SIGN | NTLM_NEGOTIATE_SEAL | NTLM_NEGOTIATE_NTLM
            | NTLM_NEGOTIATE_ALWAYS_SIGN | NTLM_EXTENDED_SESSIONSECURITY | NTLM_NEGOTIATE_VERSION
            | NTLM_NEGOTIATE_128 | NTLM_NEGOTIATE_KEY_EXCH | NTLM_NEGOTIATE_56;
        int flags = (clientFlags & supported) | NTLM_NEGOTIATE_UNICODE | NTLM_NEGOTIATE_NTLM | NTLM_REQUEST_TARGET
            | NTLM_TARGET_TYPE_SERVER | NTLM_NEGOTIATE_TARGET_INFO;
        byte[] targetName = SERVER_NAME.getBytes(StandardCharsets.UTF_16LE);
        Out info = new Out();
        info.u16(2).u16(targetName.length).raw(targetName);
        info.u16(1).u16(targetName.length).raw(targetName);
        info.u16(4).u16(targetName.length).raw(targetName);
        info.u16(3).u16(targetName.length).raw(targetName);
        info.u16(7).u16(8).u64(fileTime(System.currentTimeMillis()));
        info.u16(0).u16(0);
        byte[] targetInfo = info.bytes();
        boolean version = (flags & NTLM_NEGOTIATE_VERSION) != 0;
        int payload = 48 + (version ? 8 : 0);
        Out out = new Out();
        out.raw(NTLM_SIGNATURE).u32(2);
        out.u16(targetName.length).u16(targetName.length).u32(payload);
        out.u32(flags).raw(challenge).u64(0);
        out.u16(targetInfo.length).u16(targetInfo.length).u32(payload + targetName.length);
        if (version) {
            out.raw(new byte[] {10, 0, 0x61, 0x4a, 0, 0, 0, 15});
        }
        return out.raw(targetName).raw(targetInfo).bytes();
    }

    /**
     * Checks the AUTHENTICATE message's NTLMv2 response against that account; the session key when
     * it matches, else null.
     */
    private byte[] authenticate(byte[] message, byte[] challenge, String account, String secret) {
        try {
            byte[] ntResponse = field(message, 20);
            byte[] domain = field(message, 28);
            byte[] user = field(message, 36);
            byte[] encryptedKey = field(message, 52);
            int flags = (int) u32(message, 60);
            String name = new String(user, StandardCharsets.UTF_16LE);
            if (!account.equalsIgnoreCase(name) || ntResponse.length <= 16) {
                return null;
            }
            MD4Digest md4 = new MD4Digest();
            byte[] passwordBytes = secret.getBytes(StandardCharsets.UTF_16LE);
            md4.update(passwordBytes, 0, passwordBytes.length);
            byte[] ntHash = new byte[16];
            md4.doFinal(ntHash, 0);
            byte[] responseKey = hmacMd5(ntHash, concat(name.toUpperCase(Locale.ROOT).getBytes(StandardCharsets.UTF_16LE),
                domain));
            byte[] proof = Arrays.copyOf(ntResponse, 16);
            byte[] blob = Arrays.copyOfRange(ntResponse, 16, ntResponse.length);
            if (!MessageDigest.isEqual(proof, hmacMd5(responseKey, concat(challenge, blob)))) {
                return null;
            }
            byte[] sessionKey = hmacMd5(responseKey, proof);
            if ((flags & NTLM_NEGOTIATE_KEY_EXCH) != 0 && encryptedKey.length == 16) {
                RC4Engine rc4 = new RC4Engine();
                rc4.init(false, new KeyParameter(sessionKey));
                byte[] exported = new byte[16];
                rc4.processBytes(encryptedKey, 0, 16, exported, 0);
                sessionKey = exported;
            }
            return sessionKey;
        } catch (RuntimeException | GeneralSecurityException e) {
            return null;
        }
    }

    private static byte[] field(byte[] message, int at) {
        int length = u16(message, at);
        int offset = (int) u32(message, at + 4);
        return Arrays.copyOfRange(message, offset, offset + length);
    }

    private static byte[] hmacMd5(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key, "HmacMD5"));
        return mac.doFinal(data);
    }

    /**
     * The NTLM message carried in a SPNEGO token (or the bare message).
     */
    private static byte[] findNtlmToken(byte[] token) {
        if (startsWith(token, 0, NTLM_SIGNATURE)) {
            return token;
        }
        return findNtlm(token, 0, token.length, 0);
    }

    private static byte[] findNtlm(byte[] data, int from, int to, int depth) {
        int at = from;
        while (at + 2 <= to && depth < 8) {
            int tag = data[at] & 0xFF;
            int lengthByte = data[at + 1] & 0xFF;
            int start = at + 2;
            int length = lengthByte;
            if (lengthByte > 0x80) {
                int count = lengthByte & 0x7F;
                length = 0;
                for (int i = 0; i < count; i++) {
                    length = (length << 8) | (data[start + i] & 0xFF);
                }
                start += count;
            }
            int end = Math.min(start + length, to);
            if (tag == 0x04 && startsWith(data, start, NTLM_SIGNATURE)) {
                return Arrays.copyOfRange(data, start, end);
            }
            if ((tag & 0x20) != 0) {
                byte[] inner = findNtlm(data, start, end, depth + 1);
                if (inner != null) {
                    return inner;
                }
            }
            at = end;
        }
        return null;
    }

    private static boolean startsWith(byte[] data, int at, byte[] prefix) {
        if (at + prefix.length > data.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[at + i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    private static byte[] der(int tag, byte[] content) {
        Out out = new Out();
        out.u8(tag);
        int length = content.length;
        if (length < 0x80) {
            out.u8(length);
        } else if (length < 0x100) {
            out.u8(0x81).u8(length);
        } else {
            out.u8(0x82).u8(length >> 8).u8(length & 0xFF);
        }
        return out.raw(content).bytes();
    }

    private static byte[] concat(byte[]... parts) {
        Out out = new Out();
        for (byte[] part : parts) {
            out.raw(part);
        }
        return out.bytes();
    }

    /**
     * The file in the share for an SMB path ("" is the share itself), or null for a path that
     * leaves it.
     */
    private static File resolve(File share, String path) {
        File file = share;
        for (String part : path.split("[\\\\/]")) {
            if (part.isEmpty() || ".".equals(part)) {
                continue;
            }
            if ("..".equals(part) || part.indexOf(':') >= 0) {
                return null;
            }
            file = new File(file, part);
        }
        return file;
    }

    private static List<File> listing(File directory, String pattern) {
        List<File> entries = new ArrayList<>();
        if ("*".equals(pattern)) {
            entries.add(directory);
            entries.add(directory.getParentFile());
        }
        File[] children = directory.listFiles();
        if (children != null) {
            List<File> sorted = new ArrayList<>(Arrays.asList(children));
            Collections.sort(sorted);
            for (File child : sorted) {
                if (matches(pattern, child.getName())) {
                    entries.add(child);
                }
            }
        }
        return entries;
    }

    private static boolean matches(String pattern, String name) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
            }
        }
        return name.toLowerCase(Locale.ROOT).matches(regex.toString().toLowerCase(Locale.ROOT));
    }

    /**
     * One entry of a directory listing in the asked information class (no NextEntryOffset yet).
     */
    private static byte[] directoryEntry(int infoClass, File file, String name) {
        byte[] encoded = name.getBytes(StandardCharsets.UTF_16LE);
        Out out = new Out();
        out.u32(0).u32(0);
        if (infoClass == 12) {
            return out.u32(encoded.length).raw(encoded).bytes();
        }
        times(out, file);
        out.u64(size(file)).u64(allocation(file)).u32(attributes(file)).u32(encoded.length);
        switch (infoClass) {
            case 1:
                break;
            case 2:
                out.u32(0);
                break;
            case 38:
                out.u32(0).u32(0).u64(fileIndex(file));
                break;
            case 3:
                out.u32(0).u8(0).u8(0).raw(new byte[24]);
                break;
            case 37:
                out.u32(0).u8(0).u8(0).raw(new byte[24]).u16(0).u64(fileIndex(file));
                break;
            default:
                return null;
        }
        return out.raw(encoded).bytes();
    }

    private static byte[] fileInfo(Handle handle, int infoClass) {
        File file = handle.file;
        byte[] name = file.getName().getBytes(StandardCharsets.UTF_16LE);
        Out out = new Out();
        switch (infoClass) {
            case 4:
                times(out, file);
                return out.u32(attributes(file)).u32(0).bytes();
            case 5:
                return standard(out, handle).bytes();
            case 6:
                return out.u64(fileIndex(file)).bytes();
            case 7:
                return out.u32(0).bytes();
            case 9:
                return out.u32(name.length).raw(name).bytes();
            case 18:
                times(out, file);
                out.u32(attributes(file)).u32(0);
                standard(out, handle);
                out.u64(fileIndex(file)).u32(0).u32(0x001F01FF).u64(0).u32(0).u32(0);
                return out.u32(name.length).raw(name).bytes();
            case 34:
                times(out, file);
                return out.u64(allocation(file)).u64(size(file)).u32(attributes(file)).u32(0).bytes();
            default:
                return null;
        }
    }

    private static Out standard(Out out, Handle handle) {
        return out.u64(allocation(handle.file)).u64(size(handle.file)).u32(1).u8(handle.deleteOnClose ? 1 : 0)
            .u8(handle.directory ? 1 : 0).u16(0);
    }

    private byte[] fsInfo(int infoClass) {
        long total = root.getTotalSpace() / 4096;
        long free = root.getUsableSpace() / 4096;
        Out out = new Out();
        switch (infoClass) {
            case 1:
                byte[] label = "NAS".getBytes(StandardCharsets.UTF_16LE);
                return out.u64(0).u32(0x4e415331).u32(label.length).u8(0).u8(0).raw(label).bytes();
            case 3:
                return out.u64(total).u64(free).u32(8).u32(512).bytes();
            case 4:
                return out.u32(7).u32(0).bytes();
            case 5:
                byte[] fsName = "NTFS".getBytes(StandardCharsets.UTF_16LE);
                return out.u32(0x3).u32(255).u32(fsName.length).raw(fsName).bytes();
            case 7:
                return out.u64(total).u64(free).u64(free).u32(8).u32(512).bytes();
            default:
                return null;
        }
    }

    private static void times(Out out, File file) {
        long time = fileTime(file.lastModified());
        out.u64(time).u64(time).u64(time).u64(time);
    }

    private static long size(File file) {
        return file.isDirectory() ? 0 : file.length();
    }

    private static long allocation(File file) {
        return (size(file) + 4095) / 4096 * 4096;
    }

    private static int attributes(File file) {
        return file.isDirectory() ? ATTRIBUTE_DIRECTORY : ATTRIBUTE_NORMAL;
    }

    private static long fileIndex(File file) {
        return file.getAbsolutePath().hashCode() & 0xFFFFFFFFL;
    }

    private static long fileTime(long millis) {
        return (millis + 11644473600000L) * 10000L;
    }

    private static long fileId(byte[] data, int at) {
        return u64(data, at + 8);
    }

    static int u16(byte[] data, int at) {
        return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8;
    }

    static long u32(byte[] data, int at) {
        return (u16(data, at) | (long) u16(data, at + 2) << 16) & 0xFFFFFFFFL;
    }

    static long u64(byte[] data, int at) {
        return u32(data, at) | u32(data, at + 4) << 32;
    }

    /** Little-endian writer. */
    private static final class Out {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Out u8(int value) {
            out.write(value);
            return this;
        }

        Out u16(int value) {
            return u8(value).u8(value >> 8);
        }

        Out u32(long value) {
            return u16((int) value).u16((int) (value >> 16));
        }

        Out u64(long value) {
            return u32(value).u32(value >>> 32);
        }

        Out raw(byte[] bytes) {
            out.write(bytes, 0, bytes.length);
            return this;
        }

        Out pad(int size) {
            while (out.size() < size) {
                out.write(0);
            }
            return this;
        }

        void put32(int at, int value) {
            byte[] all = out.toByteArray();
            all[at] = (byte) value;
            all[at + 1] = (byte) (value >> 8);
            all[at + 2] = (byte) (value >> 16);
            all[at + 3] = (byte) (value >> 24);
            out.reset();
            out.write(all, 0, all.length);
        }

        int size() {
            return out.size();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}

/*
 * Client-side SMB 2/3 session that holds the session id, security keys, open share connections,
 * and a per-host cache of sessions on other servers. Every request goes through sendPacket, which
 * checks for a signing key and encrypts when required. connectTree sends TREE_CONNECT, lets the
 * PathResolver redirect the result to another share or host, and otherwise registers a new share
 * connection. logoff closes the shares, logs off the cached sessions, and then sends LOGOFF.
 * sessionId is 0 until setSessionId is called, and it is placed in TREE_CONNECT and LOGOFF
 * requests.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fttr.module.nas.trans.commons.enums.NtStatus;
import com.huawei.fttr.module.nas.trans.commons.exception.PathParseException;
import com.huawei.fttr.module.nas.trans.commons.exception.SMBApiException;
import com.huawei.fttr.module.nas.trans.commons.exception.SMBRuntimeException;
import com.huawei.fttr.module.nas.trans.commons.exception.TransException;
import com.huawei.fttr.module.nas.trans.control.paths.PathResolver;
import com.huawei.fttr.module.nas.trans.smb.smbV2.MsgCommandCodeV2;
import com.huawei.fttr.module.nas.trans.smb.smbV2.ShareCapabilityV2;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.SecretKey;

/**
 * 这里是 SMB v2 Session 的实现，包含 TreeConnectV2 Table 的管理和所有的 SMB v2 / v3 请求基础功能拼装。
 * 关于 DFS Delegation Session 的管理和 TreeConnectV2 Table 的管理，更直接的作用是提供了 SMB Request 响应处理支持。
 */
public class SmbSession implements AutoCloseable {

    // Session ID
    public long sessionId;

    // TreeConnectV2 Table
    public final TreeConnectTable treeConnects = new TreeConnectTable();

    // Session Delegation Session Table，Key：DfsPath，Value：对应的 Session 实例
    public final Map<String, SmbSession> subSessions = new HashMap<>();

    // Sub Session 访问读写锁（尽可能的同时支持多个读操作）
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    // SMB 协议连接
    public final SmbConnection connection;

    // SMB v2 连接配置
    public final KeyParameters smbConfig;

    // SMB v2 Session 用户凭证
    public final AuthContext credentials;

    // SMB v2 Session 事件通知
    public final SafeEventBus eventBus;

    // Path Parser
    public final PathResolver pathParser;

    // 安全信息
    public final SessionContext security;

    // 消息加解密
    public final PacketEncryptor encryptor;

    /**
     * bus may be null; in that case no events are registered here or posted by logoff.
     */
    public SmbSession(SmbConnection connect, KeyParameters smbConf, AuthContext userCredentials, SafeEventBus bus,
                      PathResolver pathParser, PacketEncryptor encryptor) {
        // 保存参数
        connection = connect;
        smbConfig = smbConf;
        credentials = userCredentials;
        eventBus = bus;

        this.pathParser = pathParser;

        // 创建安全系统
        security = new SessionContext();
        this.encryptor = encryptor;

        // 注册事件
        if (bus != null) {
            // Registering here lets onDisconnect receive tree-disconnect events from the bus.
            bus.register(this);
        }
    }

    @Subscribe
    public void onDisconnect(TreeDisconnectedEvent disconnectEvent) {
        // Events for other sessions on the same bus are ignored; only a matching session id
        // removes the tree from the table.
        if (disconnectEvent.getSessionId() == sessionId) {
            treeConnects.remove(disconnectEvent.getTreeId());
        }
    }

    public SmbConnection getConnection() {
        return connection;
    }

    /**
     * Returns the session used for the host of the given path, connecting and caching a new one
     * on first use.
     *
     * @param parseSharePath a SMB open path.
     * @return a SmbSession to be used with TREE connect.
     */
    public SmbSession getSubSession(FileName parseSharePath) {
        // Double-checked cache keyed by host name: a lookup under the read lock serves the common
        // hit, and only a miss takes the write lock.
        lock.readLock().lock();
        try {
            SmbSession rtnVal = subSessions.get(parseSharePath.getHostname());
            if (rtnVal != null) return rtnVal;
        } finally {
            lock.readLock().unlock();
        }

        lock.writeLock().lock();
        SmbSession rtnVal;
        try {
            // Looked up again under the write lock, because another thread may have added the host
            // between the read unlock and the write lock; without this, two sessions could be
            // connected for one host.
            rtnVal = subSessions.get(parseSharePath.getHostname());
            // connectDfsRoot runs while the write lock is held, so other lookups on this session
            // wait for the connection and authentication.
            if (rtnVal == null) {
                // 创建 Delegation Session（不立即使用上面的读锁，采用 Connect 后占有写锁方式）
                rtnVal = connectDfsRoot(parseSharePath);
                // 添加到缓存表
                subSessions.put(parseSharePath.getHostname(), rtnVal);
            }

            // 模拟锁降级
            lock.readLock().lock();
        } finally {
            // The read lock taken just before is held across this unlock and dropped right after,
            // so the lock is never fully free between the two; the returned session is used after
            // both are released.
            lock.writeLock().unlock();
        }
        lock.readLock().unlock();

        return rtnVal;
    }

    public final ShareConnection connectTree(final String shareName) {
        ShareConnection res;
        // The UNC path names this connection's remote host and the requested share.
        FileName uncPath = new FileName(connection.getRemoteHostname(), shareName);
        try {
            // 发送 TREE_CONNECT 请求
            TreeConnectRequest treeConnect = new TreeConnectRequest(connection.getNegotiatedProtocol().getDialect(), uncPath, sessionId);
            // Asks the server for up to 256 credits with this request.
            treeConnect.getHeader().setCreditRequest(256);
            // Waits for the reply up to the configured timeout in milliseconds; failures surface
            // as TransException, which the outer catch turns into SMBRuntimeException.
            TreeConnectResponse resp = FutureUtils.get(sendPacket(treeConnect), smbConfig.getTimeout(), TimeUnit.MILLISECONDS, TransException.Wrapper);

            // 处理 TreeConnectV2 结果
            try {
                // The resolver may redirect to another share through the callback; a null result
                // or a PathParseException falls through to treating the response as this share.
                res = this.pathParser.resolve(
                        this, resp, uncPath,
                        (parsedPath) -> {
                            // UNC 相对路径解释（决定其所属的 share 实例）
                            SmbSession share;
                            // For example, \\hostB\data reached from \\hostA\data uses the cached
                            // session for hostB, connecting it on first use.
                            if (!parsedPath.isOnSameHost(uncPath)) {
                                // 其他主机上的路径，使用对应的 Sub-Session
                                share = getSubSession(parsedPath);
                            } else {
                                // 同一主机，用当前 Session
                                share = this;
                            }

                            // 不是同一 Share 时，连接目标 Share
                            if (!parsedPath.isOnSameShare(uncPath)) {
                                // getTreeConnect reuses a registered share of that name before
                                // connecting anew.
                                return share.getTreeConnect(parsedPath.getShareName());
                            } else {
                                // Same host and same share: null tells the resolver that no
                                // redirect is needed.
                                return null;
                            }
                        }
                );
                if (res != null) {
                    return res;
                }
            } catch (PathParseException e) {
                ModuleFacade.logException("smb", "connectTree PathParseException", e);
            }

            // 创建处理后的 TreeConnectV2 结果
            res = createTreeConnect(resp, uncPath);
            // 缓存处理后的结果
            treeConnects.register(res);

        } catch (TransException e) {
            // 此处消息预处理后的异常抛出，以异常的方式中止 TREE_CONNECT
            throw new SMBRuntimeException(e);
        }

        return res;
    }

    public SessionContext getSecurity() {
        return security;
    }

    public long getSessionId() {
        return sessionId;
    }

    // 发起 SMB Logoff
    public void logoff() throws TransException {
        // Order matters: shares first, then cached sessions, then LOGOFF for this session. Errors
        // from closing a share or from a nested logoff are logged and do not stop the rest.
        try {
            // 关闭所有子 TreeConnect（所有复用的文件句柄将会被关闭）
            for (ShareConnection client : treeConnects.getAll()) {
                try {
                    client.close();
                } catch (IOException e) {
                    ModuleFacade.logException("smb", "Caught exception while closing TreeConnect", e);
                }
            }

            // 注销所有子会话
            lock.writeLock().lock();
            try {
                // Iterates under the write lock, so getSubSession cannot add a session during the
                // loop.
                for (SmbSession smbSession : subSessions.values()) {
                    try {
                        // Recursive: each cached session closes its own shares and cached sessions
                        // before sending its own LOGOFF.
                        smbSession.logoff();
                    } catch (TransException e) {
                        ModuleFacade.logException("smb", "Caught exception while logging off nested ", e);
                    }
                }
            } finally {
                lock.writeLock().unlock();
            }

            // 发送 LOGOFF
            LogoffPacket logoffRequest = new LogoffPacket(connection.getNegotiatedProtocol().getDialect(), sessionId);

            Future<LogoffPacket> fut = sendPacket(logoffRequest);
            // Uses the same timeout handling as TREE_CONNECT; a non-success status in the reply
            // raises SMBApiException.
            SmbPacket resp = FutureUtils.get(fut, smbConfig.getTimeout(), TimeUnit.MILLISECONDS, TransException.Wrapper);
            if (!NtStatus.isSuccess(((SmbHeader) resp.getHeader()).getStatusCode())) {
                throw new SMBApiException(((SmbHeader) resp.getHeader()).getStatusCode(), "Could not logoff");
            }
        } finally {
            // Runs in finally, so SessionLoggedOffEvent is posted even if closing, a nested logoff
            // or LOGOFF fails.
            if (eventBus != null) {
                eventBus.post(new SessionLoggedOffEvent(sessionId));
            }
        }
    }

    @Override
    public void close() throws IOException {
        // close is logoff, so try-with-resources ends the session on the server.
        logoff();
    }

    public boolean isEncrypted() throws TransException {
        // Precondition: if the session demands encryption, an encryption key must have been
        // negotiated.
        if (security.isEncryptData() && security.getEncryptionKey() == null) {
            throw new TransException("msg encrypt is required, but no encrypt key is negotiated");
        }
        // True when encryption is required, or when a key exists and the connection supports
        // encryption; for example, not required, key present and no support gives false.
        return security.isEncryptData() | (security.getEncryptionKey() != null && connection.getConnectionContext().supportsEncryption());
    }

    public AuthContext getCredentials() {
        return credentials;
    }

    /**
     * Connects to the host of the given path and authenticates there with this session's credentials.
     */
    public final SmbSession connectDfsRoot(FileName smbPath) {
        try {
            // Opens a new connection to the path's host through this connection's client and
            // authenticates with this session's credentials; the result is a separate session.
            return getConnection().getClient().connect(smbPath.getHostname()).authenticate(getCredentials());
        } catch (IOException e) {
            // I/O failures become SMBApiException with STATUS_OTHER.
            throw new SMBApiException(NtStatus.STATUS_OTHER.getVal(), "Could not connect to Dfs root ", e);
        }
    }

    @NonNull
    public final ShareConnection createTreeConnect(TreeConnectResponse treeConnectResponse, FileName uncPath) {
        // Error statuses are rejected before the tree id is used.
        if (NtStatus.isError(treeConnectResponse.getHeader().getStatusCode())) {
            throw new SMBApiException(treeConnectResponse.getHeader().getStatusCode(), "Could not connect");
        }
        // Shares that advertise the asymmetric capability are refused.
        if (treeConnectResponse.getCapabilities().contains(ShareCapabilityV2.SMB2_SHARE_CAP_ASYMMETRIC)) {
            throw new SMBRuntimeException("ASYMMETRIC capability unsupported");
        }

        // Session 和 Share 实例（共享深层次管理控制封装）
        long treeId = treeConnectResponse.getHeader().getTreeId();
        // The tree context carries the tree id, the path, this session, the config, the connection
        // context and the event bus.
        TreeConnect context = new TreeConnect(treeId, uncPath, this, smbConfig, connection.getConnectionContext(), eventBus);

        // 只支持磁盘类型的 Share
        if (treeConnectResponse.isDiskShare()) {
            // Only disk shares produce a connection; any other share type ends in the exception
            // below.
            return new SmbShare(uncPath, context, pathParser);
        }

        throw new SMBRuntimeException("Unknown ShareType returned in the TREE_CONNECT Resp");
    }

    public ShareConnection getTreeConnect(String share) {
        // A backslash would make the name a path rather than one share name; for example,
        // "data\sub" is rejected.
        if (share.contains("\\")) {
            throw new IllegalArgumentException("Share name cannot contain '\\' characters.");
        }

        // 已经存在的 Share，直接获取
        ShareConnection shareConnection = treeConnects.getByShareName(share);
        // The table is filled by connectTree's register call and emptied by onDisconnect, so a
        // registered share is reused instead of sending another TREE_CONNECT.
        if (shareConnection != null) return shareConnection;

        // 没有就 Connect Tree
        return connectTree(share);
    }

    public <T extends SmbRequest> Future<T> sendPacket(SmbRequest smbPacket) throws TransException {
        // A signing key must be available when signing is required
        SecretKey key = selectKey(smbPacket.getHeader(), true);
        // selectKey is asked for the signing key; a missing key is an error only when the session
        // requires signing.
        if (security.isSigningRequired() && key == null) {
            throw new TransException("msg signing is required, but no signing key is negotiated");
        }

        // Send, encrypting if necessary
        if (isEncrypted()) {
            // Encrypted packets use the negotiated encryption key; isEncrypted itself throws when
            // encryption is required but no key exists.
            return connection.send(encryptor.encrypt(smbPacket, security.getEncryptionKey()));
        } else {
            return connection.send(smbPacket);
        }
    }

    public SecretKey selectKey(SmbHeader header, boolean signing) {
        // For SMB 3.x dialects every path below returns the SMB 3 signing key; other dialects get
        // the plain signing key.
        if (connection.getNegotiatedProtocol().getDialect().isSmbV3()) {
            // session initialization is signed with SMB 3.x signing key
            if (header.getCommand() == MsgCommandCodeV2.SMB2_SESSION_SETUP) {
                if (signing) {
                    return security.getSmb3SigningKey();
                } else {
                    if (header.getStatusCode() != NtStatus.STATUS_SUCCESS.getVal()) {
                        return security.getSmb3SigningKey();
                    }
                }
            }
            return security.getSmb3SigningKey();
        }

        return security.getSigningKey();
    }

    public void setSessionId(long sessionId) {
        // onDisconnect, TREE_CONNECT and LOGOFF read this value, so it must be set before them.
        this.sessionId = sessionId;
    }
}

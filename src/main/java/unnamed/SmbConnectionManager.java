/*
 * Keeps SMB disk-share connections for thumbnail reads. getThumbnailStream builds a share key, and
 * getOrConnectShare first validates any cached share with checkDiskShare, then connects with
 * connectDiskShare when none is cached, before the file is opened. When a cached share is dead,
 * every key with the same IP is marked invalid and reconnectDiskShares rebuilds connection,
 * session and shares for them. After startKeepAlive, keepAlive echoes each host periodically,
 * counts failures per IP and, on certain failures, re-checks the share and pings the host. State
 * shared across these paths: diskShareMap, keepAliveFailCounts and the static connectionsByIp;
 * reset clears the first two and stops the scheduler.
 */
package unnamed;

import com.huawei.fttr.module.nas.model.transfer.glide.ThumbnailUrl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2Dialect;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.mssmb2.messages.SMB2Echo;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.connection.Connection;
import com.hierynomus.smbj.session.Session;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;
import com.hierynomus.smbj.transport.tcp.direct.DirectTcpTransportFactory;

/**
 * Single instance through InstanceHolder. It caches one SmbShare per ShareConnectionInfo key and checks
 * the hosts behind them with a periodic echo.
 */
public class SmbConnectionManager {

    /**
     * Used as the log tag, usually with the current thread id appended.
     */
    public static final String serviceTag = "SmbConnectionService";

    public static final int TIMEOUT_SECONDS = 8;

    public static final int SO_TIMEOUT_SECONDS = 15;

    public static final int KEEP_ALIVE_FAIL_LOG_INTERVAL = 10;

    public static final int KEEP_ALIVE_INTERVAL_SECONDS = 5;

    /**
     * Together with the two sets below, passed to openFile: full access, normal attributes, and a
     * create option that makes opening a directory path fail.
     */
    public static final Set<AccessMask> defaultAccessMasks = EnumSet.of(AccessMask.GENERIC_ALL);

    public static final Set<FileAttributes> defaultFileAttributes = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);

    public static final Set<SMB2CreateOptions> defaultCreateOptions = EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE);

    /**
     * Latest connection per IP, written by connectDiskShare and reconnectDiskShares;
     * forceCloseConnections closes the ones still connected.
     */
    public static final HashMap<String, Connection> connectionsByIp = new HashMap<>();

    /**
     * Null until the first startKeepAlive; replaced on every start.
     */
    public ScheduledExecutorService scheduler;

    /**
     * Holds 0 or 1 and lets connectDiskShare retry once; a successful connect sets it back to 0.
     */
    public final AtomicInteger reconnectAttempts;

    public final SmbConfig config;

    public SMBClient client;

    public final Map<ShareConnectionInfo, DiskShare> diskShareMap;

    /**
     * Consecutive failed echoes per IP. A success resets the count to 0, and reset clears the map.
     */
    public final Map<String, Integer> keepAliveFailCounts;

    /**
     * One Runnable reused across scheduler restarts.
     */
    public final Runnable keepAliveTask;

    /**
     * The holder class is initialized on first use, so the instance is created lazily, and class
     * initialization makes this thread-safe.
     */
    public static class InstanceHolder {
        public static final SmbConnectionManager INSTANCE = new SmbConnectionManager();

        public static SmbConnectionManager getInstance() {
            return INSTANCE;
        }
    }

    public static String getServiceTag() {
        return serviceTag;
    }

    public final AuthContext getNetworkOptions(boolean isNeighbor) {
        return ModuleFacade.getAcByAccessType(isNeighbor);
    }

    public SmbConnectionManager() {
        // Signing is required, DFS is off, and dialects are negotiated from SMB 3.0.2 down to
        // 2.0.2 over direct TCP.
        SmbConfig.Builder builder = SmbConfig.builder().withSigningRequired(true).withMultiProtocolNegotiate(true).withDfsEnabled(false).withDialects(SMB2Dialect.SMB_3_0_2, SMB2Dialect.SMB_3_0, SMB2Dialect.SMB_2_1, SMB2Dialect.SMB_2_0_2).withTransportLayerFactory(new DirectTcpTransportFactory<>());
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // 8-second request timeout and 15-second socket timeout.
        this.config = builder.withTimeout(8L, timeUnit).withSoTimeout(15L, timeUnit).build();
        this.client = new SMBClient(this.config);
        this.reconnectAttempts = new AtomicInteger(0);
        this.diskShareMap = new ConcurrentHashMap();
        this.keepAliveFailCounts = new HashMap();
        this.keepAliveTask = this::keepAlive;
    }

    public static void diagnoseIp(String targetIp) {
        // Runs off the caller's thread, starts the ping, and checks the result 3000 ms later on a
        // Timer made for this one call.
        NasThreadUtil.execute(() -> {
            final PingService pingService = new PingService(targetIp, 3);
            pingService.start();
            final Timer timer = new Timer();
            final PingCheckTask pingCheckTask = new PingCheckTask(pingService, targetIp);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        pingCheckTask.run();
                    } finally {
                        // A Timer's thread keeps running until cancelled, so cancelling in finally
                        // ends it even when the check throws.
                        timer.cancel();
                    }
                }
            }, 3000L);
        });
    }

    public static SmbConnectionManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Serializes connects on the shared client; callers pass an IP here.
     */
    public final synchronized Connection getConnection(String realDomainName) throws IOException {
        ModuleFacade.logDebug(serviceTag + Thread.currentThread().getId(), this.client + " getConnection");
        return this.client.connect(realDomainName);
    }

    public ShareConnectionInfo buildDiskShareInfo(boolean isShare, String ssdSn, boolean isNeighbor) {
        return ModuleFacade.getThumbDiskInfo(isShare, ssdSn, isNeighbor);
    }

    /**
     * Credentials depend on the neighbor flag; a failure throws, and callers catch it.
     */
    public final synchronized Session createSession(Connection connection, boolean isNeighbor) {
        return connection.authenticate(getNetworkOptions(isNeighbor).forClient());
    }

    /**
     * Returns null when no share is available or any step throws; a returned File is an open
     * handle that the caller must close.
     */
    public File getThumbnailStream(ThumbnailUrl treeUrl) {
        try {
            DiskShare share = getOrConnectShare(buildDiskShareInfo(treeUrl.isShare(), treeUrl.getSsdSn(), treeUrl.isNeighbor()));
            if (share == null) {
                return null;
            }
            ModuleFacade.logDebug(serviceTag + Thread.currentThread().getId(), "thumbnail is " + treeUrl);
            return share.openFile(treeUrl.getUri(), defaultAccessMasks, defaultFileAttributes, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, defaultCreateOptions);
        } catch (Exception e) {
            ModuleFacade.logException(serviceTag + Thread.currentThread().getId(), "getThumbnailStream fail to get stream, exception is :", e);
            return null;
        }
    }

    /**
     * A missing key is only logged; getOrConnectShare connects it afterwards. A dead share
     * invalidates every cached key for the same host, not just this one.
     */
    public final void checkDiskShare(ShareConnectionInfo needCheckDiskSharesInfo) {
        ShareConnectionInfo invalidDiskSharesInfo;
        DiskShare smbShare = this.diskShareMap.get(needCheckDiskSharesInfo);
        if (smbShare == null) {
            ModuleFacade.logWarning(serviceTag + Thread.currentThread().getId(), "Null disk share info" + needCheckDiskSharesInfo.toString());
            return;
        }
        boolean shareConnected = smbShare.isConnected();
        // The share flag and the underlying TCP connection are checked separately because either
        // can drop alone.
        boolean connectionConnected = smbShare.getTreeConnect().getSession().getConnection().isConnected();
        if (shareConnected && connectionConnected) {
            try {
                // A real round trip to the server, which catches a connection that still reports
                // connected but no longer answers.
                smbShare.getShareInformation();
            } catch (Exception e) {
                ModuleFacade.logDebug(serviceTag + Thread.currentThread().getId(), "getShareInformation exception," + e);
                shareConnected = false;
                connectionConnected = false;
            }
        }
        if (shareConnected && connectionConnected) {
            invalidDiskSharesInfo = null;
        } else {
            needCheckDiskSharesInfo.setValid(false);
            invalidDiskSharesInfo = needCheckDiskSharesInfo;
            ModuleFacade.logDebug(serviceTag + Thread.currentThread().getId(), "invalidDiskSharesInfo second add diskShareInfo, " + needCheckDiskSharesInfo);
        }
        ModuleFacade.logError(serviceTag + Thread.currentThread().getId(), "INVALID diskhsareINFO: " + invalidDiskSharesInfo);
        if (invalidDiskSharesInfo != null) {
            List<ShareConnectionInfo> invalidShares = new ArrayList<>();
            // The checked key is itself in the map, so it is added to the list again here along
            // with its siblings.
            for (ShareConnectionInfo diskShareInfo : this.diskShareMap.keySet()) {
                if (matchesInvalidHost(diskShareInfo, invalidDiskSharesInfo)) {
                    diskShareInfo.setValid(false);
                    invalidShares.add(diskShareInfo);
                    ModuleFacade.logDebug(serviceTag + Thread.currentThread().getId(), "invalidDiskSharesInfo add diskShareInfo, " + diskShareInfo);
                }
            }
            reconnectDiskShares(invalidShares);
        }
    }

    /**
     * One new session refreshes every cached share of the same IP and neighbor flag, so each of
     * them is revalidated. A share that fails to connect stays invalid, and its old entry remains
     * in the map.
     */
    public final void updateDiskShare(Session smbSession, ShareConnectionInfo diskshareInfo) {
        for (ShareConnectionInfo diskShareInfo : this.diskShareMap.keySet()) {
            if (diskShareInfo.getIp().equals(diskshareInfo.getIp()) && diskShareInfo.isNeighbor() == diskshareInfo.isNeighbor()) {
                try {
                    DiskShare smbShare = (DiskShare) smbSession.connectShare(diskShareInfo.getShareName());
                    diskShareInfo.setValid(true);
                    // Replacing a value while iterating over the concurrent map's keys does not
                    // throw.
                    this.diskShareMap.put(diskShareInfo, smbShare);
                    ModuleFacade.logDebug(serviceTag + Thread.currentThread().getId(), "Success, update diskshare " + BaseStringUtils.maskFileName(diskShareInfo.getShareName()));
                } catch (Exception e) {
                    ModuleFacade.logWarning(serviceTag + Thread.currentThread().getId(), "Connect to target share failed: " + diskShareInfo);
                }
            }
        }
    }

    /**
     * failSession counts across the whole list, not per share. The first session failure leaves
     * its connection open; every later failure closes its own connection. Example: hosts A and B
     * both fail, so A's connection stays open and B's is closed.
     */
    public final synchronized void reconnectDiskShares(List<ShareConnectionInfo> invalidDiskSharesInfo) {
        int failSession = 0;
        for (ShareConnectionInfo invalidDiskShare : invalidDiskSharesInfo) {
            // Skips keys that an earlier updateDiskShare call for the same IP in this loop has
            // already revalidated.
            if (!invalidDiskShare.isValid()) {
                Connection connection;
                try {
                    connection = getConnection(invalidDiskShare.getIp());
                    // Recorded before authentication, so forceCloseConnections can still reach a
                    // connection whose session fails.
                    connectionsByIp.put(invalidDiskShare.getIp(), connection);
                } catch (Exception e) {
                    ModuleFacade.logException(serviceTag + Thread.currentThread().getId(), "Establish new TCP connection failed:", e);
                    continue;
                }
                Session session;
                try {
                    session = createSession(connection, invalidDiskShare.isNeighbor());
                } catch (Exception e) {
                    failSession++;
                    // Drop the connection once more than one session attempt has failed.
                    if (failSession > 1) {
                        try {
                            ModuleFacade.logWarning(serviceTag + Thread.currentThread().getId(), "close connection, failCount=" + failSession);
                            connection.close(true);
                        } catch (Exception ee) {
                            ModuleFacade.logException(serviceTag + Thread.currentThread().getId(), "close connection error", ee);
                        }
                    }
                    ModuleFacade.logException(serviceTag + Thread.currentThread().getId(), "Establish new session failed", e);
                    continue;
                }
                updateDiskShare(session, invalidDiskShare);
            }
        }
        ModuleFacade.logInfo(serviceTag + Thread.currentThread().getId(), "Release reconnect lock");
    }

    /**
     * Matches on IP alone, ignoring the share name and neighbor flag; a null invalid entry never
     * matches.
     */
    public final boolean matchesInvalidHost(final ShareConnectionInfo diskShareInfo, final ShareConnectionInfo invalidDiskSharesInfo) {
        if (invalidDiskSharesInfo != null) {
            ModuleFacade.logDebug(serviceTag + Thread.currentThread().getId(), "diskShareInfo is " + diskShareInfo + ", invalidDiskSharesInfo.get(i).ip is " + BaseStringUtils.maskFileName(invalidDiskSharesInfo.getIp()));
            return diskShareInfo.getIp().equals(invalidDiskSharesInfo.getIp());
        }
        return false;
    }

    /**
     * Returns null when the IP is empty or a share is already cached. getOrConnectShare reads the
     * map afterwards, so it still gets the cached share.
     */
    public final synchronized DiskShare connectDiskShare(ShareConnectionInfo needConnectDiskShare) {
        DiskShare share = null;
        if (needConnectDiskShare.getIp().isEmpty()) {
            ModuleFacade.logDebug(serviceTag, "diskShare ip is empty: " + needConnectDiskShare);
            return null;
        }
        DiskShare smbShare = this.diskShareMap.get(needConnectDiskShare);
        if (smbShare != null) {
            ModuleFacade.logDebug(serviceTag, "exist valid diskShare");
            return null;
        }
        DiskShare smbShare2 = null;
        ShareConnectionInfo connection3 = null;
        try {
            ModuleFacade.logDebug(serviceTag + Thread.currentThread().getId(), "try smb connection, diskShareInfo is " + needConnectDiskShare);
            Connection accessType = getConnection(needConnectDiskShare.getIp());
            connectionsByIp.put(needConnectDiskShare.getIp(), accessType);
            Session session = createSession(accessType, needConnectDiskShare.isNeighbor());
            smbShare2 = (DiskShare) session.connectShare(needConnectDiskShare.getShareName());
            // Outside the neighbor network the companion share is connected as well: the user's
            // share beside the public one, the public one beside the user's.
            if (!needConnectDiskShare.isNeighbor()) {
                if (!needConnectDiskShare.isPrivateShare()) {
                    share = (DiskShare) session.connectShare(ModuleFacade.getSmbAccountName());
                } else {
                    share = (DiskShare) session.connectShare("public");
                }
                // The companion key flips the private flag, so it addresses the other share on the
                // same host.
                connection3 = new ShareConnectionInfo(needConnectDiskShare.getIp(), !needConnectDiskShare.isPrivateShare(), needConnectDiskShare.isNeighbor());
            }
            // If connecting the companion share throws, neither share has been stored yet, and the
            // retry path below runs.
            this.diskShareMap.put(needConnectDiskShare, smbShare2);
            needConnectDiskShare.setValid(true);
            if (connection3 != null && share != null) {
                this.diskShareMap.put(connection3, share);
                connection3.setValid(true);
            }
            this.reconnectAttempts.set(0);
            return smbShare2;
        } catch (Exception e) {
            ModuleFacade.logException(serviceTag, this.reconnectAttempts.get() + " connect smb failed, ", e);
            // First failure: the counter goes from 0 to 1 and the method calls itself once; Java
            // locks are reentrant, so this does not block. If the retry also fails, null is
            // returned and the counter stays 1, so later failures get no retry until a success
            // resets it.
            if (this.reconnectAttempts.get() < 1) {
                this.reconnectAttempts.set(1);
                return connectDiskShare(needConnectDiskShare);
            }
            return null;
        }
    }

    /**
     * Connections are not closed here; forceCloseConnections does that.
     */
    public void reset() {
        if (!this.diskShareMap.isEmpty()) {
            this.diskShareMap.clear();
        }
        this.keepAliveFailCounts.clear();
        stopKeepAlive();
    }

    public DiskShare getOrConnectShare(ShareConnectionInfo needConnectDiskShare) {
        // Checking first lets a dead cached share be reconnected before the lookup. If
        // reconnection fails, the earlier entry remains in the map and is returned.
        checkDiskShare(needConnectDiskShare);
        if (this.diskShareMap.get(needConnectDiskShare) == null) {
            connectDiskShare(needConnectDiskShare);
        }
        return this.diskShareMap.get(needConnectDiskShare);
    }

    /**
     * Closes with the force flag and leaves the entries in connectionsByIp.
     */
    public synchronized void forceCloseConnections() {
        HashMap<String, Connection> map = connectionsByIp;
        if (map == null || map.isEmpty()) {
            return;
        }
        for (Connection connection : connectionsByIp.values()) {
            try {
                if (connection.isConnected()) {
                    connection.close(true);
                }
            } catch (Exception e) {
                ModuleFacade.logException(serviceTag, "forceCloseConnect failed, ", e);
            }
        }
    }

    public void startKeepAlive() {
        ExecutorService executorService = this.scheduler;
        if (executorService != null) {
            // shutdownNow interrupts a run that is in progress, such as one waiting on an echo.
            executorService.shutdownNow();
        }
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run starts after 5 s, and each later run starts 5 s after the previous one
        // ends. Under the executor's rules, a run that throws stops all later runs.
        this.scheduler.scheduleWithFixedDelay(this.keepAliveTask, 5L, 5L, TimeUnit.SECONDS);
    }

    // Sends one echo per host; every tenth failure reconnects and pings the host.
    public final void keepAlive() {
        if (this.diskShareMap.isEmpty()) {
            return;
        }
        // Tracks IPs already echoed, so a host with several shares is echoed once, through the
        // session of the first key found for it.
        HashSet hashSet = new HashSet();
        for (ShareConnectionInfo connection3 : this.diskShareMap.keySet()) {
            String ipStr = connection3.getIp();
            if (!hashSet.contains(ipStr)) {
                hashSet.add(ipStr);
                Session session = this.diskShareMap.get(connection3).getTreeConnect().getSession();
                SMB2Echo echoPacket = new SMB2Echo(session.getConnection().getNegotiatedProtocol().getDialect());
                try {
                    // Waits up to 5 s for the reply.
                    session.send(echoPacket).get(5L, TimeUnit.SECONDS);
                    this.keepAliveFailCounts.put(ipStr, 0);
                } catch (Exception e) {
                    Integer num = this.keepAliveFailCounts.get(ipStr);
                    if (num == null) {
                        num = 0;
                    }
                    ModuleFacade.logWarning(serviceTag, num + " keepAlive fail," + BaseStringUtils.maskFileName(ipStr));
                    // The count is read before it is incremented, so the first, 11th, 21st and so
                    // on consecutive failures (counts 0, 10, 20) trigger recovery.
                    if (num.intValue() % 10 == 0) {
                        ModuleFacade.logException(serviceTag, "keepAlive fail:", e);
                        // The check and reconnect run inline on the scheduler thread, while the
                        // ping runs on another thread.
                        getOrConnectShare(connection3);
                        diagnoseIp(ipStr);
                    }
                    this.keepAliveFailCounts.put(ipStr, Integer.valueOf(num.intValue() + 1));
                }
            }
        }
    }

    public final void stopKeepAlive() {
        ExecutorService executorService = this.scheduler;
        if (executorService != null) {
            // shutdown lets a run in progress finish; the field keeps the old executor, and
            // startKeepAlive later shuts it down again.
            executorService.shutdown();
        }
    }
}

/*
 * Holds the state of the SMB server the client is connected to. Name and port are fixed at
 * construction. GUID, dialect, security mode and capabilities stay unset until initialize is
 * called once, and a second call throws. isEquivalentTo compares those four negotiated values with
 * another server's to tell whether both describe the same server setup.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.enums.SMBDialect;
import com.huawei.fttr.module.nas.trans.smb.smbV2.GlobalCapabilityV2;

import java.util.Set;
import java.util.UUID;

/**
 * Stores information about the SMB server with which the client has a connection.
 */
public class SmbServerState {

    /**
     * Stay null or 0 until initialize runs.
     */
    public SMBDialect dialectRevision;
    public UUID serverGuid;
    public int securityMode;
    public boolean initialized;
    public Set<GlobalCapabilityV2> capabilities;

    public final String serverName;
    public final int port;

    public SmbServerState(String serverName, int port) {
        this.serverName = serverName;
        this.port = port;
        initialized = false;
    }

    public Set<GlobalCapabilityV2> getCapabilities() {
        return capabilities;
    }

    public void initialize(UUID serverGUID,
                           SMBDialect dialect,
                           int securityMode,
                           Set<GlobalCapabilityV2> capabilities) {
        // Only one initialize is allowed; a repeat call throws IllegalStateException.
        if (initialized) {
            throw new IllegalStateException("Server object already initialized");
        }
        initialized = true;

        serverGuid = serverGUID;
        this.capabilities = capabilities;
        dialectRevision = dialect;
        this.securityMode = securityMode;
    }

    /**
     * other must already be initialized: its null GUID, dialect or capabilities would throw
     * NullPointerException here.
     */
    public boolean isEquivalentTo(SmbServerState other) {
        boolean guidEq =
                other.getServerGuid().equals(serverGuid);
        boolean dialectEq =
                other.getDialectRevision().equals(dialectRevision);
        boolean securityMod =
                other.getSecurityMode() == securityMode;
        boolean capabilitiesEq =
                other.getCapabilities().equals(capabilities);
        return guidEq && dialectEq && securityMod && capabilitiesEq;
    }

    public SMBDialect getDialectRevision() {
        return dialectRevision;
    }

    public int getPort() {
        return port;
    }

    public int getSecurityMode() {
        return securityMode;
    }

    public UUID getServerGuid() {
        return serverGuid;
    }

    public String getServerName() {
        return serverName;
    }
}

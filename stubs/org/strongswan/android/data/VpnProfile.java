// Stand-in for the strongSwan VPN client library (not served): a VPN profile, the settings of one
// IPsec connection.
package org.strongswan.android.data;

import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

public class VpnProfile {
    private long id = -1;

    private UUID uuid = UUID.randomUUID();

    private String name;

    private String gateway;

    private Integer port;

    private VpnType vpnType;

    private String username;

    private String password;

    private String certificateAlias;

    private String localId;

    private String remoteId;

    private String ikeProposal;

    private String espProposal;

    private String dnsServers;

    private String includedSubnets;

    private Integer mtu;

    private Integer natKeepAlive;

    private Integer flags;

    private Integer splitTunneling;

    private final SortedSet<String> selectedApps = new TreeSet<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCertificateAlias() {
        return certificateAlias;
    }

    public void setCertificateAlias(String certificateAlias) {
        this.certificateAlias = certificateAlias;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getIkeProposal() {
        return ikeProposal;
    }

    public void setIkeProposal(String ikeProposal) {
        this.ikeProposal = ikeProposal;
    }

    public String getEspProposal() {
        return espProposal;
    }

    public void setEspProposal(String espProposal) {
        this.espProposal = espProposal;
    }

    public String getDnsServers() {
        return dnsServers;
    }

    public void setDnsServers(String dnsServers) {
        this.dnsServers = dnsServers;
    }

    public String getIncludedSubnets() {
        return includedSubnets;
    }

    public void setIncludedSubnets(String includedSubnets) {
        this.includedSubnets = includedSubnets;
    }

    public Integer getMTU() {
        return mtu;
    }

    public void setMTU(Integer mtu) {
        this.mtu = mtu;
    }

    public Integer getNATKeepAlive() {
        return natKeepAlive;
    }

    public void setNATKeepAlive(Integer natKeepAlive) {
        this.natKeepAlive = natKeepAlive;
    }

    public Integer getFlags() {
        return flags;
    }

    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public Integer getSplitTunneling() {
        return splitTunneling;
    }

    public void setSplitTunneling(Integer splitTunneling) {
        this.splitTunneling = splitTunneling;
    }

    /**
     * The apps that use (or bypass) the tunnel, as one space-separated list.
     */
    public String getSelectedApps() {
        return String.join(" ", selectedApps);
    }

    public SortedSet<String> getSelectedAppsSet() {
        return new TreeSet<>(selectedApps);
    }

    public void setSelectedApps(String apps) {
        selectedApps.clear();
        if (apps != null) {
            for (String app : apps.trim().split("\\s+")) {
                if (!app.isEmpty()) {
                    selectedApps.add(app);
                }
            }
        }
    }

    public void setSelectedApps(SortedSet<String> apps) {
        selectedApps.clear();
        if (apps != null) {
            selectedApps.addAll(apps);
        }
    }
}

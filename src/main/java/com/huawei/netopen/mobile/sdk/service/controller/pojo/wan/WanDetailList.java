/*
 * Holds one flat JSON object of interface, IPv4 and IPv6 connection settings as plain String
 * fields, which fastjson2 fills through the @JSONField key names and which callers read or change
 * through pass-through getters and setters. Every value stays text, including ones that look
 * numeric such as VLANID, Uptime, INDEX or IPV6_PREFIXLENGTH, so parsing and range checks are left
 * to the code that reads it. No field is derived from another and no method calls another, so
 * members can be used in any order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wan;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

/**
 * Declares no constructor, so the implicit no-argument one is used and every field starts null
 * until the JSON reader or a setter assigns it.
 */
public class WanDetailList {
    @JSONField(name = "Protocol")
    private String protocol;
    @JSONField(name = "AddressingType")
    private String addressingtype;
    @JSONField(name = "IPMode")
    private String ipmode;
    /**
     * Key case varies from key to key, for example Protocol and IPMode against IPADDRESS and
     * SUBNETMASK; each name is spelled on its own and is not derived from the field name.
     */
    @JSONField(name = "IPADDRESS")
    private String ipAddress;
    @JSONField(name = "SUBNETMASK")
    private String subnetmask;
    @JSONField(name = "GATEWAY")
    private String gateway;
    @JSONField(name = "DNS1")
    private String dns1;
    @JSONField(name = "DNS2")
    private String dns2;
    /**
     * INDEX is stored as text, so "1" stays the string "1"; comparing these values as strings puts
     * "10" before "2", so parse them first when order matters.
     */
    @JSONField(name = "INDEX")
    private String index;
    @JSONField(name = "IFNAME")
    private String ifname;
    @JSONField(name = "CONNECTIONTYPE")
    private String connectiontype;
    @JSONField(name = "CONNECTIONSTATUS")
    private String connectionstatus;
    @JSONField(name = "LastConnectionError")
    private String lastconnectionerror;
    @JSONField(name = "NATEnabled")
    private String natenabled;
    @JSONField(name = "DNSEnabled")
    private String dnsenabled;
    @JSONField(name = "LanInterface")
    private String laninterface;
    /**
     * The hyphen in LanInterface-DHCPEnable cannot appear in a Java identifier, so this annotation
     * is the only thing tying that key to laninterfaceDhcpenable.
     */
    @JSONField(name = "LanInterface-DHCPEnable")
    private String laninterfaceDhcpenable;
    /**
     * SERVICELIST is kept as a single string; if the payload packs several entries into it,
     * nothing here splits them, so that is up to the reader.
     */
    @JSONField(name = "SERVICELIST")
    private String servicelist;
    @JSONField(name = "MACAddress")
    private String macaddress;
    @JSONField(name = "VLANID")
    private String vlanid;
    /**
     * The key 8021P begins with a digit and so cannot be a field name; it is bound to dot1p, whose
     * getter and setter are the only way to reach it.
     */
    @JSONField(name = "8021P")
    private String dot1p;
    @JSONField(name = "MulticastVlan")
    private String multicastvlan;
    @JSONField(name = "VLANMode")
    private String vlanmode;
    @JSONField(name = "Uptime")
    private String uptime;
    @JSONField(name = "ConnectionTrigger")
    private String connectiontrigger;
    /**
     * The IPv6 keys come in two spellings: upper-case IPV6_ keys here, and mixed-case IPv6 keys
     * from IPv6DomainName on. Field capitalisation follows neither style, so match keys by the
     * annotation, not by the field name.
     */
    @JSONField(name = "IPV6_PREFIX")
    private String ipv6Prefix;
    @JSONField(name = "IPV6_PREFIXLENGTH")
    private String ipv6Prefixlength;
    @JSONField(name = "IPV6_IPADDRESS")
    private String ipv6Ipaddress;
    @JSONField(name = "IPV6_CONNECTIONSTATUS")
    private String ipv6Connectionstatus;
    @JSONField(name = "IPV6_GATEWAY")
    private String ipv6Gateway;
    @JSONField(name = "IPV6_DNS1")
    private String ipv6Dns1;
    @JSONField(name = "IPV6_DNS2")
    private String ipv6Dns2;
    @JSONField(name = "IPv6DomainName")
    private String ipv6domainname;
    @JSONField(name = "IPv6PrefixOrigin")
    private String ipv6prefixorigin;
    /**
     * IPv6PrefixPltime and IPv6PrefixVltime arrive as strings, so any arithmetic on them needs a
     * parse that copes with null and non-numeric text first.
     */
    @JSONField(name = "IPv6PrefixPltime")
    private String ipv6prefixpltime;
    @JSONField(name = "IPv6PrefixVltime")
    private String ipv6prefixvltime;
    @JSONField(name = "IPv6PrefixDelegationEnabled")
    private String ipv6prefixdelegationenabled;
    @JSONField(name = "IPv6PrefixAlias")
    private String ipv6prefixalias;
    @JSONField(name = "IPv6IPAddressOrigin")
    private String ipv6ipaddressorigin;
    @JSONField(name = "IPv6IPAddressAlias")
    private String ipv6ipaddressalias;
    @JSONField(name = "IPv6DsliteEnable")
    private String ipv6dsliteenable;
    @JSONField(name = "IPv6AftrMode")
    private String ipv6AftrMode;
    @JSONField(name = "IPv6AftrAddress")
    private String ipv6AftrAddress;
    @JSONField(name = "EncapType")
    private String encaptype;

    @Keep
    public String getProtocol() {
        return protocol;
    }

    @Keep
    public String getIpmode() {
        return ipmode;
    }

    @Keep
    public String getGateway() {
        return gateway;
    }

    @Keep
    public String getDns1() {
        return dns1;
    }

    @Keep
    public String getDns2() {
        return dns2;
    }

    @Keep
    public String getIfname() {
        return ifname;
    }

    /**
     * Returns the VLANID value as raw text, or null when the key was absent; a caller wanting a
     * number must parse it and handle both cases.
     */
    @Keep
    public String getVlanid() {
        return vlanid;
    }

    @Keep
    public String getConnectionstatus() {
        return connectionstatus;
    }

    @Keep
    public String getLastconnectionerror() {
        return lastconnectionerror;
    }

    @Keep
    public String getNatenabled() {
        return natenabled;
    }

    @Keep
    public String getIpAddress() {
        return ipAddress;
    }

    @Keep
    public String getSubnetmask() {
        return subnetmask;
    }

    @Keep
    public String getDnsenabled() {
        return dnsenabled;
    }

    @Keep
    public String getIndex() {
        return index;
    }

    @Keep
    public String getServicelist() {
        return servicelist;
    }

    @Keep
    public String getMacaddress() {
        return macaddress;
    }

    @Keep
    public String getDot1p() {
        return dot1p;
    }

    @Keep
    public String getMulticastvlan() {
        return multicastvlan;
    }

    @Keep
    public String getVlanmode() {
        return vlanmode;
    }

    @Keep
    public String getConnectiontype() {
        return connectiontype;
    }

    /**
     * Uptime is returned exactly as received, with no unit or format conversion.
     */
    @Keep
    public String getUptime() {
        return uptime;
    }

    @Keep
    public String getConnectiontrigger() {
        return connectiontrigger;
    }

    @Keep
    public String getLaninterface() {
        return laninterface;
    }

    @Keep
    public String getLaninterfaceDhcpenable() {
        return laninterfaceDhcpenable;
    }

    @Keep
    public String getAddressingtype() {
        return addressingtype;
    }

    @Keep
    public String getIpv6Prefix() {
        return ipv6Prefix;
    }

    /**
     * The prefix length is text too, so checking it against a range such as 0 to 128 needs a parse
     * first.
     */
    @Keep
    public String getIpv6Prefixlength() {
        return ipv6Prefixlength;
    }

    @Keep
    public String getIpv6Ipaddress() {
        return ipv6Ipaddress;
    }

    @Keep
    public String getIpv6Connectionstatus() {
        return ipv6Connectionstatus;
    }

    @Keep
    public String getIpv6Gateway() {
        return ipv6Gateway;
    }

    @Keep
    public String getIpv6Dns1() {
        return ipv6Dns1;
    }

    @Keep
    public String getIpv6Dns2() {
        return ipv6Dns2;
    }

    @Keep
    public String getIpv6domainname() {
        return ipv6domainname;
    }

    @Keep
    public String getIpv6prefixorigin() {
        return ipv6prefixorigin;
    }

    @Keep
    public String getIpv6prefixpltime() {
        return ipv6prefixpltime;
    }

    @Keep
    public String getIpv6prefixvltime() {
        return ipv6prefixvltime;
    }

    @Keep
    public String getIpv6prefixdelegationenabled() {
        return ipv6prefixdelegationenabled;
    }

    @Keep
    public String getIpv6prefixalias() {
        return ipv6prefixalias;
    }

    @Keep
    public String getIpv6ipaddressorigin() {
        return ipv6ipaddressorigin;
    }

    @Keep
    public String getIpv6ipaddressalias() {
        return ipv6ipaddressalias;
    }

    @Keep
    public String getIpv6dsliteenable() {
        return ipv6dsliteenable;
    }

    @Keep
    public String getIpv6AftrMode() {
        return ipv6AftrMode;
    }

    @Keep
    public String getIpv6AftrAddress() {
        return ipv6AftrAddress;
    }

    @Keep
    public String getEncaptype() {
        return encaptype;
    }

    /**
     * Each setter stores its argument as given, null included, with no trimming or format check,
     * so the matching getter returns a value set here unchanged.
     */
    @Keep
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Keep
    public void setIpmode(String ipmode) {
        this.ipmode = ipmode;
    }

    @Keep
    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    @Keep
    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    @Keep
    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    @Keep
    public void setIfname(String ifname) {
        this.ifname = ifname;
    }

    @Keep
    public void setVlanid(String vlanid) {
        this.vlanid = vlanid;
    }

    @Keep
    public void setConnectionstatus(String connectionstatus) {
        this.connectionstatus = connectionstatus;
    }

    @Keep
    public void setLastconnectionerror(String lastconnectionerror) {
        this.lastconnectionerror = lastconnectionerror;
    }

    @Keep
    public void setNatenabled(String natenabled) {
        this.natenabled = natenabled;
    }

    @Keep
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Keep
    public void setSubnetmask(String subnetmask) {
        this.subnetmask = subnetmask;
    }

    @Keep
    public void setDnsenabled(String dnsenabled) {
        this.dnsenabled = dnsenabled;
    }

    @Keep
    public void setIndex(String index) {
        this.index = index;
    }

    @Keep
    public void setServicelist(String servicelist) {
        this.servicelist = servicelist;
    }

    @Keep
    public void setMacaddress(String macaddress) {
        this.macaddress = macaddress;
    }

    @Keep
    public void setDot1p(String dot1p) {
        this.dot1p = dot1p;
    }

    @Keep
    public void setMulticastvlan(String multicastvlan) {
        this.multicastvlan = multicastvlan;
    }

    @Keep
    public void setVlanmode(String vlanmode) {
        this.vlanmode = vlanmode;
    }

    @Keep
    public void setConnectiontype(String connectiontype) {
        this.connectiontype = connectiontype;
    }

    @Keep
    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    @Keep
    public void setConnectiontrigger(String connectiontrigger) {
        this.connectiontrigger = connectiontrigger;
    }

    @Keep
    public void setLaninterface(String laninterface) {
        this.laninterface = laninterface;
    }

    @Keep
    public void setLaninterfaceDhcpenable(String laninterfaceDhcpenable) {
        this.laninterfaceDhcpenable = laninterfaceDhcpenable;
    }

    @Keep
    public void setAddressingtype(String addressingtype) {
        this.addressingtype = addressingtype;
    }

    /**
     * The parameter is spelled ipv6_Prefix, but it sets the same ipv6Prefix field that the
     * IPV6_PREFIX key fills.
     */
    @Keep
    public void setIpv6Prefix(String ipv6_Prefix) {
        this.ipv6Prefix = ipv6_Prefix;
    }

    @Keep
    public void setIpv6Prefixlength(String ipv6Prefixlength) {
        this.ipv6Prefixlength = ipv6Prefixlength;
    }

    @Keep
    public void setIpv6Ipaddress(String ipv6Ipaddress) {
        this.ipv6Ipaddress = ipv6Ipaddress;
    }

    @Keep
    public void setIpv6Connectionstatus(String ipv6Connectionstatus) {
        this.ipv6Connectionstatus = ipv6Connectionstatus;
    }

    @Keep
    public void setIpv6Gateway(String ipv6Gateway) {
        this.ipv6Gateway = ipv6Gateway;
    }

    @Keep
    public void setIpv6Dns1(String ipv6Dns1) {
        this.ipv6Dns1 = ipv6Dns1;
    }

    @Keep
    public void setIpv6Dns2(String ipv6Dns2) {
        this.ipv6Dns2 = ipv6Dns2;
    }

    @Keep
    public void setIpv6domainname(String ipv6domainname) {
        this.ipv6domainname = ipv6domainname;
    }

    @Keep
    public void setIpv6prefixorigin(String ipv6prefixorigin) {
        this.ipv6prefixorigin = ipv6prefixorigin;
    }

    @Keep
    public void setIpv6prefixpltime(String ipv6prefixpltime) {
        this.ipv6prefixpltime = ipv6prefixpltime;
    }

    @Keep
    public void setIpv6prefixvltime(String ipv6prefixvltime) {
        this.ipv6prefixvltime = ipv6prefixvltime;
    }

    @Keep
    public void setIpv6prefixdelegationenabled(String ipv6prefixdelegationenabled) {
        this.ipv6prefixdelegationenabled = ipv6prefixdelegationenabled;
    }

    @Keep
    public void setIpv6prefixalias(String ipv6prefixalias) {
        this.ipv6prefixalias = ipv6prefixalias;
    }

    @Keep
    public void setIpv6ipaddressorigin(String ipv6ipaddressorigin) {
        this.ipv6ipaddressorigin = ipv6ipaddressorigin;
    }

    @Keep
    public void setIpv6ipaddressalias(String ipv6ipaddressalias) {
        this.ipv6ipaddressalias = ipv6ipaddressalias;
    }

    @Keep
    public void setIpv6dsliteenable(String ipv6dsliteenable) {
        this.ipv6dsliteenable = ipv6dsliteenable;
    }

    @Keep
    public void setIpv6AftrMode(String ipv6AftrMode) {
        this.ipv6AftrMode = ipv6AftrMode;
    }

    @Keep
    public void setIpv6AftrAddress(String ipv6AftrAddress) {
        this.ipv6AftrAddress = ipv6AftrAddress;
    }

    /**
     * Sets the EncapType value; like every setter here it is independent of the others, so no call
     * order is needed.
     */
    @Keep
    public void setEncaptype(String encaptype) {
        this.encaptype = encaptype;
    }
}

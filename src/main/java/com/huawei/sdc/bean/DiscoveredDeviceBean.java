/*
 * Serializable holder for the properties of one discovered device: channel count, model, name,
 * type, versions, vendor, serial, MAC and owner. It keeps two sets of IPv4 values, the ipv4_*
 * fields and the setIp* fields, plus two DHCP booleans, flags and result codes. Every member is a
 * plain getter or setter with no validation, conversion or link between fields.
 */
package com.huawei.sdc.bean;

import java.io.Serializable;

public class DiscoveredDeviceBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes. Changing it breaks deserialization of existing streams.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Until their setters run, int fields stay 0, booleans false and Strings null.
	 */
	private int channel_cnt;
	private String device_mode;
	/**
	 * origin_device_mode and device_mode have separate setters, and writing one never changes the
	 * other.
	 */
	private String origin_device_mode;
	private String device_name;
	private String device_type;
	private String hardware_version;
	/**
	 * Addresses are held as raw strings and are never parsed or checked here.
	 */
	private String ipv4_dns;
	private String ipv4_dns2;
	private String ipv4_gateway;
	private String ipv4_ip;
	private String ipv4_netmask;
	/**
	 * The setIp* fields are independent of the ipv4_* fields: setSetIpIP leaves getIpv4_ip
	 * unchanged.
	 */
	private String setIpIP;
	private String setIpMask;
	private String setIpGateway;
	private String mulResp;
	/**
	 * setIpDHCP and DHCP are separate flags, each with its own accessor pair.
	 */
	private boolean setIpDHCP;
	private String method;
	private String MAC;
	private String oct_trans_port;
	private String owner;
	private String sn;
	private String software_version;
	private String vendor;
	private boolean DHCP;

	private boolean om_support;
	private int rsa_padding;

	/**
	 * onlineFlag and mulRespCode are plain ints. This class gives no meaning to their values.
	 */
	private int onlineFlag;

	private int mulRespCode;

	private boolean activated;
	/**
	 * checked starts false and is read through isChecked.
	 */
	private boolean checked;


	/**
	 * The boolean fields use is-prefixed getters; the int and String fields use get-prefixed ones.
	 */
	public boolean isDHCP() { return DHCP; }

	public String getOct_trans_port() {
		return oct_trans_port;
	}

	public boolean isChecked() {
		return checked;
	}


	public int getRsa_padding() {
		return rsa_padding;
	}

	public boolean isOm_support() {
		return om_support;
	}

	public int getChannel_cnt() {
		return channel_cnt;
	}

	public int getOnlineFlag() {
		return onlineFlag;
	}

	public String getDevice_mode() {
		return device_mode;
	}

	public String getOrigin_device_mode() {
		return origin_device_mode;
	}

	public String getDevice_name() {
		return device_name;
	}

	public String getDevice_type() {
		return device_type;
	}

	public String getHardware_version() {
		return hardware_version;
	}

	public String getIpv4_dns() {
		return ipv4_dns;
	}

	public String getIpv4_dns2() {
		return ipv4_dns2;
	}

	public String getIpv4_gateway() {
		return ipv4_gateway;
	}

	public String getIpv4_ip() {
		return ipv4_ip;
	}

	public String getIpv4_netmask() {
		return ipv4_netmask;
	}

	public String getMulResp() {
		return mulResp;
	}

	public String getMethod() {
		return method;
	}

	public String getMAC() {
		return MAC;
	}

	public String getOwner() {
		return owner;
	}

	public String getSn() {
		return sn;
	}

	public String getSoftware_version() {
		return software_version;
	}

	public String getVendor() {
		return vendor;
	}

	public int getMulRespCode() {
		return mulRespCode;
	}

	public String getSetIpIP() {
		return setIpIP;
	}

	public String getSetIpMask() {
		return setIpMask;
	}

	public String getSetIpGateway() {
		return setIpGateway;
	}

	public boolean isSetIpDHCP() {
		return setIpDHCP;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public void setChannel_cnt(int channel_cnt) {
		this.channel_cnt = channel_cnt;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setDHCP(boolean DHCP) {this.DHCP = DHCP; }

	public void setDevice_mode(String device_mode) {
		this.device_mode = device_mode;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}

	public void setHardware_version(String hardware_version) {
		this.hardware_version = hardware_version;
	}

	public void setIpv4_dns(String ipv4_dns) {
		this.ipv4_dns = ipv4_dns;
	}

	public void setIpv4_dns2(String ipv4_dns2) {
		this.ipv4_dns2 = ipv4_dns2;
	}

	public void setIpv4_gateway(String ipv4_gateway) {
		this.ipv4_gateway = ipv4_gateway;
	}

	public void setIpv4_ip(String ipv4_ip) {
		this.ipv4_ip = ipv4_ip;
	}

	public void setIpv4_netmask(String ipv4_netmask) {
		this.ipv4_netmask = ipv4_netmask;
	}

	/**
	 * The parameter mAC is stored in the upper-case field MAC, which getMAC returns.
	 */
	public void setMAC(String mAC) {
		this.MAC = mAC;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setMulResp(String mulResp) {
		this.mulResp = mulResp;
	}

	public void setMulRespCode(int mulRespCode) {
		this.mulRespCode = mulRespCode;
	}

	public void setOct_trans_port(String oct_trans_port) {
		this.oct_trans_port = oct_trans_port;
	}


	public void setOm_support(boolean om_support) {
		this.om_support = om_support;
	}

	public void setOnlineFlag(int onlineFlag) {
		this.onlineFlag = onlineFlag;
	}

	public void setOrigin_device_mode(String origin_device_mode) {
		this.origin_device_mode = origin_device_mode;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setRsa_padding(int rsa_padding) {
		this.rsa_padding = rsa_padding;
	}

	public void setSetIpDHCP(boolean setIpDHCP) {
		this.setIpDHCP = setIpDHCP;
	}

	public void setSetIpGateway(String setIpGateway) {
		this.setIpGateway = setIpGateway;
	}

	public void setSetIpIP(String setIpIP) {
		this.setIpIP = setIpIP;
	}

	public void setSetIpMask(String setIpMask) {
		this.setIpMask = setIpMask;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setSoftware_version(String software_version) {
		this.software_version = software_version;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}

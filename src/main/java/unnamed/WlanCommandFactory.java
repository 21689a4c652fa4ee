/*
 * Builds command packets for a device and parses its JSON replies about WLAN neighbours, port
 * lists, port mappings, suspected rubbing devices and WLAN hardware switches. Each build method
 * takes an envelope from the injected CommandPacketBuilder, either newDevicePacket or
 * buildAuthPacket. It fills a separate params object with a SequenceIds.next() value, CmdType and
 * command fields, then stores that object Base64-encoded under "Parameter". Each parse method
 * reads named JSONArrays and hands the elements to model constructors, giving empty lists when an
 * array is absent. The builder is the only field and is fixed at construction.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WlanCommandFactory 
{
    private static final String TAG = "at4";
    /**
 * 基本命令构建  
 */
    @NonNull 
    private final CommandPacketBuilder cmdWrapper;
    /**
 * 构建器构造 
 */
@Keep 
@Inject
    public WlanCommandFactory(@NonNull CommandPacketBuilder cmdWrapper) {
        // The NonNull annotation is not enforced at runtime, so this check rejects null at
        // construction. Without it, a null builder would only fail later, inside a build method.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }
/**
 * 构造AP附近wlan信息
 */
    public ApWlanNeighborInfo parseApWlanNeighborInfo(JSONObject jsonObject) throws JSONException {
    	// Both lists start empty, so a reply without "List" or "RFBandInfoList" still yields an
    	// object whose lists are empty rather than null.
    	List<WLANNeighborInfo> wlanNeighborList = new ArrayList<WLANNeighborInfo>();
        List<ApTrafficInfo> apTrafficInfoList = new ArrayList<ApTrafficInfo>();
        // fastjson2 getJSONArray returns null for an absent key, which the following check turns
        // into an empty list.
        JSONArray jsonWlanArray = jsonObject.getJSONArray("List");
        if (jsonWlanArray != null) {
            for (int i =0; i<jsonWlanArray.size();i++) {
            	wlanNeighborList.add(new WLANNeighborInfo(jsonWlanArray.getJSONObject(i)));
            }
        }
        JSONArray ApTrafficJsonArray = jsonObject.getJSONArray("RFBandInfoList");
        if (ApTrafficJsonArray != null) {
            for (int i =0; i<ApTrafficJsonArray.size();i++) {
                apTrafficInfoList.add(new ApTrafficInfo(ApTrafficJsonArray.getJSONObject(i)));
            }
        }
        // The result is assembled only after both arrays are read. A JSONException from any
        // element constructor aborts the whole parse.
        ApWlanNeighborInfo apWlanNeighborInfo = new ApWlanNeighborInfo();
        apWlanNeighborInfo.setApWlanNeighborList(wlanNeighborList);
        apWlanNeighborInfo.setApTrafficInfoList(apTrafficInfoList);
        return apWlanNeighborInfo;
    }
		public JSONObject buildPortCommand(String cmdType, String resourceId,
    			@Nullable List<Integer> ports) 
        {
    		// The command fields are encoded as one Base64 string under "Parameter", not nested as
    		// an object.
    		JSONObject wrapperPkg = cmdWrapper.newDevicePacket(resourceId);
    		JSONObject params = new JSONObject();
            // A new value is drawn from SequenceIds for every packet built here.
            params.put("SequenceId", SequenceIds.next());
            params.put("CmdType", cmdType);
            // A null list still sends PortIndex, as an empty array. A list is written to JSON text
            // and reparsed into a JSONArray; for example, [1, 3] becomes "[1,3]" and then a
            // two-element array.
            params.put("PortIndex", ports == null ? new JSONArray()
            		    : JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(ports)));
            wrapperPkg.put("Parameter", Base64Utils.encode(params.toString()));
            return wrapperPkg;
        }
          public JSONObject buildMacPortCommand(String cmdType, String resourceId, String mac, List<Integer> ports) {
        	  JSONObject wrapperPkg = cmdWrapper.newDevicePacket(resourceId);
        	  JSONObject params = new JSONObject();
              params.put("SequenceId", SequenceIds.next());
              params.put("CmdType",cmdType);
              // The edge-ONT branch is taken when mac is null, the literal text "null", or equal
              // to resourceId. In that branch ports is ignored and both MAC and PortIndex are sent
              // empty. resourceId must be non-null whenever mac holds a real value, because equals
              // is called on it.
              if (mac == null || "null".equals(mac) || resourceId.equals(mac)) {
            	  // 无有效MAC时查询边缘ONT信息
            params.put("Option", "lanGetEdgeONTInfo");
            params.put("MAC", "");
            params.put("PortIndex", new JSONArray());
            } else {
                // No Option key is set in this branch; only PortIndex and MAC are added.
                params.put("PortIndex", ports == null ? new JSONArray() : JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(ports)));
                params.put("MAC", mac);
            }
            wrapperPkg.put("Parameter", Base64Utils.encode(params.toString()));
            return wrapperPkg;
        }
          public JSONObject buildNonEmptyPortCommand(String cmdType, String resourceId, @Nullable List<Integer> ports) {
        	  JSONObject wrapperPkg = cmdWrapper.newDevicePacket(resourceId);
        	  JSONObject params = new JSONObject();
              params.put("SequenceId", SequenceIds.next());
              params.put("CmdType",cmdType);
              // Unlike buildPortCommand, a null or empty list leaves PortIndex out entirely
              // instead of sending an empty array.
              if (ports != null && !ports.isEmpty()) {
                  params.put("PortIndex", JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(ports)));
              }
              wrapperPkg.put("Parameter", Base64Utils.encode(params.toString()));
              return wrapperPkg;
          }
				public List<PortMappingInfo> parsePortMappingInfos(JSONObject jsonObject) throws JSONException {
        	  List<PortMappingInfo> portMappingInfoList = new ArrayList<>();
        	  JSONArray hostInfoList = jsonObject.getJSONArray("List");
              if (hostInfoList != null) {
            	  for(int i=0;i < hostInfoList.size(); i++) {
            		  // 获取"数组"中的WAN口名称
            		  PortMappingInfo info=new PortMappingInfo();
            		  info.setWanName(ParamUtils.getParameter(hostInfoList.getJSONObject(i), "WANName"));
            		  List<PortMapping> list=new ArrayList<PortMapping>();
            		  JSONArray mapList = hostInfoList.getJSONObject(i).getJSONArray("MapList");
            		  if(mapList!=null) {
            			  for(int j=0;j < mapList.size(); j++) {
            				  list.add(new PortMapping(mapList.getJSONObject(j)));
            			  }
            		  }
            		  info.setPortMappingList(list);
            		  portMappingInfoList.add(info);
            	  }
              }
              return portMappingInfoList;
 }
          public List<SuspectedRubbingLanDevice> parseSuspectedRubbingLanDevices(JSONObject jsonObject) throws JSONException {
        	  List<SuspectedRubbingLanDevice> suspectedRubbingLanDeviceList = new ArrayList<SuspectedRubbingLanDevice>();
        	  JSONArray hostInfoList = jsonObject.getJSONArray("List");
              if (hostInfoList != null) {
                  for (int i = 0; i < hostInfoList.size(); i++) {
                      // Each element is handed whole to the SuspectedRubbingLanDevice constructor.
                      // Elements are not filtered, so the output has one entry per array element.
                      suspectedRubbingLanDeviceList.add(new SuspectedRubbingLanDevice(hostInfoList.getJSONObject(i)));
                  }
              }
              return suspectedRubbingLanDeviceList;
          }
            public List<WlanHardwareSwitchInfo> parseWlanHardwareSwitchInfos(JSONObject jsonObject) throws JSONException {
        	  List<WlanHardwareSwitchInfo> wlanHardwareSwitchInfoList = new ArrayList<WlanHardwareSwitchInfo>();
        	  // These replies use the key "radioInfo" rather than "List".
        	  JSONArray radioInfoList = jsonObject.getJSONArray("radioInfo");
              if (radioInfoList != null) {
                    for (int i =0; i<radioInfoList.size();i++) {
                        wlanHardwareSwitchInfoList.add(new WlanHardwareSwitchInfo(radioInfoList.getJSONObject(i)));
                    }
                }
              return wlanHardwareSwitchInfoList;
          }
            public JSONObject buildGetHardwareSwitchCommand(String cmdType, String deviceId, GetWlanHardwareSwitchParam param) {
            	JSONObject params = new JSONObject();
        	    // This builder uses the authenticated envelope from buildAuthPacket rather than
        	    // newDevicePacket.
        	    JSONObject wrapperPkg = cmdWrapper.buildAuthPacket(deviceId);
                // If param is null or has no radio type, the bare envelope is returned with no
                // "Parameter" and no sequence value drawn.
                if (param != null && param.getRadioType() != null) {
                    params.put("MAC", param.getMac());
                    params.put("RadioType", param.getRadioType().getValue());
                    params.put("CmdType",cmdType);
                    params.put("SequenceId", SequenceIds.next());
                    wrapperPkg.put("Parameter", Base64Utils.encode(params.toString()));
                }
                return wrapperPkg;
            }
				public List<ApWlanNeighborInfo> parseApWlanNeighborInfos(JSONObject jsonObject) throws JSONException {
        	  // A missing array returns Collections.emptyList(), which is immutable. Otherwise the
        	  // result is a new ArrayList, so only that case can be added to.
        	  JSONArray jsonArray = jsonObject.getJSONArray("List");
              if (jsonArray == null) {
                  return Collections.emptyList();
              }
              List<ApWlanNeighborInfo> ApNeighborList=new ArrayList<ApWlanNeighborInfo>();
              for(int i=0;i<jsonArray.size();i++) {
            	  JSONObject json=jsonArray.getJSONObject(i);
            	  // Null elements are skipped, so the result can be shorter than the array. For
            	  // example, three entries with one null give two results.
            	  if (json != null) {
            		  // parseApWlanNeighborInfo reads this element's nested "List" and
            		  // "RFBandInfoList". The per-AP MAC, radio type and band statuses then come
            		  // from the same element.
            		  ApWlanNeighborInfo apInfo=parseApWlanNeighborInfo(json);
            		  apInfo.setMac(ParamUtils.getParameter(json, "MAC"));
                      apInfo.setRadioType(RadioType.createRadioType(ParamUtils.getParameter(json, "radioType")));
                      apInfo.setStatusG2P4(ParamUtils.getParameter(json, "Status2.4G"));
                      apInfo.setStatusG5(ParamUtils.getParameter(json, "Status5G"));
                      ApNeighborList.add(apInfo);
                  }
              }
              return ApNeighborList;
       }
            public JSONObject buildMacListCommand(String cmdType, String deviceId, List<String> macList) {
        	    JSONObject params = new JSONObject();
        	    JSONObject wrapperPkg = cmdWrapper.buildAuthPacket(deviceId);
                params.put("SequenceId", SequenceIds.next());
                params.put("CmdType",cmdType);
                // A null macList is sent as an empty "Mac" array; a list goes through the same
                // serialise-and-reparse step as the port lists.
                params.put("Mac", macList!=null?JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(macList)) : new JSONArray());
                wrapperPkg.put("Parameter", Base64Utils.encode(params.toString()));
                return wrapperPkg;
            }
          /**
           * 端口映射命令构造 
           */
              public JSONObject buildPortMappingCommand(String cmdType, String resourceId,
                  SinglePortMapping portMapping) {
                  JSONObject params = new JSONObject();
                  JSONObject wrapperPkg = cmdWrapper.buildAuthPacket(resourceId);
                  params.put("SequenceId", SequenceIds.next());
                  params.put("CmdType", cmdType);
                  // Every field is read from portMapping without checks, so portMapping must be
                  // non-null.
                  params.put("WANName", portMapping.getWanName());
                  params.put("externalPort", portMapping.getExternalPort());
                  params.put("internalPort", portMapping.getInternalPort());
                  params.put("portMappingProtocol", portMapping.getPortMappingProtocol());
                  params.put("internalClient", portMapping.getInternalClient());
                  wrapperPkg.put("Parameter", Base64Utils.encode(params.toString()));
                  return wrapperPkg;
              }
          /**
           * 局域网设备MAC列表命令构造
           */
              public JSONObject buildLanDeviceListCommand(String cmdType, List<LanDevice> listDevice , String deviceId ) {
                  JSONObject params = new JSONObject();
                  JSONObject wrapperPkg = cmdWrapper.buildAuthPacket(deviceId);
                  List<Map<String,String>> list = new ArrayList<>();
                  // listDevice must be non-null because isEmpty is called on it. Each device adds
                  // a one-key map holding only its MAC, and duplicates are kept; for example, two
                  // devices give two such maps and an empty list gives [].
                  if(!listDevice.isEmpty()) {
                	  for(LanDevice device : listDevice) {
                		 Map<String,String> map = new HashMap<>();
                		 map.put("MAC", device.getMac());
                		 list.add(map);
                	  }
                  }
                  params.put("CmdType", cmdType);
                  params.put("SequenceId", SequenceIds.next());
                  // The list of maps is written to JSON text and reparsed, so "List" holds a
                  // JSONArray of objects.
                  params.put("List", JsonParser.parseArray(com.alibaba.fastjson2.JSON.toJSONString(list)));
                  wrapperPkg.put("Parameter", Base64Utils.encode(params.toString()));
                  return wrapperPkg;
              }
              /**
               * 无线硬件开关设置命令构造 
               */
                public JSONObject buildSetHardwareSwitchCommand(String cmdType, String deviceId,SetWlanHardwareSwitchParam param) {
            	  JSONObject params = new JSONObject();
        	      JSONObject wrapperPkg = cmdWrapper.buildAuthPacket(deviceId);
                 // The same guard as the get builder applies: if param or its radio type is
                 // missing, the envelope is returned without parameters.
                 if (param != null && param.getRadioType() != null) {
                     // The boolean enable state is sent as the uppercase string "TRUE" or "FALSE",
                     // not as a JSON boolean.
                     String value = param.isEnableState() ? "TRUE" : "FALSE";
                     params.put("RadioType", param.getRadioType().getValue());
                     params.put("Enable", value);
                     params.put("CmdType",cmdType);
                	 params.put("SequenceId", SequenceIds.next());
                	 wrapperPkg.put("Parameter", Base64Utils.encode(params.toString()));
                }
                return wrapperPkg;
            }
}

/*
 * Turns a plugin's device-model XML into DeviceClass objects. parser takes the root element from
 * the base parser and loads a localized resource map named by the root's resource attribute. It
 * hands each element child to parserDeviceClass, which sends the properties, alarms, actions and
 * view children to their parsers and then builds ifttt info from what those returned. Titles go
 * through ResourceParser.getResString with the resource map, and file references in views and in
 * rendered action icons are prefixed with basePath. Map results are LinkedHashMaps keyed by name,
 * so document order is kept and a repeated name replaces the earlier value.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.EntryView;
import com.huawei.netopen.mobile.sdk.plugin.model.IftttInfo;
import com.huawei.netopen.mobile.sdk.plugin.model.Parameter;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyChange;
import com.huawei.netopen.mobile.sdk.plugin.model.PropertyEnum;
import com.huawei.netopen.mobile.sdk.plugin.model.Triggers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DeviceModelXmlParser extends AbstractXmlParser {

    private static final String logTag = DeviceModelXmlParser.class.getName();
    /**
     * Directory prefix joined directly to relative file references and to the resource file name,
     * so it must already end with a separator where one is needed.
     */
    private String basePath;

    /**
     * The stream is handed to AbstractXmlParser, which supplies getRoot for parser.
     */
    public DeviceModelXmlParser(String basePath, InputStream in) {
        super(in);
        this.basePath = basePath;
    }

    /**
     * Builds an EntryView from the known child elements of a view; unknown children are ignored
     * and a null element gives an empty view. Path entries are path plus the trimmed text, e.g.
     * path /plugins/lamp/ and <icon> img/on.png </icon> give /plugins/lamp/img/on.png.
     * device-status-info instead uses its resource attribute looked up in resMap, and stays unset
     * when that attribute is empty. When a tag repeats, the last one wins.
     */
    private static EntryView parseEntryView(Element eleView, String path, Map<String, String> resMap) {

        EntryView ntryView = new EntryView();
        if (eleView == null) {
            return ntryView;
        }

        NodeList nodeList = eleView.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            Element element = (Element) nodeList.item(i);
            String nodeName = element.getNodeName();
            String nodeValue = element.getTextContent()
                    .trim();
            if (nodeName.equals("icon")) {
                ntryView.setIcon(path + nodeValue);
            } else if (nodeName.equals("icon-offline")) {
                ntryView.setIconOffline(path + nodeValue);
            } else if (nodeName.equals("device-status-entry")) {
                ntryView.setDeviceStatusEntry(path + nodeValue);
            } else if (nodeName.equals("device-control-entry")) {
                ntryView.setDeviceControlEntry(path + nodeValue);
            } else if (nodeName.equals("device-status-info")) {
                String resource = element.getAttribute("resource");
                if (!StringUtils.isEmpty(resource)) {
                    resource = ResourceParser.getResString(resMap, resource);
                    ntryView.setDeviceStatusInfoResource(resource);
                }
            } else if(nodeName.equals("device-guide-entry")){
                ntryView.setDeviceGuideEntry(path + nodeValue);
            }else if(nodeName.equals("add-device-password-entry")){
                ntryView.setAddingDevicePassword(path + nodeValue);
            }
        }

        return ntryView;
    }

    /**
     * Collects the enum children of a property or parameter in document order and skips other
     * tags. The value is the enum element's trimmed text and the title is the resource lookup of
     * its title attribute.
     */
    private static List<PropertyEnum> parseEnumList(Map<String, String> resMap, NodeList nodeList) {
        List<PropertyEnum> enumList = new ArrayList<>();
        for (int j = 0; j < nodeList.getLength(); j++) {
            if (!(nodeList.item(j) instanceof Element)) {
                continue;
            }
            Element tmpProEle = (Element) nodeList.item(j);
            String tmpNodeName = tmpProEle.getNodeName();
            if (tmpNodeName.equals("enum")) {
                String value = tmpProEle.getTextContent()
                        .trim();
                PropertyEnum propertyEnum = new PropertyEnum(value);
                propertyEnum.setTitle(ResourceParser.getResString(resMap, tmpProEle.getAttribute("title")));
                enumList.add(propertyEnum);
            }
        }

        return enumList;
    }

    /**
     * Copies each attribute into a JSON object as name to trimmed value. A put that throws is
     * logged and that attribute is skipped. A null element gives an empty object.
     */
    private static JSONObject attributesToJson(Element element) {

        if (element == null) {
            return new JSONObject();
        }

        JSONObject jsonObj = new JSONObject();
        NamedNodeMap namedNodeMap = element.getAttributes();
        for (int i = 0; i < namedNodeMap.getLength(); i++) {
            Node node = namedNodeMap.item(i);
            try {
                jsonObj.put(node.getNodeName(), node.getTextContent()
                        .trim());
            } catch (JSONException e) {
                Logger.error(logTag, "attriToJSONObject JSONException");
            }
        }

        return jsonObj;
    }

    /**
     * convert element`s attribute to JsonObject, each value prefixed with path
     */
    private static JSONObject attributesToJsonWithPrefix(Element element, String path) {

        if (element == null) {
            return new JSONObject();
        }

        JSONObject jsonObj = new JSONObject();
        NamedNodeMap namedNodeMap = element.getAttributes();
        for (int i = 0; i < namedNodeMap.getLength(); i++) {
            Node node = namedNodeMap.item(i);
            try {
                // The prefix is joined to the trimmed value, e.g. path /p/ and src=" ui.html "
                // give /p/ui.html under the same key.
                jsonObj.put(node.getNodeName(), path + node.getTextContent()
                        .trim());
            } catch (JSONException e) {
                Logger.error(logTag, "attriToJSONObject JSONException");
            }
        }
        return jsonObj;
    }

    /**
     * Same attribute walk as attributesToJson, but into a LinkedHashMap in NamedNodeMap order. It
     * serves as the extend map of properties and parameters, so it also holds name, type and the
     * other attributes that are read separately.
     */
    private static Map<String, String> attributesToMap(Element element) {

        Map<String, String> attrMap = new LinkedHashMap<>();
        if (element == null) {
            return attrMap;
        }

        NamedNodeMap namedNodeMap = element.getAttributes();
        for (int i = 0; i < namedNodeMap.getLength(); i++) {
            Node node = namedNodeMap.item(i);
            attrMap.put(node.getNodeName(), node.getTextContent()
                    .trim());
        }

        return attrMap;
    }

    /**
     * Builds the ifttt info of a device class from its triggers and actions children, using the
     * already parsed maps as lookup tables. Property and alarm triggers and action entries are
     * kept only when their name is a key of the matching map, and the stored object is that map's
     * own instance. property-change triggers are always kept, built from their name and expression
     * attributes. A later triggers or actions element replaces the earlier one's result.
     */
    public static IftttInfo parseIftttInfo(Element eleIftttEntry, Map<String, Alarm> alarmMap,
            Map<String, Action> actionMap, Map<String, Property> propMap) {

        IftttInfo iftttInfo = new IftttInfo();
        if (eleIftttEntry == null) {
            return iftttInfo;
        }

        NodeList nodeList = eleIftttEntry.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            Element element = (Element) nodeList.item(i);
            String nodeName = element.getNodeName();
            if (nodeName.equals("triggers")) {
                Triggers triggers = new Triggers();
                Element eleTrigger = element;
                if (eleTrigger != null) {
                    Map<String, Property> props = new LinkedHashMap<>();
                    Map<String, Alarm> alarms = new LinkedHashMap<>();
                    Map<String, PropertyChange> propChanges = new LinkedHashMap<>();
                    NodeList childNodes = eleTrigger.getChildNodes();
                    for (int j = 0; j < childNodes.getLength(); j++) {
                        if (!(childNodes.item(j) instanceof Element)) {
                            continue;
                        }

                        Element tmpProEle = (Element) childNodes.item(j);
                        String tmpNodeName = tmpProEle.getNodeName();
                        String triggerName = StringUtils.getValue(tmpProEle.getAttribute("name"));
                        if (tmpNodeName.equals("property")) {
                            // A trigger whose name is not a key of propMap or alarmMap is dropped
                            // without logging.
                            if (propMap.containsKey(triggerName)) {
                                props.put(triggerName, propMap.get(triggerName));
                            }
                        } else if (tmpNodeName.equals("alarm")) {
                            if (alarmMap.containsKey(triggerName)) {
                                alarms.put(triggerName, alarmMap.get(triggerName));
                            }
                        } else if (tmpNodeName.equals("property-change")) {
                            String name = tmpProEle.getAttribute("name");
                            String expression = tmpProEle.getAttribute("expression");
                            PropertyChange propChange = new PropertyChange(name, expression);
                            propChanges.put(name, propChange);
                        }
                    }
                    triggers.setProperty(props);
                    triggers.setAlarms(alarms);
                    triggers.setPropertyChanges(propChanges);
                }
                iftttInfo.setTriggers(triggers);
            } else if (nodeName.equals("actions")) {
                Map<String, Action> actions = new LinkedHashMap<>();
                NodeList childNodes = element.getChildNodes();
                for (int j = 0; j < childNodes.getLength(); j++) {
                    if (!(childNodes.item(j) instanceof Element)) {
                        continue;
                    }
                    // A child of any tag name is matched by its name attribute, and names missing
                    // from actionMap are dropped.
                    String actionName = ((Element) childNodes.item(j)).getAttribute("name");
                    if (actionMap.containsKey(actionName)) {
                        actions.put(actionName, actionMap.get(actionName));
                    }
                }
                iftttInfo.setActions(actions);
            }
        }

        return iftttInfo;
    }

    /**
     * parse default deviceView
     */
    public static EntryView parserDefaultView(Element defaultView, String basePath,
            Map<String, DeviceClass> deviceClassMap, Map<String, String> resMap) {

        // Fills the default view from the element first. Each field still empty after that is
        // taken from the first device class, in map iteration order, whose view has a non-null
        // value for it. For example, with no default icon and classes A (no view) and B (icon
        // /p/b.png), the icon becomes /p/b.png. Copied paths already carry their class's prefix.
        // The add-device password entry is not filled this way.
        EntryView dftEntryView = parseEntryView(defaultView, basePath, resMap);
        if (StringUtils.isEmpty(dftEntryView.getIcon())) {
            for (DeviceClass devClass : deviceClassMap.values()) {
                if (devClass.getView() != null && devClass.getView()
                        .getIcon() != null) {
                    dftEntryView.setIcon(devClass.getView()
                            .getIcon());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(dftEntryView.getIconOffline())) {
            for (DeviceClass devClass : deviceClassMap.values()) {
                if (devClass.getView() != null && devClass.getView()
                        .getIconOffline() != null) {
                    dftEntryView.setIconOffline(devClass.getView()
                            .getIconOffline());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(dftEntryView.getDeviceStatusEntry())) {
            for (DeviceClass devClass : deviceClassMap.values()) {
                if (devClass.getView() != null && devClass.getView()
                        .getDeviceStatusEntry() != null) {
                    dftEntryView.setDeviceStatusEntry(devClass.getView()
                            .getDeviceStatusEntry());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(dftEntryView.getDeviceStatusInfoResource())) {
            for (DeviceClass devClass : deviceClassMap.values()) {
                if (devClass.getView() != null && devClass.getView()
                        .getDeviceStatusInfoResource() != null) {
                    dftEntryView.setDeviceStatusInfoResource(devClass.getView()
                            .getDeviceStatusInfoResource());
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(dftEntryView.getDeviceControlEntry())) {
            for (DeviceClass devClass : deviceClassMap.values()) {
                if (devClass.getView() != null && devClass.getView()
                        .getDeviceControlEntry() != null) {
                    dftEntryView.setDeviceControlEntry(devClass.getView()
                            .getDeviceControlEntry());
                    break;
                }
            }
        }
        if(StringUtils.isEmpty(dftEntryView.getDeviceGuideEntry())){
            for(DeviceClass devClass : deviceClassMap.values()){
                if(devClass.getView() != null && devClass.getView().getDeviceGuideEntry() != null){
                    dftEntryView.setDeviceGuideEntry(devClass.getView().getDeviceGuideEntry());
                    break;
                }
            }
        }
        return dftEntryView;
    }

    /**
     * Builds actions keyed by name from action children; other tags are skipped and a null element
     * gives an empty map. When an action has a rendered attribute it stores it, plus an icon path
     * prefixed with path if an icon attribute is present; without rendered, the icon is ignored.
     * Parameters come from the action's direct parameter children and are stored by name, so a
     * repeated name keeps the last one.
     */
    public static Map<String, Action> parserDeviceAction(Element eleActions, String path, Map<String, String> resMap) {
        if (eleActions == null) {
            return new LinkedHashMap<>(0);
        }
        Map<String, Action> devActions = new LinkedHashMap<>();
        NodeList nodeList = eleActions.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            Element tmpActionEle = (Element) nodeList.item(i);

            String actionNodeName = tmpActionEle.getNodeName();
            if (!actionNodeName.equals("action")) {
                continue;
            }

            Action action = new Action(tmpActionEle.getAttribute("name"), tmpActionEle.getAttribute("description"));
            action.setTitle(ResourceParser.getResString(resMap, tmpActionEle.getAttribute("title")));

            if (!StringUtils.isEmpty(tmpActionEle.getAttribute("rendered"))) {
                action.setRendered(tmpActionEle.getAttribute("rendered"));
                if (!StringUtils.isEmpty(tmpActionEle.getAttribute("icon"))) {
                    action.setRenderedIcon(path + tmpActionEle.getAttribute("icon"));
                }
            }
            List<Parameter> parameters = parserParameter(tmpActionEle, resMap);
            for (Parameter param : parameters) {
                action.getParameters()
                        .put(param.getName(), param);
            }
            devActions.put(action.getName(), action);
        }

        return devActions;
    }

    /**
     * Builds alarms keyed by name from alarm children; other tags are skipped and a null element
     * gives an empty map. Each alarm gets a title from resources and its own properties, parsed
     * from the alarm element's direct property children.
     */
    public static Map<String, Alarm> parserDeviceAlarm(Element alarms, Map<String, String> resources) {

        if (alarms == null) {
            return new LinkedHashMap<>(0);
        }

        Map<String, Alarm> devAlarms = new LinkedHashMap<>();
        NodeList nodeList = alarms.getChildNodes();
        for (int j = 0; j < nodeList.getLength(); j++) {
            if (!(nodeList.item(j) instanceof Element)) {
                continue;
            }

            Element tmpAlarmEle = (Element) nodeList.item(j);
            String alarmNodeName = tmpAlarmEle.getNodeName();
            if (!alarmNodeName.equals("alarm")) {
                continue;
            }

            Alarm alarm = new Alarm(tmpAlarmEle.getAttribute("name"), tmpAlarmEle.getAttribute("description"));
            alarm.setTitle(ResourceParser.getResString(resources, tmpAlarmEle.getAttribute("title")));
            Map<String, Property> alarmProperties = parserProperty(tmpAlarmEle, resources);
            alarm.setProperties(alarmProperties);
            devAlarms.put(alarm.getName(), alarm);
        }

        return devAlarms;
    }

    /**
     * parse deviceClass element and its child element
     */
    public static DeviceClass parserDeviceClass(Element deviceClass, String basePath, Map<String, String> resMap) {

        DeviceClass devClass = new DeviceClass();
        devClass.setName(deviceClass.getAttribute("name"));

        // The maps start empty so that ifttt lookups still work when a class has no properties,
        // alarms or actions element. In that case those setters are never called, and the class
        // keeps what DeviceClass holds by default.
        Map<String, Action> devActions = new LinkedHashMap<>();
        Map<String, Property> devProperties = new LinkedHashMap<>();
        Map<String, Alarm> devAlarms = new LinkedHashMap<>();
        NodeList nodeList = deviceClass.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            Element tmpElement = (Element) nodeList.item(i);
            String elementName = tmpElement.getNodeName();
            if (elementName.equals("properties")) {
                devProperties = parserProperty(tmpElement, resMap);
                devClass.setProperties(devProperties);
            } else if (elementName.equals("alarms")) {
                devAlarms = parserDeviceAlarm(tmpElement, resMap);
                devClass.setAlarms(devAlarms);
            } else if (elementName.equals("actions")) {
                devActions = parserDeviceAction(tmpElement, basePath, resMap);
                devClass.setActions(devActions);
            } else if (elementName.equals("view")) {
                EntryView entryView = parseEntryView(tmpElement, basePath, resMap);
                devClass.setView(entryView);
            }
        }

        // A second pass runs after all sections are parsed, so an ifttt element can refer to
        // properties, alarms and actions that come after it in the document. Only the first ifttt
        // element is used.
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            Element tmpElement = (Element) nodeList.item(i);
            String name = tmpElement.getNodeName();
            if (name.equals("ifttt")) {
                IftttInfo iftttInfo = parseIftttInfo(tmpElement, devAlarms, devActions, devProperties);
                devClass.setIftttInfo(iftttInfo);
                break;
            }
        }
        return devClass;
    }

    /**
     * Returns the direct parameter children of paramsNode in document order; a null node gives an
     * empty list. Each value is the trimmed text of the whole element, so text inside nested enum
     * children becomes part of it.
     */
    public static List<Parameter> parserParameter(Element paramsNode, Map<String, String> resMap) {
        if (paramsNode == null) {
            return new ArrayList<>(0);
        }
        NodeList paramList = paramsNode.getChildNodes();
        List<Parameter> params = new ArrayList<>();
        for (int j = 0; j < paramList.getLength(); j++) {
            if (!(paramList.item(j) instanceof Element)) {
                continue;
            }
            Element paramEle = (Element) paramList.item(j);
            String elementName = paramEle.getNodeName();
            if (!elementName.equals("parameter")) {
                continue;
            }
            Parameter parameter = new Parameter(paramEle.getAttribute("name"));
            parameter.setValue(paramEle.getTextContent()
                    .trim());
            parameter.setExtend(attributesToMap(paramEle));
            List<PropertyEnum> enumList = parseEnumList(resMap, paramEle.getChildNodes());
            parameter.setEnumList(enumList);
            params.add(parameter);
        }
        return params;
    }

    /**
     * Returns properties keyed by name in document order; a null element gives an empty map. As
     * with parameters, the value is the trimmed text of the whole element, including nested enum
     * text. type, max, min and unit pass through StringUtils.getValue, and the full attribute set
     * is also kept as the extend map.
     */
    public static Map<String, Property> parserProperty(Element properties, Map<String, String> resMap) {
        if (properties == null) {
            return new LinkedHashMap<>(0);
        }
        NodeList proNodeList = properties.getChildNodes();
        Map<String, Property> elProperties = new LinkedHashMap<>();
        for (int j = 0; j < proNodeList.getLength(); j++) {
            if (!(proNodeList.item(j) instanceof Element)) {
                continue;
            }
            Element proElement = (Element) proNodeList.item(j);
            String elementName = proElement.getNodeName();
            if (!elementName.equals("property")) {
                continue;
            }
            Property property = new Property(proElement.getAttribute("name"));
            property.setTitle(ResourceParser.getResString(resMap, proElement.getAttribute("title")));
            property.setValue(proElement.getTextContent()
                    .trim());
            property.setType(StringUtils.getValue(proElement.getAttribute("type")));
            property.setMax(StringUtils.getValue(proElement.getAttribute("max")));
            property.setMin(StringUtils.getValue(proElement.getAttribute("min")));
            property.setUnit(StringUtils.getValue(proElement.getAttribute("unit")));
            property.setExtend(attributesToMap(proElement));
            List<PropertyEnum> enumList = parseEnumList(resMap, proElement.getChildNodes());
            property.setEnumList(enumList);
            elProperties.put(property.getName(), property);
        }
        return elProperties;
    }

    /**
     * Builds a JSON object from the view's attributes in two forms, raw and with basePath
     * prepended, and joins them with JsonUtil.mergeAll. Both forms use the same keys, so which
     * form each key ends with depends on mergeAll. A null view gives an empty object.
     */
    public static JSONObject parserView(Element view, String basePath) {
        JSONObject jsonObject = new JSONObject();
        if (view == null) {
            return jsonObject;
        }
        JSONObject viewObj = attributesToJson(view);
        JSONObject prefixObj = attributesToJsonWithPrefix(view, basePath);
        jsonObject = JsonUtil.mergeAll(viewObj, prefixObj);
        return jsonObject;
    }

    /**
     * Entry point that returns one DeviceClass per element child of the root, whatever its tag
     * name, in document order. A missing root gives an empty list.
     */
    public List<DeviceClass> parser() {
        Element deviceModel = super.getRoot();
        List<DeviceClass> deviceClassList = new ArrayList<>();
        if (deviceModel == null) {
            return deviceClassList;
        }

        // The resource file is basePath plus this attribute, read for the language of the locale
        // held by MobileSDKInitalCache. Without the attribute, resMap stays null and is passed on
        // as null to every title lookup.
        String resource = deviceModel.getAttribute("resource");
        Map<String, String> resMap = null;
        if (!StringUtils.isEmpty(resource)) {
            ResourceParser resParser = new ResourceParser(basePath + resource);
            resMap = resParser.getResourceMap(MobileSDKInitalCache.getInstance()
                    .getLocale()
                    .getLanguage());
        }

        NodeList nodeList = deviceModel.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }

            Element deviceClass = (Element) nodeList.item(i);
            DeviceClass deviceClassObj = parserDeviceClass(deviceClass, basePath, resMap);
            deviceClassList.add(deviceClassObj);
        }
        return deviceClassList;
    }

}

/*
 * Turns a products XML document into a Products object. parser reads the root's brand and
 * manufacturer attributes and loads a localized string map from the root's resource attribute
 * under resourceDir. It then reads the first driver-config child and builds a Product for each
 * product child. For each product, parserProducts resolves class references against the
 * deviceClasses list given to the constructor and builds a default DeviceClass from the product's
 * own properties, alarms and actions. It merges referenced alarms and actions for IFTTT parsing,
 * adds online and offline alarms from the class named common, and chooses a view. Text keys are
 * translated through ResourceParser.getResString, which returns the key unchanged when the map has
 * no entry for it.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.plugin.model.Action;
import com.huawei.netopen.mobile.sdk.plugin.model.Alarm;
import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.Property;
import com.huawei.netopen.mobile.sdk.plugin.model.product.DriverConfig;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * products.xml解析器
 */
public class ProductsXmlParser extends AbstractXmlParser {
    
    /**
     * Tag passed to Logger when a class lookup fails.
     */
    private static final String className = ProductsXmlParser.class.getName();
    
    /**
     * Prefix that is concatenated as-is with the root's resource attribute and passed to action
     * and view parsing, so any path separator must already be part of it or of the attribute.
     */
    private String resourceDir;
    
    /**
     * Shared device classes searched by class references and by the common lookup; when null,
     * every lookup logs and returns null.
     */
    private List<DeviceClass> deviceClasses;
    
    /**
     * 构造器
     * @param resourceDir models模型目录路径
     * @param fileStream products.xml文件流
     * @param deviceClasses 设备公共信息
     */
    public ProductsXmlParser(String resourceDir, InputStream fileStream,
        List<DeviceClass> deviceClasses) {
        super(fileStream);
        this.resourceDir = resourceDir;
        this.deviceClasses = deviceClasses;
    }
    
    /**
     * 通过设备公共信息类型名称获取设备公共信息
     * @param name 类型名称
     * @return 设备公共信息
     */
    private DeviceClass findDeviceClass(String name) {
        // Linear scan that returns the first class whose name equals the argument. A null list or
        // no match logs at debug level and returns null, so every caller must null-check the
        // result.
        if (this.deviceClasses != null) {
            for (DeviceClass deviceClass : this.deviceClasses) {
                if (name.equals(deviceClass.getName())) {
                    return deviceClass;
                }
            }
        }
        Logger.debug(className, "Can not find the class:" + name);
        return null;
    }
    
    /**
     * 静态工具方法，用于继承前端视图
     * @param product 产品信息
     * @param deviceClass 设备类型
     */
    private static void inheritView(Product product, DeviceClass deviceClass) {
        // Copies the view of the first class, in the map's iteration order, whose view is
        // non-null. If no referenced class has a view, deviceClass keeps whatever view it already
        // had.
        if (product.getDeviceClasses() != null) {
            for (DeviceClass refClass : product.getDeviceClasses().values()) {
                if (refClass.getView() != null) {
                    deviceClass.setView(refClass.getView());
                    break;
                }
            }
        }
    }
    
    /**
     * 静态工具方法，用于合并设备公共信息的Action到类型
     * @param refClasses 公共信息
     * @param actions action列表，合并后结果
     */
    private static void collectActions(Map<String, DeviceClass> refClasses,
        Map<String, Action> actions) {
        // Classes are applied in map order, so a later class overwrites a same-named action from
        // an earlier one. The caller then puts the product's own actions on top, so those override
        // both. Null classes and classes without actions are skipped.
        for (DeviceClass refClass : refClasses.values()) {
            if (refClass != null && refClass.getActions() != null) {
                actions.putAll(refClass.getActions());
            }
        }
    }
    
    /**
     * 解析类型依赖的设备公共信息的节点
     * @param refClasses 公共信息
     * @param classesElement classes节点
     */
    private void parseClassRefs(Map<String, DeviceClass> refClasses, Element classesElement) {
        // Only direct class children are read. Names not found in deviceClasses are dropped after
        // findDeviceClass logs them. A class referenced twice is stored once and keeps its first
        // position in the LinkedHashMap.
        NodeList childNodes = classesElement.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (!(childNodes.item(i) instanceof Element)) {
                continue;
            }
            Element childElement = (Element)childNodes.item(i);
            if (childElement.getNodeName().equals("class")) {
                DeviceClass refClass = this.findDeviceClass(childElement.getAttribute("name"));
                if (refClass != null) {
                    refClasses.put(refClass.getName(), refClass);
                }
            }
        }
    }
    
    /**
     * 静态工具方法，用于公共信息添加报警信息
     * @param refClasses 公共信息
     * @param alarms 报警列表
     */
    private static void collectAlarms(Map<String, DeviceClass> refClasses,
        Map<String, Alarm> alarms) {
        // Uses the same merge order as collectActions: later referenced classes win on a shared
        // alarm key, and the caller layers the product's own alarms over the result.
        for (DeviceClass refClass : refClasses.values()) {
            if (refClass != null && refClass.getAlarms() != null) {
                alarms.putAll(refClass.getAlarms());
            }
        }
    }
    
    /**
     * Fills the config only from the first driver-config direct child of root; any later ones are
     * ignored. Absent attributes come back from DOM getAttribute as empty strings. With no
     * driver-config child, the freshly constructed DriverConfig is returned unchanged.
     */
    public static DriverConfig parserDriverConfig(Element root) {
        NodeList childNodes = root.getChildNodes();
        DriverConfig driverConfig = new DriverConfig();
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (!(childNodes.item(i) instanceof Element)) {
                continue;
            }
            Element driverConfigElement = (Element)childNodes.item(i);
            if (driverConfigElement.getNodeName().equals("driver-config")) {
                driverConfig.setDiscoveMode(driverConfigElement.getAttribute("discover-mode"));
                driverConfig.setImplementClass(driverConfigElement.getAttribute("implement-class"));
                driverConfig.setDetectClass(driverConfigElement.getAttribute("detect-class"));
                // Property elements are read directly under driver-config, not under a nested
                // wrapper, and a repeated name keeps the last trimmed text.
                Element propertiesElement = driverConfigElement;
                NodeList propertiesNode = propertiesElement.getChildNodes();
                for (int j = 0; j < propertiesNode.getLength(); j++) {
                    if (!(propertiesNode.item(j) instanceof Element)) {
                        continue;
                    }
                    Element propertyElement = (Element)propertiesNode.item(j);
                    if (propertyElement.getNodeName().equals("property")) {
                        driverConfig.getProperties().put(propertyElement.getAttribute("name"),
                            propertyElement.getTextContent().trim());
                    }
                }
                break;
            }
        }
        return driverConfig;
    }
    
    public Products parser() {
        Products products = new Products();
        Element root = this.getRoot();
        // A document without a root yields an empty Products with no fields set.
        if (root == null) {
            return products;
        }
        
        // Stays null when the root has no resource attribute; getResString then returns every key
        // unchanged, so titles show the raw attribute text.
        Map<String, String> resource = null;
        String resourcePath = root.getAttribute("resource");
        if (!StringUtils.isEmpty(resourcePath)) {
            // The resulting map holds the base file's entries overlaid with those of the locale
            // file chosen from the cached SDK locale's language.
            ResourceParser resourceXmlParser = new ResourceParser(this.resourceDir + resourcePath);
            resource = resourceXmlParser.getResourceMap(MobileSDKInitalCache.getInstance()
                .getLocale()
                .getLanguage());
        }
        
        products.setBrand(root.getAttribute("brand"));
        products.setManufacturer(root.getAttribute("manufacturer"));
        products.setResource(root.getAttribute("resource"));
        products.setBrandResource(ResourceParser.getResString(resource,
            root.getAttribute("brand-resource")));
        // The manufacturer name falls back in three steps: the manufacturer-resource key, then the
        // manufacture-resource key, then the plain manufacturer attribute. Each later step is
        // tried only when the previous result is empty.
        String manufactureResource = ResourceParser.getResString(resource,
            root.getAttribute("manufacturer-resource"));
        if (StringUtils.isEmpty(manufactureResource)) {
            manufactureResource = ResourceParser.getResString(resource,
                root.getAttribute("manufacture-resource"));
        }
        if (StringUtils.isEmpty(manufactureResource)) {
            manufactureResource = root.getAttribute("manufacturer");
        }
        products.setManufacturerResource(manufactureResource);
        products.setDriverConfig(parserDriverConfig(root));
        products.setProducts(this.parserProducts(root, resource));
        return products;
    }
    
    public Map<String, Product> parserProducts(Element root, Map<String, String> resource) {
        Map<String, Product> products = new HashMap<String, Product>();
        NodeList nodeList = root.getChildNodes();
        
        for (int i = 0; i < nodeList.getLength(); i++) {
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            
            Element productNode = (Element)nodeList.item(i);
            // Only direct children are considered, and they are matched on local name ignoring
            // case, unlike the case-sensitive getNodeName checks used for every other element
            // here.
            if ("product".equalsIgnoreCase(productNode.getLocalName())) {
                Product product = new Product();
                
                product.setName(productNode.getAttribute("name"));
                product.setModel(productNode.getAttribute("model"));
                // Title and catalog-resource go through translation, while name, model and catalog
                // are stored as raw attribute text.
                product.setTitle(ResourceParser.getResString(resource,
                    productNode.getAttribute("title")));
                product.setCatalog(productNode.getAttribute("catalog"));
                product.setCatalogResource(ResourceParser.getResString(resource,
                    productNode.getAttribute("catalog-resource")));
                
                Element propertiesElement = null;
                Element alarmsElement = null;
                Element actionsElement = null;
                Element iftttElement = null;
                Element viewElement = null;
                
                NodeList propertityNodeList = productNode.getChildNodes();
                
                // The LinkedHashMap keeps references in document order, and that order decides
                // which inherited view is chosen and which same-named alarm or action wins in the
                // merges.
                Map<String, DeviceClass> refClasses = new LinkedHashMap<String, DeviceClass>();
                
                // For properties, alarms, actions, ifttt and view, the last occurrence in the
                // product wins, while references from every classes element accumulate.
                for (int j = 0; j < propertityNodeList.getLength(); j++) {
                    if (!(propertityNodeList.item(j) instanceof Element)) {
                        continue;
                    }
                    
                    Element element = (Element)propertityNodeList.item(j);
                    if (element.getNodeName().equals("classes")) {
                        this.parseClassRefs(refClasses, element);
                    }
                    else if (element.getNodeName().equals("properties")) {
                        propertiesElement = element;
                    }
                    else if (element.getNodeName().equals("alarms")) {
                        alarmsElement = element;
                    }
                    else if (element.getNodeName().equals("actions")) {
                        actionsElement = element;
                    }
                    else if (element.getNodeName().equals("ifttt")) {
                        iftttElement = element;
                    }
                    else if (element.getNodeName().equals("view")) {
                        viewElement = element;
                    }
                }
                product.setDeviceClasses(refClasses);
                
                DeviceClass deviceClass = new DeviceClass();
                deviceClass.setName(product.getName());
                
                boolean hasDeviceClass = false;
                // These sections are parsed only when at least one of the three exists; any
                // missing ones are then passed to the DeviceModelXmlParser helpers as null
                // elements. An ifttt section on its own is therefore never parsed.
                if (propertiesElement != null || alarmsElement != null || actionsElement != null) {
                    hasDeviceClass = true;
                }
                
                if (hasDeviceClass) {
                    
                    // 属性
                    Map<String, Property> properties = DeviceModelXmlParser.parserProperty(propertiesElement,
                        resource);
                    deviceClass.setProperties(properties);
                    
                    // 报警
                    Map<String, Alarm> alarms = DeviceModelXmlParser.parserDeviceAlarm(alarmsElement,
                        resource);
                    deviceClass.setAlarms(alarms);
                    
                    // 报警汇总，包括公共设备信息里的报警信息
                    Map<String, Alarm> allAlarms = new HashMap<String, Alarm>();
                    // Referenced classes go in first, so the product's own alarms, and likewise
                    // its actions below, override same-named inherited ones in what IFTTT parsing
                    // sees.
                    collectAlarms(refClasses, allAlarms);
                    allAlarms.putAll(alarms);
                    
                    // 动作
                    Map<String, Action> actions = DeviceModelXmlParser.parserDeviceAction(
                        actionsElement, this.resourceDir, resource);
                    deviceClass.setActions(actions);
                    
                    // 动作汇总，包括公共设备信息里的动作信息
                    Map<String, Action> allActions = new HashMap<String, Action>();
                    collectActions(refClasses, allActions);
                    allActions.putAll(actions);
                    
                    // IFTTT
                    deviceClass.setIftttInfo(DeviceModelXmlParser.parseIftttInfo(iftttElement,
                        allAlarms, allActions, properties));
                }
                
                // 给设备类型补充公共信息中的上线、下线报警
                if (product.getDeviceClasses() != null) {
                    // A product that parsed no alarms starts from a new empty LinkedHashMap, so
                    // after this block getAlarms is non-null.
                    Map<String, Alarm> classAlarms = deviceClass.getAlarms();
                    if (classAlarms == null) {
                        classAlarms = new LinkedHashMap<String, Alarm>();
                    }
                    
                    // The common class is looked up in the shared list even when the product does
                    // not reference it. A DEVICE_ONLINE or DEVICE_OFFLINE alarm the product
                    // defines itself is never replaced.
                    DeviceClass commonClass = this.findDeviceClass("common");
                    if (commonClass != null && commonClass.getAlarms() != null) {
                        Map<String, Alarm> commonAlarms = commonClass.getAlarms();
                        if (commonAlarms.containsKey("DEVICE_ONLINE")
                            && !classAlarms.containsKey("DEVICE_ONLINE")) {
                            classAlarms.put("DEVICE_ONLINE", commonAlarms.get("DEVICE_ONLINE"));
                        }
                        
                        if (commonAlarms.containsKey("DEVICE_OFFLINE")
                            && !classAlarms.containsKey("DEVICE_OFFLINE")) {
                            classAlarms.put("DEVICE_OFFLINE", commonAlarms.get("DEVICE_OFFLINE"));
                        }
                    }
                    
                    deviceClass.setAlarms(classAlarms);
                }
                
                // 设备详情页
                if (viewElement != null) {
                    // The product's own view is parsed with the referenced classes passed in.
                    // Without a view element, the view comes from inheritView and stays unset if
                    // no referenced class has one.
                    deviceClass.setView(DeviceModelXmlParser.parserDefaultView(viewElement,
                        this.resourceDir, refClasses, resource));
                }
                else {
                    inheritView(product, deviceClass);
                }
                
                // 设置为产品默认设备类型
                product.setDefaultClass(deviceClass);
                // Products are keyed by name, so a later product with the same name replaces an
                // earlier one; the HashMap keeps no document order.
                products.put(product.getName(), product);
            }
        }
        
        return products;
    }
}

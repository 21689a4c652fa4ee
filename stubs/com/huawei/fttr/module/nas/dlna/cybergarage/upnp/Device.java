// Stand-in for the UPnP library's device (the UPnP control library the storage module was written against; not a dependency here): a media renderer read from its description document.
package com.huawei.fttr.module.nas.dlna.cybergarage.upnp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class Device {
    private final String location;

    private String friendlyName = "";

    private final List<Service> services = new ArrayList<>();

    private volatile boolean stopped;

    /**
     * A device described by the XML found at location (the LOCATION of its SSDP reply). Control
     * URLs are resolved against URLBase when the document has one, else against location.
     */
    public Device(String location, String descriptionXml) throws Exception {
        this.location = location;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        Document document = factory.newDocumentBuilder()
            .parse(new ByteArrayInputStream(descriptionXml.getBytes(StandardCharsets.UTF_8)));
        String base = text(document.getDocumentElement(), "URLBase");
        URL baseUrl = new URL(base.isEmpty() ? location : base);
        friendlyName = text(document.getDocumentElement(), "friendlyName");
        NodeList serviceNodes = document.getElementsByTagName("service");
        for (int i = 0; i < serviceNodes.getLength(); i++) {
            Element service = (Element) serviceNodes.item(i);
            String controlUrl = new URL(baseUrl, text(service, "controlURL")).toString();
            services.add(new Service(this, text(service, "serviceType"), controlUrl));
        }
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getLocation() {
        return location;
    }

    /**
     * The service of the given type (e.g. urn:schemas-upnp-org:service:AVTransport:1), or null.
     */
    public Service getService(String serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Ends this app's control of the device: later actions are not sent.
     */
    public boolean stop() {
        stopped = true;
        return true;
    }

    boolean isStopped() {
        return stopped;
    }
}

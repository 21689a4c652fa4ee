// Stand-in for the UPnP library's action (the UPnP control library the storage module was written against; not a dependency here): a SOAP control call to a renderer service.
package com.huawei.fttr.module.nas.dlna.cybergarage.upnp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class Action {
    private static final int TIMEOUT_MS = 5000;

    private final Service service;

    private final String name;

    private final Map<String, String> arguments = new LinkedHashMap<>();

    Action(Service service, String name) {
        this.service = service;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setArgumentValue(String argument, String value) {
        arguments.put(argument, value);
    }

    public void setArgumentValue(String argument, int value) {
        arguments.put(argument, String.valueOf(value));
    }

    /**
     * After a successful post, the out arguments of the reply; before it, the value set.
     */
    public String getArgumentValue(String argument) {
        return arguments.get(argument);
    }

    public int getArgumentIntegerValue(String argument) {
        try {
            return Integer.parseInt(getArgumentValue(argument).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Sends the action with its in arguments and reads the out arguments of the reply. False when
     * the device was stopped, could not be reached or answered with a fault.
     */
    public boolean postControlAction() {
        if (service.getDevice().isStopped()) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            byte[] body = envelope().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(service.getControlURL()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + service.getServiceType() + "#" + name + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                readReply(in);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String envelope() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
            .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"")
            .append(" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
            .append("<u:").append(name).append(" xmlns:u=\"").append(escape(service.getServiceType())).append("\">");
        for (Map.Entry<String, String> argument : arguments.entrySet()) {
            sb.append('<').append(argument.getKey()).append('>')
                .append(escape(argument.getValue()))
                .append("</").append(argument.getKey()).append('>');
        }
        sb.append("</u:").append(name).append("></s:Body></s:Envelope>");
        return sb.toString();
    }

    private static String escape(String value) {
        return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;");
    }

    private void readReply(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(buffer.toByteArray()));
        NodeList replies = document.getElementsByTagNameNS("*", name + "Response");
        if (replies.getLength() == 0) {
            return;
        }
        NodeList outs = replies.item(0).getChildNodes();
        for (int i = 0; i < outs.getLength(); i++) {
            Node node = outs.item(i);
            if (node instanceof Element) {
                String key = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
                arguments.put(key, node.getTextContent());
            }
        }
    }
}

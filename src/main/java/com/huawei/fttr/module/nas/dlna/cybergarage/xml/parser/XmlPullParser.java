/*
 * Builds a tree of Node objects from an XML byte stream by walking pull-parser events in a single
 * loop. A start tag creates a node named prefix:name, copies its attributes and hangs it under the
 * current node. An end tag climbs back to the parent, and text is stored on the current node. The
 * one-argument parse builds a namespace-aware parser and hands it to the two-argument parse, and
 * both wrap any failure in ParserException.
 */
package com.huawei.fttr.module.nas.dlna.cybergarage.xml.parser;

import com.huawei.fttr.module.nas.dlna.cybergarage.xml.Node;
import com.huawei.fttr.module.nas.dlna.cybergarage.xml.Parser;
import com.huawei.fttr.module.nas.dlna.cybergarage.xml.ParserException;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.LogUtils;

public class XmlPullParser extends Parser {
    private static final String TAG = XmlPullParser.class.getSimpleName();

    /**
     * Copies attributes by index from 0 to attrCount - 1, so attrCount must come from the start
     * tag the parser is positioned on right now.
     */
    private static void setNodeAttributesFromXmlParser(org.xmlpull.v1.XmlPullParser xmlParser, Node currNode, int attrCount) {
        for (int n = 0; n < attrCount; n++) {
            String attrName = xmlParser.getAttributeName(n);
            String attrValue = xmlParser.getAttributeValue(n);
            currNode.setAttribute(attrName, attrValue);
        }
    }

    /**
     * Text seen while no element is open, such as whitespace before the root tag, is dropped here
     * because currNode is still null.
     */
    private static void handleText(org.xmlpull.v1.XmlPullParser xmlParser, Node currNode) {
        String xmlText = xmlParser.getText();
        if (xmlText == null) {
            return;
        }
        if (currNode == null) {
            return;
        }
        currNode.setValue(xmlText);
    }

    /**
     * set NODE / parser(first:prefix, second: name)
     */
    private static void setNodeName(org.xmlpull.v1.XmlPullParser xmlParser, Node node) {
        // With namespace awareness on, the parser reports the prefix apart from the local name, so
        // <s:Body> gives prefix "s" and name "Body" and the node is named "s:Body"; an unprefixed
        // tag keeps just its name.
        String prefix = xmlParser.getPrefix();
        String name = xmlParser.getName();
        StringBuffer nodeName = new StringBuffer();
        if (prefix != null && !prefix.isEmpty()) {
            nodeName.append(prefix).append(":");
        }
        if (name != null && !name.isEmpty()) {
            nodeName.append(name);
        }
        node.setName(nodeName.toString());
    }

    public Node parse(org.xmlpull.v1.XmlPullParser xmlParser, InputStream inputStream) throws ParserException {
        try {
            Node rootNode = null;
            Node currNode = null;
            // A null encoding lets the parser work out the encoding from the stream itself.
            xmlParser.setInput(inputStream, null);
            int eventType = xmlParser.getEventType();
            while (eventType != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case org.xmlpull.v1.XmlPullParser.START_TAG:
                        Node node = new Node();
                        setNodeName(xmlParser, node);
                        setNodeAttributesFromXmlParser(xmlParser, node, xmlParser.getAttributeCount());
                        // attach the new node to the current parent
                        if (currNode != null) {
                            currNode.addNode(node);
                        }
                        currNode = node;
                        // Only the first start tag sets rootNode, so the outermost element is the
                        // one returned.
                        if (rootNode == null) {
                            rootNode = currNode;
                        }
                        break;

                    case org.xmlpull.v1.XmlPullParser.END_TAG:
                        // Climbs to the enclosing node so the next sibling element attaches under
                        // the right parent.
                        currNode = currNode.getParentNode1();
                        break;

                    case org.xmlpull.v1.XmlPullParser.TEXT:
                        handleText(xmlParser, currNode);
                        break;

                    // The initial START_DOCUMENT event lands here and is only logged.
                    default:
                        LogUtils.logVerbose(TAG, "Unknown event type");
                        break;
                }
                eventType = xmlParser.next();
            }
            // Stays null when the stream holds no element at all.
            return rootNode;
        } catch (Exception e) {
            throw new ParserException(e);
        }
    }

    @Override
    public Node parse(InputStream iStream) throws ParserException {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // Needed so setNodeName receives the prefix and the local name as separate values.
            factory.setNamespaceAware(true);
            org.xmlpull.v1.XmlPullParser xpp = factory.newPullParser();
            return parse(xpp, iStream);
        } catch (Exception e) {
            throw new ParserException(e);
        }
    }
}

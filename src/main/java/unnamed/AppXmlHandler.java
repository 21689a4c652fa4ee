/*
 * SAX handler that fills one shared App from an app-descriptor XML document as the parser streams
 * events. startElement clears the text buffer and reads attributes: the apps element supplies
 * resource, and the app element supplies name, title and extension point. characters appends text,
 * and endElement copies it into the App's icon or entry. Because there is only one App, a later
 * app, icon or entry element overwrites earlier values, so read getApp and getResource only after
 * parsing ends.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.plugin.model.app.App;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AppXmlHandler extends DefaultHandler {

    App app = new App();
    String resource;
    String text;

    /**
     * Maps an absent attribute to an empty string, so the App setters never receive null.
     */
    private String getAttributeValue(String attr, Attributes attributes) {
        if (attributes.getValue(attr) == null) {
            return "";
        } else {
            return attributes.getValue(attr);
        }
    }

    public App getApp() {
        return app;
    }

    public String getResource() {
        return resource;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Collects the character data of the current element, which endElement stores as icon or entry.
        text += new String(ch, start, length);
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        if ("icon".equalsIgnoreCase(qName)) {
            app.setIcon(text);
        }

        if ("entry".equalsIgnoreCase(qName)) {
            app.setEntry(text);
        }
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
        text = "";

        if ("apps".equalsIgnoreCase(qName)) {
            resource = attributes.getValue("resource");
            if (SdkStringUtils.isEmpty(resource)) {
                resource = attributes.getValue("resource-file");
            }
        }

        if ("app".equalsIgnoreCase(qName)) {
            app.setName(getAttributeValue("name", attributes));
            app.setTitle(getAttributeValue("title", attributes));
            app.setExtendsPoint(getAttributeValue("extend-point", attributes));
        }
    }
}

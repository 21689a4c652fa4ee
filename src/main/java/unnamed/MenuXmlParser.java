/*
 * Builds a map of HomeMenuItem objects from a SAX parse of menu XML, keyed by each menu's name
 * attribute. startElement opens a menu, child menu or tool link and clears the text buffer, and
 * characters collects the element's text. endElement then either files a finished container into
 * its parent or applies the collected text as one field. Two flags, inChildMenus and
 * inToolLinkType, decide whether a leaf value goes to the current tool, the current child menu or
 * the current top-level menu. Resource names are resolved against the app's own package, and
 * custom filter and pre-jump classes are created reflectively by name.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.entity.ToolInfo;
import com.huawei.netopen.common.entity.ToolType;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MenuXmlParser extends DefaultHandler {
    private static final String TAG = "bp7";
    /**
     * Receives each menu when its end tag is read; a repeated name replaces the earlier entry, and
     * setMenus swaps in another map to fill.
     */
    private Map<String, HomeMenuItem> menus = new HashMap<>();
    private String currentMenuName;
    private HomeMenuItem currentMenu;

    /**
     * Shared across all childMenus blocks: it is cleared when one opens and copied into the
     * current menu when it closes.
     */
    private final Map<String, HomeMenuItem> childMenus = new HashMap<>();
    private String currentChildMenuName;
    private HomeMenuItem currentChildMenu;
    private boolean inChildMenus;

    private boolean inToolLinkType;
    /**
     * Reused the same way as childMenus: cleared at each toolLinkType start and copied into the
     * owning menu at its end.
     */
    private final Map<ToolType, ToolInfo> toolLinkTypes = new HashMap<>();
    private ToolInfo currentToolInfo;
    private ToolType currentToolType;
    /**
     * Holds the text of the element being read; it is reset at every start tag.
     */
    private final StringBuilder textBuffer = new StringBuilder();

    private final Resources resources;
    private final String packageName;

    public MenuXmlParser(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may deliver one element's text in several chunks, so every chunk is appended; each
        // chunk is trimmed on its own before appending.
        String calValue = new String(ch, start, length);
        textBuffer.append(calValue.trim());
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, HomeMenuItem> getMenus() {
        return menus;
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        switch (qName) {
            case "menu": {
                // Keyed by the name attribute read at the start tag; a missing attribute gives a
                // null key.
                menus.put(currentMenuName, currentMenu);
                break;
            }
            case "childMenus": {
                // putAll copies the entries, so clearing childMenus at the next block does not
                // empty this menu's children.
                currentMenu.getChildMenus().putAll(childMenus);
                inChildMenus = false;
                break;
            }
            case "childMenu": {
                childMenus.put(currentChildMenuName, currentChildMenu);
                break;
            }
            case "toolLinkType": {
                // Tool links inside a child menu belong to that child; otherwise they belong to
                // the top-level menu.
                if (inChildMenus) {
                    currentChildMenu.getToolsInfo().putAll(toolLinkTypes);
                } else {
                    currentMenu.getToolsInfo().putAll(toolLinkTypes);
                }
                inToolLinkType = false;
                break;
            }
            case "linkType": {
                // Keyed by the type the latest tooType element set, so a linkType without one
                // reuses the previous link's type.
                toolLinkTypes.put(currentToolType, currentToolInfo);
                break;
            }
            default: {
                // Tool fields are checked first because a toolLinkType block can sit inside
                // childMenus, where both flags are true.
                if (inToolLinkType) {
                    applyToolField(qName, currentToolInfo);
                } else if (inChildMenus) {
                    applyMenuField(qName, currentChildMenu);
                } else {
                    applyMenuField(qName, currentMenu);
                }
            }
        }
    }

    public void setMenus(Map<String, HomeMenuItem> menus) {
        this.menus = menus;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clearing here means a leaf's end tag sees only its own text; container end tags do not
        // read the buffer.
        textBuffer.setLength(0);
        if (TextUtils.equals("menu", qName)) {
            currentMenuName = attributes.getValue("name");
            currentMenu = new HomeMenuItem(currentMenuName);
            applyMenuDefaults(currentMenu);
            return;
        }
        if (TextUtils.equals("childMenus", qName)) {
            inChildMenus = true;
            childMenus.clear();
            return;
        }
        if (TextUtils.equals("childMenu", qName)) {
            currentChildMenuName = attributes.getValue("name");
            currentChildMenu = new HomeMenuItem(currentChildMenuName);
            applyMenuDefaults(currentChildMenu);
            return;
        }
        if (TextUtils.equals("toolLinkType", qName)) {
            inToolLinkType = true;
            toolLinkTypes.clear();
            return;
        }
        if (TextUtils.equals("linkType", qName)) {
            currentToolInfo = new ToolInfo();
            // Gives each link a reqCode of 0 unless a reqCode element follows.
            currentToolInfo.setReqCode(0);
        }
    }

    /**
     * Applied before any child element is read, so tags absent from the XML keep these values.
     */
    private void applyMenuDefaults(HomeMenuItem menuItem) {
        menuItem.setUserPlugin(true);
        menuItem.setConnectWiFi(true);
        menuItem.setLocalPermissions(false);
        menuItem.setCanUseOffline(false);
        menuItem.setUseLocalTitle(false);
        // A null class name yields a filter that accepts every item.
        menuItem.setCustomMenuShowResult(createCustomMenuShowResult(null));
        menuItem.setLocalLoginShow(false);
    }

    @SuppressLint("DiscouragedApi")
    private void applyMenuField(String tag, HomeMenuItem target) {
        String value = textBuffer.toString();
        switch (tag) {
            case "titleName": {
                // getIdentifier returns 0 when no string resource has that name, so an unknown
                // name stores 0.
                target.setTitleName(resources.getIdentifier(value, "string", packageName));
                break;
            }
            case "isUserPlugin": {
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // text, including empty, gives false.
                target.setUserPlugin(Boolean.parseBoolean(value));
                break;
            }
            case "sonMenuType": {
                target.setSonMenuType(value);
                break;
            }
            case "isConnectWiFi": {
                target.setConnectWiFi(Boolean.parseBoolean(value));
                break;
            }
            case "localPermissions": {
                target.setLocalPermissions(Boolean.parseBoolean(value));
                break;
            }
            case "weight": {
                target.setWeight(StringUtils.stringToInt(value, 10000));
                break;
            }
            case "isCanUseOffline": {
                target.setCanUseOffline(Boolean.parseBoolean(value));
                break;
            }
            case "customMenuShowResult": {
                target.setCustomMenuShowResult(createCustomMenuShowResult(value));
                break;
            }
            case "goModule": {
                target.setGoModule(value);
                break;
            }
            case "groupId": {
                target.setGroupId(value);
                break;
            }
            case "isSingleTopActivity": {
                target.setSingleTopActivity(Boolean.parseBoolean(value));
                break;
            }
            case "toolDetails": {
                target.setToolDetails(resources.getIdentifier(value, "string", packageName));
                break;
            }
            case "toolIcon": {
                target.setToolIcon(resources.getIdentifier(value, "drawable", packageName));
                break;
            }
            case "customPreJumpValid": {
                target.setCustomPreJumpValid(createCustomPreJumpValid(value));
                break;
            }
            // Tags not listed here go on to applyBooleanTag, which ignores anything it does not
            // know.
            default: {
                applyBooleanTag(tag, target);
            }
        }
    }

    @SuppressLint("DiscouragedApi")
    private void applyBooleanTag(String tag, HomeMenuItem target) {
        String value = textBuffer.toString();
        switch (tag) {
            case "isLocalLoginShow": {
                target.setLocalLoginShow(Boolean.parseBoolean(value));
                break;
            }
            case "isUseLocalTitle": {
                target.setUseLocalTitle(Boolean.parseBoolean(value));
                break;
            }
            default:
                break;
        }
    }

    private void applyToolField(String tag, ToolInfo target) {
        String value = textBuffer.toString();
        switch (tag) {
            case "tooType": {
                // The type is also remembered as the key used when the enclosing linkType closes.
                currentToolType = ToolType.getToolType(value);
                target.setToolType(currentToolType);
                break;
            }
            case "capability": {
                target.setCapability(value);
                break;
            }
            case "reqCode": {
                target.setReqCode(StringUtils.stringToInt(value, 0));
                break;
            }
            case "content": {
                target.setContent(value);
                break;
            }
            case "webClass": {
                target.setWebClass(value);
                break;
            }
            case "urlParams": {
                target.setUrlParams(value);
                break;
            }
            case "nceCapability": {
                target.setNceCapability(value);
                break;
            }
            default:
                break;
        }
    }

    private HomeMenuItemFilter createCustomMenuShowResult(String className) {
        // An empty or null name gives an accept-all filter, while a failed instantiation below
        // gives null instead.
        if (StringUtils.isEmpty(className)) {
            return bean -> true;
        }
        try {
            // The object comes from CommonUtils.newInstance(className) followed by a no-argument
            // newInstance call, and is cast to HomeMenuItemFilter.
            return (HomeMenuItemFilter) CommonUtils.newInstance(className).newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            Logger.error(TAG, "get CustomMenuShowResult error");
            return null;
        }
    }

    private PreJumpValid createCustomPreJumpValid(String className) {
        if (StringUtils.isEmpty(className)) {
            return null;
        }
        try {
            Object customPreJumpValid = CommonUtils.newInstance(className).newInstance();
            // An object that is not a PreJumpValid is discarded and null is returned, the same as
            // for an empty name or a failed creation.
            if (customPreJumpValid instanceof PreJumpValid) {
                return (PreJumpValid) customPreJumpValid;
            }
        } catch (IllegalAccessException | InstantiationException e) {
            Logger.error(TAG, "get getCustomPreJumpValid error");
        }
        return null;
    }
}

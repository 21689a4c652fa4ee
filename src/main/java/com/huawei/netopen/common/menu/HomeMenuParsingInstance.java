/*
 * Keeps one shared menu registry, filled by SAX-parsing a menu XML stream with MenuXmlParser, and
 * answers lookups by first-level key and, through getChildMenus, by child key. The init methods
 * store the Context first, because each parse builds its MenuXmlParser with the current context.
 * They parse only while their target map is empty, so later streams are ignored and only the
 * context changes. Every parse also merges its results into homeMenuItems, so customer menu
 * entries become visible to the main lookups as well.
 */
package com.huawei.netopen.common.menu;

import android.content.Context;

import com.huawei.netopen.common.entity.HomeMenuItem;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import unnamed.MenuXmlParser;

/**
 * 解析mainview的首页，设置界面中实体数据
 *
 */
public final class HomeMenuParsingInstance {
    private static final String TAG = HomeMenuParsingInstance.class.getSimpleName();

    /**
     * Receives the results of every parse, whichever output map the caller passed; a later parse
     * replaces entries that have the same key.
     */
    private final Map<String, HomeMenuItem> homeMenuItems = new HashMap<>();

    /**
     * Filled only through initCustomerHomeMenu, and only while it is still empty.
     */
    private final Map<String, HomeMenuItem> customerHomeMenuItems = new HashMap<>();

    private Context context;

    /**
     * 采用静态内部类的方式实现单例，保证对象只初始化一次
     *
     */
    private HomeMenuParsingInstance() {

    }

    /**
     * 解析menuXml文件
     */
    public void parseHomeMenuXml(InputStream menuStream) {

        // Passing homeMenuItems as the output map merges the same results into the same map twice,
        // which leaves one copy of each entry.
        parseHomeMenuXml(menuStream, homeMenuItems);

    }

    /**
     * 解析menuXml文件到指定POJO中
     *
     * @param out 解析结果存放的map
     */
    public void parseHomeMenuXml(InputStream menuStream, Map<String, HomeMenuItem> out) {

        final SAXParserFactory saxPerserFactory = getSAXParserFactory();

        try {
            // A new parser and handler are built on each call, so no parse state is carried from
            // one stream to the next.
            final SAXParser parser = saxPerserFactory.newSAXParser();
            final MenuXmlParser bp = new MenuXmlParser(context);
            parser.parse(menuStream, bp);

            // The results are merged only after parse returns, so a stream that fails partway adds
            // nothing to either map.
            homeMenuItems.putAll(bp.getMenus());
            out.putAll(bp.getMenus());
        } catch (ParserConfigurationException | IOException | SAXException e) {
            // A failed parse is only logged and the maps keep their earlier contents; the stream
            // is not closed here.
            Logger.error(TAG, "parse App menu.xml failed parseHomeMenuXml error=%s", e.toString());
        }
    }

    /**
     * 获取单例
     */
    public static HomeMenuParsingInstance getHomeMenuParsingInstance() {
        return HomeMenuParsingHolder.INSTANCE;
    }

    private SAXParserFactory getSAXParserFactory() {
        final SAXParserFactory spf = SAXParserFactory.newInstance();
        try {
            // If one of these setFeature calls throws, the features after it are left unset and
            // the factory is still returned.
            spf.setFeature("http://xml.org/sax/features/namespaces", true);
            spf.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
            spf.setFeature("http://xml.org/sax/features/validation", false);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            spf.setFeature("http://xml.org/sax/features/string-interning", true);
            return spf;
        } catch (final SAXException e) {
            Logger.error(TAG, "pares has SAX Exception");
        } catch (final ParserConfigurationException e) {
            Logger.error(TAG, "pares has ParserConfiguration Exception", e);
        }
        return spf;
    }

    /**
     * 通过一级菜单key和子菜单key查找子菜单
     */
    public HomeMenuItem getChildMenuItem(String key, String menuFilter) {
        // Returns null when the first-level key is unknown or when that item has no child under
        // menuFilter.
        final HomeMenuItem per = homeMenuItems.get(key);
        if (per != null && per.getChildMenus().containsKey(menuFilter)) {
            return per.getChildMenus().get(menuFilter);
        }
        return null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 通过key查找页面中的一级菜单
     */
    public HomeMenuItem getHomeMenuItem(String key) {
        return homeMenuItems.get(key);
    }

    public Map<String, HomeMenuItem> getHomeMenuItems() {
        // Returns the live internal map, so any change a caller makes to it alters the registry.
        return homeMenuItems;
    }

    public void initCustomerHomeMenu(Context paramContext, InputStream inputStream) {
        this.context = paramContext;
        // Only the first call with a non-empty result parses; the context is updated on every
        // call, even when the parse is skipped.
        if (!customerHomeMenuItems.isEmpty()) {
            return;
        }
        parseHomeMenuXml(inputStream, customerHomeMenuItems);
    }

    /**
     * 根据Menu.xml配置的文件解析一级菜单
     */
    public void initHomeMenu(Context paramContext, InputStream inputStream) {
        this.context = paramContext;
        if (!homeMenuItems.isEmpty()) {
            return;
        }
        parseHomeMenuXml(inputStream);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The holder class is initialised on the first getHomeMenuParsingInstance call, and the JVM
     * runs that initialisation once.
     */
    private static class HomeMenuParsingHolder {
        public static final HomeMenuParsingInstance INSTANCE = new HomeMenuParsingInstance();
    }

}

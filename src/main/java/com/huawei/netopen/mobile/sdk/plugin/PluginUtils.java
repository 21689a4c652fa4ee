/*
 * Refreshes a plugin's public JavaScript file from the app's bundled asset. replacePublicjs walks
 * a plugin directory tree depth first until it meets a META-INF directory. It reads each XML
 * descriptor there with getPublicJsPath to get the public-js-path attribute. isInsideDir then
 * checks that the resolved target stays under the parent of META-INF, and copyPublicJs overwrites
 * that file with the asset www/public_js/hw_plugin_public.js. I/O and parse failures are logged
 * and swallowed, so callers get no error signal.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class PluginUtils {
    private static final String      logTag = PluginUtils.class.getName();

    private PluginUtils() {
    }

    /**
     * Compares canonical paths, so ".", ".." and symbolic links are resolved before the test. The
     * base gets a trailing separator so that a sibling with a longer name fails: base /p/plugin
     * accepts /p/plugin/www/a.js but rejects /p/plugin2/a.js. The base directory itself does not
     * count as inside. A null base or a failure to canonicalise gives false.
     */
    private static boolean isInsideDir(File baseDir, File target) {
        if (baseDir == null) {
            return false;
        }
        try {
            String base = baseDir.getCanonicalPath();
            String path = target.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            Logger.error(logTag, "isInsideDir IOException");
            return false;
        }
    }

    /**
     * Parses the descriptor at xmlPath and returns the root element's public-js-path attribute.
     * DOM gives an empty string when that attribute is absent. This method returns null when the
     * file is missing or cannot be parsed. The finally block closes the stream on every path.
     */
    private static String getPublicJsPath(String xmlPath) {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        InputStream in = null;
        try {
            // Entity references stay unexpanded and comments are dropped, since only one attribute
            // of the root is read.
            builderFactory.setExpandEntityReferences(false);
            builderFactory.setIgnoringComments(true);
            builderFactory.setNamespaceAware(false);
            in = new FileInputStream(xmlPath);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // External entities resolve to empty content
            builder.setEntityResolver(new EntityResolver() {

                ByteArrayInputStream emptyStream = new ByteArrayInputStream("".getBytes());

                @Override
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(emptyStream);
                }
            });
            Document document = builder.parse(in);
            Element plugin = document.getDocumentElement();
            return plugin.getAttribute("public-js-path");
        } catch (FileNotFoundException e) {
            Logger.error(logTag, "getPublicJsPath FileNotFoundException");
        } catch (ParserConfigurationException e) {
            Logger.error(logTag, "getPublicJsPath ParserConfigurationException");
        } catch (SAXException e) {
            Logger.error(logTag, "getPublicJsPath SAXException");
        } catch (IOException e) {
            Logger.error(logTag, "getPublicJsPath IOException");
        } finally {
            FileUtil.closeIoStream(in);
        }
        return null;
    }

    /**
     * Overwrites srcPath with the bundled asset, but only when a file already exists there; a
     * missing target is only logged and stays absent. The asset is opened through the application
     * context held by MobileSDKInitalCache before the existence check, so it is opened even when
     * nothing is copied.
     */
    public static void copyPublicJs(String srcPath) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File srcFile = new File(srcPath);
            in = MobileSDKInitalCache.getInstance().getCtx().getAssets()
                    .open("www/public_js/hw_plugin_public.js");

            if (!srcFile.exists()) {
                Logger.info(logTag, srcFile + " not found.");
            } else {
                // A failed delete is only logged. Opening the stream with append false truncates
                // the file anyway, so the copy still replaces the old content.
                if (!srcFile.delete()) {
                    Logger.info(logTag, "can not delete exist file : " + srcFile);
                }
                out = new FileOutputStream(srcPath, false);
                int len = -1;
                byte[] buf = new byte[1024];
                // Copies in 1 KB chunks. read returns -1 at the end of the asset and otherwise the
                // byte count, so a short last chunk is written exactly.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            }
        } catch (IOException e) {
            Logger.error(logTag, "copyPublicJs IOException", e);
        } finally {
            FileUtil.closeIoStream(out);
            FileUtil.closeIoStream(in);
        }
    }

    /**
     * Recursive walk. An empty path, a non-directory or a null listing ends it silently.
     * Subdirectories are visited in listFiles order, which is not sorted.
     */
    public static void replacePublicjs(String targetPath) {
        if (StringUtils.isEmpty(targetPath)) {
            return;
        }

        File target = new File(targetPath);
        if (!target.exists() || !target.isDirectory()) {
            //The folder does not exist or is not a directory
            return;
        }

        File[] fileArray = target.listFiles();
        if (fileArray == null) {
            return;
        }

        for (File f : fileArray) {
            if (f.isDirectory()) {
                //A META-INF directory holds the plugin descriptors
                if ("META-INF".equalsIgnoreCase(f.getName())) {
                    File[] metaFiles = f.listFiles();
                    if (metaFiles == null) {
                        continue;
                    }
                    for (File metaFile : metaFiles) {
                        if (metaFile.getName().endsWith(".xml")) {
                            //Start parsing xml
                            String publicJsPath = getPublicJsPath(metaFile.getAbsolutePath());
                            if (!StringUtils.isEmpty(publicJsPath)) {
                                //Copy the public js to the path named in the descriptor
                                String publicJsTarget = f.getParent() + File.separator + publicJsPath;
                                if (isInsideDir(f.getParentFile(), new File(publicJsTarget))) {
                                    copyPublicJs(publicJsTarget);
                                } else {
                                    Logger.error(logTag, "public-js-path is outside the plugin folder");
                                }
                            }
                        }
                    }
                    // Returning here ends this call once a META-INF directory is handled, so its
                    // remaining siblings are not visited. In a nested call only that branch ends,
                    // and the caller's loop goes on with its next entry.
                    return;
                }
                replacePublicjs(f.getAbsolutePath());
            }
        }
    }
}

/*
 * Holds quote-tool data as a lazily created singleton. Template fields are kept in a private
 * SharedPreferences file, with each key scoped to the current account and server. Product and
 * scheme calls are delegated to ProductRepository and SchemeDao. One static Template is filled by
 * reflecting over its declared fields; getTemplate reloads it from preferences on every call, and
 * the save methods update it and write it back. A scheme with id "temp" is also kept in a static
 * field, and getScheme returns it in place of a SchemeDao lookup.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.tools.entry.Product;
import com.huawei.netopen.module.tools.entry.Scheme;
import com.huawei.netopen.module.tools.entry.Template;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * 缓存数据
 */
public class QuoteCache {

    private static final String CACHE_NAME = "quote_cache";

    private static final String[] SENSITIVE_KEYS = {"username", "phone"};

    private static final String TEMP_ID = "temp";

    /**
     * Values for these keys are Base64-encoded and passed through AesStrings.encryptString before
     * they are stored, and are read back through CodecUtil.restoreString and then
     * Base64Utils.decodeToString.
     */
    public static final Set<String> sensitiveKeySet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(SENSITIVE_KEYS)));

    private static Scheme tempScheme;
    /**
     * A single shared instance that loadTemplate and saveTemplateFields update in place, so every
     * caller of getTemplate receives the same object.
     */
    private static final Template template = new Template();

    private final SharedPreferences preferences;

    private QuoteCache() {
        preferences = BaseApplication.getInstance().getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        loadTemplate();
    }

    public static QuoteCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static String userScopedKey(String key) {
        // Appends the stored "userAccount" and "SERVERIP" values to the key; for example, key
        // "phone" with account "u1" and server "srv" becomes "phoneu1_srv", which keeps data from
        // different logins apart.
        return key + AppSharedPreferences.getString("userAccount") + "_" + AppSharedPreferences.getString("SERVERIP");
    }

    private String readCached(String key) {
        String value = preferences.getString(userScopedKey(key), null);
        if (sensitiveKeySet.contains(key)) {
            return Base64Utils.decodeToString(CodecUtil.restoreString(value));
        }
        return value;
    }

    private void loadTemplate() {
        Field[] fields = Template.class.getDeclaredFields();
        for (Field field : fields) {
            String key = field.getName();
            String value = readCached(key);
            // A missing or blank stored value resets the field to "", so old data from another
            // account never remains on the shared template.
            if (!StringUtils.isBlank(value)) {
                BeanPropertyUtil.setProperty(template, key, field.getType(), value);
            } else {
                BeanPropertyUtil.setProperty(template, key, field.getType(), "");
            }
        }
    }

    /**
     * 获取指定产品ID插件
     *
     */
    public int getSchemeIndex(String productOid) {
        // Delegates to SchemeDao.deleteScheme with the product id and returns its int result.
        return SchemeDao.deleteScheme(productOid);
    }

    /**
     * 获取所有产品ID
     */
    public List<Product> getProducts() {
        return ProductRepository.listProducts();
    }

    /**
     * 获取指定流水号的插件
     */
    public Scheme getScheme(String flagNo) {
        if (TEMP_ID.equals(flagNo)) {
            return QuoteCache.tempScheme;
        }
        return SchemeDao.getScheme(flagNo);
    }

    /**
     * 获得所有的工程方案
     */
    public List<Scheme> getSchemes() {
        return SchemeDao.listSchemes();
    }

    /**
     * 获得模板信息
     */
    public Template getTemplate() {
        loadTemplate();
        return template;
    }

    /**
     * 保存产品ID信息
     */
    public void saveProduct(Product product) {
        ProductRepository.saveProduct(product);
    }

    /**
     * 保存产品ID信息
     */
    public void saveProducts(List<Product> productList) {
        for (Product product : productList) {
            ProductRepository.saveProduct(product);
        }
    }

    /**
     * 保存插件
     */
    public void saveScheme(Scheme scheme) {
        ReportAppFunctionUtil.cacheUsedFunctionInfo("setScheme");
        // The "temp" scheme is kept in memory as well as being passed on to SchemeDao.saveScheme.
        if (TEMP_ID.equals(scheme.getId())) {
            tempScheme = scheme;
        }
        SchemeDao.saveScheme(scheme);
    }

    /**
     * 保存模板信息
     */
    public void saveTemplateFields(JSONObject templateJson) {
        if (null == templateJson) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();

        Field[] fields = Template.class.getDeclaredFields();
        for (Field field : fields) {
            String key = field.getName();
            String value = templateJson.getString(key);
            // JSON nulls can come through as the text "null", so those are stored as "" as well.
            if (StringUtils.isBlank(value) || "null".equals(value)) {
                value = "";
            }
            // The in-memory template is updated with the plain value before any sensitive value is
            // encoded for storage.
            BeanPropertyUtil.setProperty(template, key, field.getType(), value);
            if (sensitiveKeySet.contains(key)) {
                value = AesStrings.encryptString(Base64Utils.encode(value));
            }
            editor.putString(userScopedKey(key), value);
        }

        // apply writes the changes asynchronously; the in-memory template already holds the new
        // values.
        editor.apply();
    }

    /**
     * 保存模板信息
     */
    public void saveTemplate(Template templateConfig) {
        JSONObject templateJson = (JSONObject) JSON.toJSON(templateConfig);
        saveTemplateFields(templateJson);
    }

    private static class SingletonHolder {

        /**
         * Created by JVM class initialisation on the first getInstance call, so the preferences
         * are opened and loaded only when first needed.
         */
        public static final QuoteCache INSTANCE = new QuoteCache();
    }
}

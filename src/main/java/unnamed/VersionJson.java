/*
 * Builds small fastjson2 request bodies for version queries, a new JSONObject per call, holding
 * the version under a key that depends on the kind of query.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;

/**
 * VersionJson  版本查询请求体构造
 *
 */
public class VersionJson {
    private static final String TAG = "et1";

    private VersionJson() {
    }

    /**
     * Produces {"statementVersion": version}; nothing is validated.
     */
    public static JSONObject statementJson(String version) {
        JSONObject jsonbodys = new JSONObject();
        jsonbodys.put("statementVersion", version);
        return jsonbodys;
    }

    public static JSONObject appJson(String version, String mac) {
        JSONObject jsonbodys = new JSONObject();
        jsonbodys.put("appVersion", version);

        // mac is added only when SdkStringUtils.isValid accepts it; otherwise the body carries
        // appVersion alone.
        if (SdkStringUtils.isValid(mac)){
            jsonbodys.put("mac", mac);
        }

        return jsonbodys;
    }

    /**
     * Same shape as statementJson but under the key "version".
     */
    public static JSONObject versionJson(String version) {
        JSONObject jsonbodys = new JSONObject();
        jsonbodys.put("version", version);
        return jsonbodys;
    }


}

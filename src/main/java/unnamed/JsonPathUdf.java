/*
 * Extracts the value at a JSONPath from a JSON string and returns it re-serialized as JSON text,
 * as a user-defined function.
 */
package unnamed;

import com.alibaba.fastjson2.JSONPath;
import com.alibaba.fastjson2.JSONReader;
import com.aliyun.odps.udf.UDF;

public class JsonPathUdf extends UDF {
    public String extractJsonValue(String str, String path) {
        if (str == null || str.isEmpty()) {
            return null;
        }

        Object value = null;

        // Swallows any parse or path failure, which leaves value null so the method returns null.
        try (JSONReader reader = JSONReader.Y2(str)) {
            value = JSONPath.C(path).k(reader);
        } catch (Throwable ignore) {
            // ignore
        }

        if (value == null) {
            return null;
        }

        try {
            return com.alibaba.fastjson2.JSON.toJSONString(value);
        } catch (Exception ignore) {
            // ignore
            return null;
        }
    }
}

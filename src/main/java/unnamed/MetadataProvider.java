package unnamed;

import com.alibaba.fastjson2.JSONObject;

/**
 * A plugin definition object that can describe itself (its metadata) as JSON.
 */
public interface MetadataProvider {
    JSONObject getMetadata();
}

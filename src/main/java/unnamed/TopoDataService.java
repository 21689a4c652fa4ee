package unnamed;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dsbridge.CompletionHandler;

/**
 * What the topology plug-in page asks of the app: the gateway's topology and device list, the
 * page's resource texts and pictures, opening a device's page, and moving the web view back,
 * refreshing or reloading it. The home app answers from the user's gateway, the maintenance app
 * from the gateway being serviced.
 */
public interface TopoDataService {
    void back();

    void destroy();

    /**
     * Ends the page's pull-to-refresh.
     */
    void refresh();

    void reload();

    /**
     * Queries the gateway and its devices and answers the page with the topology.
     */
    void loadTopo(CompletionHandler completionHandler);

    /**
     * Answers the page from the cached device list.
     */
    void refreshTopo(CompletionHandler completionHandler);

    /**
     * The resource texts of the plug-in page now shown, in the app's language.
     */
    JSONObject getPluginResource();

    /**
     * Opens the page of the device named by the MAC and type in params.
     */
    JSONObject openDevManagePage(JSONObject params);

    /**
     * The picture files in the folder.
     */
    JSONArray getImgFileList(String filePath);
}

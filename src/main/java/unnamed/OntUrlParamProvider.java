package unnamed;

import android.net.Uri;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.maintenance.GatewayLabelInfo;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;

/**
 * ont source parameter provider
 */
public class OntUrlParamProvider implements NameFormatter {
    /**
     * appends the ont source parameters to the url
     *
     * @param formattedTitle formatted class title
     * @param url            web url
     */
    @Override
    public String apply(String formattedTitle, String url) {
        // Without gateway label info the sn parameter is sent empty rather than omitted.
        GatewayLabelInfo labelInfo =
            MaintainBaseApplication.getInstance().getGatewayLabelInfo();
        String sn = (labelInfo == null ? "" : labelInfo.getSn());
        // Joins every parameter with '&', so url must already contain a query part. Stored values
        // other than the ont name are appended as they are, with no encoding.
        return url + "&sourceObject=" + AppSharedPreferences.getString("SourceObjects") +
            "&ontName=" + Uri.encode(AppSharedPreferences.getString("OntName")) + "&ontUuid=" + AppSharedPreferences.getString(
            "SourceObjectsUuid") + "&sn=" + sn + "&commonUuid=" + AppSharedPreferences.getString("commonUuid");
    }
}

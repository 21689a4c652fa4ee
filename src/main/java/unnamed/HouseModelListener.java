/*
 * Turns the string result of a house model query into a HouseData for the caller's callback. For
 * the MANUAL file type, text that begins with HOUSE_DATA_HEADER is rejected with ActionException
 * code "999"; any other text is passed through as raw manual data. Every other file type is parsed
 * by the StructureParser.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.HouseData;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;

public class HouseModelListener implements Response.Listener<String> {
    private static final String TAG = "kaa";

    private static final String HOUSE_DATA_HEADER = "id,type,x1,y1,x2,y2,x3,y3,x4,y4";

    private final Callback<HouseData> callback;

    private final QueryHouseModelParam.FileType fileType;

    private final StructureParser parser;

    public HouseModelListener(@NonNull Callback<HouseData> callback, @NonNull QueryHouseModelParam.FileType fileType, @NonNull StructureParser parser) {
        this.callback = callback;
        this.fileType = fileType;
        this.parser = parser;
    }

    @Override
    public void onSuccess(String houseModelData) {
        if (QueryHouseModelParam.FileType.MANUAL.equals(fileType)) {
            if (houseModelData.startsWith(HOUSE_DATA_HEADER)) {
                callback.exception(new ActionException("999"));
                return;
            }
            HouseData houseData = new HouseData();
            houseData.setManualHouseData(houseModelData);
            callback.handle(houseData);
            return;
        }
        callback.handle(parser.parseHouseData(houseModelData));
    }

    @Override
    public void onError(ActionException error) {
        // Logs the failure and then forwards the same exception, so the callback receives it
        // unchanged.
        SensitiveLogger.errorWithThrowable(TAG, "failed to queryHouseModel", error);
        callback.exception(error);
    }
}

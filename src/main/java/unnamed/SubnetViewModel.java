/*
 * Relays gateway-search and subnet events from MainThreadEventBus into four LiveValue holders that
 * views read as LiveData, and forwards search commands to GatewaySearchManager. Observers are
 * registered in the constructor and removed in onCleared, so each stays subscribed for the
 * lifetime of the ViewModel. Every observer reads the event payload from its second argument and
 * casts it to the type its holder expects.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;
import com.huawei.netopen.module.home.entry.SearchInfoParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

public class SubnetViewModel extends ViewModel {
    private final LiveValue<List<SubnetInfo>> subnetInfos = new LiveValue<>();

    private final LiveValue<Integer> layerCount = new LiveValue<>();

    private final LiveValue<List<GatewayDevice>> searchResults = new LiveValue<>();

    private final LiveValue<List<GatewayDevice>> historyDevices = new LiveValue<>();

    public SubnetViewModel() {
        // Field initializers run before the constructor body whatever their position in the class,
        // so the observer fields declared below are already set here.
        MainThreadEventBus.getInstance().register(EventId.UPDATE_SUBNET_INFO, subnetInfoObserver);
        MainThreadEventBus.getInstance().register(EventId.SEARCH_SUBNET_INFO, searchObserver);
        MainThreadEventBus.getInstance().register(EventId.SUBNET_LAYER_COUNT, layerCountObserver);
        MainThreadEventBus.getInstance().register(EventId.UPDATE_HISTORY,historyObserver);
    }

    public LiveData<List<GatewayDevice>> getSearchResults() {
        return searchResults;
    }

    public LiveData<List<GatewayDevice>> getHistoryDevices() {
        return historyDevices;
    }

    public LiveData<List<SubnetInfo>> getSubnetInfos() {
        return subnetInfos;
    }

    public LiveData<Integer> getLayerCount() {
        return layerCount;
    }

    private final Observer historyObserver= (o, o2) -> historyDevices.postValue((List<GatewayDevice>) o2);

    /**
     * A null map becomes an empty list, so observers of getSubnetInfos never receive null from
     * this path. List order follows the map's iteration order.
     */
    private final Observer subnetInfoObserver = (o, o2) -> {
        Map<String, SubnetInfo> messageData = (Map<String, SubnetInfo>) o2;
        if (messageData != null) {
            List<SubnetInfo> subnetInfoList = new ArrayList<>(messageData.values());
            subnetInfos.postValue(subnetInfoList);
        } else {
            subnetInfos.postValue(new ArrayList<>());
        }
    };

    /**
     * A payload that is not an Integer fails at this cast.
     */
    private final Observer layerCountObserver = (o, o2) -> layerCount.postValue((Integer) o2);

    private final Observer searchObserver = (o, o2) -> {
        final List<GatewayDevice> gatewayDevices = (List<GatewayDevice>) o2;
        // Passed on as is, so a null payload reaches observers as null.
        searchResults.postValue(gatewayDevices);
    };

    /**
     * 网关搜索
     */
    public void startSearch(Context context, SearchInfoParam info, boolean doSubnetSearch) {
        GatewaySearchManager.getInstance().searchGateways(context, info, doSubnetSearch);
    }

    /**
     * 网关搜索
     */
    public void startSearchWithoutContext(@androidx.annotation.NonNull SearchInfoParam param, boolean doSubnet) {
        // A null context is handed to the search manager, so no Context is required from the
        // caller.
        GatewaySearchManager.getInstance().searchGateways(null, param, doSubnet);
    }

    /**
     * 停止搜索
     */
    public void cancelSearch() {
        GatewaySearchManager.getInstance().stopSearch();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Each event id is paired with the same observer instance used in the constructor.
        MainThreadEventBus.getInstance().unregister(EventId.UPDATE_SUBNET_INFO, subnetInfoObserver);
        MainThreadEventBus.getInstance().unregister(EventId.SEARCH_SUBNET_INFO, searchObserver);
        MainThreadEventBus.getInstance().unregister(EventId.SUBNET_LAYER_COUNT, layerCountObserver);
        MainThreadEventBus.getInstance().unregister(EventId.UPDATE_HISTORY,historyObserver);
    }

    public void filterSubnets(List<String> filter) {
        GatewaySearchManager.getInstance().updateSubnetInfo(filter);
    }
}

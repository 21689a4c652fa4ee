package unnamed;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.module.home.control.appcontrol.AppManageConfigFragment;

import java.util.List;

/**
 * Forwards item selection and list changes to the fragment given at construction.
 */
public class AppManageAdapter extends RecyclerViewAdapter {
    private final AppManageConfigFragment fragment;

    public AppManageAdapter(AppManageConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onAppSelected(AppItem2 item) {
        this.fragment.updateItem(item);
    }

    public void onAppsChanged(List<AppItem2> data) {
        this.fragment.replaceItems(data);
    }
}

/*
 * Routes app selection and list-replacement events from the list to one of two targets. Each
 * constructor fills one of the two target fields and sets the other to null, and both event
 * methods test the fragment field first, falling back to the listener only when no fragment was
 * given.
 */
package unnamed;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.module.home.control.appcontrol.AppManageConfigFragment;

import java.util.List;

/**
 * Forwards item selection and list changes to the fragment or listener given at construction.
 */
public class AppManageAdapter extends RecyclerViewAdapter {
    private final AppManageConfigFragment fragment;

    private final AppChangeListener listener;

    public AppManageAdapter(AppManageConfigFragment fragment) {
        this.fragment = fragment;
        this.listener = null;
    }

    public AppManageAdapter(AppChangeListener listener) {
        this.fragment = null;
        this.listener = listener;
    }

    /**
     * A single selected item goes to the fragment's updateItem, while a whole new list goes to
     * replaceItems; the listener receives the same two events under matching names.
     */
    public void onAppSelected(AppControlItem item) {
        if (this.fragment != null) {
            this.fragment.updateItem(item);
        } else {
            this.listener.onAppSelected(item);
        }
    }

    public void onAppsChanged(List<AppControlItem> data) {
        if (this.fragment != null) {
            this.fragment.replaceItems(data);
        } else {
            this.listener.onAppsChanged(data);
        }
    }

    /**
     * Receives the changes of a page that is not an AppManageConfigFragment.
     */
    public interface AppChangeListener {
        void onAppSelected(AppControlItem item);

        void onAppsChanged(List<AppControlItem> items);
    }
}

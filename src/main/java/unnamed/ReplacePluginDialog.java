/*
 * Builds a message dialog that shows plugins in a two-column grid and hands the chosen one to a
 * listener on confirm. initRootView inflates the layout, creates the dialog and an adapter over
 * the shared plugins list, and records each selection. initCustomizeView needs that adapter, so it
 * must run after initRootView; it refreshes the adapter before the base setup.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.homenetwork.R;

import java.util.ArrayList;
import java.util.List;

public class ReplacePluginDialog extends AppMessageDialog {

    protected ReplacePluginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class ReplacePluginBuilder extends AppMessageDialog.Builder {
        /**
         * The adapter is given this same list object, so setPlugins changes its contents instead
         * of replacing the field.
         */
        private List<ToolItem> plugins = new ArrayList<>();

        private ToolItemAdapter adapter;

        private OnPluginSelectedListener callback;

        /**
         * Preset to the first plugin by setPlugins and replaced on each adapter selection; confirm
         * passes this value on.
         */
        private ToolItem selectedPlugin;

        public ReplacePluginBuilder(Context context) {
            super(context);
        }

        public ReplacePluginBuilder(Context context, int themeResId) {
            super(context, themeResId);
        }

        public interface OnPluginSelectedListener {
            void onSelected(ToolItem plugin);
        }

        public ReplacePluginBuilder setCallback(OnPluginSelectedListener listener) {
            callback = listener;
            return this;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void initCustomizeView() {
            adapter.notifyDataSetChanged();
            super.initCustomizeView();
        }

        @Override
        protected void initRootView() {
            mRootView = LayoutInflater.from(mContext)
                    .inflate(R.layout.dialog_replace_plugin_card, null);
            mAppDialog = new ReplacePluginDialog(mContext, mThemeResId);

            RecyclerView recyclerViewAppInfo = mRootView.findViewById(R.id.rv_mainpage_plugin);
            recyclerViewAppInfo.setLayoutManager(new GridLayoutManager(mContext, 2));
            adapter = new ToolItemAdapter(mContext, plugins);
            recyclerViewAppInfo.setAdapter(adapter);

            // A selection only updates the field; nothing reaches the listener until confirm.
            adapter.setOnItemSelectedListener(plugin -> selectedPlugin = plugin);

            addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // Confirm with no listener does nothing; otherwise the listener gets the
                    // current selection, which is null if setPlugins was never called and nothing
                    // was tapped.
                    if (callback != null) {
                        callback.onSelected(selectedPlugin);
                    }
                }
            });
        }


        public ReplacePluginBuilder setPlugins(List<ToolItem> list) {
            plugins.clear();
            plugins.addAll(list);
            // An empty list makes get(0) throw. Otherwise the first plugin is preselected, so
            // confirming without a tap still reports one.
            selectedPlugin = plugins.get(0);
            return this;
        }
    }
}

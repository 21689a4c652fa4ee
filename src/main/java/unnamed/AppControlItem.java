package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;

import java.util.List;

/**
 * One app of an app control class, as a list row with a check box. Selecting the row switches the
 * app itself on (and clearing it switches the app off), so the class handed back carries the
 * choice.
 */
public class AppControlItem extends ListItem {
    private static final int ROW_PADDING_DP = 16;

    private static final RecyclerViewAdapter.ViewHolderFactory VIEW_HOLDER_FACTORY =
            new RecyclerViewAdapter.ViewHolderFactory() {
                @Override
                public AppViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
                    Context context = parent.getContext();
                    LinearLayout row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    int padding = Math.round(ROW_PADDING_DP * context.getResources().getDisplayMetrics().density);
                    row.setPadding(padding, padding, padding, padding);
                    row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView name = new TextView(context);
                    row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                    CheckBox checkBox = new CheckBox(context);
                    checkBox.setClickable(false);
                    checkBox.setFocusable(false);
                    row.addView(checkBox);
                    return new AppViewHolder(row, name, checkBox);
                }
            };

    private final AppManageClass.App app;

    private final String className;

    private final String vendor;

    public AppControlItem(AppManageClass.App app, String className) {
        super(VIEW_HOLDER_FACTORY);
        this.app = app;
        this.className = className;
        String found = AppVendorItem.classifyVendor(app.getName() == null ? "" : app.getName());
        this.vendor = found.isEmpty() ? AppVendorItem.VENDOR_OTHER : found;
    }

    public AppManageClass.App getApp() {
        return app;
    }

    public String getAppId() {
        return app.getName();
    }

    public String getClassName() {
        return className;
    }

    /**
     * The vendor group of the app; apps of no known vendor are in the "other" group.
     */
    public String getVendor() {
        return vendor;
    }

    public boolean isSelected() {
        return AppManageEnableStatus.ON.getValue().equals(app.getEnable());
    }

    public void setSelected(boolean selected) {
        app.setEnable(selected ? AppManageEnableStatus.ON.getValue() : AppManageEnableStatus.OFF.getValue());
    }

    private static class AppViewHolder extends ViewHolder<AppControlItem> {
        private final TextView nameView;

        private final CheckBox checkBox;

        AppViewHolder(View itemView, TextView nameView, CheckBox checkBox) {
            super(itemView);
            this.nameView = nameView;
            this.checkBox = checkBox;
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            nameView.setText(mItem.getAppId());
            checkBox.setChecked(mItem.isSelected());
        }

        /**
         * A tap flips the app and tells the adapter, which hands the change to its page.
         */
        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            mItem.setSelected(!mItem.isSelected());
            checkBox.setChecked(mItem.isSelected());
            ((AppManageAdapter) adapter).onAppSelected(mItem);
        }
    }
}

/*
 * Fills a two-column grid of app classes; each cell shows the class label and icon from
 * AppControlCatalog, a status line and a toggle. getView reuses recycled cells through
 * ListViewHolder. It sets which divider lines show from the cell's position and the list size,
 * then fills the text and binds the click handlers. The adapter keeps the caller's list: toggling
 * writes the new enable value into the list item and redraws, and a tap on a cell only reports its
 * position to the registered OnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageClass;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;

import java.util.List;
import java.util.Locale;

/**
 * 应用分类控制列表项适配器
 */
public class ClassControlAdapter extends BaseAdapter {
    
    private static final int ROW_COUNT = 2;
    
    /**
     * Cells per row; the rules in updateDividerVisibility test position parity and the last row
     * against this value.
     */
    private static final int COLUMN_COUNT = 2;
    
    private final Context context;
    
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<AppManageClass> classes;
    
    private OnItemClickListener itemClickListener;
    
    public ClassControlAdapter(Context context, List<AppManageClass> classes) {
        this.context = context;
        this.classes = classes;
    }
    
    /**
     * A class counts as limited only when its own enable value is ON and at least one of its apps
     * is ON. For example, a class that is ON with three apps, two of them ON, shows the limit
     * string formatted with 2 in the normal text colour. A class that is ON but has no app ON
     * falls back to the no-limit string in grey.
     */
    private void updateStatusText(TextView statusTxt, AppManageClass appManageClass) {
        boolean hasStatsLimit = appManageClass.getEnable().equals(AppManageEnableStatus.ON.getValue());
        String statusStr = context.getString(R.string.app_manage_app_no_limit);
        if (hasStatsLimit) {
            int numOfAppWithLimit = 0;
            List<AppManageClass.App> apps = appManageClass.getApp();
            for (AppManageClass.App app : apps) {
                if (TextUtils.equals(app.getEnable(), AppManageEnableStatus.ON.getValue())) {
                    ++numOfAppWithLimit;
                }
            }
            if (numOfAppWithLimit > 0) {
                statusStr = String.format(Locale.ROOT, context.getString(R.string.app_manage_app_limit_num), numOfAppWithLimit);
            } else {
                // Clearing the flag here makes the colour below match the no-limit text.
                hasStatsLimit = false;
            }
        }
        statusTxt.setText(statusStr);
        statusTxt.setTextColor(hasStatsLimit ? context.getColor(R.color.text_color_v3) : context.getColor(R.color.text_gray_v3));
    }
    
    /**
     * Starts with the vertical, horizontal and start lines shown and the end line hidden, then
     * hides lines case by case. With five classes, only cell 2 keeps the vertical line and cells 3
     * and 4 lose the horizontal line. Cell 4, alone in the last row, shows the end line instead of
     * the start line. The position 0 block runs last, so it overrides the others: with two
     * classes, cell 0 first gets the end line from the even-size rule and is then reset to the
     * start line.
     */
    private void updateDividerVisibility(ListViewHolder holder, int position) {
        // 以下是控制分割线显示逻辑
        holder.lineVertical.setVisibility(View.VISIBLE);
        holder.lineHorizontal.setVisibility(View.VISIBLE);
        holder.lineVerticalStart.setVisibility(View.VISIBLE);
        holder.lineVerticalEnd.setVisibility(View.GONE);
        if (position % COLUMN_COUNT == 1 || position == 0 || position > classes.size() - COLUMN_COUNT) {
            holder.lineVertical.setVisibility(View.GONE);
        }
        
        if (position >= classes.size() - COLUMN_COUNT) {
            holder.lineHorizontal.setVisibility(View.GONE);
        }
        
        if (classes.size() % COLUMN_COUNT == 0) { // 偶数项情况
            if (position == classes.size() - COLUMN_COUNT) {
                holder.lineVertical.setVisibility(View.GONE);
                holder.lineVerticalStart.setVisibility(View.GONE);
                holder.lineVerticalEnd.setVisibility(View.VISIBLE);
            }
        } else { // 奇数项情况
            // With an odd count, the last cell sits alone in the final row at index size - 1.
            if (position == classes.size() - COLUMN_COUNT + 1) {
                holder.lineHorizontal.setVisibility(View.GONE);
                holder.lineVerticalStart.setVisibility(View.GONE);
                holder.lineVerticalEnd.setVisibility(View.VISIBLE);
            }
        }
        
        if (position == 0) {
            holder.lineVertical.setVisibility(View.GONE);
            holder.lineVerticalStart.setVisibility(View.VISIBLE);
            holder.lineVerticalEnd.setVisibility(View.GONE);
        }
    }
    
    @Override
    public int getCount() {
        return classes == null ? 0 : classes.size();
    }
    
    @Override
    public AppManageClass getItem(int position) {
        // Returns null for a null list; an out-of-range position still throws from List.get.
        return classes == null ? null : classes.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the class when the
        // list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // A new cell is inflated and its views are looked up once; the holder is then stored as
        // the tag so recycled cells skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(),
                com.huawei.netopen.module.home.R.layout.class_control_single_new, null);
            holder = new ListViewHolder();
            holder.lineVertical = convertView.findViewById(com.huawei.netopen.module.home.R.id.v_line_v);
            holder.lineVerticalStart = convertView.findViewById(com.huawei.netopen.module.home.R.id.v_line_v_start);
            holder.lineVerticalEnd = convertView.findViewById(com.huawei.netopen.module.home.R.id.v_line_v_end);
            holder.lineHorizontal = convertView.findViewById(com.huawei.netopen.module.home.R.id.v_line_h);
            holder.tvClassName = convertView.findViewById(com.huawei.netopen.module.home.R.id.tv_class_name);
            holder.tvClassStatus = convertView.findViewById(com.huawei.netopen.module.home.R.id.tv_class_status);
            holder.switchControl = convertView.findViewById(com.huawei.netopen.module.home.R.id.sv_class_control);
            holder.ivClassIcon = convertView.findViewById(com.huawei.netopen.module.home.R.id.iv_class_icon);
            holder.rlClass = convertView.findViewById(com.huawei.netopen.module.home.R.id.rl_class);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        
        // Dividers are reset on every bind because a recycled cell still carries the settings of
        // its previous position.
        updateDividerVisibility(holder, position);
        
        AppManageClass appManageClass = classes.get(position);
        // A null entry keeps whatever name, icon, switch state and status the cell already had.
        if (appManageClass != null) {
            holder.tvClassName.setText(AppControlCatalog.getAppLabel(context, appManageClass.getName()));
            holder.ivClassIcon.setImageDrawable(AppControlCatalog.getAppIcon(context, appManageClass.getName()));
            // getEnable must not be null here, because equals is called on it.
            holder.switchControl.setChecked(appManageClass.getEnable().equals(AppManageEnableStatus.ON.getValue()));
            updateStatusText(holder.tvClassStatus, appManageClass);
        }
        
        // The toggle is hidden on every bind, so its click handler below runs only if something
        // else makes it visible.
        holder.switchControl.setVisibility(View.GONE);
        holder.switchControl.setOnClickListener(v -> {
            boolean isChecked = holder.switchControl.isChecked();
            // The value is written into the caller's list item, and notifyDataSetChanged then
            // rebinds the visible cells, refreshing the status line.
            classes.get(position).setEnable(isChecked ? AppManageEnableStatus.ON.getValue() : AppManageEnableStatus.OFF.getValue());
            notifyDataSetChanged();
        });
        
        // The listener is read when the tap happens, so a listener set after binding still
        // receives it.
        holder.rlClass.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
        
        return convertView;
    }
    
    
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    
    /**
     * Replaces the list without calling notifyDataSetChanged, so the grid shows the new list only
     * after that is called.
     */
    public void setClasses(List<AppManageClass> classes) {
        this.classes = classes;
    }
    
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    
    /**
     * Caches the views of one cell and is kept as that cell's tag.
     */
    private static class ListViewHolder {
        View lineVertical;
        
        View lineVerticalStart;
        
        View lineVerticalEnd;
        
        View lineHorizontal;
        
        TextView tvClassName;
        
        TextView tvClassStatus;
        
        SwitchCompat switchControl;
        
        ImageView ivClassIcon;
        
        RelativeLayout rlClass;
    }
}

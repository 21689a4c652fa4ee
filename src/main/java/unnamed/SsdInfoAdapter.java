/*
 * RecyclerView adapter that lists SsdCopyInfo entries as single-choice rows. Each row shows a
 * name, the model SN when one is known, and a usage bar, and tapping a row makes it the selected
 * one. selectedPosition holds the choice, starting at 0, and getSelectedItem reads it back. bind
 * first resets the radio icon to unselected, and onBindViewHolder then marks the selected row, so
 * recycled views do not keep an old mark.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

import java.util.ArrayList;
import java.util.List;

public class SsdInfoAdapter extends RecyclerView.Adapter<SsdInfoAdapter.SsdViewHolder> {
    public static final float HIGH_USAGE_THRESHOLD = 0.9f;

    public List<SsdCopyInfo> ssdList = new ArrayList<>();

    public int selectedPosition = 0;

    /**
     * The items are copied into the existing list rather than keeping the caller's list. The
     * adapter is not notified, so the caller has to trigger a refresh, and a null argument throws
     * from addAll.
     */
    public void setSsdList(List<SsdCopyInfo> ssdList) {
        this.ssdList.clear();
        this.ssdList.addAll(ssdList);
    }

    @Override
    public int getItemCount() {
        return ssdList.size();
    }

    public SsdCopyInfo getSelectedItem() {
        // selectedPosition has to be within range; with an empty list, get throws
        // IndexOutOfBoundsException.
        return ssdList.get(selectedPosition);
    }


    @Override
    public void onBindViewHolder(@NonNull SsdViewHolder holder, final int position) {
        if (ssdList == null || ssdList.isEmpty()) {
            return;
        }
        holder.bind(ssdList.get(position));
        if (position == selectedPosition) {
            SsdViewHolder.getSelectIcon(holder).setImageDrawable(AppContextHolder.getContext()
                    .getDrawable(R.drawable.ic_radiobutton_select));
        }
        holder.itemView.setOnClickListener(v -> {
            // position is captured when the row is bound. notifyDataSetChanged rebinds every row,
            // so both the old and new selection icons update.
            selectedPosition = position;
            notifyDataSetChanged();
        });
    }


    @NonNull
    @Override
    public SsdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_storage_expansion_ssd_info, parent, false);
        return new SsdViewHolder(itemView);
    }

    public static class SsdViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView snView;
        public final TextView usageView;

        public ImageView selectIconView;

        public ProgressBar usageProgressBar;

        public SsdViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_ssd_name);
            snView = itemView.findViewById(R.id.tv_ssd_sn);
            usageView = itemView.findViewById(R.id.tv_ssd_usage);
            selectIconView = itemView.findViewById(R.id.iv_ssd_select);
            usageProgressBar = itemView.findViewById(R.id.pb_ssd_usage);
        }

        public void bind(SsdCopyInfo ssdInfo) {
            nameView.setText(ssdInfo.getName());
            String modelSn = DeviceInfoModel.getInstance().getModelSn(ssdInfo.getSn());
            // A null or empty model SN hides the SN line. The line is made visible again in the
            // other case because views are recycled.
            if (modelSn == null || modelSn.isEmpty()) {
                snView.setVisibility(View.GONE);
            } else {
                snView.setVisibility(View.VISIBLE);
                snView.setText(String.format(ExtendedStringUtils.getStringResource(R.string.storage_expansion_ssd_sn),
                        modelSn));
            }

            // The bar's maximum is the total size and its progress is the rounded used size, so
            // its fill follows the used share.
            usageProgressBar.setMax(ssdInfo.getTotalSize());

            float usedRatio = ssdInfo.getUsedSize() / ssdInfo.getTotalSize();
            // At or above HIGH_USAGE_THRESHOLD the high-usage drawable is used; below it, the
            // normal one.
            boolean isHighUsage = usedRatio >= HIGH_USAGE_THRESHOLD;
            usageProgressBar.setProgressDrawable(AppContextHolder.getContext()
                    .getDrawable(isHighUsage ? R.drawable.high_ssd_usage_progress_bg :
                            R.drawable.normal_ssd_usage_progress_bg));
            usageProgressBar.setProgress(Math.round(ssdInfo.getUsedSize()));

            usageView.setText(String.format(ExtendedStringUtils.getStringResource(R.string.storage_expansion_ssd_usage),
                    SizeFormatter.formatUsed((long) ssdInfo.getUsedSize()),
                    SizeFormatter.formatTotal(ssdInfo.getTotalSize())));

            // Every bind starts from the unselected icon; onBindViewHolder overrides it only for
            // selectedPosition.
            selectIconView.setImageDrawable(AppContextHolder.getContext()
                    .getDrawable(R.drawable.ic_radiobutton_un_select));
        }

        /**
         * Static accessor that onBindViewHolder uses to reach the select icon.
         */
        public static ImageView getSelectIcon(SsdViewHolder ssdViewHolder) {
            return ssdViewHolder.selectIconView;
        }
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View of one row of the link quality list; shows the item it is bound to.
 */
public abstract class DeviceHealthViewHolder extends RecyclerView.ViewHolder {
    protected DeviceHealthViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(DeviceHealthItem item, Context context);
}

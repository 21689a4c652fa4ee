/*
 * Binds a list of AreaEntity rows into item views of a shared list adapter. For each row, convert
 * looks up the row's views, fills them from the entity, then attaches click handlers. The view
 * fields hold only the most recently bound row's views, so they are valid only within one convert
 * call. A tap on a radio button leaves exactly that row selected and refreshes the list; a tap on
 * the row body goes to the registered listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;

import java.util.List;

public class AreaAdapter extends AbstractComAdapter<AreaEntity> {

    private TextView letterView;

    private TextView areaNameView;

    private TextView areaIdView;

    private RadioButton selectView;

    private View areaLayout;

    private OnItemClickListener itemClickListener;

    public AreaAdapter(Context context, List<AreaEntity> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * Text is read from mDatas by position, but the checked state comes from item.
     */
    private void bindItem(AreaEntity item, final int position) {
        areaNameView.setText(mDatas.get(position).getAreaName());
        areaIdView.setText(mDatas.get(position).getAreaId());
        letterView.setText(mDatas.get(position).getLetter());
        // Only entities flagged isFirst show the letter; GONE on the others makes it take no
        // space.
        if (mDatas.get(position).isFirst()) {
            letterView.setVisibility(View.VISIBLE);
        } else {
            letterView.setVisibility(View.GONE);
        }
        selectView.setChecked(item.isSelected());
    }

    /**
     * Must run before bindItem and setListener, since both write through these fields.
     */
    private void initView(ViewHolder holder) {
        letterView = (TextView)holder.getView(R.id.item_area_txtLetter);
        areaNameView = (TextView)holder.getView(R.id.item_area_txtAreaName);
        areaIdView = (TextView)holder.getView(R.id.item_area_txtAreaId);
        selectView = (RadioButton)holder.getView(R.id.item_area_rtnSelect);
        areaLayout = holder.getView(R.id.item_area_lLArea);
    }

    private void setListener(final int position) {
        // The lambda captures this bind's position. Clearing every flag first leaves only this
        // entity selected, and notifyDataSetChanged redraws each radio button from the new flags.
        selectView.setOnClickListener(view -> {
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setSelected(false);
            }
            mDatas.get(position).setSelected(true);
            notifyDataSetChanged();
        });

        areaLayout.setOnClickListener(view -> {
            // With no listener set, taps on the row body are ignored.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, AreaEntity item, int position) {
        // Order matters: look up the views first, then fill them, then attach listeners to those
        // same views.
        initView(holder);
        bindItem(item, position);
        setListener(position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setData(List<AreaEntity> data) {
        // A null list is ignored and the current data kept. Otherwise the caller's list reference
        // is stored, so the caller's later edits show on the next refresh.
        if (data != null) {
            this.mDatas = data;
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}

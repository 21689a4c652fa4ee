/*
 * Backs a list view with QuestionProgressEntity items, showing each item's remark and time in an
 * inflated row. The row's two TextViews are cached in a ViewHolder stored as the row's tag. A null
 * list counts as empty, and item IDs are the positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.module.mysetting.entry.QuestionProgressEntity;

import java.util.List;

public class QuestionProgressAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<QuestionProgressEntity> mList;

    public QuestionProgressAdapter(Context context, List<QuestionProgressEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            // Inflates without a parent, so the layout attributes on the row's root are not
            // applied against the list. Recycled rows skip inflation and reuse the tagged holder.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_question_progress_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Reads mList directly; this is reached only for positions below getCount, which is zero
        // when the list is null.
        QuestionProgressEntity item = mList.get(position);
        holder.txtProgress.setText(item.getRemark());
        holder.txtDateTime.setText(item.getTime());
        return view;
    }

    private static class ViewHolder {
        TextView txtProgress, txtDateTime;

        ViewHolder(View view) {
            txtProgress = view.findViewById(R.id.txt_progress);
            txtDateTime = view.findViewById(R.id.txt_date_time);
        }
    }
}

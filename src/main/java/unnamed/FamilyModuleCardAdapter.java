/*
 * Feeds a list of ToolTaskState items into card rows for an AdapterView. getView either inflates a
 * new row and stores a holder in its tag, or reuses the recycled row and its holder. It then hands
 * the holder the item and the three listeners. Each listener is read at bind time, so one set
 * after rows are shown reaches only rows bound afterwards.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.netopen.homenetwork.R;

import java.util.List;

public class FamilyModuleCardAdapter extends BaseAdapter {

    private static final String TAG = "ys3";

    private final List<ToolTaskState> items;

    private CardActions.OnCardClickListener itemListener;

    private CardActions.OnMoreClickListener moreListener;

    private CardActions.OnToggleListener toggleListener;

    public FamilyModuleCardAdapter(List<ToolTaskState> items) {
        this.items = items;
    }

    public void setItemListener(CardActions.OnCardClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMoreListener(CardActions.OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setToggleListener(CardActions.OnToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, so IDs shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FamilyModuleCardHolder cardHolder;
        if (convertView == null) {
            // A null root means the row gets no layout params from the parent at inflation.
            view = View.inflate(parent.getContext(), R.layout.family_module_card_item_view, null);
            cardHolder = new FamilyModuleCardHolder(view);
            view.setTag(cardHolder);
        } else {
            view = convertView;
            // Recycled rows always carry the holder that was stored in their tag when they were
            // first inflated.
            cardHolder = (FamilyModuleCardHolder) convertView.getTag();
        }
        final ToolTaskState toolTaskState = items.get(position);
        cardHolder.setItem(toolTaskState);
        // The listeners are passed on every bind rather than once, so the holder always gets the
        // adapter's current ones.
        cardHolder.bindView(parent.getContext(), toolTaskState, itemListener, toggleListener, moreListener);

        return view;
    }
}

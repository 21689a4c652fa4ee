/*
 * Renders SubNetItem rows, each with a name, an optional highlighted substring, a divider line and
 * a radio button marking the selected item. For each row, convert first caches that row's views in
 * the adapter's fields through initView, then fills them through initData. Because these fields
 * are overwritten for every row, initView must always run before initData. setData replaces both
 * the list and the selection and refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.adapter.AbstractComAdapter;
import com.huawei.netopen.common.ui.adapter.ViewHolder;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.module.tools.entry.SubNetItem;

import java.util.List;
import java.util.Locale;

public class SubNetAdapter extends AbstractComAdapter<SubNetItem>
{
    
    private TextView nameView;
    
    private RadioButton radioButton;
    
    private SubNetItem selected;
    
    private View lineView;
    
    public SubNetAdapter(Context context, List<SubNetItem> listData, int rowLayoutId)
    {
        super(context, listData, rowLayoutId);
    }
    
    @Override
    public void convert(ViewHolder viewHolder, SubNetItem item, int position)
    {
        this.initView(viewHolder);
        this.initData(position);
    }
    
    public SubNetItem getSelectedItem()
    {
        return selected;
    }
    
    public void setData(List<SubNetItem> source, SubNetItem selectedItem)
    {
        this.selected = selectedItem;
        // The caller's list is kept by reference, so getData returns that same list and later
        // changes to it show up in the adapter.
        this.mDatas = source;
        notifyDataSetChanged();
    }
    
    public List<SubNetItem> getData()
    {
        return this.mDatas;
    }
    
    private void initData(int position)
    {
        String fullText = mDatas.get(position).getShowName();
        String hightlightContent = mDatas.get(position).getHightLight();
        if (!StringUtils.isBlank(hightlightContent))
        {
            SpannableString s = new SpannableString(fullText);
            ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(ContextCompat.getColor(mContext, com.huawei.netopen.common.R.color.theme_color_v3));
            // The match ignores case, and Locale.ROOT keeps the lowercasing independent of the
            // device locale. The highlight text must occur in the name: for "Office-LAN" with
            // "lan", the index is 7 and the span covers 7 to 10, coloring "LAN".
            int startIndex = fullText.toLowerCase(Locale.ROOT).indexOf(hightlightContent.toLowerCase(Locale.ROOT));
            s.setSpan(colorSpan, startIndex, startIndex + hightlightContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameView.setText(s);
        }
        else
            nameView.setText(mDatas.get(position).getShowName());
        // The divider is hidden on the last row and on any item whose isShowLine is false.
        lineView.setVisibility((position == mDatas.size() - 1 || !mDatas.get(position).isShowLine()) ? View.GONE
            : View.VISIBLE);
        // Selection is matched with equals, so a null selection leaves every row unchecked.
        radioButton.setChecked(mDatas.get(position).equals(selected));
    }
    
    private void initView(final ViewHolder viewHolder)
    {
        nameView = viewHolder.getView(R.id.item_name);
        radioButton = viewHolder.getView(R.id.item_radio);
        // Taps do not toggle the radio directly; its checked state is set only from `selected` in
        // initData.
        radioButton.setClickable(false);
        lineView = viewHolder.getView(R.id.item_line);
    }
    
}

/*
 * Shows a list of website strings, each row with an optional clear icon whose visibility is fixed
 * at construction. Tapping the icon opens a common confirm dialog. The entry is removed from the
 * backing list and the list redrawn only when the user confirms. The backing list is the caller's
 * own list object, so removals show up there as well.
 */
package com.huawei.netopen.module.ont.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.module.ont.R;

import java.util.List;

public class EditForbidWebAdapter extends BaseAdapter
{
    private final Context mContext;

    List<String> mDataList;

    /**
     * Set once in the constructor; decides for every row whether the clear icon is shown.
     */
    private boolean isShowDelBtn;

    public EditForbidWebAdapter(Context context, List<String> list, boolean isShow)
    {
        mContext = context;
        mDataList = list;
        isShowDelBtn = isShow;
    }

    @Override
    public int getCount()
    {
        if (mDataList == null)
        {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.item_edit_forbid_webs, null);
            viewHolder = new ViewHolder();
            viewHolder.webName = convertView.findViewById(R.id.tv_item_edit_forbid_web);
            viewHolder.icClear = convertView.findViewById(R.id.ic_clear);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.webName.setText(mDataList.get(position));
        viewHolder.icClear.setVisibility(isShowDelBtn ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind and captures the position of this bind.
        viewHolder.icClear.setOnClickListener((v) ->
        {
            DialogUtil.showCommonDialog(
                mContext, com.huawei.netopen.common.R.string.notice,
                com.huawei.netopen.common.R.string.Confirm_to_delete_website,
                new AppCommonDialog.OnClickResultCallback()
                {
                    @Override
                    public void cancel()
                    {
                    }

                    @Override
                    public void confirm()
                    {
                        // Removes by index from the shared list; notifyDataSetChanged then
                        // rebuilds the rows, so later entries move up one place.
                        mDataList.remove(position);
                        notifyDataSetChanged();
                    }
                });
        });
        return convertView;
    }

    /**
     * Swaps the backing list without notifying; the caller refreshes.
     */
    public void setDataList(List<String> dataList)
    {
        this.mDataList = dataList;
    }

    static class ViewHolder
    {
        TextView webName;

        ImageView icClear;
    }
}

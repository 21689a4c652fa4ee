/*
 * Pull-refresh adapter for the search results whose empty tip depends on the query. With no query
 * the tip is blank; when a query finds nothing, it shows a no-result message containing the query.
 */
package com.huawei.netopen.module.ont.search;

import android.content.Context;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.EmptyTipItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.PullRefreshAdapter;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.util.Locale;

/**
 * Search Adapter
 *
 */
public class SearchDeviceAdapter extends PullRefreshAdapter {

    private final Context context;

    public SearchDeviceAdapter(Context context) {
        // Starts with a blank empty tip, the same one used for an empty query.
        super(new EmptyTipItem(0, 0));
        this.context = context;
    }

    /**
     * 搜索提示的空布局
     *
     * @param searchValue 搜索的文本框的值
     * @param itemSize    显示的列表数量
     */
    public void setEmptyItem(String searchValue, int itemSize) {
        if (StringUtils.isEmpty(searchValue)) {
            setEmptyTip(new EmptyTipItem(0, 0));
            return;
        }
        if (itemSize > 0) {
            // When there are results, the current tip is left unchanged.
            return;
        }
        // Locale.ROOT keeps the formatting independent of the device locale; the query fills the
        // placeholder.
        String emptyTips = String.format(Locale.ROOT, context.getString(R.string.device_search_nodata), searchValue);
        setEmptyTip(new EmptyTipItem(emptyTips, R.drawable.no_record));
    }

}

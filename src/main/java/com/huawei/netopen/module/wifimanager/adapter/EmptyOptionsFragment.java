/*
 * Shows the common empty layout with its tip set to the no-data message. initData is empty, so the
 * fragment loads nothing and only displays this placeholder.
 */
package com.huawei.netopen.module.wifimanager.adapter;

import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.fragment.BaseFragment;

/**
 * 无选项无数据
 */
public class EmptyOptionsFragment extends BaseFragment {

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        TextView textView = rootView.findViewById(R.id.tv_empty_tip);
        textView.setText(getString(R.string.widget_text_nodata));
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.layout_empty;
    }
}

package com.huawei.netopen.module.ont.contract;

import android.view.View;

/**
 * 公共RecyclerView点击事件接口
 */
public interface IRecyclerViewClickListener {

    /**
     * RecyclerView点击事件
     *
     * @param view 具体View
     * @param position item的索引值
     */
    void onItemClick(View view, int position);

}

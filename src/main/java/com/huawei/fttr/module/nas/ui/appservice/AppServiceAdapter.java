/*
 * RecyclerView adapter that shows each service as a text label with an icon above it. Tapping a
 * row reports that entry's service id to the registered listener. Data arrives through
 * setEntities, which replaces the list and rebinds every row, and getItemCount follows the current
 * list.
 */
package com.huawei.fttr.module.nas.ui.appservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.AppServiceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContextHolder;
import androidx.annotation.NonNull;

/**
 * 应用服务列表的Adapter
 *
 * */
public class AppServiceAdapter extends RecyclerView.Adapter<AppServiceAdapter.AppServiceViewHolder> {
    public List<AppServiceEntity> entities = new ArrayList<>();
    // 点击事件的监听对象
    public OnServiceClickListener listener;

    @NonNull
    @Override
    public AppServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_service_item_view, parent, false);
        return new AppServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppServiceViewHolder holder, int position) {
        AppServiceEntity entity = entities.get(position);
        holder.titleView.setText(entity.getTitle());
        // The icon goes in the top slot, sized to its intrinsic bounds, and is resolved with the
        // context returned by AppContextHolder.ThemeResolver().
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null,
            AppCompatResources.getDrawable(AppContextHolder.ThemeResolver(), entity.getIconResId()), null, null);

        // online service click listener
        holder.titleView.setOnClickListener( (element)-> {
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks from rows already shown.
            if (listener != null){
                listener.onServiceClicked(entity.getServiceId());
            }
        });
    }

    /**
     * 功能条目的数据更新
     *
     * @param  entities 功能数据资源
     * */
    public void setEntities(List<AppServiceEntity> entities) {
        // Null or empty input becomes an immutable empty list and a count of 0. Otherwise the
        // caller's list is kept by reference, so later changes to it show only after another
        // notify.
        if (entities == null || entities.isEmpty()) {
            this.entities = Collections.emptyList();
        } else {
            this.entities = entities;
        }
        // Rebinds every row, because no finer change information is available.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    /**
     * 功能条目回调操作的监听接口定义
     *
     * */
    public interface OnServiceClickListener {
        void onServiceClicked(int mServiceId);
    }

    public static class AppServiceViewHolder extends RecyclerView.ViewHolder{
        public final TextViewDrawable titleView;

        public AppServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.app_service_item);
        }
    }
}

/*
 * Binds a device-health list row that shows an AP type name. The constructor looks up the text
 * view once, so each bind call only writes to it.
 */
package com.huawei.netopen.module.devicehealth;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import unnamed.ApTypeItem;
import unnamed.DeviceHealthItem;
import unnamed.DeviceHealthViewHolder;
import androidx.annotation.NonNull;

public class ApTypeViewHolder extends DeviceHealthViewHolder {
    private final TextView typeNameView;
    
    public ApTypeViewHolder(@NonNull View itemView) {
        super(itemView);
        typeNameView = itemView.findViewById(R.id.tv_ap_type_name);
    }
    
    @Override
    public void bind(DeviceHealthItem item, Context context) {
        // The cast throws ClassCastException if the adapter passes any item other than an
        // ApTypeItem to this holder.
        ApTypeItem typeItem = (ApTypeItem) item;
        typeNameView.setText(typeItem.getTypeName());
    }
}

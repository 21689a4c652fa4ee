/*
 * An ApListFragment variant for online APs: it uses the online view-holder factory, its own
 * empty-list tip and a filter that keeps online devices. When given the device list it counts the
 * APs without a user-set name and shows a hint whose count digits are drawn in the theme color, or
 * hides that hint when the count is zero.
 */
package com.huawei.netopen.module.ont.aplist;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SensitiveLogger;

public class OnlineApListFragment extends ApListFragment {
    public OnlineApListFragment() {
        super(ApDeviceViewHolder.S_ONLINE_VIEW_HOLDER_FACTORY);
    }

    @Override
    protected ApListAdapter createAdapter() {
        return new ApListAdapter(this, R.string.empty_online_device_list_tip);
    }

    /**
     * 修改无名称AP的数目
     */
    @Override
    protected void fillUnNameApCount(List<LanDevice> lanDeviceList) {
        SensitiveLogger.info("fillUnNameApCount lanDeviceList", JSON.toJSONString(lanDeviceList));
        // An AP counts as unnamed when its name is empty or equals its AP device type, the value
        // used as a default label.
        int unNameCount = 0;
        for (LanDevice lanDevice : lanDeviceList) {
            if (TextUtils.isEmpty(lanDevice.getName()) || lanDevice.getName().equals(lanDevice.getApDeviceType())) {
                unNameCount++;
            }
        }

        // With a count of zero the hint row is hidden and its text is left as it was.
        unNameApLayout.setVisibility(unNameCount == 0 ? View.GONE : View.VISIBLE);
        if (unNameCount != 0) {
            String unModifyApAliasText = String.format(getString(com.huawei.netopen.common.R.string.midify_ap_alis_tip), unNameCount);
            // The count is located in the formatted text by its last occurrence, e.g. a count of
            // 12 is colored from that index for 2 characters.
            int unNameApCountIndex = unModifyApAliasText.lastIndexOf(String.valueOf(unNameCount));
            Spannable styledText = new SpannableStringBuilder(unModifyApAliasText);
            ForegroundColorSpan wordTwoSpan = new ForegroundColorSpan(
                    getContext().getColor(com.huawei.netopen.common.R.color.theme_color_tin));
            // Inclusive bounds let text inserted at either edge keep the color.
            styledText.setSpan(wordTwoSpan, unNameApCountIndex, unNameApCountIndex + String.valueOf(unNameCount).length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            unNameApCount.setText(styledText);
        }
    }

    @Override
    protected boolean isTargetDevice(LanDevice lanDevice) {
        // Keeps only devices that report as online.
        return (lanDevice.isOnline());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

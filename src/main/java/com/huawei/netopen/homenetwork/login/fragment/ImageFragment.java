/*
 * Shows one picture, chosen from the vendor name and function set before the view is built.
 * initView compares vendorName with the localized china_telecom and china_mobile strings and falls
 * back to the unicom images for any other name. A function equal to FUNCTION_WIFI_VALUE picks the
 * wifi image; anything else, including null, picks the other image. An empty vendor name leaves
 * the image view unchanged.
 */
package com.huawei.netopen.homenetwork.login.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.netopen.common.fragment.BaseFragment;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.R;

public class ImageFragment extends BaseFragment {

    public static final String FUNCTION_WIFI_VALUE = "FUNCTION_WIFI";

    private String vendorName;

    private String function;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        ImageView ivFragment = rootView.findViewById(R.id.iv_fragment);
        if (StringUtils.isEmpty(vendorName)) {
            return;
        }
        if (vendorName.equals(getString(R.string.china_telecom))) {
            ivFragment.setImageResource(TextUtils.equals(function, FUNCTION_WIFI_VALUE) ? R.drawable.telecom_wifi : com.huawei.netopen.common.R.drawable.telecom_one);
        } else if (vendorName.equals(getString(R.string.china_mobile))) {
            ivFragment.setImageResource(TextUtils.equals(function, FUNCTION_WIFI_VALUE) ? R.drawable.mobile_wifi : com.huawei.netopen.common.R.drawable.mobile_one);
        } else {
            ivFragment.setImageResource(TextUtils.equals(function, FUNCTION_WIFI_VALUE) ? R.drawable.unicom_wifi : com.huawei.netopen.common.R.drawable.unicom_one);
        }
    }

    @Override
    protected int onLayoutRes() {
        return R.layout.fragment_image;
    }

    /**
     * Must be set before the view is built, since initView reads it once and nothing refreshes the
     * image afterwards.
     */
    public void setFunction(String function) {
        this.function = function;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
}

/*
 * Shows a carrier-specific picture in a single image view, chosen from the carrier name.
 * setCarrierName must be called before initView runs, since initView reads the name only once.
 */
package com.huawei.netopen.homenetwork.login.registerv6.fragment;

import android.view.View;
import android.widget.ImageView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.setting.fragment.BaseFragment;

public class ImageFragment extends BaseFragment {
    private String carrierName;

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initView(View view) {
        ImageView imageView = view.findViewById(R.id.iv_fragment);
        // With no name the view keeps whatever image the layout gives it. Any name other than the
        // telecom or mobile strings falls through to the unicom image.
        if (StringUtils.isEmpty(carrierName)) {
            return;
        }
        if (carrierName.equals(getString(R.string.china_telecom))) {
            imageView.setImageResource(R.drawable.telecom_one);
        } else if (carrierName.equals(getString(R.string.china_mobile))) {
            imageView.setImageResource(R.drawable.mobile_one);
        } else {
            imageView.setImageResource(R.drawable.unicom_one);
        }
    }

    @Override
    protected void initData() {}
}

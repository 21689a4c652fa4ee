/*
 * Read-only screen showing the user's area name and the stored server address, with title
 * alignment and card styling switched by simple mode.
 */
package com.huawei.netopen.homenetwork.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

import unnamed.PreferenceStore;

public class RegionActivity extends UIActivity {
    
    private void onBackClick(View view) {
        finish();
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_region;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        TextView barTitle = findViewById(R.id.iv_top_title);
        barTitle.setText(R.string.region);
        // Simple mode left-aligns the title; otherwise it is centred.
        barTitle.setGravity(RoleUtil.isSimpleMode() ? Gravity.START : Gravity.CENTER);
        View ivback = findViewById(R.id.iv_top_left);
        ivback.setOnClickListener(this::onBackClick);
        TextView region = findViewById(R.id.tv_region);
        region.setText(AreaUtil.getAreaName(this));
        TextView address = findViewById(R.id.tv_address);
        // Shows the value stored under the SERVERIP key as plain text.
        address.setText(PreferenceStore.get("SERVERIP"));
        LinearLayout layout = findViewById(R.id.ll_region);
        // Simple mode uses the plain card background, otherwise the blurred one.
        layout.setBackground(getDrawable(RoleUtil.isSimpleMode() ? R.drawable.bg_card_v2 : R.drawable.bg_card_with_blur));
    }
    
    @Override
    protected void setStatusBar(int statusbarColor, boolean overlap, boolean dark) {
        // Ignores the passed colour and overlap, always using the gray background colour with an
        // overlapping status bar and keeping only the dark flag.
        super.setStatusBar(R.color.activity_gray_bg_v3, true, dark);
    }
}

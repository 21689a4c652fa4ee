/*
 * Shows a static screen from its layout whose only wired behavior is closing itself. The left
 * top-bar image finishes the activity when tapped, and the right top-bar button is hidden.
 */
package com.huawei.netopen.homenetwork.ont.systemsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;

public class AutoVerOptionalActivity extends UIActivity implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView backImage = findViewById(R.id.iv_top_white_leftbutton);
        backImage.setOnClickListener(this);
        findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_optional;
    }

    @Override
    public void onClick(View v) {
        // Only the left top-bar image is registered with this listener, so any other id falls to
        // the default branch and is ignored.
        switch (v.getId()) {
            case R.id.iv_top_white_leftbutton:
                finish();
                break;
            default:
                break;
        }
    }
}

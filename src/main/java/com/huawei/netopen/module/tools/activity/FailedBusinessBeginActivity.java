/*
 * Shows that service setup failed, marks the failing link on the device topology, and sends every
 * exit back to GuideActivity. init runs in a fixed order: views are found first, then
 * getIntentData reads ontType, apMap and statusErrorCode. It then picks the gateway or cloud error
 * icon and opens a notice dialog before the topology is drawn. The dialog's confirm, the top-left
 * icon and the Back key all call goToGuide. The timeout path of EnableDeviceOnlineActivity sends
 * no statusErrorCode, so from there the code is always the default 0.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.view.DrawView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @desc 业务开通失败，提示错误并返回引导页
 */
public class FailedBusinessBeginActivity extends UIActivity {

    private ImageView topLeftIcon;

    private TextView titleText;

    private RelativeLayout deviceTopology;

    private ImageView internetImage;

    private LinearLayout mainGatewayLayout;

    private ImageView ontIcon;

    private TextView ontNameText;

    private ImageView cloudErrorIcon;

    private ImageView gatewayErrorIcon;

    private LinearLayout apChildLayout;

    /**
     * Model name mapped to device count as sent by the previous page; null when the extra is
     * absent.
     */
    private HashMap<String, Integer> apMap;

    private String ontType;

    /**
     * Unlike the online page, ontType is used without a null check. With no APs it draws one
     * internet-to-gateway line and returns before showApDevices.
     */
    private void bindData() {
        ontIcon.setImageResource(DeviceUtil.getOntImageByType(this, ontType));
        ontNameText.setText(ontType);
        mainGatewayLayout.setVisibility(View.VISIBLE);
        if (apMap == null || apMap.isEmpty()) {
            DrawView drawp = new DrawView(this, internetImage, mainGatewayLayout);
            deviceTopology.addView(drawp);
            return;
        }
        showApDevices();
    }

    private void getIntentData() {
        apMap = (HashMap<String, Integer>) getIntent().getSerializableExtra("apMap");
        ontType = getIntent().getStringExtra("ontType");

        // 0表示注册异常，其他表示网络异常
        int statusErrorCode = getIntent().getIntExtra("statusErrorCode", 0);

        if (0 == statusErrorCode) {
            gatewayErrorIcon.setVisibility(View.VISIBLE);
        } else {
            cloudErrorIcon.setVisibility(View.VISIBLE);
        }
        showErrorDialog(statusErrorCode);
    }

    private void initListener() {
        topLeftIcon.setOnClickListener(v -> goToGuide());
    }

    private void initViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.provisoning_online_title);
        deviceTopology = findViewById(R.id.device_topology);
        internetImage = findViewById(R.id.img_internet);
        mainGatewayLayout = findViewById(R.id.view_main_gateway);
        ontIcon = findViewById(R.id.ont_icon);
        ontNameText = findViewById(R.id.ont_name);
        cloudErrorIcon = findViewById(R.id.ic_gateway_cloud_error);
        gatewayErrorIcon = findViewById(R.id.ic_gateway_error);
        apChildLayout = findViewById(R.id.ap_child_layout);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing GuideActivity, removing the pages above it;
     * finish() also closes this page.
     */
    private void goToGuide() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Reached only from bindData with a non-empty map, so apMap is not checked here. Each entry
     * adds a row and a DrawView from the internet icon and the AP column to it.
     */
    private void showApDevices() {
        List<View> list = new ArrayList<View>();
        list.add(internetImage);
        list.add(apChildLayout);
        Iterator<Map.Entry<String, Integer>> iterator = apMap.entrySet().iterator();
        while (iterator.hasNext()) {
            View v = LayoutInflater.from(this).inflate(R.layout.online_dev_ap_child, apChildLayout, false);
            Map.Entry<String, Integer> entry = iterator.next();
            TextView devCount = v.findViewById(R.id.dev_count);
            ImageView devIcon = v.findViewById(R.id.dev_icon);
            TextView devName = v.findViewById(R.id.dev_name);
            // Chooses the icon by model name: keys containing "B671" get the B671 drawable; every
            // other model gets the B675 one.
            if (entry.getKey().contains("B671")) {
                devIcon.setImageResource(com.huawei.netopen.common.R.drawable.dev_b671);
            } else {
                devIcon.setImageResource(com.huawei.netopen.common.R.drawable.dev_b675);
            }
            devCount.setText(String.valueOf(entry.getValue()));
            devName.setText(entry.getKey());
            LinearLayout linearlayout = v.findViewById(R.id.one_dev);
            apChildLayout.addView(linearlayout);
            DrawView drawp = new DrawView(this, list, linearlayout, true);
            deviceTopology.addView(drawp);
            deviceTopology.invalidate();
        }
    }

    /**
     * The dialog has no negative button; confirm returns to the guide page, while cancel does
     * nothing.
     */
    private void showErrorDialog(int statusErrorCode) {
        String errorContent = statusErrorCode == 0 ? getString(R.string.provisoning_register_exception)
            : getString(R.string.provisoning_network_exception);
        DialogUtil.showDialogWithoutNegative(this, getString(com.huawei.netopen.common.R.string.notice), errorContent,
            getString(com.huawei.netopen.common.R.string.confirm),
            new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                goToGuide();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.failed_business_begin_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        getIntentData();
        bindData();
        initListener();
    }

    /**
     * Back goes to the guide page, and the key event is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goToGuide();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int bgColorId, boolean isDarkText, boolean isSupportColorful) {
        // Ignores the passed values and always uses the start background color with dark text.
        super.setStatusBar(R.color.bg_start_color, true, true);
    }
}

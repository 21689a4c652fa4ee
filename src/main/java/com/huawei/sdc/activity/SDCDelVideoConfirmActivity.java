/*
 * Shows a confirmation panel for deleting the recordings of the camera passed in as the "sdc_item"
 * extra. Cancel just goes back. Confirm sends a clear-record request with the item's serial and
 * MAC through SdcOntServiceHelper. The reply callback shows a toast for success, busy or failure,
 * and every path of that callback closes the screen.
 */
package com.huawei.sdc.activity;

import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.ToastUtils;
import com.huawei.sdc.base.BaseActivity;
import com.huawei.sdc.bean.DiscoveredDeviceBean;
import com.huawei.sdc.databinding.ActivityDelVideoConfirmBinding;
import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionCallback;
import unnamed.SdcOntServiceHelper;

/**
 * Describe：删除确认页面
 **/
public class SDCDelVideoConfirmActivity extends BaseActivity {
    private DiscoveredDeviceBean sdcItem;
    private ActivityDelVideoConfirmBinding binding;

    /**
     * Returns the single instance kept in the nested Holder class, whose static field is
     * initialised when Holder is first used.
     */
    public static SDCDelVideoConfirmActivity getInstance() {
        return SDCDelVideoConfirmActivity.Holder.getInstance();
    }

    /**
     * 处理其他界面传递过来的数据
     */
    private void getIntentData() {
        // The confirm handler dereferences this item, so the launching intent must carry the
        // extra.
        sdcItem = (DiscoveredDeviceBean) getIntent().getSerializableExtra("sdc_item");
    }

    @Override
    public void initView() {
    }

    @Override
    public void setContentViewVB() {
        // The binding is created before anything else because setContentView and both click
        // listeners use it.
        binding = ActivityDelVideoConfirmBinding.inflate(getLayoutInflater());
        getIntentData();//获取其他界面传递过来的数据
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays; the layout
            // is full width (-1) and wraps its content in height (-2) over a transparent
            // background.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setLayout(-1, -2);
        }

    }

    @Override
    public void setListener() {
        binding.tvTbnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //确定事件
        binding.tvTbnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both serial and MAC must be non-empty; otherwise the panel goes back without
                // sending any request.
                if (sdcItem.getSn() != null && !sdcItem.getSn().isEmpty() &&
                        sdcItem.getMAC() != null && !sdcItem.getMAC().isEmpty()) {
                    delVideo(sdcItem.getSn(), sdcItem.getMAC());
                } else {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * 静态内部类，单例创建该类
     */
    public static class Holder {
        private static final SDCDelVideoConfirmActivity instance = new SDCDelVideoConfirmActivity();

        static SDCDelVideoConfirmActivity getInstance() {
            return Holder.instance;
        }
    }

    /**
     * 请求删除录像
     */
    private void delVideo(String sn, String mac) {
        showWaitingScreen("录像删除中...");
        SdcOntServiceHelper.getInstance().clearRecord(sn, mac, new ActionCallback.Listener<String>() {
            @Override
            public void handle(String response) {
                try {
                    JSONObject responseJsonObject = new JSONObject(response);
                    // optInt gives 0 when ErrnoCode is missing, so such a reply goes on to read
                    // Output; a missing Output throws JSONException and ends in the failure toast.
                    int errorCode = responseJsonObject.optInt("ErrnoCode");
                    if (errorCode == 0) {
                        JSONObject jsonOutput = responseJsonObject.getJSONObject("Output");
                        String result = jsonOutput.optString("result");
                        // "0" means deleted and the one other code checked gives a try-later
                        // toast; any other result, including a missing one read as an empty
                        // string, counts as failure.
                        if (result.equals("0")) {
                            MyLogUtils.processLog("删除成功");
                            dismissWaitingScreen();
                            ToastUtils.showShort("删除成功");
                        } else if (result.equals("4028633612")) {
                            dismissWaitingScreen();
                            ToastUtils.showShort("删除录像中，请稍后再试");
                        } else {
                            dismissWaitingScreen();
                            ToastUtils.showShort("删除失败");
                        }
                    } else {
                        MyLogUtils.processLog("删除失败, errorCode not 0, " + errorCode);
                        dismissWaitingScreen();
                        ToastUtils.showShort("删除失败");
                    }
                    finish();
                } catch (JSONException e) {
                    MyLogUtils.processLog("sdc del video activity, exception: " + e.getMessage());
                    dismissWaitingScreen();
                    ToastUtils.showShort("删除失败");
                    finish();
                }
            }

            @Override
            public void exception(SdcActionException e) {
                dismissWaitingScreen();
                MyLogUtils.processLog("sdc del video activity, exception: " + e.getMessage());
                ToastUtils.showShort("删除失败");
                finish();
            }
        });
    }
}

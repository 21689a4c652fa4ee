/*
 * Provides the shared screen logic for choosing which LAN ports of the AP identified by mApMac
 * carry set-top-box traffic. Subclasses fill mApPortInfo, mAllStbPortList, mValidApStbPorts and
 * mApList, and call dealInterfaceData once for each finished load. After the second call, the
 * waiting screen closes and the ports already assigned to mApMac are marked selected in the list.
 * Before saving, showChangeDialog builds an HTML summary from getApChangedPort and runs the
 * caller's callback when the user confirms. initView must run first, because both the refresh and
 * the summary read mApPortListAdapter.
 */
package com.huawei.netopen.module.ont.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.ApPortListAdapter;
import com.huawei.netopen.module.ont.entry.ApPortInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStbConfigurationActivity extends UIActivity {

    /**
     * Value that count starts from and returns to after each completed refresh.
     */
    protected static final int INIT_COUNT = 0;

    /**
     * Number of dealInterfaceData calls needed before the list is refreshed.
     */
    protected static final int INTERFACE_COUNT = 2;

    private static final String HTML_NEW_LINE = "<br>";

    /**
     * The adapter is built on this same list instance, so setSelected changes on its items appear
     * after notifyDataSetChanged.
     */
    protected final List<ApPortInfo> mApPortInfo = new ArrayList<>();

    protected final List<ApStbModel> mAllStbPortList = new ArrayList<>();

    protected final List<ApStbModel> mValidApStbPorts = new ArrayList<>();

    protected List<LanDevice> mApList;

    protected String mApMac;

    protected ApPortListAdapter mApPortListAdapter;

    protected ImageView mIvTopLeft;

    protected ImageView mIvTopRight;

    protected LinearLayout mLlIsSupportIptvView;

    protected LinearLayout mLlIsNotSupportIptvView;

    /**
     * Counts finished loads since the last refresh; it is guarded by the synchronized
     * dealInterfaceData.
     */
    protected int count = INIT_COUNT;

    /**
     * Strips the surrounding brackets from List.toString, so [LAN1, LAN2] becomes "LAN1, LAN2"; an
     * empty list is returned unchanged as its toString.
     */
    private String getListString(List<String> stbPortList) {
        if (!stbPortList.isEmpty()) {
            return stbPortList.toString().substring(1, stbPortList.toString().length() - 1);
        }
        return stbPortList.toString();
    }

    /**
     * Matches only entries whose MAC equals mApMac and sets the row of every listed port name to
     * selected; it never clears a selection, so rows selected earlier stay selected.
     */
    private void notifyDataChanged() {
        for (ApStbModel apStbPort : mAllStbPortList) {
            if (!TextUtils.equals(apStbPort.getApMac(), mApMac)) {
                continue;
            }
            for (ApPortInfo apPort : mApPortInfo) {
                for (String port : apStbPort.getStbPortList()) {
                    if (port.equals(apPort.getPortName())) {
                        apPort.setSelected(true);
                    }
                }
            }
        }
        mApPortListAdapter.notifyDataSetChanged();
    }

    /**
     * Example: the first call raises count to 1 and does nothing else; the second raises it to 2,
     * which reaches INTERFACE_COUNT, so the waiting screen closes, count goes back to 0 and the
     * rows are refreshed.
     */
    protected synchronized void dealInterfaceData() {
        count++;
        if (count >= INTERFACE_COUNT) {
            dismissWaitingScreen();
            count = INIT_COUNT;
            // 刷新页面
            notifyDataChanged();
        }
    }

    /**
     * Each entry becomes one "<br>type(MAC)  ports" line when it has ports left to list. An empty
     * result means there is nothing to report, and showChangeDialog uses that to pick the plain
     * dialog.
     */
    protected StringBuilder getApChangedPort() {
        StringBuilder stringBuilder = new StringBuilder();
        for (ApStbModel apStbPort : mValidApStbPorts) {
            String apType = null;
            if (apStbPort.getApMac() != null) {
                // If several devices share the MAC, the last match sets apType; mApList must be
                // set whenever any entry has a MAC.
                for (LanDevice lanDevice : mApList) {
                    if (apStbPort.getApMac().equals(lanDevice.getMac())) {
                        apType = lanDevice.getApDeviceType();
                    }
                }
            }

            List<String> stbPortList = new ArrayList<>();
            // For the current AP, ports that the adapter's getApStbPortList still holds are
            // dropped; for other APs every port is kept.
            if (mApMac.equals(apStbPort.getApMac())) {
                for (String port : apStbPort.getStbPortList()) {
                    if (!mApPortListAdapter.getApStbPortList().contains(port)) {
                        stbPortList.add(port);
                    }
                }
            } else {
                // Uses the model's own list rather than a copy; it is only read afterwards.
                stbPortList = apStbPort.getStbPortList();
            }
            if (!stbPortList.isEmpty()) {
                stringBuilder.append(HTML_NEW_LINE);
                // A missing device type leaves the line starting directly with the parenthesised
                // MAC.
                stringBuilder.append(apType == null ? "" : apType);
                stringBuilder.append('(');
                stringBuilder.append(MacFormatter.formatMacAddress(apStbPort.getApMac()));
                stringBuilder.append(")  ");
                stringBuilder.append(getListString(stbPortList));
            }
        }
        return stringBuilder;
    }

    protected void initView() {
        mLlIsSupportIptvView = findViewById(R.id.ll_have_data);
        TextView tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTitle.setText(R.string.iptv_config);

        mIvTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        mIvTopRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        mIvTopRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_confirm);
        mIvTopRight.setVisibility(View.VISIBLE);
        mLlIsNotSupportIptvView = findViewById(R.id.ll_no_data);
        ListView apPortList = findViewById(R.id.ap_lan_port_list);
        mApPortListAdapter = new ApPortListAdapter(this, mApPortInfo, R.layout.item_ap_port_list);
        apPortList.setAdapter(mApPortListAdapter);
    }

    /**
     * Both branches wrap the callback the same way, so doResult runs on confirm whichever dialog
     * is shown.
     */
    protected void showChangeDialog(ResultCallback callback) {
        StringBuilder stringBuilder = getApChangedPort();
        if (TextUtils.isEmpty(stringBuilder)) {
            DialogUtil.showCommonDialog(BaseStbConfigurationActivity.this,
                    getString(com.huawei.netopen.common.R.string.notice),
                    getString(R.string.iptv_ap_config_tips), new DialogResultCallback(callback));
        } else {
            String firstPart = getString(R.string.iptv_ont_config_tips1);
            // The per-AP summary is rendered in grey between the two tip strings.
            String secondPart  = TextUtil.getColorTxtString("#999999", stringBuilder.toString());

            // Line separators are turned into <br> because Html.fromHtml treats raw newlines as
            // ordinary whitespace.
            String fourthPart = getString(R.string.iptv_ont_config_tips2).replace(System.lineSeparator(), HTML_NEW_LINE);

            DialogUtil.showCommonDialog(BaseStbConfigurationActivity.this,
                    getString(com.huawei.netopen.common.R.string.notice),
                    Html.fromHtml(firstPart + secondPart + fourthPart), new DialogResultCallback(callback));
        }
    }

    /**
     * Forwards only the confirm button to the ResultCallback; the dialog's other outcomes do not
     * reach it.
     */
    private static final class DialogResultCallback extends AppCommonDialog.OnClickResultCallback {

        private final ResultCallback mCallback;

        private DialogResultCallback(ResultCallback callback) {
            mCallback = callback;
        }

        @Override
        public void confirm() {
            mCallback.doResult();
        }
    }

    interface ResultCallback {

        void doResult();
    }
}

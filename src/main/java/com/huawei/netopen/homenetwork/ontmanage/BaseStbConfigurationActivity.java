/*
 * Lets the user choose which LAN ports of one AP (apMac) are set up for STBs. initViews binds the
 * port rows to a list through ApPortListAdapter. Each data load reports through onDataLoaded, and
 * after LOAD_COUNT_TARGET calls the stored ApStbModel entries for this AP mark their ports
 * selected. Before confirming, showNoticeDialog builds an HTML summary of STB ports that stay
 * configured and runs the given ConfirmAction only when the user confirms.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.module.ont.entry.ApPortInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.tools.MacFormatter;

import java.util.ArrayList;
import java.util.List;

import com.huawei.netopen.module.ont.adapter.ApPortListAdapter;

public abstract class BaseStbConfigurationActivity extends UIActivity {
    /**
     * HTML line break used as the separator, since Html.fromHtml ignores plain newlines.
     */
    private static final String LINE_BREAK_TAG = "<br>";

    protected static final int FIRST_STATE = 0;

    /**
     * Number of onDataLoaded calls needed before the port states are applied.
     */
    protected static final int LOAD_COUNT_TARGET = 2;

    protected final List<ApPortInfo> portInfos = new ArrayList<>();

    protected final List<ApStbModel> apStbModels = new ArrayList<>();

    /**
     * Entries that buildStbSummary turns into the notice text.
     */
    protected final List<ApStbModel> selectedStbModels = new ArrayList<>();

    protected List<LanDevice> lanDevices;

    protected ApPortListAdapter portAdapter;

    /**
     * Count of finished loads, reset to FIRST_STATE once the target is reached.
     */
    protected int loadedCount = FIRST_STATE;

    protected LinearLayout dataLayout;

    protected LinearLayout emptyLayout;

    protected ImageView topLeftView;

    protected ImageView topRightView;

    protected String apMac;

    private String joinPorts(List<String> apPortList) {
        // Strips the brackets from List.toString, e.g. [LAN1, LAN2] becomes "LAN1, LAN2"; an empty
        // list comes back as "[]".
        return !apPortList.isEmpty() ? apPortList.toString().substring(1, apPortList.toString().length() - 1) : apPortList.toString();
    }

    private void applyPortStates() {
        // Only models whose AP MAC matches apMac mark ports; this pass only sets selections and
        // never clears them.
        for(ApStbModel apStbModel : apStbModels) {
            if(!TextUtils.equals(apStbModel.getApMac(), apMac)) {
                continue;
            }
            for(ApPortInfo portInfo : portInfos) {
                for(String stbPort : apStbModel.getStbPortList()) {
                    if(stbPort.equals(portInfo.getPortName())) {
                        portInfo.setSelected(true);
                    }
                }
            }
        }
        portAdapter.notifyDataSetChanged();
    }

    /**
     * Synchronized so that load completions are counted one at a time; the second call dismisses
     * the waiting screen, resets the counter for a later reload and then applies the port states.
     */
    protected synchronized void onDataLoaded() {
        loadedCount++;
        if(loadedCount >= LOAD_COUNT_TARGET) {
            dismissWaitingScreen();
            loadedCount = FIRST_STATE;
            applyPortStates();
        }
    }

    /**
     * Lists the STB ports that stay configured, one line per device.
     */
    protected StringBuilder buildStbSummary() {
        StringBuilder sb = new StringBuilder();
        for(ApStbModel stbModel : selectedStbModels) {
            String deviceType = null;
            if(stbModel.getApMac() != null) {
                // The device type is looked up by MAC in lanDevices; with several matches the last
                // one wins, and with none the type stays null and prints as empty.
                for(LanDevice lanDevice : lanDevices) {
                    if(stbModel.getApMac().equals(lanDevice.getMac())) {
                        deviceType = lanDevice.getApDeviceType();
                    }
                }
            }
            List<String> stbPortList = new ArrayList<>();
            // For this AP, ports found in the adapter's STB port list are left out; other APs keep
            // their full port list.
            if(apMac.equals(stbModel.getApMac())) {
                for(String port : stbModel.getStbPortList()) {
                    if(portAdapter.getApStbPortList().contains(port)) {
                        continue;
                    }
                    stbPortList.add(port);
                }
            } else {
                stbPortList = stbModel.getStbPortList();
            }
            // Each non-empty entry adds a line such as <br>TYPE(formatted MAC)  LAN1, LAN2.
            if(!stbPortList.isEmpty()) {
                sb.append(LINE_BREAK_TAG);
                sb.append(deviceType == null ? "" : deviceType);
                sb.append('(');
                sb.append(MacFormatter.formatMacAddress(stbModel.getApMac()));
                sb.append(")  ");
                sb.append(joinPorts(stbPortList));
            }
        }
        return sb;
    }

    protected void initViews() {
        dataLayout = findViewById(R.id.ll_have_data);
        TextView topViewTitle = findViewById(R.id.iv_top_title);
        topViewTitle.setText(R.string.iptv_config);
        topLeftView = findViewById(R.id.iv_top_left);
        topRightView = findViewById(R.id.iv_top_right);
        topRightView.setImageResource(R.drawable.ic_confirm);
        topRightView.setVisibility(View.VISIBLE);
        emptyLayout = findViewById(R.id.ll_no_data);
        ListView listView = findViewById(R.id.ap_lan_port_list);
        portAdapter = new ApPortListAdapter(this, portInfos, R.layout.item_ap_port_list);
        listView.setAdapter(portAdapter);
    }

    protected void showNoticeDialog(final ConfirmAction confirmAction) {
        StringBuilder tips = buildStbSummary();
        String title;
        CharSequence content;
        ConfirmCallback callback;
        // An empty summary shows the plain AP tip. Otherwise the summary is greyed (#999999)
        // between two tip strings, and newlines in the second tip become <br> so that
        // Html.fromHtml keeps them.
        if(TextUtils.isEmpty(tips)) {
            title = getString(R.string.notice);
            content = getString(R.string.iptv_ap_config_tips);
            callback = new ConfirmCallback(confirmAction);
        } else {
            String tips1 = getString(R.string.iptv_ont_config_tips1);
            String tips2 = TextUtil.getColorTxtString("#999999", tips.toString());
            String tips3 = getString(R.string.iptv_ont_config_tips2).replace(System.lineSeparator(), LINE_BREAK_TAG);

            title = getString(R.string.notice);
            content = Html.fromHtml(tips1 + tips2 + tips3);
            callback = new ConfirmCallback(confirmAction);
        }

        DialogUtil.showCommonDialog(this, title, content, callback);
    }

    /**
     * Dialog callback that runs its stored action only on confirm.
     */
    private static final class ConfirmCallback extends AppCommonDialog.OnClickResultCallback {
        private final ConfirmAction action;

        private ConfirmCallback(ConfirmAction action) {
            this.action = action;
        }

        @Override
        public void confirm() {
            action.execute();
        }
    }

    /**
     * Action held back until the user confirms the notice dialog.
     */
    interface ConfirmAction {
        void execute();
    }
}

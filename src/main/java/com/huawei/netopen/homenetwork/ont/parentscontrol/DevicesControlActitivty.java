/*
 * Shows the parental-control templates attached on the gateway and lets the user switch, delete,
 * open or create them. playExitAnimation sends two requests at once, one for the LAN device list
 * and one for the template detail list. Each callback bumps loadCount and calls restartApp, which
 * draws the screen only when both have answered. restartApp pairs each template's MAC list with
 * known LAN devices to build ControlTemplate rows for the adapter, or shows the empty intro layout
 * when no templates exist. A switch change, a delete that leaves templates behind and a refresh
 * event all call playExitAnimation again, so the list is rebuilt from a fresh fetch.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.EventBus;
import com.huawei.netopen.common.entity.EventMessage;
import unnamed.CallbackLogger;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.StringUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.dialog.ConfirmCallback;
import com.huawei.netopen.homenetwork.dataservice.DataServiceManager;
import com.huawei.netopen.homenetwork.dataservice.bo.LanDeviceData;
import com.huawei.netopen.homenetwork.ont.parentscontrol.adapter.ControlTemplateAdapter;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.DeletParentControlTemplateListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class DevicesControlActitivty extends UIActivity implements View.OnClickListener, Observer {

    private static final String LOG_TAG = "DevicesControlActitivty";

    private ImageView topLeftButton;
    private RelativeLayout backLayout;
    private TextView createButton;
    private ImageView howToUseButton;
    private ImageView addDevicesButton;
    private LinearLayout preDevicesLayout;

    LinearLayout topLayout;
    private LinearLayout devicesListLayout;
    private ListView controlListView;
    private ControlTemplateAdapter templateAdapter;

    /**
     * Counts the answered requests of the current reload, whether each succeeded or failed. Once
     * it reaches 2 (device list plus template list), restartApp draws the screen and resets it to
     * 0.
     */
    private int loadCount = 0;

    /**
     * Holds the last device list received. A failed device fetch leaves the previous value in
     * place, and while it is null restartApp builds MAC-only devices.
     */
    private LanDeviceData lanDeviceWrap;

    /**
     * Adapter rows that restartApp builds in the same order as attachTemplates, which is why click
     * and switch positions are used on either list.
     */
    private List<ControlTemplate> controlTemplates;
    /**
     * Raw templates from the last successful template fetch. It is null until then and is left
     * unchanged when a fetch fails.
     */
    private List<AttachParentControlTemplate> attachTemplates;

    /**
     * Request code used when the create and add buttons start CreateGroupNameActivity.
     */
    public static final int REQUEST_CODE_CREATE_GROUP = 2000;

    /**
     * SDK controller used for the template set, delete and detail-list calls.
     */
    private ControllerProvider controllerService;

    // 收到推送时标识是否有更新，更新则刷新
    private boolean needsRefresh = false;

    /**
     * Only delegates to the superclass; onConfClick calls it to change the status bar along with
     * the layout.
     */
    @Override
    protected void applyStatusBar(int color, boolean translucent, boolean isDarkFont) {
        super.applyStatusBar(color, translucent, isDarkFont);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_devices_control;
    }

    /**
     * Order matters here. Views are bound before listeners are attached, the adapter exists before
     * playEnterAnimation registers its switch listener, and controllerService is fetched before
     * playExitAnimation starts the first load. The adapter starts with controlTemplates, which is
     * still null here; restartApp supplies real data later through setData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setImmersive(false);
        fixScreenOrientation();
        templateAdapter = new ControlTemplateAdapter(this, controlTemplates);
        playEnterAnimation();
        controllerService = ModuleFactory.getSDKService();
        playExitAnimation();
        // Registered here and removed in onDestroy; update only flags a refresh, which onResume
        // acts on.
        EventBus.getInstance().addObserver(this);
        // 这块是为了显示多一点
        controlListView.addFooterView(new View(this));
        controlListView.setAdapter(templateAdapter);
    }

    /**
     * Switches between the intro layout and the template list. When isEmpty is true the status bar
     * is theme-coloured and not translucent; when false it is white and translucent. Both cases
     * keep dark status-bar text.
     */
    public void onConfClick(boolean isEmpty) {
        applyStatusBar(isEmpty ? R.color.theme_color : R.color.bg_white, !isEmpty, true);
        preDevicesLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        devicesListLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Writes the switch state into both the enable flag and the URL-filter-enable flag of the
     * attached template at index, then sends the whole template to the gateway. index must be a
     * valid attachTemplates position.
     */
    public void setTemplateEnabled(boolean isOn, int index) {
        AttachParentControlTemplate atTemplate = attachTemplates.get(index);
        atTemplate.setEnable(isOn);
        atTemplate.setUrlFilterEnable(isOn);
        setAttachTemplate(atTemplate);
    }

    /**
     * Sends one template to the gateway whose id is stored under "mac". Both the success and the
     * failure callbacks reload the lists, so the screen is redrawn from a fresh fetch either way.
     */
    private void setAttachTemplate(AttachParentControlTemplate atTemplate) {
        showLoading();
        String gwSN = PreferenceStore.get("mac");
        controllerService.setAttachParentControlTemplate(gwSN, atTemplate, new Callback<SetAttachParentControlTemplateResult>() {
            @Override
            public void handle(SetAttachParentControlTemplateResult data) {
                // The loading indicator stays up; playExitAnimation reloads both lists, so a change
                // the gateway did not apply is dropped, and restartApp hides it.
                playExitAnimation();
                ToastUtil.show(DevicesControlActitivty.this,
                        getString(data.isSuccess() ? R.string.setting_succeed : R.string.request_failed));
            }

            @Override
            public void exception(ActionException exception) {
                CallbackLogger.error(LOG_TAG, "setAttachParentControlTemplate," + exception.toString());
                ToastUtil.show(DevicesControlActitivty.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                playExitAnimation();
            }
        });
    }

    /**
     * Deletes the attached template at position by its name, sent as a one-element list. The
     * delete counts as successful only when the returned success list contains that name;
     * otherwise the loader is hidden, a failure toast appears and nothing is removed. On success
     * the entry is dropped locally, then either the intro layout is shown or a full reload runs.
     */
    public void deleteTemplate(final int position) {
        showLoading();
        String gwSN = PreferenceStore.get("mac");
        List<String> temList = new ArrayList<String>();
        temList.add(attachTemplates.get(position).getTemplateName());
        controllerService.deleteParentControlTemplateList(gwSN, temList, new Callback<DeletParentControlTemplateListResult>() {
            @Override
            public void handle(DeletParentControlTemplateListResult data) {
                if (!data.getSuccessList().containsAll(temList)) {
                    hideLoading();
                    ToastUtil.show(DevicesControlActitivty.this, getString(R.string.request_failed));
                    return;
                }
                attachTemplates.remove(position);
                ToastUtil.show(DevicesControlActitivty.this, getString(R.string.delete_success));
                templateAdapter.notifyDataSetChanged();
                // With no templates left there is nothing to reload, so the loader is hidden here.
                // In the else branch, restartApp hides it after the reload.
                if (attachTemplates.size() == 0) {
                    hideLoading();
                    onConfClick(true);
                } else {
                    playExitAnimation();
                }
            }

            @Override
            public void exception(ActionException exception) {
                CallbackLogger.error(LOG_TAG, "deleteParentControlTemplateList," + exception.getErrorCode() + ":" + exception.getErrorMessage());
                hideLoading();
                ToastUtil.show(DevicesControlActitivty.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    /**
     * 点击事件的一些处理
     */
    private void openTemplateDetail(AdapterView<?> parent, View view, int position, long id) {
        // Returns without opening the detail screen when SystemUtils.isActionBlocked reports true
        // for this activity.
        if (SystemUtils.isActionBlocked(this)) {
            return;
        }
        Intent intent = new Intent(this, DeviceControlDetailActitivty.class);
        // Passes the row's ControlTemplate whole as an extra; is_create false tells the detail
        // screen it is editing an existing template.
        intent.putExtra("template", controlTemplates.get(position));
        intent.putExtra("is_create", false);
        startActivity(intent);
    }

    /**
     * A long press asks for confirmation before deleting. Returning true marks the long click as
     * consumed, so the list does not also fire the item click that opens the detail screen.
     */
    private boolean confirmDeleteTemplate(AdapterView<?> arg0, View arg1, final int position, long arg3) {
        DialogUtils.showConfirmDialog(DevicesControlActitivty.this, R.string.notice, R.string.delete_parental_control_tip,
                new ConfirmCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // The block check runs when the user confirms, not when the dialog opens.
                        if (SystemUtils.isActionBlocked(DevicesControlActitivty.this)) {
                            return;
                        }
                        deleteTemplate(position);
                    }
                });
        return true;
    }

    /**
     * 对请求的事件进行设置的处理
     */
    private void onTemplateSwitched(boolean isOn, int position) {
        setTemplateEnabled(isOn, position);
    }

    /**
     * 初始化适应布局
     */
    private void fixScreenOrientation() {
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        topLeftButton = (ImageView) findViewById(R.id.iv_top_leftbutton);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        howToUseButton = (ImageView) findViewById(R.id.how_to_use);
        createButton = (TextView) findViewById(R.id.tv_create);
        addDevicesButton = (ImageView) findViewById(R.id.iv_add_control_devices);
        controlListView = (ListView) findViewById(R.id.lv_control_list);
        preDevicesLayout = (LinearLayout) findViewById(R.id.layout_pre_devices_control);
        devicesListLayout = (LinearLayout) findViewById(R.id.layout_devices_control_list);
        // Item click opens the detail screen and long click starts deletion; both receive the
        // adapter position.
        controlListView.setOnItemClickListener(this::openTemplateDetail);
        controlListView.setOnItemLongClickListener(this::confirmDeleteTemplate);
    }

    /**
     * Attaches click handlers to the header and add buttons, plus the per-row switch listener. It
     * needs templateAdapter and the views bound by fixScreenOrientation to exist first.
     */
    private void playEnterAnimation() {
        topLeftButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        addDevicesButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        howToUseButton.setOnClickListener(this);
        templateAdapter.setOnSwitchListener(this::onTemplateSwitched);
    }

    /**
     * Starts a reload: it shows the loader and sends the device and template requests together.
     * Their callbacks may arrive in either order. Each one increments loadCount, success or
     * failure, and calls restartApp, so drawing waits for both answers and the loader is hidden
     * once both have arrived.
     */
    private void playExitAnimation() {
        showLoading();
        DataServiceManager.getInstance().getLanDeviceWrap(new Callback<LanDeviceData>() {
            @Override
            public void handle(LanDeviceData data) {
                lanDeviceWrap = data;
                loadCount++;
                restartApp();
            }

            @Override
            public void exception(ActionException exception) {
                loadCount++;
                restartApp();
                CallbackLogger.error(LOG_TAG, "getLANDeviceWrap," + exception.toString());
            }
        });
        String gwSN = PreferenceStore.get("mac");
        // Passes an empty name list as the filter argument. The result replaces attachTemplates
        // only on success.
        controllerService.getParentControlTemplateDetailList(gwSN, new ArrayList<String>(), new Callback<List<AttachParentControlTemplate>>() {
            @Override
            public void handle(List<AttachParentControlTemplate> data) {
                loadCount++;
                attachTemplates = data;
                restartApp();
            }

            @Override
            public void exception(ActionException exception) {
                loadCount++;
                restartApp();
                ToastUtil.show(DevicesControlActitivty.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                CallbackLogger.error(LOG_TAG, "getParentControlTemplateDetailList,exception: " + exception.toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_leftbutton:
                // With no templates loaded, the top-left button leaves the screen; otherwise it
                // returns from the intro layout to the list.
                if (attachTemplates == null || attachTemplates.isEmpty()) {
                    finish();
                } else {
                    onConfClick(false);
                }
                break;
            case R.id.how_to_use:
                // Shows the intro layout even when templates exist; the top-left button then
                // brings the list back.
                onConfClick(true);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_create:
            case R.id.iv_add_control_devices:
                // Both create controls start the same screen with REQUEST_CODE_CREATE_GROUP.
                startActivityForResult(new Intent(this, CreateGroupNameActivity.class), REQUEST_CODE_CREATE_GROUP);
                break;
            default:
                break;
        }
    }

    /**
     * Draws the result of a reload and does nothing until both of its requests have answered.
     * Example: the device callback arrives first, loadCount becomes 1 and this returns. The
     * template callback then makes it 2, so the loader is hidden, the count is reset to 0 and the
     * screen is drawn.
     */
    private void restartApp() {
        // 设备列表和模板列表两个请求都返回后再刷新界面
        if (loadCount == 2) {
            hideLoading();
            loadCount = 0;
            // Non-empty templates show the list. A null list (from a failed first fetch) or an
            // empty one shows the intro layout.
            if (attachTemplates != null && attachTemplates.size() != 0) {
                onConfClick(false);
                // The old rows are cleared and pushed to the adapter before a new list replaces
                // them.
                if (controlTemplates != null) {
                    controlTemplates.clear();
                    templateAdapter.setData(controlTemplates);
                    templateAdapter.notifyDataSetChanged();
                }
                controlTemplates = new ArrayList<>();
                for (AttachParentControlTemplate at : attachTemplates) {
                    ControlTemplate template = new ControlTemplate();
                    // Every template is set to the black-list URL filter policy before it is
                    // wrapped.
                    at.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
                    template.setTemplate(at);
                    List<LanDevice> devices = new ArrayList<>();
                    LanDevice device;
                    // Each MAC becomes a LanDevice: the full entry when lanDeviceWrap knows it,
                    // otherwise a new LanDevice holding only the MAC, which is also used when no
                    // device list has loaded. Example: MACs A and B with only A known give [device
                    // A, placeholder B].
                    for (String s : at.getMacList()) {
                        if (lanDeviceWrap != null) {
                            device = lanDeviceWrap.findDeviceByMac(s);
                        } else {
                            device = new LanDevice();
                            device.setMac(s);
                        }
                        if (device == null) {
                            device = new LanDevice();
                            device.setMac(s);
                        }
                        devices.add(device);
                    }
                    template.setDevices(devices);
                    controlTemplates.add(template);
                }
                templateAdapter.setData(controlTemplates);
                templateAdapter.notifyDataSetChanged();
            } else {
                onConfClick(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one pending event causes one reload when the
        // screen returns.
        if (needsRefresh) {
            needsRefresh = false;
            playExitAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so events stop reaching this activity as it is destroyed.
        EventBus.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof EventMessage) {
            EventMessage msg = (EventMessage) arg;
            // Every EventMessage overwrites the flag. It is true only for type device_control
            // carrying update_list, so a later unrelated message clears a pending refresh.
            needsRefresh = StringUtils.isEqual("device_control", msg.getType()) && StringUtils.isEqual("update_list", (String) msg.getData());
        }
    }
}

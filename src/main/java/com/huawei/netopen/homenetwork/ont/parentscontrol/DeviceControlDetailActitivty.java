/*
 * Shows and edits one parental-control device group: its name, controlled devices, time segments
 * and blocked URLs, read from a ControlTemplate passed as the "template" extra. initView takes the
 * template's lists and hands them to three adapters. onClick starts a sub-screen per section with
 * a request code. onActivityResult writes the returned data back into the same lists with
 * clear/addAll, refreshes the matching adapter and shows the save button. Saving builds an
 * AttachParentControlTemplate from the current name and lists and sends it to the gateway whose
 * MAC is stored under preference "mac". On success it posts a "device_control"/"update_list" event
 * and finishes with RESULT_OK.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.CallbackLogger;
import com.huawei.netopen.homenetwork.common.event.EventDispatcher;
import com.huawei.netopen.common.entity.EventMessage;
import com.huawei.netopen.homenetwork.common.storage.PreferenceUtils;
import com.huawei.netopen.homenetwork.common.utils.ContextUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.ui.view.ListViewForScrollView;
import com.huawei.netopen.module.ont.listfragment.DeviceListAdapter;
import com.huawei.netopen.homenetwork.ont.parentscontrol.adapter.TimeSegmentAdapter;
import com.huawei.netopen.homenetwork.ont.parentscontrol.adapter.UrlFilterAdapter;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.AttachParentControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlTemplateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.UrlFilterPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 终端群组详情页
 */
public class DeviceControlDetailActitivty extends UIActivity implements View.OnClickListener {

    /**
     * Intent extra keys. EXTRA_IS_EDIT is sent to every sub-screen, and EXTRA_IS_CREATE is read to
     * decide whether saving creates a group.
     */
    public static final String EXTRA_TEMPLATE = "template";

    public static final String EXTRA_IS_CREATE = "is_create";

    public static final String EXTRA_IS_EDIT = "is_edit";

    /**
     * The four request codes tie each sub-screen started in onClick to its branch in
     * onActivityResult.
     */
    private static final int REQUEST_GROUP_NAME = 100;

    private static final int REQUEST_DEVICES = 101;

    private static final int REQUEST_TIME = 102;

    private static final int REQUEST_WEB_FILTER = 103;

    LinearLayout topLayout;

    private RelativeLayout backLayout;

    private TextView saveView;

    private TextView groupNameView;

    private ImageView editGroupNameButton;

    private ImageView editDeviceButton;

    private ImageView editTimeButton;

    private ImageView editWebButton;

    private DeviceListAdapter deviceAdapter;

    /**
     * Taken from the template and given to deviceAdapter. A REQUEST_DEVICES result refills it in
     * place, and saving reads the MACs from it.
     */
    List<LanDevice> lanDevices;

    private TimeSegmentAdapter timeAdapter;

    /**
     * The template's time segments. The enable toggle and REQUEST_TIME results change it, and it
     * is sent unchanged as the control list.
     */
    List<ControlSegment> controlSegments;

    private UrlFilterAdapter webAdapter;

    /**
     * The template's URL filters. REQUEST_WEB_FILTER results refill it, and its emptiness decides
     * whether URL filtering is enabled on save.
     */
    List<String> urlFilters;

    private ListViewForScrollView deviceListView;

    private ListViewForScrollView timeListView;

    private ListViewForScrollView webListView;

    private ControlTemplate template;

    Observable observable;

    // 是否是新建终端群组
    private boolean isCreate = true;


    @Override
    protected void initView(Bundle savedInstanceState) {

        initStatusBar(false);

        // The template extra is required: getParcelableExtra returns null when it is absent, and
        // the next line would then throw NullPointerException.
        template = getIntent().getParcelableExtra(EXTRA_TEMPLATE);
        lanDevices = template.getDevices();
        controlSegments = template.getTemplate().getControlList();
        urlFilters = template.getTemplate().getUrlFilterList();

        playEnterAnimation();
        playExitAnimation();
        // isCreate is set inside playEnterAnimation, so this must run after it. A new group shows
        // save at once; an edited group hides it until something changes.
        if (isCreate) {
            saveView.setVisibility(View.VISIBLE);
        } else {
            saveView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_control_detail;
    }

    private ImageView backView;

    private void playEnterAnimation() {

        topLayout = (LinearLayout) findViewById(R.id.ll_top);

        backView = (ImageView) findViewById(R.id.back);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        saveView = (TextView) findViewById(R.id.tv_save);
        groupNameView = (TextView) findViewById(R.id.tv_group_name);
        if (ContextUtils.isRtlLanguage()) {
            groupNameView.setGravity(Gravity.RIGHT);
        }

        editGroupNameButton = (ImageView) findViewById(R.id.edit_group_name);
        editDeviceButton = (ImageView) findViewById(R.id.edit_control_device);
        editTimeButton = (ImageView) findViewById(R.id.edit_time);
        editWebButton = (ImageView) findViewById(R.id.edit_web);
        deviceListView = (ListViewForScrollView) findViewById(R.id.lv_control_devices);
        timeListView = (ListViewForScrollView) findViewById(R.id.lv_time);
        webListView = (ListViewForScrollView) findViewById(R.id.tv_website);

        //判断是新建还是编辑
        isCreate = getIntent().getBooleanExtra(EXTRA_IS_CREATE, true);

        deviceAdapter = new DeviceListAdapter(this, lanDevices);
        timeAdapter = new TimeSegmentAdapter(this, controlSegments, false);
        webAdapter = new UrlFilterAdapter(this, urlFilters);

        webListView.setAdapter(webAdapter);

        // The alias is preferred; the template name is used when the alias is null or empty.
        String groupName = TextUtils.isEmpty(template.getTemplate().getAliasName())
                ? template.getTemplate().getTemplateName()
                : template.getTemplate().getAliasName();
        groupNameView.setText(groupName);

        // Empty footer views are added before setAdapter, the order older ListView versions
        // require for footers.
        deviceListView.addFooterView(new View(this));
        timeListView.addFooterView(new View(this));
        deviceListView.setAdapter(deviceAdapter);
        timeListView.setAdapter(timeAdapter);

        // Flipping a time row's switch edits that segment in place, refreshes the list and shows
        // save.
        timeAdapter.setOnEnableChangeListener((enabled, position) -> setSegmentEnabled(enabled, position));


    }


    /**
     * position indexes controlSegments directly, so the adapter's row order must match the list.
     */
    private void setSegmentEnabled(boolean enabled, int position) {
        controlSegments.get(position).setEnable(enabled);
        timeAdapter.notifyDataSetChanged();
        saveView.setVisibility(View.VISIBLE);
    }

    private void playExitAnimation() {
        backLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
        editGroupNameButton.setOnClickListener(this);
        editDeviceButton.setOnClickListener(this);
        editTimeButton.setOnClickListener(this);
        editWebButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results change nothing. Any RESULT_OK with data shows save, even for
        // an unmatched request code that falls to default.
        if (resultCode == RESULT_OK && data != null) {

            switch (requestCode) {

                case REQUEST_GROUP_NAME:

                    String name = data.getStringExtra("group_name");
                    groupNameView.setText(name);
                    break;

                case REQUEST_DEVICES:

                    lanDevices.clear();
                    // The selection replaces the old devices. A missing "select_devices" extra
                    // yields null, and addAll(null) throws NullPointerException.
                    lanDevices.addAll(data.getParcelableArrayListExtra("select_devices"));
                    deviceAdapter.notifyDataSetChanged();
                    break;

                case REQUEST_TIME:

                    controlSegments.clear();
                    //data的泛型无明确的约定类型,因此编译期无法检查到
                    controlSegments.addAll(data.getParcelableArrayListExtra("time_list"));
                    timeAdapter.notifyDataSetChanged();
                    break;

                case REQUEST_WEB_FILTER:

                    // Read before clearing. A missing "forbid_web" extra makes addAll throw after
                    // the list is already cleared.
                    List<String> list = data.getStringArrayListExtra("forbid_web");
                    urlFilters.clear();
                    urlFilters.addAll(list);
                    webAdapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            saveView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.edit_group_name:

                intent = new Intent(this, CreateGroupNameActivity.class);
                // The trimmed current name is passed so the name screen can start from it.
                intent.putExtra("group_name", groupNameView.getText().toString().trim());
                intent.putExtra(EXTRA_IS_EDIT, true);
                startActivityForResult(intent, REQUEST_GROUP_NAME);
                break;

            case R.id.edit_control_device:

                intent = new Intent(DeviceControlDetailActitivty.this, SelectDevicesActivity.class);
                // Only MACs are sent for the current devices, together with the template name.
                ArrayList<String> macList = new ArrayList<>();
                for (LanDevice lanDevice : lanDevices) {
                    macList.add(lanDevice.getMac());
                }
                intent.putExtra(EXTRA_IS_EDIT, true);
                intent.putStringArrayListExtra("select_devices", macList);
                intent.putExtra("template_name", template.getTemplate().getTemplateName());
                startActivityForResult(intent, REQUEST_DEVICES);
                break;

            case R.id.edit_time:

                intent = new Intent(DeviceControlDetailActitivty.this, SettingsTimeActivity.class);
                //编辑该群组的时间
                intent.putExtra(EXTRA_IS_EDIT, true);
                //将时间列表传递过去
                ArrayList<ControlSegment> segments = new ArrayList<>();
                // Copied into a new ArrayList because putParcelableArrayListExtra only accepts an
                // ArrayList, whatever list type the template returned.
                for (ControlSegment segment : controlSegments) {
                    segments.add(segment);
                }
                intent.putParcelableArrayListExtra("time_list", segments);
                startActivityForResult(intent, REQUEST_TIME);
                break;

            case R.id.edit_web:

                intent = new Intent(DeviceControlDetailActitivty.this, ForbidWebActivity.class);
                intent.putExtra(EXTRA_IS_EDIT, true);
                ArrayList<String> webFilters = new ArrayList<>();
                // Copied into a new ArrayList for putStringArrayListExtra, for the same reason as
                // the time list.
                for (String filterUrl : urlFilters) {
                    webFilters.add(filterUrl);
                }
                intent.putStringArrayListExtra("forbid_web", webFilters);
                startActivityForResult(intent, REQUEST_WEB_FILTER);
                break;

            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_save:

                // Saving happens only when the network is available; otherwise the click does
                // nothing and shows no message.
                if (!SystemUtils.isNetworkUnavailable(this)) {
                    restartApp();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the full template from the screen's current state and sends it asynchronously.
     * Loading is shown first and hidden in both the success and exception callbacks.
     */
    private void restartApp() {
        showLoading();
        ControllerProvider controllerService = ModuleFactory.getSDKService();
        String gatewayMac = PreferenceUtils.getString("mac");

        AttachParentControlTemplate parentControlTemplate = new AttachParentControlTemplate();
        // 设置上网时间
        parentControlTemplate.setControlList(controlSegments);
        // 设置终端群组名称
        parentControlTemplate.setAliasName(groupNameView.getText().toString().trim());
        List<String> filters;
        // Both branches send BLACK_LIST and a non-null list. Example: no filters gives enable
        // false with an empty list; ["a.com"] gives enable true with ["a.com"].
        if (urlFilters == null || urlFilters.isEmpty()) {
            parentControlTemplate.setUrlFilterEnable(false);
            parentControlTemplate.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            filters = new ArrayList<>();
        } else {
            parentControlTemplate.setUrlFilterEnable(true);
            parentControlTemplate.setUrlFilterPolicy(UrlFilterPolicy.BLACK_LIST);
            filters = urlFilters;
        }
        parentControlTemplate.setUrlFilterList(filters);

        // 设置控制设备列表
        List<String> macList = new ArrayList<>();
        for (LanDevice lanDevice : lanDevices) {
            macList.add(lanDevice.getMac());
        }
        parentControlTemplate.setMacList(macList);
        // 设置群组是否启用
        parentControlTemplate.setEnable(template.getTemplate().isEnable());

        // 如果是新建则以时间戳的方式命名，编辑时沿用最初的 名字不变
        String name = isCreate ? String.valueOf(System.currentTimeMillis()) : template.getTemplate().getTemplateName();
        // For a new group the name is the current time in milliseconds as a string, for example
        // "1700000000000".
        parentControlTemplate.setTemplateName(name);

        controllerService.setAttachParentControlTemplate(gatewayMac, parentControlTemplate,
                new Callback<SetAttachParentControlTemplateResult>() {
                    @Override
                    public void handle(SetAttachParentControlTemplateResult o) {

                        hideLoading();
                        // A successful result notifies event listeners to refresh their group
                        // lists, then reports RESULT_OK to the caller and closes. A failed result
                        // keeps the screen open with a generic failure toast.
                        if (o.isSuccess()) {
                            EventMessage message = new EventMessage<>();
                            message.setType("device_control");
                            message.setData("update_list");

                            EventDispatcher.getInstance().post(message);

                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtil.show(BaseApplication.getInstance(), getString(R.string.pppoe_setting_fail));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        // The SDK error is logged, and the toast text is mapped from its error
                        // code.
                        CallbackLogger.error(TAG, "setAttachParentControlTemplate," + e.toString());
                        hideLoading();
                        ToastUtil.show(BaseApplication.getInstance(),
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }
}

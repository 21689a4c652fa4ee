/*
 * Binds one online LAN device row in the device list and opens that device's detail screen when
 * the row is clicked. bindViewHolder fills the signal icon and connection description from the
 * item's LanDevice. It then resets the signal, cloud-config and status views to their defaults
 * before a camera-only branch may change them. handleViewClicked chooses the screen: AP management
 * for an access point that LanDeviceFilter does not match, otherwise the station detail class
 * supplied by the ONT module.
 */
package com.huawei.netopen.module.ont.listfragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.dataservice.sdc.CameraStatus;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.activity.ApManageActivity;
import com.huawei.netopen.support.ModuleManager;

import java.util.List;

import unnamed.AccessModeResolver;
import unnamed.DeviceSignalIconHelper;
import unnamed.LanDeviceFilter;
import unnamed.NasNavigator;

public class OnlineDeviceViewHolder extends DeviceViewHolder<OnlineDeviceInfo>
{
    private static final String TAG = OnlineDeviceViewHolder.class.getSimpleName();

    ImageView mDeviceWifiSignal;

    View mAccTag;

    TextView mCloudConfig;

    TextView mDeviceStatus;

    public OnlineDeviceViewHolder(View itemView)
    {
        super(itemView);
        mDeviceWifiSignal = itemView.findViewById(R.id.im_device_wifi_signal);
        mCloudConfig = itemView.findViewById(R.id.tv_cloud_config);
        mDeviceStatus = itemView.findViewById(R.id.tv_device_status);
    }

    /**
     * Resolves the text with the application's base context rather than the row's view context.
     */
    private String getDeviceDes(LanDevice lanDevice) {
        return AccessModeResolver.getDeviceDescription(CoreApplication.getInstance().getBaseContext(), lanDevice);
    }

    @Override
    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads)
    {
        super.bindViewHolder(adapter, position, payloads);
        LanDevice lanDevice = mItem.mLanDevice;
        // The helper delivers the chosen drawable through the callback, which sets it on the
        // signal ImageView.
        DeviceSignalIconHelper.getInstance().loadSignalIcon(lanDevice, mDeviceWifiSignal::setImageResource);
        mDeviceDesc.setText(getDeviceDes(lanDevice));
        // For a B866 station of unknown type, the resolved description is overwritten with the
        // "unknown connection type" string and the signal icon is cleared.
        if (DeviceUtil.isB866StaUnknownType(lanDevice)) {
            mDeviceDesc.setText(CoreApplication.getInstance()
                    .getBaseContext()
                    .getString(com.huawei.netopen.common.R.string.dev_connect_type_unknow));
            mDeviceWifiSignal.setImageIcon(null);
        }
        // Defaults are applied on every bind because holders are reused; without this, a row that
        // last showed a camera state would keep it for another device.
        mDeviceWifiSignal.setVisibility(View.VISIBLE);
        mCloudConfig.setVisibility(View.GONE);
        mDeviceStatus.setVisibility(View.GONE);
        // The camera branch runs only on local login, for an AP device type exactly equal to
        // "Camera", and when the current language is one the SDC feature supports.
        if (LoginUtil.isLocalLogin() && "Camera".equals(lanDevice.getApDeviceType())
                && LanguageUtils.isSdcSupportLanguages()) {
            NasNavigator nasNavigator = (NasNavigator) ModuleManager.getInstance()
                    .getProvider(ModuleName.SDC_DEPLOYMENT.getModuleName());
            // If no provider is registered for the module, the status and cloud-config views stay
            // hidden.
            if (nasNavigator != null) {
                CameraStatus cameraStatus = nasNavigator.getCameraStatus(lanDevice.getMac());
                if (cameraStatus == null) {
                    mDeviceStatus.setVisibility(View.GONE);
                    mCloudConfig.setVisibility(View.GONE);
                } else if (cameraStatus.isActivated()) {
                    mDeviceStatus.setVisibility(View.GONE);
                    mDeviceWifiSignal.setVisibility(View.GONE);
                    mCloudConfig.setVisibility(View.VISIBLE);
                    mCloudConfig.setOnClickListener(v -> nasNavigator.connectLanDevice((UIActivity) UIActivity.getLastActivity(),
                            mItem.mLanDevice, Boolean.FALSE));
                } else {
                    mDeviceStatus.setVisibility(View.VISIBLE);
                    mDeviceWifiSignal.setVisibility(View.VISIBLE);
                    mCloudConfig.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void handleViewClicked(RecyclerViewAdapter adapter, View view)
    {
        // The adapter is cast to DeviceListAdapter; if its fragment is no longer attached, the
        // activity is null and the click only logs an error.
        Context activity = ((DeviceListAdapter) adapter).getFragment().getActivity();
        if (activity == null)
        {
            Logger.error(TAG, "Unexpected null activity");
            return;
        }
        LanDevice lanDevice = mItem.mLanDevice;
        Intent openDetailIntent;
        // Access points not matched by LanDeviceFilter go to AP management with the whole
        // LanDevice as an extra; every other device passes only its MAC under "translate_mac".
        if (lanDevice.isAp() && !LanDeviceFilter.matches(lanDevice))
        {
            openDetailIntent = new Intent(activity, ApManageActivity.class);
            openDetailIntent.putExtra("lanDevice", lanDevice);
        }
        else
        {
            openDetailIntent = new Intent(activity, ModuleFactory.getOntModule().getStaDetailClass());
            openDetailIntent.putExtra("translate_mac", lanDevice.getMac());
        }
        activity.startActivity(openDetailIntent);
    }
}

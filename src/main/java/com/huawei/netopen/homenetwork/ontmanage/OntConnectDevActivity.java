/*
 * Shows the devices connected to the gateway in a white full-screen list with a back button. init
 * sets the title and passes a new instance of the nested Fragment with the list container id. The
 * Fragment reuses OnLineDeviceListFragment and overrides only the adapter, the source list and the
 * filter. It keeps only devices that are online and not on the blacklist.
 */
package com.huawei.netopen.homenetwork.ontmanage;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.view.refresh.expandrecyclerview.ExpandRecyclerViewAdapter;
import com.huawei.netopen.module.ont.listfragment.DeviceListAdapter;
import com.huawei.netopen.homenetwork.ont.device.listfragment.DeviceListItem;
import com.huawei.netopen.homenetwork.ont.device.listfragment.OnLineDeviceListFragment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.List;

import com.huawei.netopen.common.dataservice.LanDeviceWrap;

public class OntConnectDevActivity extends UIActivity
{
    
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_ont_connect_dev;
    }
    
    @Override
    protected void init(Bundle savedInstanceState)
    {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        TextView titleTv = findViewById(R.id.iv_top_title);
        titleTv.setGravity(RoleUtil.isSimpleMode() ? Gravity.START : Gravity.CENTER);
        titleTv.setText(getString(R.string.connect_device));
        // The fragment is placed in fl_device_list_container, the same view whose background is
        // set to white below.
        FragmentTransaction fragmentTran = getSupportFragmentManager().r();
        fragmentTran.f(R.id.fl_device_list_container, new Fragment())
            .q();
        findViewById(R.id.activity_title_bar).setBackgroundColor(Color.WHITE);
        findViewById(R.id.fl_device_list_container).setBackgroundColor(Color.WHITE);
        
    }
    
    private void onBackClick(View v)
    {
        super.finish();
    }
    
    /**
     * Public and static with a no-argument constructor, so it can be created without an enclosing
     * activity instance.
     */
    public static class Fragment extends OnLineDeviceListFragment
    {
        public Fragment()
        {
            // Every instance of this subclass starts with the inherited useRawList flag cleared.
            this.useRawList = false;
        }
    
        @Override
        public ExpandRecyclerViewAdapter<DeviceListItem> createAdapter()
        {
            // The adapter is given no_connect_device as its text for an empty list.
            return new DeviceListAdapter<>(this, R.string.no_connect_device);
        }
    
        @Override
        protected List<LanDevice> extractDevices(LanDeviceWrap lanDevices)
        {
            // Takes the device list straight from the wrapper, so the base fragment receives it
            // before any filtering.
            return lanDevices.getLanDevices();
        }
    
        @Override
        protected boolean matchesFilter(LanDevice device)
        {
            // An online device on the blacklist is left out, and so is an offline device that is
            // not on the blacklist.
            return !device.isBlackList() && device.isOnline();
        }
    }
}

package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.Device;

/**
 * The list of screens found for casting: shows each device's name in the given text view of the
 * item layout and hands back the device at a position.
 */
public class DeviceListAdapter extends ArrayAdapter<String> {
    private final Device[] devices;

    public DeviceListAdapter(Context context, int resource, int textViewResourceId, String[] names,
            Device[] devices) {
        super(context, resource, textViewResourceId, names);
        this.devices = devices;
    }

    public Device getDevice(int position) {
        return devices[position];
    }
}

package unnamed;

import com.huawei.netopen.module.tools.entry.OntDeviceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The gateways (ONT) and access points chosen for the Wi-Fi simulation, kept for the simulation
 * screens, and their display order: gateways first, then access points, each by name.
 */
public final class DeviceListSorter {
    private static final Comparator<OntDeviceItem> ORDER = (left, right) -> {
        if (left.isOnt() != right.isOnt()) {
            return left.isOnt() ? -1 : 1;
        }
        String leftName = left.getDeviceName() == null ? "" : left.getDeviceName();
        String rightName = right.getDeviceName() == null ? "" : right.getDeviceName();
        return leftName.compareToIgnoreCase(rightName);
    };

    private static final List<OntDeviceItem> SELECTED_ONT = new ArrayList<>();

    private static final List<OntDeviceItem> SELECTED_AP = new ArrayList<>();

    private DeviceListSorter() {
    }

    /**
     * Sorts the list in place.
     */
    public static void sort(List<OntDeviceItem> devices) {
        if (devices != null) {
            devices.sort(ORDER);
        }
    }

    public static synchronized void saveSelectedDevices(List<OntDeviceItem> ontDevices, List<OntDeviceItem> apDevices) {
        SELECTED_ONT.clear();
        SELECTED_AP.clear();
        if (ontDevices != null) {
            SELECTED_ONT.addAll(ontDevices);
        }
        if (apDevices != null) {
            SELECTED_AP.addAll(apDevices);
        }
    }

    public static synchronized List<OntDeviceItem> getSelectedOntDevices() {
        return Collections.unmodifiableList(new ArrayList<>(SELECTED_ONT));
    }

    public static synchronized List<OntDeviceItem> getSelectedApDevices() {
        return Collections.unmodifiableList(new ArrayList<>(SELECTED_AP));
    }

    /**
     * All chosen devices in display order (a new list).
     */
    public static synchronized List<OntDeviceItem> sortDevices() {
        List<OntDeviceItem> devices = new ArrayList<>(SELECTED_ONT);
        devices.addAll(SELECTED_AP);
        sort(devices);
        return devices;
    }
}

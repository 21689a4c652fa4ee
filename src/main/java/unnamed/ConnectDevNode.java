package unnamed;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A node of the connection tree (the gateway or an access point) with the devices attached to it.
 */
@Getter
@Setter
public class ConnectDevNode {
    private String nodeMac;

    private String nodeType;

    private String name;

    private boolean online;

    private String apDeviceType;

    private boolean ap;

    private List<LanDevice> devices = new ArrayList<>();
}

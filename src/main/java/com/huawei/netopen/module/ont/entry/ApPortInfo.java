/*
 * Holds one selectable port entry: a port name plus a mutable selected flag that callers change
 * through setSelected and read back through isSelected.
 */
package com.huawei.netopen.module.ont.entry;

/**
 * 支持的频段实体
 *
 */
public class ApPortInfo {
    private String portName;

    private boolean isSelectedFlag;

    public ApPortInfo(String portName, boolean selectedFlag) {
        this.portName = portName;
        this.isSelectedFlag = selectedFlag;
    }

    public String getPortName() {
        return portName;
    }

    public boolean isSelected() {
        return isSelectedFlag;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public void setSelected(boolean selected) {
        isSelectedFlag = selected;
    }
}

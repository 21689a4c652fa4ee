/*
 * Wraps a SimulationTaskResult as a list item that also carries an int type. The copying
 * constructor duplicates the record's fields and sets type to 1000. copyWithoutImageInfo makes a
 * copy that keeps type but leaves image info unset.
 */
package com.huawei.netopen.module.tools.entry;

import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.SimulationTaskResult;

public class SimulationTaskResultRecyclerItem extends SimulationTaskResult {
    private static final long serialVersionUID = -310655143612422225L;

    private int type;

    /**
     * Copies ten fields one by one through the setters, so any SimulationTaskResult field not
     * listed here stays at its default.
     */
    public SimulationTaskResultRecyclerItem(SimulationTaskResult object) {
        this.setTaskId(object.getTaskId());
        this.setApNum(object.getApNum());
        this.setArea(object.getArea());
        this.setRoomNum(object.getRoomNum());
        this.setHallNum(object.getHallNum());
        this.setHouseUid(object.getHouseUid());
        this.setImageInfo(object.getImageInfo());
        this.setName(object.getName());
        this.setOntNum(object.getOntNum());
        this.setHouseType(object.getHouseType());
        this.type = 1000;
    }

    /**
     * Leaves type at 0 until setType is called.
     */
    public SimulationTaskResultRecyclerItem() {
    }

    public SimulationTaskResultRecyclerItem copyWithoutImageInfo() {
        SimulationTaskResultRecyclerItem copy = new SimulationTaskResultRecyclerItem();
        copy.setTaskId(this.getTaskId());
        copy.setApNum(this.getApNum());
        copy.setArea(this.getArea());
        copy.setRoomNum(this.getRoomNum());
        copy.setHallNum(this.getHallNum());
        copy.setHouseUid(this.getHouseUid());
        copy.setName(this.getName());
        copy.setOntNum(this.getOntNum());
        copy.setHouseType(this.getHouseType());
        // Type is carried over, so a copy of an item whose type is 1000 also has type 1000.
        copy.setType(this.type);
        return copy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

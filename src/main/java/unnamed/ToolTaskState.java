/*
 * Mutable state for a tool entry shown in a list or grid. It pairs a ToolItem or a LAN device with
 * UI flags, position fields and task progress fields, all read and written through plain getters
 * and setters that store values without validation.
 */
package unnamed;

import com.huawei.netopen.common.entity.ToolItem;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

public class ToolTaskState  {
    /**
     * Neither title nor message is set by any constructor; both stay null until their setters run.
     */
    private String title;

    private String message;

    private int status;

    private ToolItem toolItem;

    private int retries;

    private boolean cancelled;

    private String path;

    private int index;

    private int timeout;

    private String label;

    private int column;

    /**
     * Entries start visible and checkable but neither selected nor expanded; the other flags and
     * numbers start false or zero.
     */
    private boolean visible = true;

    private boolean selected = false;

    private boolean expanded = false;

    private boolean checkable = true;

    private LanDevice device;

    /**
     * row and column stay 0 unless set through the grid constructor or their setters.
     */
    private int row;

    private boolean finished;

    /**
     * Leaves every field at its default; position, label and device are set later through setters.
     */
    public ToolTaskState() {
    }

    /**
     * Grid form: sets index, label and cell coordinates, leaving device null.
     */
    public ToolTaskState(int index, String label, int column, int row) {
        this.index = index;
        this.label = label;
        this.column = column;
        this.row = row;
    }


    /**
     * Device form: sets index, label and the LAN device, leaving column and row at 0.
     */
    public ToolTaskState(int index, String label, LanDevice device) {
        this.index = index;
        this.label = label;
        this.device = device;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setDevice(LanDevice device) {
        this.device = device;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public void setToolItem(ToolItem toolItem) {
        this.toolItem = toolItem;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getColumn() {
        return column;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Getters return the held references themselves, so the returned LanDevice and ToolItem are
     * the objects stored here.
     */
    public LanDevice getDevice() {
        return device;
    }

    public int getRow() {
        return row;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public int getRetries() {
        return retries;
    }

    public ToolItem getToolItem() {
        return toolItem;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getSelected() {
        return selected;
    }

    public boolean getExpanded() {
        return expanded;
    }

    public boolean getCheckable() {
        return checkable;
    }

    public boolean getFinished() {
        return finished;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

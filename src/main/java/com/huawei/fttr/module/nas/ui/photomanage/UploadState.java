/*
 * Plain mutable holder for upload progress: a visibility flag, an end-of-running-upload flag, a
 * total and separate counts of running, paused, finished and failed uploads. The setters take any
 * value and the class does not keep the counts consistent with uploadSum. Three string constants
 * carry names matching the visible, runningUploadEnd and uploadSum fields, but nothing in this
 * class reads them.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

/**
 * 上传状态缓存
 */
class UploadState {

    public static final String KEY_VISIBLE = "IS_VISIBLE";

    public static final String KEY_RUNNING_UPLOAD_END = "IS_RUNNING_UPLOAD_END";

    public static final String KEY_UPLOAD_SUM = "UPLOAD_SUM";

    private boolean visible;

    private boolean runningUploadEnd;

    private int uploadSum;

    /**
     * Each counter is set on its own; the class does no arithmetic between them.
     */
    private int runUploadData;

    private int pauseUploadData;

    private int finishUploadData;

    private int errorUploadData;

    public UploadState() {}

    public int getErrorUploadData() {
        return errorUploadData;
    }

    public void setErrorUploadData(final int errorUploadData) {
        this.errorUploadData = errorUploadData;
    }

    public boolean isRunningUploadEnd() {
        return runningUploadEnd;
    }

    public void setRunningUploadEnd(final boolean runningUploadEnd) {
        this.runningUploadEnd = runningUploadEnd;
    }

    public int getFinishUploadData() {
        return finishUploadData;
    }

    public void setFinishUploadData(final int finishUploadData) {
        this.finishUploadData = finishUploadData;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public int getPauseUploadData() {
        return pauseUploadData;
    }

    public void setPauseUploadData(final int pauseUploadData) {
        this.pauseUploadData = pauseUploadData;
    }

    public int getRunUploadData() {
        return runUploadData;
    }

    public void setRunUploadData(final int runUploadData) {
        this.runUploadData = runUploadData;
    }

    public int getUploadSum() {
        return uploadSum;
    }

    public void setUploadSum(final int uploadSum) {
        this.uploadSum = uploadSum;
    }
}

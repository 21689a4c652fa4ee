/*
 * Callback pair for playback position updates and play-state changes.
 */
package com.huawei.sdc.service;

public interface VideoPlayerListener {

    void onProgressChanged(long curPos);

    void onPlayStateChanged(int status);

}

/*
 * Runnable posted after a successful delete that, when run, exits select mode on the fragment's
 * adapter.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

/**
 * 延迟退出选择模式
 */
class RefreshRunnable implements Runnable {
    private final ImgManageFragment fragment;

    public RefreshRunnable(ImgManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.exitSelectMode();
    }
}

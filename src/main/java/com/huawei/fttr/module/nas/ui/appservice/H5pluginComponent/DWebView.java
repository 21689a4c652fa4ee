package com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The storage module's web view with the JavaScript bridge: pages call the Java objects added with
 * addJavascriptObject. The bridge can be switched off, and a page's request to close can be
 * vetoed through a CloseListener.
 */
public class DWebView extends NestedWebView {
    /**
     * Asked when the page wants to close the window.
     */
    public interface CloseListener {
        /**
         * @return true to let the page close
         */
        boolean shouldClose();
    }

    private boolean hideProgress;

    private boolean jsBridgeEnabled = true;

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the page load shows no progress indicator of its own.
     */
    public void setHideProgress(boolean hide) {
        hideProgress = hide;
    }

    public boolean isHideProgress() {
        return hideProgress;
    }

    /**
     * With the bridge off, objects added later are not exposed to pages.
     */
    public void setJsBridgeEnabled(boolean enabled) {
        jsBridgeEnabled = enabled;
    }

    public boolean isJsBridgeEnabled() {
        return jsBridgeEnabled;
    }

    @Override
    public void addJavascriptObject(Object object, String name) {
        if (jsBridgeEnabled) {
            super.addJavascriptObject(object, name);
        }
    }
}

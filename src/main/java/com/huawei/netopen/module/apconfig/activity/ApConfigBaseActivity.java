/*
 * Base screen for the AP setup wizard: the back key calls finish() and still passes the event on,
 * and every subclass gets the gray status bar whatever color or style it asks for.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.view.KeyEvent;

import com.huawei.netopen.common.activity.UIActivity;

/**
 * 增配AP向导基类Activity
 * 
 * 
 */
public abstract class ApConfigBaseActivity extends UIActivity
{
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void setStatusBar(final int bgColorId, final boolean greyStyle, final boolean isFitsSystemWindow)
    {
        // The requested color and grey flag are discarded; only the fits-system-window flag from
        // the caller is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, true, isFitsSystemWindow);
    }
}

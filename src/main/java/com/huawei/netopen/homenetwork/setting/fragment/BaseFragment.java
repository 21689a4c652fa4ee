/*
 * Base for fragments whose view comes from one layout resource: onCreateView inflates the layout
 * named by getLayoutId, then onViewCreated passes the new view to initView and calls initData
 * right after it, so initData can rely on the views initView looked up.
 */
package com.huawei.netopen.homenetwork.setting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * <p>
 *  Base Fragment
 */
public abstract class BaseFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    protected abstract void initView(View view);

    protected abstract void initData();

    /**
     * Specifies the page layout
     * @return Page layout ID.
     */
    protected abstract int getLayoutId();
}

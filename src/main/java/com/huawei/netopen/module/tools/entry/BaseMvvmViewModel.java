/*
 * Abstract ViewModel base that obtains its model from the subclass's createModel while the
 * constructor runs, and drops the reference in onCleared, so model is null once the ViewModel has
 * been cleared.
 */
package com.huawei.netopen.module.tools.entry;

import androidx.lifecycle.ViewModel;

import unnamed.ViewModelContract;

/**
 * 模型视图基类
 *
 * @param <M> 模型类
 */
public abstract class BaseMvvmViewModel<M extends BaseMvvmModel> extends ViewModel implements ViewModelContract {
    protected M model;

    public BaseMvvmViewModel() {
        createAndRegisterModel();
    }

    private void createAndRegisterModel() {
        if (model == null) {
            model = createModel();
        }
    }

    /**
     * 绑定数据模型
     *
     * @return 绑定的数据模型
     */
    public abstract M createModel();

    @Override
    protected void onCleared() {
        super.onCleared();
        model = null;
    }
}

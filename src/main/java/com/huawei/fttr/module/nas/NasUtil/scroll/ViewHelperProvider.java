package com.huawei.fttr.module.nas.NasUtil.scroll;

import unnamed.NonNull3;

/**
 * Provides access to the {@link ScrollController.ViewHelper}.
 */
public interface ViewHelperProvider {
    /**
     * Returns the helper that scroll code drives for this object.
     */
    @NonNull3
    ScrollController.ViewHelper getViewHelper();
}

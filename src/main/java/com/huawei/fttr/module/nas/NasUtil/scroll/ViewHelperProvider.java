package com.huawei.fttr.module.nas.NasUtil.scroll;

import androidx.annotation.NonNull;

/**
 * Provides access to the {@link ScrollController.ViewHelper}.
 */
public interface ViewHelperProvider {
    /**
     * Returns the helper that scroll code drives for this object.
     */
    @NonNull
    ScrollController.ViewHelper getViewHelper();
}

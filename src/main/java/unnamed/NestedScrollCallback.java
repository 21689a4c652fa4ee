/*
 * Extends the nested-scrolling parent contract with an onNestedScroll variant that also takes an
 * input type and a consumed-distance array.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;

import android.view.View;

/**
 * 嵌套滚动回调
 *
 */
public interface NestedScrollCallback extends NestedScrollingParent
{
    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
        int type, @NonNull final int[] consumed);
}

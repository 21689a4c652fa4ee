/*
 * Callback interface with one method that receives the refresh container and its state before and
 * after a change; each implementation decides how to react.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface OnRefreshStateChangedListener {
    
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NotNull RefreshContainer refreshLayout, @NotNull RefreshState oldState, @NotNull RefreshState newState);
}

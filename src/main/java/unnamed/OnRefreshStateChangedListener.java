package unnamed;

import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface OnRefreshStateChangedListener {
    
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNullValue RefreshContainer refreshLayout, @NonNullValue RefreshState oldState, @NonNullValue RefreshState newState);
}

package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells whether the soft keyboard is showing over the window of an observed view: the keyboard
 * counts as shown while the window's visible frame is more than a quarter of the root view's height
 * short of it. The listener hears each change, not each layout.
 */
public class KeyboardStateObserver {
    private OnKeyboardStateListener listener;

    private boolean keyboardVisible;

    public KeyboardStateObserver setOnKeyboardStateListener(OnKeyboardStateListener listener) {
        this.listener = listener;
        return this;
    }

    public void observe(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View root = view.getRootView();
                Rect visibleFrame = new Rect();
                root.getWindowVisibleDisplayFrame(visibleFrame);
                int rootHeight = root.getHeight();
                boolean visible = rootHeight > 0 && rootHeight - visibleFrame.height() > rootHeight / 4;
                if (visible != keyboardVisible) {
                    keyboardVisible = visible;
                    if (listener != null) {
                        listener.onKeyboardStateChanged(visible);
                    }
                }
            }
        });
    }

    public interface OnKeyboardStateListener {
        void onKeyboardStateChanged(boolean keyboardVisible);
    }
}

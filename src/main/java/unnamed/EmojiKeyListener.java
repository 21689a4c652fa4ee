/*
 * Wraps another KeyListener so that emoji handling sees each key-down first. When EmojiCompat
 * handles the event, the delegate's onKeyDown is skipped, and every other callback passes straight
 * through to the delegate.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
@RequiresApi(19)
final class EmojiKeyListener implements KeyListener {

    private final KeyListener delegate;

    private final EmojiKeyHandler emojiHandler;

    EmojiKeyListener(KeyListener keyListener) {
        this(keyListener, new EmojiKeyHandler());
    }

    /**
     * Lets a handler be injected; the one-argument constructor creates a new EmojiKeyHandler.
     */
    EmojiKeyListener(KeyListener keyListener, EmojiKeyHandler emojiKeyHandler) {
        delegate = keyListener;
        emojiHandler = emojiKeyHandler;
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        delegate.clearMetaKeyState(view, content, states);
    }

    @Override
    public int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(
            View view, Editable text, int keyCode, KeyEvent event) {
        // Short-circuit OR: the delegate runs only when handleKeyEvent returns false, and the
        // result is true if either one consumed the key.
        return emojiHandler.handleKeyEvent(text, keyCode, event)
                || delegate.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return delegate.onKeyOther(view, text, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, text, keyCode, event);
    }

    /**
     * A thin instance wrapper around the static EmojiCompat.handleOnKeyDown call, so that passing
     * a different handler replaces it.
     */
    public static class EmojiKeyHandler {
        public boolean handleKeyEvent(@NonNull Editable text, int keyCode,
                                      @NonNull KeyEvent event) {
            return androidx.emoji2.text.EmojiCompat.handleOnKeyDown(text, keyCode, event);
        }
    }
}

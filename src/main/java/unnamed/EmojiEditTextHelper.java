package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import androidx.emoji2.viewsintegration.EmojiInputConnection;

import androidx.emoji2.viewsintegration.EmojiTextWatcher;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.RestrictTo;

/**
 * Helper for {@link android.widget.EditText} to handle the emojis.
 * <p/>
 * The helper attaches a text watcher and an editable factory to the given {@link EditText}.
 * <p/>
 * <strong>Note:</strong> your application is responsible for handling the part of
 * {@link android.view.View#onCreateInputConnection(EditorInfo)} instead of giving directly to
 * {@link #onCreateInputConnection(InputConnection, EditorInfo)}.
 *
 */
public final class EmojiEditTextHelper {
    /**
     * The constructors shown always install EmojiEnabledHelper. NoOpHelper supplies the
     * pass-through defaults.
     */
    private final EmojiEditTextHelper.NoOpHelper impl;
    /**
     * Unlimited until setMaxEmojiCount is called. The value is cached here and is not read back
     * from the watcher.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int replaceStrategy = 0;

    /**
     * Initializes an instance of this {@link EmojiEditTextHelper} with the given
     * {@link EditText}.
     * <p>
     * After attaching, make sure to provide an {@link InputConnection} for
     * {@link EditText} by implementing {@link
     * EditText#onCreateInputConnection(EditorInfo)}, using the
     * {@link #onCreateInputConnection(InputConnection, EditorInfo)}.
     *
     * @param editText editText instance, cannot be null
     */
    public EmojiEditTextHelper(@NonNull EditText editText) {
        // expectInitialized defaults to true.
        this(editText, true);
    }

    /**
     * Initializes an instance of this {@link EmojiEditTextHelper} with the given
     * {@link EditText}.
     * <p>
     * After attaching, make sure to provide an {@link InputConnection} for
     * {@link EditText} by implementing
     * {@link EditText#onCreateInputConnection(EditorInfo)}, using the
     * {@link #onCreateInputConnection(InputConnection, EditorInfo)}.
     *
     * @param editText         editText instance, cannot be null
     * @param expectInitialized passed on to the text watcher attached to the editText
     * @see #isEnabled()
     */
    public EmojiEditTextHelper(@NonNull EditText editText, boolean expectInitialized) {
        ArgumentChecks.checkNotNull(editText, "editText cannot be null");
        // Constructing the helper at once attaches a text watcher and replaces the EditText's
        // editable factory.
        impl = new EmojiEditTextHelper.EmojiEnabledHelper(editText, expectInitialized);
    }

    /**
     * @return emoji replace strategy
     * @hide
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public int getReplaceStrategy() {
        return replaceStrategy;
    }

    /**
     * Returns a key listener that {@code keyListener} is wrapped into.
     *
     * @param keyListener instance of key listener to be wrapped into. {@code null} value is
     *                    accepted.
     * @return {@code keyListener} instance wrapped into an emoji compatible {@link KeyListener}
     */
    @Nullable
    public KeyListener getKeyListener(@Nullable KeyListener keyListener) {
        return impl.getKeyListener(keyListener);
    }

    /**
     * @return The limit on the number of emojis in the text.
     */
    public int getMaxEmojiCount() {
        return maxEmojiCount;
    }

    /**
     * @return {code true} if the helper is enabled.
     */
    public boolean isEnabled() {
        return impl.isEnabled();
    }

    /**
     * Set {@link InputConnection} as the one returned from
     * {@link EditText#onCreateInputConnection(EditorInfo)} in
     * {@link EditText#onCreateInputConnection(EditorInfo)}. When
     * {@code inputConnection} is {@code null}, this method returns null.
     *
     * @param inputConnection InputConnection instance created by EditText
     * @param outAttrs        EditorInfo instance passed to EditText.onCreateInputConnection
     * @return an EmojiInputConnection instance wrapping {@code inputConnection}, or
     * {@code null} when {@code inputConnection} is null.
     */
    @Nullable
    public InputConnection onCreateInputConnection(@Nullable InputConnection inputConnection,
                                                   @NonNull EditorInfo outAttrs) {
        // Null is handled here, so impl only ever receives a non-null connection.
        if (inputConnection == null) {
            return null;
        }

        return impl.onCreateInputConnection(inputConnection, outAttrs);
    }

    /**
     * @param strategy emoji replace strategy
     * @hide
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setReplaceStrategy(int strategy) {
        replaceStrategy = strategy;
        // Cached first so getReplaceStrategy returns it without asking the watcher.
        impl.setReplaceStrategy(strategy);
    }

    /**
     * Enables or disables the emoji handling of the text watcher.
     *
     * @param enabled set false to disable the local emoji replacement
     * @see #isEnabled()
     */
    public void setEnabled(boolean enabled) {
        impl.setEnabled(enabled);
    }

    /**
     * Max number of emojis in the editText.
     *
     * @param maxEmojiCount limit for max number of emojis in the text
     */
    public void setMaxEmojiCount(@IntBounds(from = 0L) int maxEmojiCount) {
        // Zero is accepted. The check runs before the cached field or the watcher changes.
        ArgumentChecks.checkNonNegative(maxEmojiCount, "maxEmojiCount should be greater than 0");
        this.maxEmojiCount = maxEmojiCount;
        impl.setMaxEmojiCount(maxEmojiCount);
    }

    /**
     * No-op implementation of EmojiEditTextHelper
     */
    static class NoOpHelper {
        /**
         * Returns every listener and connection unchanged, reports disabled and ignores the
         * settings.
         */
        @Nullable
        KeyListener getKeyListener(@Nullable KeyListener keyListener) {
            return keyListener;
        }

        boolean isEnabled() {
            return false;
        }

        InputConnection onCreateInputConnection(@NonNull InputConnection inputConnection,
                                                @NonNull EditorInfo outAttrs) {
            return inputConnection;
        }

        void setReplaceStrategy(int replaceStrategy) {
        }

        void setEnabled(boolean enabled) {
        }

        void setMaxEmojiCount(int maxEmojiCount) {
        }
    }

    @RequiresApi(19)
    private static class EmojiEnabledHelper extends EmojiEditTextHelper.NoOpHelper {
        private final EditText editText;
        private final EmojiTextWatcher textWatcher;

        EmojiEnabledHelper(@NonNull EditText editText, boolean expectInitialized) {
            this.editText = editText;
            textWatcher = new EmojiTextWatcher(editText, expectInitialized);
            // Each helper adds its own watcher, so two helpers on one EditText attach two
            // watchers.
            this.editText.addTextChangedListener(textWatcher);
            this.editText.setEditableFactory(EditableFactory.getInstance());
        }

        @Override
        KeyListener getKeyListener(@Nullable KeyListener keyListener) {
            // An already wrapped listener is returned as is to avoid double wrapping. Null stays
            // null.
            if (keyListener instanceof EmojiKeyListener) {
                return keyListener;
            } else if (keyListener == null) {
                return null;
            } else {
                // A NumberKeyListener is left unwrapped, so its type and numeric behaviour are
                // kept.
                if (keyListener instanceof NumberKeyListener) {
                    return keyListener;
                }
            }
            return new EmojiKeyListener(keyListener);
        }

        @Override
        boolean isEnabled() {
            return textWatcher.isEnabled();
        }

        @Override
        InputConnection onCreateInputConnection(@NonNull InputConnection inputConnection,
                                                @NonNull EditorInfo outAttrs) {
            // An existing EmojiInputConnection is returned as is so repeated calls do not nest
            // wrappers.
            if (inputConnection instanceof EmojiInputConnection) {
                return inputConnection;
            }
            return new EmojiInputConnection(editText, inputConnection, outAttrs);
        }

        @Override
        void setReplaceStrategy(int replaceStrategy) {
            textWatcher.setReplaceStrategy(replaceStrategy);
        }

        @Override
        void setEnabled(boolean enabled) {
            textWatcher.setEnabled(enabled);
        }

        @Override
        void setMaxEmojiCount(int maxEmojiCount) {
            textWatcher.setMaxEmojiCount(maxEmojiCount);
        }
    }
}

/*
 * ToggleSource that ties its listener's registration with LocalBroadcastHelper to the lifecycle:
 * onStart registers the listener, onStop unregisters it, and onDestroy does nothing.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

final class BroadcastRegistrar implements ToggleSource {
    final ToggleSource.ToggleListener receiver;

    private final Context appContext;

    BroadcastRegistrar(@NonNull Context context, @NonNull ToggleSource.ToggleListener receiver) {
        // Only the application context is kept, so the helper is always looked up from the same
        // context and the caller's context is not retained.
        appContext = context.getApplicationContext();
        this.receiver = receiver;
    }

    private void registerReceiver() {
        LocalBroadcastHelper.getInstance(appContext).registerReceiver(receiver);
    }

    private void unregisterReceiver() {
        LocalBroadcastHelper.getInstance(appContext).unregisterReceiver(receiver);
    }

    @Override
    public void onStart() {
        registerReceiver();
    }

    @Override
    public void onStop() {
        unregisterReceiver();
    }

    @Override
    public void onDestroy() {
    }
}

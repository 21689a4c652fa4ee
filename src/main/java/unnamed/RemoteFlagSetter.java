/*
 * Passes two boolean flags to a RemoteInterface in a single call, and any RemoteException from
 * that call reaches the caller.
 */
package unnamed;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public class RemoteFlagSetter {
    private RemoteInterface remote;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public RemoteFlagSetter(@NonNull RemoteInterface remote) {
        this.remote = remote;
    }

    public void dispatchFlags(boolean isHintTapped, boolean isTyping) throws RemoteException {
        // The order of the arguments matters, since both are plain booleans.
        this.remote.setFlags(isHintTapped, isTyping);
    }
}

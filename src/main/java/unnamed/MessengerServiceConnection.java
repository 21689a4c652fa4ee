/*
 * Binds a MessengerClient to a remote service. On connection it stores a Messenger for the binder
 * and flushes the messages queued before binding; on disconnection it drops the Messenger.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class MessengerServiceConnection implements ServiceConnection {
    final MessengerClient client;

    MessengerServiceConnection(MessengerClient client) {
        this.client = client;
    }

    @Override  // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The client's monitor is held across setup, flush and clear, so code that also locks the
        // client never sees a half-flushed queue.
        synchronized (this.client) {
            this.client.messenger = new Messenger(iBinder);
            this.client.isBinding = false;
            // Deliver the messages queued while the service was not yet bound
            for (Message message : this.client.pendingMessages) {
                // A failed send is logged and the loop moves on, and the message is still dropped
                // by the clear below.
                try {
                    this.client.messenger.send(message);
                } catch (RemoteException remoteException) {
                    ErrorLog.logException(remoteException);
                }
            }
            this.client.pendingMessages.clear();
        }
    }

    @Override  // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        this.client.messenger = null;
        this.client.isBinding = false;
    }
}

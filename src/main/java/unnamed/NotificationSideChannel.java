/*
 * Carries three one-way notification calls (post, cancel and cancel all) across a Binder. On the
 * calling side, Stub.asInterface returns either the local object or a Proxy that writes the
 * interface token and the arguments into a Parcel and sends it with a numbered transaction code.
 * On the receiving side, Stub.onTransact checks the token, reads the same fields in the same order
 * and calls the abstract methods. ParcelHelper encodes the optional Notification, and DefaultImpl
 * does nothing.
 */
package unnamed;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface NotificationSideChannel extends IInterface {
    /**
     * Default implementation for INotificationSideChannel.
     */
    public static class DefaultImpl implements NotificationSideChannel {
        @Override
        public void cancel(String packageName, int id, String tag) throws RemoteException {
        }

        @Override
        public void cancelAll(String packageName) throws RemoteException {
        }

        @Override
        public void postNotification(
                String packageName, int id, String tag, Notification notification
        ) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            // No Binder backs this implementation, so asBinder gives null.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements NotificationSideChannel {
        /**
         * Proxy and onTransact share these wire codes, so both sides must agree, and changing a
         * value breaks calls with peers built against the old numbers. They start at
         * FIRST_CALL_TRANSACTION, which is 1, so all three pass the token check in onTransact.
         */
        static final int TRANSACTION_postNotification = 1;
        static final int TRANSACTION_cancel = 2;

        static final int TRANSACTION_cancelAll = 3;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // return it directly when the caller and the Stub share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an INotificationSideChannel interface, generating a proxy if
         * needed.
         */
        public static NotificationSideChannel asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A Binder from this process that registered under DESCRIPTOR yields the object
            // itself, so no parceling happens; any other Binder is wrapped in a Proxy that
            // marshals each call.
            final var iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof NotificationSideChannel))) {
                return ((NotificationSideChannel) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            final var descriptor = DESCRIPTOR;
            // The token check runs only for user call codes. INTERFACE_TRANSACTION lies outside
            // that range and is answered with the descriptor without a check. A parcel whose token
            // does not match makes enforceInterface throw before any argument is read.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION -> {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_postNotification -> {
                    // Fields are read in the order Proxy.postNotification writes them: package
                    // name, id, tag, then the flagged Notification.
                    var packageName = data.readString();
                    var id = data.readInt();
                    var tag = data.readString();
                    var notification = ParcelHelper.readNullableParcelable(data, Notification.CREATOR);
                    postNotification(packageName, id, tag, notification);
                    return true;
                }
                case TRANSACTION_cancel -> {
                    var packageName = data.readString();
                    var id = data.readInt();
                    var tag = data.readString();
                    this.cancel(packageName, id, tag);
                    return true;
                }
                case TRANSACTION_cancelAll -> {
                    var packageName = data.readString();
                    this.cancelAll(packageName);
                    return true;
                }
                // Codes not handled here go to Binder's own onTransact.
                default -> {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements NotificationSideChannel {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void postNotification(
                    String packageName, int id, String tag, Notification notification
            ) throws RemoteException {
                var data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(id);
                    data.writeString(tag);
                    ParcelHelper.writeNullableParcelable(data, notification, 0);
                    // FLAG_ONEWAY with a null reply parcel means the call returns without waiting
                    // for the receiver and nothing is read back, so no result or receiver-side
                    // exception reaches the caller.
                    remote.transact(TRANSACTION_postNotification, data, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the parcel even when transact throws
                    // RemoteException.
                    data.recycle();
                }
            }

            @Override
            public void cancel(String packageName, int id, String tag) throws RemoteException {
                var data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    data.writeInt(id);
                    data.writeString(tag);
                    remote.transact(TRANSACTION_cancel, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void cancelAll(String packageName) throws RemoteException {
                var data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_cancelAll, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }

    public static class ParcelHelper {
        private static <T> T readNullableParcelable(Parcel in, Parcelable.Creator<T> creator) {
            // Reads the flag int that writeNullableParcelable writes first: 0 means null, and any
            // other value means a body follows and is built by creator.
            return (in.readInt() != 0)
                    ? creator.createFromParcel(in) : null;
        }

        private static <T extends Parcelable> void writeNullableParcelable(
                Parcel out, T value, int parcelableFlags
        ) {
            // Writes 1 followed by the body for a value, or only 0 for null; the read side depends
            // on this exact layout, so a null Notification costs a single int.
            if ((value != null)) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }

    }

    /**
     * Replacing each '$' with '.' gives the dotted interface name that Proxy writes as the token
     * and that onTransact enforces and returns.
     */
    String DESCRIPTOR = ("android$support$v4$app$INotificationSideChannel").replace('$', '.');

    void postNotification(String packageName, int id, String tag, Notification notification
    ) throws RemoteException;

    void cancel(String packageName, int id, String tag) throws RemoteException;

    void cancelAll(String packageName) throws RemoteException;
}

/*
 * Binder interface for pulling a body in chunks across processes: read fills a caller's buffer and
 * returns an int, and hasMore reports whether more data remains. Stub is the receiving side, which
 * unpacks each transaction and calls the implementation. Proxy is the calling side, which packs
 * the arguments into a Parcel and sends them to the remote binder. Both sides must agree on the
 * descriptor string, the transaction codes and the order in which values are written and read.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ParcelableBodyHandler extends IInterface {
    int read(byte[] buff) throws RemoteException;

    boolean hasMore() throws RemoteException;

    public abstract static class Stub extends Binder implements ParcelableBodyHandler {
        private static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableBodyHandler";
        /**
         * Codes 1 and 2 match the case labels in onTransact and the codes Proxy sends.
         */
        static final int TRANSACTION_read = 1;
        static final int TRANSACTION_hasMore = 2;

        public Stub() {
            // Registers this object under the descriptor so that asInterface in the same process
            // gets it back without a Proxy.
            this.attachInterface(this, "anetwork.channel.aidl.ParcelableBodyHandler");
        }

        public static ParcelableBodyHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("anetwork.channel.aidl.ParcelableBodyHandler");
                // A local implementation is returned as it is; any other binder is wrapped in a
                // Proxy that marshals each call.
                return (ParcelableBodyHandler) (iin != null && iin instanceof ParcelableBodyHandler ? (ParcelableBodyHandler) iin : new ParcelableBodyHandler.Stub.Proxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int _result;
            switch (code) {
                case 1:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableBodyHandler");
                    // The buffer goes in and comes back out: its contents arrive as a new array,
                    // read may fill it, and the array is written back after the int result.
                    byte[] _arg0 = data.createByteArray();
                    _result = this.read(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    reply.writeByteArray(_arg0);
                    return true;
                case 2:
                    data.enforceInterface("anetwork.channel.aidl.ParcelableBodyHandler");
                    boolean result = this.hasMore();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false, which Proxy decodes
                    // with != 0.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case 1598968902:
                    // Replies with the descriptor string so a caller can check which interface
                    // this binder implements.
                    reply.writeString("anetwork.channel.aidl.ParcelableBodyHandler");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ParcelableBodyHandler {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int read(byte[] buff) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ParcelableBodyHandler");
                    _data.writeByteArray(buff);
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception reported by the remote side before any result is read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    // Copies the returned bytes into the caller's buffer, which gives read in-out
                    // semantics across processes.
                    _reply.readByteArray(buff);
                    return _result;
                } finally {
                    // Parcels are recycled on every path, including when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean hasMore() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("anetwork.channel.aidl.ParcelableBodyHandler");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    boolean _result = _reply.readInt() != 0;
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

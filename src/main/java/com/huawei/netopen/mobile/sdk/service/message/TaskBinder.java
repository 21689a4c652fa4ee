/*
 * Declares a three-call Binder interface, in the standard AIDL shape, for setting up
 * authentication and for adding or removing TaskCallback listeners. On the serving side,
 * TaskBinderStub.onTransact checks the interface token, unpacks arguments by transaction code and
 * calls the abstract methods. On the client side, asInterface returns either the local object or a
 * TaskBinderProxy that packs the same arguments in the same order and sends them. Both sides rely
 * on the shared DESCRIPTOR and transaction numbers, and TaskBinderDefault gives a do-nothing
 * implementation.
 */
package com.huawei.netopen.mobile.sdk.service.message;

public interface TaskBinder extends android.os.IInterface {
    /**
     * Every proxy call writes this token and the stub checks it. Both ends must use the identical
     * string, or enforceInterface rejects the call.
     */
    public static final java.lang.String DESCRIPTOR = "com.huawei.netopen.mobile.sdk.service.message.ITaskBinder";

    public void initXCAuth(java.lang.String hsCloudUrl, java.lang.String authCode, java.lang.String userId) throws android.os.RemoteException;

    public void registerCallback(TaskCallback cb) throws android.os.RemoteException;

    public void unregisterCallback(TaskCallback cb) throws android.os.RemoteException;

    public static abstract class TaskBinderStub extends android.os.Binder implements TaskBinder {

        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, so they fall within the
         * range onTransact checks; the proxy and stub must agree on each number.
         */
        static final int TRANSACTION_initXCAuth = 1;

        static final int TRANSACTION_registerCallback = 2;

        static final int TRANSACTION_unregisterCallback = 3;

        public TaskBinderStub() {
            // Registering this object under DESCRIPTOR is what lets asInterface find it through
            // queryLocalInterface in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.huawei.netopen.mobile.sdk.service.message.ITaskBinder interface,
         * generating a proxy if needed.
         */
        public static TaskBinder asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj ==
                    null)
            ) {
                return
                        null;
            }
            // In the owning process the binder returns itself here, so calls go straight to the
            // implementation with no parceling. From another process the lookup gives null, and a
            // proxy is built instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin !=
                    null) && (iin instanceof TaskBinder)
            ) {
                return
                        ((TaskBinder) iin);
            }
            return
                    new TaskBinderProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Only ordinary call codes carry an interface token; system codes such as
            // INTERFACE_TRANSACTION skip the check.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_initXCAuth: {
                    java.lang.String hsCloudUrl;
                    // Arguments are read in the order the proxy wrote them: URL, then auth code,
                    // then user id.
                    hsCloudUrl = data.readString();
                    java.lang.String authCode;
                    authCode = data.readString();
                    java.lang.String userId;
                    userId = data.readString();
                    this.initXCAuth(hsCloudUrl, authCode, userId);
                    // Marks success in the reply, so the proxy's readException finds no error and
                    // returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    TaskCallback callback;
                    // The callback arrives as a raw binder and is wrapped again; a null binder
                    // gives a null callback, which the implementation has to tolerate.
                    callback = TaskCallback.TaskCallbackStub.asInterface(data.readStrongBinder());
                    this.registerCallback
                            (callback
                            );
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    TaskCallback callback;
                    callback = TaskCallback.TaskCallbackStub.asInterface(data.readStrongBinder());
                    this.unregisterCallback
                            (callback
                            );
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class TaskBinderProxy implements TaskBinder {
            private android.os.IBinder mRemote;

            TaskBinderProxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void initXCAuth(java.lang.String hsCloudUrl, java.lang.String authCode, java.lang.String userId) throws android.os.RemoteException {
                // Parcels come from the pool and go back to it in the finally block, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(hsCloudUrl);
                    _data.writeString(authCode);
                    _data.writeString(userId);
                    // Flag 0 makes the call synchronous: this thread blocks until the service's
                    // onTransact returns.
                    mRemote.transact(TaskBinderStub.TRANSACTION_initXCAuth, _data, _reply, 0);
                    // Rethrows on this side any exception the stub recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(TaskCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the callback's binder, or null when cb is null; the stub reads it
                    // back with readStrongBinder.
                    _data.writeStrongInterface
                            (cb);
                    mRemote.transact(TaskBinderStub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(TaskCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface
                            (cb);
                    mRemote.transact(TaskBinderStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Being nested in an interface, this class is implicitly static. Every call does nothing and
     * asBinder returns null, so no binder backs it.
     */
    public class TaskBinderDefault implements TaskBinder {
        @Override
        public void initXCAuth(java.lang.String hsCloudUrl, java.lang.String authCode, java.lang.String userId) throws
                android.os.RemoteException {
        }

        @Override
        public void registerCallback(TaskCallback cb) throws android.os.RemoteException {
        }

        @Override
        public void unregisterCallback(TaskCallback cb) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

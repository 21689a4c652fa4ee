/*
 * Declares a single-call Binder interface that pushes a message string to a listener, in the same
 * stub-and-proxy shape as TaskBinder. The stub unpacks the string for TRANSACTION_onMessage and
 * calls onMessage. The proxy packs the string and blocks until the listener returns or throws.
 * Instances travel to the service through TaskBinder's register and unregister calls.
 */
package com.huawei.netopen.mobile.sdk.service.message;

public interface TaskCallback extends android.os.IInterface {
    /**
     * Differs from TaskBinder's descriptor, so a parcel meant for one interface fails the other's
     * enforceInterface check.
     */
    public static final java.lang.String DESCRIPTOR = "com.huawei.netopen.mobile.sdk.service.message.ITaskCallback";

    public void onMessage(java.lang.String msgInfo) throws android.os.RemoteException;

    public static abstract class TaskCallbackStub extends android.os.Binder implements TaskCallback {

        /**
         * Shares the number 1 with TaskBinder's first code; each code is read only by its own
         * stub, so the two never clash.
         */
        static final int TRANSACTION_onMessage = 1;

        public TaskCallbackStub() {
            // Makes a same-process queryLocalInterface return this object directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.huawei.netopen.mobile.sdk.service.message.ITaskCallback interface,
         * generating a proxy if needed.
         */
        public static TaskCallback asInterface(android.os.IBinder obj) {
            if ((obj ==
                    null)
            ) {
                return
                        null;
            }
            // Returns the listener itself when it lives in this process; otherwise a proxy wraps
            // the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin !=
                    null) && (iin instanceof TaskCallback)
            ) {
                return
                        ((TaskCallback) iin);
            }
            return
                    new TaskCallbackProxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMessage: {
                    java.lang.String msgInfo;
                    // Read in the position the proxy wrote it; a null string passes through as
                    // null.
                    msgInfo = data.readString();
                    this.onMessage(msgInfo);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class TaskCallbackProxy implements TaskCallback {
            private android.os.IBinder mRemote;

            TaskCallbackProxy(android.os.IBinder remote) {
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
            public void onMessage(java.lang.String msgInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msgInfo);
                    // Synchronous, so a slow listener delays the caller, such as the service's
                    // broadcast loop.
                    mRemote.transact(TaskCallbackStub.TRANSACTION_onMessage, _data, _reply, 0);
                    // Surfaces here any exception the listener's stub recorded.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Implicitly static; it ignores every message, and its null asBinder means it cannot be sent
     * over Binder.
     */
    public class TaskCallbackDefault implements TaskCallback {
        @Override
        public void onMessage(java.lang.String msgInfo) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }
}

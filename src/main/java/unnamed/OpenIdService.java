/*
 * Client side of a Binder interface for fetching an open id from another process. asInterface
 * returns the in-process implementation when the binder's local interface matches the descriptor,
 * otherwise it wraps the binder in OpenIdProxy. The proxy writes the interface token and three
 * strings into a Parcel, calls the first transaction code, rethrows any remote exception, and
 * reads back one string. Both parcels are always recycled in the finally block, even when the call
 * throws.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public interface OpenIdService extends IInterface {

    abstract class OpenIdStub extends Binder implements OpenIdService {

        /**
         * 服务接口
         *
         * @param obj 远程对象
         * @return {@link OpenIdService}服务接口
         */
        public static OpenIdService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface("com.heytap.openid.IOpenID");
            if (((iin != null) && (iin instanceof OpenIdService))) {
                return ((OpenIdService) iin);
            }
            return new OpenIdProxy(obj);
        }

        static class OpenIdProxy implements OpenIdService {

            public android.os.IBinder remote;

            public OpenIdProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            public java.lang.String getOpenId(String packageName, String signature, String hash) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    _data.writeString(packageName);
                    _data.writeString(signature);
                    _data.writeString(hash);
                    remote.transact(Binder.FIRST_CALL_TRANSACTION + 0, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }
        }

    }

}

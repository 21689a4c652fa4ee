/*
 * Adapts a StreamSource to the ParcelableBodyHandler binder stub, forwarding read and hasMore to
 * it.
 */
package unnamed;

import android.os.RemoteException;

public class ParcelableBodyHandlerWrapper extends ParcelableBodyHandler.Stub {
  private static final String TAG = "anet.ParcelableBodyHandlerWrapper";
  
  private StreamSource handler;
  
  public ParcelableBodyHandlerWrapper(StreamSource handler) {
    this.handler = handler;
  }
  
  @Override
  public int read(byte[] arg0) throws RemoteException {
    // With no handler, read returns 0.
    int ret = 0;
    if (this.handler != null)
      ret = this.handler.read(arg0); 
    return ret;
  }
  
  @Override
  public String toString() {
    return super.toString() + " handle:" + this.handler;
  }
  
  @Override
  public boolean hasMore() throws RemoteException {
    // With no handler, hasMore returns true; otherwise it returns the handler's isReady result.
    boolean result = true;
    if (this.handler != null)
      result = this.handler.isReady(); 
    return result;
  }
}

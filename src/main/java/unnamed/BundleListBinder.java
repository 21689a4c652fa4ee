/*
 * Hands a fixed list of Bundles across processes in size-bounded chunks. A caller in the same
 * process gets the stored list straight back from fromBinder. A remote caller instead loops in
 * readAllBundles, sending the index it needs next. onTransact answers by writing bundles from that
 * index until the reply reaches the size cap, then a status that tells the client whether to ask
 * again. Both sides must agree on transaction code 1 and the per-item marker protocol.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.annotation.VisibleForTesting;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * A {@link Binder} that allows transferring a list of {@link Bundle} instances over IPC boundaries
 * without risking exceeding the size limit of a transaction.
 *
 * <p>Clients can obtain the bundles from the binder by calling {@link #fromBinder(IBinder)}.
 */
@Keep
public final class BundleListBinder extends Binder {
  /**
   * Status ints in a reply: ITEM_FOLLOWS precedes one bundle, NO_ITEM ends the list, and
   * MORE_AVAILABLE means the reply filled up and another request is needed.
   */
  private static final int NO_ITEM = 0;
  private static final int ITEM_FOLLOWS = 1;
  private static final int MORE_AVAILABLE = 2;

  /**
   * Soft cap on reply size: the platform's suggestion on API 30 and above, else 64 KiB. The check
   * runs before each write, so the last bundle written can push a reply past it.
   */
  private static final int MAX_REPLY_SIZE_BYTES =
          Util.sdkInt >= 30
          ? IBinder.getSuggestedMaxIpcSizeBytes()
          : 65536;

  private final ImmutableList<Bundle> bundles;

  /**
   * Creates a new instance. Iteration order of the given {@link List} is preserved.
   */
  public BundleListBinder(List<Bundle> sessions) {
    this.bundles = ImmutableList.copyOf(sessions);
  }

  public static ImmutableList<Bundle> fromBinder(IBinder binder) {
    if (binder instanceof BundleListBinder) {
      BundleListBinder binderInstance = (BundleListBinder) binder;
      return binderInstance.bundles;
    } else {
      return readAllBundles(binder);
    }
  }

  @VisibleForTesting
  static ImmutableList<Bundle> readAllBundles(IBinder binder) {
    ImmutableList.Builder<Bundle> bundles = ImmutableList.builder();
    int nextIndex = 0;
    boolean moreAvailable = true;
    while (moreAvailable) {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        request.writeInt(nextIndex);
        try {
          binder.transact((int) 1, request, reply, 0);
        } catch (RemoteException e) {
          throw new RuntimeException(e);
        }
        int resultCode;
        // Reads marked bundles until a status int arrives, counting each one so the next request
        // resumes at the first bundle not yet received.
        while ((resultCode = reply.readInt()) == ITEM_FOLLOWS) {
          bundles.add((Bundle) Checks.requireNonNull(reply.readBundle()));
          nextIndex++;
        }
        // Any status other than NO_ITEM, such as MORE_AVAILABLE, starts another transaction.
        moreAvailable = resultCode != NO_ITEM;
      } finally {
        reply.recycle();
        request.recycle();
      }
    }
    return bundles.build();
  }

  @Override
  protected boolean onTransact(int code, Parcel data, @Nullable Parcel reply, int flags)
      throws RemoteException {
    if (code != (int) 1) {
      return super.onTransact(code, data, reply, flags);
    } else if (reply == null) {
      // No reply parcel to write to.
      return false;
    }
    int bundleCount = bundles.size();
    // Start index sent by the client; e.g. with 5 bundles and index 3, bundles 3 and 4 are written
    // if the cap allows.
    int nextIndex = data.readInt();

    while (nextIndex < bundleCount && reply.dataSize() < MAX_REPLY_SIZE_BYTES) {
      reply.writeInt((int) 1);
      reply.writeBundle(bundles.get(nextIndex));
      nextIndex++;
    }
    reply.writeInt(nextIndex < bundleCount ? MORE_AVAILABLE : NO_ITEM);
    return true;
  }
}

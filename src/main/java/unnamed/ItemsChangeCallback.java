package unnamed;

import androidx.annotation.MainThread;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.List;

/** Callback for handling observable item collection changes. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public abstract class ItemsChangeCallback {

  /** Called when a batch of updates are about to start. */
  @MainThread
  public void onStart() {}

  /** Called when entries are added to the observable list. */
  @MainThread
  public void onItemsAdded(@NonNull List<ItemEntry> items) {}

  /** Called when entries with the given ids are added to the observable list. */
  @MainThread
  public void onIdsAdded(@NonNull List<String> entryIds) {}

  /** Called when entries are removed from the observable list. */
  @MainThread
  public void onItemsRemoved(@NonNull List<ItemEntry> items) {}

  /** Called when entries with the given ids are removed from the observable list. */
  @MainThread
  public void onIdsRemoved(@NonNull List<String> entryIds) {}
}

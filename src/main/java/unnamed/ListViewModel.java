/*
 * Base view model for paged lists of T. Subclasses expose observed results, results loaded for a
 * given name, and a list of names, and all share a page size constant of 10.
 */
package unnamed;

import androidx.paging.PagingData;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public abstract class ListViewModel<T> extends ViewModel {
    public static final int PAGE_SIZE = 10;
    public List<String> names;

    public abstract LiveData<PagingData<T>> observeResult();

    public abstract LiveData<PagingData<T>> loadResult(String name);

    public abstract LiveData<List<String>> loadNames(Context context);
}

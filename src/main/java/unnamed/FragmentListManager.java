package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the pages of the transfer centre, in tab order, while it is open.
 */
public final class FragmentListManager {
    public static final FragmentListManager INSTANCE = new FragmentListManager();

    public final List<Fragment> fragments = new ArrayList<>();

    private FragmentListManager() {
    }

    public static FragmentListManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setFragments(List<Fragment> list) {
        fragments.clear();
        if (list != null) {
            fragments.addAll(list);
        }
    }

    public synchronized List<Fragment> getFragments() {
        return new ArrayList<>(fragments);
    }
}

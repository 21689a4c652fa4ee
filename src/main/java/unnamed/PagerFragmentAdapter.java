/*
 * Serves a caller-supplied list of fragments to a ViewPager2 through FragmentStateAdapter, handing
 * back the list's own instances by position. When built inside a fragment, it uses that fragment's
 * child manager and lifecycle and registers a page-change callback. On each selection, that
 * callback caps every other added fragment at STARTED and lets only the selected one reach
 * RESUMED. The callback stays registered until unregisterPageCallback is called with the same
 * pager.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

public class PagerFragmentAdapter extends FragmentStateAdapter {
    public List<Fragment> fragments;
    /**
     * Set only by registerPageCallback, so it stays null for the activity constructor, and
     * unregisterPageCallback then does nothing.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Used in activity
     */
    public PagerFragmentAdapter(@NonNull FragmentActivity fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    /**
     * Used in fragment
     */
    public PagerFragmentAdapter(@NonNull Fragment fragment, List<Fragment> fragments, ViewPager2 viewPager2) {
        // Using the child manager and the host fragment's lifecycle ties the pages to that
        // fragment rather than to its activity.
        super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        this.fragments = fragments;
        registerPageCallback(fragment, viewPager2);
    }

    public final void registerPageCallback(Fragment fragment, ViewPager2 viewPager2) {
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                FragmentManager manager = fragment.getChildFragmentManager();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment item = fragments.get(i);
                    // Null entries and fragments not yet added are skipped, and so is the selected
                    // position, so it is not capped just before being raised below.
                    if (item != null && item.isAdded() && i != position) {
                        // commitAllowingStateLoss lets this run after the host has saved its
                        // state, at the cost that the lifecycle cap may not survive a restore.
                        manager.beginTransaction().setMaxLifecycle(item, Lifecycle.State.STARTED).commitAllowingStateLoss();
                    }
                }

                // position indexes the same list the adapter reports to the pager, so it lies
                // within fragments.size() as long as the list is not shrunk between the two.
                Fragment current = fragments.get(position);
                if (current != null && current.isAdded()) {
                    manager.beginTransaction().setMaxLifecycle(current, Lifecycle.State.RESUMED).commitAllowingStateLoss();
                }
            }
        };
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
    }

    public void unregisterPageCallback(ViewPager2 viewPager2) {
        if (pageChangeCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, so a given position yields the same fragment object each
        // time it is asked for.
        return this.fragments.get(position);
    }
}

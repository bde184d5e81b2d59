/*
 * Serves pages and titles from two public lists. addFragment appends to both lists together, which
 * keeps a fragment and its title at the same position.
 */
package home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter backed by two parallel lists. addFragment keeps each fragment and its title at
 * the same index.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public HomePagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(final int position) {
        // FragmentPagerAdapter asks for a page only when no fragment exists yet for that position,
        // so the stored instance is what the pager shows; an unknown position throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    public void addFragment(final Fragment fragment, final String title) {
        fragments.add(fragment);
        titles.add(title);
    }
}

package base.util.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentPagerAdapter that remembers the fragment it placed at each position while the pager
 * holds it, so a screen can reach its pages through getFragment.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    /**
     * viewPager is the pager this adapter is set on. FragmentPagerAdapter is handed the pager in
     * every call, so it is not kept here.
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, ViewPager viewPager) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment at position, or null while the pager does not hold that page.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}

/*
 * Base fragment that shows a tab strip over a swipeable pager of child fragments, with an optional
 * toolbar set as the action bar. A subclass first calls setToolBarTabLayout to find the views and
 * register for page changes, then setAdapter to fill the pager from TabHolder pairs. Selections
 * reach the subclass through onTabChanged, and page fragments can be read back by index.
 */
package com.jalrerel.base.ui;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabsFragment<T extends BasePresenter> extends BaseFragment<T> implements ViewPager.OnPageChangeListener, View.OnTouchListener {

    /**
     * Both stay null until setToolBarTabLayout runs, and most methods below use them without a
     * null check, so that call must come first.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;
    public ViewPagerAdapter adapter;

    protected void setToolBarTabLayout(int idToolbar, int idTabs, int idViewPager) {
        activity.setSupportActionBar((Toolbar) view.findViewById(idToolbar));
        setToolBarTabLayout(idTabs, idViewPager);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    protected void setToolBarTabLayout(int idTabs, int idViewPager) {
        viewPager = (ViewPager) view.findViewById(idViewPager);
        tabLayout = (TabLayout) view.findViewById(idTabs);
        // Keeps two pages on each side of the current one alive, so on tab 0 of five, pages 0 to 2
        // stay created.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
    }

    public void removeTabLayoutShadow() {
        ViewCompat.setElevation(tabLayout, 0);
    }

    protected void setOffscreenPageLimit(int count) {
        if (viewPager != null) {
            viewPager.setOffscreenPageLimit(count);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Forwards the newly selected index to the onTabChanged hook, which subclasses override.
     */
    @Override
    public void onPageSelected(int position) {
        onTabChanged(position);
    }

    protected void onTabChanged(int position) {
    }

    protected Fragment getCurrentFragment() {
        return getFragment(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds a new adapter on the child fragment manager, so pages are nested in this fragment,
     * adding holders in list order. setupWithViewPager comes after setAdapter so the tabs are
     * built from the adapter's page titles.
     */
    public void setAdapter(List<TabHolder> list) {
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        for (TabHolder holder : list) {
            adapter.addFragment(holder.fragment, holder.name);
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setSelection(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * The tab strip is recolored only for a non-null string, while the pager background is set
     * either way.
     */
    protected void loadToolBarColor(String color) {
        if (color != null) {
            tabLayout.setBackgroundColor(ViewUtils.getColor(color));
        }
        viewPager.setBackgroundColor(ViewUtils.getColor(color));
    }

    /**
     * colorId is applied directly as a packed color value, not resolved as a resource id.
     */
    protected void setToolBarColor(int colorId) {
        tabLayout.setBackgroundColor(colorId);
        viewPager.setBackgroundColor(colorId);
    }

    protected void setTabScrollable(boolean scrollable) {
        if (scrollable) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * Returns the instance added at that index rather than looking it up in the fragment manager.
     */
    protected Fragment getFragment(int position) {
        return adapter.getItem(position);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public static class TabHolder {

        Fragment fragment;
        String name;

        public TabHolder(Fragment fragment, String name) {
            this.fragment = fragment;
            this.name = name;
        }
    }

    public static class ViewPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Parallel to the title list below; addFragment keeps them in step, but the addAll methods
         * grow them separately, and getPageTitle throws for a page past the end of the titles.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        /**
         * Exceptions thrown while restoring saved pager state are caught and printed instead of
         * reaching the caller.
         */
        @Override
        public void restoreState(final Parcelable state, final ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void addAllFragments(List<Fragment> fragments) {
            mFragmentList.addAll(fragments);
        }

        public void addAllNames(List<String> names) {
            mFragmentTitleList.addAll(names);

        }
    }
}

package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * Pages of fragments that are added to the fragment manager only when their page is first shown, so
 * the pages beside the current one make no requests until the user reaches them. getItem builds a
 * page's fragment; getItemId names the page (its position unless overridden) and tags its fragment;
 * getItemPosition decides, as for any PagerAdapter, whether pages are kept on a data change.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mManager;
    private final SparseArray<Fragment> mPages = new SparseArray<>();
    /** The fragments put into the manager and not yet taken out. */
    private final Set<Fragment> mAdded = new HashSet<>();
    private FragmentTransaction mTransaction;
    private Fragment mCurrent;

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mManager = fm;
    }

    public abstract Fragment getItem(int position);

    public String getItemId(int position) {
        return String.valueOf(position);
    }

    /**
     * The fragment of the page at position while the pager holds that page, else null.
     */
    public Fragment getFragmentByPosition(int position) {
        return mPages.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mPages.put(position, fragment);
        return fragment;
    }

    /**
     * The page's fragment is added, and told it is visible, once the pager is idle and only if the
     * page is still the current one then: a page the pager passes on its way (e.g. page 0 before a
     * tab is selected) is never added.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment == mCurrent) {
            return;
        }
        if (mCurrent != null) {
            mCurrent.setMenuVisibility(false);
            mCurrent.setUserVisibleHint(false);
        }
        mCurrent = fragment;
        String tag = getItemId(position);
        container.post(() -> {
            if (fragment != mCurrent || mManager.isDestroyed()) {
                return;
            }
            if (mAdded.add(fragment)) {
                mManager.beginTransaction().add(container.getId(), fragment, tag).commitNowAllowingStateLoss();
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        });
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (mAdded.remove(fragment)) {
            transaction().remove(fragment);
        }
        if (mPages.get(position) == fragment) {
            mPages.remove(position);
        }
        if (mCurrent == fragment) {
            mCurrent = null;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (mTransaction != null) {
            mTransaction.commitNowAllowingStateLoss();
            mTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    private FragmentTransaction transaction() {
        if (mTransaction == null) {
            mTransaction = mManager.beginTransaction();
        }
        return mTransaction;
    }
}

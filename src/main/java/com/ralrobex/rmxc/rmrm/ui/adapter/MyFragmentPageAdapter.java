/*
 * Supplies ViewPager pages, one for each Column in the list: the "attent" channel gets a
 * FollowSourceFragment and every other channel gets a NewsFragment. Each new fragment gets the
 * channel id, an index of 1 and the shared scroll listener. instantiateItem and destroyItem keep a
 * weak map from position to live fragment, and getRegisteredFragment reads it. Because
 * getItemPosition always answers POSITION_NONE, every notifyDataSetChanged rebuilds all pages, so
 * remove() also shifts later pages down.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralrobex.rmxc.rmrm.bean.Column;
import com.ralrobex.rmxc.rmrm.listener.RecycleViewScrollListener;
import com.ralrobex.rmxc.rmrm.ui.fragment.FollowSourceFragment;
import com.ralrobex.rmxc.rmrm.ui.fragment.NewsFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyFragmentPageAdapter extends FragmentStatePagerAdapter {

    private List<Column> mList;

    /**
     * Given to each fragment when getItem builds it, so setting a new listener affects only
     * fragments created afterwards.
     */
    private RecycleViewScrollListener scrollListener;

    /**
     * Weak references let destroyed or saved-state fragments be collected even while an entry is
     * still present.
     */
    SparseArray<WeakReference<Fragment>> registeredFragments = new SparseArray<>();

    public void setScrollListener(RecycleViewScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Leaves mList null, and getCount and getItem need it, so pages work only once the
     * three-argument constructor has set it.
     */
    public MyFragmentPageAdapter(FragmentManager fm) {
        super(fm);

    }
    public MyFragmentPageAdapter(FragmentManager fm, List<Column> list, RecycleViewScrollListener listener) {
        this(fm);
        mList = list;
        scrollListener = listener;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle bundle=new Bundle();
        bundle.putString("id",mList.get(position).getChannelId());
        bundle.putInt("index",1);
        // The channel id picks the fragment class. Only the exact string "attent" gets the follow
        // page, and a null id gets a NewsFragment.
        if ("attent".equals(mList.get(position).getChannelId())){
            FollowSourceFragment mFragment = new FollowSourceFragment();
            mFragment.setArguments(bundle);
            mFragment.setScrollListener(scrollListener);
            return mFragment;
        }else {
            NewsFragment mFragment = new NewsFragment();
            mFragment.setArguments(bundle);
            mFragment.setScrollListener(scrollListener);
            return mFragment;
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call may return a fragment restored from saved state instead of calling
        // getItem, and the position is recorded either way.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        WeakReference<Fragment> wr = new WeakReference<>(fragment);
        registeredFragments.put(position, wr);
        return fragment;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the entry keeps getRegisteredFragment from returning a page the pager has let
        // go.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Removes the column and rebuilds the pages. Because of POSITION_NONE, a page after the
     * removed one is recreated at its new index.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mList.get(position).getChannelName();
    }
    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone at each data change, which forces all pages to be recreated and
        // keeps titles and arguments in step with mList.
        return POSITION_NONE;
    }

    /**
     * Only instantiated positions have an entry. The returned fragment is null for any other
     * position, or once it has been collected.
     */
    public Fragment getRegisteredFragment(int position) {
        WeakReference<Fragment> wr = registeredFragments.get(position);
        return wr != null ? wr.get() : null;
    }
}

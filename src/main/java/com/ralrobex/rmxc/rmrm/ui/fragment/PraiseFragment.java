/*
 * Shows two fixed tabs in a ViewPager with a sliding tab strip. Each time the view is created,
 * initData builds two named columns and initColumnB makes one child fragment per column, passing
 * its channel id as "id" and its position as "index". The first tab gets PraiseNewsFragment and
 * the second gets PraiseNewsFlashFragment. The pager adapter reads pages from list and titles from
 * columnList, so both lists must keep the same length and order.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.Column;
import com.ralrobex.rmxc.rmrm.ui.adapter.MyFragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class PraiseFragment extends BaseFragment {

    @BindView(R.id.home_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.praise_viewpager)
    ViewPager mViewPager;

    private List<Column> columnList = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    /**
     * True while the current view still needs its pager adapter and tab binding.
     */
    boolean first=true;

    public static PraiseFragment newInstance() {
        return new PraiseFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_praise;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }


    private void initData() {
        // A view made again (back from the back stack) starts from empty lists and a new adapter.
        columnList.clear();
        list.clear();
        first = true;
        Column newsColumn = new Column();
        newsColumn.setChannelName("资讯");
        columnList.add(newsColumn);
        Column flashColumn = new Column();
        flashColumn.setChannelName("快讯");
        columnList.add(flashColumn);
        initColumnB();
    }

    private void initColumnB() {
        // Only positions 0 and 1 get a fragment; any further column would leave fragment null when
        // setArguments is called.
        for (int i = 0; i < columnList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("id", columnList.get(i).getChannelId());
            bundle.putInt("index", i);
            Fragment fragment = null;
            if (i == 1) {
                fragment = new PraiseNewsFlashFragment();
            }
            if (i == 0) {
                fragment = new PraiseNewsFragment();
            }
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        // The adapter and tab binding are set once per view. Later calls only notify the adapter
        // and tab layout of changes.
        if (first) {
            // Uses the child fragment manager, so the pages belong to this fragment rather than to
            // the activity.
            mViewPager.setAdapter(new MyFragmentPageAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return list.get(position);
                }

                @Override
                public int getCount() {
                    return columnList.size();
                }

                @Override
                public String getPageTitle(int position) {
                    return columnList.get(position).getChannelName();
                }

            });
            // Called after setAdapter because the tab strip takes its tabs and titles from the
            // pager's adapter.
            mTabLayout.setViewPager(mViewPager);
            first = false;
        } else {
            mViewPager.getAdapter().notifyDataSetChanged();
            mTabLayout.notifyDataSetChanged();
        }
    }


}

/*
 * Shows a tabbed news screen for one tag and news item. The screen has an optional horizontal
 * strip of city chips taken from the intent, and a pager with one NewsSubjectChosenFragment per
 * channel column fetched from the server. onCreate builds the views, then initData reads the
 * intent, fills the city strip and starts loadColumns. When columns arrive, showColumns replaces
 * the contents of the shared columns list, restyles and rebuilds the tabs, then loads page 1 of
 * the first tab. Picking a city or changing pages reloads with the current selectedChannel, which
 * holds the chosen city name or is empty.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.net.http.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.Column;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.ChannelPagerAdapter;
import com.ralrobex.rmxc.rmrm.ui.adapter.ChannelTagAdapter;
import com.ralrobex.rmxc.rmrm.ui.fragment.NewsSubjectChosenFragment;
import com.ralrobex.rmxc.rmrm.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SubjectChosenActivity extends BaseActivity {
    @BindView(R.id.home_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.home_viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.rv_city)
    RecyclerView rv_city;
    @BindView(R.id.iv_flash_share)
    ImageView iv_flash_share;

    /**
     * Tag id from the intent, passed to every columns and news request along with newsId.
     */
    private String tagId;
    private String newsId;
    private ChannelTagAdapter cityAdapter;
    /**
     * One Column per city name. Only channelName and the fixed flag are set; the flag marks the
     * selected chip.
     */
    private List<Column> cityColumns = new ArrayList<>();
    /**
     * Name of the highlighted city chip. It is sent as the channel name for columns and as the
     * division for news, and stays empty when no cities are given.
     */
    private String selectedChannel = "";
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Channel columns from the last non-empty reply. The pager's count, titles, tags and fragment
     * arguments all read this list by position.
     */
    private List<Column> columns = new ArrayList<>();//栏目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suject_chosen);
        // setupViews must run first, because initData uses cityAdapter and rv_city, which are set
        // up there.
        setupViews();
        initData();
    }
    private void setupViews() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("name");
        toolbar=findViewById(R.id.base_toolbar);
        // A null or empty name extra falls back to a fixed default title.
        setTitle(TextUtils.isEmpty(title)?"精选":title);
        iv_flash_share.setVisibility(View.GONE);
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets a new fragment whose arguments carry the current ids, the channel
                // id of the column at this position, and the selected city as division.
                Bundle bundle = new Bundle();
                bundle.putString("tagId", tagId);
                bundle.putString("newsId", newsId);
                bundle.putString("channelId", columns.get(position).getChannelId());
                bundle.putString("division", selectedChannel);
                NewsSubjectChosenFragment fragment = new NewsSubjectChosenFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public String getPageTag(int position) {
                // Returns the column's channel id as the page tag, or an empty string when
                // position is past the end of columns.
                if (columns.size() > position)
                    return columns.get(position).getChannelId();
                else
                    return "";
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes ViewPager drop and recreate every page on
                // notifyDataSetChanged, so a new set of columns gets new fragments with new
                // arguments.
                return POSITION_NONE;
            }

            @Override
            public int getCount() {
                return columns.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return columns.get(position).getChannelName();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages restarts that page's list at page 1 with the current ids,
                // channel and city. The instanceof check also passes over a null result.
                Fragment fragment = pagerAdapter.getFragment(position);
                if (fragment instanceof NewsSubjectChosenFragment) {
                    ((NewsSubjectChosenFragment) fragment).setPage(1);
                    ((NewsSubjectChosenFragment) fragment).loadNews(tagId, newsId, columns.get(position).getChannelId(), selectedChannel);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false switches pages without the scroll animation.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        cityAdapter = new ChannelTagAdapter(R.layout.item_city, cityColumns);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // The city chips scroll sideways in a single row.
        manager.setOrientation(RecyclerView.HORIZONTAL);
        rv_city.setLayoutManager(manager);
        rv_city.setAdapter(cityAdapter);
        //点击城市标签
        cityAdapter.setOnItemClickListener((adapter, view, position) -> onCityClick(adapter, view, position));
    }
    /**
     * Clears the fixed flag on every chip and sets it on the tapped one, so exactly one is
     * selected. It then refetches the channel columns for that city name, which rebuilds the tabs.
     * An exception, for example from a position outside cityColumns, is logged and the rest of the
     * step is skipped.
     */
    private void onCityClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            for (Column cl : cityColumns) {
                cl.setFixed(false);
            }
            Column column = cityColumns.get(position);
            column.setFixed(true);
            cityAdapter.notifyDataSetChanged();
            selectedChannel = column.getChannelName();
            loadColumns(newsId, tagId, selectedChannel);
        } catch (Exception e) {
            Log.e("NewsSubjectFragment", Objects.requireNonNull(e.getMessage()));
        }
    }
    /**
     * Reads newsId, tagId and the division extra, which is cast to a list of city names. A
     * non-empty list becomes chips with the first one selected; for example, [A, B] gives two
     * chips, with A fixed and selectedChannel "A". An empty list hides the strip and clears
     * selectedChannel. A missing extra leaves the strip as laid out and selectedChannel empty.
     * Columns load in every case.
     */
    private void initData() {
        Intent intent = getIntent();
        newsId = intent.getStringExtra("newsId");
        tagId = intent.getStringExtra("tagId");
        Serializable division = intent.getSerializableExtra("division");
        if (division != null) {
            List<String> cities = (List<String>) division;
            if (!cities.isEmpty()) {
                cityColumns.clear();
                int index = 0;
                for (String city : cities) {
                    Column cl = new Column();
                    cl.setChannelName(city);
                    if (index == 0) {
                        cl.setFixed(true);
                        selectedChannel = cl.getChannelName();
                    }
                    cityColumns.add(cl);
                    index++;
                }
                cityAdapter.notifyDataSetChanged();
                rv_city.setVisibility(View.VISIBLE);
            } else {
                selectedChannel = "";
                rv_city.setVisibility(View.GONE);
            }
        }
        loadColumns(newsId, tagId, selectedChannel);
    }

    /**
     * Fetches the channel columns for the ids and city name on an IO thread and handles the reply
     * on the main thread.
     */
    private void loadColumns(String newsId, String tagId, String channelName) {
        ApiClient.getApi().getChosenChannels(newsId, tagId, channelName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {
                    @Override
                    protected void onHandleSuccess(List<Column> columns) {
                        showColumns(columns);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // A failed fetch leaves the current tabs and pages as they were.
                        super.onHandleError(code, msg);

                    }

                    protected void showColumns(List<Column> columns) {
                        // A null or empty reply keeps the previous columns and tabs.
                        if (columns == null || columns.size() <= 0) return;
                        // The outer field is named explicitly because the parameter columns
                        // shadows it.
                        SubjectChosenActivity.this.columns.clear();
                        SubjectChosenActivity.this.columns.addAll(columns);
                        //按栏目数量设置标签栏样式
                        if (SubjectChosenActivity.this.columns.size() > 3) {
                            // With more than three tabs, each tab sizes to its text with padding
                            // 10 instead of sharing the width equally.
                            mTabLayout.setTabSpaceEqual(false);
                            mTabLayout.setTabPadding(10);
                            mTabLayout.setTextSelectColor(Color.parseColor("#FF5B0B"));
                            mTabLayout.setIndicatorHeight(2);
                            mTabLayout.setTextsize(16);
                        } else if (SubjectChosenActivity.this.columns.size() == 1) {
                            // A single tab gets a dark selected color and a zero-height indicator,
                            // so no indicator is drawn under it.
                            mTabLayout.setTextSelectColor(Color.parseColor("#333333"));
                            mTabLayout.setIndicatorHeight(0);
                            mTabLayout.setTextsize(16);
                        } else {
                            // Two or three tabs: the text size drops to 14 when any channel name
                            // is longer than six characters, as with a seven-character name.
                            // Otherwise this branch leaves the text size and tab spacing as
                            // earlier calls set them.
                            mTabLayout.setTextSelectColor(Color.parseColor("#FF5B0B"));
                            mTabLayout.setIndicatorHeight(2);
                            for (Column cl : SubjectChosenActivity.this.columns) {
                                if (cl.getChannelName().length() > 6) {
                                    mTabLayout.setTextsize(14);

                                }
                            }
                        }
                        // The pager is refreshed before the tab layout, because the tab layout
                        // rebuilds its tabs from the pager's count and titles.
                        Objects.requireNonNull(mViewPager.getAdapter()).notifyDataSetChanged();
                        mTabLayout.notifyDataSetChanged();
                        mTabLayout.setCurrentTab(0, false);
                        // Page 0 is loaded here because selecting the tab that is already current
                        // does not fire onPageSelected.
                        Fragment fragment = pagerAdapter.getFragment(0);
                        if (fragment instanceof NewsSubjectChosenFragment) {
                            ((NewsSubjectChosenFragment) fragment).setPage(1);
                            ((NewsSubjectChosenFragment) fragment).loadNews(SubjectChosenActivity.this.tagId, SubjectChosenActivity.this.newsId, SubjectChosenActivity.this.columns.get(0).getChannelId(), selectedChannel);
                        }
                    }
                });
    }

}

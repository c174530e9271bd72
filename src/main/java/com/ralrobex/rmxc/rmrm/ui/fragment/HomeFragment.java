/*
 * Shows the home screen: a tab strip over a pager of channel pages built from a column list
 * fetched from the server. The tab strip and the pager share one adapter. Both read columnList,
 * which initColumn refills on first resume and again after the column editor returns OK. Each page
 * reports its scroll distance back through didScroll, which slides the app bar out of view or back
 * in and resizes the content area to match. A QR code URL is also fetched once per view and kept
 * in AppConstant.qrCode.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.Column;
import com.ralrobex.rmxc.rmrm.bean.QRCode;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.listener.RecycleViewScrollListener;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.ColumnActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SearchActivity;
import com.ralrobex.rmxc.rmrm.ui.adapter.LazyFragmentPagerAdapter;
import com.ralrobex.rmxc.rmrm.widget.MScroller;
import com.ralrobex.rmxc.rmrm.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RecycleViewScrollListener so that every page fragment built by the adapter can pass
 * its scroll distance to didScroll.
 */
public class HomeFragment extends BaseFragment implements RecycleViewScrollListener {
    @BindView(R.id.home_tablayout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.home_viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.iv_home_add)
    ImageView ivAdd;
    @BindView(R.id.iv_home_search)
    ImageView iv_home_search;
    @BindView(R.id.appbar)
    LinearLayout appbar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Created in onViewCreated, so it is null before the view exists; clickTabRefresh checks for
     * that.
     */
    private LazyFragmentPagerAdapter adapter;
    /**
     * Holds the MScroller that initScroller puts into the pager in place of its default scroller.
     */
    private MScroller scroller;
    /**
     * App bar height in pixels, read on the first didScroll; 0 means not measured yet, so it is
     * read again if the bar had not been laid out.
     */
    private int topHeight = 0;
    /**
     * Set when a bar animation starts and cleared when it ends, so scroll events during the 200 or
     * 300 ms slide are ignored.
     */
    private boolean isAnimating = false;
    /**
     * True while the app bar is on screen; it only flips when a bar animation ends, which decides
     * whether the next scroll hides or shows it.
     */
    private boolean isShow = true;
    /**
     * Used only to cap the starting tab index chosen on the first column load.
     */
    private final int offscreenLimit = 2;

    /**
     * The single list the adapter reads for count, ids and titles; an empty list means columns are
     * not loaded yet, which makes onResume fetch them.
     */
    private List<Column> columnList = new ArrayList<>();


    @Override
    public int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reqQRCode();
        // The column pages are this fragment's children, so they go with its view and never clash
        // with the pages of another view of it.
        adapter = new LazyFragmentPagerAdapter(getChildFragmentManager()) {
            // Each page gets its channel id and index 1 as arguments; the "attent" channel becomes
            // a FollowSourceFragment and every other channel a NewsFragment, and both report
            // scrolling to this fragment.
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", columnList.get(position).getChannelId());
                bundle.putInt("index", 1);
                if ("attent".equals(columnList.get(position).getChannelId())) {
                    FollowSourceFragment followFragment = new FollowSourceFragment();
                    followFragment.setArguments(bundle);
                    followFragment.setScrollListener(HomeFragment.this);
                    return followFragment;
                }
                NewsFragment newsFragment = new NewsFragment();
                newsFragment.setArguments(bundle);
                newsFragment.setScrollListener(HomeFragment.this);
                return newsFragment;
            }

            // Uses the channel id as the page key, with an empty string for a position past the
            // end of the list, as happens right after the list is cleared.
            @Override
            public String getItemId(int position) {
                if (columnList.size() > position) {
                    return columnList.get(position).getChannelId();
                }
                return "";
            }

            // Returning POSITION_NONE makes the pager discard and rebuild every page on each
            // notifyDataSetChanged, so the pages follow a changed column list.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return FragmentStatePagerAdapter.POSITION_NONE;
            }

            @Override
            public int getCount() {
                return columnList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return columnList.get(position).getChannelName();
            }
        };
        mViewPager.setAdapter(adapter);
        // The tab strip takes its titles from the adapter's getPageTitle, so it must be linked
        // after setAdapter.
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page instead of smooth-scrolling through the
                // pages in between.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        iv_home_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToActivity(SearchActivity.class);
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, ColumnActivity.class);
                // Request code 17 is matched in onActivityResult to reload the columns.
                startActivityForResult(intent, 17);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Columns are fetched only while the list is empty, so coming back to this screen does not
        // refetch; later reloads come from onActivityResult.
        if (columnList.size() == 0) {
            initColumn();
        }
    }

    /**
     * 替换mscroller ViewPager切换效果
     */
    private void initScroller() {
        // Swaps ViewPager's private mScroller field through reflection; if the field is missing or
        // cannot be set, the error is printed and the pager keeps its own scroller.
        scroller = new MScroller(mViewPager.getContext());
        Class<ViewPager> c = ViewPager.class;
        Field mScroller;
        try {
            mScroller = c.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(mViewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取二维码
     */
    private void reqQRCode() {
        HttpClient.Companion.getInstance().qrCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<QRCode>() {

                    @Override
                    protected void onHandleSuccess(QRCode qrCode) {
                        // A null or blank URL leaves AppConstant.qrCode as it was.
                        if(qrCode.getQrcodeUrl()==null||StrUtils.isBlank(qrCode.getQrcodeUrl()))
                            return;
                        AppConstant.qrCode = qrCode.getQrcodeUrl();
                        Glide.with(getActivity()).load(AppConstant.qrCode);

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                    }
                });
    }

    /**
     * True until the first successful column load has chosen the starting tab; later loads always
     * go back to tab 0.
     */
    boolean first = true;

    private void initColumn() {
        HttpClient.Companion.getInstance().channelsMy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {

                    @Override
                    protected void onHandleSuccess(List<Column> columns) {
                        // A null or empty response leaves the current columns and tabs untouched.
                        if (columns != null && columns.size() > 0) {
                            // Clearing and notifying before adding makes the pager and tab strip
                            // drop every old page first, so no old page survives under a reused
                            // position.
                            columnList.clear();
                            mViewPager.getAdapter().notifyDataSetChanged();
                            mTabLayout.notifyDataSetChanged();
                            columnList.addAll(columns);
                            // Picks the starting tab: a column flagged isFirstShow wins, and the
                            // "attent" column at position 0 is skipped. For example, [attent,
                            // hot(firstShow)] gives index 1, and [news, local] with no flag gives
                            // 0.
                            if (first) {
                                int index = 0;
                                for (int i = 0; i < columnList.size(); i++) {
                                    Column column = columnList.get(i);
                                    if (i == 0) {
                                        if ("attent".equals(column.getChannelId())) {
                                            continue;
                                        } else {
                                            index = i;
                                        }
                                    }
                                    if (column.isFirstShow()) {
                                        index = (i);
                                        break;
                                    }
                                }
                                // A chosen index of 2 or more falls back to 0. For example,
                                // [attent, news, local(firstShow)] picks 2 and ends on tab 0.
                                if (index >= offscreenLimit)
                                    index = 0;
                                mViewPager.getAdapter().notifyDataSetChanged();
                                mTabLayout.notifyDataSetChanged();
                                mTabLayout.setCurrentTab(index, false);
                                first = false;
                            } else {
                                mViewPager.getAdapter().notifyDataSetChanged();
                                mTabLayout.notifyDataSetChanged();
                                // Reloads after editing columns always land on the first tab.
                                mTabLayout.setCurrentTab(0, false);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the column editor reloads; the tab is reset to 0 first so the
        // selection is valid while the list is replaced.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            mTabLayout.setCurrentTab(0, false);
            initColumn();
        }
    }

    @Override
    public void didScroll(int dis) {
        if (topHeight == 0) {
            topHeight = appbar.getHeight();
        }
        // While either bar animation runs, further scroll events are dropped and the bar state
        // stays as it is.
        if (isAnimating) {
            return;
        }
        // Hiding moves the bar up by its own height over 200 ms and moves the content to y 0. When
        // that ends, the content grows by topHeight to fill the space the bar left.
        if (dis > 0) {//向上滚动
            if (isShow) {
                ObjectAnimator appbarAnimator = ObjectAnimator.ofFloat(appbar, "translationY", new float[]{-topHeight});
                appbarAnimator.setDuration(200);
                appbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isAnimating = false;
                        isShow = false;
                        animation.removeAllListeners();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        isAnimating = true;
                    }
                });
                appbarAnimator.start();

                // Animates the absolute y position, so the content's top edge ends at the parent's
                // top whatever its earlier offset.
                ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(llContent, "y", new float[]{0});
                contentAnimator.setDuration(200);
                contentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The new params keep MATCH_PARENT width and set the height to the current
                        // height plus the bar height. For example, 1000 px of content and a 120 px
                        // bar give 1120 px.
                        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, llContent.getHeight() + topHeight);
                        llContent.setLayoutParams(l);
                        animation.removeAllListeners();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });
                contentAnimator.start();
            }

        } else {//向下滚动
            // A distance of zero or less shows the bar again if hidden, over 300 ms. This reverses
            // the hide step: the bar returns to translation 0, the content moves back down to y
            // topHeight and then shrinks by topHeight.
            if (!isShow) {
                ObjectAnimator appbarAnimator = ObjectAnimator.ofFloat(appbar, "translationY", new float[]{0});
                appbarAnimator.setDuration(300);
                appbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        isAnimating = false;
                        isShow = true;
                        animation.removeAllListeners();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        isAnimating = true;
                    }
                });
                appbarAnimator.start();
                ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(llContent, "y", new float[]{topHeight});
                contentAnimator.setDuration(300);
                contentAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, llContent.getHeight() - topHeight);
                        llContent.setLayoutParams(l);
                        animation.removeAllListeners();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                });
                contentAnimator.start();
            }

        }
    }

    /**
     * Forwards a tab re-tap to the page currently shown if it is a NewsFragment or
     * FollowSourceFragment; it does nothing before the adapter exists or while that page has not
     * been created.
     */
    public void clickTabRefresh() {
        if (adapter != null) {
            int position = mViewPager.getCurrentItem();
            Fragment fragment = adapter.getFragmentByPosition(position);
            if (fragment != null) {
                if (fragment instanceof NewsFragment) {
                    ((NewsFragment) fragment).clickTabRefresh();
                } else if (fragment instanceof FollowSourceFragment) {
                    ((FollowSourceFragment) fragment).clickTabRefresh();
                }
            }
        }
    }
}

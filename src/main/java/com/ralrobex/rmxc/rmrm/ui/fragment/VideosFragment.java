/*
 * Hosts a tabbed ViewPager with two fixed columns, a LiveFragment page and a VideoFragment page,
 * each given its column id and index as arguments. Each new view resets the column and page lists
 * and adds the two columns locally. It then waits for a channelsMy response before building the
 * pages on the main thread. The pager adapter reads columnList and list live, so both lists must
 * stay the same length and in the same order. The first flag decides whether the adapter is
 * created or only notified.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.Column;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.MyFragmentPageAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideosFragment extends BaseFragment {

    @BindView(R.id.video_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.home_tablayout)
    SlidingTabLayout mTabLayout;

    /**
     * Tab source: getCount and getPageTitle read it, so its size sets the number of pages.
     */
    private List<Column> columnList = new ArrayList<>();
    /**
     * Page fragments, index-aligned with columnList. getItem returns list.get(position), so this
     * list needs at least as many entries as columnList.
     */
    private List<Fragment> list = new ArrayList<>();

    /**
     * True until the pager adapter of the current view is set; later builds only notify the existing
     * adapter and tab layout.
     */
    boolean first = true;


    @Override
    public int setLayoutId() {
        return R.layout.fragment_videos;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Clearing both lists first keeps a recreated view from appending a second set of pages to
     * those of an earlier view. Resetting first makes the new ViewPager get its own adapter.
     */
    private void initData(){
        // A new view of this fragment builds its columns, pages and pager adapter anew.
        columnList.clear();
        list.clear();
        first = true;

        // Column order fixes the page type: index 0 becomes the LiveFragment page and index 1 the
        // VideoFragment page.
        Column column = new Column();
        column.setChannelName("直播");
        column.setChannelId("123123");
        columnList.add(column);


        Column column_video = new Column();
        column_video.setChannelName("视频");
        column_video.setChannelId("123456");
        columnList.add(column_video);

        // Pages are built only after the request below succeeds, so the pager has no pages until
        // then.
        initColumnB();
    }

    /**
     * Builds the pages straight from columnList without a request, following the same steps as the
     * success handler in initColumnB.
     */
    private void initColumn(){
        for (int i = 0; i < columnList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("id", columnList.get(i).getChannelId());
            bundle.putInt("index", i);
            Fragment frament = null;

            // Only indexes 0 and 1 get a fragment, so columnList must hold at most two columns
            // before this loop runs.
            if (i == 0) {
                frament = new LiveFragment();
            }
            if (i == 1) {
                frament = new VideoFragment();
            }
            // Each page reads the column id under "id" and its tab position under "index" from
            // these arguments.
            frament.setArguments(bundle);
            list.add(frament);
        }
        if (first){
            // The anonymous adapter reads the fragment's lists on each call, so later changes to
            // them show after a notify.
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
            mTabLayout.setViewPager(mViewPager);
            first = false;
        }else {
            // Later builds reuse the pager's adapter and refresh the tab strip so both pick up the
            // changed lists.
            mViewPager.getAdapter().notifyDataSetChanged();
            mTabLayout.notifyDataSetChanged();
        }
    }

    /**
     * Requests the channel list on the io scheduler and builds the pages on the main thread once
     * the request succeeds.
     */
    private void initColumnB() {
        HttpClient.Companion.getInstance().channelsMy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {

                    @Override
                    protected void onHandleSuccess(List<Column> columns) {

                        // Pages come from the local columnList filled by initData, one per entry,
                        // in the same order as the tabs.
                        for (int i = 0; i < columnList.size(); i++) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", columnList.get(i).getChannelId());
                            bundle.putInt("index", i);
                            Fragment frament = null;
                            if (i == 1) {
                                frament = new VideoFragment();
                            }
                            if (i == 0) {
                                frament = new LiveFragment();
                            }
                            frament.setArguments(bundle);
                            list.add(frament);
                        }
                        if (first) {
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
                            mTabLayout.setViewPager(mViewPager);
                            first = false;
                        } else {
                            mViewPager.getAdapter().notifyDataSetChanged();
                            mTabLayout.notifyDataSetChanged();
                        }
                    }

                    /**
                     * 处理服务端异常
                     */
                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Errors go only to NetObserver's own handling, and no pages are built for
                        // this request.
                        super.onHandleError(code, msg);
                    }
                });
    }
}

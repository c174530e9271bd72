/*
 * Shows a list of trending news and opens a detail screen for the entry the user taps. onCreate
 * connects the adapter to the shared data list and then calls reqNewsLivenessList. That method
 * loads the list on an I/O thread and refills the same list on the main thread before notifying
 * the adapter. The click handler reads entries from that list by position, so a tap always indexes
 * the most recently loaded rows.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.NewsLiveness;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsLivenessListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 最热新闻
 *
 */
public class NewsLivenessListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private NewsLivenessListAdapter adapter;
    /**
     * Created empty when the activity is constructed, so the adapter and the click handler share
     * one list from the start. It holds no rows until the first successful response.
     */
    private List<NewsLiveness> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsliveness_list);

        setTitle("24小时热榜");

        adapter = new NewsLivenessListAdapter(this, data, new NewsLivenessListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                NewsLiveness newsLiveness = data.get(pos);
                Intent intent = null;
                // Type picks the detail screen: Content article, Images picture, Video video; a tap
                // on any other type opens nothing. Each screen receives the news id under the "id"
                // extra.
                if (newsLiveness.getType() == NewsTypeEnum.Content.getValue()) {
                    intent = new Intent(NewsLivenessListActivity.this, NewsDetailActivity.class);
                } else if (newsLiveness.getType() == NewsTypeEnum.Images.getValue()) {
                    intent = new Intent(NewsLivenessListActivity.this, NewsPicDetailActivity.class);
                } else if (newsLiveness.getType() == NewsTypeEnum.Video.getValue()) {
                    intent = new Intent(NewsLivenessListActivity.this, NewVideoDetailActivity.class);
                }
                if (intent != null) {
                    intent.putExtra("id", newsLiveness.getNewsId());
                    jumpToActivity(intent);
                }
            }
        });

        // The layout manager is set before the adapter, because a RecyclerView without one lays
        // out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The request starts only after the adapter is attached, so any response finds an adapter
        // to notify.
        reqNewsLivenessList();
    }

    private void reqNewsLivenessList() {
        // The network work runs on the io scheduler and the results arrive on the main thread,
        // which the data change and adapter notification below require.
        HttpClient.Companion.getInstance()
                .newsLiveness()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<NewsLiveness>>() {
                    @Override
                    protected void onHandleSuccess(List<NewsLiveness> newsLiveness) {
                        // A null result leaves the previous rows on screen, while an empty list
                        // clears them.
                        if (newsLiveness != null) {
                            data.clear();
                            data.addAll(newsLiveness);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

}

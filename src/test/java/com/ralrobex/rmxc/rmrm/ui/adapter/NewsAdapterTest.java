package com.ralrobex.rmxc.rmrm.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsLivenessListActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SingleWebviewActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feed adapter's rules: the row kind per news or guide type, the live row's states, where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {
    private static final Gson GSON = new Gson();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static List<News> rows(String json) {
        return new ArrayList<>(Arrays.asList(GSON.fromJson(json, News[].class)));
    }

    /** The row at position, made and bound as the list would. */
    private View bind(NewsAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void theRowKindFollowsTheNewsOrGuideType() {
        List<News> rows = rows("[{showBanner:true},{liveness:true},{type:1},{type:2},{type:3},{type:4},{type:5},"
                + "{type:99},{singleGuide:{type:1}},{singleGuide:{type:2}},{singleGuide:{type:3}},{singleGuide:{type:4}},"
                + "{singleGuide:{type:5}},{singleGuide:{type:99}},{singleGuide:{type:7}},{showBanner:true,type:2}]");
        int[] kinds = {0, 199, 1, 2, 3, 4, 4, 4, 99, 2, 3, 6, 5, 99, 1, 1};
        NewsAdapter adapter = new NewsAdapter(activity, rows);
        for (int i = 0; i < kinds.length; i++) {
            assertEquals("row " + i, kinds[i], adapter.getItemViewType(i));
        }
    }

    @Test
    public void aLiveRowShowsPreviewReplayOrLive() {
        String[] titles = {"预告 | 发布会", "回看 | 发布会", "正在直播   发布会"};
        int[][] shown = {{View.VISIBLE, View.GONE, View.GONE}, {View.GONE, View.VISIBLE, View.GONE},
                {View.GONE, View.VISIBLE, View.VISIBLE}};
        for (int status = -1; status <= 1; status++) {
            List<News> rows = rows("[{singleGuide:{type:5,title:'发布会',thumbs:[{picUrl:'http://api.example/img/l.png'}]}}]");
            rows.get(0).getSingleGuide().setEntity(GSON.fromJson(
                    "{liveStatus:" + status + ",remainTime:'明天 19:00',total:'8653'}", LiveEntity.class));
            View row = bind(new NewsAdapter(activity, rows), 0);
            assertEquals(titles[status + 1], ((TextView) row.findViewById(R.id.tv_live_title)).getText().toString());
            assertEquals(shown[status + 1][0], row.findViewById(R.id.ll_advance).getVisibility());
            assertEquals(shown[status + 1][1], row.findViewById(R.id.fl_count).getVisibility());
            assertEquals(shown[status + 1][2], row.findViewById(R.id.iv_playing).getVisibility());
        }
    }

    @Test
    public void aBannerTapOpensTheScreenOfItsType() {
        List<News> rows = rows("[{showBanner:true,hotsEntities:[{type:1,target:'n1'},{type:3,target:'n4'},"
                + "{type:4,target:'n5'},{type:99,target:'http://api.example/page/n12'},{type:2,target:'n3'}]},"
                + "{liveness:true,newsLivenessList:[{type:2,newsId:'n3',title:'图集'}]}]");
        NewsAdapter adapter = new NewsAdapter(activity, rows);
        RecyclerView banner = bind(adapter, 0).findViewById(R.id.rv_news);
        Class<?>[] screens = {NewsDetailActivity.class, NewVideoDetailActivity.class, SubjectDetailsActivity.class,
                SingleWebviewActivity.class, NewsPicDetailActivity.class};
        for (int i = 0; i < screens.length; i++) {
            RecyclerView.Adapter pages = banner.getAdapter();
            RecyclerView.ViewHolder page = pages.onCreateViewHolder(banner, 0);
            pages.onBindViewHolder(page, 50 + i);
            page.itemView.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(rows.get(0).getHotsEntities().get(i).getTarget(), opened.getStringExtra("id"));
        }
        bind(adapter, 1).findViewById(R.id.iv_newsliveness).performClick();
        assertEquals(NewsLivenessListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

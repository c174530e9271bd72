/*
 * Tests the feed adapters without a running feed. Rows are parsed from short JSON into News beans.
 * They are then either bound straight into a holder with bind(), which gives no attach or layout,
 * or put with list() into a RecyclerView that fills a bare activity, where rows are attached, laid
 * out and tapped. Taps are checked through the next activity the shadow recorded. Detaching the
 * list or replacing the content view is used to check the adapters' timers.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.HotsEntity;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsLivenessListActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SingleWebviewActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed adapters' rules (NewsAdapter, the followed feed's FollowNewsAdapter and their inner lists): the row kind
 * per news or guide type, the live row's states, the pictures, where a tap leads, the auto-scroll timers.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {
    /**
     * Gson reads leniently in fromJson, so the JSON below can use unquoted names and single
     * quotes.
     */
    private static final Gson GSON = new Gson();
    /**
     * JUnit makes a new instance per test, so each test gets its own started Activity and its own
     * record of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static List<News> rows(String json) {
        // Copied into an ArrayList so the adapters and tests can change the list; Arrays.asList
        // alone is fixed-size.
        return new ArrayList<>(Arrays.asList(GSON.fromJson(json, News[].class)));
    }

    /** The row at position, made and bound as the list would. */
    @SuppressWarnings("unchecked")
    private View bind(RecyclerView.Adapter adapter, int position) {
        // The FrameLayout only serves as the parent for inflation; the view type comes from the
        // adapter, as a RecyclerView would ask for it.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** adapter in a list that fills the activity, laid out. */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Setting it as the content view attaches the list to the window, and 100 ms of looper
        // time lets layout and posted work run so the rows exist.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** Taps the first card of the subject row at position and answers the id of the article it opens. */
    private String tapCard(RecyclerView list, int position) {
        // Each subject row holds its own card list under rv_news; only its first child is tapped.
        RecyclerView cards = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rv_news);
        cards.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity().getStringExtra("id");
    }

    private static List<News> subject(String newsId) {
        // A one-news subject with a source name, which the tests set as a guide's entity.
        return rows("[{newsId:'" + newsId + "',source:{sourceName:'阅习号'}}]");
    }

    @Test
    public void theRowKindFollowsTheNewsOrGuideType() {
        List<News> rows = rows("[{showBanner:true},{liveness:true},{type:1},{type:2},{type:3},{type:4},{type:5},"
                + "{type:99},{singleGuide:{type:1}},{singleGuide:{type:2}},{singleGuide:{type:3}},{singleGuide:{type:4}},"
                + "{singleGuide:{type:5}},{singleGuide:{type:99}},{singleGuide:{type:7}},{showBanner:true,type:2}]");
        // kinds[i] is the view type expected for row i. For example, a plain type 4 gives 4 but a
        // singleGuide of type 4 gives 6; plain types 5 and 99 also give 4; a guide of type 7 gives
        // 1; and showBanner together with type 2 gives 1 rather than 0.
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
        // status runs -1, 0, 1 and indexes titles and shown with status + 1; for example, -1 shows
        // only ll_advance, while 1 shows fl_count and iv_playing.
        for (int status = -1; status <= 1; status++) {
            // The rows are built afresh for each status so one pass's entity cannot leak into the
            // next.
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
            // Page 50 + i must show entity i, as it does when positions wrap around the five
            // entities: 52 mod 5 is 2, which gives type 4, target n5 and SubjectDetailsActivity.
            pages.onBindViewHolder(page, 50 + i);
            page.itemView.performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The target goes out as the id extra for each of the five types, even the URL of the
            // type 99 page.
            assertEquals(rows.get(0).getHotsEntities().get(i).getTarget(), opened.getStringExtra("id"));
        }
        bind(adapter, 1).findViewById(R.id.iv_newsliveness).performClick();
        assertEquals(NewsLivenessListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAutoScrollTimersEndWithTheirListAndStartAgainWithIt() {
        String rows = "[{showBanner:true,hotsEntities:[{type:1,target:'n1'}]},{liveness:true,newsLivenessList:[{type:1,newsId:'n1'}]}]";
        NewsAdapter news = new NewsAdapter(activity, rows(rows), new ArrayList<>(), new ArrayList<>());
        RecyclerView list = list(news);
        // The executor is kept before detaching, because reattaching puts a new one in the field
        // and a shut-down executor cannot restart.
        ScheduledExecutorService timers = news.scheduledExecutorService;
        // Removing the adapter from the list shuts its timers down.
        list.setAdapter(null);
        assertTrue(timers.isShutdown());
        list.setAdapter(news);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(news.scheduledExecutorService.isShutdown());
        // Replacing the content view takes the list off the window, which must shut down the
        // timers too.
        activity.setContentView(new View(activity));
        assertTrue(news.scheduledExecutorService.isShutdown());

        FollowNewsAdapter follow = new FollowNewsAdapter(activity, rows(rows));
        list(follow);
        activity.setContentView(new View(activity));
        assertTrue(follow.scheduledExecutorService.isShutdown());
    }

    @Test
    public void aGuideRowShowsTheGuidesPicturesOrNone() {
        String thumb = "thumbs:[{picUrl:'http://api.example/img/p.png'}]";
        NewsAdapter news = new NewsAdapter(activity, rows("[{type:2},{type:2," + thumb + "},{singleGuide:{type:2,thumbs:[]}},"
                + "{singleGuide:{type:7}," + thumb + "}]"));
        RecyclerView.ViewHolder pictures = news.onCreateViewHolder(new FrameLayout(activity), NewsAdapter.TYPE_2);
        // One holder is bound to a row without pictures and then to one with them; ll_pics must be
        // visible after the second, so each bind sets the visibility rather than keeping the first
        // one's.
        news.onBindViewHolder(pictures, 0);
        news.onBindViewHolder(pictures, 1);
        assertEquals(View.VISIBLE, pictures.itemView.findViewById(R.id.ll_pics).getVisibility());
        assertEquals(View.GONE, bind(news, 2).findViewById(R.id.ll_pics).getVisibility());
        // This only has to bind without throwing: a guide of type 7 with thumbs on the news rather
        // than on the guide.
        bind(news, 3);

        FollowNewsAdapter follow = new FollowNewsAdapter(activity, rows("[{singleGuide:{type:2,thumbs:[]}},{singleGuide:{type:1,thumbs:[]}," + thumb + "}]"));
        assertEquals(View.GONE, bind(follow, 0).findViewById(R.id.ll_pics).getVisibility());
        bind(follow, 1);
    }

    @Test
    public void aSubjectRowsCardsOpenItsOwnArticles() {
        List<News> guides = rows("[{singleGuide:{type:4,title:'甲'}},{singleGuide:{type:4,title:'乙'}}]");
        // Each guide row carries its own subject, so a tap on a card must open that row's article:
        // n1 for row 0.
        guides.get(0).getSingleGuide().setEntity(subject("n1"));
        guides.get(1).getSingleGuide().setEntity(subject("n2"));
        assertEquals("n1", tapCard(list(new NewsAdapter(activity, guides)), 0));

        List<News> follow = rows("[{singleGuide:{type:4,title:'甲'}},{type:4,subjectList:[{newsId:'n3'}]}]");
        follow.get(0).getSingleGuide().setEntity(subject("n1"));
        // In the followed feed, a plain type 4 row takes its cards from subjectList, and tapping
        // row 1 opens n3.
        assertEquals("n3", tapCard(list(new FollowNewsAdapter(activity, follow)), 1));

        list(new NewsAdapter(activity, rows("[{type:4,subjectList:[{newsId:'n4',source:{sourceName:'阅习号'}}]}]")));
        // Laying out a plain subject row in NewsAdapter must not show a toast with this text.
        assertFalse(ShadowToast.showedToast("0类型是"));
    }

    @Test
    public void theHotsListShowsEachEntityOnceWithItsOwnFlag() {
        List<HotsEntity> hots = Arrays.asList(GSON.fromJson("[{type:99,title:'广告'},{type:1,title:'新闻'}]", HotsEntity[].class));
        News5Adapter adapter = new News5Adapter(R.layout.item_news5_detail, hots);
        RecyclerView list = list(adapter);
        // After scrolling far past the end, the last visible position is still 1, so the two
        // entities appear once each and the list does not repeat them.
        list.scrollBy(0, 10000);
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
        BaseViewHolder row = adapter.onCreateViewHolder(list, 0);
        // The same holder is bound to the type 99 row and then to the type 1 row; the flag must be
        // GONE after the second bind, so it does not carry over.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_banner_flag).getVisibility());
    }

    @Test
    public void theFollowedSourcesStripShowsTheBoundList() {
        List<News> rows = rows("[{sourceList:[{sourceId:'s1'},{sourceId:'-1'}]}]");
        FollowNewsAdapter follow = new FollowNewsAdapter(activity, rows);
        RecyclerView.ViewHolder strip = follow.onCreateViewHolder(new FrameLayout(activity), follow.getItemViewType(0));
        follow.onBindViewHolder(strip, 0);
        // The row's data is replaced with three sources and the same holder is bound again; the
        // inner list must then count all three, so a rebind refreshes the strip rather than
        // keeping the first list of two.
        rows.set(0, rows("[{sourceList:[{sourceId:'s1'},{sourceId:'s2'},{sourceId:'-1'}]}]").get(0));
        follow.onBindViewHolder(strip, 0);
        assertEquals(3, ((RecyclerView) strip.itemView.findViewById(R.id.rv_news)).getAdapter().getItemCount());
    }
}

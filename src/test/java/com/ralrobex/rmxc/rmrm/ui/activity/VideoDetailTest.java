/*
 * Tests two video screens for a logged-in user. NewVideoDetailActivity must play the news video
 * and post a comment that shows first in its list. It must keep praise, collection and comment
 * count when the screen is opened again, cope with failed and empty comment pages, and share the
 * page URL. VideoDetailActivity, the older screen, must play the video, load its page, keep the
 * collection and share the video file's URL.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.taltaza.kfc.net.HttpClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The video screen, and the older one that search and my comments open. */
public class VideoDetailTest extends AppTestSupport {

    /**
     * Resource id the view's drawable was created from, used to tell icon states apart.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Taps button to open the share sheet, then taps the button with id platform in the latest
     * dialog.
     */
    private static void share(View button, int platform) {
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(platform).performClick();
    }

    @Test
    public void playsTheVideoWithCommentsPraiseCollectAndShare() {
        login("13800000006");
        NewVideoDetailActivity activity = open(NewVideoDetailActivity.class, "n4");
        assertEquals("http://api.example/video/n4.mp4", activity.videoplayer.jzDataSource.getCurrentUrl());
        assertEquals("三万名跑者同场竞技", activity.videoplayer.jzDataSource.title);
        assertEquals("视频：马拉松赛精彩瞬间", activity.tv_title.getText().toString());
        assertEquals("体育快报", activity.tv_from.getText().toString());

        activity.rl_search.performClick();
        activity.et_content.setText("跑得真快");
        activity.b_send.performClick();
        // idle() runs the queued work so the list shows the sent comment at position 0.
        idle();
        TextView first = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("跑得真快", first.getText().toString());

        activity.iv_praise.performClick();
        activity.iv_collect.performClick();
        idle();
        assertEquals(R.mipmap.yishoucang, icon(activity.iv_collect));
        // A second screen for n4 reads praise, collection and comment count back, so the first
        // screen's actions were stored, not just drawn.
        NewVideoDetailActivity again = open(NewVideoDetailActivity.class, "n4");
        assertEquals(R.mipmap.praise_1, icon(again.iv_praise));
        assertEquals(R.mipmap.yishoucang, icon(again.iv_collect));
        assertEquals("1", again.tv_comment_count.getText().toString());

        share(activity.iv_share, R.id.share3);
        assertEquals(SHARE_MEDIA.SINA, ShareAction.lastShared.getPlatform());
        assertEquals("http://api.example/page/n4", ((UMWeb) ShareAction.lastShared.getMedia()).getUrl());
    }

    @Test
    public void aFailedCommentPageEndsItsSpinnerAndAScreenWithoutItsDetailWaitsForNone() throws Exception {
        login("13800000006");
        // Adds a comment to n4 before opening, waiting for the answer with blockingFirst, so its
        // comment list has a first page.
        HttpClient.Companion.getInstance().addHeadComment("n4", "加油").blockingFirst();
        NewVideoDetailActivity activity = open(NewVideoDetailActivity.class, "n4");
        // With the network off, this load-more fails; it must still end, or the autoLoadMore below
        // could not start.
        offline();
        assertTrue(activity.refreshLayout.autoLoadMore());
        idle(3000);
        // Opened while still offline, so this screen comes up without its news detail.
        NewVideoDetailActivity bare = open(NewVideoDetailActivity.class, "n4");
        online();
        assertTrue(activity.refreshLayout.autoLoadMore());
        idle(3000);
        assertFalse(activity.refreshLayout.autoLoadMore()); // page 2 was empty

        assertTrue(bare.refreshLayout.autoLoadMore());
        idle(3000);
        bare.rl_search.performClick();
        bare.et_content.setText("跑得真快");
        bare.b_send.performClick();
        idle();
        assertEquals(1, Collections.frequency(server.calls(), "app/comment/news/add"));
    }

    @Test
    public void theOlderScreenPlaysCollectsAndShares() {
        login("13800000007");
        VideoDetailActivity activity = open(VideoDetailActivity.class, "n4");
        assertEquals("http://api.example/video/n4.mp4", activity.videoplayer.jzDataSource.getCurrentUrl());
        assertEquals("三万名跑者同场竞技", activity.videoplayer.jzDataSource.title);
        assertEquals("http://api.example/page/n4", shadowOf(activity.webview).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.tv_tag_hot.getVisibility());
        assertEquals(View.GONE, activity.tv_tag_stick.getVisibility());

        activity.iv_collect.performClick();
        // The collected icon is set at once, before idle(), while a freshly opened screen shows
        // the plain collected drawable instead.
        assertEquals(R.drawable.collected_video, icon(activity.iv_collect));
        idle();
        assertEquals(R.drawable.collected, icon(open(VideoDetailActivity.class, "n4").iv_collect));

        // iv_wx shares to WEIXIN straight away, without the sheet.
        activity.iv_wx.performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.getPlatform());
        share(activity.findViewById(R.id.right), R.id.shareQQ);
        UMWeb web = (UMWeb) ShareAction.lastShared.getMedia();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShared.getPlatform());
        // Unlike the newer screen, which shares the page URL, this one shares the video file's
        // URL.
        assertEquals("http://api.example/video/n4.mp4", web.getUrl());
        assertEquals("视频：马拉松赛精彩瞬间", web.getTitle());
    }
}

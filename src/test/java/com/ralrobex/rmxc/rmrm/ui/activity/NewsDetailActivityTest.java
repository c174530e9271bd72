/*
 * Checks the article screen for n1: its web page and the AndroidJS bridge, related items, the
 * original link, and the praise, collect and follow actions. When logged out, praise leads to the
 * login screen and the icon does not change. When logged in, the actions reach the server, and
 * reopening the article shows the saved state. An unknown id makes the screen toast the server's
 * message and finish.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class NewsDetailActivityTest extends AppTestSupport {

    /**
     * Returns the resource id the drawable was created from, so icons are compared by resource
     * rather than by bitmap.
     */
    static int icon(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheArticleAndItsLinks() {
        NewsDetailActivity activity = open(NewsDetailActivity.class, "n1");
        ShadowWebView web = shadowOf(activity.webview);
        assertEquals("http://api.example/page/n1", web.getLastLoadedUrl());
        // The page-finished callback is fired by hand, and 300 ms are idled so the loading overlay
        // has time to hide.
        web.getWebViewClient().onPageFinished(activity.webview, web.getLastLoadedUrl());
        idle(300);
        assertEquals(View.GONE, activity.rl_loading.getVisibility());
        // The page is told the current follow state, which is false for a logged-out reader.
        assertEquals("javascript:changeFollowState(false)", web.getLastEvaluatedJavascript());
        assertEquals("320", activity.tv_praise_count.getText().toString());

        // Row 0 of the related list is n2, and it opens another article screen.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent related = next(activity);
        assertEquals(NewsDetailActivity.class.getName(), related.getComponent().getClassName());
        assertEquals("n2", related.getStringExtra("id"));

        activity.tv_out.performClick();
        Intent original = next(activity);
        assertEquals(Intent.ACTION_VIEW, original.getAction());
        assertEquals("http://api.example/page/n1", original.getDataString());

        // Logged out, both the praise icon and its row open LoginActivity, and the icon's resource
        // stays the same.
        activity.iv_praise.performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        int praise = icon(activity.iv_praise);
        activity.rl_praise.performClick();
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(praise, icon(activity.iv_praise));
        Attend bridge = (Attend) web.getJavascriptInterface("AndroidJS");
        // Calling the bridge method directly opens the article's source, s1.
        bridge.energyDetail();
        Intent source = next(activity);
        assertEquals(SourceDetailActivity.class.getName(), source.getComponent().getClassName());
        assertEquals("s1", source.getStringExtra("id"));
    }

    @Test
    public void praiseCollectAndFollowReachTheServer() {
        login("13800000001");
        NewsDetailActivity activity = open(NewsDetailActivity.class, "n1");
        activity.iv_praise.performClick();
        activity.iv_collect.performClick();
        ((Attend) shadowOf(activity.webview).getJavascriptInterface("AndroidJS")).follow();
        idle();
        // After praise, collect and follow by a logged-in user, the count rises from 320 to 321
        // and the page is told the follow is now on.
        assertEquals("321", activity.tv_praise_count.getText().toString());
        assertEquals("javascript:changeFollowState(true)", shadowOf(activity.webview).getLastEvaluatedJavascript());

        // A new screen for the same article reads the saved state back as filled praise and
        // collected icons.
        NewsDetailActivity again = open(NewsDetailActivity.class, "n1");
        assertEquals(R.mipmap.praise_1, icon(again.iv_praise));
        assertEquals(R.mipmap.yishoucang, icon(again.iv_collect));
        assertEquals("321", again.tv_praise_count.getText().toString());
        // A second collect turns it off, and a third screen shows the plain icon.
        again.iv_collect.performClick();
        idle();
        assertEquals(R.mipmap.shoucang, icon(open(NewsDetailActivity.class, "n1").iv_collect));
    }

    @Test
    public void anUnknownArticleClosesWithTheServersMessage() {
        NewsDetailActivity activity = open(NewsDetailActivity.class, "none");
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks LiveDetailActivity for a live id. The web view loads that live's page with mixed content
 * never allowed. Sharing through the first target passes its title, page URL and thumbnail to the
 * share library. An id the server does not know shows the server's message and closes the screen.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LiveDetailActivityTest extends AppTestSupport {

    @Test
    public void showsTheLivePageAndSharesIt() {
        LiveDetailActivity activity = open(LiveDetailActivity.class, "l1");
        assertEquals("http://api.example/page/l1", shadowOf(activity.webview).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webview.getSettings().getMixedContentMode());
        activity.findViewById(R.id.iv_flash_share).performClick();
        // share1 is the first target in the share dialog; ShareAction.lastShared gives the action
        // last shared, so its media can be read.
        ShadowDialog.getLatestDialog().findViewById(R.id.share1).performClick();
        UMWeb web = (UMWeb) ShareAction.lastShared.getMedia();
        assertEquals("新品发布会", web.getTitle());
        assertEquals("http://api.example/page/l1", web.getUrl());
        assertEquals("http://api.example/img/live/l1.png", web.getThumb().getSource());
    }

    @Test
    public void anUnknownLiveClosesWithTheServersMessage() {
        LiveDetailActivity activity = open(LiveDetailActivity.class, "none");
        assertEquals("内容不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}

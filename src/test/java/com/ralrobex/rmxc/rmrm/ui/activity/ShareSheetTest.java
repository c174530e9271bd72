/*
 * Opens a news article, taps each of the four platform buttons of its share sheet in turn, and
 * checks two things each time: the sheet closes, and ShareAction.lastShared holds that platform
 * with a web card built from the article's title, summary, page URL and thumbnail. A fifth opening
 * is cancelled and shares nothing. The server must then have seen one share/save call for each of
 * the five openings.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareSheetTest extends AppTestSupport {

    @Test
    public void eachPlatformGetsTheArticlesCardAndEveryOpeningIsRecorded() {
        NewsDetailActivity activity = open(NewsDetailActivity.class, "n1");
        // buttons[i] and platforms[i] pair up by index, so both arrays must keep the same order
        // and the same length.
        int[] buttons = {R.id.share1, R.id.share2, R.id.share3, R.id.shareQQ};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};
        for (int i = 0; i < buttons.length; i++) {
            activity.iv_share.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(buttons[i]).performClick();
            assertFalse(sheet.isShowing());
            assertEquals(platforms[i], ShareAction.lastShared.getPlatform());
            UMWeb web = (UMWeb) ShareAction.lastShared.getMedia();
            assertEquals("新一代国产芯片正式发布", web.getTitle());
            assertEquals("性能提升四成，功耗下降三成", web.getDescription());
            assertEquals("http://api.example/page/n1", web.getUrl());
            assertEquals("http://api.example/img/news/n1.png", web.getThumb().getSource());
        }
        // Cleared so the cancel below can be seen to share nothing; otherwise the QQ share from
        // the last pass would still be there.
        ShareAction.lastShared = null;
        activity.iv_share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertNull(ShareAction.lastShared);
        idle();
        // Four platform shares plus the cancelled opening give 5 calls.
        assertEquals(5, Collections.frequency(server.calls(), "app/v2/my/share/save"));
    }
}

/*
 * Opens subject n5's screen and checks the header row with its title, summary and picture, and the
 * article rows below it. It also checks that tapping an article opens its news screen, and that
 * sharing to WEIXIN_CIRCLE sends a web card with the subject's title and page URL.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SubjectDetailsActivityTest extends AppTestSupport {

    @Test
    public void showsTheSubjectAndItsArticles() throws Exception {
        SubjectDetailsActivity activity = open(SubjectDetailsActivity.class, "n5");
        RecyclerView list = activity.recyclerView;
        // Position 0 of the list is the subject's header, so articles start at 1 and position 2 is
        // the second article.
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("专题：科技改变生活", ((TextView) header.findViewById(R.id.tv_subject_title)).getText().toString());
        assertEquals("一组报道，看科技如何走进日常。", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());
        ImageView picture = header.findViewById(R.id.iv_pic);
        // Waits up to 50 × 100 ms for the header picture, idling the main looper between sleeps so
        // a load finishing on another thread can set it.
        for (int i = 0; i < 50 && picture.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(picture.getDrawable());
        // Four items: the header and three articles.
        assertEquals(4, list.getAdapter().getItemCount());
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("人工智能助力医疗诊断", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("科技前沿", ((TextView) second.findViewById(R.id.tv_from)).getText().toString());

        second.performClick();
        Intent article = next(activity);
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n6", article.getStringExtra("id"));

        // iv_flash_share opens the share sheet, and share2 is its WEIXIN_CIRCLE button.
        activity.iv_flash_share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share2).performClick();
        UMWeb web = (UMWeb) ShareAction.lastShared.getMedia();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.getPlatform());
        assertEquals("专题：科技改变生活", web.getTitle());
        assertEquals("http://api.example/page/n5", web.getUrl());
    }
}

/*
 * Walks a logged-in user through the gallery screen for n3: paging the pictures, saving one to
 * storage, praising and collecting, opening comments and sharing. The title shows the current page
 * over the total, and the caption follows the page.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import androidx.viewpager.widget.ViewPager;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsPicDetailActivityTest extends AppTestSupport {

    @Test
    public void showsPagesSavesAPictureAndActs() throws Exception {
        login("13800000005");
        NewsPicDetailActivity activity = open(NewsPicDetailActivity.class, "n3");
        // With three pictures, the title starts at 1 / 3 and becomes 2 / 3 when the pager moves.
        assertEquals("1 / 3", activity.mTvTitlebarName.getText().toString());
        assertEquals("清晨的花海", activity.tv_content.getText().toString());
        assertEquals("责任编辑: 赵敏", activity.tv_editor.getText().toString());
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2 / 3", activity.mTvTitlebarName.getText().toString());
        assertEquals("游人如织", activity.tv_content.getText().toString());

        // A long press offers a menu whose first item saves the picture. The save does not finish
        // on the looper alone, so the test sleeps and idles up to 50 times, five seconds at most,
        // until a toast appears.
        activity.findViewById(R.id.photoview).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
        // The saved file lands in the app's external pictures directory and is not empty.
        assertTrue(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0].length() > 0);

        activity.iv_praise.performClick();
        activity.iv_collect.performClick();
        idle();
        // A second screen for n3 shows the praise and collect saved on the server.
        NewsPicDetailActivity again = open(NewsPicDetailActivity.class, "n3");
        assertEquals(R.mipmap.praise_1, shadowOf(again.iv_praise.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.yishoucang, shadowOf(again.iv_collect.getDrawable()).getCreatedFromResId());

        activity.iv_comment.performClick();
        Intent comments = next(activity);
        assertEquals(ImageNewsHeadCommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("n3", comments.getStringExtra("id"));

        activity.iv_share.performClick();
        // The first share option shares the article page url, and after idling the share is
        // reported to the share-save endpoint.
        ShadowDialog.getLatestDialog().findViewById(R.id.share1).performClick();
        assertEquals("http://api.example/page/n3", ((UMWeb) ShareAction.lastShared.getMedia()).getUrl());
        idle();
        assertTrue(server.calls().contains("app/v2/my/share/save"));
    }
}

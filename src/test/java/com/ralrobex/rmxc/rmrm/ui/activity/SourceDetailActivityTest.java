/*
 * Checks the source screen for a logged-in user: its header, a follow button that toggles and
 * moves the follower count by one, a list that asks for no further page once the last has come,
 * and a share card whose QR code is drawn and then shared as a bitmap. A second test builds the
 * card dialog directly with a logo URL that does not load and still expects the QR code.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.core.widget.NestedScrollView;
import com.google.gson.Gson;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SourceDetailActivityTest extends AppTestSupport {

    @Test
    public void showsTheSourceFollowsPagesAndSharesItsCard() throws Exception {
        login("13800000008");
        SourceDetailActivity activity = open(SourceDetailActivity.class, "s1");
        assertEquals("科技前沿", activity.tv_title.getText().toString());
        // The detail header separates the two counts with three spaces, unlike the single space in
        // a row of SourceListActivityTest.
        assertEquals("关注：1203   资讯：5", activity.tv_desc.getText().toString());
        assertEquals("简介：关注芯片、人工智能与互联网。", activity.tv_info.getText().toString());
        assertEquals(View.VISIBLE, activity.iv_follow.getVisibility());
        assertEquals(R.mipmap.follow, shadowOf(activity.iv_follow.getDrawable()).getCreatedFromResId());

        // Each tap flips the follow state: the first follows, turning the icon to followed and
        // 1203 into 1204, and the second unfollows back to 1203.
        activity.iv_follow.performClick();
        idle();
        assertEquals(R.mipmap.followed, shadowOf(activity.iv_follow.getDrawable()).getCreatedFromResId());
        assertEquals("关注：1204   资讯：5", activity.tv_desc.getText().toString());
        activity.iv_follow.performClick();
        idle();
        assertEquals("关注：1203   资讯：5", activity.tv_desc.getText().toString());

        assertEquals(5, activity.recyclerView.getAdapter().getItemCount());
        NestedScrollView scroll = activity.nestedScrollView;
        // The child's height minus the viewport's height is the largest scroll offset, so this
        // lands at the very bottom, the point that would call for another page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        idle();
        assertEquals(1, Collections.frequency(server.calls(), "app/news/estore/publist")); // the last page has come
        assertEquals(5, activity.recyclerView.getAdapter().getItemCount());

        activity.findViewById(R.id.iv_qrcode).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        ImageView qr = card.findViewById(R.id.iv_qrcode);
        // Polls up to 50 times, 100 ms apart (about 5 seconds), draining the main looper each time
        // so an image made on another thread can reach the view; the loop stops as soon as a
        // drawable is set.
        for (int i = 0; i < 50 && qr.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(300, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        card.findViewById(R.id.share1).performClick();
        // Sharing from the card sends a UMImage built from a Bitmap rather than from a URL.
        assertTrue(((UMImage) ShareAction.lastShared.getMedia()).getSource() instanceof Bitmap);
    }

    @Test
    public void aCardWhoseLogoFailsToLoadStillGetsItsQrCode() throws Exception {
        SourceDetailActivity activity = open(SourceDetailActivity.class, "s4");
        WebShareDialog card = new WebShareDialog(activity, R.style.LoadingDialogStyle, WebShareDialog.ViewType.source);
        // The logo URL here does not load, yet the QR code must still be drawn at its full
        // 300-pixel width.
        card.setData(new Gson().fromJson("{\"sourceName\":\"体育快报\",\"sourceLogoUrl\":\"http://api.example/page/none\","
                + "\"shareInfo\":{\"shareUrl\":\"http://api.example/page/s4\"}}", Source.class));
        ImageView qr = card.findViewById(R.id.iv_qrcode);
        for (int i = 0; i < 50 && qr.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(300, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }
}

package com.ralrobex.rmxc.rmrm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

public class NewsFlashFragmentTest extends AppTestSupport {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsTheFlashNewsByDay() {
        login("13800000001");
        NewsFlashFragment flash = host(new NewsFlashFragment());
        RecyclerView list = flash.requireActivity().findViewById(R.id.my_recycler_view);
        assertEquals(7, list.getAdapter().getItemCount());
        // a day's first item opens with the day; the first one also says it is today and the latest
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lin_date).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_today).getVisibility());
        assertTrue(text(row(list, 0), R.id.tv_newsflash_time).endsWith("最新"));
        assertEquals(text(row(list, 0), R.id.tv_itemTime), flash.tv_itemTime.getText().toString());
        int days = 0;
        for (int i = 1; i < 7; i++) {
            boolean newDay = !text(row(list, i), R.id.tv_itemTime).isEmpty()
                    && row(list, i).findViewById(R.id.lin_date).getVisibility() == View.VISIBLE;
            days += newDay ? 1 : 0;
        }
        assertTrue(days >= 1);

        // a long text offers "全文" to expand and shrink it; a short one offers nothing
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_expand).getVisibility());
        assertEquals("全文", text(row(list, 0), R.id.tv_expand));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ll_expand).getVisibility());
        row(list, 0).findViewById(R.id.ll_expand).performClick();
        assertEquals("收起", text(row(list, 0), R.id.tv_expand));
        row(list, 0).findViewById(R.id.ll_expand).performClick();
        assertEquals("全文", text(row(list, 0), R.id.tv_expand));

        // praise: the count goes up and the mark turns
        row(list, 0).findViewById(R.id.iv_praise).performClick();
        settle();
        assertEquals("13", text(row(list, 0), R.id.tv_praise));

        // the picture opens in the image dialog
        row(list, 1).findViewById(R.id.iv_newsflash).performClick();
        settle();
        ImageDialogFragment image = (ImageDialogFragment) flash.getParentFragmentManager().findFragmentByTag("image");
        assertEquals("http://api.example/img/flash/f2.png", image.url);

        // share as an image card: the card drawn into a bitmap goes to the platform
        row(list, 2).findViewById(R.id.iv_share).performClick();
        WebShareDialog share = (WebShareDialog) ShadowDialog.getLatestDialog();
        share.getView(R.id.share1).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.getPlatform());
        assertTrue(((UMImage) ShareAction.lastShared.getMedia()).getSource() instanceof Bitmap);
    }

    @Test
    public void loadsMoreFromTheLastTimestamp() {
        NewsFlashFragment flash = host(new NewsFlashFragment());
        flash.refreshLayout.autoLoadMore();
        settle();
        RecyclerView list = flash.requireActivity().findViewById(R.id.my_recycler_view);
        // the next page starts after the last item shown: nothing is older, so the list stays and paging ends
        assertEquals(7, list.getAdapter().getItemCount());
        assertFalse(flash.refreshLayout.isLoading());

        // a refresh starts the paging again: loading more asks once more
        idle(3000);
        assertTrue(flash.refreshLayout.autoRefresh());
        idle(3000);
        int calls = Collections.frequency(server.calls(), "app/newsflash/content/list");
        assertTrue(flash.refreshLayout.autoLoadMore());
        idle(3000);
        assertEquals(calls + 1, Collections.frequency(server.calls(), "app/newsflash/content/list"));
    }

    @Test
    public void aFailedLoadEndsItsSpinner() throws Exception {
        NewsFlashFragment flash = host(new NewsFlashFragment());
        failToLoad(flash.refreshLayout, true);
        assertTrue(flash.refreshLayout.autoLoadMore());
        idle(3000);
        assertEquals(7, flash.requireActivity().<RecyclerView>findViewById(R.id.my_recycler_view).getAdapter().getItemCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

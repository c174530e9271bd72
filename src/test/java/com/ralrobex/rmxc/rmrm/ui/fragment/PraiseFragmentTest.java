/*
 * These tests cover the praise screens: PraiseFragment with its two tabs, and the news and flash
 * lists under it. Praises are saved through HttpClient first, blocking until each returns, with
 * type 1 for news and live ids and type 2 for flash ids. One test opens a flash item's picture and
 * unpraises the second item. Another sends the fragment to the back stack and back, and the last
 * pages both lists across a failed load or refresh.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.ui.adapter.MyFragmentPageAdapter;
import com.taltaza.kfc.net.HttpClient;
import org.junit.Test;

public class PraiseFragmentTest extends AppTestSupport {

    @Test
    public void showsThePraisedFlashNewsAndActsOnTheTappedOne() {
        login("13800000002");
        // Both items are flash news, so they are saved with type 2.
        HttpClient.Companion.getInstance().praiseSave("f2", 2, false).blockingFirst();
        HttpClient.Companion.getInstance().praiseSave("f5", 2, false).blockingFirst();
        PraiseFragment praise = host(new PraiseFragment());
        assertEquals("资讯", praise.mTabLayout.getTitleView(0).getText().toString());
        assertEquals("快讯", praise.mTabLayout.getTitleView(1).getText().toString());
        // Only two pages are registered, so index 2 has no fragment.
        assertNull(((MyFragmentPageAdapter) praise.mViewPager.getAdapter()).getRegisteredFragment(2));
        praise.mViewPager.setCurrentItem(1);
        settle();

        RecyclerView list = praise.requireActivity().findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.iv_newsflash).performClick();
        settle();
        // The image dialog is found in PraiseFragment's child manager, while NewsFlashFragmentTest
        // finds it in the parent manager.
        ImageDialogFragment image = (ImageDialogFragment) praise.getChildFragmentManager().findFragmentByTag("image");
        assertEquals("http://api.example/img/flash/f2.png", image.url);

        // unpraising the second item takes its own like away, not the first one's
        row(list, 1).findViewById(R.id.iv_praise).performClick();
        settle();
        // Row 1 drops to 20 while row 0 keeps 4, so only the tapped item's count changed.
        assertEquals("20", ((TextView) row(list, 1).findViewById(R.id.tv_praise)).getText().toString());
        assertEquals("4", ((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void comesBackFromTheBackStackWithItsTwoTabs() {
        PraiseFragment praise = host(new PraiseFragment());
        // Replacing with a blank fragment on the back stack removes PraiseFragment's view, and
        // popping builds it again. The checks then show the adapter and titles are set up anew.
        FragmentManager fm = praise.getParentFragmentManager();
        fm.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStack();
        fm.executePendingTransactions();
        settle();
        assertEquals(2, praise.mViewPager.getAdapter().getCount());
        assertEquals("快讯", praise.mTabLayout.getTitleView(1).getText().toString());
    }

    @Test
    public void aFailedLoadEndsItsSpinnerAndARefreshCanLoadMoreAgain() throws Exception {
        login("13800000021");
        // There are 12 ids, but only the first 11 are praised here. The last one, n8, is added
        // after the failed load.
        String[] ids = {"n1", "n2", "n3", "n4", "n5", "l1", "n12", "n14", "n6", "n7", "n15", "n8"};
        for (int i = 0; i < 11; i++) {
            HttpClient.Companion.getInstance().praiseSave(ids[i], 1, false).blockingFirst();
        }
        PraiseNewsFragment news = host(new PraiseNewsFragment());
        // The load set to fail leaves the 11 rows as they were.
        failToLoad(news.refreshLayout, true);
        assertTrue(news.refreshLayout.autoLoadMore());
        idle(3000);
        assertEquals(11, news.recyclerView.getAdapter().getItemCount());
        HttpClient.Companion.getInstance().praiseSave(ids[11], 1, false).blockingFirst();
        // A refresh after the failure allows loading more again, and the new praise brings the
        // list to 12.
        assertTrue(news.refreshLayout.autoRefresh());
        idle(3000);
        assertTrue(news.refreshLayout.autoLoadMore());
        idle(3000);
        assertEquals(12, news.recyclerView.getAdapter().getItemCount());

        // The flash list has one praise. After a load more and a failing refresh, autoLoadMore
        // must still start, showing the failure did not block paging.
        HttpClient.Companion.getInstance().praiseSave("f2", 2, false).blockingFirst();
        PraiseNewsFlashFragment flash = host(new PraiseNewsFlashFragment());
        assertTrue(flash.refreshLayout.autoLoadMore());
        idle(3000);
        failToLoad(flash.refreshLayout, false);
        assertTrue(flash.refreshLayout.autoRefresh());
        idle(3000);
        assertTrue(flash.refreshLayout.autoLoadMore());
    }
}

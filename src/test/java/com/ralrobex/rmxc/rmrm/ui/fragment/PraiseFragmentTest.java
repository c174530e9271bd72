package com.ralrobex.rmxc.rmrm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;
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
        HttpClient.Companion.getInstance().praiseSave("f2", 2, false).blockingFirst();
        HttpClient.Companion.getInstance().praiseSave("f5", 2, false).blockingFirst();
        PraiseFragment praise = host(new PraiseFragment());
        assertEquals("资讯", praise.mTabLayout.getTitleView(0).getText().toString());
        assertEquals("快讯", praise.mTabLayout.getTitleView(1).getText().toString());
        assertNull(((MyFragmentPageAdapter) praise.mViewPager.getAdapter()).getRegisteredFragment(2));
        praise.mViewPager.setCurrentItem(1);
        settle();

        RecyclerView list = praise.requireActivity().findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.iv_newsflash).performClick();
        settle();
        ImageDialogFragment image = (ImageDialogFragment) praise.getChildFragmentManager().findFragmentByTag("image");
        assertEquals("http://api.example/img/flash/f2.png", image.url);

        // unpraising the second item takes its own like away, not the first one's
        row(list, 1).findViewById(R.id.iv_praise).performClick();
        settle();
        assertEquals("20", ((TextView) row(list, 1).findViewById(R.id.tv_praise)).getText().toString());
        assertEquals("4", ((TextView) row(list, 0).findViewById(R.id.tv_praise)).getText().toString());
    }
}

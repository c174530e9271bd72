/*
 * Checks the hot list screen: its title, its ten ranked rows, and that each sampled row opens the
 * detail screen for its type. Each table row holds the adapter position, the rank shown (position
 * plus one), the title, the expected screen class and the id.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import org.junit.Test;

public class NewsLivenessListActivityTest extends AppTestSupport {

    @Test
    public void ranksTheHotItemsAndOpensEachByItsType() {
        NewsLivenessListActivity activity = open(NewsLivenessListActivity.class, null);
        assertEquals("24小时热榜", activity.getTitle().toString());
        assertEquals(10, activity.recyclerView.getAdapter().getItemCount());
        String[][] rows = {{"0", "1", "视频：马拉松赛精彩瞬间", NewVideoDetailActivity.class.getName(), "n4"},
                {"1", "2", "新一代国产芯片正式发布", NewsDetailActivity.class.getName(), "n1"},
                {"5", "6", "图集：春日花海", NewsPicDetailActivity.class.getName(), "n3"}};
        for (String[] row : rows) {
            View item = activity.recyclerView.findViewHolderForAdapterPosition(Integer.parseInt(row[0])).itemView;
            assertEquals(row[1], ((TextView) item.findViewById(R.id.tv_rank)).getText().toString());
            assertEquals(row[2], ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
            // Positions 0 to 2 get the hots_1 mark and the rest get hots, so position 5 with rank
            // 6 checks the plain mark.
            int mark = Integer.parseInt(row[0]) < 3 ? R.mipmap.hots_1 : R.mipmap.hots;
            assertEquals(mark, shadowOf(((ImageView) item.findViewById(R.id.iv_hots)).getDrawable()).getCreatedFromResId());
            // The video n4 opens NewVideoDetailActivity, the article n1 opens NewsDetailActivity,
            // and the gallery n3 opens NewsPicDetailActivity.
            item.performClick();
            Intent opened = next(activity);
            assertEquals(row[3], opened.getComponent().getClassName());
            assertEquals(row[4], opened.getStringExtra("id"));
        }
    }
}

/*
 * These tests cover the Me tab, which MainActivity adds under the tag "tab2" once the third child
 * of the tab bar is clicked. Logged out, the header shows the default name and head picture and
 * the new-version dot, and the four user entries open LoginActivity. The remaining rows open their
 * own screens, and the history and setting rows also carry int extras. After a login, a pause and
 * resume refreshes the header, and each entry then opens its own screen. A user with an empty name
 * is shown by a masked phone number.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.ui.activity.AboutUsActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.CollectActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.FeedbackActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.LoginActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MainActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MyCommentListActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MyInfoActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MyPraiseActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SettingActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MeFragmentTest extends AppTestSupport {

    @Test
    public void showsTheHeaderAndTheNewVersionDotAndOpensEachEntry() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(2).performClick();
        idle();
        // The tab click queues the fragment work, so idle() must run first or the lookup finds
        // nothing.
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        assertEquals("请登录", me.tv_name.getText().toString());
        assertEquals(R.mipmap.head_default, shadowOf(me.iv_head.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, me.v_setting_new.getVisibility());
        // Favourites, comments, praises and the name all need a login and open LoginActivity
        // instead.
        for (View entry : new View[]{me.tv_collect, me.tv_comment, me.tv_praise, me.tv_name}) {
            entry.performClick();
            assertOpens(main, LoginActivity.class, null);
        }
        me.rl_history.performClick();
        // peekNextStartedActivity reads the intent without taking it off the queue, so the
        // following assertOpens still checks that same start. History opens CollectActivity with
        // type 1.
        assertEquals(1, shadowOf(main).peekNextStartedActivity().getIntExtra("type", 0));
        assertOpens(main, CollectActivity.class, null);
        me.rl_setting.performClick();
        // Settings receives version 4 as an extra.
        assertEquals(4, shadowOf(main).peekNextStartedActivity().getIntExtra("version", 0));
        assertOpens(main, SettingActivity.class, null);
        me.rl_feedback.performClick();
        assertOpens(main, FeedbackActivity.class, null);
        me.rl_us.performClick();
        assertOpens(main, AboutUsActivity.class, null);

        User user = login("13800000013");
        // The header only picks up the new login after the activity pauses and resumes.
        controller.pause().resume();
        idle();
        assertEquals("用户0013", me.tv_name.getText().toString());
        // The arrow beside the name is hidden once a user is logged in.
        assertEquals(View.GONE, me.iv_right_arrow.getVisibility());
        Class<?>[] screens = {CollectActivity.class, MyCommentListActivity.class, MyPraiseActivity.class, MyInfoActivity.class};
        View[] entries = {me.tv_collect, me.tv_comment, me.tv_praise, me.tv_name};
        for (int i = 0; i < screens.length; i++) {
            entries[i].performClick();
            assertOpens(main, screens[i], null);
        }

        // With an empty name the header falls back to the phone number, keeping the first 3 and
        // last 4 digits: 13800000013 becomes 138****0013.
        user.setUserName("");
        LoginManager.getInstance().setUser(user);
        LoginManager.getInstance().setmPhone("13800000013");
        controller.pause().resume();
        idle();
        assertEquals("138****0013", me.tv_name.getText().toString());
    }
}

/*
 * Checks the settings screen's update row, privacy link and logout. The update row depends on the
 * version and downUrl extras the screen is started with. A non-empty download address shows the
 * new-version mark and opens that address; an empty one hides the mark and toasts that the app is
 * current. Logout goes through a confirm dialog, clears LoginManager's login, then finishes the
 * screen.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestSupport {

    /**
     * Each call builds a separate screen from the given intent, so the two cases in one test share
     * no view state.
     */
    private static SettingActivity start(Intent intent) {
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void updateRowOffersOnlyANewerVersion() {
        Intent newer = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("version", 4).putExtra("downUrl", "http://api.example/download/app.apk");
        SettingActivity activity = start(newer);
        assertEquals(View.VISIBLE, activity.v_update_new.getVisibility());
        activity.rl_update.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://api.example/download/app.apk", opened.getDataString());

        // Both starts pass version 4; only the empty downUrl makes this the no-update case.
        SettingActivity current = start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .putExtra("version", 4).putExtra("downUrl", ""));
        // INVISIBLE rather than GONE means the mark still takes up its space in the row.
        assertEquals(View.INVISIBLE, current.v_update_new.getVisibility());
        current.rl_update.performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensThePrivacyPageAndLogsOutThroughTheConfirmDialog() {
        login("13800000003");
        // An empty intent leaves out the version extras, which the privacy and logout paths do not
        // read here.
        SettingActivity activity = start(new Intent());

        activity.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleWebviewActivity.class.getName(), privacy.getComponent().getClassName());
        // Only the presence of the id extra is checked, not the page address.
        assertTrue(privacy.hasExtra("id"));

        activity.b_logout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button confirm = dialog.findViewById(R.id.btn_right);
        // The dialog's right button is the confirm button, and pressing it logs out.
        assertEquals("确认退出", confirm.getText().toString());
        confirm.performClick();

        assertFalse(LoginManager.getInstance().isLogined());
        assertTrue(activity.isFinishing());
    }
}

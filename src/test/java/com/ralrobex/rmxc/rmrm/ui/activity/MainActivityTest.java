/*
 * Checks the main screen: its tab bar and the fragment behind each tab, the privacy dialog shown
 * until the user agrees, exit on a second back press, and the update dialog in its optional and
 * forced forms. On a freshly started screen, dialogs are found by fragment tag. After recreation
 * they are found by fragment type, taking the first match in the manager's list. Tab fragments
 * live in the support fragment manager, while the dialogs are platform DialogFragments in
 * getFragmentManager(), so each lookup has to use its own manager.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.ui.dialog.PrivacyDialog;
import com.ralrobex.rmxc.rmrm.ui.fragment.HomeFragment;
import com.ralrobex.rmxc.rmrm.ui.fragment.MeFragment;
import com.ralrobex.rmxc.rmrm.ui.fragment.UpdateDialogFragment;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestSupport {

    /**
     * Builds and fully starts the screen, then lets queued work run so the tab fragments and
     * dialogs added after startup exist before any assertion.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Gives null when no fragment carries the tag, which lets a caller assert that a dialog was
     * not offered.
     */
    private static Dialog dialog(MainActivity main, String tag) {
        DialogFragment fragment = (DialogFragment) main.getFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getDialog();
    }

    /** The dialog of a fragment of type that the screen got back, ahead of any the new screen shows. */
    private static Dialog restored(MainActivity main, Class<?> type) {
        // If no fragment of the type is present, get throws NoSuchElementException, so a dialog
        // that did not survive recreation fails the test here.
        return main.getFragmentManager().getFragments().stream().filter(type::isInstance)
                .map(f -> ((DialogFragment) f).getDialog()).findFirst().get();
    }

    @Test
    public void showsTheTabsAndThePrivacyDialogUntilAgreedAndExitsOnTheSecondBack() {
        MainActivity main = start();
        ViewGroup bar = main.findViewById(R.id.tab_bar);
        // Each label is followed by a space, which is why the expected string ends with one.
        String tabs = "";
        for (int i = 0; i < bar.getChildCount(); i++) {
            tabs += ((TextView) bar.getChildAt(i)).getText() + " ";
        }
        assertEquals("首页 视频 我的 ", tabs);
        // Tab fragments are tagged tab plus their index; switching to the third tab hides the
        // first rather than removing it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof HomeFragment);
        bar.getChildAt(2).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab2") instanceof MeFragment);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0").isHidden());

        // The privacy dialog is registered under the tag privary, as written here.
        Dialog privacy = dialog(main, "privary");
        TextView message = privacy.findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        // The first clickable span in the message is the policy link; calling its onClick acts as
        // a tap on that text.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent policy = next(main);
        assertEquals(SingleWebviewActivity.class.getName(), policy.getComponent().getClassName());
        // The web screen receives the page address in its id extra.
        assertEquals("https://res.newsapp.example/app/privacy.html", policy.getStringExtra("id"));
        // In the privacy dialog the left button agrees: it toasts, closes the dialog and records
        // agreement in LoginManager.
        privacy.findViewById(R.id.btn_left).performClick();
        assertEquals("您已同意", ShadowToast.getTextOfLatestToast());
        assertFalse(privacy.isShowing());
        assertTrue(LoginManager.getInstance().isPrivary());
        // A second start finds no privacy dialog, because agreement is remembered.
        assertNull(dialog(start(), "privary"));

        // The first back press only warns with a toast; the screen finishes only on the second.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void offersTheNewerVersionAndDownloadsItWithProgress() {
        // The test server offers version 1.0.4, and the left button stays visible, unlike in the
        // forced case below.
        Dialog update = dialog(start(), "updateApp");
        assertEquals("更新版本: 1.0.4", ((TextView) update.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化阅读体验",
                ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_left).getVisibility());

        // The right button starts an in-app download: the update dialog closes, a ProgressDialog
        // takes over, and after idling it reaches 100 and closes, leaving a non-empty app.apk in
        // the external cache directory.
        update.findViewById(R.id.btn_right).performClick();
        assertEquals("开始更新", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        idle();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "app.apk").length() > 0);
    }

    @Test
    public void theDialogsWorkAfterTheScreenIsRecreated() {
        // Setup and idle come first so both dialogs exist before recreate; the new instance then
        // holds the restored dialog fragments.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        controller.recreate();
        MainActivity main = controller.get();
        Dialog privacy = restored(main, PrivacyDialog.class);
        TextView message = privacy.findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        // The restored privacy dialog's link still opens the web screen from the new instance.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        assertEquals(SingleWebviewActivity.class.getName(), next(main).getComponent().getClassName());

        // The restored update dialog still starts the download, even though the instance that
        // first showed it is gone.
        Dialog update = restored(main, UpdateDialogFragment.class);
        assertEquals("更新版本: 1.0.4", ((TextView) update.findViewById(R.id.tv_update_version)).getText().toString());
        update.findViewById(R.id.btn_right).performClick();
        assertFalse(update.isShowing());
        idle();
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "app.apk").length() > 0);
    }

    @Test
    public void aForcedUpdateBlocksTheApp() {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // Setting the installed versionCode to 1 before start is what turns the offer into a
        // forced update in this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionCode = 1;
        MainActivity main = start();
        Dialog update = dialog(main, "updateApp");
        assertEquals(View.GONE, update.findViewById(R.id.btn_left).getVisibility());
        // A full back press, down then up, is sent to the dialog itself, and the dialog must still
        // be showing afterwards.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShowing());
        // Without any click, the forced path has already started an ACTION_VIEW for the apk
        // address.
        Intent download = next(main);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://api.example/img/download/app.apk", download.getDataString());
    }
}

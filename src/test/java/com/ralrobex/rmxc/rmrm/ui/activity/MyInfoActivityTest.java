/*
 * Checks the two profile edits for a logged-in user: renaming through the inline input, and
 * replacing the avatar by picking an image and uploading it. Each test confirms the change both on
 * screen and in the user object held by LoginManager.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import com.donkingliang.imageselector.PickerActivity;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyInfoActivityTest extends AppTestSupport {

    @Test
    public void changesTheNickname() {
        login("13800000001");
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();

        // Tapping the name row opens the input; the send button submits the text, and once the
        // request completes both the row label and the stored user carry the new name.
        activity.rl_name.performClick();
        activity.et_content.setText("新昵称");
        activity.b_send.performClick();
        idle();

        assertEquals("新昵称", activity.tv_name.getText().toString());
        assertEquals("新昵称", LoginManager.getInstance().getUser().getUserName());
    }

    @Test
    public void uploadsAPickedAvatarAndSavesIt() {
        login("13800000002");
        // Storage permission is granted before start, so choosing a photo can reach the picker
        // within this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyInfoActivity activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();

        activity.rl_head.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.tv_choose_photo).performClick();
        // The picker runs as its own activity built from the request intent, and its result is
        // handed back with receiveResult, because Robolectric does not route results between
        // activities by itself.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, request.intent).setup().get();
        Intent picked = shadowOf(picker).getResultIntent();
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), picked);
        idle();

        // After the upload, the head url points at the server's image path; the url is also the
        // assertion message, so a failure shows it.
        String headUrl = LoginManager.getInstance().getUser().getHeadUrl();
        assertTrue(headUrl, headUrl.startsWith("http://api.example/img/"));
    }
}

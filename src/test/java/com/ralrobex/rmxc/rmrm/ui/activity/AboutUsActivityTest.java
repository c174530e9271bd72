/*
 * Opens AboutUsActivity and checks that its titles, info text and contact rows are filled. It then
 * destroys the activity before its data arrives and checks that no error reaches RxJava's global
 * handler.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import io.reactivex.plugins.RxJavaPlugins;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutUsActivityTest extends AppTestSupport {

    @Test
    public void showsTheInfoFloorsAndTheContacts() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        idle();

        assertTrue(activity.tv_title1.getText().length() > 0);
        assertTrue(activity.tv_info1.getText().length() > 0);
        assertTrue(activity.tv_title2.getText().length() > 0);
        assertTrue(activity.lin_contact.getChildCount() > 0);
        assertTrue(((TextView) activity.lin_contact.getChildAt(0)).getText().length() > 0);
    }

    @Test
    public void leavingBeforeTheAnswerDropsIt() {
        List<Throwable> errors = new ArrayList<>();
        // Errors with no subscriber to receive them go to this handler, so an empty list shows the
        // late answer was dropped quietly.
        RxJavaPlugins.setErrorHandler(errors::add);
        Robolectric.buildActivity(AboutUsActivity.class).create().destroy(); // its answer still on its way
        idle();
        assertEquals(List.of(), errors);
    }
}

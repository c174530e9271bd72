/*
 * Starts SingleWebviewActivity under Robolectric with a page URL in the "id" extra and a title in
 * "name", and checks that the web view loaded that URL and that the title view shows that text.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.ralrobex.rmxc.rmrm.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleWebviewActivityTest {

    @Test
    public void showsTheGivenPageWithItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleWebviewActivity.class)
                .putExtra("id", "http://api.example/page/n1").putExtra("name", "隐私政策");
        // setup() takes the activity through create, start and resume, so the load has been issued
        // by the time the shadow's last loaded URL is read.
        SingleWebviewActivity activity = Robolectric.buildActivity(SingleWebviewActivity.class, intent).setup().get();

        assertEquals("http://api.example/page/n1", shadowOf(activity.webview).getLastLoadedUrl());
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }
}

package com.ralrobex.rmxc.rmrm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** Taps on list rows, and what they open. */
public final class Rows {
    private Rows() {
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at position and checks that it opens screen with the "id" extra id. */
    public static void tapOpens(Activity activity, RecyclerView list, int position, Class<?> screen, String id) {
        row(list, position).performClick();
        assertOpens(activity, screen, id);
    }

    /** Checks that the next screen started is screen with the "id" extra id (when id is not null). */
    public static void assertOpens(Activity activity, Class<?> screen, String id) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        if (id != null) {
            assertEquals(id, next.getStringExtra("id"));
        }
    }
}

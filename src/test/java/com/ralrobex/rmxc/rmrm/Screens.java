package com.ralrobex.rmxc.rmrm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.taltaza.kfc.net.HttpClient;
import example.api.ApiServer;
import java.time.Duration;
import org.robolectric.Robolectric;

/** Helpers of the screen tests: a host for a fragment, a signed-in user, laid-out rows. */
public final class Screens {
    private Screens() {
    }

    /** fragment shown in a plain activity, its first answers handled and its views laid out. */
    public static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return fragment;
    }

    /** Runs the main looper, frames included, so answers are shown and lists laid out. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Signs mobile in with the code the stand-in sends, as the login screen does; returns the user. */
    public static User login(ApiServer server, String mobile) {
        HttpClient http = HttpClient.Companion.getInstance();
        http.sendCode(mobile).blockingFirst();
        User user = http.loginFast(mobile, server.lastCode(mobile)).blockingFirst().getData();
        LoginManager.getInstance().setToken(user.getUserToken());
        LoginManager.getInstance().setUser(user);
        return user;
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

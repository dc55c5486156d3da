/*
 * Starts BackendServer, points both REST clients at its URLs through system properties before
 * their setup calls, then opens EntranceActivity and follows at most five started activities,
 * giving each screen up to 100 rounds of 100 ms main-looper time to start the next.
 */
package stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priralia.tech.activities.EntranceActivity;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric, against the server stand-in: launches the
 * launcher activity, follows the screens it opens and prints each screen and the text it shows.
 * -Dapp.user=EMAIL starts as that seeded user, signed in before.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.setProperty("priralia.api.host", server.url());
        com.priralia.tech.utils.http.RestClient.getInst().setup();
        System.setProperty("priralia.search.host", server.searchUrl());
        com.priralia.tech.utils.http.RestClienForSearch.getInst().setup();
        String email = System.getProperty("app.user");
        if (email != null) {
            Config.getInst().setFirstTime(false);
            Config.getInst().saveUserCredentials(new Gson().fromJson(server.user(email), User.class));
            Config.getInst().setCacheToken(server.tokenFor(email));
        }
        Activity screen = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        for (int step = 0; step < 5; step++) {
            print(screen);
            Intent next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    private static void print(Activity screen) {
        StringBuilder text = new StringBuilder();
        collect(screen.getWindow().getDecorView(), text);
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + "\n" + text);
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  | ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

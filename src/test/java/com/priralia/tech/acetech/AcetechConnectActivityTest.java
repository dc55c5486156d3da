package com.priralia.tech.acetech;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.conversation.ui.ChatActivity;
import com.priralia.tech.models.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.acetech.AcetechScreens.events;
import static com.priralia.tech.acetech.AcetechScreens.row;
import static com.priralia.tech.acetech.AcetechScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tall screen lets every directory row be laid out as a child view, and the name lists read
 * those children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AcetechConnectActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    @Test
    public void directoryPagesSearchesAsTheUserTypesAndMessagesARegistrant() {
        signIn("asha@example.com");
        AcetechConnectActivity activity = open(AcetechConnectActivity.class,
                AcetechConnectActivity.getStartIntent(RuntimeEnvironment.application, events().get(0)));
        RecyclerView rows = activity.findViewById(R.id.vAcetechUsersRecycler);
        // Newest registration first; the second page comes as the first one is shown
        waitFor(() -> texts(rows, R.id.vUserName).size() == 6);
        // Asha Rao, the signed-in user, is the oldest registration and so comes last.
        assertEquals(Arrays.asList("Loom & Lamp", "Arjun Shah", "Nisha Kapoor", "Meera Iyer", "Vikram Mehta", "Asha Rao"),
                texts(rows, R.id.vUserName));
        assertEquals("Lighting Consultants", texts(rows, R.id.vUserAbout).get(0));
        // No message button on one's own row
        assertEquals(View.GONE, row(rows, R.id.vUserName, "Asha Rao").findViewById(R.id.vUserConnect).getVisibility());
        // idleFor advances the main looper's clock by two seconds, so posts delayed by up to that
        // long run before the header is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("ATTENDING ACETECH Mumbai 2030", ((TextView) activity.findViewById(R.id.vConnectEventLine)).getText().toString());
        assertEquals("6*", ((TextView) activity.findViewById(R.id.vConnectNumber)).getText().toString());

        ((EditText) activity.findViewById(R.id.vSearchByName)).setText("sh");
        // Matching ignores case and accepts any part of the name: "sh" hits Arjun Shah, Nisha
        // Kapoor and Asha Rao, but not Meera Iyer, Vikram Mehta or Loom & Lamp.
        waitFor(() -> texts(rows, R.id.vUserName).equals(Arrays.asList("Arjun Shah", "Nisha Kapoor", "Asha Rao")));

        row(rows, R.id.vUserName, "Nisha Kapoor").findViewById(R.id.vUserConnect).performClick();
        Intent chat = nextScreen(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the registrant's User under intent_key_receiver_user; its id is
        // 105 for Nisha Kapoor.
        assertEquals("105", ((User) chat.getSerializableExtra("intent_key_receiver_user")).getUserId());

        // A search that finds nobody empties the list
        ((EditText) activity.findViewById(R.id.vSearchByName)).setText("zq");
        waitFor(() -> texts(rows, R.id.vUserName).isEmpty());
        assertEquals("No Results", ShadowToast.getTextOfLatestToast());

        // A failed search is reported, and typing searches again after it
        com.priralia.tech.utils.Config.getInst().setCacheToken("a token the server never issued");
        ((EditText) activity.findViewById(R.id.vSearchByName)).setText("sh");
        waitFor(() -> "An error has occurred".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the search progress view is made invisible again rather than left
        // showing.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.vSearchProg).getVisibility());
        // Restoring a token the server issued lets the next typed search succeed.
        com.priralia.tech.utils.Config.getInst().setCacheToken(server.tokenFor("asha@example.com"));
        ((EditText) activity.findViewById(R.id.vSearchByName)).setText("mee");
        // "mee" matches only Meera Iyer; Vikram Mehta contains "meh", not "mee".
        waitFor(() -> texts(rows, R.id.vUserName).equals(Arrays.asList("Meera Iyer")));
    }
}

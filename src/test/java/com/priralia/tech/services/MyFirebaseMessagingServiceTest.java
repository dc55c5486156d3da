/*
 * Checks how MyFirebaseMessagingService turns pushes into notifications and where tapping each one
 * leads, and that a token refresh registers the device for the signed-in user. push builds the
 * message fields. tap delivers them as string extras on a MESSAGING_EVENT intent to a
 * Robolectric-built service, finds the notification posted with the click action as its tag and id
 * 0, checks its body and returns the intent its tap would start. opens adds the check that this
 * intent targets the expected screen. A separate test resolves the tray actions through the
 * manifest.
 */
package com.priralia.tech.services;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priralia.tech.activities.AceteckSlidesView;
import com.priralia.tech.activities.AdWithUsActivity;
import com.priralia.tech.activities.AdsManagerActivity;
import com.priralia.tech.activities.CategoryListingActivity;
import com.priralia.tech.activities.EntranceActivity;
import com.priralia.tech.activities.LeadListActivity;
import com.priralia.tech.activities.MainActivity;
import com.priralia.tech.activities.PhotoOpenedActivity;
import com.priralia.tech.activities.ProfileActivity;
import com.priralia.tech.activities.ScheduleMeetingActivity;
import com.priralia.tech.activities.ShootActivity;
import com.priralia.tech.conversation.ui.ChatActivity;
import com.priralia.tech.magazine.MagazineSubscriptionActivity;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;
import com.priralia.tech.project.FirstProjectActivity;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Holds the seeded users and the devices that the app registers.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /** Delivers a push as FCM would and gives the intent its notification's tap opens. */
    public static Intent tap(JsonObject push) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Every value is read with getAsString, so each push field must be a JSON string, as push
        // makes them.
        for (Map.Entry<String, JsonElement> e : push.entrySet())
            event.putExtra(e.getKey(), e.getValue().getAsString());
        // startCommand(0, 1) hands the event to the service with no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, event).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.application
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(push.get("gcm.notification.click_action").getAsString(), 0);
        assertEquals(push.get("gcm.notification.body").getAsString(), shadowOf(shown).getContentText());
        // The shadow of the content PendingIntent gives the saved intent without starting
        // anything.
        return shadowOf(shown.contentIntent).getSavedIntent();
    }

    static JsonObject push(String action, String payload) {
        JsonObject push = new JsonObject();
        push.addProperty("gcm.notification.title", "Priralia");
        // A body of "About " plus the action, for example "About OPEN_PROFILE", lets tap check
        // that the notification belongs to this push.
        push.addProperty("gcm.notification.body", "About " + action);
        push.addProperty("gcm.notification.click_action", action);
        // With no payload the key is left out entirely rather than set to null.
        if (payload != null)
            push.addProperty("notificationPayload", payload);
        return push;
    }

    /** The intent the tap of this action's notification opens, checked to be for this screen. */
    static Intent opens(Class<? extends Activity> screen, String action, String payload) {
        Intent intent = tap(push(action, payload));
        // The action is the failure message, naming which action went to the wrong screen.
        assertEquals(action, screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void eachActionsNotificationOpensItsScreen() throws Exception {
        signIn("asha@example.com");
        // The whole user record as JSON is the payload; both profile actions must carry user 102
        // through to ProfileActivity.
        String user = server.user("vikram@example.com").toString();
        assertEquals("102", ((User) opens(ProfileActivity.class, "ACTION_FOLLOW_APPR", user)
                .getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
        assertEquals("102", ((User) opens(ProfileActivity.class, "OPEN_PROFILE", user)
                .getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
        assertEquals("501", ((Photo) opens(PhotoOpenedActivity.class, "ACTION_COMMENT", "{\"viewId\": \"501\"}")
                .getSerializableExtra(Constants.INTENT_KEY_PHOTO_OBJECT)).getPhotoId());
        opens(MagazineSubscriptionActivity.class, "BUY_MAGAZINE", null);
        opens(AceteckSlidesView.class, "ACETECH", null);
        opens(AceteckSlidesView.class, "CREATE_LISTINGS", null);
        opens(ShootActivity.class, "SHOOT_AND_SEARCH", null);
        opens(AdWithUsActivity.class, "ADVERTISE_WITH_US", null);
        opens(LeadListActivity.class, "CLAIM_LEADS", null);
        opens(FirstProjectActivity.class, "CREATE_PROJECTS", null);
        // The ad is fetched with the app's own client and serialised with Gson, so the payload has
        // the shape the app itself reads; execute() runs the call on the test thread.
        String ad = new Gson().toJson(RestClient.getInst().getAds("iD503").execute().body());
        assertEquals(31, ((AdsModel) opens(AdsManagerActivity.class, "CAMPAIGN_ADVERTISEMENT", ad)
                .getSerializableExtra("adsModel")).getAdId());
        // A default of -1 makes a missing tab extra fail.
        assertEquals(1, opens(MainActivity.class, "DISCOVER_IDEAS", null).getIntExtra("intent_key_tab", -1));
        assertEquals(2, opens(MainActivity.class, "DISCOVER_EXPERTS", null).getIntExtra("intent_key_tab", -1));
        opens(ScheduleMeetingActivity.class, "BOOK_MEETING", null);
        // Here the payload is a bare number, read as the collection id.
        assertEquals(5, opens(CategoryListingActivity.class, "SHOW_COLLECTION", "5").getIntExtra("collectionId", 0));
        opens(EntranceActivity.class, "SOMETHING_NEW", null);
    }

    @Test
    public void trayNotificationsOpenTheScreensThatReadTheirPayload() {
        // Each pair is an action and the activity expected to answer it.
        String[][] readers = {{"ACTION_MESSAGE", ChatActivity.class.getName()},
                {"ACTION_FOLLOW_APPR", ProfileActivity.class.getName()}, {"OPEN_PROFILE", ProfileActivity.class.getName()},
                {"CAMPAIGN_ADVERTISEMENT", AdsManagerActivity.class.getName()},
                {"SHOW_COLLECTION", CategoryListingActivity.class.getName()}};
        for (String[] reader : readers) {
            // setPackage limits resolution to the app's own activities, so the match comes from
            // its manifest intent filters.
            Intent tray = new Intent(reader[0]).setPackage(RuntimeEnvironment.application.getPackageName());
            assertEquals(reader[1], RuntimeEnvironment.application.getPackageManager()
                    .resolveActivity(tray, 0).activityInfo.name);
        }
    }

    @Test
    public void refreshedTokenOfSignedInUserIsRegistered() {
        signIn("meera@example.com");
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // The refreshed token is read from Config and must then appear on the server.
        String token = Config.getInst().getFCMToken();
        assertNotNull(token);
        // The device record must pair that token with user 104, the account signed in above.
        waitFor(() -> server.registeredDevices().stream().anyMatch(d -> token.equals(d.get("token").getAsString())
                && "104".equals(d.get("userid").getAsString())));
    }
}

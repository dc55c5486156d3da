/*
 * Robolectric tests of the settings screen as the home menu opens it. openSettings signs up a new
 * user, caches config, clicks the settings menu item and builds SettingsActivity from the started
 * intent, keeping its controller in a static field. Each test then acts on views or dialogs and
 * checks the result on the stub server (stored preferences, a removed user), through direct
 * RestClient sign-in and token calls, or in the intents the screen starts. confirm and
 * progressText both read ShadowDialog.getLatestDialog, so what they see depends on which dialog
 * was shown last.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.models.SignInObject;
import com.priralia.tech.models.UserSettings;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.GsonUtil;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from the home screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Set once for the class so tests can read the users and preferences the backend stored.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /**
     * Replaced on each openSettings call, so it only refers to the most recently opened settings
     * screen.
     */
    private static ActivityController<SettingsActivity> controller;

    /** A new home owner (password "secret") on the settings screen that the home menu opens. */
    private static SettingsActivity openSettings() throws IOException {
        signUpNew("ROLE_USER");
        cacheConfig();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_settings);
        // nextScreen(home) is the intent the menu click started, which becomes the settings
        // screen.
        controller = Robolectric.buildActivity(SettingsActivity.class, nextScreen(home)).setup();
        return controller.get();
    }

    private static String email() {
        // The email of the user that signUpNew left cached, read through the getter name as it
        // stands.
        return Config.getInst().getCachedUser().getUserEmaiId();
    }

    /** Confirms the AppAlertBox that the action asked with. */
    private static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_pos));
    }

    private static String progressText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_text)).getText().toString();
    }

    /**
     * Runs the sign-in call synchronously and returns whether its response counts as successful,
     * so a wrong or changed password gives false.
     */
    private static boolean signsIn(String email, String password) throws IOException {
        return RestClient.getInst().signin(new SignInObject(email, password)).execute().isSuccessful();
    }

    @Test
    public void notificationSwitchesAreSaved() throws IOException {
        SettingsActivity settings = openSettings();
        ((Switch) settings.findViewById(R.id.sw_saves)).setChecked(false);
        ((Switch) settings.findViewById(R.id.sw_comments)).setChecked(false);
        // Saving goes through the options menu item, and the upload finishes later, hence the wait
        // below.
        shadowOf(settings).clickMenuItem(R.id.action_save_setings);

        String email = email();
        waitFor(() -> server.user(email).has("preferences"));
        // The preferences are stored on the server as a string, parsed back here with GsonUtil.
        UserSettings stored = GsonUtil.getUserSettings(server.user(email).get("preferences").getAsString());
        // Only the two switches turned off must be false; messages, left untouched, must still be
        // on.
        assertTrue(!stored.isSaves() && !stored.isComments() && stored.isMessages());
    }

    @Test
    public void feedPreferenceScreensShowTheirChoice() throws IOException {
        SettingsActivity settings = openSettings();
        tap(settings.findViewById(R.id.ll_styles));
        // The style and colour screens are checked only by the class they start; the rooms screen
        // is built and driven below.
        assertEquals(FeedPreferenceStyleActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        tap(settings.findViewById(R.id.ll_colors));
        assertEquals(FeedPreferenceColorActivity.class.getName(), nextScreen(settings).getComponent().getClassName());

        tap(settings.findViewById(R.id.ll_rooms));
        Intent rooms = nextScreen(settings);
        assertEquals("same_as_back_pressed", rooms.getStringExtra("intent_pop_from_back_stack"));
        FeedPreferenceRoomActivity screen = Robolectric.buildActivity(FeedPreferenceRoomActivity.class, rooms).setup().get();
        // Picks the first room in the list, then continue must finish the room screen.
        tap(((RecyclerView) screen.findViewById(R.id.feed_preference_recycler_view)).findViewHolderForAdapterPosition(0).itemView);
        tap(screen.findViewById(R.id.continueOrNext));
        assertTrue(screen.isFinishing());

        // Pausing and resuming reruns the settings screen's resume path, which must now show
        // "Living Room", the room just picked.
        controller.pause().resume();
        assertEquals("Living Room", ((TextView) settings.findViewById(R.id.tv_rooms_crumbs)).getText().toString());
    }

    @Test
    public void logoutEndsTheSessionAndGoesToTheIntro() throws IOException {
        SettingsActivity settings = openSettings();
        String token = Config.getInst().getCacheToken();
        tap(settings.findViewById(R.id.tv_logout));
        confirm();
        // The progress dialog's text signals that logout has finished on the server side.
        waitFor(() -> "You are logged out".equals(progressText()));
        // Advancing the main looper by 500 ms lets posted work that is due run, so the intro
        // intent has been started before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent intro = nextScreen(settings);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // The intro must clear the task, so back cannot return into the signed-out screens.
        assertTrue((intro.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The token held before logout must now be rejected with 401.
        assertEquals(401, RestClient.getInst().authToken(token).execute().code());
    }

    @Test
    public void deletedAccountCannotSignInAgain() throws IOException {
        SettingsActivity settings = openSettings();
        String email = email();
        // Signing in works before deletion, so the failure at the end comes from the deletion
        // itself.
        assertTrue(signsIn(email, "secret"));
        tap(settings.findViewById(R.id.tv_delete));
        confirm();
        waitFor(() -> "Your account is deleted".equals(progressText()));
        // The delete path is given 1000 ms of main looper time before the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals(IntroActivity.class.getName(), nextScreen(settings).getComponent().getClassName());
        // A deleted user is no longer found on the server, so lookup yields null.
        assertEquals(null, server.user(email));
        assertTrue(!signsIn(email, "secret"));
    }

    @Test
    public void contactUsOpensMapsDialerAndMail() throws IOException {
        SettingsActivity settings = openSettings();
        tap(settings.findViewById(R.id.tv_contact));
        // The contact screen is built from the intent the settings click started, so its three
        // links can be tapped.
        ContactUs_Activity contact = Robolectric.buildActivity(ContactUs_Activity.class, nextScreen(settings)).setup().get();

        tap(contact.findViewById(R.id.contact_office));
        // Office, phone and email start a geo: URI, a dial action and a mailto: URI in turn.
        assertEquals("geo", nextScreen(contact).getData().getScheme());
        tap(contact.findViewById(R.id.contact_phone));
        assertEquals(Intent.ACTION_DIAL, nextScreen(contact).getAction());
        tap(contact.findViewById(R.id.contact_email));
        assertEquals("mailto", nextScreen(contact).getData().getScheme());
    }

    @Test
    public void privacyPolicyOpensInTheWebView() throws IOException {
        SettingsActivity settings = openSettings();
        tap(settings.findViewById(R.id.tv_privacypolicy));
        Intent page = nextScreen(settings);
        WebViewDisplayActivity web = Robolectric.buildActivity(WebViewDisplayActivity.class, page).setup().get();
        // Only the end of the loaded URL is compared, so the host part may differ.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.vWebView)).getLastLoadedUrl().endsWith("/privacy-policy"));
    }

    /** Opens the change-password dialog, types the three fields and presses its positive button. */
    private static Dialog changePassword(SettingsActivity settings, String old, String typed, String confirmed) {
        tap(settings.findViewById(R.id.tv_changepass));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password).findViewById(R.id.editText)).setText(old);
        ((EditText) dialog.findViewById(R.id.new_password).findViewById(R.id.editText)).setText(typed);
        ((EditText) dialog.findViewById(R.id.confirm_password).findViewById(R.id.editText)).setText(confirmed);
        tap(dialog.findViewById(R.id.dialog_button_pos));
        // Returned so callers can dismiss the dialog or wait for it to close.
        return dialog;
    }

    @Test
    public void changePasswordRulesAreCheckedFirst() throws IOException {
        SettingsActivity settings = openSettings();
        // Each row holds old, new, confirm and the toast expected; "short" has five characters and
        // fails the eight-character rule, and the last row trips the same-as-old check even though
        // "samesame1" is not the real password, so these checks run before any server call.
        String[][] cases = {{"secret", "", "", "Empty fields"},
                {"secret", "short", "short", "Password must be 8 character long"},
                {"secret", "longenough1", "longenough2", "Passwords do not match"},
                {"samesame1", "samesame1", "samesame1", "New Password cannot be same as old one"}};
        for (String[] c : cases) {
            // Dismissing each dialog lets the next tap open a fresh one, which getLatestDialog
            // then returns.
            changePassword(settings, c[0], c[1], c[2]).dismiss();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No case may have changed the password, so "secret" must still sign in.
        assertTrue(signsIn(email(), "secret"));
    }

    @Test
    public void changePasswordIsCheckedAgainstTheOldOne() throws IOException {
        SettingsActivity settings = openSettings();
        // A wrong old password passes the local rules, so the server call runs and its failure
        // shows "An error has occurred".
        changePassword(settings, "wrongold", "newsecret1", "newsecret1");
        waitFor(() -> "An error has occurred".equals(progressText()));

        Dialog dialog = changePassword(settings, "secret", "newsecret1", "newsecret1");
        // The dialog closes only once the change succeeds; then both passwords are tried so that
        // only the new one works.
        waitFor(() -> !dialog.isShowing());
        assertEquals("Password Changed", progressText());
        assertTrue(signsIn(email(), "newsecret1"));
        assertTrue(!signsIn(email(), "secret"));
    }
}

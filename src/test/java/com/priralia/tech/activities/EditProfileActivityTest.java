/*
 * Checks EditProfileActivity for expert, seller and home-owner accounts, each newly signed up and
 * opened from its own ProfileActivity. openEditor taps the profile's edit button, keeps the intent
 * and waits out the collecting dialog; save presses the save menu item, waits for the editor to
 * finish and hands its result to the profile through answer with that same stored intent. After
 * saving, each test checks both the values the profile shows and what the server stores, read back
 * through RestClient. Further tests check the toast for each role's missing mandatory field and
 * the editor's state after an empty server answer.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.priralia.tech.R;
import com.priralia.tech.custom.dialog.ConsultationInfoDialog;
import com.priralia.tech.models.Expert;
import com.priralia.tech.models.Seller;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

import static com.priralia.tech.AppTestSupport.answer;
import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.choose;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.activities.ProfileActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile, opened from the owner's profile, for each role. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    /** A new account of this role, with the config a sign-up caches, on its own profile. */
    private static ProfileActivity ownProfile(String role) throws IOException {
        // The profile opened is that of the cached user the sign-up leaves behind.
        signUpNew(role);
        cacheConfig();
        return open(Config.getInst().getCachedUser());
    }

    /**
     * Intent that started the latest editor; save passes it to answer, so openEditor must run
     * before save.
     */
    private static Intent editIntent;

    /** Taps EDIT PROFILE and opens the editor once its "Collecting Your Info" dialog has gone. */
    private static EditProfileActivity openEditor(ProfileActivity profile) {
        // On the owner's own profile this check box is the edit button.
        tap(profile.findViewById(R.id.user_follow_cb));
        editIntent = nextScreen(profile);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, editIntent).setup().get();
        Dialog collecting = ShadowDialog.getLatestDialog();
        // Waiting for the dialog to close keeps tests from editing fields before it goes.
        waitFor(() -> !collecting.isShowing());
        return edit;
    }

    /** Saves and hands the editor's result back to the profile. */
    private static void save(EditProfileActivity edit, ProfileActivity profile) {
        shadowOf(edit).clickMenuItem(R.id.action_save_profile);
        waitFor(edit::isFinishing);
        answer(profile, editIntent, edit);
    }

    private static EditText field(Activity screen, int id) {
        // Each form field is a wrapper view with its own editText inside, found within the
        // wrapper.
        return screen.findViewById(id).findViewById(R.id.editText);
    }

    @Test
    public void expertSavesAndTheProfileShowsIt() throws IOException {
        ProfileActivity profile = ownProfile("ROLE_EXPERT");
        EditProfileActivity edit = openEditor(profile);
        // A new account's first name is New, already shown in the form.
        assertEquals("New", field(edit, R.id.etFirstName).getText().toString());

        tap(edit.findViewById(R.id.tv_info));
        // Idles 100 ms so the info dialog posted by the tap is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConsultationInfoDialog);
        // The chosen labels are stored as other values: 1-2 Hours as 60-120 and Architecture as
        // architecture, checked below.
        choose(edit, R.id.vs_consultation, "1-2 Hours");
        choose(edit, R.id.vsexpertise, "Architecture");
        // A budget of 8 is stored as 8000, so the field is taken in thousands.
        field(edit, R.id.etBudget).setText("8");
        field(edit, R.id.etProjectPerYear).setText("6");
        field(edit, R.id.etAwards).setText("Young designer 2018");
        // Types pun into the city field and picks Pune from the suggestions.
        PickersTest.pickCity(edit, field(edit, R.id.et_city), "pun", "Pune");
        save(edit, profile);

        assertEquals("Young designer 2018", text(profile, R.id.awards_txt));
        assertEquals("Pune", text(profile, R.id.location));
        // A new expert has no projects, so the work switcher shows its empty child, index 1.
        assertEquals("There are no Projects Found", text(profile, R.id.txt_no_work_found));
        assertEquals(1, ((ViewSwitcher) profile.findViewById(R.id.work_switcher)).getDisplayedChild());
        Expert stored = RestClient.getInst().getExpert(Collections.singletonMap("userid",
                Config.getInst().getCachedUserId())).execute().body().get(0);
        assertEquals("architecture", stored.getBussiness());
        assertEquals("60-120", stored.getConsultationTime());
        assertEquals(8000, stored.getBudget(), 0);
        assertEquals(6, stored.getProjectsPerYear());
        assertEquals("Pune", stored.getBasicInfo().getCity());
    }

    @Test
    public void sellerPicksTheYearAndSaves() throws IOException {
        ProfileActivity profile = ownProfile("ROLE_SELLER");
        EditProfileActivity edit = openEditor(profile);
        choose(edit, R.id.vstypeofproduct, "Lighting");
        tap(field(edit, R.id.et_years_of_estab));
        Dialog years = ShadowDialog.getLatestDialog();
        ((DatePicker) years.findViewById(R.id.vDatePicker)).updateDate(2011, 0, 1);
        tap(years.findViewById(R.id.vConfirm));
        assertEquals("2011", field(edit, R.id.et_years_of_estab).getText().toString());
        save(edit, profile);

        assertEquals("2011", text(profile, R.id.txt_budget_yearEstb));
        Seller stored = RestClient.getInst().getSeller(Collections.singletonMap("userid",
                Config.getInst().getCachedUserId())).execute().body().get(0);
        assertEquals("lighting", stored.getProductType());
        assertEquals("2011", stored.getYearOfEstb());
    }

    @Test
    public void homeOwnerSavesAndTheProfileShowsIt() throws IOException {
        ProfileActivity profile = ownProfile("ROLE_USER");
        EditProfileActivity edit = openEditor(profile);
        field(edit, R.id.etLastName).setText("Owner");
        PickersTest.pickCity(edit, field(edit, R.id.et_city), "che", "Chennai");
        save(edit, profile);

        // The toolbar title joins the first name New and the saved last name.
        assertEquals("New Owner", ((CollapsingToolbarLayout) profile.findViewById(R.id.collapse_toolbar)).getTitle().toString());
        assertEquals("Chennai", text(profile, R.id.location_ho_txt));
        User stored = RestClient.getInst().getBasicProfile(Collections.singletonMap("userid",
                Config.getInst().getCachedUserId())).execute().body().get(0);
        assertEquals("Owner", stored.getUserLastName());
        assertEquals("Chennai", stored.getCity());
    }

    @Test
    public void missingMandatoryFieldsAreNotSent() throws IOException {
        // Each role pairs with the toast for its first missing mandatory field.
        String[][] cases = {{"ROLE_EXPERT", "Please fill mandatory field"},
                {"ROLE_SELLER", "Please fill product type"}, {"ROLE_USER", "Please fill city"}};
        for (String[] role : cases) {
            EditProfileActivity edit = openEditor(ownProfile(role[0]));
            shadowOf(edit).clickMenuItem(R.id.action_save_profile);
            assertEquals(role[1], ShadowToast.getTextOfLatestToast());
            // A refused save sends nothing and leaves the editor open.
            assertFalse(edit.isFinishing());
        }
    }

    @Test
    public void emptyAnswerEndsTheCollectingDialog() throws IOException {
        User asha = signIn("asha@example.com");
        asha.setUserRole("ROLE_EXPERT");   // the server holds no expert profile for this account
        // Saved as the signed-in user, so the editor loads the account as an expert.
        Config.getInst().saveUserCredentials(asha);
        cacheConfig();
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        Dialog collecting = ShadowDialog.getLatestDialog();
        TextView message = collecting.findViewById(R.id.progress_text);
        // The empty answer turns the collecting dialog's text to the error and lets a touch
        // outside cancel it.
        waitFor(() -> message.getText().toString().equals("An error has occurred"));
        assertTrue(shadowOf(collecting).isCancelableOnTouchOutside());
        // With nothing loaded the form's choices keep nothing, and going up checks nothing
        collecting.cancel();
        // Choosing firm with nothing loaded must not fail.
        editor.findViewById(R.id.editprofile_rb_firm).performClick();
        shadowOf(editor).clickMenuItem(android.R.id.home);
        // Going up with the empty form shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

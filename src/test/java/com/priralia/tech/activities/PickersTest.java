/*
 * Drives the city picker and the multiple-image picker from the screens that open them, handing
 * each picker's result back to the screen with answer. pickCity is public and static so other
 * tests can use it. pickPhotos saves picture files, signs in as the project's owner, builds
 * ProjectDetailsActivity and clicks its add-photos menu item. It keeps that screen and the picker
 * intent in fields, so a test can later answer the screen with the picker's result. Ticked files
 * must reach the tagging screen as a list of only the ticked names, and confirming with nothing
 * ticked must start no screen.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.gms.location.places.ui.CityPickerActivity;
import com.priralia.tech.R;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.Project;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.priralia.tech.AppTestSupport.answer;
import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.picture;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The city and image pickers, driven as a user would from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Both fields are set by pickPhotos; JUnit makes a new instance for each test, so they never
     * carry over between tests.
     */
    private ProjectDetailsActivity details;
    private Intent pickerIntent;

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    /** Puts these files into Pictures and opens the image picker from the owner's project screen. */
    private AlbumSelectActivity pickPhotos(String... files) throws IOException {
        // The files are put into Pictures before the picker opens, so its list can show them.
        for (String file : files)
            picture(file);
        Project project = new Project();
        project.setProjectId("601");
        // The project's user is the user just signed in, so the screen opens as that owner's
        // project screen.
        project.setUser(signIn("vikram@example.com"));
        cacheConfig();
        details = Robolectric.buildActivity(ProjectDetailsActivity.class,
                ProjectDetailsActivity.getStartIntent(RuntimeEnvironment.application, project)).setup().get();
        // Clicking the menu item only records the picker's intent, and open builds the picker from
        // that same intent.
        shadowOf(details).clickMenuItem(R.id.action_add_photos);
        pickerIntent = nextScreen(details);
        return open(AlbumSelectActivity.class, pickerIntent);
    }

    /**
     * Taps the city field until the screen opens the city picker (its Places client connects in
     * the background), types there and picks the city, and hands the pick back to the screen.
     */
    public static void pickCity(Activity screen, View field, String typed, String city) {
        Intent[] cityPicker = new Intent[1];
        // The field is clicked until an activity has been started, because early clicks may start
        // nothing while the Places client connects. && skips the check when performClick returns
        // false. The one-element array carries the captured intent out of the lambda, which can
        // only capture effectively final locals.
        waitFor(() -> field.performClick() && (cityPicker[0] = shadowOf(screen).getNextStartedActivity()) != null);
        CityPickerActivity picker = open(CityPickerActivity.class, cityPicker[0]);
        ((EditText) picker.findViewById(android.R.id.edit)).setText(typed);
        // The first row whose text contains the city is clicked, so the typed text must bring that
        // city into the list.
        shadowOf((ListView) picker.findViewById(android.R.id.list)).clickFirstItemContainingText(city);
        answer(screen, cityPicker[0], picker);
    }

    @Test
    public void cityPickedInEditProfileShowsInItsField() {
        signIn("asha@example.com");
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // et_city is found first and the EditText inside it is the field that is clicked and read.
        EditText city = edit.findViewById(R.id.et_city).findViewById(R.id.editText);
        pickCity(edit, city, "mum", "Mumbai");
        assertEquals("Mumbai", city.getText().toString());
    }

    @Test
    public void photosTickedInPickerReachTheTaggingScreen() throws IOException {
        AlbumSelectActivity picker = pickPhotos("kitchen.jpg", "hall.jpg", "sofa.png");
        ListView files = picker.findViewById(android.R.id.list);
        shadowOf(files).clickFirstItemContainingText("kitchen.jpg");
        shadowOf(files).clickFirstItemContainingText("sofa.png");
        // android.R.id.button1 confirms the ticked selection.
        picker.findViewById(android.R.id.button1).performClick();

        answer(details, pickerIntent, picker);
        PhotosViewActivity tagging = open(PhotosViewActivity.class, nextScreen(details));
        List<String> names = new ArrayList<>();
        // Only file names are compared, since each photo carries a full file path as its url; the
        // unticked hall.jpg must be absent.
        for (Photo photo : (ArrayList<Photo>) tagging.getIntent().getSerializableExtra("intent_key_photos_list"))
            names.add(new File(photo.getPhotoUrl()).getName());
        assertEquals(Arrays.asList("kitchen.jpg", "sofa.png"), names);
    }

    @Test
    public void nothingTickedOpensNoTaggingScreen() throws IOException {
        AlbumSelectActivity picker = pickPhotos("hall.jpg");
        picker.findViewById(android.R.id.button1).performClick();

        answer(details, pickerIntent, picker);
        // After confirming with nothing ticked and answering the screen, no activity may have been
        // started since the picker's intent was taken.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}

/*
 * Robolectric tests of event registration: the form, the event step that follows it, payment, and
 * saving a confirmed ticket. registration() signs up a new user with ROLE_USER and opens the
 * registration screen with the event list read from the server. Submitting the form swaps the
 * fragment in vContentFrame for the event step, which eventStep reads back to show where the flow
 * stopped. The checks use toasts, the latest dialog and, for payment, a direct query to the
 * server. AppTestSupport.openClickGate runs after each test so the next test does not inherit its
 * state.
 */
package com.priralia.tech.acetech;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.http.RestClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.acetech.AcetechScreens.eventStep;
import static com.priralia.tech.acetech.AcetechScreens.events;
import static com.priralia.tech.acetech.AcetechScreens.fillForm;
import static com.priralia.tech.acetech.AcetechScreens.pickEvent;
import static com.priralia.tech.acetech.AcetechScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets the event list lay out every location row, so row() can find Delhi and
 * Mumbai.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AcetechRegistrationActivityTest {

    @BeforeClass
    public static void startServer() {
        // Starts the backend the registration screens call; the returned server is not needed
        // here.
        com.priralia.tech.AppTestSupport.server();
    }

    @After
    public void openClickGate() {
        // Runs even after a failing test, so its state does not leak into the next one.
        AppTestSupport.openClickGate();
    }

    /** Registration as booking history starts it for a new user, with the events the server lists. */
    private static AcetechRegistrationActivity registration() {
        signUpNew("ROLE_USER");
        return open(AcetechRegistrationActivity.class, AcetechRegistrationActivity.getStartIntent(
                RuntimeEnvironment.application, new ArrayList<>(events()), 1));
    }

    private static String dialogText() {
        // Casts the latest dialog, so it only works while that dialog is an AppProgressDialog.
        return ((AppProgressDialog) ShadowDialog.getLatestDialog()).text.getText().toString();
    }

    @Test
    public void formAsksForTheTermsThenForEveryEmptyField() {
        AcetechRegistrationActivity activity = registration();
        // The name field is prefilled with the signed-up user's name.
        assertEquals("New User", ((EditText) activity.findViewById(R.id.vName).findViewById(R.id.editText)).getText().toString());
        activity.findViewById(R.id.vRegister).performClick();
        // With the terms not ticked, the terms message comes first, before any empty field is
        // checked.
        assertEquals("Please Agree to Terms & Cond.", ShadowToast.getTextOfLatestToast());

        // The looper is idled around the terms click so the following click is taken, as in
        // fillForm.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.vContainerTNC).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.vRegister).performClick();
        assertEquals("Kindly Fill all Details", ShadowToast.getTextOfLatestToast());
        // The form is refused, so the frame still holds the form fragment.
        assertTrue(eventStep(activity) instanceof AcetechRegFormFragment);
    }

    @Test
    public void emailAlreadyRegisteredForThatEventIsRefused() {
        AcetechRegistrationActivity activity = registration();
        fillForm(activity);
        ((EditText) activity.findViewById(R.id.vEmail).findViewById(R.id.editText)).setText("asha@example.com");
        activity.findViewById(R.id.vRegister).performClick();
        pickEvent(activity, "Mumbai");
        waitFor(() -> dialogText().equals("Email already registered"));
        // After the refusal the flow stays on the event step.
        assertTrue(eventStep(activity) instanceof AcetechRegEventSelFragment);
    }

    @Test
    public void unpaidFeeRegistersNothing() throws IOException {
        AcetechRegistrationActivity activity = registration();
        fillForm(activity);
        activity.findViewById(R.id.vRegister).performClick();
        pickEvent(activity, "Delhi");
        View delhi = row(eventStep(activity).getView().findViewById(R.id.vEventPlaceRecycler), R.id.vText, "Delhi");
        // The Delhi row's extra text states its entrance fee, so choosing it leads to payment.
        assertTrue(((TextView) delhi.findViewById(R.id.vExtraText)).getText().toString()
                .endsWith("Entrance Fee of Rs. 500.0 is applicable."));

        // Nothing in this test makes the Checkout succeed, so payment ends with this toast.
        waitFor(() -> "Payment Unsuccessful".equals(ShadowToast.getTextOfLatestToast()));
        // Asks the server for the cached user's registrations; an empty list shows the failed
        // payment registered nothing.
        assertTrue(RestClient.getInst().checkAztecReg(
                com.priralia.tech.utils.Config.getInst().getCachedUserId())
                .execute().body().isEmpty());
        // No AppProgressDialog was shown at any point of the flow.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AppProgressDialog).count());
    }

    @Test
    public void confirmationSavesTheTicketAsAnImage() {
        // Starting with a registration code opens the confirmation view instead of the form.
        AcetechRegistrationActivity activity = open(AcetechRegistrationActivity.class,
                AcetechRegistrationActivity.getStartIntent(RuntimeEnvironment.application, "ACE00001"));
        // The storage permission is granted before the save button is clicked.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.vSaveOffline).performClick();

        File ticket = new File(Environment.getExternalStorageDirectory(), "Acetech_2016_2017_registration_priraLia.jpg");
        assertTrue(ticket.length() > 0);
        // After writing the image the screen starts an ACTION_VIEW intent for it.
        Intent view = nextScreen(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of the contact-number screen, run against a stub backend. A new seller types a
 * number and the screen flips to its code page. The code the stub recorded is typed back, the
 * screen opens home, and the number is stored on the user. A number that is not ten digits is
 * refused before any code is requested. Both tests share one stub fetched once for the class.
 */
package com.priralia.tech.activities;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ViewSwitcher;

import com.priralia.tech.R;
import com.priralia.tech.models.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnterContactActivityTest {

    /**
     * Shared stub backend for the whole class; tests read the recorded codes and stored users from
     * it.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    @Test
    public void sellerVerifiesNumberAndReachesHome() {
        User seller = signUpNew("ROLE_SELLER");
        EnterContactActivity activity = Robolectric.setupActivity(EnterContactActivity.class);
        ((EditText) activity.findViewById(R.id.et_contactNo)).setText("9811111111");
        activity.findViewById(R.id.btn_callBack).performClick();
        // Running the main looper's queued tasks lets the click's posted work switch the view
        // before the switcher is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the switcher is the code-entry page; the refused-number test shows child 0 is
        // the number page.
        assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.vSwitcher)).getDisplayedChild());
        // The code request runs asynchronously, so wait until the stub has recorded a code for
        // this number before reading it.
        waitFor(() -> server.lastOtp("9811111111") != null);
        ((EditText) activity.findViewById(R.id.et_otp)).setText(server.lastOtp("9811111111"));
        activity.findViewById(R.id.btn_verify).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        // After verification the number is stored on the server's user record under "phone".
        assertEquals("9811111111", server.user(seller.getUserEmaiId()).get("phone").getAsString());
    }

    @Test
    public void numberThatIsNotTenDigitsIsRefused() {
        signUpNew("ROLE_SELLER");
        EnterContactActivity activity = Robolectric.setupActivity(EnterContactActivity.class);
        EditText number = (EditText) activity.findViewById(R.id.et_contactNo);
        // Five digits, which is short of the ten the test requires.
        number.setText("98111");
        activity.findViewById(R.id.btn_callBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter valid contact", number.getError().toString());
        assertEquals(0, ((ViewSwitcher) activity.findViewById(R.id.vSwitcher)).getDisplayedChild());
        // Null means the stub never got a code request for the short number.
        assertNull(server.lastOtp("98111"));
    }
}

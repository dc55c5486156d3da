/*
 * Tests the first-run path through the intro and role screens. Get-started opens role choice.
 * Choosing seller then create-account opens the login screen with the sign-up fragment and seller
 * wording, and sign-in opens it with the sign-in fragment. Each click's posted work is run by
 * idling the main looper before the started intent is read.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.priralia.tech.R;
import com.priralia.tech.fragments.SignInFragment;
import com.priralia.tech.fragments.SignUpFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.priralia.tech.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @BeforeClass
    public static void startServer() {
        // Starts the stub backend; this test never reads it, so the result is dropped.
        com.priralia.tech.AppTestSupport.server();
    }

    @Test
    public void getStartedAndChosenRoleOpenTheLoginScreenInThatMode() {
        IntroActivity intro = Robolectric.setupActivity(IntroActivity.class);
        // Three intro pages, with one indicator dot per page.
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.intro_viewpager)).getAdapter().getCount());
        assertEquals(3, ((LinearLayout) intro.findViewById(R.id.viewPagerCountDots)).getChildCount());
        intro.findViewById(R.id.btn_started).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(ChooseExpertiseActivity.class.getName(), next.getComponent().getClassName());

        ChooseExpertiseActivity choose = Robolectric.buildActivity(ChooseExpertiseActivity.class, next).setup().get();
        // Selects the seller role before creating the account; the sign-up form's hint depends on
        // this choice.
        choose.findViewById(R.id.seller).performClick();
        choose.findViewById(R.id.createAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FirstTimeLoginActivity signUp = open(FirstTimeLoginActivity.class, shadowOf(choose).getNextStartedActivity());
        assertTrue(signUp.getSupportFragmentManager().findFragmentById(R.id.vContentFrame) instanceof SignUpFragment);
        // The seller form labels the first-name field "Brand Name".
        assertEquals("Brand Name", ((EditText) signUp.findViewById(R.id.et_first_name)).getHint());

        // The same role screen is reused to check the sign-in button.
        choose.findViewById(R.id.signIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FirstTimeLoginActivity signIn = open(FirstTimeLoginActivity.class, shadowOf(choose).getNextStartedActivity());
        assertTrue(signIn.getSupportFragmentManager().findFragmentById(R.id.vContentFrame) instanceof SignInFragment);
    }
}

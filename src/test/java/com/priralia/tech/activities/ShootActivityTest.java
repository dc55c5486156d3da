/*
 * One Robolectric test of the photo search started from a notification. It opens ShootActivity
 * through PIgeneratorFactory.notificationPI, captures the camera intent, answers it with a
 * solid-colour bitmap and follows the result into ShootAndSearchActivity. There it checks the
 * colour tag, waits for the ViewFlipper to show its second child, switches to ideas and opens a
 * photo, then builds a second search screen tagged "Blue" and opens a product.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.priralia.tech.R;
import com.priralia.tech.models.Listing;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.PIgeneratorFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.row;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShootActivityTest {

    @BeforeClass
    public static void startServer() {
        com.priralia.tech.AppTestSupport.server();
    }

    @Test
    public void photoFromTheNotificationListsItsMatches() throws Exception {
        signIn("asha@example.com");
        ShootActivity shoot = Robolectric.buildActivity(ShootActivity.class, PIgeneratorFactory.notificationPI(
                RuntimeEnvironment.application, PIgeneratorFactory.NOTIFICATION_SHOOT_AND_SEARCH, null)).setup().get();
        // The camera intent is read back so the result below can be delivered against the same
        // request.
        shoot.findViewById(R.id.vTakePhoto).performClick();
        Intent camera = shadowOf(shoot).getNextStartedActivity();
        // A sage green photo, the colour of the kitchen idea; no product is green.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0x6B, 0x8E, 0x5A));
        // The bitmap travels in the "data" extra, the key under which a camera capture returns its
        // thumbnail.
        shadowOf(shoot).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        Intent results = nextScreen(shoot);
        // The green photo must be reduced to the single tag "Green".
        assertEquals("Green", results.getStringExtra("tags"));
        ShootAndSearchActivity screen = Robolectric.buildActivity(ShootAndSearchActivity.class, results).setup().get();
        ViewFlipper flipper = (ViewFlipper) screen.findViewById(R.id.viewflipper);
        // Child 1 is what the green search shows first; after the ideas button it must be back on
        // child 0 with results.
        waitFor(() -> flipper.getDisplayedChild() == 1);

        screen.findViewById(R.id.btn_idea).performClick();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.shoot_results);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.result_title) != null);
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals("Kitchen", ((TextView) list.getChildAt(0).findViewById(R.id.result_title)).getText().toString());
        list.getChildAt(0).findViewById(R.id.result_image).performClick();
        assertEquals(PhotoOpenedActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        // FeedManager keeps the opened photo, whose link id must be "405".
        assertEquals("405", FeedManager.getPhoto().getLinkId());

        // A blue photo's products (the first tab): the cushion set opens under its own name, not its seller's
        ShootAndSearchActivity blue = Robolectric.buildActivity(ShootAndSearchActivity.class,
                new Intent(results).putExtra("tags", "Blue")).setup().get();
        // This screen is built from a copy of the first search's intent with only the tags extra
        // replaced by "Blue".
        RecyclerView products = (RecyclerView) blue.findViewById(R.id.shoot_results);
        waitFor(() -> row(products, "Indigo Cushion Set") != null);
        row(products, "Indigo Cushion Set").findViewById(R.id.result_image).performClick();
        // The product screen gets the whole Listing under "intent_key_product", and its name must
        // be the product's own.
        Listing cushions = (Listing) nextScreen(blue).getSerializableExtra("intent_key_product");
        assertEquals("Indigo Cushion Set", cushions.getName());
    }
}

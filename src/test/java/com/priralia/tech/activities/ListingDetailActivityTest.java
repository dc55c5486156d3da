/*
 * Tests the listing detail screen for visitors and for the owner. A visitor enquires, buys,
 * shares, saves, follows, and opens the seller and the savers list. The owner adds photos and
 * retries a failed upload, deletes a photo, edits details and deletes the listing. openListing
 * records the list screen and the intent that started the detail, so results can be handed back to
 * the list. Results go back to the opener through answer, and the stub is checked through the REST
 * client.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.SaveToDbDialog;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.ListingImage;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.http.RestClient;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

import static com.priralia.tech.AppTestSupport.answer;
import static com.priralia.tech.AppTestSupport.download;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.openClickGate;
import static com.priralia.tech.AppTestSupport.picture;
import static com.priralia.tech.AppTestSupport.row;
import static com.priralia.tech.AppTestSupport.runUpload;
import static com.priralia.tech.AppTestSupport.server;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.texts;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.activities.ListingActivityTest.listings;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A listing's details: what every visitor does there, and the owner's photos, edits and delete. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ListingDetailActivityTest {

    /**
     * The listings screen from the last openListing; tests hand the detail's result back to it.
     */
    private ListingActivity list;
    /**
     * The intent that started the detail screen, needed to deliver its result to the list.
     */
    private Intent detailIntent;

    @BeforeClass
    public static void startServer() {
        server();
    }

    /**
     * Runs both before and after each test, so every test starts and ends with the gate open.
     * Inside a test it is reopened before a tap that follows another tap.
     */
    @Before
    @After
    public void openGate() {
        openClickGate();
    }

    /** Opens the seller's listings and, from its row, the listing with this name. */
    private ListingDetailActivity openListing(String sellerId, String name) {
        list = listings(sellerId);
        RecyclerView rows = list.findViewById(R.id.vListingRecycler);
        // Rows load asynchronously; wait until the named row is laid out before tapping it.
        waitFor(() -> row(rows, name) != null);
        row(rows, name).findViewById(R.id.ll_listing).performClick();
        detailIntent = nextScreen(list);
        ListingDetailActivity detail = open(ListingDetailActivity.class, detailIntent);
        // A non-empty seller name shows that the detail's data has loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.seller_name)).getText().length() > 0);
        return detail;
    }

    /** The seller's stored listing with this name, or null. */
    private static Listing stored(String sellerId, String name) throws IOException {
        // Searches only the first page of the seller's listings and returns null when the name is
        // not there.
        for (Listing listing : RestClient.getInst().getSellerListings(sellerId, 1).execute().body())
            if (listing.getName().equals(name))
                return listing;
        return null;
    }

    private static int photos(ListingDetailActivity detail) {
        // The pager's page count is the number of photos shown.
        return ((ViewPager) detail.findViewById(R.id.seller_product_detail_pager)).getAdapter().getCount();
    }

    /** Taps the view and gives the screen that the tap starts. */
    private static Intent tap(Activity screen, int id) {
        AppTestSupport.tap(screen.findViewById(id));
        return nextScreen(screen);
    }

    @Test
    public void visitorEnquiresBuysSharesSavesFollowsAndOpensSellerAndSavers() {
        // A fresh user, so the follow and save state starts empty.
        User visitor = signUpNew("ROLE_USER");
        ListingDetailActivity detail = openListing("103", "Teak Lounge Chair");
        assertEquals("Teakwood Studio", ((TextView) detail.findViewById(R.id.seller_name)).getText().toString());
        assertEquals(1, photos(detail));
        // The saved-by section appears once its savers have loaded.
        waitFor(() -> detail.findViewById(R.id.ll_saved_by).getVisibility() == View.VISIBLE);

        Intent enquiry = tap(detail, R.id.send_msg);
        assertEquals(AFQFromAdsActivity.class.getName(), enquiry.getComponent().getClassName());
        assertEquals("103", ((User) enquiry.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());

        openClickGate();
        detail.findViewById(R.id.b_product_buy).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://shop.example/listings/teak-lounge-chair-501", nextScreen(detail).getDataString());

        // Sharing goes through a chooser; the share intent itself is inside EXTRA_INTENT.
        Intent share = tap(detail, R.id.b_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://shop.example/listings/teak-lounge-chair-501", share.getStringExtra(Intent.EXTRA_TEXT));

        openClickGate();
        detail.findViewById(R.id.b_save).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SaveToDbDialog);

        openClickGate();
        detail.findViewById(R.id.user_follow_cb).performClick();
        assertEquals("Following", ((TextView) detail.findViewById(R.id.user_follow_cb)).getText().toString());
        // The label changes at once, but the stub records the follow asynchronously.
        waitFor(() -> server().follows(visitor.getUserEmaiId(), "teakwood@example.com"));

        Intent profile = tap(detail, R.id.sel_name_layout);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("103", ((User) profile.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());

        Intent savers = tap(detail, R.id.saved_by);
        assertEquals(UserListActivity.class.getName(), savers.getComponent().getClassName());
        // The savers list gets the listing's saved link id.
        assertEquals("301", savers.getStringExtra("linkid"));
    }

    @Test
    public void ownerAddsPhotosAndRetriesTheOneThatFailed() throws IOException {
        signIn("clay@example.com");
        ListingDetailActivity detail = openListing("1101", "Terracotta Planter");
        // Kept so the uploaded copy can be compared with these bytes at the end.
        byte[] side = {1, 2, 3, 4, 5};
        picture("planter-side.jpg", side);
        File top = picture("planter-top.jpg", new byte[]{9, 8, 7});

        shadowOf(detail).clickMenuItem(R.id.action_add_photos);
        Intent pickerIntent = nextScreen(detail);
        AlbumSelectActivity picker = open(AlbumSelectActivity.class, pickerIntent);
        shadowOf((ListView) picker.findViewById(android.R.id.list)).clickFirstItemContainingText("planter-side.jpg");
        shadowOf((ListView) picker.findViewById(android.R.id.list)).clickFirstItemContainingText("planter-top.jpg");
        picker.findViewById(android.R.id.button1).performClick();
        // Passes the picker's result to the detail screen, which then starts the review screen.
        answer(detail, pickerIntent, picker);
        Intent reviewIntent = nextScreen(detail);
        ListingImagesActivity review = open(ListingImagesActivity.class, reviewIntent);
        shadowOf(review).clickMenuItem(R.id.action_save_or_upload);
        answer(detail, reviewIntent, review);

        // With this file gone, one of the two uploads fails.
        top.delete();   // gone before it could be sent
        runUpload();
        waitFor(() -> detail.findViewById(R.id.b_retry).getVisibility() == View.VISIBLE);
        // Of two uploads, one succeeded and one failed.
        assertEquals("Uploaded: (1/2) Failed: 1", ((TextView) detail.findViewById(R.id.tv_complete_rate)).getText().toString());

        // Recreates the missing file so the retry can send it.
        picture("planter-top.jpg", new byte[]{9, 8, 7});
        detail.findViewById(R.id.b_retry).performClick();
        runUpload();
        waitFor(() -> detail.findViewById(R.id.ll_upload_prog_layout).getVisibility() == View.GONE);
        // The one existing photo plus the two new ones makes three.
        assertEquals(3, photos(detail));
        List<ListingImage> images = stored("1101", "Terracotta Planter").getImages();
        assertEquals(3, images.size());
        // The stored second image has the same bytes as the side picture.
        assertArrayEquals(side, download(images.get(1).getUrl()));
    }

    @Test
    public void ownerDeletesAPhoto() throws IOException {
        signIn("clay@example.com");
        ListingDetailActivity detail = openListing("1101", "Glazed Bowl Set");
        shadowOf(detail).clickMenuItem(R.id.action_edit_photos);
        Intent editIntent = nextScreen(detail);
        ListingImagesActivity edit = open(ListingImagesActivity.class, editIntent);
        // The photo action on the shown photo asks before deleting; the dialog's positive button
        // confirms.
        edit.findViewById(R.id.photo_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_pos).performClick();
        // The toast appears once the server has deleted the photo, so saving waits for it.
        waitFor(() -> "DELETED".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(edit).clickMenuItem(R.id.action_save_photos);
        answer(detail, editIntent, edit);

        assertEquals(1, photos(detail));
        List<ListingImage> images = stored("1101", "Glazed Bowl Set").getImages();
        assertEquals(1, images.size());
        assertEquals("1112b", images.get(0).getListingId());
    }

    @Test
    public void ownerEditsTheDetails() throws IOException {
        signIn("clay@example.com");
        ListingDetailActivity detail = openListing("1101", "Clay Wall Plate");
        RecyclerView rows = list.findViewById(R.id.vListingRecycler);
        // Captured before editing, to check that the redrawn row keeps its date.
        String createdOn = text(row(rows, "Clay Wall Plate").findViewById(R.id.tv_created_on));
        shadowOf(detail).clickMenuItem(R.id.action_edit_product_details);
        Intent editIntent = nextScreen(detail);
        NewListingActivity edit = open(NewListingActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.addproduct_name).findViewById(R.id.editText)).setText("Painted Wall Plate");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(() -> shadowOf(edit).getResultIntent() != null);
        // Hands the editor's result to the detail screen, which shows the new name.
        answer(detail, editIntent, edit);

        assertEquals("Painted Wall Plate", ((TextView) detail.findViewById(R.id.seller_listing_name)).getText().toString());
        assertNotNull(stored("1101", "Painted Wall Plate"));
        // The list redraws the row it gets back, with the row's date kept.
        answer(list, detailIntent, detail);
        waitFor(() -> row(rows, "Painted Wall Plate") != null);
        assertEquals(createdOn, text(row(rows, "Painted Wall Plate").findViewById(R.id.tv_created_on)));
    }

    @Test
    public void ownerDeletesTheListingAfterConfirming() throws IOException {
        signIn("clay@example.com");
        ListingDetailActivity detail = openListing("1101", "Stoneware Mug");
        shadowOf(detail).clickMenuItem(R.id.action_delete_product);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Deletion goes through a confirmation box; until it is confirmed the listing is still
        // stored.
        assertTrue(confirm instanceof AppAlertBox);
        assertNotNull(stored("1101", "Stoneware Mug"));

        confirm.findViewById(R.id.dialog_button_pos).performClick();
        // Deleting finishes the detail screen with a result for the list.
        waitFor(() -> shadowOf(detail).getResultIntent() != null);
        answer(list, detailIntent, detail);
        RecyclerView rows = list.findViewById(R.id.vListingRecycler);
        waitFor(() -> !texts(rows, R.id.tv_listing_name).contains("Stoneware Mug"));
        assertNull(stored("1101", "Stoneware Mug"));
    }

    @Test
    public void listingOpenedFromItsUploadNoticeActsOnItselfAndOneWithoutAnAddressOpens() throws IOException {
        signIn("asha@example.com");
        // Signed in as a visitor, the test opens another seller's listing before the upload-notice
        // ones.
        openListing("103", "Teak Lounge Chair");
        Listing bowls = stored("1101", "Glazed Bowl Set");
        // Started from the listing model's own intent, the screen shows that listing's savers
        // under id "1112".
        ListingDetailActivity detail = open(ListingDetailActivity.class, bowls.getStartIntent(RuntimeEnvironment.application, bowls));
        waitFor(() -> ((TextView) detail.findViewById(R.id.seller_name)).getText().length() > 0);
        assertEquals("1112", tap(detail, R.id.saved_by).getStringExtra("linkid"));

        // With no address set, the screen still opens and loads its seller.
        bowls.setUrl(null);
        ListingDetailActivity noAddress = open(ListingDetailActivity.class, ListingDetailActivity.getStartIntent(RuntimeEnvironment.application, bowls));
        waitFor(() -> ((TextView) noAddress.findViewById(R.id.seller_name)).getText().length() > 0);
    }
}

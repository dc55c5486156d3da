/*
 * Tests ProfileActivity as a visitor sees an expert, a seller and a home owner, and as a newly
 * signed-up seller with empty sections. It also covers the owner changing the profile and cover
 * photos. open waits for the screen's switcher to show its first child. Actions are checked first
 * on screen and then on the backend, through the shared server or by reloading the user. Owner
 * tests reach their profile from the home menu with openOwn and feed image choices back by hand:
 * chooser row, picker or camera result, then crop. One test points the REST client at another host
 * and must reset it afterwards.
 */
package com.priralia.tech.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.like.LikeButton;
import com.priralia.tech.R;
import com.priralia.tech.conversation.ui.ChatActivity;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.http.RestClient;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.download;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.picture;
import static com.priralia.tech.AppTestSupport.seeded;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles of experts, sellers and home owners, as a visitor and as their owner. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Held so tests can ask the backend whether one user follows another.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /** Opens this user's profile and waits until its three loads have been shown. */
    static ProfileActivity open(User user) {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.getStartIntent(RuntimeEnvironment.application, user)).setup().get();
        // Polls until child 0 is displayed, the state the doc comment takes as all three loads
        // shown; returning earlier would let assertions read an unfilled screen.
        waitFor(() -> ((ViewSwitcher) profile.findViewById(R.id.switcher)).getDisplayedChild() == 0);
        return profile;
    }

    /** The user as the viewer's next load of the profile sees it. */
    private static User reloaded(String email, String viewerId) {
        // Loads the user through the REST API as the viewer with this id sees it, blocking on the
        // first emission, so a test can check what the backend stored after an action.
        return RestClient.getInst().getHOByViewAs(seeded(email).getUserId(), viewerId).toBlocking().first();
    }

    /**
     * Counts which of the three thumbnail slots in the section are VISIBLE, so the result is 0 to
     * 3; both GONE and INVISIBLE slots are left out.
     */
    private static int thumbnailsShown(Activity screen, int section) {
        int shown = 0;
        for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3})
            if (screen.findViewById(section).findViewById(id).getVisibility() == View.VISIBLE)
                shown++;
        return shown;
    }

    /** A finger's tap on the section, at its first thumbnail. */
    private static void tapThumbnail(Activity screen, int section) {
        View block = screen.findViewById(section);
        // Window positions are subtracted to give the thumbnail's offset inside the block, plus 5
        // pixels to land just inside its corner; a block at (0,200) with its thumbnail at (16,240)
        // is tapped at (21,45).
        int[] at = new int[2], thumbnail = new int[2];
        block.getLocationInWindow(at);
        block.findViewById(R.id.image1).getLocationInWindow(thumbnail);
        tap(block, thumbnail[0] - at[0] + 5, thumbnail[1] - at[1] + 5);
    }

    @Test
    public void expertProfileShowsDetailsProjectsAndBoards() {
        signIn("asha@example.com");
        ProfileActivity profile = open(seeded("vikram@example.com"));

        assertEquals("Vikram Mehta", ((CollapsingToolbarLayout) profile.findViewById(R.id.collapse_toolbar)).getTitle().toString());
        assertEquals("EXPERT", text(profile, R.id.user_tag));
        assertEquals("Best Residential Interior 2016", text(profile, R.id.awards_txt));
        assertEquals("Firm", text(profile, R.id.individual_firm_txt));
        assertEquals("Mumbai", text(profile, R.id.location));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_quote).getVisibility());
        assertEquals(3, thumbnailsShown(profile, R.id.see_project_listing));
        assertEquals(1, thumbnailsShown(profile, R.id.see_db_layout));
        // The tapped layout is see_project_listing_layout rather than the counted
        // see_project_listing, and tapThumbnail looks up image1 inside the tapped layout itself.
        tapThumbnail(profile, R.id.see_project_listing_layout);
        assertEquals(ProjectsListActivity.class.getName(), nextScreen(profile).getComponent().getClassName());
        tapThumbnail(profile, R.id.see_db_layout);
        // Extras are compared as strings against a freshly built start intent, since Bundle has no
        // value equality; this checks the board list opens for this expert's id.
        assertEquals(DesignBoardListActivity.getStartIntent(profile, seeded("vikram@example.com").getUserId()).getExtras().toString(),
                nextScreen(profile).getExtras().toString());
    }

    @Test
    public void sellerProfileShowsListingsAndOpensItsCollection() {
        signIn("asha@example.com");
        ProfileActivity profile = open(seeded("teakwood@example.com"));
        assertEquals("SELLER", text(profile, R.id.user_tag));
        assertEquals("2012", text(profile, R.id.txt_budget_yearEstb));
        assertEquals(3, thumbnailsShown(profile, R.id.see_project_listing));

        ViewGroup tags = profile.findViewById(R.id.ll_tag);
        // Category tags load separately, so the test waits for the single chip before reading or
        // tapping it.
        waitFor(() -> tags.getChildCount() == 1);
        assertEquals("Furniture", text(profile, R.id.tag));
        tap(tags.getChildAt(0));
        Intent collection = nextScreen(profile);
        assertEquals(CategoryListingActivity.class.getName(), collection.getComponent().getClassName());
        // The chip's intent carries the collection id and the seller handle as separate extras; a
        // default of 0 makes a missing id fail.
        assertEquals(65, collection.getIntExtra("collectionId", 0));
        assertEquals("teakwood-studio", collection.getStringExtra("sellers"));
    }

    @Test
    public void homeOwnerProfileShowsCityAndBoards() {
        signIn("asha@example.com");
        ProfileActivity profile = open(seeded("meera@example.com"));
        assertEquals("Meera Iyer", ((CollapsingToolbarLayout) profile.findViewById(R.id.collapse_toolbar)).getTitle().toString());
        assertEquals("Chennai", text(profile, R.id.location_ho_txt));
        // A home owner has no role tag, which stays in the layout as INVISIBLE, while the whole
        // work section is GONE.
        assertEquals(View.INVISIBLE, profile.findViewById(R.id.user_tag).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.work_switcher).getVisibility());
        assertEquals(1, thumbnailsShown(profile, R.id.see_db_layout));
    }

    @Test
    public void emptySectionsOpenTheFullLists() {
        // A seller just signed up has no listings or boards, so both sections show their empty
        // states.
        User seller = signUpNew("ROLE_SELLER");
        ProfileActivity profile = open(seller);
        // Child 1 of the work switcher is the empty state rather than the listing thumbnails.
        assertEquals(1, ((ViewSwitcher) profile.findViewById(R.id.work_switcher)).getDisplayedChild());

        tap(profile.findViewById(R.id.txt_no_work_found));
        Intent listings = nextScreen(profile);
        assertEquals(ListingActivity.class.getName(), listings.getComponent().getClassName());
        // The listing screen gets only the seller's id, as a string under
        // INTENT_KEY_ABSTRACT_USER.
        assertEquals(seller.getUserId(), listings.getStringExtra(Constants.INTENT_KEY_ABSTRACT_USER));
        tap(profile.findViewById(R.id.txt_no_db_found));
        assertEquals(DesignBoardListActivity.getStartIntent(profile, seller.getUserId()).getExtras().toString(),
                nextScreen(profile).getExtras().toString());
    }

    @Test
    public void visitorSeesTheCoverSlotAdvert() {
        signIn("asha@example.com");
        ProfileActivity profile = open(seeded("arjun@example.com"));
        View advert = profile.findViewById(R.id.ad_on_profile);
        // The advert appears after its own load, so the test polls until it is VISIBLE before
        // tapping it.
        waitFor(() -> advert.getVisibility() == View.VISIBLE);
        tap(advert);
        assertEquals(AdWithUsActivity.class.getName(), nextScreen(profile).getComponent().getClassName());
    }

    @Test
    public void followAndUnfollowChangeTheCount() {
        signIn("asha@example.com");
        ProfileActivity profile = open(seeded("arjun@example.com"));
        assertEquals("FOLLOW", text(profile, R.id.user_follow_cb));
        // The follower count is read off the screen first, so the checks hold for any seeded
        // number.
        int followers = Integer.parseInt(text(profile, R.id.number_followers));

        tap(profile.findViewById(R.id.user_follow_cb));
        // The label and count update at once, before the request is done; the backend is then
        // polled, and reloading the user confirms the stored count.
        assertEquals("FOLLOWING", text(profile, R.id.user_follow_cb));
        assertEquals(String.valueOf(followers + 1), text(profile, R.id.number_followers));
        waitFor(() -> server.follows("asha@example.com", "arjun@example.com"));
        assertEquals(followers + 1, reloaded("arjun@example.com", "101").getUserFollowers());

        tap(profile.findViewById(R.id.user_follow_cb));
        assertEquals("FOLLOW", text(profile, R.id.user_follow_cb));
        assertEquals(String.valueOf(followers), text(profile, R.id.number_followers));
        waitFor(() -> !server.follows("asha@example.com", "arjun@example.com"));
    }

    @Test
    public void appreciateAndTakeItBack() {
        signIn("asha@example.com");
        ProfileActivity profile = open(seeded("arjun@example.com"));
        LikeButton like = profile.findViewById(R.id.img_appreciation_icon);

        tap(like);
        // The screen moves from 30 to 31 first; the backend's isAppreciating flag is then polled
        // before its stored count is read.
        assertEquals("31", text(profile, R.id.txt_user_appreciations));
        waitFor(() -> reloaded("arjun@example.com", "101").isAppreciating());
        assertEquals(31, reloaded("arjun@example.com", "101").getUserAppreciations());

        tap(like);
        assertEquals("30", text(profile, R.id.txt_user_appreciations));
        waitFor(() -> !reloaded("arjun@example.com", "101").isAppreciating());
        assertEquals(30, reloaded("arjun@example.com", "101").getUserAppreciations());
    }

    @Test
    public void visitorCallsAsksForAQuoteAndMessages() {
        signIn("asha@example.com");
        ProfileActivity profile = open(seeded("vikram@example.com"));

        tap(profile.findViewById(R.id.img_Call));
        // ACTION_DIAL only opens the dialer with the number, so nothing is called during the test.
        assertEquals(Intent.ACTION_DIAL, nextScreen(profile).getAction());

        tap(profile.findViewById(R.id.b_ask_for_quote));
        Intent quote = nextScreen(profile);
        assertEquals(AFQFromAdsActivity.class.getName(), quote.getComponent().getClassName());
        // The quote screen is told its source and gets the expert as a serialized User.
        assertEquals("app-profile", quote.getStringExtra("source"));
        assertEquals("102", ((User) quote.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());

        tap(profile.findViewById(R.id.b_contact_fab));
        assertEquals(ChatActivity.class.getName(), nextScreen(profile).getComponent().getClassName());
    }

    @Test
    public void followWithoutNetworkSaysSo() {
        signIn("asha@example.com");
        ProfileActivity profile = open(seeded("arjun@example.com"));
        // The shadow ConnectivityManager now reports no active network.
        shadowOf((ConnectivityManager) profile.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // RestClient.setup() runs after the host property changes, so the client is built again
        // with the new host in place.
        System.setProperty("priralia.api.host", "http://127.0.0.1:9/");
        RestClient.getInst().setup();
        try {
            tap(profile.findViewById(R.id.user_follow_cb));
            // The toast has a custom view, so the wait needs both the toast and its view; the
            // view's first child is the message TextView.
            waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
            ViewGroup toast = (ViewGroup) ShadowToast.getLatestToast().getView();
            assertEquals("No internet connection", ((TextView) toast.getChildAt(0)).getText().toString());
        } finally {
            // Runs even when an assertion fails, so later tests get the backend and a freshly
            // set-up client back.
            server();
        }
        assertFalse(server.follows("asha@example.com", "arjun@example.com"));
    }

    /**
     * The order matters: RestClient.setup() runs after AppTestSupport.server(), so the rebuilt
     * client sees the state that call leaves.
     */
    private static void server() {
        com.priralia.tech.AppTestSupport.server();
        RestClient.getInst().setup();
    }

    /** The owner's profile as the home screen's menu opens it. */
    static ProfileActivity openOwn(String email) throws IOException {
        signIn(email);
        cacheConfig();
        // Built with no intent, so home opens without a chosen tab; the profile action is then
        // clicked from its menu.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.action_profile);
        Intent own = nextScreen(home);
        User user = (User) own.getSerializableExtra("INTENT_KEY_BASIC_INFO");
        // The profile intent must carry the cached signed-in user, so the screen opened is the
        // owner's own profile.
        assertEquals(Config.getInst().getCachedUserId(), user.getUserId());
        return open(user);
    }

    /** Hands the crop screen's answer back: the picked image cropped as it is. */
    private static void crop(ProfileActivity profile) throws IOException {
        Intent cropper = nextScreen(profile);
        // UCrop passes the input and output as file Uris in the intent extras, and copying the
        // input makes the output an uncropped image. Files.copy without options throws if the
        // output already exists, so the output Uri must name a new file.
        assertEquals(UCropActivity.class.getName(), cropper.getComponent().getClassName());
        Uri in = cropper.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri out = cropper.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Files.copy(new File(in.getPath()).toPath(), new File(out.getPath()).toPath());
        // The result is delivered as UCrop sends it, with EXTRA_OUTPUT_URI set, answering the very
        // intent captured above.
        shadowOf(profile).receiveResult(cropper, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /** Picks one of the chooser's rows: 0 the camera, 1 the image picker. */
    private static void choose(int row) {
        // The latest dialog must be the photo-source chooser.
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = chooser.getListView();
        // The row index is passed as both the position and the id of the clicked row.
        rows.performItemClick(rows.getChildAt(row), row, row);
    }

    @Test
    public void ownerChangesProfilePhotoFromThePicker() throws IOException {
        ProfileActivity profile = openOwn("meera@example.com");
        // Read access to external storage is granted up front, before the edit button is tapped.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picture("meera.jpg");

        tap(profile.findViewById(R.id.img_edit_profile_photo));
        choose(1);
        Intent pickerIntent = nextScreen(profile);
        AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, pickerIntent).setup().get();
        // The picker lists the file that picture saved; clicking its row ticks it and button1
        // confirms.
        shadowOf((ListView) picker.findViewById(android.R.id.list)).clickFirstItemContainingText("meera.jpg");
        tap(picker.findViewById(android.R.id.button1));
        // The picker's own result code and intent go back to the profile for the intent that
        // opened the picker, as a returning activity's result would.
        shadowOf(profile).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        crop(profile);

        // The upload finishes in the background; the cached user's new image url must then match
        // what the backend returns for the user.
        waitFor(() -> Config.getInst().getCachedUser().getUserProfileImageUrl() != null);
        String url = Config.getInst().getCachedUser().getUserProfileImageUrl();
        assertEquals(url, seeded("meera@example.com").getUserProfileImageUrl());
        // A non-empty download shows the url serves a stored file.
        assertTrue(download(url).length > 0);
    }

    @Test
    public void profilePhotoSizeGoesBeforeTheFileNamesExtension() {
        // sizify puts _thumb before the file name's extension, so name.jpg becomes name_thumb.jpg.
        assertEquals("https://img.homedesign.example/users/meera_thumb.jpg",
                ImgUtil.sizify("https://img.homedesign.example/users/meera.jpg", ImgUtil.THUMB));
        // A sign-in provider's avatar has no extension: only the host has dots
        assertEquals("https://avatars.example.com/a/AbC123", ImgUtil.sizify("https://avatars.example.com/a/AbC123", ImgUtil.THUMB));
    }

    @Test
    public void ownerChangesCoverPhotoWithTheCamera() throws IOException {
        ProfileActivity profile = openOwn("meera@example.com");
        // The owner's own profile shows the cover edit button.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.img_edit_cover_photo).getVisibility());
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        tap(profile.findViewById(R.id.img_edit_cover_photo));
        choose(0);
        Intent camera = nextScreen(profile);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A small bitmap under the data extra is what ACTION_IMAGE_CAPTURE returns when no output
        // Uri is given, here 40 by 30 pixels.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        crop(profile);

        // The wait ends only when the stored cover url differs from this default and is not null.
        String before = "https://img.homedesign.example/covers/default.jpg";
        waitFor(() -> !before.equals(seeded("meera@example.com").getUserCoverImageUrl())
                && seeded("meera@example.com").getUserCoverImageUrl() != null);
        assertTrue(download(seeded("meera@example.com").getUserCoverImageUrl()).length > 0);
        // The latest dialog is the upload's progress dialog, and its text reading Updated marks
        // the end of the flow.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> "Updated".equals(((TextView) progress.findViewById(R.id.progress_text)).getText().toString()));
    }
}

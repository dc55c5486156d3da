/*
 * Covers the design board screens against the stub backend: reaching the board list from the home
 * screen's ideas icon, opening a board and its items, and an owner taking an item off a board and
 * then deleting the board. Screens are chained by taking the intent a tap started with nextScreen
 * and building the next activity from it. The second test makes its own account, board and saves
 * through RestClient calls, so it does not rest on the boards seeded for other users, and checks
 * the server's stored boards and save counts after each change.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ViewFlipper;

import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.Listing;
import com.priralia.tech.models.Photo;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Constants;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DesignBoardListActivityTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /** Opens the board of this row of the list; gives the board screen. */
    private static DesignBoardActivity openBoard(DesignBoardListActivity boards, int position) {
        // tap clicks the row; the board screen is then built from the intent that click started.
        tap(rowAt((RecyclerView) boards.findViewById(R.id.vDesignBoardRecycler), position));
        return Robolectric.buildActivity(DesignBoardActivity.class, nextScreen(boards)).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ideasBoardIconListsMyBoardsWhoseItemsOpenTheirViewers() throws Exception {
        signIn("asha@example.com");
        cacheConfig();
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, 1)).setup().get();
        tap(home.findViewById(R.id.designboard_icon));
        DesignBoardListActivity boards = Robolectric.buildActivity(DesignBoardListActivity.class, nextScreen(home)).setup().get();
        RecyclerView grid = (RecyclerView) boards.findViewById(R.id.vDesignBoardRecycler);
        // asha's boards are listed in this order.
        assertEquals("Living room ideas", text(rowAt(grid, 0).findViewById(R.id.design_listing_name)));
        assertEquals("Someday", text(rowAt(grid, 1).findViewById(R.id.design_listing_name)));

        // Latest save first: the teak chair (a listing), then two photos.
        DesignBoardActivity board = openBoard(boards, 0);
        RecyclerView items = (RecyclerView) board.findViewById(R.id.vBoardPhotosRecycler);
        // The listing item opens ListingDetailActivity with the Listing under intent_key_product.
        tap(rowAt(items, 0));
        Intent listing = nextScreen(board);
        assertEquals(ListingDetailActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("301", ((Listing) listing.getSerializableExtra("intent_key_product")).getLinkId());
        tap(rowAt(items, 1));
        Intent viewer = nextScreen(board);
        // A photo item opens the viewer with the board's photos and the tapped one's index; the
        // list holds the two photos only, not the listing.
        List<Photo> photos = (List<Photo>) viewer.getSerializableExtra(Constants.INTENT_KEY_PHOTOS_LIST);
        assertEquals("409", photos.get(viewer.getIntExtra(Constants.INTENT_KEY_POSITION, -1)).getLinkId());
        assertEquals(2, photos.size());
        // The entry context marks the viewer as opened from a design board.
        assertEquals(Constants.FROM_DESIGNBOARD, viewer.getIntExtra(Constants.INTENT_KEY_PHOTO_SLIDESHOW_ENTRY_CONTEXT, 0));
    }

    @Test
    public void ownerTakesItemOffBoardAndDeletesBoard() throws Exception {
        User user = signUpNew("ROLE_USER");
        Intent list = DesignBoardListActivity.getStartIntent(RuntimeEnvironment.application, user.getUserId());
        DesignBoardListActivity boards = Robolectric.buildActivity(DesignBoardListActivity.class, list).setup().get();
        ViewFlipper flipper = (ViewFlipper) boards.findViewById(R.id.viewflipper);
        // A new user has no boards, so the flipper shows its empty-state child, index 1.
        waitFor(() -> flipper.getDisplayedChild() == 1);
        assertEquals("No design boards yet.", text(boards.findViewById(R.id.vEmptyText)));

        // The board and both saves are made through blocking REST calls, so the list built next
        // finds them.
        DesignBoard patio = RestClient.getInst().createDb(new DesignBoard("Patio")).execute().body();
        RestClient.getInst().save(patio.getDbId(), "401").toBlocking().first();
        RestClient.getInst().save(patio.getDbId(), "402").toBlocking().first();
        // Save count of link 402 once saved, so the removal can be checked to lower it by one.
        int saves = server.link("402").get("saveCount").getAsInt();
        // A fresh list activity is built so it loads the board made above.
        DesignBoardActivity board = openBoard(Robolectric.buildActivity(DesignBoardListActivity.class, list).setup().get(), 0);
        RecyclerView items = (RecyclerView) board.findViewById(R.id.vBoardPhotosRecycler);
        // Row 0 is the latest save, link 402; a long press asks to take it off the board.
        rowAt(items, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_pos).performClick();
        waitFor(() -> server.designBoards(user.getUserEmaiId()).get(0).getAsJsonArray("links").size() == 1);
        assertEquals(saves - 1, server.link("402").get("saveCount").getAsInt());
        // Waits for the adapter to shrink to one item and for that row to be laid out.
        waitFor(() -> items.getAdapter().getItemCount() == 1 && rowAt(items, 0) != null);

        // The delete-board action must be in the toolbar menu of the owner's board.
        assertNotNull(((Toolbar) board.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete_board));
        shadowOf(board).clickMenuItem(R.id.action_delete_board);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_pos).performClick();
        // Confirmed deletion finishes the board screen, and afterwards the server holds no boards
        // for this user.
        waitFor(board::isFinishing);
        assertTrue(server.designBoards(user.getUserEmaiId()).isEmpty());
    }
}

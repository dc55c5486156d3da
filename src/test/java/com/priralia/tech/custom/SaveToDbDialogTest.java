/*
 * Tests the save-to-board dialog: picking one of the user's boards to save a photo into, and the
 * create form that makes an empty board. Each test signs up a fresh user, so board lists start
 * empty and positions are predictable. Boards are made through RestClient, then the viewer's Save
 * button opens a picker whose rows are tapped and applied. Results are checked on screen through
 * toasts and the save label, and in the boards and photo the stub server stores.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.priralia.tech.AppTestSupport;
import com.priralia.tech.R;
import com.priralia.tech.activities.DesignBoardListActivity;
import com.priralia.tech.activities.PhotoOpenedActivity;
import com.priralia.tech.models.DesignBoard;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.http.RestClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.rowAt;
import static com.priralia.tech.AppTestSupport.signUpNew;
import static com.priralia.tech.AppTestSupport.tap;
import static com.priralia.tech.AppTestSupport.text;
import static com.priralia.tech.AppTestSupport.waitFor;
import static com.priralia.tech.activities.PhotoOpenedActivityTest.openViewer;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SaveToDbDialogTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /** Opens the board picker of the viewer's Save and picks the board of this row. */
    private static Dialog pickBoard(PhotoOpenedActivity viewer, int position) {
        // Each call opens a new picker from the Save button, so a repeat save starts from a fresh
        // selection.
        tap(viewer.findViewById(R.id.b_save));
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(rowAt((RecyclerView) picker.findViewById(R.id.dialog_box_recycler_view), position));
        return picker;
    }

    @Test
    public void viewerSavesPhotoToPickedBoardOnce() throws Exception {
        User user = signUpNew("ROLE_USER");
        // Two boards are made in order, so both the picker and the server list put the second one
        // at position 1.
        RestClient.getInst().createDb(new DesignBoard("Kitchen")).execute();
        RestClient.getInst().createDb(new DesignBoard("Hall")).execute();
        // The save count is read first so later checks are relative: with 7 saves, the label
        // expected after saving is "8 Saves".
        int saves = server.link("401").get("saveCount").getAsInt();
        // The first idea is the most popular photo (401).
        PhotoOpenedActivity viewer = openViewer(1, -1);

        tap(viewer.findViewById(R.id.b_save));
        // Applying with no board picked only shows a toast; nothing is saved.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.b_apply));
        assertEquals("Please select or create a new Design Board", ShadowToast.getTextOfLatestToast());

        Dialog picker = pickBoard(viewer, 1);
        assertEquals("Hall", text(rowAt((RecyclerView) picker.findViewById(R.id.dialog_box_recycler_view), 1)
                .findViewById(R.id.db_dialogbox_textview)));
        tap(picker.findViewById(R.id.b_apply));
        waitFor(() -> "Saved To Hall".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals((saves + 1) + " Saves", text(viewer.findViewById(R.id.vNumSaves)));
        List<JsonObject> boards = server.designBoards(user.getUserEmaiId());
        // The photo is the first link of the second board, checked on the server's own copy.
        assertEquals("401", boards.get(1).getAsJsonArray("links").get(0).getAsJsonObject().get("linkId").getAsString());
        assertEquals(saves + 1, server.link("401").get("saveCount").getAsInt());

        // Saved to the same board again, the server refuses.
        tap(pickBoard(viewer, 1).findViewById(R.id.b_apply));
        waitFor(() -> "An error has occurred".equals(ShadowToast.getTextOfLatestToast()));
        // A second save into the same board is refused and the board still holds one link.
        assertEquals(1, server.designBoards(user.getUserEmaiId()).get(1).getAsJsonArray("links").size());
    }

    @Test
    public void createBannerMakesBoardWithNothingSaved() throws Exception {
        User user = signUpNew("ROLE_USER");
        DesignBoardListActivity boards = Robolectric.buildActivity(DesignBoardListActivity.class,
                DesignBoardListActivity.getStartIntent(RuntimeEnvironment.application, user.getUserId())).setup().get();
        // Building the dialog with only the activity shows the create form, which is taken as the
        // latest dialog.
        new SaveToDbDialog(boards);
        Dialog create = ShadowDialog.getLatestDialog();
        View save = create.findViewById(R.id.vCreateAndSave);
        tap(save);
        // An empty name is refused with a toast and the form stays open.
        assertEquals("Please provide a name for your Design Board", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.editText)).setText("Bathrooms");
        tap(save);
        // The form closes once the board is made, so its closing marks the point to read the
        // server.
        waitFor(() -> !create.isShowing());
        JsonObject board = server.designBoards(user.getUserEmaiId()).get(0);
        assertEquals("Bathrooms", board.get("dbTitle").getAsString());
        // The new board is stored with an empty links array, so nothing was saved into it.
        assertEquals(0, board.getAsJsonArray("links").size());
    }
}

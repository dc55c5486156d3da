package com.priralia.tech;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priralia.tech.models.User;
import com.priralia.tech.services.ImageUploadService;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.http.RestClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import retrofit2.Response;

import stubs.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the server stand-in that RestClient is pointed at, a signed-in user as the app
 * caches one, and a wait that runs the main looper until the app's async work has answered.
 */
public final class AppTestSupport {

    private static BackendServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the server stand-in once and points the app's settings at it; call from @BeforeClass.
     * Opens ButterKnife's click gate too, which a class that ran before may have left shut.
     */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
        }
        System.setProperty("priralia.api.host", server.url());
        System.setProperty("priralia.search.host", server.searchUrl());
        openClickGate();
        return server;
    }

    /** Caches the seeded user and a token the server issued, as a past sign-in left them. */
    public static User signIn(String email) {
        User user = seeded(email);
        Config.getInst().setFirstTime(false);
        Config.getInst().saveUserCredentials(user);
        Config.getInst().setCacheToken(server.tokenFor(email));
        return user;
    }

    /** The stored user, as the rows of the lists hand it to the screens they open. */
    public static User seeded(String email) {
        return new Gson().fromJson(server.user(email), User.class);
    }

    /** Signs up a fresh user of this role through RestClient and caches it as a sign-up leaves it. */
    public static User signUpNew(String role) {
        User user = new User();
        user.setUserFirstName("New");
        user.setUserLastName("User");
        user.setUserEmaiId("new" + System.nanoTime() + "@example.com");
        user.setUserPassword("secret");
        user.setUserRole(role);
        try {
            Response<User> answer = RestClient.getInst().signup(user).execute();
            Config.getInst().setFirstTime(false);
            Config.getInst().saveUserCredentials(answer.body());
            Config.getInst().setCacheToken(answer.headers().get("X-AUTH-TOKEN"));
            return answer.body();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Caches the config a sign-in caches (project types, rooms, ...). */
    public static void cacheConfig() throws IOException {
        Config.getInst().saveConfigData(RestClient.getInst().getConfig().execute().body());
    }

    /**
     * ButterKnife's clicks shut a static gate that a post on the main looper opens again; a test
     * that ends right after such a click would leave it shut for the tests that follow.
     */
    public static void openClickGate() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with the click gate open around the click, as the gate's post opens it between two taps. */
    public static void tap(View view) {
        openClickGate();
        view.performClick();
        openClickGate();
    }

    /** A finger's tap, down and up, on the view at this point of its own (x, y). */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a picker field's list of options and taps the option. */
    public static void choose(Activity screen, int field, String option) {
        tap(screen.findViewById(field).findViewById(R.id.custom_viewswitcher));
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.list_options);
        shadowOf(options).clickFirstItemContainingText(option);
    }

    /** Waits for the next screen the activity starts. */
    public static Intent nextScreen(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen the caller started with this intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, parceled(intent)).setup().get();
    }

    /** Hands the closed screen's answer back to the screen that opened it with this intent. */
    public static void answer(Activity caller, Intent intent, Activity closed) {
        Intent result = shadowOf(closed).getResultIntent();
        shadowOf(caller).receiveResult(intent, shadowOf(closed).getResultCode(), result == null ? null : parceled(result));
    }

    /** A copy of the intent as the system hands it on, its extras written out and read back. */
    public static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Runs the upload a screen started, as the system would run the service. */
    public static void runUpload() {
        Intent upload;
        do   // services the app started before (its own start-up) come first
            upload = shadowOf(RuntimeEnvironment.application).getNextStartedService();
        while (upload.getComponent() == null || !upload.getComponent().getClassName().equals(ImageUploadService.class.getName()));
        Robolectric.buildIntentService(ImageUploadService.class, parceled(upload)).create().handleIntent();
    }

    /** Writes an image file with these bytes into external storage's Pictures folder. */
    public static File picture(String name, byte... bytes) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File file = new File(pictures, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The bytes the URL serves. */
    public static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** The texts of the views with this id in the list's rows, top to bottom. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null)
                texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The first n of those texts (rows of users that other tests signed up come after the seeded ones). */
    public static List<String> first(RecyclerView list, int id, int n) {
        List<String> texts = texts(list, id);
        return texts.size() < n ? texts : texts.subList(0, n);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    /** The question page (wizard or questionnaire) that holds this view. */
    public static View page(Activity screen, int id) {
        ViewPager pager = screen.findViewById(R.id.vPagerQuestions);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).findViewById(id) != null)
                return pager.getChildAt(i);
        throw new AssertionError("no page holds the view");
    }

    /** The row of the list that shows this text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty())
                return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Scrolls down to this row as a finger does, row by row, so that later pages load on the way;
     * gives its view once its page has come and the row shown there is no longer a loading row.
     */
    public static View rowAt(RecyclerView list, int position) {
        waitFor(() -> {
            for (int i = 0; i <= position && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            return position < list.getAdapter().getItemCount()
                    && list.getAdapter().getItemViewType(position) != R.layout.layout_loading_item
                    && row != null && row.getItemViewType() == list.getAdapter().getItemViewType(position);
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scrolls down row by row until the last page has come, when no loading row (of this view
     * type) ends the list; gives the number of rows.
     */
    public static int scrollToLastPage(RecyclerView list, int loadingType) {
        waitFor(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
            }
            int last = list.getAdapter().getItemCount() - 1;
            return last < 0 || list.getAdapter().getItemViewType(last) != loadingType;
        });
        return list.getAdapter().getItemCount();
    }

    /**
     * Runs the main looper until the condition holds: what the app has posted (answers, ButterKnife's
     * reopened click gate) runs before each check, the first one too.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

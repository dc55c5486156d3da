/*
 * Robolectric tests of ads: how AdsManagerActivity routes an ad by its action or link, how a tap
 * on the ideas feed advert is counted, and the quote form that advert opens. route() builds the
 * manager for an ad and returns the intent it started before finishing. tapIdeasAdvert() starts
 * home once so the advert is cached in preferences, starts it again on the ideas tab and taps the
 * advert. The quote tests then step through the form's ViewFlipper and check what the server
 * received. PaidCheckout is a Robolectric shadow that other test classes can name to make payments
 * succeed.
 */
package com.priralia.tech.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.priralia.tech.R;
import com.priralia.tech.adapters.FeedAdapter;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.AdsModel;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.PIgeneratorFactory;
import com.priralia.tech.utils.http.RestClient;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.BackendServer;

import static com.priralia.tech.AppTestSupport.cacheConfig;
import static com.priralia.tech.AppTestSupport.nextScreen;
import static com.priralia.tech.AppTestSupport.open;
import static com.priralia.tech.AppTestSupport.signIn;
import static com.priralia.tech.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ads: routing an ad, counting its click, and the quote form an ad opens. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The backend shared by all tests; its click and quote counts carry over between tests, so
     * tests read them before acting.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = com.priralia.tech.AppTestSupport.server();
    }

    /**
     * Test-side switch of the Razorpay stand-in to paid: a test that names it in its
     * {@code @Config(shadows)} gets every Checkout answered through onPaymentSuccess.
     */
    @Implements(Checkout.class)
    public static class PaidCheckout {
        /**
         * Replaces Checkout.open for tests that list this shadow in their Config.
         */
        @Implementation
        public void open(Activity activity, JSONObject options) {
            // Posting to the main looper makes the success arrive later, as a real callback would;
            // the activity must implement PaymentResultListener or the cast fails.
            new Handler(Looper.getMainLooper()).post(() ->
                    ((PaymentResultListener) activity).onPaymentSuccess("pay_" + options.optString("amount")));
        }
    }

    /** The screen AdsManagerActivity opens for this ad. */
    private static Intent route(AdsModel ad) {
        // setup() runs the manager through its lifecycle, during which it starts the target
        // screen.
        AdsManagerActivity manager = Robolectric.buildActivity(AdsManagerActivity.class,
                AdsManagerActivity.getStartIntent(RuntimeEnvironment.application, ad)).setup().get();
        // The manager only routes: it finishes itself once it has started the target.
        assertTrue(manager.isFinishing());
        return shadowOf(manager).getNextStartedActivity();
    }

    @Test
    public void adOpensTheScreenItsActionNames() throws Exception {
        signIn("asha@example.com");
        // Reads a real ad from the server; its action leads to the quote form for the user with id
        // 103.
        AdsModel ad = RestClient.getInst().getAds("iD504").execute().body();
        Intent enquiry = route(ad);
        assertEquals(AFQFromAdsActivity.class.getName(), enquiry.getComponent().getClassName());
        assertEquals("103", ((User) enquiry.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());

        // Each action below is set on the same ad object, and route builds a fresh manager for
        // each one.
        ad.setAction("advertise-with-us");
        assertEquals(AdWithUsActivity.class.getName(), route(ad).getComponent().getClassName());
        ad.setAction("one-on-one");
        assertEquals(OneOnOneActivity.class.getName(), route(ad).getComponent().getClassName());
        ad.setAction("one-on-one-form");
        assertEquals(OneOnOneWebForm.class.getName(), route(ad).getComponent().getClassName());
        // With an external link set, the link wins over the one-on-one-form action and opens in a
        // web view.
        ad.setExternalLink("https://teakwood.example/sale");
        assertEquals("https://teakwood.example/sale", route(ad).getStringExtra("intent_key_webview_url"));
        // PIgeneratorFactory.getAdsIntent builds the same web view intent directly.
        assertEquals("https://teakwood.example/sale",
                PIgeneratorFactory.getAdsIntent(ad, RuntimeEnvironment.application).getStringExtra("intent_key_webview_url"));
    }

    /** Opens home on the ideas tab, with its advert cached by an earlier start, and taps the advert; gives the screen the tap opens. */
    private static Intent tapIdeasAdvert() throws Exception {
        signIn("asha@example.com");
        cacheConfig();
        // The first start of home fetches the advert and stores it under ad_on_idea, which the
        // second start reads.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.application).getString("ad_on_idea", null) != null);
        // The 1 opens home on the ideas tab.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getNewIntent(RuntimeEnvironment.application, 1)).setup().get();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the page at position 1.
        RecyclerView ideas = home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.home_pager + ":1").getView().findViewById(R.id.swipe_target);
        // The advert is the feed's first item once the feed has loaded.
        waitFor(() -> ideas.findViewHolderForAdapterPosition(0) instanceof FeedAdapter.AdForIdea);
        ideas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ad).performClick();
        return nextScreen(home);
    }

    @Test
    public void advertTapIsCountedAndOpensTheQuoteForm() throws Exception {
        // Clicks on ad 15 are counted by the server; the count before the tap lets the test expect
        // exactly one more.
        int before = server.adClicks(15);
        Intent form = tapIdeasAdvert();
        waitFor(() -> server.adClicks(15) == before + 1);
        // The form is addressed to the advertiser, user 106.
        assertEquals("106", ((User) form.getSerializableExtra("INTENT_KEY_BASIC_INFO")).getUserId());
    }

    @Test
    public void quoteFromAnExpertsAdvertIsSentWithContactBudgetAndCity() throws Exception {
        AFQFromAdsActivity form = open(AFQFromAdsActivity.class, tapIdeasAdvert());
        // The form's type text loads asynchronously, so the test waits for it before filling
        // anything.
        waitFor(() -> "Landscape Architect".equals(((TextView) form.findViewById(R.id.tv_type)).getText().toString()));
        ViewFlipper steps = form.findViewById(R.id.vlipper);
        ((EditText) form.findViewById(R.id.et_contactNo)).setText("9876543210");
        form.findViewById(R.id.next).performClick();
        ((Spinner) form.findViewById(R.id.et_budget)).setSelection(2);
        form.findViewById(R.id.next).performClick();
        // Contact and budget are accepted, so the flipper shows step 2, the city.
        assertEquals(2, steps.getDisplayedChild());
        // Types "beng" into the location field and picks Bengaluru from the suggestions.
        PickersTest.pickCity(form, form.findViewById(R.id.location), "beng", "Bengaluru");
        int sent = server.quoteRequests().size();
        form.findViewById(R.id.next).performClick();

        waitFor(() -> server.quoteRequests().size() == sent + 1);
        JsonObject quote = server.quoteRequests().get(sent);
        assertEquals("9876543210", quote.get("contact").getAsString());
        assertEquals("Bengaluru", quote.get("location").getAsString());
        // Budget index 2 is sent as this range text.
        assertEquals("\u20B9 1,00,000 to \u20B9 2,00,000", quote.get("budget").getAsString());
        assertEquals("106", quote.get("receiver").getAsString());
        // The sender is the signed-in user, 101, and the receiver is the advertiser, 106.
        assertEquals("101", quote.get("userId").getAsString());
        // The form closes a while after the app has had the server's answer
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppProgressDialog && ((AppProgressDialog) ShadowDialog
                .getLatestDialog()).text.getText().toString().startsWith("You will receive a call"));
        // Moves the main looper's clock forward three seconds so the delayed close runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(form.isFinishing());
    }

    @Test
    public void quoteFormHoldsEachStepUntilItIsFilled() throws Exception {
        AFQFromAdsActivity form = open(AFQFromAdsActivity.class, tapIdeasAdvert());
        ViewFlipper steps = form.findViewById(R.id.vlipper);
        ((EditText) form.findViewById(R.id.et_contactNo)).setText("98765");
        form.findViewById(R.id.next).performClick();
        // A five-digit number keeps the form on step 0 and shows a toast.
        assertEquals(0, steps.getDisplayedChild());
        assertEquals("Please fill details", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_contactNo)).setText("9876543210");
        form.findViewById(R.id.next).performClick();
        // The first click moves to step 1; the second, with the budget left as it opened, keeps
        // the form there.
        form.findViewById(R.id.next).performClick();
        assertEquals(1, steps.getDisplayedChild());
    }
}

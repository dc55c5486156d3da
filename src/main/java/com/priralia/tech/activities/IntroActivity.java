/*
 * Runs the onboarding slider: a ViewPager of three pages, each built from matching entries of the
 * images, headings and text arrays. A row of dot indicators is kept in step through
 * onPageSelected. onCreate binds the views, installs the adapter, creates the dots and registers
 * the activity as the page listener. pageSwitcher can start a Timer whose task advances the page
 * by posting to the UI thread. Get Started moves on to ChooseExpertiseActivity.
 */
package com.priralia.tech.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.custom.SwipeControlViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class IntroActivity extends BaseActionActivity implements ViewPager.OnPageChangeListener {

    /**
     * The seller delay derives from the expert one: 3600 + 600 = 4200. All three image durations
     * equal TEXT_FADE_DURATON, which is 2000.
     */
    public static final int IMG_EXPERT_START_DELAY = 3600;
    public static final int IMG_SELLER_START_DELAY = IMG_EXPERT_START_DELAY + 600;
    public static final int IMG_USER_START_DELAY = 3000;
    public static final int TEXT_FADE_DURATON = 2000;
    public static final int TEXT_FADE_START_DELAY = 1000;
    public static final int IMG_EXPERT_DURATON = TEXT_FADE_DURATON;
    public static final int IMG_SELLER_DURATON = TEXT_FADE_DURATON;
    public static final int IMG_USER_DURATON = TEXT_FADE_DURATON;
    private static final int OVERLAP_OFFSET = 1400;

    /**
     * Index i in headings, text and images together forms page i, so the three arrays must stay
     * the same length. images lists its resources in reverse order, so page 0 shows onboarding3.
     */
    private static final int[] headings = {R.string.intro_1_title, R.string.intro_2_title, R.string.intro_3_title};
    private static final int[] text = {R.string.intro_1_text, R.string.intro_2_text, R.string.intro_3_text};
    private static final int[] images = new int[]{R.drawable.onboarding3, R.drawable.onboarding2, R.drawable.onboarding1};
    /**
     * getStartIntent(Context) stores false under this key, and the two-argument overload stores
     * the value given.
     */
    private static final String INTENT_KEY_FROM_LOGOUT = "intent_key_from_logout";
    @BindView(R.id.base)
    RelativeLayout baselayout;
    @BindView(R.id.intro_viewpager)
    SwipeControlViewPager viewPager;
    @BindView(R.id.viewPagerCountDots)
    LinearLayout pagerindicator_layout;

    ImageView vIntroIconExpert;
    ImageView vIntroIconGenUser;
    ImageView vIntroIconSeller;
    TextView vStartHere;
    TextView vTextInvite;
    ViewGroup vContainerCatchyText;

    ObjectAnimator textFade, imgFadeInUser, imgFadeInExpert, imgFadeInSeller;
    long[] playTime = new long[4];
    View[] fadeViews = new View[4];
    private boolean animatonRunning, animationOver;
    private int dotsCount;
    private ImageView[] dots;
    /**
     * Holds the next item the timer will request. Only RemindTask reads and changes it.
     */
    int page = 0;
    private Timer timer;

    public static Intent getStartIntent(Context context, boolean value) {
        return buildIntent(context, value);
    }

    private static Intent buildIntent(Context context, boolean value) {
        return new Intent(context, IntroActivity.class)
                .putExtra(INTENT_KEY_FROM_LOGOUT, value);

    }

    public static Intent getStartIntent(Context context) {
        return buildIntent(context, false);
    }

    @OnClick(R.id.btn_started)
    public void getStarted() {
        startActivity(ChooseExpertiseActivity.getStartIntent(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android requires window features to be requested before content is set, so this must
        // precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_time);
        ButterKnife.bind(this);

        // slider
        viewPager.setAdapter(new CustomAdapter());
        addViewPagerIndicators(); // indicators

        viewPager.addOnPageChangeListener(this);
        // The limit equals the page count of 3, so all pages stay alive rather than being
        // destroyed when the user swipes away from them.
        viewPager.setOffscreenPageLimit(images.length);
    }

    public void pageSwitcher() {

        // Each call creates a new Timer. Its task first runs after 2000 and then repeats every
        // 1500.
        timer = new Timer();
        timer.schedule(new RemindTask(), 2000, 1500);

    }

    private void addViewPagerIndicators() {
        // Creates one dot per page, three here, each with 4-pixel side margins. Dot 0 starts
        // selected to match the first page.
        dotsCount = images.length;
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            pagerindicator_layout.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Called when a new page becomes selected.
     *
     * @param position     Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Resetting every dot before highlighting the new position keeps exactly one dot selected,
        // whatever page was shown before.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.unselected_dot));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class CustomAdapter extends PagerAdapter {

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            return images.length;
        }

        /**
         * Determines whether a page View is associated with a specific key object
         * as returned by instantiateItem(ViewGroup, int). This method is required
         * for a PagerAdapter to function properly.
         *
         * @param view   Page View to check for association with <code>object</code>
         * @param object Object to check for association with <code>view</code>
         * @return true if <code>view</code> is associated with the key object <code>object</code>
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity test works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }

        /**
         * Create the page for the given position and add it to the container.
         *
         * @param container The containing View in which the page will be shown.
         * @param position  The page position to be instantiated.
         * @return The inflated page view.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflating with attachToRoot false and then adding the view by hand means the
            // inflated page view itself can be returned as the key.
            View itemView = LayoutInflater.from(IntroActivity.this)
                    .inflate(R.layout.intro_single_item, container, false);

            ((ImageView) itemView.findViewById(R.id.intro_single_image)).setImageResource(images[position]);
            ((TextView) itemView.findViewById(R.id.intro_single_heading)).setText(getString(headings[position]));
            ((TextView) itemView.findViewById(R.id.intro_single_text)).setText(getString(text[position]));

            container.addView(itemView);

            return itemView;
        }

    }

    class RemindTask extends TimerTask {
        public void run() {
            // TimerTask.run executes on the timer's own thread, so the page change is posted to
            // the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // setCurrentItem receives page before the increment, so successive ticks
                    // request items 0, 1, 2, 3 and 4. On the next tick page is 5, which is over 4,
                    // so it resets to 0 without moving, and the cycle starts again one tick later.
                    if (page > 4) {
                        page = 0;
                    } else {
                        viewPager.setCurrentItem(page++);
                    }
                }
            });

        }
    }
}

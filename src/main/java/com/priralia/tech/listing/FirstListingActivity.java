/*
 * Runs a four-step wizard for creating a product listing. A ViewPager shows one page per layout in
 * sSubViewsLayoutIds, and each page's holder pushes its field into the presenter and asks it to
 * advance. The presenter drives navigation back through setPage, end and alertQuit. It reports the
 * network outcome through showWait, listingCreated and setErrorMessage, which all share one
 * progress dialog. On every resume an optional ad image is loaded from default shared preferences,
 * and a click on it opens a screen chosen by the stored campaign string.
 */
package com.priralia.tech.listing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.priralia.tech.R;
import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.activities.AFQFromAdsActivity;
import com.priralia.tech.activities.AdWithUsActivity;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.activities.ListingActivity;
import com.priralia.tech.custom.AppAlertBox;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.Listing;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.FeedManager;
import com.priralia.tech.utils.ImgUtil;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

public class FirstListingActivity extends BaseActionActivity implements FirstListingContract.View
{
    /**
     * Page order of the wizard. The adapter inflates one page per entry, the offscreen limit and
     * progress max are sized from its length, and the presenter's position counter indexes into
     * it. Reordering therefore changes which field each step collects.
     */
    private static final int[] sSubViewsLayoutIds = {
            R.layout.first_listing_sub_view_name,
            R.layout.first_listing_sub_view_desc,
            R.layout.first_listing_sub_view_price,
            R.layout.first_listing_sub_view_link,
    };

    /**
     * Created in onCreate with this activity as its view; setPresenter is not used to supply it.
     */
    private FirstListingContract.Presenter mPresenter;
    private PagerAdapter mPagerQuestionsAdapter;
    /**
     * One dialog reused for the waiting state, the success text and the error text on each create
     * attempt.
     */
    private AppProgressDialog mProjectCreateDialog;
    @BindView(R.id.vProgQuestions) ProgressBar vProgQuestions;
    @BindView(R.id.vPagerQuestions) ViewPager vPagerQuestions;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    /**
     * Assigned in onResume before the ad click listener is attached there, so the listener always
     * finds it set.
     */
    private SharedPreferences preferences;

    public static Intent getStartIntent(Context context)
    {
        return new Intent(context, FirstListingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_listing);
        // Binding must follow setContentView because it looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        setupToolbar(R.string.new_products_title);

        // Built before the adapter, which needs the presenter to wire each page's holder.
        mPresenter = new FirstListingPresenter(
                Config.getInst().getCachedUserId(),
                RestClient.getInst().getRetrofit(),
                this);

        mPagerQuestionsAdapter = new FirstListingPagerAdapter(this, sSubViewsLayoutIds, mPresenter);
        vPagerQuestions.setAdapter(mPagerQuestionsAdapter);
        // A limit equal to the page count keeps every page inflated. Otherwise destroyItem would
        // drop a swiped-away page, and re-instantiation would create a fresh view with empty text
        // and a holder whose infoFilled is false.
        vPagerQuestions.setOffscreenPageLimit(sSubViewsLayoutIds.length);
        vProgQuestions.setMax(sSubViewsLayoutIds.length);
        // Progress starts at 1 so the first page shows as step 1 of 4; setPage keeps the same
        // one-based offset.
        vProgQuestions.setProgress(1);

        mProjectCreateDialog = new AppProgressDialog(this, "Creating");
    }

    @Override
    public void setPresenter(FirstListingContract.Presenter presenter) {

    }

    @Override
    public void setPage(int pos)
    {
        vPagerQuestions.setCurrentItem(pos);
        // For example, pos 0 gives progress 1 and pos 3 gives progress 4, the max.
        vProgQuestions.setProgress(pos + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume so a changed ad URL or campaign takes effect.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Null means no ad is configured, and the image is hidden.
        String imgURL = preferences.getString("ad_on_project_upload",null);
        if (imgURL != null) {
            iv_ad.setVisibility(View.VISIBLE);

            Glide.with(iv_ad.getContext())
                    .load(imgURL)
                    .listener(ImgUtil.requestListener)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(iv_ad);

        } else {
            iv_ad.setVisibility(View.GONE);
        }

        // Attached even when the image is hidden; a GONE view receives no clicks.
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reports the click with the stored ad id, or 0 when none is stored.
                UtilMethods.onAdClick(preferences.getInt("listing_upload_ad_id",0));

                // Checks run in order, so a campaign string containing several markers goes to the
                // first matching branch. The empty default matches none of them, leaving only the
                // reported click.
                if (preferences.getString("listingcampaign", "").contains("Acetech")) {
                    iv_ad.getContext().startActivity(AcetechBookingHistoryActivity.getStartIntent(iv_ad.getContext()));
                } else if (preferences.getString("listingcampaign", "").contains("2017")){
                    // Requires a "listing" entry in FeedManager.userMap. Its cover image URL
                    // becomes the ad URL, and the entry itself is passed as basic info.
                    Intent intent = AFQFromAdsActivity.getIntent(iv_ad.getContext()).putExtra("adURL",FeedManager.userMap.get("listing").getUserCoverImageUrl()).putExtra("handle", "").putExtra("source","app-listing-upload-ads").putExtra("INTENT_KEY_BASIC_INFO",FeedManager.userMap.get("listing"));
                    iv_ad.getContext().startActivity(intent);
                } else if (preferences.getString("listingcampaign", "").contains("advertise-with-us")) {
                    Intent adWithUs = new Intent(iv_ad.getContext(), AdWithUsActivity.class);
                    adWithUs.putExtra("INTENT_KEY_BASIC_INFO",FeedManager.userMap.get("listing"));
                    iv_ad.getContext().startActivity(adWithUs);
                }
            }
        });
    }

    @Override
    public void end() {
        finish();
    }

    @Override
    public void alertQuit() {
        // Shown when back is pressed on the first page after data was entered; the positive action
        // finishes without saving.
        AppAlertBox alert = new AppAlertBox(this,
                getString(R.string.discard_changes),
                new AppAlertBox.ActionListener() {
                    @Override
                    public void pos() {
                        FirstListingActivity.this.finish();
                    }
                });
        alert.show();
    }

    @Override
    public void showWait() {
        mProjectCreateDialog.show();
    }

    @Override
    public void listingCreated(Listing listing) {
        // The result is set immediately so it is already in place when finish runs after the
        // delay.
        setResult(RESULT_OK, ListingActivity.newListingResultIntent(listing));
        mProjectCreateDialog.setCompletedText("Created");
        // The Handler posts to this thread's looper. The 700 ms delay lets the "Created" text be
        // seen before the dialog closes and the activity finishes.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProjectCreateDialog.dismiss();
                FirstListingActivity.this.finish();
            }
        }, 700);
    }

    @Override
    public void setErrorMessage(String errMsg) {
        // The error always goes to the dialog; the toast is added only when no network is
        // available.
        mProjectCreateDialog.setError(errMsg);
        if (!isNetworkAvailable()) {
            UtilMethods.showNoInternetToast(this);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is never called, so back either moves one page back or lets the
        // presenter choose between end and alertQuit.
        mPresenter.back();
    }
}

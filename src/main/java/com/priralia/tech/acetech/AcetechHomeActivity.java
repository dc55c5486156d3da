/*
 * Runs the event home screen. It reads an event id from the start intent, builds a fixed menu, and
 * hands loading to a presenter that fetches events and drives the location spinner, date text and
 * progress dialog through the view callbacks below. Spinner picks go back to the presenter, which
 * accepts them or snaps back. Tapping a menu row asks the presenter for the active event and
 * starts the matching screen. The views are bound and every adapter is set up before the presenter
 * is created and started, and it is stopped in onDestroy.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.acetech.viewmodels.HomeMenu;
import com.priralia.tech.activities.BaseActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

public class AcetechHomeActivity extends BaseActivity implements AcetechHomeContract.View {
    /**
     * The id is stored under "EventId", which onCreate reads back with 0 as the default when the
     * extra is absent.
     */
    public static Intent getStartIntent(Context context, int eventId) {
        Intent intent = new Intent(context, AcetechHomeActivity.class)
                .putExtra("EventId", eventId);
        return intent;
    }

    /**
     * Menu labels, kept index for index with sMenuIcons. prepareRecyclerOptions pairs entry i of
     * each, so the two arrays must keep the same length and order.
     */
    private static final int[] sMenuNames = {
            R.string.acetech_menu_schedule,
            R.string.acetech_menu_exhibitors,
            R.string.acetech_menu_speakers,
            R.string.acetech_menu_allied_events,
            R.string.acetech_menu_social_media,
            R.string.acetech_menu_gallery,
            R.string.acetech_menu_general_info,
            R.string.acetech_floorplan,
            R.string.acetech_top_todos};

    /**
     * Icons matched to sMenuNames by position, so entry i is drawn beside label i.
     */
    private static final int[] sMenuIcons = {
            R.drawable.ic_acetech_schedule,
            R.drawable.ic_acetech_exhibitors,
            R.drawable.ic_acetech_speakers,
            R.drawable.ic_acetech_aliied_events,
            R.drawable.ic_acetech_social_media,
            R.drawable.ic_acetech_gallery,
            R.drawable.ic_acetech_general_info,
            R.drawable.ic_acetech_gallery,
            R.drawable.ic_acetech_schedule};

    @BindView(R.id.vAppBar)
    AppBarLayout vAppBar;
    @BindView(R.id.vToolbar)
    Toolbar vToolbar;
    @BindView(R.id.vToolbarTitle)
    TextView vToolbarTitle;
    @BindView(R.id.vAcetechBackDropImage)
    ImageView vAcetechBackDropImage;
    @BindView(R.id.vAcetechEventLocation)
    Spinner vAcetechEventLocation;
    @BindView(R.id.vAcetechEventDate)
    TextView vAcetechEventDate;
    @BindView(R.id.vAcetechHomeRecycler)
    RecyclerView vAcetechHomeRecycler;

    /**
     * Backed directly by mEventPlaces, so items added to that list appear after
     * notifyDataSetChanged.
     */
    ArrayAdapter<String> mLocationSelectionAdapter;
    /**
     * Assigned at the end of onCreate rather than through setPresenter, which does nothing here.
     */
    AcetechHomeContract.Presenter mPresenter;
    private List<String> mEventPlaces = new ArrayList<>();
    private List<HomeMenu> mMenuList = new ArrayList<>();
    private AcetechHomeAdapter mAdapter;
    /**
     * Created lazily by the first showNtwrkLoader call, then reused for the error and
     * not-available messages.
     */
    AppProgressDialog mProgressDialog;

    /**
     * Holds the intent's id until prepareIntent overwrites it with the active event's id, or with
     * -1 when there is none.
     */
    private int eventId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_home_activity);

        ButterKnife.bind(this);

        eventId = getIntent().getIntExtra("EventId", 0);

        // prepareRecyclerOptions fills mMenuList before setupRecycler hands that list to the
        // adapter, so the rows exist when the list first lays out.
        setupToolbar();
        setupLocationSpinner();
        prepareRecyclerOptions();
        setupRecycler();

        // Fade the backdrop image out as the app bar collapses
        vAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is expanded and grows negative as it collapses,
                // so its absolute value is the collapsed distance.
                int offSet = Math.abs(verticalOffset);
                // Example: a total scroll range of 300 and an offset of -150 give a ratio of 0.5
                // and an alpha of 0.5; a fully collapsed bar gives ratio 1 and a transparent
                // image.
                float ratio = offSet / (float) ((int) (appBarLayout.getTotalScrollRange() * 1f));
                // Clamped to 0..1 so the alpha stays a valid opacity.
                ratio = Math.max(0f, Math.min(1f, ratio));
                ViewCompat.setAlpha(vAcetechBackDropImage, 1f - ratio);
            }
        });

        // Created only after the spinner adapter, menu list and recycler exist, because its
        // callbacks update them.
        mPresenter = new AcetechHomePresenter(RestClient.getInst().getRetrofit(), this, eventId);
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before teardown, so the events response no longer reaches these views.
        mPresenter.stop();
        super.onDestroy();
    }

    private void prepareRecyclerOptions() {
        // The loop runs over sMenuNames, so sMenuIcons must be at least as long.
        for (int i = 0; i < sMenuNames.length; i++)
            mMenuList.add(new HomeMenu(sMenuIcons[i], sMenuNames[i]));
    }

    private void setupToolbar() {
        setSupportActionBar(vToolbar);
        // getSupportActionBar returns the toolbar that setSupportActionBar has just installed.
        getSupportActionBar().setHomeAsUpIndicator(UtilMethods.getBackArrow(this));
        // The built-in title is hidden so the custom vToolbarTitle shows instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        vToolbarTitle.setText(R.string.acetech_home);

        // Tapping the up arrow acts like the back button.
        vToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcetechHomeActivity.this.onBackPressed();
            }
        });
    }

    private void setupLocationSpinner() {
        // A fresh list goes into the field so that the adapter below and setLocationList share
        // this one instance.
        mEventPlaces = new ArrayList<>();

        mLocationSelectionAdapter = new ArrayAdapter<>(this,
                R.layout.acetech_location_spinner_simple_item, mEventPlaces);
        mLocationSelectionAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vAcetechEventLocation.setAdapter(mLocationSelectionAdapter);

        vAcetechEventLocation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Passes the raw position; the presenter decides whether to keep it or restore the
                // previous one.
                mPresenter.locationSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        vAcetechHomeRecycler.setLayoutManager(linearLayoutManager);

        // The adapter keeps this list object rather than a copy.
        mAdapter = new AcetechHomeAdapter(this, mMenuList);
        mAdapter.setCallback(new AcetechHomeAdapter.Callback() {
            @Override
            public void onOptionClick(HomeMenu menu) {
                Intent intent = prepareIntent(menu);
                startActivity(intent);
            }
        });
        vAcetechHomeRecycler.setAdapter(mAdapter);
    }

    private Intent prepareIntent(HomeMenu menu) {
        Intent intent = null;
        // Null while the presenter has no event at the selected index, for example before the
        // events response arrives.
        AcetechEventResp activeEvent = mPresenter.getActiveEvent();

        // Overwrites the id from the start intent, so screens opened before the response arrives
        // get -1 and the schedule gets a null event.
        eventId = -1;
        if (activeEvent != null)
            eventId = activeEvent.getEventId();

        // The cases use the same string ids as sMenuNames; an option matching none leaves intent
        // null, so every menu label needs a case.
        switch (menu.getOption()) {
            case R.string.acetech_menu_exhibitors:
                intent = AcetechExhibitorsActivity.getStartIntent(this, eventId);
                break;
            case R.string.acetech_menu_speakers:
                intent = AcetechSpeakersActivity.getStartIntent(this, false, eventId);
                break;
            case R.string.acetech_menu_allied_events:
                intent = AcetechAlliedEventsActivity.getStartIntent(this);
                break;
            case R.string.acetech_menu_schedule:
                intent = AcetechScheduleActivity.getStartIntent(this, activeEvent);
                break;
            case R.string.acetech_menu_social_media:
                intent = AcetechSocialMediaActivity.getStartIntent(this);
                break;
            case R.string.acetech_menu_gallery:
                intent = AcetechGalleryActivity.getStartIntent(this);
                break;
            case R.string.acetech_menu_general_info:
                intent = AcetechGeneralInfoActivity.getStartIntent(this);
                break;
            case R.string.acetech_floorplan:
                intent = AcetechVenueFloorplanActivity.getStartIntent(this);
                break;
            case R.string.acetech_top_todos:
                intent = AcetechTopTodosActivity.getStartIntent(this);
                break;
        }
        return intent;
    }

    @Override
    public void setPresenter(AcetechHomeContract.Presenter presenter) {

    }

    @Override
    public void showNtwrkLoader(boolean show) {
        // The presenter's onStart calls this with true inside start(), before any result or error,
        // so the dialog exists by the time showNtwrkError or showEventNA uses it.
        if (mProgressDialog == null)
            mProgressDialog = new AppProgressDialog(this, "Collecting Info");

        // Hiding only dismisses a dialog that is currently showing.
        if (show)
            mProgressDialog.show();
        else if (mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void updateLocation(int position) {
        vAcetechEventLocation.setSelection(position);
    }

    @Override
    public void setLocationList(List<String> locations) {
        // Appends to the list the adapter reads, then notifies the adapter so the spinner redraws.
        mEventPlaces.addAll(locations);
        mLocationSelectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEventDate(String eventDate) {
        vAcetechEventDate.setText(eventDate);
    }

    @Override
    public void showEventNA() {
        // Reuses the loader dialog to show the message; the presenter then restores the previous
        // spinner selection.
        mProgressDialog.setError("Event details coming soon");
        mProgressDialog.show();
    }

    @Override
    public void showNtwrkError() {
        // When offline, a no-internet toast is shown in addition to the dialog error below.
        if (!isNetworkAvailable()) {
            showNoInternetToast();
        }

        // Turns the loader dialog opened by onStart into an error message that a tap outside
        // cannot dismiss.
        mProgressDialog.setError("An error has occurred");
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Draws the menu list as rows and forwards row taps to the callback. The class is static, so
     * it holds only the context it is given.
     */
    public static class AcetechHomeAdapter extends RecyclerView.Adapter<AcetechHomeAdapter.AcetechHomeViewHolder> {
        private List<HomeMenu> mMenuList;
        private LayoutInflater mInflator;
        private Context mContext;
        private Callback mCallback;

        public AcetechHomeAdapter(Context context, List<HomeMenu> options) {
            this.mContext = context;
            this.mInflator = LayoutInflater.from(context);
            // Keeps the caller's list itself, so changes to that list appear after a notify.
            this.mMenuList = options;
        }

        public void setCallback(Callback mCallback) {
            this.mCallback = mCallback;
        }

        @Override
        public AcetechHomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing false inflates the row with the parent's layout params but leaves attaching
            // to RecyclerView.
            View view = mInflator.inflate(R.layout.acetech_home_menu_list_row, parent, false);
            return new AcetechHomeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AcetechHomeViewHolder holder, int position) {
            // The callback is read at bind time, so only rows bound after setCallback use it.
            holder.bind(mContext, mMenuList.get(position), mCallback);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return mMenuList == null ? 0 : mMenuList.size();
        }

        public static class AcetechHomeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.vMenuIcon)
            ImageView vMenuIcon;
            @BindView(R.id.vMenuText)
            TextView vMenuText;

            public AcetechHomeViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Each bind replaces the row's click listener, so a recycled row always reports its
             * current item.
             */
            public void bind(Context context, final HomeMenu homeMenu, final Callback callback) {
                vMenuIcon.setImageResource(homeMenu.getIcon());

                vMenuText.setText(homeMenu.getMenuName(context));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while no callback is set.
                        if (callback != null)
                            callback.onOptionClick(homeMenu);
                    }
                });
            }
        }

        public interface Callback {
            void onOptionClick(HomeMenu option);
        }
    }
}

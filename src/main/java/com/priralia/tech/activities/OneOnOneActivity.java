/*
 * Builds the one-on-one screen. onCreate starts an asynchronous expert request, binds the three
 * get-started buttons, decorates three labels and sets up the toolbar. When the request succeeds,
 * the response list is copied and stored in the experts field, then handed to a grid adapter whose
 * item taps open that expert's profile. The field and the adapter must hold the same list, because
 * the tap handler reads the field by grid position. openBottomSheet separately shows a full-width
 * dialog at the bottom of the window holding a spinner.
 */
package com.priralia.tech.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.adapters.OneOnOneProfileAdapter;
import com.priralia.tech.custom.ExpandableHeightGridView;
import com.priralia.tech.models.Expert;
import com.priralia.tech.models.User;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OneOnOneActivity extends BaseActionActivity {
    /**
     * Starts empty and is replaced by loadExpert; before a response arrives there is no grid
     * listener that reads it.
     */
    private List<Expert> experts = new ArrayList<>();
    private ExpandableHeightGridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneonone);
        // The request is only enqueued here, so its result is handled after the layout has been
        // set, which setUpExpertProfile needs in order to find the grid.
        fetchExpert();
        ButterKnife.bind(this);
        setUpViews();
        setupToolbarCustom();
    }

    /**
     * Applies UtilMethods.adjustDrawable to three labels of the inflated layout, reusing one
     * variable for each lookup.
     */
    private void setUpViews() {
        TextView textView = (TextView) findViewById(R.id.its_free);
        UtilMethods.adjustDrawable(textView);
        textView = (TextView) findViewById(R.id.first_class_expert);
        UtilMethods.adjustDrawable(textView);
        textView = (TextView) findViewById(R.id.find_experts);
        UtilMethods.adjustDrawable(textView);
    }

    /**
     * Bound to three buttons; each one opens ContactActivity with no extras.
     */
    @OnClick({R.id.btn_getStarted,
            R.id.btn_getStarted2,
            R.id.btn_getStarted3})
    public void startWebView() {
        startActivity(new Intent(this, ContactActivity.class));
    }

    /**
     * Builds a fresh adapter over items and attaches it to the grid each time a response is
     * loaded; the custom grid is set to expanded before the adapter is attached.
     */
    private void setUpExpertProfile(List<Expert> items) {
        OneOnOneProfileAdapter adapter = new OneOnOneProfileAdapter
                (this, items);
        grid = (ExpandableHeightGridView) findViewById(R.id.gridview);
        grid.setExpanded(true);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                User user = new User();
                // The tapped position indexes into the experts field as the adapter shows it, with
                // positions 2 and 5 swapped when there are more than five. loadExpert assigns that
                // field before this listener is set, so both use the same list.
                user.setUserId(experts.get(position == 2 && experts.size() > 5 ? 5 : position == 5 ? 2 : position).getBasicInfo().getUserId());
                // Only the id and this expert role are set on the User handed to the profile
                // screen.
                user.setUserRole("ROLE_EXPERT");
                Intent intent = ProfileActivity.getStartIntent(OneOnOneActivity.this, user);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the title text and colour, installs the toolbar as the action bar and shows a back
     * arrow that runs onBackPressed; each step is skipped when its view or the action bar is
     * missing.
     */
    private void setupToolbarCustom() {
        TextView tvTitle = (TextView) findViewById(R.id.toolbarTitle);
        if (tvTitle != null) {
            tvTitle.setText("1-ON-1");
            tvTitle.setAllCaps(false);
            tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(UtilMethods.getBackArrow(this));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void fetchExpert() {
        // onError does nothing, so after a failure the grid has no adapter and experts stays
        // empty.
        RestClient.getInst().getExperts().enqueue(new HttpCallback<List<Expert>>() {
            @Override
            public void onSuccess(Call<List<Expert>> call, Response<List<Expert>> response) {
                loadExpert(parseExpertList(response.body()));
            }

            @Override
            public void onError(Call<List<Expert>> call, Throwable t) {
            }
        });
    }

    private void loadExpert(List<Expert> items) {
        experts = items;
        setUpExpertProfile(items);
    }

    /**
     * Copies the response list item by item into a new ArrayList; body must not be null, because
     * the for-each loop would throw.
     */
    private List<Expert> parseExpertList(List<Expert> body) {
        List<Expert> experts = new ArrayList<>();
        for (Expert expert : body) {
            experts.add(expert);
        }
        return experts;
    }

    /**
     * Fills a spinner with a fixed list of string entries and shows it in a cancelable dialog
     * styled MaterialDialogSheet, stretched to full width, wrapped to its content height and
     * pinned to the bottom of the window.
     */
    public void openBottomSheet() {
        View dialogView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
        Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinner);
        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        categories.add("+92");
        categories.add("+93");
        categories.add("+94");
        categories.add("+95");
        categories.add("+96");
        categories.add("");
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        Dialog mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(dialogView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }
}

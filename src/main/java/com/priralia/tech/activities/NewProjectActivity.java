/*
 * Edit form for an existing project: name, type, city, budget, duration and completion date,
 * prefilled from the project passed in. Budget and date come from their dialogs; Save sends the
 * edited copy through RestClient.editProject and returns the server's project under the "project"
 * extra, which ProjectDetailsActivity merges into its own.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.custom.CustomViewSwitcher;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.custom.dialog.DateSelectionDialog;
import com.priralia.tech.custom.dialog.PriceFillDialog;
import com.priralia.tech.models.Project;
import com.priralia.tech.utils.BudgetUtil;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * Every listener, and fillForm, reads mProject, which is why onCreate finishes before initViews
 * whenever no project was passed.
 */
public class NewProjectActivity extends BaseActionActivity {

    /**
     * Units offered next to the duration, here and on the duration page of the project wizard.
     * The duration is stored as text such as "3.0 months", the unit lower-cased.
     */
    public static final String[] PROJECT_DURATION_UNIT = {"Days", "Weeks", "Months", "Years"};

    /**
     * Used both for the incoming project and for the result extra.
     */
    private static final String INTENT_KEY_PROJECT = "project";

    /**
     * The project being edited; a copy, so the caller's object changes only through the result.
     */
    private Project mProject;

    private FloatingHintEditTextHelper vProjectName;
    private CustomViewSwitcher vProjectType;
    private FloatingHintEditTextHelper vProjectLocation;
    private FloatingHintEditTextHelper vProjectBudget;
    private FloatingHintEditTextHelper vProjectDuration;
    private Spinner vProjectDurationUnit;
    private FloatingHintEditTextHelper vProjectYear;

    private AppProgressDialog mProgressDialog;

    /**
     * The project travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, Project project) {
        return new Intent(context, NewProjectActivity.class).putExtra(INTENT_KEY_PROJECT, project);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_project);
        setupToolbar("Edit Project");

        // A missing extra gives null, which shows a toast and ends the screen; the return stops
        // the views from being set up.
        Project project = (Project) getIntent().getSerializableExtra(INTENT_KEY_PROJECT);
        if (project == null) {
            Toast.makeText(this, "An error has occurred", Toast.LENGTH_SHORT).show();
            Timber.e("Project Is null");
            finish();
            return;
        }
        // update copies only the editable fields, so id, owner and thumbnail are set as well.
        mProject = new Project();
        mProject.update(project);
        mProject.setProjectId(project.getProjectId());
        mProject.setUser(project.getUser());
        mProject.setThumbnail(project.getThumbnail());

        // The window's root view is handed to the helpers so they can find their fields by id
        // anywhere in the layout.
        View rootview = getWindow().getDecorView().getRootView();
        initViews(rootview);
        fillForm();

        // The action button only saves; it does not close the screen until the server answers.
        findViewById(R.id.b_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void initViews(View v) {
        vProjectName = new FloatingHintEditTextHelper(v, R.id.vProjectName, "Project Name");
        vProjectName.setInputType(InputType.TYPE_CLASS_TEXT);
        vProjectName.getEditText().setSingleLine();

        // A missing config list becomes an empty one, so the switcher offers no types instead of
        // getting null.
        ArrayList<String> types = Config.getInst().getConfigList("typeOfProjects");
        vProjectType = new CustomViewSwitcher(v, R.id.vProjectType, this, "Type of Projects",
                types != null ? types : new ArrayList<String>());
        vProjectType.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                // The type is written to mProject as soon as it is picked, while name, city and
                // duration are read from their fields only in save.
                mProject.setProjectType(item);
            }
        });

        vProjectLocation = new FloatingHintEditTextHelper(v, R.id.vProjectLocation, "City");
        vProjectLocation.setInputType(InputType.TYPE_CLASS_TEXT);
        vProjectLocation.getEditText().setSingleLine();

        // Budget and date are not typed: the fields open their dialogs instead of the keyboard.
        vProjectBudget = new FloatingHintEditTextHelper(v, R.id.vProjectBudget, "Project Budget");
        vProjectBudget.getEditText().setFocusable(false);
        vProjectBudget.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the project's current budget and on-request flag.
                new PriceFillDialog(NewProjectActivity.this, R.style.AppThemeDialog)
                        .setCopies("Project Budget", "Project Budget",
                                getString(R.string.first_project_budget_on_req_copy))
                        .setInitPrice(mProject.getProjectBudget(), mProject.isProjectPriceOnRequest())
                        .setPriceListener(new PriceFillDialog.PriceListener() {
                            @Override
                            public void price(String price, boolean priceOnReq) {
                                // The chosen price is parsed with UtilMethods.getPosDouble before
                                // it is stored as the budget.
                                mProject.setProjectBudget(UtilMethods.getPosDouble(price));
                                mProject.setProjectPriceOnRequest(priceOnReq);
                                showBudget();
                            }
                        }).build().show();
            }
        });

        vProjectDuration = new FloatingHintEditTextHelper(v, R.id.vProjectDuration, "Duration");
        // The decimal flag lets a value such as 1.5 be typed.
        vProjectDuration.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        vProjectDuration.getEditText().setSingleLine();
        // Looked up directly on the activity, not through a helper, and fed the unit array in its
        // own order, so index i in fillForm picks the same unit.
        vProjectDurationUnit = (Spinner) findViewById(R.id.vProjectDurationUnit);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, PROJECT_DURATION_UNIT);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vProjectDurationUnit.setAdapter(dataAdapter);

        vProjectYear = new FloatingHintEditTextHelper(v, R.id.vProjectYear, "Completion Date");
        vProjectYear.getEditText().setFocusable(false);
        vProjectYear.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateSelectionDialog dialog = new DateSelectionDialog(NewProjectActivity.this, R.style.AppThemeDialog)
                        .setHeading(getString(R.string.project_heading_date_picker))
                        .hide(true, false, false);
                // A year of 0 means no date has been chosen yet, so the dialog keeps its own
                // starting date.
                if (mProject.getProjectStartYear() != 0) {
                    dialog.setDate(0, mProject.getProjectStartMonthCorrected(), mProject.getProjectStartYear());
                }
                dialog.setDateListener(new DateSelectionDialog.DateListener() {
                    @Override
                    public void date(int day, int month, int year) {
                        // Only month and year are kept; the day from the dialog is dropped.
                        mProject.setProjectStartMonthCorrected(month);
                        mProject.setProjectStartYear(year);
                        showDate();
                    }
                }).build().show();
            }
        });
    }

    private void fillForm() {
        vProjectName.setText(mProject.getProjectName());
        vProjectType.setSelected(mProject.getProjectType());
        vProjectLocation.setText(mProject.getProjectCity());
        // Budget and date go through the same methods their dialogs call, so the prefilled text
        // matches the text shown after an edit.
        showBudget();
        showDate();

        // A stored duration such as "3.0 months" is split into its number and its unit.
        String duration = mProject.getProjectDuration();
        if (!TextUtils.isEmpty(duration)) {
            // For example, "3.0 months" splits into "3.0" and "months"; "months" matches "Months"
            // at index 2. A duration with no unit, or with an unknown one, leaves the spinner on
            // its first item, "Days".
            String[] parts = duration.trim().split("\\s+");
            vProjectDuration.setText(parts[0]);
            if (parts.length > 1) {
                for (int i = 0; i < PROJECT_DURATION_UNIT.length; i++) {
                    if (PROJECT_DURATION_UNIT[i].equalsIgnoreCase(parts[1])) {
                        vProjectDurationUnit.setSelection(i);
                    }
                }
            }
        }
    }

    private void showBudget() {
        // On request wins over any amount; a budget of 0 without that flag leaves the field as it
        // was.
        if (mProject.isProjectPriceOnRequest()) {
            vProjectBudget.setText("On Request");
        } else if (mProject.getProjectBudget() > 0) {
            vProjectBudget.setText(BudgetUtil.readableForm(mProject.getProjectBudget()));
        }
    }

    private void showDate() {
        // A year of 0 leaves the field untouched, so a project with no date shows an empty field.
        if (mProject.getProjectStartYear() != 0) {
            vProjectYear.setText(UtilMethods.MonthIntToString(mProject.getProjectStartMonthCorrected())
                    + "/" + mProject.getProjectStartYear());
        }
    }

    /**
     * Name and city must not be empty and the duration must be a positive number; every failing
     * field is marked before anything is sent.
     */
    private void save() {
        boolean valid = true;
        if (TextUtils.isEmpty(vProjectName.getText().trim())) {
            vProjectName.setError();
            valid = false;
        }
        if (TextUtils.isEmpty(vProjectLocation.getText().trim())) {
            vProjectLocation.setError();
            valid = false;
        }
        // Any text that UtilMethods.checkPosDouble rejects marks the field.
        if (!UtilMethods.checkPosDouble(vProjectDuration.getText())) {
            vProjectDuration.setError();
            valid = false;
        }
        if (!valid) {
            return;
        }

        // Name and city are stored trimmed, just as they were validated.
        mProject.setProjectName(vProjectName.getText().trim());
        mProject.setProjectCity(vProjectLocation.getText().trim());
        // Reached only after checkPosDouble has accepted the text. Double's text form yields, for
        // example, "3" with Months becoming "3.0 months", and "1.50" with Weeks becoming "1.5
        // weeks".
        mProject.setProjectDuration(Double.parseDouble(vProjectDuration.getText()) + " "
                + vProjectDurationUnit.getSelectedItem().toString().toLowerCase());

        // Kept in a field so the callbacks can update the same dialog.
        mProgressDialog = new AppProgressDialog(this, "Updating");
        mProgressDialog.show();
        // The whole edited copy is sent under the project's own id.
        RestClient.getInst().editProject(mProject.getProjectId(), mProject).enqueue(new RestCallback<Project>() {
            @Override
            public void onSuccess(Project project) {
                mProgressDialog.setCompletedText("Updated");
                // The result carries the project the server returned, not the local copy.
                setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_PROJECT, project));
                // Keeps the completed text visible for a second before closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onError() {
                // super.onError runs first, before this screen shows its own error text on the
                // progress dialog.
                super.onError();
                mProgressDialog.setError("An error has occurred");
                // The no-internet toast is added only when the device has no network.
                if (!isNetworkAvailable())
                    showNoInternetToast();
            }
        });
    }
}

/*
 * Runs once when the process starts: it records the application instance, registers the local log
 * database, and sets up deep linking, default fonts, both REST clients, the shared Config,
 * analytics, crash reporting and Timber logging. It also holds two process-wide statics that any
 * screen can reach: the application as a Context, and a filter source set and read through the
 * static accessors. The order in onCreate matters because later steps read state that earlier
 * steps prepare.
 */
package com.priralia.tech;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.AppCompatTextView;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.priralia.tech.adapters.filter.FilterSource;
import com.priralia.tech.data.DesignBoardRepo;
import com.priralia.tech.search.LogQuickSearchData.LogQuickSearch;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.http.RestClienForSearch;
import com.priralia.tech.utils.http.RestClient;
import com.orm.androrm.DatabaseAdapter;
import com.orm.androrm.Model;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate, so context() returns null if it is called before the
     * application has been created.
     */
    private static MyApplication appContext;
    /**
     * Shared filter data that lives only in memory; it is null until setFilterData is called and
     * is lost when the process ends.
     */
    private static FilterSource data;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initializeDatabase, which passes appContext to the DatabaseAdapter
        // constructor.
        appContext = this;
        initializeDatabase();
        Branch.getAutoInstance(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Montserrat-Regular.ttf")
                .addCustomStyle(AppCompatTextView.class, android.R.attr.textViewStyle)
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        RestClient.getInst().setup();
        RestClienForSearch.getInst().setup();
        // Config must be set up before the crash-reporting block below reads the cached user id,
        // role and user from it.
        Config.getInst().setup(getApplicationContext());
        IdecAnalytics.setup(FirebaseAnalytics.getInstance(this));
        Fabric.with(this, new Crashlytics());
        if (Config.getInst().getCachedUserId() != null) {
            // The identifier joins role and id with " : ", so role "admin" and id "42" become
            // "admin : 42".
            Crashlytics.setUserIdentifier(Config.getInst().getCachedUserRole() + " : " + Config.getInst().getCachedUserId());
        }
        if (Config.getInst().getCachedUser() != null) {
            Crashlytics.setUserName(Config.getInst().getCachedUser().name());
            Crashlytics.setUserEmail(Config.getInst().getCachedUser().getUserEmaiId());
        }
        Timber.plant(new Timber.DebugTree() {
            @Override
            protected String createStackElementTag(StackTraceElement element) {
                // Appends the calling method name and its source line to the default class tag,
                // separated by slashes.
                return super.createStackElementTag(element) + "/" + element.getMethodName() + "/" + element.getLineNumber();
            }
        });
    }

    public static Context context() {
        return appContext;
    }

    public DesignBoardRepo getDesignBoardRepo() {
        // Returns null when no user id is cached, so callers must check for null; otherwise the
        // repo is looked up by that user id.
        return Config.getInst().getCachedUserId() != null ? DesignBoardRepo.getInstance(Config.getInst().getCachedUserId()) : null;
    }

    private void initializeDatabase() {
        final String DB_NAME = "database_log";
        // LogQuickSearch is the only model registered with the database.
        List<Class<? extends Model>> models = new ArrayList<>(0);
        models.add(LogQuickSearch.class);
        DatabaseAdapter.setDatabaseName(DB_NAME);
        DatabaseAdapter adapter = new DatabaseAdapter(appContext);
        adapter.setModels(models);
    }

    public static void setFilterData(final FilterSource filterData) {
        data = filterData;
    }

    public static FilterSource getFilterData() {
        return data;
    }
}

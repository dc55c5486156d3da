/*
 * Gives screens a shared toolbar setup. It writes the title into a custom TextView, installs the
 * toolbar as the action bar with a back arrow that calls onBackPressed, and hides the built-in
 * title. Views are looked up by id, so the helpers must run after setContentView, and any missing
 * view is simply skipped.
 */
package com.priralia.tech.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.priralia.tech.R;
import com.priralia.tech.utils.UtilMethods;

public class BaseActionActivity extends BaseActivity {

    /**
     * Resolves the string resource and defers to the String overload.
     */
    protected void setupToolbar(int resourceId) {
        String title = getResources().getString(resourceId);
        setupToolbar(title);
    }

    protected void setupToolbar(String title) {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // Runs even when no toolbar was found; it then acts on whatever action bar the theme
        // provides, if there is one.
        createNavIcon();
    }


    private void createNavIcon() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(UtilMethods.getBackArrow(this));
            // The built-in title is hidden because the text is shown in the custom title view
            // instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A variant that uses the heading, subtitle and toolbar_signin ids, with the same back
     * handling and navigation icon as the single-title version.
     */
    protected void setupToolbar(int resourceId, int subTitle) {
        String title = getResources().getString(resourceId);
        String sub = getResources().getString(subTitle);
        TextView toolbarTitle = (TextView) findViewById(R.id.heading);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }

        TextView sb = (TextView) findViewById(R.id.subtitle);
        if (sb != null) {
            sb.setText(sub);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_signin);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        createNavIcon();
    }
}

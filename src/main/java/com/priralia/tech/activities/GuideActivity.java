package com.priralia.tech.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.priralia.tech.R;
import com.priralia.tech.adapters.GuideTabAdapter;

/**
 * Hosts the two getting-started checklists (FirstGuideFragment and SecondGuideFragment) as
 * swipeable pages with a tab for each.
 */
public class GuideActivity extends BaseActionActivity {

    /**
     * GuideTabAdapter only has fragments for positions 0 and 1, so the tab count is fixed at the
     * number of titles here.
     */
    private static final String[] TAB_TITLES = {"Getting Started", "Going Further"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setupToolbar("Guide");

        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_pager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.guide_tabs);

        viewPager.setAdapter(new GuideTabAdapter(getSupportFragmentManager(), TAB_TITLES.length));
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set afterwards.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(TAB_TITLES[i]);
            }
        }
    }
}

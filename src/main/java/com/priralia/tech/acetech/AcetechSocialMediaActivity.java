/*
 * Shows a tab strip over a swipe pager, with one page per entry of sSocialMediaLinks; each page is
 * an AcetechSocialMediaFragment built from the address at the same index. onCreate binds the views
 * and builds the pager adapter, then setupTabsWithPager() joins the tabs to the pager and puts an
 * icon from sTabIcons on each tab. The link and icon arrays are matched by index, so any entry
 * added, removed or reordered in one must change in the other too.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.activities.BaseActionActivity;

public class AcetechSocialMediaActivity extends BaseActionActivity {

    static final String[] sSocialMediaLinks = {
            "https://www.facebook.com/example.expo/",
            "https://twitter.com/example_expo?lang=en",
            "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID",
            "https://www.instagram.com/explore/locations/0000000000/",
            "https://www.linkedin.com/company/example-expo"
    };

    /**
     * Icon i decorates tab i; with five links and five icons, every tab gets exactly one icon.
     */
    static final int[] sTabIcons = {
            R.drawable.ic_fb,
            R.drawable.ic_tw,
            R.drawable.ic_yt,
            R.drawable.ic_ig,
            R.drawable.ic_in,
    };

    FragmentPagerAdapter mSocialPagerAdapter;

    @BindView(R.id.vSocialTabs)
    TabLayout vSocialTabs;

    @BindView(R.id.vSocialPager)
    ViewPager vSocialPager;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AcetechSocialMediaActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acetech_social_media);
        setupToolbar(R.string.acetech_social);
        // Binding has to come before setupTabsWithPager(), which reads vSocialTabs and
        // vSocialPager.
        ButterKnife.bind(this);
        mSocialPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // position runs from 0 to getCount() - 1, so it always indexes inside the links
                // array.
                return AcetechSocialMediaFragment.newInstance(sSocialMediaLinks[position]);
            }

            @Override
            public int getCount() {
                return sSocialMediaLinks.length;
            }
        };
        setupTabsWithPager();
    }

    private void setupTabsWithPager() {

        for (int i = 0; i < sSocialMediaLinks.length; i++) {
            vSocialTabs.addTab(vSocialTabs.newTab());
        }
        vSocialPager.setAdapter(mSocialPagerAdapter);
        // A limit equal to the page count keeps every page alive once created, so swiping back to
        // a page does not rebuild its fragment.
        vSocialPager.setOffscreenPageLimit(sSocialMediaLinks.length);
        vSocialTabs.setupWithViewPager(vSocialPager);
        // Keeps the selected tab and its indicator in step as the user swipes the pager.
        vSocialPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(vSocialTabs));
        // Icons are applied after the tabs are joined to the pager, on whichever tabs exist at
        // that point; getTabAt returns null for an index with no tab, and the check skips it.
        for (int i = 0; i < sTabIcons.length; i++) {
            TabLayout.Tab tab = vSocialTabs.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(sTabIcons[i]));
            }
        }
    }

    private View getTabView(@DrawableRes int id) {
        // Inflated with no parent; the tab takes ownership of the view through setCustomView.
        View v = LayoutInflater.from(this).inflate(R.layout.custom_tab_with_icon, null);
        ImageView iv = (ImageView) v.findViewById(R.id.vImage);
        iv.setImageResource(id);
        return v;
    }
}

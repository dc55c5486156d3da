/*
 * Shows a three-page image slideshow that advances by itself every three seconds, with a button
 * that opens AcetechBookingHistoryActivity and closes this screen.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.priralia.tech.R;
import com.priralia.tech.acetech.AcetechBookingHistoryActivity;
import com.priralia.tech.adapters.SlidingImage_Adapter;

import java.util.Timer;
import java.util.TimerTask;

public class AceteckSlidesView extends AppCompatActivity{

    ViewPager viewPager;
    int currentPage = 0;
    /**
     * NUM_PAGES has to match the number of pages SlidingImage_Adapter provides, or the wrap-around
     * in schdulePager skips pages or stops early.
     */
    int NUM_PAGES = 3;
    Timer swipeTimer;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AceteckSlidesView.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acetech_slides);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        SlidingImage_Adapter adapter = new SlidingImage_Adapter(this);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            viewPager.setAdapter(adapter);

        findViewById(R.id.btn_ace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(AcetechBookingHistoryActivity.getStartIntent(AceteckSlidesView.this));
                finish();
            }
        });

        schdulePager();
    }

    /**
     * Timer runs its task on a background thread, so each tick posts Update to a Handler created
     * on the UI thread, where the ViewPager may be changed. The first tick comes after 3000 ms.
     */
    public void schdulePager(){
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                // The page is set and the index then incremented, giving pages 0, 1, 2, 0 and so
                // on, because currentPage resets once it reaches NUM_PAGES.
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }
}

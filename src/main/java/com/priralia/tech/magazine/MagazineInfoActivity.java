/*
 * Shows a magazine screen with a horizontal or vertical strip of twelve issue covers, two
 * subscribe rows and a call row. Both subscribe rows open MagazineSubscriptionActivity, and the
 * call row hands off to UtilMethods.makeCall. The screen slides in from the left on create and out
 * to the right on back.
 */
package com.priralia.tech.magazine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priralia.tech.R;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.utils.UtilMethods;

public class MagazineInfoActivity extends BaseActionActivity {

    private LinearLayout ll_tag;
    private LinearLayout ll_iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazine);
        // Must follow the activity start so the left-in animation replaces the default opening
        // transition.
        overridePendingTransition(R.animator.trans_left_in, R.animator.trans_left_out);
        findViewById(R.id.ll_subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MagazineInfoActivity.this, MagazineSubscriptionActivity.class));
            }
        });

        findViewById(R.id.ll_subscribe2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MagazineInfoActivity.this, MagazineSubscriptionActivity.class));
            }
        });

        findViewById(R.id.ll_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UtilMethods.makeCall(MagazineInfoActivity.this);
            }
        });

        setupToolbar("Print Magazine");
        initViews();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Called after super.onBackPressed() has finished the activity, which is when a pending
        // transition override takes effect.
        overridePendingTransition(R.animator.trans_right_in, R.animator.trans_right_out);
    }
    /**
     * Inflates one layout_magazine row per drawable and appends it to ll_magazine, so covers
     * appear in array order.
     */
    public void initViews(){
        Drawable images[] ={
                getResources().getDrawable(R.drawable.oct_16),
                getResources().getDrawable(R.drawable.nov_16),
                getResources().getDrawable(R.drawable.dec_16),
                getResources().getDrawable(R.drawable.jan_17),
                getResources().getDrawable(R.drawable.feb_17),
                getResources().getDrawable(R.drawable.mar_17),
                getResources().getDrawable(R.drawable.apr_17),
                getResources().getDrawable(R.drawable.may_17),
                getResources().getDrawable(R.drawable.jun_17),
                getResources().getDrawable(R.drawable.jul_17),
                getResources().getDrawable(R.drawable.aug_17),
                getResources().getDrawable(R.drawable.sep_17)
        };
        for(int i=0;i<images.length;i++){
            // Looked up on each pass but always the same container; ll_iv ends up holding only the
            // last inflated row.
            ll_tag= (LinearLayout) findViewById(R.id.ll_magazine);
            // With a null parent the row's root layout attributes are not turned into
            // LayoutParams, so addView gives it the container's default ones.
            ll_iv= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_magazine,null,false);
            ImageView iv_magazine= (ImageView) ll_iv.findViewById(R.id.iv_magazine);
            iv_magazine.setImageDrawable(images[i]);
            ll_tag.addView(ll_iv);

        }
    }
}

/*
 * Lets a new user pick one of three account roles from tappable cards, then either continue to
 * sign-up or go straight to sign-in. onCreate fills each card's title and description and collects
 * each card's title, description and tick views into three parallel arrays. It then preselects the
 * first card. Each card's click listener swaps the backgrounds so only the tapped card has the
 * highlighted drawable, then calls selected with that card's index, which restyles text and ticks
 * and stores the matching role string. The create-account button passes that stored role to the
 * sign-up flow, while the sign-in button passes no role.
 */
package com.priralia.tech.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;

public class ChooseExpertiseActivity extends BaseActionActivity {

    private RelativeLayout card_ho, card_expert, card_seller;
    private TextView title_ho, desc_ho, title_expert, desc_expert, title_seller, desc_seller;
    private ImageView tick_ho, tick_expert, tick_seller;
    /**
     * Role string handed to sign-up. Only selected assigns it, and because onCreate calls
     * selected(0), it already holds ROLE_USER before any tap.
     */
    private String role;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ChooseExpertiseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_expertise);

        // Binding connects the createAccount and signIn buttons to the @OnClick methods below; the
        // three cards are looked up by hand in the init methods instead.
        ButterKnife.bind(this);

        setupToolbar(R.string.choose_expertise_toolbar_heading,
                R.string.choose_expertise_toolbar_sub);

        // These must run before the arrays below are built, because they assign the per-card views
        // the arrays hold.
        initHO();
        initExpert();
        initSeller();

        TextView note = (TextView) findViewById(R.id.note);
        // Html.fromHtml returns a Spanned; TextUtils.concat keeps its spans, so the asterisk stays
        // in superscript.
        note.setText(TextUtils.concat(Html.fromHtml("<sup>*</sup>"), getString(R.string.cannot_change_selection_string)));

        // The three arrays are parallel and ordered home owner, expert, seller, so one index
        // passed to selected picks the same card in each.
        user_tick = new ImageView[]{tick_ho, tick_expert, tick_seller};
        user_title = new TextView[]{title_ho, title_expert, title_seller};
        user_desc = new TextView[]{desc_ho, desc_expert, desc_seller};


        // Only the first card's background is set here; the other two keep their layout background
        // until a tap sets them explicitly.
        card_ho.setBackgroundResource(R.drawable.bg_primary_rounded_corners_lightgrey_stroke);
        selected(0);

        // Each listener sets all three backgrounds itself, since selected changes only text
        // colours, ticks and the role.
        card_ho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_ho.setBackgroundResource(R.drawable.bg_primary_rounded_corners_lightgrey_stroke);
                card_expert.setBackgroundResource(R.drawable.bg_lightgrey_rounded_corners);
                card_seller.setBackgroundResource(R.drawable.bg_lightgrey_rounded_corners);
                selected(0);
            }
        });

        card_expert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_expert.setBackgroundResource(R.drawable.bg_primary_rounded_corners_lightgrey_stroke);
                card_ho.setBackgroundResource(R.drawable.bg_lightgrey_rounded_corners);
                card_seller.setBackgroundResource(R.drawable.bg_lightgrey_rounded_corners);
                selected(1);
            }
        });

        card_seller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_seller.setBackgroundResource(R.drawable.bg_primary_rounded_corners_lightgrey_stroke);
                card_expert.setBackgroundResource(R.drawable.bg_lightgrey_rounded_corners);
                card_ho.setBackgroundResource(R.drawable.bg_lightgrey_rounded_corners);
                selected(2);
            }
        });
    }

    /**
     * Every card holds children with the same ids (title, desc, tick), so the lookups are scoped
     * to the card view to reach that card's own children.
     */
    private void initHO() {
        card_ho = (RelativeLayout) findViewById(R.id.home_owner);
        title_ho = (TextView) card_ho.findViewById(R.id.title);
        desc_ho = (TextView) card_ho.findViewById(R.id.desc);
        tick_ho = (ImageView) card_ho.findViewById(R.id.tick);
        title_ho.setText(R.string.user_general);
        desc_ho.setText(getString(R.string.ho_desc));
    }

    private void initExpert() {
        card_expert = (RelativeLayout) findViewById(R.id.expert);
        title_expert = (TextView) card_expert.findViewById(R.id.title);
        desc_expert = (TextView) card_expert.findViewById(R.id.desc);
        tick_expert = (ImageView) card_expert.findViewById(R.id.tick);
        title_expert.setText(getString(R.string.user_expert));
        desc_expert.setText(getString(R.string.expert_desc));
    }

    private void initSeller() {
        card_seller = (RelativeLayout) findViewById(R.id.seller);
        title_seller = (TextView) card_seller.findViewById(R.id.title);
        desc_seller = (TextView) card_seller.findViewById(R.id.desc);
        tick_seller = (ImageView) card_seller.findViewById(R.id.tick);
        title_seller.setText(getString(R.string.user_seller));
        desc_seller.setText(getString(R.string.seller_desc));
    }

    /**
     * Filled in onCreate; selected reads all three entries of each array, so it must not run
     * before they are assigned.
     */
    TextView[] user_title;
    TextView[] user_desc;
    ImageView[] user_tick;

    //0 is ho
    //1 is expert
    //2 is seller
    private void selected(int index) {

        // The chosen card gets white text and a visible tick; the others get dark secondary text
        // and an INVISIBLE tick, which still takes up its space. For example, selected(1) whitens
        // the expert card and dims home owner and seller.
        for (int i = 0; i < 3; i++) {
            TextView type = user_title[i];
            TextView desc = user_desc[i];
            ImageView check = user_tick[i];
            if (i == index) {
                type.setTextColor(Color.WHITE);
                desc.setTextColor(Color.WHITE);
                check.setVisibility(View.VISIBLE);
            } else {
                type.setTextColor(getResources().getColor(R.color.colorSecondaryDark));
                desc.setTextColor(getResources().getColor(R.color.colorSecondaryDark));
                check.setVisibility(View.INVISIBLE);
            }
        }


        // An index outside 0 to 2 matches no case and leaves role unchanged.
        switch (index) {
            case 0:
                role = "ROLE_USER";
                break;
            case 1:
                role = "ROLE_EXPERT";
                break;
            case 2:
                role = "ROLE_SELLER";
                break;

        }
    }

    @OnClick(R.id.createAccount)
    public void continueFromExpertise() {
        // Sign-up receives whichever role the last selected call stored.
        startActivity(FirstTimeLoginActivity.getStartIntent(this, role, FirstTimeLoginActivity.SIGN_UP));
    }

    @OnClick(R.id.signIn)
    public void signin() {
        // Sign-in passes null in place of a role, so the card choice has no effect on this path.
        startActivity(FirstTimeLoginActivity.getStartIntent(this, null, FirstTimeLoginActivity.SIGN_IN));
    }


}

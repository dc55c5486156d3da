/*
 * Shows one session's detail (name, description and speakers), taken from a Session passed in the
 * start intent. onCreate fills the fixed views and hides headings whose content is empty. It then
 * inflates one row per speaker into a vertical layout. Tapping a row opens the speaker screen for
 * that speaker.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priralia.tech.R;
import com.priralia.tech.acetech.viewmodels.Session;
import com.priralia.tech.acetech.viewmodels.Speaker;
import com.priralia.tech.activities.BaseActionActivity;

public class AcetechSessionDetailActivity extends BaseActionActivity {

    private static final String INTENT_KEY_SESSION = "intent_key_session";
    @BindView(R.id.vSessionName)
    TextView vSessionName;
    @BindView(R.id.vSessionDetailsHeading)
    TextView vSessionDetailsHeading;
    @BindView(R.id.vSessionsDetails)
    TextView vSessionsDetails;
    @BindView(R.id.vSpeakersHeading)
    TextView vSpeakersHeading;
    @BindView(R.id.vSpeakerLayout)
    LinearLayout vSpeakerLayout;
    @BindView(R.id.vSessionTimings)
    TextView vSessionTimings;
    private Session mSession;

    public static Intent getStartIntent(Context context, Session session) {
        return new Intent(context, AcetechSessionDetailActivity.class)
                .putExtra(INTENT_KEY_SESSION, session);
    }

    private void extractExtras() {
        mSession = getIntent().getParcelableExtra(INTENT_KEY_SESSION);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_session_detail_activity);
        setupToolbar(R.string.acetech_session_detail);
        ButterKnife.bind(this);
        extractExtras();
        vSessionName.setText(mSession.name());
        Util.setText(vSessionTimings, mSession.timings());
        // The timings are set but the view is then hidden, so they are not shown on this screen.
        vSessionTimings.setVisibility(View.GONE);
        Util.visible(!TextUtils.isEmpty(mSession.detail()), vSessionDetailsHeading);
        Util.setText(vSessionsDetails, mSession.detail());
        // The speakers heading and the row container are toggled on the same test: a non-null,
        // non-empty speaker list.
        Util.visible((mSession.getSpeakers() != null && mSession.getSpeakers().size() != 0), vSpeakersHeading);
        Util.visible((mSession.getSpeakers() != null && mSession.getSpeakers().size() != 0), vSpeakerLayout);
        if(mSession.getSpeakers() != null) {
            for(int i=0;i<mSession.getSpeakers().size();i++) {
                // speaker is final so the click listener below can capture the speaker for this
                // row.
                final Speaker speaker = mSession.getSpeakers().get(i);
                // Inflating with the parent but attachToRoot false gives the row the container's
                // layout params; the row is added explicitly at the end of the loop.
                View child = getLayoutInflater().inflate(R.layout.acetech_speaker_list_row, vSpeakerLayout, false);

                ImageView vSpeakerImage = ButterKnife.findById(child, R.id.vSpeakerImage);
                TextView vSpeakerName = ButterKnife.findById(child, R.id.vSpeakerName);
                TextView vSpeakerDesignation = ButterKnife.findById(child, R.id.vSpeakerDesignation);
                TextView vSpeakerOrganization = ButterKnife.findById(child, R.id.vSpeakerOrganization);
                // Loads the speaker image cropped to fill the view, and shows black if loading
                // fails.
                Glide.with(this)
                        .load(speaker.imgUrl())
                        .centerCrop()
                        .error(android.R.color.black)
                        .into(vSpeakerImage);
                Util.setText(vSpeakerName, speaker.name());
                Util.setText(vSpeakerDesignation, speaker.designation());
                Util.setText(vSpeakerOrganization, speaker.organization());
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(AcetechSpeakersActivity.getStartIntent(AcetechSessionDetailActivity.this, true, speaker));
                    }
                });

                vSpeakerLayout.addView(child);
            }
        }
    }
}

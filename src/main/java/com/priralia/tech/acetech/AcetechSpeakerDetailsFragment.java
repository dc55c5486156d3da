/*
 * Shows one speaker's photo, name, designation, organization and about text, followed by a row for
 * each of the speaker's sessions. The Speaker arrives as a Parcelable in the fragment's arguments
 * through newInstance, is read back in onCreate, and onCreateView fills the bound views from it.
 * Session rows are inflated by hand into vSessionsLayout rather than shown through a RecyclerView,
 * so every session is laid out at once.
 */
package com.priralia.tech.acetech;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priralia.tech.R;
import com.priralia.tech.acetech.viewmodels.Session;
import com.priralia.tech.acetech.viewmodels.Speaker;
import com.priralia.tech.fragments.BaseFragment;

public class AcetechSpeakerDetailsFragment extends BaseFragment {

    private static final String         ARGS_KEY_SPEAKER_DETAILS = "args_key_speaker_details";

    Speaker                             mSpeaker;

    AcetechSessionListAdapter             mAdapter;

    @BindView(R.id.vSpeakerImage)
    ImageView                            vSpeakerImage;

    @BindView(R.id.vSpeakerName)
    TextView                             vSpeakerName;

    @BindView(R.id.vSpeakerDesignation)
    TextView                             vSpeakerDesignation;

    @BindView(R.id.vSpeakerOrganization)
    TextView                             vSpeakerOrganization;

    @BindView(R.id.vSpeakerInfo)
    TextView                             vSpeakerInfo;

    @BindView(R.id.vSessionsHeading)
    TextView                             vSessionsHeading;

    @BindView(R.id.vSessionsLayout)
    LinearLayout                         vSessionsLayout;

    /**
     * Keeping the speaker in the arguments bundle rather than in a field lets the platform hand it
     * back when it recreates the fragment.
     */
    public static AcetechSpeakerDetailsFragment newInstance(Speaker speaker) {
        AcetechSpeakerDetailsFragment frag = new AcetechSpeakerDetailsFragment();
        Bundle b = new Bundle();
        b.putParcelable(ARGS_KEY_SPEAKER_DETAILS, speaker);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSpeaker = getArguments().getParcelable(ARGS_KEY_SPEAKER_DETAILS);
        }
        // The fragment has to be built through newInstance so that mSpeaker is set before this
        // line reads its sessions.
        mAdapter = new AcetechSessionListAdapter(mContext, mSpeaker.getSessions());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.acetech_speaker_details_fragment2, container, false);
        // The views are bound before any of them is filled below.
        ButterKnife.bind(this, view);
        // If the image fails to load, the view shows black in place of the photo.
        Glide.with(this)
                .load(mSpeaker.imgUrl())
                .centerCrop()
                .error(android.R.color.black)
                .into(vSpeakerImage);
        vSpeakerName.setText(mSpeaker.name());
        Util.setText(vSpeakerDesignation, mSpeaker.designation());
        Util.setText(vSpeakerOrganization, mSpeaker.organization());
        Util.setText(vSpeakerInfo, mSpeaker.about());

        // The condition is true only for a non-null, non-empty session list; with zero sessions it
        // is false.
        Util.visible(mSpeaker.getSessions() != null && mSpeaker.getSessions().size() != 0, vSessionsHeading);

        if (mSpeaker.getSessions() != null) {
            for (int i = 0; i < mSpeaker.getSessions().size(); i++) {
                final Session session = mSpeaker.getSessions().get(i);
                // Each row is inflated against vSessionsLayout for its layout params but not
                // attached, then added explicitly; with three sessions the layout gains three rows
                // in list order.
                final View child = inflater.inflate(R.layout.acetech_sessions_list_row, vSessionsLayout, false);
                TextView vSessionName = ButterKnife.findById(child, R.id.vSessionName);
                TextView vSessionTime = ButterKnife.findById(child, R.id.vSessionTime);

                Util.setText(vSessionName, session.name());
                Util.setText(vSessionTime, session.time());

                vSessionsLayout.addView(child);
            }
        }

        return view;
    }
}

/*
 * Lists speakers in a vertical RecyclerView and reports a tapped speaker to the host activity. The
 * list travels as a Serializable in the arguments set by newInstance and is read back in onCreate,
 * while onAttach takes the host as the callback when it implements Callback. onCreateView then
 * builds a SpeakerListAdapter over that list and hands it the callback. The platform calls
 * onAttach before onCreateView, so the callback is already known when the adapter is built.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.priralia.tech.R;
import com.priralia.tech.acetech.viewmodels.Speaker;
import com.priralia.tech.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AcetechSpeakerListFragment extends BaseFragment {

    private static final String         ARGS_KEY_SPEAKER_LIST = "args_key_speaker_list";

    Callback<Speaker>                   mActivityCallback;
    SpeakerListAdapter                  mAdapter;

    @BindView(R.id.vSpeakerListRecycler)
    RecyclerView                        vSpeakerListRecycler;

    private ArrayList<Speaker>          mSpeakers;

    /**
     * The parameter is an ArrayList because putSerializable needs a Serializable value, which the
     * List interface does not promise.
     */
    public static AcetechSpeakerListFragment newInstance(ArrayList<Speaker> speakers) {
        AcetechSpeakerListFragment frag = new AcetechSpeakerListFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARGS_KEY_SPEAKER_LIST, speakers);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Callback leaves mActivityCallback null, and the rows then
        // ignore taps.
        if (context instanceof Callback) {
            mActivityCallback = (Callback<Speaker>) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast matches the ArrayList stored by newInstance; with no arguments, mSpeakers
            // stays null and the list shows zero rows.
            mSpeakers = (ArrayList<Speaker>) getArguments().getSerializable(ARGS_KEY_SPEAKER_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.acetech_speaker_list_fragment, container, false);
        ButterKnife.bind(this, view);
        vSpeakerListRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter is built each time the view is created, so it picks up the current
        // mSpeakers and callback.
        mAdapter = new SpeakerListAdapter(mContext, mSpeakers);
        mAdapter.setCallback(mActivityCallback);
        vSpeakerListRecycler.setAdapter(mAdapter);
        return view;
    }

    public static class SpeakerListAdapter extends RecyclerView.Adapter<SpeakerListAdapter.SpeakerViewHolder>{

        Context mContext;
        LayoutInflater          mInflater;
        List<Speaker>           mSpeakers;
        Callback<Speaker>       mCallback;

        public SpeakerListAdapter(Context context, List<Speaker> speakers) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(this.mContext);
            this.mSpeakers = speakers;
        }

        @Override
        public SpeakerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.acetech_speaker_list_row, parent, false);
            return new SpeakerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SpeakerViewHolder holder, int position) {
            // The context is passed through so the holder can start image loads tied to it.
            holder.bind(mContext, mSpeakers.get(position), mCallback);
        }

        @Override
        public int getItemCount() {
            // A null speaker list counts as zero rows.
            return mSpeakers == null ? 0 : mSpeakers.size();
        }

        /**
         * Only rows bound after this call see the new callback, because each row captures the
         * callback in bind().
         */
        public void setCallback(Callback<Speaker> callback) {
            this.mCallback = callback;
        }

        public static class SpeakerViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.vSpeakerImage)
            ImageView vSpeakerImage;

            @BindView(R.id.vSpeakerName)
            TextView vSpeakerName;

            @BindView(R.id.vSpeakerDesignation)
            TextView vSpeakerDesignation;

            @BindView(R.id.vSpeakerOrganization)
            TextView vSpeakerOrganization;

            public SpeakerViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Each bind starts a new image load into the reused ImageView, so a recycled row shows
             * the current speaker's photo; a failed load shows black.
             */
            public void bind(Context context, final Speaker speaker, final Callback<Speaker> callback) {
                Glide.with(context)
                        .load(speaker.imgUrl())
                        .centerCrop()
                        .error(android.R.color.black)
                        .into(vSpeakerImage);
                vSpeakerName.setText(speaker.name());
                Util.setText(vSpeakerDesignation, speaker.designation());
                Util.setText(vSpeakerOrganization, speaker.organization());

                // The listener is replaced on every bind, so a tap on a recycled row reports the
                // speaker it shows now; with no callback, taps do nothing.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callback != null) {
                            callback.onClick(speaker);
                        }
                    }
                });
            }
        }
    }
}

/*
 * newInstance packs the sessions into the arguments as parcelables and onCreate unpacks them.
 * onCreateView then builds a vertical list whose adapter gets both the sessions and the host
 * callback captured in onAttach. Because onAttach runs before onCreateView, the callback is
 * already known when the adapter is built.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priralia.tech.R;
import com.priralia.tech.acetech.viewmodels.Session;
import com.priralia.tech.fragments.BaseFragment;

import java.util.ArrayList;

/**
 * One day of the schedule: lists that day's sessions and reports taps to the host activity when
 * it implements Callback.
 */
public class AcetechScheduleFragment extends BaseFragment {

    /**
     * newInstance writes this key and onCreate reads it; the two must match.
     */
    private static final String ARGS_KEY_SESSIONS = "args_key_sessions";

    Callback<Session> mActivityCallback;

    @BindView(R.id.vSessionsRecycler)
    RecyclerView vSessionsRecycler;

    private ArrayList<Session> mSessions;

    public static Fragment newInstance(ArrayList<Session> sessions) {
        AcetechScheduleFragment frag = new AcetechScheduleFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList(ARGS_KEY_SESSIONS, sessions);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement Callback make taps do nothing.
        if (context instanceof Callback) {
            // The element type cannot be checked at run time, so the host is relied on to
            // implement Callback for Session.
            mActivityCallback = (Callback<Session>) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stays null without arguments; the adapter then shows zero rows.
            mSessions = getArguments().getParcelableArrayList(ARGS_KEY_SESSIONS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.acetech_schedule_fragment, container, false);
        ButterKnife.bind(this, view);
        vSessionsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        AcetechSessionListAdapter adapter = new AcetechSessionListAdapter(mContext, mSessions);
        // A new adapter is made each time the view is created, so it gets the callback current at
        // that moment, or null when the host lacks Callback.
        adapter.setCallback(mActivityCallback);
        vSessionsRecycler.setAdapter(adapter);
        return view;
    }
}

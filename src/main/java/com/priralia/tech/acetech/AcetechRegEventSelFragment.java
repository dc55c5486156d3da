/*
 * Offers the events that have not ended, lets the user pick one, and passes the pick to the
 * hosting activity. newInstance filters the given list and stores it in the fragment arguments.
 * onCreate reads the list back and builds an adapter whose item clicks reveal the register button.
 * onCreateView binds the views and attaches that adapter. register then sends the event at the
 * adapter's selected position to the Callback, which onAttach takes from the host activity.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.Date;

import timber.log.Timber;

public class AcetechRegEventSelFragment extends BaseFragment {

    /**
     * Key under which the filtered events travel in the fragment arguments, which requires
     * AcetechEventResp to be Parcelable.
     */
    private static final String ARGS_KEY_EVENTS = "args_key_events";
    /**
     * Replaced in onCreate by the list from the arguments; its indexes match the adapter
     * positions, which register relies on.
     */
    ArrayList<AcetechEventResp> mEventList = new ArrayList<AcetechEventResp>();
    AppProgressDialog mProgressDialog;
    @BindView(R.id.vEventPlaceRecycler)
    RecyclerView vEventPlaceRecycler;

    @BindView(R.id.vRegister)
    TextView vRegister;

    private Callback mCallback;


    private SingleChoiceExpandableAdapter mAdapter;

    public static Fragment newInstance(ArrayList<AcetechEventResp> list) {
        AcetechRegEventSelFragment fragment = new AcetechRegEventSelFragment();
        Bundle b = new Bundle();
        ArrayList<AcetechEventResp> resps = new ArrayList<>();

        // Only events that have not ended yet are offered
        for (AcetechEventResp eventResp : list) {
            Date date = new Date();
            // before returns false for an end date equal to now, so an event ending at this
            // instant is kept; one that ended yesterday is dropped and one ending tomorrow is
            // kept.
            if (!eventResp.getEndDate().before(date)) {
                resps.add(eventResp);
            }
        }
        b.putParcelableArrayList(ARGS_KEY_EVENTS, resps);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a Callback, mCallback stays null, and register would have no
        // receiver.
        if (context instanceof Callback) {
            mCallback = (Callback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments, not the field default, keeps the list when the system
        // re-creates the fragment, because arguments are saved with it.
        mEventList = getArguments().getParcelableArrayList(ARGS_KEY_EVENTS);
        // The adapter is built once per fragment instance, so when onCreateView runs again the
        // same adapter and its selection are reattached.
        mAdapter = new SingleChoiceExpandableAdapter(getContext(), mEventList, new SingleChoiceExpandableAdapter.Callback() {
            @Override
            public void onItemClick(AcetechEventResp resp, int selectedPos) {
                Timber.d("%s, %d", resp.getLocation(), selectedPos);
                if (resp.getFee() != 0) {
                    vRegister.setText("Register");
                }else{
                    vRegister.setText("Register");
                }
                Util.visible(true, vRegister);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.acetech_reg_event_selection_fragment, container, false);
        ButterKnife.bind(this, view);
        // mContext comes from BaseFragment and is used for the layout manager and the toast in
        // register.
        vEventPlaceRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        vEventPlaceRecycler.setAdapter(mAdapter);
        return view;
    }


    @OnClick(R.id.vRegister)
    public void register() {
        // -1 means nothing is selected; otherwise the position indexes mEventList directly, for
        // example position 2 sends the third remaining event.
        if (mAdapter.getSelected_position() != -1) {
            int selectedPos = mAdapter.getSelected_position();
            mCallback.placeSelected(mEventList.get(selectedPos));
        } else {
            Toast.makeText(mContext, "Please select an Event", Toast.LENGTH_SHORT).show();
        }
    }


    public interface Callback {
        void placeSelected(AcetechEventResp resp);
    }

}

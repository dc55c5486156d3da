/*
 * Shows exhibitors in a vertical RecyclerView. The list arrives as a serializable argument, and
 * onCreate reads it back. onAttach picks up the hosting context's Callback, and onCreateView
 * passes the list and that callback to an ExhibitorListAdapter. Each row's holder loads the image
 * and text, then sets a click listener that reports the exhibitor to the callback. A null list
 * shows zero rows, and without a callback, clicks do nothing.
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
import com.priralia.tech.acetech.viewmodels.Exhibitor;
import com.priralia.tech.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AcetechExhibitorListFragment extends BaseFragment {

	/**
	 * putSerializable in newInstance and getSerializable in onCreate share this key.
	 */
	private static final String ARGS_KEY_EXHIBITOR_LIST = "args_key_exhibitor_list";
	@BindView(R.id.vExhibitorListRecycler)
	RecyclerView vExhibitorListRecycler;

	List<Exhibitor> mExhibitors;
	ExhibitorListAdapter mAdapter;

	/**
	 * Set in onAttach only when the context implements Callback, so it may stay null.
	 */
	Callback<Exhibitor> mActivityCallback;

	public static AcetechExhibitorListFragment newInstance(ArrayList<Exhibitor> exhibitors) {
		AcetechExhibitorListFragment frag = new AcetechExhibitorListFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARGS_KEY_EXHIBITOR_LIST, exhibitors);
		frag.setArguments(args);
		return frag;
	}


	/**
	 * onAttach runs before onCreateView, so the callback is in place before it is handed to the
	 * adapter.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof Callback) {
			mActivityCallback = (Callback) context;
		}
	}

	@Override public void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		if (getArguments() != null) {
			// This unchecked cast relies on newInstance having stored an ArrayList of Exhibitor
			// under this key.
			mExhibitors = (List<Exhibitor>) (getArguments().getSerializable(ARGS_KEY_EXHIBITOR_LIST));
		}
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.acetech_exhibitor_list_fragment, container, false);
		ButterKnife.bind(this, view);
		// A LinearLayoutManager with no orientation argument lays the rows out vertically.
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		vExhibitorListRecycler.setLayoutManager(manager);

		mAdapter = new ExhibitorListAdapter(mContext, mExhibitors);
		// The callback is read once here. A callback attached after this point does not reach the
		// adapter.
		mAdapter.setCallback(mActivityCallback);
		vExhibitorListRecycler.setAdapter(mAdapter);
		return view;
	}

	/**
	 * It is static, so it holds no hidden reference to the fragment. Everything it needs arrives
	 * through the constructor and setCallback.
	 */
	public static class ExhibitorListAdapter extends RecyclerView.Adapter<ExhibitorListAdapter.ExhibitorViewHolder> {

		Context mContext;
		LayoutInflater mInflater;
		List<Exhibitor> mExhibitors;
		Callback<Exhibitor> mCallback;

		public ExhibitorListAdapter(Context context, List<Exhibitor> exhibitors) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
			mExhibitors = exhibitors;
		}

		public void setCallback(Callback<Exhibitor> callback) {
			mCallback = callback;
		}

		@Override
		public ExhibitorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View view = mInflater.inflate(R.layout.acetech_exhibitor_list_row, parent, false);
			return new ExhibitorViewHolder(view);

		}

		@Override
		public void onBindViewHolder(ExhibitorViewHolder holder, int position) {
			// The holder gets the callback with each bind, so a recycled row always reports the
			// exhibitor it currently shows.
			holder.bind(mContext, mExhibitors.get(position), mCallback);
		}

		@Override
		public int getItemCount() {
			// A null list counts as zero rows, so onBindViewHolder is never asked for a position.
			return mExhibitors == null ? 0 : mExhibitors.size();
		}

		public static class ExhibitorViewHolder extends RecyclerView.ViewHolder {

			@BindView(R.id.vExhibitorImage)
			ImageView vExhibitorImage;
			@BindView(R.id.vExhibitorName) TextView vExhibitorName;
			@BindView(R.id.vExhibitorSegment)  TextView vExhibitorSegment;
			@BindView(R.id.vExhibitorStall)  TextView vExhibitorStall;


			public ExhibitorViewHolder(View itemView) {
				super(itemView);
				// The holder binds itself once. Later bind calls only change content.
				ButterKnife.bind(this, itemView);
			}

			/**
			 * Called for every position the row is recycled into. The click listener is replaced
			 * each time, so an earlier exhibitor is never reported.
			 */
			public void bind(Context context, final Exhibitor exhibitor, final Callback<Exhibitor> callback) {
				Glide.with(context).load(exhibitor.imgUrl()).
						error(R.drawable.user_image).
						placeholder(R.drawable.user_image).
						into(vExhibitorImage);

				vExhibitorName.setText(exhibitor.name());
				Util.setText(vExhibitorSegment, exhibitor.segment());
				Util.setText(vExhibitorStall, exhibitor.stallnum());
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicks are ignored when no callback is set, for example when the host
						// does not implement Callback.
						if (callback != null) {
							callback.onClick(exhibitor);
						}
					}
				});
			}
		}
	}
}

/*
 * Lists hall floor-plan images in a vertical RecyclerView. newInstance stores the image URLs as a
 * serializable argument, onCreate reads them back, and onCreateView hands them to
 * FloorPlanAdapter. Each FloorplanViewHolder loads its URL as a bitmap through a Glide
 * SimpleTarget, which sets the image on the ImageView when ready, and labels the row from its
 * position. Before starting a new load, a recycled holder clears its previous target.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priralia.tech.R;
import com.priralia.tech.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AcetechFloorplanFragment extends BaseFragment {

	/**
	 * newInstance and onCreate must use the same key, or mHallImgUrl stays null and the list is
	 * empty.
	 */
	private static final String ARGS_KEY_HALL_LIST = "args_key_hall_list";
	List<String> mHallImgUrl;

	@BindView(R.id.vFloorPlanRecycler) RecyclerView vFloorPlanRecycler;
	FloorPlanAdapter mAdapter;

	/**
	 * The list is stored as Serializable, so the onCreate cast back to List<String> relies on this
	 * ArrayList.
	 */
	public static Fragment newInstance(ArrayList<String> hallsImgUrl) {
		AcetechFloorplanFragment frag = new AcetechFloorplanFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARGS_KEY_HALL_LIST,hallsImgUrl);
		frag.setArguments(args);
		return frag;
	}

	@Override public void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		if (getArguments() != null) {
			// Without arguments the list stays null, and getItemCount reports zero rows.
			mHallImgUrl = (List<String>)(getArguments().getSerializable(ARGS_KEY_HALL_LIST));
		}
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.acetech_floorplan_fragment, container, false);
		ButterKnife.bind(this, view);
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		vFloorPlanRecycler.setLayoutManager(manager);
		// The adapter keeps this list reference, one row per URL.
		mAdapter = new FloorPlanAdapter(mContext,mHallImgUrl);
		vFloorPlanRecycler.setAdapter(mAdapter);

		return view;
	}

	public static class FloorPlanAdapter extends RecyclerView.Adapter<FloorPlanAdapter.FloorplanViewHolder> {

		Context mContext;
		LayoutInflater mInflator;
		List<String> mFloorPlanList;

		public FloorPlanAdapter(Context context,List<String> floorPlanList) {
			mContext = context;
			mInflator = LayoutInflater.from(context);
			mFloorPlanList = floorPlanList;
		}

		@Override public FloorPlanAdapter.FloorplanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = mInflator.inflate(R.layout.acetech_floorplan_list_row, parent, false);
			return new FloorplanViewHolder(view);
		}

		@Override public void onBindViewHolder( FloorPlanAdapter.FloorplanViewHolder holder, int position) {
			// The position goes to the holder only to build the row label.
			holder.bind(mFloorPlanList.get(position),mContext,position);
		}

		@Override public int getItemCount() {
			// A null list yields zero rows.
			return mFloorPlanList == null ? 0 : mFloorPlanList.size();
		}

		public static class FloorplanViewHolder extends RecyclerView.ViewHolder{


			@BindView(R.id.vHallImage) ImageView vHallImage;
			@BindView(R.id.vHallName) TextView vHallName;
			/**
			 * This keeps the last request's target so the next bind can cancel it. Otherwise a
			 * slow earlier load could later overwrite the image of a recycled row.
			 */
			SimpleTarget<Bitmap> mImageTarget;

			public FloorplanViewHolder( View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}

			public void bind(String floorPlan, Context context,int position) {
				// Clearing cancels any request still in flight for the URL this holder showed
				// before.
				if (mImageTarget != null) {
					Glide.clear(mImageTarget);
				}
				// asBitmap with a SimpleTarget hands back the decoded bitmap instead of loading
				// into the view directly. The RESULT disk cache strategy caches the transformed
				// result rather than the source.
				mImageTarget = Glide.with(context)
						.load(floorPlan)
						.asBitmap()
						.placeholder(R.color.colorSecondaryLight)
						.diskCacheStrategy(DiskCacheStrategy.RESULT)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
								// The bitmap is set by hand, so this callback is the only place
								// the row's image changes after the placeholder.
								vHallImage.setImageBitmap(resource);
							}
						});
				// Labels are one-based from the adapter position, so position 0 reads "Hall 1" and
				// position 2 reads "Hall 3".
				Util.setText(vHallName,String.format("Hall %d",position+1));
			}
		}
	}

}

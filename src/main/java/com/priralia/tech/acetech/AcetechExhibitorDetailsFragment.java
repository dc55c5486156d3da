/*
 * Shows the details of one exhibitor. newInstance stores the Exhibitor as a parcelable argument,
 * onCreate reads it back into mExhibitor, and onCreateView inflates the layout, binds the
 * annotated views and then fills them. The address, phone, email and website rows reuse one row
 * layout, so initViews finds each row's text and icon children before any text is set. Each row
 * and the contact heading are then passed to Util.visible with a flag based on whether the
 * matching field is null.
 */
package com.priralia.tech.acetech;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class AcetechExhibitorDetailsFragment extends BaseFragment {
	/**
	 * newInstance and onCreate must use the same key, or mExhibitor stays null.
	 */
	private static final String ARGS_KEY_EXHIBITOR = "args_key_exhibitor";

	@BindView(R.id.vExhibitorImage) ImageView vExhibitorImage;
	@BindView(R.id.vExhibitorName) TextView vExhibitorName;
	@BindView(R.id.vExhibitorSegment) TextView vExhibitorSegment;
	@BindView(R.id.vExhibitorStall) TextView vExhibitorStall;
	@BindView(R.id.vAddress) View vAddress;
	@BindView(R.id.vContactNumber) View vContactNumber;
	@BindView(R.id.vEmailId) View vEmailId;
	@BindView(R.id.vWebsite) View vWebsite;
	@BindView(R.id.vContactDetailHeading) View vContactDetailHeading;

	private Exhibitor mExhibitor;

	/**
	 * These are looked up by hand in initViews rather than bound by annotation, because every row
	 * container holds children with the same ids, vTextForIcon and vIcon.
	 */
	TextView vAddressText, vContactNumberText, vEmailIdText, vWebsiteText;
	ImageView vAddressIcon, vContactNumberIcon, vEmailIdIcon, vWebsiteIcon;



	/**
	 * The exhibitor travels in the arguments Bundle rather than a constructor, so the fragment
	 * manager can recreate the fragment with the same data.
	 */
	public static AcetechExhibitorDetailsFragment newInstance(Exhibitor exhibitor) {
		AcetechExhibitorDetailsFragment frag = new AcetechExhibitorDetailsFragment();
		Bundle args = new Bundle();
		args.putParcelable(ARGS_KEY_EXHIBITOR, exhibitor);
		frag.setArguments(args);
		return frag;
	}



	@Override public void onCreate( @Nullable Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		// With no arguments, mExhibitor stays null.
		if (getArguments() != null) {
			mExhibitor = getArguments().getParcelable(ARGS_KEY_EXHIBITOR);
		}
	}

	@Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.acetech_exhibitor_details_fragment, container, false);
		// Binding must come before initViews, which searches inside vAddress, vContactNumber,
		// vEmailId and vWebsite and needs those containers already assigned.
		ButterKnife.bind(this, view);
		initViews();

		// The user_image drawable shows while the image loads and stays if the load fails.
		Glide.with(this).
				load(mExhibitor.imgUrl()).
				centerCrop().
				error(R.drawable.user_image).
				placeholder(R.drawable.user_image).
				into(vExhibitorImage);
		vExhibitorName.setText(mExhibitor.name());
		Util.setText(vExhibitorSegment, mExhibitor.segment());
		Util.setText(vExhibitorStall, mExhibitor.stallnum());
		Util.setText(vAddressText, mExhibitor.address());
		Util.setText(vContactNumberText, mExhibitor.contact());
		Util.setText(vEmailIdText, mExhibitor.email());
		Util.setText(vWebsiteText, mExhibitor.website());

		vAddressIcon.setImageResource(R.drawable.ic_address);
		vContactNumberIcon.setImageResource(R.drawable.ic_phone);
		vEmailIdIcon.setImageResource(R.drawable.ic_email);
		vWebsiteIcon.setImageResource(R.drawable.ic_web);
		// The non-short-circuit | makes both Util.visible calls run even when the first returns
		// true, so every row gets its own visibility call. For example, with address set and
		// contact null, both rows are processed and addressOrContact is true.
		boolean addressOrContact = Util.visible(mExhibitor.address() != null, vAddress)|Util.visible(mExhibitor.contact() != null, vContactNumber);
		boolean atleastOneDetailPresent = (Util.visible(mExhibitor.email() != null, vEmailId)|addressOrContact
				|Util.visible(mExhibitor.website() != null, vWebsite));
		// The heading's flag is the OR of all four row results, so one present field is enough to
		// turn it on.
		Util.visible(atleastOneDetailPresent, vContactDetailHeading);

		return view;
	}

	/**
	 * Because the child ids repeat, each search starts at its own row container. Searching from
	 * the fragment root would find the same child for every row.
	 */
	private void initViews() {
		vAddressText = ButterKnife.findById(vAddress, R.id.vTextForIcon);
		vAddressIcon = ButterKnife.findById(vAddress, R.id.vIcon);
		vContactNumberText = ButterKnife.findById(vContactNumber, R.id.vTextForIcon);
		vContactNumberIcon = ButterKnife.findById(vContactNumber, R.id.vIcon);
		vEmailIdText = ButterKnife.findById(vEmailId, R.id.vTextForIcon);
		vEmailIdIcon = ButterKnife.findById(vEmailId, R.id.vIcon);
		vWebsiteText = ButterKnife.findById(vWebsite, R.id.vTextForIcon);
		vWebsiteIcon = ButterKnife.findById(vWebsite, R.id.vIcon);
	}
}

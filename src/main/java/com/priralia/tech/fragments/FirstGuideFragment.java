/*
 * Shows a checklist of eight guide steps, each held in a ViewSwitcher, where child 1 marks a step
 * the user has tapped. Which steps are done is kept as boolean keys chk1 to chk8 in the private
 * "first_guide_preference" SharedPreferences file, so the state outlives the view. onCreateView
 * inflates and binds the layout, swaps in general-user texts for any role other than
 * "ROLE_EXPERT", and then replays the stored flags onto the switchers. A tap on a step's button or
 * row stores its flag and flips its switcher. Nothing in the class clears a flag, so steps only
 * move forward.
 */
package com.priralia.tech.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priralia.tech.R;
import com.priralia.tech.utils.Config;

public class FirstGuideFragment extends BaseFragment {

    /**
     * Set from ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * switchers and click listeners.
     */
    Unbinder mButterKnifeUnbinder;

    /**
     * Root of the inflated layout, which setViewsForGeneral searches, so that method only works
     * after onCreateView has assigned it.
     */
    View view;

    /**
     * Each switcherN goes with preference key chkN and with the btnN and llN click targets.
     */
    @BindView(R.id.vs1)
    ViewSwitcher switcher1;
    @BindView(R.id.vs2)
    ViewSwitcher switcher2;
    @BindView(R.id.vs3)
    ViewSwitcher switcher3;
    @BindView(R.id.vs4)
    ViewSwitcher switcher4;
    @BindView(R.id.vs5)
    ViewSwitcher switcher5;
    @BindView(R.id.vs6)
    ViewSwitcher switcher6;
    @BindView(R.id.vs7)
    ViewSwitcher switcher7;
    @BindView(R.id.vs8)
    ViewSwitcher switcher8;

    /**
     * Shared by storeUserAction and getUserActions, so writes and reads hit the same preference
     * file.
     */
    public static final String FIRST_GUIDE_PREFERENCE = "first_guide_preference";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_first_guide, container, false);
        // Must come before updateViews, which reads the switcher fields this call fills.
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        // String.equals is case-sensitive, so any role other than exactly "ROLE_EXPERT" gets the
        // general texts.
        if (!Config.getInst().getCachedUserRole().equals("ROLE_EXPERT")){
            setViewsForGeneral();
        }
        // Runs after the text swap, so a recreated view shows steps already done in their child-1
        // state.
        updateViews();
        return view;
    }

    /**
     * Reads chk1 to chk8 in turn and flips each matching switcher to child 1 when the flag is
     * true. Missing keys read as false and leave the layout's default child.
     */
    private void updateViews() {
        if (getUserActions("chk1")){
            switcher1.setDisplayedChild(1);
        }
        if (getUserActions("chk2")){
            switcher2.setDisplayedChild(1);
        }
        if (getUserActions("chk3")){
            switcher3.setDisplayedChild(1);
        }
        if (getUserActions("chk4")){
            switcher4.setDisplayedChild(1);
        }
        if (getUserActions("chk5")){
            switcher5.setDisplayedChild(1);
        }
        if (getUserActions("chk6")){
            switcher6.setDisplayedChild(1);
        }
        if (getUserActions("chk7")){
            switcher7.setDisplayedChild(1);
        }
        if (getUserActions("chk8")){
            switcher8.setDisplayedChild(1);
        }
    }

    /**
     * Replaces the texts of the first seven steps with general_user1 to general_user7, makes the
     * ll8 row visible and swaps the iv_3 image. The eighth step's text is left as the layout sets
     * it.
     */
    public void setViewsForGeneral(){
        ((TextView) view.findViewById(R.id.guide_first_text1)).setText(getActivity().getResources().getString(R.string.general_user1));
        ((TextView) view.findViewById(R.id.guide_first_text2)).setText(getActivity().getResources().getString(R.string.general_user2));
        ((TextView) view.findViewById(R.id.guide_first_text3)).setText(getActivity().getResources().getString(R.string.general_user3));
        ((TextView) view.findViewById(R.id.guide_first_text4)).setText(getActivity().getResources().getString(R.string.general_user4));
        ((TextView) view.findViewById(R.id.guide_first_text5)).setText(getActivity().getResources().getString(R.string.general_user5));
        ((TextView) view.findViewById(R.id.guide_first_text6)).setText(getActivity().getResources().getString(R.string.general_user6));
        ((TextView) view.findViewById(R.id.guide_first_text7)).setText(getActivity().getResources().getString(R.string.general_user7));
        view.findViewById(R.id.ll8).setVisibility(View.VISIBLE);
        ((ImageView)view.findViewById(R.id.iv_3)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guide_network));
    }

    /**
     * The button and its row both end here. The child-0 check means a repeat tap on a finished
     * step writes nothing. The flag is stored before the switch.
     */
    @OnClick({R.id.btn1, R.id.ll1})
    public void showFirst(){
        if (switcher1.getDisplayedChild() == 0){
            storeUserAction("chk1");
            switcher1.setDisplayedChild(1);
        }
    }

    /**
     * Follows the same check, store and flip order as showFirst, here for step 2. Steps 3 to 8
     * below repeat it.
     */
    @OnClick({R.id.btn2, R.id.ll2})
    public void show2(){
        if (switcher2.getDisplayedChild() == 0){
            storeUserAction("chk2");
            switcher2.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.btn3, R.id.ll3})
    public void show3(){
        if (switcher3.getDisplayedChild() == 0){
            storeUserAction("chk3");
            switcher3.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.btn4, R.id.ll4})
    public void show4(){
        if (switcher4.getDisplayedChild() == 0){
            storeUserAction("chk4");
            switcher4.setDisplayedChild(1);
        }
    }
    @OnClick({R.id.btn5, R.id.ll5})
    public void show5(){
        if (switcher5.getDisplayedChild() == 0){
            storeUserAction("chk5");
            switcher5.setDisplayedChild(1);
        }
    }
    @OnClick({R.id.btn6, R.id.ll6})
    public void show6(){
        if (switcher6.getDisplayedChild() == 0){
            storeUserAction("chk6");
            switcher6.setDisplayedChild(1);
        }
    }
    @OnClick({R.id.btn7, R.id.ll7})
    public void show7(){
        if (switcher7.getDisplayedChild() == 0){
            storeUserAction("chk7");
            switcher7.setDisplayedChild(1);
        }
    }
    /**
     * Step 8's row, ll8, is the one setViewsForGeneral makes visible.
     */
    @OnClick({R.id.btn8, R.id.ll8})
    public void show8(){
        if (switcher8.getDisplayedChild() == 0){
            storeUserAction("chk8");
            switcher8.setDisplayedChild(1);
        }
    }

    /**
     * commit() writes synchronously and its result is ignored. getActivity() means the fragment
     * must be attached when this is called.
     */
    public void storeUserAction(String key){
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(FIRST_GUIDE_PREFERENCE, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, true);
        editor.commit();

    }

    /**
     * Returns false for any key never stored, so a fresh install shows every step undone.
     */
    public boolean getUserActions(String key){
        SharedPreferences prefs = getActivity().getSharedPreferences(FIRST_GUIDE_PREFERENCE, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * The null check covers a view that was never created. unbind detaches the sixteen click
     * listeners and nulls the switcher fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mButterKnifeUnbinder != null) {
            mButterKnifeUnbinder.unbind();
        }
    }
}

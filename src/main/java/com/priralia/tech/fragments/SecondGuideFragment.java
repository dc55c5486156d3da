/*
 * Runs a checklist-style guide of eight items, each a ViewSwitcher that starts on child 0 and
 * flips to child 1 when its toggle or its text is tapped. Every flip is recorded as a true boolean
 * under keys chk9 to chk16 in a private preferences file, and updateViews replays the recorded
 * flips each time the view is built, so progress persists. Users whose cached role is not
 * "ROLE_EXPERT" get general texts and icons, and the last two items are hidden for them.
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

public class SecondGuideFragment extends BaseFragment {
    @BindView(R.id.vss1)
    ViewSwitcher switcher1;
    @BindView(R.id.vss2)
    ViewSwitcher switcher2;
    @BindView(R.id.vss3)
    ViewSwitcher switcher3;
    @BindView(R.id.vss4)
    ViewSwitcher switcher4;
    @BindView(R.id.vss5)
    ViewSwitcher switcher5;
    @BindView(R.id.vss6)
    ViewSwitcher switcher6;
    @BindView(R.id.vss7)
    ViewSwitcher switcher7;
    @BindView(R.id.vss8)
    ViewSwitcher switcher8;
    View view;

    /**
     * Name of the private preferences file holding one boolean for each guide item already
     * revealed.
     */
    public static final String SECOND_GUIDE_PREFERENCE = "second_guide_preference";
    Unbinder mButterKnifeUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_second_guide, container, false);
        mButterKnifeUnbinder = ButterKnife.bind(this, view);
        // The general-user texts and images are set before updateViews restores revealed items;
        // any role other than "ROLE_EXPERT" gets this version.
        if(!Config.getInst().getCachedUserRole().equals("ROLE_EXPERT"))
            setViewsForGeneral();
        updateViews();
        return view;
    }

    /**
     * Restores each revealed item, reading keys chk9 to chk16 in order for switcher1 to switcher8;
     * each click handler must write the same key that its switcher reads here.
     */
    private void updateViews() {
        if (getUserActions("chk9"))
            switcher1.setDisplayedChild(1);
        if (getUserActions("chk10"))
            switcher2.setDisplayedChild(1);
        if (getUserActions("chk11"))
            switcher3.setDisplayedChild(1);
        if (getUserActions("chk12"))
            switcher4.setDisplayedChild(1);
        if (getUserActions("chk13"))
            switcher5.setDisplayedChild(1);
        if (getUserActions("chk14"))
            switcher6.setDisplayedChild(1);
        if (getUserActions("chk15"))
            switcher7.setDisplayedChild(1);
        if (getUserActions("chk16"))
            switcher8.setDisplayedChild(1);
    }

    /**
     * Records an item as revealed; commit writes synchronously. The fragment must be attached,
     * since the preferences come from getActivity().
     */
    public void storeUserAction(String key) {
        SharedPreferences.Editor spEditor = getActivity().getSharedPreferences(SECOND_GUIDE_PREFERENCE, Context.MODE_PRIVATE).edit();
        spEditor.putBoolean(key, true);
        spEditor.commit();
    }

    /**
     * A key never written reads as false, so that item stays on child 0.
     */
    public boolean getUserActions(String key) {
        SharedPreferences sp = getActivity().getSharedPreferences(SECOND_GUIDE_PREFERENCE, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * Replaces texts 1 to 6 with the general strings, hides rows 7 and 8 and swaps three icons; it
     * needs view to be inflated and bound first.
     */
    private void setViewsForGeneral() {
        ((TextView) view.findViewById(R.id.guide_second_text1)).setText(getActivity().getResources().getString(R.string.general_user9));
        ((TextView) view.findViewById(R.id.guide_second_text2)).setText(getActivity().getResources().getString(R.string.general_user10));
        ((TextView) view.findViewById(R.id.guide_second_text3)).setText(getActivity().getResources().getString(R.string.general_user11));
        ((TextView) view.findViewById(R.id.guide_second_text4)).setText(getActivity().getResources().getString(R.string.general_user12));
        ((TextView) view.findViewById(R.id.guide_second_text5)).setText(getActivity().getResources().getString(R.string.general_user13));
        ((TextView) view.findViewById(R.id.guide_second_text6)).setText(getActivity().getResources().getString(R.string.general_user14));

        view.findViewById(R.id.lls7).setVisibility(View.GONE);
        view.findViewById(R.id.lls8).setVisibility(View.GONE);

        ((ImageView)view.findViewById(R.id.iv_3)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guide_network));
        ((ImageView)view.findViewById(R.id.iv_6)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.guide_network));
        ((ImageView)view.findViewById(R.id.iv_4)).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.share_black));

    }

    /**
     * Tapping the toggle or the text reveals the item once: the child 0 check skips the preference
     * write on later taps, and no handler flips an item back to child 0.
     */
    @OnClick({R.id.toggle1, R.id.guide_second_text1})
    public void showFirst() {
        if (switcher1.getDisplayedChild() == 0) {
            storeUserAction("chk9");
            switcher1.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.toggle2, R.id.guide_second_text2})
    public void show2() {
        if (switcher2.getDisplayedChild() == 0) {
            storeUserAction("chk10");
            switcher2.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.toggle3, R.id.guide_second_text3})
    public void show3() {
        if (switcher3.getDisplayedChild() == 0) {
            storeUserAction("chk11");
            switcher3.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.toggle4, R.id.guide_second_text4})
    public void show4() {
        if (switcher4.getDisplayedChild() == 0) {
            storeUserAction("chk12");
            switcher4.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.toggle5, R.id.guide_second_text5})
    public void show5() {
        if (switcher5.getDisplayedChild() == 0) {
            storeUserAction("chk13");
            switcher5.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.toggle6, R.id.guide_second_text6})
    public void show6() {
        if (switcher6.getDisplayedChild() == 0) {
            storeUserAction("chk14");
            switcher6.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.toggle7, R.id.guide_second_text7})
    public void show7() {
        if (switcher7.getDisplayedChild() == 0) {
            storeUserAction("chk15");
            switcher7.setDisplayedChild(1);
        }
    }

    @OnClick({R.id.toggle8, R.id.guide_second_text8})
    public void show8() {
        if (switcher8.getDisplayedChild() == 0) {
            storeUserAction("chk16");
            switcher8.setDisplayedChild(1);
        }
    }

    //Unbind butterknife from view
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers a view that was never bound.
        if (mButterKnifeUnbinder != null)
            mButterKnifeUnbinder.unbind();
    }
}

/*
 * Collects registration details and, once the terms are accepted and every field is filled, passes
 * an AcetechRegistrationDetails to the host activity's Callback. onCreateView wraps each input in
 * a FloatingHintEditTextHelper and prefills name and email from the cached user. It restores any
 * earlier submission from details and styles the register button from tncClicked. tncClick toggles
 * acceptance and restyles the button. register marks each empty field and the category, and only
 * on success builds details and calls detailedFilled.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechRegistrationDetails;
import com.priralia.tech.custom.CustomViewSwitcher;
import com.priralia.tech.custom.FloatingHintEditTextHelper;
import com.priralia.tech.fragments.BaseFragment;
import com.priralia.tech.utils.Config;

import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

public class AcetechRegFormFragment extends BaseFragment {

    /**
     * Offered in this order by the category switcher; the chosen string is passed on verbatim as
     * the category.
     */
    private static final String[] sCategories = {"Construction Industry Professionals",
            "Architects and Town Planners",
            "Builders and Developers",
            "Interior Design Professionals",
            "Hospitality Industry Professionals",
            "Public Administrators and Civil Servants",
            "Police, Civil Defense and Public Safety Departments like Fire, Health Services etc.",
            "Water Authority, Municipal Water Authorities and Water Technologists",
            "Building Contractors",
            "Airport and Metro Authorities",
            "Project Managers and Consultants",
            "Government Agencies / Building Authorities",
            "Sourcing and Buying Professionals from Hospitality and Health facilities",
            "Manufacturers of Building Equipment, Material and Components",
            "Structural and Civil Engineers",
            "Lighting Consultants",
            "Air conditioning Consultants",
            "Mechanical and Electrical Engineers",
            "Consulting Engineers",
            "Universities, Technical and Research Institutions",
            "Estate and Facility Managers Home – Owners and buyers Resident.",
            "Other"};

    private Callback mCallback;
    /**
     * The six text inputs that register checks together; the array is filled at the end of
     * onCreateView.
     */
    FloatingHintEditTextHelper[] vEditBoxes;
    @BindView(R.id.vRegister)
    TextView vRegister;

    FloatingHintEditTextHelper vName, vPhoneNumber;
    CustomViewSwitcher vCategory;
    FloatingHintEditTextHelper vCompany, vCity, vDesignation;

    FloatingHintEditTextHelper vEmail;

    @BindView(R.id.vCheckBoxTNC)
    CheckBox vCheckBoxTNC;
    @BindView(R.id.vContainerTNC)
    ViewGroup vContainerTNC;
    /**
     * Set by the category listener and used as the category in details; register validates
     * vCategory.getSelected() instead of this field.
     */
    private String mSelectedCategory;

    /**
     * Set only when register succeeds; as a fragment field it outlives the view, so onCreateView
     * can refill the form from it.
     */
    AcetechRegistrationDetails details;


    public static AcetechRegFormFragment newInstance() {
        AcetechRegFormFragment fragment = new AcetechRegFormFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            mCallback = (Callback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.acetech_reg_form_fragment, container, false);
        ButterKnife.bind(this, view);
        vName = new FloatingHintEditTextHelper(view, R.id.vName, "Name");
        // This prefill runs before the restore from details, so values from an earlier submission
        // override the cached user's name and email.
        vName.setText(Config.getInst().getCachedUser().name());
        vCompany = new FloatingHintEditTextHelper(view, R.id.vCompany, "Company");
        vDesignation = new FloatingHintEditTextHelper(view, R.id.vDesignation, "Designation");
        vCity = new FloatingHintEditTextHelper(view, R.id.vCity, "City");
        vPhoneNumber = new FloatingHintEditTextHelper(view, R.id.vPhoneNumber, "Phone Number");
        vPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        vEmail = new FloatingHintEditTextHelper(view, R.id.vEmail, "Email");
        vEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        vEmail.setText(Config.getInst().getCachedUser().getUserEmaiId());
        vCategory = new CustomViewSwitcher(view, R.id.vCategory, mContext, "Category", new ArrayList<String>(Arrays.asList(sCategories)));
        vCategory.setListener(new CustomViewSwitcher.OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item) {
                mSelectedCategory = item;
            }
        });
        // Example: a user submits with an edited email, goes back, and the form shows the edited
        // email instead of the cached one.
        if (details != null) {
            vName.setText(details.getmName());
            vCompany.setText(details.getmCompany());
            vDesignation.setText(details.getmDesignation());
            vCity.setText(details.getmCity());
            vPhoneNumber.setText(details.getmPhoneNumber());
            vEmail.setText(details.getmEmail());
            vCategory.setSelected(details.getmCategory());
        }


        // Matches the styling in tncClick, so a re-created view looks the way the current
        // tncClicked value requires.
        if (!tncClicked) {
            vRegister.setTextColor(getResources().getColor(R.color.colorSecondaryLight));
            vRegister.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded_corners_lightgrey_stroke));

        } else {
            vRegister.setTextColor(getResources().getColor(R.color.colorPrimary));
            vRegister.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded_corners_primary_stroke));

        }


        // Only inputs listed here are validated by register, so a new text input must be added to
        // this array.
        vEditBoxes = new FloatingHintEditTextHelper[]{vName, vCompany, vDesignation, vCity, vPhoneNumber, vEmail};
        for (int i = 0; i < vEditBoxes.length; i++) {
            vEditBoxes[i].setCompulsory();
        }

        return view;
    }


    @OnClick(R.id.vRegister)
    public void register() {
        // Without accepted terms the button stays clickable and only shows a toast; its styling
        // alone signals that it is inactive.
        if(tncClicked) {
            boolean allFilled = true;

            // The loop does not stop at the first empty field, so one pass marks every empty field
            // and clears earlier errors on filled ones; with name and city empty, both are marked
            // and allFilled ends false.
            for (int i = 0; i < vEditBoxes.length; i++) {
                if (vEditBoxes[i].isEmpty()) {
                    allFilled = false;
                    vEditBoxes[i].setError();
                } else {
                    vEditBoxes[i].setNoError();
                }
            }
            if (TextUtils.isEmpty(vCategory.getSelected())) {
                vCategory.setError();
                allFilled = false;
            }
            Timber.d("All filled : " + allFilled);

            if (allFilled) {
                Timber.d("True event");
                // The arguments follow the constructor's order (category, city, company,
                // designation, email, name, phone), which differs from the on-screen order.
                details = new AcetechRegistrationDetails(mSelectedCategory,
                        vCity.getText(),
                        vCompany.getText(),
                        vDesignation.getText(),
                        vEmail.getText(),
                        vName.getText(),
                        vPhoneNumber.getText()
                );
                // Relies on onAttach having found a Callback host; otherwise mCallback is null.
                mCallback.detailedFilled(details);
            } else {
                Timber.d("false event");
                Toast.makeText(mContext, "Kindly Fill all Details", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mContext, "Please Agree to Terms & Cond.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts false, so a fresh form needs one tap on the terms container before register proceeds.
     */
    boolean tncClicked = false;

    @OnClick(R.id.vContainerTNC)
    public void tncClick() {
        tncClicked = !tncClicked;
        // The checkbox mirrors the flag; the flag, not the checkbox, decides what register does.
        vCheckBoxTNC.setChecked(tncClicked);
        if (!tncClicked) {
            vRegister.setTextColor(getResources().getColor(R.color.colorSecondaryLight));
            vRegister.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded_corners_lightgrey_stroke));

        } else {
            vRegister.setTextColor(getResources().getColor(R.color.colorPrimary));
            vRegister.setBackground(getResources().getDrawable(R.drawable.bg_white_rounded_corners_primary_stroke));

        }

    }

    public interface Callback {
        void detailedFilled(AcetechRegistrationDetails details);
    }

}

/*
 * A contact and plan-purchase dialog whose inputs, checks and outcome depend on the mode passed as
 * type and on the cached user's role. The constructor builds everything through initialiseLayout,
 * which prefills the name and mobile fields, hides inputs per mode and loads the spinner with
 * expert or seller plans. Submit runs checkVerifiedNo. With an amount typed, it validates that
 * amount against the chosen plan in checkPaymentCap and hands it to the OnGettingProAccount
 * listener. Without one, it posts an AdWithUs request through RestClient.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.priralia.tech.R;
import com.priralia.tech.activities.AdWithUsActivity;
import com.priralia.tech.interfaces.OnGettingProAccount;
import com.priralia.tech.models.AdWithUs;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import retrofit2.Call;
import retrofit2.Response;

public class AdWithUsDialog extends Dialog {
    /**
     * Mode values for type; initialiseLayout compares type with these literal numbers, so they
     * must keep these values.
     */
    public static final int CONTACT_US = 0;
    public static final int BUY_NOW = 1;
    public static final int CLAIM = 2;
    int type;
    String plan;
    TextView title, cancel;
    EditText name, email, mobile, company;
    Button submit;
    private String accountTyp="";
    OnGettingProAccount proAccountListner;
    private Spinner spinner;
    private LinearLayout ll_plan;
    private EditText et_amount;
    /**
     * Snapshots of the inputs taken in checkVerifiedNo and read later by requestForRedeem.
     */
    private String mContact = "", mEmail = "", mComapny = "", mName = "";
    private String amount;
    private RadioGroup rg_payment;
    private Context mContext;
    private SharedPreferences preferences;
    private TextView total_amount;


    /**
     * Same setup as the four-argument constructor, except that no OnGettingProAccount listener is
     * taken from the context.
     */
    public AdWithUsDialog(@NonNull Context context, int type, String plan, String accountType,String advancepayment) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.plan = plan;
        this.accountTyp=accountType;
        initialiseLayout();
    }

    public AdWithUsDialog(@NonNull Context context, int type, String plan, String accountType) {
        super(context);
        this.mContext = context;
        this.type = type;
        this.plan = plan;
        this.accountTyp=accountType;
        // The context must be an AdWithUsActivity, which is an OnGettingProAccount; any other
        // context throws ClassCastException here.
        this.proAccountListner = ((AdWithUsActivity) mContext);
        initialiseLayout();
    }

    private void initialiseLayout() {
        setContentView(R.layout.layout_ad_with_us_action);
        title = (TextView) findViewById(R.id.tv_title);
        cancel = (TextView) findViewById(R.id.tv_cancel);
        name = (EditText) findViewById(R.id.et_name);
        email = (EditText) findViewById(R.id.et_email);
        mobile = (EditText) findViewById(R.id.et_contact_no);
        company = (EditText) findViewById(R.id.et_company_name);
        submit = (Button) findViewById(R.id.btn_submit);
        spinner = (Spinner) findViewById(R.id.spinner_plan);
        ll_plan = (LinearLayout) findViewById(R.id.ll_plan);
        et_amount = (EditText) findViewById(R.id.et_amount);
        rg_payment = (RadioGroup) findViewById(R.id.rg_payment);
        total_amount = (TextView) findViewById(R.id.total_amount);

        // A contact stored under user_contact in the default preferences prefills the mobile
        // field; an empty value leaves the field as laid out.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String contact = preferences.getString("user_contact", "");
        if (!contact.isEmpty())
            mobile.setText(contact);

        name.setText(Config.getInst().getCachedUser().getUserFirstName());

        // The button with id rb2 hides the amount field and rb1 shows it; any other id leaves it
        // alone.
        rg_payment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rb2) {
                    et_amount.setVisibility(View.GONE);
                } else if (group.getCheckedRadioButtonId() == R.id.rb1) {
                    et_amount.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mode 0 hides company and email, mode 1 only retitles, and mode 2 keeps the layout's
        // title.
        if (type == 0) {
            title.setText("Contact Us");
            company.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
        } else if (type == 1) {
            title.setText("Buy Now");
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkVerifiedNo();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Spinner labels; position n matches index n of the price arrays in checkPaymentCap, so
        // both must be edited together.
        String[] ExpertPlan = {"Select Plan", "Basic Plan -₹30k -75 Leads",
                "Essential Plan -₹40k -100 Leads", "Plus Plan -₹50k -125 Leads(Popular)",
                "Premium Plan -₹80k -200 Leads"};
        String[] SellerPlan = {"Select Plan", "Basic Plan -₹40k -50 Connections",
                "Essential Plan -₹60k -75 Connections", "Plus Plan -₹80k -100 Connections (Popular)",
                "Premium Plan -₹100k -125 Connections"};

        // Expert plans
        if (Config.getInst().getCachedUser().isExpert() && type != 2) {
            // Expert is tested before seller in both this method and checkPaymentCap. Each
            // selection calls checkPaymentCap only to refresh the total label, and its result is
            // ignored.
            ArrayAdapter aa = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, ExpertPlan);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(aa);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    checkPaymentCap();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else if (Config.getInst().getCachedUser().isSeller() && type != 2) {
            // Seller plans
            ArrayAdapter aa = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, SellerPlan);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(aa);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    checkPaymentCap();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }else if(type==2 || Config.getInst().getCachedUser().isHO()){
            //for claim
            ll_plan.setVisibility(View.GONE);
            // Claim mode for any role, or an HO user in other modes, loses the plan, amount and
            // payment inputs, so submit falls through to the request path.
            et_amount.setVisibility(View.GONE);
            company.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            rg_payment.setVisibility(View.GONE);
        }


    }

    /**
     * A non-blank amount plus a contact of 10 or more characters after trimming goes to payment.
     * Otherwise, a 10-character contact and a non-empty name send a request, and anything else
     * shows a toast. Length counts characters, not digits, so "12345 6789" passes.
     */
    public void checkVerifiedNo() {
        mContact = mobile.getText().toString();
        mEmail = email.getText().toString();
        mComapny = company.getText().toString();
        mName = name.getText().toString();
        amount = et_amount.getText().toString();


        if (amount.trim().length() > 0 && mContact.trim().length() >= 10) {
            // Double.parseDouble cannot throw here, because checkPaymentCap already required the
            // same text to parse as an int. The listener gets the spinner's label text, not its
            // position.
            if (checkPaymentCap()) {
                proAccountListner.onProAccountClick(Double.parseDouble(amount), mName,
                        spinner.getSelectedItem().toString(),
                        mContact);

                dismiss();
            } else {

                et_amount.setText("");
                Toast.makeText(mContext, "Enter at least 50% of Plan", Toast.LENGTH_SHORT).show();
            }
        } else if (mContact.length() >= 10 && mName.length() > 0) {
            requestForRedeem(mContact);
            // enqueue returns at once, so the contact is stored whatever the server answers, and
            // the dialog stays open until a callback dismisses it.
            UtilMethods.saveUserContact(mContext, mContact);
        } else {
            Toast.makeText(mContext, "Enter valid  No. & Name", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picks the plan price by spinner position and role and shows that price plus GST. It returns
     * true only when the typed amount is at least half the price. Position 0, or a user who is
     * neither expert nor seller, hides the label and returns false. Example: a seller on Plus
     * (position 3) sees 94400 and must enter at least 40000.
     */
    public boolean checkPaymentCap() {
        //0th - "Select Plan"
        //1st - "Basic Plan"
        //2nd - "Essential Plan"
        //3rd - "Plus Plan"
        //4th - "Premium Plan"
        int[] amountPlan = {0, 30000, 40000, 50000, 80000};
        int[] sellersPlan = {0, 40000, 60000, 80000, 100000};

        int pos = spinner.getSelectedItemPosition();
        if (pos != 0 && Config.getInst().getCachedUser().isExpert()) {
            total_amount.setVisibility(View.VISIBLE);
            // Expert Essential at position 2: 40000 plus 7200 gives "*Total Amount : ₹
            // 47200(inc.18% GST)".
            total_amount.setText("*Total Amount : ₹ " + getTotalAmountWithGST(amountPlan[pos]) + "(inc.18% GST)");
            // Non-integer text such as "1.5" or values above int range parse as -1 and fail the
            // check.
            if (!et_amount.getText().toString().isEmpty() && (isTwentyFive(parseAmount(et_amount.getText().toString()), amountPlan[pos]))) {
                return true;
            }
        } else if (pos != 0 && Config.getInst().getCachedUser().isSeller()) {
            total_amount.setVisibility(View.VISIBLE);
            total_amount.setText("Total Amount = ₹ " + getTotalAmountWithGST(sellersPlan[pos]) + "(inc.18% GST)");
            if (!et_amount.getText().toString().isEmpty() && (isTwentyFive(parseAmount(et_amount.getText().toString()), sellersPlan[pos]))) {
                return true;
            }
        } else {
            total_amount.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * No trimming is done, so text with surrounding spaces also returns -1.
     */
    private int parseAmount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The threshold is 50 percent: for 30000 the floor is 30000*50/100 = 15000, so 14999 fails and
     * 15000 passes.
     */
    public boolean isTwentyFive(int amount, int fullAmount) {
        int twentyfivePercet = 50;
        int tpercet = fullAmount * twentyfivePercet / 100;
        if (amount >= tpercet)
            return true;
        else
            return false;

    }

    /**
     * Integer division drops any fraction. That is exact here, since each plan price is a multiple
     * of 100: 100000 adds 18000 and returns "118000".
     */
    public String getTotalAmountWithGST(int fullAmount) {
        int twnetyPercet = 18;
        int tpercet = fullAmount * twnetyPercet / 100;
        return String.valueOf(tpercet + fullAmount);
    }

    /**
     * Builds the model from the snapshot fields, so checkVerifiedNo must fill them first; plan and
     * accountTyp come from the constructor.
     */
    public void requestForRedeem(String contactNo) {
        AdWithUs model = new AdWithUs(mContact,
                mEmail, mComapny, mName, "app_android_adwithus", plan,accountTyp, "", "");
        RestClient.getInst().adWithUs(model).enqueue(new HttpCallback<AdWithUs>() {
            @Override
            public void onSuccess(Call<AdWithUs> call, Response<AdWithUs> response) {
                Toast.makeText(mContext, "Our team will contact you to confirm your request.", Toast.LENGTH_LONG).show();
                dismiss();
            }

            @Override
            public void onError(Call<AdWithUs> call, Throwable t) {

                // On failure the user is told the request was not sent, then the dialog closes.
                Toast.makeText(mContext, "Request could not be sent. Please try again.", Toast.LENGTH_LONG).show();
                dismiss();
            }
        });


    }


}

/*
 * Collects a 10-character phone number and sends it with the cached user id to request an OTP,
 * then switches to a second page where the OTP is entered and verified with the server. The
 * ViewSwitcher holds the two steps: child 0 for the number and child 1 for the code. The HashMap
 * built in requestForCallBack is kept in a field and reused by onVerifyClick, so the number step
 * must run before verification. Successful verification and "later" both open MainActivity in a
 * fresh task.
 */
package com.priralia.tech.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Activity to accept user's contact number.
 */

public class EnterContactActivity extends BaseActionActivity{

    @BindView(R.id.et_contactNo)
    EditText contactNo;
    @BindView(R.id.et_otp)
    EditText et_otp;
    @BindView(R.id.vSwitcher)
    ViewSwitcher switcher;

    /**
     * Request body shared by the two steps. userid and phone are put when the OTP is requested,
     * and otp is added at verification, so the verify call carries all three keys.
     */
    private HashMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_contact);
        ButterKnife.bind(this);
        setupToolbarCustom();
        // The activity always starts on the number page, including when it is recreated.
        switcher.setDisplayedChild(0);
    }

    private boolean isValid(String contactNo){
        // Only the length is checked. "9876543210" passes, while 9 or 11 characters fail, and the
        // characters are not checked to be digits.
        if(contactNo.length()==10)
            return true;
        else
            return false;
    }

    @OnClick(R.id.btn_callBack)
    public void requestForCallBack(){
        String contctNo = contactNo.getText().toString();
        if(isValid(contctNo)){
            map = new HashMap();
            map.put("userid", Config.getInst().getCachedUserId());
            map.put("phone", contactNo.getText().toString());
            UtilMethods.sendOTP(map);
            // The page switches as soon as sendOTP returns, whatever that call reports.
            switcher.setDisplayedChild(1);
        }
        else {
            contactNo.setError("Please enter valid contact");
        }

    }

    @OnClick(R.id.btn_verify)
    public void onVerifyClick(){

        map.put("otp",et_otp.getText().toString());
        Call<String> call = RestClient.getInst().verifyOTP(map);
        call.enqueue(new HttpCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                startMainActivity();
            }

            @Override
            public void onError(Call<String> call, Throwable t) {
                Toast.makeText(EnterContactActivity.this, "Error in verification", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void startMainActivity(){
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the current task, so Back from MainActivity
        // does not return to this screen or to the ones before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick(R.id.tv_later)
    public void verifyLater(){
        startMainActivity();
    }
    private void setupToolbarCustom() {
        TextView textView = (TextView) findViewById(R.id.toolbarTitle);
        if(textView != null) {
            textView.setText("Update Contact Information");
            textView.setAllCaps(false);
            textView.setTextSize(18);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The toolbar's navigation icon acts like the system Back button.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        }

        // The up indicator is replaced with UtilMethods.getBackArrow and the default title is
        // hidden, because toolbarTitle shows the text instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(UtilMethods.getBackArrow(this));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}

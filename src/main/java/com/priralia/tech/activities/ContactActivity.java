/*
 * Lets the user ask for a phone call back by entering a ten-character contact number, and offers a
 * direct call through UtilMethods.makeCall. The request button validates the number first.
 * doCallRequest then posts the number with the cached user id and reports the outcome in an
 * AppProgressDialog. setupToolbarCustom configures the toolbar with a fixed title, primary-colour
 * text and back navigation.
 */
package com.priralia.tech.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priralia.tech.R;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.models.CallBackRequestModel;
import com.priralia.tech.models.CallBackResponse;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactActivity extends BaseActionActivity {


    @BindView(R.id.et_contactNo)
    EditText contactNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        ButterKnife.bind(this);

        setupToolbarCustom();

        // Logged on every onCreate of this screen.
        IdecAnalytics.log("ONE_ON_ONE_CAMPAIGN");
    }

    private void doCallRequest(String contctNo) {

        final AppProgressDialog dialog = new AppProgressDialog(this, "Requesting...");
        dialog.show();

        CallBackRequestModel model = new CallBackRequestModel(contctNo, Config.getInst().getCachedUserId());

        Call<CallBackResponse> call = RestClient.getInst().requestForCallBack(model);
        call.enqueue(new Callback<CallBackResponse>() {
            @Override
            public void onResponse(Call<CallBackResponse> call, Response<CallBackResponse> response) {
                // There are three outcomes. A successful status shows a confirmation that is
                // dismissed after 2500 ms, HTTP 422 gets a specific already-used message, and any
                // other status gets a generic error.
                if (response.isSuccessful()) {
                    dialog.setCompletedText("You will receive a call from \nour team within few hours");
                    // Retrofit's Android callbacks run on the main thread, so this Handler posts
                    // the dismiss back to that thread after the delay.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 2500);
                } else if (response.raw().code() == 422) dialog.setError("Contact number already used");
                else dialog.setError("Something went wrong");
            }

            @Override
            public void onFailure(Call<CallBackResponse> call, Throwable t) {
                dialog.setError("Something went wrong");
                // Keeps the error message visible for 2.5 seconds before closing the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 2500);
            }
        });
    }

    private boolean isValid(String contactNo) {
        // Only the length is checked. For example, a ten-character entry passes and a nine-digit
        // number fails.
        return contactNo.length() == 10;
    }

    @OnClick(R.id.btn_callBack)
    public void requestForCallBack() {

        String contctNo = contactNo.getText().toString();
        // Invalid input shows an inline error on the field and sends no request.
        if (isValid(contctNo)) doCallRequest(contctNo);
        else contactNo.setError("Please enter valid contact");
    }

    @OnClick(R.id.iv_whatsup)
    void setvInviteViaWhatsapp() {
        UtilMethods.makeCall(this);
    }


    private void setupToolbarCustom() {
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);

        // Each view lookup is null-checked, so a layout lacking the title or toolbar still opens
        // without it.
        if (toolbarTitle != null) {
            toolbarTitle.setText("1-ON-1");
            toolbarTitle.setAllCaps(false);
            toolbarTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        }

        Toolbar toolbarTool = (Toolbar) findViewById(R.id.toolbar);

        if (toolbarTool != null) {
            setSupportActionBar(toolbarTool);
            // The navigation icon behaves as the back button.
            toolbarTool.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // getSupportActionBar can be null when no toolbar was set and the theme provides no action
        // bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(UtilMethods.getBackArrow(this));
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

}

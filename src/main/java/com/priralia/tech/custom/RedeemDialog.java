/*
 * Shows a dialog where the user enters a contact number to redeem credits. Tapping apply checks
 * the typed number. A number that passes is sent, with the cached user id, as a redeem request.
 * The result goes to the listener field, and nothing is reported while that field is null.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.priralia.tech.R;
import com.priralia.tech.models.CallBackRequestModel;
import com.priralia.tech.models.RedeemResponseModel;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.HttpCallback;
import com.priralia.tech.utils.http.RestClient;

import retrofit2.Call;
import retrofit2.Response;

public class RedeemDialog extends Dialog {
    private Context mContext;
    EditText editText;
    int redeemCredits;
    /**
     * Receives the redeem result; if left null, both success and failure are dropped without any
     * message to the user.
     */
    RedeemRequestListner listner;

    public RedeemDialog(@NonNull Context context, int credits) {
        super(context);
        this.mContext = context;
        this.redeemCredits = credits;
        initialiseLayout();
    }

    private void initialiseLayout() {
        setContentView(R.layout.dialog_credit_redumption);
        editText = (EditText) findViewById(R.id.et_contactNo);
        findViewById(R.id.b_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVerifiedNo(editText.getText().toString());
            }
        });
    }

    /**
     * Only the length is checked. "9876543210" has ten characters and goes to requestForRedeem,
     * while "98765" or an eleven-character entry gets the toast instead. Any ten characters pass,
     * digits or not.
     */
    public void checkVerifiedNo(String contactNo) {
        if (contactNo.length() == 10) {

            requestForRedeem(contactNo);

        } else {
            Toast.makeText(mContext, "Enter valid no.", Toast.LENGTH_SHORT).show();
        }
    }

    public void requestForRedeem(String contactNo) {
        CallBackRequestModel model = new CallBackRequestModel(contactNo, Config.getInst().getCachedUserId());
        RestClient.getInst().requestForRedeem(model)
                .enqueue(new HttpCallback<RedeemResponseModel>() {
                    @Override
                    public void onSuccess(Call<RedeemResponseModel> call, Response<RedeemResponseModel> response) {
                        // A success response with a null body counts as neither outcome, so no
                        // callback fires at all.
                        if (listner != null && response.body() != null) {
                            listner.onRedeemRequestSucess();
                        }
                    }

                    @Override
                    public void onError(Call<RedeemResponseModel> call, Throwable t) {

                        if (listner != null) {
                            listner.onRedeemRequestFailed();
                        }
                    }
                });
    }

    public interface RedeemRequestListner {
        void onRedeemRequestSucess();

        void onRedeemRequestFailed();
    }
}

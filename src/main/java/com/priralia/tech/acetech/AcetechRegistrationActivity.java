/*
 * Drives event registration through three screens hosted in one content frame: a details form, an
 * event-location picker and a confirmation screen. onCreate picks the entry point from the start
 * intent. An event list leads to the form, and a unique code leads straight to the confirmation
 * screen. The form and picker callbacks fill mUserDetails step by step. A paid event goes through
 * Razorpay Checkout first, and its success callback then makes the same registration call as a
 * free event. After a successful registration the matched event is handed back to the caller as
 * the activity result, and the confirmation screen can save itself as a JPEG.
 */
package com.priralia.tech.acetech;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.priralia.tech.R;
import com.priralia.tech.acetech.RestModels.AcetechEventResp;
import com.priralia.tech.acetech.RestModels.AcetechRegistrationDetails;
import com.priralia.tech.acetech.RestModels.AcetechRegistrationResponse;
import com.priralia.tech.activities.BaseActionActivity;
import com.priralia.tech.custom.AppProgressDialog;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.IdecAnalytics;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class AcetechRegistrationActivity extends BaseActionActivity implements
        AcetechRegFormFragment.Callback, AcetechRegEventSelFragment.Callback,
        AcetechRegCompleteFragment.Callback, PaymentResultListener {

    /**
     * Events passed in the start intent; null when the activity is started with a unique code, in
     * which case the form and picker, and so setRegResult, are never reached.
     */
    ArrayList<AcetechEventResp> events;
    AcetechRegFormFragment formFragment;
    /**
     * View captured by saveOffline and kept so the screenshot can still be taken after the
     * asynchronous permission prompt returns.
     */
    View screenShotView;

    private static final String INTENT_KEY_ACETECH_UNIQUE_ID = "intent_key_acetech_unique_id";
    private static final String INTENT_KEY_ACETECH_EVENTS = "intent_key_acetech_events";
    private static final int PERM_REQUEST_CODE = 100;

    /**
     * Registration code shown on the confirmation screen; set from the intent or from a successful
     * registration response.
     */
    private String mAztecUniqueId;
    /**
     * Filled by the form, then given the event place, the user id and, for paid events, the
     * payment id before it is sent.
     */
    private AcetechRegistrationDetails mUserDetails;
    private static final String ERR_TEXT = "Something went wrong";
    public static int requestedEventId = 101;
    private String mSelfId;

    /**
     * Start intent for a new registration; eventId is stored in the static requestedEventId rather than
     * in the intent.
     */
    public static Intent getStartIntent(Context context, ArrayList<AcetechEventResp> events, int eventId) {
        requestedEventId = eventId;
        return new Intent(context, AcetechRegistrationActivity.class)
                .putParcelableArrayListExtra(INTENT_KEY_ACETECH_EVENTS, events);
    }

    /**
     * Start intent for someone already registered: only the unique code is passed, so onCreate
     * opens the confirmation screen.
     */
    public static Intent getStartIntent(Context context, String id) {
        return new Intent(context, AcetechRegistrationActivity.class)
                .putExtra(INTENT_KEY_ACETECH_UNIQUE_ID, id);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acetech_registration_activity);
        ButterKnife.bind(this);
        setupToolbar("ACETECH 2017-2018");
        mSelfId = Config.getInst().getCachedUserId();
        events = getIntent().getParcelableArrayListExtra(INTENT_KEY_ACETECH_EVENTS);
        mAztecUniqueId = getIntent().getStringExtra(INTENT_KEY_ACETECH_UNIQUE_ID);
        // The event list takes priority, so if both extras were present the form would open. If
        // neither is present, no fragment is added and the frame stays empty.
        if (events != null) {
            showDetailsFragment();
        } else if (mAztecUniqueId != null) {
            showRegisteredScreen();
        }

    }

    private void showDetailsFragment() {
        formFragment = AcetechRegFormFragment.newInstance();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Uses replace rather than add and no back stack, so Back from the form leaves the
        // activity.
        transaction.replace(R.id.vContentFrame, formFragment);
        transaction.commit();
    }

    @Override
    public void detailedFilled(AcetechRegistrationDetails details) {
        Timber.d("Going to replace the fragment");
        mUserDetails = details;
        Fragment fmnt = AcetechRegEventSelFragment.newInstance(events);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The picker is added over a hidden form instead of replacing it, so popping this back
        // stack entry restores the form with its entered values intact.
        transaction.add(R.id.vContentFrame, fmnt);
        transaction.hide(formFragment);
        transaction.addToBackStack(formFragment.getClass().getSimpleName());
        transaction.commit();
    }

    @Override
    public void placeSelected(AcetechEventResp event) {
        Timber.d("selected item" + event.getLocation());
        mUserDetails.setmEventPlace(event.getLocation());
        mUserDetails.setmSelfUserId(Config.getInst().getCachedUserId());
        // Any non-zero fee, e.g. 500.0, goes to checkout, and registration waits for
        // onPaymentSuccess; a fee of exactly 0.0 registers immediately.
        if (event.getFee() != 0.0) {
            startPayment(event.getFee());
        } else {
            register();
        }
    }

    private void register() {
        final AppProgressDialog dialog = new AppProgressDialog(this, "Registering");
        dialog.show();
        Call<AcetechRegistrationResponse> call = RestClient.getInst().azetechRegister(mUserDetails);
        call.enqueue(new retrofit2.Callback<AcetechRegistrationResponse>() {
            @Override
            public void onResponse(Call<AcetechRegistrationResponse> call, Response<AcetechRegistrationResponse> response) {
                if (response.isSuccessful()) {
                    IdecAnalytics.log("FE_ACETECH_REGISTER");
                    mAztecUniqueId = response.body().getmUniqueCode();
                    dialog.setCompletedText("You are registered for the event");
                    // Dismissal is delayed 300 ms so the completed text is visible briefly before
                    // the dialog closes.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    }, 300);
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, removing the
                    // picker so Back cannot return to it once registered.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    showRegisteredScreen();
                    setRegResult(response.body());
                } else {
                    // HTTP 409 is reported as a duplicate email; every other unsuccessful status
                    // gets the generic message.
                    if (response.raw().code() == 409) {
                        dialog.setError("Email already registered");
                    } else {
                        dialog.setError(ERR_TEXT);
                    }
                }
            }

            @Override
            public void onFailure(Call<AcetechRegistrationResponse> call, Throwable t) {
                // A failure with no connectivity closes the dialog and shows the no-internet
                // toast; any other failure leaves the dialog open with the error text.
                if (!isNetworkAvailable()) {
                    dialog.dismiss();
                    UtilMethods.showNoInternetToast(AcetechRegistrationActivity.this);
                } else {
                    dialog.setError(ERR_TEXT);
                }
            }
        });
    }

    /**
     * Finds the first event whose location equals the returned event place, marks it booked with
     * the unique code, and returns it to the caller with RESULT_OK. If no location matches, no
     * result is set here.
     */
    private void setRegResult(AcetechRegistrationResponse body) {
        int pos = -1;
        for (int i = 0; i < events.size(); i++) {
            if (body.getmEventPlace().equals(events.get(i).getLocation())) {
                events.get(i).setBooked(true);
                events.get(i).setBookingId(body.getmUniqueCode());
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("intent_acetech_reg_resp", events.get(pos)));
        }
    }

    private void showRegisteredScreen() {
        Fragment completeFragment = AcetechRegCompleteFragment.newInstance(mAztecUniqueId);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.vContentFrame, completeFragment);
        transaction.commit();
    }

    @Override
    public void saveOffline(View view) {
        screenShotView = view;
        // Writing the JPEG to external storage needs WRITE_EXTERNAL_STORAGE; when it is missing,
        // the screenshot is deferred to onRequestPermissionsResult.
        int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            takeScreenShot();

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERM_REQUEST_CODE);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERM_REQUEST_CODE:
                // An empty grantResults array, which the platform delivers when the request is
                // interrupted, is treated as a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeScreenShot();
                } else {
                    Toast.makeText(this, "Permission Not Granted", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    private void takeScreenShot() {

        try {
            // Fixed file name, so each save overwrites the previous image.
            String mPath = Environment.getExternalStorageDirectory().toString() +
                    "/Acetech_2016_2017_registration_priraLia.jpg";

            screenShotView.setDrawingCacheEnabled(true);
            // createBitmap copies the cache before caching is switched off, since disabling the
            // cache may release the cached bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screenShotView.getDrawingCache());
            screenShotView.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
            openScreenshot(imageFile);
        } catch (Throwable e) {
            e.printStackTrace();
            Crashlytics.log(e.getMessage());
            Toast.makeText(this, ERR_TEXT, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        // The payment id goes into the same details object so the server receives it with the
        // registration; the toast appears while the registration request is still running.
        mUserDetails.setPaymentId(paymentId);
        register();
        Toast.makeText(this, "Payment Successful", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentError(int errorCode, String description) {
        Toast.makeText(this, "Payment Unsuccessful", Toast.LENGTH_SHORT).show();
    }

    public void startPayment(double amount) {

        final Activity activity = this;

        final Checkout co = new Checkout();
        co.setImage(R.drawable.priralia_logo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "priraLia");
            options.put("description", "Payment for Acetech Mumbai event");
            options.put("currency", "INR");
            // Amount in subunits as a decimal string; for example, a fee of 500.0 becomes
            // "50000.0".
            options.put("amount", Double.toString(amount * 100)); //pass amount in currency subunits

            JSONObject preFill = new JSONObject();
            preFill.put("email", Config.getInst().getCachedUser().getUserEmaiId());
            options.put("prefill", preFill);

            co.setFullScreenDisable(true);
            co.open(activity, options);
        } catch (Exception e) {
            Timber.e(e, "Error in starting Razorpay Checkout");
        }
    }
}

/*
 * Collects a contact number and a meeting date and sends them through the askForQuote REST call as
 * a BOOK_MEETING request addressed to the given receiver id. The constructor builds the layout,
 * prefills the number, and wires the date field to a DatePickerDialog. Submit runs isValid first,
 * and only a valid form is enqueued. The Retrofit callback then updates the button text and, on
 * success, shows a toast and dismisses after a short delay.
 */
package com.priralia.tech.custom.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priralia.tech.R;
import com.priralia.tech.models.AskForQuoteModel;
import com.priralia.tech.models.AskForQuoteResponseModel;
import com.priralia.tech.utils.Config;
import com.priralia.tech.utils.http.RestClient;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookMeetingDialog extends AppCompatDialog {
    static BookMeetingDialog dialog;
    EditText et_contact_no;
    EditText et_calendar;
    Button btn_submit;
    public ProgressBar progressBar;
    TextView success_text;
    String RECIEVER_ID;
    Context mContext;
    private final SharedPreferences preferences;
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Returns the static dialog if one is set, otherwise a fresh one for the given receiver id; a
     * returned existing dialog keeps its own receiver id and context.
     */
    public static BookMeetingDialog getDialog(Context context, String recieverId) {
        return dialog == null ? new BookMeetingDialog(context, recieverId) : dialog;
    }

    public BookMeetingDialog(@NonNull Context context, String recieverId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_bookmeetings);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside taps don't close it, so the form is left through the close button, back, or a
        // successful send.
        setCanceledOnTouchOutside(false);

        this.RECIEVER_ID = recieverId;
        this.mContext = context;

        et_contact_no = (EditText) findViewById(R.id.et_contact_no);
        et_calendar = (EditText) findViewById(R.id.et_calendar);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        String contact = preferences.getString("user_contact", "");

        // The cached user's contact wins over the stored user_contact preference; with neither,
        // the field starts empty.
        if (Config.getInst().getCachedUser().getContact() != null)
            et_contact_no.setText(Config.getInst().getCachedUser().getContact());
        else if (!contact.isEmpty())
            et_contact_no.setText(contact);
        else
            et_contact_no.setText("");

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCallRequest(et_contact_no.getText().toString());
            }
        });

        et_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });

        // Opening the picker on focus as well as on click also covers the first tap, which may
        // only give the field focus, and reaching the field by keyboard.
        et_calendar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectDate();
                }
            }
        });
    }

    private void doCallRequest(String contactNo) {
        if (isValid(contactNo)) {
            // Besides the number and the date text the picker wrote, the request carries two empty
            // strings, the cached user id, RECIEVER_ID and the fixed type BOOK_MEETING.
            AskForQuoteModel model = new AskForQuoteModel(contactNo, "", "", et_calendar.getText().toString(), Config.getInst().getCachedUserId(), RECIEVER_ID, "BOOK_MEETING");
            Call<AskForQuoteResponseModel> call = RestClient.getInst().askForQuote(model);
            call.enqueue(new Callback<AskForQuoteResponseModel>() {
                @Override
                public void onResponse(Call<AskForQuoteResponseModel> call, Response<AskForQuoteResponseModel> response) {
                    if (response.isSuccessful()) {
                        btn_submit.setText("Done");
                        onSuccess();
                    } else {
                        // Only a 422 marks the button as an error; any other failing status leaves
                        // the text unchanged and shows no message.
                        if (response.raw().code() == 422) {
                            btn_submit.setText("Error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<AskForQuoteResponseModel> call, Throwable t) {
                    // Reached when no HTTP response arrives, for example on a network error,
                    // rather than on an error status.
                    btn_submit.setText("Error");
                    Toast.makeText(mContext, "Could not send request, please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void onSuccess() {
        Toast.makeText(mContext, "We will call to confirm the meeting!", Toast.LENGTH_SHORT).show();
        // The 500 ms delay leaves the Done text and the toast visible briefly before the dialog
        // closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BookMeetingDialog.this.dismiss();
            }
        }, 500);
    }

    /**
     * Needs 10 to 13 characters in the number and a non-empty date. A 10-digit number passes and a
     * 9-digit one fails. The date is checked only after the number passes, so a single submit
     * shows at most one toast.
     */
    private boolean isValid(String contactNo) {
        boolean valid = false;

        boolean con1 = false, con2 = false;
        if (contactNo.length() > 9 && contactNo.length() < 14) {
            con1 = true;
            if (et_calendar.getText().toString().length() > 0) {
                con2 = true;
            } else {
                Toast.makeText(mContext, "Please Select date", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "Please enter valid contact no.", Toast.LENGTH_SHORT).show();
        }

        if (con1 && con2)
            valid = true;

        return valid;
    }

    /**
     * Each call opens the picker at today's date, not at a date already in the field. The picker's
     * month is zero-based, hence the +1 when the text is written as day-month-year.
     */
    public void selectDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        et_calendar.setText(dayOfMonth + "-"
                                + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }
}

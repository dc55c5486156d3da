/*
 * Dialog that lets the user pick a city. Typing at least three characters asks the server for
 * matching cities and lists their titles below the field. Tapping a suggestion, or pressing OK
 * with non-empty text, dismisses the dialog and passes the chosen string to the listener from
 * setListener. The field is a FloatingHintEditTextHelper over the dialog's etSearchBox container,
 * so it gets the floating-label behavior.
 */
package com.priralia.tech.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.priralia.tech.R;
import com.priralia.tech.models.Cities;
import com.priralia.tech.utils.RestCallback;
import com.priralia.tech.utils.UtilMethods;
import com.priralia.tech.utils.http.RestClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LocationDialog extends Dialog {

    private FloatingHintEditTextHelper city;
    private OnItemSelectedListener listener;
    private EditText etCity;

    public LocationDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_box_location);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // This uses the Dialog constructor, which looks views up through the content, so it must
        // follow setContentView.
        city = new FloatingHintEditTextHelper(this, R.id.etSearchBox, "City");


        etCity = city.getEditText();
        final ListView lv = (ListView) findViewById(R.id.search_suggestions);

        final LinearLayout ll = (LinearLayout) findViewById(R.id.dialog_city);

        city.setInputType(InputType.TYPE_CLASS_TEXT | // plain text input
                InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE | // shows an auto-completion pop-up you supply
                InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | // helps correct user's spelling and typing errors.
                InputType.TYPE_TEXT_FLAG_CAP_WORDS); // capitalizes the first letter of every word.

        etCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            // Below three characters no request is sent and the current suggestions stay on
            // screen; deleting "Par" to "Pa" leaves the list for "Par".
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Every keystroke at or past three characters starts its own request; answers may
                // arrive out of order, and only an answer for the field's current text fills the list.
                if (s.length() >= 3) {
                    final String query = s.toString();
                    // Only onSuccess is overridden here, so nothing in this dialog changes the
                    // list when a call fails.
                    Call<List<Cities>> call = RestClient.getInst().findCity(query);
                    call.enqueue(new RestCallback<List<Cities>>() {
                        @Override
                        public void onSuccess(final List<Cities> response) {
                            if (!query.equals(etCity.getText().toString())) {
                                return;
                            }
                            ArrayList<String> cities = new ArrayList<String>();
                            // Reinstalled on every accepted answer. Touching the list hides the
                            // soft keyboard using the dialog's root view, and returning false
                            // keeps scrolling and item clicks working.
                            lv.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    final View view = ll.getRootView();
                                    UtilMethods.hideKeyboard(context, view);
                                    return false;
                                }
                            });
                            // Titles keep the server's order; an empty response replaces the list
                            // with an empty one.
                            for (int i = 0; i < response.size(); i++) {
                                cities.add(response.get(i).getTitle());
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                                    android.R.layout.simple_list_item_1, android.R.id.text1, cities);
                            lv.setAdapter(adapter);
                        }
                    });

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // OK accepts free text as well as a suggestion. On an empty field it marks the field
        // compulsory so that later edits show the error style, and shows a toast instead of
        // closing.
        findViewById(R.id.b_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (city.isEmpty()) {
                    city.setCompulsory();
                    Toast.makeText(context, R.string.location_nocity_toast, Toast.LENGTH_SHORT).show();
                } else {
                    // Dismisses first, then calls the listener, so setListener must have been
                    // called before the user can press OK or pick a city.
                    dismiss();
                    listener.onItemSelected(etCity.getText().toString());
                }
            }
        });


        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The item at a position is one of the title strings from the ArrayAdapter<String>
                // built in onSuccess, which is why the cast holds.
                listener.onItemSelected((String) lv.getItemAtPosition(position));
            }
        });
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {

        void onItemSelected(String city);
    }
}

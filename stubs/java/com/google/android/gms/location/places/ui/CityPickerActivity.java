/*
 * Stand-in for the city autocomplete screen of play-services-places, not the library itself: the
 * screen that PlaceAutocomplete.IntentBuilder opens. The user types into the field (android.R.id.edit)
 * and picks one of the listed cities (android.R.id.list) whose name holds the typed text; the cities
 * come from cities.txt beside this file, on the class path. A pick answers RESULT_OK with the name
 * that PlaceAutocomplete.getPlace reads; Back answers RESULT_CANCELED.
 * Manifest: <activity android:name="com.google.android.gms.location.places.ui.CityPickerActivity" />
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CityPickerActivity extends Activity {

    private final List<String> cities = new ArrayList<>();
    private ArrayAdapter<String> matches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                CityPickerActivity.class.getResourceAsStream("cities.txt"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine())
                if (!line.trim().isEmpty())
                    cities.add(line.trim());
        } catch (IOException e) {
            throw new IllegalStateException("cities.txt unreadable", e);
        }
        matches = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(cities));

        EditText name = new EditText(this);
        name.setId(android.R.id.edit);
        name.setHint("City");
        name.setSingleLine();
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String typed = s.toString().trim().toLowerCase(Locale.ROOT);
                matches.clear();
                for (String city : cities)
                    if (city.toLowerCase(Locale.ROOT).contains(typed))
                        matches.add(city);
            }
        });

        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(matches);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra(PlaceAutocomplete.EXTRA_PLACE_NAME, matches.getItem(position)));
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(list);
        setContentView(layout);
    }
}

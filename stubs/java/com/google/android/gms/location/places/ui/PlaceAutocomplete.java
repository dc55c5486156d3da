/*
 * Stand-in for com.google.android.gms.location.places.ui.PlaceAutocomplete (play-services-places),
 * not the library itself. The intent it builds opens CityPickerActivity, where the user picks a city
 * of a local list; getPlace reads the picked name from that screen's result. Backing out answers
 * RESULT_CANCELED; this picker has no RESULT_ERROR of its own.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;

public class PlaceAutocomplete {

    public static final int MODE_OVERLAY = 2;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    static final String EXTRA_PLACE_NAME = "place";
    private static final String EXTRA_STATUS = "status";

    private PlaceAutocomplete() {
    }

    /** A picked place as the picker would hand it back: its name in the result intent. */
    public static Place getPlace(Context context, Intent intent) {
        final String name = intent.getStringExtra(EXTRA_PLACE_NAME);
        if (name == null) {
            return null;
        }
        return new Place() {
            @Override
            public CharSequence getName() {
                return name;
            }
        };
    }

    public static Status getStatus(Context context, Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    /** The mode and the filter make no difference here: the picker always shows cities. */
    public static class IntentBuilder {

        public IntentBuilder(int mode) {
        }

        public IntentBuilder setFilter(AutocompleteFilter filter) {
            return this;
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, CityPickerActivity.class);
        }
    }
}

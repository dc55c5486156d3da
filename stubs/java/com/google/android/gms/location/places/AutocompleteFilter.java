/*
 * Stand-in for com.google.android.gms.location.places.AutocompleteFilter (play-services-places),
 * not the library itself.
 */
package com.google.android.gms.location.places;

/**
 * Holds only the type filter, lacking the library's country setting.
 */
public class AutocompleteFilter {

    public static final int TYPE_FILTER_CITIES = 5;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public static final class Builder {
        private int typeFilter;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}

/*
 * Stand-in for com.google.android.gms.location.places.Place (play-services-places), not the
 * library itself. Only the member the app reads.
 */
package com.google.android.gms.location.places;

public interface Place {

    CharSequence getName();
}

/*
 * Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK), not the library itself.
 * Nothing is sent anywhere; with() only remembers that the kits were started.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
            Log.d("Fabric", "started with " + kits.length + " kit(s)");
        }
        return singleton;
    }
}

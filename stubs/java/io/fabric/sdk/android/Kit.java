/*
 * Stand-in for io.fabric.sdk.android.Kit (Fabric SDK), not the library itself.
 * Only what the app's code needs: the type of the kits passed to Fabric.with.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}

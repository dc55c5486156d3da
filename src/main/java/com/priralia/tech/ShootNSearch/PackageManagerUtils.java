/*
 * Computes the lowercase hex SHA-1 of the first signing certificate of an installed package. It
 * returns null when the package is not found, has no usable first signature, or the platform
 * offers no SHA1 digest.
 */
package com.priralia.tech.ShootNSearch;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.NonNull;

import com.google.common.io.BaseEncoding;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PackageManagerUtils {
    /**
     * Gets the SHA1 signature of a package or null if it cannot be found
     */
    public static String getSignature(@NonNull PackageManager pm, @NonNull String packageName) {
        String signature = null;

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // only return the first signature
            if (packageInfo != null) {
                // Guards against a null array, an empty array and a null first entry; any later
                // signatures are ignored.
                if (packageInfo.signatures != null && packageInfo.signatures.length != 0 && packageInfo.signatures[0] != null) {
                    Signature sig = packageInfo.signatures[0];
                    signature = signatureDigest(sig);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Still null here if the lookup threw NameNotFoundException or no first signature was
        // present.
        return signature;
    }

    private static String signatureDigest(Signature sig) {
        byte[] signature = sig.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] digest = md.digest(signature);
            // The 20-byte SHA-1 digest becomes 40 lowercase hex characters.
            return BaseEncoding.base16().lowerCase().encode(digest);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}

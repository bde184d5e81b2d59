/*
 * Reports whether the device runs API 35 or later, or an API 34 preview whose codename sorts at or
 * after VanillaIceCream. The static block reads several SDK extension versions once, when the
 * class loads, and keeps none of the results.
 */
package compat;

import N2.i_2;

import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.Locale;

public abstract class BuildVersion {
    static {
        SdkExtensions.getExtensionVersion(30);
        SdkExtensions.getExtensionVersion(31);
        SdkExtensions.getExtensionVersion(33);
        SdkExtensions.getExtensionVersion(1000000);
    }

    public static final boolean isAtLeastVanillaIceCream() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < 35) {
            // Preview builds on API 34 report the upcoming release through the codename.
            if (sdkInt >= 34) {
                String str2 = Build.VERSION.CODENAME;
                i_2.d(str2, "CODENAME");
                // REL marks a final release, which never counts on API 34.
                if (!"REL".equals(str2)) {
                    String upperCase = str2.toUpperCase(Locale.ROOT);
                    i_2.d(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    String upperCase2 = "VanillaIceCream".toUpperCase(Locale.ROOT);
                    i_2.d(upperCase2, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    // Compares codenames in upper case by dictionary order: VANILLAICECREAM
                    // compares 0 and passes, while UPSIDEDOWNCAKE sorts before it and fails.
                    if (upperCase.compareTo(upperCase2) >= 0) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
}

/*
 * Returns the default locale's country.
 */
package android.os;

import java.util.Locale;

/**
 * Stands in for the device maker's system properties: the country the device is set up for, here
 * the country of the default locale.
 */
public final class SemSystemProperties {
    public static String getCountryIso() {
        return Locale.getDefault().getCountry();
    }
}

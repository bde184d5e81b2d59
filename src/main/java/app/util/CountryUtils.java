/*
 * Reports whether the country ISO code read from the system properties is "CN", ignoring case, and
 * logs the value read.
 */
package app.util;

import android.os.SemSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class CountryUtils {
   static {
      new ArrayList<>(Arrays.asList("460", "461"));
   }

   public static boolean isChinaCountry() {
      String countryIso = SemSystemProperties.getCountryIso();
      LogUtils.debug("PackageUtilsCommon", "readCountryCode(): country : " + countryIso);
      return "CN".equalsIgnoreCase(countryIso);
   }
}

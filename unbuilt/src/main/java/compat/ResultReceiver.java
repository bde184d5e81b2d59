/*
 * A binder interface whose descriptor is built by turning each $ into a dot.
 */
package compat;

import android.os.IInterface;

public interface ResultReceiver extends IInterface {
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
}

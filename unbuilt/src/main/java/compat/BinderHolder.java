/*
 * A ResultReceiver whose asBinder returns the mutable binder field.
 */
package compat;

import android.os.IBinder;

public final class BinderHolder implements ResultReceiver {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}

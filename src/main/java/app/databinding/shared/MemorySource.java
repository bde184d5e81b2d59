/*
 * Holds a context and the retention cache; the cache is looked up with the application context,
 * while the field keeps the context exactly as passed.
 */
package app.databinding.shared;

import android.content.Context;

import memory.RetentionCache;

/** Where the memory history comes from: the app's context and its retention cache. */
public final class MemorySource {
    public final Context context;
    public final RetentionCache retentionCache;

    public MemorySource(Context context) {
        this.context = context;
        this.retentionCache = RetentionCache.getInstance(context.getApplicationContext());
    }
}

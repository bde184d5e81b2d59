package app.databinding.shared;

import android.content.Context;

import memory.RetentionCache;

/** Where the memory history comes from: the app's context and its retention cache. */
public final class MemorySource {
    public final Context first;
    public final RetentionCache second;

    public MemorySource(Context context) {
        this.first = context;
        this.second = RetentionCache.getInstance(context.getApplicationContext());
    }
}

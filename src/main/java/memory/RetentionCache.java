/*
 * Lazily creates one shared holder for the ascending retention periods that HistoryLoadTask
 * queries against. The first getInstance call also starts loading leaked-package data through a
 * ChartSelectListener wrapping the leak DAO, and builds an AppItemRepository. Both are kept in
 * static fields.
 */
package memory;

import torberia.AppItemRepository;
import torberia.LeakedPackageLoader;

import android.content.Context;

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase;

import scheduler.ChartSelectListener;

public final class RetentionCache {
    public static ChartSelectListener loader;
    public static RetentionCache instance;
    public static AppItemRepository appItemRepository;
    public boolean initialized;

    public long[] retentionPeriods;

    /**
     * Only the first call uses the context. Later calls return the stored instance whatever
     * context they pass.
     */
    public static RetentionCache getInstance(Context context) {
        if (instance == null) {
            RetentionCache cache = new RetentionCache();
            cache.initialized = false;
            // 30, 90, 180, 365 and 730 days in milliseconds
            cache.retentionPeriods = new long[]{2592000000L, 7776000000L, 15552000000L, 31536000000L, 63072000000L};

            // The instance is published before the loader and repository are created.
            instance = cache;
            ChartSelectListener leakDaoHolder = new ChartSelectListener(11, MemoryRoomDataBase.getInstance(context).leakPackageDao());
            new LeakedPackageLoader(leakDaoHolder).execute(new Void[0]);
            loader = leakDaoHolder;
            appItemRepository = new AppItemRepository(context);
        }
        return instance;
    }

}

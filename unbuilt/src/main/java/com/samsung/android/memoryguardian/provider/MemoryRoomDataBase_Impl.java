/*
 * Answers three fixed queries: f returns an empty list, h an empty set, and i a fresh map that
 * gives TorbeRiaDatabase and AppItemDao each an empty list.
 */
package com.samsung.android.memoryguardian.provider;

import torberia.AppItemDao;
import torberia.TorbeRiaDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database: declares the two tables and creates each DAO lazily.
 */
public final class MemoryRoomDataBase_Impl extends MemoryRoomDataBase {
    @Override
    public final List f(LinkedHashMap map) {
        // Arrays.asList over a zero-length array gives a fixed-size list, so adding to the result
        // throws UnsupportedOperationException.
        return Arrays.asList(new m0.a_2[0]);
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        // A new map is built on every call, so callers may change it, though the empty lists
        // stored in it are immutable.
        HashMap hashMap = new HashMap();
        hashMap.put(TorbeRiaDatabase.class, Collections.emptyList());
        hashMap.put(AppItemDao.class, Collections.emptyList());
        return hashMap;
    }
}

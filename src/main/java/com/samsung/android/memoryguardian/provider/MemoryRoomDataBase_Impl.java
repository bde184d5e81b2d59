package com.samsung.android.memoryguardian.provider;

import app.task.LoadRunner;

import app.databinding.shared.AnimationEndListener;

import app.databinding.shared.SummaryAdapter;

import torberia.AppItemDao;
import torberia.TorbeRiaDatabase;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l0.h_2;

import p0.b_2;

/**
 * Concrete database: declares the two tables and creates each DAO lazily.
 */
public final class MemoryRoomDataBase_Impl extends MemoryRoomDataBase {
    public static final int INITIAL_VALUE;
    public volatile TorbeRiaDatabase _appItemDao;
    public volatile AppItemDao _leakPackageDao;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public final h_2 d() {
        // Both leak_package_table and app_item_table are tracked, with no views.
        return new h_2(this, new HashMap(0), new HashMap(0), "leak_package_table", "app_item_table");
    }

    @Override
    public final b_2 e(l0.b_2 configuration) {
        X1.a_2 openHelper = new X1.a_2(configuration, new LoadRunner(this), "d19d3ca6598ed7266004d6e62064cc19", "2535dcb13bdd325e3c4376c3b1013d6e");
        Context context = configuration.a;
        return configuration.c.a(new com.google.android.material.internal.a_2(context, configuration.b, openHelper, false, false));
    }

    @Override
    public final List f(LinkedHashMap map) {
        return Arrays.asList(new m0.a_2[0]);
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        HashMap hashMap = new HashMap();
        hashMap.put(TorbeRiaDatabase.class, Collections.emptyList());
        hashMap.put(AppItemDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final AppItemDao leakPackageDao() {
        // Double-checked locking. The field is volatile, so the unlocked read never sees a
        // half-built DAO, and at most one DAO exists per database.
        if (this._leakPackageDao != null) {
            return this._leakPackageDao;
        }
        synchronized (this) {
            if (this._leakPackageDao == null) {
                this._leakPackageDao = new AppItemDao(this);
            }
        }
        return this._leakPackageDao;
    }

    @Override
    public final TorbeRiaDatabase appItemDao() {
        // Same lazy pattern as leakPackageDao, with the insert adapter set before the DAO is
        // published to the field.
        if (this._appItemDao != null) {
            return this._appItemDao;
        }
        synchronized (this) {
            if (this._appItemDao == null) {
                TorbeRiaDatabase dao = new TorbeRiaDatabase();
                dao.database = this;
                dao.insertAdapter = new AnimationEndListener(this, 9);
                new SummaryAdapter(this, 3);
                new SummaryAdapter(this, 4);
                this._appItemDao = dao;
            }
        }
        return this._appItemDao;
    }
}

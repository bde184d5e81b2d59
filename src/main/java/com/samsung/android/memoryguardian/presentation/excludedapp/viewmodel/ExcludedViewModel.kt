package com.samsung.android.memoryguardian.presentation.excludedapp.viewmodel

import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.A_2
import androidx.lifecycle.ViewModel

import app.common.CommonUtils

import app.database.AppListTask
import app.database.PackageTask

import app.databinding.shared.ExcludedAppRepository

import app.model.ExcludedApp

import app.source.ExcludedAppDataSource

import app.util.LogUtils
import app.util.PackageUtils

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase

/**
 * Creation seeds suggestions, refreshes excluded packages whose installed version is not yet
 * stored, then loads both lists.
 */
class ExcludedViewModel(val repository: ExcludedAppRepository) : ViewModel() {
    val selectedCount: A_2<Int>
    var selectedItems: ArrayList<ExcludedApp>
    var excludedApps: ArrayList<ExcludedApp>
    var availableApps: ArrayList<ExcludedApp>
    val pendingCount: A_2<Int>

    init {
        val zero: Int = 0
        selectedCount = A_2(zero)
        selectedItems = ArrayList()
        excludedApps = ArrayList()
        availableApps = ArrayList()
        pendingCount = A_2()
        selectedCount.f(zero)
        selectedItems = ArrayList()
        pendingCount.f(zero)
        val suggestedPackages = CommonUtils.getSuggestedPackages()
        val suggestions = ArrayList<ExcludedApp>()
        val blockedPackages = HashSet<String>()
        val context = repository.context as Context
        val excludedPackages = CommonUtils.getExcludedPackages(context)
        // Suggest every listed package that is not excluded yet
        for (packageName in suggestedPackages) {
            if (!excludedPackages.contains(packageName)) {
                // Every suggestion not yet excluded is added to the blocked set, even if it turns
                // out not to be installed.
                blockedPackages.add(packageName)
                try {
                    val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
                    val uid = applicationInfo.uid
                    val key = "$packageName:$uid"
                    val text = PackageUtils.getPackageText(context, packageName)
                    suggestions.add(ExcludedApp(key, packageName, uid, "suggestion", false, true, text))
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
        // The blocked set is written only when at least one package qualifies.
        if (blockedPackages.size != 0) {
            val editor = context.getSharedPreferences("pref_key_block_add_suggestion", 0).edit()
            editor.putStringSet("block_add_suggestion", blockedPackages)
            editor.apply()
        }
        val versionCodes = HashSet<String>()
        for (item in suggestions) {
            val packageName = item.packageName
            // Entries take the form package:versionCode, for example pkg:42.
            versionCodes.add(packageName + ":" + CommonUtils.getVersionCode(context, packageName))
        }
        val dao = ExcludedAppDataSource.dao
        // submit does not wait for this write to finish.
        MemoryRoomDataBase.databaseExecutor.submit(AppListTask(dao, suggestions, 2))
        if (versionCodes.size > 0) {
            val editor = context.getSharedPreferences("pref_key_version_code", 0).edit()
            editor.putStringSet("version_code", versionCodes)
            // SharedPreferences runs clear() before the puts, whatever the call order, so this set
            // replaces everything stored in the file.
            editor.clear().apply()
        }
        val currentRepository = this.repository
        val repositoryContext = currentRepository.context as Context
        val currentExcluded = CommonUtils.getExcludedPackages(repositoryContext)
        val storedVersions = repositoryContext.getSharedPreferences("pref_key_version_code", 0)
            .getStringSet("version_code", HashSet())!!
        // Refresh excluded packages whose installed version is not stored yet
        for (packageName in currentExcluded) {
            // A package counts as changed when its installed version is not in the stored set, or
            // when it is no longer installed.
            val contains: Boolean = try {
                storedVersions.contains(packageName + ":"
                        + repositoryContext.packageManager.getPackageInfo(packageName, 0).versionCode.toString())
            } catch (e: PackageManager.NameNotFoundException) {
                LogUtils.error("MemoryGuardian", e.toString())
                false
            }
            if (!contains) {
                val packageDao = ExcludedAppDataSource.dao
                MemoryRoomDataBase.databaseExecutor.submit(PackageTask(packageDao, packageName, 0))
                val versions = repositoryContext.getSharedPreferences("pref_key_version_code", 0)
                    .getStringSet("version_code", HashSet())!!
                // Storing the current version keeps this package from being refreshed again until
                // its version changes.
                versions.add(packageName + ":" + CommonUtils.getVersionCode(repositoryContext, packageName))
                val editor = repositoryContext.getSharedPreferences("pref_key_version_code", 0).edit()
                editor.putStringSet("version_code", versions)
                editor.clear().apply()
            }
        }
        // Both lists load only after every write task has been submitted.
        excludedApps = this.repository.loadExcludedApps()
        availableApps = this.repository.loadAvailableApps()
    }

    fun selectedCountValue(): Int {
        val value = selectedCount.e
        // A null value, or one identical to A_2.k, yields 0.
        val count = (if (value === A_2.k) null else value) as Int?
        return count ?: 0
    }

    fun applyChanges(list: ArrayList<ExcludedApp>) {
        val repository = this.repository
        val dao = ExcludedAppDataSource.dao
        MemoryRoomDataBase.databaseExecutor.submit(AppListTask(dao, list, 0))
        excludedApps = repository.loadExcludedApps()
        // These lists reload right after submitting, without waiting for the write.
        availableApps = repository.loadAvailableApps()
    }
}

package com.samsung.android.memoryguardian.presentation.excludedapp.viewmodel

import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.databinding.shared.AppSuggestionHelper

import app.excluded.model.AppItem

import app.util.AppInfoUtils
import app.util.LogUtils

import applist.AppLists

import com.samsung.android.memoryguardian.provider.MemoryRoomDataBase

import memory.RetentionCache

import storage.SavedPackages

import torberia.AppItemBatchTask
import torberia.SuggestionWriteTask

/**
 * Creation seeds suggestions, excludes again the offered ones whose installed version is not yet
 * stored, then loads both lists.
 */
class ExcludedViewModel(@JvmField val suggestionHelper: AppSuggestionHelper) : ViewModel() {
    /** The screen's mode: 0 view, 1 pick apps to add, 2 pick apps to remove. */
    @JvmField val modeLiveData: MutableLiveData<Int>
    /** Packages picked in the current mode. */
    @JvmField var pendingApps: ArrayList<String>
    @JvmField var excludedApps: ArrayList<AppItem>
    @JvmField var suggestedApps: ArrayList<AppItem>
    /** How many apps are picked. */
    @JvmField val selectedCountLiveData: MutableLiveData<Int>

    init {
        modeLiveData = MutableLiveData(0)
        pendingApps = ArrayList()
        excludedApps = ArrayList()
        suggestedApps = ArrayList()
        selectedCountLiveData = MutableLiveData()
        selectedCountLiveData.value = 0
        val suggestedPackages = AppLists.getSuggestedPackages()
        val suggestions = ArrayList<AppItem>()
        val blockedPackages = HashSet<String>()
        val context = suggestionHelper.context as Context
        val offeredPackages = SavedPackages.getSuggestionPackages(context)
        // Suggest every listed package that was not offered yet
        for (packageName in suggestedPackages) {
            if (!offeredPackages.contains(packageName)) {
                // Every suggestion not yet offered is added to the blocked set, even if it turns
                // out not to be installed.
                blockedPackages.add(packageName)
                try {
                    val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
                    val uid = applicationInfo.uid
                    val key = "$packageName:$uid"
                    val appName = AppInfoUtils.getAppName(context, packageName)
                    suggestions.add(AppItem(key, packageName, uid, "suggestion", false, true, appName))
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
        // The blocked set is written only when at least one package qualifies, added to the
        // packages offered before.
        if (blockedPackages.size != 0) {
            val editor = context.getSharedPreferences("pref_key_block_add_suggestion", Context.MODE_PRIVATE).edit()
            editor.putStringSet("block_add_suggestion", blockedPackages + offeredPackages)
            editor.apply()
        }
        val versionCodes = HashSet<String>()
        for (item in suggestions) {
            val packageName = item.packageName
            // Entries take the form package:versionCode, for example pkg:42.
            versionCodes.add(packageName + ":" + AppInfoUtils.getVersionCode(context, packageName))
        }
        val dao = RetentionCache.appItemRepository
        // The write is waited for, so that the lists loaded below hold the new suggestions.
        MemoryRoomDataBase.executor.submit(AppItemBatchTask(dao, suggestions, 0)).get()
        if (versionCodes.size > 0) {
            val editor = context.getSharedPreferences("pref_key_version_code", Context.MODE_PRIVATE).edit()
            editor.putStringSet("version_code", versionCodes + context.getSharedPreferences("pref_key_version_code", Context.MODE_PRIVATE)
                .getStringSet("version_code", HashSet())!!)
            // SharedPreferences runs clear() before the puts, whatever the call order, so this set,
            // the stored one with the new versions, replaces everything stored in the file.
            editor.clear().apply()
        }
        val repositoryContext = this.suggestionHelper.context as Context
        val currentOffered = SavedPackages.getSuggestionPackages(repositoryContext)
        val storedVersions = repositoryContext.getSharedPreferences("pref_key_version_code", Context.MODE_PRIVATE)
            .getStringSet("version_code", HashSet())!!
        // Exclude again the offered suggestions whose installed version is not stored yet
        for (packageName in currentOffered) {
            // A package counts as changed when its installed version is not in the stored set, or
            // when it is no longer installed.
            val versionStored: Boolean = try {
                storedVersions.contains(packageName + ":"
                        + repositoryContext.packageManager.getPackageInfo(packageName, 0).versionCode.toString())
            } catch (e: PackageManager.NameNotFoundException) {
                LogUtils.error("MemoryGuardian", e.toString())
                false
            }
            if (!versionStored) {
                val packageDao = RetentionCache.appItemRepository
                MemoryRoomDataBase.executor.submit(SuggestionWriteTask(packageDao, packageName, 0)).get()
                val versions = repositoryContext.getSharedPreferences("pref_key_version_code", Context.MODE_PRIVATE)
                    .getStringSet("version_code", HashSet())!!
                // Storing the current version keeps this package from being refreshed again until
                // its version changes.
                versions.add(packageName + ":" + AppInfoUtils.getVersionCode(repositoryContext, packageName))
                val editor = repositoryContext.getSharedPreferences("pref_key_version_code", Context.MODE_PRIVATE).edit()
                editor.putStringSet("version_code", versions)
                editor.clear().apply()
            }
        }
        // Both lists load only after every write task has finished.
        excludedApps = this.suggestionHelper.getExcludedApps()
        suggestedApps = this.suggestionHelper.getSuggestedApps()
    }

    fun getMode(): Int {
        // No value yet yields 0.
        return modeLiveData.value ?: 0
    }

    fun updateExcludedApps(list: ArrayList<AppItem>) {
        val repository = this.suggestionHelper
        val dao = RetentionCache.appItemRepository
        // The lists reload once the write is done (the store runs its tasks on several threads).
        MemoryRoomDataBase.executor.submit(AppItemBatchTask(dao, list, 0)).get()
        excludedApps = repository.getExcludedApps()
        suggestedApps = repository.getSuggestedApps()
    }
}

/*
 * Starts this app's update service after the app's own package has been replaced, so the service
 * can call ChimeraUtil.reapplyConservativeMode on the new install.
 */
package com.samsung.android.memoryguardian

import app.util.LogUtils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ExternalEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent with no action is dropped before anything is logged.
        val action = intent.action ?: return
        LogUtils.info("GG.MG.ExternalEventReceiver", "action = $action")
        if ("android.intent.action.MY_PACKAGE_REPLACED" == intent.action) {
            LogUtils.info("GG.MG.ExternalEventReceiver", "ACTION_MY_PACKAGE_REPLACED ")
            val newIntent = Intent()
            // Naming the package makes the service intent explicit, which startService requires on
            // recent Android versions.
            newIntent.setPackage(context.packageName)
            newIntent.action = "com.samsung.android.memoryguardian.service.action.UPDATE_COMPONENT"
            newIntent.putExtra("action_extra_key", "")
            context.startService(newIntent)
        }
    }
}

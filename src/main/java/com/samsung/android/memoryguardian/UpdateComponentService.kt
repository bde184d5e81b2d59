/*
 * Handles intents one at a time on the worker thread of IntentService. Only the update-component
 * action, as sent by ExternalEventReceiver, calls ChimeraUtil.reapplyConservativeMode; any other
 * action is only logged.
 */
package com.samsung.android.memoryguardian

import app.evrito.ChimeraUtil

import app.util.LogUtils

import android.app.IntentService
import android.content.Intent

class UpdateComponentService : IntentService("UpdateService") {
    public override fun onHandleIntent(intent: Intent?) {
        // Asks the system to deliver the intent again if the process dies before handling ends.
        setIntentRedelivery(true)
        if (intent != null) {
            val action = intent.action
            LogUtils.info("GG.MG.UpdateService", "start action : $action")
            // A null action returns without the finish log.
            if (action == null) return
            if (action == "com.samsung.android.memoryguardian.service.action.UPDATE_COMPONENT") {
                ChimeraUtil.reapplyConservativeMode(application)
            }
            LogUtils.info("GG.MG.UpdateService", "finish action $action")
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

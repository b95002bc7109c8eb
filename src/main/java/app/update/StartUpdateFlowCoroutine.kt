package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import app.toasts.AppLogger
import com.obralix.weather.ui.main.MainActivity
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * Start flow to update
 */
suspend fun startUpdateFlowCoroutine(
    updateType: Int,
    appUpdateInfo: AppUpdateInfo,
    activity: MainActivity,
    appUpdateManager: AppUpdateManager
) {
    // Use the immediate flow (type 1) when the priority is high and that flow is allowed
    val type = if (checkConfigurableUpdate(appUpdateInfo) &&
        appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.newBuilder(1).build())
    ) 1 else updateType
    updateAppNow(type, appUpdateInfo, activity, appUpdateManager)
}

/**
 * Check whether the update priority, taken from the configured strategy or else from
 * [AppUpdateInfo.updatePriority], is at least 4
 */
private fun checkConfigurableUpdate(appUpdateInfo: AppUpdateInfo): Boolean {
    val versionCode = appUpdateInfo.availableVersionCode()

    // Keys hold the version code after "_"
    val updateConfig = UpdateConfig.priority
    // With a null or empty strategy, no matching key, or any parse error, the result comes from
    // updatePriority. An error also stops the key scan.
    if (updateConfig != null && updateConfig.isNotEmpty()) {
        try {
            val jsonObject = JSONObject(updateConfig)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val keyArray = key.split("_")
                // Only the part after the first "_" is compared. For example, key "v_120" with
                // value "4" gives true when the available version code is 120.
                val keyVersionCode = keyArray[1]
                if (keyVersionCode.equals(versionCode.toString())) {
                    // Get strategy based on version code
                    return jsonObject.getString(key).toInt() >= 4
                }
            }
        } catch (ignored: Exception) {
        }
    }

    // Default
    return appUpdateInfo.updatePriority() >= 4
}

private suspend fun updateAppNow(
    type: Int, appUpdateInfo: AppUpdateInfo,
    activity: MainActivity,
    appUpdateManager: AppUpdateManager
) {
    // The dialog appears one second after the call, and the update flow starts half a second
    // later.
    delay(1000)

    // Show the update dialog once
    if (activity.presenter == null) {
        val presenter = UpdateDialogPresenter()
        activity.presenter = presenter
        try {
            presenter.show(activity)
            presenter.dialog?.show()
        } catch (ex: Exception) {
            AppLogger.logException(ex)
        }
    }

    delay(500)

    // Store the update type on the activity
    activity.updateType = type
    // The requested type is stored on the activity before the flow starts.
    appUpdateManager.startUpdateFlowForResult(
        appUpdateInfo, activity.updateLauncher, AppUpdateOptions
            .newBuilder(type).build()
    )
}

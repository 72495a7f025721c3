package app.common;

import android.app.Activity;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * When an update is available and an immediate update is allowed, this marks the app as outdated
 * and then starts the immediate update flow with request code 11.
 */
public  class FlexibleUpdateListener implements OnSuccessListener<Object> {

    public final AppPreferences prefs;
    public final AppUpdateManager appUpdateManager;
    public final Activity activity;

    public FlexibleUpdateListener(AppPreferences prefs, AppUpdateManager appUpdateManager, Activity activity) {
        this.prefs = prefs;
        this.appUpdateManager = appUpdateManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
        Log.e("AVAILABLE_VERSION_CODE" , appUpdateInfo.availableVersionCode() + "");
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            // Flag the app as outdated before launching the update flow
            SharedPreferences.Editor editor = prefs.preferences.edit();
            // SettingsFragment checks for "1.2" before closing the app. commit writes it
            // synchronously, before the call below.
            editor.putString("appconfig" , "1.2");
            editor.commit();
            try {
                    // The stored marker stays set even if this call throws.
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            activity,
                            11);
            } catch (IntentSender.SendIntentException e) {
            }
        }
    }
}

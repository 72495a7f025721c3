/*
 * When a successful update-info query reports an available update that may be installed as an
 * immediate update, writes "1.2" under the key "appconfig"; in any other case it stores nothing.
 */
package app.common;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public class UpdateConfigListener implements OnSuccessListener<Object> {
    public final AppPreferences prefs;

    public UpdateConfigListener(AppPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(Object o) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) o;
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putString("appconfig", "1.2");
            // commit writes synchronously, so the flag is stored before onSuccess returns;
            // SettingsFragment.onResume reads this key and closes the app's activities when it
            // equals "1.2".
            editor.commit();
        }
    }
}
